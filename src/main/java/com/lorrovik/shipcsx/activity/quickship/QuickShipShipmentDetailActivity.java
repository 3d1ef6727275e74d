/*
 * Android screen for the hazardous part of a quick shipment: package count and type, weight and
 * unit, certifier name, an FRA one-time approval id and, for Canadian destinations, emergency
 * response numbers. It reads the template, equipment list, earlier hazardous details and FRA id
 * from the shared CacheManager and fills the fields from them. Each watched text change or spinner
 * selection reruns isInputValid to enable or disable the Review button. Review and back both write
 * the fields back to the cache through saveData, and Review then opens QuickShipReviewActivity.
 * initUI must set mTemplate and mCanadaShipment before setHazardousDetailsView, because the ERP
 * fields depend on that flag.
 */
package com.lorrovik.shipcsx.activity.quickship;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.adapter.LabelValueAdapter;
import com.lorrovik.shipcsx.common.LabelValuePair;
import com.lorrovik.shipcsx.constants.ServerConstants;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.enums.PackageType;
import com.lorrovik.shipcsx.model.enums.UnitType;
import com.lorrovik.shipcsx.model.quickship.HazardousDetailsModel;
import com.lorrovik.shipcsx.model.quickship.TemplateModel;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.List;

public class QuickShipShipmentDetailActivity extends AbstractBaseActivity {
  private EditText mEtFraOneTimeApproval, mEtNumberOfPackages, mEtWeightVolume, mEtCertifierName, mEtErpNumber, mEtErpPhoneNumber;
  private Spinner mSpinnerUnit, mSpinnerPackageType;
  private TextView mBtnNextReview;
  private TemplateModel mTemplate;
  /**
   * Counter behind setId(++mTextWatcherCount), so each watched EditText gets its own id, starting
   * at 1.
   */
  private int mTextWatcherCount = 0;
  /**
   * When true, the ERP fields are shown, watched, prefilled and required by isInputValid.
   */
  private boolean mCanadaShipment = false;
  private CacheManager mCacheManager = CacheManager.getInstance();

  @Override
  protected void onCreateOverridden(Bundle savedInstanceState) {
    super.onCreateOverridden(savedInstanceState);
    setContentView(R.layout.quick_ship_shipment_detail_main_view);
    initUI();
  }

  private void initUI() {
    setTitle(R.string.shipment_detail);

    setDefaultBackButton(R.string.equipments);
    setNextButton(R.string.review, mOnClickListener);

    mBtnNextReview = getNextButton();
    // Starts disabled; only InputWatcher and the spinner listener turn it on, once isInputValid
    // holds.
    mBtnNextReview.setEnabled(false);

    mTemplate = (TemplateModel) mCacheManager.getFromCache("QUICKSHIP_TEMPLATE");
    // A missing template counts as not Canadian, so the ERP fields stay hidden and optional.
    mCanadaShipment = mTemplate != null && ServerConstants.CANADA_STATE_CODES.contains(mTemplate.getDestinationStateCode());

    setEquipmentInfoView();
    setFraOneTimeApprovalView();
    setHazardousDetailsView();
  }

  private void setEquipmentInfoView(){
    List<?> equipments = (List<?>) mCacheManager.getFromCache("QUICKSHIP_EQUIPMENTS");
    // A missing equipment list shows a count of 0 rather than failing.
    int equipmentCount = equipments != null ? equipments.size() : 0;
    View equipmentInfoView = findViewById(R.id.view_equipment_info);
    equipmentInfoView.setVisibility(View.VISIBLE);

    TextView tvTitle = equipmentInfoView.findViewById(R.id.tv_title);
    TextView tvSubtitle = equipmentInfoView.findViewById(R.id.tv_subtitle_1);
    ImageView imgProgressMeter = equipmentInfoView.findViewById(R.id.img_percentage_meter);

    tvTitle.setText(R.string.equipments);
    tvSubtitle.setText(getString(R.string.selected_equipment_count, equipmentCount));
    imgProgressMeter.setImageResource(R.drawable.ic_progress_percentage_67);
  }

  private void setFraOneTimeApprovalView() {
    View fraOneTimeApprovaLayout = findViewById(R.id.view_fra_onetime_approval);
    int padding = getResources().getDimensionPixelOffset(R.dimen.view_margin);
    fraOneTimeApprovaLayout.setPadding(padding, padding, padding, padding);
    fraOneTimeApprovaLayout.setBackgroundResource(R.drawable.bg_card);
    mEtFraOneTimeApproval = fraOneTimeApprovaLayout.findViewById(R.id.et_fra_onetime_approval);
    // This field gets no InputWatcher, so it never affects whether Review is enabled; a null
    // cached id leaves the field empty.
    setCachedFraData();
  }

