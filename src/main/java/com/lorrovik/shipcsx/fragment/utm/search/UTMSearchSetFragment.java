/*
 * Lets the user enter a set id and open its detail screen. Only the set section of the shared
 * layout is shown. A text watcher uppercases input in place and enables Search only while the
 * field has text. A click trims the id, checks it against a five-character pattern, then either
 * shows the HTML-rendered error or starts UTMSetDetailActivity with the id under EXTRA_SET_ID.
 * onCreateView must run first, since onActivityCreated hands the set-id field to the host.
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
import com.lorrovik.shipcsx.activity.utm.search.UTMSetDetailActivity;
import com.lorrovik.shipcsx.util.CommonUtils;

public class UTMSearchSetFragment extends Fragment {

    private Button mBtnSearch;
    private EditText etSetId;
    private TextView mTvValidatiorError;

    private AbstractBaseFragmentActivity callerActivity;

    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            final int viewId = v.getId();
            if (viewId == R.id.btn_search) {

                // The trimmed value is both validated and sent, so ' ABC1D ' passes as 'ABC1D'.
                String setId = etSetId.getText().toString().trim();

                String errorMessage = validateUserInputs(setId);
                if (!CommonUtils.containsNullOrEmpty(validateUserInputs(setId))) {
                    // An empty string from validateUserInputs means valid; anything else is shown
                    // here as HTML.
                    mTvValidatiorError.setText(Html.fromHtml(errorMessage));
                    mTvValidatiorError.setVisibility(View.VISIBLE);
                    mTvValidatiorError.requestFocus();
                } else {
                    mTvValidatiorError.setVisibility(View.GONE);

                    Intent intent = new Intent(callerActivity, UTMSetDetailActivity.class);
                    intent.putExtra("EXTRA_SET_ID", setId);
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
        // Relies on etSetId having been assigned in onCreateView.
        callerActivity.onActivityCreated(etSetId);
    }

    /**
     * Empty string when valid, otherwise the error_utm_invalid_set_id text.
     */
    public String validateUserInputs(String setId) {
        StringBuilder message = new StringBuilder();
        if (!isValidSetId(setId)) {
            message.append(getString(R.string.error_utm_invalid_set_id));
        }
        return message.toString();
    }

    private boolean isValidSetId(String setId) {
        // Exactly five characters: three letters, then a letter, digit or underscore, then a
        // letter or digit. 'ABC_1' and 'abcd9' pass, 'AB1CD' fails at the third character, and
        // 'ABCD' is one short.
        String pattern = "([a-zA-Z]{3})([a-zA-Z0-9_]{1})([a-zA-Z0-9]{1})";
        return setId.matches(pattern);
    }

    private void initUI(View rootView, Bundle savedInstanceState) {
        etSetId = (EditText) rootView.findViewById(R.id.et_setId);

        setTabSpecificData(rootView);

        mBtnSearch = (Button) rootView.findViewById(R.id.btn_search);
        mBtnSearch.setText(R.string.common_search_action);
        // Starts disabled until the watcher sees text.
        mBtnSearch.setEnabled(false);
        mBtnSearch.setOnClickListener(mClickListener);

        ButtonStateUpdateWatcher watcher = new ButtonStateUpdateWatcher();
        // Needs mBtnSearch assigned first, as the watcher toggles that button on every change.
        etSetId.addTextChangedListener(watcher);

        mTvValidatiorError = (TextView) rootView.findViewById(R.id.tv_validation_error);

    }

    private void setTabSpecificData(View rootView) {
        View orderSpecificInfoView = rootView.findViewById(R.id.order_specific_info);
        orderSpecificInfoView.setVisibility(View.GONE);

        View setSpecificInfoView = rootView.findViewById(R.id.set_specific_info);
        setSpecificInfoView.setVisibility(View.VISIBLE);

        View trainSpecificInfoView = rootView.findViewById(R.id.train_specific_info);
        trainSpecificInfoView.setVisibility(View.GONE);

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
                // Typing 'd' after 'ABC' gives 'ABCD' with the cursor back at 4.
                int cursorPosition = etSetId.getSelectionEnd();
                etSetId.setText(upperCaseText);
                etSetId.setSelection(Math.max(0, Math.min(cursorPosition, upperCaseText.length())));
            }
        }

        private void setSearchButtonState(Editable s) {
            boolean textFieldsFilled = !CommonUtils.containsNullOrEmpty(etSetId);
            mBtnSearch.setEnabled(textFieldsFilled);
        }

    }

}
