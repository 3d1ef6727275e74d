/*
 * Submits the quick-ship shipping instructions as soon as the screen is created and shows the
 * result. The request uses the cached authenticated user and template data. A response listener
 * then runs on the UI thread and either fills the confirmation and additional-info cards or shows
 * an error alert or an error-list card. Back navigation stays blocked unless the submission comes
 * back with the specific failure message. Done or cancel removes the quick-ship cache keys and
 * returns to Tools or Browse Railcars. The two email links build a message from the cached review
 * response or from the confirmation.
 */
package com.lorrovik.shipcsx.activity.quickship;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.inventory.BrowseRailcarsActivity;
import com.lorrovik.shipcsx.activity.tools.ToolsActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.constants.CommonConstants;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.EmailModel;
import com.lorrovik.shipcsx.model.common.ErrorMessageModel;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.plantswitch.LocationModel;
import com.lorrovik.shipcsx.model.quickship.ReviewPageResponseModel;
import com.lorrovik.shipcsx.model.quickship.ShipmentConfirmationModel;
import com.lorrovik.shipcsx.model.quickship.TemplateDataModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.EmailUtils;

import java.util.Arrays;
import java.util.List;

public class QuickShipConfirmationActivity extends AbstractBaseActivity {

	/**
	 * Set in onCreateOverridden and used by addElement, so rows can only be added after creation.
	 */
	private LayoutInflater mInflater;
	/**
	 * Stays null until the response arrives; the email summary link checks for null before using
	 * it.
	 */
	private ShipmentConfirmationModel mShipmentConfirmation;
	/**
	 * False from the constructor and set true only in showShippingFailedError, so back is ignored
	 * while loading and after a successful submission.
	 */
	private boolean mBackAllowed;
	private final CacheManager mCacheManager;
	/**
	 * Assigned in invokeSubmitShipping before the request is sent, so setAdditionalInfoView can
	 * read its intermodal flag when the response is handled.
	 */
	private TemplateDataModel mTemplateData;

