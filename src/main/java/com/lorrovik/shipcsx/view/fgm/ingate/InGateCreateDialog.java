/*
 * Shows a pop-up that lets the user pick one equipment type for a new in-gate visit: container,
 * trailer, chassis only or bobtail. The constructor builds the dialog and binds its views. The
 * optional equipment list and disableTrailerChassisView then hide or grey out rows, and init shows
 * the dialog. A tap goes through the shared click listener to a handler for that type. The handler
 * either records the type string and hands it to the hosting context after dismissing, or, for a
 * blocked trailer or chassis row, keeps the dialog open with a red mark and an error message.
 */
package com.lorrovik.shipcsx.view.fgm.ingate;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.List;

public class InGateCreateDialog {
    private final Context mContext;
    private final Dialog mDialogTypeVisit;
    private TextView tvTitle;
    private TextView tvContainer;
    private TextView tvTrailer;
    private TextView tvChassis;
    private TextView tvBobtail;
    private TextView tvInvalidSelectionMessage;
    private ImageView ivContainerCross;
    private ImageView ivTrailerCross;
    private ImageView ivChassisOnlyCross;
    private ImageView ivBobtailCross;
    /**
     * Holds the chosen type as one of "CONTAINER", "TRAILER", "CHASSIS ONLY" or "BOBTAIL"; it
     * stays null until a selectable row is tapped.
     */
    private String VISIT_CREATION_TYPE;
    private RelativeLayout layoutContainer;
    private RelativeLayout layoutTrailer;
    private RelativeLayout layoutChassisOnly;
    private RelativeLayout layoutBobtail;
    /**
     * Both blocked flags are set only by disableTrailerChassisView; while one is true, a tap on
     * its row shows an error instead of finishing the selection.
     */
    private boolean isTrailerBlocked;
    private boolean isChassisBlocked;
    /**
     * As a field initializer this listener already exists when the constructor calls
     * createTypeSelectionDialog, which attaches it to the four type rows.
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clearing the error first hides a message from an earlier blocked tap, and only a
            // blocked handler shows it again.
            tvInvalidSelectionMessage.setVisibility(View.GONE);
            switch (view.getId()) {
                case R.id.tv_container:
                    containerClicked();
                    break;
                case R.id.tv_trailer:
                    trailerClicked();
                    break;
                case R.id.tv_chassis_only:
                    chassisOnlyClicked();
                    break;
                case R.id.tv_bobtail:
                    bobtailClicked();
                    break;
            }
        }
    };

    /**
     * The context is stored before the dialog is built because createTypeSelectionDialog inflates
     * views and reads resources through it; the context must also implement IDialogListner, since
     * a selection casts it to that type.
     */
    public InGateCreateDialog(Context context, int titleId) {
        mContext = context;
        mDialogTypeVisit = createTypeSelectionDialog(titleId);
    }

