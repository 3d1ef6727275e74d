package com.lorrovik.shipcsx.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import androidx.core.content.FileProvider;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lorrovik.shipcsx.BuildConfig;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.tools.ToolsActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.manager.labels.StaticLabelsManager;
import com.lorrovik.shipcsx.standin.StandInServer;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import java.lang.reflect.Field;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared test support: signs a user in through the real sign-in screen and the stand-in server, and
 * walks from one screen to the next as the app starts them. The calls run on background threads and
 * post their results to the main looper, so every wait idles the main looper until its condition holds.
 */
public final class SignInHelper {

    /** How long a wait on the stand-in's answers may take. */
    public static final long TIMEOUT_MS = 20000;

    /**
     * The constructor is private and every member is static, so the class cannot be instantiated
     * from outside.
     */
    private SignInHelper() {
    }

    /**
     * Forgets what an earlier test left in the process (the cache singleton, the static labels
     * fetch) and starts the stand-in server with an empty request log. Robolectric gives every test
     * fresh preferences; static fields of the app's classes stay, so reset those of your part yourself.
     */
    public static void reset() throws Exception {
        // No screen of this test's app is in front yet (the last test's would count as one).
        BaseApplication.setCurrentActivity(null);
        // The cache singleton outlives a single test; clearing it makes signIn wait for this
        // test's FGM_STATIC_LABELS instead of an entry left from an earlier test.
        CacheManager.getInstance().clearCache();
        StaticLabelsManager.resetStaticLabels();
        // FileProvider keeps the roots it resolved statically; each test has its own storage folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        StandInServer.start();
        // Clearing after start leaves the request log empty at the beginning of every test.
        StandInServer.clear();
        // The binding is redone on every reset, because each test gets a fresh application.
        bindMqttService();
    }

