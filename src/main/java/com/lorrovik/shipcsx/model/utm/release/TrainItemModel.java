/*
 * Holds one train item: reservation and contract identifiers as Strings plus an integer template
 * number, each read from its camel-case JSON key.
 */
package com.lorrovik.shipcsx.model.utm.release;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainItemModel extends AbstractBaseModel {

    /**
     * The timestamp is kept as unparsed text.
     */
    @JsonProperty("ldorEtaTs")
    private String ldorEtaTs;
    @JsonProperty("reservationNumber")
    private String reservationNumber;
    /**
     * contractId and contractNo arrive under separate keys and are kept apart; nothing here
     * derives one from the other.
     */
    @JsonProperty("contractId")
    private String contractId;
    @JsonProperty("contractNo")
    private String contractNo;
    /**
     * This is a primitive int, so an absent key leaves 0 rather than null, and callers cannot tell
     * a missing value from a real 0.
     */
    @JsonProperty("eresTemplate")
    private int eresTemplate;

    public String getReservationNumber() {
        return reservationNumber;
    }

    public void setReservationNumber(String reservationNumber) {
        this.reservationNumber = reservationNumber;
    }

    public int getEresTemplate() {
        return eresTemplate;
    }

    public void setEresTemplate(int eresTemplate) {
        this.eresTemplate = eresTemplate;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getLdorEtaTs() {
        return ldorEtaTs;
    }

    public void setLdorEtaTs(String ldorEtaTs) {
        this.ldorEtaTs = ldorEtaTs;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }
}
