/*
 * Lets the user edit the seals and chassis defects of the in-gate visit of a cached go-to-terminal
 * mission, then sends the edited mission back through the update-mission service.
 * onCreateOverridden runs a fixed sequence: load the cached submit-mission response and set up the
 * screen, bind views, attach listeners, build the seals input handler, fill the views from the
 * in-gate visit, and set the Done button state. Defect selections are held in the
 * DefectListManager singleton, filled here from the visit and refreshed after
 * InGateDefectListActivity returns under request code 18. On Done, updateMission writes seals and
 * defects into the mission's own equipment objects, serializes the mission and posts it, and
 * UpdateMissionListener finishes the screen on return code 0 or shows an error.
 */
package com.lorrovik.shipcsx.activity.fgm.gototerminal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.fgm.ingate.InGateDefectListActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.fgm.ingate.manager.DefectListManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.fgm.DefectCodeDetailModel;
import com.lorrovik.shipcsx.model.fgm.DefectCodeListModel;
import com.lorrovik.shipcsx.model.fgm.EquipmentDetailModel;
import com.lorrovik.shipcsx.model.fgm.SealListModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.response.SubmitMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.CodeModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.Seals;
import com.lorrovik.shipcsx.model.fgm.request.UpdateMissionRequestModel;
import com.lorrovik.shipcsx.model.fgm.response.UpdateMissionResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomTextView;
import com.lorrovik.shipcsx.view.CustomToggleButton;
import com.lorrovik.shipcsx.view.fgm.ingate.DefectListItemView;
import com.lorrovik.shipcsx.view.fgm.ingate.IDeleteListener;
import com.lorrovik.shipcsx.view.fgm.ingate.INotifySealsFilled;
import com.lorrovik.shipcsx.view.fgm.ingate.SealsInputHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class GoToTerminalEditSealsDefectsActivity extends AbstractBaseActivity
        implements View.OnClickListener, IDeleteListener, INotifySealsFilled {

    /**
     * Tag for the Log.e call in displayData when cloning the in-gate visit fails.
     */
    private final static String LOG_TAG = GoToTerminalEditSealsDefectsActivity.class.getSimpleName();
    private ScrollView mScrollView;
    private View mSealsRootContainer;
    private View mDefectsRootContainer;
    private CustomToggleButton mToggleBtnDefects;
    private RelativeLayout mLayoutSelectDefects;
    private LinearLayout mLayoutDefectsContainer;
    private CustomTextView mTvTerminal;
    private CustomTextView mTvLoadStatus;
    private CustomTextView mTvEquipmentId;
    private CustomTextView mTvEquipmentType;
    private CustomTextView mTvErrorCard;
    private SealsInputHandler mSealsInputHandler;
    /**
     * The equipment whose type decides which sections show, and which receives seals on submit;
     * when the visit has two or more equipments, the container one is placed here.
     */
    private EquipmentDetailModel equipment;
    /**
     * The second equipment of a two-item visit, or null for a single item; when set, it receives
     * the defect codes in updateMission instead of equipment.
     */
    private EquipmentDetailModel equipmentChassis;
    /**
     * Set to true at the end of displayData and then updated only by the seals handler through
     * allSealsFilled; false keeps Done disabled.
     */
    private boolean isAllSealsFiled;
    /**
     * True once the selected defect list was non-empty in setDefectList, and reset to false only
     * when the defects toggle is switched off.
     */
    private boolean isChassisDefectSelected;
    private CustomTextView mTvSelectDefects;
    private List<Seals> mListSeals;
    private View mVerticalbar;
    private DefectListItemView defectListItemView;
    private SubmitMissionResponseModel mSubmitMissionResponseModel;
    /**
     * Points at the in-gate VisitModel inside the cached mission, so edits to its equipment change
     * the mission that updateMission sends.
     */
    private VisitModel mInGateVisit;
    /**
     * Clone of the in-gate visit taken in displayData; it stays null if the clone throws.
     */
    private VisitModel tempInGateVisit;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        // The remaining steps depend on this order: displayData needs the views and the seals
        // handler, and changeNextButtonState needs the flags that displayData sets.
        super.onCreateOverridden(savedInstanceState);
        init();
        initViewHolder();
        setListeners();
        initSealContainer();
        displayData();
        changeNextButtonState();
        scrollToTop();
    }

    /**
     * Builds the seals input handler with this activity as its callback owner, so it can report
     * completeness through allSealsFilled, and inflates its rows into the parent scroll view.
     */
    private void initSealContainer() {
        mSealsInputHandler = new SealsInputHandler(this,
                new ButtonStateUpdateWatcher(), null, null);
        mSealsInputHandler.init();
        mSealsInputHandler.onCreateView(findViewById(R.id.parent_scroll_view));
        CommonUtils.hideSoftKeyboard(this);
    }

    private void init() {
        // Reads the submit-mission response stored earlier under this cache key; displayData and
        // updateMission use it directly without a null check.
        mSubmitMissionResponseModel = (SubmitMissionResponseModel) cacheManager
                .getFromCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL");
        setContentView(R.layout.fgm_gototerminal_edit_seals_defects);
        setTitle(R.string.fgm_gototerminal_edit_seals_defect);
        setDefaultRoundedBackButton(R.string.cancel);
        // Done hides the keyboard and any earlier error message before starting the update
        // request.
        setRoundedNextButton(R.string.done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideSoftKeyboard(GoToTerminalEditSealsDefectsActivity.this);
                hideErrorCard();
                updateMission();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Before the back navigation goes ahead, mInGateVisit is pointed at the clone taken in
        // displayData, but only if that clone was made.
        if (tempInGateVisit != null) {
            mInGateVisit = tempInGateVisit;
        }
        super.onBackPressed();
    }

    private void initViewHolder() {
        mScrollView = findViewById(R.id.parent_scroll_view);
        mTvEquipmentId = findViewById(R.id.tv_equipment_id);
        mTvEquipmentType = findViewById(R.id.tv_equipment_type);
        mTvTerminal = findViewById(R.id.tv_terminal);
        mTvLoadStatus = findViewById(R.id.tv_status);
        mTvErrorCard = findViewById(R.id.tv_error_msg);
        mVerticalbar = findViewById(R.id.verticalBar);

        // Seals
        mSealsRootContainer = findViewById(R.id.view_container_seals);

        // Defects
        mDefectsRootContainer = findViewById(R.id.view_container_defects);
        mToggleBtnDefects = findViewById(R.id.btn_notify_update);
        mLayoutSelectDefects = findViewById(R.id.rl_terminal_chassis_defects);
        mLayoutDefectsContainer = findViewById(R.id.ll_defect_list_container_view);
        mTvSelectDefects = findViewById(R.id.tv_select_defects);
        // Both sections start hidden; displayData shows only those that fit the equipment type.
        mSealsRootContainer.setVisibility(View.GONE);
        mDefectsRootContainer.setVisibility(View.GONE);
        hideErrorCard();
        FGMUtils.setupUI(this, mScrollView);
    }

    /**
     * The error card shows inline error text from the update response; it is hidden on create and
     * before each submit.
     */
    private void hideErrorCard() {
        mTvErrorCard.setVisibility(View.GONE);
    }

    private void showErrorCard(String errorMessage) {
        mTvErrorCard.setText(errorMessage);
        mTvErrorCard.setVisibility(View.VISIBLE);
    }

    private void setListeners() {
        mToggleBtnDefects.setOnClickListener(this);
        mLayoutSelectDefects.setOnClickListener(this);
    }

    /**
     * Binds the in-gate visit's equipment, defects and seals to the views.
     */
    private void displayData() {

        // Walks the mission's visits and stops at the first one whose type equals the IN_GATE
        // value; later code assumes one was found.
        final Iterator<VisitModel> visitIterator = mSubmitMissionResponseModel.getMission()
                .getVisits().getVisit().iterator();

        while (visitIterator.hasNext()) {
            VisitModel visit = visitIterator.next();
            if (visit.getType().equals(FGMEnum.IN_GATE.getValue())) {
                try {
                    tempInGateVisit = (VisitModel) visit.clone();
                } catch (CloneNotSupportedException e) {
                    Log.e(LOG_TAG, "displayData : " + e.getMessage());
                }

                mInGateVisit = visit;
                break;
            }
        }
        // With two or more equipments, only the first two are used. If the first is a container it
        // stays equipment; otherwise the two are swapped. For example, [CHASSIS, CONTAINER] gives
        // equipment = CONTAINER and equipmentChassis = CHASSIS.
        if (mInGateVisit.getEquipments() != null && mInGateVisit.getEquipments().getEquipment().size() > 1) {
            EquipmentDetailModel equipment = mInGateVisit.getEquipments().getEquipment().get(0);
            EquipmentDetailModel equipmentChassis = mInGateVisit.getEquipments().getEquipment().get(1);

            if (equipment.getEquipmentType().equals(FGMEnum.CONTAINER.getValue())) {
                this.equipment = equipment;
                this.equipmentChassis = equipmentChassis;
            } else {
                this.equipment = equipmentChassis;
                this.equipmentChassis = equipment;
            }
        } else {
            this.equipment = mInGateVisit.getEquipments().getEquipment().get(0);
        }

        // Container shows both sections, trailer shows seals only, and chassis-only shows defects
        // only; any other type leaves both hidden.
        if (equipment.getEquipmentType().equals(FGMEnum.CONTAINER.getValue())) {
            mDefectsRootContainer.setVisibility(View.VISIBLE);
            mSealsRootContainer.setVisibility(View.VISIBLE);
        } else if (equipment.getEquipmentType().equals(FGMEnum.TRAILER.getValue())) {
            mSealsRootContainer.setVisibility(View.VISIBLE);
        } else if (equipment.getEquipmentType().equals(FGMEnum.CHASSIS_ONLY.getValue())) {
            mDefectsRootContainer.setVisibility(View.VISIBLE);
        }

        mTvEquipmentId.setText(CommonUtils.getEquipmentId(equipment.getEquipmentInitial(),
                equipment.getEquipmentNumber()));
        mTvEquipmentType.setText(CommonUtils.toCamelCase(equipment.getEquipmentType()));
        mTvTerminal.setText(CommonUtils.toUpperCase(mInGateVisit.getTerminal().getTerminalName()));
        boolean isLoadStatusHidden = false;
        // Load status applies only to trailers and containers: an empty isLoaded value is shown as
        // the camel-cased EMPTY text, and for every other type the status and its separator bar
        // are hidden.
        if (equipment.getEquipmentType().equals(FGMEnum.TRAILER.getValue())
                || equipment.getEquipmentType().equals(FGMEnum.CONTAINER.getValue())) {
            if (!CommonUtils.isAllNullOrEmpty(equipment.getIsLoaded())) {
                mTvLoadStatus.setText(FGMUtils.getEquipmentLEStatus(equipment.getIsLoaded()));
            } else {
                mTvLoadStatus.setText(CommonUtils.toCamelCase("EMPTY"));
            }
        } else {
            isLoadStatusHidden = true;
        }
        if (isLoadStatusHidden) {
            mTvLoadStatus.setVisibility(View.GONE);
            mVerticalbar.setVisibility(View.GONE);
        }

        List<CodeModel> codeModelList = new ArrayList<>();
        List<DefectCodeDetailModel> listDefectsCode = null;
        // Existing defects come from the chassis when a container is paired with one, or from the
        // equipment itself when it is chassis-only; trailers never load defects.
        if (!equipment.getEquipmentType().equals(FGMEnum.TRAILER.getValue())) {
            if (equipment.getEquipmentType().equals(FGMEnum.CONTAINER.getValue())
                    && equipmentChassis != null
                    && equipmentChassis.getDefectsCode() != null
                    && equipmentChassis.getDefectsCode().getCode() != null) {
                listDefectsCode = equipmentChassis.getDefectsCode().getCode();
            } else if (equipment.getEquipmentType().equals(FGMEnum.CHASSIS_ONLY.getValue())
                    && equipment.getDefectsCode() != null && equipment.getDefectsCode().getCode() != null) {
                listDefectsCode = equipment.getDefectsCode().getCode();
            }
        }
        // Existing defects are copied into CodeModel items with id, description, defect and
        // location, stored as the manager's selection, and the toggle is checked so the list shows
        // on open.
        if (listDefectsCode != null && !listDefectsCode.isEmpty()) {
            mToggleBtnDefects.setChecked(true);
            for (DefectCodeDetailModel listDefectCondition : listDefectsCode) {
                CodeModel defectciveCodeModel = new CodeModel();
                defectciveCodeModel.setId(listDefectCondition.getId());
                defectciveCodeModel.setDescription(listDefectCondition.getDescription());
                defectciveCodeModel.setDefect(listDefectCondition.getDefect());
                defectciveCodeModel.setLocation(listDefectCondition.getLocation());
                codeModelList.add(defectciveCodeModel);
            }
            DefectListManager.getInstance().setSelectedDefectList(codeModelList);
            setDefectList();
        }

        // Seals are prefilled only when isLoaded matches the TRUE value, ignoring case; any other
        // value, or null, hides the seals section.
        if (equipment.getIsLoaded() != null && equipment
                .getIsLoaded().equalsIgnoreCase(FGMEnum.TRUE.getValue())) {

            if (!equipment.getEquipmentType().equals(FGMEnum.CHASSIS_ONLY.getValue())
                    && equipment.getSeals() != null
                    && equipment.getSeals().getSeal() != null
                    && !equipment.getSeals().getSeal().isEmpty()) {

                mListSeals = new ArrayList<>();
                for (String seal : equipment.getSeals().getSeal()) {
                    Seals sealsModel = new Seals();
                    sealsModel.setSeal(seal);
                    mListSeals.add(sealsModel);
                }
            }

            if (mListSeals != null && !mListSeals.isEmpty()) {
                mSealsInputHandler.fillListAndShowItem(mListSeals);
            }
        } else {
            mSealsRootContainer.setVisibility(View.GONE);
        }
        // Set after the prefill, so Done starts enabled on seals grounds until the handler reports
        // otherwise.
        isAllSealsFiled = true;
    }

    /**
     * Creates a new DefectListItemView on every call, once at load with existing defects and again
     * after each picker result, and inflates it from the current manager selection.
     */
    private void setDefectList() {

        defectListItemView = new DefectListItemView(this);
        defectListItemView.init();
        defectListItemView.onCreateView(findViewById(R.id.parent_scroll_view));
        //Add Data From Defect Select List.
        if (!DefectListManager.getInstance().getSelectedDefectList().isEmpty()) {
            isChassisDefectSelected = true;
            selectDefectText(DefectListManager.getInstance().getSelectedDefectList().size());
        }
        mLayoutSelectDefects.setVisibility(View.VISIBLE);
        mLayoutDefectsContainer.setVisibility(View.VISIBLE);
        mScrollView.fullScroll(View.FOCUS_DOWN);
        changeNextButtonState();
    }

    /**
     * When switched on, the toggle opens the picker right away, and Done stays disabled until a
     * selection comes back. Switching it off hides the list, clears its rows, resets the label and
     * clears the selection flag.
     */
    private void defectsToggleButtonClicked() {
        if (mToggleBtnDefects.isChecked()) {
            selectChassisDefectsClicked();
        } else {
            mLayoutSelectDefects.setVisibility(View.GONE);
            mLayoutDefectsContainer.setVisibility(View.GONE);
            isChassisDefectSelected = false;
            selectDefectText(0);
            if (defectListItemView != null) {
                defectListItemView.deleteAllRow();
            }
        }
        CommonUtils.hideSoftKeyboard(this);
        changeNextButtonState();
    }

    /**
     * A positive count gives the label with the number, for example 3 gives the with-count string
     * filled with "3"; zero or less gives the plain select text.
     */
    private void selectDefectText(int count) {
        if (count > 0) {
            mTvSelectDefects.setText(getString(R.string.fgm_defect_select_with_count, Integer.toString(count)));
        } else {
            mTvSelectDefects.setText(getString(R.string.fgm_defect_select));
        }
    }

    /**
     * Caches the chassis type if a chassis is paired, otherwise the equipment's own type, under
     * the key that InGateDefectListActivity reads, then opens it under request code 18.
     */
    private void selectChassisDefectsClicked() {
        String chassisSize;
        if (equipmentChassis != null) {
            chassisSize = equipmentChassis.getEquipmentType();
        } else {
            chassisSize = equipment.getEquipmentType();
        }
        CacheManager.getInstance().putToCache("CREATE_IN_GATE_TO_DEFECT_LIST",
                chassisSize);
        Intent intent = new Intent(this, InGateDefectListActivity.class);
        startActivityForResult(intent, 18);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_notify_update:
                defectsToggleButtonClicked();
                break;

            case R.id.rl_terminal_chassis_defects:
                selectChassisDefectsClicked();
                break;

            default:
                break;
        }
    }

    /**
     * Callback from the seals handler; it stores the completeness flag and recomputes the Done
     * state.
     */
    @Override
    public void allSealsFilled(boolean isAllSealsFiled) {
        this.isAllSealsFiled = isAllSealsFiled;
        changeNextButtonState();
    }

    /**
     * Called after a defect row is deleted. At zero rows, the toggle is unchecked and the defect
     * views are hidden, so a later Done sends no defects.
     */
    @Override
    public void notifyDelete() {
        int count = DefectListManager.getInstance().getSelectedDefectList().size();
        selectDefectText(count);
        if (count == 0) {
            mToggleBtnDefects.setChecked(false);
            mLayoutSelectDefects.setVisibility(View.GONE);
            mLayoutDefectsContainer.setVisibility(View.GONE);
            selectDefectText(0);
        }
        mScrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Done is enabled only if all seals are filled and either the defects toggle is off or a
     * defect was selected. For example, seals filled, toggle on and nothing selected gives
     * disabled.
     */
    public void changeNextButtonState() {

        if (isAllSealsFiled) {
            checkDefectToggleButtonState();
        } else {
            getNextButton().setEnabled(false);
        }
    }

    public void checkDefectToggleButtonState() {
        if (mToggleBtnDefects.isChecked()) {
            if (isChassisDefectSelected) {
                getNextButton().setEnabled(true);
            } else {
                getNextButton().setEnabled(false);
            }
        } else {
            getNextButton().setEnabled(true);
        }
    }

    /**
     * It removes the defects list cache which are selected earlier.
     */
    public void clearCache() {
        // Clears the shared selection as well as the chassis, container and picker-type cache
        // entries, so the next in-gate or defect screen starts empty.
        DefectListManager.getInstance().clearList();
        cacheManager.removeFromCache("FGM_INGATE_DEFECT_LIST_CHASSIS");
        cacheManager.removeFromCache("FGM_INGATE_DEFECT_LIST_CONTAINER");
        cacheManager.removeFromCache("CREATE_IN_GATE_TO_DEFECT_LIST");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the picker under request code 18 refreshes the list; a cancel
        // keeps the current selection.
        if (resultCode == RESULT_OK && requestCode == 18) {
            onDefectsSelected();
        }
    }

    private void onDefectsSelected() {
        CommonUtils.hideSoftKeyboard(this);
        setDefectList();
        // Posting the scroll lets it run after the new rows have been laid out, so the bottom it
        // scrolls to includes them.
        mScrollView.post(new Runnable() {
            public void run() {
                mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private void scrollToTop() {
        // Posted for the same reason: scrolling to the top happens after the first layout pass.
        mScrollView.post(new Runnable() {
            public void run() {
                mScrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    /**
     * Applies the edited defects and seals to the mission and sends the update mission request.
     */
    private void updateMission() {
        showLoadingView();
        DefectCodeListModel defectCodeListModel = null;

        boolean isSealsRequired;
        boolean isDefectsRequired;

        // Container sends both seals and defects, trailer sends seals only, chassis-only sends
        // defects only, and any other type sends neither.
        if (equipment.getEquipmentType().equals(FGMEnum.CONTAINER.getValue())) {
            isSealsRequired = true;
            isDefectsRequired = true;
        } else if (equipment.getEquipmentType().equals(FGMEnum.TRAILER.getValue())) {
            isSealsRequired = true;
            isDefectsRequired = false;
        } else {
            isDefectsRequired = equipment.getEquipmentType().equals(FGMEnum.CHASSIS_ONLY.getValue());
            isSealsRequired = false;
        }

        if (isDefectsRequired) {
            List<CodeModel> selectedDefectList = DefectListManager.getInstance().getSelectedDefectList();
            // Only description and id are copied into the request codes; the defect and location
            // fields read in displayData are not sent.
            if (!CommonUtils.isCollectionNullOrEmpty(selectedDefectList)) {
                defectCodeListModel = new DefectCodeListModel();
                List<DefectCodeDetailModel> listDefectConditions = new ArrayList<>();
                DefectCodeDetailModel defectCodeDetailModel;
                int listSize = selectedDefectList.size();
                for (int i = 0; i < listSize; i++) {
                    defectCodeDetailModel = new DefectCodeDetailModel();
                    CodeModel defectiveCodeModel = selectedDefectList.get(i);
                    defectCodeDetailModel.setDescription(defectiveCodeModel.getDescription());
                    defectCodeDetailModel.setId(defectiveCodeModel.getId());
                    listDefectConditions.add(defectCodeDetailModel);
                }
                defectCodeListModel.setCode(listDefectConditions);
            }
            // With the toggle off, a selection left in the manager is dropped and null is written,
            // which clears the existing defects.
            if (!mToggleBtnDefects.isChecked()) {
                defectCodeListModel = null;
            }
        }
        // This write runs for every type, so for a trailer, or for an unknown type, the target's
        // defect codes are set to null.
        if (equipmentChassis != null) {
            equipmentChassis.setDefectsCode(defectCodeListModel);
        } else {
            equipment.setDefectsCode(defectCodeListModel);
        }

        if (isSealsRequired) {
            List<Seals> listSeals = mSealsInputHandler.getSealList();
            // Seal entries that CommonUtils.isAllNullOrEmpty reports as empty are skipped, so
            // ["A1", "", "B2"] becomes ["A1", "B2"]. If the handler returns no seals at all, the
            // equipment is marked not loaded instead.
            if (!CommonUtils.isCollectionNullOrEmpty(listSeals)) {
                SealListModel sealsListModel = new SealListModel();
                List<String> lstSeals = new ArrayList<>();
                for (Seals seal : listSeals) {
                    if (!CommonUtils.isAllNullOrEmpty(seal.getSeal())) {
                        lstSeals.add(seal.getSeal());
                    }
                }
                sealsListModel.setSeal(lstSeals);
                equipment.setSeals(sealsListModel);
            } else {
                equipment.setIsLoaded(FGMEnum.FALSE.getValue());
            }
        }

        UpdateMissionRequestModel updateMissionRequestModel
                = new UpdateMissionRequestModel();
        updateMissionRequestModel.getUpdateMissionRequest().setCdl(user.getCdl());
        updateMissionRequestModel.getUpdateMissionRequest().setUserId(user.getUserId());
        // The mission sent is the cached object, already changed in place through mInGateVisit's
        // equipment references above.
        updateMissionRequestModel.getUpdateMissionRequest().setMission(mSubmitMissionResponseModel.getMission());

        // The request JSON is wrapped in a one-element list, and the list's toString brackets that
        // single element to form the payload string.
        List<Object> requestList = Arrays.asList(new Object[]{JsonUtils.getJsonObject(updateMissionRequestModel)});

        PublicServiceManager publicServiceManager = new PublicServiceManager();
        // Credentials cached under the AWS key are passed with the adapter name and stage read
        // from application properties; the result comes back asynchronously in
        // UpdateMissionListener.
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider)
                CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication.getStringProperty(
                "WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
                WebServiceProcedure.FGM_GOTOTERMINAL_UPDATE_MISSION.getValue(), BaseApplication
                        .getStringProperty("AWS_STAGE"),
                requestList.toString(), credentialsProvider, new UpdateMissionListener());
    }

    /**
     * Parses the update-mission response and converts every outcome into UI work; fault and null
     * responses all end in onFatalRequestFailure with the default message.
     */
    private class UpdateMissionListener extends AbstractResponseListener<UpdateMissionResponseModel> {

        public UpdateMissionListener() {
            super(WebServiceResponseTag.FGM_GOTOTERMINAL_UPDATE_MISSION_RESPONSE,
                    UpdateMissionResponseModel.class,
                    WebServiceResponseContainerTags.EMPTY);
        }

        @Override
        public void onResponseParsed(final UpdateMissionResponseModel responseModel) {
            // Runs on the UI thread because it hides the loader, changes views and may finish the
            // activity.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingView();
                    // Return code "0" means success and closes the screen. A non-zero status shows
                    // a GOS error as an alert, or another FGM error as the inline card, or the
                    // default alert if the status contains no recognized error.
                    if (responseModel != null && responseModel.getReturnStatus() != null
                            && responseModel.getReturnStatus().getReturnCode()
                            .equals("0")) {
                        finish();
                    } else if (responseModel != null && responseModel.getReturnStatus() != null) {
                        if (FGMUtils.checkErrorInFGMResponse(responseModel.getReturnStatus())) {
                            if (FGMUtils.isGosErrorPresent(responseModel.getReturnStatus())) {
                                showAlert(FGMUtils.getGOSErrorFromFGMResponse(responseModel.getReturnStatus()), false);
                            } else {
                                showErrorCard(FGMUtils.getErrorFromFGMResponse(responseModel.getReturnStatus()));
                            }
                        } else {
                            showErrorAlert(getString(R.string.error_message_default), false);
                        }
                    } else {
                        // A null model or a missing return status is treated as a request failure
                        // with the default message.
                        onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception e) {
            super.onFailure(e);
            // Calls super first, then shows the fatal-failure handling with the exception's
            // message.
            onFatalRequestFailure(e.getMessage(), false);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            // Faults are passed to onFailure with the generic default message rather than the
            // fault's own text.
            onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
        }
    }

    /**
     * Text watcher handed to the seals input handler; it takes no action on text changes.
     */
    private class ButtonStateUpdateWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
            // no-op
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // no-op
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // no-op
        }
    }
}
