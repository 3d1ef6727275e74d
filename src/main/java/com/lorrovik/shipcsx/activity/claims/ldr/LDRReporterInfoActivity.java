/*
 * Shows the shipment summary and the reporter's contact details for a loss/damage report, using a
 * report object shared with other screens through cacheManager under the key
 * "LDR_SELECTED_REPORT_LOSS_DAMAGE". On create it reads that report and requests user info. The
 * response is stored in the report, overlaid with any non-empty values from a loaded draft, and
 * then displayed. Next fetches configuration data, sorts it into six lists on the report,
 * snapshots the report, writes it back to the cache and opens the next step. Save as draft and
 * back both end by removing the report from the cache.
 */
package com.lorrovik.shipcsx.activity.claims.ldr;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.model.claims.ldr.CommonInformation;
import com.lorrovik.shipcsx.model.claims.ldr.ConfigurationInfo;
import com.lorrovik.shipcsx.model.claims.ldr.GetDraftDetailResponseDetailModel;
import com.lorrovik.shipcsx.model.claims.ldr.GetLossDamageConfigurationResponse;
import com.lorrovik.shipcsx.model.claims.ldr.LDRUserInfoPhoneModel;
import com.lorrovik.shipcsx.model.claims.ldr.LDRUserInfoResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.ReportLossDamageCache;
import com.lorrovik.shipcsx.model.claims.ldr.SaveExceptionDraftResponseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.util.claims.ldr.LDRCommonServiceManager;
import com.lorrovik.shipcsx.util.claims.ldr.LDRUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * LDRReporterInfoActivity helps to display Reporter's information. This
 * activity also performs Get user information API call,
 * SaveExceptionDraft API call and UpdateDraft API call.
 */
