/*
 * Lists the trains that match a trace id passed in the launching intent, fetched from a remote
 * adapter with the cached user and credentials. It lets the user open a train's detail screen,
 * remove cards by long-press, and email either a summary of the whole list or one train's full
 * detail. The detail email is built by a chain of callbacks: train detail request, then event
 * history, then unit-train info when the user has that access, then composition. Each step stores
 * its result in an activity field (mTrainDetail, trainEventList, unitTrainInfo), and
 * onEmailDataLoaded reads all three at the end. When the trace finds no trains, a known server
 * fault shows a not-found card and sets mErrorMessageId, which the summary email then reuses.
 */
package com.lorrovik.shipcsx.activity.trace;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.helper.trace.UnitTrainInfoLoader;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.EmailModel;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.common.TrainDetailModel;
import com.lorrovik.shipcsx.model.common.TrainResultModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.common.UserTrainModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.trace.TrainEventListResponseModel;
import com.lorrovik.shipcsx.model.trace.TrainEventModel;
import com.lorrovik.shipcsx.model.trace.unittrain.UnitTrainInfoModel;
import com.lorrovik.shipcsx.model.trace.unittrain.UnitTrainInfoResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.EmailUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class TraceTrainResultActivity extends AbstractBaseActivity {
    /**
     * String resource id used by the not-found card and by the summary email when there are no
     * results; initUI sets it to the train-id message, and the trace fault handler may switch it
     * to the yard-jobs message.
     */
    private int mErrorMessageId;
    /**
     * Its mTraceResults list is read and changed directly by the click, long-press and email
     * listeners, not through getItem.
     */
    private TraceResultListAdapter mTraceListAdapter;
    /**
     * Footer card for the summary email; hidden while the trace request runs and shown once
     * results or a recognised fault arrive.
     */
    private View mEmailSummaryView;
    /**
     * Set by the train detail response and needed by invokeTrainEventHistory for the train id, so
     * the event request must follow the detail response.
     */
    private TrainDetailModel mTrainDetail;
    private List<TrainEventModel> trainEventList;
    /**
     * Reset to null at the start of each detail chain so a previous card's unit-train info is not
     * put into the next email; it stays null unless the unit-train response sets it.
     */
    private UnitTrainInfoModel unitTrainInfo;

    private final View.OnClickListener mEmailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A null or empty list means the trace produced no cards, so the summary is built from
            // the upper-cased trace id and the current error message; otherwise it is built from
            // the listed trains only.
            List<UserTrainModel> resultList = mTraceListAdapter.mTraceResults;
            EmailModel email;
            if (CommonUtils.isCollectionNullOrEmpty(resultList)) {
                String traceId = getIntent().getStringExtra("trace_list");
                email = EmailUtils.getTraceTrainSummary(null, getResources(),
                        CommonUtils.toUpperCase(traceId), getString(mErrorMessageId));
            } else {
                email = EmailUtils.getTraceTrainSummary(resultList, getResources(), null, null);
            }
            sendEmail(email.getSummaryText(), email.getSubject());
        }
    };

    private final AdapterView.OnItemClickListener onResultCardClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {

            Intent traceTrainDetailIntent = new Intent(getApplicationContext(), TraceTrainDetailActivity.class);

            // The list index equals the clicked position because the list has no header views and
            // the footer comes after all items.
            String trace_id = mTraceListAdapter.mTraceResults.get(position).getTrainId();
            traceTrainDetailIntent.putExtra("trace_list", trace_id);
            // Passes the string resource id as an int extra, not the resolved text.
            traceTrainDetailIntent.putExtra("left_button_title", R.string.results);
            startActivity(traceTrainDetailIntent);
        }
    };

    private final AdapterView.OnItemLongClickListener onResultLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                final int pos, long arg3) {
            // Cards are deleted only while more than one remains, so long-press can never empty
            // the list; true is returned in every case so the long press is consumed.
            if (mTraceListAdapter.mTraceResults.size() > 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TraceTrainResultActivity.this);
                builder.setMessage(R.string.delete_card)
                .setCancelable(true)
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                            int which) {
                        // pos was captured when the dialog opened and indexes the adapter's list,
                        // which is changed in place.
                        mTraceListAdapter.mTraceResults.remove(pos);
                        mTraceListAdapter.notifyDataSetChanged();
                    }
                })
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                // Do nothing
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            } 
            return true;
        }
    };

    @Override
    protected void onCreateOverridden(final Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        setContentView(R.layout.trace_result_main_view);
        // initUI must run first because fetchTraceResults hides the footer view that initUI
        // creates.
        initUI();
        fetchTraceResults();
    }

    @Override
    protected void onDestroy() {
        // Drops the cached "TRAIN_MODEL" entry when this screen is destroyed.
        CacheManager.getInstance().removeFromCache("TRAIN_MODEL");
        super.onDestroy();
    }

    private void initUI() {
        setTitle(R.string.trace_result);
        setDefaultBackButton(R.string.trace);

        ListView rv = (ListView) findViewById(R.id.lv_list);
        mTraceListAdapter = new TraceResultListAdapter(this);
        mEmailSummaryView = getEmailSummaryView();
        mErrorMessageId = R.string.no_trace_info_train_id;
        // The footer is added before setAdapter, which older platform versions require for list
        // footers.
        rv.addFooterView(mEmailSummaryView);
        rv.setAdapter(mTraceListAdapter);

        rv.setOnItemClickListener(onResultCardClickListener);
        rv.setOnItemLongClickListener(onResultLongClickListener);
    }

    private View getEmailSummaryView() {
        // Inflated without a parent; the card and its summary text both use the same email
        // listener, so a tap on either sends the summary.
        View view = getLayoutInflater().inflate(R.layout.contextual_email_card, null);
        view.setOnClickListener(mEmailClickListener);
        View tvSummary = view.findViewById(R.id.tv_email_summary);
        tvSummary.setOnClickListener(mEmailClickListener);
        return view;
    }

    private void fetchTraceResults() {
        // The footer stays hidden until TraceResultListener shows it, so a summary cannot be sent
        // while results are still loading.
        mEmailSummaryView.setVisibility(View.GONE);
        showLoadingView();
        String trace_id = getIntent().getStringExtra("trace_list");
        // Needs the authenticated user already in the cache; if it is missing, user is null and
        // getUserId throws a NullPointerException.
        UserModel user = (UserModel) CacheManager.getInstance().getFromCache("AUTHENTICATED_USER");
        Object[] params = 
            new Object[] { user.getUserId(), user.getUserType(), trace_id};

        Arrays.asList(params).toString();

        PublicServiceManager serviceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider =
            (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        serviceManager.callPrivateAdapter(
                BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_INFO"),
                WebServiceProcedure.GET_USER_TRAIN_DETAIL_FORM_REQUEST.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                serviceManager.formatParamArrayToString(params),
                credentialsProvider,
                new TraceResultListener(WebServiceResponseTag.GET_USER_TRAIN_DETAIL_FORM_RESPONSE));
    }

    private void showTrainNotFoundCard(final int messageId) {
        View notFoundView = findViewById(R.id.view_trains_not_found_card);
        notFoundView.setVisibility(View.VISIBLE);
        ((TextView)notFoundView.findViewById(R.id.tv_equipment_train_id))
        .setText(CommonUtils.toUpperCase(getIntent().getStringExtra("trace_list")));
        ((TextView)notFoundView.findViewById(R.id.tv_info))
        .setText(messageId);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) notFoundView.getLayoutParams();
        Resources res = getResources();
        int pixels = res.getDimensionPixelOffset(R.dimen.view_margin);
        // Changes the bottom margin on the view's existing layout params object, using the
        // view_margin dimension in pixels.
        lp.setMargins(0, 0, 0, pixels);
    }

    /**
     * First step of the per-card email chain; its response goes to TrainDetailResultListener,
     * which starts the event history request.
     */
    private void invokeTrainDetailRequest(final String trainId) {
        unitTrainInfo = null;
        UserModel user = (UserModel) CacheManager.getInstance().getFromCache("AUTHENTICATED_USER");
        Object[] params = new Object[] { user.getUserId(), user.getUserType(), trainId };

        Arrays.asList(params).toString();

        PublicServiceManager serviceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider =
            (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        serviceManager.callPrivateAdapter(
                BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_INFO"),
                WebServiceProcedure.GET_TRAIN_DETAIL_FORM_REQUEST.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                serviceManager.formatParamArrayToString(params),
                credentialsProvider,
                new TrainDetailResultListener(WebServiceResponseTag.GET_TRAIN_DETAIL_FORM_RESPONSE));
    }

    private void invokeTrainEventHistory() {
        UserModel user = (UserModel) CacheManager.getInstance().getFromCache("AUTHENTICATED_USER");
        // Uses the train id from mTrainDetail rather than the card's id, so this call depends on
        // the stored detail response.
        Object[] params = new Object[] {user.getUserId(), user.getUserType(), mTrainDetail.getTrainId()};

        Arrays.asList(params).toString();

        PublicServiceManager serviceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider =
            (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        serviceManager.callPrivateAdapter(
                BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_INFO"),
                WebServiceProcedure.GET_TRAIN_EVENT_LIST_REQUEST.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                serviceManager.formatParamArrayToString(params),
                credentialsProvider,
                new EventHistoryListener(WebServiceResponseTag.GET_TRAIN_EVENT_LIST_RESPONSE));
    }


    /**
     * Last step of the chain: ends the loading view started by the card's email link and composes
     * the detail email. unitTrainInfo is still null if the user lacks unit-train access, the unit
     * request failed or faulted, or the return code was "0100".
     */
    private void onEmailDataLoaded() {
        hideLoadingView();
        EmailModel email = EmailUtils.getTraceTrainDetail(mTrainDetail,
                trainEventList, unitTrainInfo, getResources(), null);
        sendEmail(email.getSummaryText(), email.getSubject());
    }

    private class TrainDetailResultListener extends AbstractResponseListener<TrainDetailModel> {
        public TrainDetailResultListener(final WebServiceResponseTag rootTag) {
            super(rootTag, TrainDetailModel.class);
        }

        @Override
        public void onResponseParsed(final TrainDetailModel responseModel) {
            // The field write and the next request are posted to the UI thread, so every chain
            // field is read and written only there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTrainDetail = responseModel;
                    invokeTrainEventHistory();
                }
            });
        }

        @Override
        public void onFailure(final Exception exception) {
            super.onFailure(exception);
            // showErrorAlert switches to the UI thread and hides the loading view itself.
            showErrorAlert(exception.getMessage());
        }

        @Override
        public void onFault(final FaultModel faultModel) {
            super.onFault(faultModel);
            // A fault is turned into a failure so it ends in the same error alert, which also
            // closes the loading view.
            onFailure(new GenericRuntimeException(faultModel.getDetail()));
        }
    }


    private class EventHistoryListener extends AbstractResponseListener<TrainEventListResponseModel> {
        public EventHistoryListener(final WebServiceResponseTag rootTag) {
            super(rootTag, TrainEventListResponseModel.class);
        }

        @Override
        public void onResponseParsed(final TrainEventListResponseModel response) {
            // The event list is read on the callback's thread and then handed to the UI thread.
            final List<TrainEventModel> eventList = response.getEventList().getEvent();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Iterator<TrainEventModel> iter = eventList.iterator();
                    // Removes events with no terminal event date through the iterator, so the list
                    // can be changed during the loop; for example, three events with one missing
                    // date leave two.
                    while (iter.hasNext()) {
                        TrainEventModel event = iter.next();
                        if (event.getTerminalEventDate() == null) {
                            iter.remove();
                        }
                    }
                    trainEventList = eventList;
                    // Unit-train access decides whether the chain takes the extra unit-train step
                    // or composes the email straight away.
                    if (user.hasUTMAccess()) {
                        new UnitTrainInfoLoader(getBaseActivityDelegate())
                        .fetchUnitTrainInfo(
                                mTrainDetail.getTrainId(),
                                new UnitTrainInfoResponseListener());
                    } else {
                        showNonUnitTrainView();
                    }
                }
            });
        }

        @Override
        public void onFailure(final Exception exception) {
            super.onFailure(exception);
            TraceTrainResultActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The loading view is closed here before the alert because the chain ends on
                    // this failure.
                    hideLoadingView();
                    showErrorAlert(exception.getMessage());
                }
            });
        }
    }

    /**
     * Finishes the chain without any unit-train info; the unit-train listener also calls it on
     * failure or fault.
     */
    public void showNonUnitTrainView() {
        onEmailDataLoaded();
    }

    private class UnitTrainInfoResponseListener extends AbstractResponseListener<UnitTrainInfoResponseModel> {
        public UnitTrainInfoResponseListener() {
            // Uses the EMPTY root and container tags instead of a named response tag.
            super(WebServiceResponseTag.EMPTY, UnitTrainInfoResponseModel.class, WebServiceResponseContainerTags.EMPTY);
        }

        @Override
        public void onResponseParsed(final UnitTrainInfoResponseModel response) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A return code of "0100", compared case-insensitively, leaves unitTrainInfo
                    // null. Any other code sets it to the result set's info, or to an empty model
                    // when the response has no result set. In every case the email is then
                    // composed.
                    if (!"0100".equalsIgnoreCase(response.getRtnCode())) {
                        if (response.getResultSet() != null) {
                            unitTrainInfo = response.getResultSet().getUnitTrainInfo();
                        } else {
                            unitTrainInfo = new UnitTrainInfoModel();
                        }
                    }
                    onEmailDataLoaded();
                }
            });
        }

        @Override
        public void onFailure(final Exception exception) {
            super.onFailure(exception);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failed unit-train request does not block the email; the email is sent
                    // without unit-train info.
                    showNonUnitTrainView();
                }
            });
        }

        @Override
        public void onFault(final FaultModel faultModel) {
            super.onFault(faultModel);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Faults are handled like failures, so the email is still sent.
                    showNonUnitTrainView();
                }
            });
        }
    }

    private class TraceResultListener extends AbstractResponseListener<TrainResultModel>{
        public TraceResultListener(final WebServiceResponseTag rootTag) {
            super(rootTag, TrainResultModel.class);
        }

        @Override
        public void onResponseParsed(final TrainResultModel responseModel) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mEmailSummaryView.setVisibility(View.VISIBLE);
                    hideLoadingView();
                    // The train list from the response replaces the adapter's list; after this the
                    // adapter owns that list object and long-press deletes remove items from it.
                    List<UserTrainModel> trains = responseModel.getTrainList().getTrain();

                    mTraceListAdapter.mTraceResults = trains;
                    mTraceListAdapter.notifyDataSetChanged();
                }

            });
        }

        @Override
        public void onFailure(final Exception exception) {
            super.onFailure(exception);
            // A transport failure of the trace request goes to onFatalRequestFailure instead of
            // the alert that the detail chain uses.
            onFatalRequestFailure(exception);
        }

        @Override
        public void onFault(final FaultModel fault) {
            super.onFault(fault);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String faultDetails = fault.getDetail();
                    // The two known fault texts are matched case-insensitively. Each shows the
                    // not-found card with its own message and shows the footer, so a summary can
                    // still be emailed. mTraceResults stays null here, so the email listener
                    // builds that summary from the trace id. Any other fault goes to onFailure.
                    if (faultDetails.equalsIgnoreCase("THERE IS NO TRAIN DATA FOR THE TRAIN ID ENTERED")) {
                        mEmailSummaryView.setVisibility(View.VISIBLE);
                        mErrorMessageId = R.string.no_trace_info_train_id; 
                        showTrainNotFoundCard(mErrorMessageId);
                        hideLoadingView();
                    } else if (faultDetails.equalsIgnoreCase("NO TRACE INFORMATION AVAILABLE FOR YARD JOBS")) {
                        mEmailSummaryView.setVisibility(View.VISIBLE);
                        mErrorMessageId = R.string.no_trace_info_yard_jobs;
                        showTrainNotFoundCard(mErrorMessageId);
                        hideLoadingView();
                    } else {
                        onFailure(new GenericRuntimeException(faultDetails));
                    }
                }
            });
        }
    }

    private class TraceResultListAdapter extends BaseAdapter {
        private List<UserTrainModel> mTraceResults;
        private final LayoutInflater mInflater;

        public TraceResultListAdapter(final Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The list is null until the first successful response, and the count is zero then.
            return mTraceResults == null ? 0 : mTraceResults.size();
        }

        @Override
        public Object getItem(final int position) {
            // getItem and getItemId are placeholders; every caller reads mTraceResults directly by
            // position.
            return null;
        }

        @Override
        public long getItemId(final int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            TraceTrainViewHolder viewHolder;
            // New rows are inflated and their view holder is stored as the view tag; recycled rows
            // reuse that holder instead of searching for the views again.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.trace_train_result_card, null);
                viewHolder = new TraceTrainViewHolder();
                viewHolder.tvTrainId = (TextView) convertView.findViewById(R.id.tv_train_id);
                viewHolder.tvAuthorizedDate = (TextView) convertView.findViewById(R.id.tv_authorized_info);
                viewHolder.tvOriginInfo = (TextView) convertView.findViewById(R.id.tv_origin_info);
                viewHolder.tvDestinationInfo = (TextView) convertView.findViewById(R.id.tv_destination_info);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (TraceTrainViewHolder) convertView.getTag();
            }

            UserTrainModel train = mTraceResults.get(position);
            viewHolder.tvTrainId.setText(CommonUtils.getNotAvailableStringIfNull(TraceTrainResultActivity.this, train.getTrainId()));

            // Origin and destination are each city and state joined by ", ".
            String origin = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", train.getOriginCity(), train.getOriginState());
            String destination = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", train.getDestinationCity(),
                    train.getDestinationState());
            viewHolder.tvAuthorizedDate.setText(CommonUtils.getNotAvailableStringIfNull(
                    TraceTrainResultActivity.this, getString(R.string.to_format, origin, destination)));

            viewHolder.tvOriginInfo.setText(CommonUtils.getNotAvailableStringIfNull(TraceTrainResultActivity.this, origin));
            viewHolder.tvDestinationInfo.setText(CommonUtils.getNotAvailableStringIfNull(TraceTrainResultActivity.this, destination));
            // The authorized field shows the train's authorization date as text, or the
            // not-available text when that conversion gives null.
            viewHolder.tvAuthorizedDate.setText(CommonUtils.getNotAvailableStringIfNull(TraceTrainResultActivity.this, CommonUtils.convertDateToString(train.getAuthDate())));

            // Binds this row's email link to this train's id each time the row is bound, so a
            // recycled row never keeps an earlier train's id.
            setContextualView(convertView, train.getTrainId());
            return convertView;
        }

        /**
         * Makes the card's switch area an email action only: it sets the email-details label and
         * click handler and hides the request switch.
         */
        private void setContextualView(final View convertView, final String trainId) {
            View llSwitchView = convertView.findViewById(R.id.trace_switch_email_view);
            TextView tvEmailDetails = (TextView) llSwitchView.findViewById(R.id.tv_email_details);
            tvEmailDetails.setText(R.string.trace_email_trace_details);
            tvEmailDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The loading view is shown before the chain starts; onEmailDataLoaded or the
                    // chain's error paths close it.
                    showLoadingView();
                    // Starts the detail email chain for this card's train; the loading view is
                    // closed when the email is ready or the detail or event request fails.
                    invokeTrainDetailRequest(trainId);
                }
            });
            TextView tvRequestDetails = (TextView) llSwitchView.findViewById(R.id.tv_request_switch);
            tvRequestDetails.setVisibility(View.GONE);
        }

        /**
         * Holds the four text views of one card so recycled rows skip the findViewById calls.
         */
        private class TraceTrainViewHolder {
            private TextView tvTrainId;
            private TextView tvAuthorizedDate;
            private TextView tvOriginInfo;
            private TextView tvDestinationInfo;
        }
    }
}
