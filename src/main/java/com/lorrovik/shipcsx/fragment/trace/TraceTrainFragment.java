/*
 * Takes a single train id, checks its format when Trace is tapped, and opens a screen chosen by
 * the id's length. The trace button is enabled whenever the field holds any text, but the format
 * check runs only on a tap. The check's result is kept in mInputValid and saved across recreation,
 * so the error message and invalid background come back after a rebuild. The two lengths that
 * choose the screen are read from integer resources in onCreate.
 */
package com.lorrovik.shipcsx.fragment.trace;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseFragmentActivity;
import com.lorrovik.shipcsx.activity.trace.TraceTrainDetailActivity;
import com.lorrovik.shipcsx.activity.trace.TraceTrainResultActivity;
import com.lorrovik.shipcsx.util.CommonUtils;

public class TraceTrainFragment extends Fragment {

    private EditText mEtTrainId;
    private TextView mTvValidationError;
    private Button mBtnTrace;
    private ViewGroup mcontainer;
    /**
     * Stays true until a tap fails the check; it decides whether the error text and invalid
     * background are shown.
     */
    private boolean mInputValid = true;
    private int mTrainIdSmallLength;
    private int mTrainIdLongLength;
    private static final String INPUT_VALIDATION_KEY = "input_validation";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources resources = getResources();
        mTrainIdSmallLength = resources.getInteger(R.integer.train_id_small_length);
        mTrainIdLongLength = resources.getInteger(R.integer.train_id_long_length);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so that a rebuilt view restores the error styling from the last tap.
        outState.putBoolean(INPUT_VALIDATION_KEY, mInputValid);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        ((AbstractBaseFragmentActivity) getActivity()).setVisibility(R.id.img_next, View.GONE);
        View view = null;
        // With no container, no view is inflated and null is returned, which leaves the view
        // fields unset.
        if (container != null) {
            view = inflater.inflate(R.layout.trace_train_fragment, null);
            ((TextView) view.findViewById(R.id.tv_help)).setText(R.string.train_trace_help_text);
            mcontainer = (ViewGroup) view.findViewById(R.id.container);
            mTvValidationError = ((TextView) view.findViewById(R.id.tv_validation_error));
            mEtTrainId = (EditText) view.findViewById(R.id.ed_train_id);
            mEtTrainId.addTextChangedListener(new InputWatcher());
            mBtnTrace = ((Button) view.findViewById(R.id.btn_search));
            mBtnTrace.setText(R.string.trace);
            if (savedInstanceState != null) {
                // Defaults to true, so no error is shown when no value was saved.
                mInputValid = savedInstanceState.getBoolean(INPUT_VALIDATION_KEY, true);
            }
            if (mInputValid) {
                mTvValidationError.setVisibility(View.GONE);
                mcontainer.setBackgroundResource(0);
            } else {
                mTvValidationError.setVisibility(View.VISIBLE);
                mcontainer.setBackgroundResource(R.drawable.bg_trace_search_list_item_invalid);
            }
            mBtnTrace.setOnClickListener(traceButtonListener);
            CommonUtils.setClickListenerOnEditoreAction(mEtTrainId, mBtnTrace);
            // Sets the starting enabled state from whatever text the field already holds.
            setTraceButtonState(mEtTrainId.getText());
        }
        return view;
    }

    /**
     * Check whether the given train id is valid or not
     * @return true if the given Id is valid otherwise false
     */
    private boolean isInputValid() {
        // Accepts one letter, three digits, then an optional day from 01 to 31. "Q123" and
        // "Q12305" pass, while "Q12300" and "Q12332" fail. The untrimmed text is matched, so
        // surrounding spaces make it fail.
        return mEtTrainId.getText().toString().matches("[a-zA-Z]([0-9]{3})((0[1-9]|1[0-9]|2[0-9]|3[01]){0,1})");
    }
    /**
     * Enable the controls(trace button) if we have any input otherwise disable them
     * @param trainId : Entered train Id
     */
    private void setTraceButtonState(final Editable trainId) {
        // Any text, even spaces alone, enables the button; validity is decided later, on the tap.
        mBtnTrace.setEnabled((trainId.length() > 0) ? true : false);
    }
    /**
     * Trace the entered train Id
     */
    private void trace() {
        String trainId = mEtTrainId.getText().toString().trim();
        // By the regex, a valid id has 4 or 6 characters. An id of the long resource length opens
        // the detail screen, and one of the short length opens the result list.
        if (trainId.length() == mTrainIdLongLength) {
            Intent mIntent = new Intent(getActivity(), TraceTrainDetailActivity.class);
            mIntent.putExtra("trace_list", trainId);
            mIntent.putExtra("left_button_title", R.string.trace);
            startActivity(mIntent);
        } else if (trainId.length() == mTrainIdSmallLength) {
            Intent intent = new Intent(getActivity(), TraceTrainResultActivity.class);
            intent.putExtra("trace_list", trainId);
            startActivity(intent);
        } else {
            // If the id matches neither resource length, no screen opens and only the error
            // styling is cleared.
            mTvValidationError.setVisibility(View.GONE);
            mcontainer.setBackgroundResource(0);
        }
    }

    private class InputWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable editable) {
            setTraceButtonState(editable);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    private final View.OnClickListener traceButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Validity is recomputed only here, so an error stays visible while the user edits
            // until the next tap.
            mInputValid = isInputValid();
            if (mInputValid) {
                mTvValidationError.setVisibility(View.GONE);
                mcontainer.setBackgroundResource(0);
                trace();
            } else {
                mTvValidationError.setVisibility(View.VISIBLE);
                mcontainer.setBackgroundResource(R.drawable.bg_trace_search_list_item_invalid);
            }
        }
    };
}
