/*
 * Builds the quick ship review screen from the template chosen earlier, which it reads from the
 * cache. On creation it sets the title and the back and submit buttons, sends an asynchronous
 * review request built from cached shipment inputs, and fills an info panel from cached data. The
 * inner listener stores the parsed response on the UI thread. An error message leads to an alert;
 * otherwise the screen is shown and one card is inflated for each review section that has content.
 * Submit passes the stored response to the confirmation screen through the cache, and back removes
 * the cached equipment list.
 */
package com.lorrovik.shipcsx.activity.quickship;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.PackageType;
import com.lorrovik.shipcsx.model.quickship.HazardousDetailsModel;
import com.lorrovik.shipcsx.model.quickship.ReviewPageRequestModel;
import com.lorrovik.shipcsx.model.quickship.ReviewPageResponseModel;
import com.lorrovik.shipcsx.model.quickship.ReviewTypeListWrapperModel;
import com.lorrovik.shipcsx.model.quickship.ReviewTypeModel;
import com.lorrovik.shipcsx.model.quickship.TemplateDataModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.JsonUtils;

import java.util.Arrays;
import java.util.List;

/**
 * To create and show the UI for Quick Ship Review module.
 */
public class QuickShipReviewActivity extends AbstractBaseActivity implements View.OnClickListener {

	/**
	 * Holds the last parsed service response; it stays null until the review call answers, and
	 * submit does nothing until a response without an error message arrives.
	 */
	private ReviewPageResponseModel mReviewPageResponse;
	/**
	 * Reused by addElementifNotEmpty to inflate each header/value row; it is assigned in
	 * onCreateOverridden before the request is sent.
	 */
	private LayoutInflater mInflater;
	/**
	 * Bottom margin in pixels given to each review card so that stacked cards are spaced apart.
	 */
	private int mViewMargin;
	/**
	 * Read once from the cache key "QUICKSHIP_TEMPLATE_DATA". setBackDetailOrEquipmentButton and
	 * setInfoView skip their work when it is null.
	 */
	private TemplateDataModel mTemplateData;

	/***
	 * Invoked when activity is created
	 * 
	 * @param savedInstanceState
	 *            : The saved bundle
	 */
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		setContentView(R.layout.quick_ship_review_main_view);

		mInflater = LayoutInflater.from(this);
		mViewMargin = getResources().getDimensionPixelOffset(
				R.dimen.view_margin);

		// Get selected template data model
		mTemplateData = (TemplateDataModel) CacheManager.getInstance()
				.getFromCache("QUICKSHIP_TEMPLATE_DATA");

