package com.lorrovik.shipcsx.model.fgm;

import java.io.Serializable;

/**
 * the Class EquipmentSizeModel.
 * 
 *
 */
public class EquipmentSizeModel implements Serializable {

    /**
     * the serial Version UID.
     */
    private static final long serialVersionUID = 1L;
    /**
     * the container Length
     */
    private String containerLength = "";
    /**
     * the chassis Length.
     */
    private String chassisLength = "";
    /**
     * the trailer Length.
     */
    private String trailerLength = "";
    /**
     * the isContainer Size allowed.
     */
    private boolean isContainerSizeAllow;
    /**
     * the is Chassis Size allowed.
     */
    private boolean isChassisSizeAllow;
    /**
     * the is Trailer Size allowed.
     */
    private boolean isTrailerSizeAllow;

    /**
     * Method to get the container length.
     * @return containerLength
     */
    public String getContainerLength() {
        // Defaults to an empty string, never null, until a setter is given null.
        return containerLength;
    }

    /**
     * Method to set the container length.
     * @param containerLength
     *            the containerLength to set
     */
    public void setContainerLength(final String containerLength) {
        // Stores the value as given; passing null replaces the empty-string default.
        this.containerLength = containerLength;
    }

    /**
     * Method to get the chassis length
     * @return chassisLength
     */
    public String getChassisLength() {
        // Defaults to an empty string until set.
        return chassisLength;
    }

    /**
     * Method to set the chassis length
     * @param chassisLength
     */
    public void setChassisLength(final String chassisLength) {
        this.chassisLength = chassisLength;
    }

    /**
     * Method to get the trailer length
     * @return trailerLength
     */
    public String getTrailerLength() {
        // Defaults to an empty string until set.
        return trailerLength;
    }

    /**
     * Method to set the trailer length
     * @param trailerLength
     */
    public void setTrailerLength(final String trailerLength) {
        this.trailerLength = trailerLength;
    }

    /**
     * Method to get the isContainerSizeAllow.
     * @return isContainerSizeAllow
     */
    public boolean isContainerSizeAllow() {
        // Defaults to false until set.
        return isContainerSizeAllow;
    }

    /**
     * Method to set isContainerSizeAllow.
     * @param isContainerSizeAllow
     *            the isContainerSizeAllow to set
     */
    public void setContainerSizeAllow(final boolean isContainerSizeAllow) {
        this.isContainerSizeAllow = isContainerSizeAllow;
    }

    /**
     * Method to get the isChassisSizeAllow.
     * @return isChassisSizeAllow
     */
    public boolean isChassisSizeAllow() {
        // Defaults to false until set.
        return isChassisSizeAllow;
    }

    /**
     * Method to set the isChassisSizeAllow.
     * @param isChassisSizeAllow
     *            the isChassisSizeAllow to set
     */
    public void setChassisSizeAllow(final boolean isChassisSizeAllow) {
        this.isChassisSizeAllow = isChassisSizeAllow;
    }

    /**
     * Method to get the isTrailerSizeAllow.
     * @return isTrailerSizeAllow
     */
    public boolean isTrailerSizeAllow() {
        // Defaults to false until set.
        return isTrailerSizeAllow;
    }

    /**
     * Method to set the isTrailerSizeAllow.
     * @param isTrailerSizeAllow
     *            the isTrailerSizeAllow to set
     */
    public void setTrailerSizeAllow(final boolean isTrailerSizeAllow) {
        this.isTrailerSizeAllow = isTrailerSizeAllow;
    }

}
