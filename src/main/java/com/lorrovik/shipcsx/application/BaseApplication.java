package com.lorrovik.shipcsx.application;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.lorrovik.shipcsx.BuildConfig;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Properties;

public class BaseApplication extends MultiDexApplication {

    /**
     * Process-wide state, set in onCreate before any activity runs; getters return null or throw
     * if called earlier.
     */
    private static final String LOG_TAG = BaseApplication.class.getSimpleName();
    private static Context sAppContext = null;
    private static Properties sAppProperties;

    private static AbstractBaseActivity sCurrentActivity;

    @Override
    public void onCreate() {
        super.onCreate();

        sAppContext = getApplicationContext();

        try {
            // On IOException the properties stay null, so every later getStringProperty or
            // getIntProperty call throws NullPointerException.
            sAppProperties = loadPropties();
        } catch (IOException e) {
            Log.e(LOG_TAG, "Failed to load app properties. ioException : " + e);
        }
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    /**
     * In cases where the application context is missing we can sometimes set it.
     *
     * @param appContext the context to use as application context
     */
    public static void setAppContext(final Context appContext) {
        sAppContext = appContext;
    }

    /**
     * Loads app properties from the asset files (app.properties, wlclient.properties)
     * and from the BuildConfig fields.
     *
     * @return the loaded properties
     * @throws IOException if an asset file cannot be read
     */
    private Properties loadPropties() throws IOException {
        String[] propFiles = new String[] { "app.properties",
                "wlclient.properties" };

        Properties props = new Properties();
        // Files load last to first, so app.properties is read after wlclient.properties and its
        // values win for keys in both.
        int i = propFiles.length - 1;
        while (i >= 0) {
            String file = propFiles[i];
            try {
                InputStream istream = getAssets().open(file);
                props.load(istream);
                istream.close();
            } catch (FileNotFoundException e) {
                Log.e(LOG_TAG, "FileNotFoundException " + e);
                Log.d(LOG_TAG, "File not found " + file);
            }
            --i;
        }

        // BuildConfig fields go in last and override any same-named key from the asset files;
        // values keep their field types, not strings.
        Field[] fields = BuildConfig.class.getFields();
        for( Field field : fields ) {
            try {
                props.put(field.getName(), field.get(null));
            } catch (IllegalAccessException e) {
                Log.e(LOG_TAG, "Error retrieving " + field.toString() + " " + e);
            }
        }

        return props;
    }

    /**
     * Returns app property for specified key as String.
     *
     * @param key property key
     * @return property value
     */
    public static String getStringProperty(String key) {
        // The cast fails for non-String values, such as boolean or int BuildConfig fields; a
        // missing key returns null.
        return (String) sAppProperties.get(key);
    }

    /**
     * Returns app property for specified key as Integer.
     *
     * @param key property key
     * @return property value
     */
    public static int getIntProperty(String key) {
        // Throws NumberFormatException for a missing key or non-numeric text, and
        // ClassCastException if the value is not a String.
        return Integer.parseInt((String) sAppProperties.get(key));
    }

    /**
     * Sets the current Activity.
     *
     * @param currentActivity the activity in the foreground
     */
    public static void setCurrentActivity(AbstractBaseActivity currentActivity) {
        BaseApplication.sCurrentActivity = currentActivity;
    }

    public static AbstractBaseActivity getCurrentActivity() {
        return BaseApplication.sCurrentActivity;
    }

}
