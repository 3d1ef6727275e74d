/*
 * Sends the driver app's visit, mission, terminal and lookup requests to a remote adapter and
 * routes each parsed reply back to screen callbacks. Most public request methods show the
 * activity's loading view, fill a request model with the user's CDL and user id, turn it into a
 * bracketed parameter string, and pass it to a new PublicServiceManager. The credentials provider
 * from the cache and a fresh private response listener go with it. Each listener's success handler
 * moves to the UI thread, hides the loading view, checks the reply and calls the callback
 * interface registered through the matching setter, so setters should run before the request. Most
 * failures and faults end in the activity's onFatalRequestFailure; the gate scans and the
 * mid-mission update report back through their own callbacks instead.
 */
package com.lorrovik.shipcsx.util.fgm;

import android.content.Context;
import android.util.Log;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.common.PublicServiceResponseListener;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.enums.fgm.FGMMissionPOCEnum;
import com.lorrovik.shipcsx.model.fgm.EquipmentsListModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.getmission.request.GetMissionRequestModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.getmission.response.GetMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.response.SubmitMissionDetailModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.response.SubmitMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.validatemission.response.ValidateMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.InGateDefectListDefectCodeModel;
import com.lorrovik.shipcsx.model.fgm.request.AddDatVisitRequestModel;
import com.lorrovik.shipcsx.model.fgm.request.AddDatVisitResponseModel;
import com.lorrovik.shipcsx.model.fgm.request.ApprovedVisitRequestModel;
import com.lorrovik.shipcsx.model.fgm.request.DefectCodesRequestModel;
import com.lorrovik.shipcsx.model.fgm.request.InGateMissionScanRequestDetail;
import com.lorrovik.shipcsx.model.fgm.request.InGateMissionScanRequestModel;
import com.lorrovik.shipcsx.model.fgm.request.MissionInstructionsRequestDetail;
import com.lorrovik.shipcsx.model.fgm.request.MissionInstructionsRequestModel;
import com.lorrovik.shipcsx.model.fgm.request.NotifyUpdateVisitRequestModel;
import com.lorrovik.shipcsx.model.fgm.request.OutGateMissionScanRequestDetail;
import com.lorrovik.shipcsx.model.fgm.request.OutGateMissionScanRequestModel;
import com.lorrovik.shipcsx.model.fgm.request.SCACRequestModel;
import com.lorrovik.shipcsx.model.fgm.request.TerminalRequestModel;
import com.lorrovik.shipcsx.model.fgm.request.UpdateEquipmentSizeRequestModel;
import com.lorrovik.shipcsx.model.fgm.request.UpdateMidMissionRequestDetail;
import com.lorrovik.shipcsx.model.fgm.request.UpdateMidMissionRequestModel;
import com.lorrovik.shipcsx.model.fgm.request.UpdateMissionStatusRequestModel;
import com.lorrovik.shipcsx.model.fgm.request.UpdateVisitToOwnerkeepChassisRequestModel;
import com.lorrovik.shipcsx.model.fgm.request.ValidateVisitRequestModel;
import com.lorrovik.shipcsx.model.fgm.request.VisitDetailRequestModel;
import com.lorrovik.shipcsx.model.fgm.request.VisitSubmitRequestModel;
import com.lorrovik.shipcsx.model.fgm.request.VisitUpdateRequestModel;
import com.lorrovik.shipcsx.model.fgm.response.ApprovedVisitResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.CDLStateDetailModel;
import com.lorrovik.shipcsx.model.fgm.response.CDLStateResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.MissionInstructionsResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.MissionScanResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.SCACResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.TerminalResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.UpdateEquipmentSizeResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.UpdateMidMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.UpdateMissionStatusResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.UpdateVisitToOwnerkeepChassisResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.ValidateVisitResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.VisitCancelResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.VisitDetailResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.VisitSubmitResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.JsonUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds one optional callback per request type plus the activity that owns the loading view. One
 * instance can issue several requests, and each reply goes to whatever callback is set when the
 * reply arrives, not the one set when the request was sent.
 */
public class FGMCommonWebServiceManager
{
	/**
	 * Tag for the log call in deleteVisitFromServer.
	 */
	private static final String LOG_TAG = FGMCommonWebServiceManager.class.getSimpleName();

	/**
	 * Callback fields start null. Most reply handlers check their callback for null, so an unset
	 * callback just drops the reply. missionDetailsListener and updateMidMissionListener are
	 * called without a check and must be set before their requests.
	 */
	private FGMVisitDetailListener visitDetailListener;
	private FGMVisitDeleteListener visitDeleteListener;
	private FGMApprovedVisitsListener approvedVisitsListener;
	private FGMNotifyFlagListener notifyFlagListener;
	private FGMTerminalListListener terminalListListener;
	/**
	 * Shared by three replies: the validate, submit and update visit listeners all report through
	 * this one callback.
	 */
	private FGMCreateVisitListener createVisitListener;
	private FGMCDLStateListener cdlStateListener;
	private FGMDefectsListListener defectsListListener;
	private FGMMissionDetailsListener missionDetailsListener;
	private FGMValidateMissionListener validateMissionListener;
	private FGMTruckingCompanyListListener truckingCompanyListener;
	private FGMUpdateMidMissionListener updateMidMissionListener;
	private FGMMissionInstructionsListener missionInstructionsListener;
	private FGMAddDATVisitListener addDATVisitListener;
	private FGMMissionInGateScanListener inGateScanListener;
	private FGMMissionOutGateScanListener outGateScanListener;
	private FGMUpdateOwnerKeepChassisListener updateOwnerKeepChassisListener;
	private FGMUpdateMissionStatusListener updateMissionStatusListener;
	private FGMUpdateEquipmentSizeListener updateEquipmentSizeListener;

	/**
	 * Read only by fetchTerminalList, fetchTruckingCompanies and TerminalListListener. Every other
	 * request shows the loading view whatever this flag holds.
	 */
	private boolean isToShowLoading;

	/**
	 * Cache singleton that supplies the logged-in user. The request methods read the credentials
	 * provider through CacheManager.getInstance() directly rather than through this field.
	 */
	private CacheManager cacheManager = CacheManager.getInstance();

	/**
	 * Snapshot of the cached user taken at construction and used by the methods up to
	 * updateMidMission. The later mission, scan and update methods read the cache again on each
	 * call, so they see a user changed after construction while the earlier ones keep this
	 * snapshot.
	 */
	private UserModel mUser;

	/**
	 * Target of every loading-view, runOnUiThread, getString and fatal-failure call, so it must be
	 * non-null before any request is made.
	 */
	private AbstractBaseActivity mActivity;
	private Context mContext;

	/**
	 * Reads the user under the AUTHENTICATED_USER key once. If nothing is cached at that moment,
	 * mUser stays null and the first method that reads its CDL or user id throws a
	 * NullPointerException. The loading flag starts true, so the terminal and SCAC fetches show
	 * the spinner unless setIsToShowLoading(false) is called.
	 */
	public FGMCommonWebServiceManager(Context context, AbstractBaseActivity activity)
	{
		mContext = context;
		mActivity = activity;
		mUser = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
		isToShowLoading = true;
	}
	
	/**
	 * Each setter replaces the single callback for its request type. Because replies read the
	 * field when they arrive, changing a callback while a request is in flight redirects that
	 * reply.
	 */
	public void setApprovedVisitsListener(FGMApprovedVisitsListener approvedVisitsListener)
	{
		this.approvedVisitsListener = approvedVisitsListener;
	}
	
	public void setDefectsListListener(FGMDefectsListListener defectsListListener)
	{
		this.defectsListListener = defectsListListener;
	}
	
	/**
	 * The parameter name differs from the field, so no this qualifier is needed here.
	 */
	public void setVisitDetailListener(FGMVisitDetailListener visitListener)
	{
		visitDetailListener = visitListener;
	}
	
	public void setVisitDeleteListener(FGMVisitDeleteListener visitDeleteListener)
	{
		this.visitDeleteListener = visitDeleteListener;
	}
	
	public void setNotifyFlagListener(FGMNotifyFlagListener notifyFlagListener)
	{
		this.notifyFlagListener = notifyFlagListener;
	}
	
	public void setTerminalListListener(FGMTerminalListListener terminalListListener)
	{
		this.terminalListListener = terminalListListener;
	}
	
	public void setCreateVisitListener(FGMCreateVisitListener createVisitListener)
	{
		this.createVisitListener = createVisitListener;
	}
	
	public void setCdlStateListener(FGMCDLStateListener cdlStateListener)
	{
		this.cdlStateListener = cdlStateListener;
	}
	
	public void setValidateMissionListener(FGMValidateMissionListener validateMissionListener)
	{
		this.validateMissionListener = validateMissionListener;
	}
	
	public void setTruckingCompanyListener(FGMTruckingCompanyListListener truckingCompanyListener)
	{
		this.truckingCompanyListener = truckingCompanyListener;
	}
	
	public void setUpdateMidMissionListener(
			FGMUpdateMidMissionListener updateMidMissionListener)
	{
		this.updateMidMissionListener = updateMidMissionListener;
	}
	
	/**
	 * Set this before calling fetchTerminalList. The request decides whether to show the spinner
	 * and the reply decides whether to hide it, each reading the flag at its own time, so changing
	 * it in between leaves the two out of step.
	 */
	public void setIsToShowLoading(boolean isToShowLoading)
	{
		this.isToShowLoading = isToShowLoading;
	}

	public void setMissionDetailsListener(FGMMissionDetailsListener missionDetailsListener)
	{
		this.missionDetailsListener = missionDetailsListener;
	}
	
	public void setMissionInstructionsListener(FGMMissionInstructionsListener missionInstructionsListener)
	{
		this.missionInstructionsListener = missionInstructionsListener;
	}
	
	public void setAddDATVisitListener(FGMAddDATVisitListener addDATVisitListener)
	{
		this.addDATVisitListener = addDATVisitListener;
	}
	
	public void setInGateScanListener(FGMMissionInGateScanListener inGateScanListener)
	{
		this.inGateScanListener = inGateScanListener;
	}

