/*
 * Covers the location selectors, trains screens and shipment pipeline for the TESTUSER and INTUSER
 * sign-ins. INTUSER reaches the location list through a company search, while TESTUSER goes
 * straight to it. openPipeline selects a row, presses Next and waits until the grid of set cards
 * has loaded. Tests check the shown texts, the parameters recorded under each service name, and
 * which locations and trains the pre-release and release paths offer.
 */
package com.lorrovik.shipcsx.activity.utm;

import static com.lorrovik.shipcsx.standin.StandInServer.parameters;
import static com.lorrovik.shipcsx.activity.utm.UTMTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.login.SignInHelper;
import com.lorrovik.shipcsx.activity.utm.prerelease.UTMPreReleaseLocationSelectorActivity;
import com.lorrovik.shipcsx.activity.utm.search.UTMSetDetailActivity;
import com.lorrovik.shipcsx.activity.utm.shipementpipeline.UTMCompanySearchActivity;
import com.lorrovik.shipcsx.activity.utm.shipementpipeline.UTMLocationSelectorActivity;
import com.lorrovik.shipcsx.activity.utm.shipementpipeline.UTMShipmentPipelineActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Load origin and destination trains; shipment pipeline with company search and location selector. */
@RunWith(RobolectricTestRunner.class)
public class UTMTrainsPipelineJobTest {

    /**
     * Same time rule as the other flow tests, so the ETA strings on the cards stay fixed.
     */
    @Rule
    public final TestRule utc = utc();

    private static UTMShipmentPipelineActivity openPipeline(UTMLocationSelectorActivity locations, int row) {
        // tapRow selects the location; Next only leads on once a location row is chosen.
        tapRow(locations, R.id.lv_location_list, row);
        locations.findViewById(R.id.tv_next).performClick();
        UTMShipmentPipelineActivity pipeline = SignInHelper.waitForNext(locations, UTMShipmentPipelineActivity.class);
        GridView cards = (GridView) pipeline.findViewById(R.id.lv_shipment_list);
        // The cards come from a later request, so the helper waits until the grid has an adapter
        // with at least one card.
        SignInHelper.idleUntil(() -> cards.getAdapter() != null && cards.getAdapter().getCount() > 0);
        return pipeline;
    }

    @Test
    public void customerPipelineOfALocationAndASetOfIt() throws Exception {
        UTMUnitTrainActivity landing = openUTM("TESTUSER");
        UTMLocationSelectorActivity locations = openOption(landing,
                R.string.utm_unit_train_screen_option_shipment_pipeline, UTMLocationSelectorActivity.class);
        // TESTUSER is offered three locations; the test waits for the full list before reading its
        // texts.
        SignInHelper.idleUntil(() -> ((ListView) locations.findViewById(R.id.lv_location_list)).getCount() == 3);
        assertTrue(texts(locations), texts(locations).contains("EAGLE MINE (EAGLE MINE) COAL\nHAZARD, KY Load Origin"));

        // BIG SANDY POWER as consignee: each set shows its load origin and destination ETAs.
        UTMShipmentPipelineActivity pipeline = openPipeline(locations, 0);
        String shown = texts(pipeline);
        assertTrue(shown, shown.contains("Set BSP01\nLoad origin ETA\n03/01 am\nDestination ETA\n03/03 16:00\nARRIVED"));
        // BSP02 has a single ETA line and DEPARTED, unlike BSP01 with two ETA lines and ARRIVED.
        assertTrue(shown, shown.contains("Set BSP02\nETA 03/04 06:00\nDEPARTED"));
        // The first pipeline request starts with CULD, the user, an empty field and location 10234
        // of the chosen row.
        assertTrue(parameters("get_Location_Set_Train_Details").get(0).startsWith("[\"CULD\",\"TESTUSER\",\"\",\"10234\""));

        GridView cards = (GridView) pipeline.findViewById(R.id.lv_shipment_list);
        // The first card's actions open a menu, and Set Details is picked from it by its label.
        cards.getAdapter().getView(0, null, cards).findViewById(R.id.tv_actions).performClick();
        SignInHelper.idle();
        pickDialogItem(latestDialog(), pipeline.getString(R.string.utm_set_details));
        // Android pauses the pipeline as the set details open.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(pipeline);
        UTMSetDetailActivity set = SignInHelper.waitForNext(pipeline, UTMSetDetailActivity.class);
        waitForText(set, "Set BSP01");
        // From the pipeline the set is looked up for the selected location and commodity.
        assertEquals("[\"SETI\",\"TESTUSER\",\"BSP01\",\"10234\",\"\",\"C\",\"\"]", parameters("get_Location_Set_Train_Details").get(1));
    }

