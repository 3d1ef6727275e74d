/*
 * Provides the equipment tab of the search screen, where an equipment id is entered as an initial
 * and a number in two fields of the shared search layout. Watchers on both fields keep Search
 * enabled only while both hold text, and they move focus to the number field once the initial
 * reaches its limit. A click reads both fields into an EquipmentIdModel and checks it with
 * CommonUtils.isEquipmentValid. It then either shows a fixed HTML error or sends the joined id to
 * the remote equipment search. The signed-in user is read from the cache once, when the fragment
 * is constructed, but the credentials provider is read at each search.
 */
package com.lorrovik.shipcsx.fragment.spr.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.spr.search.SPRSearchHomeActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.MaxLength;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;
import com.lorrovik.shipcsx.responselistener.spr.search.SPRSearchResponseListener;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.Arrays;

public class SPRSearchEquipmentFragment extends Fragment {

	/**
	 * Typed as SPRSearchHomeActivity, not the base activity the other tabs use, so onCreateView's
	 * cast fails under any other host.
	 */
	private SPRSearchHomeActivity callerActivity;

	private EditText etEquipmentInitial;

	private EditText etEquipmentNumber;

	private Button mBtnSearch;

	private TextView mTvValidatiorError;

    private final CacheManager cacheManager = CacheManager.getInstance();

    /**
     * A field initializer, so it runs at construction. The authenticated user must already be
     * cached when the fragment is created, and this instance keeps that user for every search.
     */
    private final UserModel mUser = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");

	private final View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			// Read before the view id is checked and taken as typed, with no trimming.
			final EquipmentIdModel equipmentIdModel = getUserInputs();

			switch (view.getId()) {

			case R.id.btn_search:

				final String errorMessage = validateUserInputs(equipmentIdModel);

				if (!CommonUtils.containsNullOrEmpty(errorMessage)) {
					mTvValidatiorError.setText(Html.fromHtml(errorMessage));
					mTvValidatiorError.setVisibility(View.VISIBLE);

				} else {

					mTvValidatiorError.setVisibility(View.GONE);

					fetchResultsByEquipment(equipmentIdModel);

				}
				break;
			}

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		callerActivity = (SPRSearchHomeActivity) getActivity();

		View rootView = inflater.inflate(R.layout.spr_search_fragment, container, false);