  private void setHazardousDetailsView() {
    HazardousDetailsModel hazardousDetails = (HazardousDetailsModel) mCacheManager.getFromCache("QUICKSHIP_HAZARDOUS_DETAILS");

    LabelValueAdapter<UnitType> unitAdapter;
    LabelValueAdapter<PackageType> packageAdapter;

    mEtNumberOfPackages = getEditTextView(findViewById(R.id.view_number_of_package),
        getString(R.string.number_of_packages), true, getResources().getInteger(R.integer.max_length_number_of_packages));
    mEtNumberOfPackages.setInputType(InputType.TYPE_CLASS_NUMBER);
    mSpinnerPackageType = getSpinnerView(findViewById(R.id.view_package_type),
        getString(R.string.package_type));

    mEtWeightVolume = getEditTextView(findViewById(R.id.view_weight_volume),
        getString(R.string.weight_volume), true, getResources().getInteger(R.integer.max_length_weight));
    mEtWeightVolume.setInputType(InputType.TYPE_CLASS_NUMBER);
    mSpinnerUnit = getSpinnerView(findViewById(R.id.view_unit),
        getString(R.string.unit));

    mEtCertifierName = getEditTextView(findViewById(R.id.view_certifier_name),
        getString(R.string.certifier_name), true, getResources().getInteger(R.integer.max_length_certifiers_name));

    // The ERP editors are created even when hidden, so saveData and isInputValid can always read
    // them.
    serErpNumberView(hazardousDetails);

    // The third argument is the hint entry; saveData and isInputValid treat spinner position 0 as
    // no choice made.
    unitAdapter = new LabelValueAdapter<>(this, UnitType.values(), getString(R.string.common_spinner_first_hint_item));
    mSpinnerUnit.setAdapter(unitAdapter);
    mSpinnerUnit.setOnItemSelectedListener(mOnSpinnerItemSelected);

    packageAdapter = new LabelValueAdapter<>(this, PackageType.values(), getString(R.string.common_spinner_first_hint_item));
    mSpinnerPackageType.setAdapter(packageAdapter);
    mSpinnerPackageType.setOnItemSelectedListener(mOnSpinnerItemSelected);

    // Runs after the watchers are attached, so setting the cached texts triggers afterTextChanged
    // and re-evaluates the Review button.
    setCachedHazardousData(hazardousDetails, unitAdapter, packageAdapter);
  }

  private void setCachedHazardousData(HazardousDetailsModel details, LabelValueAdapter<UnitType> unitAdapter, LabelValueAdapter<PackageType> packageAdapter){
    if(details != null){
      mEtNumberOfPackages.setText(details.getNumberOfPackagesQuantity());
      mEtWeightVolume.setText(details.getHazardousWeightQuantity());
      mEtCertifierName.setText(details.getCertifiersNameCode());

      // Looks up the cached code in the adapter; -1 means no match, and the spinner stays on the
      // hint at position 0.
      int index = packageAdapter.getPosition(details.getPackageTypeCode());
      if(index != -1){
        mSpinnerPackageType.setSelection(index);
      }

      index = unitAdapter.getPosition(details.getHazardousWeightCode());
      if(index != -1){
        mSpinnerUnit.setSelection(index);
      }
    }
  }

  /**
   * Called only for Canadian shipments, after the ERP watchers are attached.
   */
  private void setCachedErpNumberData(HazardousDetailsModel details){
    if(details != null){
      mEtErpNumber.setText(details.getEmergencyResponseNumberIdentifier());
      mEtErpPhoneNumber.setText(details.getEmergencyResponsePhoneNumberIdentifier());
    }
  }

  private void setCachedFraData(){
    String fraId = (String) mCacheManager.getFromCache("QUICKSHIP_FRA_APPROVAL_ID");
    mEtFraOneTimeApproval.setText(fraId);
  }

  /**
   * Passes false to getEditTextView so the listener is added only in the Canadian branch below and
   * never twice.
   */
  private void serErpNumberView(HazardousDetailsModel details){
    View erpNumberView = findViewById(R.id.view_erp_number);
    mEtErpNumber = getEditTextView(erpNumberView, getString(R.string.erp_number),
        false, getResources().getInteger(R.integer.max_length_erp_number));
    View erpPhoneNumberView = findViewById(R.id.view_erp_phone_number);
    mEtErpPhoneNumber = getEditTextView(erpPhoneNumberView, getString(R.string.erp_phone_number),
        false, getResources().getInteger(R.integer.max_length_erp_phone));

    if(mCanadaShipment){
      erpNumberView.setVisibility(View.VISIBLE);
      erpPhoneNumberView.setVisibility(View.VISIBLE);
      mEtErpNumber.setHint(R.string.erp_number_hint);

      // Ids continue from the counter: after packages (1), weight (2) and certifier (3), the ERP
      // number gets 4 and the phone gets 5.
      mEtErpNumber.setId(++mTextWatcherCount);
      mEtErpNumber.addTextChangedListener(new InputWatcher());
      mEtErpPhoneNumber.setId(++mTextWatcherCount);
      mEtErpPhoneNumber.addTextChangedListener(new InputWatcher());

      setCachedErpNumberData(details);
    }
  }

