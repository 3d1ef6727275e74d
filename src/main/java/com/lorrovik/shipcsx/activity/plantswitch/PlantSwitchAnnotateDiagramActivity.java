/*
 * Lets the user draw annotations on a rail car diagram, or view and replace an annotated image
 * already stored by the loss and damage report flow. The diagram model and the loss and damage
 * report cache come from CacheManager. onCreateOverridden binds the views and then picks a mode.
 * The first mode shows the stored image read-only, and Clear switches it to the editor. The second
 * mode starts the editor straight away, and the editor reports each change through
 * mAnnotationModifiedListener to drive the button states. Save returns RESULT_OK; discard and back
 * only finish.
 */
package com.lorrovik.shipcsx.activity.plantswitch;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.common.BaseActivityDelegate;
import com.lorrovik.shipcsx.common.asynctask.PictureLoaderTask;
import com.lorrovik.shipcsx.interfaces.plantswitch.AnnotationModifiedListener;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.claims.ldr.GetImageResponseDetailModel;
import com.lorrovik.shipcsx.model.claims.ldr.ReportLossDamageCache;
import com.lorrovik.shipcsx.model.plantswitch.AnnotatedDiagramModel;
import com.lorrovik.shipcsx.model.plantswitch.CoordinateModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.claims.ldr.LDRUtils;
import com.lorrovik.shipcsx.view.CustomButton;
import com.lorrovik.shipcsx.view.annotation.AnnotateImageView;

import java.io.IOException;
import java.util.Stack;

/**
 *
 * @description Entry point for showing editable rail car image view
 */
public class PlantSwitchAnnotateDiagramActivity extends AbstractBaseActivity {

	/**
	 * Intent extra key holding an ActivityInfo orientation constant; when the extra is absent the
	 * screen opens in portrait.
	 */
	public static final String EXTRA_SCREEN_ORIENTATION = "EXTRA_SCREEN_ORIENTATION";
	private final static String LOG_TAG = PlantSwitchAnnotateDiagramActivity.class.getSimpleName();
	private AnnotatedDiagramModel annotatedDiagramModel;
	private AnnotateImageView railCarImageView;
	private Button btnUndo, btnClear, btnSave;
	private CacheManager cacheManager;

	/**
	 * Cache of the report loss damage module, used to look up an already
	 * annotated image
	 */
	private ReportLossDamageCache reportLossDamageCache;

	private ImageView discardImageView;
	private ImageView nonEditableImageView;
	/**
	 * True while the stored annotated image is shown read-only; set by setUpForNonEditableView and
	 * cleared when Clear switches to the editor.
	 */
	private boolean isNonEditableViewOpen;

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this has to stay ahead of
		// the layout call.
		requestWindowFeature(getWindow().FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(getIntent().getIntExtra(EXTRA_SCREEN_ORIENTATION,
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));

		cacheManager = CacheManager.getInstance();

		// The model must already be cached under this key; later calls use getCarView() on it
		// without a null check.
		annotatedDiagramModel = (AnnotatedDiagramModel) cacheManager
				.getFromCache("PLANT_SWITCH_MARK_DEFECT_SELECTED_ANNOTATE_DIAGRAM");

		setContentView(R.layout.plant_switch_annotate_diagram);

		// The layout must be set before initUI can find views, and initUI must run before
		// setUpForNonEditableView because that method changes the visibility and enabled state of
		// the views it binds.
		initUI();

		setUpForNonEditableView();
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Stores the back label that the next screen reads from
		// BaseActivityDelegate.getPreviousTitle().
		BaseActivityDelegate.setPreviousTitle(getString(R.string.plant_switch_equipment_back_text));
	}

	/**
	 * Inits views
	 */
	private void initUI() {

		discardImageView = (ImageView) findViewById(R.id.discard_image_view);
		discardImageView.setOnClickListener(mViewClickListener);

		btnUndo = (CustomButton) findViewById(R.id.btn_undo);
		btnUndo.setOnClickListener(mViewClickListener);

		btnClear = (CustomButton) findViewById(R.id.btn_clear);
		btnClear.setOnClickListener(mViewClickListener);

		btnSave = (CustomButton) findViewById(R.id.btn_save);
		btnSave.setOnClickListener(mViewClickListener);

		nonEditableImageView = (ImageView) findViewById(R.id.image_not_editable);
		// Starts in editor mode; initUI is called again from the clear handler, so this reset is
		// also what restores editor visibility.
		nonEditableImageView.setVisibility(View.GONE);

		railCarImageView = (AnnotateImageView) findViewById(R.id.image_editor_view);
		railCarImageView.setVisibility(View.VISIBLE);
	}

