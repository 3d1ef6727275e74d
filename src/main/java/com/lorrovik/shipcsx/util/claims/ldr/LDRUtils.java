/*
 * Static helpers for the loss and damage report flow: they build picker lists, check documents
 * picked through the system content chooser, and put together the pictures and annotated diagrams
 * still to upload. Much of the work reads and updates one ReportLossDamageCache, which several
 * methods fetch from CacheManager under the key "LDR_SELECTED_REPORT_LOSS_DAMAGE". Retrieved
 * images carry a status: null means untouched, and DELETED or UPDATED marks a local change.
 * saveDraftImageTemporary must fill the stored paths of retrieved images before the path-matching
 * methods can find them. The remaining methods turn web service replies into booleans or messages,
 * and map draft selections back onto configuration lists.
 */
package com.lorrovik.shipcsx.util.claims.ldr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.widget.ScrollView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.claims.ldr.LDRReportLossDamage1Activity;
import com.lorrovik.shipcsx.activity.claims.ldr.LDRReportLossDamage2Activity;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.claims.enums.ClaimsManagementModule;
import com.lorrovik.shipcsx.model.claims.ldr.CommonInformation;
import com.lorrovik.shipcsx.model.claims.ldr.ConfigurationInfo;
import com.lorrovik.shipcsx.model.claims.ldr.DescriptionModel;
import com.lorrovik.shipcsx.model.claims.ldr.FileUploadResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.GetImageResponseDetailModel;
import com.lorrovik.shipcsx.model.claims.ldr.GetImageResponseDetailModel.ImageStatus;
import com.lorrovik.shipcsx.model.claims.ldr.GetImageResponseDetailModel.LDRImageType;
import com.lorrovik.shipcsx.model.claims.ldr.LDRFileUploadModel;
import com.lorrovik.shipcsx.model.claims.ldr.LDRPopupDataModel;
import com.lorrovik.shipcsx.model.claims.ldr.ReportLossDamageCache;
import com.lorrovik.shipcsx.model.claims.ldr.ReturnInfo;
import com.lorrovik.shipcsx.model.claims.ldr.SaveExceptionDraftResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.SaveImageRequestModel;
import com.lorrovik.shipcsx.model.claims.ldr.SaveImageResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.SubmitClaimResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.WayBillInfo;
import com.lorrovik.shipcsx.model.enums.CarType;
import com.lorrovik.shipcsx.model.enums.CarViewType;
import com.lorrovik.shipcsx.model.plantswitch.AnnotatedDiagramModel;
import com.lorrovik.shipcsx.model.plantswitch.CachedInventoryData;
import com.lorrovik.shipcsx.model.plantswitch.UpdateRejectImageWebServiceParams;
import com.lorrovik.shipcsx.model.plantswitch.UpdateRejectImageWebServiceParams.ImageType;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.util.MediaStorageUtils;
import com.lorrovik.shipcsx.util.PlantSwitchUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The class LDR Utils
 */
public class LDRUtils {

    public static final String COMMON_RECORD_MODIFIER_FOR_SUBMIT_CLAIM = "A";

    public static final String COMMON_RAIL_CAR_INDETIFIER_FOR_SUBMIT_CLAIM = "1";

    /**
     * Return code that isClaimSubmittedSuccessfully accepts as success, compared ignoring case;
     * the draft and upload checks use "0" instead.
     */
    public static final String SUBMIT_CLAIM_SUCCESS_RETURN_CODE = "S";

    /**
     * Passed to startActivityForResult by addDocumentClicked, so the activity's onActivityResult
     * must match this code before handing the result to getSelectedDocument.
     */
    public static final int REQUEST_CODE_ADD_DOCUMENT = 6123;

    public static final String LOSS_DAMAGE_TYPE_CODE_FOR_SUBMIT_CLAIM = "C";

    /**
     * Upper bound on pictures a user may add to a report.
     */
    public static final int USER_ADDED_IMAGE_LIMIT = 8;

    /**
     * Size limit in whole mebibytes, compared after integer division in isValidSelectedFile and
     * getInvalidFileReason. A file of 9,332,326 bytes gives 9,332,326 / 1,048,576 = 8 and passes;
     * 9,437,184 bytes gives 9 and fails. In effect, anything below 9 MiB is accepted.
     */
    public static final int MAX_UPLOADED_FILE_SIZE = 8;

    /**
     * Retry cap for document uploads.
     */
    public static final int MAX_UPLOAD_DOC_RETRY_COUNT = 2;

    /**
     * Retry cap for image uploads.
     */
    public static final int IMAGE_UPLOAD_RETRY_MAX_ATTEMPT = 2;

    /**
     * Upper bound on the number of description entries in a report.
     */
    public static final int MAX_DESCRIPTIONS_COUNT = 12;

    public static final String FILE_LABEL = "\" file";

    public static final String X_INITIAL_CODE = "C";

    public static final int RECOMMENDED_PICTURE_MARGIN = 10;

    /**
     * Each non-empty list that getRecommendedImages or getRecommendedImagesDesc returns holds
     * exactly this many entries, four.
     */
    public static final int NO_OF_RECOMMENDED_PICTURE_IN_VIEW = 4;

    public static final String DESCRIPTION_TEXT = "DESCRIPTION_TEXT";

    public static final String ACTIONS = "ACTIONS";

    public static final String KEY_SHIPPED_BY = "SH";

    public static final String KEY_SHIPPED_TO = "CN";

    /**
     * Widest span, in days, allowed for a shipment search.
     */
    public static final int MAX_DAYS_COUNT_SHIPMENT_SEARCH = 31;

    public static final String KEY_REASON_FOR_REPORT = "ISSUE_LIST_C";

    public static final String KEY_LOCATION_DAMAGE = "DAMAGE_LOC";

    public static final String KEY_PRODUCT_CONDITION = "PROD_CONDITION";

    public static final String KEY_BRACING_METHOD = "BRACING";

    public static final String KEY_CAUSE_OF_DAMAGE = "ISSUE_CAUSES_C";

    public static final String KEY_DISPOSITION_COMMODITY = "DISPOSITION_C";

    /**
     * Keys for intent extras of the image view screen; the value of each key equals its constant's
     * name.
     */
    public static final String VIEW_IMAGE_ACTIVITY_MODE = "VIEW_IMAGE_ACTIVITY_MODE";

    public static final String VIEW_IMAGE_CAR_TYPE_CODE = "VIEW_IMAGE_CAR_TYPE_CODE";

    public static final String VIEW_IMAGE_DELETE = "VIEW_IMAGE_DELETE";

    public static final String VIEW_IMAGE_DESCRIPTION = "VIEW_IMAGE_DESCRIPTION";

    public static final String VIEW_IMAGE_NEW = "VIEW_IMAGE_NEW";

    public static final String VIEW_IMAGE_PATH = "VIEW_IMAGE_PATH";

    public static final String VIEW_IMAGE_POSITION = "VIEW_IMAGE_POSITION";

    public static final String VIEW_IMAGE_RECOMMENDED = "VIEW_IMAGE_RECOMMENDED";

    public static final String VIEW_IMAGE_SHOW = "VIEW_IMAGE_SHOW";

    /**
     * Uses the fully qualified class name as the tag for Log calls.
     */
    private static final String LOG_TAG = LDRUtils.class.getName();

    /**
     * Never returns null. The result is empty when returnInfo is null or carries no message text,
     * and otherwise holds just that one message.
     */
    public static String getReturnError(ReturnInfo returnInfo) {
        StringBuilder error = new StringBuilder();
        if (returnInfo != null) {
            if (!CommonUtils.isAllNullOrEmpty(returnInfo.getReturnMessageText())) {
                error.append(returnInfo.getReturnMessageText());
            }
        }
        return error.toString();
    }

    /**
     * Returns three entries: the hint item at index 0, then the current year from the device
     * calendar, then the year before it. The year items set only a name, while the hint sets both
     * name and full name.
     */
    public static List<LDRPopupDataModel> getYearsList(Context context) {
        List<LDRPopupDataModel> yearsList = new ArrayList<>();
        LDRPopupDataModel hintItem = new LDRPopupDataModel();
        hintItem.setName(context.getString(R.string.common_spinner_first_hint_item));
        hintItem.setFullName(context.getString(R.string.common_spinner_first_hint_item));
        yearsList.add(hintItem);
        LDRPopupDataModel currentYear = new LDRPopupDataModel();
        Calendar cal = Calendar.getInstance();
        currentYear.setName(String.valueOf(cal.get(Calendar.YEAR)));
        yearsList.add(currentYear);
        LDRPopupDataModel previousYear = new LDRPopupDataModel();
        // Moves the same Calendar back one year after the current year was already read, so the
        // second entry is exactly one less than the first.
        cal.add(Calendar.YEAR, -1);
        previousYear.setName(String.valueOf(cal.get(Calendar.YEAR)));
        yearsList.add(previousYear);
        return yearsList;
    }