    public InGateCreateDialog(Context context, int titleId, List<String> inGateEquipment){
        // Must run first so the layout fields are bound before their visibility changes; the
        // equipment list must not be null.
        this(context,titleId);

        // A type row stays visible only when its FGMEnum value is in the list, and bobtail, hidden
        // when the dialog is built, is shown only when present; for example, a list holding just
        // the container and bobtail values leaves those two rows and hides trailer and chassis
        // only.
        if (!inGateEquipment.contains(FGMEnum.CONTAINER.getValue())) {
            layoutContainer.setVisibility(View.GONE);
        }
        if (!inGateEquipment.contains(FGMEnum.TRAILER.getValue())) {
            layoutTrailer.setVisibility(View.GONE);
        }
        if (!inGateEquipment.contains(FGMEnum.CHASSIS_ONLY.getValue())) {
            layoutChassisOnly.setVisibility(View.GONE);
        }
        if (!inGateEquipment.contains(FGMEnum.BOBTAIL.getValue())) {
            layoutBobtail.setVisibility(View.GONE);
        } else {
            layoutBobtail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only greys the two rows and sets the flags; their click listeners stay attached, so the
     * block is enforced inside trailerClicked and chassisOnlyClicked.
     */
    public void disableTrailerChassisView() {
        isTrailerBlocked = true;
        isChassisBlocked = true;
        setViewDisable(tvTrailer, layoutTrailer);
        setViewDisable(tvChassis, layoutChassisOnly);
    }

    /**
     * Overrides the hidden state the bobtail row gets in createTypeSelectionDialog.
     */
    public void showBobtailView() {
        layoutBobtail.setVisibility(View.VISIBLE);
    }

    /**
     * Changes colors only; clickability and the blocked flags are untouched.
     */
    private void setViewDisable(TextView tvView, RelativeLayout layout) {
        tvView.setTextColor(mContext.getResources().getColor(R.color.fgm_visit_type_dialog_disable_text_color));
        layout.setBackgroundColor(mContext.getResources().getColor(R.color.fgm_visit_type_dialog_disable_bg_color));
    }

    public void init() {
        showEquipmentTypePopup();
    }

    /**
     * Builds a dialog with no title and a transparent window so the inflated layout's own
     * background shows; back press or a touch outside closes it.
     */
    private Dialog createTypeSelectionDialog(int titleId) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);

        View layout = LayoutInflater.from(mContext).inflate(R.layout.fgm_ingate_create_dialog, null);

        tvTitle = (TextView) layout.findViewById(R.id.tv_title);
        tvTitle.setText(titleId);
        // Only this title resource is drawn bold; any other titleId keeps the layout's typeface.
        if (titleId == R.string.new_equipment_type_header) {
            tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
        }

        tvContainer = (TextView) layout.findViewById(R.id.tv_container);
        // Labels come from the same FGMEnum values the equipment-list constructor filters on,
        // passed through CommonUtils.toCamelCase.
        tvContainer.setText(CommonUtils.toCamelCase(FGMEnum.CONTAINER.getValue()));
        tvContainer.setOnClickListener(mClickListener);
        tvTrailer = (TextView) layout.findViewById(R.id.tv_trailer);
        tvTrailer.setText(CommonUtils.toCamelCase(FGMEnum.TRAILER.getValue()));
        tvTrailer.setOnClickListener(mClickListener);
        tvChassis = (TextView) layout.findViewById(R.id.tv_chassis_only);
        tvChassis.setText(CommonUtils.toCamelCase(FGMEnum.CHASSIS_ONLY.getValue()));
        tvChassis.setOnClickListener(mClickListener);
        tvBobtail = (TextView) layout.findViewById(R.id.tv_bobtail);
        tvBobtail.setText(CommonUtils.toCamelCase(FGMEnum.BOBTAIL.getValue()));
        tvBobtail.setOnClickListener(mClickListener);

        tvInvalidSelectionMessage = (TextView) layout.findViewById(R.id.tv_invalid_selection_msg);
        tvInvalidSelectionMessage.setVisibility(View.GONE);

        ivContainerCross = (ImageView) layout.findViewById(R.id.iv_tick_mark_container);
        ivTrailerCross = (ImageView) layout.findViewById(R.id.iv_tick_mark_trailer);
        ivChassisOnlyCross = (ImageView) layout.findViewById(R.id.iv_tick_mark_chassis_only);
        ivBobtailCross = (ImageView) layout.findViewById(R.id.iv_tick_mark_bobtail);

        // All four red marks start hidden; only a blocked trailer or chassis tap shows one.
        ivContainerCross.setVisibility(View.GONE);
        ivTrailerCross.setVisibility(View.GONE);
        ivChassisOnlyCross.setVisibility(View.GONE);
        ivBobtailCross.setVisibility(View.GONE);

        layoutContainer = (RelativeLayout) layout.findViewById(R.id.layout_container);
        layoutTrailer = (RelativeLayout) layout.findViewById(R.id.layout_trailer);
        layoutChassisOnly = (RelativeLayout) layout.findViewById(R.id.layout_chassis_only);
        layoutBobtail = (RelativeLayout) layout.findViewById(R.id.layout_bobtail);
        // Bobtail starts hidden and becomes visible only through the equipment-list constructor or
        // showBobtailView.
        layoutBobtail.setVisibility(View.GONE);

        dialog.setContentView(layout);
        dialog.setCancelable(true);
        return dialog;
    }

