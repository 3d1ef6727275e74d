/*
 * Lets the user enter a railcar as an initial plus a number, then opens its equipment trace. Only
 * the railcar section of the shared layout is shown. One InputWatcher per field keeps Search
 * enabled only while both fields have text. The initial's watcher also uppercases, caps its length
 * and moves focus to the number field once the initial is full. A click builds an EquipmentIdModel
 * from the raw field text and checks it with CommonUtils.isEquipmentValid; on success the model is
 * cached and TraceEquipmentDetailActivity is started with it.
 */
package com.lorrovik.shipcsx.fragment.utm.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseFragmentActivity;
import com.lorrovik.shipcsx.activity.trace.TraceEquipmentDetailActivity;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.enums.MaxLength;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;
import com.lorrovik.shipcsx.util.CommonUtils;

public class UTMSearchRailcarFragment extends Fragment {

    private Button mBtnSearch;
    private EditText etRailcarInitial;
    private EditText etRailcarNumber;
    private TextView mTvValidatiorError;

    private AbstractBaseFragmentActivity callerActivity;

    /**
     * Shared CacheManager instance; this fragment only writes to it, and only after a successful
     * validation.
     */
    private final CacheManager mCacheManager = CacheManager.getInstance();

    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            final int viewId = v.getId();
            if (viewId == R.id.btn_search) {

                EquipmentIdModel userInputs = getUserInputs();

                String errorMessage = validateUserInputs(userInputs);
                if (!CommonUtils.containsNullOrEmpty(errorMessage)) {
                    mTvValidatiorError.setText(Html.fromHtml(errorMessage));
                    mTvValidatiorError.setVisibility(View.VISIBLE);
                    mTvValidatiorError.requestFocus();
                } else {
                    mTvValidatiorError.setVisibility(View.GONE);
                    // Stored under this key before navigating; each valid search overwrites the
                    // previous entry, and a failed one leaves it untouched.
                    mCacheManager.putToCache("UTM_SEARCH_HOME_USER_INPUT", userInputs);
                    invokeUTMEquipmentTrace(userInputs);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        callerActivity = (AbstractBaseFragmentActivity) getActivity();

        View rootView = inflater.inflate(R.layout.utm_search_fragment, container, false);
        initUI(rootView, savedInstanceState);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        callerActivity.onActivityCreated(etRailcarInitial);
    }

    /**
     * Builds a fresh model on each call from the field text as typed, without trimming.
     */
    protected EquipmentIdModel getUserInputs() {
        EquipmentIdModel userInputs = new EquipmentIdModel();

        userInputs.setEqpInitial(etRailcarInitial.getText().toString());
        userInputs.setEqpNumber(etRailcarNumber.getText().toString());

        return userInputs;
    }

    public String validateUserInputs(EquipmentIdModel userInput) {
        StringBuilder message = new StringBuilder();


        // Validity is decided entirely by CommonUtils.isEquipmentValid, using this fragment's
        // resources.
        boolean isValidEquipmentId = CommonUtils.isEquipmentValid(userInput, getResources());

        if (!isValidEquipmentId) {
            message.append(getString(R.string.error_utm_invalid_equipment_id));
        }

        return message.toString();
    }

    private void initUI(View rootView, Bundle savedInstanceState) {

        etRailcarInitial = (EditText) rootView.findViewById(R.id.et_railcarInitial);

        etRailcarNumber = (EditText) rootView.findViewById(R.id.et_railcarNumber);
        // setRawInputType only switches the keyboard to numeric; no digit filter is installed on
        // the field here.
        etRailcarNumber.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        // Only the initial's watcher gets a next-focus target; the number watcher's target stays
        // null, and its NUMBER branch never reads it.
        etRailcarInitial.addTextChangedListener(new InputWatcher(TYPE.INITIAL, etRailcarNumber));
        etRailcarInitial.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        etRailcarNumber.addTextChangedListener(new InputWatcher(TYPE.NUMBER));

        setTabSpecificData(rootView);

        View searchView = rootView.findViewById(R.id.search_view);
        mBtnSearch = (Button) rootView.findViewById(R.id.btn_search);
        mBtnSearch.setText(R.string.common_search_action);
        mBtnSearch.setEnabled(false);
        mBtnSearch.setOnClickListener(mClickListener);

        mTvValidatiorError = (TextView) rootView.findViewById(R.id.tv_validation_error);
    }

    private void setTabSpecificData(View rootView) {
        View orderSpecificInfoView = rootView.findViewById(R.id.order_specific_info);
        orderSpecificInfoView.setVisibility(View.GONE);

        View setSpecificInfoView = rootView.findViewById(R.id.set_specific_info);
        setSpecificInfoView.setVisibility(View.GONE);

        View trainSpecificInfoView = rootView.findViewById(R.id.train_specific_info);
        trainSpecificInfoView.setVisibility(View.GONE);

        View railcarSpecificInfoView = rootView.findViewById(R.id.railcar_specific_info);
        railcarSpecificInfoView.setVisibility(View.VISIBLE);
    }

    private class InputWatcher implements TextWatcher {

        private final TYPE mType;
        /**
         * Null for the NUMBER watcher; read only in the INITIAL branch.
         */
        private final EditText mEtNextFocusable;

        public InputWatcher(TYPE type) {
            this(type, null);
        }

        public InputWatcher(TYPE type, EditText etNextFocusable) {
            mType = type;
            mEtNextFocusable = etNextFocusable;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            switch (mType) {
                case NUMBER: {
                    break;

                }
                case INITIAL: {
                    break;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs for both fields, so an edit to either one re-evaluates the button from both.
            setSearchButtonState(s);

            switch (mType) {
                case NUMBER:
                    break;
                case INITIAL:
                    String updatedText = s.toString();
                    // setText re-enters this method with the uppercased text, where this test is
                    // false, so the rewrite happens once per change.
                    if (!updatedText.equals(updatedText.toUpperCase())) {
                        String upperCaseText = updatedText.toUpperCase();
                        etRailcarInitial.setText(upperCaseText);
                    }

                    // Reapplied on every change to the initial, including the nested call
                    // triggered by setText.
                    CommonUtils.setMaxLengthAndAllCaps(etRailcarInitial, MaxLength.EQUIPMENT_INITIAL.getValue());
                    // The cursor always goes to the end, so an edit in the middle of the initial
                    // leaves the cursor at the end.
                    etRailcarInitial.setSelection(etRailcarInitial.getText().length());

                    // The focus jump uses the equipment_initial_max_length resource, while the cap
                    // uses MaxLength.EQUIPMENT_INITIAL. The jump happens only when the text length
                    // equals the resource value exactly, as when the last allowed letter is typed.
                    int initialMaxLength = getResources().getInteger(R.integer.equipment_initial_max_length);
                    int length = s.length();
                    if (length == initialMaxLength) {
                        mEtNextFocusable.requestFocus();
                    }

                    break;
            }
        }

        private void setSearchButtonState(Editable s) {
            // Both fields must have text for Search to be enabled.
            boolean textFieldsFilled = !CommonUtils.containsNullOrEmpty(etRailcarInitial, etRailcarNumber);
            mBtnSearch.setEnabled(textFieldsFilled);
        }
    }

    private enum TYPE {
        INITIAL, NUMBER;
    }

    /**
     * Uses getActivity() as the Context. The back title is sent as a resource id, not as a
     * resolved string.
     */
    private void invokeUTMEquipmentTrace(EquipmentIdModel input) {

        Context context = getActivity();

        Intent intent = new Intent(context, TraceEquipmentDetailActivity.class);
        intent.putExtra("trace_list", input);
        intent.putExtra("left_button_title", R.string.back);

        startActivity(intent);
    }
}
