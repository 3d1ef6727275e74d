/*
 * Runs the reference-entry step of the quick-ship flow. It builds a form from the selected
 * template and its template data, taken from CacheManager or fetched from the server, and lets the
 * user enter a bill of lading number, mandatory and optional reference numbers, an FRA one-time
 * approval id and, for intermodal templates, notify-on-arrival fields. initUI either restores the
 * screen from cache or calls fetchTemplateData, whose listener builds the views on the UI thread.
 * The BOL, notify-on-arrival and mandatory reference fields each carry an InputWatcher, so every
 * edit re-runs handleNextButtonVisibility. saveData writes the values back to the cache before
 * moving forward or back.
 */
package com.lorrovik.shipcsx.activity.quickship;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.constants.ServerConstants;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.MaxLength;
import com.lorrovik.shipcsx.model.quickship.ReferenceNumberModel;
import com.lorrovik.shipcsx.model.quickship.TemplateDataModel;
import com.lorrovik.shipcsx.model.quickship.TemplateModel;
import com.lorrovik.shipcsx.persistence.ApplicationPreferences;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.view.LabelValueRowView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The Activity that provides UI for end users while entering the input reference
 * values.<br>
 * End point of the Activity: QuickShipSelectEquipmentActivity
 */
public class QuickShipReferencesActivity extends AbstractBaseActivity {