		// Makes the root fill its parent in both directions, replacing whatever size the inflated
		// layout gave it.
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		initUI(rootView);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Hands the initial field, the first input of this tab, to the host; callerActivity was
		// set in onCreateView, which runs first.
		callerActivity.onActivityCreated(etEquipmentInitial);
	}

	protected EquipmentIdModel getUserInputs() {

		EquipmentIdModel model = new EquipmentIdModel();
		model.setEqpInitial(etEquipmentInitial.getText().toString());
		model.setEqpNumber(etEquipmentNumber.getText().toString());

		return model;
	}

	public String validateUserInputs(EquipmentIdModel equipIdModel) {

		final StringBuilder builder = new StringBuilder();

		// The message is fixed text that does not echo the input. An empty return means valid,
		// which is what onClick tests.
		if (!CommonUtils.isEquipmentValid(equipIdModel, getResources())) {

			builder.append(getString(R.string.spr_search_equipment_validation_error_format));
		}

		return builder.toString();
	}

	private void initUI(View view) {

		etEquipmentInitial = (EditText) view.findViewById(R.id.et_equipmentInitial);
		etEquipmentNumber = (EditText) view.findViewById(R.id.et_equipmentNumber);
		// setRawInputType asks for a numeric keyboard without installing a digits-only key
		// listener, so non-digit text can still reach isEquipmentValid.
		etEquipmentNumber.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		// Only the initial watcher gets a next field, because only its INITIAL branch moves focus.
		etEquipmentInitial.addTextChangedListener(new InputWatcher(TYPE.INITIAL, etEquipmentNumber));
		// This length comes from MaxLength, while the focus jump compares against an integer
		// resource. The two must agree or focus never moves on its own.
		CommonUtils.setMaxLengthAndAllCaps(etEquipmentInitial, MaxLength.EQUIPMENT_INITIAL.getValue());
		etEquipmentNumber.addTextChangedListener(new InputWatcher(TYPE.NUMBER));

		setTabSpecificData(view);
		view.findViewById(R.id.search_view);

		mBtnSearch = (Button) view.findViewById(R.id.btn_search);
		mBtnSearch.setText(R.string.common_search_action);
		mBtnSearch.setEnabled(false);
		mBtnSearch.setOnClickListener(mClickListener);

		mTvValidatiorError = (TextView) view.findViewById(R.id.tv_validation_error);
	}

	private void setTabSpecificData(View parentView) {
		parentView.findViewById(R.id.equipment_specific_info).setVisibility(View.VISIBLE);
		parentView.findViewById(R.id.inquiry_specific_info).setVisibility(View.GONE);
		parentView.findViewById(R.id.case_specific_info).setVisibility(View.GONE);
	}

	private void fetchResultsByEquipment(EquipmentIdModel equipIdModel) {

		callerActivity.showLoadingView();

		// The initial and number are joined with no separator, so "ABCD" and "123456" are sent as
		// "ABCD123456", after the user and business unit code.
		final Object paramsArray[] = new Object[] { mUser.isInternal() ? "INTERNAL" : mUser.getUserId(),
				mUser.getSPRBusinessUnitSelected().getCode(), equipIdModel.getEqpInitial() + equipIdModel.getEqpNumber() };

		Arrays.asList(paramsArray).toString();

		final PublicServiceManager publicServiceManager = new PublicServiceManager();

		final StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance()
				.getFromCache("AWS_CREDENTIALS_PROVIDER");

		// Only starts the call; the reply goes to SPRSearchResponseListener, tagged as an
		// equipment search.
		publicServiceManager.callPrivateAdapter(
				BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_SX_SPR"),
				WebServiceProcedure.SEARCH_BY_EQUIPMENT.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				publicServiceManager.formatParamArrayToString(paramsArray),
				credentialsProvider,
				new SPRSearchResponseListener(callerActivity.getBaseActivityDelegate(), WebServiceResponseTag.SPR_SEARCH_BY_EQUIPMENT, WebServiceResponseContainerTags.ENVELOPE_BODY));
	}

	private class InputWatcher implements TextWatcher {

		private final TYPE mType;
		/**
		 * Null when built with the one-argument constructor (the NUMBER watcher); only the INITIAL
		 * branch dereferences it.
		 */
		private final EditText mEtNextFocusable;

		public InputWatcher(TYPE type) {
			this(type, null);
		}

		public InputWatcher(TYPE type, EditText nextFocusable) {
			mType = type;
			mEtNextFocusable = nextFocusable;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start,
				int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			// Runs for either field, so each edit re-checks both fields before any focus change.
			setSearchButtonState();

			switch (mType) {
			case INITIAL: {
				// Move on to the number field once the initial is complete
				if (s.length() == getResources().getInteger(R.integer.equipment_initial_max_length)) {
					mEtNextFocusable.requestFocus();
				}
			}
				break;

			default:
				break;
			}
		}

		private void setSearchButtonState() {
			// Search is enabled only when CommonUtils reports both fields non-empty, and it is
			// disabled again as soon as either is cleared.
			final boolean isEquipmentEntered = !CommonUtils.containsNullOrEmpty(etEquipmentInitial, etEquipmentNumber);

			mBtnSearch.setEnabled(isEquipmentEntered);

		}

	}

	/**
	 * Tells the shared watcher class which field it is attached to; only INITIAL adds behaviour
	 * beyond the button update.
	 */
	private enum TYPE {
		INITIAL,
		NUMBER
	}
}