	public void setOutGateScanListener(FGMMissionOutGateScanListener outGateScanListener)
	{
		this.outGateScanListener = outGateScanListener;
	}
	
	public void setUpdateOwnerKeepChassisListener(
			FGMUpdateOwnerKeepChassisListener updateOwnerKeepChassisListener)
	{
		this.updateOwnerKeepChassisListener = updateOwnerKeepChassisListener;
	}
	
	public void setUpdateMissionStatusListener(
			FGMUpdateMissionStatusListener updateMissionStatusListener)
	{
		this.updateMissionStatusListener = updateMissionStatusListener;
	}
	
	public void setUpdateEquipmentSizeListener(
			FGMUpdateEquipmentSizeListener equipmentSizeListener)
	{
		updateEquipmentSizeListener = equipmentSizeListener;
	}
	
	/**
	 * Asks for the approved visits of one terminal. The request argument fills the visit type
	 * field and terminal fills the terminal id. ApprovedVisitsListener forwards any non-null
	 * reply.
	 */
	public void fetchApprovedVisitList(String terminal,String request)
	{
		mActivity.showLoadingView();
		ApprovedVisitRequestModel approvedVisitsListRequest = new ApprovedVisitRequestModel();
			
		approvedVisitsListRequest.getGetApprovedVisitsRequest().setUserId(mUser.getUserId());
		approvedVisitsListRequest.getGetApprovedVisitsRequest().setVisitType(request);
		approvedVisitsListRequest.getGetApprovedVisitsRequest().setCdl(mUser.getCdl());
		approvedVisitsListRequest.getGetApprovedVisitsRequest().setTerminalId(terminal);
				
		// A one-element list prints as its element wrapped in square brackets, so an element
		// printing as X yields [X]. That bracketed form is the parameter array passed to
		// callPrivateAdapter.
		String approvedVisitRequest = Arrays.asList(
				JsonUtils.getJsonObject(approvedVisitsListRequest)).toString();
		
		
		PublicServiceManager fgmServiceManager = new PublicServiceManager();
		// The provider is read from the cache on every call. The cast expects a
		// StaticCredentialsProvider; a cached value of another type throws ClassCastException
		// here, before anything is sent.
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache(
						"AWS_CREDENTIALS_PROVIDER");

		// Adapter name and stage come from application properties, the procedure constant picks
		// the remote operation, and the new listener decides how the reply is handled. The other
		// private requests below follow this same pattern.
		fgmServiceManager.callPrivateAdapter(
				BaseApplication
						.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
				WebServiceProcedure.FGM_GET_APPROVED_VISITS.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				approvedVisitRequest, credentialsProvider, new ApprovedVisitsListener());
	}
	
	/**
	 * Fetches one visit by id and type. VisiDetailResponseListener turns a reply without a visit
	 * into the default error instead of calling the callback.
	 */
	public void fetchVisitDetails(String visitId,String request)
	{
		mActivity.showLoadingView();
		VisitDetailRequestModel visitDetailRequest = new VisitDetailRequestModel();
			
		visitDetailRequest.getGetVisitDetailsRequest().setUserId(mUser.getUserId());
		visitDetailRequest.getGetVisitDetailsRequest().setVisitId(visitId);
		visitDetailRequest.getGetVisitDetailsRequest().setCdl(mUser.getCdl());
		visitDetailRequest.getGetVisitDetailsRequest().setVisitType(request);
				
		String visitDetail = Arrays.asList(
				JsonUtils.getJsonObject(visitDetailRequest)).toString();
		
		
		PublicServiceManager fgmServiceManager = new PublicServiceManager();
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache(
						"AWS_CREDENTIALS_PROVIDER");

		fgmServiceManager.callPrivateAdapter(
				BaseApplication
						.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
				WebServiceProcedure.FGM_OUTGATE_GET_VISIT_DETAILS.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				visitDetail, credentialsProvider, new VisiDetailResponseListener());
	}
	
	/**
	 * Builds the cancel request from raw JSONObjects instead of a request model, nesting the four
	 * fields under the cancelVisitRequest key.
	 */
	public void deleteVisitFromServer(String visitId,String visitType)
	{
		mActivity.showLoadingView();
		// Any exception while building or sending is only logged. In that case no callback and no
		// failure report runs.
		try
		{
			JSONObject object = new JSONObject();
			
			JSONObject visitTag = new JSONObject();
			
			visitTag.put("userId", mUser.getUserId());
			visitTag.put("cdl", mUser.getCdl());
			visitTag.put("visitId", visitId);
			visitTag.put("visitType", visitType);
			
			object.put("cancelVisitRequest", visitTag);
		
			
			// The request object goes into an array so that formatParamArrayToString can render it
			// as the adapter's parameter string. That rendered string, not the list string below,
			// is what gets sent.
			Object[] objectArray = {object};
					
			String visitDeleteRequest = Arrays.asList(objectArray).toString();
			
			PublicServiceManager fgmServiceManager = new PublicServiceManager();
			
			StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
					.getInstance().getFromCache(
							"AWS_CREDENTIALS_PROVIDER");

			fgmServiceManager.callPrivateAdapter(
					BaseApplication
							.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
					WebServiceProcedure.FGM_CANCEL_VISIT.getValue(),
					BaseApplication.getStringProperty("AWS_STAGE"),
					fgmServiceManager.formatParamArrayToString(objectArray), credentialsProvider, new DeleteVisitResponseListener());
		}
		catch (Exception e)
		{
			Log.e(LOG_TAG, "deleteVisitFromServer : "+ e.getMessage());
		}		
	}
	
	/**
	 * notifyFlags is sent unchanged as the notifyUpdates field. UpdateNotifyFlagResponseListener
	 * judges success by the reply's return code and reports true or false to notifyFlagListener.
	 */
	public void updateNotifyFlagToServer(String visitId, String visitType, String notifyFlags)
	{
		mActivity.showLoadingView();
		
		NotifyUpdateVisitRequestModel notifyRequest = new NotifyUpdateVisitRequestModel();
		
		notifyRequest.getNotifyUpdateVisitRequest().setCdl(mUser.getCdl());
		notifyRequest.getNotifyUpdateVisitRequest().setNotifyUpdates(notifyFlags);
		notifyRequest.getNotifyUpdateVisitRequest().setUserId(mUser.getUserId());
		notifyRequest.getNotifyUpdateVisitRequest().setVisitId(visitId);
		notifyRequest.getNotifyUpdateVisitRequest().setVisitType(visitType);
		
		String updateNotifyFlagToServer = Arrays.asList(
				JsonUtils.getJsonObject(notifyRequest)).toString();
		
		PublicServiceManager fgmServiceManager = new PublicServiceManager();
		
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache(
						"AWS_CREDENTIALS_PROVIDER");

		fgmServiceManager.callPrivateAdapter(
				BaseApplication
						.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
				WebServiceProcedure.FGM_NOTIFY_UPDATE.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				updateNotifyFlagToServer, credentialsProvider, new UpdateNotifyFlagResponseListener());
	}
	
	/**
	 * Validates a visit and always reports through createVisitListener.onVisitValidated. The block
	 * below changes visitModel in place, so off the mission visit screen the caller's own object
	 * loses its chassis-keep flag and equipment flag notifications, and also its id when
	 * isCreateClick is false.
	 */
	public void validateVisit(VisitModel visitModel, boolean isMissionVisit, boolean isCreateClick, String view)
	{
		mActivity.showLoadingView();
		
		ValidateVisitRequestModel validateVisitRequest = new ValidateVisitRequestModel();
		
		validateVisitRequest.getValidateVisitRequest().setCdl(mUser.getCdl());
		validateVisitRequest.getValidateVisitRequest().setUserId(mUser.getUserId());
		validateVisitRequest.getValidateVisitRequest().setMissionVisit(isMissionVisit);
		validateVisitRequest.getValidateVisitRequest().setVisit(visitModel);
		validateVisitRequest.getValidateVisitRequest().setVersion(CommonUtils.getAppVersionName());
		validateVisitRequest.getValidateVisitRequest().setSourceName("ANDROID");
		
		// Outside the mission visit screen, flags, chassis keep and the POC are not sent
		if(CommonUtils.isAllNullOrEmpty(view) || !view.equals(FGMMissionPOCEnum.SELECT_MISSION_VISIT.getValue()))
		{
			// The FGMUtils helpers change visitModel before the request is serialized, so the
			// cleared values are what the server sees.
			FGMUtils.setIsChassisKeepFalse(visitModel);
			FGMUtils.setEquipmentFlagsNotificationEmpty(visitModel);
			// Flags and flag count are cleared on the visit held by the request, after the helpers
			// above have run.
			validateVisitRequest.getValidateVisitRequest().getVisit().setFlags(null);
			validateVisitRequest.getValidateVisitRequest().getVisit().setFlagCount(null);
			// With isCreateClick false the id is set to null before sending. With true it is kept.
			if(!isCreateClick)
			{
				visitModel.setId(null);
			}
			// Nulling view here is what makes setPoc below send null on every screen other than
			// the mission visit one.
			view = null;
		}
		
		validateVisitRequest.getValidateVisitRequest().setPoc(view);
		
		String validateVisitRequestString = Arrays.asList(
				JsonUtils.getJsonObject(validateVisitRequest)).toString();
		
		PublicServiceManager fgmServiceManager = new PublicServiceManager();
		
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache(
						"AWS_CREDENTIALS_PROVIDER");

		fgmServiceManager.callPrivateAdapter(
				BaseApplication
						.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
				WebServiceProcedure.FGM_VALIDATE_VISIT.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				validateVisitRequestString, credentialsProvider, new ValidateVisitResponseListener());
	}

