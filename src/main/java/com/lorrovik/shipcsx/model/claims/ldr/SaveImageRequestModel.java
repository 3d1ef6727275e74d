/*
 * Request data for saving one image against a report: report id, description, image content, file
 * name, image type text and a racfid value travel as JSON. imagePath and blobType are marked
 * @JsonIgnore, so Jackson neither writes nor reads them, and they exist only on the Java object.
 * Unknown incoming JSON properties are skipped.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.lorrovik.shipcsx.model.plantswitch.UpdateRejectImageWebServiceParams;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The Request Model for Save Image
 * 
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SaveImageRequestModel implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private String reportid;
    private String imagedesc;
    /**
     * Carries image content as a String, so binary data must already be in text form when set;
     * nothing here encodes or checks it.
     */
    private String imageblob;
    private String imagefilename;
    private String racfid;
    @JsonIgnore
    private String imagePath;
    /**
     * Typed as UpdateRejectImageWebServiceParams.ImageType and kept apart from the serialized
     * imagetype string below; setting one never updates the other.
     */
    @JsonIgnore
    private UpdateRejectImageWebServiceParams.ImageType blobType;
    private String imagetype;

    public String getImageblob() {
        return imageblob;
    }

    public void setImageblob(String imageblob) {
        this.imageblob = imageblob;
    }

    public String getImagedesc() {
        return imagedesc;
    }

    public void setImagedesc(String imagedesc) {
        this.imagedesc = imagedesc;
    }

    public String getImagefilename() {
        return imagefilename;
    }

    public void setImagefilename(String imagefilename) {
        this.imagefilename = imagefilename;
    }

    public String getReportid() {
        return reportid;
    }

    public void setReportid(String reportid) {
        this.reportid = reportid;
    }

    public String getRacfid() {
        return racfid;
    }

    public void setRacfid(String racfid) {
        this.racfid = racfid;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public UpdateRejectImageWebServiceParams.ImageType getBlobType() {
        return blobType;
    }

    public void setBlobType(UpdateRejectImageWebServiceParams.ImageType blobType) {
        this.blobType = blobType;
    }

    public String getImagetype() {
        return imagetype;
    }

    public void setImagetype(String imagetype) {
        this.imagetype = imagetype;
    }
}