	public QuickShipConfirmationActivity() {
		mBackAllowed = false;
		mCacheManager = CacheManager.getInstance();
	}

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		setContentView(R.layout.quick_ship_confirmation_main_view);
		mInflater = LayoutInflater.from(this);
		initUI();
	}

	/**
	 * The request is asynchronous, so the email links are wired before any response; an early tap
	 * on the summary link sends nothing because mShipmentConfirmation is still null.
	 */
	private void initUI() {
		setTitle(R.string.common_confirmation_screen_title);
		setRoundedNextButton(R.string.common_done_action, mOnClickListener);
		invokeSubmitShipping();
		setEmailView();
	}

	private void setEmailView() {
		View emailView = findViewById(R.id.view_email);
		TextView emailDetail = (TextView) emailView.findViewById(R.id.tv_email_details);
		TextView emailSummary = (TextView) emailView.findViewById(R.id.tv_email_summary);
		emailDetail.setOnClickListener(mEmailClickListener);
		emailSummary.setOnClickListener(mEmailClickListener);
	}

	private void invokeSubmitShipping() {
		showLoadingView();
		// Both cache entries are dereferenced without a null check, so earlier quick-ship screens
		// must have stored them.
		UserModel userModel = (UserModel) mCacheManager.getFromCache("AUTHENTICATED_USER");
		mTemplateData = (TemplateDataModel) mCacheManager.getFromCache("QUICKSHIP_TEMPLATE_DATA");
		Object params[] = { userModel.getUserId(), mTemplateData.getShippingInstructionIdentifier() };

		Arrays.asList(params).toString();

		PublicServiceManager manager = new PublicServiceManager();
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance()
				.getFromCache("AWS_CREDENTIALS_PROVIDER");
		// The adapter name and stage come from application properties, and the manager formats the
		// parameter array into a string; the reply goes to SubmitShippingResponseListener.
		manager.callPrivateAdapter(
				BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_QUICK_SHIP"),
				WebServiceProcedure.GET_QUICKSHIP_SUBMIT_SHIPPING_INTRUCTIONS_REQUEST.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"), manager.formatParamArrayToString(params),
				credentialsProvider, new SubmitShippingResponseListener());
	}

	private void setConfirmationInfoView() {
		View confirmationView = findViewById(R.id.view_confirmation_card);
		confirmationView.setVisibility(View.VISIBLE);

		// Confirmation Number
		TextView confirmationNumberValue = (TextView) findViewById(R.id.tv_confirmation_number_value);
		confirmationNumberValue.setText(CommonUtils.getNotAvailableStringIfNull(this,
				mShipmentConfirmation.getConfirmationNumberIdentifier()));

		// Origin / Destination
		String originValue = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ",
				mShipmentConfirmation.getOriginCityName(), mShipmentConfirmation.getOriginStateCode());
		// Origin and destination each join a city name and a state code with ", ", and the two
		// results fill the to_format placeholders in that order.
		String destinationValue = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ",
				mShipmentConfirmation.getDestinationCityName(), mShipmentConfirmation.getDestinationStateCode());

		String originDestValue = String.format(getString(R.string.to_format), originValue, destinationValue);

		TextView confirmationSubtitle = (TextView) findViewById(R.id.tv_confirmation_subtitle);
		confirmationSubtitle.setText((originDestValue));

	}

	/**
	 * Rows are appended in a fixed order: send date, bill-of-lading number, equipment, commodity,
	 * shipper, consignee and freight payer.
	 */
	private void setAdditionalInfoView() {
		View additionalView = findViewById(R.id.view_confirmation_additional_card);
		additionalView.setVisibility(View.VISIBLE);
		ViewGroup additionalInfoGroup = (ViewGroup) findViewById(R.id.view_confirmation_additional_info);
		String commodityVal = CommonUtils.concatenateNonEmptyStringsWithSeparator(" ",
				mShipmentConfirmation.getStccCode(), mShipmentConfirmation.getStccDescriptionText());

		addElement(additionalInfoGroup, getString(R.string.quick_ship_confirmation_send_date_time),
				mShipmentConfirmation.getBillOfLadingDateIdentifier());
		addElement(additionalInfoGroup, getString(R.string.quick_ship_confirmation_bol_number),
				mShipmentConfirmation.getBillOfLadingNumberIdentifier());
		String equipmentTitle;
		String equipmentValue;
		// Intermodal shipments show only the equipment id; other shipments fill a format resource
		// with the equipment id and the total equipment value.
		if (mTemplateData.isIntermodal()) {
			equipmentTitle = getString(R.string.quick_ship_confirmation_intermodal_equipment);
			equipmentValue = mShipmentConfirmation.getEquipmentId();
		} else {

			equipmentTitle = getString(R.string.quick_ship_confirmation_equipment);
			equipmentValue = getString(R.string.quick_ship_confirmation_equipment_value_format,
					mShipmentConfirmation.getEquipmentId(), mShipmentConfirmation.getTotalEquipmentIdentifier());
		}
		addElement(additionalInfoGroup, equipmentTitle, equipmentValue);
		addElement(additionalInfoGroup, getString(R.string.quick_ship_confirmation_commodity), commodityVal);
		addElement(additionalInfoGroup, getString(R.string.quick_ship_confirmation_shipper),
				mShipmentConfirmation.getShipperName());
		addElement(additionalInfoGroup, getString(R.string.quick_ship_confirmation_consignee),
				mShipmentConfirmation.getConsigneeName());
		addElement(additionalInfoGroup, getString(R.string.quick_ship_confirmation_freight_payer),
				mShipmentConfirmation.getFreightPayerName());
	}

	/**
	 * The row is inflated with no parent and then added to the group; only the value, not the
	 * label, goes through the not-available helper.
	 */
	private void addElement(ViewGroup additionalInfoGroup, String defaultNameValue, String value) {
		View quickShipConfirmationElement = mInflater.inflate(R.layout.text_text_horizontal_view, null);
		additionalInfoGroup.addView(quickShipConfirmationElement);
		TextView tvName = ((TextView) quickShipConfirmationElement.findViewById(R.id.tv_name));
		tvName.setText(defaultNameValue);
		TextView tvValue = ((TextView) quickShipConfirmationElement.findViewById(R.id.tv_value));
		tvValue.setText(CommonUtils.getNotAvailableStringIfNull(this, value));
	}

	/**
	 * Clears the quick-ship flow's cached data so that the next flow starts fresh.
	 * QUICKSHIP_SHIPPER_LOCATION and INVENTORY_SHIPPER_LOCATION are not among the removed keys.
	 */
	private void clearQuickShipCache() {
		mCacheManager.removeFromCache("QUICKSHIP_SHIPPER_LOCATION_LIST");
		mCacheManager.removeFromCache("QUICKSHIP_TEMPLATE");
		mCacheManager.removeFromCache("QUICKSHIP_TEMPLATE_DATA");
		mCacheManager.removeFromCache("QUICKSHIP_BOL_NUMBER");
		mCacheManager.removeFromCache("QUICKSHIP_REFERENCES");
		mCacheManager.removeFromCache("QUICKSHIP_FRA_APPROVAL_ID");
		mCacheManager.removeFromCache("quickship_notify_on_arrival_name");
		mCacheManager.removeFromCache("quickship_notify_on_arrival_fax_id");
		mCacheManager.removeFromCache("QUICKSHIP_EQUIPMENTS");
		mCacheManager.removeFromCache("quickship_equipment_inventory_list");
		mCacheManager.removeFromCache("QUICKSHIP_HAZARDOUS_DETAILS");
		mCacheManager.removeFromCache("QUICKSHIP_REVIEW_PAGE_RESPONSE");
		mCacheManager.removeFromCache("quickship_intermodal_equipment");
		mCacheManager.removeFromCache("quickship_selected_equipment_positions");

	}

	@Override
	public void onBackPressed() {
		// Back is only honoured after the failure path; super runs first, then the cached review
		// response is dropped.
		if (mBackAllowed) {
			super.onBackPressed();
			mCacheManager.removeFromCache("QUICKSHIP_REVIEW_PAGE_RESPONSE");
		}
	}

	private class SubmitShippingResponseListener extends AbstractResponseListener<ShipmentConfirmationModel> {

		public SubmitShippingResponseListener() {
			super(WebServiceResponseTag.GET_QUICKSHIP_SUBMIT_SHIPPING_INSTRUCTIONS_RESPONSE,
					ShipmentConfirmationModel.class);
		}

		@Override
		public void onResponseParsed(final ShipmentConfirmationModel shipmentConfirmationResponse) {
			// Posted to the UI thread because it touches views and the activity's fields.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideLoadingView();
					mShipmentConfirmation = shipmentConfirmationResponse;
					// A null response leaves the loading view hidden and no card shown, while Done
					// stays usable.
					if (mShipmentConfirmation == null) {
						return;
					}
					String errorMessage = mShipmentConfirmation.getErrorMessageText();

					// Any non-empty error text takes the error path. The failure phrase, matched
					// without regard to case, goes to the failure handling; any other text is
					// shown as a plain alert. Empty text fills both cards.
					if (!CommonUtils.containsNullOrEmpty(errorMessage)) {
						if ("SUBMIT SHIPPING INSTRUCTIONS FAILED".equalsIgnoreCase(errorMessage)) {
							showShippingFailedError();
						} else {
							showErrorAlert(errorMessage);
						}
					} else {
						setConfirmationInfoView();
						setAdditionalInfoView();
					}
				}
			});
		}

		/**
		 * Displays a specific error message for SUBMIT_SHIPPING_FAILED error
		 */
		protected void showShippingFailedError() {
			// Lets the user go back to review, disables Done, and shows the error list when the
			// response carries one, otherwise a generic alert.
			mBackAllowed = true;
			setDefaultBackButton(R.string.quick_ship_select_equipment_review);
			getNextButton().setEnabled(false);
			if (mShipmentConfirmation.getErrorMessageList() != null
					&& mShipmentConfirmation.getErrorMessageList().getErrorMessage() != null) {
				showErrorListCard();
			} else {
				showErrorAlert(getString(R.string.error_message_submit_shipping_failed));
			}
		}

		/**
		 * Show card containing submit shipping errors
		 */
		public void showErrorListCard() {
			// The plural title is chosen from the list size. Each message is followed by NEW_LINE,
			// so two messages give A, NEW_LINE, B, NEW_LINE. The contact and cancel links on this
			// card get their listener only here.
			List<ErrorMessageModel> errorMessageList = mShipmentConfirmation.getErrorMessageList().getErrorMessage();

			findViewById(R.id.view_error_list).setVisibility(View.VISIBLE);

			TextView errorPrompt = (TextView) findViewById(R.id.tv_submit_shipping_error);
			errorPrompt.setText(getResources().getQuantityString(R.plurals.error_message_submit_shipping_errors_title,
					errorMessageList.size()));

			TextView errorList = (TextView) findViewById(R.id.tv_error_list);

			StringBuilder errorText = new StringBuilder();

			for (ErrorMessageModel errorMessageModel : errorMessageList) {
				errorText.append(errorMessageModel.getErrorMessageText());
				errorText.append(CommonConstants.NEW_LINE);
			}
			errorList.setText(errorText.toString());
			((TextView) findViewById(R.id.tv_contact_e_business)).setOnClickListener(mOnClickListener);
			((TextView) findViewById(R.id.tv_cancel_shipping)).setOnClickListener(mOnClickListener);
		}

		@Override
		public void onFailure(Exception err) {
			super.onFailure(err);
			// Network failures and server faults both end in onFatalRequestFailure after the base
			// handling; a fault passes only its detail.
			onFatalRequestFailure(err);
		}

		@Override
		public void onFault(FaultModel fault) {
			super.onFault(fault);
			onFatalRequestFailure(fault.getDetail());
		}
	}

	/**
	 * Handles Done as well as the contact and cancel links on the error card.
	 */
	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent;
			int clickedView = v.getId();
			switch (clickedView) {
			case R.id.tv_contact_e_business:
				openDialer(BaseApplication.getStringProperty("CUSTOMER_SERVICE_NUMBER"));
				break;
			case R.id.tv_cancel_shipping:
			// Cancel and Done share one path. The destination depends on whether an inventory
			// shipper location is cached. CLEAR_TOP with SINGLE_TOP reuses an existing instance of
			// that screen and drops the screens above it. The cache is cleared before leaving, and
			// finish closes this screen.
			case R.id.tv_next:
				// Return to Tools if no inventory shipper location is cached, otherwise to Browse Railcars
				LocationModel location = (LocationModel) mCacheManager
						.getFromCache("INVENTORY_SHIPPER_LOCATION");
				if (location == null) {
					intent = new Intent(getApplicationContext(), ToolsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				} else {
					intent = new Intent(getApplicationContext(), BrowseRailcarsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				}
				clearQuickShipCache();
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The details link needs the cached review response and then also reads the cached template
	 * data without a null check. The summary link needs the confirmation. If neither is available,
	 * nothing is sent. Once the review response has been removed from the cache, the details link
	 * does nothing.
	 */
	private final View.OnClickListener mEmailClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			EmailModel emailModel = null;
			int clickedView = v.getId();
			switch (clickedView) {
			case R.id.tv_email_details:
				ReviewPageResponseModel reviewPageResponse = (ReviewPageResponseModel) mCacheManager
						.getFromCache("QUICKSHIP_REVIEW_PAGE_RESPONSE");
				if (reviewPageResponse != null) {
					TemplateDataModel templateDataModel = (TemplateDataModel) mCacheManager
							.getFromCache("QUICKSHIP_TEMPLATE_DATA");
					String detailTitle = getString(R.string.quick_ship_review_shipment_details);
					if (templateDataModel.isIntermodal()) {
						detailTitle = getString(R.string.quick_ship_review_contract_details);
					}
					emailModel = EmailUtils.getQuickShipDetail(reviewPageResponse, getResources(), detailTitle);
				}
				break;
			case R.id.tv_email_summary:
				if (mShipmentConfirmation != null) {
					emailModel = EmailUtils.getQuickShipSummary(mShipmentConfirmation, getResources());
				}
				break;
			default:
				break;
			}

			if (emailModel != null) {
				// Passes the summary text first and the subject second.
				sendEmail(emailModel.getSummaryText(), emailModel.getSubject());
			}
		}
	};

}
