/*
 * Provides the inquiry tab of the search screen, built on the same shared layout as the other tabs
 * with only the inquiry section shown. A text watcher enables Search only while the inquiry field
 * holds text. A click trims the entry and requires it to be 1 to 9 digits. A failure shows a fixed
 * HTML message, and a pass sends the user, business unit code and inquiry id to the remote inquiry
 * search. The user and credentials provider are read from the cache at each search, and the reply
 * is handled by a listener on the host activity's delegate.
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

public class SPRSearchInquiryFragment extends Fragment {

    /**
     * Assigned by a cast in onCreateView, so the host must be an AbstractBaseFragmentActivity; the
     * later lifecycle and fetch methods use it without checking.
     */
    private AbstractBaseFragmentActivity callerActivity;

    private EditText mEtInquiryId;

    private Button mBtnSearch;

    private TextView mTvValidatiorError;

    private final View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // Trimmed before validation, so surrounding spaces are dropped. Whitespace-only text
            // enables the button but becomes "" and fails the pattern.
            final String inquiryId = mEtInquiryId.getText().toString().trim();

            switch (view.getId()) {

                case R.id.btn_search:

                    final String errorMessage = validateInquiryId(inquiryId);

                    // An empty string from validateInquiryId means the id passed.
                    if (!CommonUtils.containsNullOrEmpty(errorMessage)) {
                        mTvValidatiorError.setText(Html.fromHtml(errorMessage));
                        mTvValidatiorError.setVisibility(View.VISIBLE);

                    } else {
                        mTvValidatiorError.setVisibility(View.GONE);

                        fetchResultsByInquiry(inquiryId);
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        callerActivity = (AbstractBaseFragmentActivity) getActivity();

        View rootView = inflater.inflate(R.layout.spr_search_fragment, container,
                false);

        initUI(rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lifecycle calls this after onCreateView, so both callerActivity and mEtInquiryId are
        // set.
        callerActivity.onActivityCreated(mEtInquiryId);
    }

    private void fetchResultsByInquiry(String inquiryId) {

        callerActivity.showLoadingView();

        final UserModel user = (UserModel) CacheManager.getInstance().getFromCache("AUTHENTICATED_USER");
        // The first entry is the literal "INTERNAL" for internal users and the user id otherwise,
        // followed by the business unit code and the trimmed inquiry id.
        final Object paramsArray[] = new Object[]{
                user.isInternal() ? "INTERNAL" : user.getUserId(),
                user.getSPRBusinessUnitSelected().getCode(),
                inquiryId
        };

        Arrays.asList(paramsArray).toString();

        final PublicServiceManager publicServiceManager = new PublicServiceManager();

        final StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");

        // Only starts the call; the reply goes to SPRSearchResponseListener, tagged as an inquiry
        // search and reading the envelope body.
        publicServiceManager.callPrivateAdapter(
                BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_SX_SPR"),
                WebServiceProcedure.SEARCH_BY_INQUIRY.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                publicServiceManager.formatParamArrayToString(paramsArray),
                credentialsProvider,
                new SPRSearchResponseListener(
                        callerActivity.getBaseActivityDelegate(),
                        WebServiceResponseTag.SPR_SEARCH_BY_INQUIRY,
                        WebServiceResponseContainerTags.ENVELOPE_BODY));
    }

    public String validateInquiryId(String inquiryId) {
        final StringBuilder errorMessage = new StringBuilder();

        // The whole string must be 1 to 9 digits, so leading zeros are accepted ("000000042"
        // passes) and "1234567890" or "4a" fail. Unlike the case tab, the message does not include
        // the entered value.
        final Pattern idPattern = Pattern.compile("^(\\d){1,9}$");
        Matcher matcher = idPattern.matcher(inquiryId);
        if (!matcher.find()) {
            errorMessage.append(getString(R.string.spr_search_inquiry_validation_error_format));
        }

        return errorMessage.toString();
    }

    private void initUI(View view) {
        mEtInquiryId = (EditText) view.findViewById(R.id.et_inquiryId);
        // The typing limit comes from an integer resource, apart from the 9-digit cap in
        // validateInquiryId.
        CommonUtils.setMaxLength(mEtInquiryId, getResources().getInteger(R.integer.spr_inquiry_max_length));
        mEtInquiryId.addTextChangedListener(new ButtonStateUpdateWatcher());
        setTabSpecificData(view);
        view.findViewById(R.id.search_view);

        mBtnSearch = (Button) view.findViewById(R.id.btn_search);
        mBtnSearch.setText(R.string.common_search_action);
        // Disabled until the watcher sees text.
        mBtnSearch.setEnabled(false);
        mBtnSearch.setOnClickListener(mClickListener);

        mTvValidatiorError = (TextView) view.findViewById(R.id.tv_validation_error);
    }

    private void setTabSpecificData(View parentView) {
        parentView.findViewById(R.id.equipment_specific_info).setVisibility(View.GONE);
        // The shared layout holds all three tab sections, and this tab shows only the inquiry
        // section.
        parentView.findViewById(R.id.inquiry_specific_info).setVisibility(View.VISIBLE);
        parentView.findViewById(R.id.case_specific_info).setVisibility(View.GONE);
    }

    /**
     * InquiryId field related text watcher.
     */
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
            final boolean isInquiryIdEntered = !CommonUtils.containsNullOrEmpty(mEtInquiryId);

            mBtnSearch.setEnabled(isInquiryIdEntered);

        }
    }
}
