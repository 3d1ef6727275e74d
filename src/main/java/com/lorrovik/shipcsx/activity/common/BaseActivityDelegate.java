package com.lorrovik.shipcsx.activity.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.fgm.othertools.IDialogButtonListner;
import com.lorrovik.shipcsx.activity.login.LoginActivity;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.EmailModel;
import com.lorrovik.shipcsx.persistence.ApplicationPreferences;
import com.lorrovik.shipcsx.service.client.WebServiceConnectionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Does the work of the base screens ({@link AbstractBaseActivity}, {@link AbstractBaseFragmentActivity}):
 * the header bar (back button, title, next button or image), the loading view, alerts, the session
 * check, and the common intents (email, dialer, PDF, permissions).
 * <p>
 * The header bar is the {@code core_header_bar} layout (back button {@code tv_back}, title, next
 * button {@code tv_next} or next image {@code img_next}): a screen layout may include it where it
 * wants it; a layout with back/next views of its own (those ids) is driven through them; otherwise
 * the bar is put above the screen's content. It stays hidden until the screen sets a title or a
 * button. The loading view is the screen layout's {@code loading_view}, or else an
 * overlay put over the whole screen.
 * <p>
 * The loading view and alert methods may be called from any thread; they run on the UI thread.
 */
public class BaseActivityDelegate {

	private static final String LOG_TAG = BaseActivityDelegate.class.getSimpleName();

	/**
	 * The text of the back button that leads to the screen being opened next (set by a screen before
	 * it starts the next one, read by the next one).
	 */
	private static String sPreviousTitle;

	private final FragmentActivity mActivity;

	private boolean mSessionSanityRequired;

	private View mHeaderBar;
	private TextView mBackButton;
	private TextView mTitleView;
	private ImageView mTitleImageView;
	private TextView mNextButton;
	private ImageView mNextImageView;
	private View mLoadingView;

	/**
	 * The title set last, shown again when the screen sets a new layout.
	 */
	private CharSequence mTitle;

	/**
	 * Permissions asked for on this screen and not granted yet.
	 */
	private final Set<String> mAskedPermissions = new HashSet<>();

	private boolean mDialerPermissionAsked;

	public BaseActivityDelegate(FragmentActivity activity) {
		this.mActivity = activity;
	}

	public FragmentActivity getActivity() {
		return mActivity;
	}

	public static String getPreviousTitle() {
		return sPreviousTitle;
	}

	public static void setPreviousTitle(String previousTitle) {
		sPreviousTitle = previousTitle;
	}

	// /////////////////////////////////////////////////////////////////////////
	// Life cycle and session
	// /////////////////////////////////////////////////////////////////////////

	public void setSessionSanityRequired(boolean required) {
		this.mSessionSanityRequired = required;
	}