public class LDRReporterInfoActivity extends AbstractBaseActivity implements View.OnClickListener,
		LDRCommonServiceManager.SaveExceptionDraftListener, LDRCommonServiceManager.UserInfoListener,
		LDRCommonServiceManager.GetLossDamageConfigListener {

	private ImageView mImgProgressPercent;
	private CustomTextView mTvEquipmentId, mTvShipmentDate, mTvOriginDestinationCityState, mTvSaveAsDraft, mTvEdit,
			mTvCompanyName, mTvContactName, mTvContactPhone, mTvExt, mTvContactFax, mTvEmailAddress;
	private LinearLayout mLayoutContainer;

	/**
	 * Set from the cache in onCreate and put back under the same key before the next screen opens.
	 * Most methods use it without a null check, so a report must already be cached when this
	 * screen starts; only isUserActionTaken tolerates null.
	 */
	private ReportLossDamageCache reportLossDamageModelCache;
	/**
	 * Created with this activity as the listener for save-draft, user-info and configuration
	 * results, so every service reply arrives in one of the callbacks below.
	 */
	private LDRCommonServiceManager mServiceManager;

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		setContentView(R.layout.cm_ldr_reporters_info_view);
		initServiceManager();
		initReportCache();
		init();
		initViewHolder();
		setListeners();
		// Runs last because its reply calls displayInfo, which needs both the cached report and
		// the views looked up above.
		fetchReportersInfo();
	}

	private void initServiceManager() {
		mServiceManager = new LDRCommonServiceManager(this);
		mServiceManager.setSaveExceptionDraftListener(this);
		mServiceManager.setUserInformationListener(this);
		mServiceManager.setGetLossDamageConfigListener(this);
	}

	private void fetchReportersInfo() {
		mServiceManager.invokeGetUserInfoService();
	}

	@Override
	protected void onResumeOverridden() {
		super.onResumeOverridden();
		// Re-reads the cached report on every resume, so changes made to it by screens opened from
		// here show up on return. Until user info arrives, only the waybill part is filled in.
		displayInfo();
	}

	/**
	 * Overriding onBackPressed method to handle system back button and to
	 * display alert dialog
	 */
	@Override
	public void onBackPressed() {
		// Asks for confirmation only when the report is flagged as having edited user info. Both
		// paths end in handleBackButtonAction, either directly or through the dialog's listener.
		if (isUserActionTaken()) {
			showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title),
					getString(R.string.ldr_retention_message), getString(R.string.common_negative_action),
					getString(R.string.common_positive_action), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							handleBackButtonAction();
						}
					}, null);
		} else {
			handleBackButtonAction();
		}
	}

	/* Clears the cached report and performs the system back button action */
	private void handleBackButtonAction() {
		// The shared report is dropped before leaving, so a later entry into the flow starts
		// without it.
		cacheManager.removeFromCache("LDR_SELECTED_REPORT_LOSS_DAMAGE");
		super.onBackPressed();
	}

	/**
	 * Method returns true, if user does any editing/changes and false otherwise
	 */
	private boolean isUserActionTaken() {
		return reportLossDamageModelCache != null && reportLossDamageModelCache.isUserInfoEdited();
	}

	/**
	 * Sets header title, back button and next button
	 */
	private void init() {
		setTitle(R.string.ldr_reporters_information_label);
		setDefaultBackButton(R.string.back);
		setNextButton(R.string.common_next_action, this);
	}

	/**
	 * Looks up the views of the layout
	 */
	private void initViewHolder() {
		mImgProgressPercent = findViewById(R.id.img_progress_percentage);
		mTvEquipmentId = findViewById(R.id.tv_equipment_id_value);
		mTvShipmentDate = findViewById(R.id.tv_shipment_date_value);
		mTvOriginDestinationCityState = findViewById(R.id.tv_origin_destination_city_state_value);
		mTvSaveAsDraft = findViewById(R.id.tv_save_as_draft);
		mTvEdit = findViewById(R.id.tv_reporter_info_edit);
		mTvCompanyName = findViewById(R.id.tv_company_name_value);
		mTvContactName = findViewById(R.id.tv_contact_name_value);
		mTvContactPhone = findViewById(R.id.tv_contact_phone_value);
		mTvExt = findViewById(R.id.tv_ext_value);
		mTvContactFax = findViewById(R.id.tv_contact_fax_value);
		mTvEmailAddress = findViewById(R.id.tv_email_address_value);

		mLayoutContainer = findViewById(R.id.layout_container);

		LinearLayout mLayoutReporter = findViewById(R.id.layout_reporter);
		// The reporter section of the shared layout is always hidden on this screen.
		mLayoutReporter.setVisibility(View.GONE);
	}

	/**
	 * Sets click listeners
	 */
	private void setListeners() {
		mTvEdit.setOnClickListener(this);
		mTvSaveAsDraft.setOnClickListener(this);
	}

	private void initReportCache() {
		reportLossDamageModelCache = (ReportLossDamageCache) cacheManager
				.getFromCache("LDR_SELECTED_REPORT_LOSS_DAMAGE");
	}

	private void displayInfo() {
		mLayoutContainer.setVisibility(View.VISIBLE);
		// The progress image is fixed for this step and does not depend on the report.
		mImgProgressPercent.setImageResource(R.drawable.ic_progress_percentage_30);
		// The whole shipment summary is skipped when there is no waybill info, leaving those views
		// with whatever text they already hold.
		if (reportLossDamageModelCache.getWayBillInfo() != null) {
			String equipmentId = CommonUtils.getEquipmentId(reportLossDamageModelCache.getCarInit(),
					reportLossDamageModelCache.getCarNumber());
			String shipmentDate = null;
			String originCity = null;
			String destinationCity = null;
			if (reportLossDamageModelCache.getWayBillInfo().getGetWayBillDetailsResponse() != null
					&& reportLossDamageModelCache.getWayBillInfo().getGetWayBillDetailsResponse()
							.getCommonInformation() != null) {
				CommonInformation commonInformation = reportLossDamageModelCache.getWayBillInfo()
						.getGetWayBillDetailsResponse().getCommonInformation();
				if (!CommonUtils.isAllNullOrEmpty(commonInformation.getWaybillDateOfTypeDate())) {
					// The waybill date arrives as yyyy-MM-dd and is shown as MM/dd/yyyy. If it is
					// empty, the shipment date view is set to null text.
					shipmentDate = DateUtils.convertDateFormatToAnotherDateFormat(
							commonInformation.getWaybillDateOfTypeDate(),
							"yyyy-MM-dd",
							"MM/dd/yyyy");
				}
				originCity = LDRUtils.getOriginName(commonInformation);
				destinationCity = LDRUtils.getDestinationName(commonInformation);
			}
			mTvEquipmentId.setText(equipmentId);
			mTvShipmentDate.setText(shipmentDate);
			// Builds "origin | destination". For origin X and destination Y it gives "X | Y". With
			// only Y it gives " | Y", because the separator is tied to the destination. With
			// neither it gives an empty string.
			StringBuilder orgAndDest = new StringBuilder();
			if (!CommonUtils.isAllNullOrEmpty(originCity)) {
				orgAndDest.append(originCity);
			}
			if (!CommonUtils.isAllNullOrEmpty(destinationCity)) {
				orgAndDest.append(" | ");
				orgAndDest.append(destinationCity);
			}
			mTvOriginDestinationCityState.setText(orgAndDest);
		}
		if (reportLossDamageModelCache.getUserInfoModel() != null) {
			LDRUserInfoResponseModel infoResponseModel = reportLossDamageModelCache.getUserInfoModel();
			// Company and contact names are shown upper-cased. Phone, extension, fax and email
			// come through the model's own display getters unchanged.
			mTvCompanyName.setText(CommonUtils.toUpperCase(infoResponseModel.getCompanyName()));
			mTvContactName.setText(CommonUtils.toUpperCase(infoResponseModel.getContactName()));
			mTvContactPhone.setText(infoResponseModel.getContactPhoneNoForDisplay());
			mTvExt.setText(infoResponseModel.getUserExtension());
			mTvContactFax.setText(infoResponseModel.getFAXNumberForDisplay());
			mTvEmailAddress.setText(infoResponseModel.getEmail());
		}
	}

	/**
	 * Method to handle next button click event and to invoke
	 * getLossDamageConfigurationService API call.
	 */
	private void nextButtonClickEvent() {
		// The configuration request is sent with an empty string argument. Its reply goes to
		// onGetLossDamageConfigResponse, which decides whether to move on.
		mServiceManager.invokeGetLossDamageConfigurationService("");
	}

	/**
	 * Method to handle edit button click event and to invoke
	 * LDRReporterInfoEditActivity class
	 */
	private void editButtonClickEvent() {
		invokeIntent(LDRReporterInfoEditActivity.class);
	}

	/**
	 * Method to handle save as draft click event and to invoke alert dialog,
	 * SaveExceptionDraft API call and UpdateDraft API call.
	 */
	private void saveAsDraftClickEvent() {
		showAlertDialog(getString(R.string.common_confirm_alert_title), getString(R.string.ldr_draft_save_message),
				getString(R.string.no), getString(R.string.yes), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A report with no report number is saved as a new draft. One that already
						// has a number updates the existing draft instead.
						if (CommonUtils
								.isAllNullOrEmpty(LDRUtils.getReportNumber(reportLossDamageModelCache))) {
							mServiceManager.invokeSaveExceptionDraftService(reportLossDamageModelCache);
						} else {
							mServiceManager.invokeUpdateDraftService(reportLossDamageModelCache);
						}
					}
				});
	}

	@Override
	public void onClick(View view) {
		// tv_next reaches this handler because init registers this activity as the next button's
		// listener. The other two ids are registered in setListeners.
		switch (view.getId()) {
			case R.id.tv_next:
				nextButtonClickEvent();
				break;
			case R.id.tv_save_as_draft:
				saveAsDraftClickEvent();
				break;
			case R.id.tv_reporter_info_edit:
				editButtonClickEvent();
				break;
		}
	}

	/**
	 * Handles SaveExceptionDraft API response.
	 */
	@Override
	public void onSaveExceptionDraftResponse(SaveExceptionDraftResponseModel response) {
		// On success the report is removed from the cache and the home screen is started with
		// clear-top. On failure the default message is used unless the response carries return
		// info, in which case LDRUtils.getReturnError supplies the text.
		if (LDRUtils.isDraftSavedSuccessFully(response)) {
			cacheManager.removeFromCache("LDR_SELECTED_REPORT_LOSS_DAMAGE");
			startActivityClearTop(this, LDRHomeActivity.class);
		} else {
			String errorMsg = getString(R.string.error_message_default);
			if (response != null && response.getSaveExceptionDraftResponseDetails() != null
					&& response.getSaveExceptionDraftResponseDetails().getReturnInfo() != null) {
				errorMsg = LDRUtils.getReturnError(
						response.getSaveExceptionDraftResponseDetails().getReturnInfo());
			}
			showErrorAlert(errorMsg, false);
		}
	}

	/**
	 * Handles Get User info API response.
	 */
	@Override
	public void onUserInfoResponse(LDRUserInfoResponseModel response) {
		// The user info must be stored before updateDataFromDraftDetail runs, because that method
		// reads it back from the report to overlay draft values.
		if (response != null && response.isSuccessful()) {
			reportLossDamageModelCache.setUserInfoModel(response);
			updateDataFromDraftDetail();
			displayInfo();
		} else {
			showErrorAlert(getString(R.string.error_message_default), true);
		}
	}

	/**
	 * Overlays each non-empty draft field onto the fetched user info, so empty draft fields keep
	 * the service's values. For example, a draft with a contact name but no email replaces only
	 * the contact name. Nothing happens when no draft is loaded.
	 */
	private void updateDataFromDraftDetail() {
		if (reportLossDamageModelCache.getDraftDetailModel() != null) {
			GetDraftDetailResponseDetailModel responseDetailModel =
					reportLossDamageModelCache.getDraftDetailModel();
			LDRUserInfoResponseModel responseModel =
					reportLossDamageModelCache.getUserInfoModel();

			if (!CommonUtils.isAllNullOrEmpty(responseDetailModel.getCompanyName())) {
				responseModel.setCompanyName(responseDetailModel.getCompanyName());
			}

			if (!CommonUtils.isAllNullOrEmpty(responseDetailModel.getContactName())) {
				responseModel.setContactName(responseDetailModel.getContactName());
			}

			if (!CommonUtils.isAllNullOrEmpty(responseDetailModel.getEmailAddress())) {
				responseModel.setEmail(responseDetailModel.getEmailAddress());
			}

			// These phone objects are dereferenced only when the matching draft field is
			// non-empty. They must therefore exist whenever the draft supplies phone or fax parts.
			// The draft extension goes to the contact phone only; the fax gets the area code,
			// middle and last parts.
			LDRUserInfoPhoneModel contactPhone = responseModel.getPhone();
			LDRUserInfoPhoneModel faxPhone = responseModel.getFax();

			if (!CommonUtils.isAllNullOrEmpty(responseDetailModel.getContactPhoneAreaCode())) {
				contactPhone.setAreaCode(responseDetailModel.getContactPhoneAreaCode());
			}

			if (!CommonUtils.isAllNullOrEmpty(responseDetailModel.getContactPhone())) {
				contactPhone.setLastNumber(responseDetailModel.getContactPhone());
			}

			if (!CommonUtils.isAllNullOrEmpty(responseDetailModel.getContactPhoneMiddle())) {
				contactPhone.setMidNumber(responseDetailModel.getContactPhoneMiddle());
			}

			if (!CommonUtils.isAllNullOrEmpty(responseDetailModel.getContactExt())) {
				contactPhone.setExtension(responseDetailModel.getContactExt());
			}

			if (!CommonUtils.isAllNullOrEmpty(responseDetailModel.getContactFaxAreaCode())) {
				faxPhone.setAreaCode(responseDetailModel.getContactFaxAreaCode());
			}

			if (!CommonUtils.isAllNullOrEmpty(responseDetailModel.getContactFax())) {
				faxPhone.setLastNumber(responseDetailModel.getContactFax());
			}

			if (!CommonUtils.isAllNullOrEmpty(responseDetailModel.getContactFaxMiddle())) {
				faxPhone.setMidNumber(responseDetailModel.getContactFaxMiddle());
			}
		}
	}

	/**
	 * This event will handle getLossDamageConfigurationService API response and
	 * group data by configuration type code into ReportLossDamageCache.
	 */
	@Override
	public void onGetLossDamageConfigResponse(GetLossDamageConfigurationResponse response) {
		// Moves on only when the configuration list exists and holds at least one entry. An empty
		// list falls through to the error branches below.
		if (response != null && response.getGetLossDamageConfigurationResponseDetails() != null
				&& response.getGetLossDamageConfigurationResponseDetails().getConfigurationInfoList() != null
				&& response.getGetLossDamageConfigurationResponseDetails().getConfigurationInfoList()
				.getConfigurationInfo() != null
				&& !response.getGetLossDamageConfigurationResponseDetails().getConfigurationInfoList()
				.getConfigurationInfo().isEmpty()) {
			List<ConfigurationInfo> listReason = new ArrayList<>();
			List<ConfigurationInfo> listLocation = new ArrayList<>();
			List<ConfigurationInfo> listCondition = new ArrayList<>();
			List<ConfigurationInfo> listBracing = new ArrayList<>();
			List<ConfigurationInfo> listCause = new ArrayList<>();
			List<ConfigurationInfo> listDisposition = new ArrayList<>();

			// Sorts each entry into exactly one list by a case-insensitive match on its type code.
			// Entries with an empty or unrecognised code are dropped.
			for (ConfigurationInfo configurationInfo : response.getGetLossDamageConfigurationResponseDetails()
					.getConfigurationInfoList().getConfigurationInfo()) {
				if (!CommonUtils.isAllNullOrEmpty(configurationInfo.getConfigurationTypeCode())) {
					if (configurationInfo.getConfigurationTypeCode()
							.equalsIgnoreCase("ISSUE_LIST_C")) {
						listReason.add(configurationInfo);
					} else if (configurationInfo.getConfigurationTypeCode()
							.equalsIgnoreCase("BRACING")) {
						listBracing.add(configurationInfo);
					} else if (configurationInfo.getConfigurationTypeCode()
							.equalsIgnoreCase("DAMAGE_LOC")) {
						listLocation.add(configurationInfo);
					} else if (configurationInfo.getConfigurationTypeCode()
							.equalsIgnoreCase("PROD_CONDITION")) {
						listCondition.add(configurationInfo);
					} else if (configurationInfo.getConfigurationTypeCode()
							.equalsIgnoreCase("ISSUE_CAUSES_C")) {
						listCause.add(configurationInfo);
					} else if (configurationInfo.getConfigurationTypeCode()
							.equalsIgnoreCase("DISPOSITION_C")) {
						listDisposition.add(configurationInfo);
					}
				}
			}
			// All six lists are set even when empty, replacing any lists the report held before.
			reportLossDamageModelCache.setListReasonForReport(listReason);
			reportLossDamageModelCache.setListBracingMethod(listBracing);
			reportLossDamageModelCache.setListCauseOfDamage(listCause);
			reportLossDamageModelCache.setListDispositionOfCommodity(listDisposition);
			reportLossDamageModelCache.setListLocationOfDamage(listLocation);
			reportLossDamageModelCache.setListProductCondition(listCondition);

			invokeNextActivity();
		} else if (response != null && response.getGetLossDamageConfigurationResponseDetails() != null
				&& response.getGetLossDamageConfigurationResponseDetails().getReturnInfo() != null) {
			String errorMsg = LDRUtils.getReturnError(
					response.getGetLossDamageConfigurationResponseDetails().getReturnInfo());
			if (CommonUtils.isAllNullOrEmpty(errorMsg)) {
				errorMsg = getString(R.string.error_message_default);
			}
			showErrorAlert(errorMsg, false);
		} else {
			showErrorAlert(getString(R.string.error_message_default), false);
		}
	}

	/**
	 * Method to re-map data and to invoke LDRReportLossDamage1Activity class.
	 */
	private void invokeNextActivity() {
		// Mapping runs first, so the deep copy stored as the clone reflects the report after draft
		// data has been applied to the configuration lists.
		LDRUtils.mapDraftDataFromConfiguration(reportLossDamageModelCache);

		reportLossDamageModelCache.setCloneObject((ReportLossDamageCache) CommonUtils
				.getClonedObjectUsingDeepCopy(reportLossDamageModelCache));

		// The updated report goes back into the cache under the same key before the next step
		// starts, so that step can read it from there.
		cacheManager.putToCache("LDR_SELECTED_REPORT_LOSS_DAMAGE",
				reportLossDamageModelCache);

		invokeIntent(LDRReportLossDamage1Activity.class);
	}
}
