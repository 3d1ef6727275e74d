/*
 * Shows a read-only summary of a go-to-terminal mission assembled on earlier screens, and submits
 * it. On creation it reads the mission request model and any earlier submit response from the
 * shared cache. It then fills labelled rows for the terminal, the trucking company and the in-gate
 * and out-gate visits, hiding rows that have no data. A first mission is built into a Mission with
 * one in-gate and one out-gate visit and sent through PublicServiceManager; SubmitMissionListener
 * either caches the response and opens the gate-pass screen or shows errors and blocker flags. A
 * second mission instead adds only its out-gate visit to the existing mission through
 * fgmCommonWebServiceManager, and the result comes back in onAddDATVisit.
 */
package com.lorrovik.shipcsx.activity.fgm.gototerminal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.fgm.FGMLandingPageActivity;
import com.lorrovik.shipcsx.activity.fgm.ingate.CreateInGateChassisActivity;
import com.lorrovik.shipcsx.activity.fgm.ingate.CreateInGateContainerActivity;
import com.lorrovik.shipcsx.activity.fgm.ingate.CreateInGateTrailerActivity;
import com.lorrovik.shipcsx.activity.fgm.outgate.OutGateCreateVisitActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.constants.CommonConstants;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.enums.fgm.FGMMissionTypeEnum;
import com.lorrovik.shipcsx.model.fgm.DefectCodeDetailModel;
import com.lorrovik.shipcsx.model.fgm.DefectCodeListModel;
import com.lorrovik.shipcsx.model.fgm.EquipmentDetailModel;
import com.lorrovik.shipcsx.model.fgm.EquipmentsListModel;
import com.lorrovik.shipcsx.model.fgm.FlagListModel;
import com.lorrovik.shipcsx.model.fgm.FlagModel;
import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.lorrovik.shipcsx.model.fgm.SCACDetail;
import com.lorrovik.shipcsx.model.fgm.SealListModel;
import com.lorrovik.shipcsx.model.fgm.TerminalDetailModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.createmission.request.GoToTerminalCreateMissionRequestModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.getmission.response.GetMissionResponseDetailModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.getmission.response.GetMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.request.Mission;
import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.request.SubmitMissionRequestModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.response.SubmitMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.request.AddDatVisitResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Listens for clicks on the back and next text buttons, and receives the results of addDATVisit
 * calls through FGMAddDATVisitListener, registered in onCreateOverridden.
 */
public class GoToTerminalReviewActivity extends AbstractBaseActivity implements OnClickListener, FGMCommonWebServiceManager.FGMAddDATVisitListener{

    private static final String LOG_TAG = GoToTerminalReviewActivity.class.getSimpleName();

