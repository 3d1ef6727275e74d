/*
 * Shows a driver's submitted terminal mission as a gate pass: a mission header, a barcode, and the
 * in-gate and out-gate equipment the mission covers. Each onResume reads the submit-mission
 * response from the cache again and runs displayData. displayData picks the in-gate and out-gate
 * visits and fills their sections, then applies the mission status, which can switch the screen to
 * a cancelled or expired notice or open the error screen. Taps on delete, edit, OK and the barcode
 * go through onClick. Delete and OK call the server and, when the return code is zero, clear the
 * cached mission and go back to the landing page.
 */
package com.lorrovik.shipcsx.activity.fgm.gototerminal;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.fgm.FGMLandingPageActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.enums.fgm.FGMMissionPOCEnum;
import com.lorrovik.shipcsx.model.enums.fgm.FGMMissionStateEnum;
import com.lorrovik.shipcsx.model.enums.fgm.FGMMissionTypeEnum;
import com.lorrovik.shipcsx.model.fgm.EquipmentDetailModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.response.SubmitMissionDetailModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.response.SubmitMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.request.DeleteMissionRequestModel;
import com.lorrovik.shipcsx.model.fgm.response.DeleteMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.MissionScanResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.UpdateMissionStatusResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.util.fgm.location.FGMLocationUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.Arrays;

/**
 * Implements the shared web-service listener interfaces so fgmCommonWebServiceManager can report
 * scan and status-update results to this screen; of those web-service callbacks, only the
 * status-update result leads to any action here.
 */
