/*
 * Groups four image-validation results, one for each mix of picture or diagram with RD or RM, each
 * bound by @JsonProperty to a fixed JSON key such as Picture_RD.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SwitchCategoriesInfoModel extends AbstractBaseModel {

    /**
     * These JsonProperty names must match the incoming keys exactly, including case and the
     * underscore. A key spelled any other way falls under ignoreUnknown and leaves its field null.
     */
    @JsonProperty("Picture_RD")
    private RejectImagesValidationModel pictureRD;
    @JsonProperty("Diagram_RM")
    private RejectImagesValidationModel diagramRM;
    @JsonProperty("Picture_RM")
    private RejectImagesValidationModel pictureRM;
    @JsonProperty("Diagram_RD")
    private RejectImagesValidationModel diagramRD;

    public RejectImagesValidationModel getPictureRD() {
        return pictureRD;
    }

    public void setPictureRD(RejectImagesValidationModel pictureRD) {
        this.pictureRD = pictureRD;
    }

    public RejectImagesValidationModel getDiagramRM() {
        return diagramRM;
    }

    public void setDiagramRM(RejectImagesValidationModel diagramRM) {
        this.diagramRM = diagramRM;
    }

    public RejectImagesValidationModel getPictureRM() {
        return pictureRM;
    }

    public void setPictureRM(RejectImagesValidationModel pictureRM) {
        this.pictureRM = pictureRM;
    }

    public RejectImagesValidationModel getDiagramRD() {
        return diagramRD;
    }

    public void setDiagramRD(RejectImagesValidationModel diagramRD) {
        this.diagramRD = diagramRD;
    }
}