    /**
     * Inline card for FGM error text and blocker-flag text. initView hides it, and every submit
     * hides it again before a new request, so it only shows the latest result.
     */
    private CustomTextView mTvErrorCard;
    /**
     * tvLabel and tvVal are reassigned by every setValue and getLabelView call, so they only ever
     * point at the row filled most recently.
     */
    private TextView tvBackButtton, tvNextButtton, editIngate, editOutgate, tvLabel, tvVal;
    /**
     * Request model cached under FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL. It decides which
     * sections show and supplies the visits for submit. initView and onBackPressed dereference it
     * without a null check, so earlier screens must have cached it.
     */
    private GoToTerminalCreateMissionRequestModel goToTerminalCreateMissionRequestModel;
    private View view;
    /**
     * References taken from the request model in initView. A null in-gate is shown as bobtail. A
     * null out-gate is shown as "to be determined" when the model is DAT, and as bobtail or a kept
     * chassis otherwise.
     */
    private VisitModel ingateVisit, outgateVisit;
    /**
     * Earlier submit response read from cache. For a second mission, its mission id is where the
     * new out-gate visit is added, and its mission name fills the mission-id row.
     */
    private SubmitMissionResponseModel submitMissionResponseModel;
    /**
     * userId stays null when no authenticated user is cached. label is scratch text reused by the
     * row builders.
     */
    private String userId, label;
    /**
     * Cached authenticated user; submitMission reads its getCdl() value for the request.
     */
    private UserModel mUser;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {

        // The listener is registered before any submit, so results of addDATVisit from
        // handleSubmitClick reach onAddDATVisit on this screen.
        super.onCreateOverridden(savedInstanceState);
        fgmCommonWebServiceManager.setAddDATVisitListener(this);
        // The layout must be set before initView, because every row lookup below uses findViewById
        // on it.
        setContentView(R.layout.fgm_gototerminal_review);

        setTitle(R.string.fgm_gototerminal_review_title);
        // The next button becomes the submit action and routes to this class's onClick, which
        // calls handleSubmitClick.
        setNextButton(R.string.common_submit_action, this);

        // userId is only taken when the cached user exists; submitMission uses both userId and
        // mUser.
        mUser = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
        if (mUser != null)
            userId = mUser.getUserId();
        // initView assigns editIngate and editOutgate, so the edit listeners below can only be
        // attached after it runs.
        initView();

        if (editIngate != null) {
            editIngate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the in-gate create screen for the visit's equipment type, with the
                    // visit cached for editing.
                    handleInGateEditClick();
                }
            });
        }

        if (editIngate != null) {
            editOutgate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens OutGateCreateVisitActivity in edit mode for the current out-gate
                    // visit.
                    handleOutGateEditClick();
                }
            });
        }
    }

    private void initView() {

        // Both models come from the shared cache. The request model is cast and used at once,
        // while the submit response may be null and is checked before use.
        goToTerminalCreateMissionRequestModel = (GoToTerminalCreateMissionRequestModel) cacheManager.getFromCache("FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL");
        submitMissionResponseModel = (SubmitMissionResponseModel) cacheManager.getFromCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL");

        TerminalDetailModel terminalDetailModel = goToTerminalCreateMissionRequestModel.getTerminalDetailModel();

        // A second mission gets the plain back button. A first mission gets a rounded Cancel
        // button, since backing out of it discards the whole mission (see handleBackClick).
        if (goToTerminalCreateMissionRequestModel.isSecondMission())
            setDefaultBackButton();
        else
            setDefaultRoundedBackButton(R.string.cancel);

        // The view field acts as a cursor: each findViewById reassigns it to the row being filled
        // next, so the order of these steps matters.
        view = findViewById(R.id.fgm_other_tool_receipts_detail_inspection_information_row_container);
        setValue(view, getString(R.string.fgm_gototerminal_review_terminal),
                terminalDetailModel.getTerminalName());

        SCACDetail scaCsDetail = goToTerminalCreateMissionRequestModel.getScaCsDetail();
        view = findViewById(R.id.view_company);
        // The company name is shown in camel case; the terminal name above is shown as cached.
        setValue(view, getString(R.string.fgm_gototerminal_review_trucking_company),
                CommonUtils.toCamelCase(scaCsDetail.getCompanyName()));

        view = findViewById(R.id.view_ingate_partition);
        // The edit link lives inside the partition header row, so it is found through that row
        // rather than the whole layout.
        editIngate = (TextView) view.findViewById(R.id.tv_edit);
        ingateVisit = goToTerminalCreateMissionRequestModel.getInGateVisit();

        // The mission-id row starts hidden. Only a second mission with a non-empty mission name in
        // the cached submit response makes it visible again.
        view = findViewById(R.id.view_mission_id);
        view.setVisibility(View.GONE);

        if (goToTerminalCreateMissionRequestModel.isSecondMission()) {

            // For a second mission the whole in-gate block is hidden, and only the out-gate visit
            // is reviewed and sent (see handleSubmitClick).
            findViewById(R.id.rl_review_ingate).setVisibility(View.GONE);
            if (submitMissionResponseModel != null && submitMissionResponseModel.getMission() != null && !CommonUtils.isAllNullOrEmpty(submitMissionResponseModel.getMission().getMissionName())) {
                view = findViewById(R.id.view_mission_id);
                setValue(view, getString(R.string.fgm_gototerminal_mission_id),
                        submitMissionResponseModel.getMission().getMissionName());
                view.setVisibility(View.VISIBLE);
            }
        } else {
            // No in-gate visit means bobtail. The type row says so, and the edit link and flags
            // row are hidden because there is no visit to edit or flag.
            if (ingateVisit == null) {
                view = findViewById(R.id.view_ingate_equipment_type);
                setValue(view, getString(R.string.fgm_gototerminal_review_equipment_type),
                        getString(R.string.fgm_gototerminal_review_bobtail));

                editIngate.setVisibility(View.GONE);

                view = findViewById(R.id.view_ingate_flags);
                view.setVisibility(View.GONE);
            } else {
                setIngateView(ingateVisit);
            }
        }

        view = findViewById(R.id.view_outgate_partition);
        editOutgate = (TextView) view.findViewById(R.id.tv_edit);
        outgateVisit = goToTerminalCreateMissionRequestModel.getOutGateVisit();

        // After an error the out-gate edit link and the back button are hidden. onBackPressed also
        // ignores back in this state, which leaves submit as the only action.
        if (goToTerminalCreateMissionRequestModel.isAfterError()) {
            editOutgate.setVisibility(View.GONE);
            getBackButton().setVisibility(View.GONE);
        }

        ((TextView) view.findViewById(R.id.tv_review_label)).setText(getString(R.string.fgm_outgate_label));

        // Three out-gate cases: a cached visit gets full rows; DAT shows "to be determined at
        // terminal" with its label hidden; otherwise the section shows bobtail, or the kept
        // non-agreement chassis from the in-gate.
        if (outgateVisit != null) {
            setOutgateView(outgateVisit);
        } else {
            if (goToTerminalCreateMissionRequestModel.isDAT()) {
                view = findViewById(R.id.view_outgate_equipment_type);
                view.setVisibility(View.VISIBLE);
                CustomTextView headerTextView = (CustomTextView) view.findViewById(R.id.tv_review_label);
                CustomTextView dataTextView = (CustomTextView) view.findViewById(R.id.tv_review_val);
                dataTextView.setText(getString(R.string.fgm_to_be_determine_at_terminal));
                // Only the value text is shown for DAT, so the row reads as one message. The edit
                // link and flags row are hidden because no out-gate visit exists yet.
                headerTextView.setVisibility(View.GONE);
                editOutgate.setVisibility(View.GONE);

                view = findViewById(R.id.view_outgate_flags);
                view.setVisibility(View.GONE);
            } else {
                view = findViewById(R.id.view_out_gate_chassisid);
                // When the in-gate visit carries a non-agreement chassis marked as kept, the
                // out-gate shows that chassis id and size instead of the bobtail label. The same
                // rule is applied in setOutgateView.
                if (ingateVisit != null && FGMUtils.checkNonAgreementChassisKeep(ingateVisit)) {
                    EquipmentDetailModel nonAgreementEqp = FGMUtils.getEquipmentForNonAgreementChassis(ingateVisit.getEquipments());
                    String displayVal = CommonUtils.getEquipmentId(nonAgreementEqp.getEquipmentInitial(),
                            nonAgreementEqp.getEquipmentNumber());

                    setValue(view, getString(R.string.fgm_gototerminal_review_chassis_id),
                            displayVal);

                    view = findViewById(R.id.view_outgate_chassis_size);
                    // The size row is labelled by equipment type through
                    // FGMUtils.getEquipmentSizeLabel, and hidden when the chassis has no length.
                    if (!CommonUtils.isAllNullOrEmpty(nonAgreementEqp.getLength())) {

                        setValue(view, FGMUtils.getEquipmentSizeLabel(this, nonAgreementEqp.getEquipmentType()),
                                nonAgreementEqp.getLength());
                    } else {
                        view.setVisibility(View.GONE);
                    }
                } else {
                    setValue(view, getString(R.string.fgm_gototerminal_review_equipment_type),
                            getString(R.string.fgm_gototerminal_review_bobtail));
                }

                // The out-gate edit link is hidden in this branch because outgateVisit is null
                // here; handleOutGateEditClick reads outgateVisit directly.
                editOutgate.setVisibility(View.GONE);

                view = findViewById(R.id.view_outgate_flags);
                view.setVisibility(View.GONE);
            }
        }

        // These two buttons route through onClick to handleBackClick and handleSubmitClick.
        tvBackButtton = (TextView) findViewById(R.id.tv_back);
        tvNextButtton = (TextView) findViewById(R.id.tv_next);
        tvBackButtton.setOnClickListener(this);
        tvNextButtton.setOnClickListener(this);

        mTvErrorCard = (CustomTextView) findViewById(R.id.tv_error_msg);
        // The error card starts hidden, so an empty card never shows on first display.
        hideErrorCard();
    }

    /**
     * Fills the in-gate flags row from a visit, whether the one under review or one from a submit
     * response. The count arrives as text: "2" shows the combined flag text, while "0" or empty
     * hides the row. Integer.parseInt throws on text that is not a number.
     */
    private void setIngateFlags(final VisitModel ingateVisit) {

        view = findViewById(R.id.view_ingate_flags);
        if (!CommonUtils.isAllNullOrEmpty(ingateVisit.getFlagCount())
                && Integer.parseInt(ingateVisit.getFlagCount()) > 0) {

            setValue(view, getString(R.string.fgm_outgate_flags),
                    FGMUtils.getFlagsCombinedString(ingateVisit.getFlagsMerged()));

            final TextView tvFlagLabel = (TextView) view.findViewById(R.id.tv_review_label);
            final ImageView imgFlag = (ImageView) view.findViewById(R.id.imgflag);
            // Any blocker among the merged flags turns the icon and label red; flags without a
            // blocker use the grey icon and the non-blocker colour.
            if (ingateVisit.getFlagsMerged() != null && FGMUtils.getFlagsBlockerLength(ingateVisit.getFlagsMerged()) > 0) {
                imgFlag.setImageResource(R.drawable.flag);
                tvFlagLabel.setTextColor(getResources().getColor(R.color.red));
            } else {
                imgFlag.setImageResource(R.drawable.flag_gray);
                tvFlagLabel.setTextColor(getResources().getColor(R.color.non_blocker_flag_color));
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Fills every in-gate row from the visit's equipment list. With two items the container is
     * moved into equipment1 and the other item into equipment2; with one item equipment2 stays
     * null.
     */
    private void setIngateView(VisitModel ingateVisit) {

        EquipmentDetailModel equipment1 = null;
        EquipmentDetailModel equipment2 = null;

        EquipmentsListModel equipmentsListModel = ingateVisit.getEquipments();
        // The pair is swapped whenever the first item is not CONTAINER. For example [CHASSIS,
        // CONTAINER] becomes equipment1 = CONTAINER and equipment2 = CHASSIS.
        if (equipmentsListModel != null && equipmentsListModel.getEquipment().size() > 1) {
            equipment1 = equipmentsListModel.getEquipment().get(0);
            equipment2 = equipmentsListModel.getEquipment().get(1);

            if (!equipment1.getEquipmentType().equals(FGMEnum.CONTAINER.getValue())) {
                EquipmentDetailModel temp = equipment1;
                equipment1 = equipment2;
                equipment2 = temp;
            }
        } else {
            // Single-equipment visit, such as a chassis-only or trailer entry. Only equipment1 is
            // set, and every later check on equipment2 treats it as absent.
            equipment1 = equipmentsListModel.getEquipment().get(0);
        }

        /*Set flags*/
        setIngateFlags(ingateVisit);

        //equipment type will be container or chassis only
        view = findViewById(R.id.view_ingate_equipment_type);
        setValue(view, getString(R.string.fgm_gototerminal_review_equipment_type),
                CommonUtils.toCamelCase(equipment1.getEquipmentType()));

        /*this may be container size or chassis size depending upon condition*/
        view = findViewById(R.id.view_ingate_equipment_size);
        // The size row is labelled by equipment type (container or chassis size) and hidden when
        // the length is missing.
        if (!CommonUtils.containsNullOrEmpty(equipment1.getLength())) {
            setValue(view, FGMUtils.getEquipmentSizeLabel(this, equipment1.getEquipmentType()), equipment1.getLength());
        } else {
            view.setVisibility(View.GONE);
        }

        view = findViewById(R.id.view_ingate_equipment_id);
        // The id is shown as initial and number joined by one space; for example "ABCU" and
        // "123456" give "ABCU 123456".
        setValue(view, getString(R.string.fgm_gototerminal_review_equipment_id),
                equipment1.getEquipmentInitial() + " " + equipment1.getEquipmentNumber());

        CustomTextView tvEqpLabel = (CustomTextView) view.findViewById(R.id.tv_review_label);
        // Chassis-only equipment borrows the CHASSIS id label. Other types use the label for their
        // own type.
        if (equipment1.getEquipmentType().equals(FGMEnum.CHASSIS_ONLY.getValue()))
            tvEqpLabel.setText(FGMUtils.getEquipmentIdLabel(this, FGMEnum.CHASSIS.getValue()));
        else
            tvEqpLabel.setText(FGMUtils.getEquipmentIdLabel(this, equipment1.getEquipmentType()));

        view = findViewById(R.id.view_ingate_le_status);
        // The load/empty status applies to every type except "CHASSIS ONLY". Boolean.parseBoolean
        // treats only "true", in any case, as loaded, so null or other text shows EMPTY.
        if (!equipment1.getEquipmentType().equals("CHASSIS ONLY")) {
            boolean isLoaded = Boolean.parseBoolean(equipment1.getIsLoaded());
            String loadStatus = isLoaded ? "LOAD" : "EMPTY";
            label = getString(R.string.fgm_gototerminal_review_lestatus);
            setValue(view, label,
                    CommonUtils.toCamelCase(loadStatus));

            view = findViewById(R.id.view_ingate_seals);
            // Seals are listed only for loaded equipment with a non-empty seal list, joined with
            // commas by FGMUtils; in every other case the row is hidden.
            if (isLoaded) {
                SealListModel sealList = equipment1.getSeals();
                if (sealList != null) {
                    List<String> seals = sealList.getSeal();
                    if (!CommonUtils.isCollectionNullOrEmpty(seals)) {
                        String listVal = FGMUtils.getSealAsCommaSeperatedString(seals);
                        label = getString(R.string.fgm_gototerminal_review_seals);
                        setValue(view, label, listVal);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                } else {
                    view.setVisibility(View.GONE);
                }
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            view.setVisibility(View.GONE);
        }

        view = findViewById(R.id.view_ingate_chassis_id);
        // The chassis row appears only for a container carried on a second piece of equipment. Its
        // size row is made visible only when that chassis has a length.
        if (equipment1.getEquipmentType().equals("CONTAINER")
                && equipment2 != null) {
            setValue(view, getString(R.string.fgm_gototerminal_review_chassis_id),
                    equipment2.getEquipmentInitial() + " " + equipment2.getEquipmentNumber());
            if (!CommonUtils.containsNullOrEmpty(equipment2.getLength())) {
                view = findViewById(R.id.view_ingate_chassis_equipment_size);
                view.setVisibility(View.VISIBLE);

                setValue(view, FGMUtils.getEquipmentSizeLabel(this, equipment2.getEquipmentType()), equipment2.getLength());
            }
        } else {
            view.setVisibility(View.GONE);
        }

        DefectCodeListModel defectDtls = null;
        boolean defectsExists = false;
        // Defects are never collected for trailers. A container takes them from equipment2 (its
        // chassis), and chassis-only equipment takes them from itself. defectsExists is true only
        // when the chosen list is non-empty.
        if (equipment1.getEquipmentType().equals(FGMEnum.TRAILER.getValue())) {
            defectsExists = false;
        } else {
            if ((equipment1.getEquipmentType().equals(FGMEnum.CONTAINER.getValue())
                    && equipment2 != null
                    && (equipment2.getDefectsCode() != null
                    && equipment2.getDefectsCode().getCode() != null))) {
                defectDtls = equipment2.getDefectsCode();
            } else if ((equipment1.getEquipmentType().equals(FGMEnum.CHASSIS_ONLY.getValue())
                    && (equipment1.getDefectsCode() != null
                    && equipment1.getDefectsCode().getCode() != null))
            ) {
                defectDtls = equipment1.getDefectsCode();
            }
            label = getString(R.string.fgm_gototerminal_review_defect);
            if (defectDtls != null && !CommonUtils.isCollectionNullOrEmpty(defectDtls.getCode())) {
                defectsExists = true;
            }
        }
        view = findViewById(R.id.view_ingate_chassis_defect_list);

        // Trailers hide the defect row. Everything else always shows it, with the joined defect
        // codes or "No" when there are none or the joined text is empty.
        if (equipment1.getEquipmentType().equalsIgnoreCase(FGMEnum.TRAILER.getValue())) {

            view.setVisibility(View.GONE);
        } else if (defectsExists) {
            List<DefectCodeDetailModel> defectsDtls = defectDtls.getCode();
            String defectsList = FGMUtils.getCodeListString(defectsDtls);
            if (!CommonUtils.isAllNullOrEmpty(defectsList)) {
                setValue(view, getString(R.string.fgm_gototerminal_review_defects_list),
                        defectsList);
            } else {
                setValue(view, getString(R.string.fgm_gototerminal_review_defects_list),
                        getString(R.string.no));
            }
        } else {
            setValue(view, getString(R.string.fgm_gototerminal_review_defects_list),
                    getString(R.string.no));
        }

        /*Non agreement chassis*/
        view = findViewById(R.id.view_ingate_non_agreement_chassis);
        // The non-agreement chassis row is hidden first and shown only when FGMUtils reports such
        // a chassis. It then shows Yes when that chassis is marked to be kept, and No otherwise,
        // including when no matching equipment is found.
        view.setVisibility(View.GONE);
        if (FGMUtils.checkNonAgreementChassis(ingateVisit)) {
            view.setVisibility(View.VISIBLE);
            EquipmentDetailModel chassisModel =
                    FGMUtils.getEquipmentForNonAgreementChassis(ingateVisit.getEquipments());
            if (chassisModel != null && chassisModel.isChassiskeep()) {
                /*Populate message value*/
                setValue(view, getString(R.string.fgm_gototerminal_non_agreement_chassis_keep_chassis),
                        getString(R.string.yes));
            } else {
                /*Populate message value*/
                setValue(view, getString(R.string.fgm_gototerminal_non_agreement_chassis_keep_chassis),
                        getString(R.string.no));
            }
        }
    }

    /**
     * Out-gate counterpart of setIngateFlags, with the same count parsing and colouring. Response
     * handlers also call it to refresh the row with flags returned by the server.
     */
    private void setOutGateFlags(final VisitModel outgateVisit) {

        view = findViewById(R.id.view_outgate_flags);
        if (!CommonUtils.isAllNullOrEmpty(outgateVisit.getFlagCount())
                && Integer.parseInt(outgateVisit.getFlagCount()) > 0) {
            // The Spanned overload of setValue is chosen here, so the formatting of the combined
            // flag text is kept.
            setValue(view, getString(R.string.fgm_outgate_flags),
                    FGMUtils.getFlagsCombinedString(outgateVisit.getFlagsMerged()));

            final TextView tvFlagLabel = (TextView) view.findViewById(R.id.tv_review_label);
            final ImageView imgFlag = (ImageView) view.findViewById(R.id.imgflag);
            if (outgateVisit.getFlagsMerged() != null && FGMUtils.getFlagsBlockerLength(outgateVisit.getFlagsMerged()) > 0) {
                imgFlag.setImageResource(R.drawable.flag);
                tvFlagLabel.setTextColor(getResources().getColor(R.color.red));
            } else {
                imgFlag.setImageResource(R.drawable.flag_gray);
                tvFlagLabel.setTextColor(getResources().getColor(R.color.non_blocker_flag_color));
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the out-gate rows from a cached visit, using the equipment picked by
     * FGMUtils.getEquipmentDetailObject. Each row is either filled or hidden on its own checks.
     */
    private void setOutgateView(VisitModel outgateVisit) {

        EquipmentDetailModel equipment1 = null;
        if (outgateVisit != null) {
            EquipmentsListModel equipmentsListModel = outgateVisit.getEquipments();
            equipment1 = FGMUtils.getEquipmentDetailObject(equipmentsListModel.getEquipment());

            setOutGateFlags(outgateVisit);

            view = findViewById(R.id.view_outgate_booking);
            // A booking number takes priority. The pickup row is filled only when there is no
            // booking number, and when both are empty neither row is set here.
            if (!CommonUtils.isAllNullOrEmpty(equipment1.getBookingNumber())) {
                setValue(view, getString(R.string.fgm_gototerminal_review_booking_no),
                        equipment1.getBookingNumber());
            } else if (!CommonUtils.isAllNullOrEmpty(equipment1.getPickupNumber())) {
                view = findViewById(R.id.view_outgate_piuckup);
                setValue(view, getString(R.string.fgm_gototerminal_review_pick_up),
                        equipment1.getPickupNumber());
            }

            /*this may be container no or chassis no depending upon condition*/
            view = findViewById(R.id.view_outgate_equipment_id);
            // The id row needs both initial and number to be non-empty. It gets the same
            // chassis-only label substitution as the in-gate id row.
            if (!CommonUtils.isAllNullOrEmpty(equipment1.getEquipmentInitial()) && !CommonUtils.isAllNullOrEmpty(equipment1.getEquipmentNumber())) {
                String dispValue = equipment1.getEquipmentInitial() + " " + equipment1.getEquipmentNumber();
                setValue(view, getString(R.string.fgm_gototerminal_review_equipment_id), dispValue);
                CustomTextView tvEqpLabel = (CustomTextView) view.findViewById(R.id.tv_review_label);
                if (equipment1.getEquipmentType().equals(FGMEnum.CHASSIS_ONLY.getValue()))
                    tvEqpLabel.setText(FGMUtils.getEquipmentIdLabel(this, FGMEnum.CHASSIS.getValue()));
                else
                    tvEqpLabel.setText(FGMUtils.getEquipmentIdLabel(this, equipment1.getEquipmentType()));
            } else {
                view.setVisibility(View.GONE);
            }

            /*equipment type*/
            view = findViewById(R.id.view_outgate_equipment_type);
            if (equipment1.getEquipmentType() != null) {
                setValue(view, getString(R.string.fgm_gototerminal_review_equipment_type),
                        CommonUtils.toCamelCase(equipment1.getEquipmentType()));
            } else {
                view.setVisibility(View.GONE);
            }

            /*this may be container size or chassis size depending upon condition*/
            view = findViewById(R.id.view_outgate_equipment_size);
            if (!CommonUtils.containsNullOrEmpty(equipment1.getLength())) {
                setValue(view, FGMUtils.getEquipmentSizeLabel(this, equipment1.getEquipmentType()),
                        equipment1.getLength());
            } else {
                view.setVisibility(View.GONE);
            }

            view = findViewById(R.id.view_out_gate_lestatus);
            // Load status is shown only for a known type other than "CHASSIS ONLY" with a
            // non-empty isLoaded value. Parsing that value decides both the status text and
            // whether seals are listed.
            if (equipment1.getEquipmentType() != null && !equipment1.getEquipmentType().equals("CHASSIS ONLY")) {
                if (!CommonUtils.isAllNullOrEmpty(equipment1.getIsLoaded())) {
                    boolean isLoaded = Boolean.parseBoolean(equipment1.getIsLoaded());
                    String loadStatus = Boolean.valueOf(equipment1.getIsLoaded()) ?
                            "LOAD" :
                            "EMPTY";
                    setValue(view, getString(R.string.fgm_gototerminal_review_lestatus),
                            CommonUtils.toCamelCase(loadStatus));

                    view = findViewById(R.id.view_out_gate_seals);
                    if (isLoaded) {
                        SealListModel sealList = equipment1.getSeals();
                        if (sealList != null) {
                            List<String> seals = sealList.getSeal();
                            if (!CommonUtils.isCollectionNullOrEmpty(seals)) {

                                String listVal = FGMUtils.getSealAsCommaSeperatedString(seals);
                                label = getString(R.string.fgm_gototerminal_review_seals);
                                setValue(view, label, listVal);
                            } else {
                                view.setVisibility(View.GONE);
                            }
                        } else {
                            view.setVisibility(View.GONE);
                        }

                    } else {
                        view.setVisibility(View.GONE);
                    }
                } else {
                    view.setVisibility(View.GONE);
                }
            } else {
                view.setVisibility(View.GONE);
            }

            /*Non agreement Chassis ID*/
            view = findViewById(R.id.view_out_gate_chassisid);
            // Same kept non-agreement chassis rule as initView. A chassis brought in on the
            // in-gate and marked to keep replaces the out-gate chassis row, and otherwise the row
            // is hidden.
            if (ingateVisit != null && FGMUtils.checkNonAgreementChassisKeep(ingateVisit)) {
                EquipmentDetailModel nonAgreementEqp = FGMUtils.getEquipmentForNonAgreementChassis(ingateVisit.getEquipments());
                String displayVal = CommonUtils.getEquipmentId(nonAgreementEqp.getEquipmentInitial(),
                        nonAgreementEqp.getEquipmentNumber());

                setValue(view, getString(R.string.fgm_gototerminal_review_chassis_id),
                        displayVal);

                view = findViewById(R.id.view_outgate_chassis_size);
                if (!CommonUtils.isAllNullOrEmpty(nonAgreementEqp.getLength())) {

                    setValue(view, FGMUtils.getEquipmentSizeLabel(this, nonAgreementEqp.getEquipmentType()),
                            nonAgreementEqp.getLength());
                } else {
                    view.setVisibility(View.GONE);
                }
            } else {
                view.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Every row layout must contain tv_review_label and tv_review_val. The row is made visible
     * first, so calling this on a row hidden earlier shows it again.
     */
    private void setValue(View view, String label, String values) {
        view.setVisibility(View.VISIBLE);
        tvLabel = (TextView) view.findViewById(R.id.tv_review_label);
        tvVal = (TextView) view.findViewById(R.id.tv_review_val);
        tvLabel.setText(label);
        tvVal.setText(values);
    }

    /**
     * Same as the String overload, for Spanned values such as combined flag text, so that styling
     * reaches the TextView.
     */
    private void setValue(View view, String label, Spanned values) {
        view.setVisibility(View.VISIBLE);
        tvLabel = (TextView) view.findViewById(R.id.tv_review_label);
        tvVal = (TextView) view.findViewById(R.id.tv_review_val);
        tvLabel.setText(label);
        tvVal.setText(values);
    }

    private TextView getLabelView(View view) {
        view.setVisibility(View.VISIBLE);
        tvLabel = (TextView) view.findViewById(R.id.tv_review_label);
        return tvLabel;
    }

    /**
     * Shows the message on the inline card; it stays until the next hideErrorCard call.
     */
    private void showErrorInCardView(String message) {
        mTvErrorCard.setVisibility(View.VISIBLE);
        mTvErrorCard.setText(message);
    }

    private void hideErrorCard() {
        mTvErrorCard.setVisibility(View.GONE);
    }

    /**
     * Keeps getIntent returning the newest intent when this activity is brought back instead of
     * recreated.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onResumeOverridden() {
        super.onResumeOverridden();
        // Checked on every resume. A missing connection only raises an alert and does not block
        // the submit button.
        if (!CommonUtils.isNetworkConnected(this.getApplicationContext()))
            showErrorAlert(getString(R.string.error_message_network_failure));
    }

    @Override
    public void onClick(View view) {

        // Only the back and next ids are handled; clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.tv_back:
                handleBackClick();
                break;
            case R.id.tv_next:
                handleSubmitClick();
                break;
        }
    }

    /**
     * Thin wrapper so the edit-link listener and other callers share goForEditIngateVisit.
     */
    private void handleInGateEditClick() {
        goForEditIngateVisit();
    }

    /**
     * Opens the out-gate create screen in edit mode, passing the current equipment type, then
     * finishes this screen. Nothing happens when the visit has no equipment list. The edit link is
     * hidden in every case where outgateVisit is null.
     */
    private void handleOutGateEditClick() {
        List<EquipmentDetailModel> equioPmentModels = null;
        EquipmentDetailModel equipmentDetailModel = null;
        if (outgateVisit.getEquipments() != null &&
                outgateVisit.getEquipments().getEquipment() != null) {

            equioPmentModels = outgateVisit.getEquipments().getEquipment();
            equipmentDetailModel = FGMUtils.getEquipmentDetailObject(equioPmentModels);
            String equipmentType = equipmentDetailModel.getEquipmentType();
            Intent intent = new Intent(this, OutGateCreateVisitActivity.class);
            intent.putExtra("EXTRA_DATA", "EXTRA_IS_EDIT");
            intent.putExtra("EXTRA_FROM_REVIEW", true);
            // The extras tell the next screen that it is editing, that it came from review, and
            // which equipment type the visit was created for.
            intent.putExtra("INGATE_CREATED_FOR", equipmentType);
            startActivity(intent);

            finish();
        }
    }

    /**
     * Second missions add only an out-gate visit to the already submitted mission, and the result
     * comes back through onAddDATVisit. First missions submit the whole mission through
     * submitMission. A second mission without a mission in the cached response does nothing.
     */
    public void handleSubmitClick() {

        /*Clear the update status card view*/
        hideErrorCard();
        /*For second mission do not submit whole the mission*/
        if (goToTerminalCreateMissionRequestModel.isSecondMission()) {
            if (submitMissionResponseModel.getMission() != null) {
                // With no out-gate visit, a new visit is sent as bobtail and not DAT. Otherwise
                // the cached visit itself gets these flags and is sent.
                VisitModel currentVisit = new VisitModel();
                currentVisit.setType(FGMEnum.OUT_GATE.getValue());
                if (goToTerminalCreateMissionRequestModel.getOutGateVisit() == null) {
                    currentVisit.setIsBobtail(FGMEnum.TRUE.getValue());
                    currentVisit.setIsDATVisit(FGMEnum.FALSE.getValue());
                } else {
                    currentVisit = goToTerminalCreateMissionRequestModel.getOutGateVisit();
                    currentVisit.setIsBobtail(FGMEnum.FALSE.getValue());
                    currentVisit.setIsDATVisit(FGMEnum.FALSE.getValue());
                    currentVisit.setId(goToTerminalCreateMissionRequestModel.getOutGateVisit().getId());
                }
                // The existing mission's id links the new visit to that mission on the server.
                fgmCommonWebServiceManager.addDATVisit(submitMissionResponseModel.getMission().getId(), currentVisit);
            }
        } else {
            submitMission();
        }
    }

    @Override
    public void onBackPressed() {

        // While in the after-error state, back is swallowed completely. super.onBackPressed is
        // never called, so back always goes through the confirmation in handleBackClick.
        if (!goToTerminalCreateMissionRequestModel.isAfterError())
            handleBackClick();
    }

    /**
     * Handle back button click
     */
    public void handleBackClick() {
        /* back click on out gate to add new truck in */
        DialogInterface.OnClickListener onRetantionLose = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                if (goToTerminalCreateMissionRequestModel.isSecondMission()) {
                    goToTerminalCreateMissionRequestModel.setOutGateVisit(null);
                    // The model is written back so the add-outgate screen sees it without the
                    // removed out-gate visit.
                    cacheManager.putToCache("FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL",
                            goToTerminalCreateMissionRequestModel);
                    FGMUtils.startActivityClearTop(GoToTerminalReviewActivity.this, GoToTerminalAddOutgateActivity.class);

                } else {
                    clearCache();
                    clearInGateCache();
                    FGMUtils.startActivityClearTop(GoToTerminalReviewActivity.this, FGMLandingPageActivity.class);
                }
            }
        };
        showDataRetentionLoseAlert(R.string.fgm_gototerminal_retantion_lose_alert_msg, onRetantionLose);
    }

    /**
     * Removes the terminal and SCAC selections and the request model. This runs on cancel and
     * after a successful submit, so the next mission starts from empty selections.
     */
    private void clearCache() {
        cacheManager.removeFromCache("FGM_OUT_GATE_TERMINAL_SELECTED_POS");
        cacheManager.removeFromCache("FGM_OUT_GATE_TERMINAL_SELECTED");
        cacheManager.removeFromCache("FGM_OUT_GATE_TERMINAL_LIST");
        cacheManager.removeFromCache("FGM_SCACS_SELECTED_POS");
        cacheManager.removeFromCache("FGM_SCACS_SELECTED");
        cacheManager.removeFromCache("FGM_SCACS_LIST");
        cacheManager.removeFromCache("FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL");
    }

    /**
     * Removes the three in-gate hand-off keys that the in-gate create screens may read.
     */
    private void clearInGateCache() {
        cacheManager.removeFromCache("FGM_GOTOTERMINAL_INGATELIST_TO_EDIT_VISIT");
        cacheManager.removeFromCache("FGM_GOTOTERMINAL_INGATE_CREATING_NEW");
        cacheManager.removeFromCache("FGM_GOTOTERMINAL_REVIEW_TO_EDIT_VISIT");
    }

    /**
     * The in-gate keys are cleared first, so only FGM_GOTOTERMINAL_REVIEW_TO_EDIT_VISIT is set
     * when the create screen opens. The screen is then chosen from the container if the first of
     * two items is one, otherwise from the second item, or from the only item.
     */
    public void goForEditIngateVisit() {

        clearInGateCache();
        cacheManager.putToCache("FGM_GOTOTERMINAL_REVIEW_TO_EDIT_VISIT",
                ingateVisit);

        List<EquipmentDetailModel> equioPmentModels = ingateVisit.getEquipments().getEquipment();
        EquipmentDetailModel equipmentDetailModel = null;
        if (equioPmentModels != null && equioPmentModels.size() > 1) {
            EquipmentDetailModel currentEquipment1 = equioPmentModels.get(0);
            EquipmentDetailModel currentEquipment2 = equioPmentModels.get(1);
            if (currentEquipment1 != null &&
                    currentEquipment1.getEquipmentType().equals("CONTAINER")) {
                equipmentDetailModel = currentEquipment1;
            } else {
                equipmentDetailModel = currentEquipment2;
            }
        } else {
            equipmentDetailModel = equioPmentModels.get(0);
        }

        String equipmentType = equipmentDetailModel.getEquipmentType();
        Intent intent = null;
        // Equipment type picks the create screen. A type other than these three starts nothing,
        // but the screen still finishes below.
        if (equipmentType.equals("CHASSIS ONLY")) {
            intent = new Intent(this, CreateInGateChassisActivity.class);
        } else if (equipmentType.equals("CONTAINER")) {
            intent = new Intent(this, CreateInGateContainerActivity.class);
        } else if (equipmentType.equals("TRAILER")) {
            intent = new Intent(this, CreateInGateTrailerActivity.class);
        }

        if (intent != null) {
            startActivity(intent);
            finish();
        }

        // FGM_IN_GATE_VISIT_SELECTED is removed and this screen finishes on every path.
        cacheManager.removeFromCache("FGM_IN_GATE_VISIT_SELECTED");
        finish();
    }

    /**
     * Builds the mission to submit from the cached terminal, SCAC detail and both visits, always
     * adding the in-gate visit first and the out-gate visit second. A missing in-gate becomes a
     * bobtail visit; the out-gate becomes a DAT placeholder, a bobtail or the cached visit.
     */
    public Mission getMission() {

        Mission mission = new Mission();
        mission.setTruckingCompany(goToTerminalCreateMissionRequestModel.getScaCsDetail());
        mission.setTerminal(goToTerminalCreateMissionRequestModel.getTerminalDetailModel());

        VisitModel inVisit = new VisitModel();
        VisitModel outVisit = new VisitModel();

        if (goToTerminalCreateMissionRequestModel.getInGateVisit() == null) {
            inVisit.setIsBobtail(FGMEnum.TRUE.getValue());
            inVisit.setIsDATVisit(FGMEnum.FALSE.getValue());
        } else {
            // The cached in-gate visit itself gets the bobtail, DAT and type fields set below and
            // is sent as it is.
            inVisit = goToTerminalCreateMissionRequestModel.getInGateVisit();
            inVisit.setIsBobtail(FGMEnum.FALSE.getValue());
            inVisit.setIsDATVisit(FGMEnum.FALSE.getValue());
            inVisit.setId(goToTerminalCreateMissionRequestModel.getInGateVisit().getId());
        }
        inVisit.setType(FGMEnum.IN_GATE.getValue());
        // DAT always uses the fresh VisitModel, even if an out-gate visit is cached, so no id is
        // set on it in this method.
        if (goToTerminalCreateMissionRequestModel.isDAT()) {
            outVisit.setIsDATVisit(FGMEnum.TRUE.getValue());
            outVisit.setIsBobtail(FGMEnum.FALSE.getValue());
        } else {
            if (goToTerminalCreateMissionRequestModel.getOutGateVisit() == null) {
                outVisit.setIsBobtail(FGMEnum.TRUE.getValue());
                outVisit.setIsDATVisit(FGMEnum.FALSE.getValue());
            } else {
                outVisit = goToTerminalCreateMissionRequestModel.getOutGateVisit();
                outVisit.setIsBobtail(FGMEnum.FALSE.getValue());
                outVisit.setIsDATVisit(FGMEnum.FALSE.getValue());
                outVisit.setId(goToTerminalCreateMissionRequestModel.getOutGateVisit().getId());
            }
        }
        outVisit.setType(FGMEnum.OUT_GATE.getValue());

        mission.getVisits().getVisit().add(inVisit);
        mission.getVisits().getVisit().add(outVisit);

        // Type derivation: a non-empty in-gate id, an empty out-gate id and a DAT out-gate give
        // DAT. Empty ids on both visits with a DAT out-gate give DAT_SPECIAL. Every other
        // combination gives NORMAL.
        if (!CommonUtils.isAllNullOrEmpty(inVisit.getId())
                && CommonUtils.isAllNullOrEmpty(outVisit.getId())
                && !CommonUtils.isAllNullOrEmpty(outVisit.getIsDATVisit())
                && outVisit.getIsDATVisit().equalsIgnoreCase(FGMEnum.TRUE.getValue())) {
            mission.setType(FGMMissionTypeEnum.DAT.getValue());
        } else if (CommonUtils.isAllNullOrEmpty(inVisit.getId())
                && CommonUtils.isAllNullOrEmpty(outVisit.getId())
                && !CommonUtils.isAllNullOrEmpty(outVisit.getIsDATVisit())
                && outVisit.getIsDATVisit().equalsIgnoreCase(FGMEnum.TRUE.getValue())) {
            mission.setType(FGMMissionTypeEnum.DAT_SPECIAL.getValue());
        } else {
            mission.setType(FGMMissionTypeEnum.NORMAL.getValue());
        }
        return mission;
    }

    private void submitMission() {
        // The loading view stays up until SubmitMissionListener hides it on the UI thread.
        showLoadingView();

        SubmitMissionRequestModel submitMissionRequestModel = new SubmitMissionRequestModel();
        submitMissionRequestModel.getSubmitMissionRequest().setUserId(userId);
        submitMissionRequestModel.getSubmitMissionRequest().setCdl(mUser.getCdl());
        submitMissionRequestModel.getSubmitMissionRequest().setMission(getMission());
        // The request also carries the app version name and the fixed source "ANDROID".
        submitMissionRequestModel.getSubmitMissionRequest().setVersion(CommonUtils.getAppVersionName());
        submitMissionRequestModel.getSubmitMissionRequest().setSourceName("ANDROID");

        Object jsonObject = JsonUtils.getJsonObject(submitMissionRequestModel);
        // The JSON object is wrapped in a one-element list, and its toString, with square brackets
        // around the object, is sent as the parameter string.
        List<Object> parameters = Arrays.asList(jsonObject);

        PublicServiceManager publicServiceManager = new PublicServiceManager();
        // Credentials come from the AWS_CREDENTIALS_PROVIDER cache entry, and the adapter name and
        // stage come from application properties. The response arrives in SubmitMissionListener.
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
                WebServiceProcedure.FGM_GOTOTERMINAL_SUBMIT_MISSION.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"), parameters.toString(), credentialsProvider, new SubmitMissionListener());
    }

    private void onMissionSubmitSuccess(SubmitMissionResponseModel responseModel) {

        FGMUtils fgmUtils = new FGMUtils(this);
        // Flag notifications are filtered before caching, so later screens read the filtered
        // mission.
        fgmUtils.filterFlagsNotificationForMission(responseModel.getMission());
        // Cached under the key initView reads, which is how a later second-mission review gets the
        // mission id and name.
        cacheManager.putToCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL", responseModel);
        clearCache();
        clearInGateCache();
        invokeIntent(GoToTerminalFastGatePassActivity.class);
        finish();
    }

    /**
     * Three outcomes: a GOS error shows an alert; another FGM error shows on the inline card; a
     * status with no error that FGMUtils recognises shows the default error alert.
     */
    private void handleReturnStatusError(ReturnStatus returnStatus) {
        if (FGMUtils.checkErrorInFGMResponse(returnStatus)) {
            if (FGMUtils.isGosErrorPresent(returnStatus))
                showErrorAlert(FGMUtils.getGOSErrorFromFGMResponse(returnStatus), false);
            else
                showErrorInCardView(FGMUtils.getErrorFromFGMResponse(returnStatus));
        } else
            showErrorAlert(getString(R.string.error_message_default), false);
    }

    /**
     * Handles the "0777" add-visit result. Error text and any mission-level BLOCKER flags are
     * joined into one card message. Blocker flags on the returned out-gate visit are copied into
     * the cached out-gate visit and shown in the out-gate flags row.
     */
    private void handleAddDATVisitResponse(AddDatVisitResponseModel responseModel) {
        StringBuilder errorMessageSB = new StringBuilder();
        if (responseModel.getReturnStatus() != null
                && FGMUtils.checkErrorInFGMResponse(responseModel.getReturnStatus())) {
            if (FGMUtils.isGosErrorPresent(responseModel.getReturnStatus()))
                showErrorAlert(FGMUtils.getGOSErrorFromFGMResponse(responseModel.getReturnStatus()), false);
            else {
                errorMessageSB.append(FGMUtils.getErrorFromFGMResponse(responseModel.getReturnStatus()));
                // In the non-GOS case the error line ends with a newline, so blocker flag text
                // appended below starts on its own line.
                errorMessageSB.append(CommonConstants.NEW_LINE);
            }
        }

        List<FlagModel> flags = new ArrayList<>();
        if (responseModel != null
                && responseModel.getMissiondetail() != null
                && responseModel.getMissiondetail().getFlags() != null) {
            com.lorrovik.shipcsx.model.fgm.FlagListModel missionFlags = responseModel.getMissiondetail().getFlags();

            if (missionFlags.getFlags() != null && !missionFlags.getFlags().isEmpty()) {
                // Every flag with both type and text gets its text copied into the description;
                // only BLOCKER types, in any case, are kept. For example types BLOCKER "A" and
                // WARNING "B" leave only "A".
                for (FlagModel flagModel : missionFlags.getFlags()) {
                    if (!CommonUtils.isAllNullOrEmpty(flagModel.getFlagType())
                            && !CommonUtils.isAllNullOrEmpty(flagModel.getFlag())) {
                        flagModel.setFlagDesc(flagModel.getFlag());
                        if (flagModel.getFlagType().equalsIgnoreCase("BLOCKER"))
                            flags.add(flagModel);
                    }
                }
            }

            if (!flags.isEmpty()) {
                com.lorrovik.shipcsx.model.fgm.FlagListModel flagsToshow = new com.lorrovik.shipcsx.model.fgm.FlagListModel();
                flagsToshow.setFlags(flags);
                Spanned filedFlags = FGMUtils.getFlagsCombinedString(flagsToshow);
                if (filedFlags != null)
                    errorMessageSB.append(filedFlags.toString());
            }

            // The card is shown from inside the mission-flags branch, with surrounding whitespace
            // trimmed, and only when some text was collected.
            if (errorMessageSB.toString().trim().length() > 0)
                showErrorInCardView(errorMessageSB.toString().trim());
        }

        if (responseModel.getOutGateVisit() != null) {
            List<FlagModel> outgateFlags = new ArrayList<>();

            FGMUtils.filterFlagsNotifications(responseModel.getOutGateVisit());
            if (responseModel.getOutGateVisit().getFlagsMerged() != null
                    && responseModel.getOutGateVisit().getFlagsMerged().getFlags() != null) {

                for (FlagModel flagModel : responseModel.getOutGateVisit().getFlagsMerged().getFlags()) {
                    if (!CommonUtils.isAllNullOrEmpty(flagModel.getFlagType())
                            && !CommonUtils.isAllNullOrEmpty(flagModel.getFlag())) {
                        flagModel.setFlagDesc(flagModel.getFlag());
                        if (flagModel.getFlagType().equalsIgnoreCase("BLOCKER"))
                            outgateFlags.add(flagModel);
                    }
                }
            }

            if (!outgateFlags.isEmpty()) {
                // The flag count, flags and merged flags are copied into the cached out-gate visit
                // so the request model matches what the server returned. The row is then redrawn
                // from the response visit.
                if (goToTerminalCreateMissionRequestModel.getOutGateVisit() != null) {
                    goToTerminalCreateMissionRequestModel.getOutGateVisit().setFlagCount(responseModel.getOutGateVisit().getFlagCount());
                    goToTerminalCreateMissionRequestModel.getOutGateVisit().setFlags(responseModel.getOutGateVisit().getFlags());
                    goToTerminalCreateMissionRequestModel.getOutGateVisit().setFlagsMerged(responseModel.getOutGateVisit().getFlagsMerged());
                }
                setOutGateFlags(responseModel.getOutGateVisit());
            }
        }
    }

    /**
     * Wraps the add-visit result in a GetMissionResponseModel, so the shared
     * FGMUtils.handleMissionResponse can process it like a fetched mission.
     */
    private void handleDATMissionResponse(AddDatVisitResponseModel responseModel) {

        FGMUtils fgmUtils = new FGMUtils(this);
        GetMissionResponseModel getMissionResponseModel = new GetMissionResponseModel();
        GetMissionResponseDetailModel missionDetailModel = new GetMissionResponseDetailModel();

        missionDetailModel.setMission(responseModel.getMissiondetail());
        getMissionResponseModel.setMissions(missionDetailModel);
        getMissionResponseModel.setReturnStatus(responseModel.getReturnStatus());

        fgmUtils.handleMissionResponse(getMissionResponseModel, false);
    }

    @Override
    public void onAddDATVisit(AddDatVisitResponseModel responseModel) {

        // Routing by return code: "0", "0259", "0260" and "0271" go to handleDATMissionResponse;
        // "0111" and any unknown code go to handleReturnStatusError; "0777" goes to
        // handleAddDATVisitResponse. A missing response, status or code shows the default error
        // alert.
        if (responseModel != null
                && responseModel.getReturnStatus() != null
                && responseModel.getReturnStatus().getReturnCode() != null) {
            ReturnStatus returnStatus = responseModel.getReturnStatus();
            if (returnStatus.getReturnCode().equals("0"))
                handleDATMissionResponse(responseModel);
            else if (returnStatus.getReturnCode().equals("0111"))
                handleReturnStatusError(returnStatus);
            else if (returnStatus.getReturnCode().equals("0259"))
                handleDATMissionResponse(responseModel);
            else if (returnStatus.getReturnCode().equals("0260"))
                handleDATMissionResponse(responseModel);
            else if (returnStatus.getReturnCode().equals("0271"))
                handleDATMissionResponse(responseModel);
            else if (returnStatus.getReturnCode().equals("0777"))
                handleAddDATVisitResponse(responseModel);
            else {
                handleReturnStatusError(returnStatus);
            }
        } else {
            showErrorAlert(getString(R.string.error_message_default), false);
        }
    }

    /**
     * Returns true when the submitted mission carries a BLOCKER flag, at mission level or on any
     * visit, and onResponseParsed then skips onMissionSubmitSuccess so the user stays here.
     * Mission-level blockers go to the inline card, and visit blockers redraw the matching gate's
     * flags row.
     */
    private boolean checkForBlockerFlagInMission(SubmitMissionResponseModel responseModel) {
        List<FlagModel> flags = new ArrayList<>();
        boolean isBlockerFlagFound = false;
        if (responseModel != null
                && responseModel.getMission() != null) {
            if (responseModel.getMission().getFlags() != null) {
                com.lorrovik.shipcsx.model.fgm.FlagListModel missionFlags = responseModel.getMission().getFlags();

                if (missionFlags.getFlags() != null && !missionFlags.getFlags().isEmpty()) {
                    for (FlagModel flagModel : missionFlags.getFlags()) {
                        if (!CommonUtils.isAllNullOrEmpty(flagModel.getFlagType())
                                && !CommonUtils.isAllNullOrEmpty(flagModel.getFlag())) {
                            flagModel.setFlagDesc(flagModel.getFlag());
                            if (flagModel.getFlagType().equalsIgnoreCase("BLOCKER"))
                                flags.add(flagModel);
                        }
                    }
                }
            }

            String filedFlags = null;
            if (!flags.isEmpty()) {
                com.lorrovik.shipcsx.model.fgm.FlagListModel flagsToshow = new com.lorrovik.shipcsx.model.fgm.FlagListModel();
                flagsToshow.setFlags(flags);
                Spanned filedFlagsSp = FGMUtils.getFlagsCombinedString(flagsToshow);
                if (filedFlagsSp != null)
                    filedFlags = filedFlagsSp.toString();
            }

            // Mission-level blockers count only when FGMUtils produces non-empty text for them.
            if (!CommonUtils.isAllNullOrEmpty(filedFlags)) {
                isBlockerFlagFound = true;
                showErrorInCardView(filedFlags);
            }

            if (responseModel.getMission().getVisits() != null && responseModel.getMission().getVisits().getVisit() != null) {
                for (VisitModel visit : responseModel.getMission().getVisits().getVisit()) {
                    List<FlagModel> outgateFlags = new ArrayList<>();

                    // Notifications are filtered from each visit before its merged flags are
                    // scanned, so only flags that remain can block.
                    FGMUtils.filterFlagsNotifications(visit);
                    if (visit.getFlagsMerged() != null && visit.getFlagsMerged().getFlags() != null) {

                        for (FlagModel flagModel : visit.getFlagsMerged().getFlags()) {
                            if (!CommonUtils.isAllNullOrEmpty(flagModel.getFlagType())
                                    && !CommonUtils.isAllNullOrEmpty(flagModel.getFlag())) {
                                flagModel.setFlagDesc(flagModel.getFlag());
                                if (flagModel.getFlagType().equalsIgnoreCase("BLOCKER"))
                                    outgateFlags.add(flagModel);
                            }
                        }

                        if (!outgateFlags.isEmpty()) {
                            // Visit type picks the row to redraw. A blocker on a visit of any
                            // other type still returns true, without updating a row.
                            if (!CommonUtils.isAllNullOrEmpty(visit.getType())
                                    && visit.getType().equalsIgnoreCase(FGMEnum.IN_GATE.getValue())) {
                                setIngateFlags(visit);
                            } else if (!CommonUtils.isAllNullOrEmpty(visit.getType())
                                    && visit.getType().equalsIgnoreCase(FGMEnum.OUT_GATE.getValue())) {
                                setOutGateFlags(visit);
                            }

                            isBlockerFlagFound = true;
                        }
                    }
                }
            }
        }
        return isBlockerFlagFound;
    }

    /**
     * Response listener for the submit-mission call, parsing into SubmitMissionResponseModel under
     * the submit-mission response tag.
     */
    private class SubmitMissionListener extends AbstractResponseListener<SubmitMissionResponseModel> {

        public SubmitMissionListener() {
            super(WebServiceResponseTag.FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE, SubmitMissionResponseModel.class,
                    WebServiceResponseContainerTags.EMPTY);
        }

        @Override
        public void onResponseParsed(final SubmitMissionResponseModel responseModel) {

            // Parsing may finish off the main thread, and every step below touches views, so the
            // work is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingView();
                    if (responseModel != null && responseModel.getReturnStatus() != null) {
                        ReturnStatus returnStatus = responseModel.getReturnStatus();
                        // "0" and "0111" both count as submitted. Success then also requires no
                        // blocker flag; any other code goes to handleReturnStatusError.
                        if (returnStatus.getReturnCode().equals("0")
                                || returnStatus.getReturnCode().equals("0111")) {

                            if (!checkForBlockerFlagInMission(responseModel))
                                onMissionSubmitSuccess(responseModel);
                        } else {
                            handleReturnStatusError(returnStatus);
                        }
                    } else {
                        showErrorAlert(getString(R.string.error_message_default), false);
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception e) {
            super.onFailure(e);
            // The exception message is passed to the base activity's fatal failure handling, with
            // the same false flag used for the error alerts here.
            onFatalRequestFailure(e.getMessage(), false);
        }

        @Override
        public void onFault(FaultModel faultModel) {
            super.onFault(faultModel);
            // A fault is turned into a generic exception and sent through onFailure, so faults and
            // failures both end in onFatalRequestFailure with the default message.
            onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
        }
    }
}
