/*
 * Submits a service request as soon as the screen is created, then shows its confirmation. The
 * signed-in user and the form inputs come from the shared cache, and the plant-switch flag picks
 * one of two paths. One path sends a positional parameter list to the plant-switch CRIS case
 * procedure. The other sends a JSON request model to the SPR inquiry procedure. Each path has its
 * own listener, which on the UI thread writes the returned number and date back into the cached
 * input model and then builds the label/value table; faults and failures go to the fatal-request
 * handler.
 */
package com.lorrovik.shipcsx.activity.spr.createinquiry;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.plantswitch.PlantSwitchConfirmationActivity;
import com.lorrovik.shipcsx.activity.tools.ToolsActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.constants.ServerConstants;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;
import com.lorrovik.shipcsx.model.plantswitch.IIDSKeyIdentifierModel;
import com.lorrovik.shipcsx.model.plantswitch.InventoryByInventoryStatusModel;
import com.lorrovik.shipcsx.model.plantswitch.LocationModel;
import com.lorrovik.shipcsx.model.plantswitch.PlantSwitchSubmitResultModel;
import com.lorrovik.shipcsx.model.plantswitch.SpotModel;
import com.lorrovik.shipcsx.model.plantswitch.TrackModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.GetCodesResponseInnerCodeListModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.SPRCreateInquiryModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.SPRCreateInquiryRequestModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.SPRCreateInquiryResponseModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.SPRCreateInquiryResponseWrapperModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.SPROBOCustomerModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.SubmitCRISCaseResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.EmailUtils;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.lorrovik.shipcsx.util.spr.SPRUtils;
import com.lorrovik.shipcsx.view.SPRExpandableView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SPRCreateInquiryConfirmationActivity extends AbstractBaseActivity {

    private LayoutInflater inflater;
    private final CacheManager cacheManager = CacheManager.getInstance();
    /**
     * Field initializers run when the activity object is constructed, before onCreate, so both
     * cache entries must already be stored by earlier screens.
     */
    private final UserModel mUser = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
    /**
     * This same cached instance is changed by the response listeners, so the table and the email
     * body read the case number and date set here.
     */
    private final SPRCreateInquiryModel mUserInputs = (SPRCreateInquiryModel) cacheManager
            .getFromCache("SPR_CREATE_INQUIRY_USER_INPUT");
    /**
     * Fixed for the life of the screen; it selects the button style, the request, the table rows,
     * the email label and the next screen.
     */
    private final boolean isPalntSwitchFlow = mUserInputs.isPlantSwitchFlow();
    private TextView emailView;
    private View wantStatusUpdateView, contents;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
	// The layout and views are set up before the request is sent, because the response handlers
	// read contents, emailView and the table container found in initUI.
	super.onCreateOverridden(savedInstanceState);
	inflater = getLayoutInflater();
	initUI();
	sendCreateInquiryCaseRequest();
    }

    /**
     * Handles the reply to the SPR inquiry request, reading the wrapper model from the envelope
     * body.
     */
    private class CreateInquiryResponseListener extends
	    AbstractResponseListener<SPRCreateInquiryResponseWrapperModel> {
	CreateInquiryResponseListener() {
	    super(WebServiceResponseTag.SPR_CREATE_INQUIRY_RESPONSE, SPRCreateInquiryResponseWrapperModel.class,
		    WebServiceResponseContainerTags.ENVELOPE_BODY);
	}

	/**
	 * Shows the confirmation banner and then fills the details table from mUserInputs.
	 */
	private void updateSuccessView() {
	    findViewById(R.id.confirm_msg_view).setVisibility(View.VISIBLE);
	    updateLableValues();
	}

	@Override
	public void onFault(FaultModel fault) {
	    super.onFault(fault);
	    // A service fault is shown with the generic default error text, not the fault's own
	    // content.
	    onFatalRequestFailure(getString(R.string.error_message_default));
	}

	@Override
	public void onFailure(Exception e) {
	    super.onFailure(e);
	    onFatalRequestFailure(e);
	}

	@Override
	public void onResponseParsed(final SPRCreateInquiryResponseWrapperModel responseWrapper) {
	    // View changes are posted with runOnUiThread so they run on the UI thread whichever thread
	    // delivers the parsed response.
	    runOnUiThread(new Runnable() {
		@Override
		public void run() {
		    hideLoadingView();
		    final SPRCreateInquiryResponseModel returnModel = responseWrapper.getReturnModel();
		    // The number and parsed date are stored before updateSuccessView because the table
		    // rows are read from mUserInputs.
		    mUserInputs.setInquiryCaseNumber(returnModel.getInquiryNumber());
		    mUserInputs.setSubmitDate(CommonUtils.parseTimeZoneDate(returnModel.getSubmitDateTime()));
		    updateSuccessView();
		}
	    });
	}
    }

    /**
     * Handles the reply to the plant-switch CRIS case submission; the reply can report that a case
     * already exists.
     */
    private class CreateCaseResponseListener extends AbstractResponseListener<SubmitCRISCaseResponseModel> {
	CreateCaseResponseListener() {
	    super(WebServiceResponseTag.SUBMIT_CRIS_CASE_RESPONSE, SubmitCRISCaseResponseModel.class,
		    WebServiceResponseContainerTags.ENVELOPE_BODY);
	}

	private void updateSuccessView() {
	    findViewById(R.id.confirm_msg_view).setVisibility(View.VISIBLE);
	    updateLableValues();
	}

	/**
	 * Shows the error panel with the equipment id from the plant-switch result and a message that
	 * includes the case number already stored in onResponseParsed.
	 */
	protected void showCaseExistsView() {
	    findViewById(R.id.create_case_error_view).setVisibility(View.VISIBLE);
	    ((TextView) findViewById(R.id.tv_equipment_id)).setText(mUserInputs.getPSFailureResult().getEquipmentId());

	    final TextView tv_error_msg = (TextView) findViewById(R.id.tv_error_msg);
	    tv_error_msg.setText(getString(R.string.spr_error_case_already_exists,
		    mUserInputs.getInquiryCaseNumber()));
	    final TextView tv_call_customer_service = (TextView) findViewById(R.id.tv_call_customer_service);
	    // LinkMovementMethod lets links inside the customer service text respond to taps; the
	    // click listener also routes a tap to the dialer.
	    tv_call_customer_service.setMovementMethod(LinkMovementMethod.getInstance());
	    tv_call_customer_service.setOnClickListener(mClickListener);
	    updateLableValues();
	}

	@Override
	public void onFault(FaultModel fault) {
	    super.onFault(fault);
	    onFatalRequestFailure(getString(R.string.error_message_default));
	}

	@Override
	public void onFailure(Exception e) {
	    super.onFailure(e);
	    onFatalRequestFailure(e);
	}

	@Override
	public void onResponseParsed(final SubmitCRISCaseResponseModel response) {
	    runOnUiThread(new Runnable() {
		@Override
		public void run() {
		    hideLoadingView();
		    mUserInputs.setInquiryCaseNumber(response.getCaseNumber());
		    mUserInputs.setSubmitDate(CommonUtils.parseTimeZoneDate(response.getCaseCreatedTime()));
		    // The case number is also copied onto the plant-switch result, so later screens that
		    // use that result can see it.
		    mUserInputs.getPSFailureResult().setCaseNumber(response.getCaseNumber());
		    // An existing case shows the error panel with the table; otherwise the normal
		    // confirmation banner is shown.
		    if (response.isCaseExists()) {
			showCaseExistsView();
		    } else {
			updateSuccessView();

		    }
		}
	    });
	}
    }

    private void sendCreateInquiryCaseRequest() {
	// The loading view stays up until one of the listeners hides it on success or the failure
	// handlers take over.
	showLoadingView();
	final PublicServiceManager manager = new PublicServiceManager();
	if (isPalntSwitchFlow) {
	    final Object[] reqParams = getCreateCaseReqParams(mUser, mUserInputs);
	    Arrays.asList(reqParams).toString();
	    final StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
		    .getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
	    // Plant-switch path: the positional array is formatted by the manager and sent to the
	    // plant-switch adapter with the cached AWS credentials.
	    manager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_PLANT_SWITCH"),
		    WebServiceProcedure.SUBMIT_CRIS_CASE.getValue(),
		    BaseApplication.getStringProperty("AWS_STAGE"),
		    manager.formatParamArrayToString(reqParams), credentialsProvider,
		    new CreateCaseResponseListener());

	} else {
	    // Inquiry path: a single-element array holding the JSON form of the request model.
	    final Object[] reqParams = new Object[] { JsonUtils
		    .getJsonObject(new SPRCreateInquiryRequestModel(mUser, mUserInputs)) };
	    // List.toString wraps the element in brackets, so the payload is "[" plus the JSON text
	    // plus "]".
	    final String params = Arrays.asList(reqParams).toString();
	    final StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
		    .getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
	    manager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_SX_SPR"),
		    WebServiceProcedure.SPR_CREATE_INQUIRY.getValue(),
		    BaseApplication.getStringProperty("AWS_STAGE"),
		    params, credentialsProvider,
		    new CreateInquiryResponseListener());
	}

    }

    private void initUI() {
	setContentView(R.layout.spr_create_inquiry_confirmation);
	setTitle(R.string.common_confirmation_screen_title);
	// The plant-switch flow gets a plain Next button and the inquiry flow a rounded Done button;
	// both dispatch through mClickListener.
	if (isPalntSwitchFlow) {
	    setNextButton(R.string.common_next_action, mClickListener);
	} else {
	    setRoundedNextButton(R.string.common_done_action, mClickListener);
	}
	wantStatusUpdateView = findViewById(R.id.want_status_update);
	emailView = (TextView) findViewById(R.id.tv_email_details);
	emailView.setOnClickListener(mClickListener);
	contents = findViewById(R.id.contents);

    }

    /**
     * Rebuilds the details table from mUserInputs; it runs after a successful response or inside
     * the case-exists view.
     */
    private void updateLableValues() {
	contents.setVisibility(View.VISIBLE);
	final int layoutId = R.layout.spr_table_row_common;
	final ViewGroup labelValuesContainer = (ViewGroup) findViewById(R.id.label_value_container);
	// Clearing first keeps a second call from adding duplicate rows.
	labelValuesContainer.removeAllViews();
	// The first row's label depends on the flow: case label for plant switch, inquiry number label
	// otherwise.
	final int inquiryO_CaseNoResId = isPalntSwitchFlow ? R.string.spr_search_home_case_tab_label
		: R.string.spr_submit_inquiry_number_label;
	CommonUtils.addElementifNotEmpty(inflater, labelValuesContainer, getString(inquiryO_CaseNoResId),
		mUserInputs.getInquiryCaseNumber(), layoutId);
	// The date row gets normal top padding and large bottom padding, setting the header rows apart
	// from the detail rows below.
	CommonUtils
		.addElementifNotEmpty(inflater, labelValuesContainer,
			getString(R.string.spr_submit_inquiry_date_label), mUserInputs.getSubmitDate(), layoutId)
		.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.view_padding), 0, getResources()
			.getDimensionPixelOffset(R.dimen.view_padding_large));
	final int successMsgResId;
	if (isPalntSwitchFlow) {
	    successMsgResId = R.string.spr_submit_case_confirm_success_msg;
	    // Plant-switch rows come from SPRUtils, followed by role and the equipment id built from
	    // its initial and number.
	    SPRUtils.initPSToSPRCreateCaseValues(this, mUserInputs, labelValuesContainer);
	    final GetCodesResponseInnerCodeListModel role = mUserInputs.getRole();
	    if (role != null)
		CommonUtils.addElementifNotEmpty(inflater, labelValuesContainer,
			getString(R.string.spr_comments_role_label), role.getLabel(), layoutId);
	    // The failure inventory and its equipment id are dereferenced without checks, so both must
	    // be set in the plant-switch flow.
	    final EquipmentIdModel equipmentId = mUserInputs.getPSFailureInventory().getEquipmentID();
	    CommonUtils.addElementifNotEmpty(inflater, labelValuesContainer,
		    getString(R.string.spr_comments_equipment_label),
		    CommonUtils.getEquipmentId(equipmentId.getEqpInitial(), equipmentId.getEqpNumber()), layoutId);
	} else {
	    // Inquiry rows: role, on-behalf-of customer, id, shipment id, reason and the
	    // comma-separated equipment list; the optional code models are null-checked first.
	    successMsgResId = R.string.spr_submit_inq_confirm_success_msg;
	    final GetCodesResponseInnerCodeListModel role = mUserInputs.getRole();
	    if (role != null)
		CommonUtils.addElementifNotEmpty(inflater, labelValuesContainer,
			getString(R.string.spr_comments_role_label), role.getLabel(), layoutId);
	    final SPROBOCustomerModel onBehalfOf = mUserInputs.getOnBehalfOf();
	    if (onBehalfOf != null)
		CommonUtils.addElementifNotEmpty(inflater, labelValuesContainer,
			getString(R.string.spr_create_inquiry_on_behalf_label), onBehalfOf.getLabel(), layoutId);
	    CommonUtils.addElementifNotEmpty(inflater, labelValuesContainer,
		    getString(R.string.spr_create_inquiry_pegasus_id_label), mUserInputs.getPegauseId(), layoutId);

	    CommonUtils.addElementifNotEmpty(inflater, labelValuesContainer,
		    getString(R.string.spr_create_inquiry_shipment_id_label), mUserInputs.getShipmentId(), layoutId);
	    final GetCodesResponseInnerCodeListModel reasonForInquiry = mUserInputs.getReasonForInquiry();
	    if (reasonForInquiry != null)
		CommonUtils.addElementifNotEmpty(inflater, labelValuesContainer,
			getString(R.string.spr_comments_reason_label), reasonForInquiry.getLabel(), layoutId);
	    CommonUtils.addElementifNotEmpty(inflater, labelValuesContainer,
		    getString(R.string.spr_comments_equipment_label),
		    CommonUtils.getCommaSeparatedEquipmentIDs(mUserInputs.getEquipments()), layoutId, true);
	}
	((TextView) findViewById(R.id.tv_success_msg)).setText(getString(successMsgResId));
	((SPRExpandableView) findViewById(R.id.tv_describe_issue)).setUI(mUserInputs.getIssueDescription(),
		mExpandableClickListener);
	// The email link label follows the flow flag, matching the content built by EmailUtils.
	emailView.setText(mUserInputs.isPlantSwitchFlow() ?
	        R.string.spr_email_case_details :R.string.spr_email_enquiry_details);
    }

    /**
     * Show-more and show-less on the description also show or hide the status-update note, but
     * only when the user asked for status updates.
     */
    private final SPRExpandableView.OnExpandableClickListener mExpandableClickListener = new SPRExpandableView.OnExpandableClickListener() {
	@Override
	public void onShowMore() {
	    if (mUserInputs.isReceiveStatusUpdate())
		wantStatusUpdateView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onShowLess() {
	    if (mUserInputs.isReceiveStatusUpdate())
		wantStatusUpdateView.setVisibility(View.GONE);
	}
    };
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
	@Override
	public void onClick(View v) {
	    // Routes taps from the next button, the email link and the customer service link by view
	    // id.
	    switch (v.getId()) {
	    case R.id.tv_next: // Move to the next screen.
		Intent nextIntent;
		if (isPalntSwitchFlow) {
		    nextIntent = new Intent(SPRCreateInquiryConfirmationActivity.this,
			    PlantSwitchConfirmationActivity.class);
		    // CLEAR_TOP with NEW_TASK, together with finish(), keeps the user from coming back to
		    // this confirmation.
		    nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
		    nextIntent = new Intent(SPRCreateInquiryConfirmationActivity.this, ToolsActivity.class);
		    nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		startActivity(nextIntent);
		finish();
		break;
	    case R.id.tv_email_details: // send an email.
		// The email body is built from mUserInputs, so it includes the number and date stored by
		// the response listeners.
		sendEmail(EmailUtils.getSPRInquiryDetails(mUserInputs, getResources()));
		break;
	    case R.id.tv_call_customer_service:
		// The phone number comes from an application property, not from the response.
		openDialer(BaseApplication.getStringProperty("CUSTOMER_SERVICE_NUMBER"));
		break;
	    }
	}
    };

    /**
     * Builds the positional argument list for the CRIS case procedure; position matters, and null
     * entries hold slots that are always empty. Every path adds the same entries, so the array
     * always has 57 entries: 4 header values, 3 nulls, 8 equipment and result values, 4 nulls,
     * four 7-slot track/spot blocks, then 10 closing values.
     */
    public static Object[] getCreateCaseReqParams(UserModel user, SPRCreateInquiryModel userInputs) {
	final CacheManager cacheManager = CacheManager.getInstance();
	final List<Object> params = new ArrayList<Object>();
	final InventoryByInventoryStatusModel inventoryModel = userInputs.getPSFailureInventory();
	final PlantSwitchSubmitResultModel submitResult = userInputs.getPSFailureResult();
	params.add(user.getUserId());
	// A missing role is sent as null rather than skipped, keeping later positions unchanged.
	params.add(userInputs.getRole() != null ? userInputs.getRole().getValue() : null);
	// The plant-switch location must be in the cache; its IIDS key fills position 3.
	final LocationModel location = (LocationModel) cacheManager.getFromCache("PLANT_SWITCH_LOCATION");
	params.add(location.getIidsKey());
	params.add(inventoryModel.getCustomerMilePost() != null ? inventoryModel.getCustomerMilePost().getMilePost()
		: null);

	// Positions 5 to 7 are always null.
	params.add(null);
	params.add(null);
	params.add(null);
	final EquipmentIdModel equipmentId = inventoryModel.getEquipmentID();
	params.add(equipmentId.getEqpInitial());
	params.add(equipmentId.getEqpNumber());
	params.add(inventoryModel.getInventoryStatus());
	params.add(inventoryModel.getRequestedEvent());
	params.add(submitResult.getPlantSwitchStartTime());
	params.add(submitResult.getPlantSwitchEndTime());
	params.add(submitResult.getMessage());
	final IIDSKeyIdentifierModel iidsKeyIdentifier = inventoryModel.getIntraTerminalAlternateCustomerKeyIdentifier();
	// Position 15 is the alternate customer key, or null when no identifier is set.
	params.add(iidsKeyIdentifier != null ? iidsKeyIdentifier.getIidsKey() : null);
	// Positions 16 to 19 are always null.
	params.add(null);
	params.add(null);
	params.add(null);
	params.add(null);
	// From track.
	String tkId = null, startListName = null, startOwner = null, startIndustryTrackType = null, startTrackCapacity = null, startCarCount = null;
	// When the from-track is absent, all seven track slots are sent as null.
	final TrackModel fromTrack = inventoryModel.getFromTrack();
	if (fromTrack != null) {
	    tkId = fromTrack.getTrackIdentifier();
	    startListName = fromTrack.getTrackName();
	    startOwner = fromTrack.getTrackTypeCode();
	    startIndustryTrackType = fromTrack.getLeadTrackSwitch();
	    startTrackCapacity = fromTrack.getTrackCapacityQuantity();
	    startCarCount = fromTrack.getCarTotalQuantity();
	}
	params.add(tkId);
	params.add(startListName);
	params.add(startOwner);
	// The fourth slot in each track block is always null.
	params.add(null);
	params.add(startIndustryTrackType);
	params.add(startTrackCapacity);
	params.add(startCarCount);

	// fromSpot
	String spId = null, startSpotA = null, startSpotB = null, startSpotSpur = null, startSpotUsage = null, startSpotCarDisFromEngine = null, startSpotName = null;
	// The start* variables are reused for spots and for the to-track; what matters is which getter
	// fills each slot, not the variable name.
	final SpotModel fromSpot = inventoryModel.getFromSpot();
	if (fromSpot != null) {
	    spId = fromSpot.getSpotStart();
	    startSpotA = fromSpot.getSpotStop();
	    startSpotB = fromSpot.getSpotType();
	    startSpotSpur = fromSpot.getSpotUsage();
	    startSpotUsage = fromSpot.getSpotToDistance();
	    startSpotCarDisFromEngine = fromSpot.getSpotBetweenDistance();
	    startSpotName = fromSpot.getSpotName();
	}
	params.add(spId);
	params.add(startSpotA);
	params.add(startSpotB);
	params.add(startSpotSpur);
	params.add(startSpotUsage);
	params.add(startSpotCarDisFromEngine);
	params.add(startSpotName);

	// To Track
	tkId = null;
	// Resetting every variable, with tkId above, keeps from-track values from leaking into the
	// to-track slots when toTrack is null.
	startListName = null;
	startOwner = null;
	startIndustryTrackType = null;
	startTrackCapacity = null;
	startCarCount = null;

	final TrackModel toTrack = inventoryModel.getToTrack();
	if (toTrack != null) {
	    tkId = toTrack.getTrackIdentifier();
	    startListName = toTrack.getTrackName();
	    startOwner = toTrack.getTrackTypeCode();
	    startIndustryTrackType = toTrack.getLeadTrackSwitch();
	    startTrackCapacity = toTrack.getTrackCapacityQuantity();
	    startCarCount = toTrack.getCarTotalQuantity();
	}
	params.add(tkId);
	params.add(startListName);
	params.add(startOwner);
	params.add(null);
	params.add(startIndustryTrackType);
	params.add(startTrackCapacity);
	params.add(startCarCount);

	// toSpot
	spId = null;
	// Same reset for the to-spot block, so a missing to-spot sends seven nulls rather than
	// from-spot values.
	startSpotA = null;
	startSpotB = null;
	startSpotSpur = null;
	startSpotUsage = null;
	startSpotCarDisFromEngine = null;
	startSpotName = null;
	final SpotModel toSpot = inventoryModel.getToSpot();
	if (toSpot != null) {
	    spId = toSpot.getSpotStart();
	    startSpotA = toSpot.getSpotStop();
	    startSpotB = toSpot.getSpotType();
	    startSpotSpur = toSpot.getSpotUsage();
	    startSpotUsage = toSpot.getSpotToDistance();
	    startSpotCarDisFromEngine = toSpot.getSpotBetweenDistance();
	    startSpotName = toSpot.getSpotName();
	}
	params.add(spId);
	params.add(startSpotA);
	params.add(startSpotB);
	params.add(startSpotSpur);
	params.add(startSpotUsage);
	params.add(startSpotCarDisFromEngine);
	params.add(startSpotName);
	params.add(inventoryModel.getCarRemarks());
	params.add(inventoryModel.getForwardSwitchTPJunctionCode()); // SwitchCode
	// The requested event is sent a second time here, at position 50, as well as at position 11.
	params.add(inventoryModel.getRequestedEvent());
	params.add(inventoryModel.getLoadEmptyStatus());
	params.add(inventoryModel.getCurrentLoadEmptyStatus());
	params.add(inventoryModel.getIntraTerminalStandardTransportationCommodityCode());
	params.add(inventoryModel.getSubEvent());
	params.add(inventoryModel.getReason());
	params.add(userInputs.getIssueDescription());
	// The boolean is autoboxed and used as a lookup key, so the server gets the mapped value for
	// true or false.
	params.add(ServerConstants.BOOLEAN_VALUE_KEYS.get(userInputs.isReceiveStatusUpdate()));
	return params.toArray();
    }

    /**
     * Back is ignored, so the user leaves through the next or done button.
     */
    @Override
    public void onBackPressed() {
	// Do nothing.
    }

}