		// Runs after mTemplateData is loaded, because the back label, the info panel and the
		// request fields all read it.
		initUI();
	}

	/***
	 * Initialize activity UI widgets
	 */
	private void initUI() {

		// Set title, back and next button
		setTitle(R.string.review);
		setBackDetailOrEquipmentButton();
		// The activity itself receives the submit tap in onClick.
		setNextButton(R.string.common_submit_action, this);

		// Invoke service call to get review data
		invokeReviewPage();

		// Fills the panel from cached values only, so it does not wait for the service response.
		setInfoView();
	}

	/***
	 * Set back button title either from Shipment Detail or from Equipments
	 * based on hazardous material
	 */
	private void setBackDetailOrEquipmentButton() {
		if (mTemplateData != null) {
			// Hazardous templates label the back button with the shipment detail string; all
			// others use the equipments string.
			int backActionLabelId = mTemplateData.isHazardousMaterial() ? R.string.shipment_detail
					: R.string.equipments;
			setDefaultBackButton(backActionLabelId);
		}
	}

	/***
	 * Set Info text based selected data
	 */
	private void setInfoView() {

		View infoView = findViewById(R.id.view_equipment_references_info);
		infoView.setVisibility(View.VISIBLE);

		TextView titleTextView = (TextView) infoView
				.findViewById(R.id.tv_title);
		TextView infoTextView = (TextView) infoView
				.findViewById(R.id.tv_subtitle_1);
		ImageView percentageImageView = (ImageView) infoView
				.findViewById(R.id.img_percentage_meter);

		CacheManager cacheManager = CacheManager.getInstance();

		if (mTemplateData != null) {

			// Hazardous case: the subtitle joins package count, package type label and weight with
			// ", ", for example "3, <type label>, 500". If no details are cached, additionalInfo
			// stays null and the subtitle is set to null.
			if (mTemplateData.isHazardousMaterial()) {
				HazardousDetailsModel hazardousDetailsModel = (HazardousDetailsModel) cacheManager
						.getFromCache("QUICKSHIP_HAZARDOUS_DETAILS");

				String additionalInfo = null;

				if (hazardousDetailsModel != null) {
					additionalInfo = CommonUtils
							.concatenateNonEmptyStringsWithSeparator(
									", ",
									hazardousDetailsModel
											.getNumberOfPackagesQuantity(),
									PackageType
											.getLabel(hazardousDetailsModel
													.getPackageTypeCode()),
									hazardousDetailsModel
											.getHazardousWeightQuantity());
				}

				titleTextView.setText(R.string.review_additional_info);
				infoTextView.setText(additionalInfo);
				percentageImageView
						.setImageResource(R.drawable.ic_progress_percentage_83);

			} else {
				List equipments = (List) cacheManager
						.getFromCache("QUICKSHIP_EQUIPMENTS");
				// A missing equipment list counts as 0, so the subtitle is still formatted rather
				// than failing.
				final int count = equipments != null ? equipments.size() : 0;

				titleTextView.setText(R.string.equipments);
				infoTextView.setText(getString(
						R.string.selected_equipment_count, count));
				percentageImageView
						.setImageResource(R.drawable.ic_progress_percentage_81);
			}
		}

	}

	/***
	 * Invoke the service call to get the review page data
	 */
	private void invokeReviewPage() {

		// The loading view is hidden in onResponseParsed; failures and faults go to
		// onFatalRequestFailure instead.
		showLoadingView();

		// The single request object is wrapped in a one-element list, so List.toString brackets it
		// as [obj] and the payload is an array holding one request.
		String reviewRequestJson = Arrays.asList(
				JsonUtils.getJsonObject(getReviewPageRequest())).toString();

		PublicServiceManager manager = new PublicServiceManager();
		// The adapter name and stage come from application properties, and the credentials
		// provider comes from the cache. All of them go to callPrivateAdapter along with a new
		// listener.
		final String adapterName = BaseApplication
				.getStringProperty("WORKLIGHT_ADAPTER_QUICK_SHIP");
		final String procedure = WebServiceProcedure.GET_QUICKSHIP_REVIEW_PAGE_REQUEST
				.getValue();
		final String stage = BaseApplication
				.getStringProperty("AWS_STAGE");
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");

		manager.callPrivateAdapter(adapterName, procedure, stage,
				reviewRequestJson, credentialsProvider,
				new ReviewResponseListener());
	}

	/**
	 * To create the review page request model with the required data
	 * 
	 * @return The review page request model
	 */
	private ReviewPageRequestModel getReviewPageRequest() {

		ReviewPageRequestModel reviewPageRequest = new ReviewPageRequestModel();

		// Retrieve data from cache
		CacheManager cacheManager = CacheManager.getInstance();
		UserModel user = (UserModel) cacheManager
				.getFromCache("AUTHENTICATED_USER");
		String bolNumber = (String) cacheManager
				.getFromCache("QUICKSHIP_BOL_NUMBER");
		HazardousDetailsModel hazardousDetailsModel = (HazardousDetailsModel) cacheManager
				.getFromCache("QUICKSHIP_HAZARDOUS_DETAILS");

		// When no hazardous details are cached, an object with all eight fields set to "" is sent
		// instead of null.
		if (hazardousDetailsModel == null) {
			hazardousDetailsModel = getEmptyhazardousDetails();
		}

		String fraApprovalNumber = (String) cacheManager
				.getFromCache("QUICKSHIP_FRA_APPROVAL_ID");
		// These two keys are lowercase, unlike the other keys; lookups must match the exact key
		// the values were stored under.
		String notifyOnArrivalName = (String) cacheManager
				.getFromCache("quickship_notify_on_arrival_name");
		String notifyOnArrivalFaxId = (String) cacheManager
				.getFromCache("quickship_notify_on_arrival_fax_id");
		List references = (List) cacheManager
				.getFromCache("QUICKSHIP_REFERENCES");
		List selectedEquipments = (List) cacheManager
				.getFromCache("QUICKSHIP_EQUIPMENTS");

		// Set request params
		reviewPageRequest.setBillOfLadingNumberIdentifier(bolNumber);
		reviewPageRequest.setEquipmentList(selectedEquipments);
		// The weight code and the shipping instruction identifier come from the template, not from
		// the cache.
		reviewPageRequest.setEquipmentWeightCode(mTemplateData
				.getEquipmentWeightCode());
		reviewPageRequest.setFraApprovalIdentifier(fraApprovalNumber);
		reviewPageRequest.setHazardousDetails(hazardousDetailsModel);
		reviewPageRequest.setNotifyOnArrivalFaxIdentifier(notifyOnArrivalFaxId);
		reviewPageRequest.setNotifyOnArrivalName(notifyOnArrivalName);
		reviewPageRequest.setReferenceList(references);
		reviewPageRequest.setShippingInstructionIdentifier(mTemplateData
				.getShippingInstructionIdentifier());
		// Requires a cached authenticated user, because getUserId is called on it directly.
		reviewPageRequest.setUserIdentifier(user.getUserId());

		return reviewPageRequest;
	}

	/**
	 * To get the empty object of hazardous details
	 * 
	 * @return The hazardous details model
	 */
	private HazardousDetailsModel getEmptyhazardousDetails() {
		HazardousDetailsModel hazardousDetailsModel = new HazardousDetailsModel();

		hazardousDetailsModel.setStccCode("");
		hazardousDetailsModel.setCertifiersNameCode("");
		hazardousDetailsModel.setEmergencyResponseNumberIdentifier("");
		hazardousDetailsModel.setEmergencyResponsePhoneNumberIdentifier("");
		hazardousDetailsModel.setHazardousWeightCode("");
		hazardousDetailsModel.setHazardousWeightQuantity("");
		hazardousDetailsModel.setNumberOfPackagesQuantity("");
		hazardousDetailsModel.setPackageTypeCode("");

		return hazardousDetailsModel;
	}

	/***
	 * Dynamically set the complete response data of review object to UI
	 */

	protected void populateReviewPageData() {

		LinearLayout reviewTypeContainer = (LinearLayout) findViewById(R.id.view_review_type_container);
		// Clearing first keeps a repeated populate from stacking duplicate cards.
		reviewTypeContainer.removeAllViews();

		// Intermodal templates title the first card as contract details instead of shipment
		// details.
		String shipmentDetailTitle = getString(mTemplateData
				.isIntermodal() ? R.string.quick_ship_review_contract_details
				: R.string.quick_ship_review_shipment_details);

		// Eight sections are added in this fixed order. Each one appears only if at least one of
		// its rows has both a header and a value.
		addReviewTypeView(reviewTypeContainer,
				mReviewPageResponse.getShipmentDetailsList(),
				shipmentDetailTitle);
		addReviewTypeView(reviewTypeContainer,
				mReviewPageResponse.getReferenceNumbersList(),
				getString(R.string.quick_ship_review_reference_numbers));
		addReviewTypeView(reviewTypeContainer,
				mReviewPageResponse.getEquipmentDetailsList(),
				getString(R.string.quick_ship_review_equipment_details));
		addReviewTypeView(reviewTypeContainer,
				mReviewPageResponse.getCommodityList(),
				getString(R.string.quick_ship_review_commodity_details));
		addReviewTypeView(reviewTypeContainer,
				mReviewPageResponse.getRouteList(),
				getString(R.string.quick_ship_review_route_details));
		addReviewTypeView(reviewTypeContainer,
				mReviewPageResponse.getSpecialHandlingList(),
				getString(R.string.quick_ship_review_special_handling_details));
		addReviewTypeView(reviewTypeContainer,
				mReviewPageResponse.getWaybillDetailsList(),
				getString(R.string.quick_ship_review_waybill_details));
		addReviewTypeView(reviewTypeContainer,
				mReviewPageResponse.getParticipantList(),
				getString(R.string.quick_ship_review_participant_details));

	}

	/***
	 * Dynamically add a view of specific type to the UI
	 * 
	 * @param container
	 *            The container to add the view
	 * @param reviewTypeList
	 *            The review model to access the review data
	 * @param headerLabel
	 *            The header label to set in the view
	 */
	private void addReviewTypeView(ViewGroup container,
			ReviewTypeListWrapperModel reviewTypeList, String headerLabel) {
		// A null wrapper or an empty review list adds nothing.
		if (reviewTypeList != null
				&& !CommonUtils.isCollectionNullOrEmpty(reviewTypeList
						.getReviewType())) {

			List<ReviewTypeModel> reviewTypeModels = reviewTypeList
					.getReviewType();

			// Inflated with no parent, so the layout params are set explicitly below before
			// adding.
			ViewGroup reviewTypeView = (ViewGroup) LayoutInflater.from(this)
					.inflate(R.layout.review_type_card, null);

			ViewGroup infoContainer = (ViewGroup) reviewTypeView
					.findViewById(R.id.view_review_type_info);

			TextView titleView = (TextView) reviewTypeView
					.findViewById(R.id.tv_review_type_title);
			titleView.setText(headerLabel);

			for (ReviewTypeModel reviewTypeModel : reviewTypeModels) {
				addElementifNotEmpty(infoContainer,
						reviewTypeModel.getReviewHeaderText(),
						reviewTypeModel.getReviewValueText());
			}

			// Drops a card whose rows were all filtered out. For example, three models with empty
			// values leave a child count of 0, so the card is never added.
			if (infoContainer.getChildCount() > 0) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Only the bottom margin is set, which spaces this card from the next one.
				params.setMargins(0, 0, 0, mViewMargin);

				reviewTypeView.setLayoutParams(params);
				container.addView(reviewTypeView);
			}
		}
	}

	/***
	 * Dynamically adds a element of header, value to UI
	 * 
	 * @param container
	 *            The container to add the view
	 * @param header
	 *            The header text of element
	 * @param value
	 *            The value text of element
	 */
	private void addElementifNotEmpty(ViewGroup container, String header,
			String value) {

		// Rows with a null or empty header or value are skipped.
		if (!CommonUtils.containsNullOrEmpty(header, value)) {

			// A header containing "HAZARDOUS DETAILS", in any case, gets the vertical layout so a
			// long value sits below its label; all other headers get the horizontal layout.
			View elementView = CommonUtils.toUpperCase(header).contains(
					"HAZARDOUS DETAILS") ? mInflater.inflate(
					R.layout.text_text_vertical_view, null) : mInflater
					.inflate(R.layout.text_text_horizontal_view, null);

			// The row is added before its texts are set; the order does not change what is
			// displayed.
			container.addView(elementView);

			TextView nameTextView = (TextView) elementView
					.findViewById(R.id.tv_name);
			TextView valueTextView = (TextView) elementView
					.findViewById(R.id.tv_value);

			nameTextView.setText(header);
			// The value is parsed as HTML, so markup returned by the service formats the text
			// instead of appearing literally.
			valueTextView.setText(Html.fromHtml(value));
		}
	}

	/***
	 * Called when next/submit button is tapped
	 * 
	 * @param view
	 *            : The view that is clicked
	 */
	@Override
	public void onClick(View view) {

		// Submit proceeds only once a response has arrived with an empty error message. Taps
		// before the answer or after an error do nothing.
		if (view.getId() == R.id.tv_next && mReviewPageResponse != null
				&& CommonUtils.containsNullOrEmpty(mReviewPageResponse
						.getErrorMessageText())) {

			// Store the review response to access from next screen
			CacheManager.getInstance().putToCache(
					"QUICKSHIP_REVIEW_PAGE_RESPONSE",
					mReviewPageResponse);

			// The confirmation screen reads the response from the cache key stored just above.
			Intent intent = new Intent(getApplicationContext(),
					QuickShipConfirmationActivity.class);
			startActivity(intent);
		}
	}

	/***
	 * Called when back key is pressed
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Removes the cached equipment list after the default back handling.
		CacheManager.getInstance().removeFromCache(
				"QUICKSHIP_EQUIPMENTS");
	}

	/**
	 * Response listener for handling the result of get review page service call
	 */
	private class ReviewResponseListener extends
			AbstractResponseListener<ReviewPageResponseModel> {

		public ReviewResponseListener() {
			// Gives the base listener the response tag and the model class to parse into.
			super(WebServiceResponseTag.GET_QUICKSHIP_REVIEW_PAGE_RESPONSE,
					ReviewPageResponseModel.class);
		}

		@Override
		public void onResponseParsed(
				final ReviewPageResponseModel reviewPageResponse) {

			// Posts the work to the UI thread because it touches views and the response field.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					hideLoadingView();

					// Stored even when it carries an error, which is why onClick checks the error
					// message again.
					mReviewPageResponse = reviewPageResponse;

					if (mReviewPageResponse != null) {

						String errorMessage = mReviewPageResponse
								.getErrorMessageText();

						// Do error handling from service call failure
						if (!CommonUtils.containsNullOrEmpty(errorMessage)) {
							// This one message, compared ignoring case, is replaced with a
							// localized string; any other error text is shown as received.
							if ("ERROR UPDATING SHIPPING INSTRUCTIONS DATA"
									.equalsIgnoreCase(errorMessage)) {
								showErrorAlert(getString(R.string.error_message_review_error_updating_shipping));
							} else {
								showErrorAlert(errorMessage);
							}

						} else {
							// Set the received data into UI
							findViewById(R.id.view_screen).setVisibility(
									View.VISIBLE);
							// The screen root is made visible first, then the cards are built from
							// the stored response.
							populateReviewPageData();
						}
					}
				}
			});
		}

		@Override
		public void onFailure(Exception exception) {
			// After the base handling, the exception goes to onFatalRequestFailure.
			super.onFailure(exception);
			onFatalRequestFailure(exception);
		}

		@Override
		public void onFault(FaultModel faultModel) {
			super.onFault(faultModel);
			// A fault passes its detail to the same fatal-failure path used for exceptions.
			onFatalRequestFailure(faultModel.getDetail());
		}
	}
}
