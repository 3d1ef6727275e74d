/*
 * Describes one image to upload for an equipment record: its name, whether it is a diagram or a
 * picture, the owning inventory model and its file path. It also turns an image file into Base64
 * text. The CarViewType constructor builds a DIAGRAM named from a fixed view-to-label table, with
 * its path from MediaStorageUtils. The path constructor builds a PICTURE named after the path's
 * last segment. getBase64 is static and takes path and type separately, so callers pass
 * getImagePath() and getImageType() from an instance; pictures are rescaled and re-encoded as JPEG
 * first, while diagrams are read byte for byte.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.lorrovik.shipcsx.model.enums.CarViewType;
import com.lorrovik.shipcsx.util.MediaStorageUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class UpdateRejectImageWebServiceParams {

    public enum ImageType{
        PICTURE, DIAGRAM;
    }

    private static final String LOG_TAG = UpdateRejectImageWebServiceParams.class.getName();
    /**
     * Filled once when the class loads. Only the five views put in createCarTypeNames have a
     * label; any other CarViewType looks up to null.
     */
    private static final Map<CarViewType, String> CAR_TYPE_NAMES = createCarTypeNames();

    private String imageName;
    private final ImageType imageType;
    private final InventoryByInventoryStatusModel equipment;
    private final String imagePath;

    public UpdateRejectImageWebServiceParams(CarViewType carViewType, InventoryByInventoryStatusModel inventoryByInventoryStatusModel) {
        // An unmapped view type leaves imageName null here.
        this.imageName = CAR_TYPE_NAMES.get(carViewType);
        this.imageType = ImageType.DIAGRAM;
        this.equipment = inventoryByInventoryStatusModel;
        // The path is built from the equipment ID and the view's drawable-name suffix, so it
        // points at the stored diagram for that view of that car.
        this.imagePath = MediaStorageUtils.getAbsoluteFilePath(inventoryByInventoryStatusModel.getEquipmentID().getEquipmentId(),
                carViewType.getDrawableImageNameSuffix());
    }

    private static Map<CarViewType, String> createCarTypeNames() {
        Map<CarViewType, String> carTypeNames = new HashMap<>();
        carTypeNames.put(CarViewType.TOP, "Top");
        carTypeNames.put(CarViewType.END_A, "A-End");
        carTypeNames.put(CarViewType.END_B, "B-End");
        carTypeNames.put(CarViewType.LEFT, "Left");
        carTypeNames.put(CarViewType.RIGHT, "Right");
        return carTypeNames;
    }

    public UpdateRejectImageWebServiceParams(InventoryByInventoryStatusModel inventoryByInventoryStatusModel, String mediaPath) {
        // Takes the text after the last '/'. For "/sdcard/pics/car1.jpg" the name is "car1.jpg"; a
        // path with no '/' gives lastIndexOf -1 + 1 = 0, so the whole path becomes the name.
        this.imageName = mediaPath.substring(mediaPath.lastIndexOf("/") + 1);
        this.imageType = ImageType.PICTURE;
        this.equipment = inventoryByInventoryStatusModel;
        this.imagePath = mediaPath;
    }

    /**
     * Returns the image bytes as Base64 text, or null if an IOException happens while opening,
     * resizing or reading, so callers must check for null.
     */
    public static String getBase64(String mediaPath, ImageType imageType) {
        InputStream inputStream = null;
        try {
            // pictures are resized before encoding, diagrams are sent as stored
            if (imageType == ImageType.PICTURE) {
                inputStream = getResizedBitmapStream(mediaPath);
            } else {
                inputStream = new FileInputStream(mediaPath);
            }

            // Copies the stream in 8192-byte chunks until read returns -1, so the whole image is
            // held in memory before it is encoded.
            byte[] buffer = new byte[8192];
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
            inputStream.close();
            byte[] bytes = output.toByteArray();
            output.close();
            // NO_WRAP keeps the Base64 output on one line with no line breaks inserted.
            return new String(Base64.encode(bytes, Base64.NO_WRAP));
        } catch (IOException ioe) {
            Log.e(LOG_TAG, "IOException : " + ioe.getMessage());
            return null;
        }
    }

    /**
     * Loads the bitmap, passes 1024 and its current height to getResizedBitmap, compresses the
     * result to JPEG at quality 100, then frees the bitmap and returns the JPEG bytes as an
     * in-memory stream.
     */
    private static InputStream getResizedBitmapStream(String mediaPath) throws IOException {
        Bitmap bMap = MediaStorageUtils.getFromStorage(mediaPath);
        bMap = MediaStorageUtils.getResizedBitmap(bMap, 1024.0F, bMap.getHeight());
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bMap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bitmapData = bos.toByteArray();
        bos.close();
        // After recycle the bitmap's pixels are released and bMap must not be used again, which is
        // why the JPEG bytes are copied out before this call.
        bMap.recycle();
        ByteArrayInputStream bs = new ByteArrayInputStream(bitmapData);
        return bs;
    }

    public ImageType getImageType() {
        return imageType;
    }

    public InventoryByInventoryStatusModel getEquipment() {
        return equipment;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageName() {
        return imageName;
    }

    /**
     * imageName is the only field that is not final, so a caller can replace the name the
     * constructor chose.
     */
    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

}
