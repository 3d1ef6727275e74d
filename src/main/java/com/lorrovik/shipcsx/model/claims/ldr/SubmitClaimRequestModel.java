/*
 * Collects the parts of a claim submission into nine typed lists plus one draft detail object, all
 * filled through getters and setters before the model is sent. Each list starts empty, so a fresh
 * request has no null lists, while draftdetails stays null until set. Unknown JSON properties are
 * ignored on reading, so extra fields from a sender do not cause errors.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The Model request for Submit Claim Data
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubmitClaimRequestModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Every list getter here returns the live list, so callers may add entries, for example
     * through getHeaderDetailList().add(...), without calling a setter; a setter replaces the list
     * reference outright, and passing null drops the empty default.
     */
    private List<HeaderDetailModel> headerDetailList = new ArrayList<>();
    private List<IncidentDetailModel> incidentDetailList = new ArrayList<>();
    private List<ContactDetailModel> contactDetailList = new ArrayList<>();
    private List<RailCarDetailModel> railcarDetailList = new ArrayList<>();
    private List<RailCarProductDetailModel> railcarProductDetailList = new ArrayList<>();
    private List<PartyDetailModel> partyDetailList = new ArrayList<>();
    private List<WayBillDetailModel> waybillDetailList = new ArrayList<>();
    /**
     * The accessor spells VIN in capitals, so the derived JSON property is railcarVINDetailList,
     * unlike the mixed-case Vin in the element type RailCarVinDetailModel; renaming the accessors
     * changes the wire name.
     */
    private List<RailCarVinDetailModel> railcarVINDetailList = new ArrayList<>();
    private List<AttachmentDetailModel> attachmentDetailList = new ArrayList<>();
    /**
     * The only member without a default, so it stays null until setDraftdetails is called and
     * readers must check it before use.
     */
    private DraftDetailSubmitClaimModel draftdetails;

    public List<HeaderDetailModel> getHeaderDetailList() {
        return headerDetailList;
    }

    public void setHeaderDetailList(List<HeaderDetailModel> headerDetailList) {
        this.headerDetailList = headerDetailList;
    }

    public List<IncidentDetailModel> getIncidentDetailList() {
        return incidentDetailList;
    }

    public void setIncidentDetailList(List<IncidentDetailModel> incidentDetailList) {
        this.incidentDetailList = incidentDetailList;
    }

    public List<ContactDetailModel> getContactDetailList() {
        return contactDetailList;
    }

    public void setContactDetailList(List<ContactDetailModel> contactDetailList) {
        this.contactDetailList = contactDetailList;
    }

    public List<RailCarDetailModel> getRailcarDetailList() {
        return railcarDetailList;
    }

    public void setRailcarDetailList(List<RailCarDetailModel> railcarDetailList) {
        this.railcarDetailList = railcarDetailList;
    }

    public List<RailCarProductDetailModel> getRailcarProductDetailList() {
        return railcarProductDetailList;
    }

    public void setRailcarProductDetailList(List<RailCarProductDetailModel> railcarProductDetailList) {
        this.railcarProductDetailList = railcarProductDetailList;
    }

    public List<PartyDetailModel> getPartyDetailList() {
        return partyDetailList;
    }

    public void setPartyDetailList(List<PartyDetailModel> partyDetailList) {
        this.partyDetailList = partyDetailList;
    }

    public List<WayBillDetailModel> getWaybillDetailList() {
        return waybillDetailList;
    }

    public void setWaybillDetailList(List<WayBillDetailModel> waybillDetailList) {
        this.waybillDetailList = waybillDetailList;
    }

    public List<RailCarVinDetailModel> getRailcarVINDetailList() {
        return railcarVINDetailList;
    }

    public void setRailcarVINDetailList(List<RailCarVinDetailModel> railcarVINDetailList) {
        this.railcarVINDetailList = railcarVINDetailList;
    }

    public List<AttachmentDetailModel> getAttachmentDetailList() {
        return attachmentDetailList;
    }

    public void setAttachmentDetailList(List<AttachmentDetailModel> attachmentDetailList) {
        this.attachmentDetailList = attachmentDetailList;
    }

    public DraftDetailSubmitClaimModel getDraftdetails() {
        return draftdetails;
    }

    /**
     * Stores the reference as given; passing null clears any earlier draft details.
     */
    public void setDraftdetails(DraftDetailSubmitClaimModel draftdetails) {
        this.draftdetails = draftdetails;
    }

}
