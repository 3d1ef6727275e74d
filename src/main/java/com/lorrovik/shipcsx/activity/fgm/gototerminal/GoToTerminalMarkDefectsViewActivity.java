/*
 * Lets the user mark defects on one view of a container, reading the submit-mission response and
 * the selected view's defect model from the cache. Tapping a numbered hot spot on the inflated
 * view stores its position and fills a shared dialog with the defect types whose location, damage
 * code and description fit that spot. A dialog row then marks or clears entries in the response's
 * container defect list and adds or removes them in the view's own defect list. displayView copies
 * the view's defects when the screen opens; Back puts the copies and their flags back, while Done
 * keeps the edits, and both paths clear flags on defects no view lists and write the response back
 * into the cache.
 */
package com.lorrovik.shipcsx.activity.fgm.gototerminal;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.model.fgm.gototerminal.markdefects.GoToTerminalMarkDefectModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.response.SubmitMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.CodeModel;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * GoToTerminalMarkDefectsViewActivity.java
 * <p>
 * Purpose: Shows one container view with its hot spots. Using the submitMission response, the
 * defects available at each hot spot (by location, damage code and description) can be marked or
 * removed.
 */

public class GoToTerminalMarkDefectsViewActivity extends AbstractBaseActivity implements View.OnClickListener {

  /**
   * Shared response read from the cache; its container defect list holds the defect entries the
   * dialog can offer, and its mark-defect list holds one entry per container view, matched by name
   * and top label.
   */
  private SubmitMissionResponseModel mSubmitMissionResponseModel;
  /**
   * The container view being edited; its defect list holds the entries currently marked on this
   * view and decides which hot spot markers are painted.
   */
  private GoToTerminalMarkDefectModel mDefectModel;
  // View
  private View mDefectView;

  // Layout
  private LinearLayout mLayoutBent;
  private LinearLayout mLayoutBroken;
  private LinearLayout mLayoutCancel;
  private LinearLayout mLayoutCut;
  private LinearLayout mLayoutRemove;
  private LinearLayout mLayoutViewContainer;
  // TextView
  private CustomTextView mTvContainerViewLabel;
  private CustomTextView mTvHotSpot1;
  private CustomTextView mTvHotSpot2;
  private CustomTextView mTvHotSpot3;
  private CustomTextView mTvHotSpot4;
  private CustomTextView mTvHotSpotLarge1;
  private CustomTextView mTvHotSpotLarge2;

  /**
   * Single dialog reused for every hot spot; setUpDialogRows decides which of its five rows are
   * visible before each show.
   */
  private AlertDialog mDialogMarkDefect;

  /**
   * Hot spot in use, 1 to 4 for the small markers and 5 or 6 for the large ones, or -1 when none;
   * set by hotSpotClicked and displayView, and read by the dialog row handlers and marker
   * painters.
   */
  private int mSelectedHotSpotPosition = -1;
  /**
   * Copies of this view's defects taken in displayView, with their flags and hot spot positions,
   * so Back can restore them; also keeps Done enabled after every defect was removed.
   */
  private List<CodeModel> listDefectsTempClone;

  /**
   * Order matters: init sets the content view that initViewHolder searches, listeners need the
   * found views, and changeNextButtonState reads the copy list that displayView creates.
   */
  @Override
  protected void onCreateOverridden(Bundle savedInstanceState) {
    super.onCreateOverridden(savedInstanceState);
    init();
    initViewHolder();
    setListeners();
    createMarkDefectDialog();
    displayView();
    changeNextButtonState();
  }

  /**
   * Reads both models from the cache with no null check, so the previous screen must have stored
   * them under these keys. A horizontal view forces landscape and a separate layout before any
   * view lookup.
   */
  private void init() {
    mSubmitMissionResponseModel = (SubmitMissionResponseModel) cacheManager
        .getFromCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL");
    mDefectModel = (GoToTerminalMarkDefectModel) cacheManager
        .getFromCache("FGM_GOTOTERMINAL_SELECTED_CONTAINER_DEFECT");

    if (mDefectModel.isHorizontal()) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      setContentView(R.layout.fgm_gototerminal_mark_defects_view_horizontal);
    } else {
      setContentView(R.layout.fgm_gototerminal_mark_defects_view);
    }

