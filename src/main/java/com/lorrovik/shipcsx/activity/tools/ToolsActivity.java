/*
 * Shows the tools menu a signed-in user sees, building the list from the cached user's access
 * flags and sending each tap to the matching screen or start-up request. Every resume clears the
 * cached state of each tool module, so a tool always opens fresh. A tap first reads the cached
 * session-tracking code: "0" opens the tool at once, and any other value asks the session-tracking
 * service before opening. An enabled post-login message can be shown before any tool whose tokens
 * it lists. Unit train management runs a chain of requests, each started from the previous
 * listener, that fills the cache before its screen opens.
 */
package com.lorrovik.shipcsx.activity.tools;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.claims.ClaimsManagementActivity;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.common.CustomerSearchActivity;
import com.lorrovik.shipcsx.activity.equipmentspecs.EquipmentSpecsSearchActivity;
import com.lorrovik.shipcsx.activity.fgm.DriverValidator;
import com.lorrovik.shipcsx.activity.fgm.FGMIANAFailureActivity;
import com.lorrovik.shipcsx.activity.fgm.FGMUsagePolicyActivity;
import com.lorrovik.shipcsx.activity.login.LoginActivity;
import com.lorrovik.shipcsx.activity.pricingdocs.PricingDocsLandingActivity;
import com.lorrovik.shipcsx.activity.quickship.QuickShipHomeActivity;
import com.lorrovik.shipcsx.activity.quickship.QuickShipSelectLocationActivity;
import com.lorrovik.shipcsx.activity.settings.SettingsActivity;
import com.lorrovik.shipcsx.activity.spr.SPRInquiryCaseActivity;
import com.lorrovik.shipcsx.activity.trace.TraceActivity;
import com.lorrovik.shipcsx.activity.utm.UTMUnitTrainActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.apprater.AppRater;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.constants.ServerConstants;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.common.GetSXSessionTrackingResponseModel;
import com.lorrovik.shipcsx.model.common.PostLoginMessageModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.UserTokens;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.fgm.gototerminal.getmission.response.GetMissionResponseModel;
import com.lorrovik.shipcsx.model.quickship.ShipperLocationListResponseModel;
import com.lorrovik.shipcsx.model.quickship.ShipperLocationModel;
import com.lorrovik.shipcsx.model.spr.enums.CrisType;
import com.lorrovik.shipcsx.model.utm.UTMCommodityInfoInternalModel;
import com.lorrovik.shipcsx.model.utm.UTMCommodityInfoModel;
import com.lorrovik.shipcsx.model.utm.UTMCommodityInfoResponseModel;
import com.lorrovik.shipcsx.model.utm.UTMDefaultCommodity;
import com.lorrovik.shipcsx.model.utm.enums.UTMModule;
import com.lorrovik.shipcsx.model.utm.prereleaseformatter.PreReleaseFormattingRulesModel;
import com.lorrovik.shipcsx.model.utm.prereleaseformatter.UTMPreReleaseFormatterResponseModel;
import com.lorrovik.shipcsx.model.utm.release.UTMLocationResponseModel;
import com.lorrovik.shipcsx.notification.MQTTNotification;
import com.lorrovik.shipcsx.service.client.WebServiceConnectionManager;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.MediaStorageUtils;
import com.lorrovik.shipcsx.util.PlantSwitchLocationHelper;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.util.spr.SPRInitialDataLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Receives fetched mission details through onMissionDetailsFetched and XGate driver validation
 * results through onDriverValidated. The fields cacheManager, fgmCommonWebServiceManager,
 * postLoginMessage and user are not declared here, so they come from AbstractBaseActivity.
 */
