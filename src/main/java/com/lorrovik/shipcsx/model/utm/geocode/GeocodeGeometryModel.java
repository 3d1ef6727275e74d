package com.lorrovik.shipcsx.model.utm.geocode;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Point of a geocode feature: x is the longitude, y the latitude.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GeocodeGeometryModel extends AbstractBaseModel {

    /**
     * These are primitive doubles, so a point whose JSON lacks x or y reads as 0.0 instead of as
     * absent.
     */
    private double x;

    private double y;

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }
}