  /**
   * Finds the label and editor inside the row, sets the label and max length, and, when asked,
   * gives the editor the next counter id and an InputWatcher.
   */
  private EditText getEditTextView(View view, String labeltext, boolean addTextChangeListener, int maxLength){
    TextView labelView = view.findViewById(R.id.tv_left);
    EditText editText = view.findViewById(R.id.et_right);

    labelView.setText(labeltext);
    CommonUtils.setMaxLength(editText, maxLength);

    if(addTextChangeListener){
      editText.setId(++mTextWatcherCount);
      editText.addTextChangedListener(new InputWatcher());
    }
    return editText;
  }

  /**
   * Only sets the label and returns the row's spinner; the caller attaches the adapter and
   * listener.
   */
  private Spinner getSpinnerView(View view, String labeltext){
    TextView labelView = view.findViewById(R.id.tv_left);
    Spinner spinner = view.findViewById(R.id.spinner_right);
    labelView.setText(labeltext);
    return spinner;
  }

  private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Only the Review button is handled; other ids are ignored.
      switch (v.getId()){
        case R.id.tv_next:
          // Saving first means the review screen can read the current values from the cache.
          saveData();
          Intent intent = new Intent(getApplicationContext(), QuickShipReviewActivity.class);
          startActivity(intent);
          break;
      }
    }
  };

  private final AdapterView.OnItemSelectedListener mOnSpinnerItemSelected = new AdapterView.OnItemSelectedListener() {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      if(mBtnNextReview != null){
        // Null check covers selection callbacks that could arrive before initUI has set the
        // button.
        mBtnNextReview.setEnabled(isInputValid());
      }
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
      //do nothing
    }
  };

  /**
   * Builds a new model on each call rather than editing the cached one, replacing it under the
   * same cache key.
   */
  private void saveData(){
    String packageType = null;
    String unit = null;

    // Position 0 is the hint, so the code stays null unless a real entry is chosen.
    if(mSpinnerPackageType.getSelectedItemPosition() != 0){
      LabelValuePair pair = (LabelValuePair) mSpinnerPackageType.getSelectedItem();
      packageType = pair.getValue();
    }
    if(mSpinnerUnit.getSelectedItemPosition() != 0){
      LabelValuePair pair = (LabelValuePair) mSpinnerUnit.getSelectedItem();
      unit = pair.getValue();
    }

    HazardousDetailsModel details = new HazardousDetailsModel();
    details.setNumberOfPackagesQuantity(CommonUtils.getTrimmedText(mEtNumberOfPackages));
    details.setPackageTypeCode(packageType);
    details.setHazardousWeightQuantity(CommonUtils.getTrimmedText(mEtWeightVolume));
    details.setHazardousWeightCode(unit);
    details.setCertifiersNameCode(CommonUtils.getTrimmedText(mEtCertifierName));
    // ERP values are saved even for non-Canadian shipments, where the hidden fields are usually
    // empty.
    details.setEmergencyResponseNumberIdentifier(CommonUtils.getTrimmedText(mEtErpNumber));
    details.setEmergencyResponsePhoneNumberIdentifier(CommonUtils.getTrimmedText(mEtErpPhoneNumber));
    // The STCC code is copied only when a template was cached.
    if (mTemplate != null) {
      details.setStccCode(mTemplate.getStccCode());
    }

    mCacheManager.putToCache("QUICKSHIP_HAZARDOUS_DETAILS", details);
    mCacheManager.putToCache("QUICKSHIP_FRA_APPROVAL_ID", CommonUtils.getTrimmedText(mEtFraOneTimeApproval));
  }

  /**
   * Because && binds tighter than ||, the last clause means: either not Canadian, or both ERP
   * fields are filled and the ERP number matches the pattern. matches() must cover the whole
   * string, so "1-2345" and "1-2345-678" pass while "12-3456" and "1-234" fail.
   */
  private boolean isInputValid(){
    return !CommonUtils.containsNullOrEmpty(mEtNumberOfPackages, mEtWeightVolume, mEtCertifierName) &&
        mSpinnerPackageType.getSelectedItemPosition() != 0 && mSpinnerUnit.getSelectedItemPosition() != 0 &&
        (!mCanadaShipment || !CommonUtils.containsNullOrEmpty(mEtErpNumber, mEtErpPhoneNumber)
        && CommonUtils.getTrimmedText(mEtErpNumber).matches("^\\d-\\d{4}$|^\\d-\\d{4}-\\d{3}"));
  }

  @Override
  public void onBackPressed(){
    super.onBackPressed();
    // Leaving backwards drops the cached equipment list but keeps the hazardous details and FRA id
    // through saveData, unless a loading view is showing.
    mCacheManager.removeFromCache("QUICKSHIP_EQUIPMENTS");
    if(!isShowingLoadingView()){
      saveData();
    }
  }

  /**
   * Only afterTextChanged acts, re-evaluating the Review button once the text has been applied.
   */
  private class InputWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      //do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      //do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
      if(mBtnNextReview != null){
        mBtnNextReview.setEnabled(isInputValid());
      }
    }
  }
}
