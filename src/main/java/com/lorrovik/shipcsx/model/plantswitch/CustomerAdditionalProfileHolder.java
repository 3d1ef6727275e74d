/*
 * Jackson-bound holder for four reject switches, one for each pairing of dirty or mechanical with
 * diagram or picture, each kept as the raw string from the JSON. No value is checked or converted
 * here. A missing key leaves its field null, so callers reading a switch must handle null as well
 * as whatever text arrives.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomerAdditionalProfileHolder extends AbstractBaseModel {
    private String rejectDirtyDiagramSw;
    private String rejectDirtyPictureSw;
    private String rejectMechDiagramSw;
    private String rejectMechPictureSw;

    public String getRejectDirtyDiagramSw() {
        return rejectDirtyDiagramSw;
    }

    public void setRejectDirtyDiagramSw(String rejectDirtyDiagramSw) {
        this.rejectDirtyDiagramSw = rejectDirtyDiagramSw;
    }

    public String getRejectDirtyPictureSw() {
        return rejectDirtyPictureSw;
    }

    public void setRejectDirtyPictureSw(String rejectDirtyPictureSw) {
        this.rejectDirtyPictureSw = rejectDirtyPictureSw;
    }

    public String getRejectMechDiagramSw() {
        return rejectMechDiagramSw;
    }

    public void setRejectMechDiagramSw(String rejectMechDiagramSw) {
        this.rejectMechDiagramSw = rejectMechDiagramSw;
    }

    public String getRejectMechPictureSw() {
        return rejectMechPictureSw;
    }

    public void setRejectMechPictureSw(String rejectMechPictureSw) {
        this.rejectMechPictureSw = rejectMechPictureSw;
    }
}
