package com.lorrovik.shipcsx.view.annotation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.lorrovik.shipcsx.interfaces.plantswitch.AnnotationModifiedListener;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.claims.enums.ClaimsManagementModule;
import com.lorrovik.shipcsx.model.plantswitch.AnnotatedDiagramModel;
import com.lorrovik.shipcsx.model.plantswitch.CachedInventoryData;
import com.lorrovik.shipcsx.model.plantswitch.CoordinateModel;
import com.lorrovik.shipcsx.model.plantswitch.InventoryByInventoryStatusModel;
import com.lorrovik.shipcsx.util.MediaStorageUtils;
import com.lorrovik.shipcsx.util.PlantSwitchUtils;

import java.io.IOException;
import java.util.Stack;

/**
 * Car diagram of the equipment being marked ("PLANT_SWITCH_INVENTORY" in the cache) on which
 * each tap marks a defect point. Points are kept in diagram pixels; undo takes back the last one,
 * clear removes all, and save stores them in the diagram model and the marked diagram as a
 * picture in the equipment's media folder, named by the car view, for upload.
 */
public class AnnotateImageView extends ZoomImageView {

	private AnnotatedDiagramModel annotatedDiagramModel;
	private AnnotationModifiedListener annotationModifiedListener;
	/**
	 * Points marked so far, the last one on top.
	 */
	private Stack<CoordinateModel> undoStack = new Stack<CoordinateModel>();
	/**
	 * Points as last saved in the model, to tell whether there is anything to save.
	 */
	private Stack<CoordinateModel> savedStack = new Stack<CoordinateModel>();
	private Bitmap diagram;
	private String equipmentId;
	private final Paint markPaint;

	public AnnotateImageView(Context context) {
		this(context, null);
	}

	public AnnotateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		markPaint.setColor(Color.RED);
		markPaint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * Shows the diagram of the model's car view with its saved points.
	 */
	public void init(AnnotatedDiagramModel annotatedDiagramModel, AnnotationModifiedListener listener) {
		this.annotatedDiagramModel = annotatedDiagramModel;
		this.annotationModifiedListener = listener;
		// There are two separate copies, so pushes and pops on undoStack change neither savedStack
		// nor the model's list. The points themselves are shared.
		savedStack = copy(annotatedDiagramModel.getAnnotationCoordinates());
		undoStack = copy(annotatedDiagramModel.getAnnotationCoordinates());

		final InventoryByInventoryStatusModel equipment =
				(InventoryByInventoryStatusModel) CacheManager.getInstance().getFromCache("PLANT_SWITCH_INVENTORY");
		final CachedInventoryData cachedInventoryData = equipment.getCachedInventoryData();
		equipmentId = cachedInventoryData.getEquipmentId();
		// The report loss/damage module gets its own diagram; otherwise module stays null.
		final String module = cachedInventoryData.isReportLossDamageModule()
				? ClaimsManagementModule.REPORT_LOST_DAMAGE.getValue() : null;
		final int diagramId = PlantSwitchUtils.getCarDiagramId(getContext(),
				cachedInventoryData.getCarType().getCarTypeCode(),
				annotatedDiagramModel.getCarView().getDrawableImageNameSuffix(), module);
		diagram = MediaStorageUtils.decodeResource(getResources(), diagramId);
		setImageBitmap(diagram);
		// Tells the listener the starting state, with both stacks equal.
		notifyModified();
	}

	@Override
	protected void onPictureTapped(float x, float y) {
		final CoordinateModel coordinate = new CoordinateModel();
		coordinate.setX(x);
		coordinate.setY(y);
		undoStack.push(coordinate);
		notifyModified();
		invalidate();
	}

	/**
	 * Takes back the last point.
	 */
	public void undo() {
		if (!undoStack.isEmpty()) {
			undoStack.pop();
			notifyModified();
			invalidate();
		}
	}

	/**
	 * Removes every point.
	 */
	public void clear() {
		undoStack.clear();
		notifyModified();
		invalidate();
	}

	/**
	 * Stores the points in the model and the marked diagram as the car view's picture; with no
	 * points the stored picture is deleted.
	 *
	 * @return true when saved.
	 */
	public boolean save() throws IOException {
		final String fileName = annotatedDiagramModel.getCarView().getDrawableImageNameSuffix();
		// With no points, the stored picture is deleted rather than an unmarked diagram saved.
		if (undoStack.isEmpty()) {
			MediaStorageUtils.deleteImage(equipmentId, fileName);
		} else {
			if (diagram == null) {
				// Once the diagram has been recycled there is nothing to draw on, and the model is
				// left unchanged.
				return false;
			}
			// Marks are drawn on a mutable copy so the shown diagram stays unmarked; only the copy
			// is recycled.
			final Bitmap marked = diagram.copy(Bitmap.Config.ARGB_8888, true);
			drawMarks(new Canvas(marked));
			MediaStorageUtils.saveToStorage(getContext(), equipmentId, fileName, marked);
			marked.recycle();
		}
		// Reached only after storage succeeded. If saving throws, the model and savedStack keep
		// their old points.
		annotatedDiagramModel.setAnnotationCoordinates(copy(undoStack));
		savedStack = copy(undoStack);
		notifyModified();
		return true;
	}

	/**
	 * Frees the diagram; the view is not used afterwards.
	 */
	public void recycle() {
		// The fling thread is stopped first, so it asks for no frames while the diagram is being
		// freed.
		finishAnimator();
		// The drawable is detached before the bitmap is recycled, so the view never draws a
		// recycled bitmap.
		setImageDrawable(null);
		if (diagram != null) {
			diagram.recycle();
			diagram = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getDrawable() != null && !undoStack.isEmpty()) {
			// The same transform as ZoomImageView.onDraw, so the marks sit exactly over the
			// picture.
			final float scale = getPictureScale();
			canvas.save();
			canvas.translate(getPictureOffsetX(), getPictureOffsetY());
			canvas.scale(scale, scale);
			drawMarks(canvas);
			canvas.restore();
		}
	}

	/**
	 * Draws a circle round each point, in diagram pixels.
	 */
	private void drawMarks(Canvas canvas) {
		if (diagram == null) {
			return;
		}
		// The radius scales with the diagram but is at least 6 px. For example, 1000x500 gives 500
		// / 25 = 20, a stroke of about 6.7, and 100x100 gives 6.
		final float radius = Math.max(6.0F, Math.min(diagram.getWidth(), diagram.getHeight()) / 25.0F);
		markPaint.setStrokeWidth(radius / 3);
		for (CoordinateModel coordinate : undoStack) {
			canvas.drawCircle(coordinate.getX(), coordinate.getY(), radius, markPaint);
		}
	}

	private void notifyModified() {
		if (annotationModifiedListener != null) {
			// The listener gets the live stacks, which keep changing as points are added or taken
			// back.
			annotationModifiedListener.onAnnotationModified(undoStack, savedStack);
		}
	}

	private static Stack<CoordinateModel> copy(Stack<CoordinateModel> coordinates) {
		final Stack<CoordinateModel> stack = new Stack<CoordinateModel>();
		if (coordinates != null) {
			stack.addAll(coordinates);
		}
		return stack;
	}
}