	/**
	 * isRequestFromDriverProfile is passed through as the driverProfileRequest field. Whether the
	 * spinner is shown depends on isToShowLoading.
	 */
	public void fetchTerminalList(boolean isRequestFromDriverProfile)
	{
		if(isToShowLoading)
		{
			mActivity.showLoadingView();
		}
		TerminalRequestModel terminalListRequest = new TerminalRequestModel();
		
		terminalListRequest.getGetTerminalListRequest().setUserId(mUser.getUserId());
		terminalListRequest.getGetTerminalListRequest().setCdl(mUser.getCdl());
		terminalListRequest.getGetTerminalListRequest().setDriverProfileRequest(isRequestFromDriverProfile);
		
		String terminalRequest = Arrays.asList(
				JsonUtils.getJsonObject(terminalListRequest)).toString();

		PublicServiceManager fgmServiceManager = new PublicServiceManager();
		
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache(
						"AWS_CREDENTIALS_PROVIDER");

		fgmServiceManager.callPrivateAdapter(
				BaseApplication
						.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
				WebServiceProcedure.FGM_OUTGATE_GET_TERMINAL_LIST.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				terminalRequest, credentialsProvider, new TerminalListListener());
	}
	
	/**
	 * Requests the list of valid SCACs. The spinner is shown only when isToShowLoading is true,
	 * but SCACListListener hides it either way.
	 */
	public void fetchTruckingCompanies()
	{
		if(isToShowLoading)
		{
			mActivity.showLoadingView();
		}
		
		SCACRequestModel scacListRequest = new SCACRequestModel();
		
		scacListRequest.getGetValidSCACsRequest().setCdl(mUser.getCdl());
		scacListRequest.getGetValidSCACsRequest().setUserId(mUser.getUserId());
		
		String scacListRequestString = Arrays.asList(
				JsonUtils.getJsonObject(scacListRequest)).toString();
		
		PublicServiceManager fgmServiceManager = new PublicServiceManager();
		
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache(
						"AWS_CREDENTIALS_PROVIDER");

		fgmServiceManager.callPrivateAdapter(
				BaseApplication
						.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
				WebServiceProcedure.FGM_GET_VALID_SCACS.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				scacListRequestString, credentialsProvider, new SCACListListener());
	}
	
	/**
	 * The request object comes from FGMUtils, built from the snapshot user's CDL and id plus the
	 * visit. Like the cancel request, it is formatted through formatParamArrayToString rather than
	 * sent as the list string.
	 */
	public void validateMission(VisitModel visitModel)
	{
		mActivity.showLoadingView();
		
		Object[] validateRequest = {FGMUtils.getValidateMissionRequestObject(mUser.getCdl(), mUser.getUserId(), visitModel)};
		String validateMissionRequest = Arrays.asList(validateRequest).toString();
		
		PublicServiceManager fgmServiceManager = new PublicServiceManager();
		
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache(
						"AWS_CREDENTIALS_PROVIDER");

		fgmServiceManager.callPrivateAdapter(
				BaseApplication
						.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
				WebServiceProcedure.FGM_GOTOTERMINAL_VALIDATE_MISSION.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				fgmServiceManager.formatParamArrayToString(validateRequest)
				, credentialsProvider, new ValidateMissionResponseListener());
	}
	
	/**
	 * Adds the app version and the ANDROID source name to the visit. The same visitModel is also
	 * handed to the listener, so onVisitSubmitted receives both the server reply and the visit
	 * that was sent.
	 */
	public void submitVisit(VisitModel visitModel)
	{
		mActivity.showLoadingView();
		
		VisitSubmitRequestModel submitVisitRequest = new VisitSubmitRequestModel();
		
		submitVisitRequest.getSubmitVisitRequest().setCdl(mUser.getCdl());
		submitVisitRequest.getSubmitVisitRequest().setUserId(mUser.getUserId());
		submitVisitRequest.getSubmitVisitRequest().setVisit(visitModel);
		submitVisitRequest.getSubmitVisitRequest().setVersion(CommonUtils.getAppVersionName());
		submitVisitRequest.getSubmitVisitRequest().setSourceName("ANDROID");
		
		
		String submitVisitRequestString = Arrays.asList(
				JsonUtils.getJsonObject(submitVisitRequest)).toString();
		
		PublicServiceManager fgmServiceManager = new PublicServiceManager();
		
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache(
						"AWS_CREDENTIALS_PROVIDER");

		fgmServiceManager.callPrivateAdapter(
				BaseApplication
						.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
				WebServiceProcedure.FGM_SUBMIT_VISIT.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				submitVisitRequestString, credentialsProvider, new SubmitVisitResponseListener(visitModel));
	}
	
	/**
	 * Same request shape as submitVisit but for the update procedure. UpdateVisitResponseListener
	 * returns the sent visit together with the reply through onVisitUpdated.
	 */
	public void updateVisitOnServer(VisitModel visitModel)
	{
		mActivity.showLoadingView();
		
		VisitUpdateRequestModel updateVisitRequest = new VisitUpdateRequestModel();
		
		updateVisitRequest.getUpdateVisitRequest().setVisit(visitModel);
		updateVisitRequest.getUpdateVisitRequest().setUserId(mUser.getUserId());
		updateVisitRequest.getUpdateVisitRequest().setCdl(mUser.getCdl());
		updateVisitRequest.getUpdateVisitRequest().setVersion(CommonUtils.getAppVersionName());
		updateVisitRequest.getUpdateVisitRequest().setSourceName("ANDROID");
		
		String updateVisitRequestString = Arrays.asList(
				JsonUtils.getJsonObject(updateVisitRequest)).toString();
		
		PublicServiceManager fgmServiceManager = new PublicServiceManager();
		
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache(
						"AWS_CREDENTIALS_PROVIDER");

		fgmServiceManager.callPrivateAdapter(
				BaseApplication
						.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
				WebServiceProcedure.FGM_UPDATE_VISIT.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				updateVisitRequestString, credentialsProvider, new UpdateVisitResponseListener(visitModel));
	}
	
