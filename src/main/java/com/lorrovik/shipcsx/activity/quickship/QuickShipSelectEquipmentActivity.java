/*
 * Lets the user pick or enter the rail equipment for a quick shipment, in one of two modes set by
 * the cached template. In intermodal mode the grid shows a bill-of-lading card and one entry form.
 * In carload mode it shows a filterable list of inventory equipment, fetched through
 * EquipmentListener or restored from CacheManager, where rows can be selected and given weights
 * and seals. EquipmentListAdapter places the fixed header and footer views around the equipment
 * rows. InputWatcher writes edits into the models, and mSelectedEquipmentPositionList records
 * which ones are chosen. Every edit re-checks the mandatory fields to enable Next, which saves the
 * selection to the cache and opens the details or review screen.
 */
package com.lorrovik.shipcsx.activity.quickship;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.adapter.LabelValueAdapter;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.LabelValuePair;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.EquipmentIdType;
import com.lorrovik.shipcsx.model.enums.FieldCategory;
import com.lorrovik.shipcsx.model.enums.IntermodalEquipmentLength;
import com.lorrovik.shipcsx.model.enums.IntermodalEquipmentType;
import com.lorrovik.shipcsx.model.enums.MaxLength;
import com.lorrovik.shipcsx.model.enums.UnitType;
import com.lorrovik.shipcsx.model.plantswitch.LocationModel;
import com.lorrovik.shipcsx.model.quickship.EquipmentInventoryModel;
import com.lorrovik.shipcsx.model.quickship.EquipmentInventoryResponseModel;
import com.lorrovik.shipcsx.model.quickship.ShipperLocationModel;
import com.lorrovik.shipcsx.model.quickship.TemplateDataModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Select equipment screen.
 */
public class QuickShipSelectEquipmentActivity extends AbstractBaseActivity {

    /**
     * Request code for the add-equipment screen; onActivityResult accepts returned equipment only
     * under this code.
     */
    private static final int ADD_MISSING_EQUIPMENT = 10;

    private GridView mGridViewEquipment;
    /**
     * One adapter serves both modes; the activity also reads and replaces its list fields directly
     * in populateEquipmentList, onActivityResult, getSelectedEquipmentList and the validation
     * methods.
     */
    private EquipmentListAdapter mEquipmentListAdapter;
    /**
     * Holds the fields of the single intermodal entry form; it is created once in
     * getIntermodalEquipmentView and read by validation, caching and getIntermodalEquipment.
     */
    static class IntermodalEquipmentViewHolder extends EquipmentCommonViewHolder {
        private EditText mEtIdInitial;
        private EditText mEtIdNumber;

        private Spinner mSpinnerWeightUnit;

        private Spinner mSpinnerType;
        private Spinner mSpinnerLength;

        // optional fields
        private EditText mEtFlatInitial;
        private EditText mEtFlatNumber;
    }

    /**
     * Weight and seal fields shared by the intermodal form and carload rows; in a carload row the
     * weight field stays null when the weight category is NOT_REQUIRED, which is why row code
     * guards it.
     */
    static class EquipmentCommonViewHolder {
            protected EditText mEtWeightValue;
            protected EditText mEtSeals;
        }

    /**
     * Set as the tag of each carload row view so a recycled row can be rebound; the two watcher
     * fields keep the currently attached watchers so they can be detached before the next bind.
     */
    static class EquipmentViewHolder extends  EquipmentCommonViewHolder{
        private CheckedTextView mCtvEquipmentId;
        private ViewGroup mViewEquipmentBody;
        private InputWatcher mInputWatcherSeals;
        private InputWatcher mInputWatcherWeight;

        private CheckedTextView mCtvExpandOptional;
        private ViewGroup mViewOptionalFields;
    }
    /**
     * Indices into the adapter's full equipment list, never filtered row indices, of the selected
     * carload equipment; the TreeSet keeps them unique and ascending, so selected equipment is
     * saved in list order. It is filled from the cache, row clicks, the preselected fetched item
     * and newly added equipment.
     */
    private final Set<Integer> mSelectedEquipmentPositionList = new TreeSet<Integer>();

    private Button mBtnSearchCancel;
    private EditText mEtSearch;
    private View mViewAddEquipmentLink;
    private TextView mTvInfoText;

    /**
     * Header views are built once in initUI and the adapter hands out these same instances for
     * their fixed grid positions instead of inflating new ones.
     */
    public View mSearchView;
    public View mBOLView;
    private View mIntermodalEquipmentView;

    private IntermodalEquipmentViewHolder mIntermodalEquipmentViewHolder;

    /**
     * Weight unit label from the template, shown beside each carload weight field and passed to
     * the add screen.
     */
    private String mEquipmentWeightCode;
    /**
     * Decides whether carload rows get a weight field and where it goes: none for NOT_REQUIRED,
     * the collapsible optional section for OPTIONAL, the row body otherwise; only REQUIRED makes a
     * blank weight block Next. It is null when no template is cached.
     */
    private FieldCategory mCarloadWeigthCategory;
    /**
     * Selects the mode for layout, validation and saving; it stays false when no template is
     * cached.
     */
    private boolean mIntermodalTemplate;
    private TextView mBtnNext;

    /**
     * Template object taken from the cache; getIntermodalEquipment writes the chosen weight unit
     * back into this same object.
     */
    private TemplateDataModel mTemplateData;

    private final CacheManager mCacheManager = CacheManager.getInstance();

    /**
     * Optional inventory location; when it is null the fetch uses the cached shipper location
     * instead.
     */
    private LocationModel mInventoryLocation;

