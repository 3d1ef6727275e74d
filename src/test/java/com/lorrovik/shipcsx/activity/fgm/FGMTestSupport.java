package com.lorrovik.shipcsx.activity.fgm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrovik.shipcsx.activity.login.SignInHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * XGate test support: the next screen as a controller (so a screen left open can be resumed when
 * the one above it finishes) and a dump of a screen's texts.
 */
public final class FGMTestSupport {

    private FGMTestSupport() {
    }

    /**
     * A driver's phone lets the app track its location (the landing page starts tracking), so the
     * screens don't stop on the permission request.
     */
    public static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * As SignInHelper.waitForNext, but passes over screens started together with the expected one
     * (a mission screen is started with the XGate landing page below it) and returns the
     * controller of the started screen.
     */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> expected) {
        // A one-element array, because the lambda may capture only effectively final locals.
        Intent[] found = new Intent[1];
        SignInHelper.idleUntil(() -> {
            Intent intent;
            // Drains started intents until the expected one turns up. Earlier ones are dropped,
            // and draining stops once it is found, so later intents stay queued.
            while (found[0] == null && (intent = shadowOf(from).getNextStartedActivity()) != null) {
                // Intents without a component are skipped.
                if (intent.getComponent() != null && expected.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        // Built from the found intent so its extras reach the screen. setup() runs it up to
        // resumed, and the controller lets a caller pause and resume it later.
        ActivityController<T> controller = Robolectric.buildActivity(expected, found[0]).setup();
        // Lets work begun in the screen's onResume finish before the caller looks at it.
        SignInHelper.idle();
        return controller;
    }

    /** The started screen (see {@link #next}). */
    public static <T extends Activity> T nextScreen(Activity from, Class<T> expected) {
        return next(from, expected).get();
    }

    /** The first EditText inside the view (e.g. a seal row, whose ids the screen rewrites). */
    public static EditText firstEditText(View view) {
        // The view itself counts. Children are searched depth-first in order, and the result is
        // null when there is none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every shown text of the screen, one line. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Every shown text under the view, one line. */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        texts(root, sb);
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        // A hidden view (INVISIBLE or GONE) skips its whole subtree, even visible children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Typed EditText values and empty texts are left out. Each kept text is followed by " | ",
        // so a non-empty dump ends with it and an empty one is "".
        if (view instanceof TextView && !(view instanceof EditText)) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                sb.append(text).append(" | ");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
