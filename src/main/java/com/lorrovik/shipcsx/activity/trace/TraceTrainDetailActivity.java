/*
 * Shows one train's trace detail: a header with the train card, its last and next events and an
 * email link, followed by a list of its past events. Loading is a chain of remote calls, and each
 * call is started from the previous listener's success callback on the UI thread: train detail
 * first, then event history, then unit train info for users with UTM access. The list is built by
 * setUpUI only after the detail and the events are stored in fields, and onDataLoaded then hands
 * the events to the adapter and removes the loading view. Faults and failures end the chain with
 * an alert or a not-found card. A unit train info failure is the exception: it still shows the
 * train, just without that card.
 */
package com.lorrovik.shipcsx.activity.trace;

import static com.lorrovik.shipcsx.util.CommonUtils.concatenateNonEmptyStringsWithSeparator;
import static com.lorrovik.shipcsx.util.CommonUtils.convertDateToString;
import static com.lorrovik.shipcsx.util.CommonUtils.getNotAvailableStringIfNull;
import static com.lorrovik.shipcsx.util.CommonUtils.isAllNullOrEmpty;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.trace.TrainEventListResponseModel;
import com.lorrovik.shipcsx.model.trace.TrainEventModel;
import com.lorrovik.shipcsx.model.trace.unittrain.UnitTrainInfoModel;
import com.lorrovik.shipcsx.model.trace.unittrain.UnitTrainInfoResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.EmailUtils;
import com.lorrovik.shipcsx.util.UTMUtils;
import com.lorrovik.shipcsx.view.ListTitleView;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class TraceTrainDetailActivity extends AbstractBaseActivity {

    /**
     * Train id from the "trace_list" extra, upper-cased. It titles the screen and is the id sent
     * in the train detail request.
     */
    private String mTrainId;
    /**
     * Set when the train detail response arrives and null until then. It stays null after a detail
     * fault, which leaves the detail cards unbuilt and the detail email link inactive.
     */
    private TrainDetailModel mTrainDetail;

    /**
     * Events from the history response, with entries that lack a terminal event date removed.
     * onDataLoaded hands this list to the adapter, and the detail email includes it.
     */
    private List<TrainEventModel> mTrainEventList;

    private ListView lvEventHistory;
    private EventHistoryListAdapter mEventHistoryListAdapter;
    /**
     * Stays null unless a unit train response arrives with a return code other than "0100". It is
     * then taken from the result set, or set to an empty model when the result set is missing.
     */
    protected UnitTrainInfoModel unitTrainInfo;

    /**
     * List header built by setUpUI. It is kept so the unit train card header can be found inside
     * it after the list exists.
     */
    private View traceDetailView;

    /**
     * Pixel paddings from dimension resources, applied to every event row and to the list title
     * header.
     */
    private int viewPadding;
    private int viewPaddingLarge;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);

        setContentView(R.layout.trace_result_detail_main_view);

        viewPadding = getResources().getDimensionPixelOffset(
                R.dimen.view_padding);
        viewPaddingLarge = getResources().getDimensionPixelOffset(
                R.dimen.view_padding_large);

        // The caller must supply the "trace_list" extra, because the string is upper-cased at
        // once. Both the title and the request use the upper-cased id.
        mTrainId = getIntent().getStringExtra("trace_list")
                .toUpperCase();
        initUI();
        // The loading view stays until onDataLoaded or a fault or failure handler hides it.
        // fetchTraceDetails starts the request chain.
        showLoadingView();
        fetchTraceDetails();
    }

    private void initUI() {
        setTitle(mTrainId);
        // The back button label comes from the caller and falls back to the results string when no
        // int extra is given.
        setDefaultBackButton(getIntent().getIntExtra("left_button_title",
                R.string.results));
    }

    /**
     * Inflates a fresh header each call. It reads mTrainDetail, so it must run after the detail
     * response is stored.
     */
    private View getTraceDetailView() {
        View view = getLayoutInflater().inflate(R.layout.trace_train_detail_view, null);
        // Detail cards are filled only when the train detail was found
        if (mTrainDetail != null) {
            ViewGroup viewTrain = (ViewGroup) view.findViewById(R.id.view_trace_detail_train);
            viewTrain.setVisibility(View.VISIBLE);
            setLastEventDetailData(view);
            setNextEventDetailData(view);
            // The arrival time row is hidden whenever train detail is shown on this screen.
            view.findViewById(R.id.view_trace_detail_arriaval_time).setVisibility(View.GONE);

            // Train view
            setTrainCardData(viewTrain);

            // Contextual view
            viewTrain.addView(getContextualView());
        }
        return view;
    }

    /**
     * Builds the footer of the train card, with the email-details link wired to
     * mEmailClickListener. The request-switch link in the same layout is hidden.
     */
    private View getContextualView() {
        View view = getLayoutInflater().inflate(R.layout.trace_switch_email_view, null);

        TextView tvEmailDetails = (TextView) view
                .findViewById(R.id.tv_email_details);
        tvEmailDetails.setText(R.string.trace_email_trace_details);
        tvEmailDetails.setOnClickListener(mEmailClickListener);

        view.findViewById(R.id.tv_request_switch)
                .setVisibility(View.GONE);

        return view;
    }

    /**
     * Fills the train card with the train name and a route line. Each end of the route is its city
     * and state joined with ", ", and both ends are passed into the to_format string resource.
     */
    private void setTrainCardData(View viewTrain) {
        TextView tvName = (TextView) viewTrain
                .findViewById(R.id.tv_train_name);
        View view = viewTrain.findViewById(R.id.view_train);

        TextView tvTrain = (TextView) view.findViewById(R.id.tv_tite);

        // The card layout's status title and subtitle are not used for the train card.
        view.findViewById(R.id.tv_status_title).setVisibility(View.GONE);
        view.findViewById(R.id.tv_subtitle).setVisibility(View.GONE);

        tvName.setText(mTrainDetail.getTrainName());
        tvTrain.setText(getString(R.string.to_format,
                concatenateNonEmptyStringsWithSeparator(", ",
                        mTrainDetail.getOriginCity(),
                        mTrainDetail.getOriginState()),
                concatenateNonEmptyStringsWithSeparator(", ",
                        mTrainDetail.getDestinationCity(),
                        mTrainDetail.getDestinationState())));
    }

    /**
     * Shows the next event when any of its name, location or formatted date is non-empty. Name and
     * location fall back to the not-available string, and the date is shown as formatted. When all
     * three are null or empty, the no-next-event message is shown and the info container is
     * hidden.
     */
    private void setNextEventDetailData(View view) {
        View viewNextEvent = view
                .findViewById(R.id.view_trace_detail_next_event);

        View evetCardView = viewNextEvent.findViewById(R.id.view_next_event);
        View tvNoNewEvent = viewNextEvent.findViewById(R.id.tv_no_next_event);
        View eventInfoContainer = viewNextEvent
                .findViewById(R.id.next_event_info_container);

        String nextEvent = mTrainDetail.getNextEvent();
        String nextEventLocation = concatenateNonEmptyStringsWithSeparator(
                ", ", mTrainDetail.getNextEventCity(),
                mTrainDetail.getNextEventState());
        String nextEventDate = convertDateToString(mTrainDetail
                .getNextEventDate());

        if (isAllNullOrEmpty(nextEvent, nextEventLocation, nextEventDate)) {
            tvNoNewEvent.setVisibility(View.VISIBLE);
            eventInfoContainer.setVisibility(View.GONE);
        } else {
            tvNoNewEvent.setVisibility(View.GONE);
            eventInfoContainer.setVisibility(View.VISIBLE);

            TextView tvEvent = (TextView) evetCardView
                    .findViewById(R.id.tv_status_title);
            TextView tvEventLocation = (TextView) evetCardView
                    .findViewById(R.id.tv_tite);
            TextView tvEventDate = (TextView) evetCardView
                    .findViewById(R.id.tv_subtitle);

            tvEvent.setText(getNotAvailableStringIfNull(this, nextEvent));
            tvEventLocation.setText(getNotAvailableStringIfNull(this,
                    nextEventLocation));
            tvEventDate.setText(nextEventDate);
        }
    }

    /**
     * Mirrors setNextEventDetailData for the last event, with three differences. The event text is
     * the last event's mile post. The location has no not-available fallback. In the empty case,
     * the whole card is hidden and the status message text is set to a single space.
     */
    private void setLastEventDetailData(View view) {
        View viewLastEvent = view
                .findViewById(R.id.view_trace_detail_last_event);

        View evetCardView = viewLastEvent.findViewById(R.id.view_last_event);
        TextView tvNoNewEvent = (TextView) viewLastEvent
                .findViewById(R.id.tv_status_message);

        String lastEvent = mTrainDetail.getLastEventMilePost();
        String lastEventLocation = concatenateNonEmptyStringsWithSeparator(
                ", ", mTrainDetail.getLastEventCity(),
                mTrainDetail.getLastEventState());
        String lastEventDate = convertDateToString(mTrainDetail
                .getLastEventDate());

        if (isAllNullOrEmpty(lastEvent, lastEventLocation, lastEventDate)) {
            tvNoNewEvent.setText(" ");
            tvNoNewEvent.setVisibility(View.VISIBLE);
            evetCardView.setVisibility(View.GONE);
        } else {
            tvNoNewEvent.setVisibility(View.GONE);
            evetCardView.setVisibility(View.VISIBLE);

            TextView tvEvent = (TextView) evetCardView
                    .findViewById(R.id.tv_status_title);
            TextView tvEventLocation = (TextView) evetCardView
                    .findViewById(R.id.tv_tite);
            TextView tvEventDate = (TextView) evetCardView
                    .findViewById(R.id.tv_subtitle);

            tvEvent.setText(getNotAvailableStringIfNull(this,
                    mTrainDetail.getLastEventMilePost()));
            tvEventLocation.setText(lastEventLocation);
            tvEventDate.setText(convertDateToString(mTrainDetail
                    .getLastEventDate()));
        }
    }


    /**
     * Calls the train detail procedure with the user id, user type and train id, and the result
     * comes back to TrainDetailResultListener. The cached user must be present, since its id and
     * type are read directly.
     */
    private void fetchTraceDetails() {
        UserModel user = (UserModel) CacheManager.getInstance().getFromCache(
                "AUTHENTICATED_USER");
        Object[] params = new Object[]{user.getUserId(), user.getUserType(),
                mTrainId};
        String msg = Arrays.asList(params).toString();

        PublicServiceManager manager = new PublicServiceManager();
        // The cast requires the cache entry under this key to be a StaticCredentialsProvider.
        StaticCredentialsProvider credentialManager = (StaticCredentialsProvider) CacheManager
                .getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        manager.callPrivateAdapter(
                BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_INFO"),
                WebServiceProcedure.GET_TRAIN_DETAIL_FORM_REQUEST.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                manager.formatParamArrayToString(params), credentialManager,
                new TrainDetailResultListener(
                        WebServiceResponseTag.GET_TRAIN_DETAIL_FORM_RESPONSE));
    }

    /**
     * Sends the same request shape as fetchTraceDetails, but to the event list procedure. The
     * train id comes from the detail response, so this must run only after mTrainDetail is set.
     */
    private void invokeTrainEventHistory() {
        UserModel user = (UserModel) CacheManager.getInstance().getFromCache(
                "AUTHENTICATED_USER");
        Object[] params = new Object[]{user.getUserId(), user.getUserType(),
                mTrainDetail.getTrainId()};
        String msg = Arrays.asList(params).toString();

        PublicServiceManager manager = new PublicServiceManager();
        StaticCredentialsProvider credentialManager = (StaticCredentialsProvider) CacheManager
                .getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        manager.callPrivateAdapter(
                BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_INFO"),
                WebServiceProcedure.GET_TRAIN_EVENT_LIST_REQUEST.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                manager.formatParamArrayToString(params), credentialManager,
                new EventHistoryListener(
                        WebServiceResponseTag.GET_TRAIN_EVENT_LIST_RESPONSE));
    }

    /**
     * Inflates one event row and stores its text views in an EventViewHolder tag, so a recycled
     * row skips the lookups.
     */
    private View getEventListItemView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.trace_detail_event_list_item,
                null);
        EventViewHolder holder = new EventViewHolder();
        holder.tvEvent = (TextView) view.findViewById(R.id.tv_event);
        holder.tvEventlocation = (TextView) view
                .findViewById(R.id.tv_event_location);
        holder.tvMilePost = (TextView) view
                .findViewById(R.id.tv_status_or_mile_post);
        holder.tvEventDate = (TextView) view.findViewById(R.id.tv_event_date);
        holder.tvMilePostTitle = (TextView) view
                .findViewById(R.id.tv_status_or_mile_post_title);
        view.setTag(holder);
        return view;
    }

    /**
     * Binds an event to a row through its holder. It sets the description, the city and state
     * joined with ", ", the mile post under the mile_post_title label, and the formatted terminal
     * event date.
     */
    private void setEventListItemData(View view, TrainEventModel event) {
        EventViewHolder holder = (EventViewHolder) view.getTag();
        String location = concatenateNonEmptyStringsWithSeparator(", ",
                event.getTerminalCity(), event.getTerminalState());
        String eventName = event.getEventDescription();
        String milePost = event.getTerminalMilePost();
        String eventDate = convertDateToString(event.getTerminalEventDate());

        view.findViewById(R.id.tv_separator).setVisibility(View.GONE);

        holder.tvEvent.setText(eventName);
        holder.tvEventlocation.setText(location);
        holder.tvMilePostTitle.setText(R.string.mile_post_title);

        holder.tvMilePost.setText(milePost);
        holder.tvEventDate.setText(eventDate);
    }

    /**
     * Used only from the detail fault handler, for the two known no-data messages. It shows the
     * error card with the entered id and the given message, plus the email summary link for that
     * same message.
     */
    private void showTrainNotFoundCard(int message) {
        View viewErrorCard = findViewById(R.id.view_not_found_card);
        viewErrorCard.setVisibility(View.VISIBLE);

        ((TextView) viewErrorCard.findViewById(R.id.tv_equipment_train_id))
                .setText(mTrainId);
        ((TextView) viewErrorCard.findViewById(R.id.tv_info))
                .setText(message);
        showEmailSummaryView(message);
    }

    /**
     * The email built on click carries only the train id, no events, the current unitTrainInfo and
     * the message text. No train detail exists on this path.
     */
    private View showEmailSummaryView(final int message) {
        View emailSummaryView = findViewById(R.id.view_email_summary);
        emailSummaryView.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) emailSummaryView
                .getLayoutParams();

        // The top margin is changed on the view's existing layout params. That cast requires the
        // view's parent to be a LinearLayout.
        int margin = getResources().getDimensionPixelOffset(R.dimen.view_margin);
        lp.setMargins(0, margin, 0, 0);

        TextView tvEmailDetails = (TextView) emailSummaryView
                .findViewById(R.id.tv_email_summary);

        tvEmailDetails.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TrainDetailModel detail = new TrainDetailModel();
                detail.setTrainId(mTrainId);
                EmailModel email = EmailUtils.getTraceTrainDetail(detail, null,
                        unitTrainInfo, getResources(), getString(message));
                sendEmail(email.getSummaryText(), email.getSubject());
            }
        });
        return emailSummaryView;
    }

    /**
     * Must follow setUpUI, which creates the list and the adapter. It assigns the events straight
     * to the adapter's field, refreshes the list, then removes the loading view.
     */
    private void onDataLoaded() {
        lvEventHistory.setVisibility(View.VISIBLE);
        mEventHistoryListAdapter.mEventHistoryList = mTrainEventList;
        mEventHistoryListAdapter.notifyDataSetChanged();
        hideLoadingView();
    }

    /**
     * Runs once per successful load, after the detail and events are stored. Both headers are
     * added as non-selectable before the adapter is set: the detail header first, then the
     * schedule title.
     */
    private void setUpUI() {
        lvEventHistory = (ListView) findViewById(R.id.lv_list);
        lvEventHistory.setOnItemClickListener(null);

        traceDetailView = getTraceDetailView();
        lvEventHistory.addHeaderView(traceDetailView, null, false);
        ListTitleView titleHeader = new ListTitleView(this,
                R.string.train_schedule_list_title, viewPadding);
        lvEventHistory.addHeaderView(titleHeader, null, false);

        mEventHistoryListAdapter = new EventHistoryListAdapter(this);
        lvEventHistory.setAdapter(mEventHistoryListAdapter);
    }

    /**
     * Path used when unit train info is not requested or could not be loaded. The list is built
     * without the unit train card.
     */
    protected void showNonUnitTrainView() {
        setUpUI();
        onDataLoaded();
    }

    /**
     * Cached row views, set as each row's tag by getEventListItemView.
     */
    private class EventViewHolder {
        private TextView tvEvent;
        private TextView tvEventlocation;
        private TextView tvMilePost;
        private TextView tvEventDate;
        private TextView tvMilePostTitle;

    }

    /**
     * Receives the event list. Field writes and the choice of the next step are posted to the UI
     * thread with runOnUiThread.
     */
    private class EventHistoryListener extends
            AbstractResponseListener<TrainEventListResponseModel> {

        public EventHistoryListener(WebServiceResponseTag responseTag) {
            super(responseTag, TrainEventListResponseModel.class);
        }

        @Override
        public void onResponseParsed(TrainEventListResponseModel responseModel) {
            final List<TrainEventModel> eventList = responseModel.getEventList().getEvent();
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Removes events with no terminal event date in place through the iterator,
                    // which avoids a ConcurrentModificationException. For example, five events
                    // where two lack a date leave three rows.
                    Iterator<TrainEventModel> iterator = eventList
                            .iterator();
                    while (iterator.hasNext()) {
                        TrainEventModel event = iterator.next();
                        if (event.getTerminalEventDate() == null) {
                            iterator.remove();
                        }
                    }
                    mTrainEventList = eventList;
                    // The UTM check decides whether a third request runs. Both branches end in
                    // setUpUI followed by onDataLoaded.
                    if (user.hasUTMAccess()) {
                        // fetch unit train info.
                        new UnitTrainInfoLoader(getBaseActivityDelegate())
                                .fetchUnitTrainInfo(mTrainId,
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
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    hideLoadingView();
                    showErrorAlert(exception.getMessage());
                }
            });
        }

        /**
         * A fault is turned into a failure carrying the fault detail, or the default error string
         * when the fault is null. Both cases end in the same alert.
         */
        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            String detail = null;
            if (fault != null) {
                detail = fault.getDetail();
            } else {
                detail = getString(R.string.error_message_default);
            }
            onFailure(new GenericRuntimeException(detail));
        }
    }

    /**
     * Adapter over the stored event list. It holds no rows until onDataLoaded assigns the list.
     */
    private class EventHistoryListAdapter extends BaseAdapter {

        private final LayoutInflater mInflater;
        private List<TrainEventModel> mEventHistoryList;

        public EventHistoryListAdapter(Context context) {
            super();
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list reports zero rows, so the adapter can be attached before any events are
            // assigned.
            return mEventHistoryList == null ? 0 : mEventHistoryList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            if (convertView == null) {
                convertView = getEventListItemView(mInflater);
            }
            // Only the last row gets the bottom card background. With three events, position 2
            // gets bg_card_list_bottom and positions 0 and 1 get bg_card_list_item. Positions here
            // exclude the two header views, which ListView handles itself.
            boolean isLast = position == mEventHistoryList.size() - 1;
            setListItemBackground(convertView, isLast);
            setEventListItemData(convertView, mEventHistoryList.get(position));
            return convertView;
        }

        private void setListItemBackground(View listItem, boolean isLast) {
            if (isLast) {
                listItem.setBackgroundResource(R.drawable.bg_card_list_bottom);
            } else {
                listItem.setBackgroundResource(R.drawable.bg_card_list_item);
            }
            // Padding is set after the background, because setBackgroundResource can replace a
            // view's padding with the drawable's own.
            listItem.setPadding(viewPaddingLarge, viewPadding, viewPaddingLarge,
                    viewPadding);
        }
    }

    /**
     * Receives the train detail. On success it stores the detail and starts the event history
     * request on the UI thread.
     */
    private class TrainDetailResultListener extends
            AbstractResponseListener<TrainDetailModel> {

        public TrainDetailResultListener(WebServiceResponseTag responseTag) {
            super(responseTag, TrainDetailModel.class);
        }

        @Override
        public void onResponseParsed(final TrainDetailModel responseModel) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTrainDetail = responseModel;
                    invokeTrainEventHistory();
                }
            });
        }

        /**
         * The fault detail is matched case-insensitively against two known server messages. Each
         * match shows the not-found card with a matching string and hides the loading view. Any
         * other detail goes through onFailure and ends in an alert. The fault must be non-null
         * here, because its detail is read without a check.
         */
        @Override
        public void onFault(final FaultModel fault) {
            super.onFault(fault);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    String errorMsg = fault.getDetail();
                    if (errorMsg
                            .equalsIgnoreCase("THERE IS NO TRAIN DATA FOR THE TRAIN ID ENTERED")) {
                        showTrainNotFoundCard(
                                R.string.no_trace_info_train_id);
                        hideLoadingView();
                    } else if (errorMsg
                            .equalsIgnoreCase("NO TRACE INFORMATION AVAILABLE FOR YARD JOBS")) {
                        showTrainNotFoundCard(
                                R.string.no_trace_info_yard_jobs);
                        hideLoadingView();
                    } else {
                        onFailure(new GenericRuntimeException(errorMsg));
                    }
                }
            });
        }

        @Override
        public void onFailure(final Exception exception) {
            super.onFailure(exception);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    hideLoadingView();
                    showErrorAlert(exception.getMessage());
                }
            });
        }
    }

    /**
     * Sends the full detail email with the events and any unit train info. A click does nothing
     * while no train detail is stored.
     */
    private final View.OnClickListener mEmailClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mTrainDetail != null) {
                EmailModel email = EmailUtils.getTraceTrainDetail(mTrainDetail,
                        mTrainEventList, unitTrainInfo, getResources(), null);
                sendEmail(email.getSummaryText(), email.getSubject());
            }
        }
    };

    /**
     * Receives unit train info. Its response tag and container tag are both EMPTY, unlike the
     * other two listeners.
     */
    private class UnitTrainInfoResponseListener extends
            AbstractResponseListener<UnitTrainInfoResponseModel> {

        public UnitTrainInfoResponseListener() {
            super(WebServiceResponseTag.EMPTY,
                    UnitTrainInfoResponseModel.class,
                    WebServiceResponseContainerTags.EMPTY);
        }

        @Override
        public void onResponseParsed(
                final UnitTrainInfoResponseModel unitTrainInfoResponse) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // setUpUI runs first so that traceDetailView exists when the unit train card
                    // header is looked up inside it.
                    setUpUI();
                    // With return code "0100" the card is left unset and unitTrainInfo keeps its
                    // earlier value. Any other code fills the card, from the result set or from an
                    // empty model when the result set is null.
                    if (!"0100".equalsIgnoreCase(unitTrainInfoResponse
                            .getRtnCode())) {
                        if (unitTrainInfoResponse.getResultSet() != null) {
                            unitTrainInfo = unitTrainInfoResponse.getResultSet()
                                    .getUnitTrainInfo();
                        } else {
                            unitTrainInfo = new UnitTrainInfoModel();
                        }
                        // setup unit train card UI.
                        UTMUtils.setUnitTrainCardUI(getBaseActivityDelegate(),
                                traceDetailView
                                        .findViewById(R.id.unit_train_details_card_header),
                                unitTrainInfo);
                    }
                    onDataLoaded();
                }
            });
        }

        @Override
        public void onFailure(Exception exception) {
            super.onFailure(exception);
            // Failure and fault still show the train, without the unit train card. These callbacks
            // switch to the UI thread before building the list.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showNonUnitTrainView();
                }
            });
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showNonUnitTrainView();
                }
            });
        }
    }
}
