/*
 * Drives the release flow under Robolectric, from a location's trains screen to the release
 * summary, where cars are removed through a reason dialog and added by hand before the train is
 * released. openSummary waits until the summary has cached its removable-car list. backTo resumes
 * the summary by hand after a child screen, so that it shows the new counts. releaseTrain confirms
 * the release dialog. Each test checks the screen it lands on and the request recorded for
 * upDateReleaseTrain.
 */
package com.lorrovik.shipcsx.activity.utm;

import static com.lorrovik.shipcsx.standin.StandInServer.parameters;
import static com.lorrovik.shipcsx.activity.utm.UTMTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.login.SignInHelper;
import com.lorrovik.shipcsx.activity.utm.release.UTMReleaseAddCarActivity;
import com.lorrovik.shipcsx.activity.utm.release.UTMReleaseConfirmationSuccess;
import com.lorrovik.shipcsx.activity.utm.release.UTMReleaseRemoveCarActivity;
import com.lorrovik.shipcsx.activity.utm.release.UTMReleaseSummaryActivity;
import com.lorrovik.shipcsx.manager.cache.CacheManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Release a unit train, with cars removed and added, to the confirmation or failure screen. */
@RunWith(RobolectricTestRunner.class)
public class UTMReleaseJobTest {

    /**
     * Same time rule as the other flow tests, so the recorded request strings stay exact.
     */
    @Rule
    public final TestRule utc = utc();

    /** Release Train, the location at {@code location}, the train at {@code train} of the tab; the summary. */
    private static UTMReleaseSummaryActivity openSummary(int location, Class<? extends Activity> trainsScreen, int tab, int train)
            throws Exception {
        // The path is always the release option of the landing screen; only location, screen, tab
        // and train vary.
        Activity trains = pickTrain(R.string.utm_unit_train_screen_option_release_train, location, trainsScreen, tab, train);
        UTMReleaseSummaryActivity summary = SignInHelper.waitForNext(trains, UTMReleaseSummaryActivity.class);
        // The summary fills this cache entry once its removable cars are loaded; Remove Car is
        // only tapped after that, so the remove screen has a list to show.
        SignInHelper.idleUntil(() -> CacheManager.getInstance().getFromCache("UTM_RELEASE_REMOVE_CAR_LIST_KEY") != null);
        return summary;
    }

    private static void backTo(Activity screen) {
        // Resumes the summary directly once a child screen is done; the counts asserted afterwards
        // come from this resume.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        // Idles so that work posted by the resume runs before the next assert.
        SignInHelper.idle();
    }

    private static AlertDialog releaseTrain(UTMReleaseSummaryActivity summary) {
        summary.findViewById(R.id.btn_release_train).performClick();
        // The confirmation dialog only appears after the main looper runs, so the helper idles
        // before reading it.
        SignInHelper.idle();
        AlertDialog confirm = latestDialog();
        // Yes sends the release; callers then wait for the confirmation or failure screen.
        confirm.findViewById(R.id.tv_yes).performClick();
        return confirm;
    }

