/*
 * Collects the choices for a new reservation on one screen: commodity, template, consignee,
 * quantity, origin gateway, destination, origin parent, load origin and preferred set ID. On each
 * resume it reloads every choice from the shared cacheManager and redraws each row as an "add"
 * link, an "edit" link or a disabled link, then decides whether Next is enabled. A row tap either
 * reopens that row's selection screen at once, when that screen's public static flag is set, or
 * asks UTMReservationCommonServiceManager to fetch data. The matching listener callback then
 * caches the response list and opens the screen. Next stores all choices as one model and opens
 * the grain calendar screen; Back with a template or consignee chosen asks first, then wipes the
 * cache keys and static flags.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationCommonServiceManager;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationCommodityModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationConsigneeModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationDestinationModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetAssociatedConsigneesResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetDestinationResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetLoadOriginResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetOriginGatewayResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetSetIdResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetTemplateResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGrainConsigneeDetailModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGrainConsigneeResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationLoadOriginModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationLoadOriginParentModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationLoadOriginParentResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationOriginGatewayModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationPreferredSetIdModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationQuantityModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationTemplateModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class UTMReservationConsigneeActivity extends AbstractBaseActivity implements
        UTMReservationCommonServiceManager.UTMReservationGetSetIdListener,
        UTMReservationCommonServiceManager.UTMReservationTempDestConsigneeOriginListener,
        UTMReservationCommonServiceManager.UTMReservationGetOriginGateWayListener,
        UTMReservationCommonServiceManager.UTMReservationLoadOriginParentListener,
        UTMReservationCommonServiceManager.UTMReservationDestinationForConsListener,
        UTMReservationCommonServiceManager.UTMReservationGrainConsigneeListener {

    /**
     * Set to true by invokeQuantity and to false by invokeGetDestinationService before either one
     * fetches. onDestinationForConsListener reads it to decide which screen to open, because both
     * rows use the same destination-for-consignee request.
     */
    public static boolean isQuantityFlow = false;
    /**
     * Assigned to the running instance in onCreateOverridden, so it points at the most recently
     * created copy of this screen.
     */
    public static UTMReservationConsigneeActivity activityInstance;
    /**
     * Each row has a value view (the "Val" fields), which shows the selection or a default label,
     * and an action view, which the enable/disable helpers turn into an add or edit link. mTvNext
     * is the toolbar Next button and is bound in initUI, not in setView.
     */
    private CustomTextView mTvCommodity, mTvTemplate, mTvConsignee, mTvCommodityVal, mTvTemplateVal, mTvConsigneeVal, mTvQuantity, mTvQuantityCarVal,
            mTvQuantityBushVal, mTvOriginGateWay, mTvOriginGateWayVal, mTvDestination, mTvDestinationVal, mTvOriginParent, mTvOriginParentVal, mTvLoadOrigin, mTvLoadOriginVal, mTvPreferredSetID, mTvPreferredSetIDVal,mTvNext;
    /**
     * Wraps the template row; setDefaultTemplate shows it only while a template is selected and
     * flagged, and hides it with GONE otherwise.
     */
    private LinearLayout mLayoutTemplate;

    /**
     * Built in initServiceManager with this activity registered for all six listener interfaces,
     * so every fetch result comes back to one of the callbacks below.
     */
    private UTMReservationCommonServiceManager commonServiceManager;
    /**
     * The selection fields are refreshed from the cache on every resume; null means nothing has
     * been chosen yet for that row.
     */
    private UTMReservationCommodityModel mSelectedCommodity;
    private UTMReservationTemplateModel mSelectedTemplate;
    private UTMReservationConsigneeModel mSelectedConsignee;
    private UTMReservationQuantityModel mSelectedQuantity;
    private UTMReservationOriginGatewayModel mSelectedOriginGateway;
    private UTMReservationDestinationModel mSelectedDestination;
    private UTMReservationLoadOriginModel mSelectedLoadOrigin;
    private UTMReservationLoadOriginParentModel mSelectedOriginParent;
    private UTMReservationPreferredSetIdModel mSelectedSetId;
    /**
     * The sorted commodity string, read once in initUI and not refreshed on resume. A length of 1
     * hides the commodity edit link.
     */
    private String selectedCommodityString;

    @Override
    protected void onResumeOverridden() {
        super.onResumeOverridden();
        retriveSelectedDataFromCache();
        setDefaultCommodity();
        setDefaultTemplate();
        populateValuesOnUI();
        checkForNextButton();
    }

    private void checkForNextButton() {
        // Without a template a consignee is enough; with a template consignee, gateway and quantity are needed
        boolean isNextEnabled = ((mSelectedTemplate != null && mSelectedConsignee != null &&
                mSelectedOriginGateway != null && mSelectedQuantity!= null) || (mSelectedTemplate == null && mSelectedConsignee != null));
        // Example: template null and consignee set gives enabled. Template, consignee and quantity
        // set but gateway null gives disabled. Destination, origin parent, load origin and set ID
        // never affect this result.
        if (isNextEnabled) {
            mTvNext.setEnabled(true);
        } else {
            mTvNext.setEnabled(false);
        }
    }

    /**
     * Reached through the tv_next case of mOnClickListener, the same listener passed to
     * setNextButton. The cache is written before the next screen is started so that screen can
     * read the saved model.
     */
    protected void nextButtonClicked() {
        saveDataInUserSelectedCache();
        invokeIntent(UTMReservationGrainCalendarActivity.class);
    }

    /**
     * Builds a new model on every call, so a row that is now null is simply left unset rather than
     * carried over. The model replaces whatever was stored under the key before.
     */
    private void saveDataInUserSelectedCache() {
        UTMReservationUserSelectedModel tempSelectedData = new UTMReservationUserSelectedModel();
        if(mSelectedCommodity != null)
            tempSelectedData.setCommodityModel(mSelectedCommodity);
        if(mSelectedTemplate != null)
            tempSelectedData.setTemplateModel(mSelectedTemplate);
        if(mSelectedConsignee != null)
            tempSelectedData.setConsigneeModel(mSelectedConsignee);
        if(mSelectedQuantity != null)
            tempSelectedData.setQuantityMode(mSelectedQuantity);
        if(mSelectedOriginGateway != null)
            tempSelectedData.setOriginGateWayModel(mSelectedOriginGateway);
        if(mSelectedDestination != null)
            tempSelectedData.setDestinationModel(mSelectedDestination);
        if(mSelectedOriginParent != null)
            tempSelectedData.setOriginParentModel(mSelectedOriginParent);
        if(mSelectedLoadOrigin != null)
            tempSelectedData.setLoadOriginModel(mSelectedLoadOrigin);
        if(mSelectedSetId != null)
            tempSelectedData.setPreferredSetIdModel(mSelectedSetId);
        // clearCache removes this same key, so choices saved here are dropped when the user backs
        // out and confirms.
        cacheManager.putToCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY", tempSelectedData);
    }

    /**
     * Each cast assumes its key holds either null or the named model type; a value of another type
     * would throw ClassCastException here.
     */
    private void retriveSelectedDataFromCache() {
        mSelectedCommodity = (UTMReservationCommodityModel) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_COMMODITY_KEY");
        mSelectedTemplate = (UTMReservationTemplateModel) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_TEMPLATE_KEY");
        mSelectedConsignee = (UTMReservationConsigneeModel) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_CONSIGNEES_KEY");
        // Keys without the _KEY suffix are the ones clearCache resets by storing null instead of
        // removing them.
        mSelectedQuantity = (UTMReservationQuantityModel) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_QUANTITY");
        mSelectedOriginGateway = (UTMReservationOriginGatewayModel) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_ORIGIN_GATEWAY");
        mSelectedDestination = (UTMReservationDestinationModel) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_DESTINATION_KEY");
        mSelectedLoadOrigin = (UTMReservationLoadOriginModel) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY");
        mSelectedOriginParent = (UTMReservationLoadOriginParentModel) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_ORIGIN_PARENT");
        mSelectedSetId = (UTMReservationPreferredSetIdModel) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_SET_ID_MODEL_KEY");
    }

    /**
     * When no commodity is cached, the commodity row is left as the layout defines it.
     */
    private void setDefaultCommodity(){
        if(mSelectedCommodity != null){
            mTvCommodityVal.setText(CommonUtils.toCamelCase(mSelectedCommodity.getCommodityName()));
            // A sorted commodity string of length 1 hides the edit link with INVISIBLE, which
            // still keeps its space in the layout. Any other length shows an edit link that opens
            // the commodity screen.
            if(selectedCommodityString.length() == 1){
                mTvCommodity.setVisibility(View.INVISIBLE);
            } else {
                enableEditTextView(mTvCommodity);
            }
        }
    }

    private void setDefaultTemplate() {
        // Both the cached template and UTMReservationSelectTemplateActivity.isTemplateClicked are
        // needed. Because resetIsSelectedBoolean clears that flag when this screen is created, a
        // template left in the cache from before is drawn as unselected until the flag is set
        // again.
        if(mSelectedTemplate != null && UTMReservationSelectTemplateActivity.isTemplateClicked == true){
            mTvTemplateVal.setText(CommonUtils.toUpperCase(mSelectedTemplate.getTemplateName()));
            enableEditTextView(mTvTemplate);
            mLayoutTemplate.setVisibility(View.VISIBLE);
            // This enable is provisional; checkForNextButton in onResumeOverridden makes the final
            // decision.
            mTvNext.setEnabled(true);
        } else {
            // With no template shown, the template row falls back to its label and an add link,
            // and the template block is removed from the layout.
            mTvTemplateVal.setText(getResources().getString(R.string.utm_reservation_select_template_label));
            enableAddTextView(mTvTemplate);
            mLayoutTemplate.setVisibility(View.GONE);
        }
    }

    private void populateValuesOnUI() {
        // Rows depend on each other: origin parent needs a gateway, and load origin needs an
        // origin parent. A row whose prerequisite is missing is drawn with disableAddTextView, so
        // its tap does nothing.
        if(mSelectedConsignee != null){
            UTMReservationUtils.setConsigneeText(mTvConsigneeVal, mSelectedConsignee);
            enableEditTextView(mTvConsignee);
            // Provisional, as with the template; a template without a gateway or quantity is
            // turned back off by checkForNextButton.
            mTvNext.setEnabled(true);
        } else {
            enableAddTextView(mTvConsignee);
            setDefaultText(mTvConsigneeVal, R.string.utm_reservation_select_consignee_label);
        }

        // When there is no gateway, the origin parent row is disabled. The origin parent block
        // below keeps it disabled, because its else branch calls enableAddTextView only when a
        // gateway is selected.
        if(mSelectedOriginGateway != null){
            // The district name is shown in upper case; invokeOriginParent and invokeLoadOrigin
            // later use the gateway's district code.
            mTvOriginGateWayVal.setText(CommonUtils.toUpperCase(mSelectedOriginGateway.getDistrictName()));
            enableEditTextView(mTvOriginGateWay);
        } else {
            setDefaultText(mTvOriginGateWayVal, R.string.utm_reservation_select_origin_gateway_label);
            enableAddTextView(mTvOriginGateWay);
            disableAddTextView(mTvOriginParent);
            mTvOriginParentVal.setText(R.string.utm_reservation_select_origin_parent_label);
        }

        // This block resets the load origin row to add plus its default label in both branches.
        // The load origin block at the end of the method must stay after it, so a chosen load
        // origin can overwrite that reset.
        if(mSelectedOriginParent != null){
            mTvOriginParentVal.setText(mSelectedOriginParent.getFacilityName());
            enableEditTextView(mTvOriginParent);
            enableAddTextView(mTvLoadOrigin);
            mTvLoadOriginVal.setText(R.string.utm_reservation_select_load_origin_label);
        } else {
            // Without a gateway the origin parent link stays disabled, as set in the gateway block
            // above.
            if(mSelectedOriginGateway != null)
                enableAddTextView(mTvOriginParent);
            setDefaultText(mTvOriginParentVal, R.string.utm_reservation_select_origin_parent_label);
            disableAddTextView(mTvLoadOrigin);
            mTvLoadOriginVal.setText(R.string.utm_reservation_select_load_origin_label);
        }

        // The destination row does not depend on the gateway chain; its tap still does nothing
        // until a consignee is chosen.
        if(mSelectedDestination != null){
            mTvDestinationVal.setText(mSelectedDestination.getFacilityName());
            enableEditTextView(mTvDestination);
        } else {
            enableAddTextView(mTvDestination);
            setDefaultText(mTvDestinationVal, R.string.utm_reservation_select_destination_label);
        }

        // The bushel line is built as the size label, then ": ", then the formatted tonnage and
        // unit description. When no quantity is chosen, only the link changes and both value texts
        // keep what they already show.
        if(mSelectedQuantity != null){
            mTvQuantityCarVal.setText(getString(R.string.utm_reservation_set_car_label, mSelectedQuantity.getNoOfCars()));
            String size = getString(R.string.utm_reservation_size);

            String sizeData = getString(R.string.utm_reservation_bushels,
                    UTMReservationUtils.formatDecimalNumber(mSelectedQuantity.getNoOfTons()), mSelectedQuantity.getUnitDesc());
            mTvQuantityBushVal.setText(size + ": " + sizeData);
            enableEditTextView(mTvQuantity);
        } else {
            enableAddTextView(mTvQuantity);
        }
        // An empty set ID counts as no selection, so the row falls back to add with its default
        // label.
        if(mSelectedSetId != null && !mSelectedSetId.getSetId().equalsIgnoreCase("")){
            mTvPreferredSetIDVal.setText(CommonUtils.toUpperCase(mSelectedSetId.getSetId()));
            enableEditTextView(mTvPreferredSetID);
        } else {
            enableAddTextView(mTvPreferredSetID);
            setDefaultText(mTvPreferredSetIDVal, R.string.utm_reservation_select_set_id_label);
        }
        // Only switches to edit when a load origin exists; otherwise it keeps the state that the
        // origin parent block gave it.
        if(mSelectedLoadOrigin != null){
            mTvLoadOriginVal.setText(mSelectedLoadOrigin.getFacilityName());
            enableEditTextView(mTvLoadOrigin);
        }
    }

    /**
     * Resolves a string resource id and shows its text.
     */
    private void setDefaultText(CustomTextView textView, int text) {
        textView.setText(getResources().getString(text));
    }

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        activityInstance = UTMReservationConsigneeActivity.this;
        initServiceManager();
        initUI();
    }

    @Override
    public void onBackPressed() {
        if(isValueChanged()){
            showDataRetentionLoseAlert(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    clearCache();
                    UTMReservationConsigneeActivity.this.finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Used when leaving through the confirmation alert. Some keys are removed while others are set
     * to null; in both cases later reads of those keys find nothing.
     */
    protected void clearCache() {
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_COMMODITY_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_COMMODITY_LIST_KEY");

        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_CONSIGNEES_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_DESTINATION_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_DESTINATION_LIST_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY");

        cacheManager.removeFromCache("UTM_RESERVATION_TEMPLATE_RESPONSE_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_TEMPLATE_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_TEMPLATE_LIST_KEY");

        cacheManager.removeFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");


        cacheManager.putToCache("UTM_RESERVATION_SELECTED_QUANTITY", null);
        cacheManager.putToCache("UTM_RESERVATION_QUANTITY_STRING_LIST", null);

        cacheManager.putToCache("UTM_RESERVATION_SELECTED_ORIGIN_GATEWAY", null);
        cacheManager.putToCache("UTM_RESERVATION_ORIGIN_GATEWAY_LIST", null);

        cacheManager.putToCache("UTM_RESERVATION_SELECTED_ORIGIN_PARENT", null);
        cacheManager.putToCache("UTM_RESERVATION_LOAD_ORIGIN_PARENT_LIST_KEY", null);

        cacheManager.putToCache("UTM_RESERVATION_SELECTED_SET_ID_MODEL_KEY", null);
        cacheManager.putToCache("UTM_RESERVATION_SET_ID_MODEL_LIST_KEY", null);
        cacheManager.putToCache("UTM_RESERVATION_SET_ID_STRING_LIST_KEY", null);

        // Clearing these flags makes the next visit to each row fetch fresh data instead of
        // reopening a screen over lists that were just wiped.
        UTMReservationSelectConsigneeActivity.isConsigneeSelected=false;
        UTMReservationQuantityActivity.isQuantityClicked=false;
        UTMReservationOriginGateWayActivity.isOriginGateWayClicked=false;
        UTMReservationSelectDestinationActivity.isDestinationClicked=false;
        UTMReservationOriginParentActivity.isOriginParentClicked=false;
        UTMReservationSelectLoadOriginActivity.isLoadOriginSelected=false;
        UTMReservationPreferredSetIdActivity.isSetIdSelected=false;
        UTMReservationGrainLoadOriginActivity.isLoadOriginClicked=false;

    }

    /**
     * Example: a commodity alone, with no template or consignee, returns false and Back leaves at
     * once.
     */
    private boolean isValueChanged() {
        if(mSelectedTemplate != null || mSelectedConsignee != null){
            return true;
        } else {
            return false;
        }
    }

    private void initServiceManager() {
        // Registration must happen before any fetch, because every response reaches this activity
        // only through these six listeners.
        commonServiceManager = new UTMReservationCommonServiceManager(this);
        commonServiceManager.setUTMReservationGetSetIdResponseListener(this);
        commonServiceManager.setUTMReservationDestConsigneeOriginListenerResponseListener(this);
        commonServiceManager.setUTMReservationOriginGatewayListener(this);
        commonServiceManager.setUTMReservationLoadOriginParentListener(this);
        commonServiceManager.setUTMReservationDestinationForConsListener(this);
        commonServiceManager.setUTMReservationGrainConsigneeListener(this);
    }

    private void initUI() {
        // setContentView must come before setView's findViewById calls, and setNextButton must
        // come before getNextButton. Next starts disabled until the check in onResumeOverridden.
        setContentView(R.layout.utm_reservation_consignee_view);
        setTitle(R.string.utm_reservation_place_res_title);
        setDefaultBackButton(R.string.back);
        setNextButton(R.string.common_next_action, mOnClickListener);
        mTvNext = (CustomTextView) getNextButton();
        mTvNext.setEnabled(false);
        setView();
        setListeners();
        getValuesFromCache();
        // Records that the reservation flow is in create mode, under the cache key shared with the
        // other reservation screens.
        cacheManager.putToCache("UTM_RESERVATION_SELCTED_MODULE", "CREATE");
        // Each row's first tap therefore goes through the service fetch, not straight to a
        // selection screen.
        resetIsSelectedBoolean();
    }

    /**
     * Clears the same flags as clearCache, and also
     * UTMReservationSelectTemplateActivity.isTemplateClicked.
     */
    private void resetIsSelectedBoolean(){
        UTMReservationSelectConsigneeActivity.isConsigneeSelected = false;
        UTMReservationSelectTemplateActivity.isTemplateClicked=false;
        UTMReservationQuantityActivity.isQuantityClicked=false;
        UTMReservationOriginGateWayActivity.isOriginGateWayClicked = false;
        UTMReservationSelectDestinationActivity.isDestinationClicked =false;
        UTMReservationOriginParentActivity.isOriginParentClicked=false;
        UTMReservationSelectLoadOriginActivity.isLoadOriginSelected=false;
        UTMReservationPreferredSetIdActivity.isSetIdSelected=false;
        UTMReservationGrainLoadOriginActivity.isLoadOriginClicked = false;

    }

    /**
     * Every id must exist in utm_reservation_consignee_view; a missing id returns null, and later
     * calls on that view would throw.
     */
    private void setView() {
        mTvCommodity = (CustomTextView) findViewById(R.id.tv_commodity);
        mTvTemplate = (CustomTextView) findViewById(R.id.tv_template);
        mTvConsignee = (CustomTextView) findViewById(R.id.tv_consignee);

        mTvCommodityVal = (CustomTextView) findViewById(R.id.tv_commodity_val);
        mTvTemplateVal = (CustomTextView) findViewById(R.id.tv_template_val);
        mTvConsigneeVal = (CustomTextView) findViewById(R.id.tv_consignee_val);
        mLayoutTemplate = (LinearLayout) findViewById(R.id.layout_template);

        mTvQuantity = (CustomTextView) findViewById(R.id.tv_quantity);
        mTvQuantityCarVal = (CustomTextView) findViewById(R.id.tv_quantity_car_val);
        mTvQuantityBushVal = (CustomTextView) findViewById(R.id.tv_quantity_bush_val);

        mTvOriginGateWay = (CustomTextView) findViewById(R.id.tv_origin_gateway);
        mTvOriginGateWayVal = (CustomTextView) findViewById(R.id.tv_origin_gateway_val);

        mTvDestination = (CustomTextView) findViewById(R.id.tv_destination);
        mTvDestinationVal = (CustomTextView) findViewById(R.id.tv_destination_val);

        mTvOriginParent = (CustomTextView) findViewById(R.id.tv_origin_parent);
        mTvOriginParentVal = (CustomTextView) findViewById(R.id.tv_origin_parent_val);

        mTvLoadOrigin = (CustomTextView) findViewById(R.id.tv_load_origin);
        mTvLoadOriginVal = (CustomTextView) findViewById(R.id.tv_load_origin_val);

        mTvPreferredSetID = (CustomTextView) findViewById(R.id.tv_preferred_set_id);
        mTvPreferredSetIDVal = (CustomTextView) findViewById(R.id.tv_preferred_set_id_val);

    }


    /**
     * Only the action links get the shared listener; value views are not clickable through it.
     */
    private void setListeners() {
        mTvCommodity.setOnClickListener(mOnClickListener);
        mTvTemplate.setOnClickListener(mOnClickListener);
        mTvConsignee.setOnClickListener(mOnClickListener);
        mTvQuantity.setOnClickListener(mOnClickListener);
        mTvOriginGateWay.setOnClickListener(mOnClickListener);
        mTvDestination.setOnClickListener(mOnClickListener);
        mTvOriginParent.setOnClickListener(mOnClickListener);
        mTvLoadOrigin.setOnClickListener(mOnClickListener);
        mTvPreferredSetID.setOnClickListener(mOnClickListener);
    }

    /**
     * The commodity is read again on every resume; the sorted commodity string is read only here.
     */
    private void  getValuesFromCache(){
        mSelectedCommodity = (UTMReservationCommodityModel) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_COMMODITY_KEY");
        selectedCommodityString = (String) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_STRING_COMMODITY_SORTED_KEY");
    }


    /**
     * The edit state is visible, enabled, shows the edit label with an edit icon on the left, and
     * uses the clickable colour.
     */
    private void enableEditTextView(CustomTextView textView){
        textView.setVisibility(View.VISIBLE);
        textView.setEnabled(true);
        textView.setText(getResources().getString(R.string.utm_reservation_edit_label));
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_edit,0,0,0);
        textView.setTextColor(getResources().getColor(R.color.text_clickable));
    }

    /**
     * The add state is like the edit state but shows the add label and the blue add icon.
     */
    private void enableAddTextView(CustomTextView textView){
        textView.setVisibility(View.VISIBLE);
        textView.setEnabled(true);
        textView.setText(getResources().getString(R.string.utm_reservation_add_label));
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_blue,0,0,0);
        textView.setTextColor(getResources().getColor(R.color.text_clickable));
    }

    /**
     * A disabled view does not deliver clicks to mOnClickListener, so a row in this state cannot
     * start a fetch. It still shows the add label, with a greyed icon and colour.
     */
    private void disableAddTextView(CustomTextView textView){
        textView.setVisibility(View.VISIBLE);
        textView.setEnabled(false);
        textView.setText(getResources().getString(R.string.utm_reservation_add_label));
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_disable,0,0,0);
        textView.setTextColor(getResources().getColor(R.color.reservation_text_disable));
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the tapped view's id; any id not listed is ignored.
            switch (v.getId()) {

                case R.id.tv_commodity:
                    invokeIntent(UTMReservationSelectCommodityActivity.class);
                    break;

                case R.id.tv_template:
                    invokeGetTemplateService();
                    break;

                case R.id.tv_consignee:
                    invokeGetConsigneeService();
                    break;

                case R.id.tv_quantity:
                    invokeQuantity();
                    break;

                case R.id.tv_destination:
                    invokeGetDestinationService();
                    break;

                case R.id.tv_origin_gateway:
                    invokeOriginGateway();
                    break;

                case R.id.tv_origin_parent:
                    invokeOriginParent();
                    break;

                case R.id.tv_load_origin:
                    invokeLoadOrigin();
                    break;

                case R.id.tv_preferred_set_id:
                    invokePreferredSetId();
                    break;
                case R.id.tv_next:
                    nextButtonClicked();
                    break;

                default:
                    //Do Nothing
                    break;
            }

        }
    };

    private void invokeQuantity() {
        // When the flag is set, the quantity screen reopens straight away and uses the lists
        // already in the cache.
        if(UTMReservationQuantityActivity.isQuantityClicked == true){
            // Set in both branches so onDestinationForConsListener opens the quantity screen, not
            // the destination screen, for this fetch.
            isQuantityFlow = true;
            invokeIntent(UTMReservationQuantityActivity.class);
        } else {
            isQuantityFlow = true;
            // The quantity screen uses the same destination-for-consignee fetch as the destination
            // row, since that response also carries the car unit list. A selected commodity is
            // required, or this throws; without a consignee nothing is fetched.
            if(mSelectedConsignee == null) return;
            commonServiceManager.fetchDestinationsListForSelectedCons(mSelectedCommodity.getCommodity(),
                    mSelectedConsignee.getProfileId());
        }
    }

    protected void invokeOriginGateway() {
        // The fetch needs the commodity code; its result reaches onOriginGateWayResponse, which
        // caches the gateway list and opens the gateway screen.
        if(UTMReservationOriginGateWayActivity.isOriginGateWayClicked == true){
            invokeIntent(UTMReservationOriginGateWayActivity.class);
        } else {
            commonServiceManager.fetchOriginGateways(mSelectedCommodity.getCommodity());
        }
    }

    private void invokeGetDestinationService() {
        // The destination screen is reopened without a fetch only when a destination list is
        // cached and UTMReservationQuantityActivity.isQuantityClicked is true. Example: a list
        // cached by an earlier fetch while that flag is false still causes a new fetch.
        List<UTMReservationDestinationModel> destinationList = (List<UTMReservationDestinationModel>) cacheManager
                .getFromCache("UTM_RESERVATION_DESTINATION_LIST_KEY");
        if(destinationList != null && UTMReservationQuantityActivity.isQuantityClicked == true){
            isQuantityFlow = false;
            invokeIntent(UTMReservationSelectDestinationActivity.class);
        } else {
            // Cleared so the shared response opens the destination screen. Like quantity, nothing
            // is fetched without a consignee.
            isQuantityFlow = false;
            if(mSelectedConsignee == null) return;
            commonServiceManager.fetchDestinationsListForSelectedCons(mSelectedCommodity.getCommodity(),
                    mSelectedConsignee.getProfileId());
        }
    }

    protected void invokeOriginParent() {
        // The fetch needs the commodity code and the gateway's district code; the row is disabled
        // while no gateway is chosen. The result arrives in onLoadOriginParentResponse.
        if(UTMReservationOriginParentActivity.isOriginParentClicked == true){
            invokeIntent(UTMReservationOriginParentActivity.class);
        } else {
            commonServiceManager.fetchLoadOriginParentsList(mSelectedCommodity.getCommodity(), mSelectedOriginGateway.getDistrictCode());
        }
    }

    protected void invokeLoadOrigin() {
        // The fetch uses the commodity code, the origin parent's profile id and the gateway's
        // district code; the row is enabled only once an origin parent is chosen. The result
        // arrives in onLoadOriginListResponse.
        if(UTMReservationGrainLoadOriginActivity.isLoadOriginClicked == true){
            invokeIntent(UTMReservationGrainLoadOriginActivity.class);
        } else {
            commonServiceManager
                    .fetchLoadOriginListForLDPR(mSelectedCommodity.getCommodity(), mSelectedOriginParent.getProfileId(),
                            mSelectedOriginGateway.getDistrictCode());
        }
    }

    protected void invokePreferredSetId() {
        // The fetch needs both the commodity and the consignee's profile id, so without a
        // consignee the tap does nothing.
        if(UTMReservationPreferredSetIdActivity.isSetIdSelected == true){
            invokeIntent(UTMReservationPreferredSetIdActivity.class);
        } else {
            if(mSelectedConsignee == null) return;
            commonServiceManager.fetchGetSetIds(mSelectedCommodity.getCommodity(), mSelectedConsignee.getProfileId());
        }
    }


    private void invokeGetConsigneeService() {
        // The fetch is keyed by commodity alone. Its result comes through either
        // onAssociatedConsigneeListResponse or onGrainConsigneeListener, and both cache under the
        // same list key and open the same screen.
        if(UTMReservationSelectConsigneeActivity.isConsigneeSelected == true){
            invokeIntent(UTMReservationSelectConsigneeActivity.class);
        } else {
            commonServiceManager.fetchConsigneeListForCommodity(mSelectedCommodity.getCommodity());
        }
    }

    private void invokeGetTemplateService() {
        // Unlike the other rows, this one tests the selected template itself rather than a static
        // flag.
        if(mSelectedTemplate != null){
            invokeIntent(UTMReservationSelectTemplateActivity.class);
        } else {
            commonServiceManager.fetchTemplateList(mSelectedCommodity.getCommodity());
        }
    }

    @Override
    public void onTemplateListResponse(UTMReservationGetTemplateResponseModel response) {
        // Both the whole response and its template list are cached, under separate keys.
        cacheManager.putToCache("UTM_RESERVATION_TEMPLATE_RESPONSE_KEY", response);

        cacheManager.putToCache("UTM_RESERVATION_TEMPLATE_LIST_KEY", response.getTemplateList());

        // Invoke Select Template Screen
        invokeIntent(UTMReservationSelectTemplateActivity.class);
    }

    @Override
    public void onAssociatedConsigneeListResponse(UTMReservationGetAssociatedConsigneesResponseModel response) {
        // Stores the service's consignee list as is, under the key the consignee screen shares
        // with onGrainConsigneeListener.
        cacheManager.putToCache("UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY", response.getConsigneeList());

        // Invoke Select Consignee Screen
        invokeIntent(UTMReservationSelectConsigneeActivity.class);
        // Recomputed from the current fields; onResumeOverridden runs the same check again when
        // the user returns.
        checkForNextButton();
    }

    @Override
    public void onDestinationListResponse(UTMReservationGetDestinationResponseModel response) {

    }

    @Override
    public void onDestinationForConsListener(UTMReservationGetDestinationResponseModel response) {
        // One response feeds two screens: its car unit list for quantity and its destination list
        // for destination. Example: a tap on quantity sets isQuantityFlow true, so this opens the
        // quantity screen; a tap on destination sets it false and opens the destination screen.
        cacheManager.putToCache("UTM_RESERVATION_GET_DESTINATION_FOR_SELECTED_CONSIGNEE", response);
        cacheManager.putToCache("UTM_RESERVATION_QUANTITY_STRING_LIST",response.getCarUnitList());
        cacheManager.putToCache("UTM_RESERVATION_DESTINATION_LIST_KEY",response.getDestinationList());
        if(isQuantityFlow){
            invokeIntent(UTMReservationQuantityActivity.class);
        } else {
            invokeIntent(UTMReservationSelectDestinationActivity.class);
        }
        checkForNextButton();
    }

    @Override
    public void onOriginGateWayResponse(UTMReservationGetOriginGatewayResponseModel response) {
        // Caches only the gateway list before opening the gateway screen.
        cacheManager.putToCache("UTM_RESERVATION_ORIGIN_GATEWAY_LIST", response.getOriginGatewayList());
        invokeIntent(UTMReservationOriginGateWayActivity.class);
        checkForNextButton();
    }

    @Override
    public void onLoadOriginParentResponse(UTMReservationLoadOriginParentResponseModel response) {
        // Caches the origin parent list for UTMReservationOriginParentActivity.
        cacheManager.putToCache("UTM_RESERVATION_LOAD_ORIGIN_PARENT_LIST_KEY", response.getOriginParentList());
        invokeIntent(UTMReservationOriginParentActivity.class);
    }

    @Override
    public void onLoadOriginListResponse(UTMReservationGetLoadOriginResponseModel response) {
        // Caches the load origin list; the screen opened is UTMReservationGrainLoadOriginActivity,
        // whose isLoadOriginClicked flag invokeLoadOrigin checks.
        cacheManager.putToCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY", response.getLoadOriginList());
        invokeIntent(UTMReservationGrainLoadOriginActivity.class);
    }

    @Override
    public void onGetSetIdResponse(UTMReservationGetSetIdResponseModel response) {
        // Only the string list of set IDs is cached here.
        cacheManager.putToCache("UTM_RESERVATION_SET_ID_STRING_LIST_KEY", response.getSetIdList());
        invokeIntent(UTMReservationPreferredSetIdActivity.class);
    }

    @Override
    public void onGrainConsigneeListener(UTMReservationGrainConsigneeResponseModel response) {
        List<UTMReservationConsigneeModel> consigneeList = new ArrayList<>();
        for (UTMReservationGrainConsigneeDetailModel tempConsignee : response.getResultset()) {
            UTMReservationConsigneeModel consigneeModel = new UTMReservationConsigneeModel();
            consigneeModel.setDisplayName("");
            consigneeModel.setFacilityName("");
            consigneeModel.setLocation333("");
            consigneeModel.setLocationCity333(tempConsignee.getCUST_CITY_333_N());
            consigneeModel.setLocationFullCity(tempConsignee.getCUST_FULL_CITY_N());
            consigneeModel.setLocationFullName(tempConsignee.getCUSTOMER_FULL_N());
            consigneeModel.setLocationState(tempConsignee.getCUST_STATE_N());
            consigneeModel.setProfileId(tempConsignee.getCOAL_PROFILE_I());
            consigneeList.add(consigneeModel);
        }
        cacheManager.putToCache("UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY", consigneeList);
        //Invoke Consignee Screen
        invokeIntent(UTMReservationSelectConsigneeActivity.class);
    }
}
