/*
 * Lists approved in-gate visits from the server and runs in one of two modes, chosen by the
 * "screen_title" intent extra. In browse mode, tapping a visit opens its details and the
 * create-new link opens a type dialog. In mission mode, tapping a visit starts a chain of server
 * calls: validate the mission, validate the visit, fetch its details, then open an edit screen, an
 * equipment-size dialog, or the add-outgate screen. Each reply comes back through the listener
 * callbacks registered in onCreateOverridden, and currentSelectedVisit carries the chosen visit
 * across these asynchronous steps. A search box filters the fetched visits by equipment id, and
 * the cache manager hands the selection and the mission request model to other screens.
 */
package com.lorrovik.shipcsx.activity.fgm.ingate;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.fgm.gototerminal.GoToTerminalAddOutgateActivity;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.enums.fgm.FGMMissionPOCEnum;
import com.lorrovik.shipcsx.model.fgm.EquipmentDetailModel;
import com.lorrovik.shipcsx.model.fgm.EquipmentSizeModel;
import com.lorrovik.shipcsx.model.fgm.EquipmentsListModel;
import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.lorrovik.shipcsx.model.fgm.VisitListModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.createmission.request.GoToTerminalCreateMissionRequestModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.validatemission.response.ValidateMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.ApprovedVisitResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.UpdateEquipmentSizeResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.ValidateVisitResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.VisitDetailResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.VisitSubmitResponseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager.FGMApprovedVisitsListener;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager.FGMCreateVisitListener;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager.FGMUpdateEquipmentSizeListener;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager.FGMValidateMissionListener;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager.FGMVisitDetailListener;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomTextView;
import com.lorrovik.shipcsx.view.fgm.ingate.EquipmentSizeDialog;
import com.lorrovik.shipcsx.view.fgm.ingate.EquipmentSizeDialogListener;
import com.lorrovik.shipcsx.view.fgm.ingate.IDialogListner;
import com.lorrovik.shipcsx.view.fgm.ingate.InGateCreateDialog;
import com.lorrovik.shipcsx.view.fgm.ingate.InGateListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * This Activity class provides InGate List to choose for update.
 * 
 */