    /**
     * Returns thirteen entries with the hint at index 0, so a month's position equals its calendar
     * number: January is 1, December is 12. Each month has a three-letter name and a full name,
     * and May uses the same text for both.
     */
    public static List<LDRPopupDataModel> getMonthsList(Context context) {
        List<LDRPopupDataModel> monthsList = new ArrayList<>();
        LDRPopupDataModel hintItem = new LDRPopupDataModel();
        hintItem.setName(context.getString(R.string.common_spinner_first_hint_item));
        hintItem.setFullName(context.getString(R.string.common_spinner_first_hint_item));

        monthsList.add(hintItem);
        LDRPopupDataModel january = new LDRPopupDataModel();
        january.setName("Jan");
        january.setFullName("January");
        monthsList.add(january);

        LDRPopupDataModel february = new LDRPopupDataModel();
        february.setName("Feb");
        february.setFullName("February");
        monthsList.add(february);

        LDRPopupDataModel march = new LDRPopupDataModel();
        march.setName("Mar");
        march.setFullName("March");
        monthsList.add(march);

        LDRPopupDataModel april = new LDRPopupDataModel();
        april.setName("Apr");
        april.setFullName("April");
        monthsList.add(april);

        LDRPopupDataModel may = new LDRPopupDataModel();
        may.setName("May");
        may.setFullName("May");
        monthsList.add(may);

        LDRPopupDataModel june = new LDRPopupDataModel();
        june.setName("Jun");
        june.setFullName("June");
        monthsList.add(june);

        LDRPopupDataModel july = new LDRPopupDataModel();
        july.setName("Jul");
        july.setFullName("July");
        monthsList.add(july);

        LDRPopupDataModel august = new LDRPopupDataModel();
        august.setName("Aug");
        august.setFullName("August");
        monthsList.add(august);

        LDRPopupDataModel september = new LDRPopupDataModel();
        september.setName("Sep");
        september.setFullName("September");
        monthsList.add(september);

        LDRPopupDataModel october = new LDRPopupDataModel();
        october.setName("Oct");
        october.setFullName("October");
        monthsList.add(october);

        LDRPopupDataModel november = new LDRPopupDataModel();
        november.setName("Nov");
        november.setFullName("November");
        monthsList.add(november);

        LDRPopupDataModel december = new LDRPopupDataModel();
        december.setName("Dec");
        december.setFullName("December");
        monthsList.add(december);
        return monthsList;
    }

    /**
     * Returns HTML, not plain text. The label and the email are wrapped in font tags and the email
     * also in strong, joined by one space, so the caller must render the string as HTML or the
     * tags appear literally.
     */
    public static String getEmailExceptionMessage(Context context) {
        String uploadExceptionMessageText = context.getString(R.string.ldr_submit_document_label);
        String uploadExceptionEmail = context.getString(R.string.ldr_exception_email);
        uploadExceptionMessageText = "<font color='#707070'>" + uploadExceptionMessageText
            + "</font>";
        uploadExceptionEmail = "<strong><font color='#0F487E'>" + uploadExceptionEmail
            + "</font></strong>";
        uploadExceptionMessageText = uploadExceptionMessageText + " " + uploadExceptionEmail;
        return uploadExceptionMessageText;
    }

    /**
     * Opens the system content chooser for any MIME type. EXTRA_LOCAL_ONLY asks for content
     * already on the device, and the pick comes back through onActivityResult with
     * REQUEST_CODE_ADD_DOCUMENT.
     */
    public static void addDocumentClicked(final AbstractBaseActivity activity) {
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        activity.startActivityForResult(intent, REQUEST_CODE_ADD_DOCUMENT);
    }