	/**
	 * Receives the parsed template-data response. A failure and a server fault both end in
	 * onFatalRequestFailure. A parsed result touches views, so it is applied inside runOnUiThread.
	 */
	private class TemplateDataResponseListener extends
			AbstractResponseListener<TemplateDataModel> {
		public TemplateDataResponseListener() {
			super(
					WebServiceResponseTag.GET_QUICKSHIP_TEMPLATE_DATA_RESPONSE,
					TemplateDataModel.class);
		}

		@Override
		public void onFailure(Exception e) {
			super.onFailure(e);
			onFatalRequestFailure(e);
		}

		@Override
		public void onFault(FaultModel faultModel) {
			super.onFault(faultModel);
			// A fault carries no exception, so its detail text is what onFatalRequestFailure
			// receives.
			onFatalRequestFailure(faultModel.getDetail());
		}

		@Override
		public void onResponseParsed(final TemplateDataModel templateData) {
			QuickShipReferencesActivity.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					hideLoadingView();
					// Next stays disabled until the template UI is built below.
					if (mBtnNextEquipments != null) {
						mBtnNextEquipments.setEnabled(false);
					}
					// A null result hides the loading view and leaves the screen without
					// template data.
					mTemplateData = templateData;
					if (mTemplateData != null) {
						String errorMessageText = mTemplateData
								.getErrorMessageText();
						// A non-empty server error message means no template UI is built and Next
						// stays disabled. The known "not available" text is swapped for a
						// localized string, and any other text is shown as received.
						if (!CommonUtils.containsNullOrEmpty(errorMessageText)) {
							// The comparison ignores case, so the server's message matches
							// whatever its letter case.
							if ("TEMPLATE DATA IS NOT AVAILABLE FOR THE SELECTED TEMPLATE."
									.equalsIgnoreCase(errorMessageText)) {
								showErrorAlert(getString(R.string.error_message_template_data_not_available));
							} else {
								showErrorAlert(errorMessageText);
							}
						} else {
							// setTemplateDataUI must run first because it creates mEtBOL and sets
							// mIntermodal. isEmptyMandatoryField, called through
							// handleNextButtonVisibility, dereferences mEtBOL.
							setTemplateDataUI();
							setMandatoryReferencesView();
							handleNextButtonVisibility();
						}
					}
				}
			});
		}

	}

	/**
	 * Only afterTextChanged acts: each finished edit of a watched field re-checks whether Next may
	 * be enabled.
	 */
	private class InputWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			handleNextButtonVisibility();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Nothing to do...
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Nothing to do...
		}
	}

	/**
	 * Request code passed to startActivityForResult and matched again in onActivityResult.
	 */
	private static final int ADD_REFERENCES = 11;
	private EditText mEtBOL;
	private List<String> mMandatoryReferenceCodeList;
	private LinearLayout mViewMandatoryReferencesContainer, mViewOtherReferencesContainer;
	private TemplateModel mSelectedTemplate;
	private TemplateDataModel mTemplateData;
	private EditText mEtFraOneTimeApproval;
	private LabelValueRowView  mViewNotifyOnArrivalFaxId;
	private LabelValueRowView  mViewNotifyOnArrivalName;

	/**
	 * Running counter that gives each watched field a distinct view id. Because it is
	 * pre-incremented before use, the first watched field (the BOL field) gets id 1, and each
	 * further mandatory or notify-on-arrival row gets the next number.
	 */
	private int mTextWatcherCount = 0;
	private TextView mBtnNextEquipments;
	
	/**
	 * Set in setTemplateDataUI from the business unit code. It controls whether notify-on-arrival
	 * rows are built and whether isEmptyMandatoryField requires them.
	 */
	private boolean mIntermodal = false;

	/**
	 * One listener serves the Next button, the BOL auto-fill link and the add-reference link, and
	 * it dispatches on the clicked view's id.
	 */
	private final View.OnClickListener mOnClickListner = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_bol_auto_fill:
				TextView autoFillView = (TextView) v;
				handleAutoFillClick(autoFillView);
				break;
			case R.id.tv_add_reference_number:
				startAddReferenceActivity();
				break;
			case R.id.tv_next:
				// Saving first lets the equipment screen, and a later return to this screen, read
				// the entered values from the cache.
				saveData();
				Intent intent = new Intent(QuickShipReferencesActivity.this,
						QuickShipSelectEquipmentActivity.class);
				startActivity(intent);
				break;
			default:
				break; 
			}

		}
	};

	
	
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		setContentView(R.layout.quick_ship_references_main_view);
		initUI();

	}

	/**
	 * Initialize the UI for references main view.
	 */
	private void initUI() {
		setTitle(R.string.quick_ship_references_title);
		setDefaultBackButton(R.string.quick_ship_references_template);
		setNextButton(R.string.quick_ship_references_equipment, mOnClickListner); 
		// Kept so handleNextButtonVisibility and the response listener can enable or disable it.
		mBtnNextEquipments = getNextButton();
		// The template chosen on the previous screen. It feeds the header, the mandatory-code
		// decision and the server request parameters.
		mSelectedTemplate = (TemplateModel)
				  CacheManager.getInstance().getFromCache("QUICKSHIP_TEMPLATE");

		mViewMandatoryReferencesContainer = (LinearLayout) findViewById(R.id.view_mandatory_reference_number_container);
		mViewOtherReferencesContainer = (LinearLayout) findViewById(R.id.view_other_reference_number_container);
		// Optional references are always rebuilt from a list, so the container starts empty.
		mViewOtherReferencesContainer.removeAllViews();
		((TextView) findViewById(R.id.tv_add_reference_number))
				.setOnClickListener(mOnClickListner);

		mTemplateData = (TemplateDataModel) CacheManager.getInstance()
				.getFromCache("QUICKSHIP_TEMPLATE_DATA");
		// Computed before any rows are built, because setReferenceListUI,
		// setMandatoryReferencesView and isReferenceCodeMandatory all read it.
		mMandatoryReferenceCodeList = getMandatoryReferenceCodes();
		
		// Cached template data means the user has been here before, so the screen is rebuilt from
		// cache. In that case the mandatory rows come from the cached reference list rather than
		// being created empty, and no request is made.
		if (mTemplateData != null) {
			setTemplateDataUI();
			setReferenceListUI();
			setCachedFRA();
			// Must follow setTemplateDataUI, because the notify-on-arrival row views are only
			// created there, and only for intermodal templates.
			setCachedNotifyOnArrival();
			handleNextButtonVisibility();
		} else {
			fetchTemplateData();
		}
	}

	/**
	 * Set the NotifyOnArrival layout from the cache
	 */
	private void setCachedNotifyOnArrival() {
		// These keys are written by saveData only when both notify-on-arrival rows existed.
		String idCache = (String) CacheManager.getInstance().getFromCache("quickship_notify_on_arrival_fax_id");
		if(idCache != null){
			mViewNotifyOnArrivalFaxId.setValue(idCache);
		}
		
		String nameCache = (String) CacheManager.getInstance().getFromCache("quickship_notify_on_arrival_name");
		if(nameCache != null){
			mViewNotifyOnArrivalName.setValue(nameCache);
		}
	}

	/**
	 * Set the FRA one time approval layout from the cache
	 */
	private void setCachedFRA() {
		String fraApprovalId = (String) CacheManager.getInstance()
				.getFromCache("QUICKSHIP_FRA_APPROVAL_ID");
		// A null or empty cached id makes setFraOneTimeApprovalView hide the field.
		setFraOneTimeApprovalView(fraApprovalId);

	}

	/**
	 * Make the required mandatory reference views visible on the UI.
	 */
	private void setReferenceListUI() {
		// Only the container's visibility is set here. The mandatory rows themselves are added by
		// setReferenceNumbersView from the cached list.
		if (!CommonUtils.isCollectionNullOrEmpty(mMandatoryReferenceCodeList)) {
			mViewMandatoryReferencesContainer.setVisibility(View.VISIBLE);
		}

		@SuppressWarnings("unchecked")
		List<ReferenceNumberModel> refList = (List<ReferenceNumberModel>) CacheManager
				.getInstance()
				.getFromCache("QUICKSHIP_REFERENCES");
		// Passing false lets cached codes that are in the mandatory list return to the mandatory
		// container, together with their watchers.
		setReferenceNumbersView(refList, false);

	}

	/**
	 * Fetch the template data from the server.
	 */
	private void fetchTemplateData() {
		// The loading view stays up until the response listener hides it on a parsed result.
		showLoadingView();
		// Requires an authenticated user to be cached, because its id is the first request
		// parameter.
		String userId = ((UserModel) CacheManager.getInstance().getFromCache(
				"AUTHENTICATED_USER")).getUserId();
		// Parameters are the user id and then the template identifier. They are formatted into one
		// string by formatParamArrayToString.
		Object params[] = { (Object) userId,
				mSelectedTemplate.getTemplateIdentifier() };
		Arrays.asList(params).toString();

		PublicServiceManager privateServiceManager = new PublicServiceManager();
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache(
						"AWS_CREDENTIALS_PROVIDER");
		// The call is asynchronous and its result arrives in TemplateDataResponseListener. The
		// adapter name and stage come from application properties, and the credentials provider
		// comes from the cache.
		privateServiceManager
				.callPrivateAdapter(
						BaseApplication
								.getStringProperty("WORKLIGHT_ADAPTER_QUICK_SHIP"),
						WebServiceProcedure.GET_QUICKSHIP_TEMPLATE_DATA_REQUEST
								.getValue(),
						BaseApplication.getStringProperty("AWS_STAGE"),
						privateServiceManager
								.formatParamArrayToString(params),
						credentialsProvider, new TemplateDataResponseListener());
	}

	/** Set the template information on the UI */
	private void setTemplateInfoView(boolean isHazardousMaterial) {
		View viewTemplateInfo = findViewById(R.id.view_template_info);
		viewTemplateInfo.setVisibility(View.VISIBLE);
		TextView tvTemplateName = (TextView) viewTemplateInfo
				.findViewById(R.id.tv_title);
		TextView tvFromTo = (TextView) viewTemplateInfo
				.findViewById(R.id.tv_subtitle_1);
		TextView tvStccCodeAndDesc = (TextView) viewTemplateInfo
				.findViewById(R.id.tv_subtitle_2);
		ImageView ivPercmtageMeter = (ImageView) viewTemplateInfo
				.findViewById(R.id.img_percentage_meter);

		if (mSelectedTemplate != null) {
			tvTemplateName.setText(mSelectedTemplate.getTemplateName());
			// Joins city and state with ", ".
			String origin = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ",
					mSelectedTemplate.getOriginCityName(),
					mSelectedTemplate.getOriginStateCode());
			String destination = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ",
					mSelectedTemplate.getDestinationCityName(),
					mSelectedTemplate.getDestinationStateCode());

			tvFromTo.setText(String.format(getString(R.string.to_format),
					origin, destination));
			tvStccCodeAndDesc.setVisibility(View.VISIBLE);
			// The STCC code and its description are joined with ":" in the same way.
			tvStccCodeAndDesc.setText(CommonUtils.concatenateNonEmptyStringsWithSeparator(":",
					mSelectedTemplate.getStccCode(),
					mSelectedTemplate.getStccDescriptionText()));
		}

		// Hazardous and non-hazardous templates show different progress-meter images.
		if (isHazardousMaterial) {
			ivPercmtageMeter
					.setImageResource(R.drawable.ic_progress_percentage_34);
		} else {
			ivPercmtageMeter
					.setImageResource(R.drawable.ic_progress_percentage_38);
		}
	}

	/**
	 * Set the BOL information on the UI
	 */
	private void setBOLInfoView(String bolNumber) {
		findViewById(R.id.view_bol_info).setVisibility(View.VISIBLE);
		View viewBol = findViewById(R.id.view_bol);
		TextView tvBOL = (TextView) viewBol.findViewById(R.id.tv_left);
		mEtBOL = (EditText) viewBol.findViewById(R.id.et_right);
		// The BOL length limit comes from an integer resource.
		CommonUtils.setMaxLength(mEtBOL, getResources().getInteger(R.integer.max_length_bol_number));
		// Giving the field a unique id separates it from the other dynamically numbered inputs.
		int id = ++mTextWatcherCount;
		mEtBOL.setId(id);
		mEtBOL.addTextChangedListener(new InputWatcher());
		tvBOL.setText(R.string.quick_ship_references_bill_of_lading);
		TextView tvAutoFill = (TextView) findViewById(R.id.tv_bol_auto_fill);

		// Per-user preference. When it is set, the default BOL number is filled at once and the
		// auto-fill link is hidden. Otherwise the link waits for a tap, which is handled by
		// handleAutoFillClick.
		boolean isAutoFillEnable = ApplicationPreferences
				.getBooleanForCurrentUser(this,
						"auto_fill_bol");
		if (isAutoFillEnable) {
			mEtBOL.setText(bolNumber);
			tvAutoFill.setVisibility(View.GONE);
		} else {
			tvAutoFill.setOnClickListener(mOnClickListner);
		}

	}

	/**
	 * Set the one time approval view visible and insert the approval id.
	 * 
	 * @param fraApprovalId
	 *            The one time approval id.
	 */
	private void setFraOneTimeApprovalView(String fraApprovalId) {
		View viewFraOnetimeApproval = findViewById(R.id.view_fra_onetime_approval);

		// For hazardous templates, or when there is no approval id, the field is hidden and the
		// reference is nulled. saveData and startAddReferenceActivity check for null, so they then
		// skip the FRA value.
		if (mTemplateData.isHazardousMaterial()  || CommonUtils.containsNullOrEmpty(fraApprovalId)) {
			viewFraOnetimeApproval.setVisibility(View.GONE);
			mEtFraOneTimeApproval = null;
			return;
		}else{
			viewFraOnetimeApproval.setVisibility(View.VISIBLE);
		}

		mEtFraOneTimeApproval = (EditText) viewFraOnetimeApproval
				.findViewById(R.id.et_fra_onetime_approval);
		
		mEtFraOneTimeApproval.setText(fraApprovalId);
	}
	
	/* Setup the Notify on Arrival */
	private void setNotifyOnArrivalView() {
		// Only intermodal templates get notify-on-arrival rows. Otherwise both row fields stay
		// null, which isEmptyMandatoryField and saveData treat as "not required".
		if (mIntermodal){
			ViewGroup notifyOnArrivalContainer = (ViewGroup)findViewById(R.id.view_notify_on_arrival);
			notifyOnArrivalContainer.setVisibility(View.VISIBLE);
			
			mViewNotifyOnArrivalName = new LabelValueRowView(this, R.string.quick_ship_select_equipment_notify_on_arrival_name);
			mViewNotifyOnArrivalFaxId = new LabelValueRowView(this, R.string.quick_ship_select_equipment_notify_on_arrival_fax_id);

			
			notifyOnArrivalContainer.addView(mViewNotifyOnArrivalName);
			CommonUtils.setMaxLength(mViewNotifyOnArrivalName.getValueView(),
					getResources().getInteger(R.integer.max_length_notify_on_arrival_name));
			mViewNotifyOnArrivalName.setTextWatcher(new InputWatcher(), ++mTextWatcherCount);

			notifyOnArrivalContainer.addView(mViewNotifyOnArrivalFaxId);
			CommonUtils.setMaxLength(mViewNotifyOnArrivalFaxId.getValueView(),
					getResources().getInteger(R.integer.max_length_notify_on_arrival_fax_id));
			// The fax id takes digits only. isEmptyMandatoryField also requires its length to
			// equal MaxLength.NOTIFY_ON_ARRIVAL_FAX_ID exactly.
			mViewNotifyOnArrivalFaxId.getValueView().setInputType(InputType.TYPE_CLASS_NUMBER);
			mViewNotifyOnArrivalFaxId.setTextWatcher(new InputWatcher(), ++mTextWatcherCount);
		}
	}

	/**
	 * Dynamically create and the mandatory reference views, based on the
	 * destination state.
	 */
	private void setMandatoryReferencesView() {
		// if mandatory reference list is not null or empty,
		// iterate each reference and create LabelValueRowView and add to the
		// linear layout.
		if (!CommonUtils.isCollectionNullOrEmpty(mMandatoryReferenceCodeList)) {
			mViewMandatoryReferencesContainer.setVisibility(View.VISIBLE);

			// A null map means the business unit matched neither known code, and then no mandatory
			// rows are created.
			Map<String, Integer> refrenceLabelValueMap = getReferenceValueLabelMap();
			if (refrenceLabelValueMap == null) {
				return;
			}
			for (String refCode : mMandatoryReferenceCodeList) {
				// A mandatory code with no label in the map is skipped, so it gets no row.
				if (refrenceLabelValueMap.containsKey(refCode)) {
					int labelId = refrenceLabelValueMap.get(refCode);

					LabelValueRowView lvView = new LabelValueRowView(this,
							labelId);
					CommonUtils.setMaxLength(lvView.getValueView(),
							getResources().getInteger(R.integer.max_length_reference_value));
					lvView.setTextWatcher(new InputWatcher(),
							++mTextWatcherCount);
					// The tag holds the reference code, which getMandatoryReferences reads back
					// when building models.
					lvView.setTag(refCode);
					mViewMandatoryReferencesContainer.addView(lvView);
				}
			}
		}
	}

	/**
	 * Save the data into the cache.
	 */
	protected void saveData() {
		// Overwrites the cache keys that initUI and its helpers read on the next visit. FRA and
		// notify-on-arrival values are written only when their views exist, so earlier cached
		// values for those keys otherwise remain.
		CacheManager cache = CacheManager.getInstance();
		// save template data into the cache.
		cache.putToCache("QUICKSHIP_TEMPLATE_DATA", mTemplateData);

		// save the bol number to the cache
		cache.putToCache("QUICKSHIP_BOL_NUMBER",
				CommonUtils.getTrimmedText(mEtBOL));

		// save the reference numbers to the cache
		List<ReferenceNumberModel> refList = getAllNonEmptyReferences();
		// The stored list holds the mandatory rows, including empty ones, followed by the
		// non-empty optional rows. On restore, setReferenceListUI splits it again with
		// isReferenceCodeMandatory.
		cache.putToCache("QUICKSHIP_REFERENCES", refList);
		
		// save one time fra approval id to the cache
		if (mEtFraOneTimeApproval != null) {
			cache.putToCache("QUICKSHIP_FRA_APPROVAL_ID",
					CommonUtils.getTrimmedText(mEtFraOneTimeApproval));
		}
		
		if (mViewNotifyOnArrivalName != null && mViewNotifyOnArrivalFaxId != null){
			cache.putToCache("quickship_notify_on_arrival_name", mViewNotifyOnArrivalName.getValue());
			cache.putToCache("quickship_notify_on_arrival_fax_id", mViewNotifyOnArrivalFaxId.getValue());
		}
	}

	/**
	 * Gets the list of non empty reference number
	 * 
	 * @return List of non empty reference number.
	 */
	protected List<ReferenceNumberModel> getAllNonEmptyReferences() {
		List<ReferenceNumberModel> refList = getMandatoryReferences();
		if (refList == null) {
			refList = new ArrayList<ReferenceNumberModel>();
		}

		List<ReferenceNumberModel> otherRef = getNonEmptyOptionalReferences();
		// Mandatory entries come first and optional ones follow, in container order.
		refList.addAll(otherRef);
		return refList;
	}

	/**
	 * Iterate each optional reference number view and make a list of non empty
	 * optional reference numbers.
	 * 
	 * @return List of non empty optional reference numbers.
	 */
	protected List<ReferenceNumberModel> getNonEmptyOptionalReferences() {
		List<ReferenceNumberModel> refList = new ArrayList<ReferenceNumberModel>();
		// Every child of the optional container is expected to be a LabelValueRowView, as
		// setReferenceNumbersView adds.
		int childCount = mViewOtherReferencesContainer.getChildCount();
		for (int index = 0; index < childCount; index++) {
			LabelValueRowView lvView = (LabelValueRowView) mViewOtherReferencesContainer
					.getChildAt(index);

			String value = lvView.getValue();
			if (!CommonUtils.containsNullOrEmpty(value)) {
				// The code comes from the tag set in setReferenceNumbersView.
				String refCode = (String) lvView.getTag();
				ReferenceNumberModel refModel = new ReferenceNumberModel(refCode,
						value);
				refList.add(refModel);
			}
		}

		return refList;
	}

	/**
	 * Iterate each mandatory reference number view and make a list of the
	 * mandatory reference numbers, including empty ones.
	 * 
	 * @return List of mandatory reference numbers.
	 */
	protected List<ReferenceNumberModel> getMandatoryReferences() {
		List<ReferenceNumberModel> refList = new ArrayList<ReferenceNumberModel>();
		int childCount = mViewMandatoryReferencesContainer.getChildCount();
		for (int index = 0; index < childCount; index++) {
			LabelValueRowView lvView = (LabelValueRowView) mViewMandatoryReferencesContainer
					.getChildAt(index);

			// Empty values are kept so the mandatory row is rebuilt on restore even before it has
			// been filled in.
			String value = lvView.getValue();
			String refCode = (String) lvView.getTag();
			ReferenceNumberModel refModel = new ReferenceNumberModel(refCode,
					value);
			refList.add(refModel);
		}

		return refList;
	}

	private void startAddReferenceActivity() {
		Intent intent = new Intent(this, QuickShipAddReferencesActivity.class);
		// The cast holds because getNonEmptyOptionalReferences builds an ArrayList. Only optional
		// rows are sent; mandatory rows stay on this screen.
		ArrayList<ReferenceNumberModel> referenceNumList = (ArrayList<ReferenceNumberModel>) getNonEmptyOptionalReferences();
		intent.putParcelableArrayListExtra(
				"reference_number_list",
				referenceNumList);
		// getMandatoryReferenceCodes builds an ArrayList or returns null, so this cast holds and
		// the extra may be null.
		ArrayList<String> mandatoryRefCodeList = (ArrayList<String>) mMandatoryReferenceCodeList;
		
		intent.putStringArrayListExtra(
				"mandatory_reference_codes",
				mandatoryRefCodeList);
		// The template data is cached before leaving, so it is available after returning.
		CacheManager.getInstance().putToCache(
				"QUICKSHIP_TEMPLATE_DATA", mTemplateData);
		if (mEtFraOneTimeApproval != null) {
			String fraApprovalId = CommonUtils.getTrimmedText(mEtFraOneTimeApproval );
			intent.putExtra(
					"fra_approval_id", fraApprovalId);
		}

		// The returned FRA id and optional list are applied in onActivityResult.
		startActivityForResult(intent, ADD_REFERENCES);
	}

	protected void handleAutoFillClick(final TextView tvAutoFill) {
		// Fills the field with the default BOL number. On the first use per user, it also asks
		// through a dialog whether to auto-fill from now on. The dialog's listener stores that
		// choice in auto_fill_bol and hides the link.
		mEtBOL.setText(mTemplateData.getDefaultBOLNumber());

		boolean isInformed = ApplicationPreferences.getBooleanForCurrentUser(
				this, "auto_fill_bol_informed");
		if (!isInformed) {
			// The flag is stored before the dialog is shown, so the question is asked at most once
			// per user, even if the dialog is dismissed.
			ApplicationPreferences.putBooleanForCurrentUser(this,
					"auto_fill_bol_informed", true);

			showAlertDialog(
					getString(R.string.quick_ship_references_bol_auto_fill_alert_title),
					getString(R.string.quick_ship_references_bol_auto_fill_alert_msg),
					getString(R.string.quick_ship_references_bol_auto_fill_alert_no),
					getString(R.string.quick_ship_references_bol_auto_fill_alert_yes),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							ApplicationPreferences
									.putBooleanForCurrentUser(
											QuickShipReferencesActivity.this,
											"auto_fill_bol",
											true);
							tvAutoFill.setVisibility(View.GONE);
						}
					});
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result, or a different request code, leaves the screen unchanged.
		if (resultCode == RESULT_OK && requestCode == ADD_REFERENCES) {
			String fraApprovalId = data.getStringExtra("fra_approval_id");
			// The returned id replaces the current one, and a null or empty id hides the FRA
			// field.
			setFraOneTimeApprovalView(fraApprovalId);
			
			List<ReferenceNumberModel> referenceNumList = data.getParcelableArrayListExtra("reference_number_list");
			// Passing true puts every returned reference in the optional container. The mandatory
			// rows are untouched, because they were never sent out.
			setReferenceNumbersView(referenceNumList, true);
		}
	}

	/**
	 * Sets the list of refereces using the list received from the other
	 * activity.
	 * 
	 * @param referenceNumberList
	 *            The references to be shown.
	 * @param fromAddReferenceActivity
	 *            true is called from the AddReference activity, false otherwise
	 */
	private void setReferenceNumbersView(
	    List<ReferenceNumberModel> referenceNumberList, boolean fromAddReferenceActivity) {
	  // Only the optional container is cleared, so mandatory rows survive a round trip through the
	  // add-references screen.
	  mViewOtherReferencesContainer.removeAllViews();

	  Map<String, Integer> refrenceLabelValueMap = getReferenceValueLabelMap();
	  // A null label map or an empty list leaves the optional container empty.
	  if (refrenceLabelValueMap == null || CommonUtils.isCollectionNullOrEmpty(referenceNumberList) ) {
	    return;
	  }

	  for (ReferenceNumberModel referenceNumber : referenceNumberList) {
	    String refCode = referenceNumber.getReferenceTypeCode();
	    // References whose code has no label for this business unit are dropped.
	    if(refrenceLabelValueMap.containsKey(refCode)){
	      int labelId = refrenceLabelValueMap.get(refCode);

	      LabelValueRowView lvView = new LabelValueRowView(this, labelId, referenceNumber.getReferenceValueText());
	      CommonUtils.setMaxLength(lvView.getValueView(),
	      		getResources().getInteger(R.integer.max_length_reference_value));
	      lvView.setTag(refCode);
	      // Example: when the destination state is in CANADA_STATE_CODES, the list is ["CEN"]. A
	      // cached reference with code "CEN" then goes to the mandatory container with a watcher,
	      // and any other code goes to the optional container without one. References from the
	      // add-references screen are always optional.
	      boolean isMandatory = fromAddReferenceActivity ? false : isReferenceCodeMandatory(refCode);
	      if (isMandatory) {
					lvView.setTextWatcher(new InputWatcher(), ++mTextWatcherCount);
					mViewMandatoryReferencesContainer.addView(lvView);
				} else {
					mViewOtherReferencesContainer.addView(lvView);
				}
	    }
	  }
	}

	/**
	 * A linear search over the mandatory codes. It returns false when the list is null or empty.
	 */
	private boolean isReferenceCodeMandatory(String refCode) {
		if (!CommonUtils.isCollectionNullOrEmpty(mMandatoryReferenceCodeList)) {
			for (String mandatoryReferenceCode : mMandatoryReferenceCodeList) {
				if (mandatoryReferenceCode.equals(refCode)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Gets the list of mandatory reference code, based on the destination state
	 * 
	 * @return The list of mandatory reference code
	 */
	private List<String> getMandatoryReferenceCodes() {
		List<String> mandatoryReferenceCodeString = null;
		// A single mandatory code is added only when the destination state is in
		// CANADA_STATE_CODES. Otherwise null is returned, which callers treat as "no mandatory
		// references".
		if (mSelectedTemplate != null && ServerConstants.CANADA_STATE_CODES
				.contains(mSelectedTemplate.getDestinationStateCode())) {
			mandatoryReferenceCodeString = new ArrayList<String>(1);
			mandatoryReferenceCodeString.add("CEN");
		}
		return mandatoryReferenceCodeString;
	}

	/**
	 * Gets the mapping of reference code and reference label.
	 * 
	 * @return map of referencecode and label.
	 */
	private Map<String, Integer> getReferenceValueLabelMap() {
		// The business unit code, compared ignoring case, chooses between the carload and
		// intermodal label maps. Any other code, or missing template data, yields null.
		if (mTemplateData != null) {
			String businessUnitCode = mTemplateData.getBusinessUnitCode();
			if (businessUnitCode.equalsIgnoreCase("CSXT")) {
				return ServerConstants.CARLOAD_REFERENCE;
			} else if(businessUnitCode.equalsIgnoreCase("CSXI")){
				return ServerConstants.INTERMODAL_REFERENCE;
			}
		}
		return null;
	}

  public void handleNextButtonVisibility() {
    if (mBtnNextEquipments != null) {
      // Enabled exactly when isEmptyMandatoryField reports nothing missing.
      mBtnNextEquipments.setEnabled(!isEmptyMandatoryField());
    }
  }

  /**
   * Check mandatory fields
   * @return if any mandatory field is empty
   */
  public boolean isEmptyMandatoryField() {
    // Starts as true and becomes false only when all outer checks pass and no mandatory row is
    // empty. For example, with a filled BOL on a non-intermodal template, the notify-on-arrival
    // rows are null, so both notify checks pass and only the mandatory rows decide. On an
    // intermodal template, the name and fax id must both be non-empty and the fax id must have
    // exactly the required length.
    boolean isEmptyMandatoryField = true;
    // 1. BOL number
    // 2. Notify On Arrival fields
    // 3. Notify On Arrival fax id length
    // 4. Mandatory references
    if (!CommonUtils.containsNullOrEmpty(mEtBOL.getText().toString())
        && (!mIntermodal || mViewNotifyOnArrivalName == null || mViewNotifyOnArrivalFaxId == null
        || !CommonUtils.containsNullOrEmpty(mViewNotifyOnArrivalName.getValue(), mViewNotifyOnArrivalFaxId.getValue()))
        && (mViewNotifyOnArrivalFaxId == null
        || mViewNotifyOnArrivalFaxId.getValue().length() == MaxLength.NOTIFY_ON_ARRIVAL_FAX_ID.getValue())) {

      // An empty mandatory container counts as filled, so Next then depends only on the checks
      // above.
      boolean isEmptyVisibleMRN = false;
      for (int i = 0; i < mViewMandatoryReferencesContainer.getChildCount(); i++) {
        LabelValueRowView childAt = (LabelValueRowView) mViewMandatoryReferencesContainer.getChildAt(i);
        if(CommonUtils.containsNullOrEmpty(childAt.getValue())) {
          isEmptyVisibleMRN = true;
          break;
        }
      }
      isEmptyMandatoryField = isEmptyVisibleMRN;
    }
    return isEmptyMandatoryField;
  }

  private void setTemplateDataUI() {
  	// Must be set first, because setNotifyOnArrivalView at the end of this method reads it.
  	mIntermodal = mTemplateData.getBusinessUnitCode().equalsIgnoreCase("CSXI") ? true : false;
    setTemplateInfoView(mTemplateData.isHazardousMaterial());
    // The BOL field first gets the default number (or stays blank), and a cached BOL number then
    // overrides it. A value entered earlier therefore wins over auto-fill.
    setBOLInfoView(mTemplateData
        .getDefaultBOLNumber());
    String bolNumberCache = (String) CacheManager.getInstance()
        .getFromCache("QUICKSHIP_BOL_NUMBER");
    if (bolNumberCache != null){
      mEtBOL.setText(bolNumberCache);
    }
    findViewById(R.id.view_other_references).setVisibility(View.VISIBLE);
    // Called last, once mIntermodal is known, because it creates the notify-on-arrival rows only
    // for intermodal templates.
    setNotifyOnArrivalView();
  }
  
  @Override
  public void onBackPressed() {
  	// Skips saving while loading or when the template UI was never built, because mEtBOL is then
  	// still null and saveData would fail.
  	if(!isShowingLoadingView() && mEtBOL != null) {
  		saveData();
		}
  	super.onBackPressed();
  }

}