    private void showEquipmentTypePopup() {
        mDialogTypeVisit.show();
    }

    private void hideAlertDialog() {
        mDialogTypeVisit.dismiss();
    }

    /**
     * Draws the check box at the right end of the text, or, when blocked, clears all compound
     * drawables so the separate red mark image is the only indicator.
     */
    public void markCheck(TextView textView, boolean isBlocked) {
        if (isBlocked) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_box_on_dialog, 0);
        }
    }

    public void removeCheck(TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Container and bobtail have no blocked state, so a tap always checks that row, unchecks the
     * rest and finishes.
     */
    private void containerClicked() {
        markCheck(tvContainer, false);
        removeCheck(tvTrailer);
        removeCheck(tvChassis);
        removeCheck(tvBobtail);
        VISIT_CREATION_TYPE = "CONTAINER";

        invokeNextIntent();
    }

    /**
     * Dismisses before calling back, so the listener gets the chosen type string with the pop-up
     * already closed; a context that does not implement IDialogListner makes the cast throw
     * ClassCastException.
     */
    private void invokeNextIntent() {
        hideAlertDialog();
        ((IDialogListner) mContext).handleInGateTypePopUpDoneButton(VISIT_CREATION_TYPE);
    }

    private void trailerClicked() {
        if (!isTrailerBlocked) {
            removeCheck(tvBobtail);
            removeCheck(tvContainer);
            markCheck(tvTrailer, false);
            removeCheck(tvChassis);
            ivTrailerCross.setVisibility(View.GONE);
            tvTrailer.setTextColor(mContext.getResources().getColor(R.color.black));
            VISIT_CREATION_TYPE = "TRAILER";

            invokeNextIntent();
        } else {
            // On the blocked path the dialog stays open, the trailer row loses its check, and its
            // red mark shows while the chassis mark is hidden, so one error mark is visible at a
            // time.
            removeCheck(tvBobtail);
            removeCheck(tvContainer);
            markCheck(tvTrailer, true);
            removeCheck(tvChassis);

            ivTrailerCross.setVisibility(View.VISIBLE);
            ivChassisOnlyCross.setVisibility(View.GONE);
            ivTrailerCross.setImageResource(R.drawable.ic_check_box_on_dialog_red);

            tvInvalidSelectionMessage.setText(mContext.getString(R.string.fgm_mission_invalid_flow_trailer_msg));
            tvInvalidSelectionMessage.setVisibility(View.VISIBLE);
        }
    }

    private void chassisOnlyClicked() {
        if (!isChassisBlocked) {
            removeCheck(tvBobtail);
            removeCheck(tvContainer);
            removeCheck(tvTrailer);
            markCheck(tvChassis, false);
            ivChassisOnlyCross.setVisibility(View.GONE);
            tvChassis.setTextColor(mContext.getResources().getColor(R.color.black));
            VISIT_CREATION_TYPE = "CHASSIS ONLY";

            invokeNextIntent();
        } else {
            // Mirrors the blocked trailer path with the chassis-only message, showing the chassis
            // red mark and hiding the trailer's.
            tvInvalidSelectionMessage.setText(mContext.getString(R.string.fgm_mission_invalid_flow_bare_chassis_only_msg));
            tvInvalidSelectionMessage.setVisibility(View.VISIBLE);

            ivChassisOnlyCross.setVisibility(View.VISIBLE);
            ivTrailerCross.setVisibility(View.GONE);
            ivChassisOnlyCross.setImageResource(R.drawable.ic_check_box_on_dialog_red);

            removeCheck(tvContainer);
            removeCheck(tvTrailer);
            removeCheck(tvBobtail);
            markCheck(tvChassis, true);
        }
    }

    private void bobtailClicked() {
        markCheck(tvBobtail, false);
        removeCheck(tvContainer);
        removeCheck(tvChassis);
        removeCheck(tvTrailer);
        VISIT_CREATION_TYPE = "BOBTAIL";

        invokeNextIntent();
    }

}