public class InGateListActivity extends AbstractBaseActivity implements OnClickListener, IDialogListner,
    FGMApprovedVisitsListener, FGMVisitDetailListener, FGMValidateMissionListener, FGMCreateVisitListener,
    FGMUpdateEquipmentSizeListener {

    /** The in gate adapter. */
    private InGateListAdapter mInGateListAdapter = null;

    /** The custom text view tv create new. */
    private CustomTextView mTvCreateNew;

    /** The btn search cancel. */
    private Button mBtnSearchCancel;

    /** The et search. */
    private EditText mEtSearch;

    /**
     * Full list from the latest approved-visits reply, replaced on every fetch; it is the source
     * that search filters and that cancelSearch and an empty search restore.
     */
    private List<VisitModel> visitList;

    /**
     * Reused result buffer for filter, cleared and refilled on each search, so consecutive
     * searches hand the adapter the same list instance.
     */
    private List<VisitModel> filteredVisitList;

    private ListView lvGateList;

    private UserModel mUser;

    /**
     * True whenever the screen_title extra is anything other than the in-gate visit list title; it
     * switches item taps to mission selection and hides the create-new link.
     */
    private boolean isCreatingMission;

    /**
     * Last visit ticked in mission mode, kept so its check mark can be cleared when a visit with a
     * different id is tapped.
     */
    private VisitModel previousSelectedVisit;

    /**
     * Visit whose mission chain is in progress; the server callbacks, showErrorOnCard,
     * handleReturnStatusErrors and goForEditVisit all read it, so it must be set before
     * validateMissionFromServer runs.
     */
    private VisitModel currentSelectedVisit;

    private TextView tvVisitAlreadyInExec;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        // The listeners are registered before the layout and before any request, and the first
        // fetch only happens in onResumeOverridden, so every reply from the shared manager reaches
        // this activity.
        super.onCreateOverridden(savedInstanceState);
        fgmCommonWebServiceManager.setApprovedVisitsListener(this);
        fgmCommonWebServiceManager.setVisitDetailListener(this);
        fgmCommonWebServiceManager.setValidateMissionListener(this);
        fgmCommonWebServiceManager.setCreateVisitListener(this);
        fgmCommonWebServiceManager.setUpdateEquipmentSizeListener(this);
        setContentView(R.layout.fgm_ingate_listactivity);
        initUI();
    }

    private void initUI() {
        // getExtras() is read without a null check, so the starting intent must carry the
        // screen_title extra.
        int screenTitleResourceId = getIntent().getExtras().getInt("screen_title");
        setBackButton(getString(R.string.back), mOnClickListener);
        mTvCreateNew = (CustomTextView) findViewById(R.id.tv_create_new);
        if (screenTitleResourceId == R.string.fgm_ingate_visit_list_title) {
            isCreatingMission = false;
            mTvCreateNew.setVisibility(View.VISIBLE);
        } else {
            isCreatingMission = true;
            mTvCreateNew.setVisibility(View.GONE);
        }
        // The title is always the visit list title; the incoming extra only picks the mode.
        setTitle(R.string.fgm_ingate_visit_list_title);
        tvVisitAlreadyInExec = (TextView) findViewById(R.id.tv_ingate_list_visit_already_in_exec_error);
        tvVisitAlreadyInExec.setVisibility(View.GONE);

        filteredVisitList = new ArrayList<VisitModel>();
        // The adapter gets the mode so its rows can render for selection when a mission is being
        // created.
        mInGateListAdapter = new InGateListAdapter(this, isCreatingMission);

        mUser = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
        lvGateList = (ListView) findViewById(R.id.lv_gatelist);
        lvGateList.setAdapter(mInGateListAdapter);
        lvGateList.setOnItemClickListener(mItemClickListener);
        mTvCreateNew.setOnClickListener(this);
        initSearchView();
        // Hiding the keyboard and dropping focus from the search box lets the screen open on the
        // list rather than with the keyboard up.
        CommonUtils.hideSoftKeyboard(this);
        mEtSearch.clearFocus();

    }

    /**
     * Clears any error card, then opens the type dialog; the user's choice returns through
     * handleInGateTypePopUpDoneButton.
     */
    private void nextButtonClickEvent() {
        removeErrorCardAlreadyExit();
        CommonUtils.hideSoftKeyboard(this);
        new InGateCreateDialog(this, R.string.fgm_ingate_in_gate_create_dialog_title).init();
    }

    /**
     * Mission mode: the tapped visit, already stored in currentSelectedVisit, is sent for mission
     * validation, whose reply arrives in onValidateMissionResponse.
     */
    private void nextButtonForMissionClickEvent() {
        CommonUtils.hideSoftKeyboard(this);
        validateMissionFromServer();
    }

    /**
     * Shows the server message above the list and flags the current visit as already created, then
     * refreshes the rows; currentSelectedVisit must be non-null.
     */
    public void showErrorOnCard(String errorMsg) {
        tvVisitAlreadyInExec.setVisibility(View.VISIBLE);
        tvVisitAlreadyInExec.setText(errorMsg);
        currentSelectedVisit.setVisitAlreadyCreated(true);
        mInGateListAdapter.notifyDataSetChanged();
    }

    /**
     * Only hides the message card; visit flags are left as they are, and the item tap resets them
     * itself.
     */
    public void removeErrorCardAlreadyExit() {
        tvVisitAlreadyInExec.setVisibility(View.GONE);
        mInGateListAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the passed visit for the edit screens, but takes the equipment type from
     * currentSelectedVisit. With two or more equipments, the first is used if it is a CONTAINER,
     * otherwise the second; for example, [CHASSIS ONLY, CONTAINER] yields the second and opens the
     * container screen. A single equipment uses index 0.
     */
    public void goForEditVisit(VisitModel visits) {
        cacheManager.putToCache("FGM_GOTOTERMINAL_INGATELIST_TO_EDIT_VISIT", visits);
        EquipmentDetailModel mEquipmentDetailModel;
        List<EquipmentDetailModel> lists = currentSelectedVisit.getEquipments().getEquipment();
        if (lists != null && lists.size() > 1) {
            EquipmentDetailModel model1 = lists.get(0);
            EquipmentDetailModel model2 = lists.get(1);
            if (model1 != null && model1.getEquipmentType().equals("CONTAINER")) {
                mEquipmentDetailModel = model1;
            } else {
                mEquipmentDetailModel = model2;
            }
        } else {
            mEquipmentDetailModel = lists.get(0);
        }

        // The type strings are compared exactly, so any value other than the three literals opens
        // no screen.
        String gateType = mEquipmentDetailModel.getEquipmentType();
        Intent intent = null;
        if (gateType.equals("CHASSIS ONLY")) {
            intent = new Intent(this, CreateInGateChassisActivity.class);
        } else if (gateType.equals("CONTAINER")) {
            intent = new Intent(this, CreateInGateContainerActivity.class);
        } else if (gateType.equals("TRAILER")) {
            intent = new Intent(this, CreateInGateTrailerActivity.class);
        }
        // The selected-visit cache entry is removed whether or not a screen was started.
        if (null != intent) {
            startActivity(intent);
        }
        // ingate selected
        cacheManager.removeFromCache("FGM_IN_GATE_VISIT_SELECTED");
    }

    /**
     * The on click listener.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Back drops the edit-visit cache entry before finishing. A tap on the search box only
            // reveals the cancel button.
            switch (view.getId()) {
                case R.id.tv_back:
                    cacheManager.removeFromCache("FGM_GOTOTERMINAL_INGATELIST_TO_EDIT_VISIT");
                    InGateListActivity.this.finish();
                    break;
                case R.id.et_search:
                    mBtnSearchCancel.setVisibility(View.VISIBLE);
                    break;
                case R.id.btn_cancel_search:
                    cancelSearch();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The item click listener.
     */
    private OnItemClickListener mItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            // Mission mode ticks only the tapped visit. For example, tapping A and then B
            // (different ids) unchecks A and makes B the previous visit, while tapping A twice
            // keeps A. Browse mode caches the visit and opens its details.
            final VisitModel item = mInGateListAdapter.getItem(position);
            if (item != null) {
                if (isCreatingMission) {
                    if (previousSelectedVisit == null) {
                        previousSelectedVisit = item;
                    } else {
                        // Compare to previous object
                        if (!previousSelectedVisit.getId().equals(item.getId())) {
                            previousSelectedVisit.setChecked(false);
                            previousSelectedVisit = item;
                        }
                    }
                    currentSelectedVisit = item;
                    // By this point previousSelectedVisit is always the tapped item, so both calls
                    // clear the same visit's already-created flag before the chain restarts.
                    previousSelectedVisit.setVisitAlreadyCreated(false);
                    currentSelectedVisit.setVisitAlreadyCreated(false);
                    removeErrorCardAlreadyExit();
                    item.setChecked(true);
                    mInGateListAdapter.notifyDataSetChanged();
                    nextButtonForMissionClickEvent();
                } else {
                    cacheManager.putToCache("FGM_IN_GATE_VISIT_SELECTED", item);
                    Intent mIntent = new Intent(getApplicationContext(), InGateDetailsActivity.class);
                    startActivity(mIntent);
                }
            }
        }
    };

    /**
     * Cancels the search and restores the full visit list.
     */
    private void cancelSearch() {
        // Clear the focus
        mEtSearch.clearFocus();
        /*
         * Clear the content on the text view
         */
        mEtSearch.setText("");
        /*
         * Hide the keyboard
         */
        hideSoftKeyboard(mEtSearch, 0);
        // setText("") above also fires afterTextChanged, which performs the same restore through
        // filterByEquipmentId.
        if ((visitList != null) && (!visitList.isEmpty())) {
            mInGateListAdapter.setVisitList(visitList);
            mInGateListAdapter.notifyDataSetChanged();
        } else {
            showErrorMessageCard(R.string.fgm_ingate_error_message_no_record_found);
        }
    }

    /********************************************************************************
     * Search view Code Start
     */
    /**
     * Initialize the search view
     */
    private void initSearchView() {
        mEtSearch = (EditText) findViewById(R.id.et_search);
        CommonUtils.setAllCaps(mEtSearch);
        mBtnSearchCancel = (Button) findViewById(R.id.btn_cancel_search);
        mBtnSearchCancel.setOnClickListener(mOnClickListener);
        mEtSearch.setOnClickListener(mOnClickListener);
        mEtSearch.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                // With non-empty text, the search key only hides the keyboard and consumes the
                // event, since filtering already runs on every text change.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                    && !CommonUtils.containsNullOrEmpty(CommonUtils.getTrimmedText(mEtSearch))) {
                    hideSoftKeyboard(mEtSearch, 0);
                    return true; // consume.
                }
                return false; // pass on to other listeners.
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // TextWatcher callbacks run on the UI thread, where runOnUiThread runs the filter
                // immediately; the text is lowercased before filtering.
                runOnUiThread(new Runnable() {
                    public void run() {
                        String text = mEtSearch.getText().toString().toLowerCase();
                        filterByEquipmentId(text, mInGateListAdapter);
                    }
                });
            }
        });
    }

    /**
     * Empty text restores the whole list and scrolls to the top. Non-empty text shows the matches,
     * or shows the no-record card, which hides the list. Both paths that fill the list also hide
     * that card.
     */
    private void filterByEquipmentId(String text, InGateListAdapter inGateAdapter) {
        if (CommonUtils.isAllNullOrEmpty(text)) {
            if ((visitList != null) && (!visitList.isEmpty())) {
                inGateAdapter.setVisitList(visitList);
                inGateAdapter.notifyDataSetChanged();
                lvGateList.setSelectionAfterHeaderView();
                hideErrorMessageCard();
            } else {
                showErrorMessageCard(R.string.fgm_ingate_error_message_no_record_found);
            }
        } else {
            // filter returns the shared filteredVisitList, so the adapter is given that same
            // buffer.
            List<VisitModel> ingateSearchModelList = filter(text);
            if ((ingateSearchModelList != null) && (!ingateSearchModelList.isEmpty())) {
                hideErrorMessageCard();
                inGateAdapter.setVisitList(ingateSearchModelList);
                inGateAdapter.notifyDataSetChanged();
                lvGateList.setSelectionAfterHeaderView();
            } else {
                showErrorMessageCard(R.string.fgm_ingate_error_message_no_record_found);
            }
        }
    }

    /**
     * The query has all spaces removed and is lowercased, then tested as a substring of the
     * equipment initial joined to the number with leading zeros removed. For example, initial ABCU
     * with number 0012345 becomes abcu12345 if removeLeadingZeros strips the zeros, and the query
     * "cu 123" becomes cu123, which matches.
     */
    public List<VisitModel> filter(final String searchCharacterSequence) {
        if (filteredVisitList != null) {
            filteredVisitList.clear();
        }
        String slug = searchCharacterSequence.replaceAll(" ", "").toLowerCase();
        if ((visitList != null) && (!visitList.isEmpty())) {
            for (final VisitModel visitModel : visitList) {
                if (visitModel != null) {
                    EquipmentsListModel equipmentsListModel = visitModel.getEquipments();
                    if (equipmentsListModel != null) {
                        List<EquipmentDetailModel> equipmentList = equipmentsListModel.getEquipment();
                        if (equipmentList != null) {
                            EquipmentDetailModel contIne = null;
                            // The second equipment is used only when it exists and is a CONTAINER;
                            // otherwise index 0 is used. This order differs from goForEditVisit,
                            // which tests the first equipment.
                            if (equipmentList.size() > 1
                                && equipmentList.get(1).getEquipmentType().equals(FGMEnum.CONTAINER.getValue())) {
                                contIne = equipmentList.get(1);
                            } else {
                                contIne = equipmentList.get(0);
                            }

                            if (contIne != null) {
                                String mEquipmentId = "";
                                mEquipmentId = CommonUtils.concatenateNonEmptyStringsWithSeparator("",
                                    contIne.getEquipmentInitial(),
                                    CommonUtils.removeLeadingZeros(contIne.getEquipmentNumber()));
                                // Visits whose id does not contain the query are skipped; the
                                // result keeps the order of visitList.
                                if (mEquipmentId != null) {
                                    if (mEquipmentId.toLowerCase().contains(slug)) {
                                        filteredVisitList.add(visitModel);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return filteredVisitList;

    }

    /**
     * Search view code Ends
     ******************************************************************/

    @Override
    protected void onResumeOverridden() {
        // The list is fetched on every resume, so returning from a create, edit or details screen
        // reloads it.
        super.onResumeOverridden();
        fetchInGateList();
    }

    private void fetchInGateList() {
        String terminalId = null;
        // Only mission mode narrows the fetch to the terminal in the cached mission request;
        // browse mode, or a missing request model, passes a null terminal id.
        if (isCreatingMission) {
            GoToTerminalCreateMissionRequestModel createMissionRequestModel = (GoToTerminalCreateMissionRequestModel) cacheManager
                .getFromCache("FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL");
            if (null != createMissionRequestModel) {
                terminalId = createMissionRequestModel.getTerminalDetailModel().getTerminalId();
            }
        }
        // The reply is delivered to onApprovedVisitsFetched.
        fgmCommonWebServiceManager.fetchApprovedVisitList(terminalId, FGMEnum.IN_GATE.getValue());
    }

    private void validateMissionFromServer() {
        fgmCommonWebServiceManager.validateMission(currentSelectedVisit);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only later getIntent calls see the new extras; the mode was already fixed by initUI in
        // onCreate.
        setIntent(intent);
    }

    /**
     * Removes the first visit whose id matches case-insensitively and refreshes the rows; an
     * unknown id leaves visitList unchanged.
     */
    public void deleteVisit(String visitIdToDelete) {
        int removalIndex = -1;
        // Find the index of the element to be removed
        for (int index = 0; index < visitList.size(); index++) {
            if (visitList.get(index).getId().equalsIgnoreCase(visitIdToDelete)) {
                removalIndex = index;
                break;
            }
        }
        if (removalIndex != -1) {
            visitList.remove(removalIndex);
        }
        mInGateListAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the list entirely and shows the given message in its place.
     */
    private void showErrorMessageCard(int errorMessage) {
        TextView tvListEmpty = (TextView) findViewById(R.id.tv_list_empty);
        lvGateList.setVisibility(View.GONE);
        tvListEmpty.setVisibility(View.VISIBLE);
        tvListEmpty.setText(errorMessage);
    }

    private void hideErrorMessageCard() {
        TextView tvListEmpty = (TextView) findViewById(R.id.tv_list_empty);
        lvGateList.setVisibility(View.VISIBLE);
        tvListEmpty.setVisibility(View.GONE);
    }

    @Override
    public void handleInGateTypePopUpDoneButton(String selectedItem) {
        Intent intent = null;
        // The dialog choice is matched case-insensitively against the FGMEnum values; any other
        // choice starts no screen.
        if (selectedItem.equalsIgnoreCase(FGMEnum.CHASSIS_ONLY.getValue())) {
            intent = new Intent(this, CreateInGateChassisActivity.class);
        } else if (selectedItem.equalsIgnoreCase(FGMEnum.CONTAINER.getValue())) {
            intent = new Intent(this, CreateInGateContainerActivity.class);
        } else if (selectedItem.equalsIgnoreCase(FGMEnum.TRAILER.getValue())) {
            intent = new Intent(this, CreateInGateTrailerActivity.class);
        }
        // Newly created Ingate
        if (isCreatingMission) {
            cacheManager.putToCache("FGM_GOTOTERMINAL_INGATE_CREATING_NEW", true);
            removeErrorCardAlreadyExit();
        }

        if (null != intent) {
            // The create screen receives the chosen type string under INGATE_CREATED_FOR.
            intent.putExtra("INGATE_CREATED_FOR", selectedItem);
            startActivity(intent);
        }

    }

    @Override
    public void onApprovedVisitsFetched(ApprovedVisitResponseModel approvedVisitResponseModel) {
        // A reply without a visits container becomes an empty list. If getVisit returns null,
        // visitList stays null, and the check below treats that as empty, so the no-record card is
        // shown.
        VisitListModel visitListModel = approvedVisitResponseModel.getVisits();
        if (visitListModel != null) {
            visitList = visitListModel.getVisit();
        } else {
            visitList = new ArrayList<VisitModel>();
        }
        if (!CommonUtils.isCollectionNullOrEmpty(visitList)) {
            mInGateListAdapter.setVisitList(visitList);
            mInGateListAdapter.notifyDataSetChanged();
            hideErrorMessageCard();
        } else {
            showErrorMessageCard(R.string.fgm_ingate_error_message_no_record_found);
        }

    }

    private void fetchVisitDetails(String visitId) {
        fgmCommonWebServiceManager.fetchVisitDetails(visitId, FGMEnum.IN_GATE.getValue());
    }

    @Override
    public void onVisitDetailsFetched(VisitDetailResponseModel visitDetailResponseModel) {
        // Any one of four checks, taken in this order, sends the visit to the edit screen: a
        // positive flag count, a container without chassis, a container or trailer failing the
        // seal check, or a non-agreement chassis. Only a visit that passes them all reaches the
        // size popup or the add-outgate screen.
        VisitModel visit = visitDetailResponseModel.getVisit();
        if (!CommonUtils.isAllNullOrEmpty(visitDetailResponseModel.getVisit().getFlagCount())) {
            // A non-empty flag count is parsed as a decimal integer; for example, "2" sends the
            // visit to editing, while "0" lets the remaining checks run.
            if (Integer.parseInt(visitDetailResponseModel.getVisit().getFlagCount()) > 0) {
                goForEditVisit(visit);
                return;
            }
        }
        boolean isContainerWithoutChassis = FGMUtils.checkContainerWithoutChassis(visit);

        if (isContainerWithoutChassis) {
            goForEditVisit(visit);
            return;
        }
        // checkSealsForContainerTrailer returning false is the case that routes to editing.
        boolean isContainerTrailerWithOneSeal = !FGMUtils.checkSealsForContainerTrailer(visit);
        if (isContainerTrailerWithOneSeal) {
            goForEditVisit(visit);
            return;
        }

        boolean checkNonAgreementChassis = FGMUtils.checkNonAgreementChassis(visit);
        if (checkNonAgreementChassis) {
            goForEditVisit(visit);
            return;
        }
        // Whether a size must be confirmed is decided by FGMUtils; without that, the visit goes
        // straight to add-outgate.
        if (FGMUtils.isToShowEquipmentSizePopup(visit)) {
            showEquipmentSizePopup(visit);
        } else {
            invokeAddOutGateActivity(visitDetailResponseModel);
        }
    }

    private void showEquipmentSizePopup(final VisitModel visit) {
        // At least one equipment is required. A blank or unrecognised equipment type shows no
        // dialog, which leaves the chain stopped here.
        if ((visit.getEquipments() != null) && (visit.getEquipments().getEquipment() != null)
            && (visit.getEquipments().getEquipment().size() > 0)) {
            EquipmentDetailModel equipmentDetail = FGMUtils.getEquipmentDetailObject(visit.getEquipments()
                .getEquipment());
            FGMEnum equipmentType = null;
            if (!CommonUtils.isAllNullOrEmpty(equipmentDetail.getEquipmentType())) {
                String type = equipmentDetail.getEquipmentType();
                if (type.equals("CHASSIS ONLY")) {
                    equipmentType = FGMEnum.CHASSIS_ONLY;
                } else if (type.equals("CONTAINER")) {
                    equipmentType = FGMEnum.CONTAINER;
                } else if (type.equals("TRAILER")) {
                    equipmentType = FGMEnum.TRAILER;
                }
                if (equipmentType != null) {
                    EquipmentSizeModel equipmentSizeModel = FGMUtils.getEquipmentSizeModel(visit);
                    EquipmentSizeDialog dialog = new EquipmentSizeDialog(this, equipmentType, equipmentSizeModel);
                    dialog.setResponseListener(new EquipmentSizeDialogListener() {

                        @Override
                        public void onEquipmentSizeSubmit(EquipmentSizeModel model) {
                            // The chosen size is merged into the visit and sent to the server; the
                            // reply arrives in onUpdateEquipmentSize.
                            VisitModel visitModel = FGMUtils.updateEquipmentSizeInVisit(visit, model);
                            fgmCommonWebServiceManager.updateEquipmentSize(visitModel);
                        }
                    });
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void onValidateMissionResponse(ValidateMissionResponseModel validateMissionResponseModel) {
        String returnCode = validateMissionResponseModel.getReturnStatus().getReturnCode();
        // Return code "0" is success, and the next step is visit validation; any other code is
        // shown through handleReturnStatusErrors.
        if (returnCode.equals("0")) {
            validateVisitFromServer();
        } else {
            handleReturnStatusErrors(validateMissionResponseModel.getReturnStatus());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the create-new link uses this listener; the back button and search views use
        // mOnClickListener.
        switch (v.getId()) {
            case R.id.tv_create_new:
                nextButtonClickEvent();
                break;
        }
    }

    private void validateVisitFromServer() {
        // The visit is validated for the select-mission-visit point of contact, and the reply
        // arrives in onVisitValidated.
        fgmCommonWebServiceManager.validateVisit(currentSelectedVisit, true, false,
            FGMMissionPOCEnum.SELECT_MISSION_VISIT.getValue());
    }

    @Override
    public void onVisitValidated(ValidateVisitResponseModel validateVisitResponseModel) {
        // The validation reply is not inspected; the details of the same visit are fetched next,
        // and they arrive in onVisitDetailsFetched.
        fetchVisitDetails(currentSelectedVisit.getId());
    }

    @Override
    public void onVisitSubmitted(VisitSubmitResponseModel submitVisitResponseModel, VisitModel visitModel) {

    }

    @Override
    public void onVisitUpdated(VisitSubmitResponseModel submitVisitResponseModel, VisitModel visitModel) {

    }

    @Override
    public void onUpdateEquipmentSize(UpdateEquipmentSizeResponseModel responseModel) {
        // On success, the returned visit is wrapped in a new details model so that
        // invokeAddOutGateActivity can take it like a fetched detail.
        if (responseModel.getReturnStatus().getReturnCode().equalsIgnoreCase("0")) {
            VisitDetailResponseModel model = new VisitDetailResponseModel();
            model.setVisit(responseModel.getVisit());
            invokeAddOutGateActivity(model);
        } else {
            handleReturnStatusErrors(responseModel.getReturnStatus());
        }
    }

    private void handleReturnStatusErrors(ReturnStatus returnStatus) {
        // A GOS error is shown as an alert. Any other recognised FGM error is shown on the card
        // and marks the current visit as already created. A status without a recognised error
        // shows the default error message.
        if (FGMUtils.checkErrorInFGMResponse(returnStatus)) {
            if (FGMUtils.isGosErrorPresent(returnStatus)) {
                showAlert(FGMUtils.getGOSErrorFromFGMResponse(returnStatus), false);
            } else {
                showErrorOnCard(FGMUtils.getErrorFromFGMResponse(returnStatus));
            }
        } else {
            showErrorAlert(getString(R.string.error_message_default), false);
        }
    }

    private void invokeAddOutGateActivity(VisitDetailResponseModel visitDetailResponseModel) {
        // The mission request model must already be in the cache. The in-gate visit is set on it
        // before the add-outgate screen is opened.
        GoToTerminalCreateMissionRequestModel createMissionRequestModel = (GoToTerminalCreateMissionRequestModel) cacheManager
            .getFromCache("FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL");
        createMissionRequestModel.setInGateVisit(visitDetailResponseModel.getVisit());
        invokeIntent(GoToTerminalAddOutgateActivity.class);
    }
}
