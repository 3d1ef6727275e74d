/*
 * Shows a stored picture full screen and tells the caller, through the activity result, whether to
 * delete it. The image path arrives as an intent extra and is loaded in the background by
 * PictureLoaderTask. Back returns RESULT_CANCELED, while Delete returns RESULT_OK only after the
 * user confirms the dialog, so the caller performs any deletion itself.
 */
package com.lorrovik.shipcsx.activity.plantswitch;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.common.asynctask.PictureLoaderTask;

public class PlantSwitchViewDeleteImageActivity extends AbstractBaseActivity  {

	private ImageView viewPictureImageView;

	private final View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_back:
				// Leaving by the back label reports no deletion.
				setResult(RESULT_CANCELED);
				finish();
				break;

			case R.id.tv_delete:
				showConfirmationDialog(getString(R.string.common_confirm_delete_img_alert_msg), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// OK is set only from the confirmation callback, so dismissing the dialog
						// keeps the screen open.
						setResult(RESULT_OK);
						finish();
					}
				});
				break;

			default:
				break;
			}

		}
	};

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		setContentView(R.layout.plant_switch_view_delete_image);

		Intent intent = getIntent();
		String imagePath = intent.getStringExtra("EXTRA_VIEW_DELETE_IMAGE_PATH");

		viewPictureImageView = ((ImageView) findViewById(R.id.img_view_photo));
		((TextView) findViewById(R.id.tv_back)).setOnClickListener(mClickListener);
		((TextView) findViewById(R.id.tv_delete)).setOnClickListener(mClickListener);

		new PictureLoaderTask(PlantSwitchViewDeleteImageActivity.this, viewPictureImageView).execute(imagePath);
	}
}
