/*
 * Provides the case-number tab of the search screen. It inflates a layout shared with the other
 * search tabs and shows only the case section, and it keeps Search enabled only while the case
 * field holds text. A click trims the entry and checks it against a 1-to-9-digit pattern, then
 * either shows an HTML error under the field or starts the remote case search. The search reads
 * the signed-in user and the credentials provider from the shared cache at click time, so both
 * must be cached by then. The reply goes to a response listener built on the host activity's
 * delegate, not back to this fragment.
 */
package com.lorrovik.shipcsx.fragment.spr.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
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
import com.lorrovik.shipcsx.activity.common.AbstractBaseFragmentActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.responselistener.spr.search.SPRSearchResponseListener;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SPRSearchCaseFragment extends Fragment {

    /**
     * Set in onCreateView by casting the host, so hosting this fragment in any other activity type
     * throws ClassCastException; onActivityCreated and fetchResultsByCase both depend on it.
     */
    private AbstractBaseFragmentActivity callerActivity;

    private EditText mEtCaseId;

    private Button mBtnSearch;

    private TextView mTvValidatiorError;

    private final View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // Trimmed before validation, so " 42 " is searched as "42". Whitespace-only text still
            // enables the button, but it trims to "" and fails the digit check.
            final String caseId = mEtCaseId.getText().toString().trim();

            switch (view.getId()) {

                case R.id.btn_search:

                    final String errorMessage = validateCaseId(caseId);

                    // validateCaseId returns an empty string when the id is valid, so any
                    // non-empty result is an error message to render.
                    if (!CommonUtils.containsNullOrEmpty(errorMessage)) {
                        mTvValidatiorError.setText(Html.fromHtml(errorMessage));
                        mTvValidatiorError.setVisibility(View.VISIBLE);

                    } else {
                        mTvValidatiorError.setVisibility(View.GONE);

                        fetchResultsByCase(caseId);
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Runs before initUI so the host is known before any listener can fire.
        callerActivity = (AbstractBaseFragmentActivity) getActivity();

        View rootView = inflater.inflate(R.layout.spr_search_fragment, container,
                false);

        initUI(rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment lifecycle calls this after onCreateView, so callerActivity and mEtCaseId
        // are already assigned when the field is handed to the host.
        callerActivity.onActivityCreated(mEtCaseId);
    }

    private void fetchResultsByCase(String caseId) {

        callerActivity.showLoadingView();

        final UserModel user = (UserModel) CacheManager.getInstance().getFromCache("AUTHENTICATED_USER");

        // The first entry is the literal "INTERNAL" for internal users and the user id otherwise.
        // The order (user, business unit code, case id) is the order given to
        // formatParamArrayToString.
        final Object paramsArray[] = new Object[]{
                user.isInternal() ? "INTERNAL" : user.getUserId(),
                user.getSPRBusinessUnitSelected().getCode(),
                caseId
        };

        Arrays.asList(paramsArray).toString();

        final PublicServiceManager publicServiceManager = new PublicServiceManager();

        final StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");

        // Only starts the call; results arrive through SPRSearchResponseListener, tagged as a case
        // search and reading the envelope body.
        publicServiceManager.callPrivateAdapter(
                BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_SX_SPR"),
                WebServiceProcedure.SEARCH_BY_CASE.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                publicServiceManager.formatParamArrayToString(paramsArray),
                credentialsProvider,
                new SPRSearchResponseListener(callerActivity.getBaseActivityDelegate(), WebServiceResponseTag.SPR_SEARCH_BY_CASE, WebServiceResponseContainerTags.ENVELOPE_BODY));
    }

    /**
     * The anchors make the whole string match, so "123456789" passes while "1234567890", "12a" and
     * "" fail. The error is built from a format string with the bolded field label and the bolded
     * entry, and onClick renders it as HTML.
     */
    public String validateCaseId(String caseId) {
        final StringBuilder errorMessage = new StringBuilder();

        final Pattern idPattern = Pattern.compile("^(\\d){1,9}$");
        Matcher matcher = idPattern.matcher(caseId);
        if (!matcher.find()) {
            errorMessage.append(getString(R.string.spr_search_case_validation_error_format,
                    CommonUtils.getHtmlBold(getString(R.string.spr_search_home_case_id_label)),
                    CommonUtils.getHtmlBold(caseId)));
        }

        return errorMessage.toString();
    }

    private void initUI(View view) {
        mEtCaseId = (EditText) view.findViewById(R.id.et_caseId);
        // The typing limit comes from an integer resource, separate from the 9-digit cap in
        // validateCaseId.
        CommonUtils.setMaxLength(mEtCaseId, getResources().getInteger(R.integer.spr_case_max_length));
        mEtCaseId.addTextChangedListener(new ButtonStateUpdateWatcher());
        setTabSpecificData(view);
        view.findViewById(R.id.search_view);

        mBtnSearch = (Button) view.findViewById(R.id.btn_search);
        mBtnSearch.setText(R.string.common_search_action);
        // Starts disabled; the watcher enables it once the field has text.
        mBtnSearch.setEnabled(false);
        mBtnSearch.setOnClickListener(mClickListener);

        mTvValidatiorError = (TextView) view.findViewById(R.id.tv_validation_error);
    }

    private void setTabSpecificData(View parentView) {
        parentView.findViewById(R.id.equipment_specific_info).setVisibility(View.GONE);
        parentView.findViewById(R.id.inquiry_specific_info).setVisibility(View.GONE);
        // The shared layout holds all three tab sections, and this tab leaves only the case
        // section visible.
        parentView.findViewById(R.id.case_specific_info).setVisibility(View.VISIBLE);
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
            setSearchButtonState();
        }

        private void setSearchButtonState() {
            // Re-checked after every edit, so clearing the field disables Search again.
            final boolean isCaseIdEntered = !CommonUtils.containsNullOrEmpty(mEtCaseId);

            mBtnSearch.setEnabled(isCaseIdEntered);

        }
    }
}