    /**
     * Robolectric binds no service by itself: hand the manifest's paho MqttService to bindService, as
     * Android would, for the MQTT connection an XGate user's sign-in opens.
     */
    private static void bindMqttService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MqttService.class);
        // The service is created and the binder from its onBind is taken; bindService for that
        // component then receives this binder.
        IBinder binder = Robolectric.buildService(MqttService.class, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), binder);
    }

    /** Resets (see {@link #reset()}) and opens the sign-in screen as the launcher does. */
    public static LoginActivity openSignIn() throws Exception {
        // Resetting first means the sign-in screen starts against a clean cache and server.
        reset();
        // setup runs create, start and resume and makes the screen visible, as a launch from the
        // launcher would.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Signs the user in with its password from the stand-in's users; returns the Tools menu. */
    public static ToolsActivity signIn(String userId) throws Exception {
        return signIn(userId, password(userId));
    }

    /**
     * Opens the sign-in screen, types user id and password, taps Sign In and waits until the Tools
     * menu is started; returns it (created and resumed). The cache then holds what the sign-in caches.
     */
    public static ToolsActivity signIn(String userId, String password) throws Exception {
        LoginActivity login = openSignIn();
        typeAndSignIn(login, userId, password);
        // Waits past any calls that sign-in makes until ToolsActivity is the screen that gets
        // started.
        ToolsActivity tools = waitForNext(login, ToolsActivity.class);
        // The Tools menu and the XGate screens read the static labels fetched when sign-in opened.
        idleUntil(() -> CacheManager.getInstance().getFromCache("FGM_STATIC_LABELS") != null);
        return tools;
    }

    /** Types user id and password into the sign-in screen and taps Sign In (no wait). */
    public static void typeAndSignIn(LoginActivity login, String userId, String password) {
        ((EditText) login.findViewById(R.id.et_user_id)).setText(userId);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_sign_in).performClick();
        idle();
    }

    /** The password of a user of {@code stubs/data/signin/users.json}. */
    public static String password(String userId) throws Exception {
        // The relative path resolves against the working directory, so tests must run from the
        // folder that holds stubs.
        JsonNode users = new ObjectMapper().readTree(new File("stubs/data/signin/users.json"));
        for (JsonNode user : users) {
            // User ids match without regard to case, so tesTuser finds TESTUSER.
            if (user.path("userId").asText().equalsIgnoreCase(userId)) {
                return user.path("password").asText();
            }
        }
        // Fails when the users file has no such user.
        throw new AssertionError("no stand-in user " + userId);
    }

    /** Runs what is due on the main looper (posted UI work, onPostExecute of AsyncTasks). */
    public static void idle() {
        // Runs only the tasks due at the looper's current time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the condition holds, as the background calls come back; fails
     * after {@link #TIMEOUT_MS}.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            // Idling before the first check lets a condition that pending UI work already meets
            // return at once.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting; stand-in requests: " + StandInServer.requests());
            }
            try {
                // The short sleep gives background threads time to post their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns without checking the condition again.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Waits until {@code from} starts another activity (after the calls it may make first), then
     * creates that activity from the started intent, shows it and returns it.
     */
    public static <T extends Activity> T waitForNext(Activity from, Class<T> expected) {
        return waitForNextController(from, expected).get();
    }

    /**
     * As {@link #waitForNext}, but returns the activity's controller, for a screen the test comes
     * back to: {@code controller.pause().resume()} once the screen it started has finished.
     */
    public static <T extends Activity> ActivityController<T> waitForNextController(Activity from, Class<T> expected) {
        // peek leaves the intent queued; getNextStartedActivity then takes it, so the next wait
        // sees only later starts.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // An intent with no component names no activity class, so it cannot be built here.
        assertNotNull(intent.getComponent());
        assertEquals("started activity", expected.getName(), intent.getComponent().getClassName());
        // The activity is built from the started intent, so it sees the extras the previous screen
        // put into it.
        ActivityController<T> next = Robolectric.buildActivity(expected, intent).setup();
        idle();
        return next;
    }

    /** Taps the list entry showing {@code text} in the screen's ListView {@code listId}. */
    public static void tapListEntry(Activity activity, int listId, String text) {
        ListView list = (ListView) activity.findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Entries match on String.valueOf of the item, so an adapter of plain strings matches
            // its shown text; the tap passes the adapter's own item id.
            if (text.equals(String.valueOf(adapter.getItem(i)))) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        // Fails when no entry has the text.
        fail("no entry \"" + text + "\" in the list");
    }

    /** Types the text into the screen's field. */
    public static void type(Activity activity, int fieldId, String text) {
        ((EditText) activity.findViewById(fieldId)).setText(text);
    }

    /** Taps the screen's Next button of the header bar (it must be enabled), and idles. */
    public static void tapNext(Activity activity) {
        View next = activity.findViewById(R.id.tv_next);
        // A disabled Next fails here with a clear message, instead of a later wait timing out.
        assertTrue("Next enabled", next.isEnabled());
        next.performClick();
        idle();
    }

    /** The text of the TextView {@code id} in {@code parent}. */
    public static String text(View parent, int id) {
        // getText gives a CharSequence that may be styled; String.valueOf turns it into plain text
        // for comparison.
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }

    /** The text of the screen's TextView {@code id}. */
    public static String text(Activity activity, int id) {
        // The search starts from the window's decor view, so any view in the screen's layout is
        // found.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the dialog's TextView {@code id}. */
    public static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** Grants storage and camera permissions and installs a camera app that takes ACTION_IMAGE_CAPTURE. */
    public static void installCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        // Any package and class name will do; the resolve info only has to exist so that the
        // image-capture intent resolves.
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** Texts of the shown TextViews under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not visible drops its whole subtree, including the texts of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Buttons and EditTexts are TextViews, so their text is collected as well.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The text of the screen's TextView, or null while it is not visible (e.g. R.id.tv_error_message). */
    public static String shownText(Activity activity, int textViewId) {
        TextView view = (TextView) activity.findViewById(textViewId);
        // Only this view's own visibility is checked, not that of its parents.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /** Signs in, taps the Tools menu entry with the text of {@code entryId} and returns the tool's screen. */
    public static <T extends Activity> T openTool(String userId, int entryId, Class<T> expected) throws Exception {
        ToolsActivity tools = signIn(userId);
        // The entry is matched by its resource string, so the test follows the menu's labels as
        // the app shows them.
        String entry = tools.getString(entryId);
        // Checking before the tap makes a user without the tool fail with the entry's name,
        // instead of with tapListEntry's general failure.
        assertTrue("Tools menu lacks " + entry, toolsEntries(tools).contains(entry));
        tapListEntry(tools, R.id.list_view, entry);
        return waitForNext(tools, expected);
    }

    /** The entries the Tools menu lists. */
    public static List<String> toolsEntries(ToolsActivity tools) {
        ListAdapter adapter = ((ListView) tools.findViewById(R.id.list_view)).getAdapter();
        List<String> entries = new ArrayList<>();
        // The adapter null check gives an empty list while the menu has no adapter yet.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            entries.add(String.valueOf(adapter.getItem(i)));
        }
        return entries;
    }

    /**
     * The broker process that startBroker started; null when none is running.
     */
    private static Process sBroker;

    /**
     * Starts Debian's mosquitto on 127.0.0.1:1883, the broker of the local flavor's settings, for a
     * job whose XGate driver gets mission messages (sign in after this). Stop it with
     * {@link #stopBroker()} in the test's {@code @After}.
     */
    public static void startBroker() throws Exception {
        // Stops a broker left over from an earlier start, so the new one does not clash with it on
        // the port.
        stopBroker();
        // The port comes from the build config; output and errors go together into
        // target/mosquitto.log.
        sBroker = new ProcessBuilder("/usr/sbin/mosquitto", "-p", BuildConfig.XGATE_MQTT_BROKER_PORT).redirectErrorStream(true)
                .redirectOutput(new File("target/mosquitto.log")).start();
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            // The connection is retried until the port accepts, with a 500 ms limit on each
            // attempt; try-with-resources closes each socket.
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(BuildConfig.XGATE_MQTT_BROKER_URL,
                        Integer.parseInt(BuildConfig.XGATE_MQTT_BROKER_PORT)), 500);
                return;
            } catch (IOException e) {
                // Stops retrying early if the process has already exited, or once the overall
                // timeout has passed.
                if (!sBroker.isAlive() || System.currentTimeMillis() > end) {
                    fail("mosquitto did not start: " + e);
                }
                Thread.sleep(50);
            }
        }
    }

    /** Stops the broker {@link #startBroker()} started, if any. */
    public static void stopBroker() throws InterruptedException {
        if (sBroker != null) {
            // destroy is followed by waitFor, so the process has exited before a new one can
            // start.
            sBroker.destroy();
            sBroker.waitFor();
            sBroker = null;
        }
    }

    /**
     * Publishes a message to the broker's topic, retained, so that it reaches the app whether or not
     * its subscription is made yet (e.g. {@code SX/XGATE/GOS/<driver>} for a driver's mission messages).
     */
    public static void publishRetained(String topic, String json) throws Exception {
        // The server URI is joined from the three broker settings of the build config, with the
        // fixed client id test-publisher.
        MqttClient publisher = new MqttClient(BuildConfig.XGATE_MQTT_BROKER_URI + BuildConfig.XGATE_MQTT_BROKER_URL + ":"
                + BuildConfig.XGATE_MQTT_BROKER_PORT, "test-publisher", new MemoryPersistence());
        publisher.connect();
        MqttMessage message = new MqttMessage(json.getBytes(StandardCharsets.UTF_8));
        // QoS 1 asks for delivery at least once.
        message.setQos(1);
        message.setRetained(true);
        publisher.publish(topic, message);
        // The publisher disconnects and closes right away; the retained message stays on the
        // broker for later subscribers.
        publisher.disconnect();
        publisher.close();
    }
}
