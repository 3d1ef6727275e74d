/*
 * Lists five car views, each pairing a drawable image name suffix with a display title for the
 * diagram; both strings are set once in the constructor and returned as is by the getters.
 */
package com.lorrovik.shipcsx.model.enums;

/**
 * Enum containing all the car view types for the train image.
 */
public enum CarViewType {
    TOP("top_view", "Top View"),
    END_A("a_end_view", "End View A"),
    END_B("b_end_view", "End View B"),
    LEFT("left_side_view", "Left View"),
    RIGHT("right_side_view", "Right View");

    private String mDrawableImageNameSuffix;
    private String mDiagramTitle;

    CarViewType(String drawableImageNameSuffix, String diagramTitle) {
        this.mDrawableImageNameSuffix = drawableImageNameSuffix;
        this.mDiagramTitle = diagramTitle;
    }

    public String getDrawableImageNameSuffix() {
        return mDrawableImageNameSuffix;
    }

    public String getDiagramTitle() {
        return mDiagramTitle;
    }
}
