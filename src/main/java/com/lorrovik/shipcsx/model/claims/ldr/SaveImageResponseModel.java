/*
 * Result of saving an image: a success flag and an image id come from JSON, and a
 * SaveImageRequestModel can be attached on the Java side only. Unknown JSON properties are
 * ignored.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The Response Model for Save Image
 * 
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SaveImageResponseModel implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * The annotation pins the JSON name to isSuccessful; as a primitive the flag reads false when
     * the property is absent.
     */
    @JsonProperty("isSuccessful")
    private boolean isSuccessful;
    @JsonProperty("imageid")
    private String imageid;
    @JsonIgnore
    private SaveImageRequestModel saveImageRequestModel;
    
    public boolean isSuccessful() {
        return isSuccessful;
    }

    public void setSuccessful(boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    public String getImageid() {
        return imageid;
    }

    public void setImageid(String imageid) {
        this.imageid = imageid;
    }

    public SaveImageRequestModel getSaveImageRequestModel() {
        return saveImageRequestModel;
    }

    public void setSaveImageRequestModel(SaveImageRequestModel saveImageRequestModel) {
        this.saveImageRequestModel = saveImageRequestModel;
    }
}
