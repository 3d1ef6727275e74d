/*
 * Drives the screen where a driver enters an in-gate visit for a container, its optional chassis,
 * seals and chassis defects, then validates and saves it through fgmCommonWebServiceManager.
 * onCreateOverridden picks a mode from cache keys (new visit, edit, new or edited visit inside the
 * go-to-terminal mission flow, edit from mission review), and initView wires text watchers,
 * toggles and tabs whose boolean flags are combined by enableSaveButton. Pressing Save runs
 * nextButtonClickEvent, which copies the form into mVisit with setVisitData and sends a validate
 * request. The listener callbacks then chain into submit or update, optional keep-chassis and
 * equipment-size steps, and finally the out-gate, review or confirmation screen. The selected
 * defects live in the shared DefectListManager singleton and are cleared by clearCache when
 * leaving.
 */
package com.lorrovik.shipcsx.activity.fgm.ingate;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.common.CommonWebView;
import com.lorrovik.shipcsx.activity.fgm.gototerminal.GoToTerminalAddOutgateActivity;
import com.lorrovik.shipcsx.activity.fgm.gototerminal.GoToTerminalReviewActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.fgm.ingate.manager.DefectListManager;
import com.lorrovik.shipcsx.fgm.ingate.manager.TerminalListManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.MaxLength;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.enums.fgm.FGMMissionPOCEnum;
import com.lorrovik.shipcsx.model.fgm.DefectCodeDetailModel;
import com.lorrovik.shipcsx.model.fgm.DefectCodeListModel;
import com.lorrovik.shipcsx.model.fgm.EquipmentDetailModel;
import com.lorrovik.shipcsx.model.fgm.EquipmentSizeModel;
import com.lorrovik.shipcsx.model.fgm.EquipmentsListModel;
import com.lorrovik.shipcsx.model.fgm.ReservationModel;
import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.lorrovik.shipcsx.model.fgm.SealListModel;
import com.lorrovik.shipcsx.model.fgm.TerminalDetailModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.createmission.request.GoToTerminalCreateMissionRequestModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.validatemission.response.ValidateMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.ingate.request.TerminalListRequestModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.CodeModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.InGateTerminalListModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.Seals;
import com.lorrovik.shipcsx.model.fgm.ingate.response.TerminalHeaderModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.TerminalListModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.TerminalModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.TerminalParentModel;
import com.lorrovik.shipcsx.model.fgm.response.UpdateEquipmentSizeResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.UpdateVisitToOwnerkeepChassisResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.ValidateVisitResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.VisitSubmitResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomEditText;
import com.lorrovik.shipcsx.view.fgm.ingate.DefectListItemView;
import com.lorrovik.shipcsx.view.fgm.ingate.EquipmentSizeDialog;
import com.lorrovik.shipcsx.view.fgm.ingate.EquipmentSizeDialogListener;
import com.lorrovik.shipcsx.view.fgm.ingate.IDeleteListener;
import com.lorrovik.shipcsx.view.fgm.ingate.IDialogListner;
import com.lorrovik.shipcsx.view.fgm.ingate.INotifySealsFilled;
import com.lorrovik.shipcsx.view.fgm.ingate.InGateCreateDialog;
import com.lorrovik.shipcsx.view.fgm.ingate.SealsInputHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