    @Test
    public void releaseTrainWithACarRemovedAndOneAdded() throws Exception {
        UTMReleaseSummaryActivity summary = openSummary(0, UTMDestinationTrainActivity.class, 0, 0);
        // First destination location, first tab, first train: U501 on set BSP01 with 110 cars.
        assertTrue(texts(summary).contains("BIG SANDY POWER\nLOUISA, KY Destination\nTrain\nU501\nSet\nBSP01\nCars on train\n110"));

        summary.findViewById(R.id.tv_remove_car).performClick();
        UTMReleaseRemoveCarActivity remove = SignInHelper.waitForNext(summary, UTMReleaseRemoveCarActivity.class);
        // Tapping the select mark of row 2 opens the reason dialog for that car.
        row(remove, R.id.lv_car_list, 2).findViewById(R.id.img_selected).performClick();
        SignInHelper.idle();
        AlertDialog reasons = latestDialog();
        ListView reasonList = (ListView) reasons.findViewById(R.id.lv_list_items);
        // CSXT 380455 is a railroad car, so only the four reasons that apply to any car are offered.
        assertEquals(4, reasonList.getAdapter().getCount());
        // The first reason is chosen; the request below carries it as reasonCode DE.
        reasonList.performItemClick(reasonList.getAdapter().getView(0, null, reasonList), 0, 0);
        reasons.findViewById(R.id.tv_done).performClick();
        remove.findViewById(R.id.tv_next).performClick();
        backTo(summary);

        summary.findViewById(R.id.tv_add_car).performClick();
        UTMReleaseAddCarActivity add = SignInHelper.waitForNext(summary, UTMReleaseAddCarActivity.class);
        // Expands the manual entry section so that its initial and number fields take input.
        add.findViewById(R.id.layout_utm_release_add_manually_header).performClick();
        ((EditText) add.findViewById(R.id.et_car_initial)).setText("abcd");
        ((EditText) add.findViewById(R.id.et_car_number)).setText("1234");
        // The initial was typed in lower case; the request below carries it as ABCD.
        add.findViewById(R.id.btn_add_car).performClick();
        add.findViewById(R.id.tv_next).performClick();
        backTo(summary);
        // One car out and one car in leave the total at 110 - 1 + 1 = 110.
        assertTrue(texts(summary), texts(summary).contains("Cars removed\n1\nEdit\nAdded manually\n1\nEdit\nTotal cars\n110"));

        releaseTrain(summary);
        UTMReleaseConfirmationSuccess done = SignInHelper.waitForNext(summary, UTMReleaseConfirmationSuccess.class);
        String shown = texts(done);
        // PS448120 appears among the confirmation texts together with both car counts.
        assertTrue(shown, shown.contains("PS448120") && shown.contains("Cars removed\n1") && shown.contains("Cars added\n1"));
        String sent = parameters("upDateReleaseTrain").get(0);
        // The car list is escaped JSON inside the request string, hence the backslashed quotes;
        // the removed CSXT car carries REJ and the chosen reason code.
        assertTrue(sent, sent.contains("\\\"equipmentInitial\\\":\\\"CSXT\\\",\\\"equipmentStatus\\\":\\\"REJ\\\",\\\"reasonCode\\\":\\\"DE\\\""));
        // The added car carries the upper-cased initial ABCD and status ADJ.
        assertTrue(sent, sent.contains("\\\"equipmentNumber\\\":\\\"1234\\\",\\\"equipmentInitial\\\":\\\"ABCD\\\",\\\"equipmentStatus\\\":\\\"ADJ\\\""));
    }

    @Test
    public void invalidCarIsNotAddedAndARefusedReleaseShowsTheFailure() throws Exception {
        // EAGLE MINE is a load origin; its en-route train G60203 is not at the release location.
        UTMReleaseSummaryActivity summary = openSummary(1, UTMLoadOriginTrainActivity.class, 1, 0);
        assertTrue(texts(summary).contains("U602\nSet\nEGM02\nCars on train\n40"));

        summary.findViewById(R.id.tv_add_car).performClick();
        UTMReleaseAddCarActivity add = SignInHelper.waitForNext(summary, UTMReleaseAddCarActivity.class);
        add.findViewById(R.id.layout_utm_release_add_manually_header).performClick();
        ((EditText) add.findViewById(R.id.et_car_initial)).setText("AB1");
        ((EditText) add.findViewById(R.id.et_car_number)).setText("1234");
        // An initial with a digit is refused: the list of manually added cars stays empty and Next
        // stays off.
        add.findViewById(R.id.btn_add_car).performClick();
        assertEquals(0, ((ListView) add.findViewById(R.id.lv_manually_added_cars)).getAdapter().getCount());
        assertTrue(!add.findViewById(R.id.tv_next).isEnabled());

        // Released with no car changes; the service refuses, so the failure screen opens.
        releaseTrain(summary);
        UTMConfirmationFailed failed = SignInHelper.waitForNext(summary, UTMConfirmationFailed.class);
        assertTrue(texts(failed).contains(failed.getString(R.string.utm_release_train_failed_label) + "\n"));
        assertTrue(texts(failed).contains("G60203"));
        // The load-origin train's place, customer, key, coal profile and count reach the request.
        String sent = parameters("upDateReleaseTrain").get(0);
        assertTrue(sent, sent.contains("\"U602\",\"G60203\",\"LOUISA\",\"KY\",\"BIG SANDY POWER\",\"BIG SANDY POWER\",\"SR1023\",\"20481\",\"\",\"40\",\"0\",\"40\""));
    }
}
