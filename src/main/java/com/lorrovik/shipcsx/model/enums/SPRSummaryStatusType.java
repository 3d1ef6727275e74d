/*
 * Describes each SPR summary status with a label resource id, an icon resource id and a
 * description string; unlike the label enums that resolve text, it stores raw ids, so nothing
 * touches the app context during initialization and callers resolve them.
 */
package com.lorrovik.shipcsx.model.enums;

import com.lorrovik.shipcsx.R;

/**
 * Enum to define the numerous summary view types
 */
public enum SPRSummaryStatusType {
    /**
     * Descriptions are stored verbatim; some are words such as "Open" and others short codes such
     * as "RESP" and "TOTL".
     */
    SUBMITTED(R.string.spr_view_summary_submitted_label, R.drawable.ic_summary_submitted, "Submitted"),
    OPEN(R.string.spr_view_summary_open_label, R.drawable.ic_summary_open, "Open"),
    RESPONDED(R.string.spr_view_summary_responded_label, R.drawable.ic_summary_responded, "RESP"),
    MONITORED(R.string.spr_view_summary_monitored_label, R.drawable.ic_summary_monitored, "Monitored"),
    CLOSED(R.string.spr_view_summary_closed_label, R.drawable.ic_summary_closed, "Closed"),
    ALL(R.string.spr_summary_view_all_label, R.drawable.ic_summary_all, "TOTL");

    private int nameResId;
    private int iconResId;
    private String statusDescription;

    SPRSummaryStatusType(int nameResId, int iconResId, String statusDescription) {
        this.nameResId = nameResId;
        this.iconResId = iconResId;
        this.statusDescription = statusDescription;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getStatusDescription() {
        return statusDescription;
    }
}
