/*
 * Runs the reservation step where the user chooses a contract, route, freight payer, payment
 * method and STCC, keeping every choice in the shared cacheManager rather than in fields alone. On
 * create, getContractRouteInfo reads the selection model, the contract/route info response and the
 * selected template from the cache. It puts a placeholder entry at the front of each pick list,
 * preselects values and makes each field fixed (one option), a dropdown (several) or free text
 * (none). Each dropdown opens an AlertDialog whose adapter gets the target field and the dialog;
 * dismissing any dialog reruns onResumeOverridden, which rereads the cache, refreshes the fields
 * and re-enables Next. Next either calls the validate-contract service, when the contract text
 * differs from the cached one, or goes straight to saveAllCacheVal, which writes the final
 * selections back and then finishes or opens the calendar screen.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.adapter.UTMReservationContractAdapter;
import com.lorrovik.shipcsx.activity.utm.reservation.adapter.UTMReservationFrieghtPayerAdapter;
import com.lorrovik.shipcsx.activity.utm.reservation.adapter.UTMReservationPaymentMethodAdapter;
import com.lorrovik.shipcsx.activity.utm.reservation.adapter.UTMReservationRouteAdapter;
import com.lorrovik.shipcsx.activity.utm.reservation.adapter.UTMReservationSTCCAdapter;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationCommonServiceManager;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.model.utm.enums.UTMModule;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationContractInfoModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationFreightPayerInfo;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetContractRouteInfoResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationPaymentMethodModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationSTCCModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationTemplateModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationValidateContractRequestModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationValidateContractResponseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.view.CustomEditText;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements TextWatcher for the contract and route fields, the only ones given text watchers, and
 * the service manager's listener so validation results come back through
 * onValidateContractResponse.
 */
public class UTMReservationCNRInfoActivity extends AbstractBaseActivity implements TextWatcher, UTMReservationCommonServiceManager.UTMReservationContractRouteInfoListener{

    /**
     * Static, so it outlives this instance; setViewValue consumes it once, resetting it to false
     * before applying the default payment method for the cached route.
     */
    public static boolean isRouteValueSelected;
    /**
     * When false, every setViewValue call re-derives the STCC from the selected contract; nothing
     * in this class assigns it.
     */
    public static boolean isSTCCValueSelected;
    /**
     * Route id compared case-insensitively in setDefaultPaymentMethodOnRouteSelection; a matching
     * route auto-selects the payment method described by PAYMENT_METHOD_COLLECT.
     */
    private static final String ROUTE_CSXT="CSXT";
    /**
     * Matched case-insensitively against each payment method's description, and only when the
     * route is ROUTE_CSXT.
     */
    private static final String PAYMENT_METHOD_COLLECT="COLLECT";
    /**
     * Set true by onTextChanged on the contract or route field, which also fires for setText calls
     * made after setListeners, such as setContractNameInET on resume; cleared only when the user
     * confirms the discard alert in onBackPressed.
     */
    public static boolean isUserActionTaken;
    /**
     * Decides whether Next calls the validation service. saveAllCacheVal also reads it to decide
     * whether to apply the freight payer data from the response, and resets it to false when the
     * user must still pick among several payers.
     */
    private boolean isToCallContractValidate = false;

    /**
     * The activity itself, used as the context for dialog builders, inflaters and adapters.
     */
    private Context mContext;
    /**
     * Reloaded from the cache in getContractRouteInfo and again on every resume in setViewValue,
     * so it reflects whatever the cache held at the last resume.
     */
    private UTMReservationUserSelectedModel userSelectedModel;
    /**
     * One field per popup, kept so a second tap while a dialog is showing does not stack another
     * copy; each is replaced with a new dialog on the next open.
     */
    private AlertDialog mContractDialog;
    private AlertDialog mRouteDialog;
    private AlertDialog mFrieghtDialog;
    private AlertDialog mSTCCDialog;
    private AlertDialog mPaymentMethodDialog;
    private CustomEditText mEtContractVal;
    private CustomEditText mEtRouteVal;
    private CustomEditText mEtFreightPayerVal;
    private CustomEditText mEtPaymentMethodVal;
    private CustomEditText mEtSTCCVal;
    private CustomTextView mTvNext;
    /**
     * Adapters are rebuilt each time their popup opens, so they always wrap the current lists.
     */
    private UTMReservationRouteAdapter mRouteAdapter;
    private UTMReservationFrieghtPayerAdapter mFrieghtPayerAdapter;
    private UTMReservationSTCCAdapter mSTCCAdapter;
    private UTMReservationPaymentMethodAdapter mPaymentMethodAdapter;
    private UTMReservationContractAdapter mContractAdapter;
    /**
     * Built only by setFreightPlayerName when the contract has more than one freight payer, with
     * the placeholder at index 0; while null or empty the freight payer popup does not open.
     */
    private List<UTMReservationFreightPayerInfo> freightPayerList;
    /**
     * Template from the cache; its first contract and first route, when present, seed the
     * selections in getContractRouteInfo.
     */
    private UTMReservationTemplateModel mSelectedTemplate;
    /**
     * Taken from the template, then replaced by the response's list when that is non-empty;
     * showMultiContract inserts the placeholder at index 0 of this same list object.
     */
    private List<UTMReservationContractInfoModel> contractList;
    /**
     * Chosen the same way as contractList; showMultiRoute inserts the placeholder at index 0 of
     * it.
     */
    private List<UTMReservationGetContractRouteInfoResponseModel.RouteInfo> routeList;
    /**
     * Read from the cache and dereferenced without a null check in the create-list methods; its
     * STCC and payment lists gain a placeholder at index 0 there.
     */
    private UTMReservationGetContractRouteInfoResponseModel contractRouteInfoResponseModel;

    /**
     * Created in initCommonServiceManager; runs the validate-contract call and reports back
     * through this activity.
     */
    private UTMReservationCommonServiceManager commonServiceManager;
    /**
     * Reread on each resume and used by invokeNextIntent to choose between finishing and opening
     * the calendar screen.
     */
    private UTMModule mSelectedUTMModule;
    /**
     * Read once when the buttons are set up, to pick their labels.
     */
    private UTMModule mSelectedModule;