public class CreateInGateContainerActivity extends AbstractBaseActivity implements View.OnClickListener,
        IDeleteListener, INotifySealsFilled, FGMCommonWebServiceManager.FGMCreateVisitListener,
        FGMCommonWebServiceManager.FGMValidateMissionListener, IDialogListner,
        FGMCommonWebServiceManager.FGMUpdateOwnerKeepChassisListener,
        FGMCommonWebServiceManager.FGMUpdateEquipmentSizeListener {

    private static final String LOG_TAG = CreateInGateContainerActivity.class.getSimpleName();
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell the
     * terminal picker's result from the defect picker's.
     */
    private static final int REQUEST_CODE_TERMINAL_LIST = 17;
    private static final int REQUEST_CODE_DEFECT_LIST = 18;
    private LinearLayout llContainerView;
    private TextView tvEquiptype;
    private TextView tvSelectTerminal;
    private RelativeLayout rlTerminals;
    private RelativeLayout rlDefects;
    private ToggleButton toggelButton;
    private ToggleButton toggleKeepChassis;
    private TextView tvSaveButton;
    private ScrollView scroll;
    private TextView tvBtnEmpty;
    private TextView tvBtnLoad;
    /**
     * True while the Load tab is selected. setVisitData then writes the seals and a loaded flag
     * onto the container, and enableSaveButton also requires isAllSealsFiled.
     */
    private boolean isLoaded;
    private String userId;
    private View viewSeals;
    private DefectListItemView defectListItemView;
    private UserModel mUser;
    private VisitModel mVisit;
    private ReservationModel mReservation;
    private boolean isEditMode;
    /**
     * True when this screen is a step of the go-to-terminal mission flow. The terminal then comes
     * from the cached mission request, Save validates the mission before the visit, and success
     * leads to the out-gate or review screen instead of the confirmation screen.
     */
    private boolean isCreatingMission;
    /**
     * Terminal shown as the default choice: the only favourite found by getFavritesAndFilterLists,
     * or in edit mode the visit's own terminal. It is null when there are zero or several
     * favourites.
     */
    private TerminalParentModel tmFavrite;
    private RelativeLayout rlInGateError;
    private TextView tvInGateError;
    private CustomEditText etEquipmentInitials;
    private CustomEditText etEquipmentNumber;
    private CustomEditText etChassisInitials;
    private CustomEditText etChassisNumber;
    private SealsInputHandler mSealsInputHandler;
    /**
     * The is...Filled flags are kept by the text watchers and setViewEditMode and are read
     * together in enableSaveButton; each stands for one required input being present.
     */
    private boolean isTerminalSelected;
    private boolean isEquipInitialFilled;
    private boolean isEquipInitialNumFilled;
    private boolean isChassisNumFilled;
    private boolean isChassisInitialNumFilled;
    private boolean isAllSealsFiled;
    private boolean isChassisDefectSelected;
    /**
     * Set once a visit has been submitted in the mission flow, so later saves go through
     * updateVisit instead of creating a second visit, and the title switches to edit on resume.
     */
    private boolean isOnCreateMissionBack;
    private boolean isEditFromReview;
    private Button mBtnReservationBtn;
    /**
     * Set when the reservation web page is opened, so onResumeOverridden resends the form when the
     * user returns; cleared on every resume.
     */
    private Boolean mReservationBtnPressed;
    /**
     * Marks user edits; onBackPressed asks before discarding only when it is true. setViewEditMode
     * clears it after filling the fields, because its setText calls fire the watchers.
     */
    private boolean isDataChanged;

    /**
     * Tracks whether the container number field holds text; every edit also marks the form as
     * changed and re-evaluates the Save button.
     */
    TextWatcher textWatcherEquipmentNumber = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                isEquipInitialNumFilled = false;
            } else {
                isEquipInitialNumFilled = true;
            }
            isDataChanged = true;
            enableSaveButton();
        }

    };

    /**
     * Same tracking for the container initial field, plus an automatic jump to the number field.
     */
    TextWatcher textWatcherEquipmentInitials = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                isEquipInitialFilled = false;
            } else {
                isEquipInitialFilled = true;
            }
            // Once the initial reaches MaxLength.EQUIPMENT_INITIAL characters, focus moves to the
            // number field so typing can continue there; any other length leaves focus where it
            // is.
            if (s.length() == MaxLength.EQUIPMENT_INITIAL.getValue()) {
                etEquipmentNumber.requestFocus();
            }
            isDataChanged = true;
            enableSaveButton();
        }

    };

    /**
     * Tracks whether the chassis number field holds text. Outside the mission flow
     * enableSaveButton overrides this flag when both chassis fields are empty.
     */
    TextWatcher textWatcherChassisNumber = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                isChassisNumFilled = false;
            } else {
                isChassisNumFilled = true;
            }
            isDataChanged = true;
            enableSaveButton();
        }

    };

    /**
     * Chassis initial watcher; it reuses the container's EQUIPMENT_INITIAL length to decide when
     * to move focus to the chassis number field.
     */
    TextWatcher textWatcherChassisInitials = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                isChassisInitialNumFilled = false;
            } else {
                isChassisInitialNumFilled = true;
            }
            if (s.length() == MaxLength.EQUIPMENT_INITIAL.getValue()) {
                etChassisNumber.requestFocus();
            }
            isDataChanged = true;
            enableSaveButton();
        }
    };

    /**
     * The cache keys are checked in a fixed order and the first one present wins. Each key is
     * removed after reading, so a later launch does not reopen the same mode.
     */
    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        // Set listeners for the web service responses.
        fgmCommonWebServiceManager.setCreateVisitListener(this);
        fgmCommonWebServiceManager.setValidateMissionListener(this);
        fgmCommonWebServiceManager.setUpdateOwnerKeepChassisListener(this);
        fgmCommonWebServiceManager.setUpdateEquipmentSizeListener(this);

        // The layout must be set before the mode branches below, because the creating-new branch
        // calls updateTerminalView, which looks up views with findViewById.
        setContentView(R.layout.fgm_ingate_create_in_gate_container);

        setDefaultBackButton(R.string.back);
        setNextButton(R.string.save, this);
        isCreatingMission = false;
        // Edit from the in-gate list: the cached visit is loaded and its fields are filled later
        // by setViewEditMode, once initView has found the views.
        if (cacheManager.getFromCache("FGM_IN_GATE_EDIT_VISIT") != null) {
            mVisit = (VisitModel) cacheManager.getFromCache("FGM_IN_GATE_EDIT_VISIT");
            cacheManager.removeFromCache("FGM_IN_GATE_EDIT_VISIT");
            isEditMode = true;
            setTitle(R.string.fgm_ingate_edit_in_gate_title);

        } else if (cacheManager.getFromCache("FGM_GOTOTERMINAL_INGATELIST_TO_EDIT_VISIT") != null) {
            mVisit = (VisitModel) cacheManager.getFromCache("FGM_GOTOTERMINAL_INGATELIST_TO_EDIT_VISIT");
            cacheManager.removeFromCache("FGM_GOTOTERMINAL_INGATELIST_TO_EDIT_VISIT");
            isEditMode = true;
            isCreatingMission = true;
            setTitle(R.string.fgm_ingate_edit_in_gate_title);
            setNextButton(R.string.common_next_action, this);
        } else if (cacheManager.getFromCache("FGM_GOTOTERMINAL_REVIEW_TO_EDIT_VISIT") != null) {
            mVisit = (VisitModel) cacheManager.getFromCache("FGM_GOTOTERMINAL_REVIEW_TO_EDIT_VISIT");
            cacheManager.removeFromCache("FGM_GOTOTERMINAL_REVIEW_TO_EDIT_VISIT");
            isEditMode = true;
            isCreatingMission = true;
            // Editing from the mission review sets isEditFromReview, so saving or backing out
            // returns to GoToTerminalReviewActivity.
            isEditFromReview = true;
            setTitle(R.string.fgm_ingate_edit_in_gate_title);
            // Setting the Next button to Done button if we are editing from
            // Review page.
            setDefaultRoundedBackButton(R.string.cancel);
            setRoundedNextButton(R.string.common_done_action, this);
        } else if (cacheManager.getFromCache("FGM_GOTOTERMINAL_INGATE_CREATING_NEW") != null) {
            cacheManager.removeFromCache("FGM_GOTOTERMINAL_INGATE_CREATING_NEW");
            isCreatingMission = true;
            mVisit = new VisitModel();
            updateTerminalView(isCreatingMission);
            setTitle(R.string.fgm_ingate_create_in_gate_title);
            setNextButton(R.string.common_next_action, this);
        } else {
            // Plain new visit; initView fetches the terminal list for the picker.
            mVisit = new VisitModel();
            isEditMode = false;
            setTitle(R.string.fgm_ingate_create_in_gate_title);

        }

        // When no authenticated user is cached, mUser is null and userId stays null.
        UserModel authenticatedUser = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
        mUser = authenticatedUser;
        if (authenticatedUser != null) {
            userId = mUser.getUserId();
        }

        // initView must run first: setViewEditMode needs the views, the watchers and the seal
        // handler that it creates.
        initView();

        if (isEditFromReview || isEditMode) {
            setViewEditMode();
        }

    }

    /**
     * Fills the screen with the container and chassis data of the visit being edited.
     */
    private void setViewEditMode() {

        // Each equipment entry is matched by type: a container fills the container fields and,
        // when loaded, switches to the Load tab and rebuilds its seal rows; a chassis fills the
        // chassis fields, copies its defect codes into DefectListManager and sets both toggles.
        // The filled flags are set here as well as by the watchers.
        EquipmentsListModel equipmentList = mVisit.getEquipments();

        if (equipmentList != null) {
            for (EquipmentDetailModel eqpData : equipmentList.getEquipment()) {
                if (eqpData.getEquipmentType().equalsIgnoreCase(FGMEnum.CONTAINER.getValue())) {
                    etEquipmentInitials.setText(eqpData.getEquipmentInitial());
                    etEquipmentNumber.setText(eqpData.getEquipmentNumber());
                    isEquipInitialFilled = true;
                    isEquipInitialNumFilled = true;
                    // Boolean.valueOf is true only for the text "true" in any case, so a null or
                    // other isLoaded value leaves the container on the Empty tab.
                    if (Boolean.valueOf(eqpData.getIsLoaded())) {
                        handleLoadEmptyTab(false);
                        isLoaded = true;
                        SealListModel sealList = eqpData.getSeals();
                        if (sealList != null) {
                            List<String> sealArray = sealList.getSeal();
                            if(!CommonUtils.isCollectionNullOrEmpty(sealArray)){
                                List<Seals> sealListModels = new ArrayList<Seals>();
                                // Each stored seal string becomes one Seals row; isAllSealsFiled
                                // is set because stored seals count as complete.
                                for (String sealData : sealArray) {
                                    Seals seals = new Seals();
                                    seals.setSeal(sealData);
                                    sealListModels.add(seals);
                                }
                                mSealsInputHandler.fillListAndShowItem(sealListModels);
                                isAllSealsFiled = true;
                            }

                        }
                    }
                } else if (eqpData.getEquipmentType().equalsIgnoreCase(FGMEnum.CHASSIS_ONLY.getValue())) {
                    etChassisInitials.setText(eqpData.getEquipmentInitial());
                    etChassisNumber.setText(eqpData.getEquipmentNumber());
                    isChassisInitialNumFilled = true;
                    isChassisNumFilled = true;

                    DefectCodeListModel defectCodeListModel = eqpData.getDefectsCode();
                    if (defectCodeListModel != null) {
                        List<DefectCodeDetailModel> defectCodeDetailModel = defectCodeListModel.getCode();
                        if(!CommonUtils.isCollectionNullOrEmpty(defectCodeDetailModel)){
                            // The shared defect list is cleared before refilling so that defects
                            // from an earlier screen do not mix with this visit's codes. Id,
                            // description, defect and location are copied to each CodeModel.
                            DefectListManager.getInstance().clearList();
                            List<CodeModel> codemodel = new ArrayList<CodeModel>();
                            for (DefectCodeDetailModel model : defectCodeDetailModel) {
                                CodeModel model2 = new CodeModel();
                                model2.setId(model.getId());
                                model2.setDescription(model.getDescription());
                                model2.setDefect(model.getDefect());
                                model2.setLocation(model.getLocation());
                                codemodel.add(model2);
                            }
                            DefectListManager.getInstance().setSelectedDefectList(codemodel);
                            setDefectList();
                            // Checking the toggle fires onCheckedChangeListener;
                            // launchDefectListActivity then finds the list just filled and does
                            // not open the picker.
                            toggelButton.setChecked(true);
                        }

                    }
                    // setChecked fires the listener only when the state changes, so
                    // toggleKeepChassisClicked is also called directly; both only mark the form
                    // changed, which is undone below.
                    toggleKeepChassis.setChecked(eqpData.isChassiskeep());
                    toggleKeepChassisClicked(eqpData.isChassiskeep());
                }
            }
        }

        // In the mission flow the terminal is shown as fixed text and the chassis and seal checks
        // are shown on the flag card.
        if (isCreatingMission) {
            updateViewCreateMission();
        }
        enableSaveButton();
        // The setText and setChecked calls above set isDataChanged through the watchers and
        // listeners; clearing it lets an untouched edit be left without the discard prompt.
        isDataChanged = false;
        clearFocus();
    }

    /*
     * Method to update View
     */
    private void updateViewCreateMission() {
        // Flag Update
        if (!mVisit.getFlagCount().equals("0")) {
            // updateFlagCardView shows the card with the visit's flags when the count is not "0",
            // which also makes the visibility check below include those flags.
            updateFlagCardView();
        }
        updateTerminalView();
        String message = "";
        String emptyString = "";
        // The messages are HTML joined with <br/>; each one is blanked when its check passes, so
        // only failing checks reach the card.
        String error = getResources().getString(R.string.fgm_container_without_chassis_error) + "<br/>";
        String sealMsg = getResources().getString(R.string.fgm_equipment_without_seals_error) + "<br/>";
        boolean containerWChassis = FGMUtils.checkContainerWithoutChassis(mVisit);
        if (!containerWChassis) {
            error = emptyString;
        }
        boolean containerIsSealed = FGMUtils.checkSealsForContainerTrailer(mVisit);
        if (containerIsSealed) {
            sealMsg = emptyString;
        }
        // Flag text is appended only when the card is already showing. Example: flag count "2", a
        // container without chassis and seals present give the chassis error followed by the two
        // flags; order is always seals, chassis, flags.
        String oldMessages = emptyString;
        if (rlInGateError.getVisibility() == View.VISIBLE) {
            oldMessages = FGMUtils.getFlagsCombinedStringNonSpan(mVisit.getFlagsMerged());
        }
        message = sealMsg + error + oldMessages;
        if (message.length() > 0) {
            tvInGateError.setText(Html.fromHtml(message));
            rlInGateError.setVisibility(View.VISIBLE);
            // isWithId is true when the chassis error was blanked; otherwise both chassis fields
            // get the error background, which removeChassisIdFieldRedBorder resets in the next
            // setVisitData.
            boolean isWithId = CommonUtils.isAllNullOrEmpty(error);
            if (!isWithId) {
                etChassisInitials.setBackgroundResource(R.drawable.ic_error_field_half);
                etChassisNumber.setBackgroundResource(R.drawable.ic_error_field);
            }
        }

    }

    /*
     * Method to update Terminal View
     */
    private void updateTerminalView() {
        // Hides the terminal picker heading and row and shows the visit's terminal as fixed text,
        // since in the mission flow the terminal is not chosen here; isTerminalSelected is set
        // only when the visit has a terminal.
        TextView tvTerminalHeading = (TextView) findViewById(R.id.tv_terminal_heading_label);
        tvTerminalHeading.setVisibility(View.GONE);
        RelativeLayout rlRec = (RelativeLayout) findViewById(R.id.rl_terminal);
        rlRec.setVisibility(View.GONE);
        TextView tvTerminalName = (TextView) findViewById(R.id.tv_fix_terminal_name_label);
        tvTerminalName.setVisibility(View.VISIBLE);
        if (mVisit.getTerminal() != null) {
            tvTerminalName.setText(mVisit.getTerminal().getTerminalName());
            isTerminalSelected = true;
        }
    }

    // Method to show the terminal taken from the create mission request
    private void updateTerminalView(boolean isCreatingMission2) {
        // Reads the go-to-terminal mission request from cache, which must be present when this
        // runs, and copies its terminal onto the new visit before applying the same fixed-text
        // layout.
        GoToTerminalCreateMissionRequestModel reqModel = (GoToTerminalCreateMissionRequestModel) cacheManager
                .getFromCache("FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL");

        TerminalDetailModel mTerminalModel = reqModel.getTerminalDetailModel();
        mVisit.setTerminal(mTerminalModel);
        TextView tvTerminalHeading = (TextView) findViewById(R.id.tv_terminal_heading_label);
        tvTerminalHeading.setVisibility(View.GONE);
        RelativeLayout rlRec = (RelativeLayout) findViewById(R.id.rl_terminal);
        rlRec.setVisibility(View.GONE);
        TextView tvTerminalName = (TextView) findViewById(R.id.tv_fix_terminal_name_label);
        tvTerminalName.setVisibility(View.VISIBLE);
        if (mTerminalModel != null) {
            tvTerminalName.setText(mVisit.getTerminal().getTerminalName());
            isTerminalSelected = true;
        }

    }

    /*
     * Method to update Flag Card view for Visit creation.
     */
    private void updateFlagCardView() {
        // The card is shown and the reservation button hidden first, then the card is hidden again
        // when the count is null, empty or not positive. A count that is not an integer makes
        // Integer.parseInt throw NumberFormatException.
        rlInGateError.setVisibility(View.VISIBLE);
        mBtnReservationBtn.setVisibility(View.GONE);

        if (CommonUtils.isAllNullOrEmpty(mVisit.getFlagCount())
                || Integer.parseInt(mVisit.getFlagCount()) <= 0) {
            rlInGateError.setVisibility(View.GONE);
        } else {
            Spanned msg = FGMUtils.getFlagsCombinedString(mVisit.getFlagsMerged());
            tvInGateError.setText(msg, TextView.BufferType.SPANNABLE);

            // show reservation button
            if (mReservation != null) {
                if (mReservation.getSelfServiceURL() != null
                        && mReservation.getSelfServiceURL().trim().length() != 0) {
                    mBtnReservationBtn.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Registers FGMUtils delete-key handling on each initial and number field pair, first the
     * container pair, then the chassis pair.
     */
    private void setDeleteKeyListener() {
        FGMUtils fmgUtils = new FGMUtils();
        fmgUtils.setDeleteButtonPressListener(etEquipmentInitials, etEquipmentNumber);
        fmgUtils.setDeleteButtonPressListener(etChassisInitials,etChassisNumber);
    }

    private void initView() {
        // Order matters below: views and watchers are bound first, initSealContainer must run
        // before handleLoadEmptyTab because that method uses mSealsInputHandler, and
        // handleLoadEmptyTab calls enableSaveButton, which reads the fields and toggles bound
        // above.
        FGMUtils.setupUI(this, findViewById(R.id.rootLayout));

        tvEquiptype = (TextView) findViewById(R.id.tv_in_gate_equptype_value);
        tvSaveButton = (TextView) findViewById(R.id.tv_next);

        rlTerminals = (RelativeLayout) findViewById(R.id.rl_terminal);
        tvSelectTerminal = (TextView) findViewById(R.id.tv_select_terminal);
        tvSelectDefects = (TextView) findViewById(R.id.tv_select_defects);

        rlDefects = (RelativeLayout) findViewById(R.id.rl_terminal_chassis_defects);
        llContainerView = (LinearLayout) findViewById(R.id.ll_defect_list_container_view);

        toggelButton = (ToggleButton) findViewById(R.id.btn_notify_update);
        toggleKeepChassis = (ToggleButton) findViewById(R.id.tgl_keep_chassis);

        scroll = (ScrollView) findViewById(R.id.parent_scroll_view);
        scroll.smoothScrollTo(0, 0);

        tvBtnEmpty = (TextView) findViewById(R.id.tv_btn_empty);
        tvBtnLoad = (TextView) findViewById(R.id.tv_btn_load);

        viewSeals = (View) findViewById(R.id.view_add_and_remove_seal);

        rlInGateError = (RelativeLayout) findViewById(R.id.rl_in_gate_flags);
        tvInGateError = (TextView) findViewById(R.id.tv_in_gate_flags);

        etEquipmentInitials = (CustomEditText) findViewById(R.id.et_equipmement_initial);
        etEquipmentNumber = (CustomEditText) findViewById(R.id.et_equipmement_number);
        // The watchers are attached before setViewEditMode fills the fields, so edit-mode text
        // also updates the filled flags.
        etEquipmentNumber.addTextChangedListener(textWatcherEquipmentNumber);
        etEquipmentInitials.addTextChangedListener(textWatcherEquipmentInitials);

        CommonUtils.setMaxLengthAndAllCaps(etEquipmentInitials,getResources()
                .getInteger(R.integer.fgm_equipment_initial_max_length));

        etChassisInitials = (CustomEditText) findViewById(R.id.et_chassis_initial);
        etChassisNumber = (CustomEditText) findViewById(R.id.et_chassis_number);
        etChassisInitials.addTextChangedListener(textWatcherChassisInitials);
        etChassisNumber.addTextChangedListener(textWatcherChassisNumber);

        setDeleteKeyListener();

        CommonUtils.setMaxLengthAndAllCaps(etChassisInitials,getResources()
                .getInteger(R.integer.fgm_equipment_initial_max_length));
        findViewById(R.id.rl_terminal_chassis_defects).setOnClickListener(this);

        toggelButton.setOnCheckedChangeListener(onCheckedChangeListener);
        toggleKeepChassis.setOnCheckedChangeListener(onCheckedChangeListener);

        rlTerminals.setOnClickListener(this);

        tvBtnEmpty.setOnClickListener(this);
        tvBtnLoad.setOnClickListener(this);
        tvSaveButton.setOnClickListener(this);

        tvEquiptype.setText(getString(R.string.fgm_ingate_container));
        // In the mission flow the terminal is fixed, so the terminal list is fetched only for
        // ordinary visits.
        if (isCreatingMission == false) {
            fetchTerminalList();
        }

        initSealContainer();

        // The screen starts on the Empty tab; edit mode may switch to Load afterwards.
        handleLoadEmptyTab(true);

        // Setting Save button disable at the begining of the screen
        tvSaveButton.setEnabled(false);

        // The reservation button stays hidden until a response carries a self-service URL.
        mBtnReservationBtn = (Button)findViewById(R.id.btn_reservation_btn);
        mBtnReservationBtn.setOnClickListener(this);
        mBtnReservationBtn.setVisibility(View.GONE);
        mReservationBtnPressed = false;
    }

    /**
     * Save is enabled only when a terminal is chosen, both container fields and both chassis flags
     * are set, the seals are complete when loaded, and checkToggleButtonStatusAndUpdate agrees.
     * Outside the mission flow two empty chassis fields count as filled, so the chassis is
     * optional; one filled and one empty keeps Save off. Example: chassis initial "ABCD" with an
     * empty number sets isChassisNumFilled to false.
     */
    public void enableSaveButton(){

        if (isCreatingMission == false) {
            String chassisNumber = etChassisInitials.getText().toString().trim();
            String chassisId = etChassisNumber.getText().toString().trim();
            boolean isNullOrEmptyCN = CommonUtils.isAllNullOrEmpty(chassisNumber);
            boolean isNullOrEmptyID = CommonUtils.isAllNullOrEmpty(chassisId);
            if (isNullOrEmptyCN && isNullOrEmptyID) {
                // No chassis entered, so the chassis fields do not block saving.
                isChassisInitialNumFilled = true;
                isChassisNumFilled = true;
            } else {
                // In case of Either of ChassisInitials or ChassisNumber is
                // null.
                if (isNullOrEmptyCN) {
                    isChassisInitialNumFilled = false;
                }
                if (isNullOrEmptyID) {
                    isChassisNumFilled = false;
                }
            }
            // Outside the mission flow a loaded container is treated as sealed, so the seal
            // condition below can only keep Save off in the mission flow.
            if (isLoaded) {
                // Check if Load is ticked.
                if (!isAllSealsFiled) {
                    isAllSealsFiled = true;
                }
            }

        }

        if (isTerminalSelected && isEquipInitialFilled && isEquipInitialNumFilled && isChassisInitialNumFilled
                && isChassisNumFilled) {
            if (isLoaded) {
                if (isAllSealsFiled) {
                    checkToggleButtonStatusAndUpdate();
                } else {
                    tvSaveButton.setEnabled(false);
                }
            } else {
                checkToggleButtonStatusAndUpdate();
            }
        } else {
            tvSaveButton.setEnabled(false);
        }

    }

    /**
     *  Enables the Save button unless the defect toggle is on without
     *  any selected chassis defects.
     */

    public void checkToggleButtonStatusAndUpdate(){

        if (toggelButton.isChecked()) {
            if (isChassisDefectSelected) {
                tvSaveButton.setEnabled(true);
            } else {
                tvSaveButton.setEnabled(false);
            }
        } else {
            tvSaveButton.setEnabled(true);
        }
    }

    /**
     * Creates the seal row handler on the scroll view, passing this activity and the
     * ButtonStateUpdateWatcher, which reacts to no text.
     */
    private void initSealContainer() {
        mSealsInputHandler = new SealsInputHandler(this, new ButtonStateUpdateWatcher(), null,
                null);
        mSealsInputHandler.init();
        mSealsInputHandler.onCreateView(findViewById(R.id.parent_scroll_view));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    private void fetchTerminalList() {

        // Shows the loading view, builds a terminal list request for the user and CDL, and calls
        // the private adapter with AWS credentials read from cache; TerminalListListener hides the
        // loading view and prepares the picker data.
        showLoadingView();
        TerminalListRequestModel requestModel = new TerminalListRequestModel();

        requestModel.getGetTerminalListRequest().setUserId(userId);
        requestModel.getGetTerminalListRequest().setCdl(mUser.getCdl());
        requestModel.getGetTerminalListRequest().setDriverProfileRequest(false);

        // The JSON object is wrapped in a one-element list, whose toString gives the bracketed
        // array text that the adapter receives.
        String jsonRequestString = Arrays.asList(new Object[]{JsonUtils.getJsonObject(requestModel)}).toString();

        PublicServiceManager publicServiceManager = new PublicServiceManager();

        // Fetching AWS credentials Provider from Cache
        CacheManager cacheManager = CacheManager.getInstance();
        StaticCredentialsProvider awsCredentialsProvider = (StaticCredentialsProvider) cacheManager
                .getFromCache("AWS_CREDENTIALS_PROVIDER");

        publicServiceManager.callPrivateAdapter(
                BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
                WebServiceProcedure.FGM_INGATE_GET_TERMINAL_LIST.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"), jsonRequestString,
                awsCredentialsProvider, new TerminalListListener());

    }

    /**
     * Handles the terminal list reply: orders the terminals with favourites first and stores them
     * in TerminalListManager for the picker screen.
     */
    private class TerminalListListener extends
            AbstractResponseListener<InGateTerminalListModel> {

        public TerminalListListener() {
            super(WebServiceResponseTag.FGM_INGATE_GET_TERMINAL_LIST_RESPONSE,
                    InGateTerminalListModel.class, WebServiceResponseContainerTags.EMPTY);
        }

        @Override
        public void onResponseParsed(InGateTerminalListModel responseModel) {
            // Views may be touched only on the UI thread, so all handling is posted with
            // runOnUiThread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    hideLoadingView();
                    if (responseModel != null) {
                        TerminalListModel terminalListModel = responseModel.getTerminals();
                        if (terminalListModel != null) {
                            List<TerminalModel> masterList = terminalListModel.getTerminalList();
                            if(!CommonUtils.isCollectionNullOrEmpty(masterList)){
                                // tmFavrite is set as a side effect of getFavritesAndFilterLists
                                // before it is stored as the default choice; in edit mode
                                // setFavTerminalName(true) then replaces it with the visit's own
                                // terminal.
                                TerminalListManager.getInstance().setMasterTerminalList(
                                        getFavritesAndFilterLists(masterList));
                                TerminalListManager.getInstance().setFavTerminalModel(tmFavrite);
                                if (isEditMode) {
                                    setFavTerminalName(isEditMode);
                                } else {
                                    setFavTerminalName();
                                }

                            } else {
                                // An empty terminal list shows the empty-list message card; a
                                // missing response or terminals block gives the generic alert.
                                showErrorMessageCard(R.string.fgm_ingate_error_defect_list_is_empty);
                            }

                        } else {
                            showErrorAlert(getString(R.string.error_message_default));
                        }
                    } else {
                        showErrorAlert(getString(R.string.error_message_default));
                    }

                }

            });

        }

        /**
         * Moves the favourite terminals to the top of the list and adds the
         * "my terminals" and "other terminals" headers when favourites exist.
         * A single favourite terminal is remembered as the default terminal.
         */
        public List<TerminalParentModel> getFavritesAndFilterLists(List<TerminalModel> listOrg) {
            // Favourites are removed from listOrg itself while being moved, so the caller's list
            // ends up holding only the others. Example: [A fav, B, C fav, D] gives [my-terminals
            // header, A, C, other-terminals header, B, D], and tmFavrite ends null because two
            // favourites were found.
            List<TerminalParentModel> finalList = new ArrayList<TerminalParentModel>();
            boolean isFavPresent = false;
            int count = 0;
            int index = 0;
            for (ListIterator<TerminalModel> iterator = listOrg.listIterator(); iterator.hasNext();) {
                TerminalModel terminalModel = iterator.next();
                if (terminalModel != null) {
                    if (Boolean.valueOf(terminalModel.getIsFavourite())) {
                        count++;
                        tmFavrite = terminalModel;
                        // tmFavrite stays set only when exactly one favourite exists; a third
                        // favourite sets it and clears it again.
                        if (count > 1) {
                            tmFavrite = null;
                        }
                        finalList.add(terminalModel);
                        iterator.remove();
                        isFavPresent = true;
                    }
                }
            }
            // The remaining terminals, including any null entries, follow in their original order.
            for (ListIterator<TerminalModel> iterator = listOrg.listIterator(); iterator.hasNext();) {
                TerminalModel terminalModel = iterator.next();
                finalList.add(terminalModel);
            }
            if (isFavPresent) {
                TerminalHeaderModel favoriteHeaderModel = new TerminalHeaderModel();
                favoriteHeaderModel.setHeaderString(getString(R.string.fgm_ingate_my_terminals));

                TerminalHeaderModel otherHeaderModel = new TerminalHeaderModel();
                otherHeaderModel.setHeaderString(getString(R.string.fgm_ingate_other_terminals));

                finalList.add(0, favoriteHeaderModel);

                // Walks the list with a 1-based position; index-- turns it into the position of
                // the first non-favourite, where the second header goes. In the example above:
                // header 1, A 2, C 3, B 4 becomes 3. The loop breaks right after the insert, so
                // the iterator never moves over the changed list; if every terminal is a favourite
                // no second header is added.
                for (ListIterator<TerminalParentModel> iterator = finalList.listIterator(); iterator
                        .hasNext();) {
                    TerminalParentModel terminalParentModel = iterator.next();
                    if (terminalParentModel != null) {
                        index++;
                        if (terminalParentModel instanceof TerminalHeaderModel) {
                        } else if (terminalParentModel instanceof TerminalModel) {
                            if (!Boolean.valueOf(((TerminalModel) terminalParentModel).getIsFavourite())) {
                                index--;
                                finalList.add(index, otherHeaderModel);
                                break;
                            }
                        }

                    }

                }
            }
            return finalList;
        }

        @Override
        public void onFailure(Exception e) {
            // Lets the base listener handle the failure first, then reports it through
            // onFatalRequestFailure.
            super.onFailure(e);
            onFatalRequestFailure(e);
        }

        /**
         * Copies the single favourite into a TerminalDetailModel on the visit and shows its name;
         * with no single favourite the label shows the select prompt and Save stays off. A
         * favourite with a null name is still set on the visit but leaves isTerminalSelected
         * unchanged.
         */
        public void setFavTerminalName() {
            // if model is not null show the name of Terminal in Terminal view.
            if (tmFavrite != null) {
                TerminalModel terminalModel = (TerminalModel) tmFavrite;
                TerminalDetailModel cachedReqModel = new TerminalDetailModel();
                cachedReqModel.setTerminalId(terminalModel.getTerminalId());
                cachedReqModel.setTerminalName(terminalModel.getTerminalName());
                cachedReqModel.setIsFavourite(terminalModel.getIsFavourite());
                cachedReqModel.setIsDropAllowed(terminalModel.getIsDropAllowed());
                cachedReqModel.setIsBareChassisSupport(terminalModel.getIsBareChassisSupport());
                cachedReqModel.setIsRevEmptySupported(terminalModel.getIsRevEmptySupported());
                mVisit.setTerminal(cachedReqModel);
                String terminalName = terminalModel.getTerminalName();
                if (terminalName != null) {
                    tvSelectTerminal.setText(terminalName);
                    isTerminalSelected = true;
                }
            } else {
                tvSelectTerminal.setText(getString(R.string.fgm_ingate_select_one));
                isTerminalSelected = false;
            }
            enableSaveButton();
        }

        /**
         * Edit-mode variant: the visit's terminal is turned into a TerminalModel and stored as
         * tmFavrite and as the favourite in TerminalListManager, so the picker starts from the
         * visit's terminal.
         */
        public void setFavTerminalName(boolean isEditMode2) {
            // if model is not null show the name of Terminal in edit Mode
            if (mVisit.getTerminal() != null) {
                TerminalDetailModel mTerminalDetailModel = mVisit.getTerminal();
                TerminalModel terminalModel = new TerminalModel();
                terminalModel.setIsFavourite(mTerminalDetailModel.getIsFavourite());
                terminalModel.setTerminalId(mTerminalDetailModel.getTerminalId());
                terminalModel.setTerminalName(mTerminalDetailModel.getTerminalName());
                terminalModel.setIsDropAllowed(mTerminalDetailModel.getIsDropAllowed());
                terminalModel.setIsBareChassisSupport(mTerminalDetailModel.getIsBareChassisSupport());
                terminalModel.setIsRevEmptySupported(mTerminalDetailModel.getIsRevEmptySupported());
                tmFavrite = terminalModel;

                TerminalListManager.getInstance().setFavTerminalModel(tmFavrite);
                String terminalName = mTerminalDetailModel.getTerminalName();
                if (terminalName != null) {
                    tvSelectTerminal.setText(terminalName);
                    isTerminalSelected = true;
                }
            } else {
                tvSelectTerminal.setText(getString(R.string.fgm_ingate_select_one));
                isTerminalSelected = false;
            }
            enableSaveButton();
        }

        /*
         * Shows the given message in the empty-list view.
         */
        private void showErrorMessageCard(int ErrorMsgId) {
            TextView tv = (TextView) findViewById(R.id.tv_list_empty);
            tv.setVisibility(View.VISIBLE);
            tv.setText(ErrorMsgId);
        }

    }

    @Override
    protected void onResumeOverridden() {
        super.onResumeOverridden();

        // Each return to the screen warns when offline and drops focus from the fields and seal
        // rows, so no field is focused on return.
        if (!CommonUtils.isNetworkConnected(getApplicationContext())) {
            showErrorAlert(getString(R.string.error_message_network_failure));
        }

        if (mSealsInputHandler != null) {
            mSealsInputHandler.removeFocus();
        }
        clearFocus();

        // The type listener is set again on every resume; it offers the in-gate type dialog only
        // for a new visit not yet submitted in the mission, because choosing another type opens
        // another screen and finishes this one.
        tvEquiptype.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(isEditMode == false && isOnCreateMissionBack == false){
                    CommonUtils.hideSoftKeyboard(CreateInGateContainerActivity.this);
                    InGateCreateDialog inGateCreateDialog = new InGateCreateDialog(CreateInGateContainerActivity.this,
                            R.string.fgm_ingate_in_gate_create_dialog_title);
                    inGateCreateDialog.init();
                }

            }

        });

        // A visit already submitted in this mission is now being edited, so the title says so.
        if (isOnCreateMissionBack) {
            setTitle(R.string.fgm_ingate_edit_in_gate_title);
        }

        // On Return from the WebView in-gate creation must be called
        if (mReservationBtnPressed) {
            Log.d(LOG_TAG,"============ Returned from web page - in gate container OnResume ============");
            // Coming back from the reservation web page resends the form through
            // nextButtonClickEvent, so the visit is validated again; the flag is cleared
            // afterwards so a plain resume sends nothing.
            nextButtonClickEvent();
        }
        mReservationBtnPressed = false;
    }

    /**
     * Called after fills and scrolls so that no field keeps focus.
     */
    private void clearFocus(){
        etChassisInitials.clearFocus();
        etChassisNumber.clearFocus();
        etEquipmentInitials.clearFocus();
        etEquipmentNumber.clearFocus();
    }

    /**
     * A null or empty name leaves the previous label in place.
     */
    public void setSelectedTerminalName(String name) {

        if (!CommonUtils.containsNullOrEmpty(name)) {
            tvSelectTerminal.setText(name);
        }

    }

    /**
     * Label of the defect picker row; selectDefectText and setVisitData write the selected count
     * into it.
     */
    private TextView tvSelectDefects;
    private void setDefectList() {

        // A new DefectListItemView is built on each call and attached to the scroll view, so it
        // shows the current contents of DefectListManager.
        defectListItemView = new DefectListItemView(this);
        defectListItemView.init();
        defectListItemView.onCreateView(findViewById(R.id.parent_scroll_view));

        // With defects selected the defect section shows, the count label is updated and
        // isChassisDefectSelected lets a checked defect toggle allow saving.
        if (!CommonUtils.isCollectionNullOrEmpty(DefectListManager.getInstance().getSelectedDefectList())) {
            isChassisDefectSelected = true;
            rlDefects.setVisibility(View.VISIBLE);
            llContainerView.setVisibility(View.VISIBLE);
            selectDefectText(DefectListManager.getInstance().getSelectedDefectList().size());
        }
        enableSaveButton();

    }

    private void toggleKeepChassisClicked(boolean checked) {
        // Only marks the form changed; the keep value itself is read from the toggle in
        // setVisitData.
        isDataChanged = true;
    }

    /**
     * Turning defects on opens the picker when nothing is selected yet and scrolls down to the
     * section; turning them off hides and clears the section. Save is re-evaluated because the
     * toggle takes part in checkToggleButtonStatusAndUpdate.
     */
    private void toggleDefectClicked(boolean checked) {
        if (checked) {
            launchDefectListActivity();
            scroll.fullScroll(ScrollView.FOCUS_DOWN);
        } else {
            resetDefectUI();
        }
        isDataChanged = true;
        CommonUtils.hideSoftKeyboard(this);
        enableSaveButton();
    }

    /**
     * Opens the chassis defect list when no defects are selected yet.
     */
    public void launchDefectListActivity() {
        // The cache entry tells the defect picker which defect list to show; the result returns to
        // onActivityResult under REQUEST_CODE_DEFECT_LIST. With defects already selected nothing
        // opens.
        if (CommonUtils.isCollectionNullOrEmpty(DefectListManager.getInstance().getSelectedDefectList())) {
            CacheManager.getInstance().putToCache("CREATE_IN_GATE_TO_DEFECT_LIST", "CHASSIS ONLY");
            Intent intent = new Intent(CreateInGateContainerActivity.this,InGateDefectListActivity.class);
            startActivityForResult(intent, REQUEST_CODE_DEFECT_LIST);
        }
    }

    /**
     * When the toggle is still on, setChecked(false) fires the checked listener, which runs
     * toggleDefectClicked(false) and so this method once more; that second pass finds the toggle
     * already off and stops there.
     */
    public void resetDefectUI() {
        rlDefects.setVisibility(View.GONE);
        llContainerView.setVisibility(View.GONE);
        isChassisDefectSelected = false;
        selectDefectText(0);
        if (defectListItemView != null) {
            defectListItemView.deleteAllRow();
        }
        toggelButton.setChecked(false);

    }

    private void submitVisitDetails() {
        // Creates the visit on the server; the reply arrives in onVisitSubmitted.
        fgmCommonWebServiceManager.submitVisit(mVisit);
    }

    private void validateVisit(boolean mExpectUpdateInTerminalPOC) {
        // isstartflow is true for an existing visit or one already submitted in this mission. The
        // flag argument is true only after a mission validation has passed; the reply arrives in
        // onVisitValidated.
        boolean isstartflow = isEditMode || isOnCreateMissionBack;
        fgmCommonWebServiceManager.validateVisit(mVisit, mExpectUpdateInTerminalPOC,
                isstartflow, FGMMissionPOCEnum.ACTUAL.getValue());
    }

    private void gotoAddOutGate() {
        // The mission request must be in cache; the finished in-gate visit is set on it, the
        // defect cache is cleared, and the review screen opens when editing from review, otherwise
        // the out-gate step.
        GoToTerminalCreateMissionRequestModel reqModel = (GoToTerminalCreateMissionRequestModel) cacheManager
                .getFromCache("FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL");
        reqModel.setInGateVisit(mVisit);
        clearCache();

        if (isEditFromReview) {
            invokeIntent(GoToTerminalReviewActivity.class);
        } else {
            invokeIntent(GoToTerminalAddOutgateActivity.class);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A defect result rebuilds the defect section and scrolls to it; a terminal result copies
        // the picker's choice from TerminalListManager onto the visit.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_DEFECT_LIST:
                    isDataChanged = true;
                    CommonUtils.hideSoftKeyboard(this);
                    setDefectList();
                    scrollToBottom();
                    break;
                case REQUEST_CODE_TERMINAL_LIST:
                    isDataChanged = true;
                    // The picker leaves its choice in TerminalListManager's favourite slot; when
                    // that is null the label and the visit keep their previous terminal.
                    TerminalModel selectedModel = (TerminalModel) TerminalListManager.getInstance()
                            .getFavTerminalModel();
                    if(selectedModel!=null){
                        isTerminalSelected = true;
                        setSelectedTerminalName(selectedModel.getTerminalName());
                        TerminalDetailModel mTerminalDetailModel = new TerminalDetailModel();
                        mTerminalDetailModel.setIsFavourite(selectedModel.getIsFavourite());
                        mTerminalDetailModel.setTerminalId(selectedModel.getTerminalId());
                        mTerminalDetailModel.setTerminalName(selectedModel.getTerminalName());
                        mTerminalDetailModel.setIsDropAllowed(selectedModel.getIsDropAllowed());
                        mTerminalDetailModel.setIsBareChassisSupport(selectedModel.getIsBareChassisSupport());
                        mTerminalDetailModel.setIsRevEmptySupported(selectedModel.getIsRevEmptySupported());
                        if (mVisit != null) {
                            mVisit.setTerminal(mTerminalDetailModel);
                        }
                    }
                    scroll.fullScroll(ScrollView.FOCUS_UP);
                    enableSaveButton();
                    break;
            }

        } else if (resultCode == RESULT_CANCELED
                && CommonUtils.isCollectionNullOrEmpty(DefectListManager.getInstance().getSelectedDefectList())) {
            resetDefectUI();
        }

    }

    private void scrollToBottom() {
        // post queues the scroll behind the current UI work, so it runs after the defect rows just
        // added are in the view hierarchy; focus is then removed from all inputs.
        scroll.post(new Runnable() {

            @Override
            public void run() {
                scroll.fullScroll(ScrollView.FOCUS_DOWN);
                // Clear focus from the input fields and the seal rows.
                if (mSealsInputHandler != null) {
                    clearFocus();
                    mSealsInputHandler.removeFocus();
                }
            }
        });
    }

    private void scrollToTop() {
        // Queued the same way, so the error card at the top is brought into view after it is
        // filled.
        scroll.post(new Runnable() {

            @Override
            public void run() {
                scroll.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * Reuses the flag card for a plain message and offers the reservation button when the last
     * response carried a non-blank self-service URL.
     */
    private void showErrorOnCard(String message) {
        rlInGateError.setVisibility(View.VISIBLE);
        tvInGateError.setText(message);
        mBtnReservationBtn.setVisibility(View.GONE);
        if (mReservation != null) {
            if (mReservation.getSelfServiceURL() != null
                    && mReservation.getSelfServiceURL().trim().length() != 0) {
                mBtnReservationBtn.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Called before each new request, so stale messages and the reservation button disappear until
     * a response brings new ones.
     */
    private void hideFlagsUI(){
        rlInGateError.setVisibility(View.GONE);
        tvInGateError.setText(" ");
        mBtnReservationBtn.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Empty and Load switch the tab and mark the form changed; the terminal and defect rows
        // open pickers whose results come back through onActivityResult.
        switch (v.getId()) {
            case R.id.tv_next:
                nextButtonClickEvent();
                break;
            case R.id.tv_btn_empty:
                isDataChanged = true;
                handleLoadEmptyTab(true);
                break;

            case R.id.tv_btn_load:
                isDataChanged = true;
                handleLoadEmptyTab(false);
                break;

            case R.id.rl_terminal:
                Intent intentTerminalList = new Intent(CreateInGateContainerActivity.this,
                        InGateSelectTerminalListActivity.class);
                startActivityForResult(intentTerminalList,
                        REQUEST_CODE_TERMINAL_LIST);
                break;

            case R.id.rl_terminal_chassis_defects:
                CacheManager.getInstance().putToCache("CREATE_IN_GATE_TO_DEFECT_LIST", "CHASSIS ONLY");
                Intent intent = new Intent(CreateInGateContainerActivity.this,
                        InGateDefectListActivity.class);
                startActivityForResult(intent, REQUEST_CODE_DEFECT_LIST);
                break;
            case R.id.btn_reservation_btn:
                // Opens the reservation self-service page in CommonWebView; mReservationBtnPressed
                // makes onResumeOverridden resend the form on return. The button is visible only
                // when mReservation holds a non-blank URL.
                Log.d(LOG_TAG,"============ Reservation button pressed - in gate container ============");
                Intent sintent = new Intent(getApplicationContext(),
                        CommonWebView.class);
                sintent.putExtra("extra_webview_title",
                        getResources().getString(R.string.fgm_reservations_title));
                sintent.putExtra("extra_webview_url",
                        mReservation.getSelfServiceURL().trim());
                sintent.putExtra("extra_webview_back",
                        R.string.fgm_reservations_back);
                startActivity(sintent);
                mReservationBtnPressed = true;
                break;
        }

    }

    private void updateVisit() {
        // Sends the changed visit to the server; the reply arrives in onVisitUpdated.
        fgmCommonWebServiceManager.updateVisitOnServer(mVisit);

    }

    private void nextButtonClickEvent (){

        // The chassis-and-defect rule and the initial checks run on the fields before anything is
        // copied into mVisit; when one fails, the error card is shown at the top and no request is
        // sent.
        CommonUtils.hideSoftKeyboard(this);
        if(checkChassisIdAndDefects()){
            boolean isEquipmentIdValid = FGMUtils.isEquipmentInitialValid(FGMEnum.CONTAINER.getValue(),
                    etEquipmentInitials);
            boolean isChassisValid = FGMUtils.isEquipmentInitialValid(FGMEnum.CHASSIS_ONLY.getValue(),
                    etChassisInitials);
            if (isEquipmentIdValid && isChassisValid) {
                hideFlagsUI();
                setVisitData();
                // In the mission flow the mission is validated first; its reply in
                // onValidateMissionResponse then leads to validateVisit(true).
                if (isCreatingMission) {
                    validateMissionFromServer();
                } else {
                    validateVisit(false);
                }
                // The shared defect list is kept until the visit is saved, so a retry after a
                // failed request still sends the selected defects.

            } else {
                String message = FGMUtils.getInvalidEquipmentIdMessage(FGMEnum.CONTAINER.getValue(),
                        etEquipmentInitials,
                        etEquipmentNumber,
                        etChassisInitials,
                        etChassisNumber);
                showErrorOnCard(message);
                scrollToTop();
            }
        }
    }

    /**
     * Blocks saving when defects are selected and the defect toggle is on but both chassis fields
     * are empty, because setVisitData drops a chassis with both fields empty and its defects with
     * it. Example: one defect, toggle on, chassis "" and "" gives false; entering only the chassis
     * initial passes this check.
     */
    private boolean checkChassisIdAndDefects(){
        String chassisNumber = etChassisInitials.getText().toString().trim();
        String chassisId = etChassisNumber.getText().toString().trim();

        boolean isCNSelected = !CommonUtils.isAllNullOrEmpty(chassisNumber);
        boolean isIDSelected = !CommonUtils.isAllNullOrEmpty(chassisId);
        boolean hasDefects = false;

        if(!CommonUtils.isCollectionNullOrEmpty(DefectListManager.getInstance().getSelectedDefectList())){
            hasDefects = true;
        }

        if (hasDefects && !(isCNSelected) && !(isIDSelected) && toggelButton.isChecked()) {
            showErrorOnCard(getString(R.string.fgm_ingate_chassis_id_required_error));
            scrollToTop();
            return false;
        }

        return true;
    }

    private void setVisitData() {
        // Only the id and description of each selected defect are sent; the row label is refreshed
        // with the count.
        List<CodeModel> mlistOfDefectsSelected = DefectListManager.getInstance().getSelectedDefectList();
        DefectCodeListModel defectCodeListModel = null;
        if (!CommonUtils.isCollectionNullOrEmpty(mlistOfDefectsSelected)) {
            defectCodeListModel = new DefectCodeListModel();
            int count = mlistOfDefectsSelected.size();
            tvSelectDefects.setText(getString(R.string.select) + " (" + count + ")");
            List<DefectCodeDetailModel> mlListForCreate = new ArrayList<DefectCodeDetailModel>();
            for (CodeModel model : mlistOfDefectsSelected) {
                DefectCodeDetailModel mdModel = new DefectCodeDetailModel();
                mdModel.setDescription(model.getDescription());
                mdModel.setId(model.getId());
                mlListForCreate.add(mdModel);
            }
            defectCodeListModel.setCode(mlListForCreate);
        }

        /*
         * Case1 : Adding new container and chassis both.
         */
        if (mVisit.getEquipments().getEquipment().isEmpty()) {
            // Add Container to the visit
            EquipmentDetailModel containerEquipment = new EquipmentDetailModel();
            containerEquipment.setEquipmentType(FGMEnum.CONTAINER.getValue());
            // Add Chassis to the visit
            EquipmentDetailModel chassisEquipment = new EquipmentDetailModel();
            chassisEquipment.setEquipmentType(FGMEnum.CHASSIS_ONLY.getValue());
            mVisit.getEquipments().getEquipment().add(containerEquipment);
            mVisit.getEquipments().getEquipment().add(chassisEquipment);
        }
        /*
         * Case2 : Only one of container and chassis is present, add the missing one.
         */
        else if (mVisit.getEquipments().getEquipment().size() == 1) {
            EquipmentDetailModel equipment1 = (EquipmentDetailModel) mVisit.getEquipments().getEquipment()
                    .get(0);
            if (equipment1.getEquipmentType().equalsIgnoreCase(FGMEnum.CONTAINER.getValue())) {
                // Add Chassis to the visit
                EquipmentDetailModel chassisEquipment = new EquipmentDetailModel();
                chassisEquipment.setEquipmentType(FGMEnum.CHASSIS_ONLY.getValue());
                mVisit.getEquipments().getEquipment().add(chassisEquipment);
            } else {
                // Add Container to the visit
                EquipmentDetailModel containerEquipment = new EquipmentDetailModel();
                containerEquipment.setEquipmentType(FGMEnum.CONTAINER.getValue());
                mVisit.getEquipments().getEquipment().add(containerEquipment);
            }
        }

        if (mVisit.getEquipments().getEquipment().size() > 1) {
            EquipmentDetailModel containerEquipment = null;
            EquipmentDetailModel chassisEquipment = null;
            // The type of entry 0 decides which of the first two entries is the container; any
            // other type at entry 0 is taken as the chassis.
            if (((EquipmentDetailModel) mVisit.getEquipments().getEquipment().get(0)).getEquipmentType()
                    .equalsIgnoreCase(FGMEnum.CONTAINER.getValue())) {
                containerEquipment = (EquipmentDetailModel) mVisit.getEquipments().getEquipment().get(0);
                chassisEquipment = (EquipmentDetailModel) mVisit.getEquipments().getEquipment().get(1);
            } else {
                containerEquipment = (EquipmentDetailModel) mVisit.getEquipments().getEquipment().get(1);
                chassisEquipment = (EquipmentDetailModel) mVisit.getEquipments().getEquipment().get(0);
            }

            containerEquipment.setEquipmentInitial(etEquipmentInitials.getText().toString().trim());
            containerEquipment.setEquipmentNumber(etEquipmentNumber.getText().toString().trim());

            String chNumber = etChassisInitials.getText().toString().trim();
            String chId = etChassisNumber.getText().toString().trim();
            chassisEquipment.setEquipmentInitial(chNumber);
            chassisEquipment.setEquipmentNumber(chId);
            // Defects are attached only while the toggle is on, so turning the toggle off after
            // picking sends none.
            if (defectCodeListModel != null && toggelButton.isChecked()) {
                chassisEquipment.setDefectsCode(defectCodeListModel);
            } else {
                chassisEquipment.setDefectsCode(null);
            }
            chassisEquipment.setChassiskeep(toggleKeepChassis.isChecked());
            // A chassis with both fields empty is removed, so the visit goes out as container
            // only, along with its defects and keep flag.
            if (CommonUtils.isAllNullOrEmpty(chNumber) && CommonUtils.isAllNullOrEmpty(chId)) {
                mVisit.getEquipments().getEquipment().remove(chassisEquipment);
            }

            // Empty seal strings are skipped, so rows "S1", "" and "S2" send [S1, S2]. When the
            // seal handler has no rows, the container is sent as not loaded and without seals even
            // with the Load tab selected.
            if (isLoaded) {
                containerEquipment.setIsLoaded(FGMEnum.TRUE.getValue());
                List<Seals> listSeals = mSealsInputHandler.getSealList();
                if(!CommonUtils.isCollectionNullOrEmpty(listSeals)){
                    SealListModel sealContainer = new SealListModel();
                    List<String> sealListString = new ArrayList<String>();
                    for (Seals sealsModel : listSeals) {
                        if (!sealsModel.getSeal().isEmpty()) {
                            sealListString.add(sealsModel.getSeal());
                        }
                    }
                    sealContainer.setSeal(sealListString);
                    containerEquipment.setSeals(sealContainer);
                } else {
                    containerEquipment.setIsLoaded(FGMEnum.FALSE.getValue());
                    containerEquipment.setSeals(null);
                }

            } else {
                containerEquipment.setIsLoaded(FGMEnum.FALSE.getValue());
                containerEquipment.setSeals(null);
            }
        }
        // The visit is always typed as in-gate, and any error background from
        // updateViewCreateMission is reset before the new request.
        mVisit.setType(FGMEnum.IN_GATE.getValue());
        removeChassisIdFieldRedBorder();
    }

    private void validateMissionFromServer() {
        // Checks the mission for this visit; the reply arrives in onValidateMissionResponse.
        fgmCommonWebServiceManager.validateMission(mVisit);
    }

    /**
     * true selects Empty: seal rows are deleted, the seal view hidden and the loaded and sealed
     * flags cleared. false selects Load: the seal view is shown and rebuilt, while isAllSealsFiled
     * keeps its value until allSealsFilled or the edit-mode fill changes it.
     */
    private void handleLoadEmptyTab(boolean isLoadEmptyEnabled) {
        if (isLoadEmptyEnabled) {
            tvBtnLoad.setBackgroundResource(R.drawable.unselected_tab);
            tvBtnEmpty.setBackgroundResource(R.drawable.selected_tab);
            viewSeals.setVisibility(View.GONE);
            mSealsInputHandler.deleteAllRow();
            isLoaded = false;
            isAllSealsFiled = false;
        } else {
            tvBtnEmpty.setBackgroundResource(R.drawable.unselected_tab);
            tvBtnLoad.setBackgroundResource(R.drawable.selected_tab);
            viewSeals.setVisibility(View.VISIBLE);
            mSealsInputHandler.onCreateView(findViewById(R.id.parent_scroll_view));
            isLoaded = true;
        }
        CommonUtils.hideSoftKeyboard(this);
        enableSaveButton();
    }

    @Override
    public void onBackPressed() {
        CommonUtils.hideSoftKeyboard(this);
        // Asks before discarding changes; leaving an edit from review reopens the review screen,
        // and clearCache empties the shared defect selection so the next screen starts without it.
        if (isDataChanged) {
            showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title),
                    getString(R.string.fgm_gototerminal_retantion_lose_alert_msg), getString(R.string.common_negative_action),
                    getString(R.string.common_positive_action), false, false, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (isEditFromReview) {
                                invokeIntent(GoToTerminalReviewActivity.class);
                            }
                            clearCache();
                            finish();
                        }
                    }, null);
        } else {
            if (isEditFromReview) {
                invokeIntent(GoToTerminalReviewActivity.class);
            }
            clearCache();
            finish();
        }
    }

    /**
     * One listener serves both toggles and dispatches by view id; setChecked calls made in code
     * also reach it.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.btn_notify_update:
                    toggleDefectClicked(isChecked);
                    break;
                case R.id.tgl_keep_chassis:
                    toggleKeepChassisClicked(isChecked);
                    break;
            }
        }
    };

    /* Interface implementation */
    @Override
    public void notifyDelete() {
        // Called when a defect row is removed: updates the count, or with none left turns the
        // defect toggle off and hides the section. Unchecking fires the listener, which resets the
        // section again through toggleDefectClicked(false).
        if (!CommonUtils.isCollectionNullOrEmpty(DefectListManager.getInstance().getSelectedDefectList())) {
            selectDefectText(DefectListManager.getInstance().getSelectedDefectList().size());
        } else {
            toggelButton.setChecked(false);
            rlDefects.setVisibility(View.GONE);
            llContainerView.setVisibility(View.GONE);
            selectDefectText(0);
        }
        scroll.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * Example: count 3 shows the select label followed by " (3)"; zero or less shows the label
     * alone.
     */
    private void selectDefectText(int count) {
        if (count > 0) {
            tvSelectDefects.setText(getString(R.string.select) + " ("
                    + count + ")");
        } else {
            tvSelectDefects.setText(getString(R.string.select));
        }
    }

    @Override
    public void allSealsFilled(boolean flag) {
        // INotifySealsFilled callback; the value keeps Save off while loaded in the mission flow
        // until all seal rows are filled.
        isAllSealsFiled = flag;
        isDataChanged = true;
        enableSaveButton();
    }

    public void clearCache() {
        // Clears the shared defect selection and the edit-visit and defect-container cache entries
        // so later screens do not pick them up.
        DefectListManager.getInstance().clearList();
        cacheManager.removeFromCache("FGM_IN_GATE_EDIT_VISIT");
        cacheManager.removeFromCache("FGM_INGATE_DEFECT_LIST_CONTAINER");
    }



    private void removeChassisIdFieldRedBorder() {
        // Restores the platform edit text background that replaced the error background set in
        // updateViewCreateMission.
        etChassisInitials.setBackgroundResource(android.R.drawable.edit_text);
        etChassisNumber.setBackgroundResource(android.R.drawable.edit_text);
    }

    @Override
    public void onVisitValidated(ValidateVisitResponseModel result) {
        // The reservation is kept for the reservation button, or cleared when the reply has none.
        if (result != null && result.getReservation() != null) {
            mReservation = result.getReservation();
        } else {
            mReservation = null;
        }
        if (result != null && result.getReturnStatus() != null) {
            ReturnStatus status = result.getReturnStatus();
            // Return code "0" is success; "0111" counts as success only in the mission flow; other
            // codes go to handleReturnStatusErrors, and a null result or status gives the generic
            // alert.
            if (status.getReturnCode().equals("0")) {
                showSuccessUI(result);
            } else if (isCreatingMission && status.getReturnCode().equals("0111")) {
                showSuccessUI(result);
            } else {
                handleReturnStatusErrors(status);
            }
        } else {
            showErrorAlert(getString(R.string.error_message_default));
        }
    }

    private boolean isNonAgreementChassisDropAllowed() {
        // Reads the terminal of the cached mission request; true only when its isDropAllowed
        // matches FGMEnum.TRUE ignoring case, so null, empty or other values give false.
        GoToTerminalCreateMissionRequestModel reqModel = (GoToTerminalCreateMissionRequestModel) cacheManager
                .getFromCache("FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL");
        TerminalDetailModel mTerminalModel = reqModel.getTerminalDetailModel();
        if (mTerminalModel != null
                && !CommonUtils.isAllNullOrEmpty(mTerminalModel.getIsDropAllowed())
                && mTerminalModel.getIsDropAllowed().equalsIgnoreCase(FGMEnum.TRUE.getValue())) {
            return true;
        }
        return false;
    }

    private void showNonAgreementChassisPopup() {
        // Asks what to do with the chassis FGMUtils reports as non-agreement, naming it by initial
        // and number. With drops allowed there are three listeners: one only dismisses, keep marks
        // the chassis kept and tells the server, drop marks it not kept and goes straight on to
        // the out-gate step. Otherwise only dismiss and keep are offered.
        final EquipmentDetailModel equipmentDetailModel = FGMUtils
                .getEquipmentForNonAgreementChassis(mVisit.getEquipments());
        String msg;
        String chassisOnlyId = CommonUtils.getEquipmentId(
                equipmentDetailModel.getEquipmentInitial(),
                equipmentDetailModel.getEquipmentNumber());
        if (isNonAgreementChassisDropAllowed()) {
            msg = getString(R.string.fgm_gototerminal_non_agreement_chassis_dialog_message_keep_drop,
                    chassisOnlyId);
            showAlertDialog(null, msg, getString(R.string.fgm_gototerminal_edit),
                    getString(R.string.fgm_gototerminal_keep),
                    getString(R.string.fgm_gototerminal_drop), false, false,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            equipmentDetailModel.setChassiskeep(true);
                            invokeUpdateVisitToOwnerKeepChassis(true);

                        }
                    },
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            equipmentDetailModel.setChassiskeep(false);
                            invokeUpdateVisitToOwnerKeepChassis(false);
                        }
                    });
        } else {
            msg = getString(R.string.fgm_gototerminal_non_agreement_chassis_dialog_message_keep,
                    chassisOnlyId);
            showAlertDialog(null, msg, getString(R.string.fgm_gototerminal_keep),
                    getString(R.string.fgm_gototerminal_edit), false, false,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            equipmentDetailModel.setChassiskeep(true);
                            invokeUpdateVisitToOwnerKeepChassis(true);
                        }
                    });
        }
    }

    private void showSuccessUI(ValidateVisitResponseModel result) {
        // The server's copy of the visit replaces mVisit. Without flags it is saved straight away;
        // with flags the card is shown, and the mission flow stops with a warning when any flag is
        // a blocker and otherwise saves, while outside the mission the flags are listed and the
        // user confirms before saving.
        mVisit = result.getVisit();
        if (mVisit != null) {
            if (CommonUtils.isAllNullOrEmpty(result.getVisit().getFlagCount())
                    || Integer.parseInt(result.getVisit().getFlagCount()) <= 0) {
                submitOrUpdateVisit();
            } else {
                Spanned spanned = FGMUtils.getFlagsCombinedString(mVisit
                        .getFlagsMerged());
                scrollToTop();
                updateFlagCardView();
                if (isCreatingMission) {
                    // Example: two flags with zero blockers hide the card and save; one blocker
                    // leaves the visit unsaved behind the warning dialog, whose button does
                    // nothing further.
                    int blockers = FGMUtils.getFlagsBlockerLength(result.getVisit().getFlagsMerged());
                    if (blockers > 0) {
                        showAlertDialog(getString(R.string.fgm_gototerminal_flag_warning_message),
                                getString(R.string.done), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                    } else {
                        hideFlagsUI();
                        submitOrUpdateVisit();
                    }
                } else {
                    showAlertDialog(spanned.toString(),
                            getString(R.string.fgm_ingate_do_u_want_to_save_the_visit));
                }
            }

        } else {
            showErrorAlert(getString(R.string.error_message_default));
        }
    }

    private void submitOrUpdateVisit() {
        // Edit mode, or a visit already submitted in this mission, goes through update; otherwise
        // a new visit is created.
        if (!isEditMode && !isOnCreateMissionBack) {
            submitVisitDetails();
        } else {
            updateVisit();
        }
    }

    private void invokeUpdateVisitToOwnerKeepChassis(boolean isOwnerKeepChassis) {
        // Keeping needs a server update, sent only when the visit has an id, with the reply in
        // onUpdateOwnerKeepChassisResponse; dropping needs none and goes on to the out-gate step.
        if (isOwnerKeepChassis) {
            if (mVisit != null
                    && !CommonUtils.isAllNullOrEmpty(mVisit.getId())) {
                fgmCommonWebServiceManager.updateOwnerKeepChassis(mVisit
                        .getId());
            }
        } else {
            gotoAddOutGate();
        }
    }

    /*
     * Show alert Dialog
     */
    public void showAlertDialog(String alertMessage, String message) {
        // Builds the flag confirmation text: warning intro, FGMUtils.getNewline(2), the flag text,
        // another FGMUtils.getNewline(2), then the question. Yes updates when isEditMode is set
        // and submits otherwise; No only closes.
        String title = getString(R.string.fgm_outgate_alert_warning_title);
        String completeMsg = getString(R.string.fgm_outgate_create_visit_warning_title_message_for_flag)
                + FGMUtils.getNewline(2)
                + alertMessage
                + FGMUtils.getNewline(2) + message;
        showAlertDialog(title, completeMsg, getString(R.string.no), getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isEditMode) {
                            updateVisit();
                        } else {
                            submitVisitDetails();
                        }
                    }
                });
    }

    @Override
    public void onValidateMissionResponse(ValidateMissionResponseModel result) {
        // A passing mission check leads to visit validation with a terminal POC update expected; a
        // failure clears the reservation so the reservation button stays hidden for this error.
        if (result.getReturnStatus().getReturnCode().equalsIgnoreCase("0")) {
            hideFlagsUI();
            validateVisit(true);
        } else {
            mReservation = null;
            handleReturnStatusErrors(result.getReturnStatus());
        }
    }

    @Override
    public void onVisitUpdated(VisitSubmitResponseModel result, VisitModel visit) {

        // Success needs code "0" and a returned visit, which replaces mVisit before
        // checkOnUpdateSubmitResponse picks the next step; otherwise the status is shown as an
        // error.
        if (result != null && result.getReservation() != null) {
            mReservation = result.getReservation();
        } else {
            mReservation = null;
        }

        if (result.getReturnStatus().getReturnCode().equalsIgnoreCase("0") && result.getVisit() != null) {
            mVisit = result.getVisit();
            checkOnUpdateSubmitResponse(result.getReturnStatus());
        } else {
            handleReturnStatusErrors(result.getReturnStatus());
        }
    }

    private void checkOnUpdateSubmitResponse(ReturnStatus returnStatus) {

        // Mission flow with flags: the card is shown; blockers stop with a warning, otherwise a
        // non-agreement chassis not yet kept gets the keep popup, then the equipment size popup
        // when FGMUtils asks for it, else the out-gate step. Mission without flags: size popup or
        // out-gate.
        if (isCreatingMission && !CommonUtils.isAllNullOrEmpty(mVisit.getFlagCount())
                && Integer.parseInt(mVisit.getFlagCount()) > 0) {
            scrollToTop();
            updateFlagCardView();
            int blockers = FGMUtils.getFlagsBlockerLength(mVisit.getFlagsMerged());
            if (blockers > 0) {
                showAlertDialog(getString(R.string.fgm_gototerminal_flag_warning_message),
                        getString(R.string.done), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
            } else {
                // A visit with a non-agreement chassis is checked for keep first. Otherwise the
                // equipment size popup or the out-gate step follows.
                if (FGMUtils.checkNonAgreementChassis(mVisit)) {
                    EquipmentDetailModel eqpModel = FGMUtils
                            .getEquipmentForNonAgreementChassis(mVisit.getEquipments());
                    if (eqpModel != null && !eqpModel.isChassiskeep()) {
                        showNonAgreementChassisPopup();
                    } else {
                        if (FGMUtils.isToShowEquipmentSizePopup(mVisit)) {
                            showEquipmentSizePopup();
                        } else {
                            gotoAddOutGate();
                        }
                    }
                } else if (FGMUtils.isToShowEquipmentSizePopup(mVisit)) {
                    showEquipmentSizePopup();
                } else {
                    gotoAddOutGate();
                }
            }
        } else {
            if (isCreatingMission) {
                if (FGMUtils.isToShowEquipmentSizePopup(mVisit)) {
                    showEquipmentSizePopup();
                } else {
                    gotoAddOutGate();
                }
            } else {
                // Outside the mission the visit, reservation and status are cached for the
                // confirmation screen; the old entries are removed first, and the defect cache is
                // cleared before that screen opens.
                cacheManager.removeFromCache("CREATE_INGATE_VISIT_OBJ");
                cacheManager.removeFromCache("CREATE_INGATE_RESERVATION_OBJ");
                cacheManager.putToCache("CREATE_INGATE_VISIT_OBJ", mVisit);
                cacheManager.putToCache("CREATE_INGATE_RESERVATION_OBJ", mReservation);
                cacheManager.putToCache("FGM_IN_GATE_CREATE_VISIT_RESPONSE",
                        returnStatus);
                clearCache();
                Intent intent = new Intent(CreateInGateContainerActivity.this,
                        InGateCreateVisitConfirmationActivity.class);
                startActivity(intent);
                cacheManager.removeFromCache("FGM_IN_GATE_VISIT_SELECTED");
            }
        }
    }

    @Override
    public void onVisitSubmitted(VisitSubmitResponseModel result, VisitModel visit) {

        if (result != null && result.getReservation() != null) {
            mReservation = result.getReservation();
        } else {
            mReservation = null;
        }

        // In the mission flow isOnCreateMissionBack is set before the next step, so returning here
        // updates this visit rather than creating another and the title reads edit.
        if (result.getReturnStatus().getReturnCode().equalsIgnoreCase("0") && result.getVisit() != null) {
            mVisit = result.getVisit();
            if (isCreatingMission) {
                isOnCreateMissionBack = true;
            }
            checkOnUpdateSubmitResponse(result.getReturnStatus());
        } else {
            /*
             * Handling the Return Status Errors.
             */
            handleReturnStatusErrors(result.getReturnStatus());
        }
    }

    private void handleReturnStatusErrors(ReturnStatus returnStatus) {
        // GOS errors go to a modal alert, other FGM errors to the flag card, both scrolled to the
        // top; a status with no error recognised by FGMUtils gives the generic alert.
        if (FGMUtils.checkErrorInFGMResponse(returnStatus)) {
            if (FGMUtils.isGosErrorPresent(returnStatus)) {
                final String mErrorMessage = FGMUtils.getGOSErrorFromFGMResponse(returnStatus);
                showAlert(mErrorMessage, false);
            } else {
                String errorString = FGMUtils.getErrorFromFGMResponse(returnStatus);
                showErrorOnCard(errorString);
            }
            scrollToTop();
        } else {
            showErrorAlert(getString(R.string.error_message_default), false);
        }
    }

    @Override
    public void handleInGateTypePopUpDoneButton(String inGateTypeSelection) {
        Intent intent = null;
        // Chassis-only and trailer selections open their own screens and finish this one; any
        // other selection leaves this screen as it is.
        if (inGateTypeSelection.equalsIgnoreCase(FGMEnum.CHASSIS_ONLY.getValue())) {
            intent = new Intent(CreateInGateContainerActivity.this,
                    CreateInGateChassisActivity.class);
        } else if (inGateTypeSelection.equalsIgnoreCase(FGMEnum.TRAILER.getValue())) {

            intent = new Intent(CreateInGateContainerActivity.this,
                    CreateInGateTrailerActivity.class);
        }
        if (intent != null) {
            // Defects are cleared so the next screen starts without them; in the mission flow the
            // creating-new marker is cached, the same key onCreateOverridden reads to enter
            // mission mode.
            clearSelectedDefectList();
            if (isCreatingMission) {
                cacheManager
                        .putToCache("FGM_GOTOTERMINAL_INGATE_CREATING_NEW", true);
            }
            intent.putExtra("INGATE_CREATED_FOR", inGateTypeSelection);
            startActivity(intent);
            finish();
        }
    }

    private void clearSelectedDefectList() {
        // Empties the selected list in place; the cache entries stay untouched.
        if (DefectListManager.getInstance() != null) {
            if (DefectListManager.getInstance().getSelectedDefectList() != null) {
                DefectListManager.getInstance().getSelectedDefectList().clear();
            }
        }
    }

    @Override
    public void onUpdateOwnerKeepChassisResponse(UpdateVisitToOwnerkeepChassisResponseModel result) {
        // After the keep is recorded, the server's visit replaces mVisit, the flags are hidden,
        // and the size popup or the out-gate step follows.
        if (result.getReturnStatus().getReturnCode().equalsIgnoreCase("0") && result.getVisit() != null) {
            mVisit = result.getVisit();
            hideFlagsUI();
            if (FGMUtils.isToShowEquipmentSizePopup(mVisit)) {
                showEquipmentSizePopup();
            } else {
                gotoAddOutGate();
            }
        } else {
            mReservation = null;
            handleReturnStatusErrors(result.getReturnStatus());
        }
    }

    private void showEquipmentSizePopup() {
        // The dialog starts from the visit's current sizes; submitting writes the chosen size into
        // a visit model through FGMUtils and sends it, with the reply in onUpdateEquipmentSize.
        EquipmentSizeModel eqpSizemodel = FGMUtils.getEquipmentSizeModel(mVisit);
        EquipmentSizeDialog sizeDialog = new EquipmentSizeDialog(this, FGMEnum.CONTAINER,
                eqpSizemodel);
        sizeDialog.setResponseListener(new EquipmentSizeDialogListener() {

            @Override
            public void onEquipmentSizeSubmit(EquipmentSizeModel model) {
                VisitModel model2 = FGMUtils.updateEquipmentSizeInVisit(mVisit, model);
                fgmCommonWebServiceManager.updateEquipmentSize(model2);
            }
        });
        sizeDialog.show();
    }

    @Override
    public void onUpdateEquipmentSize(UpdateEquipmentSizeResponseModel result) {
        // Code "0" takes the server's visit and moves on to the out-gate step; any other code
        // clears the reservation and shows the error.
        if (result.getReturnStatus().getReturnCode().equalsIgnoreCase("0")) {
            mVisit = result.getVisit();
            gotoAddOutGate();
        } else {
            mReservation = null;
            handleReturnStatusErrors(result.getReturnStatus());
        }
    }

    /**
     * No-op text watcher handed to the seals input handler.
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

        }
    }

}
