/*
 * First step of creating an SPR inquiry: it collects role, reason, on-behalf customer, optional
 * Pegasus and shipment IDs, and equipment, for either the carload tab (0) or the intermodal tab
 * (1). initUI finds the views, then setTabSpecificData loads the role, reason and customer lists
 * from the cache and fills the spinners. On Next, readUserInputs copies the widgets into the
 * cached SPRCreateInquiryModel and validateUserInputs builds one HTML error string. Only an empty
 * string lets the model be cached and the comments screen open. Back drops the cached model and
 * finishes the host activity.
 */
package com.lorrovik.shipcsx.fragment.spr.createinquiry;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.spr.createinquiry.SPRCreateInquiryCommentsActivity;
import com.lorrovik.shipcsx.activity.spr.createinquiry.SPRCreateInquiryLandingActivity;
import com.lorrovik.shipcsx.adapter.LabelValueAdapter;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.SPRBusinessUnit;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.GetCodesResponseInnerCodeListModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.SPRCreateInquiryModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.SPROBOCustomerModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.SPRRoleReasonCodesModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.EquipmentInputHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment collecting role, on-behalf customer, reason and equipment inputs
 * for creating an SPR inquiry.
 */
public class SPRCreateInquiryFragment extends Fragment {

	/**
	 * Set only on the intermodal tab, from the user's trucking token; it decides whether the
	 * Pegasus and shipment IDs are read and validated.
	 */
	private boolean showPegauseShipmentView = false;
	/**
	 * True when the intermodal tab has no cached on-behalf customers; the spinner then shows a
	 * not-specified hint, and no customer is read.
	 */
	private boolean showCustomerNotSpecifiedOption = false;

	private ScrollView parentView;
	private Spinner onBehalfSpinner;

	/**
	 * 0 means carload and 1 means intermodal, taken from the TAB_ID argument; a missing key reads
	 * as 0.
	 */
	private int tabId;
	private View thirdPartySpecificView;
	/**
	 * Spinner positions index these lists directly, and position 0 is always treated as the
	 * unselected hint.
	 */
	private List<SPROBOCustomerModel> oboCustomersLabelValuePairs;
	private List<GetCodesResponseInnerCodeListModel> roleLabelValuePairs;
	private List<GetCodesResponseInnerCodeListModel> reasonInquiryLabelValuePairs;

	private EditText etPegasusId;
	private EditText etShipmentId;
	private TextView mTvValidationError;
	private Spinner roleSpinner;
	private Spinner reasonInquirySpinnner;
	private SPRCreateInquiryLandingActivity callerActivity;

	private final CacheManager cacheManager = CacheManager.getInstance();
	/**
	 * The reference is taken once, when the fragment is constructed, so a later replacement of the
	 * cache entry is not seen here.
	 */
	private final UserModel mUser = (UserModel) cacheManager
			.getFromCache("AUTHENTICATED_USER");

