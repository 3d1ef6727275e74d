/*
 * Maps short order status keys from the server to a label resource and an icon resource. Jackson
 * builds constants through create, which looks for an exact, case-sensitive key match. It returns
 * null when the key is empty or unknown, so callers must handle a null status.
 */
package com.lorrovik.shipcsx.model.utm.enums;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonCreator;

public enum OrderStatusType {

    ACTIVATED("HOB", R.string.utm_order_status_activated_label, R.drawable.ic_order_activated),
    SCHEDULED("WWK", R.string.utm_order_status_scheduled_label, R.drawable.ic_order_scheduled),
    COMPLETED("COM", R.string.utm_order_status_completed_label, R.drawable.ic_order_completed),
    LOADED("LOD", R.string.utm_order_status_loaded_label, R.drawable.ic_order_loaded),
    INCOMPLETE("INC", R.string.utm_order_status_incomplete_label, R.drawable.ic_order_incompleted),
    DELETED("DE", R.string.utm_order_status_deleted_label, R.drawable.ic_order_deleted);

    private String key;
    private int iconResId;
    private int valueResId;

    /**
     * The label resource comes before the icon resource here, the reverse of the field order
     * above.
     */
    OrderStatusType(String key, int valueResId, int iconResId) {
        this.key = key;
        this.valueResId = valueResId;
        this.iconResId = iconResId;
    }

    public String getKey() {
        return key;
    }

    public int getValueResId() {
        return valueResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    @JsonCreator
    public static OrderStatusType create(String key) {
        // The scan runs only for keys that CommonUtils.isAllNullOrEmpty lets through. For example,
        // "com" matches nothing, because COMPLETED's key is "COM".
        if (!CommonUtils.isAllNullOrEmpty(key)) {
            for (OrderStatusType type : OrderStatusType.values()) {
                if (key.equals(type.getKey())) {
                    return type;
                }
            }
        }
        return null;
    }
}