    @Test
    public void internalUserFindsLocationsByCompanyName() throws Exception {
        UTMUnitTrainActivity landing = openUTM("INTUSER");
        UTMCompanySearchActivity search = openOption(landing,
                R.string.utm_unit_train_screen_option_shipment_pipeline, UTMCompanySearchActivity.class);
        EditText company = (EditText) search.findViewById(R.id.et_company_name);
        TextView error = (TextView) search.findViewById(R.id.tv_validation_error);
        // Two letters are refused on the screen with the validation message.
        company.setText("ab");
        search.findViewById(R.id.btn_search).performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(search.getString(R.string.utm_error_company_search_validation), error.getText().toString());

        // A name that matches nothing gives a no-records alert, which is dismissed before the next
        // search.
        company.setText("zzz");
        search.findViewById(R.id.btn_search).performClick();
        AlertDialog none = waitForDialog(null);
        assertEquals(search.getString(R.string.no_records_found), shadowOf(none).getMessage().toString());
        none.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        company.setText("kentucky");
        search.findViewById(R.id.btn_search).performClick();
        UTMLocationSelectorActivity locations = SignInHelper.waitForNext(search, UTMLocationSelectorActivity.class);
        // Index 1 is read; its parameters carry the company name upper-cased.
        assertTrue(parameters("searchLocation").get(1).contains("\"KENTUCKY\""));
        // Tapping the search header selects no location.
        tapRow(locations, R.id.lv_location_list, 0);
        assertFalse(locations.findViewById(R.id.tv_next).isEnabled());
        ((EditText) locations.findViewById(R.id.et_search)).setText("eagle");
        SignInHelper.idle();
        // Row 0 is the search header.
        UTMShipmentPipelineActivity pipeline = openPipeline(locations, 1);
        assertTrue(texts(pipeline), texts(pipeline).contains("Set EGM01"));
        // The pipeline request carries EAGLE MINE's location 20481, the same ID its load-origin
        // trains are requested with.
        assertTrue(parameters("get_Location_Set_Train_Details").get(0).contains("\"20481\""));
    }

    @Test
    public void loadOriginTrainsOnHandAndEnRoute() throws Exception {
        UTMUnitTrainActivity landing = openUTM("TESTUSER");
        UTMPreReleaseLocationSelectorActivity locations = openOption(landing,
                R.string.utm_unit_train_screen_option_pre_release_train, UTMPreReleaseLocationSelectorActivity.class);
        // Row 1 of the pre-release location list is EAGLE MINE, a load origin, so the load-origin
        // trains screen opens.
        tapRow(locations, R.id.lv_location_list, 1);
        locations.findViewById(R.id.tv_next).performClick();
        UTMLoadOriginTrainActivity trains = SignInHelper.waitForNext(locations, UTMLoadOriginTrainActivity.class);
        ListView list = (ListView) trains.findViewById(R.id.lv_trains_list);
        // Waits until the trains adapter has rows before reading texts.
        SignInHelper.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Release data is requested with the user, C, location 20481 and LO; the destination case
        // in the last test sends DEST there.
        assertTrue(parameters("getReleaseData").get(0).equals("[\"TESTUSER\",\"C\",\"20481\",\"LO\"]"));
        String onHand = texts(trains);
        assertTrue(onHand, onHand.contains("EAGLE MINE\nHAZARD, KY Load Origin") && onHand.contains("U601") && onHand.contains("G60103"));
        // The on-hand tab shows G60103 with no pre-release mark and no empty-list message.
        assertTrue(onHand, !onHand.contains("Pre-release") && !onHand.contains(trains.getString(R.string.utm_no_trains_msg)));
        // The en-route train G60203 has only 40 released cars, too few to pre-release: the tab is empty.
        ((TabHost) trains.findViewById(R.id.tab_host)).setCurrentTab(1);
        SignInHelper.idle();
        String enRoute = texts(trains);
        assertTrue(enRoute, enRoute.contains(trains.getString(R.string.utm_no_trains_msg)) && !enRoute.contains("G60"));
    }

    @Test
    public void internalReleaseOffersOnlineDestinationsAndOneWithoutTrains() throws Exception {
        UTMUnitTrainActivity landing = openUTM("INTUSER");
        UTMCompanySearchActivity search = openOption(landing,
                R.string.utm_unit_train_screen_option_release_train, UTMCompanySearchActivity.class);
        ((EditText) search.findViewById(R.id.et_company_name)).setText("kentucky");
        search.findViewById(R.id.btn_search).performClick();
        UTMLocationSelectorActivity locations = SignInHelper.waitForNext(search, UTMLocationSelectorActivity.class);
        // Of the four matches, the load origin EAGLE MINE and the offline PARADISE plant cannot be released at.
        String offered = texts(locations);
        // Only the two destinations where a train can be released are offered.
        assertTrue(offered, offered.contains("BIG SANDY POWER") && offered.contains("GREEN RIVER STATION"));
        assertTrue(offered, !offered.contains("EAGLE MINE") && !offered.contains("PARADISE"));
        ((EditText) locations.findViewById(R.id.et_search)).setText("green");
        SignInHelper.idle();
        // Row 1 after filtering, since row 0 is the search header.
        tapRow(locations, R.id.lv_location_list, 1);
        locations.findViewById(R.id.tv_next).performClick();
        UTMDestinationTrainActivity trains = SignInHelper.waitForNext(locations, UTMDestinationTrainActivity.class);
        // GREEN RIVER STATION has no trains, so only the empty-list message is shown.
        waitForText(trains, trains.getString(R.string.utm_no_trains_msg));
        // Requested with location 30977 and DEST, as the destination form of the release data
        // request.
        assertEquals("[\"INTUSER\",\"C\",\"30977\",\"DEST\"]", parameters("getReleaseData").get(0));
    }
}
