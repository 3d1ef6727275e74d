/*
 * Loads each Open Sans typeface from the app's assets while the enum class initializes, then
 * serves the cached Typeface.
 */
package com.lorrovik.shipcsx.model.enums;

import android.graphics.Typeface;

import com.lorrovik.shipcsx.application.BaseApplication;

/**
 * Font types for in the application
 */
public enum FontType {
    GOOGLE_OPEN_SANS_BOLD("fonts/OpenSans-Bold.ttf"),
    GOOGLE_OPEN_SANS_REGULAR("fonts/OpenSans-Regular.ttf"),
    GOOGLE_OPEN_SANS_LIGHT("fonts/OpenSans-Light.ttf"),
    GOOGLE_OPEN_SANS_SEMI_BOLD("fonts/OpenSans-Semibold.ttf");

    private Typeface mFont;

    FontType(String fontPath) {
        // Needs BaseApplication's context at that moment; an absent asset path makes
        // createFromAsset throw, which fails initialization of the enum.
        this.mFont = Typeface.createFromAsset(BaseApplication.getAppContext().getAssets(), fontPath);
    }

    public Typeface getFont() {
        return mFont;
    }
}