	/**
	 * Click listener for clicking on action buttons
	 */
	private final View.OnClickListener mViewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_undo:
				railCarImageView.undo();
				break;
			case R.id.discard_image_view:
				discardActionClicked();
				break;
			case R.id.btn_clear:
				clearButtonClickEvent();
				break;
			case R.id.btn_save:
				try {
					// Marks the report's image for this car view as DELETED before saving, so the
					// update is made whether or not save later succeeds.
					checkForReportLossDamageModule();
					boolean result = railCarImageView.save();
					// When save returns false, or throws an IOException, the screen stays open and
					// no result is set.
					if (result) {
						setResult(Activity.RESULT_OK);
						finish();
					}
				} catch (IOException e) {
					Log.e(LOG_TAG, "Exception while saving file : " + e);
				}
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the editor view's resources when the screen is destroyed.
		railCarImageView.recycle();
		railCarImageView = null;
	}

	/**
	 * Discards user modifications when back button of device is pressed
	 */
	@Override
	public void onBackPressed() {
		discardActionClicked();
	}

	/**
	 * Discards user modifications and closes the screen when close button
	 * from title bar is clicked
	 */
	private void discardActionClicked() {
		// Only when a stored annotated image exists for this car view, the coordinates are
		// replaced by a stack holding one blank CoordinateModel before closing.
		if (reportLossDamageCache != null
				&& !CommonUtils.isAllNullOrEmpty(LDRUtils.getAnnotatedDiagramPath(annotatedDiagramModel.getCarView()
						.getDrawableImageNameSuffix(), reportLossDamageCache))) {
			Stack<CoordinateModel> stack = new Stack<CoordinateModel>();
			stack.add(new CoordinateModel());
			annotatedDiagramModel.setAnnotationCoordinates(stack);
		}
		// No result is set here, so the caller receives RESULT_CANCELED.
		finish();
	}

	/**
	 * If the report loss damage module is open, updates its annotation image
	 * status
	 */
	private void checkForReportLossDamageModule() {
		if (reportLossDamageCache != null) {
			LDRUtils.checkForAnnotationUpdate(reportLossDamageCache, annotatedDiagramModel.getCarView(),
					GetImageResponseDetailModel.ImageStatus.DELETED);
		}
	}

	/**
	 * Shows the annotated image from {@linkplain ReportLossDamageCache} as non
	 * editable if present, otherwise initializes the editable view
	 */
	private void setUpForNonEditableView() {
		// The report cache may be absent; a null cache makes the editable branch below run.
		reportLossDamageCache = (ReportLossDamageCache) cacheManager.getFromCache("LDR_SELECTED_REPORT_LOSS_DAMAGE");

		final String annotatedImagePath = LDRUtils.getAnnotatedDiagramPath(annotatedDiagramModel.getCarView()
				.getDrawableImageNameSuffix(), reportLossDamageCache);

		// Both a path and the report cache are needed to show the stored image; in this mode only
		// Clear is enabled, because the picture is not editable.
		if (annotatedImagePath != null && reportLossDamageCache != null) {
			nonEditableImageView.setVisibility(View.VISIBLE);
			railCarImageView.setVisibility(View.GONE);

			PictureLoaderTask pictureLoaderTask = new PictureLoaderTask(this, nonEditableImageView);
			pictureLoaderTask.execute(annotatedImagePath);

			// Enable clear and disable undo and save button
			btnUndo.setEnabled(false);
			btnClear.setEnabled(true);
			btnSave.setEnabled(false);

			isNonEditableViewOpen = true;
		}
		else {
			// Gives the editor the model and the listener that keeps the buttons in step with its
			// stacks.
			railCarImageView.init(annotatedDiagramModel, mAnnotationModifiedListener);
		}
	}

	/**
	 * @description Handles annotation modification event
	 */
	private final AnnotationModifiedListener mAnnotationModifiedListener = new AnnotationModifiedListener() {
		/**
		 * Adapter method to handle annotation modified event
		 */
		@Override
		public void onAnnotationModified(Stack<CoordinateModel> mUndoStack, Stack<CoordinateModel> mSavedStack) {
			final boolean isUndoStackEmpty = mUndoStack.isEmpty();
			// Undo and Clear are only usable when there is at least one drawn step.
			btnUndo.setEnabled(!isUndoStackEmpty);
			btnClear.setEnabled(!isUndoStackEmpty);

			boolean b;
			// Save is enabled when the current drawing differs from the saved one. With an empty
			// undo stack and 2 saved points, Save is enabled so that the removal can be saved.
			// With equal undo and saved stacks, compared in order by Stack.equals, Save is
			// disabled.
			if (CommonUtils.isCollectionNullOrEmpty(mUndoStack)) {
				b = !CommonUtils.isCollectionNullOrEmpty(mSavedStack);
			} else {
				b = !mUndoStack.equals(mSavedStack);
			}
			btnSave.setEnabled(b);
		}

	};

	/**
	 * Handles actions to be performed on clear button click
	 */
	private void clearButtonClickEvent() {
		// The first Clear on the read-only image switches to an empty editor rather than clearing
		// any strokes.
		if (reportLossDamageCache != null && isNonEditableViewOpen) {
			isNonEditableViewOpen = false;
			// Re-runs initUI so that the read-only image is hidden and the editor is shown again.
			initUI();
			annotatedDiagramModel.getAnnotationCoordinates().clear();
			railCarImageView.init(annotatedDiagramModel, mAnnotationModifiedListener);
			// Save is enabled so that replacing the stored image with an empty or new drawing can
			// be saved.
			btnSave.setEnabled(true);
		}
		else {
			// In editor mode, Clear only clears the drawing on the editor view.
			railCarImageView.clear();
		}
	}
}
