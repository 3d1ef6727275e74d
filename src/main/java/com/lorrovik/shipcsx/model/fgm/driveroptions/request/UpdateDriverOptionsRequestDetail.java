/*
 * Carries the driver option fields sent in an update request: user id, cdl, a registered and an
 * additional email address, and the autoEmailJ1Receipt setting. Every field is plain text with no
 * default, so any field that is not set stays null. The class has no checks or conversions, so
 * callers must supply values in the form the receiver expects.
 */
package com.lorrovik.shipcsx.model.fgm.driveroptions.request;

public class UpdateDriverOptionsRequestDetail {

    private String userId;
    private String cdl;
    private String additionalEmailAddress;
    /**
     * Stored as text, not boolean, so callers must pass the exact string the receiver accepts.
     */
    private String autoEmailJ1Receipt;
    private String registeredEmailAddress;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCdl() {
        return cdl;
    }

    public void setCdl(String cdl) {
        this.cdl = cdl;
    }

    public String getAdditionalEmailAddress() {
        return additionalEmailAddress;
    }

    public void setAdditionalEmailAddress(String additionalEmailAddress) {
        this.additionalEmailAddress = additionalEmailAddress;
    }

    public String getAutoEmailJ1Receipt() {
        return autoEmailJ1Receipt;
    }

    public void setAutoEmailJ1Receipt(String autoEmailJ1Receipt) {
        this.autoEmailJ1Receipt = autoEmailJ1Receipt;
    }

    public String getRegisteredEmailAddress() {
        return registeredEmailAddress;
    }

    public void setRegisteredEmailAddress(String registeredEmailAddress) {
        this.registeredEmailAddress = registeredEmailAddress;
    }

}
