/*
 * Holds a template list and a string flag read from JSON on top of AbstractBaseModel, skipping
 * unknown keys.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationGetTemplateResponseModel extends AbstractBaseModel {

    /**
     * The annotation fixes the key as eReservationFlag. The value stays a raw string, with no
     * parsing or check here.
     */
    @JsonProperty("eReservationFlag")
    private String eReservationFlag;

    /**
     * Empty by default, so a missing templateList key yields an empty list. An explicit JSON null
     * still replaces it with null through the setter.
     */
    @JsonProperty("templateList")
    private List<UTMReservationTemplateModel> templateList=new ArrayList<UTMReservationTemplateModel>();

    public String geteReservationFlag() {
        return eReservationFlag;
    }

    public void seteReservationFlag(String eReservationFlag) {
        this.eReservationFlag = eReservationFlag;
    }

    public List<UTMReservationTemplateModel> getTemplateList() {
        return templateList;
    }

    public void setTemplateList(List<UTMReservationTemplateModel> templateList) {
        this.templateList = templateList;
    }
}
