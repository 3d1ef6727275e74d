/*
 * Lists seven driver-option labels and opens the matching screen when one is tapped. On creation
 * it requests the driver's options from the service. A non-null response is cached under
 * FGM_DRIVER_OPTIONS_RESPONSE, where sub-screens such as the J1 receipts screen read it. Back
 * removes that entry. Request errors and onFault responses end in onFailure, which calls
 * onFatalRequestFailure.
 */
package com.lorrovik.shipcsx.activity.fgm.driveroptions;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.fgm.driveroptions.request.GetDriverOptionsRequestModel;
import com.lorrovik.shipcsx.model.fgm.driveroptions.response.GetDriverOptionsResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <pre>
 * ListActivity which contains the Driver Options INCLUDING
 * MyTerminals,Auto Email J1 Receipts,Default Trucking Company,My Profile,Reset Password,Reset Email ID,Push Notifications.
 * </pre>
 */
public class DriverOptionsLandingActivity extends AbstractBaseActivity {

    /**
     * Labels in display order; the position a list click reports indexes into this list.
     */
    private List<String> mDriverOptionsList;

    private AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The screen is chosen by label text, not by position. Both here and in getMenuItems
            // the labels come from the same getString calls, so each tap matches exactly one
            // branch; the first match wins.
            String itemTitle = mDriverOptionsList.get(position);
            
            if (itemTitle.equals(getString(R.string.fgm_my_terminals_label))) {
                invokeIntent(SetFavouriteTerminalActivity.class);
            } else if (itemTitle.equals(getString(R.string.fgm_auto_email_j1_receipts_label))) {
                invokeIntent(AdditionalEmailJ1ReceiptsActivity.class);
            } else if (itemTitle.equals(getString(R.string.fgm_default_trucking_company_label))) {
                invokeIntent(SetFavoriteTruckingCompanyActivity.class);  
            } else if (itemTitle.equals(getString(R.string.fgm_my_profile_label))) {
                invokeIntent(MyProfileActivity.class);
            } else if (itemTitle.equals(getString(R.string.fgm_reset_password_label))) {
                invokeIntent(ResetPasswordActivity.class);
            } else if (itemTitle.equals(getString(R.string.fgm_reset_email_id_label))) {
                invokeIntent(ResetEmailIdActivity.class);
            } else if (itemTitle.equals(getString(R.string.fgm_push_notifications_label))) {
                invokeIntent(PushNotificationActivity.class);
            }
        }
    };

    @Override
    protected void onCreateOverridden(Bundle arg0) {
        super.onCreateOverridden(arg0);
        initUI();
        // The list is built before the request, so it works without a response. A sub-screen
        // opened before the response arrives finds no cached model.
        fetchDriverOptions();
    }

    private void initUI() {
        setContentView(R.layout.fgm_driver_option_view);
        setTitle(R.string.fgm_driver_options_label);

        setDefaultBackButton();
        initListUI();
    }

    @Override
    public void onBackPressed() {
        // Dropping the cached options means the next visit starts from a fresh fetch rather than
        // from stale data.
        cacheManager.removeFromCache("FGM_DRIVER_OPTIONS_RESPONSE");
        super.onBackPressed();
    }

    private void initListUI() {
        ListView driverOptionsListView = (ListView) findViewById(R.id.list_view);
        mDriverOptionsList = getMenuItems();
        // Each string is bound into tv_list_item of the list_item row layout.
        driverOptionsListView.setAdapter(new ArrayAdapter(this, R.layout.list_item, R.id.tv_list_item,
                mDriverOptionsList));
        driverOptionsListView.setOnItemClickListener(mListItemClickListener);
    }

    private List<String> getMenuItems() {
        List<String> itemList = new ArrayList<String>();
        itemList.add(getString(R.string.fgm_my_terminals_label));
        itemList.add(getString(R.string.fgm_auto_email_j1_receipts_label));
        itemList.add(getString(R.string.fgm_default_trucking_company_label));
        itemList.add(getString(R.string.fgm_my_profile_label));
        itemList.add(getString(R.string.fgm_reset_password_label));
        itemList.add(getString(R.string.fgm_reset_email_id_label));
        itemList.add(getString(R.string.fgm_push_notifications_label));
        return itemList;
    }
    
    /**
     * Fetches driver options
     */
    private void fetchDriverOptions() {
        // The request carries only the driver's CDL and user id.
        showLoadingView();
        GetDriverOptionsRequestModel getDriverOptionsRequestModel = new GetDriverOptionsRequestModel();
        getDriverOptionsRequestModel.getGetDriverOptionsRequest().setCdl(user.getCdl());
        getDriverOptionsRequestModel.getGetDriverOptionsRequest().setUserId(user.getUserId());
        
        // The parameter string has the same bracketed one-element-list form used by the update
        // request.
        String paramString = Arrays.asList(JsonUtils.getJsonObject(getDriverOptionsRequestModel)).toString();
          
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance()
                .getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(
                BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
                WebServiceProcedure.FGM_DRIVER_OPTION_GET_DRIVER_OPTIONS.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"), paramString, credentialsProvider,
                new DriverOptionsResponseListener());

    }

    /**
     * class to retrieve the response of Driver Options Get Driver Options
     * response
     */
    private class DriverOptionsResponseListener extends AbstractResponseListener<GetDriverOptionsResponseModel> {

        /**
         * Instantiates a new driver options response listener.
         */
        public DriverOptionsResponseListener() {
            super(WebServiceResponseTag.FGM_DRIVER_OPTIONS_GET_DRIVER_OPTIONS_RESPONSE,
                    GetDriverOptionsResponseModel.class, WebServiceResponseContainerTags.EMPTY);
        }

        @Override
        public void onResponseParsed(final GetDriverOptionsResponseModel responseModel) {
            // Switches to the UI thread before touching the loading view or showing errors; if the
            // callback is already on that thread, Activity.runOnUiThread runs the Runnable at
            // once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingView();
                    if (responseModel != null) {
                        // The model is cached before its status is checked, so sub-screens receive
                        // it even when the status carries an error.
                        cacheManager.putToCache("FGM_DRIVER_OPTIONS_RESPONSE", responseModel);
                        if (responseModel.getReturnStatus() != null) {
                            /* Checking any error occurred */
                            List<String> errorCodes = new ArrayList<String>();
                            // This code list goes to getErrorFromFGMResponse together with the
                            // status; only a non-empty result from that call triggers onFailure.
                            errorCodes.add("0159");
                            String commonError = FGMUtils.getErrorFromFGMResponse(responseModel.getReturnStatus(),
                                    errorCodes);
                            if (!CommonUtils.isAllNullOrEmpty(commonError)) {
                                onFailure(new GenericRuntimeException(commonError));
                            } 
                        }

                    } else {
                        // A null response is reported with the default error message and nothing
                        // is cached.
                        onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception exception) {
            super.onFailure(exception);
            // After the base handling, the exception message goes to onFatalRequestFailure with
            // false as its second argument.
            onFatalRequestFailure(exception.getMessage(), false);
        }

        @Override
        public void onFault(FaultModel faultModel) {
            super.onFault(faultModel);
            // onFault responses are turned into the default-message failure, so they take the same
            // path through onFailure as parse errors.
            onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
        }
    }

}
