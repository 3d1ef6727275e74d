/*
 * Shows a summary of a grain unit-train reservation and submits it as an order. Creation reads the
 * selection model and delivery date from the cache manager, writes the fixed fields and snapshots
 * three selections. Each resume compares the model with what was last shown, notes any change, and
 * redraws the editable rows. A tapped row opens its picker at once if the picker's list is cached;
 * otherwise the common service manager fetches the list, and its callback caches it and opens the
 * picker. Submit builds one order request and, on response, moves to the confirmation screen.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationCommonServiceManager;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationContractInfoModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationDestinationModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetAssociatedConsigneesResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetDestinationResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetLoadOriginResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetSetIdResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetTemplateResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationLoadDateModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationLoadDateResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationLoadOriginModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationLoadOriginParentModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationLoadOriginParentResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationOrderModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationPreferredSetIdModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationSubmitRequestModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationSubmitUnitTrainOrderResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays Grain Summary View.
 */
public class UTMReservationGrainSummaryActivity extends AbstractBaseActivity implements
        View.OnClickListener,
        UTMReservationCommonServiceManager.UTMReservationSubmitUnitTrainOrderListener,
        UTMReservationCommonServiceManager.UTMReservationLoadOriginParentListener,
        UTMReservationCommonServiceManager.UTMReservationGetSetIdListener,
        UTMReservationCommonServiceManager.UTMReservationDestinationForConsListener,
        UTMReservationCommonServiceManager.UTMReservationTempDestConsigneeOriginListener,
        UTMReservationCommonServiceManager.UTMReservationTargetLoadDateListener {

    /**
     * Built in initCommonServiceManager with this activity registered for six response listeners,
     * so each fetch started here reports back through one of the response callbacks near the end
     * of the class.
     */
    private UTMReservationCommonServiceManager mCommonServiceManager;
    /**
     * Fields named ...Add are the tappable labels that setListener wires to onClick and that
     * populateValuesOnUI switches between the add, edit and disabled looks; the ...Val fields hold
     * the value text beside them.
     */
    private CustomTextView mTvDestinationAdd;
    private CustomTextView mTvDestinationVal;
    private CustomTextView mTvConsigneeVal;
    /**
     * Holds the delivery date as MM/dd/yyyy; fetchTargetLoadDate and onLoadOriginListResponse read
     * this text back and parse it with that same pattern, so the display format cannot change on
     * its own.
     */
    private CustomTextView mTvDeliveryDateVal;
    private CustomTextView mTvOriginParentAdd;
    private CustomTextView mTvOriginParentVal;
    private CustomTextView mTvPreferredSetIdAdd;
    private CustomTextView mTvPreferredSetIdVal;
    /**
     * Shows the load origin as its facility name, followed by " | " and the target load date when
     * one is known.
     */
    private CustomTextView mTvLoadOriginTargetDateVal;
    private CustomTextView mTvLoadOriginTargetDateAddEdit;
    private CustomTextView mTvCommentsAdd;
    private CustomTextView mTvCommentsVal;
    private CustomTextView mTvCarsVal;
    private CustomTextView mTvOriginGateWayVal;
    private CustomTextView mTvSizeVal;
    /**
     * Delivery date as stored in the cache, parsed with the pattern dd MMM yyyy both for display
     * and for the submit request.
     */
    private String mSelectedDate;
    /**
     * Selection object read from the cache; almost every method reads it, so the cache entry must
     * exist before this activity starts, and getDataFromCache dereferences it at once.
     */
    private UTMReservationUserSelectedModel mUserSelectedModel;
    /**
     * False until checkIsChangedTheValue has run once, then true for the rest of the activity's
     * life; it makes the first call of that check compare nothing.
     */
    private boolean isFirstTime;
    /**
     * Set by checkIsChangedTheValue and only ever set to true, so one detected change keeps the
     * discard prompt in onBackPressed for the rest of the activity's life.
     */
    private boolean isChanged;
    /**
     * Values captured at creation for the destination, origin parent and preferred set id;
     * onBackPressed writes these three back into the selection model when the user confirms
     * leaving with changes.
     */
    private UTMReservationDestinationModel mPrevDestinationModel;
    private UTMReservationLoadOriginParentModel mPrevLoadOriginParentModel;
    private UTMReservationPreferredSetIdModel mPrevPreferredSetIdModel;
    /**
     * True when a load origin list was already cached at creation. It makes each resume refetch
     * target load dates, and onTargetLoadDateListener clears it once the dates for the cached list
     * arrive.
     */
    private boolean isLoadOriginListExisting;
    /**
     * Set by getTargetLoadDateForSelectedLoadOrigin just before asking for the dates of the one
     * selected load origin, so onTargetLoadDateListener can tell that response from one for a
     * whole list; the listener clears it.
     */
    private boolean isTargetLoadDateForExistingLoadOrigin;
    /**
     * Tag for the log entry written when a load origin profile id cannot be parsed.
     */
    private final String LOG_TAG = UTMReservationGrainSummaryActivity.class.getName();

    /**
     * Runs setup in a fixed order: the cache read comes first because every later step uses the
     * selection model, the content view must be set before views are looked up, and listeners need
     * those views. Only fixed fields are written here; the editable rows are drawn on resume.
     */
    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        getDataFromCache();
        initCommonServiceManager();
        initUI();
        setView();
        setListener();
        // displayData also copies a template's order comments into the selection model, which the
        // first resume then shows through showComments.
        displayData();
    }

    /**
     * Retrieve data from cache
     */
    private void getDataFromCache() {
        /* Set the user selected values for request */
        mUserSelectedModel = (UTMReservationUserSelectedModel) cacheManager
                .getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
        // Both casts assume the types stored under these keys; a missing selection model would
        // make the getter calls just below throw NullPointerException.
        mSelectedDate = (String) cacheManager
                .getFromCache("UTM_RESERVATION_SELECTED_GRAIN_RESERVATION_DATE_KEY");

        /* Set the models for preferred destination to compare later */
        mPrevDestinationModel = mUserSelectedModel.getDestinationModel();

        /* Set the models for origin parent to compare later */
        mPrevLoadOriginParentModel = mUserSelectedModel.getOriginParentModel();

        /* Set the models for preferred set id to compare later */
        mPrevPreferredSetIdModel = mUserSelectedModel.getPreferredSetIdModel();

        // Only whether this list is present matters here; populateValuesOnUI reads the list again
        // from the cache when it requests target load dates.
        List<UTMReservationLoadOriginModel> loadOriginList = (List<UTMReservationLoadOriginModel>) cacheManager
                .getFromCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY");
        // An empty but non-null list still counts as existing, so the flag follows presence in the
        // cache, not size.
        if (null != loadOriginList) {
            isLoadOriginListExisting = true;
        }
    }

    /**
     * Initialize common service manager
     */
    private void initCommonServiceManager() {
        // The activity is passed to the manager's constructor and to six listener setters, so each
        // response handled below arrives on this instance.
        mCommonServiceManager = new UTMReservationCommonServiceManager(this);
        mCommonServiceManager.setUTMReservationSubmitUnitTrainOrderListener(this);
        mCommonServiceManager.setUTMReservationGetSetIdResponseListener(this);
        mCommonServiceManager.setUTMReservationLoadOriginParentListener(this);
        mCommonServiceManager.setUTMReservationDestinationForConsListener(this);
        mCommonServiceManager.setUTMReservationDestConsigneeOriginListenerResponseListener(this);
        mCommonServiceManager.setUTMReservationTargetLoadDateListener(this);
    }

    /**
     * Initialize the screen
     */
    private void initUI() {
        /* Set the view */
        setContentView(R.layout.utm_reservation_summary_view);

        /* Set the title */
        setTitle(R.string.utm_reservation_summary_title);

        /* Set default Back Button */
        setDefaultBackButton();

        /* Set Submit Button */
        setNextButton(R.string.common_submit_action, this);

        /* Setup the ui */
        CommonUtils.setupUI(this, findViewById(R.id.root_layout));
    }

    /**
     * Find the views of the screen
     */
    private void setView() {
        // Each view is cast to CustomTextView, so each of these layout ids must name a view of
        // that type or the cast throws ClassCastException.
        mTvDeliveryDateVal = (CustomTextView) findViewById(R.id.tv_delivery_date_val);
        mTvCarsVal = (CustomTextView) findViewById(R.id.tv_cars_val);
        mTvOriginGateWayVal = (CustomTextView) findViewById(R.id.tv_origin_gateway_val);
        mTvConsigneeVal = (CustomTextView) findViewById(R.id.tv_consignee_val);
        mTvSizeVal = (CustomTextView) findViewById(R.id.tv_size_val);
        mTvDestinationAdd = (CustomTextView) findViewById(R.id.tv_destination);
        mTvDestinationVal = (CustomTextView) findViewById(R.id.tv_destination_val);
        mTvOriginParentAdd = (CustomTextView) findViewById(R.id.tv_origin_parent);
        mTvOriginParentVal = (CustomTextView) findViewById(R.id.tv_origin_parent_val);
        mTvPreferredSetIdAdd = (CustomTextView) findViewById(R.id.tv_preferred_set_id);
        mTvPreferredSetIdVal = (CustomTextView) findViewById(R.id.tv_preferred_set_id_val);
        mTvCommentsAdd = (CustomTextView) findViewById(R.id.tv_comments);
        mTvCommentsVal = (CustomTextView) findViewById(R.id.tv_comments_val);
        mTvLoadOriginTargetDateVal = (CustomTextView) findViewById(R.id.tv_load_origin_val);
        mTvLoadOriginTargetDateAddEdit = (CustomTextView) findViewById(R.id.tv_load_origin);
    }

    /**
     * Display user selected data
     */
    private void displayData() {
        // Reformats the cached dd MMM yyyy date to MM/dd/yyyy for display; later code parses the
        // displayed text with MM/dd/yyyy, so the two patterns must stay in step.
        String deliveryDate = DateUtils.convertDateFormatToAnotherDateFormat(mSelectedDate,
                "dd MMM yyyy", "MM/dd/yyyy");
        // Cars and tons come from the quantity model, which must be set, or these calls throw.
        String carNo = mUserSelectedModel.getQuantityMode().getNoOfCars();
        String size = mUserSelectedModel.getQuantityMode().getNoOfTons();
        mTvDeliveryDateVal.setText(deliveryDate);
        UTMReservationUtils.setConsigneeText(mTvConsigneeVal,
                mUserSelectedModel.getConsigneeModel());
        mTvCarsVal.setText(carNo);
        // Shows the gateway's district name; the district code of the same model is what the
        // service requests and the submit send.
        mTvOriginGateWayVal.setText(mUserSelectedModel.getOriginGateWayModel().getDistrictName());
        // The bushels string receives two arguments: the tons figure passed through
        // formatDecimalNumber, and the unit description from the same quantity model.
        mTvSizeVal.setText(getString(R.string.utm_reservation_bushels,
                UTMReservationUtils.formatDecimalNumber(size), mUserSelectedModel
                        .getQuantityMode().getUnitDesc()));
        // A template's order comments replace whatever comment the selection model held, once per
        // creation; when the template or its order is absent, the model's comment is left as it
        // was.
        if (mUserSelectedModel.getTemplateModel() != null) {
            if (mUserSelectedModel.getTemplateModel().getOrder() != null) {
                mUserSelectedModel.setUserComment(mUserSelectedModel.getTemplateModel().getOrder()
                        .getComments());
            }
        }
    }

    /**
     * Returns if has changes been made to the existing destination model values
     */
    private boolean checkForDestinationChange() {
        // Compares the selected destination's trimmed facility name with the text still on screen,
        // so it must run before populateValuesOnUI overwrites that text. A missing destination or
        // name returns false. For example, when the model names facility B while the view still
        // shows A, it returns true and populateValuesOnUI may refresh the load origin's target
        // date.
        boolean destChanged = false;
        String updatedDestinationFacilityName = mTvDestinationVal.getText().toString().trim();
        if (mUserSelectedModel.getDestinationModel() != null) {
            if (mUserSelectedModel.getDestinationModel().getFacilityName() != null) {
                if (!mUserSelectedModel.getDestinationModel().getFacilityName().trim()
                        .equals(updatedDestinationFacilityName)) {
                    destChanged = true;
                }
            }
        }
        return destChanged;
    }

    /**
     * Marks the screen as changed when a selected value differs from the one displayed.
     * Skipped on the first call, when nothing has been displayed yet.
     */
    private void checkIsChangedTheValue() {

        // The first call only arms the check; each later call, whether from a resume or from the
        // redraws that target load date handling triggers, compares each model value with the text
        // the previous redraw left on screen.
        if (isFirstTime) {
            String updatedDestinationFacilityName = mTvDestinationVal.getText().toString().trim();
            if (mUserSelectedModel.getDestinationModel() != null) {
                if (mUserSelectedModel.getDestinationModel().getFacilityName() != null) {
                    if (!mUserSelectedModel.getDestinationModel().getFacilityName().trim()
                            .equals(updatedDestinationFacilityName)) {
                        isChanged = true;
                    }
                }
            }

            // Same rule for the origin parent: a missing model or name leaves isChanged as it was.
            String updatedOriginParentFacilityName = mTvOriginParentVal.getText().toString()
                    .trim();
            if (mUserSelectedModel.getOriginParentModel() != null) {
                if (mUserSelectedModel.getOriginParentModel().getFacilityName() != null) {
                    if (!mUserSelectedModel.getOriginParentModel().getFacilityName().trim()
                            .equals(updatedOriginParentFacilityName)) {
                        isChanged = true;
                    }
                }
            }

            // The set id is compared after trimming both sides; a missing model or id counts as no
            // change.
            String updatedPreferredSetId = mTvPreferredSetIdVal.getText().toString().trim();
            if (mUserSelectedModel.getPreferredSetIdModel() != null) {
                if (mUserSelectedModel.getPreferredSetIdModel().getSetId() != null) {
                    if (!mUserSelectedModel.getPreferredSetIdModel().getSetId().trim()
                            .equals(updatedPreferredSetId)) {
                        isChanged = true;
                    }
                }
            }

            // Rebuilds the same text getLoadOriginWithTargetDateString produces, the facility name
            // and, when a target date exists, " | " and that date in MM/dd/yyyy, so the comparison
            // matches what populateValuesOnUI displayed.
            String updatedLoadOrigin = mTvLoadOriginTargetDateVal.getText().toString().trim();
            if (mUserSelectedModel.getLoadOriginModel() != null) {
                if (mUserSelectedModel.getLoadOriginModel().getFacilityName() != null) {
                    StringBuilder strBuilder = new StringBuilder();
                    strBuilder.append(mUserSelectedModel.getLoadOriginModel().getFacilityName());
                    if (!CommonUtils
                            .isAllNullOrEmpty(mUserSelectedModel.getLoadOriginModel()
                                    .getTargetLoadDate())) {
                        strBuilder.append(" | ");
                        strBuilder.append(DateUtils.convertDateFormatToAnotherDateFormat(
                                mUserSelectedModel.getLoadOriginModel().getTargetLoadDate(),
                                "yyyy-MM-dd", "MM/dd/yyyy"));
                    }
                    if (!strBuilder.toString().trim().equals(updatedLoadOrigin)) {
                        isChanged = true;
                    }
                }
            }

            // Three comment cases count as a change: both sides set but different; the model empty
            // while the view holds text other than the add-comment placeholder; or the model set
            // while the view is empty. Both empty, or an empty model against the placeholder,
            // count as unchanged.
            String updatedComment = mTvCommentsVal.getText().toString().trim();
            if (!CommonUtils.isAllNullOrEmpty(mUserSelectedModel.getUserComment())
                    && !CommonUtils.isAllNullOrEmpty(updatedComment)) {
                if (!updatedComment.equals(mUserSelectedModel.getUserComment())) {
                    isChanged = true;
                }
            } else if (CommonUtils.isAllNullOrEmpty(mUserSelectedModel.getUserComment())
                    && !CommonUtils.isAllNullOrEmpty(updatedComment)
                    && !updatedComment.equals(getString(
                            R.string.utm_reservation_please_add_comment).trim())) {
                isChanged = true;
            } else if (!CommonUtils.isAllNullOrEmpty(mUserSelectedModel.getUserComment())
                    && CommonUtils.isAllNullOrEmpty(updatedComment)) {
                isChanged = true;
            }
        }
        // Set after the checks so the very first call compares nothing.
        isFirstTime = true;
    }

    /**
     * Order matters: the change check must see the text left by the previous redraw, so it runs
     * before showComments and populateValuesOnUI overwrite the views with the current model.
     */
    @Override
    protected void onResumeOverridden() {
        super.onResumeOverridden();
        /*
         * Check If value has been changed or not. If true, display alert
         * message to user to go back without Saving value
         */
        checkIsChangedTheValue();

        /* Show comments value */
        showComments();

        /* Populate user selected Values on UI */
        populateValuesOnUI();
    }

    /**
     * Redraws each editable row from the selection model, then may request target load dates. The
     * load origin row is written by several blocks in turn, so its final state is decided by the
     * origin parent block and then by the load origin block.
     */
    private void populateValuesOnUI() {
        // Taken before the destination text is replaced, since afterwards the check would always
        // compare equal.
        boolean destChanged = false;
        if (mUserSelectedModel.getDestinationModel() != null) {
            destChanged = checkForDestinationChange();
            enableEditTextView(mTvDestinationAdd);
            mTvDestinationVal.setText(mUserSelectedModel.getDestinationModel().getFacilityName());
        } else {
            enableAddTextView(mTvDestinationAdd);
            setDefaultText(mTvDestinationVal, R.string.utm_reservation_select_destination_label);
            disableAddTextView(mTvLoadOriginTargetDateAddEdit);
            mTvLoadOriginTargetDateVal.setText(R.string.utm_reservation_select_load_origin_label);
        }

        // This block always resets the load origin row after the destination block, so with an
        // origin parent present the load origin label is enabled even when no destination is
        // chosen.
        if (mUserSelectedModel.getOriginParentModel() != null) {
            enableEditTextView(mTvOriginParentAdd);
            mTvOriginParentVal.setText(mUserSelectedModel.getOriginParentModel().getFacilityName());
            enableAddTextView(mTvLoadOriginTargetDateAddEdit);
            mTvLoadOriginTargetDateVal.setText(R.string.utm_reservation_select_load_origin_label);
        } else {
            enableAddTextView(mTvOriginParentAdd);
            setDefaultText(mTvOriginParentVal, R.string.utm_reservation_select_origin_parent_label);
            disableAddTextView(mTvLoadOriginTargetDateAddEdit);
            mTvLoadOriginTargetDateVal.setText(R.string.utm_reservation_select_load_origin_label);
        }

        // An empty set id counts as none and shows the add label and default text; a present id is
        // shown in upper case.
        if (mUserSelectedModel.getPreferredSetIdModel() != null
                && !mUserSelectedModel.getPreferredSetIdModel().getSetId()
                        .equalsIgnoreCase("")) {
            enableEditTextView(mTvPreferredSetIdAdd);
            mTvPreferredSetIdVal.setText(CommonUtils.toUpperCase(mUserSelectedModel
                    .getPreferredSetIdModel().getSetId()));
        } else {
            enableAddTextView(mTvPreferredSetIdAdd);
            setDefaultText(mTvPreferredSetIdVal, R.string.utm_reservation_select_set_id_label);
        }

        // Checked last so a chosen load origin replaces the placeholder with its name and target
        // date and turns the label into edit.
        if (mUserSelectedModel.getLoadOriginModel() != null) {
            enableEditTextView(mTvLoadOriginTargetDateAddEdit);
            String loadOriginTargetDateVal = getLoadOriginWithTargetDateString();
            mTvLoadOriginTargetDateVal.setText(loadOriginTargetDateVal);
        }

        // Read from the view, so this is the MM/dd/yyyy text written by displayData; empty text
        // blocks the refresh below.
        String deliveryDate = mTvDeliveryDateVal.getText().toString().trim();
        // While a cached list exists and its load dates have not yet arrived, each resume
        // requests load dates for the whole cached list.
        if (isLoadOriginListExisting) {
            List<UTMReservationLoadOriginModel> loadOriginList = (List<UTMReservationLoadOriginModel>) cacheManager
                    .getFromCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY");
            fetchTargetLoadDate(loadOriginList);
        } else if (destChanged && mUserSelectedModel.getLoadOriginModel() != null
                && !CommonUtils.isAllNullOrEmpty(deliveryDate)) {
            // Runs only when the destination text changed and a load origin is chosen, so just
            // that origin's target date is requested again for the new destination.
            getTargetLoadDateForSelectedLoadOrigin();
        }
    }

    /**
     * Joins facility name and target date: the name, then " | ", then the yyyy-MM-dd date
     * rewritten as MM/dd/yyyy; with no target date only the name is returned. Callers must make
     * sure a load origin is selected.
     */
    private String getLoadOriginWithTargetDateString() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(mUserSelectedModel.getLoadOriginModel().getFacilityName());
        if (!CommonUtils.isAllNullOrEmpty(mUserSelectedModel.getLoadOriginModel()
                .getTargetLoadDate())) {
            strBuilder.append(" | ");
            strBuilder.append(DateUtils.convertDateFormatToAnotherDateFormat(mUserSelectedModel
                    .getLoadOriginModel().getTargetLoadDate(), "yyyy-MM-dd",
                    "MM/dd/yyyy"));
        }
        return strBuilder.toString();
    }

    /**
     * Shows the label as a clickable edit action with the edit icon; used once a value exists.
     */
    private void enableEditTextView(CustomTextView tv) {
        tv.setVisibility(View.VISIBLE);
        tv.setEnabled(true);
        tv.setText(getResources().getString(R.string.utm_reservation_edit_label));
        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_edit, 0, 0, 0);
        tv.setTextColor(getResources().getColor(R.color.text_clickable));
    }

    /**
     * Shows the label as a clickable add action with the add icon; used when no value has been
     * chosen.
     */
    private void enableAddTextView(CustomTextView tv) {
        tv.setVisibility(View.VISIBLE);
        tv.setEnabled(true);
        tv.setText(getResources().getString(R.string.utm_reservation_add_label));
        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_blue, 0, 0, 0);
        tv.setTextColor(getResources().getColor(R.color.text_clickable));
    }

    /**
     * Greys the add label out and disables it; a disabled view does not pass taps to its click
     * listener, so onClick does not see this label until it is enabled again.
     */
    private void disableAddTextView(CustomTextView tv) {
        tv.setVisibility(View.VISIBLE);
        tv.setEnabled(false);
        tv.setText(getResources().getString(R.string.utm_reservation_add_label));
        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_disable, 0, 0, 0);
        tv.setTextColor(getResources().getColor(R.color.reservation_text_disable));

    }

    private void setDefaultText(CustomTextView tv, int id) {
        tv.setText(getResources().getString(id));
    }

    /**
     * Show Comments of user by changing display UI for add comments
     */
    private void showComments() {
        // A non-empty comment is shown with an edit label; otherwise the add-comment placeholder
        // is shown, which checkIsChangedTheValue does not treat as a user comment.
        if (!CommonUtils.isAllNullOrEmpty(mUserSelectedModel.getUserComment())) {
            mTvCommentsVal.setText(mUserSelectedModel.getUserComment());
            UTMReservationUtils.enableEditTextView(this, mTvCommentsAdd);
        } else {
            UTMReservationUtils.enableAddTextView(this, mTvCommentsAdd);
            mTvCommentsVal.setText(getString(R.string.utm_reservation_please_add_comment));
        }
    }

    /**
     * With any recorded change, asks before leaving; confirming restores the three snapshots,
     * clears the comment and finishes, while the load origin and other selections stay as they
     * are. Without changes the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        /*
         * Check if data has been modified even once then display alert to confirm from user to
         * lose modified data
         */
        if (isChanged) {
            showDataRetentionLoseAlert(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    /* Set the previous destination, origin parent and set id value, clear the comment */
                    mUserSelectedModel.setDestinationModel(mPrevDestinationModel);
                    mUserSelectedModel.setOriginParentModel(mPrevLoadOriginParentModel);
                    mUserSelectedModel.setPreferredSetIdModel(mPrevPreferredSetIdModel);
                    mUserSelectedModel.setUserComment("");
                    // finish is called directly, so the default back handling does not run on this
                    // path.
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Set the listener
     */
    private void setListener() {
        // The Submit button was given this activity as listener by setNextButton in initUI, so
        // tv_next also reaches onClick alongside these five labels.
        mTvDestinationAdd.setOnClickListener(this);
        mTvOriginParentAdd.setOnClickListener(this);
        mTvPreferredSetIdAdd.setOnClickListener(this);
        mTvCommentsAdd.setOnClickListener(this);
        mTvLoadOriginTargetDateAddEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; ids without a case are ignored.
        switch (v.getId()) {
        case R.id.tv_next:
            nextButtonClickEvent();
            break;

        case R.id.tv_destination:
            destinationButtonClickEvent();
            break;

        case R.id.tv_origin_parent:
            originParentClickEvent();
            break;

        case R.id.tv_preferred_set_id:
            preferredSetIdClickEvent();
            break;

        case R.id.tv_comments:
            commentsClickEvent();
            break;

        case R.id.tv_load_origin:
            addLoadOriginClickEvent();
            break;

        default:
            break;
        }
    }

    /**
     * Opens the picker straight away if a load origin list is cached; otherwise requests the list
     * for the origin parent's profile and the gateway's district code, and
     * onLoadOriginListResponse continues from there. The fetch path reads the origin parent's
     * profile id, so an origin parent must be selected.
     */
    private void addLoadOriginClickEvent() {
        String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
        List<UTMReservationLoadOriginModel> loadOriginList = (List<UTMReservationLoadOriginModel>) cacheManager
                .getFromCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY");
        if (null != loadOriginList) {
            invokeIntent(UTMReservationGrainLoadOriginActivity.class);
        } else {
            mCommonServiceManager.fetchLoadOriginListForLDPR(commodity, mUserSelectedModel
                    .getOriginParentModel().getProfileId(), mUserSelectedModel
                    .getOriginGateWayModel().getDistrictCode());
        }
    }

    /**
     * Invokes add comment activity
     */
    private void commentsClickEvent() {
        invokeIntent(UTMReservationAddCommentActivity.class);
    }

    /**
     * Event for Submit button click
     */
    private void nextButtonClickEvent() {
        invokeSubmitUnitTrain();
    }

    /**
     * Execute destination list service or Destination activity
     */
    private void destinationButtonClickEvent() {
        // Fetches the destination list only when none is cached; the response caches it, so later
        // taps open the picker without a request.
        List<UTMReservationDestinationModel> destinationList = (List<UTMReservationDestinationModel>) cacheManager
                .getFromCache("UTM_RESERVATION_DESTINATION_LIST_KEY");

        if (destinationList == null) {
            invokeDestinationListService();
        } else {
            invokeIntent(UTMReservationSelectDestinationActivity.class);
        }
    }

    /**
     * Execute load origin parent service or load origin parent activity
     */
    private void originParentClickEvent() {

        // Same pattern for origin parents: a cached list opens the picker, a missing one triggers
        // the request whose response caches it.
        List<UTMReservationLoadOriginParentModel> loadOriginParentList = (List<UTMReservationLoadOriginParentModel>) cacheManager
                .getFromCache("UTM_RESERVATION_LOAD_ORIGIN_PARENT_LIST_KEY");

        if (loadOriginParentList == null) {
            invokeLoadOriginParentService();
        } else {
            invokeIntent(UTMReservationOriginParentActivity.class);
        }
    }

    /**
     * Execute Pref Set Id service or Set Id just invoke preferred set id activity
     */
    private void preferredSetIdClickEvent() {
        // Same pattern for set ids, keyed on the cached string list that onGetSetIdResponse
        // stores.
        List<String> setIdList = (List<String>) cacheManager
                .getFromCache("UTM_RESERVATION_SET_ID_STRING_LIST_KEY");

        if (setIdList == null) {
            invokePrefSetIdService();
        } else {
            invokeIntent(UTMReservationPreferredSetIdActivity.class);
        }
    }

    /**
     * Build the unit train order request from the user selected values and submit it
     */
    private void invokeSubmitUnitTrain() {

        // The unit description is sent as the car unit type of the order.
        String quantityMode = mUserSelectedModel.getQuantityMode().getUnitDesc();
        boolean isContractDetailFound = false;

        /* Get user selected car value. If-null then fill default value of 0 */
        String carValue = mUserSelectedModel.getQuantityMode().getNoOfCars();
        // An empty car count is sent as "0", so the request never carries a blank count; the tons
        // value below follows the same rule.
        if (CommonUtils.isAllNullOrEmpty(carValue)) {
            carValue = "0";
        }

        /* Get user selected size value. If-null then fill default value of 0 */
        String size = mUserSelectedModel.getQuantityMode().getNoOfTons();
        if (CommonUtils.isAllNullOrEmpty(size)) {
            size = "0";
        }

        String originGateway = mUserSelectedModel.getOriginGateWayModel().getDistrictCode();
        // Without a preferred set id model the order carries an empty set id.
        String setId = "";
        if (mUserSelectedModel.getPreferredSetIdModel() != null) {
            setId = mUserSelectedModel.getPreferredSetIdModel().getSetId();
        }
        String comment = "";
        // The comment defaults to empty text, never null.
        if (!CommonUtils.isAllNullOrEmpty(mUserSelectedModel.getUserComment())) {
            comment = mUserSelectedModel.getUserComment();
        }

        UTMReservationSubmitRequestModel requestModel = new UTMReservationSubmitRequestModel();

        // The detail built below is appended to this list and the list is set back on the request,
        // so the request holds it as its last order.
        List<UTMReservationSubmitRequestModel.SubmitOrderDetail> submitOrderDetailList = requestModel.getOrders();

        /* Set values */
        if (mUserSelectedModel.getTemplateModel() != null) {
            // Without a template the template id is sent as empty text.
            requestModel.setTemplateId(mUserSelectedModel.getTemplateModel().getTemplateId());
        } else {
            requestModel.setTemplateId("");
        }
        // Internal users are flagged "Y", all others "N".
        requestModel.setIsInternalUser(user.isInternal() ? "Y" : "N");
        requestModel.setUserId(user.getUserId());
        requestModel.setError(null);

        UTMReservationSubmitRequestModel.SubmitOrderDetail submitOrerdrDetail = new UTMReservationSubmitRequestModel.SubmitOrderDetail();
        submitOrerdrDetail.setCommodity(mUserSelectedModel.getCommodityModel().getCommodity());

        // Destination fields are filled only when a destination is chosen; its profile id is set
        // to "0" further down if it stayed empty.
        if (mUserSelectedModel.getDestinationModel() != null) {
            submitOrerdrDetail.setDestCity333Name(mUserSelectedModel.getDestinationModel()
                    .getLocationCity333());
            submitOrerdrDetail.setDestFacilityName(mUserSelectedModel.getDestinationModel()
                    .getFacilityName());
            submitOrerdrDetail.setDestFullCityName(mUserSelectedModel.getDestinationModel()
                    .getLocationFullCity());
            submitOrerdrDetail.setDestprofileId(mUserSelectedModel.getDestinationModel()
                    .getProfileId());
            submitOrerdrDetail.setDestState(mUserSelectedModel.getDestinationModel()
                    .getLocationState());
        }

        if (mUserSelectedModel.getLoadOriginModel() != null) {
            submitOrerdrDetail.setLoadOriginFacilityName(mUserSelectedModel.getLoadOriginModel()
                    .getFacilityName());
            // A null or empty full city name is sent as empty text.
            if (!CommonUtils.isAllNullOrEmpty(mUserSelectedModel.getLoadOriginModel()
                    .getLocationFullCity())) {
                submitOrerdrDetail.setLoadOriginFullCityName(mUserSelectedModel
                        .getLoadOriginModel().getLocationFullCity());
            } else {
                submitOrerdrDetail.setLoadOriginFullCityName("");
            }
            submitOrerdrDetail.setLoadOriginState(mUserSelectedModel.getLoadOriginModel()
                    .getLocationState());
            submitOrerdrDetail.setLoadOrigProfileId(mUserSelectedModel.getLoadOriginModel()
                    .getProfileId());
        }

        if (mUserSelectedModel.getOriginParentModel() != null) {
            submitOrerdrDetail.setLoadOrigParentProfileId(mUserSelectedModel.getOriginParentModel()
                    .getProfileId());
        }

        // The three profile ids are filled with "0" when still empty, for example when no origin
        // parent, load origin or destination was chosen, so none is sent blank.
        if (CommonUtils.isAllNullOrEmpty(submitOrerdrDetail.getLoadOrigParentProfileId())) {
            submitOrerdrDetail.setLoadOrigParentProfileId("0");
        }

        if (CommonUtils.isAllNullOrEmpty(submitOrerdrDetail.getLoadOrigProfileId())) {
            submitOrerdrDetail.setLoadOrigProfileId("0");
        }

        if (CommonUtils.isAllNullOrEmpty(submitOrerdrDetail.getDestprofileId())) {
            submitOrerdrDetail.setDestprofileId("0");
        }

        // The consignee profile id is set only when a consignee exists and, unlike the three ids
        // above, gets no "0" default.
        if (mUserSelectedModel.getConsigneeModel() != null) {
            submitOrerdrDetail.setConsigneeProfileId(mUserSelectedModel.getConsigneeModel()
                    .getProfileId());
        }

        submitOrerdrDetail.setRequestedUserId(user.getUserId());

        // The contract's commodity description is set for every order, with or without a template
        // contract.
        submitOrerdrDetail.getContract().setCommodityDesc(
                mUserSelectedModel.getCommodityModel().getCommodityName());
        // The dd MMM yyyy delivery date is rewritten in the timestamp pattern and used for both
        // the requested load date and the delivery date.
        String loadDateInPostFormat = DateUtils.convertDateFormatToAnotherDateFormat(mSelectedDate,
                "dd MMM yyyy",
                "yyyy-MM-dd'T'HH:mm:ss.SSSSS");
        submitOrerdrDetail.setRequestedLoadDate(loadDateInPostFormat);
        submitOrerdrDetail.setDeliverydate(loadDateInPostFormat);
        submitOrerdrDetail.setNoOfCars(carValue);
        submitOrerdrDetail.setNoOfTons(size);
        // Fields this screen does not collect are sent as empty text; the off-road and
        // off-junction ids may be replaced from the template below.
        submitOrerdrDetail.getCoalClass().setDescription("");
        submitOrerdrDetail.getCoalClass().setId("");
        submitOrerdrDetail.setWeighInd("");
        submitOrerdrDetail.setCarUnitType(quantityMode);
        submitOrerdrDetail.setOperationType("");
        submitOrerdrDetail.setOrderStatus("");
        submitOrerdrDetail.setOrderSubmissionDate("");
        submitOrerdrDetail.setOriginGateway(originGateway);
        submitOrerdrDetail.setOwnerCode("");
        submitOrerdrDetail.setPreferredCarType("");
        submitOrerdrDetail.setRequestId("");
        submitOrerdrDetail.setReservationId("");
        submitOrerdrDetail.setSetId(setId);
        submitOrerdrDetail.setSize(size);
        submitOrerdrDetail.setWeighAgreementInd("");
        submitOrerdrDetail.setThrdPartyProfileId("");
        submitOrerdrDetail.getRoute().setRouteId("");
        submitOrerdrDetail.getRoute().setRouteJunctionId("");
        submitOrerdrDetail.setOffRoadId("");
        submitOrerdrDetail.setOffJunctionId("");
        submitOrerdrDetail.setOnJunctionId("");
        submitOrerdrDetail.setOnRoadId("");

        /*
         * Check if template has been selected. In that case get the contract from template model
         * otherwise fill it with empty values
         */
        if (mUserSelectedModel.getTemplateModel() != null) {

            /* Get the order information from template model */
            UTMReservationOrderModel orderModel = mUserSelectedModel.getTemplateModel().getOrder();

            /* Get first contract info */
            UTMReservationContractInfoModel contractInfoModel = null;
            // Only the first contract of the template's order is used; an empty contract list
            // leaves the default branch below to fill the contract.
            if (orderModel != null && !orderModel.getContract().isEmpty()) {
                contractInfoModel = orderModel.getContract().get(0);
            }

            /* If contract information model object exists, fill values from it */
            if (contractInfoModel != null) {
                // A missing contract name or number becomes empty text, and the full contract name
                // is the two joined with no separator, so name "AB" and number "12" give "AB12".
                isContractDetailFound = true;
                String contractName = "";
                if (!CommonUtils.isAllNullOrEmpty(contractInfoModel.getContractName())) {
                    contractName = contractInfoModel.getContractName();
                }

                String contractNumber = "";
                if (!CommonUtils.isAllNullOrEmpty(contractInfoModel.getContractNumber())) {
                    contractNumber = contractInfoModel.getContractNumber();
                }

                /* Set contract related values */
                submitOrerdrDetail.getContract().setFullContractName(
                        contractName.concat(contractNumber));
                submitOrerdrDetail.getContract().setContractName(contractName);
                submitOrerdrDetail.getContract().setContractNumber(contractNumber);
                submitOrerdrDetail.getContract().setEffectiveDate(
                        contractInfoModel.getEffectiveDate());
                submitOrerdrDetail.getContract().setExpiryDate(contractInfoModel.getExpiryDate());
                // The freight payer list is sent as null in both the template branch and the
                // default branch.
                submitOrerdrDetail.getContract().setFreightPayerList(null);
                submitOrerdrDetail.getContract().setFreightPayerName(
                        contractInfoModel.getFreightPayerName());
                submitOrerdrDetail.getContract().setLeat(contractInfoModel.getLeat());
                submitOrerdrDetail.getContract().setPaymentMethod(
                        contractInfoModel.getPaymentMethod());
                submitOrerdrDetail.getContract().setStccCode(contractInfoModel.getStccCode());
                submitOrerdrDetail.getContract().setStccDesc(contractInfoModel.getStccCode());

            }
            // Off-road and off-junction ids come from the template order even when it has no
            // contract, replacing the empty values set above.
            if (orderModel != null) {
                submitOrerdrDetail.setOffRoadId(orderModel.getOffRoadId());
                submitOrerdrDetail.setOffJunctionId(orderModel.getOffJunctionId());
            }
        }
        /* if not available set default empty values */
        if (!isContractDetailFound) {
            // Reached with no template, no order in it, or an empty contract list: every contract
            // text field then becomes empty text and the payer list null.
            submitOrerdrDetail.getContract().setFullContractName("");
            submitOrerdrDetail.getContract().setContractName("");
            submitOrerdrDetail.getContract().setContractNumber("");
            submitOrerdrDetail.getContract().setEffectiveDate("");
            submitOrerdrDetail.getContract().setExpiryDate("");
            submitOrerdrDetail.getContract().setFreightPayerList(null);
            submitOrerdrDetail.getContract().setFreightPayerName("");
            submitOrerdrDetail.getContract().setLeat("");
            submitOrerdrDetail.getContract().setPaymentMethod("");
            submitOrerdrDetail.getContract().setStccCode("");
            submitOrerdrDetail.getContract().setStccDesc("");

        }
        submitOrerdrDetail.setComments(comment);

        // The request goes to the service manager; the result comes back through
        // onSubmitUnitTrainResponse.
        submitOrderDetailList.add(submitOrerdrDetail);
        requestModel.setOrders(submitOrderDetailList);
        /* Invoke service */
        mCommonServiceManager.submitUnitTrainOrder(requestModel);
    }

    /**
     * Copies the consignee, destination, load origin, commodity and gateway from the selection
     * into the response, drops the selection from the cache and stores the response for the
     * confirmation screen. The activity then finishes, so back from the confirmation screen does
     * not return to this summary.
     */
    @Override
    public void onSubmitUnitTrainResponse(UTMReservationSubmitUnitTrainOrderResponseModel model) {

        /* Set consignee model into model */
        model.setConsigneeModel(mUserSelectedModel.getConsigneeModel());

        /* Set destination model into model */
        model.setDestinationModel(mUserSelectedModel.getDestinationModel());

        /* Set load origin model into model */
        model.setLoadOriginModel(mUserSelectedModel.getLoadOriginModel());

        /* Set selected commodity into model */
        model.setCommoditySelected(mUserSelectedModel.getCommodityModel().getCommodity());

        /* Set originGateway model to model */
        model.setOriginGatewayModel(mUserSelectedModel.getOriginGateWayModel());

        /* Remove user selected object from cache */
        UTMReservationUserSelectedModel.removeFromCache();

        /* Store response into cache */
        cacheManager.putToCache("UTM_RESERVATION_SUBMIT_UNIT_TRAIN_ORDER_RESPONSE", model);

        /* Invoke Confirmation activity */
        invokeIntent(UTMReservationConfirmationActivity.class);

        /* Finish the current activity */
        finish();
    }

    /**
     * Call Destination list service using Common Service Manager
     */
    private void invokeDestinationListService() {
        // Needs commodity and consignee selected; the response arrives in
        // onDestinationForConsListener.
        String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
        String consigneeId = mUserSelectedModel.getConsigneeModel().getProfileId();
        mCommonServiceManager.fetchDestinationsListForSelectedCons(commodity, consigneeId);
    }

    /**
     * Call Get setId list service using Common Service Manager
     */
    private void invokePrefSetIdService() {
        // Needs commodity and consignee selected; the response arrives in onGetSetIdResponse.
        String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
        String consigneeId = mUserSelectedModel.getConsigneeModel().getProfileId();
        mCommonServiceManager.fetchGetSetIds(commodity, consigneeId);
    }

    /**
     * Call load origin parent list service using Common Service Manager
     */
    private void invokeLoadOriginParentService() {
        // Needs commodity and origin gateway selected; the response arrives in
        // onLoadOriginParentResponse.
        String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
        String originGatewayCode = mUserSelectedModel.getOriginGateWayModel().getDistrictCode();
        mCommonServiceManager.fetchLoadOriginParentsList(commodity, originGatewayCode);
    }

    // On Response

    /*
     * Response for GET SET ID
     */
    @Override
    public void onGetSetIdResponse(UTMReservationGetSetIdResponseModel model) {
        /* Store setId list to cache */
        cacheManager.putToCache("UTM_RESERVATION_SET_ID_STRING_LIST_KEY",
                model.getSetIdList());

        // The list is cached before the picker opens, so later taps on the set id label skip the
        // request.
        invokeIntent(UTMReservationPreferredSetIdActivity.class);

    }

    /*
     * Response for GET LOAD ORIGIN PARENT
     */
    @Override
    public void onLoadOriginParentResponse(UTMReservationLoadOriginParentResponseModel model) {
        /* Store load origin parent list to cache */
        cacheManager.putToCache("UTM_RESERVATION_LOAD_ORIGIN_PARENT_LIST_KEY",
                model.getOriginParentList());

        // Cached first for the same reason, so later taps on the origin parent label open the
        // picker directly.
        invokeIntent(UTMReservationOriginParentActivity.class);
    }

    /*
     * Response for GET DESTINATION FOR CONSIGNEE
     */
    @Override
    public void onDestinationForConsListener(UTMReservationGetDestinationResponseModel model) {
        /* Store destination response model data to cache */
        cacheManager.putToCache("UTM_RESERVATION_GET_DESTINATION_FOR_SELECTED_CONSIGNEE",
                model);

        /* Store car and unit type words to cache */
        cacheManager
                .putToCache("UTM_RESERVATION_QUANTITY_STRING_LIST", model.getCarUnitList());

        /* Store destination list to cache */
        cacheManager.putToCache("UTM_RESERVATION_DESTINATION_LIST_KEY",
                model.getDestinationList());

        // Besides the list, the full response and its car unit list are cached under their own
        // keys before the destination picker opens.
        invokeIntent(UTMReservationSelectDestinationActivity.class);
    }

    /**
     * Caches the load origin list so later taps open the picker directly. With a destination
     * profile id and delivery date present, target dates are fetched for the whole list and
     * onTargetLoadDateListener opens the picker once they arrive; otherwise the picker opens at
     * once without dates.
     */
    @Override
    public void onLoadOriginListResponse(UTMReservationGetLoadOriginResponseModel model) {
        cacheManager
                .putToCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY", model.getLoadOriginList());
        String destinationProfileId = null;
        if (mUserSelectedModel.getDestinationModel() != null) {
            destinationProfileId = mUserSelectedModel.getDestinationModel().getProfileId();
        }
        // The delivery date is read back from the view as MM/dd/yyyy and rewritten as yyyy-MM-dd
        // for the service.
        String deliveryDate = DateUtils.convertDateFormatToAnotherDateFormat(mTvDeliveryDateVal
                .getText().toString().trim(), "MM/dd/yyyy",
                "yyyy-MM-dd");
        if (!CommonUtils.isAllNullOrEmpty(destinationProfileId)
                && !CommonUtils.isAllNullOrEmpty(deliveryDate)) {
            fetchTargetLoadDate(model.getLoadOriginList());
        } else {
            invokeIntent(UTMReservationGrainLoadOriginActivity.class);
        }
    }

    /**
     * Sends a one-element list holding the selected load origin and sets the flag first, so the
     * response takes the single-origin branch in onTargetLoadDateListener. If no origin is
     * selected or the date is empty, the screen is redrawn by running the resume logic instead.
     */
    private void getTargetLoadDateForSelectedLoadOrigin() {
        String deliveryDate = mTvDeliveryDateVal.getText().toString().trim();
        if (mUserSelectedModel.getLoadOriginModel() != null
                && !CommonUtils.isAllNullOrEmpty(deliveryDate)) {
            isTargetLoadDateForExistingLoadOrigin = true;
            List<UTMReservationLoadOriginModel> loadOriginList = new ArrayList<UTMReservationLoadOriginModel>();
            loadOriginList.add(mUserSelectedModel.getLoadOriginModel());
            fetchTargetLoadDate(loadOriginList);
        } else {
            onResumeOverridden();
        }
    }

    /**
     * Sends one request for all given origins when a destination profile id and delivery date
     * exist; otherwise nothing is sent and no response follows, so the caller's continuation does
     * not run.
     */
    private void fetchTargetLoadDate(List<UTMReservationLoadOriginModel> loadOriginList) {
        String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
        String destinationProfileId = null;
        if (mUserSelectedModel.getDestinationModel() != null) {
            destinationProfileId = mUserSelectedModel.getDestinationModel().getProfileId();
        }
        String deliveryDate = DateUtils.convertDateFormatToAnotherDateFormat(mTvDeliveryDateVal
                .getText().toString().trim(), "MM/dd/yyyy",
                "yyyy-MM-dd");
        /* Concatenate the load origin profile ids, each padded to 5 digits */
        StringBuilder profileBuilder = new StringBuilder();
        // An id that is null or not a number makes parseInt throw; it is logged and left out, so
        // the request string carries only the parsable ids.
        for (UTMReservationLoadOriginModel model : loadOriginList) {
            try {
                profileBuilder.append(CommonUtils.appendLeadingZero(
                        Integer.parseInt(model.getProfileId()), 5));
            } catch (Exception e) {
                Log.e(LOG_TAG, e.getMessage());
            }

        }
        if (!CommonUtils.isAllNullOrEmpty(destinationProfileId)
                && !CommonUtils.isAllNullOrEmpty(deliveryDate)) {
            mCommonServiceManager.fetchLoadDates("INQU", commodity,
                    destinationProfileId, deliveryDate, profileBuilder.toString());
        }
    }

    /**
     * Handles the answer to fetchTargetLoadDate in one of two ways, chosen by
     * isTargetLoadDateForExistingLoadOrigin.
     */
    @Override
    public void onTargetLoadDateListener(UTMReservationLoadDateResponseModel model) {
        if (isTargetLoadDateForExistingLoadOrigin) {
            isTargetLoadDateForExistingLoadOrigin = false;
            // Each row whose profile id matches the selected origin, ignoring case, writes its
            // load date into it; then the resume logic redraws the row with the new date.
            for (UTMReservationLoadDateModel loadDateModel : model.getResultset()) {
                String profileId = loadDateModel.getLDOR_PROFILE_I();
                if (!CommonUtils.isAllNullOrEmpty(profileId)
                        && profileId.equalsIgnoreCase(mUserSelectedModel.getLoadOriginModel()
                                .getProfileId())) {
                    mUserSelectedModel.getLoadOriginModel().setTargetLoadDate(
                            loadDateModel.getLOAD_DATE());
                }
            }
            onResumeOverridden();
        } else {
            // Rows are matched against the cached load origin list, which must be present here.
            List<UTMReservationLoadOriginModel> loadOriginList = (List<UTMReservationLoadOriginModel>) cacheManager
                    .getFromCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY");
            // For example, with a cached list holding origins 1 and 2, origin 2 selected and the
            // list cached at creation, the row for 1 updates origin 1 only, while the row for 2
            // updates origin 2, the selected origin and its row text, clears the flag and clears
            // isInvoke, so no picker opens. After a user-started fetch the flag is already false
            // and the picker opens.
            boolean isInvoke = true;
            for (UTMReservationLoadDateModel loadDateModel : model.getResultset()) {
                String profileId = loadDateModel.getLDOR_PROFILE_I();
                if (!CommonUtils.isAllNullOrEmpty(profileId)) {
                    for (UTMReservationLoadOriginModel loadOriginModel : loadOriginList) {
                        if (!CommonUtils.isAllNullOrEmpty(loadOriginModel.getProfileId())) {
                            if (profileId.equalsIgnoreCase(loadOriginModel.getProfileId())) {
                                loadOriginModel.setTargetLoadDate(loadDateModel.getLOAD_DATE());
                                if (isLoadOriginListExisting
                                        && mUserSelectedModel.getLoadOriginModel() != null
                                        && mUserSelectedModel.getLoadOriginModel().getProfileId()
                                                .equals(profileId)) {
                                    isLoadOriginListExisting = false;
                                    mUserSelectedModel.getLoadOriginModel().setTargetLoadDate(
                                            loadDateModel.getLOAD_DATE());
                                    String loadOriginTargetDateVal = getLoadOriginWithTargetDateString();
                                    mTvLoadOriginTargetDateVal.setText(loadOriginTargetDateVal);
                                    isInvoke = false;
                                }
                                // Stops at the first cached origin with this id, so each result
                                // row updates one origin at most.
                                break;
                            }
                        }
                    }
                }
            }
            // The picker opens only for a request started by the user, and not when the selected
            // origin was updated in place above.
            if (isInvoke && !isLoadOriginListExisting) {
                invokeIntent(UTMReservationGrainLoadOriginActivity.class);
            }
            // Cleared in every case, so when a cached list's dates arrive without matching the
            // selected origin, no picker opens and later resumes stop requesting dates.
            isLoadOriginListExisting = false;
        }
    }

    /**
     * Left empty: this screen takes no action on destination, template or associated consignee
     * list responses.
     */
    @Override
    public void onDestinationListResponse(UTMReservationGetDestinationResponseModel model) {

    }

    @Override
    public void onTemplateListResponse(UTMReservationGetTemplateResponseModel model) {

    }

    @Override
    public void onAssociatedConsigneeListResponse(
            UTMReservationGetAssociatedConsigneesResponseModel model) {

    }

}
