/*
 * Holds one visit as read from JSON, with its equipment, flags and terminal as nested models, plus
 * flags the app uses to draw a visit list. Jackson fills the unannotated and JsonProperty fields,
 * and skips those marked JsonIgnore, which only the app sets. compareTo orders visits by one
 * chosen piece of equipment each, using booking number, then equipment initial and number. clone
 * gives a shallow copy that shares the nested models with the source.
 */
package com.lorrovik.shipcsx.model.fgm;

import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * Unknown JSON properties are skipped instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VisitModel implements Comparable<VisitModel>, Cloneable, Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String missionId;
    private String description;
    private String status;
    private String type;
    private String notifyUpdates;
    private String endDateTime;
    private String flagCount;
    private String isBobtail;

    /**
     * Starts as FGMEnum.FALSE's value, so a JSON read that omits "isDATVisit" keeps that value
     * instead of null.
     */
    @JsonProperty("isDATVisit")
    private String isDATVisit = FGMEnum.FALSE.getValue();

    /**
     * Not read from or written to JSON; stays null unless the app sets it.
     */
    @JsonIgnore
    private String notificationCount;

    /**
     * Starts as an empty list model, not null. compareTo reads at least the first equipment, so a
     * visit that is sorted must hold one or more entries.
     */
    private EquipmentsListModel equipments = new EquipmentsListModel();

    private FlagListModel flags = new FlagListModel();

    /**
     * Skipped by JSON and not initialised, so it is null until setFlagsMerged is called.
     */
    @JsonIgnore
    private FlagListModel flagsMerged;

    /**
     * Starts as a blank terminal, so getTerminal() is non-null after construction unless a setter
     * or the JSON supplies null.
     */
    private TerminalDetailModel terminal = new TerminalDetailModel();

    /**
     * Skipped by JSON and null until set.
     */
    @JsonIgnore
    private NotificationListModel notifications;

    /**
     * Will be set to true in a visit list if the visit is selected, i.e. a green tick mark is apparent
     */
    @JsonIgnore
    private boolean isChecked;

    /**
     * Will be set to true in a visit list if the visit's equipment cannot be retrieved from EC card id
     */
    @JsonIgnore
    private boolean isRedBackGround;

    /**
     * Checks whether a visit is already created for a particular container
     */
    @JsonIgnore
    private boolean isVisitAlreadyCreated;

    /**
     * Named explicitly for JSON; kept as free text with no default.
     */
    @JsonProperty("outGateVisitType")
    private String outGateVisitType;

    public String getOutGateVisitType() {
        return outGateVisitType;
    }

    public void setOutGateVisitType(String outGateVisitType) {
        this.outGateVisitType = outGateVisitType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public EquipmentsListModel getEquipments() {
        return equipments;
    }

    public void setEquipments(EquipmentsListModel equipments) {
        this.equipments = equipments;
    }

    public String getFlagCount() {
        return flagCount;
    }

    public void setFlagCount(String flagCount) {
        this.flagCount = flagCount;
    }

    public FlagListModel getFlags() {
        return flags;
    }

    public void setFlags(FlagListModel flags) {
        this.flags = flags;
    }

    public FlagListModel getFlagsMerged() {
        return flagsMerged;
    }

    public void setFlagsMerged(FlagListModel flagsMerged) {
        this.flagsMerged = flagsMerged;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMissionId() {
        return missionId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public String getNotifyUpdates() {
        return notifyUpdates;
    }

    public void setNotifyUpdates(String notifyUpdates) {
        this.notifyUpdates = notifyUpdates;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public TerminalDetailModel getTerminal() {
        return terminal;
    }

    public void setTerminal(TerminalDetailModel terminal) {
        this.terminal = terminal;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isRedBackGround() {
        return isRedBackGround;
    }

    public void setRedBackGround(boolean isRedBackGround) {
        this.isRedBackGround = isRedBackGround;
    }

    public boolean isVisitAlreadyCreated() {
        return isVisitAlreadyCreated;
    }

    public void setVisitAlreadyCreated(boolean isVisitAlreadyCreated) {
        this.isVisitAlreadyCreated = isVisitAlreadyCreated;
    }

    public String getIsBobtail() {
        return isBobtail;
    }

    public void setIsBobtail(String isBobtail) {
        this.isBobtail = isBobtail;
    }

    public String getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(String notificationCount) {
        this.notificationCount = notificationCount;
    }

    public NotificationListModel getNotifications() {
        return notifications;
    }

    public void setNotifications(NotificationListModel notifications) {
        this.notifications = notifications;
    }

    public String getIsDATVisit() {
        return isDATVisit;
    }

    public void setIsDATVisit(String isDATVisit) {
        this.isDATVisit = isDATVisit;
    }

    /**
     * Picks one equipment per visit: the second entry if there are two or more and its type equals
     * FGMEnum.CONTAINER's value, otherwise the first. For example, with entries [chassis,
     * container], the container is used, and with [container] alone, entry 0 is used.
     */
    @Override
    public int compareTo(VisitModel compareItem) {

        // Uses the same selection rule as for this visit below, so both sides compare like with
        // like.
        EquipmentDetailModel compareEquipment;
        if (compareItem.getEquipments().getEquipment().size() > 1
                && compareItem.getEquipments().getEquipment().get(1).getEquipmentType()
                        .equals(FGMEnum.CONTAINER.getValue())) {
            compareEquipment = compareItem.getEquipments().getEquipment().get(1);
        } else {
            compareEquipment = compareItem.getEquipments().getEquipment().get(0);
        }

        EquipmentDetailModel currentEquipment;
        if (this.getEquipments().getEquipment().size() > 1
                && this.getEquipments().getEquipment().get(1).getEquipmentType()
                        .equals(FGMEnum.CONTAINER.getValue())) {
            currentEquipment = this.getEquipments().getEquipment().get(1);
        } else {
            currentEquipment = this.getEquipments().getEquipment().get(0);
        }

        // If both equipments have a booking number sort on it, otherwise sort on their initials
        if (!CommonUtils.isAllNullOrEmpty(currentEquipment.getBookingNumber())
                && !CommonUtils.isAllNullOrEmpty(compareEquipment.getBookingNumber()))
            return currentEquipment.getBookingNumber().compareTo(compareEquipment.getBookingNumber());
        else {
            // If either side has no booking number, this branch is used and the initials compare
            // as case-sensitive strings.
            int initialComparator = currentEquipment.getEquipmentInitial().compareTo(
                    compareEquipment.getEquipmentInitial());
            // Numbers are parsed as BigInteger so they compare by value: "99" comes before "100",
            // and leading zeros do not matter. Equipment numbers must be digit strings, or the
            // constructor throws NumberFormatException.
            if (initialComparator == 0) {
                // If initials are same then sort on the basis of number
                return new BigInteger(currentEquipment.getEquipmentNumber())
                        .compareTo(new BigInteger(compareEquipment.getEquipmentNumber()));
            } else
                return initialComparator;
        }
    }

    /**
     * Object.clone copies only the fields, so the clone shares equipments, flags, terminal and
     * notifications with this visit. Changing a nested model through either copy shows in both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {

        return super.clone();
    }

}
