package com.lorrovik.shipcsx.model.claims.ldr;

import java.io.Serializable;

/**
 * No Jackson annotations here, so default property naming applies if this class is serialized.
 */
public class DescriptionModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private String quantity;
    private String dispositionCommodity;
    /**
     * Primitive, so it defaults to false; the isExpanded/setExpanded pair exposes it as the
     * property "expanded".
     */
    private boolean isExpanded;

    private LDRPopupDataModel dispositionCommodityModel;

    /**
     * @param quantity the quantity to set
     */
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * @return the quantity
     */
    public String getQuantity() {
        // Null is reported as an empty string so display code does not need its own null check;
        // the field itself may still hold null.
        if (quantity == null) {
            return "";
        } else {
            return quantity;
        }
    }

    /**
     * @return the description
     */
    public String getDescription() {
        // Same null-to-empty rule as getQuantity.
        if (description == null) {
            return "";
        } else {
            return description;
        }
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the dispositionCommodity
     */
    public String getDispositionCommodity() {
        // Unlike quantity and description, this getter may return null.
        return dispositionCommodity;
    }

    /**
     * @param dispositionCommodity the dispositionCommodity to set
     */
    public void setDispositionCommodity(String dispositionCommodity) {
        this.dispositionCommodity = dispositionCommodity;
    }

    /**
     * @return the isExpanded
     */
    public boolean isExpanded() {
        return isExpanded;
    }

    /**
     * @param isExpanded the isExpanded to set
     */
    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    /**
     * @return the dispositionCommodityModel
     */
    public LDRPopupDataModel getDispositionCommodityModel() {
        return dispositionCommodityModel;
    }

    /**
     * @param dispositionCommodityModel the dispositionCommodityModel to set
     */
    public void setDispositionCommodityModel(LDRPopupDataModel dispositionCommodityModel) {
        this.dispositionCommodityModel = dispositionCommodityModel;
    }
}
