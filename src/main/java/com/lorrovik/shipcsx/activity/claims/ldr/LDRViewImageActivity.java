/*
 * Shows one image with a description in a mode set by the launching intent, and reports the user's
 * choice back as the activity result. Recommended mode shows a bundled reference image and
 * description text chosen by car type code and position. Show and new modes load an image from a
 * path and let the user edit its description and press Done. Delete mode shows a read-only
 * description and a Delete button. prevDescription, taken after setup, lets back detect edits and
 * ask before leaving.
 */
package com.lorrovik.shipcsx.activity.claims.ldr;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.common.asynctask.PictureLoaderTask;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.claims.ldr.LDRUtils;
import com.lorrovik.shipcsx.view.CustomEditText;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.List;

public class LDRViewImageActivity extends AbstractBaseActivity implements View.OnClickListener, TextWatcher {

    private ImageView mImgPicture;
    private CustomEditText mEtDescription;
    private CustomTextView mTvBack, mTvDone, mTvDelete, mTvDescription;
    /**
     * Index into the recommended image and description lists, read from VIEW_IMAGE_POSITION.
     */
    private int position;
    private String prevDescription;
    /**
     * Stays null when the intent lacks the mode extra; then no setup branch matches and only Back
     * is visible.
     */
    private String mode = null;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        init();
        initViewHolder();
        setListeners();
        setupView();
    }

    @Override
    public void onBackPressed() {
        backButtonClickEvent();
    }

    private void init() {
        setContentView(R.layout.cm_ldr_view_image_view);
        CommonUtils.setupUI(this, findViewById(R.id.root_view));
    }

    private void initViewHolder() {
        mImgPicture = findViewById(R.id.img_view_photo);
        mEtDescription = findViewById(R.id.et_description_value);
        mTvBack = findViewById(R.id.tv_back);
        mTvDone = findViewById(R.id.tv_done);
        mTvDelete = findViewById(R.id.tv_delete);
        mTvDescription = findViewById(R.id.tv_description_value);
        // All optional controls start hidden, and setupView shows the ones each mode needs.
        mTvBack.setVisibility(View.VISIBLE);
        mTvDone.setVisibility(View.GONE);
        mTvDelete.setVisibility(View.GONE);
        mTvDescription.setVisibility(View.GONE);
        mEtDescription.setVisibility(View.GONE);
        CommonUtils.setupUI(this, findViewById(R.id.root_view));
        // Multi-line plain text without suggestions, capped at the length in the integer resource.
        mEtDescription.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        CommonUtils.setMaxLength(mEtDescription, getResources().getInteger(R.integer.ldr_image_comment_description_length));
    }

    private void setListeners() {
        mTvBack.setOnClickListener(this);
        mTvDone.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mEtDescription.addTextChangedListener(this);
    }

    private void setupView() {
        String imagePath = null;
        String description = null;
        String carTypeCode = null;
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("VIEW_IMAGE_ACTIVITY_MODE")) {
            mode = getIntent().getExtras().getString("VIEW_IMAGE_ACTIVITY_MODE");
            imagePath = getIntent().getExtras().getString("VIEW_IMAGE_PATH");
            description = getIntent().getExtras().getString("VIEW_IMAGE_DESCRIPTION");
            carTypeCode = getIntent().getExtras().getString("VIEW_IMAGE_CAR_TYPE_CODE");
        }
        // Read whatever the mode is. Bundle.getInt gives 0 when the key is absent.
        position = Integer.valueOf(getIntent().getExtras().getInt("VIEW_IMAGE_POSITION"));
        if (mode != null && mode.equals("VIEW_IMAGE_RECOMMENDED")) {
            mTvBack.setText(R.string.back);
            mTvDone.setVisibility(View.GONE);
            mTvDelete.setVisibility(View.GONE);
            // Both lists are chosen by car type code and share one index, so position 2 gives the
            // third image and its matching description resource.
            List<Integer> imgListTemp = LDRUtils.getRecommendedImages(carTypeCode);
            List<Integer> imageDescList = LDRUtils.getRecommendedImagesDesc(carTypeCode);
            int resourceID = imgListTemp.get(position);
            int resourceDescID = imageDescList.get(position);
            mImgPicture.setImageResource(resourceID);
            mTvDescription.setText(resourceDescID);
            mTvDescription.setVisibility(View.VISIBLE);
        } else if (mode != null && (mode.equals("VIEW_IMAGE_SHOW") || mode.equals("VIEW_IMAGE_NEW"))) {
            // PictureLoaderTask loads the file at imagePath into the image view. Because the text
            // watcher is already attached, setting the description also sets Done's enabled state.
            PictureLoaderTask pictureLoaderTaskFetchImage = new PictureLoaderTask(this, mImgPicture);
            pictureLoaderTaskFetchImage.execute(imagePath);
            mEtDescription.setText(description);
            mEtDescription.setVisibility(View.VISIBLE);
            mTvDone.setVisibility(View.VISIBLE);
            mTvDelete.setVisibility(View.GONE);
            mEtDescription.clearFocus();
        } else if (mode != null && mode.equals("VIEW_IMAGE_DELETE")) {
            mTvDone.setVisibility(View.GONE);
            mTvDelete.setVisibility(View.VISIBLE);
            PictureLoaderTask pictureLoaderTaskFetchImage = new PictureLoaderTask(this, mImgPicture);
            pictureLoaderTaskFetchImage.execute(imagePath);
            mEtDescription.setText(description);
            // The description is disabled and its background removed so it reads as plain text.
            mEtDescription.setEnabled(false);
            mEtDescription.setBackground(null);
            mEtDescription.setVisibility(View.VISIBLE);
            mEtDescription.clearFocus();
        }
        // The baseline is taken after the intent text is applied, so only the user's own changes
        // count as edits on back.
        prevDescription = mEtDescription.getText().toString().trim();
    }

    /**
     * In new mode, a non-empty description asks for confirmation, and leaving returns RESULT_OK
     * without data. In other modes, confirmation is asked only if the trimmed text differs from
     * the baseline, and leaving returns RESULT_CANCELED. No listener is passed for the dialog's
     * other button.
     */
    private void backButtonClickEvent() {
        String desc = mEtDescription.getText().toString().trim();
        if (mode != null && mode.equals("VIEW_IMAGE_NEW")) {
            if (!CommonUtils.isAllNullOrEmpty(desc)) {
                showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title), getString(R.string.ldr_retention_message), getString(R.string.common_negative_action), getString(R.string.common_positive_action), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, null);
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else {
            if (!desc.equals(prevDescription)) {
                showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title), getString(R.string.ldr_retention_message), getString(R.string.common_negative_action), getString(R.string.common_positive_action), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }, null);
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    /**
     * Returns the trimmed description under DESCRIPTION_TEXT with RESULT_OK.
     */
    private void doneButtonClickEvent() {
        String desc = mEtDescription.getText().toString().trim();
        Intent returnIntent = new Intent();
        returnIntent.putExtra("DESCRIPTION_TEXT", desc);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * The confirmed delete returns RESULT_OK with no data, the same result new mode gives on back.
     */
    private void deleteButtonClickEvent() {
        showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title), getString(R.string.ldr_delete_selected_picture), getString(R.string.common_cancel_action), getString(R.string.common_delete_action), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Done is enabled only for a non-empty trimmed description, so "  " disables it.
     */
    private void checkNextButtonState() {
        String desc = mEtDescription.getText().toString().trim();
        if (!CommonUtils.isAllNullOrEmpty(desc)) {
            mTvDone.setEnabled(true);
        } else {
            mTvDone.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                backButtonClickEvent();
                break;
            case R.id.tv_delete:
                deleteButtonClickEvent();
                break;
            case R.id.tv_done:
                doneButtonClickEvent();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        checkNextButtonState();
    }
}