    @Override
    public void onBackPressed() {
        // Only after a text change does back ask for confirmation; the selections are cleared and
        // the screen closed only from the alert's click listener.
        if(isUserActionTaken) {
            showDataRetentionLoseAlert(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isUserActionTaken = false;
                    clearCache();
                    finish();
                }
            });
            // Returning here stops the default back handling while the alert is shown.
            return;
        }
        super.onBackPressed();
    }

    /**
     * Nulls the five selections on the model, removes the five per-field keys and writes the model
     * back under the user-selected key, so later screens see the cleared state; requires
     * userSelectedModel to be loaded.
     */
    protected void clearCache() {
        userSelectedModel.setContract(null);
        userSelectedModel.setRouteModel(null);
        userSelectedModel.setsTCCModel(null);
        userSelectedModel.setPaymentMethodModel(null);
        userSelectedModel.setFreightPayerModel(null);
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_STCC_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_PAYMENT_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_CONTRACT_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_ROUTE_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_FRIEGHT_KEY");
        cacheManager.putToCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY",userSelectedModel);
    }

    private void invokeSTCCPopup() {
        // The condition reduces to "no dialog yet, or not showing", so repeated taps while it is
        // open do nothing.
        if (mSTCCDialog == null || (mSTCCDialog != null && !mSTCCDialog.isShowing())) {
            mSTCCDialog = new AlertDialog.Builder(mContext).create();
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.utm_reservation_list_dialog, null);
            ListView listView = dialogView.findViewById(R.id.lv_list_items);
            // The STCC list here already holds the placeholder added in createSTCCListForAdapter;
            // the adapter receives the field and the dialog it belongs to.
            mSTCCAdapter = new UTMReservationSTCCAdapter(mContext, contractRouteInfoResponseModel.getStccList(), mEtSTCCVal, mSTCCDialog);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setAdapter(mSTCCAdapter);
            mSTCCDialog.setView(dialogView, 0, 0, 0, 0);
            mSTCCDialog.show();
            // Set after show, which still works because dismissal comes later; the shared listener
            // refreshes the screen from the cache.
            mSTCCDialog.setOnDismissListener(dismissListener);
        }
    }

    /**
     * Same pattern as the STCC popup, backed by the response's payment list with its placeholder
     * at index 0.
     */
    private void invokePaymentMethodPopup() {
        if (mPaymentMethodDialog == null || (mPaymentMethodDialog != null && !mPaymentMethodDialog.isShowing())) {
            mPaymentMethodDialog = new AlertDialog.Builder(mContext).create();
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.utm_reservation_list_dialog, null);
            ListView listView = dialogView.findViewById(R.id.lv_list_items);
            mPaymentMethodAdapter = new UTMReservationPaymentMethodAdapter(mContext, contractRouteInfoResponseModel.getPaymentMethodList(), mEtPaymentMethodVal, mPaymentMethodDialog);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setAdapter(mPaymentMethodAdapter);
            mPaymentMethodDialog.setView(dialogView, 0, 0, 0, 0);
            mPaymentMethodDialog.show();
            mPaymentMethodDialog.setOnDismissListener(dismissListener);
        }
    }

    /**
     * Backed by contractList, which in the multi-contract case starts with the placeholder
     * contract.
     */
    private void invokeContractPopup() {
        if (mContractDialog == null || (mContractDialog != null && !mContractDialog.isShowing())) {
            mContractDialog = new AlertDialog.Builder(mContext).create();
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.utm_reservation_list_dialog, null);
            ListView listView = dialogView.findViewById(R.id.lv_list_items);
            mContractAdapter = new UTMReservationContractAdapter(mContext, contractList, mEtContractVal, mContractDialog);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setAdapter(mContractAdapter);
            mContractDialog.setView(dialogView, 0, 0, 0, 0);
            mContractDialog.show();
            mContractDialog.setOnDismissListener(dismissListener);
        }
    }

    /**
     * Backed by routeList, which in the multi-route case starts with the placeholder route.
     */
    private void invokeRoutePopup() {
        if (mRouteDialog == null || (mRouteDialog != null && !mRouteDialog.isShowing())) {
            mRouteDialog = new AlertDialog.Builder(mContext).create();
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.utm_reservation_list_dialog, null);
            ListView listView = dialogView.findViewById(R.id.lv_list_items);
            mRouteAdapter = new UTMReservationRouteAdapter(mContext, routeList, mEtRouteVal, mRouteDialog);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setAdapter(mRouteAdapter);
            mRouteDialog.setView(dialogView, 0, 0, 0, 0);
            mRouteDialog.show();
            mRouteDialog.setOnDismissListener(dismissListener);
        }
    }

    /**
     * Unlike the other popups, its adapter gets no target field, only the list and the dialog.
     */
    private void invokeFreightPayerPopup() {
        if (mFrieghtDialog == null || (mFrieghtDialog != null && !mFrieghtDialog.isShowing())) {

            // Returns without a dialog when there is no payer list, which holds unless the
            // contract carried more than one freight payer.
            if(freightPayerList==null||(freightPayerList!=null && freightPayerList.isEmpty())) {
                return;
            }
            mFrieghtDialog = new AlertDialog.Builder(mContext).create();
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.utm_reservation_list_dialog, null);
            ListView listView = dialogView.findViewById(R.id.lv_list_items);
            mFrieghtPayerAdapter = new UTMReservationFrieghtPayerAdapter(mContext, freightPayerList, mFrieghtDialog);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setAdapter(mFrieghtPayerAdapter);
            mFrieghtDialog.setView(dialogView, 0, 0, 0, 0);
            mFrieghtDialog.show();
            mFrieghtDialog.setOnDismissListener(dismissListener);
        }
    }

    /**
     * Shared by all five dialogs: rerunning onResumeOverridden rereads the cache, so whatever the
     * adapter stored becomes visible and the Next state is recomputed.
     */
    DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            onResumeOverridden();
        }
    };

    /**
     * Dispatches taps by view id; this same listener is passed to the Next button, so tv_next
     * clicks also land here.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.et_contract_value:
                    invokeContractPopup();
                    // Runs right after the popup opens, before any choice; the dismiss listener
                    // evaluates the state again once the dialog closes.
                    changeNextButtonState();
                    break;
                case R.id.et_route_value:
                    invokeRoutePopup();
                    changeNextButtonState();
                    break;
                case R.id.et_freight_payer_value:
                    // No Next-state update here; it happens on dismiss.
                    invokeFreightPayerPopup();
                    break;
                case R.id.et_payment_method_value:
                    // The popup opens only when the response has a payment list.
                    if (contractRouteInfoResponseModel.getPaymentMethodList() != null) {
                        invokePaymentMethodPopup();
                        changeNextButtonState();
                    }
                    break;
                case R.id.et_stcc_value:
                    // The popup opens only when the response has an STCC list.
                    if (contractRouteInfoResponseModel.getStccList() != null) {
                        invokeSTCCPopup();
                        changeNextButtonState();
                    }
                    break;
                case R.id.tv_next:
                    nextButtonClickEvent();
                    break;
                // Closes without the discard prompt or clearing the cache, unlike the system back
                // path.
                case R.id.tv_back:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        // Stores the context before initUI, which builds the fields that the popups later use.
        mContext = this;
        initUI();
    }

    /**
     * Compares the field text, minus the expired suffix, case-insensitively with the cached
     * contract's full name, or with name plus number when the full name is empty. Example: cached
     * name "ABC", number "123", no full name gives "ABC123"; field "abc123 (expired)" trims to
     * "abc123", so this returns false.
     */
    private boolean isContractChanged() {
        UTMReservationUserSelectedModel cacheUserSelectedModel = (UTMReservationUserSelectedModel) cacheManager.getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
        String selectedContractNew=getTrimmedContractName();
        // Stays empty when no cached contract exists, so an empty field counts as unchanged and
        // any text counts as changed.
        String cacheContractNum="";
        if(cacheUserSelectedModel!=null && cacheUserSelectedModel.getContract()!=null) {
            if(!CommonUtils.isAllNullOrEmpty(cacheUserSelectedModel.getContract().getFullContractName()))
            {
                cacheContractNum=cacheUserSelectedModel.getContract().getFullContractName();
            }
            else if(!CommonUtils.isAllNullOrEmpty(cacheUserSelectedModel.getContract().getContractName())
                    && !CommonUtils.isAllNullOrEmpty(cacheUserSelectedModel.getContract().getContractNumber()))
            {
                cacheContractNum=getContractFullName(cacheUserSelectedModel.getContract().getContractName(),cacheUserSelectedModel.getContract().getContractNumber());
            }
        }
        return !selectedContractNew.equalsIgnoreCase(cacheContractNum);
    }

    private void nextButtonClickEvent(){
        // A changed contract goes through the service and continues in onValidateContractResponse;
        // an unchanged one skips straight to invokeNextIntent with a null response.
        if(isContractChanged()){
            isToCallContractValidate=true;
        }
        else{
            isToCallContractValidate=false;
        }
        if(isToCallContractValidate) {
            invokeValidateContractService();
        }
        else {
            invokeNextIntent(null);
        }
    }



    /**
     * Merges the field values and the optional validation response into the cached selection model
     * and returns whether the caller may leave the screen. False comes only when a validated
     * contract's filtered payer list holds more than one payer while validation was requested, so
     * the user must pick one first. A null response always gives true. Requires a cached selection
     * model.
     */
    protected boolean saveAllCacheVal(UTMReservationValidateContractResponseModel contractRouteInfoResponseModel) {
        UTMReservationUserSelectedModel cacheUserSelectedModel = (UTMReservationUserSelectedModel) cacheManager.getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
        // Makes sure a contract object exists, then stores the trimmed field text as its full name
        // in both branches.
        if(cacheUserSelectedModel.getContract()==null)
        {
            cacheUserSelectedModel.setContract(new UTMReservationContractInfoModel());
            cacheUserSelectedModel.getContract().setFullContractName(getTrimmedContractName());
        }
        else
        {
            cacheUserSelectedModel.getContract().setFullContractName(getTrimmedContractName());

        }
        boolean isComeOut=false;
        //putting validated values in cache; with more than one freight payer the user has to pick one before going on
        if(contractRouteInfoResponseModel!=null)
        {
            if(contractRouteInfoResponseModel.getContract()!=null && cacheUserSelectedModel.getContract()!=null)
            {
                UTMReservationContractInfoModel validatetedContract= contractRouteInfoResponseModel.getContract();
                UTMReservationContractInfoModel cacheContract=cacheUserSelectedModel.getContract();
                // Blank payer entries are dropped; the same filtered list is then set on both the
                // cached and validated contracts, so they share one list object. Example: ["A_1",
                // "", "B_2"] becomes ["A_1", "B_2"].
                List<String> separetedFreigntPayerList=new ArrayList<>();
                if(validatetedContract.getFreightPayerList()!=null){
                    for(String freightPayer:validatetedContract.getFreightPayerList()){
                        if(!CommonUtils.isAllNullOrEmpty(freightPayer)) {
                            separetedFreigntPayerList.add(freightPayer);
                        }
                    }
                }

                cacheContract.setFreightPayerList(separetedFreigntPayerList);
                validatetedContract.setFreightPayerList(separetedFreigntPayerList);
                // Payer name, expiry and leat are copied from the response before the payer field
                // is rebuilt.
                cacheContract.setFreightPayerName(validatetedContract.getFreightPayerName());
                cacheContract.setExpiryDate(validatetedContract.getExpiryDate());
                cacheContract.setLeat(validatetedContract.getLeat());
                // InputFilters also apply to setText, so AllCaps is dropped while the name is
                // written; otherwise the lowercase " (expired)" suffix would be uppercased and
                // getTrimmedContractName could no longer strip it. AllCaps is restored right after
                // for typing.
                mEtContractVal.setFilters(new InputFilter[]{UTMReservationUtils.specialCharacterFilter});
                setContractNameInET(cacheContract.getFullContractName(),cacheContract.getExpiryDate());
                mEtContractVal.setFilters(new InputFilter[]{UTMReservationUtils.specialCharacterFilter,new InputFilter.AllCaps()});
                // Clearing the payer name first stops setFreightPlayerName from preselecting an
                // earlier payer, so one payer is auto-selected and several reset the dropdown to
                // the placeholder.
                if(validatetedContract.getFreightPayerList()!=null && !validatetedContract.getFreightPayerList().isEmpty() && isToCallContractValidate) {
                    cacheContract.setFreightPayerName(null);
                    setFreightPlayerName(cacheContract);
                    // With several payers the flag is turned off so the next Next tap skips
                    // validation, and the Next state is recomputed against the placeholder the
                    // payer field now shows; the method returns false.
                    if (validatetedContract.getFreightPayerList().size() > 1) {
                        isToCallContractValidate = false;
                        changeNextButtonState();
                    }
                    else
                    {
                        isComeOut=true;
                    }
                }
                else
                {
                    // Without a payer list, the response's payer name is shown only when this pass
                    // came from a validation; the caller may leave in either case.
                    if(!CommonUtils.isAllNullOrEmpty(validatetedContract.getFreightPayerName())&& isToCallContractValidate) {
                        setFreightPlayerName(cacheContract);
                    }
                    isComeOut = true;
                }
            }
            else
            {
                isComeOut = true;
            }
        }
        else
        {
            isComeOut=true;
        }
        // A real payer choice (not the placeholder) overrides the contract's payer name and leat
        // with the chosen entry's values.
        if (cacheUserSelectedModel.getFreightPayerModel() != null){
            if (!cacheUserSelectedModel.getFreightPayerModel().getFullName().trim().equalsIgnoreCase("Select One")) {
                cacheUserSelectedModel.getContract().setFreightPayerName(cacheUserSelectedModel.getFreightPayerModel().getName());
                cacheUserSelectedModel.getContract().setLeat(cacheUserSelectedModel.getFreightPayerModel().getLeat());


            }
        }
        // The route is always taken from the field text, so a typed route is saved too; the
        // junction id defaults to "" when absent.
        if (cacheUserSelectedModel.getRouteModel()==null){
            UTMReservationGetContractRouteInfoResponseModel.RouteInfo routeInfo=new UTMReservationGetContractRouteInfoResponseModel.RouteInfo();
            routeInfo.setRouteId(mEtRouteVal.getText().toString().trim());
            routeInfo.setRouteJunctionId("");
            cacheUserSelectedModel.setRouteModel(routeInfo);
        }else {
            cacheUserSelectedModel.getRouteModel().setRouteId(mEtRouteVal.getText().toString().trim());
            if(cacheUserSelectedModel.getRouteModel().getRouteJunctionId()==null)
            {
                cacheUserSelectedModel.getRouteModel().setRouteJunctionId("");
            }
        }
        // STCC and payment come from their per-field cache keys, then the whole model is written
        // back under the user-selected key.
        cacheUserSelectedModel.setsTCCModel((UTMReservationSTCCModel) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_STCC_KEY"));
        cacheUserSelectedModel.setPaymentMethodModel((UTMReservationPaymentMethodModel) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_PAYMENT_KEY"));
        cacheManager.putToCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY",cacheUserSelectedModel);
        return isComeOut;

    }

    @Override
    protected void onResumeOverridden() {
        // Also called directly by the dialog dismiss listener, not only by the lifecycle.
        super.onResumeOverridden();
        setViewValue();
        changeNextButtonState();
    }

    private void initUI() {
        // Order matters: the layout must exist before views are found, the Next button before
        // changeNextButtonState runs, and the fields before getContractRouteInfo writes to them.
        // Listeners come last, so the initial setText calls do not mark a user action.
        setContentView(R.layout.utm_reservation_c_r_info_view);
        setTitle(R.string.utm_reservation_c_n_r_info_title_complete);
        setBackNextButtonTitle();
        initCommonServiceManager();
        initViewHolder();
        getContractRouteInfo();
        setListeners();
    }
    /**
     * View-reservation mode shows cancel/save buttons, any other mode back/next; Next starts
     * disabled until changeNextButtonState enables it. Expects a module in the cache.
     */
    private void setBackNextButtonTitle(){
        mSelectedModule = (UTMModule) cacheManager.getFromCache("UTM_SELECTED_MODULE");
        if(mSelectedModule.equals(UTMModule.VIEW_RESERVATION)) {
            setDefaultRoundedBackButton(R.string.common_cancel_action);
            setRoundedNextButton(R.string.common_save_action, mOnClickListener);
        }
        else{
            setDefaultBackButton(R.string.back);
            setNextButton(R.string.utm_reservation_calendar_title, mOnClickListener);
        }
        mTvNext = (CustomTextView) getNextButton();
        mTvNext.setEnabled(false);
    }

    private void initCommonServiceManager() {
        commonServiceManager = new UTMReservationCommonServiceManager(this);
        // Turns on the service manager's loading indicator and registers this activity for its
        // callbacks.
        commonServiceManager.setLoadingVisibility(true);
        commonServiceManager.setUTMReservationContractRouteInfoListener(this);
    }

    private void setViewValue(){
        // Rereads the model on each resume so choices written by popup adapters become visible.
        userSelectedModel = (UTMReservationUserSelectedModel)cacheManager.getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
        mSelectedUTMModule = (UTMModule) cacheManager.getFromCache("UTM_SELECTED_MODULE");
        // Defaults are applied to the model before the display methods below read it.
        if(!isSTCCValueSelected){
            setDefaultSTCCListOnContractSelection(false);
        }
        // The flag is consumed here, so the route-based payment default runs once per selection.
        if(isRouteValueSelected) {
            isRouteValueSelected = false;
            setDefaultPaymentMethodOnRouteSelection();
        }
        displaySTCCValueFromCache();
        displayPaymentMethodValueFromCache();
        showContractValueFromCache();
        showFreightPlayerValueFromCache();
    }
    /**
     * Shows name plus number, not the full contract name, and only for a checked contract.
     */
    private void showContractValueFromCache(){
        if (userSelectedModel != null && userSelectedModel.getContract()!=null) {
            if (userSelectedModel.getContract().getIsChecked()) {
                setContractNameInET(getContractFullName(userSelectedModel.getContract().getContractName(), userSelectedModel.getContract().getContractNumber()),userSelectedModel.getContract().getExpiryDate());
            }
        }
    }
    /**
     * The placeholder payer shows its full name, a real payer its short name. With no payer model,
     * a checked contract rebuilds the payer field from the contract.
     */
    private void showFreightPlayerValueFromCache(){
        if(userSelectedModel.getFreightPayerModel()!=null){
            if(userSelectedModel.getFreightPayerModel().getFullName().trim().equalsIgnoreCase("Select One")){
                setFreightPayerVal(userSelectedModel.getFreightPayerModel().getFullName());
            }
            else {
                setFreightPayerVal(userSelectedModel.getFreightPayerModel().getName());
            }
        }
        else if(userSelectedModel!=null&&userSelectedModel.getContract()!=null&&userSelectedModel.getContract().getIsChecked()){
            setFreightPlayerName(userSelectedModel.getContract());
        }
    }

    /**
     * Writes the payment description in camel case, only when the cached payment model is checked.
     */
    private void displayPaymentMethodValueFromCache(){
        if(userSelectedModel!=null && userSelectedModel.getPaymentMethodModel()!=null){
            if (userSelectedModel.getPaymentMethodModel().getIsChecked()){
                mEtPaymentMethodVal.setText(CommonUtils.toCamelCase(userSelectedModel.getPaymentMethodModel().getPaymentDesc()));
            }
        }
    }

    private void displaySTCCValueFromCache() {
        if(userSelectedModel!=null && userSelectedModel.getsTCCModel()!=null){
            if (userSelectedModel.getsTCCModel().getIsChecked()){
                // The placeholder is shown in camel case and a real STCC description in upper
                // case.
                if(userSelectedModel.getsTCCModel().getStccDesc().trim().equalsIgnoreCase("Select One")){
                    mEtSTCCVal.setText(CommonUtils.toCamelCase(userSelectedModel.getsTCCModel().getStccDesc()));
                }
                else {
                    mEtSTCCVal.setText(CommonUtils.toUpperCase(userSelectedModel.getsTCCModel().getStccDesc()));
                }
            }
        }
    }

    /**
     * Finds the selected contract's STCC code in the response's STCC list; a match is cloned,
     * checked, cached under the STCC key and set on the model. With insertSelectOne true, a miss
     * falls back to the placeholder; with false, as from setViewValue, the current selection
     * stays.
     */
    public void setDefaultSTCCListOnContractSelection(boolean insertSelectOne){

        if(userSelectedModel!=null && userSelectedModel.getContract()!=null)
        {
            if(userSelectedModel.getContract().getIsChecked()){
                String cacheSTCCCode = userSelectedModel.getContract().getStccCode();
                String [] cacheSTCCCode1=new String[1];
                cacheSTCCCode1[0]=cacheSTCCCode;
                boolean isFound=false;
                // The code is wrapped in a one-element array for the empty check; the loop also
                // needs the response STCC list.
                if(!CommonUtils.isAllNullOrEmpty(cacheSTCCCode1)&&contractRouteInfoResponseModel.getStccList()!=null) {
                    for (UTMReservationSTCCModel localStccModel : contractRouteInfoResponseModel.getStccList()) {
                        if (cacheSTCCCode.equalsIgnoreCase(localStccModel.getStccId())) {
                            UTMReservationSTCCModel itemToCacheSTCC = localStccModel.clone();
                            itemToCacheSTCC.setIsChecked(true);
                            cacheManager.putToCache("UTM_RESERVATION_SELECTED_STCC_KEY", itemToCacheSTCC);
                            userSelectedModel.setsTCCModel(itemToCacheSTCC);
                            isFound = true;
                            break;
                        }
                    }
                }
                if(!isFound&&insertSelectOne){
                    UTMReservationSTCCModel itemToCache=new UTMReservationSTCCModel();
                    itemToCache.setIsChecked(true);
                    itemToCache.setStccId(null);
                    itemToCache.setStccDesc(CommonUtils.toCamelCase(getResources().getString(R.string.common_spinner_first_hint_item)));
                    cacheManager.putToCache("UTM_RESERVATION_SELECTED_STCC_KEY",itemToCache);
                    userSelectedModel.setsTCCModel(itemToCache);
                }
            }
        }
    }

    /**
     * For the route id matching ROUTE_CSXT, picks the first payment method described as COLLECT,
     * caches a checked clone and sets it on the model. Any other outcome, including no route id,
     * enables the payment field for manual choice. Returns whether a payment method was chosen.
     */
    public boolean setDefaultPaymentMethodOnRouteSelection() {
        boolean paymentMethodFound = false;
        if (userSelectedModel != null && userSelectedModel.getRouteModel() != null) {
                    String cacheRouteCode = userSelectedModel.getRouteModel().getRouteId();
                    if (!CommonUtils.isAllNullOrEmpty(cacheRouteCode)) {
                        if (cacheRouteCode.equalsIgnoreCase(ROUTE_CSXT)) {
                            for (UTMReservationPaymentMethodModel localPaymentMethod : contractRouteInfoResponseModel.getPaymentMethodList()) {
                                if (localPaymentMethod.getPaymentDesc().equalsIgnoreCase(PAYMENT_METHOD_COLLECT)) {
                                    UTMReservationPaymentMethodModel itemToCachePaymentMethod = localPaymentMethod.clone();
                                    itemToCachePaymentMethod.setIsChecked(true);
                                    cacheManager.putToCache("UTM_RESERVATION_SELECTED_PAYMENT_KEY", itemToCachePaymentMethod);
                                    userSelectedModel.setPaymentMethodModel(itemToCachePaymentMethod);
                                    paymentMethodFound = true;
                                    break;
                                }
                            }
                        }
                    }
            if (!paymentMethodFound) {
                enablePaymentMethod();
            }
        }
        return paymentMethodFound;

    }
    /**
     * Enabled with a down arrow so the field reads as a dropdown.
     */
    private void enablePaymentMethod(){
        mEtPaymentMethodVal.setEnabled(true);
        mEtPaymentMethodVal.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
    }
    private void disablePaymentMethod(){
        mEtPaymentMethodVal.setEnabled(false);
        mEtPaymentMethodVal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
    /**
     * Shapes the payer field by the contract's payer count, so the contract's payer list must not
     * be null. Entries have the form "NAME_LEAT": "ABC_42" splits into name "ABC" and leat "42",
     * while "ABC" gives only a name.
     */
    private void setFreightPlayerName(UTMReservationContractInfoModel contract){
        // A single payer is fixed: it is cached under the freight key, shown by name and set on
        // the model.
        if (contract.getFreightPayerList().size()==1){
            mEtFreightPayerVal.setEnabled(false);
            mEtFreightPayerVal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mEtFreightPayerVal.setBackgroundResource(android.R.drawable.edit_text);//setting default view
            String freightPayer=contract.getFreightPayerList().get(0);
            UTMReservationFreightPayerInfo selectedFreightPayer=new UTMReservationFreightPayerInfo();
            selectedFreightPayer.setFullName(freightPayer);
            String []freightSplitedValue=freightPayer.split("_");
            if(freightSplitedValue.length>0) {
                selectedFreightPayer.setName(freightSplitedValue[0]);
            }
            if(freightSplitedValue.length>1) {
                selectedFreightPayer.setLeat(freightSplitedValue[1]);
            }
            cacheManager.putToCache("UTM_RESERVATION_SELECTED_FRIEGHT_KEY",selectedFreightPayer);
            setFreightPayerVal(selectedFreightPayer.getName());
            userSelectedModel.setFreightPayerModel(selectedFreightPayer);
        }else if(contract.getFreightPayerList().size()>1){
            mEtFreightPayerVal.setEnabled(true);
            // Not focusable, so a tap reaches the click listener instead of opening the keyboard.
            mEtFreightPayerVal.setFocusable(false);
            mEtFreightPayerVal.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            mEtFreightPayerVal.setBackgroundResource(android.R.drawable.edit_text);//setting default view
            mEtFreightPayerVal.setOnClickListener(mOnClickListener);
            setFreightPayerVal(getResources().getString(R.string.common_spinner_first_hint_item));
            freightPayerList=new ArrayList<>();
            UTMReservationFreightPayerInfo selectedFreightPayer=new UTMReservationFreightPayerInfo();
            selectedFreightPayer.setFullName(getResources().getString(R.string.common_spinner_first_hint_item));
            freightPayerList.add(0,selectedFreightPayer);
            for (String freightPayer: contract.getFreightPayerList()) {
                UTMReservationFreightPayerInfo freightPayerInfo=new UTMReservationFreightPayerInfo();
                freightPayerInfo.setFullName(freightPayer);
                String []freightSplitedValue=freightPayer.split("_");
                if(freightSplitedValue.length>0) {
                    freightPayerInfo.setName(freightSplitedValue[0]);
                }
                if(freightSplitedValue.length>1) {
                    freightPayerInfo.setLeat(freightSplitedValue[1]);
                }
                freightPayerList.add(freightPayerInfo);
            }
            boolean isFreightPayerFound = false;
            if(!CommonUtils.isAllNullOrEmpty(contract.getFreightPayerName())) {
                UTMReservationFreightPayerInfo cacheSelectedroute = null;
                for (UTMReservationFreightPayerInfo localFeightPayer : freightPayerList) {
                    // Matches the contract's payer name against either the short or the full name;
                    // the first match is cached checked and shown.
                    if ((localFeightPayer.getName() != null && localFeightPayer.getName().equalsIgnoreCase(contract.getFreightPayerName()))||(localFeightPayer.getFullName() !=null && localFeightPayer.getFullName().equalsIgnoreCase(contract.getFreightPayerName()))) {
                        cacheSelectedroute = localFeightPayer.clone();
                        cacheSelectedroute.setChecked(true);
                        cacheManager.putToCache("UTM_RESERVATION_SELECTED_FRIEGHT_KEY",cacheSelectedroute);
                        setFreightPayerVal(cacheSelectedroute.getName());
                        isFreightPayerFound=true;
                        break;
                    }
                }

            }
            // With no match, the placeholder is cached as the checked payer.
            if(!isFreightPayerFound){
                UTMReservationFreightPayerInfo itemToCache=selectedFreightPayer.clone();
                itemToCache.setChecked(true);
                cacheManager.putToCache("UTM_RESERVATION_SELECTED_FRIEGHT_KEY", itemToCache);
            }
        }
        else{
            // No payers: the field stays disabled, blank with the app background when there is no
            // payer name, otherwise showing that name read-only.
            if(CommonUtils.containsNullOrEmpty(contract.getFreightPayerName())){
                mEtFreightPayerVal.setEnabled(false);
                mEtFreightPayerVal.setText("");
                mEtFreightPayerVal.setBackgroundColor(getResources().getColor(R.color.backgound_app));
                mEtFreightPayerVal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            else
            {
                mEtFreightPayerVal.setEnabled(false);
                setFreightPayerVal(contract.getFreightPayerName());
                mEtFreightPayerVal.setBackgroundResource(android.R.drawable.edit_text);//setting default view
                mEtFreightPayerVal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    private void setFreightPayerVal(String freightPayerName)
    {
        // The placeholder is shown in camel case; any other name in upper case.
        if(freightPayerName.equalsIgnoreCase(CommonUtils.toCamelCase(getResources().getString(R.string.common_spinner_first_hint_item)))) {
            mEtFreightPayerVal.setText(CommonUtils.toCamelCase(getString(R.string.common_spinner_first_hint_item)));
        }
        else {
            mEtFreightPayerVal.setText(CommonUtils.toUpperCase(freightPayerName));
        }
    }

    /**
     * Loads the cached model, response and template, then sets up contracts and routes by count.
     * Precondition: the model and response are in the cache, as the placeholder builders
     * dereference them unchecked.
     */
    private void getContractRouteInfo(){
        userSelectedModel = (UTMReservationUserSelectedModel)cacheManager.getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
        contractRouteInfoResponseModel = (UTMReservationGetContractRouteInfoResponseModel) cacheManager.getFromCache("UTM_RESERVATION_CONTRACT_ROUTE_INFO_KEY");
        mSelectedTemplate = (UTMReservationTemplateModel) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_TEMPLATE_KEY");
        // The placeholders are built first so the STCC and payment lists already hold them before
        // any contract or route default runs.
        createSTCCListForAdapter();
        createPaymentMethodListForAdapter();
        // The template's first contract becomes the selection, with its list as a fallback source.
        if(mSelectedTemplate!=null && mSelectedTemplate.getOrder()!=null){
            if(mSelectedTemplate.getOrder().getContract()!=null&&!mSelectedTemplate.getOrder().getContract().isEmpty()){
                userSelectedModel.setContract(mSelectedTemplate.getOrder().getContract().get(0));
                contractList = mSelectedTemplate.getOrder().getContract();
            }
        }
        // A non-empty response list replaces the template list.
        if(contractRouteInfoResponseModel!=null && contractRouteInfoResponseModel.getContractList()!=null && !contractRouteInfoResponseModel.getContractList().isEmpty())
        {
            contractList=contractRouteInfoResponseModel.getContractList();
        }


        if(contractList!=null && contractList.size()==1){
            showSingleContract();
        }
        else if(contractList!=null && contractList.size()>1){
            // With several contracts and no current choice, the first valid contract from the
            // utility becomes the default.
            if(userSelectedModel.getContract()==null){
                UTMReservationContractInfoModel validContract=UTMReservationUtils.getFirstValidContract(contractList);
                if(validContract!=null){
                    userSelectedModel.setContract(validContract);
                }
            }
            showMultiContract();
        }
        else {
            // With no contract list the field is free text in caps, and Next must validate
            // whatever the user types.
            isToCallContractValidate=true;
            mEtContractVal.setFilters(new InputFilter[]{UTMReservationUtils.specialCharacterFilter,new InputFilter.AllCaps()});
            mEtFreightPayerVal.setBackgroundColor(getResources().getColor(R.color.backgound_app));
        }

        // Routes are resolved like contracts: template first, response list preferred when
        // non-empty.
        if(mSelectedTemplate!=null&&mSelectedTemplate.getOrder()!=null){
            if(mSelectedTemplate.getOrder().getRoute()!=null&&!mSelectedTemplate.getOrder().getRoute().isEmpty()){
                userSelectedModel.setRouteModel(mSelectedTemplate.getOrder().getRoute().get(0));
                routeList = mSelectedTemplate.getOrder().getRoute();

            }
        }
        if(contractRouteInfoResponseModel!=null&&contractRouteInfoResponseModel.getRouteList()!=null && !contractRouteInfoResponseModel.getRouteList().isEmpty()){
            routeList = contractRouteInfoResponseModel.getRouteList();
        }

        if(routeList!=null && routeList.size()==1){
            showSingleRoute();
        }
        else if(routeList!=null && routeList.size()>1){
           showMultiRoute();
        }
        else {
            // No route list leaves the route field as capitalised free text.
            mEtRouteVal.setFilters(new InputFilter[]{UTMReservationUtils.specialCharacterFilter,new InputFilter.AllCaps()});
        }
    }

    /**
     * Joins name and number with no separator, skipping null or empty parts: ("ABC", "123") gives
     * "ABC123", ("ABC", null) gives "ABC".
     */
    private String getContractFullName(String contractName,String conttractNumber){
        StringBuilder contractFullName=new StringBuilder();
        if(!CommonUtils.isAllNullOrEmpty(contractName)){
            contractFullName.append(contractName);
        }
        if(!CommonUtils.isAllNullOrEmpty(conttractNumber)){
            contractFullName.append(conttractNumber);
        }
        return contractFullName.toString();
    }

    private void showSingleContract(){
        // The only contract is marked checked, shown read-only, and drives the payer field and the
        // STCC default, with the placeholder as the STCC fallback.
        UTMReservationContractInfoModel contract = contractList.get(0);
        contract.setIsChecked(true);
        userSelectedModel.setContract(contract);
        setContractNameInET(getContractFullName(contract.getContractName(), contract.getContractNumber()),contract.getExpiryDate());
        mEtContractVal.setEnabled(false);
        setFreightPlayerName(contract);
        setDefaultSTCCListOnContractSelection(true);
        displaySTCCValueFromCache();
    }
    private void showMultiContract(){
        // Not focusable, so a tap opens the contract popup through the click listener.
        mEtContractVal.setFocusable(false);
        mEtContractVal.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        mEtContractVal.setOnClickListener(mOnClickListener);
        String selectOne=getResources().getString(R.string.common_spinner_first_hint_item);
        mEtContractVal.setText(CommonUtils.toCamelCase(selectOne));
        UTMReservationContractInfoModel contractSelectOne=new UTMReservationContractInfoModel();
        contractSelectOne.setContractName(selectOne);
        contractSelectOne.setContractNumber("");
        // Inserting into contractList changes the list taken from the response or template, so
        // calling this again would add a second placeholder.
        contractList.add(0,contractSelectOne);
        boolean isContractFound = false;

        if(userSelectedModel.getContract()!=null) {
            String cacheContractNumber = userSelectedModel.getContract().getContractNumber();
            String cacheContractName = userSelectedModel.getContract().getContractName();
            UTMReservationContractInfoModel cacheSelectedroute = null;
            // Matching needs both cached name and number; the placeholder, with its empty number,
            // can then never match.
            if(!CommonUtils.isAllNullOrEmpty(cacheContractNumber) && !CommonUtils.isAllNullOrEmpty(cacheContractName)) {
                for (UTMReservationContractInfoModel localFeightPayer : contractList) {
                    if (localFeightPayer.getContractName().equalsIgnoreCase(cacheContractName) && localFeightPayer.getContractNumber().equalsIgnoreCase(cacheContractNumber)) {
                        cacheSelectedroute = localFeightPayer.clone();
                        cacheSelectedroute.setIsChecked(true);
                        cacheManager.putToCache("UTM_RESERVATION_SELECTED_CONTRACT_KEY", cacheSelectedroute);
                        setFreightPlayerName(localFeightPayer);
                        setDefaultSTCCListOnContractSelection(true);
                        displaySTCCValueFromCache();
                        isContractFound = true;
                        break;
                    }
                }
            }
        }
        // With no match, the placeholder contract is cached as checked and passed to
        // setFreightPlayerName.
        if(!isContractFound){
            UTMReservationContractInfoModel itemToCache=contractSelectOne.clone();
            setFreightPlayerName(itemToCache);
            itemToCache.setIsChecked(true);
            cacheManager.putToCache("UTM_RESERVATION_SELECTED_CONTRACT_KEY", itemToCache);
        }
        // Shows the model's contract text even when no list entry matched.
        if(userSelectedModel.getContract()!=null) {
            setContractNameInET(getContractFullName(userSelectedModel.getContract().getContractName(), userSelectedModel.getContract().getContractNumber()),userSelectedModel.getContract().getExpiryDate());
        }
    }

    private void showSingleRoute(){
        // The only route is set on the model, shown read-only, and may set the default payment
        // method.
        UTMReservationGetContractRouteInfoResponseModel.RouteInfo route=routeList.get(0);
        userSelectedModel.setRouteModel(route);
        mEtRouteVal.setText(route.getRouteId());
        mEtRouteVal.setEnabled(false);
        setDefaultPaymentMethodOnRouteSelection();
        displayPaymentMethodValueFromCache();
    }
    private void showMultiRoute(){
        // Not focusable, so a tap opens the route popup.
        mEtRouteVal.setFocusable(false);
        mEtRouteVal.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        mEtRouteVal.setOnClickListener(mOnClickListener);
        mEtRouteVal.setText(getResources().getString(R.string.common_spinner_first_hint_item));
        UTMReservationGetContractRouteInfoResponseModel.RouteInfo route=new UTMReservationGetContractRouteInfoResponseModel.RouteInfo();
        route.setRouteId(getResources().getString(R.string.common_spinner_first_hint_item));
        // The placeholder is inserted before the search, into the list taken from the response or
        // template.
        routeList.add(0,route);
        boolean isRoutefound = false;

        // A cached route id that matches an entry is cached checked and may set the payment
        // default; otherwise the placeholder is cached.
        if(userSelectedModel.getRouteModel()!=null) {
            String cacheRouteCode = userSelectedModel.getRouteModel().getRouteId();
            if(!CommonUtils.isAllNullOrEmpty(cacheRouteCode)) {
                for (UTMReservationGetContractRouteInfoResponseModel.RouteInfo localRoute : routeList) {
                    if (localRoute.getRouteId().equalsIgnoreCase(cacheRouteCode)) {
                        UTMReservationGetContractRouteInfoResponseModel.RouteInfo cacheSelectedroute = localRoute.clone();
                        cacheSelectedroute.setIsChecked(true);
                        cacheManager.putToCache("UTM_RESERVATION_SELECTED_ROUTE_KEY", cacheSelectedroute);
                        setDefaultPaymentMethodOnRouteSelection();
                        displayPaymentMethodValueFromCache();
                        isRoutefound = true;
                        break;
                    }
                }
            }
        }
        if(!isRoutefound){
            UTMReservationGetContractRouteInfoResponseModel.RouteInfo itemToCache=route.clone();
            itemToCache.setIsChecked(true);
            cacheManager.putToCache("UTM_RESERVATION_SELECTED_ROUTE_KEY", itemToCache);
        }
    }

    private void createSTCCListForAdapter(){
        UTMReservationSTCCModel seletedSTCC=null;
        boolean isSTCCfound = false;

        // Only a template contract with both an STCC code and description is matched against the
        // response STCC list; the new model takes the description from the list and the id from
        // the template.
        if(mSelectedTemplate!=null&&mSelectedTemplate.getOrder()!=null
                &&mSelectedTemplate.getOrder().getContract()!=null&&!mSelectedTemplate.getOrder().getContract().isEmpty()) {
            UTMReservationContractInfoModel model = mSelectedTemplate.getOrder().getContract().get(0);
            if(!CommonUtils.containsNullOrEmpty(model.getStccCode()) && !CommonUtils.containsNullOrEmpty(model.getStccDesc())) {
                for (UTMReservationSTCCModel stccModel : contractRouteInfoResponseModel.getStccList()) {
                    if (model.getStccCode().equalsIgnoreCase(stccModel.getStccId())) {
                        isSTCCfound=true;
                        seletedSTCC=new UTMReservationSTCCModel();
                        seletedSTCC.setIsChecked(true);
                        seletedSTCC.setStccDesc(stccModel.getStccDesc());
                        seletedSTCC.setStccId(model.getStccCode());
                        cacheManager.putToCache("UTM_RESERVATION_SELECTED_STCC_KEY",seletedSTCC);
                        userSelectedModel.setsTCCModel(seletedSTCC);
                        break;
                    }
                }
            }
        }
        // The placeholder is added after the search, at index 0, so it is never matched and always
        // heads the list.
        UTMReservationSTCCModel stcc=new UTMReservationSTCCModel();
        stcc.setStccId(null);
        stcc.setStccDesc(CommonUtils.toCamelCase(getResources().getString(R.string.common_spinner_first_hint_item)));
        contractRouteInfoResponseModel.getStccList().add(0,stcc);
        // Without a template match, the placeholder becomes the checked STCC selection.
        if(!isSTCCfound){
            UTMReservationSTCCModel itemToCache=new UTMReservationSTCCModel();
            itemToCache.setIsChecked(true);
            itemToCache.setStccId(null);
            itemToCache.setStccDesc(CommonUtils.toCamelCase(getResources().getString(R.string.common_spinner_first_hint_item)));
            cacheManager.putToCache("UTM_RESERVATION_SELECTED_STCC_KEY",itemToCache);
            userSelectedModel.setsTCCModel(itemToCache);
        }
        // Writes the model back so the STCC selection is visible under the user-selected key.
        cacheManager.putToCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY",userSelectedModel);
    }

    private void createPaymentMethodListForAdapter(){
        // Adds the payment placeholder at index 0 and always resets the payment selection to it; a
        // route default may replace it later in getContractRouteInfo.
        UTMReservationPaymentMethodModel stcc=new UTMReservationPaymentMethodModel();
        stcc.setPaymentId(null);
        stcc.setPaymentDesc(CommonUtils.toCamelCase(getResources().getString(R.string.common_spinner_first_hint_item)));
        contractRouteInfoResponseModel.getPaymentMethodList().add(0,stcc);

        UTMReservationPaymentMethodModel itemToCache=new UTMReservationPaymentMethodModel();
        itemToCache.setIsChecked(true);
        itemToCache.setPaymentId(null);
        itemToCache.setPaymentDesc(CommonUtils.toCamelCase(getResources().getString(R.string.common_spinner_first_hint_item)));
        cacheManager.putToCache("UTM_RESERVATION_SELECTED_PAYMENT_KEY",itemToCache);
        userSelectedModel.setPaymentMethodModel(itemToCache);
        cacheManager.putToCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY",userSelectedModel);
    }

    private void initViewHolder() {
        mEtContractVal = findViewById(R.id.et_contract_value);
        mEtRouteVal = findViewById(R.id.et_route_value);
        mEtFreightPayerVal = findViewById(R.id.et_freight_payer_value);
        mEtPaymentMethodVal = findViewById(R.id.et_payment_method_value);
        mEtSTCCVal = findViewById(R.id.et_stcc_value);
        // The STCC and payment fields start out showing the placeholder, so Next stays disabled
        // until real values are shown.
        mEtSTCCVal.setText(CommonUtils.toCamelCase(getString(R.string.common_spinner_first_hint_item)));
        mEtPaymentMethodVal.setText(CommonUtils.toCamelCase(getString(R.string.common_spinner_first_hint_item)));
        CommonUtils.setupUI(this,findViewById(R.id.root_layout));
    }

    private void setListeners() {
        // Only the typeable fields get text watchers; the dropdown fields react to clicks.
        mEtContractVal.addTextChangedListener(this);
        mEtRouteVal.addTextChangedListener(this);
        mEtFreightPayerVal.setOnClickListener(mOnClickListener);
        mEtPaymentMethodVal.setOnClickListener(mOnClickListener);
        mEtSTCCVal.setOnClickListener(mOnClickListener);
    }

    protected void invokeValidateContractService() {
        // Assembles the validation request and sends it; the result comes back in
        // onValidateContractResponse.
        showLoadingView();
        String contractGK="";
        String effectiveDate="";
        String expiryDate="";
        String contractName="";
        String freightPayerName="";
        String contractFullName=getTrimmedContractName();
        String contractNumber="";
        freightPayerName=mEtFreightPayerVal.getText().toString().trim();
        UTMReservationValidateContractRequestModel validateContractRequestModel = new UTMReservationValidateContractRequestModel();
        // Requires the commodity, STCC and payment models to be set on the selection model.
        validateContractRequestModel.setCommodity(userSelectedModel.getCommodityModel().getCommodity());

        validateContractRequestModel.getContract().setStccCode(userSelectedModel.getsTCCModel().getStccId());
        validateContractRequestModel.getContract().setStccDesc(userSelectedModel.getsTCCModel().getStccDesc());
        // The full name comes from the field; the separate name and number stay empty strings.
        validateContractRequestModel.getContract().setFullContractName(contractFullName);
        validateContractRequestModel.getContract().setContractName(contractName);
        validateContractRequestModel.getContract().setContractNumber(contractNumber);
        validateContractRequestModel.getContract().setCommodityDesc(userSelectedModel.getCommodityModel().getCommodityName());
        validateContractRequestModel.getContract().setPaymentMethod(userSelectedModel.getPaymentMethodModel().getPaymentId());
        // Blanks are set first so the request has values when there is no cached contract.
        validateContractRequestModel.getContract().setLeat("");
        validateContractRequestModel.getContract().setContractGK("");
        validateContractRequestModel.getContract().setFreightPayerName("");
        validateContractRequestModel.getContract().setFreightPayerList(new ArrayList<String>());
        validateContractRequestModel.getContract().setEffectiveDate("");
        validateContractRequestModel.getContract().setExpiryDate("");

        // With a cached contract its key, dates and leat fill the request, and the payer name
        // comes from the payer field text.
        if(userSelectedModel!=null && userSelectedModel.getContract()!=null){
            contractGK=userSelectedModel.getContract().getContractGK();
            effectiveDate=userSelectedModel.getContract().getEffectiveDate();
            expiryDate=userSelectedModel.getContract().getExpiryDate();
            validateContractRequestModel.getContract().setContractGK(contractGK);
            validateContractRequestModel.getContract().setEffectiveDate(effectiveDate);
            validateContractRequestModel.getContract().setExpiryDate(expiryDate);
            validateContractRequestModel.getContract().setFreightPayerName(freightPayerName);
            validateContractRequestModel.getContract().setLeat(userSelectedModel.getContract().getLeat());
        }
        // A real payer choice overrides the payer name and leat once more.
        if(userSelectedModel.getFreightPayerModel()!=null){
            if (!userSelectedModel.getFreightPayerModel().getFullName().trim().equalsIgnoreCase("Select One")) {
                validateContractRequestModel.getContract().setFreightPayerName(userSelectedModel.getFreightPayerModel().getName());
                validateContractRequestModel.getContract().setLeat(userSelectedModel.getFreightPayerModel().getLeat());
            }
        }

        validateContractRequestModel.setUserId(user.getUserId());
        commonServiceManager.invokeValidateContractService(validateContractRequestModel);
    }

    /**
     * Enables Next only when contract, route, STCC and payment hold non-empty, non-placeholder
     * text. The payer field blocks only when it shows the placeholder, so an empty payer is
     * allowed. Example: contract "ABC123", route "R1", STCC showing the placeholder leaves Next
     * disabled.
     */
    private void  changeNextButtonState(){
        String contractVal = mEtContractVal.getText().toString().trim();
        String routeVal = mEtRouteVal.getText().toString().trim();
        String selectOne=getString(R.string.common_spinner_first_hint_item);
        String sTCCVal = mEtSTCCVal.getText().toString().trim();
        String paymentMethodVal = mEtPaymentMethodVal.getText().toString().trim();
        String freightPayerVal=mEtFreightPayerVal.getText().toString().trim();
        boolean isVisibilityOn=!CommonUtils.isAllNullOrEmpty(contractVal)&&!contractVal.equalsIgnoreCase(selectOne);
        isVisibilityOn=CommonUtils.isAllNullOrEmpty(routeVal)||routeVal.equalsIgnoreCase(selectOne)?false:isVisibilityOn;
        isVisibilityOn=CommonUtils.isAllNullOrEmpty(sTCCVal)||sTCCVal.equalsIgnoreCase(selectOne)?false:isVisibilityOn;
        isVisibilityOn=CommonUtils.isAllNullOrEmpty(paymentMethodVal)||paymentMethodVal.equalsIgnoreCase(selectOne)?false:isVisibilityOn;
        // Compared to the literal "Select One" rather than the resource string used above.
        isVisibilityOn=!CommonUtils.isAllNullOrEmpty(freightPayerVal)&&freightPayerVal.trim().equalsIgnoreCase("Select One")?false:isVisibilityOn;
        mTvNext.setEnabled(isVisibilityOn);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit to the contract or route field re-evaluates Next.
        changeNextButtonState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Marks the user action on any text change, which later triggers the discard prompt on
        // back.
        isUserActionTaken = true;
    }

    @Override
    public void onGetCNRInfoResponse(UTMReservationGetContractRouteInfoResponseModel contractRouteInfoResponseModel) { }

    @Override
    public void onValidateContractResponse(UTMReservationValidateContractResponseModel validateContractResponseModel) {
        // A response carrying a contract continues; a null response or one without a contract
        // shows the generic error alert and stays.
        if(validateContractResponseModel!=null&& validateContractResponseModel.getContract()!=null) {
            invokeNextIntent(validateContractResponseModel);
        }
        else{
            showErrorAlert(getString(R.string.error_message_default));
        }
    }
    private void invokeNextIntent(UTMReservationValidateContractResponseModel contractRouteInfoResponseModel){
        // Nothing happens while saveAllCacheVal returns false, meaning a payer must still be
        // picked. On success the flag is reset to true, then view mode finishes and create-request
        // mode opens the calendar screen.
        if(saveAllCacheVal(contractRouteInfoResponseModel)) {
            isToCallContractValidate = true;
            if (mSelectedUTMModule.equals(UTMModule.VIEW_RESERVATION))
                finish();
            else if (mSelectedUTMModule.equals(UTMModule.CREATE_REQUEST))
                invokeIntent(UTMReservationCalendarActivity.class);
        }
    }
    private String getTrimmedContractName()
    {
        String contractFullName=mEtContractVal.getText().toString().trim();
        // Strips only the exact lowercase suffix added by setContractNameInET: "ABC123 (expired)"
        // becomes "ABC123".
        contractFullName=contractFullName.replace(" (expired)","");
        return contractFullName;
    }
    private void setContractNameInET(String contractName,String contractExpiryDate){
        // An expired contract is shown in red with the suffix, any other in the common text color;
        // the name is uppercased in both cases.
        if(UTMReservationUtils.isContractExpired(contractExpiryDate))
        {
            mEtContractVal.setTextColor(getResources().getColor(R.color.red));
            contractName=CommonUtils.toUpperCase(contractName)+" (expired)";
            mEtContractVal.setText(contractName);
        }
        else
        {
            mEtContractVal.setTextColor(getResources().getColor(R.color.text_common));
            mEtContractVal.setText(CommonUtils.toUpperCase(contractName));
        }
    }
}
