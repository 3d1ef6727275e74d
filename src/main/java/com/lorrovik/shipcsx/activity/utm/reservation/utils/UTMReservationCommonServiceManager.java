/*
 * Sends reservation requests for one screen's activity to remote adapter procedures and hands each
 * parsed reply back to whichever callback interface that screen has registered. Each public fetch,
 * submit, update, delete or invoke method may first show the activity's loading view. It then
 * builds its payload, either as a one-element JSON array made from a request model or as a
 * positional parameter array, and calls PublicServiceManager.callPrivateAdapter with an adapter
 * name, a procedure name, the stage property, the cached credentials provider and a fresh inner
 * response listener. That listener hands the parsed model to the UI thread, hides the loading view
 * and passes a non-null model to the matching callback field. Null models, transport failures and
 * faults all end in the activity's onFatalRequestFailure, and a callback field that is still null
 * when the reply arrives means the reply is dropped after the loading view is hidden.
 */
package com.lorrovik.shipcsx.activity.utm.reservation.utils;

import android.util.Log;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.spr.enums.CrisType;
import com.lorrovik.shipcsx.model.utm.reservation.FaultModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationAddCommentResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationAuditHistoryResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationDeleteResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetAssociatedConsigneesResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetCoalClassAndOriginRRInfoReponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetContractRouteInfoResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetCurrentOrderDetailsResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetDestinationResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetLoadOriginResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetLocationSetTrainDetailResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetOriginGatewayResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetSetIdResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetTemplateResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGrainConsigneeResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationLoadDateResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationLoadOriginParentResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationNoOfDaysResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationRequestDetailModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationRequestModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationReservationDetailResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationReservationListResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationSubmitRequestModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationSubmitUnitTrainOrderResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUpdateRequestModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationValidateContractRequestModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationValidateContractResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.util.JsonUtils;