	private EquipmentInputHandler mEquipmentInputHandler;
	/**
	 * Click listener for the Next and Back buttons
	 */
	private final View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View view) {
			switch (view.getId()) {
				case R.id.tv_next: {
					final SPRCreateInquiryModel userInput = readUserInputs();
					final String errorMessage = validateUserInputs(userInput);
					// An empty error string means every check passed; anything else is shown as
					// HTML at the top of the scrolled view.
					if (!CommonUtils.containsNullOrEmpty(errorMessage)) {
						parentView.fullScroll(ScrollView.FOCUS_UP);
						mTvValidationError.setText(Html.fromHtml(errorMessage));
						mTvValidationError.setVisibility(View.VISIBLE);
						mTvValidationError.requestFocus();
					} else {
						mTvValidationError.setVisibility(View.GONE);

						// Stored under the same key that readUserInputs reuses, so pressing Next
						// again after returning updates this model instead of starting a new one.
						cacheManager.putToCache("SPR_CREATE_INQUIRY_USER_INPUT",
								userInput);
						callerActivity.invokeIntent(SPRCreateInquiryCommentsActivity.class);
					}
				}
				break;

				case R.id.tv_back:
					// Removing the entry means the next visit starts from a fresh
					// SPRCreateInquiryModel.
					cacheManager.removeFromCache("SPR_CREATE_INQUIRY_USER_INPUT");
					callerActivity.finish();
					break;
			}
		}
	};

	/**
	 * Item Selected Listener for Role Spinner
	 * In-case role is THIRD_PARTY, then On-Behalf of section will be shown
	 */
	private final AdapterView.OnItemSelectedListener mItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(final AdapterView<?> parent, final View view,
				final int position, final long id) {
			int visibility = View.GONE;

			// Position 0 is the hint, so selecting it always hides the on-behalf section.
			if (position > 0) {
				final GetCodesResponseInnerCodeListModel currentSelectedCode =
						roleLabelValuePairs.get(position);
				// For example, on tab 0 a role with code "T" shows the section, while the same "T"
				// on tab 1 keeps it hidden because that tab expects "3P".
				if ((tabId == 0 && currentSelectedCode.getCode().equals("T")) ||
						(tabId == 1 && currentSelectedCode.getCode().equals("3P"))) {
					visibility = View.VISIBLE;
				}
			}

			thirdPartySpecificView.setVisibility(visibility);
		}

		@Override
		public void onNothingSelected(final AdapterView<?> parent) {
			/*No-use*/
		}

	};

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		callerActivity = (SPRCreateInquiryLandingActivity) getActivity();

		final View view =
				inflater.inflate(R.layout.spr_create_inquiry_fragment, null);

		initUI(view);

		container.removeAllViews();
		container.addView(view);

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Read different type of input provided and updates the input model.
	 * @return Updated create inquiry model.
	 */
	private SPRCreateInquiryModel readUserInputs() {
		// Reuses the model from a previous Next, so anything in it beyond the fields set below
		// carries over.
		SPRCreateInquiryModel input = (SPRCreateInquiryModel)
				cacheManager.getFromCache("SPR_CREATE_INQUIRY_USER_INPUT");

		if (input == null) {
			input = new SPRCreateInquiryModel();
		}

		input.setBusinessUnit(tabId == 0 ? SPRBusinessUnit.CARLOAD : SPRBusinessUnit.INTERMODAL);

		int selectedPosition = roleSpinner.getSelectedItemPosition();

		if (selectedPosition > 0) {
			input.setRole(roleLabelValuePairs.get(selectedPosition));
		} else {
			input.setRole(null);
		}

		// isShown also requires every ancestor view to be visible, unlike the plain visibility
		// check in validateUserInputs.
		if (thirdPartySpecificView.isShown()) {
			// With no customers to choose from, the on-behalf value stays null even while the
			// section is visible.
			if (showCustomerNotSpecifiedOption) {
				input.setOnBehalfOf(null);
			} else {
				selectedPosition = onBehalfSpinner.getSelectedItemPosition();
				if (selectedPosition > 0) {
					input.setOnBehalfOf(oboCustomersLabelValuePairs.get(selectedPosition));
				} else {
					input.setOnBehalfOf(null);
				}
			}
		} else {
			input.setOnBehalfOf(null);
		}

		// Cleared when hidden, so a carload inquiry, or a user without the trucking token, never
		// carries earlier IDs.
		if (showPegauseShipmentView) {
			input.setPegauseId(etPegasusId.getText().toString());
			input.setShipmentId(etShipmentId.getText().toString());
		} else {
			input.setPegauseId(null);
			input.setShipmentId(null);
		}

		readReasons(input);
		readEquipments(input);

		return input;
	}

	private void readEquipments(SPRCreateInquiryModel input) {
		//Getting all equipments user has entered.
		List<EquipmentIdModel> equipments = CommonUtils.getNonEmptyEquipments(mEquipmentInputHandler.getEquipmentList());

		// Only non-empty equipment entries count, and an all-empty result is stored as null rather
		// than as an empty list.
		if (!CommonUtils.isCollectionNullOrEmpty(equipments)) {
			input.setEquipments(equipments);
		} else {
			input.setEquipments(null);
		}
	}

	private void readReasons(final SPRCreateInquiryModel input) {
		final int selectedPosition = reasonInquirySpinnner.getSelectedItemPosition();

		if (selectedPosition > 0) {
			input.setReasonForInquiry(reasonInquiryLabelValuePairs.get(selectedPosition));
		} else {
			input.setReasonForInquiry(null);
		}
	}

	/**
	 * Appends one message per failed check, in the order role, on-behalf, Pegasus/shipment,
	 * reason, equipment, and returns them joined; an empty result means valid.
	 */
	public String validateUserInputs(final SPRCreateInquiryModel input) {
		final StringBuilder validationError = new StringBuilder();

		if (input.getRole() == null) {
			CommonUtils.appendValidationErrorFormatted(callerActivity, validationError,
					getString(R.string.spr_create_inquiry_your_role_label));
		}

		if (thirdPartySpecificView.getVisibility() == View.VISIBLE) {
			// On the intermodal tab with no cached customers the list is empty and this stays
			// null, so a third-party role there always gets the no-customer message.
			if (input.getOnBehalfOf() == null) {
				// Only the hint item is present, so no on-behalf customer is available to pick.
				if (oboCustomersLabelValuePairs.size() <= 1) {
					CommonUtils.appendValidationError(validationError,
							getString(R.string.spr_error_no_on_behalf_customer));
				} else {
					CommonUtils.appendValidationErrorFormatted(callerActivity, validationError,
							getString(R.string.spr_create_inquiry_on_behalf_label));
				}
			}
		}

		// containsNullOrEmpty is false only when both fields hold text, so at most one of the two
		// IDs may be entered.
		if (showPegauseShipmentView && !CommonUtils.containsNullOrEmpty(etPegasusId, etShipmentId)){
			CommonUtils.appendValidationError(validationError,
					getString(R.string.spr_create_inquiry_validation_pegause_shipment_both_filled));
		}

		if (input.getReasonForInquiry() == null) {
			CommonUtils.appendValidationErrorFormatted(callerActivity, validationError,
					getString(R.string.spr_create_inquiry_reason_inquiry_label));
		}

		// An invalid ID takes precedence, and the no-equipment message is added only when every
		// entry is valid.
		if(!mEquipmentInputHandler.validateEquipmet()){
			CommonUtils.appendValidationError(validationError,
					getString(R.string.error_invalid_equipment_id));
		}else if (mEquipmentInputHandler.isAllEquipmentEmpty()) {
			CommonUtils.appendValidationError(validationError,
					getString(R.string.error_spr_carload_no_equipment_added));
		}

		mEquipmentInputHandler.showAddedItems(false);
		return validationError.toString();
	}

	/**
	 * Initialize the UI components
	 */

	private void initUI(final View view) {

		// Seeded from any equipment cached under PR_TRACE_INQUIRY_EQUIPMENT before its views are
		// created.
		mEquipmentInputHandler = new EquipmentInputHandler(getActivity());
		final EquipmentIdModel equipmentIdModel = (EquipmentIdModel) CacheManager.getInstance().getFromCache(
				"PR_TRACE_INQUIRY_EQUIPMENT");

		mEquipmentInputHandler.init(equipmentIdModel);
		callerActivity.setNextButton(R.string.common_next_action, mClickListener);
		callerActivity.setBackButton(getString(R.string.back), mClickListener);
		parentView = callerActivity.findViewById(R.id.parent_scroll_view);
		mTvValidationError = view.findViewById(R.id.tv_validation_error);
		roleSpinner = view.findViewById(R.id.role_spinner);
		reasonInquirySpinnner = view.findViewById(R.id.reason_inquiry_spinner);
		thirdPartySpecificView = view.findViewById(R.id.third_party_specific_info);
		onBehalfSpinner = view.findViewById(R.id.on_behalf_spinner);
		etPegasusId = view.findViewById(R.id.et_pegasus_id);
		etShipmentId = view.findViewById(R.id.et_shipment_id);
		CommonUtils.setMaxLength(getResources().getInteger(R.integer.spr_pegasus_id_max_length),
				etPegasusId, etShipmentId);

		// Must follow the findViewById calls above, because it fills the spinners and toggles the
		// intermodal section through the views found here.
		setTabSpecificData(getArguments().getInt("TAB_ID"), view);

		mEquipmentInputHandler.onCreateView(callerActivity, view);

		// If any preloaded equipment is invalid, the error area is shown at once and keeps
		// whatever text it already holds.
		if (mEquipmentInputHandler.getEquipmentValidityList().contains(false)) {
			mTvValidationError.setVisibility(View.VISIBLE);
		}

		roleSpinner.requestFocus();
	}

	/**
	 * Populates Role Reason data into spinners
	 */
	private void populateRoleReasons() {
		// Both spinners get the shared first hint item, which the position > 0 checks rely on.
		LabelValueAdapter adapter = new LabelValueAdapter<>(callerActivity, roleLabelValuePairs,
								getString(R.string.common_spinner_first_hint_item));
		roleSpinner.setAdapter(adapter);

		adapter = new LabelValueAdapter<>(callerActivity,
				reasonInquiryLabelValuePairs, getString(R.string.common_spinner_first_hint_item));

		reasonInquirySpinnner.setAdapter(adapter);
	}

	/**
	 * Populates On-Behalf of data into spinner
	 */
	private void populateOBOCustomers() {
		// The not-specified label replaces the usual hint when there are no customers, but it
		// still sits at position 0 and is read as no selection.
		LabelValueAdapter adapter = new LabelValueAdapter<>(callerActivity,
				oboCustomersLabelValuePairs, getString(showCustomerNotSpecifiedOption ?
					R.string.spr_obo_customer_not_specified :
					R.string.common_spinner_first_hint_item));

		onBehalfSpinner.setAdapter(adapter);
	}

	/**
	 * This method sets the data specific to the tab that has been selected.
	 * @param tabId Corresponding to the selected tab.
	 */
	private void setTabSpecificData(final int tabId, final View view) {
		this.tabId = tabId;
		SPRRoleReasonCodesModel roleReasonModel = null;
		// Reset on every call; only the intermodal branch can set it again.
		showCustomerNotSpecifiedOption = false;

		switch (tabId) {
			case 0:
				view.findViewById(R.id.intermodal_specific_info).setVisibility(View.GONE);
				roleReasonModel = (SPRRoleReasonCodesModel)
						cacheManager.getFromCache("SPR_CARLOAD_ROLE_REASON");

				// Copied, so later changes to this list leave the cached list untouched.
				oboCustomersLabelValuePairs = new ArrayList<>((List<SPROBOCustomerModel>)
						cacheManager.getFromCache("SPR_CARLOAD_OBO_CUSTMERS"));
				break;
			case 1:
				showPegauseShipmentView = mUser.hasTruckingToken();
				if (showPegauseShipmentView) {
					view.findViewById(R.id.intermodal_specific_info).setVisibility(View.VISIBLE);
				}

				roleReasonModel = (SPRRoleReasonCodesModel)
						cacheManager.getFromCache("SPR_INTERMODAL_ROLE_REASON");

				final List<SPROBOCustomerModel> cachedOboCustomers = (List<SPROBOCustomerModel>)
						cacheManager.getFromCache("SPR_INTERMODAL_OBO_CUSTOMERS");
				// A missing entry becomes null here and, like an empty list, leads into the
				// not-specified branch below.
				oboCustomersLabelValuePairs = cachedOboCustomers == null ? null
						: new ArrayList<>(cachedOboCustomers);

				// No on-behalf customers available: offer the "customer not specified" option.
				if (CommonUtils.isCollectionNullOrEmpty(oboCustomersLabelValuePairs)) {
					showCustomerNotSpecifiedOption = true;
					oboCustomersLabelValuePairs = new ArrayList<>();
				}
				break;
		}

		// Attached before the adapters are set, so the listener is already in place when the role
		// spinner reports its first selection.
		roleSpinner.setOnItemSelectedListener(mItemSelectedListener);

		// Copies of the cached role and reason lists, indexed by spinner position in
		// readUserInputs and in the role listener.
		roleLabelValuePairs = new ArrayList<>(roleReasonModel.getRoleLabelValuePairs());

		reasonInquiryLabelValuePairs = new ArrayList<>(roleReasonModel
				.getReasonInquiryLabelValuePairs());

		populateRoleReasons();
		populateOBOCustomers();
	}
}
