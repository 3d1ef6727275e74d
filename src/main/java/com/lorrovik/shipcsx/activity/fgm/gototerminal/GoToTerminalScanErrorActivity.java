/*
 * Shows the error screen for a failed go-to-terminal scan: fail to deck or transfer spot not
 * available, chosen by a flag in the cache. Its description comes from the cached notification.
 * When GoToTerminalFastGatePassActivity.isFromFailToDeckTimeOut is set, a dialog is shown whose OK
 * button changes the mission status in the cached submit-mission response. OK then reopens the
 * fast gate pass screen. Back is disabled, so that dialog is the way forward.
 */
package com.lorrovik.shipcsx.activity.fgm.gototerminal;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.model.enums.fgm.FGMMissionStateEnum;
import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.response.SubmitMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.notification.response.MqttNotificationResponseModel;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

/** Class to handle the scanning error flow
 */
public class GoToTerminalScanErrorActivity extends AbstractBaseActivity {
	
	/**
	 * Picks the heading: true for fail to deck, false for transfer spot not available.
	 */
	private boolean isFailToDeckTypeError;
	private CustomTextView mTvHeading, mTvDescription, mTvIPROError;
	private MqttNotificationResponseModel notificationModel;
	/**
	 * When true, OK moves the mission to the DAT staging error state instead of resetting a fail
	 * to deck status.
	 */
	private boolean isDATFlow;
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		setContentView(R.layout.fgm_gototerminal_scan_error);
		getDataFromCache();
		initView();
	}

	/**
	 * This will fetch the data from cache
	 */
	private void getDataFromCache() {
		
		// The three values are set by the scanning screen before this activity starts; the Boolean
		// casts unbox into primitives.
		isFailToDeckTypeError = (Boolean) cacheManager
				.getFromCache("FGM_GOTOTERMINAL_SCAN_ERROR_TYPE_FAIL_TO_DECK");
		
		notificationModel = (MqttNotificationResponseModel) cacheManager
				.getFromCache("FGM_GOTOTERMINAL_SCAN_RESPONSE");
		
		isDATFlow = (Boolean) cacheManager
				.getFromCache("FGM_GOTOTERMINAL_SCAN_ERROR_TYPE_FAIL_TO_DECK_DAT");
		
	}

	/**
	 * This will initialize the View elements
	 */
	private void initView() {
		
		mTvHeading = (CustomTextView)findViewById(R.id.tv_top_message);
		mTvDescription = (CustomTextView)findViewById(R.id.tv_detailed_message);
		mTvIPROError = (CustomTextView)findViewById(R.id.tv_ipro_error);
		// Texts are cleared first so a missing notification leaves them empty rather than showing
		// layout defaults.
		mTvDescription.setText("");
		mTvIPROError.setText("");
		//if fail to deck is error
		if (isFailToDeckTypeError) {
			mTvHeading.setText(getString(R.string.fgm_gototerminal_fail_to_deck));
		} else { //else transfer spot not available case
			mTvHeading.setText(getString(R.string.fgm_gototerminal_transfer_spot_not_available));
		}
		
		// Holds the error-code label, a space and, when a notification exists, its code from
		// FGMUtils.getNotificationErrorCode; without a notification only the label and space
		// remain.
		StringBuilder occurBuilder = new StringBuilder();
		occurBuilder.append(getString(R.string.fgm_gototerminal_error_code_label));
		occurBuilder.append(" ");
		if (notificationModel != null) {
			mTvDescription.setText(notificationModel.getDescription());
			occurBuilder.append(FGMUtils.getNotificationErrorCode(notificationModel));
		}
		mTvIPROError.setText(occurBuilder.toString());
		mTvIPROError.setVisibility(View.GONE);
		// The instruction dialog appears only on the timeout path signalled by the static flag on
		// the fast gate pass screen.
		if(GoToTerminalFastGatePassActivity.isFromFailToDeckTimeOut){
			showAlertDialog(getString(R.string.fgm_gototerminal_instruction_fail_dialog_message),
					getString(R.string.ok), new DialogInterface.OnClickListener(){
						
			@Override
			public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						onDialogSubmit();
								
							}
						});
					}
	}
	
	/**
	 * This will process the events after recieving the time out for mission
	 */
	private void onDialogSubmit() {
		// Sets the timeout flag on the fast gate pass screen before it is reopened.
		GoToTerminalFastGatePassActivity.isFromFailToDeckTimeOut = true;

		// The cached mission model is changed in place, so the fast gate pass screen reads the new
		// status from the same cache entry.
		SubmitMissionResponseModel submitMissionResponseModel = (SubmitMissionResponseModel) cacheManager
				.getFromCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL");
		//if the flow is for dat then
		if (isDATFlow) {
			//set the state to dat
			submitMissionResponseModel.getMission().setStatus(
					FGMMissionStateEnum.STAGING_ERROR_DAT.getValue());
			invokeIntent(GoToTerminalFastGatePassActivity.class);
			
		} else {//otherwise reset a fail to deck state to approved
			// Only a FAILED_TO_DECK_ERROR status is reset to APPROVED; any other status is left as
			// it is before the fast gate pass screen opens.
			if (submitMissionResponseModel.getMission().getStatus().equals(
					FGMMissionStateEnum.FAILED_TO_DECK_ERROR.getValue())) {
				submitMissionResponseModel.getMission().setStatus(
						FGMMissionStateEnum.APPROVED.getValue());
			}
			invokeIntent(GoToTerminalFastGatePassActivity.class);
		}
	}	
	
	/**
	 * Back is ignored, so the user cannot leave the error screen without going through its flow.
	 */
	@Override
	public void onBackPressed() {
		//do nothing
	}
}