public class ToolsActivity extends AbstractBaseActivity implements FGMCommonWebServiceManager.FGMMissionDetailsListener,
        DriverValidator.DriverValidatorListener {

    /**
     * Tag for this screen's Log calls. It is protected, so subclasses log under the same name.
     */
    protected static final String LOG_TAG = ToolsActivity.class.getSimpleName();

    /**
     * Records which plant switch tool was chosen last: true for view inventory, false for request
     * plant switch. The invoke methods set it just before they build the helper they use. The tap
     * listener builds its own helper from whatever value the previous tap left.
     */
    private boolean mInventorySelected;
    /**
     * Row labels in adapter order, so a tapped position indexes this list directly. Both click
     * handlers compare these labels with string resources, so a label's text is what identifies
     * its tool.
     */
    private List<String> mMenuList;
    /**
     * Authenticated user read from the cache in init. Every access check and most request user ids
     * come from it; init reads it before any null check.
     */
    private UserModel mUser;
    private FGMUtils mFGMUtils;
    /**
     * Says which location query the unit train chain has in flight: PRE_RELEASE_TRAIN for the
     * first and RELEASE_TRAIN for the second. fetchUTMPreReleaseLocations picks its last parameter
     * from this field, and the locations listener reads it to choose cache keys and to decide
     * whether to query again.
     */
    private UTMModule mUtmModule;
    /**
     * Post-login info message. It is kept only when the login response carries one.
     */
    private PostLoginMessageModel messageModel;
    /**
     * Tokens named by the post-login message, not the user's own tokens. It is empty unless the
     * message is enabled and lists tokens. A tool whose token is in this list first shows
     * alertMessage and opens only when OK is pressed, whatever the session code is.
     */
    private List<String> tokenList;
    /**
     * Text shown in that pre-tool dialog. It stays empty when no enabled message with tokens
     * exists.
     */
    private String alertMessage = "";
    /**
     * Created again on each XGate tap by initDriverValidator. The validation result comes back
     * through onDriverValidated.
     */
    private DriverValidator driverValidator;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        // Registers this screen before anything else, so missions fetched after driver validation
        // are delivered to onMissionDetailsFetched.
        fgmCommonWebServiceManager.setMissionDetailsListener(this);
        // init runs before tokenList is assigned. init only builds the menu and dialogs, and
        // tokenList is read only when a row is tapped, which happens later.
        init();
        mFGMUtils = new FGMUtils(this);
        // Starts as an empty list, so the click handlers can call contains on it even when there
        // is no post-login message.
        tokenList = new ArrayList<>();
        if (postLoginMessage != null) {
            if (postLoginMessage.getInfoMessage() != null) {
                messageModel = postLoginMessage.getInfoMessage();
                // The message applies only when its enable value equals FGMEnum.TRUE's value and
                // it lists at least one token. For example, an enabled message listing one token
                // sets tokenList to that token and copies its text. An enabled message with no
                // tokens leaves both fields at their defaults.
                if (messageModel.getEnable().equals(FGMEnum.TRUE.getValue())) {
                    if (!messageModel.getTokens().isEmpty()) {
                        tokenList = messageModel.getTokens();
                        alertMessage = messageModel.getMessage();
                    }
                }
            }
        }
    }

    @Override
    protected void onResumeOverridden() {
        super.onResumeOverridden();
        // With no connection an error alert is shown, and cancelling it moves the task to the
        // background instead of finishing the screen. The cache cleanup below still runs either
        // way.
        if (!CommonUtils.isNetworkConnected(this)) {
            showErrorAlert(getString(R.string.error_message_network_failure), new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    moveTaskToBack(true);
                }
            });
        }
        // Cache cleanup for the tool modules
        cacheManager.removeFromCache("CUSTOMER_LIST");
        // Runs on every resume, including a return from a tool, so the next tool starts without
        // the last one's search, selection or customer data. The keys are plain strings shared
        // with the tool screens, so renaming a key there without renaming it here stops it being
        // cleared.
        cacheManager.removeFromCache("SELECTED_CUSTOMER");
        cacheManager.removeFromCache("CUSTOMER_SEARCH_STRING");
        clearPlantSwitchCache();
        cacheManager.removeFromCache("INVENTORY_SHIPPER_LOCATION");
        cacheManager.removeFromCache("INVENTORY_EQUIPMENT");
        cacheManager.removeFromCache("INVENTORY_REQUEST_PLANT_SWITCH");
        cacheManager.removeFromCache("INVENTORY_DELETE_PLANT_SWITCH");
        cacheManager.removeFromCache("PLANT_SWITCH_PLANT_CAPACITY");
        // Deletes every image directory handled by MediaStorageUtils each time this menu comes
        // back into view.
        MediaStorageUtils.removeAllImageDirectories();
        cleanSPRCache();
        clearUTMCache();
        clearPricingDocsCache();
    }

    private void init() {
        // Uses the shared list layout, which holds both the list_view and the tv_error view that
        // handleError fills in.
        setContentView(R.layout.list_layout_common);
        setTitle(R.string.tools_title);
        // The header's next icon is reused as a settings button that opens SettingsActivity.
        setNextImageView(R.drawable.ic_settings, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeIntent(SettingsActivity.class);
            }
        });

        mUser = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
        // The session-tracking code is cached as a string. A missing entry counts as "0", the only
        // value that lets a tap open a tool without first checking the session.
        String isSuspended = (String) CacheManager.getInstance().getFromCache("SX_SESSION_TRACK_CODE");
        if (isSuspended == null) {
            isSuspended = "0";
        }

        // When handleError shows an error, the list gets no adapter and no click listener, so only
        // the error text is visible and no tool can be opened.
        if (!handleError(isSuspended)) {
            ListView listView = (ListView) findViewById(R.id.list_view);
            // getMenuItems already ran once inside handleError. Both calls read the same mUser, so
            // the rows match the list that passed the check.
            mMenuList = getMenuItems();
            listView.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item, R.id.tv_list_item,
                    mMenuList));
            listView.setOnItemClickListener(mListItemClickListener);
        }
        // Code "2" does not block the menu, which was already built above. It only shows a
        // dismissable dialog on top of it, using the cached message or the default suspension text
        // when that message is empty.
        if (isSuspended.equals("2")) {
            String negativeMessage = (String) CacheManager.getInstance().getFromCache("SX_SESSION_TRACK_MESSAGE");
            String message = negativeMessage.isEmpty() ? getString(R.string.error_message_user_suspended_non_payment)
                    : negativeMessage;
            String title = getString(R.string.sx_session_status_title);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setPositiveButton(R.string.ok, null);
            alertDialogBuilder.show();
        }
        // AppRater is initialised on every creation of this screen, whether or not the menu was
        // built.
        AppRater appRater = new AppRater(this);
        appRater.init();
    }

    /**
     * Checks run in a fixed order and the first match wins: deleted user, code "3", suspended
     * user, then no tokens or no visible tool. For example, a deleted user with code "3" sees only
     * the deleted message. It returns true after making tv_error visible with the chosen text.
     */
    private boolean handleError(String isSuspended) {
        boolean isError = true;
        String errorMessage = null;

        if (mUser.isUserDeleted()) {
            errorMessage = getString(R.string.error_message_user_deleted);
        } else if (isSuspended.equals("3")) {
            String negativeMessage = (String) CacheManager.getInstance().getFromCache(
                    "SX_SESSION_TRACK_MESSAGE");
            errorMessage = negativeMessage.isEmpty() ? getString(R.string.error_message_user_suspended_non_payment)
                    : negativeMessage;
        } else if (mUser.isUserSuspended()) {
            errorMessage = getString(R.string.error_message_user_suspended);
        } else if (CommonUtils.isCollectionNullOrEmpty(mUser.getTokenList())
                || CommonUtils.isCollectionNullOrEmpty(getMenuItems())) {
            // A user who holds tokens but none that unlock a tool gets the no-access text too,
            // because getMenuItems then returns an empty list.
            errorMessage = getString(R.string.error_message_user_no_tool_access);
        } else {
            isError = false;
        }

        // On success tv_error is not touched, so it keeps the visibility set by the layout.
        if (isError) {
            TextView errorTextView = (TextView) findViewById(R.id.tv_error);
            errorTextView.setVisibility(View.VISIBLE);
            errorTextView.setText(errorMessage);
        }

        return isError;
    }

    /**
     * Adds labels in a fixed order: claims, equipment specs, inventory and plant switch, pricing
     * documents, problem resolution, shipping instructions, trace, unit train, XGate. The result
     * is never null; it is empty when the user is null or has no tokens.
     */
    private List<String> getMenuItems() {
        List<String> menuList = new ArrayList<String>();

        if (mUser != null && !CommonUtils.isCollectionNullOrEmpty(mUser.getTokenList())) {
            // Claims management appears only when the user has both the claims flag and the
            // report-lost-or-damaged flag.
            if (mUser.hasClaimsManagementAccess() && mUser.hasReportLostDamagedAccess()) {
                menuList.add(getString(R.string.claims_management));
            }
            if (mUser.hasEquipmentSpecsAccess()) {
                menuList.add(getString(R.string.view_equipment_specs));
            }
            // One plant switch flag adds two rows, and both rows use PLANT_SWITCH_TOKEN in the
            // click handlers.
            if (mUser.hasPlantSwitchAccess()) {
                menuList.add(getString(R.string.view_inventory));
                menuList.add(getString(R.string.req_plant_switch));
            }
            if (mUser.hasPricingDocumentsAccess()) {
                menuList.add(getString(R.string.tools_option_pricing_documents));
            }
            if (mUser.hasSPRAccess()) {
                menuList.add(getString(R.string.shipment_problem_resolution));
            }
            if (mUser.hasShippingInstructionAccess()) {
                menuList.add(getString(R.string.submit_shipping_instructions));
            }
            // Adds exactly one trace label. Train access plus equipment or ITS access gives the
            // combined label, train access alone gives the train label, and equipment or ITS
            // access alone gives the equipment label. All three labels open TraceActivity.
            if (mUser.hasTraceTrainAccess() && (mUser.hasTraceEquipmentAccess() || mUser.hasTraceITSAccess())) {
                menuList.add(getString(R.string.trace_equipments_trains));
            } else if (mUser.hasTraceTrainAccess()) {
                menuList.add(getString(R.string.trace_train));
            } else if (mUser.hasTraceEquipmentAccess() || mUser.hasTraceITSAccess()) {
                menuList.add(getString(R.string.trace_equipment));
            }
            if (mUser.hasUTMAccess()) {
                menuList.add(getString(R.string.unit_train_management));
            }
            if (mUser.hasXGATEAccess()) {
                menuList.add(getString(R.string.xgate));
            }
        }

        return menuList;
    }

    /**
     * For each tool: if the post-login tokenList names its token, the message is shown and the
     * tool opens on OK. Otherwise, a session code of "0" opens the tool directly, and any other
     * code calls checkSXTrackingStatus, whose listener later calls doItemClick with the same
     * label. Claims management has no message branch.
     */
    private final AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            final PlantSwitchLocationHelper psLocationHelper = new PlantSwitchLocationHelper(getBaseActivityDelegate(),
                    mInventorySelected);
            // The adapter was built from mMenuList itself, so the tapped position always maps to
            // the right label.
            final String selectedString = mMenuList.get(position);

            // The code is read again on every tap, so a change in the cache since init takes
            // effect. A null entry again counts as "0", and the trim below still matches a "0"
            // padded with spaces.
            String isSuspended = (String) CacheManager.getInstance().getFromCache("SX_SESSION_TRACK_CODE");
            if (isSuspended == null) {
                isSuspended = "0";
            }

            if (selectedString.equals(getString(R.string.trace_equipments_trains))
                    || selectedString.equals(getString(R.string.trace_train))
                    || selectedString.equals(getString(R.string.trace_equipment))) {
                // Any one of the three trace tokens triggers the message for all three trace
                // labels.
                if (tokenList.contains(UserTokens.TRAIN_TRACE_TOKEN.getUserToken())
                        || tokenList.contains(UserTokens.RAIL_CAR_TOKEN.getUserToken())
                        || tokenList.contains(UserTokens.TRACE_ITS_TOKEN.getUserToken())) {
                    showAlertDialog(alertMessage, getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            invokeIntent(TraceActivity.class);
                        }
                    });
                } else {
                    if (isSuspended.trim().equals("0")) {
                        // not suspended so invoke trace page
                        invokeIntent(TraceActivity.class);
                    } else {
                        checkSXTrackingStatus(selectedString);
                    }
                }
            } else if (selectedString.equals(getString(R.string.view_inventory))) {
                // Both plant switch tools check the same token, so one entry in the message covers
                // both rows.
                if (tokenList.contains(UserTokens.PLANT_SWITCH_TOKEN.getUserToken())) {
                    showAlertDialog(alertMessage, getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            invokePlantInventory(psLocationHelper);
                        }
                    });
                } else {
                    if (isSuspended.trim().equals("0")) {
                        invokePlantInventory(psLocationHelper);
                    } else {
                        checkSXTrackingStatus(selectedString);
                    }
                }
            } else if (selectedString.equals(getString(R.string.view_equipment_specs))) {
                // Equipment specs is gated by UMLER_TOKEN in the message's token list.
                if (tokenList.contains(UserTokens.UMLER_TOKEN.getUserToken())) {
                    showAlertDialog(alertMessage, getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            invokeIntent(EquipmentSpecsSearchActivity.class);
                        }
                    });
                } else {
                    if (isSuspended.trim().equals("0")) {
                        invokeIntent(EquipmentSpecsSearchActivity.class);
                    } else {
                        checkSXTrackingStatus(selectedString);
                    }
                }
            } else if (selectedString.equals(getString(R.string.req_plant_switch))) {
                if (tokenList.contains(UserTokens.PLANT_SWITCH_TOKEN.getUserToken())) {
                    showAlertDialog(alertMessage, getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            invokePlantSwitch(psLocationHelper);
                        }
                    });
                } else {
                    if (isSuspended.trim().equals("0")) {
                        invokePlantSwitch(psLocationHelper);
                    } else {
                        checkSXTrackingStatus(selectedString);
                    }
                }
            } else if (selectedString.equals(getString(R.string.submit_shipping_instructions))) {
                // Shipping instructions uses a combination of tokens instead of a single one; see
                // hasShippingInstructionAccess for the rule.
                if (hasShippingInstructionAccess()) {
                    showAlertDialog(alertMessage, getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            invokeShippingInstructions();
                        }
                    });
                } else {
                    if (isSuspended.trim().equals("0")) {
                        invokeShippingInstructions();
                    } else {
                        checkSXTrackingStatus(selectedString);
                    }
                }
            } else if (selectedString.equals(getString(R.string.shipment_problem_resolution))) {
                if (tokenList.contains(UserTokens.SPR_ACCESS_TOKEN.getUserToken())) {
                    showAlertDialog(alertMessage, getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            invokeSPR();
                        }
                    });
                } else {
                    if (isSuspended.trim().equals("0")) {
                        invokeSPR();
                    } else {
                        checkSXTrackingStatus(selectedString);
                    }
                }
            } else if (selectedString.equals(getString(R.string.tools_option_pricing_documents))) {
                if (tokenList.contains(UserTokens.PRICING_DOCS_TOKEN.getUserToken())) {
                    showAlertDialog(alertMessage, getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            invokeIntent(PricingDocsLandingActivity.class);
                        }
                    });
                } else {
                    if (isSuspended.trim().equals("0")) {
                        invokeIntent(PricingDocsLandingActivity.class);
                    } else {
                        checkSXTrackingStatus(selectedString);
                    }
                }
            } else if (selectedString.equals(getString(R.string.unit_train_management))) {
                // Unit train management needs both tokens in the message's list, unlike trace,
                // where any one token is enough.
                if (tokenList.contains(UserTokens.UTM_EXTERNAL_CUSTOMER_ACCESS_TOKEN.getUserToken())
                        && tokenList.contains(UserTokens.UTM_VIEW_ORDERS_TOKEN.getUserToken())) {
                    showAlertDialog(alertMessage, getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The loading view is shown before the request chain starts. Each
                            // listener that ends the chain hides it, either before opening the
                            // unit train screen or beside its error alert.
                            showLoadingView();
                            invokeUTMCommodity();
                        }
                    });
                } else {
                    if (isSuspended.trim().equals("0")) {
                        showLoadingView();
                        invokeUTMCommodity();
                    } else {
                        checkSXTrackingStatus(selectedString);
                    }
                }
            } else if (selectedString.equals(getString(R.string.xgate))) {
                if (tokenList.contains(UserTokens.XGATE_TOKEN.getUserToken())) {
                    showAlertDialog(alertMessage, getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            invokeXGate();
                        }
                    });
                } else {
                    if (isSuspended.trim().equals("0")) {
                        invokeXGate();
                    } else {
                        checkSXTrackingStatus(selectedString);
                    }
                }
            } else if (selectedString.equals(getString(R.string.claims_management))) {
                // Claims management never shows the post-login message. Its only gate is the
                // session code.
                if (isSuspended.trim().equals("0")) {
                    invokeIntent(ClaimsManagementActivity.class);
                } else {
                    checkSXTrackingStatus(selectedString);
                }
            }
        }
    };

    /**
     * Handles a menu selection once the SX session status has been checked.
     */
    private void doItemClick(String selectedString) {
        // Repeats the tap listener's routing without the session code check, because it is reached
        // only through the session-tracking listener. The post-login message branches still apply
        // here. A new menu label needs a matching branch in both places, or a tap with a non-zero
        // code does nothing.
        final PlantSwitchLocationHelper psLocationHelper = new PlantSwitchLocationHelper(getBaseActivityDelegate(),
                mInventorySelected);

        if (selectedString.equals(getString(R.string.trace_equipments_trains))
                || selectedString.equals(getString(R.string.trace_train))
                || selectedString.equals(getString(R.string.trace_equipment))) {
            if (tokenList.contains(UserTokens.TRAIN_TRACE_TOKEN.getUserToken())
                    || tokenList.contains(UserTokens.RAIL_CAR_TOKEN.getUserToken())
                    || tokenList.contains(UserTokens.TRACE_ITS_TOKEN.getUserToken())) {
                showAlertDialog(alertMessage, getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        invokeIntent(TraceActivity.class);
                    }
                });
            } else {
                invokeIntent(TraceActivity.class);
            }
        } else if (selectedString.equals(getString(R.string.view_inventory))) {
            if (tokenList.contains(UserTokens.PLANT_SWITCH_TOKEN.getUserToken())) {
                showAlertDialog(alertMessage, getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        invokePlantInventory(psLocationHelper);
                    }
                });
            } else {
                invokePlantInventory(psLocationHelper);
            }
        } else if (selectedString.equals(getString(R.string.view_equipment_specs))) {
            if (tokenList.contains(UserTokens.UMLER_TOKEN.getUserToken())) {
                showAlertDialog(alertMessage, getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        invokeIntent(EquipmentSpecsSearchActivity.class);
                    }
                });
            } else {
                invokeIntent(EquipmentSpecsSearchActivity.class);
            }
        } else if (selectedString.equals(getString(R.string.req_plant_switch))) {
            if (tokenList.contains(UserTokens.PLANT_SWITCH_TOKEN.getUserToken())) {
                showAlertDialog(alertMessage, getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        invokePlantSwitch(psLocationHelper);
                    }
                });
            } else {
                invokePlantSwitch(psLocationHelper);
            }
        } else if (selectedString.equals(getString(R.string.tools_option_pricing_documents))) {
            if (tokenList.contains(UserTokens.PRICING_DOCS_TOKEN.getUserToken())) {
                showAlertDialog(alertMessage, getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        invokeIntent(PricingDocsLandingActivity.class);
                    }
                });
            } else {
                invokeIntent(PricingDocsLandingActivity.class);
            }
        } else if (selectedString.equals(getString(R.string.xgate))) {
            if (tokenList.contains(UserTokens.XGATE_TOKEN.getUserToken())) {
                showAlertDialog(alertMessage, getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        invokeXGate();
                    }
                });
            } else {
                invokeXGate();
            }
        } else if (selectedString.equals(getString(R.string.submit_shipping_instructions))) {
            if (hasShippingInstructionAccess()) {
                showAlertDialog(alertMessage, getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        invokeShippingInstructions();
                    }
                });
            } else {
                invokeShippingInstructions();
            }
        } else if (selectedString.equals(getString(R.string.shipment_problem_resolution))) {
            if (tokenList.contains(UserTokens.SPR_ACCESS_TOKEN.getUserToken())) {
                showAlertDialog(alertMessage, getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        invokeSPR();
                    }
                });
            } else {
                invokeSPR();
            }
        } else if (selectedString.equals(getString(R.string.unit_train_management))) {
            if (tokenList.contains(UserTokens.UTM_EXTERNAL_CUSTOMER_ACCESS_TOKEN.getUserToken())
                    && tokenList.contains(UserTokens.UTM_VIEW_ORDERS_TOKEN.getUserToken())) {
                showAlertDialog(alertMessage, getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoadingView();
                        invokeUTMCommodity();
                    }
                });
            } else {
                showLoadingView();
                invokeUTMCommodity();
            }
        } else if (selectedString.equals(getString(R.string.claims_management))) {
            invokeIntent(ClaimsManagementActivity.class);
        }
    }

    /**
     * Returns true only when tokenList lacks the read-only token, has the shipping instructions
     * token, and has the carload or the intermodal token. For example, instructions plus
     * intermodal gives true, and adding the read-only token to that set gives false. The check
     * reads the post-login message's tokens, not the user's.
     */
    private boolean hasShippingInstructionAccess() {
        boolean hasReadOnlyTokenAccess = tokenList.contains(UserTokens.QUICKSHIP_SHIPPING_READ_ONLY_TOKEN.getUserToken());
        boolean hasShippingInstructionTokenAccess = tokenList.contains(UserTokens.QUICKSHIP_SHIPPING_INSTRUCTIONS_TOKEN.getUserToken());
        boolean hasCarloadTokenAccess = tokenList.contains(UserTokens.QUICKSHIP_SHIPPING_RAIL_CUSTOMER_TOKEN.getUserToken());
        boolean hasIntermodalTokenAccess = tokenList.contains(UserTokens.QUICKSHIP_SHIPPING_INTERMODAL_CUSTOMER_TOKEN.getUserToken());

        return (!hasReadOnlyTokenAccess
                && hasShippingInstructionTokenAccess
                && (hasCarloadTokenAccess || hasIntermodalTokenAccess));
    }

    /**
     * Opens customer search marked as coming from this screen, with a number telling it which
     * screen to open next. The only caller passes 1, on the internal-user shipping instructions
     * path.
     */
    private void invokeCustomerSearch(int nextScreen) {
        Intent intent = new Intent(getApplicationContext(), CustomerSearchActivity.class);
        intent.putExtra("from_tool_screen", true);
        intent.putExtra("customer_search_next_screen", nextScreen);
        startActivity(intent);
    }

    /**
     * Requests the shipper locations for mUser. The caller has already shown the loading view, and
     * ShipperLocationListener handles the answer.
     */
    private void invokeShipperLocations() {

        // The parameter array is turned into the request's parameter string by
        // formatParamArrayToString, so its order must match what the procedure expects.
        final Object[] params = new Object[]{mUser.getUserId()};
        Arrays.asList(params).toString();

        PublicServiceManager publicServiceManager = new PublicServiceManager();
        // The credentials provider is read from the cache at each call. The cast requires that the
        // entry holds a StaticCredentialsProvider or is empty.
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache(
                "AWS_CREDENTIALS_PROVIDER");

        // The adapter name and the stage are application properties looked up by key. The
        // procedure name comes from WebServiceProcedure.
        publicServiceManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_QUICK_SHIP"),
                WebServiceProcedure.GET_QUICKSHIP_SHIPPER_LOCATION_REQUEST.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                publicServiceManager.formatParamArrayToString(params), credentialsProvider, new ShipperLocationListener());
    }

    /**
     * Get commodity from backend service (shared) module
     */

    private void invokeUTMCommodity() {
        // Internal users go straight to the internal commodity request. External users first get
        // the external list, and its listener then also calls fetchInternalCommodity. Either way
        // the chain reaches UTMInternalCommodityListener and then fetchUTMDefaultSelection.
        if (mUser.isInternal()) {
            fetchInternalCommodity();
        } else {
            fetchExternalCommodity();
        }
    }

    private void fetchInternalCommodity(){
        // Sends CrisType.INQU's name and the user id, in that order.
        final Object[] params = new Object[]{
                CrisType.INQU.name(),
                mUser.getUserId()
        };
        Arrays.asList(params).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache(
                "AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT"),
                WebServiceProcedure.GET_UTM_INTERNAL_COMMODITY_INFO.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                publicServiceManager.formatParamArrayToString(params), credentialsProvider, new UTMInternalCommodityListener());
        // Logged once the request is dispatched. The response arrives later through the listener,
        // so this marks only that the call was sent.
        Log.d(LOG_TAG, "fetchInternalCommodity complete");
    }

    /**
     * Takes the same parameters as the internal request but calls a different procedure. The
     * answer goes to UTMCommodityListener, which filters the list before continuing.
     */
    private void fetchExternalCommodity() {
        final Object[] params = new Object[]{
                CrisType.INQU.name(),
                mUser.getUserId()
        };
        Arrays.asList(params).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache(
                "AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT"),
                WebServiceProcedure.GET_UTM_COMMODITY_INFO.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                publicServiceManager.formatParamArrayToString(params), credentialsProvider, new UTMCommodityListener());
        Log.d(LOG_TAG, "fetchExternalCommodity complete");
    }

    /**
     * Asks for the user's saved commodity preference, sending the user id and two literal keys. It
     * is called after the commodity mapping has been cached, and UTMDefaultCommodityListener turns
     * the answer into the selected commodity string.
     */
    private void fetchUTMDefaultSelection() {
        final Object[] params = new Object[]{
                mUser.getUserId(),
                "USERCOMMPREFERENCE",
                "commodityPreference"
        };
        Arrays.asList(params).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance()
                .getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_CRV_SQL_SX_TWSN"),
                WebServiceProcedure.GET_UTM_SELECTED_COMMODITY_INFO.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                publicServiceManager.formatParamArrayToString(params), credentialsProvider,
                new UTMDefaultCommodityListener());
    }

    private void fetchUTMPilotInfo(){
        // The user id here comes from the inherited user field, while the other requests use
        // mUser. This runs only after UTM_SELECTED_COMMODITY_STRING_KEY has been written by the
        // default commodity listener.
        final Object[] params = new Object[]{
                "INQU",
                user.getUserId(),
                "PRE RELEASE",
                ""
        };
        Arrays.asList(params).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance()
                .getFromCache("AWS_CREDENTIALS_PROVIDER");

        publicServiceManager
                .callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT_V1"),
                        WebServiceProcedure.GET_UTM_FORMATTING_RULES.getValue(),
                        BaseApplication.getStringProperty("AWS_STAGE"),
                        publicServiceManager.formatParamArrayToString(params),
                        credentialsProvider,
                        new UTMPilotInformationListener());
    }

    /**
     * Runs twice each time the unit train tool is opened by an external user with release access.
     * The first run sends "PRL" while mUtmModule is PRE_RELEASE_TRAIN; the listener then switches
     * the module and calls again, which sends "REL". Any module other than PRE_RELEASE_TRAIN sends
     * "REL".
     */
    private void fetchUTMPreReleaseLocations() {
        // The commodity string cached by the default commodity step is sent as is, and it also
        // becomes the key of the cached location maps.
        String defaultCommodity = (String) cacheManager.getFromCache("UTM_SELECTED_COMMODITY_STRING_KEY");
        final Object[] params;
        if (mUtmModule == UTMModule.PRE_RELEASE_TRAIN) {
            params = new Object[]{mUser.getUserId(),
                    defaultCommodity,
                    "PRL"};
        } else {
            params = new Object[]{mUser.getUserId(),
                    defaultCommodity,
                    "REL"};
        }
        Arrays.asList(params).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance()
                .getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_HTTP_SX_UTMS_RELEASE_V1"),
                WebServiceProcedure.GET_UTM_LOCATIONS.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                publicServiceManager.formatParamArrayToString(params),
                credentialsProvider,
                new UTMGetLocationsResponseListener());
    }

    @Override
    public void onBackPressed() {
        // Back moves the whole task to the background instead of finishing this screen, so the
        // tools menu is still on top when the app returns.
        moveTaskToBack(true);
    }

    private ShipperLocationModel getDefaultShipperLocation() {
        // Returns the cached default shipper location or null. onResume never clears this key, so
        // a chosen location stays in place across visits to this screen.
        return (ShipperLocationModel) cacheManager.getFromCache("QUICKSHIP_SHIPPER_LOCATION");
    }

    /**
     * Public so other code holding this activity can open the location picker. It sets the same
     * from_tool_screen flag used by customer search.
     */
    public void startQSSelectShipperLocation() {
        Intent intent = new Intent(getApplicationContext(), QuickShipSelectLocationActivity.class);
        intent.putExtra("from_tool_screen", true);
        startActivity(intent);
    }

    /**
     * Called from onResume, so every return to the menu drops the problem-resolution inputs, role
     * reasons, customer lists and search state.
     */
    private void cleanSPRCache() {
        cacheManager.removeFromCache("SPR_CREATE_INQUIRY_USER_INPUT");
        cacheManager.removeFromCache("SPR_CARLOAD_ROLE_REASON");
        cacheManager.removeFromCache("SPR_INTERMODAL_ROLE_REASON");
        cacheManager.removeFromCache("SPR_CARLOAD_OBO_CUSTMERS");
        cacheManager.removeFromCache("SPR_INTERMODAL_OBO_CUSTOMERS");
        cacheManager.removeFromCache("SPR_SEARCH_RESULT_LIST_KEY");
        cacheManager.removeFromCache("SPR_SEARCH_DETAIL_KEY");
        cacheManager.removeFromCache("SPR_SEARCH_SELECTED_ITEM_KEY");
    }

    /**
     * Besides plant switch keys, this also clears both customer profile entries.
     */
    private void clearPlantSwitchCache() {
        cacheManager.removeFromCache("PLANT_SWITCH_LOCATION");
        cacheManager.removeFromCache("PLANT_SWITCH_LOCATION_LIST");
        cacheManager.removeFromCache("PLANT_SWITCH_SELECTED_EVENT_RES_ID");
        cacheManager.removeFromCache("PLANT_SWITCH_SELECTED_SUB_EVENT");
        cacheManager.removeFromCache("PLANT_SWITCH_SELECTED_LATERNATE_CUSTOMER_LOCATION");
        cacheManager.removeFromCache("PLANT_SWITCH_PREVIOUS_DATE_MODEL");
        cacheManager.removeFromCache("CUSTOMER_PROFILE");
        cacheManager.removeFromCache("ALTERNATE_LOCATION_CUSTOMER_PROFILE");
    }

    /**
     * Clear UTM Cache
     */
    private void clearUTMCache() {
        // Leaves UTM_RELEASE_ACCESS_KEY and UTM_PRE_RELEASE_PILOT_MODE_KEY in place. Every path
        // through the unit train chain that opens UTMUnitTrainActivity writes both again first.
        // TRACE_SELECTED_MODULE is also cleared here.
        cacheManager.removeFromCache("UTM_SELECTED_COMMODITIES_KEY");
        cacheManager.removeFromCache("UTM_COMMODITY_LIST_KEY");
        cacheManager.removeFromCache("UTM_SHIPMENT_LIST_KEY");
        cacheManager.removeFromCache("UTM_COMMODITY_MAPPING_KEY");
        cacheManager.removeFromCache("UTM_SELECTED_COMMODITY_STRING_KEY");
        cacheManager.removeFromCache("UTM_SELECTED_LOCATION_KEY");
        cacheManager.removeFromCache("UTM_LOCATION_KEY");
        cacheManager.removeFromCache("UTM_PREV_SAVED_COMMODITY_KEY");
        cacheManager.removeFromCache("UTM_COMPANY_SEARCHED_TERM");
        cacheManager.removeFromCache("UTM_SEARCH_HOME_USER_INPUT");
        cacheManager.removeFromCache("UTM_SELECTED_COMMODITIES_POSITION_KEY");
        cacheManager.removeFromCache("UTM_ORDER_DETAIL_KEY");
        cacheManager.removeFromCache("UTM_SELECTED_PIPELINE_KEY");
        cacheManager.removeFromCache("UTM_SHIPMENT_PIPELINE_LOCATION_KEY");
        cacheManager.removeFromCache("UTM_PRE_RELEASE_LOCATION_KEY");
        cacheManager.removeFromCache("UTM_RELEASE_LOCATION_KEY");
        cacheManager.removeFromCache("UTM_PRE_RELEASE_ACCESS_KEY");
        cacheManager.removeFromCache("UTM_SHIPMENT_PIPELINE_LOCATION_KEY");
        cacheManager.removeFromCache("UTM_SELECTED_MODULE");
        cacheManager.removeFromCache("TRACE_SELECTED_MODULE");

    }

    /**
     * Clear PricingDocs Cache
     */
    private void clearPricingDocsCache() {
        // Drops the pricing documents search request, selections, module, location and pending
        // approval request on every resume.
        cacheManager.removeFromCache("PRICING_DOCS_SEARCH_REQUEST");
        cacheManager.removeFromCache("PRICING_DOCS_SELECTED_DOCS");
        cacheManager.removeFromCache("PRICING_DOCS_SELECTED_MODULE");
        cacheManager.removeFromCache("PRICING_UPDATE_APPROVE_REQ");
        cacheManager.removeFromCache("PRICING_DOCS_SELECTED_LOCATION");
        cacheManager.removeFromCache("PRICING_DOCS_SEARCH_USER_INFO");
    }

    /**
     * Handles the shipper location list for the external-user shipping instructions path. It
     * decides between the location picker and QuickShip home on the UI thread.
     */
    private class ShipperLocationListener extends AbstractResponseListener<ShipperLocationListResponseModel> {

        public ShipperLocationListener() {
            super(WebServiceResponseTag.GET_QUICKSHIP_SHIPPER_LOCATIONS_RESPONSE, ShipperLocationListResponseModel.class);
        }

        @Override
        public void onResponseParsed(final ShipperLocationListResponseModel locationListResponse) {
            hideLoadingView();
            ToolsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingView();
                    // A null response, a missing list wrapper or an empty list all send the user
                    // to pick a location manually.
                    if (locationListResponse != null && locationListResponse.getShipperLocationList() != null
                            && !CommonUtils.isCollectionNullOrEmpty(locationListResponse.getShipperLocationList().getShipperLocation())) {
                        handleShipperLocations(locationListResponse.getShipperLocationList().getShipperLocation());
                    } else {
                        startQSSelectShipperLocation();
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception e) {
            super.onFailure(e);
            // Failures and faults both end the flow through the base activity's
            // onFatalRequestFailure. A fault passes its detail instead of an exception.
            onFatalRequestFailure(e, false);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            onFatalRequestFailure(fault.getDetail(), false);
        }

        /**
         * Called only with a non-empty list, so get(0) always has an element. With one location,
         * that location becomes the default and QuickShip home opens. With more, the sorted list
         * is cached; a cached default reopens QuickShip home, and with no default an external user
         * is sent to the picker. For example, three locations and no cached default for an
         * external user open the picker.
         */
        protected void handleShipperLocations(List<ShipperLocationModel> shipperLocationList) {
            if (shipperLocationList.size() > 1) {
                // Sorts the response list in place by ShipperLocationModel's natural order before
                // caching it, so the picker sees it in sorted order.
                Collections.sort(shipperLocationList);
                cacheManager.putToCache("QUICKSHIP_SHIPPER_LOCATION_LIST",
                        shipperLocationList);
                ShipperLocationModel defaultShipperlocation = getDefaultShipperLocation();
                if (defaultShipperlocation == null) {
                    if (!mUser.isInternal()) {
                        startQSSelectShipperLocation();
                    }
                } else {
                    cacheManager.putToCache("QUICKSHIP_SHIPPER_LOCATION",
                            defaultShipperlocation);
                    invokeIntent(QuickShipHomeActivity.class);
                }
            } else {
                cacheManager.putToCache("QUICKSHIP_SHIPPER_LOCATION",
                        shipperLocationList.get(0));
                invokeIntent(QuickShipHomeActivity.class);
            }
        }
    }

    /**
     * Reads the pre-release formatting rules, caches the pilot-mode flag, and then either opens
     * the unit train screen or starts the location queries, depending on the user's access.
     */
    private class UTMPilotInformationListener extends AbstractResponseListener<UTMPreReleaseFormatterResponseModel> {

        public UTMPilotInformationListener() {
            super(WebServiceResponseTag.RESULT_SET_COMMON, UTMPreReleaseFormatterResponseModel.class, WebServiceResponseContainerTags.EMPTY);
        }

        @Override
        public void onResponseParsed(final UTMPreReleaseFormatterResponseModel formatterRulesRes) {
            ToolsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (formatterRulesRes != null) {
                        boolean isPilotModeOn = false;
                        // The first rule keyed "PILOT MODE" decides the flag: a value of "Y" gives
                        // true, and anything else gives false. When no such rule exists the flag
                        // stays false. For example, rules ("X","Y") and ("PILOT MODE","N") give
                        // false.
                        for (PreReleaseFormattingRulesModel model: formatterRulesRes){
                            if (model.getKey().equals("PILOT MODE")) {
                                isPilotModeOn = model.getValue().equals("Y");
                                break;
                            }
                        }
                        cacheManager.putToCache("UTM_PRE_RELEASE_PILOT_MODE_KEY", isPilotModeOn);

                        // Internal users with release access get both access flags set to true and
                        // open the screen at once. External users with release access start the
                        // two location queries, whose results set the flags. Users without release
                        // access get both flags set to false and open the screen.
                        if (mUser.hasReleaseAccess()) {
                            if (mUser.isInternal()) {
                                // Internal users have direct access
                                cacheManager.putToCache("UTM_PRE_RELEASE_ACCESS_KEY", true);
                                cacheManager.putToCache("UTM_RELEASE_ACCESS_KEY", true);
                                hideLoadingView();
                                invokeIntent(UTMUnitTrainActivity.class);
                            }else {
                                mUtmModule = UTMModule.PRE_RELEASE_TRAIN;
                                fetchUTMPreReleaseLocations();
                            }
                        }else {
                            // User does not have access for pre-release and release both
                            cacheManager.putToCache("UTM_PRE_RELEASE_ACCESS_KEY", false);
                            cacheManager.putToCache("UTM_RELEASE_ACCESS_KEY", false);
                            hideLoadingView();
                            invokeIntent(UTMUnitTrainActivity.class);
                        }

                    } else {
                        // A null response ends the chain with the default error and no further
                        // request.
                        showErrorAlert(getString(R.string.error_message_default), false);
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception e) {
            super.onFailure(e);
            onFatalRequestFailure(e, false);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            onFatalRequestFailure(fault.getDetail(), false);
        }
    }

    /**
     * Handles the external commodity list. It keeps only the items whose function code equals
     * "0750", ignoring case; a null code counts as other. Only that filtered list is used
     * afterwards.
     */
    private class UTMCommodityListener extends AbstractResponseListener<UTMCommodityInfoResponseModel> {

        public UTMCommodityListener() {
            super(WebServiceResponseTag.GET_UTM_COMMODITY_INFO, UTMCommodityInfoResponseModel.class, WebServiceResponseContainerTags.EMPTY);
        }

        @Override
        public void onResponseParsed(final UTMCommodityInfoResponseModel utmCommodityInfoResponseModel) {
            ToolsActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (utmCommodityInfoResponseModel != null) {
                        if (!CommonUtils.isCollectionNullOrEmpty(utmCommodityInfoResponseModel)) {
                            List<UTMCommodityInfoModel> trainCommodity = new ArrayList<UTMCommodityInfoModel>();
                            List<UTMCommodityInfoModel> othersCommodity = new ArrayList<UTMCommodityInfoModel>();
                            for (UTMCommodityInfoModel item : utmCommodityInfoResponseModel) {
                                if (item.getFuncC() != null && item.getFuncC().equalsIgnoreCase("0750")) {
                                    trainCommodity.add(item);
                                } else {
                                    othersCommodity.add(item);
                                }
                            }
                            // One matching item with a blank type code shows the no-access alert
                            // and stops. One item with a type code, or more than one item, is
                            // cached and the chain continues. For example, function codes "0750",
                            // "0100" and "0750" give two items, which are cached before the
                            // internal commodity request.
                            if (!CommonUtils.isCollectionNullOrEmpty(trainCommodity)) {
                                if (trainCommodity.size() == 1) {
                                    if (CommonUtils.isAllNullOrEmpty(trainCommodity.get(0).getCommodityTypeC())) { // If type C is blank, show
                                        // error
                                        showAlert(getString(R.string.utm_alert_no_access_to_commodity), false);
                                        hideLoadingView();
                                    } else {
                                        // if function field is 0750, store train commodity in cache
                                        cacheManager.putToCache("UTM_COMMODITY_LIST_KEY", trainCommodity);
                                        // For external users the internal commodity listener
                                        // writes only the mapping key. The filtered list cached
                                        // here is therefore what UTM_COMMODITY_LIST_KEY holds for
                                        // the later steps.
                                        fetchInternalCommodity();
                                    }
                                } else if (trainCommodity.size() > 1) {
                                    cacheManager.putToCache("UTM_COMMODITY_LIST_KEY", trainCommodity);
                                    fetchInternalCommodity();
                                } else {
                                    showErrorAlert(getString(R.string.error_message_default), false);
                                    hideLoadingView();
                                }
                            } else {
                                showErrorAlert(getString(R.string.error_message_default), false);
                                hideLoadingView();
                            }
                        } else {
                            // An empty list, like a null response below, shows the default error
                            // and hides the loading view, which ends the chain.
                            showErrorAlert(getString(R.string.error_message_default), false);
                            hideLoadingView();
                        }
                    } else {
                        showErrorAlert(getString(R.string.error_message_default), false);
                        hideLoadingView();
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception e) {
            super.onFailure(e);
            onFatalRequestFailure(e, false);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            onFatalRequestFailure(fault.getDetail(), false);
        }
    }

    /**
     * Builds a map from commodity type code to description and caches it. For internal users it
     * also caches the full list. It then continues with fetchUTMDefaultSelection.
     */
    private class UTMInternalCommodityListener extends AbstractResponseListener<UTMCommodityInfoInternalModel>{

        public UTMInternalCommodityListener(){
            super(WebServiceResponseTag.GET_UTM_COMMODITY_INFO, UTMCommodityInfoInternalModel.class, WebServiceResponseContainerTags.EMPTY);
        }
        @Override
        public void onResponseParsed(final UTMCommodityInfoInternalModel utmCommodityInfoResponseModel){
            ToolsActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if(utmCommodityInfoResponseModel != null){
                        final List<UTMCommodityInfoModel> utmCommodityInfoModelList = utmCommodityInfoResponseModel.getCommodityInfoList();
                        if (!CommonUtils.isCollectionNullOrEmpty(utmCommodityInfoModelList)){
                            if (mUser.isInternal()) {
                                cacheManager.putToCache("UTM_COMMODITY_LIST_KEY", utmCommodityInfoModelList);
                                // The same map object is cached again after each item that passes
                                // the isAllNullOrEmpty check. A failing item replaces the key with
                                // ServerConstants.UTM_COMMODITY_STATUS, so the last item decides
                                // the result. For example, a passing item followed by a failing
                                // one leaves UTM_COMMODITY_STATUS, and the reverse order leaves
                                // the map.
                                HashMap<String, String> commodityStringMap = new HashMap<>();
                                for(UTMCommodityInfoModel item: utmCommodityInfoModelList){
                                    if (!CommonUtils.isAllNullOrEmpty(item.getCommodityTypeC(), item.getCommodityDescription())){
                                        commodityStringMap.put(item.getCommodityTypeC(), item.getCommodityDescription());
                                        cacheManager.putToCache("UTM_COMMODITY_MAPPING_KEY", commodityStringMap);
                                    } else {
                                        cacheManager.putToCache("UTM_COMMODITY_MAPPING_KEY", ServerConstants.UTM_COMMODITY_STATUS);
                                        Log.e("CSX", "commodity mapping is null: " + item.getCommodityTypeC() + ":" + item.getCommodityDescription());
                                    }
                                }
                            }else {
                                HashMap<String, String> commodityStringMap = new HashMap<>();
                                for(UTMCommodityInfoModel item: utmCommodityInfoModelList){
                                    if (!CommonUtils.isAllNullOrEmpty(item.getCommodityTypeC(), item.getCommodityDescription())){
                                        commodityStringMap.put(item.getCommodityTypeC(), item.getCommodityDescription());
                                        cacheManager.putToCache("UTM_COMMODITY_MAPPING_KEY", commodityStringMap);
                                    } else {
                                        cacheManager.putToCache("UTM_COMMODITY_MAPPING_KEY", ServerConstants.UTM_COMMODITY_STATUS);
                                        Log.e("CSX", "commodity mapping is null: " + item.getCommodityTypeC() + ":" + item.getCommodityDescription());
                                    }
                                }
                            }
                            fetchUTMDefaultSelection();
                        }else{
                            // A null response or an empty list stops the chain here with the
                            // default error. No default selection is requested.
                            showErrorAlert(getString(R.string.error_message_default));
                        }
                    } else {
                        showErrorAlert(getString(R.string.error_message_default));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception e) {
            super.onFailure(e);
            onFatalRequestFailure(e, false);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            onFatalRequestFailure(fault.getDetail(), false);
        }
    }

    /**
     * Turns the saved preference into the selected commodity string. Success and failure both
     * continue with fetchUTMPilotInfo, so a missing preference never stops the unit train tool
     * from opening.
     */
    private class UTMDefaultCommodityListener extends AbstractResponseListener<UTMDefaultCommodity> {
        public UTMDefaultCommodityListener() {
            super(WebServiceResponseTag.EMPTY, UTMDefaultCommodity.class, WebServiceResponseContainerTags.EMPTY);
        }

        @Override
        public void onResponseParsed(final UTMDefaultCommodity utmDefaultCommodityModel){
            ToolsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(utmDefaultCommodityModel != null){
                        String defaultCommodity = utmDefaultCommodityModel.getDefaultCommodities();
                        String selectedCommodityString;
                        if(!CommonUtils.isAllNullOrEmpty(defaultCommodity)){
                            List<UTMCommodityInfoModel> utmCommodityInfoModelList =  (List<UTMCommodityInfoModel>) cacheManager.getFromCache("UTM_COMMODITY_LIST_KEY");
                            if (!CommonUtils.isCollectionNullOrEmpty(utmCommodityInfoModelList)){
                                // Walks the cached list in its own order and appends the
                                // uppercased type code of each item listed in the comma-separated
                                // preference, with no separators. The match is exact and
                                // case-sensitive. For example, preference "ab,cd" with cached
                                // codes cd, ab, ef gives "CDAB", while "ab, cd" would miss cd
                                // because of the space.
                                String[] commodityArray = defaultCommodity.split(",");
                                StringBuilder commodityString = new StringBuilder();
                                for (UTMCommodityInfoModel item: utmCommodityInfoModelList){
                                    if (!CommonUtils.isAllNullOrEmpty(item.getCommodityTypeC())){
                                        if (Arrays.asList(commodityArray).contains(item.getCommodityTypeC())){
                                            commodityString.append(item.getCommodityTypeC().toUpperCase());
                                        }
                                    }
                                }
                                selectedCommodityString = commodityString.toString().replaceAll(" ", "").toUpperCase();
                            }else {
                                // With no cached list, only the commas are removed, and the case
                                // is left as it is. For example, "ab,cd" becomes "abcd".
                                selectedCommodityString = defaultCommodity.replaceAll("\\" + ",", "");
                            }
                            CacheManager.getInstance().putToCache("UTM_SELECTED_COMMODITY_STRING_KEY", selectedCommodityString);
                            fetchUTMPilotInfo();
                        }else {
                            Log.i(LOG_TAG, "No default commodity found");
                            // A blank preference is routed into onFailure, so the fallback builds
                            // the string from every cached commodity instead.
                            onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
                        }
                    }else {
                        onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception e) {
            super.onFailure(e);
            // The fallback joins every non-blank cached type code, uppercased and with spaces
            // removed. For example, codes ab, blank and cd give "ABCD". A missing or empty list
            // stores an empty string. The chain then continues either way.
            List<UTMCommodityInfoModel> utmCommodityInfoModelList =  (List<UTMCommodityInfoModel>) cacheManager.getFromCache("UTM_COMMODITY_LIST_KEY");
            StringBuilder commodityString = new StringBuilder();
            if (!CommonUtils.isCollectionNullOrEmpty(utmCommodityInfoModelList)){
                for (UTMCommodityInfoModel item: utmCommodityInfoModelList){
                    if (!CommonUtils.isAllNullOrEmpty(item.getCommodityTypeC())){
                        commodityString.append(item.getCommodityTypeC().toUpperCase());
                    }
                }
                String selectedCommodityString = commodityString.toString().replaceAll(" ", "").toUpperCase();
                CacheManager.getInstance().putToCache("UTM_SELECTED_COMMODITY_STRING_KEY", selectedCommodityString);
            }else {
                CacheManager.getInstance().putToCache("UTM_SELECTED_COMMODITY_STRING_KEY", "");
            }
            fetchUTMPilotInfo();
        }
        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            // A fault takes the same fallback path as a failure instead of stopping the chain.
            onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
        }
    }

    /**
     * Serves both location queries. The PRE_RELEASE_TRAIN answer sets the pre-release flag and
     * map, then starts the release query. The RELEASE_TRAIN answer sets the release flag and map,
     * then opens the unit train screen.
     */
    private class UTMGetLocationsResponseListener extends AbstractResponseListener<UTMLocationResponseModel> {

        public UTMGetLocationsResponseListener() {
            super(WebServiceResponseTag.GET_UTM_LOCATIONS_RESPONSE, UTMLocationResponseModel.class, WebServiceResponseContainerTags.RESULT_ENVELOPE_BODY);
        }

        @Override
        public void onResponseParsed(final UTMLocationResponseModel utmLocationResponseModel) {
            ToolsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<?> locationList = new ArrayList<>();
                    if (utmLocationResponseModel != null) {
                        String defaultCommodity = (String) cacheManager.getFromCache("UTM_SELECTED_COMMODITY_STRING_KEY");
                        locationList = utmLocationResponseModel.getLocations();
                        if (mUtmModule.equals(UTMModule.PRE_RELEASE_TRAIN)){
                            List<?> cacheLocationList;
                            Map<String, List<?>> locationsMap = new HashMap<>();

                            // When no locations come back, the pre-release access flag is set to
                            // false.
                            if (CommonUtils.isCollectionNullOrEmpty(locationList) || locationList.isEmpty()){
                                cacheManager.putToCache("UTM_PRE_RELEASE_ACCESS_KEY", false);
                                cacheManager.putToCache("UTM_RELEASE_LOCATION_KEY", locationsMap);
                            } else {
                                // The LinkedHashSet drops repeated locations and keeps their first
                                // order, based on the elements' equals. For example, A, B, A
                                // becomes A, B. The map has one entry, keyed by the selected
                                // commodity string.
                                cacheLocationList = new ArrayList<>(new LinkedHashSet<>(locationList));
                                cacheManager.putToCache("UTM_PRE_RELEASE_ACCESS_KEY", true);
                                locationsMap.put(defaultCommodity, cacheLocationList);
                                cacheManager.putToCache("UTM_PRE_RELEASE_LOCATION_KEY", locationsMap);
                            }
                            // The module is switched before the call because
                            // fetchUTMPreReleaseLocations reads it to choose "REL".
                            mUtmModule = UTMModule.RELEASE_TRAIN;
                            fetchUTMPreReleaseLocations();
                        } else if (mUtmModule.equals(UTMModule.RELEASE_TRAIN)){

                            List<?> cacheLocationList;
                            Map<String, List<?>> releaseLocationsMap = new HashMap<>();
                            if (CommonUtils.isCollectionNullOrEmpty(locationList) || locationList.isEmpty()){
                                cacheManager.putToCache("UTM_RELEASE_ACCESS_KEY", false);
                                cacheManager.putToCache("UTM_RELEASE_LOCATION_KEY", releaseLocationsMap);
                            } else {
                                cacheLocationList = new ArrayList<>(new LinkedHashSet<>(locationList));
                                cacheManager.putToCache("UTM_RELEASE_ACCESS_KEY", true);
                                releaseLocationsMap.put(defaultCommodity, cacheLocationList);
                                cacheManager.putToCache("UTM_RELEASE_LOCATION_KEY", releaseLocationsMap);
                            }
                            hideLoadingView();
                            invokeIntent(UTMUnitTrainActivity.class);
                        }
                    } else {
                        // A null response is treated like an empty one: the access flag is set to
                        // false, an empty map is cached, and the chain goes on to the next step.
                        if (mUtmModule.equals(UTMModule.PRE_RELEASE_TRAIN)){
                            cacheManager.putToCache("UTM_PRE_RELEASE_ACCESS_KEY", false);
                            cacheManager.putToCache("UTM_PRE_RELEASE_LOCATION_KEY", new HashMap<String, List<?>>());
                            mUtmModule = UTMModule.RELEASE_TRAIN;
                            fetchUTMPreReleaseLocations();
                        } else if (mUtmModule.equals(UTMModule.RELEASE_TRAIN)){
                            cacheManager.putToCache("UTM_RELEASE_ACCESS_KEY", false);
                            cacheManager.putToCache("UTM_RELEASE_LOCATION_KEY", new HashMap<String, List<?>>());
                            hideLoadingView();
                            invokeIntent(UTMUnitTrainActivity.class);
                        }
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception e) {
            super.onFailure(e);
            // A failure keeps the chain going in the same way as an empty answer. A fault instead
            // ends it through onFatalRequestFailure.
            if (mUtmModule.equals(UTMModule.PRE_RELEASE_TRAIN)){
                cacheManager.putToCache("UTM_PRE_RELEASE_ACCESS_KEY", false);
                cacheManager.putToCache("UTM_PRE_RELEASE_LOCATION_KEY", new HashMap<String, List<?>>());
                mUtmModule = UTMModule.RELEASE_TRAIN;
                fetchUTMPreReleaseLocations();
            } else if (mUtmModule.equals(UTMModule.RELEASE_TRAIN)){
                cacheManager.putToCache("UTM_RELEASE_ACCESS_KEY", false);
                cacheManager.putToCache("UTM_RELEASE_LOCATION_KEY", new HashMap<String, List<?>>());
                hideLoadingView();
                invokeIntent(UTMUnitTrainActivity.class);
            }
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            onFatalRequestFailure(fault.getDetail(), false);
        }
    }

    private void invokePlantInventory(final PlantSwitchLocationHelper psLocationHelper) {
        // The flag is set to true before the helper is built, so the helper requests locations for
        // viewing inventory. The loading view is shown first.
        mInventorySelected = true;
        showLoadingView();
        // The helper built on the tap holds the flag of the tool tapped before; this one has this tool's.
        new PlantSwitchLocationHelper(getBaseActivityDelegate(), mInventorySelected).invokePlantSwitchLocations();
    }

    private void invokePlantSwitch(final PlantSwitchLocationHelper psLocationHelper) {
        // The flag is set to false before the helper is built, so the helper requests locations
        // for a plant switch request.
        mInventorySelected = false;
        showLoadingView();
        // The helper built on the tap holds the flag of the tool tapped before; this one has this tool's.
        new PlantSwitchLocationHelper(getBaseActivityDelegate(), mInventorySelected).invokePlantSwitchLocations();
    }

    private void invokeXGate() {
        // When FGMUtils says the usage policy screen is due, that screen opens and driver
        // validation is skipped. Otherwise the driver is validated with the inherited user's name,
        // CDL and CDL state, and the result comes back through onDriverValidated.
        if (FGMUtils.isToShowUsagePolicyScreen()) {
            invokeIntent(FGMUsagePolicyActivity.class);
        } else {
            initDriverValidator();
            driverValidator.validateDriver(user.getFirstName(), user.getLastName(), user.getCdl(), user.getCdlStateCode());
        }
    }

    private void initDriverValidator() {
        // A fresh validator is built on each call, with this activity passed for both constructor
        // arguments and registered as the listener.
        driverValidator = new DriverValidator(ToolsActivity.this, ToolsActivity.this);
        driverValidator.setDriverValidatorListener(this);
    }

    @Override
    public void onDriverValidated(boolean isValidated) {
        invokeOnValidateDriver(isValidated);
    }

    private void invokeOnValidateDriver(boolean isSuccessful) {
        // A valid driver leads to fetching mission details, which reach onMissionDetailsFetched
        // through the listener registered in onCreate. Any other result opens
        // FGMIANAFailureActivity.
        if (isSuccessful) {
            fgmCommonWebServiceManager.fetchMissionDetails();
        } else {
            invokeIntent(FGMIANAFailureActivity.class);
        }
    }

    private void invokeShippingInstructions() {
        // External users load their shipper locations from the service, and
        // ShipperLocationListener picks the next screen. Internal users with no cached default go
        // to customer search with next-screen 1. Internal users with a default open QuickShip home
        // directly.
        if (!mUser.isInternal()) {
            showLoadingView();
            invokeShipperLocations();
        } else if (getDefaultShipperLocation() == null) {
            invokeCustomerSearch(1);
        } else {
            invokeIntent(QuickShipHomeActivity.class);
        }
    }

    private void invokeSPR() {
        // The intent for SPRInquiryCaseActivity is handed to SPRInitialDataLoader's
        // fetchApplicableSPRDataAndLaunch instead of being started here.
        new SPRInitialDataLoader(getBaseActivityDelegate()).fetchApplicableSPRDataAndLaunch(new Intent(this, SPRInquiryCaseActivity.class));
    }

    @Override
    public void onMissionDetailsFetched(GetMissionResponseModel missionResponseModel) {
        // Passes the fetched mission to the FGMUtils instance created in onCreate, which handles
        // the rest of the XGate flow.
        mFGMUtils.handleMissionResponse(missionResponseModel, true);
    }

    private void checkSXTrackingStatus(String menuItem) {
        // check expiry before taking any action
        String sessionTime = (String) CacheManager.getInstance().getFromCache("SX_SESSION_ID");
        // When no session id is cached, the current time in milliseconds becomes the id and is
        // cached, so later checks send the same value. For example, a time of 123456789 ms is
        // stored as "123456789".
        if (sessionTime == null || sessionTime.trim().isEmpty()) {
            long timeInMillies = System.currentTimeMillis();
            sessionTime = Long.toString(timeInMillies);
            CacheManager.getInstance().putToCache("SX_SESSION_ID", sessionTime);
        }
        // Sends "M", the session id and the user id, in that order. The user is read from the
        // cache again instead of from mUser.
        final Object[] params = new Object[]{"M", sessionTime,
                ((UserModel) CacheManager.getInstance().getFromCache("AUTHENTICATED_USER")).getUserId()};
        Arrays.asList(params).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache(
                "AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(
                BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_SX_SESSION_TRACKING"),
                WebServiceProcedure.GET_SX_SESSION_TRACKING.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                publicServiceManager.formatParamArrayToString(params), credentialsProvider,
                new SXSessionTrackingStatusListener(menuItem));

    }

    /**
     * Replays the tapped tool once the session check returns. Reason "1" or "2" shows an alert and
     * logs out when OK is pressed. Any other answer, a failure, or either kind of fault calls
     * doItemClick, so a failed check never blocks the tool.
     */
    private class SXSessionTrackingStatusListener extends AbstractResponseListener<GetSXSessionTrackingResponseModel> {

        /**
         * Label of the tapped row, replayed through doItemClick. It stays null when the
         * no-argument constructor is used.
         */
        String sxMenuItem;

        public SXSessionTrackingStatusListener() {
            super(WebServiceResponseTag.GET_SX_SESSION_TRACK_SESSION_RESPONSE, GetSXSessionTrackingResponseModel.class,
                    WebServiceResponseContainerTags.GET_SX_SESSION_TRACK_SESSION_RESPONSE,
                    WebServiceProcedure.GET_SX_SESSION_TRACKING);
        }

        public SXSessionTrackingStatusListener(String menuItem) {
            super(WebServiceResponseTag.GET_SX_SESSION_TRACK_SESSION_RESPONSE, GetSXSessionTrackingResponseModel.class,
                    WebServiceResponseContainerTags.GET_SX_SESSION_TRACK_SESSION_RESPONSE,
                    WebServiceProcedure.GET_SX_SESSION_TRACKING);
            sxMenuItem = menuItem;
        }

        @Override
        public void onResponseParsed(final GetSXSessionTrackingResponseModel getSXSessionTrackingResponseModel) {
            ToolsActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The reason codes are compared as strings. A null code falls through to the
                    // final branch and opens the tool.
                    if (getSXSessionTrackingResponseModel.getSessionInvalidReasonCode() != null
                            && getSXSessionTrackingResponseModel.getSessionInvalidReasonCode().equals("1")) {
                        // Session Expired
                        String alertMessage = getString(R.string.error_message_sx_session_expired);
                        showAlertDialog(alertMessage, getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                processLogout();
                            }
                        });
                    } else if (getSXSessionTrackingResponseModel.getSessionInvalidReasonCode() != null
                            && getSXSessionTrackingResponseModel.getSessionInvalidReasonCode().equals("2")) {
                        // User logged on Elsewhere
                        String alertMessage = getString(R.string.error_message_sx_session_user_logged_on_elsewhere);
                        showAlertDialog(alertMessage, getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                processLogout();
                            }
                        });
                    } else {
                        // success response menu item
                        doItemClick(sxMenuItem);
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception exception) {
            super.onFailure(exception);
            doItemClick(sxMenuItem); // Ignore error and continue
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            doItemClick(sxMenuItem); // Ignore error and continue
        }

        /**
         * An overload for the fault model of the fgm package, which replays the tap in the same
         * way as the common fault.
         */
        @Override
        public void onFault(com.lorrovik.shipcsx.model.fgm.FaultModel fault) {
            super.onFault(fault);
            doItemClick(sxMenuItem); // Ignore error and continue
        }

        private void processLogout() {
            // Runs in this order: show loading, save the logout preference, disconnect the
            // notification client for XGate users, log out the web service connection, then open
            // LoginActivity.
            ToolsActivity.this.showLoadingView();
            CommonUtils.savePrefForLogoutFlow(getApplicationContext());
            // Only an XGate user's sign-in connected to the broker; the others have no client.
            if (mUser.hasXGATEAccess()) {
                MQTTNotification.getInstance().disconnect();
                MQTTNotification.clearMQTTInstance();
            }
            WebServiceConnectionManager.getInstance(getApplicationContext()).logout();
            // Opening LoginActivity through the base activity's startActivityClearStack is the
            // last step, after the connection has been logged out.
            startActivityClearStack(ToolsActivity.this, LoginActivity.class);
        }
    }

}
