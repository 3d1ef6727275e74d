/*
 * Launches the app in a JVM the way a device would and checks that its first screen shows
 * something. The test finds the LAUNCHER activity through the manifest-backed package manager and
 * runs it through its whole start. It then walks the decor view to print every visible text and
 * renders the window to a PNG. The helpers collectTexts and savePng are static and
 * package-visible, so other tests can reuse them.
 */
package com.lorrovik.shipcsx;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrovik.shipcsx.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program as Android would, under Robolectric: the stand-in server, the Application made
 * from the manifest, then the manifest's LAUNCHER activity. Prints the screen's visible texts and
 * saves it as {@code target/screens/<Activity>.png}. Run: {@code mvn -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // If the manifest lists several launcher activities, only the first match is used.
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(launch, 0);
        assertFalse("no LAUNCHER activity in the manifest", launchers.isEmpty());
        String className = launchers.get(0).activityInfo.name;
        launch.setClassName(context, className);
        // Class.forName returns Class<?>, so the narrowing to an Activity class is unchecked.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(className);

        // setup() carries the activity through create, start, post-create, resume and becoming
        // visible.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Runs the main looper's queued tasks, so work posted while the screen started is finished
        // before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        System.out.println("Screen " + cls.getSimpleName() + ":");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        assertFalse("the screen shows no text", texts.isEmpty());
        System.out.println("Saved " + savePng(decor, cls.getSimpleName()));
    }

    /** Every shown text (and hint of an empty field) of the view tree, in order. */
    static void collectTexts(View view, List<String> out) {
        // A hidden or GONE view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            // A field whose input type has the password variation bit never reports its text; it
            // falls through to the hint branch instead.
            if (text != null && text.length() > 0 && !(view instanceof EditText
                    && (textView.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0)) {
                out.add(text.toString());
            } else if (view instanceof EditText && textView.getHint() != null) {
                out.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the view into {@code target/screens/<name>.png} and returns the file. */
    static File savePng(View view, String name) throws Exception {
        // A decor view that has not been laid out has zero size, so a 480x800 bitmap is used
        // instead.
        int width = view.getWidth() > 0 ? view.getWidth() : 480;
        int height = view.getHeight() > 0 ? view.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Under the NATIVE graphics mode this draws real pixels into the bitmap.
        view.draw(new Canvas(bitmap));
        // The relative path is resolved against the working directory, which under Maven is the
        // module folder.
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            assertNotNull(bitmap);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
