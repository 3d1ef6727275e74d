/*
 * Lets the user type an order id and open its detail screen. It inflates the shared
 * utm_search_fragment layout with only the order section showing. A text watcher uppercases input
 * in place and enables Search only while the field has text. A click validates the id, then either
 * shows the HTML-rendered error or starts UTMOrderDetailActivity with the trimmed id. onCreateView
 * must run before onActivityCreated, since it sets callerActivity and the field that is then
 * handed to the host.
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
import com.lorrovik.shipcsx.activity.utm.search.UTMOrderDetailActivity;
import com.lorrovik.shipcsx.util.CommonUtils;

public class UTMSearchOrderFragment extends Fragment {

    private Button mBtnSearch;
    private EditText etOrderId;
    private TextView mTvValidatiorError;

    /**
     * Cast in onCreateView, so a host of another type fails there with ClassCastException; it is
     * also the Context of the detail Intent.
     */
    private AbstractBaseFragmentActivity callerActivity;

    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            final int viewId = v.getId();
            if (viewId == R.id.btn_search) {

                String orderId = etOrderId.getText().toString().trim();

                String errorMessage = validateUserInputs(orderId);
                // validateUserInputs returns an empty string for a valid id, so any non-empty
                // result means failure; the message is parsed as HTML before display.
                if (!CommonUtils.containsNullOrEmpty(errorMessage)) {
                    mTvValidatiorError.setText(Html.fromHtml(errorMessage));
                    mTvValidatiorError.setVisibility(View.VISIBLE);
                    mTvValidatiorError.requestFocus();
                } else {
                    mTvValidatiorError.setVisibility(View.GONE);

                    Intent intent = new Intent(callerActivity, UTMOrderDetailActivity.class);
                    intent.putExtra("EXTRA_ORDER_ID", orderId);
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
        // Needs etOrderId from initUI, so it relies on onCreateView having run first.
        callerActivity.onActivityCreated(etOrderId);
    }

    /**
     * Empty string when valid, otherwise the error_utm_invalid_order_id text; callers only test
     * the result for emptiness.
     */
    public String validateUserInputs(String orderId) {
        StringBuilder message = new StringBuilder();

        if (!isValidOrderId()) {
            message.append(getString(R.string.error_utm_invalid_order_id));
        }

        return message.toString();
    }

    private boolean isValidOrderId() {
        String orderId = etOrderId.getText().toString();
        // One letter followed by three digits
        String pattern = "[a-zA-Z]([0-9]{3})";
        // matches needs the whole text to fit: 'A123' and 'a123' pass, while 'A1234', '1234' and
        // '' fail.
        return orderId.matches(pattern);
    }

    private void initUI(View rootView, Bundle savedInstanceState) {
        etOrderId = (EditText) rootView.findViewById(R.id.et_orderId);
        ButtonStateUpdateWatcher watcher = new ButtonStateUpdateWatcher();
        etOrderId.addTextChangedListener(watcher);

        setTabSpecificData(rootView);

        View searchView = rootView.findViewById(R.id.search_view);
        mBtnSearch = (Button) rootView.findViewById(R.id.btn_search);
        mBtnSearch.setText(R.string.common_search_action);
        mBtnSearch.setEnabled(false);
        mBtnSearch.setOnClickListener(mClickListener);

        mTvValidatiorError = (TextView) rootView.findViewById(R.id.tv_validation_error);
    }

    /**
     * All four search fragments share this layout and each shows exactly one of these sections;
     * here it is the order one.
     */
    private void setTabSpecificData(View rootView) {
        View orderSpecificInfoView = rootView.findViewById(R.id.order_specific_info);
        orderSpecificInfoView.setVisibility(View.VISIBLE);

        View setSpecificInfoView = rootView.findViewById(R.id.set_specific_info);
        setSpecificInfoView.setVisibility(View.GONE);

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
            // Rewrites only when lowercase letters are present; setText re-enters afterTextChanged
            // with uppercase text, where this test is false, so the recursion stops after one
            // extra pass.
            if (!updatedText.equals(updatedText.toUpperCase())) {
                String upperCaseText = updatedText.toUpperCase();
                // setText drops the cursor position, so its end is saved and clamped to the new
                // length, because toUpperCase can change the length (ß becomes SS). Example:
                // typing 'a' after 'B12' leaves selection 4, the field becomes 'B12A' and the
                // cursor returns to 4.
                int selection = etOrderId.getSelectionEnd();
                etOrderId.setText(upperCaseText);
                etOrderId.setSelection(Math.max(0, Math.min(selection, upperCaseText.length())));
            }
        }

        private void setSearchButtonState(Editable s) {
            // Enabled whenever CommonUtils.containsNullOrEmpty does not report the field as empty.
            boolean textFieldsFilled = !CommonUtils.containsNullOrEmpty(etOrderId);
            mBtnSearch.setEnabled(textFieldsFilled);
        }

    }

}