	/**
	 * When the screen needs a signed-in user and none is cached, goes back to the sign-in screen
	 * (clearing the screens above it) and closes this one.
	 *
	 * @return true when it did so, so the screen skips its own set-up
	 */
	public boolean handleSessionSanity() {
		if (!mSessionSanityRequired || CacheManager.getInstance().getFromCache("AUTHENTICATED_USER") != null) {
			return false;
		}
		Log.d(LOG_TAG, "no signed-in user, back to sign-in from " + mActivity.getClass().getSimpleName());
		Intent intent = new Intent(mActivity, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		mActivity.startActivity(intent);
		mActivity.finish();
		return true;
	}

	/**
	 * Called after the screen's layout is set: finds the header bar and loading view in it, or adds
	 * them.
	 */
	public void setContentView() {
		ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
		mHeaderBar = mActivity.findViewById(R.id.core_header_bar);
		boolean ownHeaderViews = mActivity.findViewById(R.id.tv_back) != null
				|| mActivity.findViewById(R.id.tv_next) != null || mActivity.findViewById(R.id.img_next) != null;
		if (mHeaderBar == null && !ownHeaderViews && content != null && content.getChildCount() > 0) {
			View screen = content.getChildAt(0);
			content.removeView(screen);
			LinearLayout column = new LinearLayout(mActivity);
			column.setOrientation(LinearLayout.VERTICAL);
			mHeaderBar = LayoutInflater.from(mActivity).inflate(R.layout.core_header_bar, column, false);
			column.addView(mHeaderBar);
			column.addView(screen, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
			content.addView(column, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// The header's views are found by id in the whole screen: the core header bar's, or the
		// screen layout's own back/next views.
		mBackButton = (TextView) mActivity.findViewById(R.id.tv_back);
		mTitleView = (TextView) mActivity.findViewById(R.id.core_header_title);
		mTitleImageView = (ImageView) mActivity.findViewById(R.id.core_header_title_image);
		mNextButton = (TextView) mActivity.findViewById(R.id.tv_next);
		mNextImageView = (ImageView) mActivity.findViewById(R.id.img_next);
		if (mTitle != null) {
			setTitle(mTitle);
		}

		mLoadingView = mActivity.findViewById(R.id.loading_view);
		if (mLoadingView == null && content != null) {
			mLoadingView = LayoutInflater.from(mActivity).inflate(R.layout.core_loading_view, content, false);
			content.addView(mLoadingView);
		}
	}

	public void onStart() {
		WebServiceConnectionManager.isAppInBackground = false;
	}

	/**
	 * The screen goes away: the keyboard is closed, its title becomes the previous title the next
	 * screen reads, and the app counts as in the background until a screen starts again.
	 */
	public void onPause() {
		if (mTitle != null) {
			sPreviousTitle = mTitle.toString();
		}
		View focus = mActivity.getCurrentFocus();
		if (focus != null) {
			hideSoftKeyboard(focus, 0);
		}
		WebServiceConnectionManager.isAppInBackground = true;
	}

	// /////////////////////////////////////////////////////////////////////////
	// Header bar
	// /////////////////////////////////////////////////////////////////////////

	public void setTitle(CharSequence title) {
		mTitle = title;
		if (mTitleView != null) {
			mTitleView.setText(title);
			mTitleView.setVisibility(View.VISIBLE);
			showHeaderBar();
		}
	}

	public void setTitle(int titleId) {
		setTitle(mActivity.getText(titleId));
	}

	public void hideTitle() {
		if (mTitleView != null) {
			mTitleView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows an image in place of the title text; a null listener leaves it without a click action.
	 */
	public void setTitleImageView(int imageResourceId, View.OnClickListener clickListener) {
		if (mTitleImageView != null) {
			mTitleImageView.setImageResource(imageResourceId);
			mTitleImageView.setOnClickListener(clickListener);
			mTitleImageView.setClickable(clickListener != null);
			mTitleImageView.setVisibility(View.VISIBLE);
			hideTitle();
			showHeaderBar();
		}
	}

	public void hideTitleImageView() {
		if (mTitleImageView != null) {
			mTitleImageView.setVisibility(View.GONE);
		}
		if (mTitleView != null && mTitleView.getText().length() > 0) {
			mTitleView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A text button at the right of the header bar.
	 */
	public void setNextButton(int textResourceId, View.OnClickListener clickListener) {
		setNextButton(textResourceId, clickListener, R.drawable.core_header_button);
	}

	/**
	 * A text button with rounded corners at the right of the header bar.
	 */
	public void setRoundedNextButton(int textResourceId, View.OnClickListener clickListener) {
		setNextButton(textResourceId, clickListener, R.drawable.core_header_button_rounded);
	}

	private void setNextButton(int textResourceId, View.OnClickListener clickListener, int backgroundId) {
		if (mNextButton != null) {
			mNextButton.setText(textResourceId);
			mNextButton.setBackgroundResource(backgroundId);
			mNextButton.setOnClickListener(clickListener);
			mNextButton.setEnabled(true);
			mNextButton.setVisibility(View.VISIBLE);
			if (mNextImageView != null) {
				mNextImageView.setVisibility(View.GONE);
			}
			showHeaderBar();
		}
	}

	public TextView getBackButton() {
		return mBackButton;
	}

	public TextView getNextButton() {
		return mNextButton;
	}

	/**
	 * An image button at the right of the header bar, in place of the text button.
	 */
	public void setNextImageView(int imageResourceId, View.OnClickListener clickListener) {
		if (mNextImageView != null) {
			mNextImageView.setImageResource(imageResourceId);
			mNextImageView.setOnClickListener(clickListener);
			mNextImageView.setVisibility(View.VISIBLE);
			if (mNextButton != null) {
				mNextButton.setVisibility(View.GONE);
			}
			showHeaderBar();
		}
	}

	public ImageView getNextImageView() {
		return mNextImageView;
	}

	/**
	 * A "Back" button that goes back (as the system back key).
	 */
	public void setDefaultBackButton() {
		setDefaultBackButton(mActivity.getString(R.string.back));
	}

	public void setDefaultBackButton(int textResourceId) {
		setDefaultBackButton(mActivity.getString(textResourceId));
	}

	/**
	 * A back button with the given text (the default text when null) that goes back.
	 */
	public void setDefaultBackButton(String label) {
		setBackButton(label == null ? mActivity.getString(R.string.back) : label, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.onBackPressed();
			}
		}, R.drawable.core_header_button);
	}

	public void setDefaultRoundedBackButton(int textResourceId) {
		setBackButton(mActivity.getString(textResourceId), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.onBackPressed();
			}
		}, R.drawable.core_header_button_rounded);
	}

	public void setBackButton(String text, View.OnClickListener clickListener) {
		setBackButton(text, clickListener, R.drawable.core_header_button);
	}

	private void setBackButton(String text, View.OnClickListener clickListener, int backgroundId) {
		if (mBackButton != null) {
			mBackButton.setText(text);
			mBackButton.setBackgroundResource(backgroundId);
			mBackButton.setOnClickListener(clickListener);
			mBackButton.setVisibility(View.VISIBLE);
			showHeaderBar();
		}
	}

	private void showHeaderBar() {
		if (mHeaderBar != null) {
			mHeaderBar.setVisibility(View.VISIBLE);
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	// Keyboard, views, loading view
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * Closes the soft keyboard of the view's window.
	 *
	 * @param view any view of the window
	 * @param flags InputMethodManager hide flags (0 or HIDE_IMPLICIT_ONLY)
	 */
	public void hideSoftKeyboard(View view, int flags) {
		InputMethodManager inputMethodManager = (InputMethodManager) mActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMethodManager != null && view != null) {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), flags);
		}
	}

	public void setVisibility(int viewId, int visibility) {
		View view = mActivity.findViewById(viewId);
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	public void showLoadingView() {
		setLoadingViewVisibility(View.VISIBLE);
	}

	public void hideLoadingView() {
		setLoadingViewVisibility(View.GONE);
	}

	public boolean isShowingLoadingView() {
		return mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE;
	}

	private void setLoadingViewVisibility(final int visibility) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mLoadingView != null) {
					mLoadingView.setVisibility(visibility);
					if (visibility == View.VISIBLE) {
						mLoadingView.bringToFront();
					}
				}
			}
		});
	}

	// /////////////////////////////////////////////////////////////////////////
	// Intents: email, dialer, PDF, other screens
	// /////////////////////////////////////////////////////////////////////////

	public void sendEmail(EmailModel emailModel) {
		sendEmail(emailModel.getRecepients(), emailModel.getSummaryText(), emailModel.getSubject());
	}

	/**
	 * Opens a mail client with the given body (HTML) and subject; the user picks the recipients.
	 */
	public void sendEmail(String body, String subject) {
		sendEmail(null, body, subject);
	}

	public void sendEmail(String[] recipients, String body, String subject) {
		sendEmail(recipients, body, subject, null);
	}

	/**
	 * Opens a mail client with the recipients, body (HTML), subject and files attached (none when
	 * null).
	 */
	public void sendEmail(String[] recipients, String body, String subject, ArrayList<Uri> attachments) {
		Intent intent;
		if (attachments == null || attachments.isEmpty()) {
			intent = new Intent(Intent.ACTION_SEND);
		} else {
			intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		intent.setType("text/html");
		if (recipients != null) {
			intent.putExtra(Intent.EXTRA_EMAIL, recipients);
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, subject == null ? "" : subject);
		String text = body == null ? "" : body;
		intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
		intent.putExtra(Intent.EXTRA_HTML_TEXT, text);
		startChooser(intent, R.string.core_send_email_chooser_title);
	}

	/**
	 * Calls the number when the app may place calls; otherwise asks for that once (the number is kept
	 * under COMMON_DIALLER_NUMBER until the answer comes back) and else opens the dialer with it.
	 */
	public void openDialer(String number) {
		if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE)
				== PackageManager.PERMISSION_GRANTED) {
			mDialerPermissionAsked = false;
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
		} else if (!mDialerPermissionAsked) {
			mDialerPermissionAsked = true;
			CacheManager.getInstance().putToCache("COMMON_DIALLER_NUMBER", number);
			ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CALL_PHONE}, 1004);
		} else {
			mDialerPermissionAsked = false;
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
		}
	}

	/**
	 * Opens a stored PDF in a viewer app, handing it over through the app's FileProvider (a file://
	 * URI given to another app throws FileUriExposedException from API 24).
	 *
	 * @param filePath the PDF's path
	 * @param title the title of the app chooser
	 */
	public void openPDF(String filePath, String title) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(FileProvider.getUriForFile(mActivity, "com.lorrovik.shipcsx.fileprovider",
				new File(filePath)), "application/pdf");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			mActivity.startActivity(Intent.createChooser(intent, title));
		} catch (ActivityNotFoundException e) {
			showErrorAlert(mActivity.getString(R.string.core_no_pdf_viewer_message), true);
		}
	}

	public void invokeIntent(Class<?> targetActivity) {
		mActivity.startActivity(new Intent(mActivity, targetActivity));
	}

	/**
	 * Starts the screen as the only one of a new task, closing the caller and all screens below it.
	 */
	public void startActivityClearStack(Activity caller, Class<? extends Activity> finalActivity) {
		Intent intent = new Intent(caller, finalActivity);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		caller.startActivity(intent);
		caller.finish();
	}

	/**
	 * Goes back to the screen when it is open below (closing those above it), else starts it.
	 */
	public void startActivityClearTop(Activity caller, Class<? extends Activity> finalActivity) {
		Intent intent = new Intent(caller, finalActivity);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		caller.startActivity(intent);
	}

	private void startActivity(Intent intent) {
		try {
			mActivity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e(LOG_TAG, "no app for " + intent, e);
		}
	}

	private void startChooser(Intent intent, int titleId) {
		startActivity(Intent.createChooser(intent, mActivity.getString(titleId)));
	}

	// /////////////////////////////////////////////////////////////////////////
	// Permissions
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * Makes sure the app holds the permission. When not: asks the system for it (the answer comes to
	 * the screen's onRequestPermissionsResult with the request code); when the user refused it for
	 * good, offers the app's settings (the return comes to onActivityResult with the request code);
	 * when it was asked for on this screen already and is still refused, says so.
	 *
	 * @return true when the permission is held
	 */
	public boolean checkPermission(final String permission, final int requestCode) {
		if (ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED) {
			mAskedPermissions.remove(permission);
			return true;
		}
		if (!mAskedPermissions.add(permission)) {
			mAskedPermissions.remove(permission);
			showErrorAlert(mActivity.getString(R.string.core_permission_denied_message), true);
		} else if (ApplicationPreferences.getBoolean(mActivity, permission)) {
			showAlertDialog(null, mActivity.getString(R.string.core_permission_settings_message),
					mActivity.getString(R.string.cancel), mActivity.getString(R.string.core_settings_action),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
									Uri.fromParts("package", mActivity.getPackageName(), null));
							mActivity.startActivityForResult(intent, requestCode);
						}
					}, null);
		} else {
			ActivityCompat.requestPermissions(mActivity, new String[]{permission}, requestCode);
		}
		return false;
	}

	// /////////////////////////////////////////////////////////////////////////
	// Alerts
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * An alert with the message (the default error message when empty) and an OK button.
	 */
	public void showErrorAlert(final String message, final boolean cancelable) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideLoadingView();
				new AlertDialog.Builder(mActivity)
						.setMessage(messageOrDefault(message))
						.setPositiveButton(R.string.ok, null)
						.setCancelable(cancelable)
						.show();
			}
		});
	}

	/**
	 * An error alert that calls the listener when it is closed (OK or back).
	 */
	public void showErrorAlert(final String message, final DialogInterface.OnCancelListener cancelListener) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideLoadingView();
				final AlertDialog dialog = new AlertDialog.Builder(mActivity)
						.setMessage(messageOrDefault(message))
						.setOnCancelListener(cancelListener)
						.create();
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, mActivity.getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								dialog.cancel();
							}
						});
				dialog.show();
			}
		});
	}

	public void onFatalRequestFailure(Exception exception) {
		onFatalRequestFailure(exception, true);
	}

	public void onFatalRequestFailure(Exception exception, boolean finishActivity) {
		onFatalRequestFailure(exception == null ? null : exception.getMessage(), finishActivity);
	}

	/**
	 * A request the screen depends on failed: the loading view goes, the error (the default message
	 * when empty) is shown, and when asked the screen closes once the alert is closed.
	 */
	public void onFatalRequestFailure(final String errorMessage, final boolean finishActivity) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideLoadingView();
				if (mActivity.isFinishing()) {
					return;
				}
				new AlertDialog.Builder(mActivity)
						.setMessage(messageOrDefault(errorMessage))
						.setPositiveButton(R.string.ok, null)
						.setCancelable(false)
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								if (finishActivity) {
									mActivity.finish();
								}
							}
						})
						.show();
			}
		});
	}

	/**
	 * An alert with the message and an OK button; when finishActivity is true the screen closes once
	 * it is closed. A screen that listens for the OK button (IDialogButtonListner) is told of it.
	 */
	public void showAlert(final String message, final boolean finishActivity) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideLoadingView();
				new AlertDialog.Builder(mActivity)
						.setMessage(message)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (mActivity instanceof IDialogButtonListner) {
									((IDialogButtonListner) mActivity).onOkPressed();
								}
							}
						})
						.setCancelable(!finishActivity)
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								if (finishActivity) {
									mActivity.finish();
								}
							}
						})
						.show();
			}
		});
	}

	public void showAlert(String message, DialogInterface.OnClickListener onClickListener) {
		showAlert(message, mActivity.getString(R.string.ok), onClickListener);
	}

	/**
	 * An alert with the message and one button with the label (as the screens' showAlertDialog(message,
	 * label, listener) pass them) that calls the listener.
	 */
	public void showAlert(final String message, final String buttonLabel, final DialogInterface.OnClickListener onClickListener) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideLoadingView();
				new AlertDialog.Builder(mActivity)
						.setMessage(message)
						.setPositiveButton(buttonLabel, onClickListener)
						.setCancelable(false)
						.show();
			}
		});
	}

	/**
	 * A question with a negative and a positive button; the listener gets the positive click (no
	 * caller tells the buttons apart), the negative one only closes the dialog.
	 */
	public void showAlertDialog(String title, String message, String negativeButton, String positiveButton,
			DialogInterface.OnClickListener onClickListener) {
		showAlertDialog(title, message, negativeButton, positiveButton, onClickListener, null);
	}

	public void showAlertDialog(String title, String message, String negativeButton, String positiveButton,
			DialogInterface.OnClickListener negativeButtonClickListener,
			DialogInterface.OnClickListener positiveButtonClickListener) {
		// Every screen passes the positive button's listener first and the negative one second, e.g.
		// (Cancel, Delete, onDelete, null).
		showAlertDialog(title, message, negativeButton, null, positiveButton, true, true,
				positiveButtonClickListener, null, negativeButtonClickListener);
	}

	public void showAlertDialog(String title, String message, String negativeBtn, String positiveBtn,
			boolean isCancelable, boolean touchOutside, DialogInterface.OnClickListener negativeBtnClickListener,
			DialogInterface.OnClickListener positiveBtnClickListener) {
		// Every screen passes the listener of the positive button (Yes, Delete, Edit...) first and
		// that of the negative one second, e.g. (No, Yes, ..., onYes, null).
		showAlertDialog(title, message, negativeBtn, null, positiveBtn, isCancelable, touchOutside,
				positiveBtnClickListener, null, negativeBtnClickListener);
	}

	/**
	 * A question with up to three buttons (a null label leaves a button out).
	 *
	 * @param isCancelable whether the back key closes it
	 * @param touchOutside whether a touch outside closes it
	 */
	public void showAlertDialog(final String title, final String message, final String negativeBtn,
			final String neutralBtn, final String positiveBtn, final boolean isCancelable, final boolean touchOutside,
			final DialogInterface.OnClickListener negativeBtnClickListener,
			final DialogInterface.OnClickListener neutralBtnClicklistener,
			final DialogInterface.OnClickListener positiveBtnClickListener) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideLoadingView();
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
						.setTitle(title)
						.setMessage(message)
						.setCancelable(isCancelable);
				if (negativeBtn != null) {
					builder.setNegativeButton(negativeBtn, negativeBtnClickListener);
				}
				if (neutralBtn != null) {
					builder.setNeutralButton(neutralBtn, neutralBtnClicklistener);
				}
				if (positiveBtn != null) {
					builder.setPositiveButton(positiveBtn, positiveBtnClickListener);
				}
				AlertDialog dialog = builder.create();
				dialog.setCanceledOnTouchOutside(isCancelable && touchOutside);
				dialog.show();
			}
		});
	}

	private String messageOrDefault(String message) {
		return message == null || message.trim().isEmpty() ? mActivity.getString(R.string.error_message_default)
				: message;
	}

	private void runOnUiThread(Runnable action) {
		mActivity.runOnUiThread(action);
	}
}