	/**
	 * The only request here that uses callPublicAdapter, with no user fields and no credentials
	 * provider. It sends the empty parameter array [] from a new background thread, while the
	 * loading view is shown on the calling thread first.
	 */
	public void fetchCDLStates()
	{
		mActivity.showLoadingView();

		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				PublicServiceManager fgmServiceManager = new PublicServiceManager();
				fgmServiceManager
						.callPublicAdapter(
								BaseApplication
										.getStringProperty("WORKLIGHT_ADAPTER_HTTP_SHIPCSX_PUBLIC_CSX_ENT"),
								WebServiceProcedure.FGM_GET_CDL_STATE.getValue(),
								BaseApplication
										.getStringProperty("AWS_STAGE"),
								"[]", new CDLStateListener());
			}
		}).start();
	}
	
	/**
	 * Asks for defect codes for one equipment type. DefectListListener accepts the reply only when
	 * both the defect codes and their code list are present.
	 */
	public void fetchDefectsList(String equipmentType)
	{
		mActivity.showLoadingView();
		DefectCodesRequestModel defectCodesRequest = new DefectCodesRequestModel();
			
		defectCodesRequest.getDefectCodesRequest().setUserId(mUser.getUserId());
		defectCodesRequest.getDefectCodesRequest().setCdl(mUser.getCdl());
		defectCodesRequest.getDefectCodesRequest().setEquipmentType(equipmentType);
				
		String getDefects = Arrays.asList(
				JsonUtils.getJsonObject(defectCodesRequest)).toString();
		
		
		PublicServiceManager fgmServiceManager = new PublicServiceManager();
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache(
						"AWS_CREDENTIALS_PROVIDER");

		fgmServiceManager.callPrivateAdapter(
				BaseApplication
						.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
				WebServiceProcedure.FGM_GET_DEFECTS_CODES.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				getDefects, credentialsProvider, new DefectListListener());	
	}
	
	/**
	 * pocName is sent in the status field. isNextButtonClicked is not sent at all; it travels
	 * inside the listener and is copied onto the reply when it arrives.
	 */
	public void updateMidMission(String missionId, String pocName, EquipmentsListModel  equipmentsList, boolean isNextButtonClicked)
	{
		mActivity.showLoadingView();
		
		UpdateMidMissionRequestModel updateMidRequest = new UpdateMidMissionRequestModel();
		
		UpdateMidMissionRequestDetail updateMidMissionRequest = new UpdateMidMissionRequestDetail();
		
		updateMidMissionRequest.setCdl(mUser.getCdl());
		updateMidMissionRequest.setUserId(mUser.getUserId());
		updateMidMissionRequest.setMissionId(missionId);
		updateMidMissionRequest.setStatus(pocName);
		updateMidMissionRequest.setEquipments(equipmentsList);
		
		updateMidRequest.setUpdateMidMissionRequest(updateMidMissionRequest);
		
		String updateMidMissionRequestString = Arrays.asList(
				JsonUtils.getJsonObject(updateMidRequest)).toString();
		
		PublicServiceManager fgmServiceManager = new PublicServiceManager();
		
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache(
						"AWS_CREDENTIALS_PROVIDER");

		fgmServiceManager.callPrivateAdapter(
				BaseApplication
						.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
				WebServiceProcedure.FGM_GOTOTERMINAL_UPDATE_MID_MISSION.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				updateMidMissionRequestString, credentialsProvider, new UpdateMidMissionResponseListener(isNextButtonClicked));
	}
	
	/**
	 * Shows the loading view, then posts the request building to the UI thread. The user is read
	 * from the cache there, not from mUser. MissionDetailListener calls missionDetailsListener
	 * unchecked, so it must be set before this call.
	 */
	public void fetchMissionDetails()
	{
		mActivity.showLoadingView();
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Reading the cache here means the request uses the user cached at run time, even
				// if it differs from the snapshot taken in the constructor.
				UserModel mModel = (UserModel) cacheManager
						.getFromCache("AUTHENTICATED_USER");
				final GetMissionRequestModel missionDetailRequest = new GetMissionRequestModel();
				missionDetailRequest.getGetApprovedMissionsRequest().setCdl(mModel.getCdl());
				missionDetailRequest.getGetApprovedMissionsRequest().setUserId(mModel.getUserId());

				String fetchMissionRequest = Arrays
						.asList(JsonUtils.getJsonObject(missionDetailRequest))
						.toString();

				PublicServiceManager webServiceMgr = new PublicServiceManager();
				StaticCredentialsProvider cafCredentialProvider = (StaticCredentialsProvider) CacheManager
						.getInstance().getFromCache(
						"AWS_CREDENTIALS_PROVIDER");
				
				webServiceMgr.callPrivateAdapter(
						BaseApplication
							.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
						WebServiceProcedure.FGM_GOTOTERMINAL_GET_APPROVED_MISSION.getValue(),
						BaseApplication
							.getStringProperty("AWS_STAGE"),
						fetchMissionRequest, cafCredentialProvider,
						new MissionDetailListener());
			}
		});
	}
	
	/**
	 * The mission id comes from missionDetailModel.getId(). The listener keeps the same model and
	 * hands it back with the instructions, so the callback knows which mission they belong to.
	 */
	public void getMissionInstructions(SubmitMissionDetailModel missionDetailModel)
	{
		mActivity.showLoadingView();
		
		UserModel mModel = (UserModel) cacheManager
				.getFromCache("AUTHENTICATED_USER");
		
		MissionInstructionsRequestModel getMissionInstructions = new MissionInstructionsRequestModel();
		MissionInstructionsRequestDetail missionInstructionDetail = new MissionInstructionsRequestDetail();
		
		missionInstructionDetail.setCdl(mModel.getCdl());
		missionInstructionDetail.setUserId(mModel.getUserId());
		missionInstructionDetail.setMissionId(missionDetailModel.getId());
		getMissionInstructions.setGetMissionInstructionsRequest(missionInstructionDetail);
		
		String missionInstructionRequestString = Arrays.asList(
				JsonUtils.getJsonObject(getMissionInstructions)).toString();
		
		PublicServiceManager fgmServiceManager = new PublicServiceManager();
		
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache(
						"AWS_CREDENTIALS_PROVIDER");

		fgmServiceManager.callPrivateAdapter(
				BaseApplication
						.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
				WebServiceProcedure.FGM_GOTOTERMINAL_GET_MISSION_INSTRUCTIONS.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				missionInstructionRequestString, credentialsProvider, new GetMissionInstructionResponseListener(missionDetailModel));
	}
	
	/**
	 * Adds a visit to an existing mission, tagging it with the app version and the ANDROID source
	 * name like the other visit requests.
	 */
	public void addDATVisit(String missionId, VisitModel visitModel)
	{
		mActivity.showLoadingView();
		
		UserModel mModel = (UserModel) cacheManager
				.getFromCache("AUTHENTICATED_USER");
		
		AddDatVisitRequestModel addDatModel = new AddDatVisitRequestModel();
		
		addDatModel.getAddDATVisitRequest().setCdl(mModel.getCdl());
		addDatModel.getAddDATVisitRequest().setMissionId(missionId);
		addDatModel.getAddDATVisitRequest().setUserId(mModel.getUserId());
		addDatModel.getAddDATVisitRequest().setVisit(visitModel);
		addDatModel.getAddDATVisitRequest().setVersion(CommonUtils.getAppVersionName());
		addDatModel.getAddDATVisitRequest().setSourceName("ANDROID");
		
		String addDatVisitRequestString = Arrays.asList(
				JsonUtils.getJsonObject(addDatModel)).toString();
		
		PublicServiceManager fgmServiceManager = new PublicServiceManager();
		
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache(
						"AWS_CREDENTIALS_PROVIDER");

		fgmServiceManager.callPrivateAdapter(
				BaseApplication
						.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
				WebServiceProcedure.ADD_DAT_VISIT.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				addDatVisitRequestString, credentialsProvider, new AddDATVisitResponseListener());
	}
	
	/**
	 * Barcode and terminal name are taken from the submitted mission. With no mission, the barcode
	 * stays unset and the terminal name becomes an empty string.
	 */
	public void scanInGateMission(SubmitMissionResponseModel submitMissionResponse, String poc)
	{
		mActivity.showLoadingView();
		
		UserModel mModel = (UserModel) cacheManager
				.getFromCache("AUTHENTICATED_USER");
		
		InGateMissionScanRequestModel inGateScanRequest = new InGateMissionScanRequestModel();
		
		InGateMissionScanRequestDetail scanRequestDetail = new InGateMissionScanRequestDetail();
		
		scanRequestDetail.setCdl(mModel.getCdl());
		scanRequestDetail.setUserId(mModel.getUserId());
		if(submitMissionResponse.getMission() != null)
		{
			scanRequestDetail.setBarCodeNumber(submitMissionResponse.getMission().getBarCodeNumber());
		}
		// Falls back to an empty string when either the mission or its terminal is null. For
		// example, a mission whose terminal is null still sends its barcode but no terminal name.
		scanRequestDetail.setTerminalName((submitMissionResponse.getMission() != null && submitMissionResponse
				.getMission().getTerminal() != null) ? submitMissionResponse
				.getMission().getTerminal().getTerminalName() : "");
		// Fixed kiosk id, the same value the out-gate scan sends.
		scanRequestDetail.setKioskId("10");
		scanRequestDetail.setPoc(poc);
		
		inGateScanRequest.setInGateMissionScanRequest(scanRequestDetail);
		
		String inGateScanRequestString = Arrays.asList(
				JsonUtils.getJsonObject(inGateScanRequest)).toString();
		PublicServiceManager fgmServiceManager = new PublicServiceManager();
		
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache(
						"AWS_CREDENTIALS_PROVIDER");

		fgmServiceManager.callPrivateAdapter(
				BaseApplication
						.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
				WebServiceProcedure.FGM_GOTOTERMINAL_INGATE_MISSION_SCAN.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				inGateScanRequestString, credentialsProvider, new InGateMissionScanResponseListener());
	}
	
	/**
	 * Fills the same fields as the in-gate scan in a different order. Only the wrapping model, the
	 * procedure and the listener differ.
	 */
	public void scanOutGateMission(SubmitMissionResponseModel submitMissionResponse, String poc)
	{
		mActivity.showLoadingView();
		
		UserModel mModel = (UserModel) cacheManager
				.getFromCache("AUTHENTICATED_USER");
		
		OutGateMissionScanRequestModel outGateScanRequestModel = new OutGateMissionScanRequestModel();
		
		OutGateMissionScanRequestDetail outGateScanRequestDetail = new OutGateMissionScanRequestDetail();
		
		outGateScanRequestDetail.setCdl(mModel.getCdl());
		outGateScanRequestDetail.setUserId(mModel.getUserId());
		if(submitMissionResponse.getMission() != null)
		{
			outGateScanRequestDetail.setBarCodeNumber(submitMissionResponse.getMission().getBarCodeNumber());
		}
		outGateScanRequestDetail.setKioskId("10");
		outGateScanRequestDetail.setPoc(poc);
		outGateScanRequestDetail.setTerminalName((submitMissionResponse.getMission() != null && submitMissionResponse
				.getMission().getTerminal() != null) ? submitMissionResponse
				.getMission().getTerminal().getTerminalName() : "");
		
		outGateScanRequestModel.setOutGateMissionScanRequest(outGateScanRequestDetail);
		
		String outGateScanRequestString = Arrays.asList(
				JsonUtils.getJsonObject(outGateScanRequestModel)).toString();
		PublicServiceManager fgmServiceManager = new PublicServiceManager();
		
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache(
						"AWS_CREDENTIALS_PROVIDER");

		fgmServiceManager.callPrivateAdapter(
				BaseApplication
						.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
				WebServiceProcedure.FGM_GOTOTERMINAL_OUTGATE_MISSION_SCAN.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				outGateScanRequestString, credentialsProvider, new OutGateMissionScanResponseListener());
	}
	
	/**
	 * The visit id is sent in the request's id field. The reply's visit has its flag notifications
	 * filtered before the callback receives it.
	 */
	public void updateOwnerKeepChassis(String visitId)
	{
		mActivity.showLoadingView();
		
		UserModel mModel = (UserModel) cacheManager
				.getFromCache("AUTHENTICATED_USER");
		
		UpdateVisitToOwnerkeepChassisRequestModel request = new UpdateVisitToOwnerkeepChassisRequestModel();
		
		request.getUpdateVisitToOwnerkeepChassisRequest().setCdl(mModel.getCdl());
		request.getUpdateVisitToOwnerkeepChassisRequest().setUserId(mModel.getUserId());
		request.getUpdateVisitToOwnerkeepChassisRequest().setId(visitId);
		
		String requestString = Arrays.asList(
				JsonUtils.getJsonObject(request)).toString();
		
		PublicServiceManager fgmServiceManager = new PublicServiceManager();
		
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache(
						"AWS_CREDENTIALS_PROVIDER");

		fgmServiceManager.callPrivateAdapter(
				BaseApplication
						.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
				WebServiceProcedure.UPDATE_VISIT_TO_OWNER_KEEP_CHASSIS.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				requestString, credentialsProvider, new UpdateVisitOwnerKeepChassisResponseListener());
	}
	
	/**
	 * Sends the mission id and the status text unchanged. The reply is passed through without any
	 * checks.
	 */
	public void updateMissionStatus(String missionId, String status)
	{
		mActivity.showLoadingView();
		
		UserModel mModel = (UserModel) cacheManager
				.getFromCache("AUTHENTICATED_USER");
		
		UpdateMissionStatusRequestModel request = new UpdateMissionStatusRequestModel();
		
		request.getUpdateMissionStatusRequest().setCdl(mModel.getCdl());
		request.getUpdateMissionStatusRequest().setUserId(mModel.getUserId());
		request.getUpdateMissionStatusRequest().setMissionId(missionId);
		request.getUpdateMissionStatusRequest().setStatus(status);
		
		String requestString = Arrays.asList(
				JsonUtils.getJsonObject(request)).toString();
		
		PublicServiceManager fgmServiceManager = new PublicServiceManager();
		
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache(
						"AWS_CREDENTIALS_PROVIDER");

		fgmServiceManager.callPrivateAdapter(
				BaseApplication
						.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
				WebServiceProcedure.UPDATE_MISSION_STATUS.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				requestString, credentialsProvider, new updateMissionStatusResponseListener());
	}
	
	/**
	 * Sends the whole visit. The updated visit in the reply is filtered for flag notifications
	 * before it reaches the callback.
	 */
	public void updateEquipmentSize(VisitModel visit)
	{
		mActivity.showLoadingView();
		
		UserModel mModel = (UserModel) cacheManager
				.getFromCache("AUTHENTICATED_USER");
		
		UpdateEquipmentSizeRequestModel request = new UpdateEquipmentSizeRequestModel();
		
		request.getUpdateEquipmentSizeRequest().setCdl(mModel.getCdl());
		request.getUpdateEquipmentSizeRequest().setUserId(mModel.getUserId());
		request.getUpdateEquipmentSizeRequest().setVisit(visit);
		
		String requestString = Arrays.asList(
				JsonUtils.getJsonObject(request)).toString();
		
		PublicServiceManager fgmServiceManager = new PublicServiceManager();
		
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache(
						"AWS_CREDENTIALS_PROVIDER");

		fgmServiceManager.callPrivateAdapter(
				BaseApplication
						.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
				WebServiceProcedure.UPDATE_EQUIPMENT_SIZE.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				requestString, credentialsProvider, new updateEquipmentSizeResponseListener());
	}
	
	/**
	 * Handles the equipment-size reply on the UI thread. After hiding the loading view, and only
	 * when a callback is set, it filters the returned visit's flag notifications and passes the
	 * reply on. A null reply is still passed on.
	 */
	private class updateEquipmentSizeResponseListener
	extends AbstractResponseListener<UpdateEquipmentSizeResponseModel>
{
	public updateEquipmentSizeResponseListener()
	{
		super(WebServiceResponseTag.UPDATE_EQUIPMENT_SIZE_RESPONSE,
				UpdateEquipmentSizeResponseModel.class,
				WebServiceResponseContainerTags.EMPTY);
	}
	
	@Override
	public void onResponseParsed(
			final UpdateEquipmentSizeResponseModel responseModel)
	{
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				mActivity.hideLoadingView();
				if(updateEquipmentSizeListener != null)
				{
					if(responseModel != null && responseModel.getVisit()!=null)
					{
						FGMUtils.filterFlagsNotifications(responseModel.getVisit());
					}
					updateEquipmentSizeListener.onUpdateEquipmentSize(responseModel);
				}
			}
		});
	}
	
	/**
	 * Lets the base listener handle the exception first, then reports its message to the activity
	 * as a fatal request failure with false as the second argument. This runs on whatever thread
	 * delivers the failure.
	 */
	@Override
	public void onFailure(Exception requestException)
	{
		super.onFailure(requestException);
		mActivity.onFatalRequestFailure(requestException.getMessage(),
				false);
	}
	
	/**
	 * A server fault is reduced to the default error text and routed through onFailure, so faults
	 * and transport errors reach the activity the same way. The fault's own content is not shown.
	 */
	@Override
	public void onFault(FaultModel faultModel)
	{
		super.onFault(faultModel);
		onFailure(new GenericRuntimeException(mActivity
				.getString(R.string.error_message_default)));
	}
}
	
	/**
	 * Passes the status reply through unchecked, null included, once the loading view is hidden.
	 * It does nothing when no callback is set.
	 */
	private class updateMissionStatusResponseListener
	extends AbstractResponseListener<UpdateMissionStatusResponseModel>
{
	public updateMissionStatusResponseListener()
	{
		super(WebServiceResponseTag.UPDATE_MISSION_STATUS_RESPONSE,
				UpdateMissionStatusResponseModel.class,
				WebServiceResponseContainerTags.EMPTY);
	}
	
	@Override
	public void onResponseParsed(
			final UpdateMissionStatusResponseModel responseModel)
	{
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				mActivity.hideLoadingView();
				if(updateMissionStatusListener != null)
				{
					updateMissionStatusListener.onUpdateMissionStatus(responseModel);
				}
			}
		});
	}
	
	@Override
	public void onFailure(Exception requestException)
	{
		super.onFailure(requestException);
		mActivity.onFatalRequestFailure(requestException.getMessage(),
				false);
	}
	
	@Override
	public void onFault(FaultModel faultModel)
	{
		super.onFault(faultModel);
		onFailure(new GenericRuntimeException(mActivity
				.getString(R.string.error_message_default)));
	}
	
}
	
	/**
	 * Same shape as the equipment-size listener: the visit in the reply is filtered for flag
	 * notifications, but only when a callback is set and the visit is present.
	 */
	private class UpdateVisitOwnerKeepChassisResponseListener
	extends AbstractResponseListener<UpdateVisitToOwnerkeepChassisResponseModel>
{
	public UpdateVisitOwnerKeepChassisResponseListener()
	{
		super(WebServiceResponseTag.UPDATE_VISIT_TO_OWNER_KEEP_CHASSIS_RESPONSE,
				UpdateVisitToOwnerkeepChassisResponseModel.class,
				WebServiceResponseContainerTags.EMPTY);
	}
	
	@Override
	public void onResponseParsed(
			final UpdateVisitToOwnerkeepChassisResponseModel responseModel)
	{
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				mActivity.hideLoadingView();
				if(updateOwnerKeepChassisListener != null)
				{
					if(responseModel != null && responseModel.getVisit()!=null)
					{
						FGMUtils.filterFlagsNotifications(responseModel.getVisit());
					}
					updateOwnerKeepChassisListener.onUpdateOwnerKeepChassisResponse(responseModel);
				}
			}
		});
	}
	
	@Override
	public void onFailure(Exception requestException)
	{
		super.onFailure(requestException);
		mActivity.onFatalRequestFailure(requestException.getMessage(),
				false);
	}
	
	@Override
	public void onFault(FaultModel faultModel)
	{
		super.onFault(faultModel);
		onFailure(new GenericRuntimeException(mActivity
				.getString(R.string.error_message_default)));
	}
}
	
	/**
	 * Unlike most listeners here, failures go back to the scan callback on the UI thread rather
	 * than to onFatalRequestFailure, so the scan screen decides how to show a failed scan.
	 */
	private class OutGateMissionScanResponseListener
	extends AbstractResponseListener<MissionScanResponseModel>
{
	public OutGateMissionScanResponseListener()
	{
		super(WebServiceResponseTag.FGM_GOTOTERMINAL_OUTGATE_MISSION_SCAN_RESPONSE,
				MissionScanResponseModel.class,
				WebServiceResponseContainerTags.EMPTY);
	}
	
	@Override
	public void onResponseParsed(
			final MissionScanResponseModel responseModel)
	{
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				mActivity.hideLoadingView();
				if(outGateScanListener != null)
				{
					outGateScanListener.onOutGateScanSuccess(responseModel);
				}
			}
		});
	}
	
	/**
	 * Hides the loading view on this path too, because the success handler's hide never ran for a
	 * failed request.
	 */
	@Override
	public void onFailure(final Exception requestException)
	{
		super.onFailure(requestException);
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				mActivity.hideLoadingView();
				if(outGateScanListener != null)
				{
					outGateScanListener.onOutGateScanFailure(requestException.getMessage());
				}
			}
		});
	}
	
	/**
	 * A fault therefore ends as onOutGateScanFailure carrying the default error text.
	 */
	@Override
	public void onFault(FaultModel faultModel)
	{
		super.onFault(faultModel);
		onFailure(new GenericRuntimeException(mActivity
				.getString(R.string.error_message_default)));
	}
	
}
	
	/**
	 * Mirror of the out-gate listener for the in-gate scan. Success and failure both go to the
	 * in-gate callback on the UI thread after the loading view is hidden.
	 */
	private class InGateMissionScanResponseListener
	extends AbstractResponseListener<MissionScanResponseModel>
{
	public InGateMissionScanResponseListener()
	{
		super(WebServiceResponseTag.FGM_GOTOTERMINAL_INGATE_MISSION_SCAN_RESPONSE,
				MissionScanResponseModel.class,
				WebServiceResponseContainerTags.EMPTY);
	}
	
	@Override
	public void onResponseParsed(
			final MissionScanResponseModel responseModel)
	{
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				mActivity.hideLoadingView();
				if(inGateScanListener != null)
				{
					inGateScanListener.onInGateScanSuccess(responseModel);
				}
			}
		});
	}
	
	@Override
	public void onFailure(final Exception requestException)
	{
		super.onFailure(requestException);
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				mActivity.hideLoadingView();
				if(inGateScanListener != null)
				{
					inGateScanListener.onInGateScanFailure(requestException.getMessage());
				}
			}
		});
	}
	
	/**
	 * A fault ends as onInGateScanFailure carrying the default error text.
	 */
	@Override
	public void onFault(FaultModel faultModel)
	{
		super.onFault(faultModel);
		onFailure(new GenericRuntimeException(mActivity
				.getString(R.string.error_message_default)));
	}
	
}
	
	/**
	 * Passes the add-visit reply through unchecked, null included. Failures and faults go to
	 * onFatalRequestFailure with false.
	 */
	private class AddDATVisitResponseListener
	extends AbstractResponseListener<AddDatVisitResponseModel>
{
	public AddDATVisitResponseListener()
	{
		super(WebServiceResponseTag.ADD_DAT_VISIT_RESPONSE,
				AddDatVisitResponseModel.class,
				WebServiceResponseContainerTags.EMPTY);
	}
	
	@Override
	public void onResponseParsed(
			final AddDatVisitResponseModel responseModel)
	{
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				mActivity.hideLoadingView();
				if(addDATVisitListener != null)
				{
					addDATVisitListener.onAddDATVisit(responseModel);
				}
			}
		});
	}
	
	@Override
	public void onFailure(Exception requestException)
	{
		super.onFailure(requestException);
		mActivity.onFatalRequestFailure(requestException.getMessage(),
				false);
	}
	
	@Override
	public void onFault(FaultModel faultModel)
	{
		super.onFault(faultModel);
		onFailure(new GenericRuntimeException(mActivity
				.getString(R.string.error_message_default)));
	}
}
	
	/**
	 * Carries the mission model from getMissionInstructions to the reply, so the callback gets
	 * both the mission and its instructions.
	 */
	private class GetMissionInstructionResponseListener
	extends AbstractResponseListener<MissionInstructionsResponseModel>
{
	private SubmitMissionDetailModel missionDetailModel;
	
	public GetMissionInstructionResponseListener(SubmitMissionDetailModel missionDetailModel)
	{
		super(WebServiceResponseTag.FGM_GOTOTERMINAL_GET_MISSION_INSTRUCTIONS_RESPONSE,
				MissionInstructionsResponseModel.class,
				WebServiceResponseContainerTags.EMPTY);
		
		this.missionDetailModel = missionDetailModel;
	}
	
	@Override
	public void onResponseParsed(
			final MissionInstructionsResponseModel responseModel)
	{
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				mActivity.hideLoadingView();
				// A reply with instructions goes to the callback. A reply without instructions but
				// with a return status shows the server's error text when FGMUtils finds one, and
				// the default text otherwise. A null reply, or one with neither field, shows the
				// default text.
				if(responseModel!=null && responseModel.getInstructions()!=null)
				{
					if(missionInstructionsListener!=null)
					{
						missionInstructionsListener.onMissionInstructionsFetched(missionDetailModel, responseModel);
					}
				}
				else if (responseModel != null
						&& responseModel.getReturnStatus() != null)
				{
					String errorMessage = FGMUtils
							.getErrorFromFGMResponse(responseModel
									.getReturnStatus());
					if (!CommonUtils.isAllNullOrEmpty(errorMessage))
					{
						// These onFailure calls run inside the UI-thread runnable, so in these
						// cases the fatal failure is reported from the UI thread.
						onFailure(new GenericRuntimeException(errorMessage));
					}
					else
					{
						onFailure(new GenericRuntimeException(mActivity
								.getString(R.string.error_message_default)));
					}
				}
				else
				{
					onFailure(new GenericRuntimeException(mActivity
							.getString(R.string.error_message_default)));
				}
			}
		});
	}
	
	@Override
	public void onFailure(Exception requestException)
	{
		super.onFailure(requestException);
		mActivity.onFatalRequestFailure(requestException.getMessage(),
				false);
	}
	
	@Override
	public void onFault(FaultModel faultModel)
	{
		super.onFault(faultModel);
		onFailure(new GenericRuntimeException(mActivity
				.getString(R.string.error_message_default)));
	}
}
	
	/**
	 * Checks neither missionDetailsListener nor the reply for null. setMissionDetailsListener must
	 * be called before fetchMissionDetails, and the callback must cope with a null reply.
	 */
	private class MissionDetailListener extends AbstractResponseListener<GetMissionResponseModel>
	{
		public MissionDetailListener()
		{
			super(WebServiceResponseTag.FGM_GOTOTERMINAL_GET_APPROVED_MISSION_RESPONSE,
					GetMissionResponseModel.class,
					WebServiceResponseContainerTags.EMPTY);
		}

		@Override
		public void onResponseParsed(final GetMissionResponseModel responseModel)
		{
			mActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					mActivity.hideLoadingView();
					missionDetailsListener.onMissionDetailsFetched(responseModel);
				}
			});
		}
		
		@Override
		public void onFailure(Exception requestException)
		{
			super.onFailure(requestException);
			mActivity.onFatalRequestFailure(requestException.getMessage(),
					false);
		}
		
		@Override
		public void onFault(FaultModel faultModel)
		{
			super.onFault(faultModel);
			onFailure(new GenericRuntimeException(mActivity
					.getString(R.string.error_message_default)));
		}
	}
	
	/**
	 * Both success and failure end in onUpdateMidMission, with null meaning the request failed.
	 * updateMidMissionListener is called unchecked on both paths, so it must be set first.
	 */
	private class UpdateMidMissionResponseListener extends AbstractResponseListener<UpdateMidMissionResponseModel>
	{
		/**
		 * Value of isNextButtonClicked from the matching updateMidMission call. It is kept here
		 * because it is not part of the request.
		 */
		private boolean isOnNextButtonClick;
		
		public UpdateMidMissionResponseListener(boolean isOnNextButtonClick)
		{
			super(WebServiceResponseTag.FGM_GOTOTERMINAL_UPDATE_MID_MISSION_RESPONSE,
					UpdateMidMissionResponseModel.class,
					WebServiceResponseContainerTags.EMPTY);
			
			this.isOnNextButtonClick = isOnNextButtonClick;
		}

		@Override
		public void onResponseParsed(final UpdateMidMissionResponseModel responseModel)
		{
			mActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					mActivity.hideLoadingView();
					if(responseModel!=null)
					{
						// Copies the captured flag onto the reply, so the callback sees the
						// isNextButtonClicked value of the request that produced it. A null reply
						// gets no flag.
						responseModel.setNextButtonClicked(isOnNextButtonClick);
					}
					updateMidMissionListener.onUpdateMidMission(responseModel);
				}
			});
		}
		
		/**
		 * Failures and faults do not reach onFatalRequestFailure here. The callback gets null on
		 * the UI thread after the loading view is hidden.
		 */
		@Override
		public void onFailure(Exception requestException)
		{
			super.onFailure(requestException);
			mActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					mActivity.hideLoadingView();
					updateMidMissionListener.onUpdateMidMission(null);
				}
			});
			
		}
		
		@Override
		public void onFault(FaultModel faultModel)
		{
			super.onFault(faultModel);
			onFailure(new GenericRuntimeException(mActivity
					.getString(R.string.error_message_default)));
		}
	}
	
	/**
	 * Accepts the defect reply only when its nested code list exists; anything else becomes the
	 * default fatal error.
	 */
	private class DefectListListener extends AbstractResponseListener<InGateDefectListDefectCodeModel>
	{
		public DefectListListener()
		{
			super(WebServiceResponseTag.FGM_INGATE_GET_DEFECT_CODES_RESPONSE,
					InGateDefectListDefectCodeModel.class,
					WebServiceResponseContainerTags.EMPTY);
		}

		@Override
		public void onResponseParsed(final InGateDefectListDefectCodeModel responseModel)
		{
			mActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					mActivity.hideLoadingView();
					// The defect codes and their code list must both be non-null. An empty code
					// list still counts as success and reaches the callback.
					if(responseModel!=null && responseModel.getDefectCodes()!=null
							&& responseModel.getDefectCodes().getCodeList()!=null)
					{
						if(defectsListListener!=null)
						{
							defectsListListener.onDefectsFetched(responseModel);
						}
					}
					else
					{
						onFailure(new GenericRuntimeException(mActivity
								.getString(R.string.error_message_default)));
					}
				}
			});
		}
		
		@Override
		public void onFailure(Exception requestException)
		{
			super.onFailure(requestException);
			mActivity.onFatalRequestFailure(requestException.getMessage(),
					false);
		}
		
		@Override
		public void onFault(FaultModel faultModel)
		{
			super.onFault(faultModel);
			onFailure(new GenericRuntimeException(mActivity
					.getString(R.string.error_message_default)));
		}
	}
	
	/**
	 * Extends PublicServiceResponseListener to match the callPublicAdapter request in
	 * fetchCDLStates. Its constructor also names the procedure, which the private listeners do
	 * not.
	 */
	private class CDLStateListener extends PublicServiceResponseListener<CDLStateResponseModel>
	{
		public CDLStateListener()
		{
			super(WebServiceResponseTag.FGM_CDL_STATE_RESPONSE,
					CDLStateResponseModel.class,
					WebServiceResponseContainerTags.EMPTY,
					WebServiceProcedure.FGM_GET_CDL_STATE);
		}

		@Override
		public void onResponseParsed(final CDLStateResponseModel responseModel)
		{
			mActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					mActivity.hideLoadingView();
					// An empty state list counts as failure here, unlike the defect code list.
					// getCDLState() is expected to be non-null once getCDLStates() is present.
					if(responseModel!=null && responseModel.getCDLStates()!=null
							&& !responseModel.getCDLStates().getCDLState().isEmpty())
					{
						if(cdlStateListener!=null)
						{
							// The list is filtered in place before the callback receives it. The
							// filter runs only when a callback is set.
							FGMUtils.filterCDLStateList(responseModel.getCDLStates().getCDLState());
							cdlStateListener.onCDLStateFetched(responseModel.getCDLStates().getCDLState());
						}
					}
					else
					{
						onFailure(new GenericRuntimeException(mActivity
								.getString(R.string.error_message_default)));
					}
				}
			});
		}
		
		/**
		 * Passes true as the second argument, as the cancel, visit-detail and approved-visit
		 * listeners do; all other listeners pass false.
		 */
		@Override
		public void onFailure(Exception requestException)
		{
			super.onFailure(requestException);
			mActivity.onFatalRequestFailure(requestException.getMessage(),
					true);
		}
		
		/**
		 * Takes the fault model from the fgm package rather than the common one used by the other
		 * listeners. It shows the message FGMUtils derives from the fault, or the default text
		 * when that message is null or empty.
		 */
		@Override
		public void onFault(com.lorrovik.shipcsx.model.fgm.FaultModel faultModel)
		{
			super.onFault(faultModel);
			String faultMessage = FGMUtils.getFaultMessage(mActivity, faultModel);
			if(!CommonUtils.isAllNullOrEmpty(faultMessage))
			{
				onFailure(new GenericRuntimeException(faultMessage));
			}
			else
			{
				onFailure(new GenericRuntimeException(mActivity
						.getString(R.string.error_message_default)));
			}
		}
	}
	
	/**
	 * Remembers the visit sent in updateVisitOnServer and returns it together with the reply
	 * through onVisitUpdated.
	 */
	private class UpdateVisitResponseListener extends AbstractResponseListener<VisitSubmitResponseModel>
	{
		VisitModel visit;
		
		public UpdateVisitResponseListener(VisitModel mVisit)
		{
			super(WebServiceResponseTag.FGM_OUTGATE_UPDATE_VISIT_RESPONSE,
					VisitSubmitResponseModel.class,
					WebServiceResponseContainerTags.EMPTY);
			
			visit = mVisit;
		}

		@Override
		public void onResponseParsed(final VisitSubmitResponseModel responseModel)
		{
			mActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					mActivity.hideLoadingView();
					// Success means a non-null reply with a non-null return status. The return
					// code itself is not checked here, so the callback has to read it.
					if(responseModel!=null && responseModel.getReturnStatus()!=null)
					{
						if(createVisitListener!=null)
						{
							if(responseModel!=null && responseModel.getVisit()!=null)
							{
								FGMUtils.filterFlagsNotifications(responseModel.getVisit());
							}
							createVisitListener.onVisitUpdated(responseModel, visit);
						}
					}
					else
					{
						onFailure(new GenericRuntimeException(mActivity
								.getString(R.string.error_message_default)));
					}
				}
			});
		}
		
		@Override
		public void onFailure(Exception requestException)
		{
			super.onFailure(requestException);
			mActivity.onFatalRequestFailure(requestException.getMessage(),
					false);
		}
		
		@Override
		public void onFault(FaultModel faultModel)
		{
			super.onFault(faultModel);
			onFailure(new GenericRuntimeException(mActivity
					.getString(R.string.error_message_default)));
		}
	}
	
	/**
	 * Remembers the visit sent in submitVisit and returns it with the reply through
	 * onVisitSubmitted. It uses the same checks and flag filtering as the update listener.
	 */
	private class SubmitVisitResponseListener extends AbstractResponseListener<VisitSubmitResponseModel>
	{
		VisitModel mVisitDetail;
		
		public SubmitVisitResponseListener(VisitModel mVisitDetail)
		{
			super(WebServiceResponseTag.FGM_OUTGATE_SUBMIT_VISIT_RESPONSE,
					VisitSubmitResponseModel.class,
					WebServiceResponseContainerTags.EMPTY);
			
			this.mVisitDetail = mVisitDetail;
		}

		@Override
		public void onResponseParsed(final VisitSubmitResponseModel responseModel)
		{
			mActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					mActivity.hideLoadingView();
					// As with updates, any present return status counts as success here, whatever
					// its code.
					if(responseModel!=null && responseModel.getReturnStatus()!=null)
					{
						if(createVisitListener!=null)
						{
							if(responseModel!=null && responseModel.getVisit()!=null)
							{
								FGMUtils.filterFlagsNotifications(responseModel.getVisit());
							}
							createVisitListener.onVisitSubmitted(responseModel, mVisitDetail);
						}
					}
					else
					{
						onFailure(new GenericRuntimeException(mActivity
								.getString(R.string.error_message_default)));
					}
				}
			});
		}
		
		@Override
		public void onFailure(Exception requestException)
		{
			super.onFailure(requestException);
			mActivity.onFatalRequestFailure(requestException.getMessage(),
					false);
		}
		
		@Override
		public void onFault(FaultModel faultModel)
		{
			super.onFault(faultModel);
			onFailure(new GenericRuntimeException(mActivity
					.getString(R.string.error_message_default)));
		}
	}
	
	/**
	 * Forwards any reply that carries a return status, whatever its code. A null reply or a
	 * missing status becomes the default fatal error.
	 */
	private class ValidateMissionResponseListener extends AbstractResponseListener<ValidateMissionResponseModel>
	{
		public ValidateMissionResponseListener()
		{
			super(WebServiceResponseTag.FGM_GOTOTERMINAL_VALIDATE_MISSION_RESPONSE,
					ValidateMissionResponseModel.class,
					WebServiceResponseContainerTags.EMPTY);
		}

		@Override
		public void onResponseParsed(final ValidateMissionResponseModel responseModel)
		{
			mActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					mActivity.hideLoadingView();
					if(responseModel!=null && responseModel.getReturnStatus()!=null)
					{
						if(validateMissionListener!=null)
						{
							validateMissionListener.onValidateMissionResponse(responseModel);
						}
					}
					else
					{
						onFailure(new GenericRuntimeException(mActivity
								.getString(R.string.error_message_default)));
					}
				}
			});
		}
		
		@Override
		public void onFailure(Exception requestException)
		{
			super.onFailure(requestException);
			mActivity.onFatalRequestFailure(requestException.getMessage(),
					false);
		}
		
		@Override
		public void onFault(FaultModel faultModel)
		{
			super.onFault(faultModel);
			onFailure(new GenericRuntimeException(mActivity
					.getString(R.string.error_message_default)));
		}
	}
	
	/**
	 * Accepts the SCAC reply only with a non-empty company list. Hides the loading view even when
	 * isToShowLoading kept fetchTruckingCompanies from showing it.
	 */
	private class SCACListListener extends AbstractResponseListener<SCACResponseModel>
	{
		public SCACListListener()
		{
			super(WebServiceResponseTag.FGM_GET_VALID_SCAC_RESPONSE,
					SCACResponseModel.class,
					WebServiceResponseContainerTags.EMPTY);
		}

		@Override
		public void onResponseParsed(final SCACResponseModel responseModel)
		{
			mActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					mActivity.hideLoadingView();
					// getCompany() is expected to be non-null whenever getTruckingCompanies() is.
					// An empty list is reported as the default error instead of reaching the
					// callback.
					if(responseModel!=null && responseModel.getTruckingCompanies()!=null
							&& !responseModel.getTruckingCompanies().getCompany().isEmpty())
					{
						if(truckingCompanyListener!=null)
						{
							truckingCompanyListener.onTruckingCompanyListFetched(responseModel);
						}
					}
					else
					{
						onFailure(new GenericRuntimeException(mActivity
								.getString(R.string.error_message_default)));
					}
				}
			});
		}
		
		@Override
		public void onFailure(Exception requestException)
		{
			super.onFailure(requestException);
			mActivity.onFatalRequestFailure(requestException.getMessage(),
					false);
		}
		
		@Override
		public void onFault(FaultModel faultModel)
		{
			super.onFault(faultModel);
			onFailure(new GenericRuntimeException(mActivity
					.getString(R.string.error_message_default)));
		}
	}
	
	/**
	 * Hides the loading view only when isToShowLoading is true, matching the show decision in
	 * fetchTerminalList as long as the flag did not change in between.
	 */
	private class TerminalListListener extends AbstractResponseListener<TerminalResponseModel>
	{
		public TerminalListListener()
		{
			super(WebServiceResponseTag.FGM_OUTGATE_GET_TERMINAL_LIST_RESPONSE,
					TerminalResponseModel.class,
					WebServiceResponseContainerTags.EMPTY);
		}

		@Override
		public void onResponseParsed(final TerminalResponseModel responseModel)
		{
			mActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if(isToShowLoading)
					{
						mActivity.hideLoadingView();
					}
					// A reply without terminals is reported as the default fatal error even when
					// no spinner was shown. An empty terminal container still passes.
					if(responseModel!=null && responseModel.getTerminals()!=null)
					{
						if(terminalListListener!=null)
						{
							terminalListListener.onTerminalListFetched(responseModel);
						}
					}
					else
					{
						onFailure(new GenericRuntimeException(mActivity
								.getString(R.string.error_message_default)));
					}
				}
			});
		}
		
		@Override
		public void onFailure(Exception requestException)
		{
			super.onFailure(requestException);
			mActivity.onFatalRequestFailure(requestException.getMessage(),
					false);
		}
		
		@Override
		public void onFault(FaultModel faultModel)
		{
			super.onFault(faultModel);
			onFailure(new GenericRuntimeException(mActivity
					.getString(R.string.error_message_default)));
		}
	}
	
	/**
	 * Passes every reply, null included, to onVisitValidated when a callback is set. Its only
	 * other work is filtering the returned visit's flag notifications.
	 */
	private class ValidateVisitResponseListener extends AbstractResponseListener<ValidateVisitResponseModel>
	{
		public ValidateVisitResponseListener()
		{
			super(WebServiceResponseTag.FGM_OUTGATE_VALIDATE_VISIT_RESPONSE,
					ValidateVisitResponseModel.class,
					WebServiceResponseContainerTags.EMPTY);
		}

		@Override
		public void onResponseParsed(final ValidateVisitResponseModel responseModel)
		{
			mActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					mActivity.hideLoadingView();
					if(createVisitListener!=null)
					{
						if(responseModel!=null && responseModel.getVisit()!=null)
						{
							FGMUtils.filterFlagsNotifications(responseModel.getVisit());
						}
						createVisitListener.onVisitValidated(responseModel);
					}
				}
			});
		}
		
		@Override
		public void onFailure(Exception requestException)
		{
			super.onFailure(requestException);
			mActivity.onFatalRequestFailure(requestException.getMessage(),
					false);
		}
		
		@Override
		public void onFault(FaultModel faultModel)
		{
			super.onFault(faultModel);
			onFailure(new GenericRuntimeException(mActivity
					.getString(R.string.error_message_default)));
		}
	}
	
	/**
	 * Judges success by the return code string 0. A null reply, a missing status, or any other
	 * code gives the default error plus false.
	 */
	private class UpdateNotifyFlagResponseListener extends AbstractResponseListener<VisitSubmitResponseModel>
	{
		public UpdateNotifyFlagResponseListener()
		{
			super(WebServiceResponseTag.FGM_NOTIFY_UPDATE_RESPONSE,
					VisitSubmitResponseModel.class,
					WebServiceResponseContainerTags.EMPTY);
		}

		@Override
		public void onResponseParsed(final VisitSubmitResponseModel responseModel)
		{
			mActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					mActivity.hideLoadingView();
					// For example, a status with code 0 gives onNotifyFlag(true). A status with
					// code 1 reports the default error to the activity and then calls
					// onNotifyFlag(false).
					if(responseModel!=null && responseModel.getReturnStatus()!=null
							&& responseModel.getReturnStatus().getReturnCode().equals("0"))
					{
						if(notifyFlagListener!=null)
						{
							notifyFlagListener.onNotifyFlag(true);
						}
					}
					else
					{
						// The fatal-failure report comes before the false callback, so a single
						// bad reply triggers both.
						onFailure(new GenericRuntimeException(mActivity
								.getString(R.string.error_message_default)));
						if(notifyFlagListener!=null)
						{
							notifyFlagListener.onNotifyFlag(false);
						}
					}
				}
			});
		}
		
		@Override
		public void onFailure(Exception requestException)
		{
			super.onFailure(requestException);
			mActivity.onFatalRequestFailure(requestException.getMessage(),
					false);
		}
		
		@Override
		public void onFault(FaultModel faultModel)
		{
			super.onFault(faultModel);
			onFailure(new GenericRuntimeException(mActivity
					.getString(R.string.error_message_default)));
		}
	}
	
	/**
	 * A return code of 0 confirms the deletion and calls onVisitDeleted. Any other code is
	 * reported with the error text FGMUtils builds from the return status. A null reply or status
	 * gives the default text.
	 */
	private class DeleteVisitResponseListener extends AbstractResponseListener<VisitCancelResponseModel>
	{
		public DeleteVisitResponseListener()
		{
			super(WebServiceResponseTag.FGM_OUTGATE_CANCEL_VISIT_RESPONSE,
					VisitCancelResponseModel.class,
					WebServiceResponseContainerTags.EMPTY);
		}

		@Override
		public void onResponseParsed(final VisitCancelResponseModel responseModel)
		{
			mActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					mActivity.hideLoadingView();
					if(responseModel!=null && responseModel.getReturnStatus()!=null)
					{
						if(responseModel.getReturnStatus().getReturnCode().equals("0"))
						{
							if(visitDeleteListener!=null)
							{
								visitDeleteListener.onVisitDeleted();
							}
						}
						else
						{
							onFailure(new GenericRuntimeException(FGMUtils.getErrorFromFGMResponse(responseModel.getReturnStatus())));
						}
					}
					else
					{
						onFailure(new GenericRuntimeException(mActivity
								.getString(R.string.error_message_default)));
					}
				}
			});
		}
		
		@Override
		public void onFailure(Exception requestException)
		{
			super.onFailure(requestException);
			mActivity.onFatalRequestFailure(requestException.getMessage(),
					true);
		}
		
		@Override
		public void onFault(FaultModel faultModel)
		{
			super.onFault(faultModel);
			onFailure(new GenericRuntimeException(mActivity
					.getString(R.string.error_message_default)));
		}
	}
	
	/**
	 * Requires a visit in the reply. Flag notifications are filtered in place only when a callback
	 * is set, just before it is called.
	 */
	private class VisiDetailResponseListener extends AbstractResponseListener<VisitDetailResponseModel>
	{
		public VisiDetailResponseListener()
		{
			super(WebServiceResponseTag.FGM_OUTGATE_GET_VISIT_DETAILS_RESPONSE,
					VisitDetailResponseModel.class,
					WebServiceResponseContainerTags.EMPTY);
		}

		@Override
		public void onResponseParsed(final VisitDetailResponseModel responseModel)
		{
			mActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					mActivity.hideLoadingView();
					if(responseModel!=null && responseModel.getVisit()!=null)
					{
						if(visitDetailListener!=null)
						{
							FGMUtils.filterFlagsNotifications(responseModel.getVisit());
							visitDetailListener.onVisitDetailsFetched(responseModel);
						}
					}
					else
					{
						onFailure(new GenericRuntimeException(mActivity
								.getString(R.string.error_message_default)));
					}
				}
			});
		}
		
		@Override
		public void onFailure(Exception requestException)
		{
			super.onFailure(requestException);
			mActivity.onFatalRequestFailure(requestException.getMessage(),
					true);
		}
		
		@Override
		public void onFault(FaultModel faultModel)
		{
			super.onFault(faultModel);
			onFailure(new GenericRuntimeException(mActivity
					.getString(R.string.error_message_default)));
		}
	}
	
	/**
	 * Any non-null reply reaches the callback, even one with no visits. Flag notifications are
	 * filtered only when the visit list is present and non-empty.
	 */
	private class ApprovedVisitsListener extends AbstractResponseListener<ApprovedVisitResponseModel>
	{
		public ApprovedVisitsListener()
		{
			super(WebServiceResponseTag.FGM_OUTGATE_GET_APPROVED_VISITS_RESPONSE,
					ApprovedVisitResponseModel.class,
					WebServiceResponseContainerTags.EMPTY);
		}

		@Override
		public void onResponseParsed(final ApprovedVisitResponseModel responseModel)
		{
			mActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					mActivity.hideLoadingView();
					if(responseModel!=null)
					{
						if(responseModel.getVisits()!=null && responseModel.getVisits().getVisit()!=null
								&& !responseModel.getVisits().getVisit().isEmpty())
						{
							// Filters the whole visit list through the list form of the helper,
							// while the single-visit listeners use filterFlagsNotifications.
							FGMUtils.filterFlagsNotification(responseModel.getVisits().getVisit());
						}
						if(approvedVisitsListener!=null)
						{
							approvedVisitsListener.onApprovedVisitsFetched(responseModel);
						}
					}
					else
					{
						onFailure(new GenericRuntimeException(mActivity
								.getString(R.string.error_message_default)));
					}
				}
			});
		}
		
		@Override
		public void onFailure(Exception requestException)
		{
			super.onFailure(requestException);
			mActivity.onFatalRequestFailure(requestException.getMessage(),
					true);
		}
		
		@Override
		public void onFault(FaultModel faultModel)
		{
			super.onFault(faultModel);
			onFailure(new GenericRuntimeException(mActivity
					.getString(R.string.error_message_default)));
		}
	}
	
	/**
	 * Callback for fetchApprovedVisitList. It receives a non-null reply whose visits, if any,
	 * already have their flag notifications filtered.
	 */
	public interface FGMApprovedVisitsListener
	{
		public void onApprovedVisitsFetched(ApprovedVisitResponseModel responseModel);
	}
	
	/**
	 * Callback for fetchVisitDetails. It is called only with a reply that contains a visit,
	 * already filtered.
	 */
	public interface FGMVisitDetailListener
	{
		public void onVisitDetailsFetched(VisitDetailResponseModel responseModel);
	}
	
	/**
	 * Called with no data once a cancel reply returns code 0. Other outcomes go to the activity's
	 * fatal-failure handler instead.
	 */
	public interface FGMVisitDeleteListener
	{
		public void onVisitDeleted();
	}
	
	/**
	 * Receives true for a return code of 0 and false for any other reply that reaches the handler.
	 * Transport failures and faults never call it.
	 */
	public interface FGMNotifyFlagListener
	{
		public void onNotifyFlag(boolean isNotified);
	}
	
	/**
	 * Called only when the reply contains terminals.
	 */
	public interface FGMTerminalListListener
	{
		public void onTerminalListFetched(TerminalResponseModel responseModel);
	}
	
	/**
	 * Shared by validateVisit, submitVisit and updateVisitOnServer. The submit and update methods
	 * also receive the visit that was sent, and validate may receive a null reply.
	 */
	public interface FGMCreateVisitListener
	{
		public void onVisitSubmitted(VisitSubmitResponseModel responseModel, VisitModel visitDetail);
		public void onVisitUpdated(VisitSubmitResponseModel responseModel, VisitModel visitDetail);
		public void onVisitValidated(ValidateVisitResponseModel responseModel);
	}
	
	/**
	 * Receives the state list after filtering. The list was checked to be non-empty before the
	 * filter ran.
	 */
	public interface FGMCDLStateListener
	{
		public void onCDLStateFetched(List<CDLStateDetailModel> cdlStates);
	}
	
	/**
	 * Receives any reply that has a return status, so the implementation must read its code.
	 */
	public interface FGMValidateMissionListener
	{
		public void onValidateMissionResponse(ValidateMissionResponseModel responseModel);
	}
	
	/**
	 * Called only with a non-empty company list.
	 */
	public interface FGMTruckingCompanyListListener
	{
		public void onTruckingCompanyListFetched(SCACResponseModel responseModel);
	}
	
	/**
	 * Receives the reply tagged with the next-button flag, or null when the request failed or
	 * faulted.
	 */
	public interface FGMUpdateMidMissionListener
	{
		public void onUpdateMidMission(UpdateMidMissionResponseModel responseModel);
	}
	
	/**
	 * Called only when the reply has a non-null code list, which may be empty.
	 */
	public interface FGMDefectsListListener
	{
		public void onDefectsFetched(InGateDefectListDefectCodeModel responseModel);
	}
	
	/**
	 * Called with the raw reply, null included, after the loading view is hidden.
	 */
	public interface FGMMissionDetailsListener
	{
		public void onMissionDetailsFetched(GetMissionResponseModel responseModel);
	}
	
	/**
	 * Receives the mission passed to getMissionInstructions together with a reply that has
	 * instructions.
	 */
	public interface FGMMissionInstructionsListener
	{
		public void onMissionInstructionsFetched(SubmitMissionDetailModel missionDetailModel, MissionInstructionsResponseModel responseModel);
	}
	
	/**
	 * Receives the add-visit reply unchecked, null included.
	 */
	public interface FGMAddDATVisitListener
	{
		public void onAddDATVisit(AddDatVisitResponseModel responseModel);
	}
	
	/**
	 * The failure method receives the exception message; for a fault, that is the default error
	 * text.
	 */
	public interface FGMMissionInGateScanListener
	{
		public void onInGateScanSuccess(MissionScanResponseModel responseModel);
		public void onInGateScanFailure(String errorMessage);
	}
	
	/**
	 * Same contract as the in-gate callback, for the out-gate scan.
	 */
	public interface FGMMissionOutGateScanListener
	{
		public void onOutGateScanSuccess(MissionScanResponseModel responseModel);
		public void onOutGateScanFailure(String errorMessage);
	}
	
	/**
	 * Receives the reply, null included; a visit in the reply has its flag notifications already
	 * filtered.
	 */
	public interface FGMUpdateOwnerKeepChassisListener
	{
		public void onUpdateOwnerKeepChassisResponse(UpdateVisitToOwnerkeepChassisResponseModel responseModel);
	}
	
	/**
	 * Receives the status reply unchecked, null included.
	 */
	public interface FGMUpdateMissionStatusListener
	{
		public void onUpdateMissionStatus(UpdateMissionStatusResponseModel responseModel);
	}
	
	/**
	 * Receives the reply, null included; a visit in the reply has its flag notifications already
	 * filtered.
	 */
	public interface FGMUpdateEquipmentSizeListener
	{
		public void onUpdateEquipmentSize(UpdateEquipmentSizeResponseModel responseModel);
	}
	
}