public class GoToTerminalFastGatePassActivity extends AbstractBaseActivity implements View.OnClickListener, FGMLocationUtils.LocationProviderCallback,
		FGMCommonWebServiceManager.FGMMissionInGateScanListener, FGMCommonWebServiceManager.FGMMissionOutGateScanListener,
		FGMCommonWebServiceManager.FGMUpdateMissionStatusListener {
	/**
	 * Holds a reference to the LOG_TAG.
	 */
	private final String LOG_TAG = GoToTerminalFastGatePassActivity.class.getName();
	
	/**
	 * The mission as returned on submit, read from the cache on every resume; the display methods,
	 * both server calls and the barcode dialog all read the mission id, status and barcode from
	 * it.
	 */
	private SubmitMissionResponseModel mSubmitMissionResponseModel;
	
	/**
	 * Holds the bitmap for the Barcode.
	 */
	private Bitmap mBarCodeBitmap;
	
	/**
	 * Holds whether the current flow is from Mission Details screen of "Fail To Deck" Time out process.
	 */
	public static boolean isFromFailToDeckTimeOut;
	
	/**
	 * Containers toggled between VISIBLE and GONE to show or hide each section and field row as
	 * the mission data allows.
	 */
	private LinearLayout mLayoutMission, mLayoutInGate, mLayoutOutGate, mLayoutDeleteEditBtn, mLayoutInGateFlags,
			mLayoutOutGateFlags, mLayoutInGateSeals, mLayoutInGateChassisId, mLayoutOkBtn,
			mLayoutInGateChassisDefects, mLayoutInGateLEStatus, mLayoutOutGatePickUpNo, mLayoutOutGateBookingNo,
			mLayoutOutGateLEStatus, mLayoutOutGateEquipmentId, mLayoutInGateSizeType, mLayoutOutGateSizeType,
			mLayoutInGateNonAgreementChassis,mLayoutOutGateSeals,mLayoutIngateChassisSize;
	
	private ImageView mImgFlagIngate, mImgFlagOutgate, ivBarCode;
	
	private CustomTextView mTvMissionTypeMessage, mTvMissionValidityMessage, mTvMissionId, mTvTerminal,
			mTvTruckingCompany, mTvInGateEquipmentType, mTvInGateEquipmentId, mTvOutGateEquipmentType, mTvOutGateEquipmentId,
			mTvInGateFlags, mTvOutGateFlags, mTvInGateSeals, mTvInGateChassisId, mTvInGateChassisDefects, mTvInGateLEStatus,
			mTvOutGatePickUpNo, mTvOutGateBookingNo, mTvOutGateLEStatus, mTvFlagsLabelIngate, mTvFlagsLabelOutgate,
			mTvBarCodeNumber, mTvInGateEquipmentIdLabel, mTvOutGateEquipmentIdLabel, mTvInGateSizeType,
			mTvOutGateSizeType, mTvInGateNonAgreementChassis,mTvInGateChassisSizeType,mTvInGateChassisSizeTypeLabel,mTvInGateSizeTypeLabel,mTvOutGateSeals,mTvOutGateChassisId,mTvOutGateDATLabel,mTvOutGateSizeTypeLabel;
	
	private CustomTextView mTvOutgateChassisSizeValue,mTvOutgateChassisSizeLabel;
	
	private LinearLayout  mLayoutOutGateDetailInnerLayout,mLayoutOutgateChassisSize,mLayoutOutGateChassisId;
	
	private Button mBtnDelete, mBtnEditSealsAndDefect, mBtnOk;
	
	/**
	 * Seen-state value that the OK button sends to the server. It is set only by missionCancelled
	 * and missionExpired, which are also the only places that make the OK row visible, so it is
	 * set whenever OK can be tapped.
	 */
	private String mMissionSeenState;
	
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		// Passes 255 to the shared brightness helper before the layout is built.
		CommonUtils.setScreenBrightness(this, 255);
		// init inflates the layout, so it must run before initViewHolder looks the views up, and
		// initViewHolder must come before setListeners attaches to those views.
		init();
		initViewHolder();
		setListeners();
	}

	@Override
	protected void onResumeOverridden() {
		super.onResumeOverridden();
		// Fetch the cacheManager for the previous activity response model
		mSubmitMissionResponseModel = (SubmitMissionResponseModel) cacheManager
				.getFromCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL");
		// Fill the data in the UI.
		displayData();
		// Set the LocationProviderCallback to know whether the GPS screen is visible or not.
		FGMLocationUtils.getInstance(this).setLocationProviderCallback(this);
	}

	/**
	 * Perform the Initialization for the Activity.
	 */
	private void init() {
		// Set the Listeners of the FGMCommonWebServiceManager.
		fgmCommonWebServiceManager.setInGateScanListener(this);
		// Routes the shared manager's scan and status-update results to this activity; the OK
		// button relies on onUpdateMissionStatus receiving the reply.
		fgmCommonWebServiceManager.setOutGateScanListener(this);
		fgmCommonWebServiceManager.setUpdateMissionStatusListener(this);
		
		setContentView(R.layout.fgm_gototerminal_fastgatepass);
		setTitleImageView(R.drawable.ic_xgate_logo_title);
		// The scan button chooses the scan from the mission status: APPROVED starts an in-gate
		// scan, OUTGATE_CHECK_COMPLETED starts an out-gate scan, and any other status makes the
		// tap do nothing.
		setRoundedNextButton(R.string.fgm_gototerminal_scan, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mSubmitMissionResponseModel.getMission().getStatus().equalsIgnoreCase(FGMMissionStateEnum.APPROVED.getValue()))
					scanInGateMission();
				else if(mSubmitMissionResponseModel.getMission().getStatus().equalsIgnoreCase(FGMMissionStateEnum.OUTGATE_CHECK_COMPLETED.getValue()))
					scanOutGateMission();

			}
		});
		
		// The button is hidden unless the app property reads "true" in any letter case; INVISIBLE
		// keeps its space, so the layout does not shift.
		if (BaseApplication.getStringProperty("XGATE_PASS_SCAN_BUTTON_VISIBLE").equalsIgnoreCase("true")) {
			getNextButton().setVisibility(View.VISIBLE);
		} else {
			getNextButton().setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Makes the call to scan In Gate Mission.
	 */
	private void scanInGateMission(){
		// Both scans pass the whole cached response with the ACTUAL point-of-contact value; their
		// results come back through the scan listener methods below.
		fgmCommonWebServiceManager.scanInGateMission(mSubmitMissionResponseModel, FGMMissionPOCEnum.ACTUAL.getValue());
	}
	
	/**
	 * Makes the call to scan Out Gate Mission.
	 */
	private void scanOutGateMission(){
		fgmCommonWebServiceManager.scanOutGateMission(mSubmitMissionResponseModel, FGMMissionPOCEnum.ACTUAL.getValue());
	}

	/**
	 * Initialize the View Holders for the Views.
	 */
	private void initViewHolder() {
		// Every lookup must happen after setContentView in init, otherwise findViewById cannot
		// find the views.
		mImgFlagIngate = (ImageView) findViewById(R.id.iv_ingate_flag);
		mImgFlagOutgate = (ImageView) findViewById(R.id.iv_outgate_flag);
		mTvFlagsLabelIngate = (CustomTextView) findViewById(R.id.tv_ingate_flags_label);
		mTvFlagsLabelOutgate = (CustomTextView) findViewById(R.id.tv_outgate_flags_label);
		mTvBarCodeNumber = (CustomTextView) findViewById(R.id.tv_bar_code_number);
		mTvMissionTypeMessage = (CustomTextView) findViewById(R.id.tv_mission_type_message);
		mTvMissionValidityMessage = (CustomTextView) findViewById(R.id.tv_mission_validity_message);
		mTvMissionId = (CustomTextView) findViewById(R.id.tv_mission_id_value);
		mTvTerminal = (CustomTextView) findViewById(R.id.tv_terminal_value);
		mTvTruckingCompany = (CustomTextView) findViewById(R.id.tv_trucking_company_value);
		mTvInGateEquipmentType = (CustomTextView) findViewById(R.id.tv_ingate_equipment_type_value);
		mTvInGateEquipmentId = (CustomTextView) findViewById(R.id.tv_ingate_equipment_id_value);
		mTvOutGateEquipmentType = (CustomTextView) findViewById(R.id.tv_outgate_equipment_type_value);
		mTvOutGateEquipmentId = (CustomTextView) findViewById(R.id.tv_outgate_equipment_id_value);
		mTvInGateFlags = (CustomTextView) findViewById(R.id.tv_ingate_flags_value);
		mTvOutGateFlags = (CustomTextView) findViewById(R.id.tv_outgate_flags_value);
		mTvInGateSeals = (CustomTextView) findViewById(R.id.tv_ingate_seals_value);
		mTvInGateChassisId = (CustomTextView) findViewById(R.id.tv_ingate_chassis_id_value);
		mTvInGateChassisDefects = (CustomTextView) findViewById(R.id.tv_ingate_chassis_defects_value);
		mTvInGateLEStatus = (CustomTextView) findViewById(R.id.tv_ingate_le_status_value);
		mTvOutGatePickUpNo = (CustomTextView) findViewById(R.id.tv_outgate_pickup_no_value);
		mTvOutGateBookingNo = (CustomTextView) findViewById(R.id.tv_outgate_booking_no_value);
		mTvOutGateLEStatus = (CustomTextView) findViewById(R.id.tv_outgatele_le_status_value);
		mTvInGateEquipmentIdLabel = (CustomTextView) findViewById(R.id.tv_ingate_equipment_id_label);
		mTvOutGateEquipmentIdLabel = (CustomTextView) findViewById(R.id.tv_outgate_equipment_id_label);
		mTvInGateSizeType = (CustomTextView) findViewById(R.id.tv_ingate_equipment_size_type_value);
		mTvOutGateSizeType = (CustomTextView) findViewById(R.id.tv_outgate_equipment_size_type_value);
		mTvInGateNonAgreementChassis = (CustomTextView) findViewById(R.id.tv_ingate_non_agreement_chassis_value);
		mTvOutGateChassisId = (CustomTextView) findViewById(R.id.tv_outgate_chassis_id_value);
		mTvOutGateSeals = (CustomTextView) findViewById(R.id.tv_outgate_seals_value);
		mLayoutOutGateSeals =(LinearLayout) findViewById(R.id.layoutOutgateGateSeals);
		mLayoutIngateChassisSize = (LinearLayout) findViewById(R.id.layoutInGateChassisEquipmentSizeType);
		mTvInGateChassisSizeType = (CustomTextView) findViewById(R.id.tv_ingate_chassis_equipment_size_type_value);
		mTvOutGateSizeTypeLabel = (CustomTextView) findViewById(R.id.tv_outgate_equipment_size_type_label);
		ivBarCode = (ImageView) findViewById(R.id.iv_barcode);
		mLayoutMission = (LinearLayout) findViewById(R.id.missionContainer);
		mLayoutInGate = (LinearLayout) findViewById(R.id.inGateContainer);
		mLayoutOutGate = (LinearLayout) findViewById(R.id.outGateContainer);
		mLayoutInGateFlags = (LinearLayout) findViewById(R.id.layoutInGateFlag);
		mLayoutOutGateFlags = (LinearLayout) findViewById(R.id.layoutOutGateFlag);
		mLayoutInGateSeals = (LinearLayout) findViewById(R.id.layoutInGateSeals);
		mLayoutInGateChassisId = (LinearLayout) findViewById(R.id.layoutInGateChassisId);
		mLayoutInGateChassisDefects = (LinearLayout) findViewById(R.id.layoutInGateChassisDefects);
		mLayoutInGateLEStatus = (LinearLayout) findViewById(R.id.layoutInGateLoadEmptyStatus);
		mLayoutOutGatePickUpNo = (LinearLayout) findViewById(R.id.layoutOutGatePickUpNo);
		mLayoutOutGateBookingNo = (LinearLayout) findViewById(R.id.layoutOutGateBookingNo);
		mLayoutOutGateLEStatus = (LinearLayout) findViewById(R.id.layoutOutGateLEStatus);
		mLayoutOutGateEquipmentId = (LinearLayout) findViewById(R.id.layoutOutGateEquipmentId);
		mLayoutInGateSizeType = (LinearLayout) findViewById(R.id.layoutInGateEquipmentSizeType);
		mLayoutOutGateSizeType = (LinearLayout) findViewById(R.id.layoutOutGateEquipmentSizeType);
		mLayoutInGateNonAgreementChassis = (LinearLayout) findViewById(R.id.layoutInGateNonAgreementChassis);
		mLayoutOutGateChassisId = (LinearLayout) findViewById(R.id.layoutOutGateChassisId);
		mLayoutOutGateDetailInnerLayout = (LinearLayout) findViewById(R.id.outGateDetailLayoutInner);
		mTvOutGateDATLabel = (CustomTextView) findViewById(R.id.tv_outgate_dat_label);
		mTvInGateSizeTypeLabel = (CustomTextView) findViewById(R.id.tv_ingate_equipment_size_type_label);
		mTvInGateChassisSizeTypeLabel = (CustomTextView) findViewById(R.id.tv_ingate_chassis_equipment_size_type_label);
		mLayoutOutgateChassisSize = (LinearLayout) findViewById(R.id.layoutOutGateChassisSizeType);
		mTvOutgateChassisSizeLabel = (CustomTextView) findViewById(R.id.tv_outgate_chassis_size_type_label);
		mTvOutgateChassisSizeValue = (CustomTextView) findViewById(R.id.tv_outgate_chassis_size_type_value);
		mBtnDelete = (Button) findViewById(R.id.btn_delete);
		mBtnEditSealsAndDefect = (Button) findViewById(R.id.btn_edit_seal_defect);
		mLayoutDeleteEditBtn = (LinearLayout) findViewById(R.id.bottomButtonLayout1);
		mLayoutOkBtn = (LinearLayout) findViewById(R.id.bottomButtonLayout2);
		mBtnOk = (Button) findViewById(R.id.btn_ok);
		// The OK row and the three content sections start hidden; displayData and the status
		// handlers reveal only what the mission supports.
		mLayoutOkBtn.setVisibility(View.GONE);
		mLayoutInGate.setVisibility(View.GONE);
		mLayoutOutGate.setVisibility(View.GONE);
		mLayoutMission.setVisibility(View.GONE);
	}
	
	
	/**
	 * Sets the listener to the Buttons and bar code views present on the screen.
	 */
	private void setListeners() {
		// The barcode image and its number both open the enlarged barcode dialog through onClick.
		mBtnDelete.setOnClickListener(this);
		mBtnEditSealsAndDefect.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
		ivBarCode.setOnClickListener(this);
		mTvBarCodeNumber.setOnClickListener(this);
	}
	
	/**
	 * Displays the Data from the Model.
	 */
	private void displayData() {
		// Get the visit model for the In gate and Out gate
		VisitModel inGateVisit = null;
		VisitModel outGateVisit = null;
		
		try {
			// Get Mission from the response model
			SubmitMissionDetailModel mission = mSubmitMissionResponseModel.getMission();
			if (mission.getVisits() != null && mission.getVisits().getVisit() != null)
				for (VisitModel visit : mission.getVisits().getVisit()) {
					// Visits with an empty id are ignored. If several visits share a type, the
					// last one in the list wins.
					if(!CommonUtils.isAllNullOrEmpty(visit.getId())){
					if (visit.getType().equals(FGMEnum.IN_GATE.getValue())) {
						inGateVisit = visit;
					} else if (visit.getType().equals(FGMEnum.OUT_GATE.getValue())) {
						outGateVisit = visit;
					}
					}
				}
			// Checking for Out Gate DAT
			if (!CommonUtils.isAllNullOrEmpty(mission.getType())
					&& !CommonUtils.isAllNullOrEmpty(mission.getStatus())
					&& mission.getStatus().equalsIgnoreCase(
							FGMMissionStateEnum.APPROVED.getValue())) {
				// An APPROVED mission of type DAT or DAT_SPECIAL replaces any out-gate visit from
				// the list with an empty visit flagged as DAT, so the out-gate section shows only
				// the to-be-determined label.
				if (mission.getType().equalsIgnoreCase(FGMMissionTypeEnum.DAT.getValue())) {
					outGateVisit = new VisitModel();
					outGateVisit.setIsDATVisit(FGMEnum.TRUE.getValue());
				} else if (mission.getType().equalsIgnoreCase(FGMMissionTypeEnum.DAT_SPECIAL.getValue())) {
					outGateVisit = new VisitModel();
					outGateVisit.setIsDATVisit(FGMEnum.TRUE.getValue());
				}
			}
			// Display In Gate Data if In gate visit is present in the Model
			if (inGateVisit != null) {
				displayInGateVisitDetail(inGateVisit);
			} else {
				// Without an in-gate visit there are no seals or defects to edit, so the edit
				// button is disabled; otherwise displayInGateVisitDetail sets its state from the
				// equipment.
				mBtnEditSealsAndDefect.setEnabled(false);
			}
			// Display Out Gate Data if Out gate visit is present in the Model
			if (outGateVisit != null) {
				displayOutGateVisitDetail(outGateVisit);
			}
			// Runs after both visit sections because several statuses hide the in-gate section
			// that displayInGateVisitDetail has just made visible. If it ran earlier, those hides
			// would be undone.
			displayMissionDetail(mission);
			
			// For hiding all the buttons in the case when the flow is from the Mission Details Screen, of the "Fail To Deck" Time out Process.
			if(isFromFailToDeckTimeOut)
			{
				// The flag is static and is cleared here on first use, so only the next
				// displayData after it is set forces the button rows hidden; later resumes no
				// longer do.
				isFromFailToDeckTimeOut = false;
				mLayoutDeleteEditBtn.setVisibility(View.GONE);
				mLayoutOkBtn.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Any exception, such as a visit with no equipment or a flag count that is not a
			// number, stops the remaining display steps and is only logged. The screen keeps
			// whatever was already filled in.
			Log.e(LOG_TAG, e.getMessage());
		}
	}
	
	/**
	 * Decodes the barcode off the UI thread, then posts the bitmap to ivBarCode. The decoded
	 * bitmap is kept in mBarCodeBitmap, so later calls reuse the first decoded bitmap instead of
	 * decoding again.
	 */
	private void displayBarCode(final SubmitMissionDetailModel missionDetail) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (mBarCodeBitmap == null) {
					mBarCodeBitmap = FGMUtils.getBitmapFromByteArray(missionDetail.getVisitBarcodeStr());
				}
				// Views may only be changed on the UI thread, so the bitmap is posted back with
				// runOnUiThread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						ivBarCode.setImageBitmap(mBarCodeBitmap);
					}
				});
			}
		}).start();
	}

	/**
	 * Displays the Mission Details.
	 */
	private void displayMissionDetail(SubmitMissionDetailModel mission) {
		// Fills the header first, then lets the mission status choose the message. Depending on
		// the status it may also hide sections, show the OK row or leave for the error screen.
		mLayoutMission.setVisibility(View.VISIBLE);
		mTvMissionId.setText(mission.getMissionName());
		mTvTerminal.setText(CommonUtils.toUpperCase(mission.getTerminal().getTerminalName()));
		mTvTruckingCompany.setText(CommonUtils.toCamelCase(mission.getTruckingCompany().getCompanyName()));
		// The server expiry, in yyyy-MM-dd'T'HH:mm:ss form, is shown as MM/dd/yy HH:mm; an empty
		// expiry leaves the validity message with a blank time.
		String formatEndDate = !CommonUtils.containsNullOrEmpty(mission.getExpiryDateTime()) ?
				DateUtils.convertDateFormatToAnotherDateFormat(mission.getExpiryDateTime(),
						"yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yy HH:mm") : "";
		mTvMissionValidityMessage.setText(getString(R.string.fgm_gototerminal_fastgatepass_mission_validity_message,
				formatEndDate));
		// The barcode is decoded only when the mission carries a barcode string; otherwise
		// ivBarCode keeps the image it already has.
		if (!CommonUtils.containsNullOrEmpty(mission.getVisitBarcodeStr())) {
			displayBarCode(mission);
		}
		mTvBarCodeNumber.setText(mission.getBarCodeNumber());
		// APPROVED shows the in-gate message. INGATE_COMPLETED and OUTGATE_CHECK_COMPLETED hide
		// the in-gate section and the delete/edit row and show the out-gate message. EXPIRED and
		// the cancelled statuses switch to a notice whose OK button carries the matching seen
		// state. The scan-error statuses open the error screen. Any other status leaves only the
		// header filled.
		if(mission.getStatus().equalsIgnoreCase(FGMMissionStateEnum.APPROVED.getValue()))
		{
			mTvMissionTypeMessage.setText(getString(R.string.fgm_gototerminal_fastgatepass_mission_ingate_message));
		}
		else if(mission.getStatus().equals(FGMMissionStateEnum.INGATE_COMPLETED.getValue())){
			mLayoutInGate.setVisibility(View.GONE);
			mLayoutDeleteEditBtn.setVisibility(View.GONE);
			mTvMissionTypeMessage.setText(getString(R.string.fgm_gototerminal_fastgatepass_mission_outgate_message));
		}
		else if(mission.getStatus().equalsIgnoreCase(FGMMissionStateEnum.EXPIRED.getValue())){
			missionExpired(FGMMissionStateEnum.EXPIRED_SEEN.getValue());
		}
		else if(mission.getStatus().equalsIgnoreCase(FGMMissionStateEnum.IN_GATE_SCAN_ERROR.getValue())){
			missionError(false);
		}
		else if(mission.getStatus().equalsIgnoreCase(FGMMissionStateEnum.INGATE_CANCELLED.getValue())){
			missionCancelled(FGMMissionStateEnum.IN_GATE_CANCELLED_SEEN.getValue());

		}
		else if(mission.getStatus().equalsIgnoreCase(FGMMissionStateEnum.OUTGATE_CANCELLED.getValue())){
			// Out-gate cancellations, including those by job or dashboard, also hide the in-gate
			// section; in-gate cancellations keep it visible.
			mLayoutInGate.setVisibility(View.GONE);
			missionCancelled(FGMMissionStateEnum.OUT_GATE_CANCELLED_SEEN.getValue());
		}
		else if(mission.getStatus().equalsIgnoreCase(FGMMissionStateEnum.IN_GATE_CANCELLED_BY_JOB.getValue())){
			missionCancelled(FGMMissionStateEnum.IN_GATE_CANCELLED_BY_JOB_SEEN.getValue());
		}
		else if(mission.getStatus().equalsIgnoreCase(FGMMissionStateEnum.OUT_GATE_CANCELLED_BY_JOB.getValue())){
			mLayoutInGate.setVisibility(View.GONE);
			missionCancelled(FGMMissionStateEnum.OUT_GATE_CANCELLED_BY_JOB_SEEN.getValue());
		}
		else if(mission.getStatus().equalsIgnoreCase(FGMMissionStateEnum.OUT_GATE_CANCELLED_BY_DASHBRD.getValue())){
			mLayoutInGate.setVisibility(View.GONE);
			missionCancelled(FGMMissionStateEnum.OUT_GATE_CANCELLED_BY_DASHBRD_SEEN.getValue());
		}
		else if(mission.getStatus().equalsIgnoreCase(FGMMissionStateEnum.OUTGATE_CHECK_COMPLETED.getValue()))
		{
			mLayoutInGate.setVisibility(View.GONE);
			mLayoutDeleteEditBtn.setVisibility(View.GONE);
			mTvMissionTypeMessage.setText(getString(R.string.fgm_gototerminal_fastgatepass_mission_outgate_message));
		}
		else if(mission.getStatus().equalsIgnoreCase(FGMMissionStateEnum.IN_GATE_SCAN_ERROR_DAT.getValue())){
			// Statuses ending in DAT open the error screen with IS_DAT_ERROR true;
			// IN_GATE_SCAN_ERROR and IN_GATE_SCAN_ERROR_BARECHASSIS pass false.
			missionError(true);
		}
		else if(mission.getStatus().equalsIgnoreCase(FGMMissionStateEnum.OUT_GATE_SCAN_ERROR_DAT.getValue())){
			missionError(true);	
		}
		else if(mission.getStatus().equalsIgnoreCase(FGMMissionStateEnum.FAILED_TO_DECK_ERROR_DAT.getValue())){
			missionError(true);
		}
		else if(mission.getStatus().equalsIgnoreCase(FGMMissionStateEnum.STAGING_ERROR_DAT.getValue())){
			missionError(true);
		}
		else if(mission.getStatus().equalsIgnoreCase(FGMMissionStateEnum.IN_GATE_SCAN_ERROR_BARECHASSIS.getValue())){
			missionError(false);	
		}
	}
	
	/**
	 * Displays In Gate Visit Details.
	 * 
	 * @param inGate
	 */
	private void displayInGateVisitDetail(VisitModel inGate) {
		EquipmentDetailModel mainEquipmentDetail = null;
		EquipmentDetailModel chassisDetail = null;
		mLayoutInGate.setVisibility(View.VISIBLE);

		// With two or more equipments only the first two are used, and only the first entry's type
		// is checked. If the first is a CONTAINER it is the main equipment and the second is the
		// chassis; otherwise the second is main. So [chassis, container] gives main = container
		// and chassis = chassis.
		if (inGate.getEquipments() != null && inGate.getEquipments().getEquipment().size() > 1) {
			EquipmentDetailModel equipment1 = (EquipmentDetailModel) inGate.getEquipments().getEquipment().get(0);
			EquipmentDetailModel equipment2 = (EquipmentDetailModel) inGate.getEquipments().getEquipment().get(1);
			if (equipment1.getEquipmentType().equals(FGMEnum.CONTAINER.getValue())) {
				mainEquipmentDetail = equipment1;
				chassisDetail = equipment2;
			} else {
				mainEquipmentDetail = equipment2;
				chassisDetail = equipment1;
			}
		} else {
			// A single equipment becomes the main one with no chassis. A null or empty equipment
			// list throws here; displayData's catch then skips the rest, including the mission
			// header.
			mainEquipmentDetail = (EquipmentDetailModel) inGate.getEquipments().getEquipment().get(0);
		}

		mTvInGateEquipmentId.setText(CommonUtils.getEquipmentId(mainEquipmentDetail.getEquipmentInitial(),
				mainEquipmentDetail.getEquipmentNumber()));
		mTvInGateEquipmentType.setText(CommonUtils.toCamelCase(mainEquipmentDetail.getEquipmentType()));
		// Equipment Id Label
		if (mainEquipmentDetail.getEquipmentType().equals(FGMEnum.CHASSIS_ONLY.getValue())) {
			mTvInGateEquipmentIdLabel.setText(FGMUtils.getEquipmentIdLabel(this, FGMEnum.CHASSIS.getValue()));
		} else {
			mTvInGateEquipmentIdLabel.setText(FGMUtils.getEquipmentIdLabel(this, mainEquipmentDetail.getEquipmentType()));
		}
		// Display Flags
		if (!CommonUtils.isAllNullOrEmpty(inGate.getFlagCount()) && Integer.parseInt(inGate.getFlagCount()) > 0) {
			mTvInGateFlags.setText(FGMUtils.getFlagsCombinedString(inGate.getFlagsMerged()));
			if (inGate.getFlagsMerged() != null
					&& FGMUtils.getFlagsBlockerLength(inGate.getFlagsMerged()) > 0) {
				mImgFlagIngate.setImageResource(R.drawable.flag);
				mTvFlagsLabelIngate.setTextColor(getResources().getColor(R.color.red));
			} else {
				mImgFlagIngate.setImageResource(R.drawable.flag_gray);
				mTvFlagsLabelIngate.setTextColor(getResources().getColor(R.color.non_blocker_flag_color));
			}
		} else {
			mLayoutInGateFlags.setVisibility(View.GONE);
		}
		// Disable the Edit Seals and Defects button if the Trailer is Empty.
		if (mainEquipmentDetail.getEquipmentType().equals(FGMEnum.TRAILER.getValue())
				&& !CommonUtils.isAllNullOrEmpty(mainEquipmentDetail.getIsLoaded())
				&& mainEquipmentDetail.getIsLoaded().equals(FGMEnum.FALSE.getValue())) {
			mBtnEditSealsAndDefect.setEnabled(false);
		} else {
			mBtnEditSealsAndDefect.setEnabled(true);
		}
		// LE Status
		if ((!mainEquipmentDetail.getEquipmentType().equals(FGMEnum.TRAILER.getValue()) && !mainEquipmentDetail
				.getEquipmentType().equals(FGMEnum.CONTAINER.getValue()))
				|| CommonUtils.isAllNullOrEmpty(mainEquipmentDetail.getIsLoaded())) {
			mLayoutInGateLEStatus.setVisibility(View.GONE);
		} else {
			mTvInGateLEStatus.setText(FGMUtils.getEquipmentLEStatus(mainEquipmentDetail.getIsLoaded()));
		}
		// Seals
		if (!mainEquipmentDetail.getEquipmentType().equals(FGMEnum.CHASSIS_ONLY.getValue())
				&& mainEquipmentDetail.getSeals() != null && mainEquipmentDetail.getSeals().getSeal() != null
				&& !mainEquipmentDetail.getSeals().getSeal().isEmpty()
				&& mainEquipmentDetail.getIsLoaded() != null
				&& (mainEquipmentDetail.getIsLoaded().equalsIgnoreCase(FGMEnum.TRUE.getValue()))) {
			mTvInGateSeals.setText(FGMUtils.getEquipmentSealsString(mainEquipmentDetail.getSeals(), ", "));
			mLayoutInGateSeals.setVisibility(View.VISIBLE);
		} else {
			mLayoutInGateSeals.setVisibility(View.GONE);
		}
		// Chassis Id
		if (chassisDetail == null) {
			// The chassis id row exists only when a second equipment was paired above.
			mLayoutInGateChassisId.setVisibility(View.GONE);
		} else {
			mTvInGateChassisId.setText(CommonUtils.getEquipmentId(chassisDetail.getEquipmentInitial(),
					chassisDetail.getEquipmentNumber()));
		}

		// Chassis Size type.
		if(chassisDetail!=null && !CommonUtils.isAllNullOrEmpty(chassisDetail.getLength()) ){
			mLayoutIngateChassisSize.setVisibility(View.VISIBLE);
			mTvInGateChassisSizeType.setText(chassisDetail.getLength());
			mTvInGateChassisSizeTypeLabel.setText(FGMUtils.getEquipmentSizeLabel(this, chassisDetail.getEquipmentType()));
		}else{
			mLayoutIngateChassisSize.setVisibility(View.GONE);
		}

		// Chassis Defects.

		if (!mainEquipmentDetail.getEquipmentType().equals(FGMEnum.TRAILER.getValue())) {
			// Checking If Main Equipment is Container.
			if (mainEquipmentDetail.getEquipmentType().equals(FGMEnum.CONTAINER.getValue())) {
				// Checking If there is Bare Chassis Saved.
				if (chassisDetail == null) {
					mLayoutInGateChassisDefects.setVisibility(View.GONE);
				}
				// IF there are Defects for the Chassis.
				else if (chassisDetail.getDefectsCode() != null && chassisDetail.getDefectsCode().getCode() != null) {
					String defects = FGMUtils.getEquipmentDefectsString(chassisDetail.getDefectsCode());
					// A defects object whose code list is present but produces an empty string
					// still shows "no".
					if (!CommonUtils.isAllNullOrEmpty(defects)) {
						mTvInGateChassisDefects.setText(defects);
					} else {
						mTvInGateChassisDefects.setText(getString(R.string.no));

					}
				}
				// When There is no Defect for the Bare Chassis.
				else {
					mTvInGateChassisDefects.setText(getString(R.string.no));

				}
			} // Checking For Bare Chassis
			else if (mainEquipmentDetail.getEquipmentType().equals(FGMEnum.CHASSIS_ONLY.getValue())) {
				if (mainEquipmentDetail.getDefectsCode() != null && mainEquipmentDetail.getDefectsCode().getCode() != null
						&& !mainEquipmentDetail.getDefectsCode().getCode().isEmpty()) {
					mTvInGateChassisDefects.setText(FGMUtils.getEquipmentDefectsString(mainEquipmentDetail.getDefectsCode()));
				} else {
					mTvInGateChassisDefects.setText(getString(R.string.no));
				}

			}
		} else {
			mLayoutInGateChassisDefects.setVisibility(View.GONE);
		}
		// Size Type
		if (!CommonUtils.isAllNullOrEmpty(mainEquipmentDetail.getLength())) {
			mTvInGateSizeType.setText(mainEquipmentDetail.getLength());
			mLayoutInGateSizeType.setVisibility(View.VISIBLE);
			mTvInGateSizeTypeLabel.setText(FGMUtils.getEquipmentSizeLabel(this, mainEquipmentDetail.getEquipmentType()));
		} else {
			mLayoutInGateSizeType.setVisibility(View.GONE);
		}
		// Non Agreement Chassis
		if (FGMUtils.checkNonAgreementChassis(inGate)) {
			EquipmentDetailModel equipmentModel = FGMUtils.getEquipmentForNonAgreementChassis(inGate.getEquipments());
			if (equipmentModel != null && equipmentModel.isChassiskeep()) {
				mTvInGateNonAgreementChassis.setText(getString(R.string.yes));
			} else {
				mTvInGateNonAgreementChassis.setText(getString(R.string.no));
			}
			mLayoutInGateNonAgreementChassis.setVisibility(View.VISIBLE);
		} else {
			mLayoutInGateNonAgreementChassis.setVisibility(View.GONE);
		}

	}
	
	/**
	 * Displays Out Gate Visit Details.
	 * 
	 * @param outGate
	 */
	private void displayOutGateVisitDetail(VisitModel outGate) {
		EquipmentDetailModel mainEquipmentDetail = null;
		EquipmentDetailModel chassisDetail = null;
		mLayoutOutGate.setVisibility(View.VISIBLE);

		// Outgate DAT.
		if (outGate.getIsDATVisit() != null && outGate.getIsDATVisit().equalsIgnoreCase(FGMEnum.TRUE.getValue())) {
			mTvOutGateDATLabel.setVisibility(View.VISIBLE);
			mTvOutGateDATLabel.setText(getString(R.string.fgm_to_be_determine_at_terminal));
			mLayoutOutGateDetailInnerLayout.setVisibility(View.GONE);
		} else {

			mLayoutOutGateDetailInnerLayout.setVisibility(View.VISIBLE);
			mTvOutGateDATLabel.setVisibility(View.GONE);

			// Main and chassis are paired the same way as for the in-gate visit. Unlike there, a
			// null equipment list is accepted: it leaves the inner detail layout visible but
			// unfilled.
			if (outGate.getEquipments() != null && outGate.getEquipments().getEquipment().size() > 1) {
				EquipmentDetailModel equipment1 = (EquipmentDetailModel) outGate.getEquipments().getEquipment().get(0);
				EquipmentDetailModel equipment2 = (EquipmentDetailModel) outGate.getEquipments().getEquipment().get(1);
				if (equipment1.getEquipmentType().equals(FGMEnum.CONTAINER.getValue())) {
					mainEquipmentDetail = equipment1;
					chassisDetail = equipment2;
				} else {
					mainEquipmentDetail = equipment2;
					chassisDetail = equipment1;
				}
			} else if (outGate.getEquipments() != null) {
				mainEquipmentDetail = (EquipmentDetailModel) outGate.getEquipments().getEquipment().get(0);
			} else {
				mainEquipmentDetail = null;
			}
			if (mainEquipmentDetail != null) {
				// Equipment Type
				mTvOutGateEquipmentType.setText(CommonUtils.toCamelCase(mainEquipmentDetail.getEquipmentType()));

				// Equipment Id Label
				if (mainEquipmentDetail.getEquipmentType().equals(FGMEnum.CHASSIS_ONLY.getValue())) {
					mTvOutGateEquipmentIdLabel.setText(FGMUtils.getEquipmentIdLabel(this, FGMEnum.CHASSIS.getValue()));
				} else {
					mTvOutGateEquipmentIdLabel.setText(FGMUtils.getEquipmentIdLabel(this,
							mainEquipmentDetail.getEquipmentType()));
				}

				// Equipment Id
				if (!CommonUtils.isAllNullOrEmpty(mainEquipmentDetail.getSwapEquipmentInit())
						&& !CommonUtils.isAllNullOrEmpty(mainEquipmentDetail.getSwapEquipmentNumber())) {
					mTvOutGateEquipmentId.setText(CommonUtils.getEquipmentId(
							mainEquipmentDetail.getSwapEquipmentInit(), mainEquipmentDetail.getSwapEquipmentNumber()));
				} else if (!CommonUtils.isAllNullOrEmpty(mainEquipmentDetail.getEquipmentInitial())
						&& !CommonUtils.isAllNullOrEmpty(mainEquipmentDetail.getEquipmentNumber())) {
					mTvOutGateEquipmentId.setText(CommonUtils.getEquipmentId(mainEquipmentDetail.getEquipmentInitial(),
							mainEquipmentDetail.getEquipmentNumber()));
				} else {
					mLayoutOutGateEquipmentId.setVisibility(View.GONE);
				}
				// Booking No & Pick Up No
				if (!CommonUtils.isAllNullOrEmpty(mainEquipmentDetail.getBookingNumber())) {
					mTvOutGateBookingNo.setText(mainEquipmentDetail.getBookingNumber());
					mLayoutOutGatePickUpNo.setVisibility(View.GONE);
				} else {
					String pickUp = null;
					if (!CommonUtils.isAllNullOrEmpty(mainEquipmentDetail.getSwapPickupNumber())) {
						pickUp = mainEquipmentDetail.getSwapPickupNumber();
					} else if (!CommonUtils.isAllNullOrEmpty(mainEquipmentDetail.getPickupNumber())) {
						pickUp = mainEquipmentDetail.getPickupNumber();
					}
					if (!CommonUtils.isAllNullOrEmpty(pickUp)) {
						mTvOutGatePickUpNo.setText(pickUp);
					} else {
						mLayoutOutGatePickUpNo.setVisibility(View.GONE);
					}
					mLayoutOutGateBookingNo.setVisibility(View.GONE);
				}
				// Flags
				if (!CommonUtils.isAllNullOrEmpty(outGate.getFlagCount()) && Integer.parseInt(outGate.getFlagCount()) > 0) {
					mTvOutGateFlags.setText(FGMUtils.getFlagsCombinedString(outGate.getFlagsMerged()));
					if (outGate.getFlagsMerged() != null
							&& FGMUtils.getFlagsBlockerLength(outGate.getFlagsMerged()) > 0) {
						mImgFlagOutgate.setImageResource(R.drawable.flag);
						mTvFlagsLabelOutgate.setTextColor(getResources().getColor(R.color.red));
					} else {
						mImgFlagOutgate.setImageResource(R.drawable.flag_gray);
						mTvFlagsLabelOutgate.setTextColor(getResources().getColor(R.color.non_blocker_flag_color));
					}
				} else {
					mLayoutOutGateFlags.setVisibility(View.GONE);
				}
				// LE Status
				if (CommonUtils.isAllNullOrEmpty(mainEquipmentDetail.getIsLoaded())
						|| mainEquipmentDetail.getEquipmentType().equals(FGMEnum.CHASSIS_ONLY.getValue())) {
					mLayoutOutGateLEStatus.setVisibility(View.GONE);
				} else {
					mTvOutGateLEStatus.setText(FGMUtils.getEquipmentLEStatus(mainEquipmentDetail.getIsLoaded()));
				}
				// Seals
				if (!mainEquipmentDetail.getEquipmentType().equals(FGMEnum.CHASSIS_ONLY.getValue())
						&& mainEquipmentDetail.getSeals() != null && mainEquipmentDetail.getSeals().getSeal() != null
						&& !mainEquipmentDetail.getSeals().getSeal().isEmpty()
						&& mainEquipmentDetail.getIsLoaded() != null
						&& mainEquipmentDetail.getIsLoaded().equalsIgnoreCase(FGMEnum.TRUE.getValue())) {
					mTvOutGateSeals.setText(FGMUtils.getEquipmentSealsString(mainEquipmentDetail.getSeals(), ", "));
				} else {
					mLayoutOutGateSeals.setVisibility(View.GONE);
				}

				// Outgate Size Type.
				if (!CommonUtils.isAllNullOrEmpty(mainEquipmentDetail.getLength())) {
					mTvOutGateSizeType.setText(mainEquipmentDetail.getLength());
					mLayoutOutGateSizeType.setVisibility(View.VISIBLE);
					mTvOutGateSizeTypeLabel.setText(FGMUtils.getEquipmentSizeLabel(this, mainEquipmentDetail.getEquipmentType()));
				} else {
					mLayoutOutGateSizeType.setVisibility(View.GONE);
				}

				// Chassis ID..
				if (chassisDetail != null) {

					// Equipment Id
					if (!CommonUtils.isAllNullOrEmpty(chassisDetail.getSwapEquipmentInit())
							&& !CommonUtils.isAllNullOrEmpty(chassisDetail.getSwapEquipmentNumber())) {
						mTvOutGateChassisId.setText(CommonUtils.getEquipmentId(chassisDetail.getSwapEquipmentInit(),
								chassisDetail.getSwapEquipmentNumber()));
					} else if (!CommonUtils.isAllNullOrEmpty(chassisDetail.getEquipmentInitial())
							&& !CommonUtils.isAllNullOrEmpty(chassisDetail.getEquipmentNumber())) {
						mTvOutGateChassisId.setText(CommonUtils.getEquipmentId(chassisDetail.getEquipmentInitial(),
								chassisDetail.getEquipmentNumber()));
					} else {
						mLayoutOutGateChassisId.setVisibility(View.GONE);
					}
				} else {
					mLayoutOutGateChassisId.setVisibility(View.GONE);
				}

				// OutGate Chassis Size Type.
				if (chassisDetail != null && !CommonUtils.isAllNullOrEmpty(chassisDetail.getLength())) {
					mTvOutgateChassisSizeValue.setText(chassisDetail.getLength());
					mTvOutgateChassisSizeLabel.setText(FGMUtils.getEquipmentSizeLabel(this,
							chassisDetail.getEquipmentType()));
				} else {
					mLayoutOutgateChassisSize.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Deletes the Mission on tapping the Delete button.
	 */
	private void deleteButtonClicked() {
		// Asks for confirmation first. The listener handed to the alert starts
		// deleteMissionFromServer, and nothing is removed locally until the server replies.
		showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title),
				getString(R.string.fgm_gototerminal_delete_mission_message),
				getString(R.string.common_cancel_action), getString(R.string.common_delete_action),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteMissionFromServer();
					}
				});
	}
	
	/**
	 * Deletes the Mission from the server and on success moves to FGM Landing Page.
	 */
	private void deleteMissionFromServer() {
		// The loading view stays up until the response listener hides it on the UI thread.
		showLoadingView();
		// Create the Delete Mission request
		DeleteMissionRequestModel model = new DeleteMissionRequestModel();
		// The request identifies the driver by user id and CDL, together with the cached mission's
		// id.
		model.getDeleteMissionRequest().setUserId(user.getUserId());
		model.getDeleteMissionRequest().setCdl(user.getCdl());
		model.getDeleteMissionRequest().setMissionId(mSubmitMissionResponseModel.getMission().getId());

		// Arrays.asList(...).toString() wraps the single JSON object in square brackets, so the
		// body is sent as a one-element array string.
		String deleteMissionRequest = Arrays.asList(JsonUtils.getJsonObject(model)).toString();

		PublicServiceManager publicServiceManager = new PublicServiceManager();
		// Credentials come from the cache under AWS_CREDENTIALS_PROVIDER; the adapter name and
		// stage come from app properties.
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
		publicServiceManager.callPrivateAdapter(
				BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
				WebServiceProcedure.FGM_GOTOTERMINAL_DELETE_MISSION.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"), deleteMissionRequest,
				credentialsProvider, new DeleteMissionResponseListener());
	}

	/**
	 * Listener Class for the Delete Mission Response
	 * 
	 */
	private class DeleteMissionResponseListener extends AbstractResponseListener<DeleteMissionResponseModel> {

		/**
		 * Constructor.
		 */
		public DeleteMissionResponseListener() {
			// Binds the listener to the delete-mission response tag and model class, passing the
			// EMPTY container tag.
			super(WebServiceResponseTag.FGM_GOTOTERMINAL_DELETE_MISSION_RESPONSE,
					DeleteMissionResponseModel.class, WebServiceResponseContainerTags.EMPTY);
		}

		@Override
		public void onFailure(Exception e) {
			super.onFailure(e);
			// Failures end in onFatalRequestFailure with the exception's message; server faults
			// and unexpected replies are routed through here as well.
			onFatalRequestFailure(e.getMessage(), false);
		}

		@Override
		public void onFault(FaultModel faultModel) {
			super.onFault(faultModel);
			// Server faults are reported with the default error message rather than the fault's
			// own text.
			onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
		}

		@Override
		public void onResponseParsed(final DeleteMissionResponseModel responseModel) {
			// The reply is handled on the UI thread because it hides the loading view and may
			// start an activity.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideLoadingView();
					if (responseModel == null || responseModel.getReturnStatus() == null) {
						onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
					} else if (responseModel.getReturnStatus().getReturnCode().equals("0")) {
						clearCache();
						FGMUtils.startActivityClearTop(GoToTerminalFastGatePassActivity.this,
								FGMLandingPageActivity.class);
					} else {
						onFailure(new GenericRuntimeException(
								getString(R.string.fgm_outgate_delete_mission_fail_message)));
					}
				}
			});
		}
	}
	
	/**
	 * Perform the Actions when the Mission is Cancelled.
	 */
	public void missionCancelled(String missionSeenState) {
		// Stores the seen state that OK will send and turns both messages red. It replaces them
		// with the cancellation and wait texts and swaps the delete/edit row for the OK row.
		mMissionSeenState = missionSeenState;
		mTvMissionTypeMessage.setTextColor(getResources().getColor(R.color.red));
		mTvMissionValidityMessage.setTextColor(getResources().getColor(R.color.red));
		mTvMissionTypeMessage.setText(getString(R.string.fgm_gototerminal_fastgatepass_mission_cancel_message));
		mTvMissionValidityMessage.setText(getString(R.string.fgm_gototerminal_fastgatepass_mission_wait_for_csx));
		mLayoutOkBtn.setVisibility(View.VISIBLE);
		mLayoutDeleteEditBtn.setVisibility(View.GONE);
	}
	
	/**
	 * Perform Actions when the Mission is Expired.
	 */
	public void missionExpired(String missionSeenState) {
		// Like missionCancelled, except that the validity message is emptied and hidden instead of
		// replaced.
		mMissionSeenState = missionSeenState;
		mTvMissionTypeMessage.setTextColor(getResources().getColor(R.color.red));
		mTvMissionTypeMessage.setText(getString(R.string.fgm_gototerminal_fastgatepass_mission_expire_message));
		mTvMissionValidityMessage.setText("");
		mTvMissionValidityMessage.setVisibility(View.GONE);
		mLayoutOkBtn.setVisibility(View.VISIBLE);
		mLayoutDeleteEditBtn.setVisibility(View.GONE);
	}
	
	/**
	 * Perform Actions when the Mission is Error.
	 */
	private void missionError(boolean isDATError) {
		// Check whether GPS screen Alert is visible
		if (FGMLocationUtils.isGPSSettingScreenVisible) {
			// A visible GPS settings alert is dismissed, and its shared flag reset, before the
			// error screen opens.
			FGMLocationUtils.isGPSSettingScreenVisible = false;
			FGMLocationUtils.hideGPSDialog();
		}
		Intent intent = new Intent(this, GoToTerminalErrorActivity.class);
		// The error screen receives the module name DRIVER_ASSISTANCE. IS_DAT_ERROR is passed as
		// the FGMEnum TRUE or FALSE string value rather than as a boolean.
		intent.putExtra("ERROR_MODULE", "DRIVER_ASSISTANCE");

		// Check if it is a Dat Error or Normal Error
		if (isDATError) {
			intent.putExtra("IS_DAT_ERROR", FGMEnum.TRUE.getValue());
		} else {
			intent.putExtra("IS_DAT_ERROR", FGMEnum.FALSE.getValue());
		}
		// This activity is not finished here, so it stays on the back stack beneath the error
		// screen.
		startActivity(intent);
	}
	
	/**
	 * Clears the cache.
	 */
	private void clearCache() {
		// Removes the cached submit response. It is called only after the server confirms a delete
		// or a seen-state update.
		cacheManager.removeFromCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL");
	}
	
	private void editSealsAndDefectButtonClicked() {
		// Opens the seals and defects editor; when the driver comes back, onResume reads the
		// cached model again and redraws.
		invokeIntent(GoToTerminalEditSealsDefectsActivity.class);
	}
	
	/**
	 * Builds a borderless, full-width dialog with a larger copy of the barcode and its number. The
	 * bitmap is decoded again from the mission's barcode string instead of reusing mBarCodeBitmap.
	 */
	private void showBarCodeDialog() {
		final Dialog mDialogBarCode;
		// custom dialog
		mDialogBarCode = new Dialog(this);
		mDialogBarCode.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialogBarCode.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		mDialogBarCode.setContentView(R.layout.fgm_gototerminal_barcode_view);
		ImageView ivBarCodeshow = (ImageView) mDialogBarCode.findViewById(R.id.iv_barcode);
		ImageView ivCloseBarCodeDialog = (ImageView) mDialogBarCode.findViewById(R.id.iv_close);
		// This local view has the same name as the mTvBarCodeNumber field but belongs to the
		// dialog layout, not the screen.
		CustomTextView mTvBarCodeNumber = (CustomTextView) mDialogBarCode.findViewById(R.id.tv_bar_code_number);
		ivCloseBarCodeDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialogBarCode.dismiss();
			}
		});
		ivBarCodeshow.setImageBitmap(FGMUtils.getBitmapFromByteArray(mSubmitMissionResponseModel.getMission()
				.getVisitBarcodeStr()));
		mTvBarCodeNumber.setText(mSubmitMissionResponseModel.getMission().getBarCodeNumber());
		// The close icon dismisses the dialog, and setCanceledOnTouchOutside(true) lets a touch
		// outside it close it as well.
		mDialogBarCode.setCancelable(false);
		mDialogBarCode.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(mDialogBarCode.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mDialogBarCode.show();
		// The full-width size is applied after show() so that it sets the attributes of the
		// displayed window.
		mDialogBarCode.getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		// The barcode image and its number share one case that opens the barcode dialog; OK sends
		// the stored seen state.
		switch (v.getId()) {
		case R.id.btn_delete:
			deleteButtonClicked();
			break;
		case R.id.btn_edit_seal_defect:
			editSealsAndDefectButtonClicked();
			break;
		case R.id.btn_ok:
			updateMissionStatus();
			break;
		case R.id.tv_bar_code_number:
		case R.id.iv_barcode:
			showBarCodeDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * In-gate and out-gate scan results from the shared manager lead to no action on this screen.
	 */
	@Override
	public void onInGateScanSuccess(MissionScanResponseModel responseModel) {

	}

	@Override
	public void onInGateScanFailure(String message) {
	}

	@Override
	public void onOutGateScanSuccess(MissionScanResponseModel responseModel) {
	}

	@Override
	public void onOutGateScanFailure(String message) {
	}

	/**
	 * Location-provider and motion callbacks lead to no action here; only overlay visibility
	 * changes the screen.
	 */
	@Override
	public void onLocationProviderEnabled() {
	}

	@Override
	public void onNoMotionDetection() {

	}

	@Override
	public void onOverlayVisible(final boolean isOverLayVisible) {
		// The visibility change is posted to the UI thread because views may only be changed
		// there. INVISIBLE keeps the barcode's space while an overlay covers the screen.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (isOverLayVisible) {
					ivBarCode.setVisibility(View.INVISIBLE);
				} else {
					ivBarCode.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	/**
	 * Updates the Mission status to the seen state.
	 */
	private void updateMissionStatus() {
		// Sends the seen state stored by missionCancelled or missionExpired; the reply arrives in
		// onUpdateMissionStatus.
		SubmitMissionDetailModel submitMissionModel = mSubmitMissionResponseModel.getMission();
		fgmCommonWebServiceManager.updateMissionStatus(submitMissionModel.getId(), mMissionSeenState);
	}

	@Override
	public void onUpdateMissionStatus(UpdateMissionStatusResponseModel responseModel) {
		// A missing reply or status shows the default error. Return code "0" clears the cached
		// mission and returns to the landing page. Otherwise an FGM error carried in the status is
		// shown, and the default message is used as a fallback.
		if (responseModel == null || responseModel.getReturnStatus() == null) {
			showErrorAlert(getString(R.string.error_message_default), false);
		} else if (responseModel.getReturnStatus().getReturnCode() != null
				&& responseModel.getReturnStatus().getReturnCode().equals("0")) {
			clearCache();
			FGMUtils.startActivityClearTop(GoToTerminalFastGatePassActivity.this, FGMLandingPageActivity.class);
		} else if (FGMUtils.checkErrorInFGMResponse(responseModel.getReturnStatus())) {
			showAlert(FGMUtils.getErrorFromFGMResponse(responseModel.getReturnStatus()), false);
		} else {
			showErrorAlert(getString(R.string.error_message_default), false);
		}
	}


	/**
	 * Back is swallowed: with no super call the activity does not finish on back, so leaving
	 * depends on the on-screen actions.
	 */
	@Override
	public void onBackPressed() {
		
	}
}
