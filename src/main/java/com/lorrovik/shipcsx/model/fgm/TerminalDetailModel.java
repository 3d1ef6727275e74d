/*
 * Holds one terminal as read from JSON, plus screen-only state, and orders terminals so that
 * favourites come first. Jackson fills the four annotated flag fields and the name and id, and
 * leaves the three fields marked JsonIgnore to application code. compareTo reads the favourite
 * flag with Boolean.valueOf, so only the text "true" in any letter case counts, and null or any
 * other text counts as false. Within each group, terminals are ordered by name ignoring case.
 */
package com.lorrovik.shipcsx.model.fgm;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Unknown JSON properties are skipped rather than failing the read, so extra server fields do not
 * break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TerminalDetailModel implements Comparable<TerminalDetailModel>, Serializable {
    private static final long serialVersionUID = 1L;

    private String terminalName;

    private String terminalId;

    /**
     * Kept as text, not boolean; compareTo is the only shown code that reads it, and it treats it
     * as favourite only when it equals "true" ignoring case.
     */
    @JsonProperty("isFavourite")
    private String isFavourite;

    @JsonProperty("isRevEmptySupported")
    private String isRevEmptySupported;

    @JsonProperty("isBareChassisSupport")
    private String isBareChassisSupport;

    @JsonProperty("isDropAllowed")
    private String isDropAllowed;

    /**
     * This and the next two fields are left out of JSON in both directions, so they keep whatever
     * the app sets and are null after a read.
     */
    @JsonIgnore
    private String isChecked;

    @JsonIgnore
    private String isToShowHeading;

    @JsonIgnore
    private String headingText;

    public String getTerminalName() {
        return terminalName;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(String isFavourite) {
        this.isFavourite = isFavourite;
    }

    public String getHeadingText() {
        return headingText;
    }

    public void setHeadingText(String headingText) {
        this.headingText = headingText;
    }

    public String getIsToShowHeading() {
        return isToShowHeading;
    }

    public void setIsToShowHeading(String isToShowHeading) {
        this.isToShowHeading = isToShowHeading;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public String getIsDropAllowed() {
        return isDropAllowed;
    }

    public void setIsDropAllowed(String isDropAllowed) {
        this.isDropAllowed = isDropAllowed;
    }

    public String getIsBareChassisSupport() {
        return isBareChassisSupport;
    }

    public void setIsBareChassisSupport(String isBareChassisSupport) {
        this.isBareChassisSupport = isBareChassisSupport;
    }

    public String getIsRevEmptySupported() {
        return isRevEmptySupported;
    }

    public void setIsRevEmptySupported(String isRevEmptySupported) {
        this.isRevEmptySupported = isRevEmptySupported;
    }

    /**
     * Favourites sort before non-favourites whatever their names, for example favourite "b"
     * against non-favourite "A" gives -1. Two favourites, or two non-favourites, compare by name
     * ignoring case, so "alpha" and "ALPHA" give 0. Both terminal names must be non-null.
     */
    @Override
    public int compareTo(TerminalDetailModel terminalDetailModel) {

        if (Boolean.valueOf(this.getIsFavourite())) {
            if (Boolean.valueOf(terminalDetailModel.getIsFavourite()))
                return this.getTerminalName().compareToIgnoreCase(terminalDetailModel.getTerminalName());
            else
                return -1;
        } else if (Boolean.valueOf(terminalDetailModel.getIsFavourite())) {
            return 1;
        }
        return this.getTerminalName().compareToIgnoreCase(terminalDetailModel.getTerminalName());
    }

}
