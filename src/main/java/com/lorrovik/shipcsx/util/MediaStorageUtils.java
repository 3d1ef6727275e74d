/*
 * Stores, loads and deletes JPEG images under a directory on external storage, named by the
 * MEDIA_STORAGE_DIR_NAME property, with one subdirectory per name the caller chooses. Paths are
 * built by generateImageFileName and generateStorageDirName, so saving, locating and deleting with
 * the same subdirectory and file name all resolve to one path. Decoding retries with a growing
 * inSampleSize when memory runs out. The copying save also rotates the image to match its EXIF
 * orientation.
 */
package com.lorrovik.shipcsx.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;

import com.lorrovik.shipcsx.application.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/*
 * @Todo as of now only supports jpeg type files
 */
public class MediaStorageUtils {

	private static final String LOG_TAG = MediaStorageUtils.class.getName();

	private MediaStorageUtils(){
	}
	/**
	 * Appends the extension to the name as given, so "car1" becomes "car1.jpeg"; an extension
	 * already present is kept.
	 */
	private static String generateImageFileName(String fileName){
		return fileName.concat(".jpeg");
	}

	private static String generateStorageDirName(String storageSubDirName){
		StringBuffer absoluteStorageDirName = new StringBuffer();
		absoluteStorageDirName.append(Environment.getExternalStorageDirectory().toString());
		absoluteStorageDirName.append('/');
		absoluteStorageDirName.append(BaseApplication.getStringProperty("MEDIA_STORAGE_DIR_NAME"));
		absoluteStorageDirName.append('/');
		// Spaces in the subdirectory name become underscores, so "Yard A" maps to the folder
		// Yard_A.
		absoluteStorageDirName.append(storageSubDirName.replaceAll(" ", "_"));
		return absoluteStorageDirName.toString();
	}

	public static File saveToStorage(Context context, String storageSubDirName, String fileName, Bitmap bitmap) throws IOException{
		// createEmptyDir makes the directory and returns the destination file inside it.
		// FileOutputStream then creates or overwrites that file.
		File file = createEmptyDir(storageSubDirName, fileName);
		FileOutputStream fOut = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		fOut.flush();
		fOut.close();
		return file;
	}

	public static File saveToStorage(Context context, String storageSubDirName, String sourceFileName, String destinationFileName, boolean delete) throws IOException{
		Bitmap temp = null;
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		int rotation = 0;
		Matrix matrix = new Matrix();
		// The rotation is read from the source file's EXIF data before decoding.
		rotation = getRotation(sourceFileName);
		matrix.postRotate(rotation);
		File file = createEmptyDir(storageSubDirName, destinationFileName);
		options.inSampleSize = 1;
		FileOutputStream fOut = null;
		FileInputStream inStream = null;
		// Each pass reopens the source and decodes it at the current sample size. On
		// OutOfMemoryError the size grows by one (1, then 2, then 3), so each retry decodes a
		// smaller bitmap, and the loop stops after size 32.
		while(options.inSampleSize <= 32){
			try{
				inStream = new FileInputStream(sourceFileName);
				temp = BitmapFactory.decodeStream(inStream, null, options);
				// createBitmap applies the rotation matrix with filtering, which gives the upright
				// bitmap that is written out.
				bitmap = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
				fOut = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				fOut.close();
				bitmap.recycle();
				Log.d(LOG_TAG, "Saved successfully for sampleSize " + options.inSampleSize);
				break;
			}catch(OutOfMemoryError e){
				Log.e(LOG_TAG, "outOfMemoryError while writing file for sampleSize " + options.inSampleSize + " retrying with higher value");
				options.inSampleSize++;
			}finally{
				try{
					if(fOut != null){
						fOut.close();
						fOut = null;
					}
					if(inStream != null){
						inStream.close();
						inStream = null;
					}
				}catch (IOException e) {
					Log.e(LOG_TAG, "SaveToStorage failed with " + e);
				}
			}
		}
		// The source is deleted only after the loop, once the write attempts are done.
		if(delete){
			//deletes the old file
			new File(sourceFileName).delete();
		}
		return file;
	}

	public static Bitmap getFromStorage(String absoluteFileName){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		Bitmap photo = null;
		// Uses the same retry scheme: the sample size starts at 1 and rises by one per
		// OutOfMemoryError up to 32. photo stays null if no pass succeeds.
		while(options.inSampleSize <= 32){
			try{
				photo = BitmapFactory.decodeFile(absoluteFileName, options);
				Log.d(LOG_TAG, "Decoded successfully for sampleSize " + options.inSampleSize);
				break;
			}catch(OutOfMemoryError e){
				Log.e(LOG_TAG, "outOfMemoryError while reading file for sampleSize " + options.inSampleSize + " retrying with higher value");
				options.inSampleSize++;
			}
		}
		return photo;
	}

