/*
 * A 2D float point used for diagram marks, equal to another point only when both coordinates match
 * bit for bit, and ordered by distance from the origin.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;

@SuppressWarnings("serial")
public class CoordinateModel extends AbstractBaseModel implements Comparable<CoordinateModel> {

    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // floatToIntBits keeps hashCode in step with equals: 0.0f and -0.0f count as different,
        // while two NaN values count as equal.
        result = prime * result + Float.floatToIntBits(x);
        result = prime * result + Float.floatToIntBits(y);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CoordinateModel other = (CoordinateModel) obj;
        return Float.floatToIntBits(x) == Float.floatToIntBits(other.x) && Float.floatToIntBits(y) == Float.floatToIntBits(other.y);
    }

    // Orders coordinates by their distance from the origin
    @Override
    public int compareTo(CoordinateModel other) {
        int result = 0;

        // For (3,4) this is sqrt(9 + 16) = 5.0; (4,3) also gives 5.0, so compareTo returns 0 for
        // them even though equals tells them apart.
        double self = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        double another = Math.sqrt(Math.pow(other.x, 2) + Math.pow(other.y, 2));
        // If either distance is NaN, neither branch fires and the result stays 0.
        if (self != another) {
            if (self < another) {
                result = -1;
            } else if (self > another) {
                result = 1;
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "CoordinateModel [x=" + x + ", y=" + y + "]";
    }

}
