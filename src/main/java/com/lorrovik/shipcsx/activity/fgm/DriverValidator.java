/*
 * Checks a driver's first name, last name, CDL and CDL state against a remote validation procedure
 * and reports a yes/no result to a listener. The caller builds it with a context and an activity,
 * may set a listener, then calls validateDriver. That call shows the activity's loading view and
 * sends the request from a new thread. The parsed reply is handled on the UI thread, where the
 * loading view is hidden and return code "0" maps to true. Missing replies and faults are turned
 * into exceptions and passed to the activity's fatal-request handler.
 */
package com.lorrovik.shipcsx.activity.fgm;

import android.content.Context;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.common.PublicServiceResponseListener;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.fgm.FaultModel;
import com.lorrovik.shipcsx.model.fgm.request.DriverDetailModel;
import com.lorrovik.shipcsx.model.fgm.request.ValidateDriverRequestModel;
import com.lorrovik.shipcsx.model.fgm.response.ValidateDriverResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.JsonUtils;

import java.util.Arrays;

public class DriverValidator {

    private Context mContext;
    /**
     * May stay null; the result is then computed but reported to no one.
     */
    private DriverValidatorListener driverValidatorListener;
    /**
     * Used for the loading view, UI-thread hops and failure reporting, so it must outlive the
     * request.
     */
    private AbstractBaseActivity mActivity;

    public DriverValidator(Context context, AbstractBaseActivity abstractBaseActivity) {
        mContext = context;
        this.mActivity = abstractBaseActivity;
    }

    public void setDriverValidatorListener(DriverValidatorListener listener) {
        driverValidatorListener = listener;
    }

    public void validateDriver(final String firstName, final String lastName, final String driverCDL, final String driverCDLState) {
        // Shown on the calling thread before the request starts, and hidden at the start of the
        // parsed-response handler.
        mActivity.showLoadingView();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ValidateDriverRequestModel model = new ValidateDriverRequestModel();
                DriverDetailModel driverDetail = new DriverDetailModel();
                driverDetail.setDriverFirstName(firstName);
                driverDetail.setDriverLastName(lastName);
                driverDetail.setDriverCDL(driverCDL);
                driverDetail.setDriverCDLState(driverCDLState);
                model.getValidateDriverRequest().setDriverDetail(driverDetail);
                // List.toString wraps the string form of the single JSON object in square
                // brackets, so the body is sent as a one-element array.
                String reqString = Arrays.asList(JsonUtils.getJsonObject(model)).toString();
                PublicServiceManager publicServiceManager = new PublicServiceManager();
                StaticCredentialsProvider awsCredentialsProvider = (StaticCredentialsProvider)
                        CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
                // Goes through the public adapter call, which takes no credentials provider
                // argument.
                publicServiceManager.callPublicAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE_PUBLIC"),
                        WebServiceProcedure.FGM_REGISTER_VALIDATE_DRIVER.getValue(), BaseApplication.getStringProperty("AWS_STAGE"),
                        reqString, new ValidateDriverResponseListener());

            }
        }).start();
    }

    private class ValidateDriverResponseListener extends PublicServiceResponseListener<ValidateDriverResponseModel> {

        public ValidateDriverResponseListener() {
            super(WebServiceResponseTag.FGM_REGISTER_VALIDATE_DRIVER, ValidateDriverResponseModel.class, WebServiceResponseContainerTags.EMPTY);
        }

        @Override
        public void onResponseParsed(final ValidateDriverResponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mActivity.hideLoadingView();
                    // A null reply or a missing status is reported as a failure with the default
                    // message, and the method returns before the listener is notified.
                    if (responseModel == null || responseModel.getReturnStatus() == null) {
                        onFailure(new GenericRuntimeException(mContext.getString(R.string.error_message_default)));
                        return;
                    }

                    // Exact string match: "0" gives true, and any other code such as "1" or "00"
                    // gives false.
                    boolean bIANA = responseModel.getReturnStatus().getReturnCode().equals("0");

                    if(driverValidatorListener != null) {
                        driverValidatorListener.onDriverValidated(bIANA);
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception e) {
            // Base handling runs first, then the activity's fatal-request handler is called with
            // the flag false.
            super.onFailure(e);
            mActivity.onFatalRequestFailure(e,false);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            // The fault's detail text becomes the exception message, so faults take the same path
            // as failures.
            onFailure(new GenericRuntimeException(fault.getDetail().getUsermanagServiceFault().getDetails()));
        }
    }

    public interface DriverValidatorListener {
        /**
         * Receives true only when the return code was exactly "0".
         */
        void onDriverValidated(boolean bIANAStatus);
    }
}
