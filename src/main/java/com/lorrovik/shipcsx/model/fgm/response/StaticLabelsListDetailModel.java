package com.lorrovik.shipcsx.model.fgm.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <h1>StaticLabelsListDetailModel.java</h1> 
 * The POJO class for static labels
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StaticLabelsListDetailModel {

    /**
     * Snake_case names are kept on purpose, because the field and accessor names double as the
     * JSON keys. Renaming any of them to camelCase would silently stop that label from being
     * filled, and unknown keys are ignored without error.
     */
    private String registration_code_help_text;
    private String registration_set_password_help_text;
    private String forgot_password_code_help_text;
    private String forgot_password_set_password_help_text;
    private String ship_csx_usage_policy;
    /**
     * Like the others, this stays null when the response omits the key, so UI code should allow
     * for a missing message.
     */
    private String crash_dialog_message;

    /**
     * @return the registration_code_help_text
     */
    public String getRegistration_code_help_text() {
        return registration_code_help_text;
    }

    /**
     * @param registration_code_help_text the registration_code_help_text to set
     */
    public void setRegistration_code_help_text(String registration_code_help_text) {
        this.registration_code_help_text = registration_code_help_text;
    }

    /**
     * @return the registration_set_password_help_text
     */
    public String getRegistration_set_password_help_text() {
        return registration_set_password_help_text;
    }

    /**
     * @param registration_set_password_help_text the registration_set_password_help_text to set
     */
    public void setRegistration_set_password_help_text(String registration_set_password_help_text) {
        this.registration_set_password_help_text = registration_set_password_help_text;
    }

    /**
     * @return the forgot_password_code_help_text
     */
    public String getForgot_password_code_help_text() {
        return forgot_password_code_help_text;
    }

    /**
     * @param forgot_password_code_help_text the forgot_password_code_help_text to set
     */
    public void setForgot_password_code_help_text(String forgot_password_code_help_text) {
        this.forgot_password_code_help_text = forgot_password_code_help_text;
    }

    /**
     * @return the forgot_password_set_password_help_text
     */
    public String getForgot_password_set_password_help_text() {
        return forgot_password_set_password_help_text;
    }

    /**
     * @param forgot_password_set_password_help_text the forgot_password_set_password_help_text to set
     */
    public void setForgot_password_set_password_help_text(String forgot_password_set_password_help_text) {
        this.forgot_password_set_password_help_text = forgot_password_set_password_help_text;
    }

    /**
     * @return the ship_csx_usage_policy
     */
    public String getShip_csx_usage_policy() {
        return ship_csx_usage_policy;
    }

    /**
     * @param ship_csx_usage_policy the ship_csx_usage_policy to set
     */
    public void setShip_csx_usage_policy(String ship_csx_usage_policy) {
        this.ship_csx_usage_policy = ship_csx_usage_policy;
    }

    /**
     * @return the crash_dialog_message
     */
    public String getCrash_dialog_message() {
        return crash_dialog_message;
    }

    /**
     * @param crash_dialog_message the crash_dialog_message to set
     */
    public void setCrash_dialog_message(String crash_dialog_message) {
        this.crash_dialog_message = crash_dialog_message;
    }

}
