/*
 * Keeps a snapshot of the plant switch screen so entries can be restored later. The snapshot
 * covers the equipment collection, the set of selected equipment ids, two string-keyed maps of
 * track information and user inputs, the chosen event resource id, sub-event and alternate
 * location, and an error message. It is a plain holder: it does not extend AbstractBaseModel,
 * copies nothing and applies no checks.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 
 * Holds previously entered plant switch data so that it can be restored.
 * 
 */
public class PreviousDataModel {

    private Collection<InventoryByInventoryStatusModel> equipments;

    /**
     * The set starts empty rather than null, but the setter stores whatever reference it is given,
     * including null.
     */
    private Set<String> selectedEquipmentIds = new HashSet<String>();

    /**
     * This map and userInputs stay null until set. Callers must check for null before looking up
     * keys.
     */
    private Map<String, TrackInformationResponseModel> trackInformations;

    /**
     * The map values are the same PlantSwitchEquipmentAllInputsModel objects the screen edits,
     * stored by reference, so later edits to them also change the snapshot.
     */
    private Map<String, PlantSwitchEquipmentAllInputsModel> userInputs;

    /**
     * This defaults to 0 when never set, so a reader cannot tell an unset value from an explicit
     * 0.
     */
    private int selectedEventResId;

    private String selectedSubEvent;

    private String selectedAlternateLocationId;

    private String errorMessage;

    public Set<String> getSelectedEquipmentIds() {
        return selectedEquipmentIds;
    }

    public void setSelectedEquipmentIds(Set<String> selectedEquipmentIds) {
        this.selectedEquipmentIds = selectedEquipmentIds;
    }

    /**
     * @return the equipments
     */
    public Collection<InventoryByInventoryStatusModel> getEquipments() {
        return equipments;
    }

    /**
     * @param equipments
     *            the equipments to set
     */
    public void setEquipments(Collection<InventoryByInventoryStatusModel> equipments) {
        this.equipments = equipments;
    }

    public Map<String, PlantSwitchEquipmentAllInputsModel> getUserInputs() {
        return userInputs;
    }

    public void setUserInputs(Map<String, PlantSwitchEquipmentAllInputsModel> userInputs) {
        this.userInputs = userInputs;
    }

    public void setSelectedEventResId(int selectedEventResId) {
        this.selectedEventResId = selectedEventResId;
    }

    public void setSelectedSubEvent(String selectedSubEvent) {
        this.selectedSubEvent = selectedSubEvent;
    }

    public void setSelectedAlternateLocationId(String selectedAlternateLocationId) {
        this.selectedAlternateLocationId = selectedAlternateLocationId;
    }

    public int getSelectedEventResId() {
        return selectedEventResId;
    }

    public String getSelectedSubEvent() {
        return selectedSubEvent;
    }

    public String getSelectedAlternateLocationId() {
        return selectedAlternateLocationId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * @return the trackInformations
     */
    public Map<String, TrackInformationResponseModel> getTrackInformations() {
        return trackInformations;
    }

    /**
     * @param trackInformations
     *            the trackInformations to set
     */
    public void setTrackInformations(Map<String, TrackInformationResponseModel> trackInformations) {
        this.trackInformations = trackInformations;
    }
}