	public static Bitmap decodeResource(Resources res, int id){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		Bitmap bitMap = null;
		// Same retry scheme as getFromStorage, applied to an app resource.
		while(options.inSampleSize <= 32){
			try{
				bitMap = BitmapFactory.decodeResource(res, id, options);
				Log.d(LOG_TAG, "Decoded successfully for sampleSize " + options.inSampleSize);
				break;
			}catch(OutOfMemoryError e){
				Log.e(LOG_TAG, "outOfMemoryError while reading file for sampleSize " + options.inSampleSize + " retrying with higher value");
				options.inSampleSize++;
			}
		}
		return bitMap;
	}

	/**
	 * Creates the subdirectory tree if it is needed and returns a File object only; the file
	 * itself is not created here.
	 */
	public static File createEmptyDir(String storageSubDirName, String fileName){
		String emptyFileName = generateImageFileName(fileName);
		File dirFile = new File(generateStorageDirName(storageSubDirName));
		dirFile.mkdirs();
		return new File(dirFile, emptyFileName);
	}
	
	/**
	 * Unlike createEmptyDir, this uses the name as given, adds no extension and puts the file in
	 * the top-level media directory.
	 */
	public static File createFile(String fileName){
		String path = Environment.getExternalStorageDirectory().toString() + "/" + BaseApplication.getStringProperty("MEDIA_STORAGE_DIR_NAME");
		File dirFile = new File(path);
		dirFile.mkdirs();
		return new File(dirFile, fileName);
	}
	
	public static Bitmap getResizedBitmap(Bitmap image, float newWidth, float newHeight){
		float width = image.getWidth();
		float height = image.getHeight();
		float scale = 1;
		// For example, a 2000x1000 image with limits 800x300 is first scaled by 0.4 to 800x400.
		// Since 400 exceeds 300, it is then scaled by 0.75 to 600x300, which keeps the aspect
		// ratio. Images within both limits keep their size.
		if (width > newWidth){
			scale = newWidth/width;
			width = newWidth;
			height = height * scale;
		} 
		if (height > newHeight){
			/* Think in this way, the height exceeds the new height.
			 * Therefore, if we lower the height, the width will also 
			 * be lowered. So we need to calculate the scale again
			 * with the new value and update the height and width
			 * accordingly 
			 */
			scale = newHeight/height;
			width = width * scale;
			height = newHeight;
		}
		// The final sizes are truncated to int.
		return Bitmap.createScaledBitmap(image, (int)width, (int)height, true);
	}

	/**
	 * Returns null when either the directory or the file does not exist, so callers can test
	 * whether an image was saved.
	 */
	public static File getFromStorage(String storageSubDirName, String fileName){
		String fileNameWithExtn = generateImageFileName(fileName);
		String absoluteDirName = generateStorageDirName(storageSubDirName);
		File dirFile = new File(absoluteDirName);
		File file = null;
		if(dirFile.exists()){
			file = new File(dirFile, fileNameWithExtn);
			if(!file.exists()){
				file = null;
			}
		}
		return file;
	}

	public static String getAbsoluteFilePath(String storageSubDirName, String fileName){
		StringBuffer absoluteFileName = new StringBuffer(generateStorageDirName(storageSubDirName));
		absoluteFileName.append('/');
		absoluteFileName.append(generateImageFileName(fileName));
		return absoluteFileName.toString();
	}

	/**
	 * Maps the EXIF orientation to degrees. Any other value, including the mirrored orientations
	 * or a read failure, gives 0.
	 */
	private static int getRotation(String photoUri){
		int rotation=0;
		try{
			ExifInterface exifInterface = new ExifInterface(photoUri);
			int exifRotation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (exifRotation){
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotation = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotation = 270;
				break;
			}
		}catch(IOException e){
			Log.e(LOG_TAG, "getrotation failed with " + e);
		}
		return rotation;
	}

	public static void removeImageDir(String storageDirName){
		String absoluteFileName = generateStorageDirName(storageDirName);
		File imagesFolder = new File(absoluteFileName);
		deleteFolder(imagesFolder);
	}

	/**
	 * Deletes the whole media directory together with every image subdirectory.
	 */
	public static void removeAllImageDirectories(){
		StringBuffer absoluteFileName = new StringBuffer(Environment.getExternalStorageDirectory().toString());
		absoluteFileName.append('/');
		absoluteFileName.append(BaseApplication.getStringProperty("MEDIA_STORAGE_DIR_NAME"));
		File imagesFolder = new File(absoluteFileName.toString());
		deleteFolder(imagesFolder);		
	}

	/**
	 * Recursively deletes the folder
	 */
	private static void deleteFolder(File folder){
		// listFiles returns null when the path is not a readable directory; then only the folder
		// itself is deleted. Children go first because File.delete does not remove a non-empty
		// directory.
		File[] files = folder.listFiles();
		if(files!=null) {
			for(File f: files) {
				if(f.isDirectory()) {
					deleteFolder(f);
				} else {
					Log.d(LOG_TAG, "Deleting file " + f);
					f.delete();
				}
			}
		}
		folder.delete();
	}

	public static void deleteImage(String storageSubDirName, String imageName){
		// Resolves through getAbsoluteFilePath, so the .jpeg extension is added here too.
		File file = new File(getAbsoluteFilePath(storageSubDirName, imageName));
		file.delete();
	}
}
