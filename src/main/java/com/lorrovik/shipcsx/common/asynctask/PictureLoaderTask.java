package com.lorrovik.shipcsx.common.asynctask;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorrovik.shipcsx.util.MediaStorageUtils;

import java.lang.ref.WeakReference;

/**
 * Loads a stored picture (by its absolute path) off the UI thread and shows it in the image view;
 * the view keeps what it shows when the picture cannot be read.
 */
public class PictureLoaderTask extends AbstractAsyncTask<String, Void, Bitmap> {

	/**
	 * Weak references, so a task that outlives its screen does not keep the screen or the view in
	 * memory.
	 */
	private final WeakReference<Context> contextReference;
	private final WeakReference<ImageView> imageViewReference;

	public PictureLoaderTask(Context context, ImageView imageView) {
		this.contextReference = new WeakReference<>(context);
		this.imageViewReference = new WeakReference<>(imageView);
	}

	@Override
	protected Bitmap doInBackground(String... imagePaths) {
		// A missing path gives a null result, which onPostExecute ignores.
		if (imagePaths == null || imagePaths.length == 0 || imagePaths[0] == null) {
			return null;
		}
		return MediaStorageUtils.getFromStorage(imagePaths[0]);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		ImageView imageView = imageViewReference.get();
		// If either the view or the context has been collected, nothing is shown.
		if (bitmap != null && imageView != null && contextReference.get() != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
