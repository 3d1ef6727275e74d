/*
 * Shows the failure result of a unit-train pre-release or release request, using the selected
 * train and module that earlier screens left in the shared cache. onCreateOverridden reads both
 * cache entries before initUI, because initUI needs them to show the train id and to pick one of
 * three failure messages. Back is disabled, so the Done button is the way off this screen.
 */
package com.lorrovik.shipcsx.activity.utm;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.model.utm.enums.UTMModule;
import com.lorrovik.shipcsx.model.utm.train.UTMTrainModel;
import com.lorrovik.shipcsx.util.CommonUtils;

public class UTMConfirmationFailed extends AbstractBaseActivity {

    private TextView tvFailedDescription;
    private TextView tvTrainId;

    private UTMTrainModel mSelectedTrain;
    private UTMModule mSelectedModule;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);

        // Both entries must be cached under these keys before this screen opens; a missing train
        // would fail in initUI when its id is read.
        mSelectedTrain = (UTMTrainModel) cacheManager.getFromCache("UTM_PRE_RELEASE_SELECTED_TRAIN_KEY");
        mSelectedModule = (UTMModule) cacheManager.getFromCache("UTM_SELECTED_MODULE");

        initUI();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    private void initUI() {
        setContentView(R.layout.utm_confirmation_failed);
        setTitle(R.string.common_confirmation_screen_title);

        tvFailedDescription = (TextView) findViewById(R.id.tv_failed_description);
        tvTrainId = (TextView) findViewById(R.id.tv_train_id);

        tvTrainId.setText(mSelectedTrain.getCurrentTrainId());

        // The constant is on the left, so a null module is safe here and falls into the
        // pre-release branch like any module other than RELEASE_TRAIN.
        if (UTMModule.RELEASE_TRAIN.equals(mSelectedModule)) {
            tvFailedDescription.setText(R.string.utm_release_train_failed_label);
        } else {
            // The default timestamp means the train had no pre-release time set yet; the train
            // screens hand it on as an empty value (DateUtils maps invalid dates to "").
            if ("0001-01-01-00.00.00.000000".equals(mSelectedTrain.getPreReleaseTime())
                    || CommonUtils.isAllNullOrEmpty(mSelectedTrain.getPreReleaseTime())) {
                tvFailedDescription.setText(R.string.utm_pre_release_failed_label);
            } else {
                tvFailedDescription.setText(R.string.utm_pre_release_update_failed_label);
            }
        }

        // Done returns to the unit-train menu through startActivityClearStack rather than
        // finishing back to the previous screen.
        setRoundedNextButton(R.string.common_done_action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityClearStack(UTMConfirmationFailed.this, UTMUnitTrainActivity.class);
            }
        });

    }
}