    /**
     * One listener serves Next, the search field, the search cancel button and the add-missing
     * link, dispatched by view id.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                // Saving comes first so the next screen can read the selection from the cache;
                // hazardous templates go on to shipment details, and all others, including a
                // missing template, go to review.
                case R.id.tv_next:
                    saveData();
                    final Intent intent;
                    if (mTemplateData != null && mTemplateData.isHazardousMaterial()) {
                        intent = new Intent(QuickShipSelectEquipmentActivity.this, QuickShipShipmentDetailActivity.class);
                    } else {
                        intent = new Intent(QuickShipSelectEquipmentActivity.this, QuickShipReviewActivity.class);
                    }
                    startActivity(intent);
                    break;

                // Tapping the field only reveals the cancel button; the filter itself runs on the
                // keyboard search action.
                case R.id.et_search:
                    mBtnSearchCancel.setVisibility(View.VISIBLE);
                    break;

                // Clears the filter text, hides the cancel button and keyboard, and shows the
                // whole list again.
                case R.id.btn_cancel_search:
                    mEquipmentListAdapter.resetEquipments();
                    break;

                // The full list is cached under the key initUI reads, then the add screen is
                // started for a result that onActivityResult handles.
                case R.id.tv_add_missing_item:
                    final Intent addEquipmentIntent = new Intent(QuickShipSelectEquipmentActivity.this, QuickShipAddEquipmentActivity.class);
                    // The weight unit extra is added only when a template is cached, and even then
                    // it may be null.
                    if (mTemplateData != null) {
                        addEquipmentIntent.putExtra("weight_unit_code", mEquipmentWeightCode);
                    }
                    mCacheManager.putToCache("quickship_equipment_inventory_list", mEquipmentListAdapter.mAllEquipmentList);
                    startActivityForResult(addEquipmentIntent, ADD_MISSING_EQUIPMENT);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Attached only to the three intermodal spinners, so it always applies the intermodal rules;
     * any pick, even the hint item at position 0, re-checks Next.
     */
    private final AdapterView.OnItemSelectedListener mOnSpinnerItemSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            handleNextButtonVisibilty(true);

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };


    /**
     * The layout must be set before initUI, which looks up the grid by id.
     */
    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        setContentView(R.layout.select_equipment_main_view);
        initUI();
    }

    /**
     * Order matters: the template is read before the Next label is chosen and before the mode
     * flags are set, and the intermodal form is built in both modes so its holder exists before
     * setCachedIntermodalEquipmentData runs.
     */
    private void initUI() {

        final int titleId = R.string.quick_ship_select_equipment_references;

        setDefaultBackButton(titleId);

        mInventoryLocation = (LocationModel) mCacheManager.getFromCache("INVENTORY_SHIPPER_LOCATION");


        mTemplateData = (TemplateDataModel) mCacheManager.getFromCache("QUICKSHIP_TEMPLATE_DATA");

        // A label and listener are set only when a template exists, but the base Next button is
        // returned in every case.
        mBtnNext = setNextDetailOrReviewButton();

        mSearchView = getSearchView();
        mBOLView = getBOLView();


        mBtnNext.setVisibility(View.VISIBLE);

        mIntermodalEquipmentView = getIntermodalEquipmentView();

        // Next starts disabled and is enabled only through handleNextButtonVisibilty once the
        // mandatory checks pass.
        if (mBtnNext != null) {
            mBtnNext.setEnabled(false);
        }

        if (mTemplateData != null) {
            mEquipmentWeightCode = mTemplateData.getEquipmentWeightCode();
            mCarloadWeigthCategory = mTemplateData.getWeightCategory();
            mIntermodalTemplate = mTemplateData.isIntermodal();
        }

        mEquipmentListAdapter = new EquipmentListAdapter(this);
        mGridViewEquipment = (GridView) findViewById(R.id.lv_equipment_list);

        // Intermodal mode shows the BOL card and the entry form, refilled from a snapshot that
        // cacheData stored on an earlier back press.
        if (mIntermodalTemplate) {
            setTitle(getString(R.string.quick_ship_add_equipment_title));
            mGridViewEquipment.setAdapter(mEquipmentListAdapter);
            setCachedIntermodalEquipmentData();
        } else {
            setTitle(getString(R.string.quick_ship_select_equipment_title));
            // The info text must exist before the adapter renders grid position 2; the add link
            // stays hidden until populateEquipmentList shows it.
            initInfoView();
            mViewAddEquipmentLink = getAddEquipmentLinkView();
            mViewAddEquipmentLink.setVisibility(View.GONE);
            mGridViewEquipment.setAdapter(mEquipmentListAdapter);

            @SuppressWarnings("unchecked")
            final List<EquipmentInventoryModel> cachedEquipmentList = (List<EquipmentInventoryModel>) mCacheManager.getFromCache("quickship_equipment_inventory_list");

            // A cached list, left by a back press or the add-missing link, is reused along with
            // its cached selection; otherwise the inventory is fetched from the service.
            if (cachedEquipmentList != null) {
                populateCachedEquipmentList(cachedEquipmentList);
            } else {
                fetchInventoryEquipments();
            }
        }
    }

    /**
     * The selection is restored before populating because populateEquipmentList re-checks Next
     * against these indices, which must refer to this same cached list.
     */
    @SuppressWarnings("unchecked")
    private void populateCachedEquipmentList(final List<EquipmentInventoryModel> cachedEquipmentList) {
        final Set<Integer> cachedPositions = (Set<Integer>) mCacheManager.getFromCache("quickship_selected_equipment_positions");
        mSelectedEquipmentPositionList.addAll(cachedPositions);
        populateEquipmentList(cachedEquipmentList);
    }

    /**
     * Refills the form from the equipment cached by cacheData; the weight unit comes from the
     * template because getIntermodalEquipment stores it there rather than on the equipment.
     */
    private void setCachedIntermodalEquipmentData() {
        final EquipmentInventoryModel equipment = (EquipmentInventoryModel) mCacheManager.getFromCache("quickship_intermodal_equipment");

        if (equipment != null && mIntermodalEquipmentViewHolder != null) {
            mIntermodalEquipmentViewHolder.mEtIdInitial.setText(equipment.getEquipmentInitialCode());
            mIntermodalEquipmentViewHolder.mEtIdNumber.setText(equipment.getEquipmentNumberIdentifier());

            mIntermodalEquipmentViewHolder.mEtFlatInitial.setText(equipment.getChassisInitialCode());
            mIntermodalEquipmentViewHolder.mEtFlatNumber.setText(equipment.getChassisNumberIdentifier());

            mIntermodalEquipmentViewHolder.mEtWeightValue.setText(equipment.getEquipmentWeightQuantity());
            mIntermodalEquipmentViewHolder.mEtSeals.setText(equipment.getSeals());

            setSelection(mIntermodalEquipmentViewHolder.mSpinnerLength, equipment.getEquipmentLengthFeetQuantity());
            setSelection(mIntermodalEquipmentViewHolder.mSpinnerType, equipment.getEquipmentTypeIdentifier());
            setSelection(mIntermodalEquipmentViewHolder.mSpinnerWeightUnit, mTemplateData.getEquipmentWeightCode());
        }
    }

    /**
     * Moves the spinner to the item whose value matches; a missing spinner or adapter, or
     * INVALID_POSITION from the adapter, leaves the current selection as it is.
     */
    private void setSelection(final Spinner spinner, final String value) {
        if (spinner != null) {
            final LabelValueAdapter adapter = (LabelValueAdapter) spinner.getAdapter();
            if (adapter != null) {
                final int position = adapter.getPosition(value);

                if (position != Spinner.INVALID_POSITION) {
                    spinner.setSelection(position);
                }
            }
        }
    }

    /**
     * Builds the search header: an all-caps filter field and a hidden cancel button, both routed
     * through mOnClickListener.
     */
    private View getSearchView() {
        final View view = getLayoutInflater().inflate(R.layout.search_view, null);
        mEtSearch = (EditText) view.findViewById(R.id.et_search);
        mEtSearch.setHint(R.string.common_filter_equipment_hint);
        CommonUtils.setAllCaps(mEtSearch);
        mBtnSearchCancel = (Button) view.findViewById(R.id.btn_cancel_search);
        mBtnSearchCancel.setVisibility(View.GONE);
        mBtnSearchCancel.setOnClickListener(mOnClickListener);
        mEtSearch.setOnClickListener(mOnClickListener);

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView textView, final int textId, final KeyEvent keyEvent) {
                boolean retValue = false;
                // Only the search action with non-blank trimmed text filters and consumes the
                // event; returning false otherwise lets the default editor action run.
                if (EditorInfo.IME_ACTION_SEARCH == textId) {
                    final String str = CommonUtils.getTrimmedText(mEtSearch);
                    if (!CommonUtils.containsNullOrEmpty(str)) {
                        hideSoftKeyboard(mEtSearch, 0);
                        mEquipmentListAdapter.filterEquipments(str);
                        retValue =  true;
                    }
                }
                return retValue;
            }
        });
        mEtSearch.requestFocus();
        return view;
    }

    /**
     * Builds the text view the adapter shows at grid position 2 in carload mode; its text and
     * background are set later in the adapter's notifyDataSetChanged.
     */
    private void initInfoView() {
        mTvInfoText = new CustomTextView(this);
        mTvInfoText.setTextColor(getResources().getColor(R.color.text_common));
        mTvInfoText.setGravity(Gravity.CENTER_VERTICAL);
        final Resources resources = getResources();
        final int padding = resources.getDimensionPixelOffset(R.dimen.view_margin);
        final int paddingStart = resources.getDimensionPixelOffset(R.dimen.list_divider_large);
        final int paddingBottom = resources.getDimensionPixelOffset(R.dimen.view_margin_small);
        mTvInfoText.setPadding(paddingStart, padding, paddingStart, paddingBottom);
    }

    /**
     * The label follows the hazardous flag so it names the screen Next will open, details or
     * review.
     */
    private TextView setNextDetailOrReviewButton() {
        if (mTemplateData != null) {
            final boolean hazardousMaterial = mTemplateData.isHazardousMaterial();
            final int titleId = hazardousMaterial ? R.string.quick_ship_select_equipment_details : R.string.quick_ship_select_equipment_review;
            setNextButton(titleId, mOnClickListener);
        }
        return getNextButton();
    }

    /**
     * Card with the cached BOL number and one of two meter images chosen by the hazardous flag;
     * with no template the image is left as inflated.
     */
    private View getBOLView() {
        final View view = getLayoutInflater().inflate(R.layout.percentage_meter_card, null);
        final TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        final TextView tvText = (TextView) view.findViewById(R.id.tv_subtitle_1);
        final ImageView imgPercentageMeter = (ImageView) view.findViewById(R.id.img_percentage_meter);
        tvTitle.setText(R.string.quick_ship_select_equipment_bill_of_lading);
        tvText.setText((String) mCacheManager.getFromCache("QUICKSHIP_BOL_NUMBER"));

        if (mTemplateData != null) {
            if (mTemplateData.isHazardousMaterial()) {
                imgPercentageMeter.setImageResource(R.drawable.ic_progress_percentage_50);
            } else {
                imgPercentageMeter.setImageResource(R.drawable.ic_progress_percentage_59);
            }
        }
        return view;
    }

    /**
     * Footer link placed after the last equipment row; its click reaches the add-missing case of
     * mOnClickListener.
     */
    private View getAddEquipmentLinkView() {
        final View view = getLayoutInflater().inflate(R.layout.add_missing_equipment_view, null);
        final TextView addMissingEquipment = (TextView) view.findViewById(R.id.tv_add_missing_item);
        addMissingEquipment.setOnClickListener(mOnClickListener);
        return view;
    }

    /**
     * The holder is created before the two setup methods because both write their fields into it.
     */
    private View getIntermodalEquipmentView() {
        final View intermodalEquipmentView = getLayoutInflater().inflate(
                R.layout.quick_ship_select_equipment_intermodal_equipment_view, null);
        mIntermodalEquipmentViewHolder = new IntermodalEquipmentViewHolder();
        setIntermodalEquipmentManadtoryView(intermodalEquipmentView);
        setIntermodalEquipmentOptionalView(intermodalEquipmentView);
        return intermodalEquipmentView;
    }

    /**
     * The mandatory fields set up here (ID initial, ID number, weight, weight unit, type and
     * length) are exactly those checked in isIntremodalMandatoryFieldEmpty.
     */
    private void setIntermodalEquipmentManadtoryView(final View intermodalEquipmentView) {
        View mview = intermodalEquipmentView.findViewById(R.id.view_intermodal_equipment);
        mIntermodalEquipmentViewHolder.mEtIdInitial = (EditText) mview.findViewById(R.id.et_equipmement_initial);
        CommonUtils.setMaxLengthAndAllCaps(mIntermodalEquipmentViewHolder.mEtIdInitial, MaxLength.EQUIPMENT_INITIAL.getValue());
        mIntermodalEquipmentViewHolder.mEtIdNumber = (EditText) mview.findViewById(R.id.et_equipmement_number);
        // The initial's watcher moves focus to the number field once its length reaches
        // equipment_initial_max_length; the number and weight watchers only re-check Next.
        mIntermodalEquipmentViewHolder.mEtIdInitial.addTextChangedListener(new InputWatcher(EquipmentIdType.INITIAL, mIntermodalEquipmentViewHolder.mEtIdNumber));
        mIntermodalEquipmentViewHolder.mEtIdNumber.addTextChangedListener(new InputWatcher());

        mIntermodalEquipmentViewHolder.mEtWeightValue = getEditTextView(
                intermodalEquipmentView.findViewById(R.id.view_intermodal_weight),
                getString(R.string.quick_ship_select_equipment_weight), R.integer.max_length_weight);

        mIntermodalEquipmentViewHolder.mEtWeightValue.addTextChangedListener(new InputWatcher());
        mIntermodalEquipmentViewHolder.mEtWeightValue.setInputType(InputType.TYPE_CLASS_NUMBER);

        mIntermodalEquipmentViewHolder.mSpinnerWeightUnit = getSpinnerView(
                intermodalEquipmentView.findViewById(R.id.view_intermodal_weight_unit),
                getString(R.string.quick_ship_select_equipment_weight_unit));
        // Each spinner adapter is given the hint string, and position 0 is treated as nothing
        // chosen by both validation and getIntermodalEquipment.
        final LabelValueAdapter weightUnitAdapter = new LabelValueAdapter(this, UnitType.values(),
                getString(R.string.common_spinner_first_hint_item));
        mIntermodalEquipmentViewHolder.mSpinnerWeightUnit.setAdapter(weightUnitAdapter);
        mIntermodalEquipmentViewHolder.mSpinnerWeightUnit.setOnItemSelectedListener(mOnSpinnerItemSelected);

        mIntermodalEquipmentViewHolder.mSpinnerType = getSpinnerView(
                intermodalEquipmentView.findViewById(R.id.view_intermodal_equipment_type),
                getString(R.string.quick_ship_select_equipment_type));
        final LabelValueAdapter equipmentTypeAdapter = new LabelValueAdapter(this, IntermodalEquipmentType.values(),
                getString(R.string.common_spinner_first_hint_item));
        mIntermodalEquipmentViewHolder.mSpinnerType.setAdapter(equipmentTypeAdapter);
        mIntermodalEquipmentViewHolder.mSpinnerType.setOnItemSelectedListener(mOnSpinnerItemSelected);

        mIntermodalEquipmentViewHolder.mSpinnerLength = getSpinnerView(
                intermodalEquipmentView.findViewById(R.id.view_intermodal_equipment_length),
                getString(R.string.quick_ship_select_equipment_length));
        final LabelValueAdapter lengthUnitAdapter = new LabelValueAdapter(this, IntermodalEquipmentLength.values(),
                getString(R.string.common_spinner_first_hint_item));
        mIntermodalEquipmentViewHolder.mSpinnerLength.setAdapter(lengthUnitAdapter);
        mIntermodalEquipmentViewHolder.mSpinnerLength.setOnItemSelectedListener(mOnSpinnerItemSelected);

    }

    /**
     * Chassis initial, chassis number and seals get no watchers, so editing them never changes
     * whether Next is enabled.
     */
    private void setIntermodalEquipmentOptionalView(final View intermodalEquipmentView) {

        mIntermodalEquipmentViewHolder.mEtFlatInitial = getEditTextView(
                intermodalEquipmentView.findViewById(R.id.view_intermodal_flat_initial),
                getString(R.string.quick_ship_select_equipment_flat_initial),
                R.integer.equipment_initial_max_length);

        mIntermodalEquipmentViewHolder.mEtFlatNumber = getEditTextView(
                intermodalEquipmentView.findViewById(R.id.view_intermodal_flat_number),
                getString(R.string.quick_ship_select_equipment_flat_number), R.integer.equipment_number_max_length);
        mIntermodalEquipmentViewHolder.mEtFlatNumber.setInputType(InputType.TYPE_CLASS_NUMBER);

        View mView = intermodalEquipmentView.findViewById(R.id.view_intermodal_seals);
        mIntermodalEquipmentViewHolder.mEtSeals = (EditText) mView.findViewById(R.id.et_seals);
    }

    private Spinner getSpinnerView(final View parentView, final String title) {
        final TextView tvTitle = (TextView) parentView.findViewById(R.id.tv_left);
        final Spinner spinner = (Spinner) parentView.findViewById(R.id.spinner_right);
        tvTitle.setText(title);
        return spinner;
    }

    /**
     * maxInputLength is an integer resource id, not a length; it is resolved through
     * getResources().getInteger before being applied.
     */
    private EditText getEditTextView(final View parentView, final String title, final int  maxInputLength) {
        final TextView tvTitle = (TextView) parentView.findViewById(R.id.tv_left);
        final EditText editText = (EditText) parentView.findViewById(R.id.et_right);
        tvTitle.setText(title);
        CommonUtils.setMaxLength(editText, getResources().getInteger(maxInputLength));
        return editText;
    }

    /**
     * Tells InputWatcher and generateEditTextId which of a carload row's two editable fields they
     * serve.
     */
    private static enum EquipmentFieldType {
        WEIGHT, SEALS
    }

    /**
     * Carload grid: 0 search, 1 BOL card, 2 info text, then one row per visible equipment, then
     * the add link last. Intermodal grid: 0 BOL card, 1 entry form, then rows from position 2.
     * Rows index the filtered list while a filter is active and the full list otherwise.
     */
    private class EquipmentListAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        /**
         * Row edits write straight into these model objects, and the selection indices point into
         * this list.
         */
        private List<EquipmentInventoryModel> mAllEquipmentList = null;
        /**
         * Non-null only while a filter is active; it then holds the full-list indices of the
         * matches, and row indices map through it.
         */
        private List<Integer> mFilteredEquipmentPositionList;
        /**
         * Milliseconds scrollToVisiblePosition waits before scrolling.
         */
        private static final int SCROLL_DELAY = 100;

        public EquipmentListAdapter(final Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Visible rows plus the fixed views: four in carload mode, two in intermodal. For example,
         * five unfiltered carload items give 9, a filter matching two gives 6, and one matching
         * none gives 4.
         */
        @Override
        public int getCount() {
            int count = 0;
            if (mFilteredEquipmentPositionList != null) {
                count = mFilteredEquipmentPositionList.size();
            } else if (mAllEquipmentList != null) {
                count = mAllEquipmentList.size();
            }
            count += mIntermodalTemplate ? 2 : 4;
            return count;
        }

        /**
         * Takes a visible row index, maps it to a full-list index and returns null when there is
         * no list or the index is out of range.
         */
        @Override
        public EquipmentInventoryModel getItem(int position) {
            position = getItemPosition(position);
            EquipmentInventoryModel equipment = null;

            if (mAllEquipmentList != null && mAllEquipmentList.size() > position) {
                equipment = mAllEquipmentList.get(position);
            }

            return equipment;
        }

        /**
         * Item ids are not used, so every item reports 0.
         */
        @Override
        public long getItemId(final int i) {
            return 0;
        }

        /**
         * Maps a visible row index to a full-list index; with filter [1, 4], row 1 maps to 4, and
         * with no filter the index is returned unchanged.
         */
        public int getItemPosition(final int position) {
            return mFilteredEquipmentPositionList != null ? mFilteredEquipmentPositionList.get(position) : position;
        }

        @Override
        public View getView(final int position, final View view, final ViewGroup viewGroup) {
            View viewTemp;
            if (mIntermodalTemplate) {
                viewTemp = getIntermodalEquipmentGridItem(view, position);
            } else {
                viewTemp = getNormalEquipmentGridItem(view, position);
            }
            return viewTemp;
        }

        /**
         * The shared header instances are handed out only when the grid has no view to recycle,
         * while equipment rows are rebound on every call; the row index is position minus 3, so
         * grid position 5 binds row 2.
         */
        private View getNormalEquipmentGridItem(View view, int position) {
            if (view == null) {

                switch (getItemViewType(position)) {
                    case 0: {
                        view = mSearchView;
                        break;
                    }
                    case 1: {
                        view = mBOLView;
                        break;
                    }
                    case 2: {
                        view = mTvInfoText;
                        break;
                    }
                    case 3: {
                        view = getEquipmentListItemView();
                        break;
                    }
                    case 4: {
                        view = mViewAddEquipmentLink;
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
            if (getItemViewType(position) == 3) {
                final int posTemp = position - 3;
                setEquipmentListItemData(view, getItem(posTemp), posTemp);
            }
            return view;
        }

        /**
         * Same scheme as the carload grid with two fixed views, so grid position 3 binds row 1.
         */
        private View getIntermodalEquipmentGridItem(View view, int position) {
            if (view == null) {

                switch (getItemViewType(position)) {
                    case 0: {
                        view = mBOLView;
                        break;
                    }
                    case 1: {
                        view = mIntermodalEquipmentView;
                        break;
                    }
                    case 2: {
                        view = getEquipmentListItemView();
                        break;
                    }
                    case 3: {
                        view = mViewAddEquipmentLink;
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }

            if (getItemViewType(position) == 2) {
                final int posTemp =  position - 2;
                setEquipmentListItemData(view, getItem(posTemp), posTemp);
            }
            return view;
        }

        /**
         * Separate view types make the grid recycle a view only into a slot of the same type,
         * which keeps the shared header instances out of equipment rows.
         */
        @Override
        public int getViewTypeCount() {
            return mIntermodalTemplate ? 4 : 5;
        }

        /**
         * Positions 0 to 2 map to their own type; later positions are rows, except the last, which
         * is the footer (type 4 in carload, 3 in intermodal). With a carload count of 6, positions
         * 3 and 4 are rows and 5 is the footer.
         */
        @Override
        public int getItemViewType(final int position) {
            final int count = getCount();
            int type;
            switch (position) {
                case 0: type = 0;
                    break;
                case 1: type = 1;
                    break;
                case 2: type = 2;
                    break;
                default: type = position == count -1 ? 4 : (mIntermodalTemplate ? 2 : 3);
                    break;
            }
            if (type == 4  && mIntermodalTemplate) {
                type = 3;
            }
            return type;

        }

        /**
         * After each refresh the info text shows the empty-list message on a card background when
         * the count is 4, or 3 in intermodal mode; in carload a count of 4 means no visible rows,
         * whether the list is empty or the filter matched nothing.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            if ((mIntermodalTemplate && getCount() == 3) || getCount() == 4) {
                mTvInfoText.setText(R.string.select_equipment_list_empty_message);
                 mTvInfoText.setBackgroundResource(R.drawable.bg_card);
            } else {
                mTvInfoText.setText(R.string.select_equipment_info_msg);
                mTvInfoText.setBackgroundResource(0);
            }
        }

        /**
         * The weight view is inserted at index 0 of the optional section for OPTIONAL, or of the
         * body for any other category except NOT_REQUIRED, including null when no template is
         * cached; the holder is tagged so later binds can reuse it.
         */
        private View getEquipmentListItemView() {
            final View view = mInflater.inflate(R.layout.quick_ship_select_equipment_list_item, null);
            final EquipmentViewHolder equipmentViewHolder = new EquipmentViewHolder();
            equipmentViewHolder.mCtvEquipmentId = (CheckedTextView) view.findViewById(R.id.ctv_equipment_id);
            equipmentViewHolder.mViewEquipmentBody = (ViewGroup) view.findViewById(R.id.view_equipment_item_body);

            equipmentViewHolder.mCtvExpandOptional = (CheckedTextView) view.findViewById(R.id.ctv_expand_optional_details);
            equipmentViewHolder.mViewOptionalFields = (ViewGroup) view.findViewById(R.id.view_optional_fields);
            View v = view.findViewById(R.id.view_seals);
            equipmentViewHolder.mEtSeals = (EditText) v.findViewById(R.id.et_seals);

            if (mCarloadWeigthCategory != FieldCategory.NOT_REQUIRED) {
                final View weightView = mInflater.inflate(R.layout.select_equipment_weight_view, null);
                equipmentViewHolder.mEtWeightValue = (EditText) weightView.findViewById(R.id.et_weight);
                final TextView weightUnit = (TextView) weightView.findViewById(R.id.tv_weight_unit);
                weightUnit.setText(mEquipmentWeightCode);

                if (mCarloadWeigthCategory == FieldCategory.OPTIONAL) {
                    equipmentViewHolder.mViewOptionalFields.addView(weightView, 0);
                } else {
                    equipmentViewHolder.mViewEquipmentBody.addView(weightView, 0);
                }
            }

            view.setTag(equipmentViewHolder);
            return view;
        }

        /**
         * Position is the visible row index; all listeners are recreated on every bind because
         * rows are recycled and the listeners capture this row's equipment and position.
         */
        private void setEquipmentListItemData(final View view, final EquipmentInventoryModel equipment, final int position) {

            final EquipmentViewHolder equipmentViewHolder = (EquipmentViewHolder) view.getTag();
            equipmentViewHolder.mCtvEquipmentId.setText(equipment.getEquipmentId());
            updateUIforSelectedEquipment(equipmentViewHolder, equipment.isSelected());
            updateUIforDisplayOptionalDetails(equipmentViewHolder, equipment.isOptionalDisplay());

            // Stores the visible row index so the click handler can map it to a full-list index at
            // click time.
            equipmentViewHolder.mCtvEquipmentId.setTag(position);
            equipmentViewHolder.mCtvEquipmentId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final Integer posTemp = getItemPosition((Integer) view.getTag());
                    final boolean selected = !equipment.isSelected();
                    updateUIforSelectedEquipment(equipmentViewHolder, selected);
                    equipment.setSelected(selected);
                    // Selecting expands the body and scrolls the row into view, and deselecting
                    // removes the index; either way Next is re-checked with the carload rules.
                    if (selected) {
                        mSelectedEquipmentPositionList.add(posTemp);
                        scrollToVisiblePosition(position);
                    } else {
                        mSelectedEquipmentPositionList.remove(posTemp);
                    }
                    handleNextButtonVisibilty(false);
                }
            });

            // The expand toggle only shows or hides the optional section and stores that state on
            // the model, so it survives rebinding.
            equipmentViewHolder.mCtvExpandOptional.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                  final boolean displayOptional = !equipment.isOptionalDisplay();
                  updateUIforDisplayOptionalDetails(equipmentViewHolder, displayOptional);
                  equipment.setOptionalDisplay(displayOptional);
                }
            });

            // Focusing or tapping a field in this row scrolls the row into view.
            final View.OnFocusChangeListener changeFocusListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        scrollToVisiblePosition(position);
                    }
                }
            };

            final View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    scrollToVisiblePosition(position);
                }
            };


            // the weight field only exists when weight is not NOT_REQUIRED
            if (mCarloadWeigthCategory != FieldCategory.NOT_REQUIRED) {
                // The old watcher is detached before setText; otherwise setting text on a recycled
                // field would fire the previous row's watcher and write this value into a
                // different equipment. The new watcher is attached only after the text is set, so
                // binding never writes back.
                equipmentViewHolder.mEtWeightValue.removeTextChangedListener(equipmentViewHolder.mInputWatcherWeight);
                // Ids from generateEditTextId keep every weight and seal field in the grid
                // distinct.
                equipmentViewHolder.mEtWeightValue.setId(generateEditTextId(position, EquipmentFieldType.WEIGHT));
                equipmentViewHolder.mEtWeightValue.setText(equipment.getEquipmentWeightQuantity());
                equipmentViewHolder.mInputWatcherWeight = new InputWatcher(position, EquipmentFieldType.WEIGHT);
                equipmentViewHolder.mEtWeightValue.addTextChangedListener(equipmentViewHolder.mInputWatcherWeight);
                equipmentViewHolder.mEtWeightValue.setOnFocusChangeListener(changeFocusListener);
                equipmentViewHolder.mEtWeightValue.setOnClickListener(clickListener);
            }

            // Same detach, set text, attach order as the weight field, for the same reason.
            equipmentViewHolder.mEtSeals.removeTextChangedListener(equipmentViewHolder.mInputWatcherSeals);
            equipmentViewHolder.mEtSeals.setId(generateEditTextId(position, EquipmentFieldType.SEALS));
            equipmentViewHolder.mEtSeals.setText(equipment.getSeals());
            equipmentViewHolder.mInputWatcherSeals = new InputWatcher(position, EquipmentFieldType.SEALS);
            equipmentViewHolder.mEtSeals.addTextChangedListener(equipmentViewHolder.mInputWatcherSeals);
            equipmentViewHolder.mEtSeals.setOnFocusChangeListener(changeFocusListener);
            equipmentViewHolder.mEtSeals.setOnClickListener(clickListener);

            // If a field of this row still has focus after binding, the row is scrolled into view
            // again.
            if (equipmentViewHolder.mEtSeals.isFocused()
                    || (equipmentViewHolder.mEtWeightValue != null && equipmentViewHolder.mEtWeightValue.isFocused())) {
                scrollToVisiblePosition(position);
            }
        }

        /**
         * The body holding weight and seals is shown only for selected rows.
         */
        private void updateUIforSelectedEquipment(final EquipmentViewHolder equipmentViewHolder, final boolean selected) {
            final int visibility = selected ? View.VISIBLE : View.GONE;
            equipmentViewHolder.mViewEquipmentBody.setVisibility(visibility);
            equipmentViewHolder.mCtvEquipmentId.setChecked(selected);
        }

        private void updateUIforDisplayOptionalDetails(final EquipmentViewHolder equipmentViewHolder, final boolean isOptionalDisplay) {

                if (isOptionalDisplay) {
                    equipmentViewHolder.mViewOptionalFields.setVisibility(View.VISIBLE);
                } else {
                    equipmentViewHolder.mViewOptionalFields.setVisibility(View.GONE);
                }
                equipmentViewHolder.mCtvExpandOptional.setChecked(isOptionalDisplay);
        }

        /**
         * Odd ids for weight and even ids for seals, so row 0 gets 1 and 2 and row 3 gets 7 and 8;
         * no id is zero and no two rows share one.
         */
        private int generateEditTextId(final int position, final EquipmentFieldType equipmentFieldType) {
            return equipmentFieldType == EquipmentFieldType.WEIGHT ?  2*position + 1 : 2*position + 2;
        }

        /**
         * Removes spaces from the query, so "AB 12" becomes "AB12", and keeps the full-list
         * indices whose concatenated initial and number contain it; String.contains is
         * case-sensitive. No matches or an empty list leave an empty filter list, not null, so no
         * rows show.
         */
        private void filterEquipments(final String str) {
            final String filteredString = str.replace(" ", "");
            final List<Integer> fileredEquipments = new ArrayList<Integer>();
            if (!CommonUtils.isCollectionNullOrEmpty(mAllEquipmentList)) {
                for (int i = 0; i < mAllEquipmentList.size(); ++i) {
                    final EquipmentInventoryModel equipment = mAllEquipmentList.get(i);
                    final String equipmentId = CommonUtils.concatenateString(equipment.getEquipmentInitialCode(),
                                                equipment.getEquipmentNumberIdentifier());
                    if (equipmentId.contains(filteredString)) {
                        fileredEquipments.add(i);
                    }
                }
            }
            mFilteredEquipmentPositionList = fileredEquipments;
            notifyDataSetChanged();
        }

        /**
         * Clears the search UI and sets the filter to null, so row indices map straight to the
         * full list again.
         */
        private void resetEquipments() {
            mBtnSearchCancel.setVisibility(View.GONE);
            mEtSearch.setText(null);
            hideSoftKeyboard(mEtSearch, 0);
            mFilteredEquipmentPositionList = null;
            notifyDataSetChanged();
        }

        /**
         * Turns a visible row index into a grid position by adding the fixed views in front (2 for
         * an intermodal template, 3 otherwise), so carload row 4 scrolls to 7, after SCROLL_DELAY.
         */
        private void scrollToVisiblePosition(final int position) {
            mGridViewEquipment.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mTemplateData.isIntermodal()) {
                       mGridViewEquipment.smoothScrollToPosition(position + 2);
                    } else {
                        mGridViewEquipment.smoothScrollToPosition(position + 3);
                    }


                }
            }, SCROLL_DELAY);
        }
    }

    /**
     * Publishes the selection under QUICKSHIP_EQUIPMENTS for the next screen; in carload mode with
     * nothing selected the stored value is null.
     */
    protected void saveData() {
        mCacheManager.putToCache("QUICKSHIP_EQUIPMENTS", getSelectedEquipmentList());
    }

    /**
     * Intermodal mode yields one new model built from the form. Carload mode yields the selected
     * models in ascending index order, and a blank weight is set to "0" on the shared model
     * itself, so the list shows 0 afterwards.
     */
    private List<EquipmentInventoryModel> getSelectedEquipmentList() {
        List<EquipmentInventoryModel> equipmentList = null;

        if (mIntermodalTemplate) {
            equipmentList = new ArrayList<EquipmentInventoryModel>(1);
            equipmentList.add(getIntermodalEquipment());
        } else if (!mSelectedEquipmentPositionList.isEmpty()) {
            equipmentList = new ArrayList<EquipmentInventoryModel>(mSelectedEquipmentPositionList.size());

            for (final Integer  position : mSelectedEquipmentPositionList) {
                final EquipmentInventoryModel equipment = mEquipmentListAdapter.mAllEquipmentList.get(position);
                if (CommonUtils.containsNullOrEmpty(equipment.getEquipmentWeightQuantity())) {
                    equipment.setEquipmentWeightQuantity(String.valueOf(0));
                }
                equipmentList.add(equipment);
            }
        }

        return equipmentList;
    }

    /**
     * Snapshot of the form used by saveData and cacheData; the weight unit is written to the
     * template (null while the hint is chosen), and type and length are set only when a real item
     * is chosen.
     */
    private EquipmentInventoryModel getIntermodalEquipment() {
        final EquipmentInventoryModel equipment = new EquipmentInventoryModel();
        equipment.setEquipmentInitialCode(CommonUtils.getTrimmedText(mIntermodalEquipmentViewHolder.mEtIdInitial));
        equipment.setEquipmentNumberIdentifier(CommonUtils.getTrimmedText(mIntermodalEquipmentViewHolder.mEtIdNumber));

        equipment.setEquipmentWeightQuantity(CommonUtils.getTrimmedText(mIntermodalEquipmentViewHolder.mEtWeightValue));

        if (mIntermodalEquipmentViewHolder.mSpinnerWeightUnit.getSelectedItemPosition() != 0) {
            final String code = ((LabelValuePair) mIntermodalEquipmentViewHolder.mSpinnerWeightUnit.getSelectedItem()).getValue();
            mTemplateData.setEquipmentWeightCode(code);
        } else {
            mTemplateData.setEquipmentWeightCode(null);
        }
        if (mIntermodalEquipmentViewHolder.mSpinnerType.getSelectedItemPosition() != 0) {
            final String type = ((LabelValuePair) mIntermodalEquipmentViewHolder.mSpinnerType.getSelectedItem()).getValue();
            equipment.setEquipmentTypeIdentifier(type);
        }

        if (mIntermodalEquipmentViewHolder.mSpinnerLength.getSelectedItemPosition() != 0) {
            final String length = ((LabelValuePair) mIntermodalEquipmentViewHolder.mSpinnerLength.getSelectedItem()).getValue();
            equipment.setEquipmentLengthFeetQuantity(length);
        }
        equipment.setChassisInitialCode(CommonUtils.getTrimmedText(mIntermodalEquipmentViewHolder.mEtFlatInitial));
        equipment.setChassisNumberIdentifier(CommonUtils.getTrimmedText(mIntermodalEquipmentViewHolder.mEtFlatNumber));

        equipment.setSeals((CommonUtils.getTrimmedText(mIntermodalEquipmentViewHolder.mEtSeals)));

        return equipment;
    }

    /**
     * Only RESULT_OK for ADD_MISSING_EQUIPMENT with a non-null parcel changes anything; every
     * other result is ignored.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ADD_MISSING_EQUIPMENT:
                    // The new equipment is appended to the full list, which is created if needed;
                    // its index is the old size, so with 4 existing items it is 4.
                    EquipmentInventoryModel equipmentInventoryModel = data.getParcelableExtra("added_inventory_equipment");
                    if (equipmentInventoryModel != null) {
                        if (mEquipmentListAdapter.mAllEquipmentList == null) {
                            mEquipmentListAdapter.mAllEquipmentList = new ArrayList<EquipmentInventoryModel>();
                        }
                        mEquipmentListAdapter.mAllEquipmentList.add(equipmentInventoryModel);
                        final Integer position = mEquipmentListAdapter.mAllEquipmentList.size() - 1;
                        // Clearing the filter first ensures the new item is listed and the grid is
                        // refreshed before it is selected and Next is re-checked.
                        mEquipmentListAdapter.resetEquipments();
                        mGridViewEquipment.setSelection(position);
                        mSelectedEquipmentPositionList.add(position);
                        handleNextButtonVisibilty(false);
                    }
                    break;

                default:
                   break;
            }
        }
    }

    /**
     * Handles the inventory response on the UI thread; both failure and fault end in
     * onFatalRequestFailure.
     */
    private class EquipmentListener extends AbstractResponseListener<EquipmentInventoryResponseModel> {

        public EquipmentListener(final WebServiceResponseTag webServiceResponseTag) {
            super(webServiceResponseTag, EquipmentInventoryResponseModel.class);
        }

        @Override
        public void onResponseParsed(final EquipmentInventoryResponseModel equipments) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<EquipmentInventoryModel> equipmentList = null;
                    // Equipment cached earlier under INVENTORY_EQUIPMENT is moved to the top of
                    // the list and preselected.
                    final EquipmentInventoryModel selectedEquipment = (EquipmentInventoryModel) mCacheManager.getFromCache("INVENTORY_EQUIPMENT");

                    // A missing response or list becomes an empty list, so the grid shows the
                    // empty message instead of failing.
                    if (equipments != null && equipments.getEquipmentList() != null) {
                        equipmentList = equipments.getEquipmentList().getEquipment();
                    } else {
                        equipmentList = new ArrayList<EquipmentInventoryModel>();
                    }

                    // Example: server list [A, B, C] with cached equipment matching B gives a list
                    // starting with the model built from B, then A and C, and selection {0}.
                    if (selectedEquipment != null) {
                        final EquipmentInventoryModel remoteEquipment = popSelectedEquipmentFromList(selectedEquipment, equipmentList);
                        remoteEquipment.setSelected(true);
                        equipmentList.add(0, new EquipmentInventoryModel(remoteEquipment));
                        mSelectedEquipmentPositionList.add(0);
                    }

                    populateEquipmentList(equipmentList);
                    hideLoadingView();
                }

                // Removes and returns the first server item for which isDataSame matches; if none
                // matches, the cached equipment is returned and the list is left unchanged.
                private EquipmentInventoryModel popSelectedEquipmentFromList(final EquipmentInventoryModel selectedEquipment,
                                                                             final List<EquipmentInventoryModel> equipmentList) {
                    EquipmentInventoryModel remoteEquipment = selectedEquipment;

                    for (int i = 0; i < equipmentList.size(); ++i) {
                        final EquipmentInventoryModel equipment = equipmentList.get(i);
                        if (selectedEquipment.isDataSame(equipment)) {
                            remoteEquipment = equipment;
                            equipmentList.remove(i);
                            break;
                        }
                    }
                    return remoteEquipment;
                }

            });
        }

        @Override
        public void onFailure(final Exception e) {
            super.onFailure(e);
            QuickShipSelectEquipmentActivity.this.onFatalRequestFailure(e);
        }

        @Override
        public void onFault(final FaultModel fault) {
            super.onFault(fault);
            QuickShipSelectEquipmentActivity.this.onFatalRequestFailure(fault.getDetail());
        }
    }

    /**
     * Replaces the list, clears any filter, refreshes the grid and re-checks Next; the add link
     * exists only in carload mode, hence the null check.
     */
    protected void populateEquipmentList(final List<EquipmentInventoryModel> equipmentList) {
        mEquipmentListAdapter.mAllEquipmentList = equipmentList;
        mEquipmentListAdapter.mFilteredEquipmentPositionList = null;
        mEquipmentListAdapter.notifyDataSetChanged();
        handleNextButtonVisibilty(false);

        if (mViewAddEquipmentLink != null) {
            mViewAddEquipmentLink.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enables Next exactly when the chosen rule set finds no empty mandatory field; the flag picks
     * the rules and is independent of mIntermodalTemplate.
     */
    private void handleNextButtonVisibilty(boolean isIntermodal) {
       final boolean isEmpty = isMandatoryFieldEmpty(isIntermodal);
       mBtnNext.setEnabled(!isEmpty);
    }

    private boolean isMandatoryFieldEmpty(final boolean isIntermodal) {
        return isIntermodal ?  isIntremodalMandatoryFieldEmpty() : isCarloadMandatoryFieldEmpty();
    }

    /**
     * True when the initial, number or weight is blank, or when any of the three spinners is still
     * on hint position 0.
     */
    private boolean isIntremodalMandatoryFieldEmpty() {
        boolean bRet = CommonUtils.containsNullOrEmpty(mIntermodalEquipmentViewHolder.mEtIdInitial, mIntermodalEquipmentViewHolder.mEtIdNumber,
                mIntermodalEquipmentViewHolder.mEtWeightValue) || mIntermodalEquipmentViewHolder.mSpinnerWeightUnit.getSelectedItemPosition() == 0
                || mIntermodalEquipmentViewHolder.mSpinnerType.getSelectedItemPosition() == 0
                || mIntermodalEquipmentViewHolder.mSpinnerLength.getSelectedItemPosition() == 0;
        return bRet;
    }

    /**
     * True when nothing is selected; blank weights on selected equipment count only under
     * REQUIRED, and seals are never checked.
     */
    private boolean isCarloadMandatoryFieldEmpty() {
        boolean retVal = false;

        if (mSelectedEquipmentPositionList.isEmpty()) {
            retVal = true;
        } else if (mCarloadWeigthCategory == FieldCategory.REQUIRED) {
            for (final Integer position : mSelectedEquipmentPositionList) {
                final EquipmentInventoryModel equipment = mEquipmentListAdapter.mAllEquipmentList.get(position);
                if (CommonUtils.containsNullOrEmpty(equipment.getEquipmentWeightQuantity())) {
                    retVal = true;
                    break;
                }
            }
        }
        return retVal;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        // The parent handles the back press first; state is cached only when no loading view is
        // showing.
        super.onBackPressed();
        if (!isShowingLoadingView()) {
            cacheData();
        }
    }

    /**
     * Intermodal mode stores a form snapshot, and carload mode stores the full list and the
     * selection set object itself; initUI reads both back on the next visit.
     */
    private void cacheData() {
        if (mTemplateData.isIntermodal()) {
            mCacheManager.putToCache("quickship_intermodal_equipment",
                    getIntermodalEquipment());
        } else {
            mCacheManager.putToCache("quickship_equipment_inventory_list",
                    mEquipmentListAdapter.mAllEquipmentList);
            mCacheManager.putToCache("quickship_selected_equipment_positions",
                    mSelectedEquipmentPositionList);
        }
    }

    /**
     * The loading view shown here is hidden in EquipmentListener after the list is populated.
     */
    private void fetchInventoryEquipments() {
        showLoadingView();

        final Object[] parameters;
        final UserModel user = (UserModel) mCacheManager.getFromCache("AUTHENTICATED_USER");
        // The inventory location's id is used when present; otherwise the id comes from the cached
        // QUICKSHIP_SHIPPER_LOCATION.
        final String locationId = mInventoryLocation == null ? ((ShipperLocationModel) mCacheManager.getFromCache("QUICKSHIP_SHIPPER_LOCATION")).getShipperLocationIdentifier() :
                                  mInventoryLocation.getShipperLocationId();

        // Arguments go in the order user id, then location id, and are formatted into one string
        // by formatParamArrayToString.
        parameters = new Object[] {user.getUserId(), locationId};

        Arrays.asList(parameters).toString();

        PublicServiceManager serviceManager  = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        String stage = BaseApplication.getStringProperty("AWS_STAGE");
        String apiName = BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_QUICK_SHIP");
        String requestType = WebServiceProcedure.GET_QUICKSHIP_EQUIPMENT_INVENTORY_REQUEST.getValue();
        String arguments = serviceManager.formatParamArrayToString(parameters);

        // The procedure and the response tag together identify the inventory request; stage and
        // API name come from app properties, and the credentials provider from the cache.
        serviceManager.callPrivateAdapter(apiName, requestType, stage,  arguments , credentialsProvider, new EquipmentListener(
                WebServiceResponseTag.GET_QUICKSHIP_EQUIPMENT_INVENTORY_RESPONSE));
    }

    /**
     * Works in three modes set by its constructor: a carload row field, the intermodal initial
     * with focus advance, or a plain intermodal field.
     */
    private class InputWatcher implements TextWatcher {
        /**
         * Visible row index captured at bind time; it is resolved through getItem when text
         * changes.
         */
        private int mPosition;
        private EquipmentFieldType mEquipmentFieldType;
        /**
         * True for both intermodal constructors; it selects the branch in afterTextChanged and the
         * rule set passed to handleNextButtonVisibilty.
         */
        private boolean mIntermodal;
        private EquipmentIdType mEquipmentIdType;

        /**
         * Field that receives focus once the intermodal initial reaches its length limit.
         */
        private EditText mEtNextFocusable;

        public  InputWatcher(final int position, final EquipmentFieldType equipmentFieldType) {
            mPosition = position;
            mEquipmentFieldType = equipmentFieldType;
            mIntermodal = false;
        }

        /**
         * Chains to the no-argument constructor so intermodal mode is set before the
         * initial-specific fields.
         */
        public InputWatcher(final EquipmentIdType idType, final EditText nextFocusable) {
            this();
            mEquipmentIdType = idType;
            mEtNextFocusable = nextFocusable;
        }

        public  InputWatcher() {
            mIntermodal = true;

        }

        @Override
        public void beforeTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(final Editable editable) {
            boolean update = false;

            // In intermodal mode every change re-checks Next, after the optional focus move for a
            // full initial.
            if (mIntermodal) {
                if (mEquipmentIdType == EquipmentIdType.INITIAL &&
                    editable.length() == getResources().getInteger(R.integer.equipment_initial_max_length)) {
                    mEtNextFocusable.requestFocus();
                }
                update = true;
                handleNextButtonVisibilty(mIntermodal);
            } else {
                // The row's equipment is resolved through the adapter's current mapping, and the
                // raw text is stored on the model; only a weight change under REQUIRED triggers a
                // re-check, since seals and other weights never affect Next.
                final EquipmentInventoryModel equipment = mEquipmentListAdapter.getItem(mPosition);
                final String text = editable.toString();

                if (mEquipmentFieldType == EquipmentFieldType.WEIGHT) {
                    equipment.setEquipmentWeightQuantity(text);
                    if (mCarloadWeigthCategory == FieldCategory.REQUIRED) {
                      update = true;
                    }
                } else if (mEquipmentFieldType == EquipmentFieldType.SEALS) {
                        equipment.setSeals(text);
                    }
            }

            if (update) {
                handleNextButtonVisibilty(mIntermodal);
            }
        }
    }
}