import java.util.Arrays;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UTMReservationCommonServiceManager {
    /**
     * Tag for the Log.e call in invokeValidateContractService, which is the only place in this
     * class that logs directly.
     */
    private static final String LOG_TAG = UTMReservationCommonServiceManager.class.getName();
    /**
     * One slot per callback interface, each filled by its setter; response listeners read their
     * slot only when the reply arrives, so a callback set after a request is sent but before its
     * reply lands still receives it.
     */
    private UTMReservationAddCommentListener mAddCommentListener;
    /**
     * Shared by two reply paths: the request audit history and the reservation audit history both
     * arrive through onAuditHistoryListResponse, so the callback cannot tell them apart by method.
     */
    private UTMReservationAuditHistoryListener mAuditHistoryListener;
    /**
     * Receives both the contract route info reply through onGetCNRInfoResponse and the contract
     * validation reply through onValidateContractResponse.
     */
    private UTMReservationContractRouteInfoListener mContractRouteInfoListener;
    /**
     * The delete reply reaches this callback only after the listener has stamped the request and
     * reservation ids onto the model.
     */
    private UTMReservationDeleteReservationListener mDeleteReservationListener;
    private UTMReservationDestinationForConsListener mDestinationForConsListener;
    private UTMReservationGetCoalClassOriginRRListener mGetCoalClassOriginRRListener;
    private UTMReservationGetCurrentOrderDetailsListener mGetCurrentOrderDetailsListener;
    /**
     * Receives the location set train detail reply, the one SQL-adapter call in this class that
     * sends seven positional parameters.
     */
    private UTMReservationGetLocationSetTrainDetailsListener mGetLocationSetTrainDetailListener;
    private UTMReservationGetSetIdListener mGetSetIdResponseListener;
    private UTMReservationGrainConsigneeListener mGrainConsigneeListener;
    private UTMReservationLoadOriginParentListener mLoadOriginParentListener;
    private UTMReservationGetOriginGateWayListener mOriginGateWayListener;
    /**
     * Gets UTMReservationRequestDetailModel, the same model type the request detail callback
     * receives, but from a different procedure.
     */
    private UTMReservationOriginalHistoryListener mOriginalHistoryListener;
    private UTMReservationReservationDetailListener mReservationDetailListener;
    private UTMReservationRequestDetailListener mRequestDetailListener;
    private UTMReservationListListener mReservationListListener;
    private UTMReservationSubmitUnitTrainOrderListener mSubmitUnitTrainOrderListener;
    /**
     * The busiest slot: template, destination, destination-for-update, load origin,
     * load-origin-for-update, load-origin-for-LDPR, associated consignee and
     * consignee-for-commodity replies all go through one of its four methods.
     */
    private UTMReservationTempDestConsigneeOriginListener mTemplateDestConsOriginListener;
    private UTMReservationUpdateReservationListener mUpdateRservationListener;
    /**
     * Hosts everything visible: the loading view shown and hidden around each call, runOnUiThread
     * for reply handling, string lookup for the default error text, and onFatalRequestFailure for
     * every error path.
     */
    private AbstractBaseActivity mActivity;
    /**
     * Only used in the constructor to read the signed-in user; the credential lookups in the
     * request methods call CacheManager.getInstance() again instead of using this field.
     */
    private CacheManager cacheManager = CacheManager.getInstance();
    private UTMReservationGetNoOfDaysListener mGetNoOfDaysListener;
    private UTMReservationTargetLoadDateListener mTargetLoadDateListener;


    /**
     * Read once in the constructor, so every request built later uses the user id and reservation
     * token cached at construction time, not a value cached afterwards.
     */
    private UserModel mUser;
    /**
     * Read twice per call, once before sending to decide whether to show the loading view and once
     * in the reply listener to decide whether to hide it.
     */
    private boolean isLoadingVisible;

    /**
     * Captures the hosting activity, reads the authenticated user from the cache and defaults to
     * showing the loading view; no request is sent here.
     */
    public UTMReservationCommonServiceManager(AbstractBaseActivity activity) {
        mActivity = activity;
        // The cached object is cast to UserModel, so the cache entry under this key must be a
        // UserModel or null for construction to succeed.
        mUser = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
        isLoadingVisible = true;
    }

    /**
     * Affects show and hide separately because each side reads the flag at its own moment; keep it
     * unchanged while a request is outstanding if the show and hide are to pair up.
     */
    public void setLoadingVisibility(boolean isLoadingVisible) {
        this.isLoadingVisible = isLoadingVisible;
    }

    /**
     * Registers the one callback that serves template, destination, load-origin and consignee
     * replies; a second call replaces the first callback rather than adding another.
     */
    public void setUTMReservationDestConsigneeOriginListenerResponseListener(
            UTMReservationTempDestConsigneeOriginListener listener) {
        mTemplateDestConsOriginListener = listener;
    }

    /**
     * The submit reply reaches this callback through the public
     * UTMReservationSubmitUnitTrainOrderResponseListener.
     */
    public void setUTMReservationSubmitUnitTrainOrderListener(
            UTMReservationSubmitUnitTrainOrderListener listener) {
        mSubmitUnitTrainOrderListener = listener;
    }

    /**
     * Receives the reply to fetchCurrentOrderDetails.
     */
    public void setUTMReservationGetCurrentOrderDetailsListener(
            UTMReservationGetCurrentOrderDetailsListener listener) {
        mGetCurrentOrderDetailsListener = listener;
    }

    /**
     * Receives the reply to fetchCoalsAndOriginRRInfo.
     */
    public void setUTMReservationGetCoalClassOriginRRListener(UTMReservationGetCoalClassOriginRRListener listener) {
        mGetCoalClassOriginRRListener = listener;
    }

    /**
     * One callback serves both fetchContractRouteInfo and invokeValidateContractService, through
     * two different interface methods.
     */
    public void setUTMReservationContractRouteInfoListener(UTMReservationContractRouteInfoListener listener) {
        mContractRouteInfoListener = listener;
    }

    /**
     * Receives delete replies that already carry the ids passed to deleteReservation.
     */
    public void setUTMReservationDeleteReservationListener(UTMReservationDeleteReservationListener listener) {
        mDeleteReservationListener = listener;
    }

    /**
     * Update replies are parsed into the same model type as submit replies but reach this separate
     * callback.
     */
    public void setUTMReservationUpdateReservationListener(UTMReservationUpdateReservationListener listener) {
        mUpdateRservationListener = listener;
    }

    /**
     * Receives the reply to fetchGetSetIds.
     */
    public void setUTMReservationGetSetIdResponseListener(UTMReservationGetSetIdListener mListener) {
        mGetSetIdResponseListener = mListener;
    }

    /**
     * Receives the reply to fetchOriginGateways.
     */
    public void setUTMReservationOriginGatewayListener(UTMReservationGetOriginGateWayListener mListener) {
        mOriginGateWayListener = mListener;
    }

    /**
     * Receives only the reply to fetchDestinationsListForSelectedCons, not the other destination
     * fetches, which go to the shared template callback.
     */
    public void setUTMReservationDestinationForConsListener(UTMReservationDestinationForConsListener mListener) {
        mDestinationForConsListener = mListener;
    }

    /**
     * Receives the reply to fetchReservationsList and invokeReservationsListProcedure alike, since
     * the first calls the second.
     */
    public void setUTMReservationListListener(UTMReservationListListener mListener) {
        mReservationListListener = mListener;
    }

    /**
     * Receives the reply to fetchLoadOriginParentsList.
     */
    public void setUTMReservationLoadOriginParentListener(UTMReservationLoadOriginParentListener mListener) {
        mLoadOriginParentListener = mListener;
    }

    /**
     * Both audit history fetches report here, so the caller must keep track of which one it asked
     * for.
     */
    public void setUTMReservationAuditHistoryListener(UTMReservationAuditHistoryListener mListener) {
        mAuditHistoryListener = mListener;
    }

    /**
     * Receives the reply to fetchRequestDetailsHistory.
     */
    public void setUTMReservationRequestDetailListener(UTMReservationRequestDetailListener mListener) {
        mRequestDetailListener = mListener;
    }

    /**
     * Receives the reply to fetchReservationDetailsHistory, but only when the reply's result set
     * is non-empty.
     */
    public void setUTMReservationReservationDetailListener(UTMReservationReservationDetailListener mListener) {
        mReservationDetailListener = mListener;
    }

    /**
     * Receives the reply to invokeAddCommentService.
     */
    public void setUTMReservationAddCommentListener(UTMReservationAddCommentListener mListener) {
        mAddCommentListener = mListener;
    }

    /**
     * Receives the reply to fetchGetLocationSetTrainDetails.
     */
    public void setUTMReservationSetTrainDetailListener(UTMReservationGetLocationSetTrainDetailsListener mListener) {
        mGetLocationSetTrainDetailListener = mListener;
    }

    /**
     * Receives the reply to fetchGrainConsigneesForInternalUser.
     */
    public void setUTMReservationGrainConsigneeListener(UTMReservationGrainConsigneeListener mListener) {
        mGrainConsigneeListener = mListener;
    }

    /**
     * Receives the reply to fetchReservationOriginalHistory.
     */
    public void setUTMReservationOriginalHistoryListener(UTMReservationOriginalHistoryListener mListener) {
        mOriginalHistoryListener = mListener;
    }

    /**
     * Receives the reply to fetchLoadDates.
     */
    public void setUTMReservationTargetLoadDateListener(UTMReservationTargetLoadDateListener mListener) {
        mTargetLoadDateListener = mListener;
    }

    /**
     * Receives the reply to fetchNumberOfDaysForUsers, but only when its number-of-days value
     * passes the emptiness check.
     */
    public void setUTMReservationGetNoOfDaysListener(UTMReservationGetNoOfDaysListener mListener) {
        mGetNoOfDaysListener = mListener;
    }

    /**
     * Requests the destination list for a commodity with the user id and reservation token; the
     * reply arrives through onDestinationListResponse on the shared template callback.
     */
    public void fetchDestinationsList(String commodity) {
        // The hide that pairs with this show happens in UTMReservationDestinationResponseListener,
        // which reads the same flag again when the reply arrives.
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        UTMReservationRequestModel requestModel = new UTMReservationRequestModel();
        // The user id comes from mUser, so this throws if no authenticated user was cached when
        // this manager was constructed.
        requestModel.setUserId(mUser.getUserId());
        requestModel.setCommodity(commodity);
        // Only six methods add the reservation token: this one, fetchLoadOriginList,
        // fetchLoadOriginListForLDPR, fetchOriginGateways, fetchDestinationsListForSelectedCons
        // and fetchLoadOriginParentsList.
        requestModel.setToken(mUser.getReservationRequestToken());

        // Arrays.asList(x).toString() yields "[" + x + "]", so a model that prints as
        // {"commodity":"C"} is sent as the text [{"commodity":"C"}]; if getJsonObject returns null
        // the payload is the text [null].
        String jsonParam = Arrays.asList(JsonUtils.getJsonObject(requestModel)).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        // Looked up on every call rather than once, so a credentials provider replaced in the
        // cache is picked up by the next request; the cast throws ClassCastException if the entry
        // holds another type.
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        // The adapter name and stage are read from application properties at call time, and the
        // new response listener is tied to this one call and owns the reply.
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_UTMS_RESERVATION"),
                WebServiceProcedure.UTMS_RESERVATION_GET_DESTINATIONS.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                jsonParam,
                credentialsProvider,
                new UTMReservationDestinationResponseListener());
    }

    /**
     * Requests the load origins for the chosen commodity, consignee and destination profiles; note
     * the parameter order puts consProfileId before destProfileId, so swapping arguments at a call
     * site would send the ids under the wrong keys.
     */
    public void fetchLoadOriginList(String commodity, String consProfileId, String destProfileId) {
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        UTMReservationRequestModel requestModel = new UTMReservationRequestModel();
        requestModel.setUserId(mUser.getUserId());
        requestModel.setCommodity(commodity);
        requestModel.setToken(mUser.getReservationRequestToken());
        // Both profile ids go through the Dest/Cons setters that most methods here share, so they
        // serialize under the same keys as in the route and order calls.
        requestModel.setDestProfileId(destProfileId);
        requestModel.setConsProfileId(consProfileId);
        String jsonParam = Arrays.asList(JsonUtils.getJsonObject(requestModel)).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_UTMS_RESERVATION"),
                WebServiceProcedure.UTMS_RESERVATION_GET_LOAD_ORIGINS.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"), jsonParam, credentialsProvider,
                new UTMReservationLoadOriginResponseListener());
    }

    /**
     * Requests consignees associated with a destination for a commodity; unlike the destination
     * and load-origin fetches, it sends no reservation token.
     */
    public void fetchAssociatedConsigneeList(String commodity, String destinationProfileId) {
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        UTMReservationRequestModel requestModel = new UTMReservationRequestModel();
        requestModel.setUserId(mUser.getUserId());
        requestModel.setCommodity(commodity);
        // Uses setDestinationProfileId rather than the setDestProfileId used by the other methods,
        // so the two fields are distinct on the request model.
        requestModel.setDestinationProfileId(destinationProfileId);
        String jsonParam = Arrays.asList(JsonUtils.getJsonObject(requestModel)).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_UTMS_RESERVATION"),
                WebServiceProcedure.UTMS_RESERVATION_GET_ASSOCIATED_CONSIGNEES.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"), jsonParam, credentialsProvider,
                new UTMReservationConsigneeResponseListener());
    }

    /**
     * Requests the saved templates for a commodity with only the user id and commodity set; the
     * reply goes to onTemplateListResponse.
     */
    public void fetchTemplateList(String commodity) {
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        UTMReservationRequestModel requestModel = new UTMReservationRequestModel();
        requestModel.setUserId(mUser.getUserId());
        requestModel.setCommodity(commodity);
        String jsonParam = Arrays.asList(JsonUtils.getJsonObject(requestModel)).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_UTMS_RESERVATION"),
                WebServiceProcedure.UTMS_RESERVATION_GET_TEMPLATE.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"), jsonParam,
                credentialsProvider,
                new UTMReservationTemplateResponseListener());
    }

    /**
     * Sends a caller-built submit model as is: nothing is added here, so the payload holds only
     * what the caller set, wrapped as a one-element JSON array like the other model-based calls.
     */
    public void submitUnitTrainOrder(UTMReservationSubmitRequestModel requestModel) {
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        String jsonParam = Arrays.asList(JsonUtils.getJsonObject(requestModel)).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_UTMS_RESERVATION"),
                WebServiceProcedure.UTMS_RESERVATION_SUBMIT_UNIT_TRAIN_ORDER.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"), jsonParam, credentialsProvider,
                new UTMReservationSubmitUnitTrainOrderResponseListener());
    }

    /**
     * Requests coal class and origin railroad information for a commodity, destination and
     * consignee; isOffline travels as a String exactly as the caller passes it, with no parsing
     * here.
     */
    public void fetchCoalsAndOriginRRInfo(String commodity,
                                          String destProfileId,
                                          String consProfileId,
                                          String isOffline) {
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        UTMReservationRequestModel requestModel = new UTMReservationRequestModel();
        requestModel.setUserId(mUser.getUserId());
        requestModel.setCommodity(commodity);
        requestModel.setDestProfileId(destProfileId);
        requestModel.setConsProfileId(consProfileId);
        // The offline flag goes through unchanged, so whatever text the caller gives is what the
        // procedure receives.
        requestModel.setIsOffline(isOffline);

        String jsonParam = Arrays.asList(JsonUtils.getJsonObject(requestModel)).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance()
                .getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_UTMS_RESERVATION"),
                WebServiceProcedure.UTMS_RESERVATION_GET_COAL_CLASS_ORIGINRR_INFO.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"), jsonParam, credentialsProvider,
                new UTMReservationCoalsAndOriginRRInfoResponseListener());
    }

    /**
     * Requests the current order details for one commodity, destination, consignee and load origin
     * in the month given by selectedMonthYear, a string passed through unchanged.
     */
    public void fetchCurrentOrderDetails(String commodity,
                                         String destProfileId,
                                         String consProfileId,
                                         String loadOriginProfileId,
                                         String selectedMonthYear) {

        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        UTMReservationRequestModel requestModel = new UTMReservationRequestModel();
        requestModel.setUserId(mUser.getUserId());
        requestModel.setCommodity(commodity);
        requestModel.setDestProfileId(destProfileId);
        requestModel.setConsProfileId(consProfileId);
        requestModel.setLoadOriginProfileId(loadOriginProfileId);
        // The month-year value is not parsed or reformatted here, unlike the date range built in
        // fetchReservationsList.
        requestModel.setSelectedMonthYear(selectedMonthYear);

        String jsonParam = Arrays.asList(JsonUtils.getJsonObject(requestModel)).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance()
                .getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_UTMS_RESERVATION"),
                WebServiceProcedure.UTMS_RESERVATION_GET_CURRENT_ORDER_DETAILS.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"), jsonParam, credentialsProvider,
                new UTMReservationCurrentOrderDetailResponseListener());
    }

    /**
     * Sends a contract for validation; unlike the other model-based calls, the JSON is built first
     * so it can be edited, then wrapped in an Object array and formatted by
     * formatParamArrayToString instead of Arrays.asList(...).toString().
     */
    public void invokeValidateContractService(UTMReservationValidateContractRequestModel requestModel) {
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        JSONObject jsonObject = JsonUtils.getJsonObject(requestModel);
        // The checks run left to right, so getContract() is null-checked before its list is read
        // and jsonObject is null-checked before has() is called on it; the patch applies only when
        // the model's freight payer list is empty and the JSON has a contract.
        if (requestModel.getContract() != null
                && requestModel.getContract().getFreightPayerList().isEmpty()
                && jsonObject != null
                && jsonObject.has("contract")) {

            // an empty freight payer list is sent as an empty string
            try {
                // The nested contract object is edited in place, so the change shows up in
                // jsonObject when it is sent below.
                JSONObject contract = jsonObject.getJSONObject("contract");
                // The key is replaced only if present; a contract JSON without freightPayerList is
                // sent as it is rather than gaining the key.
                if (contract.has("freightPayerList")) {
                    contract.put("freightPayerList", "");
                }
            } catch (JSONException e) {
                // A JSONException is only logged; the request still goes out with the JSON as it
                // stood when the error was thrown.
                Log.e(LOG_TAG, e.getMessage());
            }
        }
        // A one-element array holding the JSON object, so the procedure receives the contract as
        // its single parameter.
        Object[] params = {jsonObject};
        Arrays.asList(params).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        // The reply goes to onValidateContractResponse on mContractRouteInfoListener, the same
        // callback that receives route info.
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_UTMS_RESERVATION"),
                WebServiceProcedure.UTMS_RESERVATION_VALIDATE_CONTRACT.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                publicServiceManager.formatParamArrayToString(params),
                credentialsProvider,
                new UTMReservationValidateContractResponseListener());
    }

    /**
     * Requests contract route information between a destination city and state and a load-origin
     * city and state for one commodity, consignee and destination; all seven values are sent
     * unchanged.
     */
    public void fetchContractRouteInfo(String commodity,
                                       String destProfileId,
                                       String consProfileId,
                                       String destCityName,
                                       String destState,
                                       String loadOriginCityName,
                                       String loadOriginState) {
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        UTMReservationRequestModel requestModel = new UTMReservationRequestModel();
        requestModel.setUserId(mUser.getUserId());
        requestModel.setCommodity(commodity);
        requestModel.setDestProfileId(destProfileId);
        requestModel.setConsProfileId(consProfileId);
        requestModel.setDestCityName(destCityName);
        requestModel.setDestState(destState);
        requestModel.setLoadOriginCityName(loadOriginCityName);
        requestModel.setLoadOriginState(loadOriginState);
        String jsonParam = Arrays.asList(JsonUtils.getJsonObject(requestModel)).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance()
                .getFromCache("AWS_CREDENTIALS_PROVIDER");
        // The reply reaches onGetCNRInfoResponse, and fault messages come from the fault's
        // reservation error rather than the default text.
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_UTMS_RESERVATION"),
                WebServiceProcedure.UTMS_RESERVATION_GET_CONTRACT_ROUTE_INFO.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                jsonParam,
                credentialsProvider,
                new UTMReservationContractRouteInfoResponseListener());
    }

    /**
     * Deletes one reservation for a commodity with a caller-given explanation; both ids are sent
     * in the payload and are also handed to the reply listener so they can be put back on the
     * reply.
     */
    public void deleteReservation(String requestId, String reservationId, String commodity,
                                  String isInternalUser, String explanation) {
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        UTMReservationRequestModel requestModel = new UTMReservationRequestModel();
        requestModel.setRequestId(requestId);
        requestModel.setReservationId(reservationId);
        requestModel.setUserId(mUser.getUserId());
        requestModel.setCommodity(commodity);
        requestModel.setIsInternalUser(isInternalUser);
        requestModel.setExplanation(explanation);
        String jsonParam = Arrays.asList(JsonUtils.getJsonObject(requestModel)).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance()
                .getFromCache("AWS_CREDENTIALS_PROVIDER");
        // The UTMReservationDeleteResponseListener built here holds requestId and reservationId,
        // so the callback learns which record the reply is about even if the reply model does not
        // say.
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_UTMS_RESERVATION"),
                WebServiceProcedure.UTMS_RESERVATION_DELETE_ORDER.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                jsonParam,
                credentialsProvider,
                new UTMReservationDeleteResponseListener(requestId, reservationId));
    }

    /**
     * Sends a caller-built update model unchanged, as a one-element JSON array; the reply is
     * parsed into the submit response model but goes to the update callback.
     */
    public void updateReservation(UTMReservationUpdateRequestModel updateRequestModel) {
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        String jsonParam = Arrays.asList(JsonUtils.getJsonObject(updateRequestModel)).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance()
                .getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_UTMS_RESERVATION"),
                WebServiceProcedure.UTMS_RESERVATION_UPDATE_ORDER.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                jsonParam,
                credentialsProvider,
                new UTMReservationUpdateResponseListener());
    }

    /**
     * Requests the destinations for an existing order, identified by orderId, consignee profile
     * and current destination id, for the update screen.
     */
    public void fetchDestinationsListForUpdate(String commodity, String orderId, String consProfileId, String destId) {
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        UTMReservationRequestModel requestModel = new UTMReservationRequestModel();
        requestModel.setUserId(mUser.getUserId());
        requestModel.setCommodity(commodity);
        requestModel.setOrderId(orderId);
        requestModel.setConsProfileId(consProfileId);
        requestModel.setDestId(destId);

        String jsonParam = Arrays.asList(JsonUtils.getJsonObject(requestModel)).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        // The reply goes through onDestinationListResponse on the shared callback, the same entry
        // point as fetchDestinationsList, so the callback sees both replies alike.
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_UTMS_RESERVATION"),
                WebServiceProcedure.UTMS_RESERVATION_GET_DESTINATION_FOR_UPDATE.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                jsonParam,
                credentialsProvider,
                new UTMReservationDestinationForUpdateResponseListener());
    }

    /**
     * Requests the load origins for an existing order, identified by orderId, load-origin parent
     * and current load origin, for the update screen; no reservation token is sent.
     */
    public void fetchLoadOriginListForUpdate(String commodity, String orderId, String loadOriginParentId, String loadOriginId) {
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        UTMReservationRequestModel requestModel = new UTMReservationRequestModel();
        requestModel.setUserId(mUser.getUserId());
        requestModel.setCommodity(commodity);
        requestModel.setOrderId(orderId);
        requestModel.setLoadOriginParentId(loadOriginParentId);
        requestModel.setLoadOriginId(loadOriginId);
        String jsonParam = Arrays.asList(JsonUtils.getJsonObject(requestModel)).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_UTMS_RESERVATION"),
                WebServiceProcedure.UTMS_RESERVATION_GET_LOAD_ORIGIN_FOR_ORDER_UPDATE.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"), jsonParam, credentialsProvider,
                new UTMReservationLoadOriginForUpdateResponseListener());
    }

    /**
     * Requests every consignee for a commodity with only the user id and commodity set.
     */
    public void fetchConsigneeListForCommodity(String commodity) {
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        UTMReservationRequestModel requestModel = new UTMReservationRequestModel();
        requestModel.setUserId(mUser.getUserId());
        requestModel.setCommodity(commodity);
        String jsonParam = Arrays.asList(JsonUtils.getJsonObject(requestModel)).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        // The reply goes through onAssociatedConsigneeListResponse, the same callback method used
        // by fetchAssociatedConsigneeList.
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_UTMS_RESERVATION"),
                WebServiceProcedure.UTMS_RESERVATION_GET_CONSIGNEES.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                jsonParam,
                credentialsProvider,
                new UTMReservationConsigneeForCommodityResponseListener());
    }

    /**
     * Requests the set ids for a commodity and consignee profile; the reply goes to
     * mGetSetIdResponseListener.
     */
    public void fetchGetSetIds(String commodity, String consProfileId) {
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        UTMReservationRequestModel requestModel = new UTMReservationRequestModel();
        requestModel.setUserId(mUser.getUserId());
        requestModel.setCommodity(commodity);
        requestModel.setConsProfileId(consProfileId);
        String jsonParam = Arrays.asList(JsonUtils.getJsonObject(requestModel)).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_UTMS_RESERVATION"),
                WebServiceProcedure.UTMS_RESERVATION_GET_SET_IDS.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                jsonParam,
                credentialsProvider,
                new UTMReservationGetSetIdResponseListener());
    }

    /**
     * Requests the load origins under one load-origin parent and origin gateway, with the
     * reservation token; the reply is the third source feeding onLoadOriginListResponse.
     */
    public void fetchLoadOriginListForLDPR(String commodity, String loadOriginParentId, String originGatewayId) {
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        UTMReservationRequestModel requestModel = new UTMReservationRequestModel();
        requestModel.setUserId(mUser.getUserId());
        requestModel.setCommodity(commodity);
        requestModel.setToken(mUser.getReservationRequestToken());
        requestModel.setLoadOriginParentId(loadOriginParentId);
        requestModel.setOriginGatewayId(originGatewayId);
        String jsonParam = Arrays.asList(JsonUtils.getJsonObject(requestModel)).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_UTMS_RESERVATION"),
                WebServiceProcedure.UTMS_RESERVATION_GET_LOAD_ORIGIN_FOR_SELECTED_LDPR.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                jsonParam,
                credentialsProvider,
                new UTMReservationLoadOriginForLDPRResponseListener());
    }

    /**
     * Requests the origin gateways for a commodity with the reservation token; the returned
     * gateway id is what fetchLoadOriginParentsList and fetchLoadOriginListForLDPR take as
     * originGatewayId.
     */
    public void fetchOriginGateways(String commodity) {
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        UTMReservationRequestModel requestModel = new UTMReservationRequestModel();
        requestModel.setUserId(mUser.getUserId());
        requestModel.setCommodity(commodity);
        requestModel.setToken(mUser.getReservationRequestToken());
        String jsonParam = Arrays.asList(JsonUtils.getJsonObject(requestModel)).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_UTMS_RESERVATION"),
                WebServiceProcedure.UTMS_RESERVATION_GET_ORIGIN_GATEWAYS.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                jsonParam,
                credentialsProvider,
                new UTMReservationOriginGateWayResponseListener());
    }

    /**
     * Requests destinations for one consignee; the reply model type matches the other destination
     * fetches, but it goes to mDestinationForConsListener, not the shared template callback.
     */
    public void fetchDestinationsListForSelectedCons(String commodity, String consProfileId) {
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        UTMReservationRequestModel requestModel = new UTMReservationRequestModel();
        requestModel.setUserId(mUser.getUserId());
        requestModel.setCommodity(commodity);
        requestModel.setToken(mUser.getReservationRequestToken());
        requestModel.setConsProfileId(consProfileId);
        String jsonParam = Arrays.asList(JsonUtils.getJsonObject(requestModel)).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_UTMS_RESERVATION"),
                WebServiceProcedure.UTMS_RESERVATION_GET_DESTINATIONS_FOR_SELECTED_CONS.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"), jsonParam, credentialsProvider,
                new UTMReservationDestinationForSelectedConsResponseListener());
    }

    /**
     * Requests the load-origin parents under an origin gateway for a commodity, with the
     * reservation token.
     */
    public void fetchLoadOriginParentsList(String commodity, String originGatewayId) {
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        UTMReservationRequestModel requestModel = new UTMReservationRequestModel();
        requestModel.setUserId(mUser.getUserId());
        requestModel.setCommodity(commodity);
        requestModel.setToken(mUser.getReservationRequestToken());
        requestModel.setOriginGatewayId(originGatewayId);
        String jsonParam = Arrays.asList(JsonUtils.getJsonObject(requestModel)).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_UTMS_RESERVATION"),
                WebServiceProcedure.UTMS_RESERVATION_GET_LOAD_ORIGIN_PARENTS.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"), jsonParam, credentialsProvider,
                new UTMReservationLoadOriginParentResponseListener());
    }

    /**
     * Turns a month-year string into a date range and calls invokeReservationsListProcedure with
     * blank filters; isLastTwoMonth and isUpComing are not read here.
     */
    public void fetchReservationsList(String commodity,
                                      String destProfileId,
                                      String consProfileId,
                                      String year,
                                      boolean isLastTwoMonth,
                                      boolean isUpComing) {
        // The input is read with the pattern MMMM yyyy, a full month name then the year, and the
        // helper returns the start of the range as text in yyyy-MM-dd.
        String date = UTMReservationUtils.getFirstDateOfMonthYear(year, "MMMM yyyy", "yyyy-MM-dd");
        // The end of the range comes from a second helper with the same input and output patterns.
        String lastDate = UTMReservationUtils.getLastDateOfNextMonthYear(year, "MMMM yyyy", "yyyy-MM-dd");

        // Both strings are parsed back into Date objects and formatted again below with the same
        // yyyy-MM-dd pattern, so what the procedure gets is DateUtils' own rendering of each date.
        Date startDate = DateUtils.getDate(date, "yyyy-MM-dd");
        Date endDate = DateUtils.getDate(lastDate, "yyyy-MM-dd");

        // Load origin, load-origin parent, origin group and legacy order id are sent as empty
        // strings, and the year-list slot is set to "D".
        invokeReservationsListProcedure(
                mUser.getUserId(),
                commodity,
                destProfileId, consProfileId,
                "",
                "",
                "",
                DateUtils.getFormattedDateFromDateObj(startDate, "yyyy-MM-dd"),
                DateUtils.getFormattedDateFromDateObj(endDate, "yyyy-MM-dd"),
                "",
                "D");

    }

    /**
     * Sends a reservation list query as twelve positional parameters to the SQL user-management
     * adapter; the position of each value in the array, not its Java name, decides how the
     * procedure reads it.
     */
    public void invokeReservationsListProcedure(String
                                                        userId,
                                                        String commodity,
                                                        String destProfileId,
                                                        String consProfileId,
                                                        String loadOrinProfileId,
                                                        String loadOriginParentProfileId,
                                                        String originGroupId,
                                                        String fromDate,
                                                        String toDate,
                                                        String legacyOrderId,
                                                        String yearlist) {
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }

        // The order differs from the argument order: the fixed CrisType.INQP name is inserted
        // second and commodity moves to the eleventh slot, so adding or moving a value shifts
        // every later parameter.
        Object[] params = {
                userId,
                CrisType.INQP.name(),
                destProfileId,
                consProfileId,
                loadOrinProfileId,
                loadOriginParentProfileId,
                originGroupId,
                fromDate,
                toDate,
                legacyOrderId,
                commodity,
                yearlist
        };

        Arrays.asList(params).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance()
                .getFromCache("AWS_CREDENTIALS_PROVIDER");
        // This call uses the SQL user-management adapter without the V1 suffix, as does
        // fetchGetLocationSetTrainDetails; the other positional calls use the V1 adapter.
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT"),
                WebServiceProcedure.UTMS_RESERVATION_GET_RESERVATION_LIST.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                publicServiceManager.formatParamArrayToString(params),
                credentialsProvider, new UTMReservationListResponseListener());

    }

    /**
     * Requests the audit history of one request as two positional parameters, requestId then
     * commodity, through the SQL V1 adapter.
     */
    public void fetchRequestAuditHistory(String commodity, String requestId) {
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        Object[] params = {
                requestId,
                commodity
        };

        Arrays.asList(params).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance()
                .getFromCache("AWS_CREDENTIALS_PROVIDER");
        // The reply goes to mAuditHistoryListener, shared with fetchReservationAuditHistory.
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT_V1"),
                WebServiceProcedure.UTMS_RESERVATION_GET_REQUEST_HISTORY.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                publicServiceManager.formatParamArrayToString(params),
                credentialsProvider, new UTMReservationRequestAuditHistoryResponseListener());
    }

    /**
     * Requests the audit history of one reservation, reservationId then commodity, through the
     * same adapter and callback as fetchRequestAuditHistory but a different procedure.
     */
    public void fetchReservationAuditHistory(String commodity, String reservationId) {
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        Object[] params = {
                reservationId,
                commodity
        };

        Arrays.asList(params).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance()
                .getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT_V1"),
                WebServiceProcedure.UTMS_RESERVATION_GET_RESERVATION_HISTORY.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                publicServiceManager.formatParamArrayToString(params),
                credentialsProvider, new UTMReservationReservationAuditHistoryResponseListener());
    }

    /**
     * Requests the details of one request, requestId then commodity; the reply is a
     * UTMReservationRequestDetailModel for mRequestDetailListener.
     */
    public void fetchRequestDetailsHistory(String commodity, String requestId) {
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        Object[] params = {
                requestId,
                commodity
        };
        Arrays.asList(params).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance()
                .getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT_V1"),
                WebServiceProcedure.UTMS_RESERVATION_GET_REQUEST_DETAILS.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                publicServiceManager.formatParamArrayToString(params),
                credentialsProvider, new UTMReservationRequestDetailResponseListener());
    }

    /**
     * Requests reservation details through the GET_ORDER_RESERVATION_DETAILS procedure; its
     * listener rejects a reply whose result set is null or empty.
     */
    public void fetchReservationDetailsHistory(String commodity, String reservationId) {
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        Object[] params = {
                reservationId,
                commodity
        };
        Arrays.asList(params).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance()
                .getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT_V1"),
                WebServiceProcedure.UTMS_RESERVATION_GET_ORDER_RESERVATION_DETAILS.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                publicServiceManager.formatParamArrayToString(params),
                credentialsProvider, new UTMReservationReservationDetailHistoryResponseListener());
    }

    /**
     * Adds a comment to a request or reservation with six positional parameters in the order
     * shown; crsType comes from the caller here, whereas the reservation list call fixes
     * CrisType.INQP.
     */
    public void invokeAddCommentService(String requestId, String reservationId,
                                        String crsType, String comment, String commodity,
                                        String isInternalUser) {
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        // Both ids are passed as given, so the caller decides whether the comment refers to a
        // request, a reservation or both.
        Object[] params = {
                requestId,
                reservationId,
                crsType,
                comment,
                commodity,
                isInternalUser
        };

        Arrays.asList(params).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance()
                .getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT_V1"),
                WebServiceProcedure.UTMS_RESERVATION_ADD_COMMENTS.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                publicServiceManager.formatParamArrayToString(params),
                credentialsProvider,
                new UTMReservationAddCommentResponseListener());
    }

    /**
     * Requests set train details for one location with seven positional parameters; the load and
     * unload dates are passed as strings the caller has already formatted.
     */
    public void fetchGetLocationSetTrainDetails(String commodity, String csxBillToProfileId, String setId,
                                                String originId, String loadOriginProfileId, String loadDate,
                                                String unloadDate) {
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        // Order matters: commodity, bill-to profile, set id, origin id, load-origin profile, load
        // date, unload date.
        Object[] params = {
                commodity,
                csxBillToProfileId,
                setId,
                originId,
                loadOriginProfileId,
                loadDate,
                unloadDate
        };

        Arrays.asList(params).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance()
                .getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT"),
                WebServiceProcedure.UTMS_RESERVATION_GET_LOCATION_SET_TRAIN_DETAILS.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                publicServiceManager.formatParamArrayToString(params),
                credentialsProvider,
                new UTMReservationSetTrainDetailsResponseListener());
    }

    /**
     * Requests grain consignees with no parameters at all, not even the user id, through the SQL
     * V1 adapter.
     */
    public void fetchGrainConsigneesForInternalUser() {
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        // An empty array, so the procedure receives an empty parameter list.
        Object[] params = {};
        Arrays.asList(params).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance()
                .getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT_V1"),
                WebServiceProcedure.UTMS_RESERVATION_GET_GRAIN_CONSIGNEES.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                publicServiceManager.formatParamArrayToString(params),
                credentialsProvider,
                new UTMReservationGrainConsigneeResponseListener());
    }

    /**
     * The reply goes to mOriginalHistoryListener.
     */
    public void fetchReservationOriginalHistory(String commodity, String reservationId) {
        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }
        // Uses the GET_RESERVATION_DETAILS procedure, unlike fetchReservationDetailsHistory, which
        // uses GET_ORDER_RESERVATION_DETAILS; the two replies parse into different model types.
        Object[] params = {
                reservationId,
                commodity
        };
        Arrays.asList(params).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance()
                .getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT_V1"),
                WebServiceProcedure.UTMS_RESERVATION_GET_RESERVATION_DETAILS.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                publicServiceManager.formatParamArrayToString(params),
                credentialsProvider,
                new UTMReservationReservationOriginalHistoryResponseListener());
    }

    /**
     * Requests load dates for a delivery date using the destination and load-origin profile lists,
     * sending a JSON model through the SQL V1 adapter, the only model-based call here that goes to
     * a SQL adapter.
     */
    public void fetchLoadDates(String userId,
                               String commodity,
                               String destProfileList,
                               String deliveryDate,
                               String loadOriginProfileList) {


        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }

        UTMReservationRequestModel requestModel = new UTMReservationRequestModel();
        // The option field is fixed to INQU for every call.
        requestModel.setOption("INQU");
        requestModel.setCommodity(commodity);
        // destProfileList and loadOriginProfileList are single strings, passed as given; any list
        // formatting is up to the caller.
        requestModel.setDestProfile(destProfileList);
        requestModel.setDeliveryDate(deliveryDate);
        requestModel.setLdorProfiles(loadOriginProfileList);


        String jsonParam = Arrays.asList(JsonUtils.getJsonObject(requestModel)).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT_V1"),
                WebServiceProcedure.UTMS_RESERVATION_GET_LOAD_DATE.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                jsonParam,
                credentialsProvider,
                new UTMReservationReservationLoadDateResponseListener());
    }

    /**
     * Requests the number-of-days setting for the current user and commodity; the reply is
     * forwarded only when its number-of-days value is present.
     */
    public void fetchNumberOfDaysForUsers(String commodity) {

        if (isLoadingVisible) {
            mActivity.showLoadingView();
        }

        UTMReservationRequestModel requestModel = new UTMReservationRequestModel();
        requestModel.setUserId(mUser.getUserId());
        requestModel.setCommodity(commodity);

        String jsonParam = Arrays.asList(JsonUtils.getJsonObject(requestModel)).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_UTMS_RESERVATION"),
                WebServiceProcedure.UTMS_RESERVATION_GET_NO_OF_DAYS.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                jsonParam,
                credentialsProvider,
                new UTMReservationGetNoOfDaysResponseListener());

    }

    /**
     * Callback for four reply kinds that share one slot: templates, destination lists, load-origin
     * lists and consignee lists, each from one or more of the fetch methods.
     */
    public interface UTMReservationTempDestConsigneeOriginListener {

        /**
         * Called only from UTMReservationTemplateResponseListener, after fetchTemplateList.
         */
        void onTemplateListResponse(UTMReservationGetTemplateResponseModel getTemplateResponse);

        /**
         * Called after fetchDestinationsList and after fetchDestinationsListForUpdate.
         */
        void onDestinationListResponse(UTMReservationGetDestinationResponseModel destinationResponse);

        /**
         * Called after fetchLoadOriginList, fetchLoadOriginListForUpdate and
         * fetchLoadOriginListForLDPR.
         */
        void onLoadOriginListResponse(UTMReservationGetLoadOriginResponseModel loadOriginResponse);

        /**
         * Called after fetchAssociatedConsigneeList and after fetchConsigneeListForCommodity.
         */
        void onAssociatedConsigneeListResponse(UTMReservationGetAssociatedConsigneesResponseModel
                                                       associatedConsigneesResponse);
    }

    /**
     * Callback for a submitted unit train order; called only with a non-null parsed model.
     */
    public interface UTMReservationSubmitUnitTrainOrderListener {

        /**
         * Runs on the activity's UI thread after the loading view has been hidden, if it was
         * shown.
         */
        void onSubmitUnitTrainResponse(UTMReservationSubmitUnitTrainOrderResponseModel
                                               submitResponse);
    }

    /**
     * Callback for fetchCurrentOrderDetails.
     */
    public interface UTMReservationGetCurrentOrderDetailsListener {

        void onGetCurrentOrderDetailResponse(UTMReservationGetCurrentOrderDetailsResponseModel getCurrentOrderDetailsResponse);
    }

    /**
     * Callback for fetchCoalsAndOriginRRInfo.
     */
    public interface UTMReservationGetCoalClassOriginRRListener {

        void onGetCoalClassOriginRRResponse(UTMReservationGetCoalClassAndOriginRRInfoReponseModel responseModel);
    }

    /**
     * Callback for both the contract route lookup and the contract validation.
     */
    public interface UTMReservationContractRouteInfoListener {

        /**
         * Called after fetchContractRouteInfo.
         */
        void onGetCNRInfoResponse(UTMReservationGetContractRouteInfoResponseModel responseModel);

        /**
         * Called after invokeValidateContractService.
         */
        void onValidateContractResponse(UTMReservationValidateContractResponseModel responseModel);
    }

    /**
     * Callback for deleteReservation; the model it receives carries the request and reservation
     * ids set by the listener.
     */
    public interface UTMReservationDeleteReservationListener {

        void onDeleteReservationResponse(UTMReservationDeleteResponseModel responseModel);
    }

    /**
     * Callback for updateReservation, using the submit response model type.
     */
    public interface UTMReservationUpdateReservationListener {

        void onUpdateReservationResponse(UTMReservationSubmitUnitTrainOrderResponseModel responseModel);
    }

    /**
     * Callback for fetchGetSetIds.
     */
    public interface UTMReservationGetSetIdListener {

        void onGetSetIdResponse(UTMReservationGetSetIdResponseModel responseModel);
    }

    /**
     * Callback for fetchOriginGateways.
     */
    public interface UTMReservationGetOriginGateWayListener {

        void onOriginGateWayResponse(UTMReservationGetOriginGatewayResponseModel responseModel);
    }

    /**
     * Callback for fetchDestinationsListForSelectedCons only.
     */
    public interface UTMReservationDestinationForConsListener {

        /**
         * Receives the same model type as onDestinationListResponse but from a different
         * procedure.
         */
        void onDestinationForConsListener(UTMReservationGetDestinationResponseModel responseModel);
    }

    /**
     * Callback for fetchLoadOriginParentsList.
     */
    public interface UTMReservationLoadOriginParentListener {

        void onLoadOriginParentResponse(UTMReservationLoadOriginParentResponseModel responseModel);
    }

    /**
     * Callback for the reservation list procedure.
     */
    public interface UTMReservationListListener {

        void onReservationListResponse(UTMReservationReservationListResponseModel responseModel);
    }

    /**
     * Callback shared by both audit history fetches.
     */
    public interface UTMReservationAuditHistoryListener {

        void onAuditHistoryListResponse(UTMReservationAuditHistoryResponseModel responseModel);
    }

    /**
     * Callback for fetchRequestDetailsHistory.
     */
    public interface UTMReservationRequestDetailListener {

        void onRequestDetailResponse(UTMReservationRequestDetailModel responseModel);
    }

    /**
     * Callback for fetchReservationDetailsHistory, called only when the result set is non-empty.
     */
    public interface UTMReservationReservationDetailListener {

        void onReservationDetailResponse(UTMReservationReservationDetailResponseModel responseModel);
    }

    /**
     * Callback for invokeAddCommentService.
     */
    public interface UTMReservationAddCommentListener {

        void onAddCommentResponse(UTMReservationAddCommentResponseModel responseModel);
    }

    /**
     * Callback for fetchGetLocationSetTrainDetails.
     */
    public interface UTMReservationGetLocationSetTrainDetailsListener {

        void onGetLocationSetTrainDetailsListener(UTMReservationGetLocationSetTrainDetailResponseModel
                                                          responseModel);
    }

    /**
     * Callback for fetchGrainConsigneesForInternalUser.
     */
    public interface UTMReservationGrainConsigneeListener {

        void onGrainConsigneeListener(UTMReservationGrainConsigneeResponseModel responseModel);
    }

    /**
     * Callback for fetchReservationOriginalHistory, receiving the same model type as the request
     * detail callback.
     */
    public interface UTMReservationOriginalHistoryListener {

        void onOriginalHistoryListener(UTMReservationRequestDetailModel responseModel);
    }

    /**
     * Callback for fetchLoadDates.
     */
    public interface UTMReservationTargetLoadDateListener {
        void onTargetLoadDateListener(UTMReservationLoadDateResponseModel responseModel);
    }

    /**
     * Callback for fetchNumberOfDaysForUsers.
     */
    public interface UTMReservationGetNoOfDaysListener {
        void onNoOfDaysResponse(UTMReservationNoOfDaysResponseModel responseModel);
    }

    /**
     * Handles the template reply, following the pattern every listener below repeats: parse, move
     * to the UI thread, hide the loading view, then forward a non-null model or report failure.
     */
    private class UTMReservationTemplateResponseListener
            extends AbstractResponseListener<UTMReservationGetTemplateResponseModel> {
        public UTMReservationTemplateResponseListener() {
            // The base class gets the response tag, model class, container tag and procedure; in
            // this class UTMS reservation adapter calls pair with ENVELOPE_BODY and SQL adapter
            // calls with EMPTY.
            super(WebServiceResponseTag.UTM_RESERVATION_GET_UTM_RESERVATION_TEMPLATE_RESPONSE,
                    UTMReservationGetTemplateResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY,
                    WebServiceProcedure.UTMS_RESERVATION_GET_TEMPLATE);
        }

        @Override
        public void onResponseParsed(final UTMReservationGetTemplateResponseModel responseModel) {
            // Everything after parsing runs on the activity's UI thread, so the loading view and
            // the callback are handled there, whichever thread delivered the parsed model.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checks the flag as it stands now, not as it was when the request was sent.
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    // A null model means parsing produced nothing and is routed to onFailure with
                    // the default error text rather than to the callback.
                    if (responseModel != null) {
                        //success in parsing the response
                        if (mTemplateDestConsOriginListener != null) {
                            // Skipped when no callback is registered; the loading view has already
                            // been hidden, so the reply is simply dropped.
                            mTemplateDestConsOriginListener.onTemplateListResponse(responseModel);
                        }
                    } else {
                        //error while parsing the response
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // Runs the base handling first, then tells the activity with the exception message and
            // true; listeners in this class pass true or false here.
            mActivity.onFatalRequestFailure(ex.getMessage(), true);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            // A fault is turned into a failure with the default error text, so the activity sees
            // faults and transport errors the same way.
            onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
        }
    }

    /**
     * Handles the request audit history reply from the SQL V1 adapter, using the EMPTY container
     * tag.
     */
    private class UTMReservationRequestAuditHistoryResponseListener
            extends AbstractResponseListener<UTMReservationAuditHistoryResponseModel> {
        public UTMReservationRequestAuditHistoryResponseListener() {
            super(WebServiceResponseTag.UTMS_RESERVATION_GET_REQUEST_HISTORY_RESPONSE,
                    UTMReservationAuditHistoryResponseModel.class, WebServiceResponseContainerTags.EMPTY,
                    WebServiceProcedure.UTMS_RESERVATION_GET_REQUEST_HISTORY);
        }

        @Override
        public void onResponseParsed(final UTMReservationAuditHistoryResponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (responseModel != null) {
                        // Forwards to the audit history callback also used by the reservation
                        // audit reply.
                        if (mAuditHistoryListener != null) {
                            mAuditHistoryListener.onAuditHistoryListResponse(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // Passes true to onFatalRequestFailure, as the reservation audit listener does.
            mActivity.onFatalRequestFailure(ex.getMessage(), true);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
        }
    }

    /**
     * Handles the reservation audit history reply; it differs from the request audit listener only
     * in response tag and procedure.
     */
    private class UTMReservationReservationAuditHistoryResponseListener
            extends AbstractResponseListener<UTMReservationAuditHistoryResponseModel> {
        public UTMReservationReservationAuditHistoryResponseListener() {
            super(WebServiceResponseTag.UTMS_RESERVATION_GET_RESERVATION_HISTORY_RESPONSE,
                    UTMReservationAuditHistoryResponseModel.class, WebServiceResponseContainerTags.EMPTY,
                    WebServiceProcedure.UTMS_RESERVATION_GET_RESERVATION_HISTORY);
        }

        @Override
        public void onResponseParsed(final UTMReservationAuditHistoryResponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (responseModel != null) {
                        if (mAuditHistoryListener != null) {
                            // Same callback and method as the request audit reply.
                            mAuditHistoryListener.onAuditHistoryListResponse(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            mActivity.onFatalRequestFailure(ex.getMessage(), true);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
        }
    }

    /**
     * Handles the order reservation details reply and, unlike the other listeners, also treats an
     * empty result set as a failure.
     */
    private class UTMReservationReservationDetailHistoryResponseListener
            extends AbstractResponseListener<UTMReservationReservationDetailResponseModel> {
        public UTMReservationReservationDetailHistoryResponseListener() {
            super(WebServiceResponseTag.UTMS_RESERVATION_GET_ORDER_RESERVATION_DETAILS_RESPONSE,
                    UTMReservationReservationDetailResponseModel.class, WebServiceResponseContainerTags.EMPTY,
                    WebServiceProcedure.UTMS_RESERVATION_GET_ORDER_RESERVATION_DETAILS);
        }

        @Override
        public void onResponseParsed(final UTMReservationReservationDetailResponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    // Null checks come first, so getResultSet() is never called on a null model; a
                    // reply with zero rows goes to onFailure with the default text.
                    if (responseModel != null && responseModel.getResultSet() != null && !responseModel.getResultSet().isEmpty()) {
                        if (mReservationDetailListener != null) {
                            mReservationDetailListener.onReservationDetailResponse(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // Passes false to onFatalRequestFailure, as the request detail, original history and
            // comment listeners also do.
            mActivity.onFatalRequestFailure(ex.getMessage(), false);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
        }
    }

    /**
     * Handles the request details reply, forwarding any non-null model to mRequestDetailListener.
     */
    private class UTMReservationRequestDetailResponseListener
            extends AbstractResponseListener<UTMReservationRequestDetailModel> {
        public UTMReservationRequestDetailResponseListener() {
            super(WebServiceResponseTag.UTMS_RESERVATION_GET_REQUEST_DETAILS_RESPONSE,
                    UTMReservationRequestDetailModel.class, WebServiceResponseContainerTags.EMPTY,
                    WebServiceProcedure.UTMS_RESERVATION_GET_REQUEST_DETAILS);
        }

        @Override
        public void onResponseParsed(final UTMReservationRequestDetailModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (responseModel != null) {
                        if (mRequestDetailListener != null) {
                            mRequestDetailListener.onRequestDetailResponse(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // Passes false, unlike the audit history listeners, which pass true.
            mActivity.onFatalRequestFailure(ex.getMessage(), false);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
        }
    }

    /**
     * Handles the GET_RESERVATION_DETAILS reply, parsing it into the request detail model type.
     */
    private class UTMReservationReservationOriginalHistoryResponseListener
            extends AbstractResponseListener<UTMReservationRequestDetailModel> {
        public UTMReservationReservationOriginalHistoryResponseListener() {
            super(WebServiceResponseTag.UTMS_RESERVATION_GET_RESERVATION_DETAILS_RESPONSE,
                    UTMReservationRequestDetailModel.class, WebServiceResponseContainerTags.EMPTY,
                    WebServiceProcedure.UTMS_RESERVATION_GET_RESERVATION_DETAILS);
        }

        @Override
        public void onResponseParsed(final UTMReservationRequestDetailModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (responseModel != null) {
                        if (mOriginalHistoryListener != null) {
                            // Forwards to the original history callback, not to
                            // mRequestDetailListener, although the model type is the same.
                            mOriginalHistoryListener.onOriginalHistoryListener(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            mActivity.onFatalRequestFailure(ex.getMessage(), false);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
        }
    }

    /**
     * Handles the add-comment reply from the SQL V1 adapter.
     */
    private class UTMReservationAddCommentResponseListener
            extends AbstractResponseListener<UTMReservationAddCommentResponseModel> {
        public UTMReservationAddCommentResponseListener() {
            super(WebServiceResponseTag.UTMS_RESERVATION_ADD_COMMENTS_RESPONSE,
                    UTMReservationAddCommentResponseModel.class, WebServiceResponseContainerTags.EMPTY,
                    WebServiceProcedure.UTMS_RESERVATION_ADD_COMMENTS);
        }

        @Override
        public void onResponseParsed(final UTMReservationAddCommentResponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (responseModel != null) {
                        if (mAddCommentListener != null) {
                            mAddCommentListener.onAddCommentResponse(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // Passes false to onFatalRequestFailure.
            mActivity.onFatalRequestFailure(ex.getMessage(), false);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
        }
    }

    /**
     * Handles the set train details reply from the SQL adapter without the V1 suffix, still using
     * the EMPTY container tag.
     */
    private class UTMReservationSetTrainDetailsResponseListener
            extends AbstractResponseListener<UTMReservationGetLocationSetTrainDetailResponseModel> {
        public UTMReservationSetTrainDetailsResponseListener() {
            super(WebServiceResponseTag.UTMS_RESERVATION_GET_LOCATION_SET_TRAIN_DETAILS_RESPONSE,
                    UTMReservationGetLocationSetTrainDetailResponseModel.class, WebServiceResponseContainerTags.EMPTY,
                    WebServiceProcedure.UTMS_RESERVATION_GET_LOCATION_SET_TRAIN_DETAILS);
        }

        @Override
        public void onResponseParsed(final UTMReservationGetLocationSetTrainDetailResponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (responseModel != null) {
                        if (mGetLocationSetTrainDetailListener != null) {
                            mGetLocationSetTrainDetailListener.onGetLocationSetTrainDetailsListener(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // Passes false to onFatalRequestFailure.
            mActivity.onFatalRequestFailure(ex.getMessage(), false);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
        }
    }

    /**
     * Handles the grain consignee reply; of the SQL-adapter listeners, only this one builds its
     * fault message from the fault detail.
     */
    private class UTMReservationGrainConsigneeResponseListener
            extends AbstractResponseListener<UTMReservationGrainConsigneeResponseModel> {
        public UTMReservationGrainConsigneeResponseListener() {
            super(WebServiceResponseTag.UTMS_RESERVATION_GET_GRAIN_CONSIGNEES_RESPONSE,
                    UTMReservationGrainConsigneeResponseModel.class, WebServiceResponseContainerTags.EMPTY,
                    WebServiceProcedure.UTMS_RESERVATION_GET_GRAIN_CONSIGNEES);
        }

        @Override
        public void onResponseParsed(final UTMReservationGrainConsigneeResponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (responseModel != null) {
                        if (mGrainConsigneeListener != null) {
                            mGrainConsigneeListener.onGrainConsigneeListener(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // Passes true to onFatalRequestFailure.
            mActivity.onFatalRequestFailure(ex.getMessage(), true);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            // Shows the message from the fault's detail and reservation error instead of the
            // default text, so whatever the server put there is what the activity receives.
            onFailure(new GenericRuntimeException(fault.getDetail().getReservationError().getMessage()));
        }
    }

    /**
     * Handles the load date reply; the request went out as a JSON model but to the SQL V1 adapter,
     * so the container tag is EMPTY.
     */
    private class UTMReservationReservationLoadDateResponseListener
            extends AbstractResponseListener<UTMReservationLoadDateResponseModel> {
        public UTMReservationReservationLoadDateResponseListener() {
            super(WebServiceResponseTag.UTMS_RESERVATION_GET_LOAD_DATE_RESPONSE,
                    UTMReservationLoadDateResponseModel.class, WebServiceResponseContainerTags.EMPTY,
                    WebServiceProcedure.UTMS_RESERVATION_GET_LOAD_DATE);
        }

        @Override
        public void onResponseParsed(final UTMReservationLoadDateResponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (responseModel != null) {
                        if (mTargetLoadDateListener != null) {
                            mTargetLoadDateListener.onTargetLoadDateListener(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // Passes false to onFatalRequestFailure.
            mActivity.onFatalRequestFailure(ex.getMessage(), false);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
        }
    }

    /**
     * Handles the number-of-days reply; besides the null check it requires a non-empty
     * number-of-days value before calling the callback.
     */
    private class UTMReservationGetNoOfDaysResponseListener
            extends AbstractResponseListener<UTMReservationNoOfDaysResponseModel> {
        public UTMReservationGetNoOfDaysResponseListener() {
            super(WebServiceResponseTag.UTMS_RESERVATION_GET_NO_OF_DAYS,
                    UTMReservationNoOfDaysResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY,
                    WebServiceProcedure.UTMS_RESERVATION_GET_NO_OF_DAYS);
        }

        /**
         * A reply that parses but whose getNumberOfDays value CommonUtils.isAllNullOrEmpty flags
         * is treated like a parse failure and goes to onFailure with the default text.
         */
        @Override
        public void onResponseParsed(final UTMReservationNoOfDaysResponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    //success in parsing the response
                    if (responseModel != null && !CommonUtils.isAllNullOrEmpty(responseModel.getNumberOfDays())) {
                        if (mGetNoOfDaysListener != null) {
                            mGetNoOfDaysListener.onNoOfDaysResponse(responseModel);
                        }
                    } else {
                        //error while parsing the response
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // Passes false to onFatalRequestFailure.
            mActivity.onFatalRequestFailure(ex.getMessage(), false);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
        }
    }


    /**
     * Handles the destinations-for-consignee reply and sends it to mDestinationForConsListener
     * rather than the shared template callback.
     */
    private class UTMReservationDestinationForSelectedConsResponseListener
            extends AbstractResponseListener<UTMReservationGetDestinationResponseModel> {
        public UTMReservationDestinationForSelectedConsResponseListener() {
            super(WebServiceResponseTag.UTMS_RESERVATION_GET_DESTINATIONS_FOR_SELECTED_CONS_RESPONSE,
                    UTMReservationGetDestinationResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY,
                    WebServiceProcedure.UTMS_RESERVATION_GET_DESTINATIONS_FOR_SELECTED_CONS);
        }

        @Override
        public void onResponseParsed(final UTMReservationGetDestinationResponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (responseModel != null) {
                        if (mDestinationForConsListener != null) {
                            mDestinationForConsListener.onDestinationForConsListener(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // Passes true to onFatalRequestFailure.
            mActivity.onFatalRequestFailure(ex.getMessage(), true);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            // Fault text comes from the fault's reservation error message.
            onFailure(new GenericRuntimeException(fault.getDetail().getReservationError().getMessage()));
        }
    }

    /**
     * Handles the load-origin parent reply; faults here show the default text, not the server's
     * message.
     */
    private class UTMReservationLoadOriginParentResponseListener
            extends AbstractResponseListener<UTMReservationLoadOriginParentResponseModel> {
        public UTMReservationLoadOriginParentResponseListener() {
            super(WebServiceResponseTag.UTMS_RESERVATION_GET_LOAD_ORIGIN_PARENTS_RESPONSE,
                    UTMReservationLoadOriginParentResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY,
                    WebServiceProcedure.UTMS_RESERVATION_GET_LOAD_ORIGIN_PARENTS);
        }

        @Override
        public void onResponseParsed(final UTMReservationLoadOriginParentResponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (responseModel != null) {
                        if (mLoadOriginParentListener != null) {
                            mLoadOriginParentListener.onLoadOriginParentResponse(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // Passes true to onFatalRequestFailure.
            mActivity.onFatalRequestFailure(ex.getMessage(), true);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
        }
    }

    /**
     * Handles the reservation list reply from the SQL adapter, using the EMPTY container tag.
     */
    private class UTMReservationListResponseListener
            extends AbstractResponseListener<UTMReservationReservationListResponseModel> {
        public UTMReservationListResponseListener() {
            super(WebServiceResponseTag.UTMS_RESERVATION_GET_RESERVATION_LIST_RESPONSE,
                    UTMReservationReservationListResponseModel.class, WebServiceResponseContainerTags.EMPTY,
                    WebServiceProcedure.UTMS_RESERVATION_GET_RESERVATION_LIST);
        }

        @Override
        public void onResponseParsed(final UTMReservationReservationListResponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (responseModel != null) {
                        if (mReservationListListener != null) {
                            // Reached for both fetchReservationsList and direct
                            // invokeReservationsListProcedure calls.
                            mReservationListListener.onReservationListResponse(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // Passes true to onFatalRequestFailure.
            mActivity.onFatalRequestFailure(ex.getMessage(), true);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
        }
    }

    /**
     * Handles the set id reply; fault text comes from the server's reservation error.
     */
    private class UTMReservationGetSetIdResponseListener
            extends AbstractResponseListener<UTMReservationGetSetIdResponseModel> {
        public UTMReservationGetSetIdResponseListener() {
            super(WebServiceResponseTag.UTMS_RESERVATION_GET_SET_IDS_RESPONSE,
                    UTMReservationGetSetIdResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY,
                    WebServiceProcedure.UTMS_RESERVATION_GET_SET_IDS);
        }

        @Override
        public void onResponseParsed(final UTMReservationGetSetIdResponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (responseModel != null) {
                        if (mGetSetIdResponseListener != null) {
                            mGetSetIdResponseListener.onGetSetIdResponse(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // Passes true to onFatalRequestFailure.
            mActivity.onFatalRequestFailure(ex.getMessage(), true);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            onFailure(new GenericRuntimeException(fault.getDetail().getReservationError().getMessage()));
        }
    }

    /**
     * Handles the submit reply; unlike every other listener here it is declared public, and it
     * passes false on failure.
     */
    public class UTMReservationSubmitUnitTrainOrderResponseListener
            extends AbstractResponseListener<UTMReservationSubmitUnitTrainOrderResponseModel> {
        public UTMReservationSubmitUnitTrainOrderResponseListener() {
            super(WebServiceResponseTag.UTMS_RESERVATION_SUBMIT_UNIT_TRAIN_ORDER_RESPONSE,
                    UTMReservationSubmitUnitTrainOrderResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY,
                    WebServiceProcedure.UTMS_RESERVATION_SUBMIT_UNIT_TRAIN_ORDER);
        }

        @Override
        public void onResponseParsed(final UTMReservationSubmitUnitTrainOrderResponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (responseModel != null) {
                        if (mSubmitUnitTrainOrderListener != null) {
                            // Called only for a non-null model and only if a submit callback is
                            // registered.
                            mSubmitUnitTrainOrderListener.onSubmitUnitTrainResponse(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            mActivity.onFatalRequestFailure(ex.getMessage(), false);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            // Fault text comes from the fault's reservation error, so a rejected order shows the
            // server's own message.
            onFailure(new GenericRuntimeException(fault.getDetail().getReservationError().getMessage()));
        }
    }

    /**
     * Handles the coal class and origin railroad reply.
     */
    private class UTMReservationCoalsAndOriginRRInfoResponseListener
            extends AbstractResponseListener<UTMReservationGetCoalClassAndOriginRRInfoReponseModel> {
        public UTMReservationCoalsAndOriginRRInfoResponseListener() {
            super(WebServiceResponseTag.UTM_RESERVATION_GET_COAL_CLASS_ORIGINRR_INFO_RESPONSE,
                    UTMReservationGetCoalClassAndOriginRRInfoReponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY,
                    WebServiceProcedure.UTMS_RESERVATION_GET_COAL_CLASS_ORIGINRR_INFO);
        }

        @Override
        public void onResponseParsed(final UTMReservationGetCoalClassAndOriginRRInfoReponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (responseModel != null) {
                        if (mGetCoalClassOriginRRListener != null) {
                            mGetCoalClassOriginRRListener.onGetCoalClassOriginRRResponse(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // Passes true to onFatalRequestFailure.
            mActivity.onFatalRequestFailure(ex.getMessage(), true);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            onFailure(new GenericRuntimeException(fault.getDetail().getReservationError().getMessage()));
        }
    }

    /**
     * Handles the current order details reply; faults show the server's reservation error message.
     */
    private class UTMReservationCurrentOrderDetailResponseListener
            extends AbstractResponseListener<UTMReservationGetCurrentOrderDetailsResponseModel> {
        public UTMReservationCurrentOrderDetailResponseListener() {
            super(WebServiceResponseTag.UTM_RESERVATION_GET_CURRENT_ORDER_DETAILS_RESPONSE,
                    UTMReservationGetCurrentOrderDetailsResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY,
                    WebServiceProcedure.UTMS_RESERVATION_GET_CURRENT_ORDER_DETAILS);
        }

        @Override
        public void onResponseParsed(final UTMReservationGetCurrentOrderDetailsResponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (responseModel != null) {
                        if (mGetCurrentOrderDetailsListener != null) {
                            mGetCurrentOrderDetailsListener.onGetCurrentOrderDetailResponse(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // Passes true to onFatalRequestFailure.
            mActivity.onFatalRequestFailure(ex.getMessage(), true);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            onFailure(new GenericRuntimeException(fault.getDetail().getReservationError().getMessage()));
        }
    }

    /**
     * Handles the contract validation reply and forwards it to the validation method of the
     * contract route callback.
     */
    private class UTMReservationValidateContractResponseListener
            extends AbstractResponseListener<UTMReservationValidateContractResponseModel> {
        public UTMReservationValidateContractResponseListener() {
            super(WebServiceResponseTag.UTMS_RESERVATION_VALIDATE_CONTRACT_RESPONSE,
                    UTMReservationValidateContractResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY,
                    WebServiceProcedure.UTMS_RESERVATION_VALIDATE_CONTRACT);
        }

        @Override
        public void onResponseParsed(final UTMReservationValidateContractResponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (responseModel != null) {
                        if (mContractRouteInfoListener != null) {
                            mContractRouteInfoListener.onValidateContractResponse(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // Passes false, like the route info listener that shares this callback.
            mActivity.onFatalRequestFailure(ex.getMessage(), false);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            onFailure(new GenericRuntimeException(fault.getDetail().getReservationError().getMessage()));
        }
    }

    /**
     * Handles the contract route info reply, forwarding to onGetCNRInfoResponse.
     */
    private class UTMReservationContractRouteInfoResponseListener
            extends AbstractResponseListener<UTMReservationGetContractRouteInfoResponseModel> {
        public UTMReservationContractRouteInfoResponseListener() {
            super(WebServiceResponseTag.UTM_RESERVATION_GET_CONTRACT_ROUTE_INFO_RESPONSE,
                    UTMReservationGetContractRouteInfoResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY,
                    WebServiceProcedure.UTMS_RESERVATION_GET_CONTRACT_ROUTE_INFO);
        }

        @Override
        public void onResponseParsed(final UTMReservationGetContractRouteInfoResponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (responseModel != null) {
                        if (mContractRouteInfoListener != null) {
                            mContractRouteInfoListener.onGetCNRInfoResponse(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // Passes false to onFatalRequestFailure.
            mActivity.onFatalRequestFailure(ex.getMessage(), false);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            onFailure(new GenericRuntimeException(fault.getDetail().getReservationError().getMessage()));
        }
    }

    /**
     * Handles the delete reply and carries the ids of the deleted record from the request to the
     * callback.
     */
    private class UTMReservationDeleteResponseListener
            extends AbstractResponseListener<UTMReservationDeleteResponseModel> {
        /**
         * Held from construction until the reply so they can be written onto the reply model.
         */
        String requestId;
        String reservationId;

        public UTMReservationDeleteResponseListener(String requestId, String reservationId) {
            super(WebServiceResponseTag.UTMS_RESERVATION_DELETE_ORDER_RESPONSE,
                    UTMReservationDeleteResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY,
                    WebServiceProcedure.UTMS_RESERVATION_DELETE_ORDER);
            // Kept exactly as passed to deleteReservation, including null.
            this.requestId = requestId;
            this.reservationId = reservationId;
        }

        @Override
        public void onResponseParsed(final UTMReservationDeleteResponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (responseModel != null) {
                        if (mDeleteReservationListener != null) {
                            // The ids are written just before forwarding, only when a callback is
                            // registered, and they overwrite any ids the parsed reply already
                            // held.
                            responseModel.setRequestID(requestId);
                            responseModel.setReservationID(reservationId);
                            mDeleteReservationListener.onDeleteReservationResponse(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // Passes false to onFatalRequestFailure.
            mActivity.onFatalRequestFailure(ex.getMessage(), false);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            // Fault text comes from the fault's reservation error message.
            onFailure(new GenericRuntimeException(fault.getDetail().getReservationError().getMessage()));
        }
    }

    /**
     * Handles the update reply, parsed into the submit response model type.
     */
    private class UTMReservationUpdateResponseListener
            extends AbstractResponseListener<UTMReservationSubmitUnitTrainOrderResponseModel> {
        public UTMReservationUpdateResponseListener() {
            super(WebServiceResponseTag.UTMS_RESERVATION_UPDATE_ORDER_RESPONSE,
                    UTMReservationSubmitUnitTrainOrderResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY,
                    WebServiceProcedure.UTMS_RESERVATION_UPDATE_ORDER);
        }

        @Override
        public void onResponseParsed(final UTMReservationSubmitUnitTrainOrderResponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (responseModel != null) {
                        if (mUpdateRservationListener != null) {
                            // Goes to the update callback, not the submit callback, although the
                            // model type is the same.
                            mUpdateRservationListener.onUpdateReservationResponse(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // Passes false to onFatalRequestFailure.
            mActivity.onFatalRequestFailure(ex.getMessage(), false);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            onFailure(new GenericRuntimeException(fault.getDetail().getReservationError().getMessage()));
        }
    }

    /**
     * Handles the destination-for-update reply and forwards it through the shared callback's
     * onDestinationListResponse.
     */
    private class UTMReservationDestinationForUpdateResponseListener
            extends AbstractResponseListener<UTMReservationGetDestinationResponseModel> {
        public UTMReservationDestinationForUpdateResponseListener() {
            super(WebServiceResponseTag.UTMS_RESERVATION_GET_DESTINATION_FOR_UPDATE_RESPONSE,
                    UTMReservationGetDestinationResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY,
                    WebServiceProcedure.UTMS_RESERVATION_GET_DESTINATION_FOR_UPDATE);
        }

        @Override
        public void onResponseParsed(final UTMReservationGetDestinationResponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (responseModel != null) {
                        if (mTemplateDestConsOriginListener != null) {
                            mTemplateDestConsOriginListener.onDestinationListResponse(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // Passes false, whereas the plain destination listener passes true.
            mActivity.onFatalRequestFailure(ex.getMessage(), false);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            onFailure(new GenericRuntimeException(fault.getDetail().getReservationError().getMessage()));
        }
    }

    /**
     * Handles the load-origin-for-update reply through the shared onLoadOriginListResponse.
     */
    private class UTMReservationLoadOriginForUpdateResponseListener
            extends AbstractResponseListener<UTMReservationGetLoadOriginResponseModel> {
        public UTMReservationLoadOriginForUpdateResponseListener() {
            super(WebServiceResponseTag.UTMS_RESERVATION_GET_LOAD_ORIGIN_FOR_ORDER_UPDATE_RESPONSE,
                    UTMReservationGetLoadOriginResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY,
                    WebServiceProcedure.UTMS_RESERVATION_GET_LOAD_ORIGIN_FOR_ORDER_UPDATE);
        }

        @Override
        public void onResponseParsed(final UTMReservationGetLoadOriginResponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (responseModel != null) {
                        if (mTemplateDestConsOriginListener != null) {
                            mTemplateDestConsOriginListener.onLoadOriginListResponse(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // Passes false, whereas the other two load-origin listeners pass true.
            mActivity.onFatalRequestFailure(ex.getMessage(), false);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            onFailure(new GenericRuntimeException(fault.getDetail().getReservationError().getMessage()));
        }
    }

    /**
     * Handles the consignees-for-commodity reply through the shared
     * onAssociatedConsigneeListResponse.
     */
    private class UTMReservationConsigneeForCommodityResponseListener
            extends AbstractResponseListener<UTMReservationGetAssociatedConsigneesResponseModel> {
        public UTMReservationConsigneeForCommodityResponseListener() {
            super(WebServiceResponseTag.UTMS_RESERVATION_GET_CONSIGNEES_RESPONSE,
                    UTMReservationGetAssociatedConsigneesResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY,
                    WebServiceProcedure.UTMS_RESERVATION_GET_CONSIGNEES);
        }

        @Override
        public void onResponseParsed(final UTMReservationGetAssociatedConsigneesResponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (responseModel != null) {
                        if (mTemplateDestConsOriginListener != null) {
                            mTemplateDestConsOriginListener.onAssociatedConsigneeListResponse(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // Passes true to onFatalRequestFailure.
            mActivity.onFatalRequestFailure(ex.getMessage(), true);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            // Fault text comes from the server, unlike the associated consignee listener, which
            // shows the default text.
            onFailure(new GenericRuntimeException(fault.getDetail().getReservationError().getMessage()));
        }
    }

    /**
     * Handles the load-origin-for-LDPR reply through the shared onLoadOriginListResponse.
     */
    private class UTMReservationLoadOriginForLDPRResponseListener
            extends AbstractResponseListener<UTMReservationGetLoadOriginResponseModel> {
        public UTMReservationLoadOriginForLDPRResponseListener() {
            super(WebServiceResponseTag.UTMS_RESERVATION_GET_LOAD_ORIGIN_FOR_SELECTED_LDPR_RESPONSE,
                    UTMReservationGetLoadOriginResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY,
                    WebServiceProcedure.UTMS_RESERVATION_GET_LOAD_ORIGIN_FOR_SELECTED_LDPR);
        }

        @Override
        public void onResponseParsed(final UTMReservationGetLoadOriginResponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (responseModel != null) {
                        if (mTemplateDestConsOriginListener != null) {
                            mTemplateDestConsOriginListener.onLoadOriginListResponse(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // Passes true to onFatalRequestFailure.
            mActivity.onFatalRequestFailure(ex.getMessage(), true);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            // Fault text comes from the fault's reservation error message.
            onFailure(new GenericRuntimeException(fault.getDetail().getReservationError().getMessage()));
        }
    }

    /**
     * Handles the origin gateway reply and forwards it to mOriginGateWayListener.
     */
    private class UTMReservationOriginGateWayResponseListener
            extends AbstractResponseListener<UTMReservationGetOriginGatewayResponseModel> {
        public UTMReservationOriginGateWayResponseListener() {
            super(WebServiceResponseTag.UTMS_RESERVATION_GET_ORIGIN_GATEWAYS_RESPONSE,
                    UTMReservationGetOriginGatewayResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY,
                    WebServiceProcedure.UTMS_RESERVATION_GET_ORIGIN_GATEWAYS);
        }

        @Override
        public void onResponseParsed(final UTMReservationGetOriginGatewayResponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (responseModel != null) {
                        if (mOriginGateWayListener != null) {
                            mOriginGateWayListener.onOriginGateWayResponse(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // Passes true to onFatalRequestFailure.
            mActivity.onFatalRequestFailure(ex.getMessage(), true);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            onFailure(new GenericRuntimeException(fault.getDetail().getReservationError().getMessage()));
        }
    }

    /**
     * Handles the associated consignee reply through the shared onAssociatedConsigneeListResponse.
     */
    private class UTMReservationConsigneeResponseListener
            extends AbstractResponseListener<UTMReservationGetAssociatedConsigneesResponseModel> {
        public UTMReservationConsigneeResponseListener() {
            super(WebServiceResponseTag.UTM_RESERVATION_GET_ASSOCIATED_CONSIGNEES_RESPONSE,
                    UTMReservationGetAssociatedConsigneesResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY,
                    WebServiceProcedure.UTMS_RESERVATION_GET_ASSOCIATED_CONSIGNEES);
        }

        @Override
        public void onResponseParsed(final UTMReservationGetAssociatedConsigneesResponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (responseModel != null) {
                        if (mTemplateDestConsOriginListener != null) {
                            mTemplateDestConsOriginListener.onAssociatedConsigneeListResponse(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            mActivity.onFatalRequestFailure(ex.getMessage(), true);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            // Faults here show the default text rather than the server's reservation error
            // message.
            onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
        }
    }

    /**
     * Handles the load origin reply for fetchLoadOriginList through the shared
     * onLoadOriginListResponse.
     */
    private class UTMReservationLoadOriginResponseListener
            extends AbstractResponseListener<UTMReservationGetLoadOriginResponseModel> {
        public UTMReservationLoadOriginResponseListener() {
            super(WebServiceResponseTag.UTM_RESERVATION_GET_LOAD_ORIGIN_RESPONSE,
                    UTMReservationGetLoadOriginResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY,
                    WebServiceProcedure.UTMS_RESERVATION_GET_LOAD_ORIGINS);
        }

        @Override
        public void onResponseParsed(final UTMReservationGetLoadOriginResponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (responseModel != null) {
                        if (mTemplateDestConsOriginListener != null) {
                            mTemplateDestConsOriginListener.onLoadOriginListResponse(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            mActivity.onFatalRequestFailure(ex.getMessage(), true);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            // Faults here show the default text.
            onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
        }
    }

    /**
     * Handles the destination list reply for fetchDestinationsList through the shared
     * onDestinationListResponse.
     */
    private class UTMReservationDestinationResponseListener
            extends AbstractResponseListener<UTMReservationGetDestinationResponseModel> {
        public UTMReservationDestinationResponseListener() {
            super(WebServiceResponseTag.UTM_RESERVATION_GET_DESTINATIONS_RESPONSE,
                    UTMReservationGetDestinationResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY,
                    WebServiceProcedure.UTMS_RESERVATION_GET_DESTINATIONS);
        }

        @Override
        public void onResponseParsed(final UTMReservationGetDestinationResponseModel responseModel) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoadingVisible) {
                        mActivity.hideLoadingView();
                    }
                    if (responseModel != null) {
                        if (mTemplateDestConsOriginListener != null) {
                            mTemplateDestConsOriginListener.onDestinationListResponse(responseModel);
                        }
                    } else {
                        onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // Passes true to onFatalRequestFailure.
            mActivity.onFatalRequestFailure(ex.getMessage(), true);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            // Faults here show the default text, not the server's message.
            onFailure(new GenericRuntimeException(mActivity.getString(R.string.error_message_default)));
        }
    }
}
