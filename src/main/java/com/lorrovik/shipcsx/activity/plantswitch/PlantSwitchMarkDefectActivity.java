/*
 * Runs the mark-defect screen for one piece of equipment taken from the cached plant-switch
 * inventory, where the user annotates car diagrams and fills a fixed number of photo slots (four,
 * or eight in the report-loss-damage module). Working copies of the diagram list, slot paths and
 * descriptions are edited through child activities whose results all return through
 * onActivityResult. mCurrentImagePosition, set when a slot is tapped, tells those handlers which
 * slot to change. The edits go back into the cached inventory data only when Done, Next or Save as
 * Draft is confirmed. In the report-loss-damage module that step starts a chain through the
 * service manager callbacks: images are uploaded, then either the next report screen opens or the
 * draft is saved, image links are updated, removed images are deleted and the home screen opens. A
 * failed update or delete step is remembered with its report id so the next draft save resumes
 * from it.
 */
package com.lorrovik.shipcsx.activity.plantswitch;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.claims.ldr.LDRHomeActivity;
import com.lorrovik.shipcsx.activity.claims.ldr.LDRReportLossDamage2Activity;
import com.lorrovik.shipcsx.activity.claims.ldr.LDRViewImageActivity;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.common.BaseActivityDelegate;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.common.asynctask.AbstractAsyncTask;
import com.lorrovik.shipcsx.common.asynctask.PictureLoaderTask;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.claims.enums.ClaimsManagementModule;
import com.lorrovik.shipcsx.model.claims.ldr.DeleteImageResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.GetImageResponseDetailModel;
import com.lorrovik.shipcsx.model.claims.ldr.ReportLossDamageCache;
import com.lorrovik.shipcsx.model.claims.ldr.SaveExceptionDraftResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.SaveImageRequestModel;
import com.lorrovik.shipcsx.model.claims.ldr.SaveImageResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.UpdateImageResponseModel;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.CarViewType;
import com.lorrovik.shipcsx.model.equipmentspecs.EquipmentSpecsResponseModel;
import com.lorrovik.shipcsx.model.plantswitch.AnnotatedDiagramModel;
import com.lorrovik.shipcsx.model.plantswitch.CachedInventoryData;
import com.lorrovik.shipcsx.model.plantswitch.CarTypeModel;
import com.lorrovik.shipcsx.model.plantswitch.InventoryByInventoryStatusModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.MediaStorageUtils;
import com.lorrovik.shipcsx.util.PlantSwitchUtils;
import com.lorrovik.shipcsx.util.claims.ldr.LDRCommonServiceManager;
import com.lorrovik.shipcsx.util.claims.ldr.LDRUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registers itself with the report-loss-damage service manager for the four image and draft
 * callbacks, which drive that module's save chain.
 */