    setTitle(getString(R.string.fgm_gototerminal_defects));
    setDefaultRoundedBackButton(R.string.cancel);
    // Done keeps the edits: defects no view lists lose their flags first, then this view's list is
    // written into the response, which is cached again before the screen closes.
    setRoundedNextButton(R.string.done, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        updateMarkValueForMainDefectList();
        updateInCache();
        finish();
      }
    });
  }

  /**
   * Enabled while this view has marked defects, or when it was opened with some; for example
   * opening with two defects and removing both still leaves Done enabled so the removal can be
   * saved, while opening with none and marking none disables it.
   */
  private void changeNextButtonState() {
    if (!mDefectModel.getListDefects().isEmpty()) {
      getNextButton().setEnabled(true);
    } else {
      if (!listDefectsTempClone.isEmpty()) {
        getNextButton().setEnabled(true);
      } else {
        getNextButton().setEnabled(false);
      }
    }
  }

  /**
   * Only the first entry whose name and top label match, ignoring case, receives this view's list,
   * and the whole response is stored again under the same key; with no match nothing is written.
   */
  private void updateInCache() {
    for (GoToTerminalMarkDefectModel defectModel : mSubmitMissionResponseModel.getMarkDefectList()) {
      if (defectModel.getName().equalsIgnoreCase(mDefectModel.getName())
          && defectModel.getTopLabel().equalsIgnoreCase(mDefectModel.getTopLabel())) {
        defectModel.setListDefects(mDefectModel.getListDefects());
        cacheManager.putToCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL",
            mSubmitMissionResponseModel);
        break;
      }
    }
  }

  /*
   * Restores the list cloned when this screen was opened, discarding the changes made here, and
   * finishes this activity
   */
  @Override
  public void onBackPressed() {
    // The list is replaced by the copies, so entries added on this screen drop out of it.
    mDefectModel.setListDefects(listDefectsTempClone);
    // The shared container defects get back the flags they had when this screen was opened.
    for (CodeModel tempDefectModel : listDefectsTempClone) {
      for (CodeModel mainDefectModel : mSubmitMissionResponseModel.getContainerDefectList()) {
        // Matching is by id ignoring case; only the first container entry with that id gets the
        // copy's marked, temporary-added and hot spot values.
        if (mainDefectModel.getId().equalsIgnoreCase(tempDefectModel.getId())) {
          mainDefectModel.setMarked(tempDefectModel.isMarked());
          mainDefectModel.setTemporaryAdded(tempDefectModel.isTemporaryAdded());
          mainDefectModel.setHotSpotPosition(tempDefectModel.getHotSpotPosition());
          break;
        }
      }
    }
    // Run after the restore so entries marked only during this visit, which no view lists any
    // more, are unmarked too.
    updateMarkValueForMainDefectList();
    updateInCache();
    super.onBackPressed();
  }

  /**
   * The hot spot position is kept; only the two flags are cleared. This pass catches entries that
   * removeDefectCodeInTempList dropped when another type was marked at the same spot: Bent
   * replaced by Cut at one spot stays marked until no view's list is found to hold it. Ids are
   * compared ignoring case across every view's list.
   */
  private void updateMarkValueForMainDefectList() {
    // If mainList contain any object which is not available in any sub-list so mark it false
    for (CodeModel mainDefectModel : mSubmitMissionResponseModel.getContainerDefectList()) {
      boolean isObjectAvailableInTempList = false;
      for (GoToTerminalMarkDefectModel defectModel : mSubmitMissionResponseModel.getMarkDefectList()) {
        for (CodeModel tempDefectModel : defectModel.getListDefects()) {
          if (tempDefectModel.getId().equalsIgnoreCase(mainDefectModel.getId())) {
            isObjectAvailableInTempList = true;
            break;
          }
        }
        if (isObjectAvailableInTempList) {
          break;
        }
      }
      if (!isObjectAvailableInTempList) {
        mainDefectModel.setMarked(false);
        mainDefectModel.setTemporaryAdded(false);
      }
    }
  }

  /**
   * The view layout comes from the model as a resource id and is inflated without a parent; hot
   * spot 4 and the two large ones may be missing from some layouts, giving null views.
   */
  private void initViewHolder() {
    mLayoutViewContainer = (LinearLayout) findViewById(R.id.layoutContainerView);
    mTvContainerViewLabel = (CustomTextView) findViewById(R.id.tv_container_view_label);
    mDefectView = getLayoutInflater().inflate(mDefectModel.getDefectView(), null);
    mTvHotSpot1 = (CustomTextView) mDefectView.findViewById(R.id.tv_hot_spot_1);
    mTvHotSpot2 = (CustomTextView) mDefectView.findViewById(R.id.tv_hot_spot_2);
    mTvHotSpot3 = (CustomTextView) mDefectView.findViewById(R.id.tv_hot_spot_3);
    mTvHotSpot4 = (CustomTextView) mDefectView.findViewById(R.id.tv_hot_spot_4);
    mTvHotSpotLarge1 = (CustomTextView) mDefectView.findViewById(R.id.tv_hot_spot_large_1);
    mTvHotSpotLarge2 = (CustomTextView) mDefectView.findViewById(R.id.tv_hot_spot_large_2);
  }

  /**
   * Hot spots 1 to 3 are expected in every view layout; the other three are wired only when the
   * inflated layout has them.
   */
  private void setListeners() {
    mTvHotSpot1.setOnClickListener(this);
    mTvHotSpot2.setOnClickListener(this);
    mTvHotSpot3.setOnClickListener(this);
    if (mTvHotSpot4 != null) {
      mTvHotSpot4.setOnClickListener(this);
    }
    if (mTvHotSpotLarge1 != null) {
      mTvHotSpotLarge1.setOnClickListener(this);
    }
    if (mTvHotSpotLarge2 != null) {
      mTvHotSpotLarge2.setOnClickListener(this);
    }
  }

  /**
   * Paints the markers of defects already marked on this view and builds the copy list. Each
   * defect's stored position is borrowed into mSelectedHotSpotPosition, because setMarkerShortForm
   * reads the position from that field.
   */
  private void displayView() {
    mLayoutViewContainer.addView(mDefectView);
    mTvContainerViewLabel.setText(mDefectModel.getTopLabel());

    listDefectsTempClone = new ArrayList<>();

    for (CodeModel defectModel : mDefectModel.getListDefects()) {
      mSelectedHotSpotPosition = defectModel.getHotSpotPosition();
      String shortForm = null;
      // A defect other than Bent, Broken or Cut leaves shortForm null, so the marker turns red
      // with no text.
      if (defectModel.getDefect().equals("Bent")) {
        shortForm = getString(R.string.fgm_gototerminal_bent_short_form);
      } else if (defectModel.getDefect().equals("Broken")) {
        shortForm = getString(R.string.fgm_gototerminal_broken_short_form);
      } else if (defectModel.getDefect().equals("Cut")) {
        shortForm = getString(R.string.fgm_gototerminal_cut_short_form);
      }

      setMarkerShortForm(shortForm);

      // Field-by-field copy into a new object, so later flag changes on the shared entries do not
      // reach the copy that Back restores.
      CodeModel tempDefectModel = new CodeModel();
      tempDefectModel.setDefect(defectModel.getDefect());
      tempDefectModel.setDescription(defectModel.getDescription());
      tempDefectModel.setId(defectModel.getId());
      tempDefectModel.setLocation(defectModel.getLocation());
      tempDefectModel.setDamageCode(defectModel.getDamageCode());
      tempDefectModel.setTemporaryAdded(defectModel.isTemporaryAdded());
      tempDefectModel.setMarked(defectModel.isMarked());
      tempDefectModel.setHotSpotPosition(mSelectedHotSpotPosition);
      listDefectsTempClone.add(tempDefectModel);
    }

    // Reset so no hot spot counts as selected until the user taps one.
    mSelectedHotSpotPosition = -1;
  }

  /**
   * Every dialog row and hot spot reports to this activity's onClick, which tells them apart by
   * view id.
   */
  private void createMarkDefectDialog() {
    mDialogMarkDefect = new AlertDialog.Builder(this).create();
    LayoutInflater inflater = getLayoutInflater();
    @SuppressLint("InflateParams") View v = inflater.inflate(R.layout.fgm_gototerminal_mark_defects_dialog_layout,
        null, false);

    mLayoutBent = (LinearLayout) v.findViewById(R.id.layoutBent);
    mLayoutBroken = (LinearLayout) v.findViewById(R.id.layoutBroken);
    mLayoutCut = (LinearLayout) v.findViewById(R.id.layoutCut);
    mLayoutCancel = (LinearLayout) v.findViewById(R.id.layoutCancel);
    mLayoutRemove = (LinearLayout) v.findViewById(R.id.layoutRemove);

    mLayoutBent.setOnClickListener(this);
    mLayoutBroken.setOnClickListener(this);
    mLayoutCut.setOnClickListener(this);
    mLayoutCancel.setOnClickListener(this);
    mLayoutRemove.setOnClickListener(this);

    mDialogMarkDefect.setView(v, 0, 0, 0, 0);
    // Touching outside closes the dialog like the Cancel row, without changing any marks;
    // mSelectedHotSpotPosition then stays at the tapped spot until the next tap.
    mDialogMarkDefect.setCancelable(false);
    mDialogMarkDefect.setCanceledOnTouchOutside(true);
  }

  /**
   * Called at the start of each row setup so rows shown for a previous hot spot do not carry over.
   */
  private void hideDialogRows() {
    mLayoutBent.setVisibility(View.GONE);
    mLayoutBroken.setVisibility(View.GONE);
    mLayoutCut.setVisibility(View.GONE);
    mLayoutCancel.setVisibility(View.GONE);
    mLayoutRemove.setVisibility(View.GONE);
  }

  private void showDialog() {
    mDialogMarkDefect.show();
  }

  private void hideDialog() {
    mDialogMarkDefect.dismiss();
  }

  /**
   * The view name is compared ignoring case; a name outside the five handled still shows the
   * dialog with the rows the last setup left visible.
   */
  private void hotSpotClicked(int position) {
    mSelectedHotSpotPosition = position;
    if (mDefectModel.getName().equalsIgnoreCase("Front")) {
      frontViewHotSpotClicked();
    } else if (mDefectModel.getName().equalsIgnoreCase("Rear")) {
      rearViewHotSpotClicked();
    } else if (mDefectModel.getName().equalsIgnoreCase("Top")) {
      topViewHotSpotClicked();
    } else if (mDefectModel.getName().equalsIgnoreCase("Left")) {
      leftViewHotSpotClicked();
    } else if (mDefectModel.getName().equalsIgnoreCase("Right")) {
      rightViewHotSpotClicked();
    }
    showDialog();
  }

  /**
   * Each per-view method maps a hot spot position to the location, damage code and description
   * that select container defects; the tuples must match those in the matching DefectClicked
   * method, or the dialog offers entries other than the ones it marks. Front has spots 1 to 3 and
   * no description filter.
   */
  private void frontViewHotSpotClicked() {
    switch (mSelectedHotSpotPosition) {
      case 1:
        setUpDialogRows("Left", "Nose", null);
        break;
      case 2:
        setUpDialogRows("Front", "Nose", null);
        break;
      case 3:
        setUpDialogRows("Right", "Nose", null);
        break;
    }
  }

  /**
   * Rear spots 1 to 4 split by door part, so the description narrows the match.
   */
  private void rearViewHotSpotClicked() {
    switch (mSelectedHotSpotPosition) {
      case 1:
        setUpDialogRows("Right", "Back", "4419 - Door");
        break;
      case 2:
        setUpDialogRows("Right", "Back", "4441 - Door Lockrod");
        break;
      case 3:
        setUpDialogRows("Left", "Back", "4441 - Door Lockrod");
        break;
      case 4:
        setUpDialogRows("Left", "Back", "4419 - Door");
        break;
    }
  }

  /**
   * Top spots 1 to 3 split front, center and rear with no description filter.
   */
  private void topViewHotSpotClicked() {
    switch (mSelectedHotSpotPosition) {
      case 1:
        setUpDialogRows("Front", "Top", null);
        break;
      case 2:
        setUpDialogRows("Center", "Top", null);
        break;
      case 3:
        setUpDialogRows("Rear", "Top", null);
        break;
    }
  }

  /**
   * Spots 1 to 3 are side panel sections and large spots 5 and 6 the top and bottom rails;
   * position 4 has no case, so the dialog keeps its previous rows.
   */
  private void leftViewHotSpotClicked() {
    switch (mSelectedHotSpotPosition) {
      case 1:
        setUpDialogRows("Front", "Left Side", "4613 - Side Panel");
        break;
      case 2:
        setUpDialogRows("Center", "Left Side", "4613 - Side Panel");
        break;
      case 3:
        setUpDialogRows("Rear", "Left Side", "4613 - Side Panel");
        break;
      case 5:
        setUpDialogRows("Center", "Left Side", "4910 - Top Rail");
        break;
      case 6:
        setUpDialogRows("Center", "Left Side", "4960 - Bottom Rail");
        break;
    }
  }

  /**
   * Mirrors the left view but numbered the other way: spot 1 is the rear panel and spot 3 the
   * front.
   */
  private void rightViewHotSpotClicked() {
    switch (mSelectedHotSpotPosition) {
      case 1:
        setUpDialogRows("Rear", "Right Side", "4613 - Side Panel");
        break;
      case 2:
        setUpDialogRows("Center", "Right Side", "4613 - Side Panel");
        break;
      case 3:
        setUpDialogRows("Front", "Right Side", "4613 - Side Panel");
        break;
      case 5:
        setUpDialogRows("Center", "Right Side", "4910 - Top Rail");
        break;
      case 6:
        setUpDialogRows("Center", "Right Side", "4960 - Bottom Rail");
        break;
    }
  }

  /**
   * Shows one row per defect type among the matching container defects, plus Remove if any match
   * is marked, else Cancel. isMarked stays true once set, so a later unmarked match cannot swap
   * Remove back to Cancel; for example Bent unmarked then Cut marked at one spot shows Bent, Cut
   * and Remove. With no match every row stays hidden.
   */
  private void setUpDialogRows(String location, String damageCode, String description) {
    boolean isMarked = false;
    hideDialogRows();
    for (CodeModel codeModel : mSubmitMissionResponseModel.getContainerDefectList()) {
      if (compareCodeModel(codeModel, location, damageCode, description)) {
        if (codeModel.isMarked()) {
          isMarked = true;
          mLayoutRemove.setVisibility(View.VISIBLE);
          mLayoutCancel.setVisibility(View.GONE);
        } else {
          if (!isMarked) {
            mLayoutRemove.setVisibility(View.GONE);
            mLayoutCancel.setVisibility(View.VISIBLE);
          }
        }

        if (codeModel.getDefect().equals("Bent")) {
          mLayoutBent.setVisibility(View.VISIBLE);
        } else if (codeModel.getDefect().equals("Broken")) {
          mLayoutBroken.setVisibility(View.VISIBLE);
        } else if (codeModel.getDefect().equals("Cut")) {
          mLayoutCut.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  /**
   * Full match on location, damage code, defect type and description; the first model's fields
   * must be non-null.
   */
  private boolean compareCodeModel(CodeModel firstModel, CodeModel secondModel) {
    return firstModel.getLocation().equals(secondModel.getLocation())
        && firstModel.getDamageCode().equals(secondModel.getDamageCode())
        && (firstModel.getDefect().equals(secondModel.getDefect())
            && firstModel.getDescription().equals(secondModel.getDescription()));
  }

  /**
   * A null description acts as a wildcard; otherwise the first model's description must be
   * non-null and equal.
   */
  private boolean compareCodeModel(CodeModel firstModel, String location, String damageCode, String defect,
      String description) {
    return firstModel.getLocation().equals(location) && firstModel.getDamageCode().equals(damageCode)
        && (firstModel.getDefect().equals(defect)
            && (description == null || (description != null && firstModel.getDescription() != null
                && firstModel.getDescription().equals(description))));
  }

  /**
   * Same wildcard rule as above but ignores the defect type, so it matches every type at a spot.
   */
  private boolean compareCodeModel(CodeModel firstModel, String location, String damageCode, String description) {
    return firstModel.getLocation().equals(location) && firstModel.getDamageCode().equals(damageCode) && (description == null
        || (description != null && firstModel.getDescription() != null && firstModel.getDescription().equals(description)));
  }

  // Removing defectModel which was added to temp defect list
  private void removeDefectCodeInTempList(CodeModel defectCodeModel) {
    // Matches on location, damage code and description but not defect type, so marking any type at
    // a spot drops the entry already listed there; only the first match is removed.
    int pos = -1;
    for (int i = 0; i < mDefectModel.getListDefects().size(); i++) {
      if (mDefectModel.getListDefects().get(i).getLocation().equals(defectCodeModel.getLocation())
          && mDefectModel.getListDefects().get(i).getDamageCode().equals(defectCodeModel.getDamageCode())
          && mDefectModel.getListDefects().get(i).getDescription().equals(defectCodeModel.getDescription())) {
        pos = i;
        break;
      }
    }

    // Nothing is removed when no entry matched.
    if (mDefectModel.getListDefects().size() >= pos && pos != -1) {
      mDefectModel.getListDefects().remove(pos);
    }
  }

  /**
   * Marks only the first container defect fitting the spot and type, records the hot spot, and
   * adds the shared entry itself to this view's list. Dropping the old entry first keeps one entry
   * per spot, and re-marking the same type removes and re-adds the same object instead of listing
   * it twice. Bent then Cut at Front/Top leaves only Cut listed.
   */
  private void addMarkObject(String location, String damageCode, String defect, String description) {
    for (CodeModel codeModel : mSubmitMissionResponseModel.getContainerDefectList()) {
      if (compareCodeModel(codeModel, location, damageCode, defect, description)) {
        codeModel.setMarked(true);
        codeModel.setHotSpotPosition(mSelectedHotSpotPosition);
        removeDefectCodeInTempList(codeModel);
        codeModel.setTemporaryAdded(true);
        mDefectModel.getListDefects().add(codeModel);
        break;
      }
    }
  }

  /**
   * Clears every marked container defect at the spot, whatever its type, since the loop does not
   * stop at the first match. Each cleared entry found in this view's list by all four fields is
   * moved from that list to the removed list.
   */
  private void removeMarkedObject(String location, String damageCode, String description) {
    for (CodeModel codeModel : mSubmitMissionResponseModel.getContainerDefectList()) {
      if (compareCodeModel(codeModel, location, damageCode, description)) {
        if (codeModel.isMarked()) {
          codeModel.setMarked(false);
          codeModel.setHotSpotPosition(-1);
          codeModel.setTemporaryAdded(false);

          for (int i = 0; i < mDefectModel.getListDefects().size(); i++) {
            if (compareCodeModel(codeModel, mDefectModel.getListDefects().get(i))) {
              CodeModel tempCodeModel = mDefectModel.getListDefects().get(i);
              mDefectModel.getListDefectsRemoved().add(tempCodeModel);
              mDefectModel.getListDefects().remove(i);// Remove from selected list
              break;
            }
          }
        }
      }
    }
  }

  /**
   * addMark chooses between marking the given type and clearing the spot; positions map to the
   * same tuples as frontViewHotSpotClicked, and unmapped positions do nothing.
   */
  private void frontViewDefectClicked(boolean addMark, String defectType) {
    switch (mSelectedHotSpotPosition) {
      case 1:
        if (addMark) {
          addMarkObject("Left", "Nose", defectType, null);
        } else {
          removeMarkedObject("Left", "Nose", null);
        }
        break;
      case 2:
        if (addMark) {
          addMarkObject("Front", "Nose", defectType, null);
        } else {
          removeMarkedObject("Front", "Nose", null);
        }
        break;
      case 3:
        if (addMark) {
          addMarkObject("Right", "Nose", defectType, null);
        } else {
          removeMarkedObject("Right", "Nose", null);
        }
        break;
    }
  }

  /**
   * Same dispatch for the rear view; positions 1 to 4 must stay in step with
   * rearViewHotSpotClicked.
   */
  private void rearViewDefectClicked(boolean addMark, String defectType) {
    switch (mSelectedHotSpotPosition) {
      case 1:
        if (addMark) {
          addMarkObject("Right", "Back", defectType, "4419 - Door");
        } else {
          removeMarkedObject("Right", "Back", "4419 - Door");
        }
        break;
      case 2:
        if (addMark) {
          addMarkObject("Right", "Back", defectType, "4441 - Door Lockrod");
        } else {
          removeMarkedObject("Right", "Back", "4441 - Door Lockrod");
        }
        break;
      case 3:
        if (addMark) {
          addMarkObject("Left", "Back", defectType, "4441 - Door Lockrod");
        } else {
          removeMarkedObject("Left", "Back", "4441 - Door Lockrod");
        }
        break;
      case 4:
        if (addMark) {
          addMarkObject("Left", "Back", defectType, "4419 - Door");
        } else {
          removeMarkedObject("Left", "Back", "4419 - Door");
        }
        break;
    }
  }

  /**
   * Same dispatch for the top view, spots 1 to 3.
   */
  private void topViewDefectClicked(boolean addMark, String defectType) {
    switch (mSelectedHotSpotPosition) {
      case 1:
        if (addMark) {
          addMarkObject("Front", "Top", defectType, null);
        } else {
          removeMarkedObject("Front", "Top", null);
        }
        break;
      case 2:
        if (addMark) {
          addMarkObject("Center", "Top", defectType, null);
        } else {
          removeMarkedObject("Center", "Top", null);
        }
        break;
      case 3:
        if (addMark) {
          addMarkObject("Rear", "Top", defectType, null);
        } else {
          removeMarkedObject("Rear", "Top", null);
        }
        break;
    }
  }

  /**
   * Same dispatch for the left view; positions 5 and 6 are the large rail spots and 4 does
   * nothing.
   */
  private void leftViewDefectClicked(boolean addMark, String defectType) {
    switch (mSelectedHotSpotPosition) {
      case 1:
        if (addMark) {
          addMarkObject("Front", "Left Side", defectType, "4613 - Side Panel");
        } else {
          removeMarkedObject("Front", "Left Side", "4613 - Side Panel");
        }
        break;
      case 2:
        if (addMark) {
          addMarkObject("Center", "Left Side", defectType, "4613 - Side Panel");
        } else {
          removeMarkedObject("Center", "Left Side", "4613 - Side Panel");
        }
        break;
      case 3:
        if (addMark) {
          addMarkObject("Rear", "Left Side", defectType, "4613 - Side Panel");
        } else {
          removeMarkedObject("Rear", "Left Side", "4613 - Side Panel");
        }
        break;
      case 5:
        if (addMark) {
          addMarkObject("Center", "Left Side", defectType, "4910 - Top Rail");
        } else {
          removeMarkedObject("Center", "Left Side", "4910 - Top Rail");
        }
        break;
      case 6:
        if (addMark) {
          addMarkObject("Center", "Left Side", defectType, "4960 - Bottom Rail");
        } else {
          removeMarkedObject("Center", "Left Side", "4960 - Bottom Rail");
        }
        break;
    }
  }

  /**
   * Same dispatch for the right view, whose spot 1 is rear and spot 3 front.
   */
  private void rightViewDefectClicked(boolean addMark, String defectType) {
    switch (mSelectedHotSpotPosition) {
      case 1:
        if (addMark) {
          addMarkObject("Rear", "Right Side", defectType, "4613 - Side Panel");
        } else {
          removeMarkedObject("Rear", "Right Side", "4613 - Side Panel");
        }
        break;
      case 2:
        if (addMark) {
          addMarkObject("Center", "Right Side", defectType, "4613 - Side Panel");
        } else {
          removeMarkedObject("Center", "Right Side", "4613 - Side Panel");
        }
        break;
      case 3:
        if (addMark) {
          addMarkObject("Front", "Right Side", defectType, "4613 - Side Panel");
        } else {
          removeMarkedObject("Front", "Right Side", "4613 - Side Panel");
        }
        break;
      case 5:
        if (addMark) {
          addMarkObject("Center", "Right Side", defectType, "4910 - Top Rail");
        } else {
          removeMarkedObject("Center", "Right Side", "4910 - Top Rail");
        }
        break;
      case 6:
        if (addMark) {
          addMarkObject("Center", "Right Side", defectType, "4960 - Bottom Rail");
        } else {
          removeMarkedObject("Center", "Right Side", "4960 - Bottom Rail");
        }
        break;
    }
  }

  /**
   * Handles a dialog row choice for the spot in mSelectedHotSpotPosition. Remove, or any type
   * without a short form, clears the marker; otherwise the type's short form is shown in red. The
   * marker and the lists are updated before the position is reset to -1, since both read it.
   */
  private void defectClicked(String defectType) {
    boolean addMark = true;
    String shortForm = null;
    if (defectType.equals("Bent")) {
      shortForm = getString(R.string.fgm_gototerminal_bent_short_form);
    } else if (defectType.equals("Broken")) {
      shortForm = getString(R.string.fgm_gototerminal_broken_short_form);
    } else if (defectType.equals("Cut")) {
      shortForm = getString(R.string.fgm_gototerminal_cut_short_form);
    } else if (defectType.equals("Remove")) {
      addMark = false;
    }

    if (shortForm == null) {
      removeMarkerShortForm();
    } else {
      setMarkerShortForm(shortForm);
    }

    if (mDefectModel.getName().equals("Front")) {
      frontViewDefectClicked(addMark, defectType);
    } else if (mDefectModel.getName().equals("Rear")) {
      rearViewDefectClicked(addMark, defectType);
    } else if (mDefectModel.getName().equals("Top")) {
      topViewDefectClicked(addMark, defectType);
    } else if (mDefectModel.getName().equals("Left")) {
      leftViewDefectClicked(addMark, defectType);
    } else if (mDefectModel.getName().equals("Right")) {
      rightViewDefectClicked(addMark, defectType);
    }

    mSelectedHotSpotPosition = -1;
    hideDialog();
    // Rechecked after each change, since removing the last defect can disable Done.
    changeNextButtonState();
  }

  /**
   * Positions 1 to 4 use the small red marker and 5 and 6 the large one; -1 or any other value
   * changes nothing.
   */
  private void setMarkerShortForm(String shortForm) {
    switch (mSelectedHotSpotPosition) {
      case 1:
        mTvHotSpot1.setText(shortForm);
        mTvHotSpot1.setBackgroundResource(R.drawable.img_defect_marker_small_red);
        break;
      case 2:
        mTvHotSpot2.setText(shortForm);
        mTvHotSpot2.setBackgroundResource(R.drawable.img_defect_marker_small_red);
        break;
      case 3:
        mTvHotSpot3.setText(shortForm);
        mTvHotSpot3.setBackgroundResource(R.drawable.img_defect_marker_small_red);
        break;
      case 4:
        mTvHotSpot4.setText(shortForm);
        mTvHotSpot4.setBackgroundResource(R.drawable.img_defect_marker_small_red);
        break;
      case 5:
        mTvHotSpotLarge1.setText(shortForm);
        mTvHotSpotLarge1.setBackgroundResource(R.drawable.img_defect_marker_large_red);
        break;
      case 6:
        mTvHotSpotLarge2.setText(shortForm);
        mTvHotSpotLarge2.setBackgroundResource(R.drawable.img_defect_marker_large_red);
        break;
    }
  }

  /**
   * Mirror of setMarkerShortForm, restoring the plain small or large marker with empty text.
   */
  private void removeMarkerShortForm() {
    switch (mSelectedHotSpotPosition) {
      case 1:
        mTvHotSpot1.setText("");
        mTvHotSpot1.setBackgroundResource(R.drawable.img_defect_marker_small);
        break;
      case 2:
        mTvHotSpot2.setText("");
        mTvHotSpot2.setBackgroundResource(R.drawable.img_defect_marker_small);
        break;
      case 3:
        mTvHotSpot3.setText("");
        mTvHotSpot3.setBackgroundResource(R.drawable.img_defect_marker_small);
        break;
      case 4:
        mTvHotSpot4.setText("");
        mTvHotSpot4.setBackgroundResource(R.drawable.img_defect_marker_small);
        break;
      case 5:
        mTvHotSpotLarge1.setText("");
        mTvHotSpotLarge1.setBackgroundResource(R.drawable.img_defect_marker_large);
        break;
      case 6:
        mTvHotSpotLarge2.setText("");
        mTvHotSpotLarge2.setBackgroundResource(R.drawable.img_defect_marker_large);
        break;
    }
  }

  /**
   * Dialog rows and hot spots share this listener; the large hot spots map to positions 5 and 6.
   * Cancel only hides the dialog, so the selected position is left as it was.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.layoutBent:
        defectClicked("Bent");
        break;
      case R.id.layoutCancel:
        hideDialog();
        break;
      case R.id.layoutCut:
        defectClicked("Cut");
        break;
      case R.id.layoutRemove:
        defectClicked("Remove");
        break;
      case R.id.layoutBroken:
        defectClicked("Broken");
        break;
      case R.id.tv_hot_spot_1:
        hotSpotClicked(1);
        break;
      case R.id.tv_hot_spot_2:
        hotSpotClicked(2);
        break;
      case R.id.tv_hot_spot_3:
        hotSpotClicked(3);
        break;
      case R.id.tv_hot_spot_4:
        hotSpotClicked(4);
        break;
      case R.id.tv_hot_spot_large_1:
        hotSpotClicked(5);
        break;
      case R.id.tv_hot_spot_large_2:
        hotSpotClicked(6);
        break;
    }
  }
}