    public static LDRFileUploadModel getSelectedDocument(final AbstractBaseActivity activity,
        final int requestCode, final int resultCode, final Intent data, String date, String carNo,
        String carNumber, String reportNo) {
        LDRFileUploadModel uploadModel = new LDRFileUploadModel();
        String fileName = null;
        String extension = null;
        Cursor cursor = null;
        Uri filePathUri = null;
        String filePath = null;
        long file_size = 0;
        if (resultCode == Activity.RESULT_OK && data != null) {
            filePathUri = data.getData();
            String path = filePathUri.toString();
            File file = new File(path);
            filePath = CommonUtils.getStorageFilePath(activity, filePathUri);
            if (path.startsWith("content://")) {
                try {
                    cursor = activity.getContentResolver().query(filePathUri, null, null, null,
                        null);
                    if (cursor != null && cursor.moveToFirst()) {
                        // Size is read before the display name, so a missing or non-numeric SIZE
                        // column throws here. The catch below then logs it, leaving size 0 and the
                        // name null.
                        file_size = Long
                            .parseLong(cursor.getString(cursor.getColumnIndex(OpenableColumns.SIZE)));
                        fileName = cursor
                            .getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, e.getMessage());
                } finally {
                    // Closing in finally releases the cursor whether the query succeeded, returned
                    // no rows or threw.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (path.startsWith("file://")) {
                fileName = file.getName();
                File file2 = new File(filePath);
                file_size = file2.length();
            }
            if (!CommonUtils.isAllNullOrEmpty(fileName)) {
                // Takes the text after the last dot: "report.pdf" gives "pdf". A name with no dot
                // gives lastIndexOf -1, so the substring starts at 0 and the whole name becomes
                // the extension; "README" gives "README", which then fails the extension check.
                extension = fileName.substring(fileName.lastIndexOf(".") + 1);

            }
            uploadModel.setDisplayName(fileName);
            uploadModel.setFilePath(filePath);
            uploadModel.setFileName(fileName);
            uploadModel.setSize(file_size);
            uploadModel.setExtension(extension);
            // Reformats the yyyy-MM-dd date into the compact yyyyMMdd form used in the document
            // title.
            String dateForTitle = DateUtils
                .convertDateFormatToAnotherDateFormat(date,
                    "yyyy-MM-dd",
                    "yyyyMMdd");
            // Reformats the same date into month/day/year with a 12-hour time and AM/PM marker,
            // for the waybill date field.
            String wayBillDate = DateUtils
                .convertDateFormatToAnotherDateFormat(date,
                    "yyyy-MM-dd",
                    "MM/dd/yyyy hh:mm aa");
            uploadModel.setDateForTitle(dateForTitle);
            uploadModel.setWayBillDate(wayBillDate);
            uploadModel.setCarInit(carNo);
            uploadModel.setCarNumber(carNumber);
            uploadModel.setReportNo(reportNo);
            return uploadModel;
        } else {
            return null;
        }

    }

    /**
     * A model is valid only when all three hold: its size is above zero, its size in whole MiB is
     * at most MAX_UPLOADED_FILE_SIZE, and its extension matches an entry of
     * getValidFileExtensionList ignoring case. A null model, or a null extension, yields false.
     */
    public static boolean isValidSelectedFile(final LDRFileUploadModel uploadModel) {
        boolean isValid = false;
        Boolean isExtensionValid = false;
        if (uploadModel != null) {
            isValid = uploadModel.getSize() > 0
                     && (uploadModel.getSize() / (1024 * 1024) <= MAX_UPLOADED_FILE_SIZE);
            List<String> fileExtension = getValidFileExtensionList();
            if (uploadModel.getExtension() != null) {
                for (String extension : fileExtension) {
                    // The loop does not stop at the first match; that changes nothing, because the
                    // flag is only ever set to true.
                    if (extension.equalsIgnoreCase(uploadModel.getExtension())) {
                        isExtensionValid = true;
                    }
                }
            }
            isValid = isExtensionValid && isValid;
        }
        return isValid;
    }

    /**
     * Returns the message to show for a model that isValidSelectedFile rejects, or null when
     * nothing is wrong. The extension check runs last and overwrites any size message. A 20 MiB
     * ".exe" file therefore reports the extension message, while a 0-byte ".pdf" reports the
     * minimum-size message.
     */
    public static String getInvalidFileReason(Context context, final LDRFileUploadModel uploadModel) {
        String reason = null;
        if (uploadModel != null) {
            Boolean isExtensionValid = false;
            // The upper-limit test uses the same integer MiB division as isValidSelectedFile, so
            // the two methods agree on which files are too big.
            if (uploadModel.getSize() > 0
                && (uploadModel.getSize() / (1024 * 1024) > MAX_UPLOADED_FILE_SIZE)) {
                reason = context.getString(R.string.ldr_upload_file_invalid_size_msg);
            } else if (uploadModel.getSize() == 0) {
                reason = context.getString(R.string.ldr_upload_file_invalid_size_min_msg);
            }
            List<String> fileExtension = getValidFileExtensionList();
            if (uploadModel.getExtension() != null) {
                for (String extension : fileExtension) {
                    if (extension.equalsIgnoreCase(uploadModel.getExtension())) {
                        isExtensionValid = true;
                    }
                }
            }
            if (!isExtensionValid) {
                reason = context.getString(R.string.ldr_upload_file_invalid_ext_msg);
            }
        }
        return reason;
    }

    /**
     * Builds a new list on every call, so callers may change the returned list without affecting
     * later calls. Entries are lower case, and callers compare them ignoring case, so "PDF"
     * matches "pdf".
     */
    public static List<String> getValidFileExtensionList() {
        List<String> extensionList = new ArrayList<>();
        extensionList.add("txt");
        extensionList.add("rtf");
        extensionList.add("png");
        extensionList.add("tif");
        extensionList.add("tiff");
        extensionList.add("pdf");
        extensionList.add("jpg");
        extensionList.add("jpeg");
        extensionList.add("jpe");
        extensionList.add("doc");
        extensionList.add("docx");
        extensionList.add("xlsx");
        extensionList.add("msg");
        extensionList.add("xls");
        return extensionList;

    }

    /**
     * Produces the resource text, a space, the file name and a question mark. A null fileName is
     * written as "null".
     */
    public static String getDeleteFileConfirmMessage(Context context, final String fileName) {
        String message = "";
        message = context.getString(R.string.ldr_upload_file_delete_msg) + " "
                    + fileName + "?";
        return message;
    }

    /**
     * Returns the selected item's property code, or "" when the model is null, when it is the hint
     * item (matched by name ignoring case), or when it has no configuration info.
     */
    public static String getSelectedCodeFromPopUp(Context context,
        final LDRPopupDataModel popUpModel) {
        String code = "";
        if (popUpModel != null
            && !popUpModel.getName()
                .equalsIgnoreCase(context.getString(R.string.common_spinner_first_hint_item))) {
            if (popUpModel.getConfigurationInfo() != null) {
                code = popUpModel.getConfigurationInfo().getPropertyCode();
            }
        }
        return code;
    }

    /**
     * Maps "true" to "Y" and "false" to "N", ignoring case; null, empty or any other text gives
     * "". convertStringToBoolean does the reverse mapping.
     */
    public static String getConvertedBoolValue(final String value) {
        String convertedValue = "";
        if (!CommonUtils.isAllNullOrEmpty(value)) {
            if (value.equalsIgnoreCase("true")) {
                convertedValue = "Y";
            } else if (value.equalsIgnoreCase("false")) {
                convertedValue = "N";
            }
        }
        return convertedValue;

    }

    /**
     * direction is passed straight to fullScroll, so it must be a focus direction such as
     * View.FOCUS_DOWN or View.FOCUS_UP. Posting defers the scroll until work already queued for
     * the view has run, such as laying out children just added, so the scroll measures the final
     * content.
     */
    public static void scroll(final ScrollView scrollView, final int direction) {
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(direction);
            }
        });
    }

    /**
     * Updates and returns the same uploadModel. The uploaded flag is set only when the status code
     * is "0", but the check-in result is attached whenever it is present, so a failed upload still
     * carries its status details. A null response, or one without a check-in result, leaves the
     * model unchanged.
     */
    public static LDRFileUploadModel checkForFileUploadResponse(final FileUploadResponseModel uploadResponse,
        LDRFileUploadModel uploadModel) {
        if (uploadResponse != null && uploadResponse.getCSX_V2_CheckInResult() != null) {
            if (isFileUploadedSuccessfully(uploadResponse)) {
                uploadModel.setUploaded(true);
            }
            uploadModel.setUploadResponseModel(uploadResponse.getCSX_V2_CheckInResult());
        }
        return uploadModel;
    }

    /**
     * Joins the trimmed origin city and state code with ", " only when both are present. "
     * Springfield " and "IL" give "Springfield, IL"; a state alone gives just "IL"; neither gives
     * "". commonInfo must not be null.
     */
    public static String getOriginName(CommonInformation commonInfo) {
        StringBuilder orignName = new StringBuilder();
        if (!CommonUtils.isAllNullOrEmpty(commonInfo.getActualOriginCityName())) {
            orignName.append(commonInfo.getActualOriginCityName().trim());
        }
        if (!CommonUtils.isAllNullOrEmpty(commonInfo.getActualOriginStateCode())) {
            if (orignName.length() > 0) {
                orignName.append(", ");
            }
            orignName.append(commonInfo.getActualOriginStateCode().trim());
        }
        return orignName.toString();
    }

    /**
     * Same joining rule as getOriginName, applied to the destination city and state: ", " is added
     * only when a city came first.
     */
    public static String getDestinationName(CommonInformation commonInfo) {
        StringBuilder destName = new StringBuilder();
        if (!CommonUtils.isAllNullOrEmpty(commonInfo.getDestinationCityName())) {
            destName.append(commonInfo.getDestinationCityName().trim());
        }
        if (!CommonUtils.isAllNullOrEmpty(commonInfo.getDestinationStateCode())) {
            if (destName.length() > 0) {
                destName.append(", ");
            }
            destName.append(commonInfo.getDestinationStateCode().trim());
        }
        return destName.toString();
    }

    /**
     * Converts the equipment type to a car diagram initial through PlantSwitchUtils for the report
     * module, then picks one of three groups of four drawables: open-top cars, closed cars or
     * intermodal. An empty equipment type, an empty initial or a car type in none of the groups
     * gives an empty list.
     */
    public static List<Integer> getRecommendedImages(String equipmentType) {
        List<Integer> images = new ArrayList<>();
        if (!CommonUtils.isAllNullOrEmpty(equipmentType)) {
            String carType = PlantSwitchUtils
                .getCarDiagramNameInitial(equipmentType,
                    ClaimsManagementModule.REPORT_LOST_DAMAGE.getValue());
            if (!CommonUtils.isAllNullOrEmpty(carType)) {
                if (carType.equals(CarType.GONDOLA_FLAT_BOTTOM.getCarImageNameInitial())
                    || carType.equals(CarType.HYBRID_COAL_TUB.getCarImageNameInitial())
                    || carType.equals(CarType.GONDOLA_COIL_STEEL.getCarImageNameInitial())
                    || carType.equals(CarType.HOPPER.getCarImageNameInitial())
                    || carType.equals(CarType.BULKHEAD_FLAT.getCarImageNameInitial())
                    || carType.equals(CarType.FLAT.getCarImageNameInitial())
                    || carType.equals(CarType.INTERMODAL_SPINE_CAR.getCarImageNameInitial())) {
                    images.add(R.drawable.img_open_top_rail_cars_1);
                    images.add(R.drawable.img_open_top_rail_cars_2);
                    images.add(R.drawable.img_open_top_rail_cars_3);
                    images.add(R.drawable.img_open_top_rail_cars_4);
                } else if (carType.equals(CarType.BOXCAR.getCarImageNameInitial())
                           || carType.equals(CarType.COVERED_HOPPER.getCarImageNameInitial())
                           || carType.equals(CarType.AUTO_RACK.getCarImageNameInitial())
                           || carType.equals(CarType.TANK_CAR.getCarImageNameInitial())) {
                    images.add(R.drawable.img_closed_cars_1);
                    images.add(R.drawable.img_closed_cars_2);
                    images.add(R.drawable.img_closed_cars_3);
                    images.add(R.drawable.img_closed_cars_4);

                } else if (carType.equals(CarType.INTERMODAL_WELL_CAR.getCarImageNameInitial())
                           || carType.equals(CarType.INTERMODAL_CONTAINER.getCarImageNameInitial())
                           || carType.equals(CarType.INTERMODAL_TRAILER.getCarImageNameInitial())) {
                    images.add(R.drawable.img_intermodal_1);
                    images.add(R.drawable.img_intermodal_2);
                    images.add(R.drawable.img_intermodal_3);
                    images.add(R.drawable.img_intermodal_4);
                }
            }
        }
        return images;
    }

    /**
     * Uses the same car type grouping and the same order as getRecommendedImages, so index i here
     * is the caption for image i there. The two methods must be changed together or captions will
     * no longer line up with their pictures.
     */
    public static List<Integer> getRecommendedImagesDesc(String equipmentType) {
        List<Integer> description = new ArrayList<>();
        if (!CommonUtils.isAllNullOrEmpty(equipmentType)) {
            String carType = PlantSwitchUtils
                .getCarDiagramNameInitial(equipmentType,
                    ClaimsManagementModule.REPORT_LOST_DAMAGE.getValue());
            if (!CommonUtils.isAllNullOrEmpty(carType)) {
                if (carType.equals(CarType.GONDOLA_FLAT_BOTTOM.getCarImageNameInitial())
                    || carType.equals(CarType.HYBRID_COAL_TUB.getCarImageNameInitial())
                    || carType.equals(CarType.GONDOLA_COIL_STEEL.getCarImageNameInitial())
                    || carType.equals(CarType.HOPPER.getCarImageNameInitial())
                    || carType.equals(CarType.BULKHEAD_FLAT.getCarImageNameInitial())
                    || carType.equals(CarType.FLAT.getCarImageNameInitial())
                    || carType.equals(CarType.INTERMODAL_SPINE_CAR.getCarImageNameInitial())) {
                    description.add(R.string.ldr_desc_open_top_rail_cars_1);
                    description.add(R.string.ldr_desc_open_top_rail_cars_2);
                    description.add(R.string.ldr_desc_open_top_rail_cars_3);
                    description.add(R.string.ldr_desc_open_top_rail_cars_4);
                } else if (carType.equals(CarType.BOXCAR.getCarImageNameInitial())
                           || carType.equals(CarType.COVERED_HOPPER.getCarImageNameInitial())
                           || carType.equals(CarType.AUTO_RACK.getCarImageNameInitial())
                           || carType.equals(CarType.TANK_CAR.getCarImageNameInitial())) {
                    description.add(R.string.ldr_desc_closed_cars_1);
                    description.add(R.string.ldr_desc_closed_cars_2);
                    description.add(R.string.ldr_desc_closed_cars_3);
                    description.add(R.string.ldr_desc_closed_cars_4);

                } else if (carType.equals(CarType.INTERMODAL_WELL_CAR.getCarImageNameInitial())
                           || carType.equals(CarType.INTERMODAL_CONTAINER.getCarImageNameInitial())
                           || carType.equals(CarType.INTERMODAL_TRAILER.getCarImageNameInitial())) {
                    description.add(R.string.ldr_desc_intermodal_1);
                    description.add(R.string.ldr_desc_intermodal_2);
                    description.add(R.string.ldr_desc_intermodal_3);
                    description.add(R.string.ldr_desc_intermodal_4);
                }
            }
        }
        return description;
    }

    /**
     * Collects save-image requests in two passes: pictures the user added, then annotated
     * diagrams. Any item whose local path isImageAlreadyUploaded reports for this cache is
     * skipped. Report id and racf id are copied onto every request. The result is empty when the
     * cache, its inventory or the cached inventory data is missing. The user-added path array and
     * the diagram list must not be null.
     */
    public static List<SaveImageRequestModel> getListForImageUpload(ReportLossDamageCache cache,
        final String reportId, final String racfId) {
        List<SaveImageRequestModel> listToUpload = new ArrayList<>();
        if (cache != null && cache.getInventory() != null
            && cache.getInventory().getCachedInventoryData() != null) {
            CachedInventoryData cachedInventoryData = cache.getInventory().getCachedInventoryData();

            // For User Added Images
            String userAddDesc = null;
            String imageFilePath = null;
            for (int index = 0; index < cachedInventoryData.getUserAddedImagePaths().length; index++) {
                imageFilePath = cachedInventoryData.getUserAddedImagePaths()[index];
                if (!CommonUtils.isAllNullOrEmpty(imageFilePath)) {
                    // The upload file name is the part of the local path after the last separator;
                    // a path without a separator is used whole.
                    String imageFileName = imageFilePath
                        .substring(imageFilePath.lastIndexOf(File.separator) + 1);
                    // The description array can be shorter than the path array, so a picture
                    // without a matching description is sent with "" instead of reading past the
                    // array's end.
                    if (cachedInventoryData.getUserAddedImageDescriptions().length > index) {
                        userAddDesc = cachedInventoryData.getUserAddedImageDescriptions()[index];
                    } else {
                        userAddDesc = "";
                    }
                    SaveImageRequestModel imageModel = new SaveImageRequestModel();
                    imageModel.setImagedesc(userAddDesc);
                    imageModel.setReportid(reportId);
                    imageModel.setRacfid(racfId);
                    imageModel.setImagefilename(imageFileName);
                    imageModel.setImagePath(imageFilePath);
                    imageModel.setBlobType(ImageType.PICTURE);
                    imageModel.setImagetype(LDRImageType.IMG.getValue());
                    if (!isImageAlreadyUploaded(cache, imageFilePath)) {
                        listToUpload.add(imageModel);
                    }
                }
            }

            // For Annotation Diagram
            for (int index = 0; index < cachedInventoryData.getAnnotatedDiagramList().size(); index++) {
                AnnotatedDiagramModel annotationModel = cachedInventoryData.getAnnotatedDiagramList()
                    .get(index);
                // Only diagrams with at least one annotation coordinate are uploaded; views the
                // user never marked are skipped.
                if (annotationModel != null && annotationModel.getAnnotationCoordinates() != null
                    && !annotationModel.getAnnotationCoordinates().isEmpty()) {
                    // The diagram's local image path is derived from its car view and the cached
                    // inventory, not read from the annotation model.
                    UpdateRejectImageWebServiceParams updateRejectImageWebmodel = new UpdateRejectImageWebServiceParams(
                        annotationModel.getCarView(), cache.getInventory());
                    String imagePath = updateRejectImageWebmodel.getImagePath();
                    if (!CommonUtils.isAllNullOrEmpty(imagePath)) {
                        String diagramFileName = imagePath
                            .substring(imagePath.lastIndexOf(File.separator) + 1);
                        // Replaces the view's drawable suffix in the file name with its report
                        // title from LDRAnnotationTitle. A name containing none of the three
                        // suffixes becomes "", which then also makes the description below "".
                        diagramFileName = getAnnotationDiagramTitleForUpload(diagramFileName);
                        SaveImageRequestModel imageModel = new SaveImageRequestModel();
                        String fileNameWithoutExtension = getFileNameWithoutExtension(
                            diagramFileName);
                        if (CommonUtils.isAllNullOrEmpty(fileNameWithoutExtension)) {
                            fileNameWithoutExtension = "";
                        }
                        // The description is the renamed file name without its extension, in upper
                        // case.
                        imageModel.setImagedesc(
                            CommonUtils.toUpperCase(fileNameWithoutExtension));
                        imageModel.setReportid(reportId);
                        imageModel.setRacfid(racfId);
                        imageModel.setImagefilename(diagramFileName);
                        imageModel.setImagePath(imagePath);
                        imageModel.setBlobType(ImageType.DIAGRAM);
                        imageModel.setImagetype(LDRImageType.ANT.getValue());
                        // The duplicate check uses the local image path, not the renamed file
                        // name, so it matches paths recorded in the cache.
                        if (!isImageAlreadyUploaded(cache, imagePath)) {
                            listToUpload.add(imageModel);
                        }
                    }
                }
            }
        }
        return listToUpload;
    }


    /**
     * Called when an annotated diagram for one car view changes. First it drops the saved-image
     * response for that view, so the diagram counts as not yet uploaded. Then it flags retrieved
     * annotation images for that view with the given status. Both steps match on the view's
     * drawable suffix inside a path or file name.
     */
    public static void checkForAnnotationUpdate(ReportLossDamageCache cache, CarViewType drawableName,
                                                ImageStatus imageStatus) {
        boolean isRemove = false;
        int index = -1;
        if (cache != null && cache.getListSaveImageResponse() != null
            && !cache.getListSaveImageResponse().isEmpty()) {
            // index counts every element visited, null entries included, so it ends on the list
            // position of the first match. For [a, b, c] with b matching, index goes 0, then 1,
            // then the loop breaks and b is removed.
            for (final SaveImageResponseModel responseModel : cache.getListSaveImageResponse()) {
                if (responseModel != null && responseModel.getSaveImageRequestModel() != null
                    && !CommonUtils
                    .isAllNullOrEmpty(responseModel.getSaveImageRequestModel().getImagePath())
                    && responseModel.getSaveImageRequestModel().getImagePath()
                        .contains(drawableName.getDrawableImageNameSuffix())) {
                    isRemove = true;
                }
                index++;
                if (isRemove) {
                    break;
                }
            }
            if (isRemove && index != -1) {
                // Removal happens after the loop, not during it, because removing from a list
                // while a for-each iterates it throws ConcurrentModificationException. At most one
                // entry, the first match, is removed.
                cache.getListSaveImageResponse().remove(index);
            }
        }

        if (cache != null && cache.getRetrievedImages() != null && !cache.getRetrievedImages().isEmpty()) {
            // Only retrieved images of type ANT are considered, and only those whose status is
            // still null. An image flagged earlier keeps its first status.
            for (final GetImageResponseDetailModel responseModel : cache.getRetrievedImages()) {
                if (responseModel != null && !CommonUtils.isAllNullOrEmpty(responseModel.getIMAGE_TYPE_N())
                    && responseModel.getIMAGE_TYPE_N().equalsIgnoreCase(LDRImageType.ANT.getValue())) {
                    if (responseModel.getImageStatus() == null) {
                        if (!CommonUtils.isAllNullOrEmpty(responseModel.getIMAGE_FILE_N())
                            && drawableName != null
                            && responseModel.getIMAGE_FILE_N().toLowerCase()
                            .contains(drawableName.getDrawableImageNameSuffix().toLowerCase())) {
                            responseModel.setImageStatus(imageStatus);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies a local delete or update of one picture, identified by its exact stored path, to the
     * shared cache from CacheManager. Every retrieved image stored at that path gets the status.
     * Only DELETED and UPDATED are applied; any other status leaves retrieved images unchanged.
     * imageStatus must not be null.
     */
    public static void checkForImageUpdate(ImageStatus imageStatus, String imagePath) {
        boolean isRemove = false;
        int index = -1;
        ReportLossDamageCache cache = (ReportLossDamageCache) CacheManager.getInstance()
            .getFromCache("LDR_SELECTED_REPORT_LOSS_DAMAGE");

        if (!CommonUtils.isAllNullOrEmpty(imagePath) && cache != null && cache
            .getRetrievedImages() != null && !cache.getRetrievedImages().isEmpty()) {
            for (final GetImageResponseDetailModel responseModel : cache.getRetrievedImages()) {
                if (responseModel != null && !CommonUtils
                    .isAllNullOrEmpty(responseModel.getStoredImagePath())
                    && imagePath.equals(responseModel.getStoredImagePath())) {
                    if (imageStatus.equals(ImageStatus.DELETED)) {
                        responseModel.setImageStatus(ImageStatus.DELETED);
                    } else if (imageStatus.equals(ImageStatus.UPDATED)) {
                        responseModel.setImageStatus(ImageStatus.UPDATED);
                    }
                }
            }
        }

        if (!CommonUtils.isAllNullOrEmpty(imagePath) && cache != null
            && cache.getListSaveImageResponse() != null && !cache.getListSaveImageResponse()
            .isEmpty()) {
            // Same first-match search and post-loop removal as in checkForAnnotationUpdate, here
            // on exact path equality. The image then counts as not uploaded unless a retrieved
            // image with null status still holds that path.
            for (final SaveImageResponseModel responseModel : cache.getListSaveImageResponse()) {
                if (responseModel != null && responseModel.getSaveImageRequestModel() != null
                    && !CommonUtils.isAllNullOrEmpty(responseModel.getSaveImageRequestModel()
                    .getImagePath()) && imagePath
                    .equals(responseModel.getSaveImageRequestModel().getImagePath())) {
                    isRemove = true;
                }
                index++;
                if (isRemove) {
                    break;
                }
            }
            if (isRemove && index != -1) {
                cache.getListSaveImageResponse().remove(index);
            }
        }
    }

    /**
     * Clears the status of every retrieved image in the shared cache, so all of them again count
     * as unchanged for isImageAlreadyUploaded, getAnnotatedDiagramPath and
     * getImageIdsForUpdateOrMove. The cache must already be in CacheManager.
     */
    public static void resetImageUpdateStatus() {
        ReportLossDamageCache cache = (ReportLossDamageCache) CacheManager.getInstance()
            .getFromCache("LDR_SELECTED_REPORT_LOSS_DAMAGE");

        if (cache.getRetrievedImages() != null && !cache.getRetrievedImages().isEmpty()) {
            for (final GetImageResponseDetailModel responseModel : cache.getRetrievedImages()) {
                if (responseModel != null) {
                    responseModel.setImageStatus(null);
                }
            }
        }
    }

    /**
     * Returns the stored path of the first retrieved image with null status whose stored path
     * contains diagramTitle, ignoring case; otherwise null. Images gain a stored path only in
     * saveDraftImageTemporary, so this finds nothing before that has run.
     */
    public static String getAnnotatedDiagramPath(final String diagramTitle, ReportLossDamageCache cache) {
        String imagePath = null;

        if (!CommonUtils.isAllNullOrEmpty(diagramTitle) && cache != null && cache.getRetrievedImages() != null
            && !cache.getRetrievedImages().isEmpty()) {
            for (final GetImageResponseDetailModel responseModel : cache.getRetrievedImages()) {
                if (responseModel != null && !CommonUtils.isAllNullOrEmpty(responseModel.getStoredImagePath())) {
                    if (responseModel.getImageStatus() == null && responseModel.getStoredImagePath().toLowerCase()
                        .contains(diagramTitle.toLowerCase())) {
                        imagePath = responseModel.getStoredImagePath();
                        break;
                    }
                }
            }
        }
        return imagePath;
    }

    /**
     * An image counts as uploaded when a retrieved image with null status has exactly this stored
     * path, or when a saved-image response was made for exactly this path. A retrieved image
     * marked DELETED or UPDATED does not count, so an edited picture at the same path is queued
     * for upload again.
     */
    public static boolean isImageAlreadyUploaded(ReportLossDamageCache cache,
        final String imagePath) {
        boolean isAlreadyUploaded = false;
        if (!CommonUtils.isAllNullOrEmpty(imagePath) && cache != null && cache.getRetrievedImages() != null
            && !cache.getRetrievedImages().isEmpty()) {
            for (final GetImageResponseDetailModel responseModel : cache.getRetrievedImages()) {
                if (responseModel != null && !CommonUtils
                    .isAllNullOrEmpty(responseModel.getStoredImagePath())) {
                    if (imagePath.equals(responseModel.getStoredImagePath())) {
                        if (responseModel.getImageStatus() == null) {
                            isAlreadyUploaded = true;
                            break;
                        }
                    }
                }
            }
        }
        // The saved-response list is searched only when the retrieved images gave no match; the
        // answer is the same either way, the second search is just skipped.
        if (!isAlreadyUploaded) {
            if (!CommonUtils.isAllNullOrEmpty(imagePath) && cache != null && cache
                .getListSaveImageResponse() != null && !cache.getListSaveImageResponse()
                .isEmpty()) {
                for (final SaveImageResponseModel responseModel : cache.getListSaveImageResponse()) {
                    if (responseModel != null && responseModel.getSaveImageRequestModel() != null
                        && !CommonUtils
                        .isAllNullOrEmpty(responseModel.getSaveImageRequestModel().getImagePath())) {
                        if (imagePath.equals(responseModel.getSaveImageRequestModel().getImagePath())) {
                            isAlreadyUploaded = true;
                            break;
                        }
                    }
                }
            }
        }
        return isAlreadyUploaded;
    }

    /**
     * Collects the ids of all retrieved images that have one, whatever their status.
     */
    public static List<String> getRetrievedImagesIds(ReportLossDamageCache cache) {
        List<String> ids = new ArrayList<>();
        if (cache != null && cache.getRetrievedImages() != null && !cache.getRetrievedImages().isEmpty()) {
            for (final GetImageResponseDetailModel responseModel : cache.getRetrievedImages()) {
                if (responseModel != null && !CommonUtils.isAllNullOrEmpty(responseModel.getLD_IMAGE_I())) {
                    ids.add(responseModel.getLD_IMAGE_I());
                }
            }
        }
        return ids;
    }

    /**
     * Marks every retrieved image that has an id as DELETED. Images without an id keep their
     * status.
     */
    public static void changeStatusToDeleteForAllImage(ReportLossDamageCache cache) {
        if (cache != null && cache.getRetrievedImages() != null && !cache.getRetrievedImages().isEmpty()) {
            for (final GetImageResponseDetailModel responseModel : cache.getRetrievedImages()) {
                if (responseModel != null && !CommonUtils.isAllNullOrEmpty(responseModel.getLD_IMAGE_I())) {
                    responseModel.setImageStatus(ImageStatus.DELETED);
                }
            }
        }
    }

    /**
     * Decodes Base64 image data from a draft and writes it to local storage under folderName,
     * recording each saved file's path as the image's stored path. A null or empty list calls
     * onCompleted straight away on the caller's thread. Otherwise all work and the onCompleted
     * call happen on a new background thread, so the callback must not touch views directly.
     */
    public static void saveDraftImageTemporary(final Activity activity, final List<GetImageResponseDetailModel> listImageResponse,
        final String folderName, final SaveDraftImageToLocal saveDraftImageToLocal) {
        if (listImageResponse == null || listImageResponse.isEmpty()) {
            if (saveDraftImageToLocal != null) {
                saveDraftImageToLocal.onCompleted();
            }
        } else {
            Thread saveImageInBackground = new Thread(new Runnable() {

                public void run() {
                    // Counts only IMG entries, to give each saved picture a distinct file name.
                    int index = 0;
                    for (final GetImageResponseDetailModel responseModel : listImageResponse) {
                        Bitmap bitmap = null;
                        // Entries without image data or without an image type are skipped and get
                        // no stored path, so later path matching never finds them.
                        if (responseModel != null && !CommonUtils
                            .isAllNullOrEmpty(responseModel.getIMAGE_DATA_B()) && !CommonUtils
                            .isAllNullOrEmpty(responseModel.getIMAGE_TYPE_N())) {
                            byte[] imageData = Base64
                                .decode(responseModel.getIMAGE_DATA_B(), Base64.DEFAULT);
                            bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                            String fileNameDb = null;
                            // Annotation images keep their server file name minus its extension,
                            // which lets getAnnotatedDiagramPath find them by a title contained in
                            // that name.
                            if (responseModel.getIMAGE_TYPE_N()
                                .equalsIgnoreCase(LDRImageType.ANT.getValue())) {
                                try {
                                    File imageFile = MediaStorageUtils
                                        .saveToStorage(activity, folderName,
                                            getFileNameWithoutExtension(responseModel.getIMAGE_FILE_N()),
                                            bitmap);
                                    if (imageFile != null && !CommonUtils
                                        .isAllNullOrEmpty(imageFile.getAbsolutePath())) {
                                        responseModel.setStoredImagePath(imageFile.getAbsolutePath());
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else if (responseModel.getIMAGE_TYPE_N()
                                .equalsIgnoreCase(LDRImageType.IMG.getValue())) {
                                try {
                                    // The pre-increment makes the first suffix 1. Two pictures
                                    // both named "photo.jpg" become "photo_1" and "photo_2", so
                                    // neither overwrites the other.
                                    fileNameDb = getFileNameWithoutExtension(responseModel.getIMAGE_FILE_N())
                                        + "_" + String.valueOf(++index);
                                    File imageFile = MediaStorageUtils
                                        .saveToStorage(activity, folderName,
                                            fileNameDb,
                                            bitmap);
                                    String folderPath = imageFile.getAbsolutePath();
                                    responseModel.setStoredImagePath(folderPath);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    if (saveDraftImageToLocal != null) {
                        saveDraftImageToLocal.onCompleted();
                    }
                }
            });
            saveImageInBackground.start();
        }
    }

    /**
     * Callback for saveDraftImageTemporary. It is called once after every image has been tried, on
     * the background thread whenever there were images to save.
     */
    public interface SaveDraftImageToLocal {
        void onCompleted();
    }

    /**
     * Returns null for an empty name; otherwise returns a model holding only the upper-cased name
     * and no configuration info, so getLDRPopUpModelWithConfigInfo later looks it up by that name
     * as a code.
     */
    public static LDRPopupDataModel createPopUpModelForDraft(String itemName) {
        LDRPopupDataModel modelObject = null;
        if (!CommonUtils.isAllNullOrEmpty(itemName)) {
            modelObject = new LDRPopupDataModel();
            modelObject.setName(CommonUtils.toUpperCase(itemName));
        }
        return modelObject;
    }

    /**
     * Linear search for the first entry whose property code equals code exactly, case included;
     * null when none matches. The list must not be null and every entry must have a non-null
     * property code.
     */
    public static ConfigurationInfo getConfigurationInfoForSelectedField(final String code,
        List<ConfigurationInfo> configurationData) {
        for (ConfigurationInfo info : configurationData) {
            if (info.getPropertyCode().equals(code)) {
                return info;
            }
        }
        return null;
    }

    /**
     * "Y" or "true", ignoring case, give true; anything else, null included, gives false.
     */
    public static boolean convertStringToBoolean(final String value) {
        boolean isTrue = false;
        if (value != null) {
            if (value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("true")) {
                isTrue = true;
            } else if (value.equalsIgnoreCase("N") || value.equalsIgnoreCase("false")) {
                isTrue = false;
            }
        }
        return isTrue;
    }

    /**
     * Rebuilds five draft selections from the loaded configuration lists: reason, damage location,
     * cause, bracing method and product condition. A selection with no configuration match becomes
     * null. Each selection is remapped only when both it and its list are present. The description
     * list is remapped last. cache must not be null.
     */
    public static void mapDraftDataFromConfiguration(ReportLossDamageCache cache) {
        if (cache.getSelectedReasonForReport() != null && cache.getListReasonForReport() != null
            && !cache.getListReasonForReport().isEmpty()) {
            cache.setSelectedReasonForReport(getLDRPopUpModelWithConfigInfo(cache.getSelectedReasonForReport(),
                cache.getListReasonForReport()));
        }

        if (cache.getSelectedLocationOfDamage() != null && cache.getListLocationOfDamage() != null
            && !cache.getListLocationOfDamage().isEmpty()) {
            cache.setSelectedLocationOfDamage(getLDRPopUpModelWithConfigInfo(cache.getSelectedLocationOfDamage(),
                cache.getListLocationOfDamage()));
        }

        if (cache.getSelectedCauseOfDamage() != null && cache.getListCauseOfDamage() != null
            && !cache.getListCauseOfDamage().isEmpty()) {
            cache.setSelectedCauseOfDamage(getLDRPopUpModelWithConfigInfo(cache.getSelectedCauseOfDamage(),
                cache.getListCauseOfDamage()));
        }

        if (cache.getSelectedBracingMethod() != null && cache.getListBracingMethod() != null
            && !cache.getListBracingMethod().isEmpty()) {
            cache.setSelectedBracingMethod(getLDRPopUpModelWithConfigInfo(cache.getSelectedBracingMethod(),
                cache.getListBracingMethod()));
        }

        if (cache.getSelectedProductCondition() != null && cache.getListProductCondition() != null
            && !cache.getListProductCondition().isEmpty()) {
            cache.setSelectedProductCondition(getLDRPopUpModelWithConfigInfo(cache.getSelectedProductCondition(),
                cache.getListProductCondition()));
        }

        if (cache.getDescriptionList() != null && !cache.getDescriptionList().isEmpty()) {
            setDraftDescriptionList(cache);
        }
    }

    /**
     * Matches each description's disposition code against the disposition list. On a match the
     * code is replaced with the configuration's display text and a checked model with that
     * configuration is attached. Otherwise the hint text and a model without configuration are
     * set. The same description objects are updated and kept in order. After this step the field
     * holds display text, not a code, so the remap is meant to run once per loaded draft.
     */
    private static void setDraftDescriptionList(ReportLossDamageCache cache) {
        if (cache.getListDispositionOfCommodity() != null && !cache.getListDispositionOfCommodity().isEmpty()) {
            List<DescriptionModel> newListDesc = new ArrayList<>();
            for (final DescriptionModel descModel : cache.getDescriptionList()) {
                ConfigurationInfo configurationInfo = getConfigurationInfoForSelectedField(descModel.getDispositionCommodity(), cache
                    .getListDispositionOfCommodity());
                if (configurationInfo != null) {
                    LDRPopupDataModel popUpModel = new LDRPopupDataModel();
                    popUpModel.setFullName(null);
                    popUpModel.setChecked(true);
                    popUpModel.setName(configurationInfo.getPropertyValueText());
                    popUpModel.setConfigurationInfo(configurationInfo);
                    descModel.setDispositionCommodity(configurationInfo.getPropertyValueText());
                    descModel.setDispositionCommodityModel(popUpModel);
                    newListDesc.add(descModel);
                } else {
                    LDRPopupDataModel popUpModel = new LDRPopupDataModel();
                    popUpModel.setFullName(null);
                    popUpModel.setChecked(true);
                    popUpModel
                        .setName(BaseApplication.getAppContext().getString(R.string.common_spinner_first_hint_item));
                    popUpModel.setConfigurationInfo(null);
                    descModel.setDispositionCommodity(BaseApplication.getAppContext()
                        .getString(R.string.common_spinner_first_hint_item));
                    descModel.setDispositionCommodityModel(popUpModel);
                    newListDesc.add(descModel);
                }

            }
            cache.setDescriptionList(newListDesc);
        }
    }

    /**
     * Returns null when the model's name is null or "0". Otherwise the property code is taken from
     * the attached configuration, or the name is used as the code when none is attached. A found
     * configuration gives a new checked model named with its display text; no match gives null. A
     * draft item named "X1" without configuration is looked up with code "X1".
     */
    private static LDRPopupDataModel getLDRPopUpModelWithConfigInfo(LDRPopupDataModel model,
        List<ConfigurationInfo> configurationData) {
        LDRPopupDataModel modelObject = null;
        ConfigurationInfo configurationInfo = null;
        if (model.getName() != null && !model.getName().equalsIgnoreCase("0")) {
            modelObject = new LDRPopupDataModel();
            modelObject.setFullName(null);
            modelObject.setChecked(true);
            if (model.getConfigurationInfo() != null && model.getConfigurationInfo().getPropertyCode() != null) {
                configurationInfo = getConfigurationInfoForSelectedField(model.getConfigurationInfo().getPropertyCode(),
                    configurationData);
            } else {
                configurationInfo = getConfigurationInfoForSelectedField(model.getName(), configurationData);
            }
            if (configurationInfo != null) {
                modelObject.setConfigurationInfo(configurationInfo);
                modelObject.setName(configurationInfo.getPropertyValueText());
            } else {
                modelObject = null;
            }
        }
        return modelObject;
    }

    /**
     * Restores, from the cache's clone, only the fields owned by the screen whose class name is
     * given: descriptions, estimate, comments, contact and pickup for screen 2; selections, yes/no
     * answers and inventory for screen 1. The cache is then stored again under the shared key,
     * even when the name matches neither screen.
     */
    public static void resetCacheForDraft(ReportLossDamageCache cache, String activity) {
        if (cache != null && cache.getCloneObject() != null && !CommonUtils.isAllNullOrEmpty(activity)) {
            ReportLossDamageCache cloneCache = cache.getCloneObject();
            if (activity.equals(LDRReportLossDamage2Activity.class.getName())) {
                cache.setDescriptionList(cloneCache.getDescriptionList());
                cache.setEstimatedValue(cloneCache.getEstimatedValue());
                cache.setEstimatedValueComments(cloneCache.getEstimatedValueComments());
                cache.setContactName(cloneCache.getContactName());
                cache.setPickupLocation(cloneCache.getPickupLocation());
            } else if (activity.equals(LDRReportLossDamage1Activity.class.getName())) {
                cache.setSelectedReasonForReport(cloneCache.getSelectedReasonForReport());
                cache.setSelectedLocationOfDamage(cloneCache.getSelectedLocationOfDamage());
                cache.setSelectedProductCondition(cloneCache.getSelectedProductCondition());
                cache.setSelectedBracingMethod(cloneCache.getSelectedBracingMethod());
                cache.setSelectedCauseOfDamage(cloneCache.getSelectedCauseOfDamage());
                cache.setIsRailCarNeedRepair(cloneCache.getIsRailCarNeedRepair());
                cache.setCanUnloadEquipment(cloneCache.getCanUnloadEquipment());
                cache.setIsUnloadingProcessExceed24Hours(cloneCache.getIsUnloadingProcessExceed24Hours());
                cache.setInventory(cloneCache.getInventory());
            }
            CacheManager.getInstance().putToCache("LDR_SELECTED_REPORT_LOSS_DAMAGE", cache);
        }
    }

    /**
     * Strips the text from the last dot on, but only when that dot is not the first character.
     * "a.b.jpg" gives "a.b", ".hidden" is returned unchanged, and null or empty input is returned
     * as given.
     */
    public static String getFileNameWithoutExtension(String name) {
        String nameWithoutExtension = name;
        if (!CommonUtils.isAllNullOrEmpty(name)) {
            int dotPosition = name.lastIndexOf(".");
            if (dotPosition > 0) {
                nameWithoutExtension = name.substring(0, dotPosition);
            }
        }
        return nameWithoutExtension;
    }

    /**
     * True only when the model's trimmed property code equals, ignoring case, one of four codes
     * from string resources: damage, bulk shortage, load shift or other. Any other code, a missing
     * configuration or a null model gives false. The codes are read through the application
     * context, so an Activity is not needed.
     */
    public static boolean isToShowMarkDefectScreen(LDRPopupDataModel model) {
        Context context = BaseApplication.getAppContext();
        if (model != null) {
            if (model.getConfigurationInfo() != null && model.getConfigurationInfo().getPropertyCode() != null) {
                String propertyCode = model.getConfigurationInfo().getPropertyCode().trim();
                if (propertyCode.equalsIgnoreCase(context.getString(R.string.ldr_reason_for_report_damage_code))
                    || propertyCode
                    .equalsIgnoreCase(context.getString(R.string.ldr_reason_for_report_bulk_shortage_code))
                    || propertyCode
                    .equalsIgnoreCase(context.getString(R.string.ldr_reason_for_report_load_shift_code))
                    || propertyCode.equalsIgnoreCase(context.getString(R.string.ldr_reason_for_report_other_code))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getInvolvedPartyName(String name) {
        // Returns the name unchanged, including null.
        return name;
    }

    /**
     * Returns "" rather than null when there is no cache or no report number.
     */
    public static String getReportNumber(ReportLossDamageCache mReportLossDamageCache) {
        String reportNumber = "";
        if (mReportLossDamageCache != null && !CommonUtils.isAllNullOrEmpty(mReportLossDamageCache.getReportNumber())) {
            reportNumber = mReportLossDamageCache.getReportNumber();
        }
        return reportNumber;
    }

    /**
     * Returns the status message only when a status code is present and is not "0". It is null on
     * success, on an empty code or when any part of the response is missing. The message itself
     * may also be null.
     */
    public static String getUploadDocError(FileUploadResponseModel responseModel) {
        String returnMessage = null;
        if (responseModel != null && responseModel.getCSX_V2_CheckInResult() != null && responseModel.getCSX_V2_CheckInResult().getStatusInfo() != null) {
            if (!CommonUtils.isAllNullOrEmpty(responseModel.getCSX_V2_CheckInResult().getStatusInfo().getStatusCode())
                && !responseModel.getCSX_V2_CheckInResult().getStatusInfo().getStatusCode().equalsIgnoreCase("0")) {
                returnMessage = responseModel.getCSX_V2_CheckInResult().getStatusInfo().getStatusMessage();
            }
        }
        return returnMessage;
    }

    /**
     * Success requires a non-empty status code equal to "0"; any missing part of the response
     * means failure.
     */
    public static boolean isFileUploadedSuccessfully(FileUploadResponseModel responseModel) {
        return responseModel != null && responseModel.getCSX_V2_CheckInResult() != null
            && responseModel.getCSX_V2_CheckInResult().getStatusInfo() != null && !CommonUtils
            .isAllNullOrEmpty(responseModel.getCSX_V2_CheckInResult().getStatusInfo().getStatusCode())&&responseModel.getCSX_V2_CheckInResult().getStatusInfo().getStatusCode().equalsIgnoreCase("0");
    }

    /**
     * Success needs return code "S", ignoring case, and also a non-empty loss/damage number
     * identifier, so an "S" reply without a number still counts as a failure.
     */
    public static boolean isClaimSubmittedSuccessfully(SubmitClaimResponseModel responseModel) {
        return responseModel != null && responseModel.getSubmitClaimResponseDetails() != null && responseModel
            .getSubmitClaimResponseDetails().getReturnInfo() != null && !CommonUtils
            .isAllNullOrEmpty(responseModel.getSubmitClaimResponseDetails().getReturnInfo()
                .getReturnCode()) && LDRUtils.SUBMIT_CLAIM_SUCCESS_RETURN_CODE
            .equalsIgnoreCase(responseModel.getSubmitClaimResponseDetails().getReturnInfo()
                .getReturnCode()) && !CommonUtils
            .isAllNullOrEmpty(responseModel.getSubmitClaimResponseDetails().getLossDamageNumberIdentifier());
    }

    /**
     * Ids for images to update or move: ids from saved-image responses, then ids of retrieved
     * images that have a stored path and null status. Retrieved images are added only inside the
     * branch for a non-empty saved list, so with no saved responses the result is empty. Entries
     * of the saved list must not be null.
     */
    public static List<String> getImageIdsForUpdateOrMove(ReportLossDamageCache cache) {
        List<String> ids = new ArrayList<>();
        if (cache != null && cache.getListSaveImageResponse() != null && !cache
            .getListSaveImageResponse().isEmpty()) {
            for (final SaveImageResponseModel responseModel : cache.getListSaveImageResponse()) {
                if (!CommonUtils.isAllNullOrEmpty(responseModel.getImageid())) {
                    ids.add(responseModel.getImageid());
                }
            }

            if (cache.getRetrievedImages() != null && !cache.getRetrievedImages().isEmpty()) {
                for (final GetImageResponseDetailModel responseModel : cache.getRetrievedImages()) {
                    if (responseModel != null && !CommonUtils
                        .isAllNullOrEmpty(responseModel.getStoredImagePath())
                        && responseModel.getImageStatus() == null) {
                        ids.add(responseModel.getLD_IMAGE_I());
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Success requires a return code that equals "0" after trimming, so " 0 " also counts.
     */
    public static boolean isDraftSavedSuccessFully(
        SaveExceptionDraftResponseModel saveExceptionDraftResponseModel) {
        boolean isSavedSuccess = false;
        if (saveExceptionDraftResponseModel != null && saveExceptionDraftResponseModel
            .getSaveExceptionDraftResponseDetails() != null
            && saveExceptionDraftResponseModel.getSaveExceptionDraftResponseDetails()
            .getReturnInfo() != null && !CommonUtils
            .isAllNullOrEmpty(saveExceptionDraftResponseModel.getSaveExceptionDraftResponseDetails()
                .getReturnInfo().getReturnCode()) && saveExceptionDraftResponseModel
            .getSaveExceptionDraftResponseDetails().getReturnInfo().getReturnCode().trim()
            .equalsIgnoreCase("0")) {
            isSavedSuccess = true;
        }
        return isSavedSuccess;
    }

    /**
     * True only when the reason held in the clone would show the mark-defect screen and the
     * current reason would not. For example, the reason changed from damage to a reason outside
     * the four listed codes. Any missing cache, clone or reason gives false.
     */
    public static boolean checkToDeleteAllSavedImages(ReportLossDamageCache cache) {

        if (cache != null && cache.getSelectedReasonForReport() != null && cache.getCloneObject() != null && cache.getCloneObject().getSelectedReasonForReport() != null) {
            if (isToShowMarkDefectScreen(cache.getSelectedReasonForReport()) == false
                && isToShowMarkDefectScreen(cache.getCloneObject().getSelectedReasonForReport()) == true) {
                return true;
            } else
                return false;
        } else return false;
    }

    /**
     * Two waybills match when their numbers are equal as numbers and their dates are equal as text
     * ignoring case. Both arguments must be non-null; if a response or its common information is
     * missing, the result is false.
     */
    public static boolean isWayBillInfoMatched(final WayBillInfo newWayBillinfo, final WayBillInfo oldWayBillinfo) {
        if (newWayBillinfo.getGetWayBillDetailsResponse() != null &&
            newWayBillinfo.getGetWayBillDetailsResponse().getCommonInformation() != null
            && oldWayBillinfo.getGetWayBillDetailsResponse() != null &&
            oldWayBillinfo.getGetWayBillDetailsResponse().getCommonInformation() != null) {

            final CommonInformation newCommonInformation = oldWayBillinfo.getGetWayBillDetailsResponse().getCommonInformation();
            final CommonInformation oldCommonInformation = newWayBillinfo.getGetWayBillDetailsResponse().getCommonInformation();
            if (!CommonUtils.isAllNullOrEmpty(newCommonInformation.getWaybillNumberIdentifier(), oldCommonInformation.getWaybillNumberIdentifier())
                && isWayBillNumberMatched(newCommonInformation.getWaybillNumberIdentifier(), oldCommonInformation.getWaybillNumberIdentifier())
                && !CommonUtils.isAllNullOrEmpty(newCommonInformation.getWaybillDateOfTypeDate()) && !
                CommonUtils.isAllNullOrEmpty(oldCommonInformation.getWaybillDateOfTypeDate()) && newCommonInformation.getWaybillDateOfTypeDate()
                .equalsIgnoreCase(oldCommonInformation.getWaybillDateOfTypeDate())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Compares numerically, so leading zeros do not matter: "0042" and "42" match. A non-numeric,
     * empty or out-of-range value is logged and treated as no match.
     */
    private static boolean isWayBillNumberMatched(final String newWaybillnumberidentifier, final String oldWaybillnumberidentifier) {
        boolean isEqual = false;
        long newWaybillNumber;
        long oldWaybillNumber;
        try {
            newWaybillNumber = Long.parseLong(newWaybillnumberidentifier);
            oldWaybillNumber = Long.parseLong(oldWaybillnumberidentifier);
            if (newWaybillNumber == oldWaybillNumber) {
                isEqual = true;
            }
        } catch (NumberFormatException e) {
            Log.e(LOG_TAG, e.toString());
        }
        return isEqual;
    }

    /**
     * Rewrites a downloaded ANT file name from the report titles to the local drawable suffixes,
     * the reverse of getAnnotationDiagramTitleForUpload. Titles are checked in the order Top,
     * Left, Right, and only the first one found is replaced. The check uses the trimmed name, but
     * replace works on the untrimmed name and changes every occurrence of that title.
     */
    public static void setAnnotationDiagramTitleForDownload(GetImageResponseDetailModel responseModel) {
        if (responseModel != null && !CommonUtils.isAllNullOrEmpty(responseModel.getIMAGE_TYPE_N())
            && responseModel.getIMAGE_TYPE_N().equalsIgnoreCase(LDRImageType.ANT.getValue())) {
            if (!CommonUtils.isAllNullOrEmpty(responseModel.getIMAGE_FILE_N())) {
                String fileName = responseModel.getIMAGE_FILE_N();
                if (fileName.trim().contains(LDRAnnotationTitle.TOP.getLDRTitle())) {
                    fileName = fileName.replace(LDRAnnotationTitle.TOP.getLDRTitle(), CarViewType.TOP.getDrawableImageNameSuffix());
                } else if (fileName.trim().contains(LDRAnnotationTitle.LEFT.getLDRTitle())) {
                    fileName = fileName.replace(LDRAnnotationTitle.LEFT.getLDRTitle(), CarViewType.LEFT.getDrawableImageNameSuffix());
                } else if (fileName.trim().contains(LDRAnnotationTitle.RIGHT.getLDRTitle())) {
                    fileName = fileName.replace(LDRAnnotationTitle.RIGHT.getLDRTitle(), CarViewType.RIGHT.getDrawableImageNameSuffix());
                }
                responseModel.setIMAGE_FILE_N(fileName);
            }
        }
    }

    /**
     * Replaces the first car view suffix found, checking top, then left, then right, with that
     * view's report title, and returns the trimmed result. It returns "" for empty input or when
     * no suffix is present, so callers receive an empty file name in that case.
     */
    public static String getAnnotationDiagramTitleForUpload(final String diagramTitle) {
        if (!CommonUtils.isAllNullOrEmpty(diagramTitle)) {
            if (diagramTitle.trim().contains(CarViewType.TOP.getDrawableImageNameSuffix())) {
                return diagramTitle.trim().replace(CarViewType.TOP.getDrawableImageNameSuffix(), LDRAnnotationTitle.TOP.getLDRTitle());
            } else if (diagramTitle.trim().contains(CarViewType.LEFT.getDrawableImageNameSuffix())) {
                return diagramTitle.trim().replace(CarViewType.LEFT.getDrawableImageNameSuffix(), LDRAnnotationTitle.LEFT.getLDRTitle());
            } else if (diagramTitle.trim().contains(CarViewType.RIGHT.getDrawableImageNameSuffix())) {
                return diagramTitle.trim().replace(CarViewType.RIGHT.getDrawableImageNameSuffix(), LDRAnnotationTitle.RIGHT.getLDRTitle());
            }
        }
        return "";
    }

    /**
     * Decides whether leaving should ask for confirmation. It returns true when any retrieved
     * image has a status. It also returns true when the count of non-empty preview picture paths
     * differs from the count of retrieved IMG images, or the count of annotated diagrams differs
     * from the count of retrieved ANT images. Three retrieved pictures with two paths left in the
     * preview give 2 != 3, so true. imagePaths and annotatedDiagrams must not be null.
     */
    public static boolean isToShowConfirmationPopUp(ReportLossDamageCache mReportLossDamageCache, final String[] imagePaths, final List<AnnotatedDiagramModel> annotatedDiagrams) {
        boolean isToShow = false;
        int retrievedPictureCount = 0;
        int retrievedDiagramCount = 0;
        if (mReportLossDamageCache != null && mReportLossDamageCache.getRetrievedImages() != null
            && !mReportLossDamageCache.getRetrievedImages().isEmpty()) {
            for (final GetImageResponseDetailModel responseModel : mReportLossDamageCache.getRetrievedImages()) {
                if (responseModel != null && responseModel.getImageStatus() != null) {
                    return true;
                }
                if (!CommonUtils.isAllNullOrEmpty(responseModel.getIMAGE_TYPE_N())) {
                    // Type names are compared case-sensitively here, while the other methods in
                    // this class compare them ignoring case.
                    if (responseModel.getIMAGE_TYPE_N().equals(LDRImageType.IMG.getValue())) {
                        retrievedPictureCount++;
                    } else if (responseModel.getIMAGE_TYPE_N().equals(LDRImageType.ANT.getValue())) {
                        retrievedDiagramCount++;
                    }
                }
            }
        }

        if (!isToShow) {
            int previewPictureCount = 0;
            for (String contentFilePath : imagePaths) {
                if (!CommonUtils.isAllNullOrEmpty(contentFilePath)) {
                    previewPictureCount++;
                }
            }
            if (previewPictureCount != retrievedPictureCount) {
                return true;
            }
        }

        if (!isToShow) {
            int previewDiagramCount = 0;
            for (AnnotatedDiagramModel model : annotatedDiagrams) {
                if (model.isAnnotated()) {
                    previewDiagramCount++;
                }
            }
            if (previewDiagramCount != retrievedDiagramCount) {
                return true;
            }
        }
        return isToShow;
    }

    /**
     * Pairs each car view with two titles: one for plant switch and one used for diagram file
     * names in this report flow. The report title is what the upload and download name conversions
     * swap with CarViewType drawable suffixes.
     */
    public enum LDRAnnotationTitle {
        TOP("top_view", "Top"),
        LEFT("left_side_view", "Left"),
        RIGHT("right_side_view", "Right");

        private String mTitlePlantSwicth;
        /**
         * Text such as "Top" that getAnnotationDiagramTitleForUpload writes into upload names and
         * setAnnotationDiagramTitleForDownload looks for in downloaded names.
         */
        private String mTitleLDR;

        LDRAnnotationTitle(String titlePlantSwitch, String titleLDR) {
            this.mTitlePlantSwicth = titlePlantSwitch;
            this.mTitleLDR = titleLDR;
        }

        public String getPlantSwitchTitle() {
            return mTitlePlantSwicth;
        }

        public String getLDRTitle() {
            return mTitleLDR;
        }
    }

}