public class PlantSwitchMarkDefectActivity extends AbstractBaseActivity implements LDRCommonServiceManager.SaveImageListener, LDRCommonServiceManager.SaveExceptionDraftListener, LDRCommonServiceManager.UpdateImageListener, LDRCommonServiceManager.DeleteImageListener {
    public static final String EXTRA_ITEM_IMAGES = "EXTRA_ITEM_IMAGES";
    public static final String EXTRA_ITEM_DIAGRAMS = "EXTRA_ITEM_DIAGRAMS";
    /**
     * Request codes that tell onActivityResult which child screen answered; the START comment code
     * follows a freshly saved picture and discards it when the viewer returns no data, while the
     * other comment code follows viewing an existing picture.
     */
    private static final int REQUEST_CODE_MARK_DEFECT = 102;
    private static final int REQUEST_CODE_ATTACH_PHOTO = 103;
    private static final int REQUEST_CODE_TAKE_PHOTO = 104;
    private static final int REQUEST_CODE_VIEW_DELETE_PHOTO = 105;
    private static final int REQUEST_CODE_VIEW_RECOMMENDED_PHOTO = 106;
    private static final int REQUEST_CODE_ADD_COMMENT_PHOTO = 107;
    private static final int REQUEST_CODE_ADD_COMMENT_PHOTO_START = 108;
    private static final String LOG_TAG = PlantSwitchMarkDefectActivity.class.getSimpleName();
    /**
     * Process-wide cache shared with other screens; this activity reads and removes entries under
     * the plant-switch inventory, annotation-diagram and report-loss-damage keys.
     */
    private final CacheManager cacheManager = CacheManager.getInstance();
    private LDRCommonServiceManager mServiceManager;
    /**
     * Working diagram list edited in this session; it is compared with the cached list to detect
     * changes and written back only by saveDefectData.
     */
    private List<AnnotatedDiagramModel> mAnnotatedDiagramList;
    private ListView lvRailCarViews;
    /**
     * Parallel per-slot arrays of file paths and descriptions, sized to four or eight in
     * initViewHolder; a null or empty path means the slot is empty.
     */
    private String[] mUserAddedImagePaths;
    private String[] mUserAddedImageDescriptions;
    /**
     * Slot image views looked up in initUserAddedImages; set to null whenever a child activity
     * starts so the views are rebuilt on return.
     */
    private ImageView[] mUserAddedImageViews;
    /**
     * Slot the user last tapped, read by every photo result handler and by savePictureTask; stays
     * -1 until the first tap.
     */
    private int mCurrentImagePosition = -1;
    private DiagramListAdapter mDiagramListAdapter;
    private TextView mBtnNext;
    /**
     * Equipment data from the cached inventory, holding the saved paths, descriptions, diagrams,
     * car type and module flag that the working fields start from.
     */
    private CachedInventoryData cachedInventoryData;
    private AlertDialog attachTakePictureDialog = null;
    private AlertDialog viewDeletePicuteDialog = null;
    /**
     * Per-slot change flags that make back press ask for confirmation; set on a successful picture
     * save and reset by deleteCurrentImage.
     */
    private boolean[] mPicturesUpdated;
    private ReportLossDamageCache mReportLossDamageCache;
    /**
     * Decides where onUploadImageActionComplete goes once all images are uploaded: the draft save
     * services when true, the next report screen when false.
     */
    private boolean isSaveAsDraftAction = false;
    /**
     * Done or Next handler: nothing happens until validation passes, then the working data is
     * saved into the cached inventory data before the module-specific exit.
     */
    private final View.OnClickListener doneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isValidDefectData()) {
                saveDefectData();
                if (cachedInventoryData.isReportLossDamageModule()) {
                    isSaveAsDraftAction = false;
                    // A Next tap starts a fresh chain, so any retry state left by a failed draft
                    // attempt is dropped.
                    failedProcedureName = null;
                    reportId = null;
                    saveDataForLDRModule();
                    uploadImages();
                } else {
                    // Outside the report-loss-damage module the edits are already in the cached
                    // inventory data, so the screen just returns RESULT_OK and closes with the
                    // modal animation.
                    setResult(RESULT_OK);
                    finish();
                    overridePendingTransition(R.anim.modal_activity_close_enter, R.anim.modal_activity_close_exit);
                }
            }
        }
    };
    private LinearLayout layoutAddPhoto2;
    private RelativeLayout layoutRecommendedImage;
    private CustomTextView mTvSaveAsDraft;
    /**
     * Report id from the last successful draft save, reused when isPrevServiceFailed retries the
     * update or delete step.
     */
    private String reportId;
    /**
     * Procedure whose failure interrupted the draft chain, UPDATE_IMAGES or DELETE_IMAGE; null
     * when there is nothing to retry.
     */
    private WebServiceProcedure failedProcedureName;
    /**
     * Runs when the user confirms leaving with unsaved changes.
     */
    private final DialogInterface.OnClickListener dataRetentionLossConfirmationDialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // The equipment's image directory is removed only when no defect was marked before, so
            // pictures belonging to an already marked defect stay on disk.
            if (!cachedInventoryData.isDefectMarked()) {
                MediaStorageUtils.removeImageDir(cachedInventoryData.getEquipmentId());
            }

            finish();
            if (cachedInventoryData.isReportLossDamageModule()) {
                // The report-loss-damage exit drops the plant-switch inventory from the cache
                // instead of playing the modal close animation.
                clearDataOnBackPress();
            } else {
                overridePendingTransition(R.anim.modal_activity_close_enter, R.anim.modal_activity_close_exit);
            }
        }
    };
    /**
     * Invoked after the user confirms deleting the picture in the current slot.
     */
    private final DialogInterface.OnClickListener deleteImageConfirmationDialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            deleteCurrentImage();
        }
    };
    /**
     * Click handler for the Save as Draft text, which initCarDiagramListView attaches only in the
     * report-loss-damage module.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_save_as_draft:
                    saveAsDraftClickEvent();
                    break;
            }
        }
    };

    /**
     * Drops the references to the slot views and the list view when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUserAddedImageViews = null;
        lvRailCarViews = null;
    }

    /**
     * Hands the working paths, descriptions and diagram list to the cached inventory data; both
     * the Next and draft paths call it before saveDataForLDRModule moves that inventory into the
     * report cache.
     */
    private void saveDefectData() {
        cachedInventoryData.setUserAddedImagePaths(mUserAddedImagePaths);
        cachedInventoryData.setUserAddedImageDescriptions(mUserAddedImageDescriptions);
        cachedInventoryData.setAnnotatedDiagramList(mAnnotatedDiagramList);
    }

    /**
     * Clears the current slot; the report-loss-damage status update runs first because it needs
     * the path that is about to be nulled.
     */
    private void deleteCurrentImage() {
        if (cachedInventoryData.isReportLossDamageModule()) {
            LDRUtils.checkForImageUpdate(GetImageResponseDetailModel.ImageStatus.DELETED, mUserAddedImagePaths[mCurrentImagePosition]);
        }
        mUserAddedImageDescriptions[mCurrentImagePosition] = null;
        mUserAddedImagePaths[mCurrentImagePosition] = null;
        // The slot counts as changed only if the saved data had a picture there. Example: slot 1
        // was saved with a picture and is deleted now, so its flag becomes true; slot 3 was empty
        // when saved, then filled and deleted in this session, so its flag becomes false and back
        // press sees no net change.
        boolean isNull = ((cachedInventoryData.getUserAddedImagePaths() == null || CommonUtils.isAllNullOrEmpty(cachedInventoryData.getUserAddedImagePaths()[mCurrentImagePosition])));
        mPicturesUpdated[mCurrentImagePosition] = isNull ? false : true;
        // The views are null while a child activity is open; in that case initListImages redraws
        // the camera icon on return.
        if (mUserAddedImageViews != null) {
            mUserAddedImageViews[mCurrentImagePosition].setImageResource(R.drawable.ic_camera);
        }
    }

    /**
     * Attach Picture
     */
    private void openPhotoGallery() {
        // The picked item comes back as a content URI, which onActivityResult turns into a file
        // path with getImagePath.
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, REQUEST_CODE_ATTACH_PHOTO);
    }

    /**
     * Take Picture
     */
    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Without an app to handle the capture intent nothing happens and the slot stays empty.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // The camera writes into a fixed temp_picture file in the equipment's directory; the
            // TAKE_PHOTO result copies it into the slot file and deletes it.
            File photoFile = MediaStorageUtils.createEmptyDir(cachedInventoryData.getEquipmentId(),
                    "temp_picture");

            try {
                photoFile.createNewFile();
                Uri uri;
                // From Android N, handing a file URI to another app is rejected, so a FileProvider
                // content URI with read and write grants to the camera package is used; older
                // versions take the plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(getApplicationContext(),
                            "com.lorrovik.shipcsx.fileprovider",photoFile);
                    getApplicationContext().grantUriPermission("com.android.camera", uri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(photoFile);
                }

                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(cameraIntent, REQUEST_CODE_TAKE_PHOTO);
            } catch (IOException e) {
                // If the temp file cannot be created, the camera is not launched and only a log
                // entry is written.
                Log.e(LOG_TAG, "Exception while creating file : " + e);
            }

        }
    }

    /**
     * Slot file names are one-based: slot 0 gives picture_1 and slot 7 gives picture_8, so
     * re-filling a slot writes to the same name.
     */
    private String getUserAddedImageName(int pos) {
        return "picture_".concat(String.valueOf(pos + 1));
    }

    /**
     * Both checks always run, so when a diagram and a picture are both mandatory and both missing,
     * one alert shows the two messages appended together.
     */
    private boolean isValidDefectData() {
        boolean res = true;
        StringBuilder error = new StringBuilder();
        if ((PlantSwitchUtils.isDiagramMandatory(this)) && !isAnyDiagramAnnotated(mAnnotatedDiagramList)) {
            res = false;
            error.append(getString(R.string.plant_switch_select_equipment_validation_error_mark_defect_diagram_format));
        }
        if ((PlantSwitchUtils.isPictureMandatory(this)) && !isAnyPictureAttached(mUserAddedImagePaths)) {
            res = false;
            error.append(getString(R.string.plant_switch_select_equipment_validation_error_mark_defect_picture_format));
        }
        if (!res) {
            showErrorAlert(error.toString(), false);
        }
        return res;
    }

    /**
     * True when at least one slot path is non-empty, as judged by CommonUtils.isAllNullOrEmpty
     * over the whole array.
     */
    private boolean isAnyPictureAttached(String[] userAddedImagePaths) {
        return !CommonUtils.isAllNullOrEmpty(userAddedImagePaths);
    }

    /**
     * Order matters: the inventory data must be read before initViewHolder, which reads its module
     * flag and sizes the slot arrays that initUI then fills; the service manager must exist before
     * checkForAnnotationDiagram reads the report cache.
     */
    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        InventoryByInventoryStatusModel equipment =
                (InventoryByInventoryStatusModel) cacheManager.getFromCache("PLANT_SWITCH_INVENTORY");
        cachedInventoryData = equipment.getCachedInventoryData();
        setContentView(R.layout.plant_switch_mark_defect);
        initViewHolder();
        initUI();
        populateDiagramsModel();
        lvRailCarViews = (ListView) findViewById(R.id.lv_railcarviews);
        initServiceManager();
        // The diagrams need a car type code to choose their drawables; when none is cached, the
        // list is built only after the equipment specs call answers.
        if ((cachedInventoryData.getCarType() != null && !CommonUtils.isAllNullOrEmpty(cachedInventoryData.getCarType().getCarTypeCode()))) {
            // Car type already known, show the diagrams right away
            initCarDiagramListView();
        } else {
            // Fetch the equipment specs to find the car type
            populateCarTypeInfo();
        }
        // Sets the initial enabled state of Next, which is disabled when the report reason
        // requires an annotated diagram and none is annotated yet.
        checkForAnnotationDiagram();
    }

    /**
     * Builds the fixed parts of the screen for the active module and allocates the slot arrays;
     * the draft button and the recommended-image area stay hidden until initCarDiagramListView
     * shows them.
     */
    private void initViewHolder() {
        TextView tvActImagelabel = (TextView) findViewById(R.id.tv_add_photos_label);

        if ((PlantSwitchUtils.isPictureMandatory(this))) {
            tvActImagelabel.setText(getString(R.string.plant_switch_mark_defect_add_photos_label));
        } else {
            tvActImagelabel.setText(getString(R.string.plant_switch_mark_defect_add_photos_optional_label));
        }
        layoutRecommendedImage = (RelativeLayout) findViewById(R.id.layout_recommended_image);
        layoutAddPhoto2 = (LinearLayout) findViewById(R.id.layout_bottom_grid);
        mTvSaveAsDraft = (CustomTextView) findViewById(R.id.tv_save_as_draft);
        mTvSaveAsDraft.setVisibility(View.GONE);
        layoutRecommendedImage.setVisibility(View.GONE);
        layoutAddPhoto2.setVisibility(View.GONE);
        // Four slots for plant switch and eight for the report-loss-damage module;
        // initUserAddedImages repeats this count, so the two must stay in step.
        int maxImagesSize = 4;
        if (cachedInventoryData.isReportLossDamageModule()) {
            setDefaultBackButton(R.string.back);
            setNextButton(R.string.common_next_action, doneClickListener);
            maxImagesSize = 8;
        } else {
            setDefaultRoundedBackButton(R.string.cancel);
            setRoundedNextButton(R.string.common_done_action, doneClickListener);
        }
        mBtnNext = getNextButton();
        mBtnNext.setEnabled(true);
        mUserAddedImagePaths = new String[maxImagesSize];
        mPicturesUpdated = new boolean[maxImagesSize];
        mUserAddedImageDescriptions = new String[maxImagesSize];
    }

    /**
     * Adds one tappable thumbnail per recommended image for the car type; each one opens the image
     * viewer in recommended mode with its index and description.
     */
    private void setUpRecommendedImages() {
        layoutRecommendedImage.setVisibility(View.VISIBLE);
        layoutAddPhoto2.setVisibility(View.VISIBLE);
        String code = cachedInventoryData.getCarType().getCarTypeCode();
        List listImages = LDRUtils.getRecommendedImages(code);
        List listDescription = LDRUtils.getRecommendedImagesDesc(code);
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_horizontal_scroll_inner);
        // Usable width is the screen width minus 70 scaled-density units, and each thumbnail takes
        // a quarter of it. Example: a screen 1080 px wide at scaledDensity 3 gives 1080 - 210 =
        // 870, so each image is 217 px wide.
        int mScreenDimensionWidth = (int) (Resources.getSystem().getDisplayMetrics().widthPixels - (70 * getResources().getDisplayMetrics().scaledDensity));
        for (int position = 0; position < listImages.size(); position++) {
            ImageView imgView = new ImageView(this);
            int width = mScreenDimensionWidth / 4;
            int height = (int) getResources().getDimension(R.dimen.ldr_recommended_picture_height);

            LinearLayout.LayoutParams
                    relParams = new LinearLayout.LayoutParams(width, height);
            relParams.leftMargin = (int) getResources().getDimension(R.dimen.view_margin);
            relParams.gravity = Gravity.CENTER;
            imgView.setLayoutParams(relParams);
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The recommended list holds drawable resource ids, which is why each entry is cast to
            // Integer and sent to the viewer in its string form.
            imgView.setImageResource((Integer) listImages.get(position));
            final int pos = position;
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PlantSwitchMarkDefectActivity.this, LDRViewImageActivity.class);
                    intent.putExtra("VIEW_IMAGE_ACTIVITY_MODE", "VIEW_IMAGE_RECOMMENDED");
                    intent.putExtra("VIEW_IMAGE_POSITION", pos);
                    intent.putExtra("VIEW_IMAGE_PATH", "" + listImages.get(pos));
                    intent.putExtra("VIEW_IMAGE_DESCRIPTION", (Serializable) listDescription.get(pos));
                    intent.putExtra("VIEW_IMAGE_CAR_TYPE_CODE", code);
                    startActivityForResult(intent, REQUEST_CODE_VIEW_RECOMMENDED_PHOTO);
                }
            });
            layout.addView(imgView);
        }
    }

    /**
     * Needs the car type to be set, which onCreateOverridden or the equipment specs listener
     * ensures before calling it.
     */
    private void initCarDiagramListView() {
        // The report-loss-damage module also shows the draft button and the recommended images
        // once the car type is known.
        if (cachedInventoryData.isReportLossDamageModule()) {
            mTvSaveAsDraft.setVisibility(View.VISIBLE);
            mTvSaveAsDraft.setOnClickListener(onClickListener);
            setUpRecommendedImages();
        }
        TextView tvannoatelabel = (TextView) findViewById(R.id.tv_annotate_label);
        if (cachedInventoryData.isReportLossDamageModule()) {
            tvannoatelabel.setText(cachedInventoryData.getLabelAnnotate());
        } else {
            // A car type code of 0000, which the specs listener sets when the lookup faults or
            // fails, switches the hint to the error label.
            tvannoatelabel.setText(cachedInventoryData.getCarType().getCarTypeCode().equals("0000") ? R.string.plant_switch_mark_defect_tap_annotate_error_label
                    : R.string.plant_switch_mark_defect_tap_annotate_label);
        }
        mDiagramListAdapter = new DiagramListAdapter(this);
        if (lvRailCarViews != null) {
            lvRailCarViews.setAdapter(mDiagramListAdapter);
        }
        // Asks for external storage write permission through the base activity delegate once the
        // diagrams are shown.
        getBaseActivityDelegate().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                1005);
    }

    /**
     * Every child activity start clears the slot views, so that initListImages, run from
     * onActivityResult, rebuilds them and the diagram list when this screen is back in front.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        mUserAddedImageViews = null;
    }

    /**
     * Rebuilds the diagram rows and slot views only when startActivityForResult has cleared them,
     * and always re-evaluates whether Next is enabled.
     */
    private void initListImages() {
        if (mUserAddedImageViews == null) {
            if (mDiagramListAdapter != null) {
                // Re-attach the adapter to refresh the diagram list
                lvRailCarViews.setAdapter(mDiagramListAdapter);
            }
            initUserAddedImages();
        }
        checkForAnnotationDiagram();
    }

    /**
     * The car type comes from the equipment specs web call, and initCarDiagramListView runs from
     * its listener.
     */
    private void populateCarTypeInfo() {
        fetchEquipmentSpecsDetails(cachedInventoryData.getEquipmentId());
    }

    /**
     * Shows the loading view, which updateCarType hides on every outcome, and calls the equipment
     * specs procedure with the user id, user type and equipment id as parameters.
     */
    private void fetchEquipmentSpecsDetails(String equipmentId) {
        showLoadingView();
        UserModel user = (UserModel) CacheManager.getInstance().getFromCache("AUTHENTICATED_USER");
        Object[] params = new Object[3];
        params[0] = user.getUserId();
        params[1] = user.getUserType();
        params[2] = equipmentId;

        List<Object> list = Arrays.asList(params);
        String listString = list.toString();

        PublicServiceManager manager = new PublicServiceManager();

        // Credentials and adapter settings come from the shared cache and application properties;
        // the listener parses the response into EquipmentSpecsResponseModel.
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        manager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_INFO"),
                WebServiceProcedure.GET_EQUIPMENT_SPECS_REQUEST.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                manager.formatParamArrayToString(params),
                credentialsProvider,
                new EquipmentSpecsResultListener(WebServiceResponseTag.GET_EQUIPMENT_SPECS_RESPONSE));
    }

    /**
     * Populate the diagram models from the cache, or with the default car views.
     */
    private void populateDiagramsModel() {
        // Starts from a new list, so edits in this session don't share the list instance with the
        // cached data; areDiagramsUpdated later compares the two lists with equals.
        mAnnotatedDiagramList = new ArrayList<>();
        // Each cached diagram is passed to the AnnotatedDiagramModel constructor, so the working
        // list holds its own model objects.
        if (!CommonUtils.isCollectionNullOrEmpty(cachedInventoryData.getAnnotatedDiagramList())) {
            for (AnnotatedDiagramModel model : cachedInventoryData.getAnnotatedDiagramList()) {
                mAnnotatedDiagramList.add(new AnnotatedDiagramModel(model));
            }
        } else {
            // With no saved diagrams, the report-loss-damage module offers three views (top, left
            // and right), and plant switch offers five by adding both ends.
            if (cachedInventoryData.isReportLossDamageModule()) {
                mAnnotatedDiagramList.add(new AnnotatedDiagramModel(CarViewType.TOP));
                mAnnotatedDiagramList.add(new AnnotatedDiagramModel(CarViewType.LEFT));
                mAnnotatedDiagramList.add(new AnnotatedDiagramModel(CarViewType.RIGHT));
            } else {
                mAnnotatedDiagramList.add(new AnnotatedDiagramModel(CarViewType.END_A));
                mAnnotatedDiagramList.add(new AnnotatedDiagramModel(CarViewType.END_B));
                mAnnotatedDiagramList.add(new AnnotatedDiagramModel(CarViewType.TOP));
                mAnnotatedDiagramList.add(new AnnotatedDiagramModel(CarViewType.LEFT));
                mAnnotatedDiagramList.add(new AnnotatedDiagramModel(CarViewType.RIGHT));
            }
        }
    }

    /**
     * Store the image description returned by the image viewer.
     */
    private void addComment(Intent data) {
        // A missing intent or missing extras leave the current description unchanged; extras
        // without the key store null.
        if (data != null && data.getExtras() != null) {
            String desc = data.getExtras().getString("DESCRIPTION_TEXT");
            mUserAddedImageDescriptions[mCurrentImagePosition] = desc;
        }
    }


    /**
     * Every branch ends by rebuilding the slot views, directly or through savePictureTask, because
     * startActivityForResult cleared them; results other than RESULT_OK only trigger that rebuild.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_MARK_DEFECT:
                    initListImages();
                    mDiagramListAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_CODE_ATTACH_PHOTO:
                    // The gallery pick is copied into the slot's own file; the slot path is set to
                    // that destination before the background copy finishes, and the original is
                    // kept.
                    String fileName = getUserAddedImageName(mCurrentImagePosition);
                    String pickedPath = getImagePath(data.getData());
                    // A content URI with no file path shows the default error and leaves the slot
                    // as it was.
                    if (pickedPath == null) {
                        showErrorAlert(getString(R.string.error_message_default), false);
                        initListImages();
                        break;
                    }
                    // A new picture starts without a description, replacing any text the slot held
                    // before.
                    mUserAddedImageDescriptions[mCurrentImagePosition] = null;
                    mUserAddedImagePaths[mCurrentImagePosition] = MediaStorageUtils.
                            getAbsoluteFilePath(cachedInventoryData.getEquipmentId(), fileName);
                    new savePictureTask(pickedPath, fileName, false)
                            .execute(mUserAddedImagePaths[mCurrentImagePosition]);
                    break;
                // The camera result is the temp file written by openCamera; it is copied into the
                // slot file and then deleted.
                case REQUEST_CODE_TAKE_PHOTO:
                    mUserAddedImageDescriptions[mCurrentImagePosition] = null;
                    fileName = getUserAddedImageName(mCurrentImagePosition);
                    String sourcePath = MediaStorageUtils.getAbsoluteFilePath(
                            cachedInventoryData.getEquipmentId(), "temp_picture");
                    mUserAddedImagePaths[mCurrentImagePosition] = MediaStorageUtils.
                            getAbsoluteFilePath(cachedInventoryData.getEquipmentId(), fileName);
                    new savePictureTask(sourcePath, fileName, true)
                            .execute(mUserAddedImagePaths[mCurrentImagePosition]);
                    break;
                // A RESULT_OK from the plant-switch view/delete screen deletes the current slot's
                // picture.
                case REQUEST_CODE_VIEW_DELETE_PHOTO:
                    deleteCurrentImage();
                    initListImages();
                    break;
                // The report-loss-damage viewer may return an edited description, and the picture
                // is marked UPDATED for the report.
                case REQUEST_CODE_ADD_COMMENT_PHOTO:
                    // Update Image description //
                    addComment(data);
                    initListImages();
                    LDRUtils.checkForImageUpdate(GetImageResponseDetailModel.ImageStatus.UPDATED, mUserAddedImagePaths[mCurrentImagePosition]);
                    break;
                // Viewer opened right after a new picture was saved: the picture is marked
                // UPDATED, and checkImageDescription then deletes it again if the viewer returned
                // no intent.
                case REQUEST_CODE_ADD_COMMENT_PHOTO_START:
                    // Update Image description //
                    LDRUtils.checkForImageUpdate(GetImageResponseDetailModel.ImageStatus.UPDATED, mUserAddedImagePaths[mCurrentImagePosition]);
                    checkImageDescription(data);
                    initListImages();
                    break;
                default:
                    initListImages();
                    break;
            }
        } else {
            initListImages();
        }
    }

    /**
     * No returned intent discards the picture just added; otherwise its description is stored.
     */
    private void checkImageDescription(Intent intent) {
        if (intent == null) {
            deleteCurrentImage();
        } else {
            addComment(intent);
        }
    }

    private String getImagePath(Uri selectedImage) {
        // Queries the media DATA column, which holds the file-system path of the picked image.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);
        // Providers that return no cursor, no row or no DATA column give a null path here.
        if (cursor == null) {
            return null;
        }
        String imagePath = null;
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            if (columnIndex >= 0) {
                imagePath = cursor.getString(columnIndex);
            }
        }
        cursor.close();

        return imagePath;
    }


    @Override
    public void onBackPressed() {
        // Leaving asks for confirmation when a slot or diagram changed, or when the
        // report-loss-damage rules in LDRUtils call for it.
        boolean isBackPressed = arePicturesUpdated() || areDiagramsUpdated();
        if (!isBackPressed && isToShowConfirmationDialog()) {
            isBackPressed = true;
        }
        if (isBackPressed) {
            String alertMsg = getString(R.string.common_data_retantion_lose_alert_msg);
            if (cachedInventoryData.isReportLossDamageModule()) {
                alertMsg = getString(R.string.ldr_retention_message);
            }
            // dataRetentionLossConfirmationDialogListener is passed as the dialog's listener; it
            // finishes the screen and does the module-specific cleanup.
            showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title),
                    alertMsg,
                    getString(R.string.common_negative_action),
                    getString(R.string.common_positive_action),
                    dataRetentionLossConfirmationDialogListener,
                    null);
        } else {
            // With nothing changed, the screen closes at once with the same module-specific
            // cleanup as the confirmed exit, except that no image directory is removed.
            super.onBackPressed();
            if (cachedInventoryData.isReportLossDamageModule()) {
                clearDataOnBackPress();
            } else {
                overridePendingTransition(R.anim.modal_activity_close_enter, R.anim.modal_activity_close_exit);
            }
        }
    }

    /**
     * Without a cached list, only an annotated working diagram counts as a change; with one, any
     * difference found by List.equals counts, which depends on AnnotatedDiagramModel.equals.
     */
    private boolean areDiagramsUpdated() {
        List<AnnotatedDiagramModel> existingDiagrams = cachedInventoryData.getAnnotatedDiagramList();
        return (existingDiagrams == null && isAnyDiagramAnnotated(mAnnotatedDiagramList))
                || (existingDiagrams != null && !mAnnotatedDiagramList.equals(existingDiagrams));
    }

    /**
     * Stops at the first annotated diagram; an empty list gives false.
     */
    private boolean isAnyDiagramAnnotated(List<AnnotatedDiagramModel> diagramList) {
        boolean res = false;
        for (AnnotatedDiagramModel diagram : diagramList) {
            if (diagram.isAnnotated()) {
                res = true;
                break;
            }
        }
        return res;
    }

    /**
     * True as soon as any slot flag is set; false when none is.
     */
    private boolean arePicturesUpdated() {
        for (boolean updated : mPicturesUpdated) {
            if (updated) {
                return true;
            }
        }
        return false;
    }

    //region -------------------------------------------------- Init UI ---------------------------------------------------------
    private void initUI() {
        setTitle(getString(R.string.plant_switch_mark_defect_title));
        BaseActivityDelegate.setPreviousTitle(getString(R.string.cancel));
        if (!CommonUtils.isAllNullOrEmpty(cachedInventoryData.getUserAddedImagePaths())) {
            for (int i = 0; i < cachedInventoryData.getUserAddedImagePaths().length; i++) {
                mUserAddedImagePaths[i] = cachedInventoryData.getUserAddedImagePaths()[i];
            }
        }
        if (!CommonUtils.isAllNullOrEmpty(cachedInventoryData.getUserAddedImageDescriptions())) {
            for (int i = 0; i < cachedInventoryData.getUserAddedImageDescriptions().length; i++) {
                mUserAddedImageDescriptions[i] = cachedInventoryData.getUserAddedImageDescriptions()[i];
            }
        }
        // Slot views are built here on first display; later rebuilds go through initListImages.
        initUserAddedImages();
    }

    /**
     * Binds each slot to its view, loads saved pictures in the background or shows the camera
     * icon, and attaches the tap handler that picks a dialog for that slot.
     */
    private void initUserAddedImages() {
        int maxSize = 4;
        if (cachedInventoryData.isReportLossDamageModule()) {
            maxSize = 8;
        }
        mUserAddedImageViews = new ImageView[maxSize];
        for (int pos = 0; pos < maxSize; pos++) {
            // View ids are looked up by name, as the prefix string plus the slot index from 0 up
            // to 3 or 7, so the layout must define one id per slot with that naming.
            StringBuffer sb = new StringBuffer(getString(R.string.user_added_image_res_id_prefix));
            sb.append(pos);
            int resID = getResources().getIdentifier(sb.toString(), "id", getApplication().getPackageName());
            ImageView populateImgValues = (ImageView) findViewById(resID);
            mUserAddedImageViews[pos] = populateImgValues;

            if (!CommonUtils.isAllNullOrEmpty(mUserAddedImagePaths[pos])) {
                new PictureLoaderTask(this, populateImgValues).execute(mUserAddedImagePaths[pos]);
            } else {
                populateImgValues.setImageResource(R.drawable.ic_camera);
            }

            // Both dialogs are recreated on each pass, so the fields end up holding the ones from
            // the last pass; they act on whichever slot mCurrentImagePosition names, so one pair
            // serves all slots.
            initTakeAttachPictureDialog();
            initViewDeletePictureDialog();

            final int position = pos;
            populateImgValues.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The slot index must be stored before any dialog opens, since the dialog
                    // actions and later results read it.
                    mCurrentImagePosition = position;
                    if (!CommonUtils.isAllNullOrEmpty(mUserAddedImagePaths[position])) {
                        viewDeletePicuteDialog.show();
                    } else {
                        attachTakePictureDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Every button dismisses the dialog after its action; Close only dismisses.
     */
    private void initTakeAttachPictureDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_take_picture:
                        openCamera();
                        break;
                    case R.id.btn_attach_picture:
                        openPhotoGallery();
                        break;
                    case R.id.btn_close:
                        break;
                }
                attachTakePictureDialog.dismiss();
            }
        };
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.plant_switch_mark_defect_take_attach_picture_dialog, null);
        view.findViewById(R.id.btn_take_picture).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_attach_picture).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_close).setOnClickListener(onClickListener);

        dialogBuilder.setView(view);
        attachTakePictureDialog = dialogBuilder.create();
        attachTakePictureDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Opens the shared image viewer on the current slot with its path and description; the mode
     * string tells it whether the picture is being shown or was just added.
     */
    private void openImageViewActivity(String mode, int requestCode) {
        Intent intent = new Intent(this, LDRViewImageActivity.class);
        intent.putExtra("VIEW_IMAGE_ACTIVITY_MODE", mode);
        intent.putExtra("VIEW_IMAGE_POSITION", mCurrentImagePosition);
        intent.putExtra("VIEW_IMAGE_PATH", mUserAddedImagePaths[mCurrentImagePosition]);
        intent.putExtra("VIEW_IMAGE_DESCRIPTION", mUserAddedImageDescriptions[mCurrentImagePosition]);
        startActivityForResult(intent, requestCode);
    }

    /**
     * View opens either the report-loss-damage viewer with comment editing or the plant-switch
     * view/delete screen; Delete only asks for confirmation, and the deletion runs from
     * deleteImageConfirmationDialogListener.
     */
    private void initViewDeletePictureDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.plant_switch_mark_defect_view_delete_picture_dialog, null);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_view_picture:
                        if (cachedInventoryData.isReportLossDamageModule()) {
                            openImageViewActivity("VIEW_IMAGE_SHOW", REQUEST_CODE_ADD_COMMENT_PHOTO);
                        } else {
                            Intent intent = new Intent(PlantSwitchMarkDefectActivity.this, PlantSwitchViewDeleteImageActivity.class);
                            intent.putExtra("EXTRA_VIEW_DELETE_IMAGE_PATH", mUserAddedImagePaths[mCurrentImagePosition]);
                            startActivityForResult(intent, REQUEST_CODE_VIEW_DELETE_PHOTO);
                        }
                        break;
                    case R.id.btn_delete_picture:
                        showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title),
                                getString(R.string.common_confirm_delete_img_alert_msg),
                                getString(R.string.common_cancel_action),
                                getString(R.string.common_delete_action),
                                deleteImageConfirmationDialogListener,
                                null);
                        break;
                    case R.id.btn_cancel:
                        // Do Nothing
                        break;
                }
                viewDeletePicuteDialog.dismiss();
            }
        };

        view.findViewById(R.id.btn_view_picture).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_delete_picture).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);

        dialogBuilder.setView(view);
        viewDeletePicuteDialog = dialogBuilder.create();
        viewDeletePicuteDialog.setCanceledOnTouchOutside(true);
    }
    //endregion

    private void saveDataForLDRModule() {
        InventoryByInventoryStatusModel equipment =
                (InventoryByInventoryStatusModel) cacheManager.getFromCache("PLANT_SWITCH_INVENTORY");
        if (equipment != null) {
            mReportLossDamageCache.setInventory(equipment);
        }
        cacheManager.removeFromCache("PLANT_SWITCH_INVENTORY");
    }

    /**
     * Report-loss-damage back navigation only drops the plant-switch inventory and keeps the
     * report cache.
     */
    private void clearDataOnBackPress() {
        cacheManager.removeFromCache("PLANT_SWITCH_INVENTORY");
    }

    /**
     * The report cache may be null outside the report-loss-damage module; the upload and draft
     * paths that use it run only inside that module.
     */
    private void initServiceManager() {
        mServiceManager = new LDRCommonServiceManager(PlantSwitchMarkDefectActivity.this);
        mReportLossDamageCache = (ReportLossDamageCache) cacheManager.getFromCache("LDR_SELECTED_REPORT_LOSS_DAMAGE");
        mServiceManager.setSaveImageListener(PlantSwitchMarkDefectActivity.this);
        mServiceManager.setSaveExceptionDraftListener(PlantSwitchMarkDefectActivity.this);
        mServiceManager.setDeleteImageListener(PlantSwitchMarkDefectActivity.this);
        mServiceManager.setUpdateImageListener(PlantSwitchMarkDefectActivity.this);
    }

    /**
     * Resends only the requests left over from a failed attempt when there are any; otherwise
     * builds the full upload list from the report cache. An empty list, or all images already
     * uploaded, moves straight to onUploadImageActionComplete. Example: of three images the server
     * saves two, so the next Next tap sends only the remaining one.
     */
    private void uploadImages() {
        if (!mReportLossDamageCache.isAllImagesUploaded()) {
            List<SaveImageRequestModel> list;
            if (mReportLossDamageCache.getTempSaveImageList() != null && !mReportLossDamageCache.getTempSaveImageList().isEmpty()) {
                list = mReportLossDamageCache.getTempSaveImageList();
            } else {
                list = LDRUtils.getListForImageUpload(mReportLossDamageCache, "", user.getUserId());
            }
            if (!list.isEmpty()) {
                // The list is kept in the report cache, so onSaveImageResponse and a later retry
                // see the same pending requests.
                mReportLossDamageCache.setTempSaveImageList(list);
                mServiceManager.uploadImagesToServer(mReportLossDamageCache.getTempSaveImageList());
            } else {
                onUploadImageActionComplete();
            }
        } else {
            onUploadImageActionComplete();
        }
    }

    private void onUploadImageActionComplete() {
        if (isSaveAsDraftAction) {
            invokeSaveDraftService();
        } else {
            invokeReportLossDamageActivity();
        }
    }

    /**
     * Records in the report cache whether any slot or diagram changed, then opens the next report
     * screen and finishes this one.
     */
    private void invokeReportLossDamageActivity() {
        if (mReportLossDamageCache != null) {
            boolean backToMarkDefect = (arePicturesUpdated() || areDiagramsUpdated());
            mReportLossDamageCache.setBackToMarkDefectScreen(backToMarkDefect);
        }
        invokeIntent(LDRReportLossDamage2Activity.class);
        finish();
    }

    @Override
    public void onSaveImageResponse(List<SaveImageRequestModel> tempSaveImageRequestList, List<SaveImageResponseModel> saveImageResponseList) {

        if (!saveImageResponseList.isEmpty()) {
            for (SaveImageResponseModel model : saveImageResponseList) {
                mReportLossDamageCache.addSaveImageResponse(model);
            }
        }
        if (!tempSaveImageRequestList.isEmpty()) {
            mReportLossDamageCache.setTempSaveImageList(tempSaveImageRequestList);
            mReportLossDamageCache.setAllImagesUploaded(false);
            showErrorAlert(getString(R.string.error_message_default), false);
        } else {
            mReportLossDamageCache.setAllImagesUploaded(true);
            mReportLossDamageCache.setTempSaveImageList(null);
            uploadImages();
        }

    }

    /**
     * Row adapter for the diagram list; it holds no strings of its own, takes its count and rows
     * from mAnnotatedDiagramList, and inflates a new row on every getView call.
     */
    private class DiagramListAdapter extends ArrayAdapter<String> {

        private final LayoutInflater inflater;
        /**
         * Set only in the report-loss-damage module; passed to PlantSwitchUtils.getCarDiagramId
         * and used in the orientation rule below.
         */
        private String module = null;

        public DiagramListAdapter(Context context) {
            super(context, R.layout.plant_switch_mark_defect_item);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (cachedInventoryData.isReportLossDamageModule()) {
                module = ClaimsManagementModule.REPORT_LOST_DAMAGE.getValue();
            }
        }

        @Override
        public int getCount() {
            return mAnnotatedDiagramList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final AnnotatedDiagramModel diagramModel = mAnnotatedDiagramList.get(position);
            int res = R.layout.plant_switch_mark_defect_item;
            View view = inflater.inflate(res, parent, false);
            TextView tvCar = (TextView) view.findViewById(R.id.tv_car_type);
            tvCar.setText(diagramModel.getCarView().getDiagramTitle());
            ImageView imgFlag = (ImageView) view.findViewById(R.id.img_annotated_flag);
            // The flag icon is made INVISIBLE rather than GONE, so rows keep the same layout
            // whether or not the view is annotated.
            if (diagramModel.isAnnotated()) {
                imgFlag.setVisibility(View.VISIBLE);
            } else {
                imgFlag.setVisibility(View.INVISIBLE);
            }

            ImageView imgCarDiagram = (ImageView) view.findViewById(R.id.img_car_diagram);
            String diagramImgName = diagramModel.getCarView().getDrawableImageNameSuffix();
            // The diagram drawable is chosen from the car type code, the view's image-name suffix
            // and the module.
            int carDiagramId = PlantSwitchUtils.getCarDiagramId(
                    PlantSwitchMarkDefectActivity.this,
                    cachedInventoryData.getCarType().getCarTypeCode(),
                    diagramImgName,
                    module);
            imgCarDiagram.setImageBitmap(MediaStorageUtils.decodeResource(getResources(),
                    carDiagramId));
            // Tapping the diagram, title or arrow caches this diagram model for the annotate
            // screen and opens it; its result refreshes the rows through onActivityResult.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PlantSwitchMarkDefectActivity.this,
                            PlantSwitchAnnotateDiagramActivity.class);
                    cacheManager.putToCache("PLANT_SWITCH_MARK_DEFECT_SELECTED_ANNOTATE_DIAGRAM",
                            diagramModel);
                    // End views open in portrait; the top view also opens in portrait, but only in
                    // the report-loss-damage module and for intermodal container or trailer car
                    // types; every other view opens in landscape.
                    if (diagramModel.getCarView().equals(CarViewType.END_A)
                            || diagramModel.getCarView().equals(CarViewType.END_B)
                            || ((module != null && module.equals(ClaimsManagementModule.REPORT_LOST_DAMAGE.getValue()) && diagramModel.getCarView().equals(CarViewType.TOP)) &&
                            PlantSwitchUtils.isIntermodalContainerTrailer(cachedInventoryData.getCarType().getCarTypeCode()))) {
                        intent.putExtra("EXTRA_SCREEN_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        intent.putExtra("EXTRA_SCREEN_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    startActivityForResult(intent, REQUEST_CODE_MARK_DEFECT);
                }
            };
            imgCarDiagram.setOnClickListener(clickListener);
            tvCar.setOnClickListener(clickListener);
            ImageView imgArrow = (ImageView) view.findViewById(R.id.img_arrow);
            imgArrow.setOnClickListener(clickListener);

            return view;
        }
    }

    /**
     * Answers the equipment specs call; a fault or failure falls back to car type 0000, so the
     * diagram list is still shown.
     */
    private class EquipmentSpecsResultListener extends AbstractResponseListener<EquipmentSpecsResponseModel> {

        public EquipmentSpecsResultListener(WebServiceResponseTag responseTag) {
            super(responseTag, EquipmentSpecsResponseModel.class);
        }

        @Override
        public void onResponseParsed(EquipmentSpecsResponseModel model) {
            updateCarType(model.getCarTypeCode());
        }

        @Override
        public void onFault(FaultModel fault) {
            updateCarType("0000");
        }

        @Override
        public void onFailure(final Exception e) {
            updateCarType("0000");
        }

        /**
         * Posts to the UI thread because it builds views and hides the loading view; it stores a
         * new car type in the cached inventory data before building the diagram list that needs
         * it.
         */
        private void updateCarType(final String carType) {
            PlantSwitchMarkDefectActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    CarTypeModel carTypeModel = new CarTypeModel();
                    carTypeModel.setCarTypeCode(carType);
                    cachedInventoryData.setCarType(carTypeModel);
                    initCarDiagramListView();
                    hideLoadingView();
                }
            });

        }
    }

    /**
     * Copies a picture into the equipment's storage under the slot's file name off the UI thread,
     * showing the loading view meanwhile.
     */
    private class savePictureTask extends AbstractAsyncTask<String, Void, Boolean> {

        final String sourcePath;
        final String destFileName;
        final boolean deleteSource;

        public savePictureTask(String sourcePath, String destFileName, boolean deleteSource) {
            super();
            this.sourcePath = sourcePath;
            this.destFileName = destFileName;
            this.deleteSource = deleteSource;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingView();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                MediaStorageUtils.saveToStorage(PlantSwitchMarkDefectActivity.this,
                        cachedInventoryData.getEquipmentId(),
                        sourcePath, destFileName, deleteSource);
                // An IOException is logged and reported as false, and onPostExecute then leaves
                // the slot's change flag untouched.
                return true;
            } catch (IOException e) {
                Log.e(LOG_TAG, "Exception while saving file : " + e);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            hideLoadingView();
            if (success) {
                // The slot index is read when the copy completes, not when it started.
                mPicturesUpdated[mCurrentImagePosition] = true;
            }
            initListImages();
            // In the report-loss-damage module the viewer opens at once in new-picture mode to
            // collect a description; its result arrives as REQUEST_CODE_ADD_COMMENT_PHOTO_START.
            if (cachedInventoryData.isReportLossDamageModule()) {
                openImageViewActivity("VIEW_IMAGE_NEW", REQUEST_CODE_ADD_COMMENT_PHOTO_START);
            }
        }

    }

    /**
     * When the selected report reason's property code equals the damage code, compared ignoring
     * case, Next is enabled only if at least one diagram is annotated; with any other reason, or
     * any missing link in that chain, Next stays enabled.
     */
    private void checkForAnnotationDiagram() {
        if ((mReportLossDamageCache != null && mReportLossDamageCache.getSelectedReasonForReport() != null
                && mReportLossDamageCache.getSelectedReasonForReport().getConfigurationInfo() != null
                && mReportLossDamageCache.getSelectedReasonForReport().getConfigurationInfo().getPropertyCode() != null
                && mReportLossDamageCache.getSelectedReasonForReport().getConfigurationInfo().
                getPropertyCode().equalsIgnoreCase(getString(R.string.ldr_reason_for_report_damage_code)))) {
            boolean isAtleastOneDiagramAnnotated = false;
            for (AnnotatedDiagramModel model : mAnnotatedDiagramList) {
                if (model != null && model.isAnnotated()) {
                    isAtleastOneDiagramAnnotated = true;
                    break;
                }
            }
            if (isAtleastOneDiagramAnnotated) {
                getNextButton().setEnabled(true);
            } else {
                getNextButton().setEnabled(false);
            }
        } else {
            getNextButton().setEnabled(true);
        }
    }

    /**
     * Only the report-loss-damage module with a report cache consults LDRUtils; in every other
     * case this returns false.
     */
    private boolean isToShowConfirmationDialog() {
        if (cachedInventoryData.isReportLossDamageModule()) {
            if (mReportLossDamageCache != null) {
                if (LDRUtils.isToShowConfirmationPopUp(mReportLossDamageCache,
                        mUserAddedImagePaths, mAnnotatedDiagramList)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * After the user confirms, a failed update or delete step from an earlier attempt is retried
     * instead; otherwise the draft flag is set and the same save-and-upload chain as Next runs.
     */
    private void saveAsDraftClickEvent() {
        showAlertDialog(getString(R.string.common_confirm_alert_title),
                getString(R.string.ldr_draft_save_message),
                getString(R.string.no),
                getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (!isPrevServiceFailed()) {
                            isSaveAsDraftAction = true;
                            saveDefectData();
                            saveDataForLDRModule();
                            uploadImages();
                        }
                    }
                }, null);
    }

    /**
     * Without a report number the draft is created; with one, the existing draft is updated.
     */
    private void invokeSaveDraftService() {
        if (CommonUtils.isAllNullOrEmpty(LDRUtils.getReportNumber(mReportLossDamageCache))) {
            mServiceManager.invokeSaveExceptionDraftService(mReportLossDamageCache);
        } else {
            mServiceManager.invokeUpdateDraftService(mReportLossDamageCache);
        }

    }

    /**
     * On success the report id is kept for retries and the chain continues with the image update
     * step; on failure the server's return message is shown when the response carries one, and the
     * default error otherwise.
     */
    @Override
    public void onSaveExceptionDraftResponse(SaveExceptionDraftResponseModel response) {
        if (LDRUtils.isDraftSavedSuccessFully(response)) {
            String id = response.getSaveExceptionDraftResponseDetails().getReportIdentifier();
            reportId = id;
            updateImagesOnServer(id);
        } else {
            String errorMessage = getString(R.string.error_message_default);
            if (response != null && response.getSaveExceptionDraftResponseDetails() != null &&
                    response.getSaveExceptionDraftResponseDetails().getReturnInfo() != null) {
                errorMessage = LDRUtils.getReturnError(response.getSaveExceptionDraftResponseDetails().getReturnInfo());
            }
            showErrorAlert(errorMessage, false);
        }
    }

    /**
     * Links the listed image ids to the report; with none, skips directly to the delete step.
     */
    private void updateImagesOnServer(String reportId) {
        List<String> list = LDRUtils.getImageIdsForUpdateOrMove(mReportLossDamageCache);
        if (!list.isEmpty()) {
            mServiceManager.invokeUpdateImageService(list, reportId);
        } else {
            onUpdateImageCompleted(reportId);
        }
    }

    /**
     * Deletes the retrieved images on the server: all of them when required,
     * otherwise only those marked as deleted.
     */
    private void deleteImagesOnServer(String reportId) {
        // Collects the image ids to delete, skipping entries without an id in the delete-all case.
        List<String> list = new ArrayList<String>();
        if (LDRUtils.checkToDeleteAllSavedImages(mReportLossDamageCache)) {
            for (GetImageResponseDetailModel model : mReportLossDamageCache.getRetrievedImages()) {
                if (model != null && !CommonUtils.isAllNullOrEmpty(model.getLD_IMAGE_I())) {
                    list.add(model.getLD_IMAGE_I());
                }
            }
        } else if (mReportLossDamageCache.getRetrievedImages() != null && !mReportLossDamageCache.getRetrievedImages().isEmpty()) {
            for (GetImageResponseDetailModel model : mReportLossDamageCache.getRetrievedImages()) {
                // A retrieved image qualifies when it has a stored path and the DELETED status
                // that deleteCurrentImage passes to LDRUtils.checkForImageUpdate.
                if (model != null && !CommonUtils.isAllNullOrEmpty(model.getStoredImagePath()) &&
                        model.getImageStatus() != null &&
                        model.getImageStatus().equals(GetImageResponseDetailModel.ImageStatus.DELETED)) {
                    list.add(model.getLD_IMAGE_I());
                }
            }
        }
        // With nothing to delete, the chain finishes at once through onDeleteImageCompleted.
        if (!list.isEmpty()) {
            mServiceManager.invokeDeleteImageService(list, reportId);
        } else {
            onDeleteImageCompleted(reportId);
        }
    }

    /**
     * A failed delete is recorded, so the next Save as Draft tap retries just this step with the
     * stored report id.
     */
    @Override
    public void onDeleteImageResponse(DeleteImageResponseModel response, String reportId) {
        if (response != null && response.isSuccessful()) {
            onDeleteImageCompleted(reportId);
        } else {
            failedProcedureName = WebServiceProcedure.DELETE_IMAGE;
            showErrorAlert(getString(R.string.error_message_default), false);
        }
    }

    /**
     * The update step follows the same pattern: a failure records UPDATE_IMAGES for
     * isPrevServiceFailed.
     */
    @Override
    public void onUpdateImageResponse(UpdateImageResponseModel response, String reportId) {
        if (response != null && response.isSuccessful()) {
            onUpdateImageCompleted(reportId);
        } else {
            failedProcedureName = WebServiceProcedure.UPDATE_IMAGES;
            showErrorAlert(getString(R.string.error_message_default), false);
        }
    }

    /**
     * The draft chain runs update, then delete, then onDeleteImageCompleted.
     */
    private void onUpdateImageCompleted(String reportId) {
        deleteImagesOnServer(reportId);
    }

    /**
     * Last step of the draft chain: removes the local image directory of the equipment stored in
     * the report cache, drops the report cache and opens the home screen with the activities above
     * it cleared.
     */
    private void onDeleteImageCompleted(String reportId) {
        if (mReportLossDamageCache.getInventory() != null && mReportLossDamageCache.getInventory().getCachedInventoryData() != null) {
            String id = mReportLossDamageCache.getInventory().getCachedInventoryData().getEquipmentId();
            if (!CommonUtils.isAllNullOrEmpty(id)) {
                MediaStorageUtils.removeImageDir(id);
            }
        }
        cacheManager.removeFromCache("LDR_SELECTED_REPORT_LOSS_DAMAGE");
        startActivityClearTop(PlantSwitchMarkDefectActivity.this, LDRHomeActivity.class);
    }

    /**
     * Restarts the recorded failed step with the saved reportId and returns true, so the caller
     * skips a fresh save; the record is cleared either way, and any other recorded procedure
     * returns false.
     */
    private boolean isPrevServiceFailed() {
        boolean isFailed = false;
        if (failedProcedureName != null) {
            if (failedProcedureName.equals(WebServiceProcedure.UPDATE_IMAGES)) {
                updateImagesOnServer(reportId);
                isFailed = true;
            } else if (failedProcedureName.equals(WebServiceProcedure.DELETE_IMAGE)) {
                deleteImagesOnServer(reportId);
                isFailed = true;
            }
            failedProcedureName = null;
        }
        return isFailed;
    }

}
