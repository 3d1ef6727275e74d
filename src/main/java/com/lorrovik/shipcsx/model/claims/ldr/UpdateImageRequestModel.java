/*
 * Identifies one image within one report by two string ids, reportid and imageid, for an image
 * update request; both stay null until set, and unknown JSON properties are ignored.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The Request Model for Image
 * 
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateImageRequestModel implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private String reportid;
    private String imageid;
   
    public String getImageid() {
        return imageid;
    }

    public void setImageid(String imageid) {
        this.imageid = imageid;
    }

    public String getReportid() {
        return reportid;
    }

    public void setReportid(String reportid) {
        this.reportid = reportid;
    }
}
