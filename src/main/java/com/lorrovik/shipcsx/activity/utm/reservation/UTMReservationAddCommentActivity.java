/*
 * Lets the user edit a free-text comment shown beneath the reservation's system-generated comment,
 * with Save enabled only when the text differs from the stored user comment. Both comments come
 * from the user-selected model in the cache. Without the grain flag, Save writes the trimmed text
 * into that cached model and closes. With it, Save sends system plus user text to the add-comment
 * service, and the model changes only when onAddCommentResponse reports success. Back with unsaved
 * edits asks before discarding them.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationCommonServiceManager;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationAddCommentResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationViewDetailModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.view.CustomEditText;
import com.lorrovik.shipcsx.view.CustomTextView;

/**
 * Activity to add a comment.
 */
public class UTMReservationAddCommentActivity extends AbstractBaseActivity
		implements View.OnClickListener, TextWatcher,
		UTMReservationCommonServiceManager.UTMReservationAddCommentListener {

	private CustomEditText mEtComment;
	private UTMReservationUserSelectedModel mUserSelectedModel;
	private UTMReservationCommonServiceManager mCommonServiceManager;
	private CustomTextView mTvCommentsSystem;
	private UTMReservationViewDetailModel mViewDetailModel;
	/**
	 * Set only from the intent extra; false when the extra is absent, which selects the local,
	 * no-network save.
	 */
	private boolean isFromGrainView;

	/**
	 * Order matters: the cached models must be loaded before displayData reads them, and the text
	 * watcher is attached after the first setText so filling the field does not trigger it;
	 * onResume then sets the Save state.
	 */
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		initCommonServiceManager();
		getDataFromBundle();
		getValuesFromCache();
		init();
		initViewHolder();
		displayData();
		setListeners();
	}

	private void initCommonServiceManager() {
		mCommonServiceManager = new UTMReservationCommonServiceManager(this);
		mCommonServiceManager
				.setUTMReservationAddCommentListener(UTMReservationAddCommentActivity.this);

	}

	private void getDataFromBundle() {
		Bundle data = getIntent().getExtras();
		if (data != null && data.containsKey("EXTRA_DATA_ADD_COMMENT_FROM_GRAIN")) {
			isFromGrainView = data
					.getBoolean("EXTRA_DATA_ADD_COMMENT_FROM_GRAIN", false);
		}
	}

	private void getValuesFromCache() {
		mUserSelectedModel = (UTMReservationUserSelectedModel) cacheManager
				.getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
		mViewDetailModel = (UTMReservationViewDetailModel) cacheManager
				.getFromCache("UTM_RESERVATION_SELCTED_RESERVATION_KEY");
	}

	@Override
	protected void onResumeOverridden() {
		super.onResumeOverridden();
		changeNextButtonState();
	}

	private void init() {

		setContentView(R.layout.utm_reservation_update_request_add_comment_view);
		setTitle(R.string.utm_reservation_add_comment_title);
		setDefaultRoundedBackButton(R.string.common_cancel_action);
		setRoundedNextButton(R.string.common_save_action, this);

	}

	private void initViewHolder() {
		mEtComment = (CustomEditText) findViewById(R.id.et_comment_val);
		mTvCommentsSystem = (CustomTextView) findViewById(R.id.tv_comments_system_generated);
		CommonUtils.setupUI(this, findViewById(R.id.rootlayoutTop));
		// Caps the typed length at the reservation_comment_max_characters resource value.
		CommonUtils.setMaxLength(mEtComment, getResources()
				.getInteger(R.integer.reservation_comment_max_characters));
	}

	private void setListeners() {
		mEtComment.addTextChangedListener(this);
	}

	private void displayData() {
		mTvCommentsSystem.setText(mUserSelectedModel.getSystemGeneratedComment());
		if (mUserSelectedModel.getUserComment() != null) {
			mEtComment.setText(mUserSelectedModel.getUserComment().trim());
		}
	}

	private void nextButtonClickEvent() {
		String comment = mEtComment.getText().toString().trim();
		if (isFromGrainView) {
			invokeUpdateCommentService(comment);
		} else {
			// Non-grain saves go only into the model taken in getValuesFromCache; nothing is sent
			// to the server here.
			mUserSelectedModel.setUserComment(comment);
			finish();
		}
	}

	/**
	 * Requests are identified by request number with type UREQ, reservations by reservation number
	 * with type URES; the other number is sent as an empty string. The sent comment is the system
	 * comment directly followed by the trimmed user text with no separator, so "Moved." and "ok"
	 * send "Moved.ok"; a null system comment adds nothing.
	 */
	private void invokeUpdateCommentService(String comment) {
		String userId = user.getUserId();
		String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
		String reservationNumber = "";
		String requestNumber = "";
		String reservationType = "";
		if (UTMReservationUtils.isReservationTypeRequest(mViewDetailModel.getORD_STATUS_C())) {
			requestNumber = mViewDetailModel.getORD_REQUEST_N();
			reservationType = "UREQ";
		} else {
			reservationNumber = mViewDetailModel.getORD_RESERVATION_N();
			reservationType = "URES";
		}
		String comments = "";
		if (mUserSelectedModel.getSystemGeneratedComment() != null) {
			comments = mUserSelectedModel.getSystemGeneratedComment();
		} else {
			comments = "";
		}
		comments += comment.trim();
		mCommonServiceManager.invokeAddCommentService(reservationType, userId, commodity,
				reservationNumber, requestNumber, comments);

	}

	/**
	 * The back id goes through onBackPressed so the discard prompt applies to it as well as to the
	 * system back key.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.tv_back:
				onBackPressed();
				break;
			case R.id.tv_next:
				nextButtonClickEvent();
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		if (isUserActionTaken()) {
			showDataRetentionLoseAlert(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Compares trimmed texts ignoring case; a null stored comment counts as changed only if
	 * something has been typed.
	 */
	private boolean isUserActionTaken() {
		boolean isActionTaken = false;
		String comment = mEtComment.getText().toString().trim();
		String userComment = mUserSelectedModel.getUserComment();
		if (userComment != null && !userComment.trim().equalsIgnoreCase(comment)) {
			isActionTaken = true;
		} else if (userComment == null && comment.length() > 0) {
			isActionTaken = true;
		}
		return isActionTaken;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		changeNextButtonState();

	}

	/**
	 * Unlike isUserActionTaken this comparison is case-sensitive: with a stored "Hi", typing "hi"
	 * enables Save, while back leaves without a prompt. Clearing the field enables Save only if
	 * the stored comment had non-blank content.
	 */
	private void changeNextButtonState() {
		boolean isDataChanged = false;
		String comment = mEtComment.getText().toString().trim();
		if (comment.length() > 0) {
			if (mUserSelectedModel.getUserComment() == null
					|| !comment.trim().equals(mUserSelectedModel.getUserComment().trim())) {
				isDataChanged = true;
			}
		} else if (comment.length() == 0 && mUserSelectedModel.getUserComment() != null) {
			if (mUserSelectedModel.getUserComment().trim().length() > 0) {
				isDataChanged = true;
			}
		}

		if (isDataChanged) {
			getNextButton().setEnabled(true);
		} else {
			getNextButton().setEnabled(false);
		}

	}

	/**
	 * On failure the screen stays open with the typed text, and the cached model keeps its old
	 * comment.
	 */
	@Override
	public void onAddCommentResponse(UTMReservationAddCommentResponseModel model) {

		if (model.isSuccessful()) {
			String comment = mEtComment.getText().toString().trim();
			mUserSelectedModel.setUserComment(comment);
			finish();
		} else {
			showAlert(getString(R.string.error_message_default), false);
		}
	}

}
