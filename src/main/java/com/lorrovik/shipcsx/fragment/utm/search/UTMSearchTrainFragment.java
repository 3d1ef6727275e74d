/*
 * Lets the user enter a train id and open its trace. Only the train section of the shared layout
 * is shown. A text watcher uppercases input in place and enables Search only while the field has
 * text. A click trims the id and checks its length and format, then either shows the HTML-rendered
 * error or starts TraceTrainDetailActivity with the id under trace_list. onActivityCreated needs
 * the field that onCreateView creates, so that order is required.
 */
package com.lorrovik.shipcsx.fragment.utm.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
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
import com.lorrovik.shipcsx.activity.trace.TraceTrainDetailActivity;
import com.lorrovik.shipcsx.util.CommonUtils;

public class UTMSearchTrainFragment extends Fragment {

    private Button mBtnSearch;
    private EditText etTrainId;
    private TextView mTvValidatiorError;

    private AbstractBaseFragmentActivity callerActivity;

    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            final int viewId = v.getId();
            if (viewId == R.id.btn_search) {

                // Trimmed before validation and before being sent.
                String trainId = etTrainId.getText().toString().trim();

                String errorMessage = validateUserInputs(trainId);
                // Empty string means valid; any other text is shown as HTML.
                if (!CommonUtils.containsNullOrEmpty(errorMessage)) {
                    mTvValidatiorError.setText(Html.fromHtml(errorMessage));
                    mTvValidatiorError.setVisibility(View.VISIBLE);
                    mTvValidatiorError.requestFocus();
                } else {
                    mTvValidatiorError.setVisibility(View.GONE);

                    Intent intent = new Intent(callerActivity, TraceTrainDetailActivity.class);
                    // Here trace_list carries the id as a String, while the railcar search puts an
                    // EquipmentIdModel under the same key; the back title goes as a resource id.
                    intent.putExtra("trace_list", trainId);
                    intent.putExtra("left_button_title", R.string.back);
                    startActivity(intent);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        callerActivity = (AbstractBaseFragmentActivity) this.getActivity();

        View rootView = inflater.inflate(R.layout.utm_search_fragment, container, false);
        initUI(rootView, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        callerActivity.onActivityCreated(etTrainId);
    }

    /**
     * Empty string when the id passes both tests, otherwise the error_utm_invalid_train_id text.
     */
    public String validateUserInputs(String trainId) {
        StringBuilder message = new StringBuilder();

        int lengthRef = getResources().getInteger(R.integer.train_id_long_length);
        // Both tests must pass. The pattern is a letter, three digits and an optional day from 01
        // to 31, so 'A12315' and 'A123' fit while 'A12332' and 'A12300' do not. The length test
        // against train_id_long_length then accepts only ids of that exact length, so at most one
        // of the four- and six-character forms gets through.
        if (trainId.length() != lengthRef
                || !trainId.matches("[a-zA-Z]([0-9]{3})((0[1-9]|1[0-9]|2[0-9]|3[01]){0,1})")) {
            message.append(getString(R.string.error_utm_invalid_train_id));
        }
        return message.toString();
    }

    private void initUI(View rootView, Bundle savedInstanceState) {
        etTrainId = (EditText) rootView.findViewById(R.id.et_trainId);
        ButtonStateUpdateWatcher watcher = new ButtonStateUpdateWatcher();
        etTrainId.addTextChangedListener(watcher);

        setTabSpecificData(rootView);

        View trainView = rootView.findViewById(R.id.search_view);
        mBtnSearch = (Button) rootView.findViewById(R.id.btn_search);
        mBtnSearch.setText(R.string.common_search_action);
        // Starts disabled until the watcher sees text.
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
        trainSpecificInfoView.setVisibility(View.VISIBLE);

        View railcarSpecificInfoView = rootView.findViewById(R.id.railcar_specific_info);
        railcarSpecificInfoView.setVisibility(View.GONE);
    }

    private class ButtonStateUpdateWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            setSearchButtonState(s);

            String updatedText = s.toString();
            // Rewrites only when lowercase letters are present; the nested afterTextChanged from
            // setText sees uppercase text and stops.
            if (!updatedText.equals(updatedText.toUpperCase())) {
                String upperCaseText = updatedText.toUpperCase();
                // setText drops the cursor position, so it is saved and clamped to the new length.
                // Typing 'a' before '123' keeps the cursor at 1 after the field becomes 'A123'.
                int cursorPosition = etTrainId.getSelectionEnd();
                etTrainId.setText(upperCaseText);
                etTrainId.setSelection(Math.max(0, Math.min(cursorPosition, upperCaseText.length())));
            }
        }

        private void setSearchButtonState(Editable s) {
            // Enabled whenever CommonUtils.containsNullOrEmpty does not report the field as empty.
            boolean textFieldsFilled = !CommonUtils.containsNullOrEmpty(etTrainId);
            mBtnSearch.setEnabled(textFieldsFilled);
        }

    }

}
