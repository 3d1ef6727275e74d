/*
 * Holds one waybill party (name, three address lines, city, state, zip and code) read from
 * upper-case JSON keys, and renders it for display. getPatronType swaps the raw type through
 * ServerConstants.UTM_WAYBILL_PARTICIPANT. getParticipantValue joins the non-empty parts into one
 * string separated by <br> markers.
 */
package com.lorrovik.shipcsx.model.utm.shipment;

import com.lorrovik.shipcsx.constants.ServerConstants;
import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)

public class UTMWaybillCustomerRef extends AbstractBaseModel {

    @JsonProperty("PATRON_TYPE")
    private String patronType;
    @JsonProperty("PATRON_NAME")
    private String patronName;
    @JsonProperty("PATRON_ADDR1")
    private String patronAddr1;
    @JsonProperty("PATRON_STATE")
    private String patronState;
    @JsonProperty("PATRON_CODE")
    private String patronCode;
    @JsonProperty("PATRON_ZIP")
    private String patronZip;
    @JsonProperty("PATRON_ADDR2")
    private String patronAddr2;
    @JsonProperty("PATRON_CITY")
    private String patronCity;
    @JsonProperty("PATRON_ADDR3")
    private String patronAddr3;

    /**
     * A type found as a key in ServerConstants.UTM_WAYBILL_PARTICIPANT is returned as that map's
     * value. Any other type comes back unchanged, so callers may get either the raw code or the
     * mapped text.
     */
    public String getPatronType() {
        return ServerConstants.UTM_WAYBILL_PARTICIPANT.containsKey(patronType) ?
                ServerConstants.UTM_WAYBILL_PARTICIPANT.get(patronType) :
                patronType;
    }

    public void setPatronType(String patronType) {
        this.patronType = patronType;
    }

    public String getPatronName() {
        return patronName;
    }

    public void setPatronName(String patronName) {
        this.patronName = patronName;
    }

    public String getPatronAddr1() {
        return patronAddr1;
    }

    public void setPatronAddr1(String patronAddr1) {
        this.patronAddr1 = patronAddr1;
    }

    public String getPatronState() {
        return patronState;
    }

    public void setPatronState(String patronState) {
        this.patronState = patronState;
    }

    public String getPatronZip() {
        return patronZip;
    }

    public void setPatronZip(String patronZip) {
        this.patronZip = patronZip;
    }

    public String getPatronAddr2() {
        return patronAddr2;
    }

    public void setPatronAddr2(String patronAddr2) {
        this.patronAddr2 = patronAddr2;
    }

    public String getPatronAddr3() {
        return patronAddr3;
    }

    public void setPatronAddr3(String patronAddr3) {
        this.patronAddr3 = patronAddr3;
    }

    public String getPatronCode() {
        return patronCode;
    }

    public void setPatronCode(String patronCode) {
        this.patronCode = patronCode;
    }

    public String getPatronCity() {
        return patronCity;
    }

    public void setPatronCity(String patronCity) {
        this.patronCity = patronCity;
    }

    /**
     * Builds the party block piece by piece and skips any field for which
     * CommonUtils.isAllNullOrEmpty returns true: the name and up to three address lines, each
     * closed by <br>, then city, state and zip on one line, then the code. With name A, addr1 B,
     * city C, state D, zip E and code F, the result is A<br>B<br>C, D E<br>Patron Code: F.
     */
    public String getParticipantValue() {
        StringBuilder participantDetail = new StringBuilder();

        participantDetail.append("");

        if (!CommonUtils.isAllNullOrEmpty(patronName)) {
            participantDetail.append(patronName)
                    .append("<br>");
        }

        if (!CommonUtils.isAllNullOrEmpty(patronAddr1)) {
            participantDetail.append(patronAddr1)
                    .append("<br>");
        }

        if (!CommonUtils.isAllNullOrEmpty(patronAddr2)) {
            participantDetail.append(patronAddr2)
                    .append("<br>");
        }

        if (!CommonUtils.isAllNullOrEmpty(patronAddr3)) {
            participantDetail.append(patronAddr3)
                    .append("<br>");
        }

        // The separators after city and state are added only together with their own field, so a
        // missing zip leaves a trailing space, as in C, D <br>.
        if (!CommonUtils.isAllNullOrEmpty(patronCity)) {
            participantDetail.append(patronCity)
                    .append(", ");
        }

        if (!CommonUtils.isAllNullOrEmpty(patronState)) {
            participantDetail.append(patronState)
                    .append(" ");
        }

        if (!CommonUtils.isAllNullOrEmpty(patronZip)) {
            participantDetail.append(patronZip);
        }

        // Closes the city line unconditionally, so a party with every field empty still yields
        // <br>.
        participantDetail.append("<br>");

        // The code line gets no trailing <br>, so when it is present it always ends the string.
        if (!CommonUtils.isAllNullOrEmpty(patronCode)) {
            participantDetail.append("Patron Code: ").append(patronCode);
        }


        return participantDetail.toString();
    }
}
