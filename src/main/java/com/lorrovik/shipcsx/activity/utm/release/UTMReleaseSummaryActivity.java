/*
 * Shows a summary of a pending unit-train release and submits it. On creation it reads the
 * selected location and train from the cache, fills the header, and asynchronously fetches train
 * details. The listener for that fetch stores three car lists back into the cache: cars on the
 * train, inventory cars and manually added cars. Each resume recounts removed and added cars from
 * those cached lists, toggles the summary rows and recomputes the total. Confirming the release
 * dialog turns the changes into a JSON array plus positional parameters and calls the update
 * service, whose listener caches the result and opens a success or failure screen.
 */
package com.lorrovik.shipcsx.activity.utm.release;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.UTMConfirmationFailed;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.CommonResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.utm.ReservationInfo;
import com.lorrovik.shipcsx.model.utm.TrainEquipment;
import com.lorrovik.shipcsx.model.utm.UTMCarModel;
import com.lorrovik.shipcsx.model.utm.UTMChangedTrainItem;
import com.lorrovik.shipcsx.model.utm.UTMChangedTrainItemWrapper;
import com.lorrovik.shipcsx.model.utm.release.UTMUpdateReleaseTrainResponseModel;
import com.lorrovik.shipcsx.model.utm.shipment.UTMSLocationCoalCustomerModel;
import com.lorrovik.shipcsx.model.utm.train.UTMTrainDetailResponseModel;
import com.lorrovik.shipcsx.model.utm.train.UTMTrainInfoModel;
import com.lorrovik.shipcsx.model.utm.train.UTMTrainModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/**
 * Relies on cacheManager and user inherited from AbstractBaseActivity; the cache entries for the
 * selected location and the pre-release train must exist before this screen is created.
 */
public class UTMReleaseSummaryActivity extends AbstractBaseActivity
{
    private static final String LOG_TAG = CommonUtils.class.getSimpleName();

    private Button btnReleaseTrain;

    private TextView tvLocationName;

    private TextView tvLocationDes;

    private TextView tvTrainId;

    private TextView tvCarsOnTrain;

    private TextView tvSetId;

    /**
     * Train chosen earlier and read from the cache in initUI; its total car count is the base for
     * every recount in onResumeOverridden.
     */
    private UTMTrainModel mSelectedTrain;

    private UTMSLocationCoalCustomerModel selectedLocation;

    private AlertDialog releaseTrainDialog;

    private Context mContext;

    private TextView tvAddLabel;

    private TextView tvRemoveLabel;

    private View mRemoveSummaryView;

    private View mAddedInventorySummaryView;

    private View mAddedManuallySummaryView;

    private View mTotalCarView;

    private TextView tvRemoveCarEdit;

    private TextView tvInventoryAddedCarEdit;

    private TextView tvManuallyAddedCarEdit;

    /**
     * Filled only by UTMTrainDetailsListener and then written to the cache; the rest of the screen
     * reads the cached copies back in onResumeOverridden, not these fields.
     */
    private List<UTMCarModel> carsOnTrackList;

    private List<UTMCarModel> carsInInventory;

    private List<UTMCarModel> manuallyAddedCars;

    private TextView tvTotalCar;

    private TextView tvRemovedCarsValue;

    private TextView tvAddedInventoryCarsValue;

    private TextView tvAddedManuallyCarsValue;

    /**
     * Cached lists read back on each resume; any of them may be null when the cache has no entry,
     * which every reader checks with isCollectionNullOrEmpty.
     */
    private List<UTMCarModel> mRemoveCarList;

    private List<UTMCarModel> mInventoryAddedCarList;

    private List<UTMCarModel> mManuallyAddedCarList;

    /**
     * Starts as the train's car count; after each resume it holds the adjusted total, which is the
     * original count minus removed cars plus both kinds of added cars.
     */
    private int mTotalCars = 0;

    private int mRemovedCarCount = 0;
    
    private int mInventoryAddedCarCount = 0;
    
    private int mManuallyAddedCarCount = 0;
    
    /**
     * These three flags are set in onResumeOverridden when the matching count is above zero;
     * onBackPressed uses them to decide whether unsaved changes need confirmation.
     */
    private boolean mRemoveFlag = false;
    
    private boolean mManuallyFlag = false;
    
    private boolean mInventoryAddedCheck = false;

    /**
     * One listener serves every clickable view on this screen, including the yes and no buttons
     * inside the release dialog, and dispatches on the view id.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {

            Intent intent = null;
            switch (v.getId())
            {
            case R.id.btn_release_train:

                showReleaseTrainDialog();
                break;
            case R.id.tv_add_car:
                intent = new Intent(getApplicationContext(), UTMReleaseAddCarActivity.class);
                // Opens the add screen on the inventory tab when any car was already added, from
                // inventory or manually; otherwise no tab extra is passed.
                if (mInventoryAddedCarCount > 0 || mManuallyAddedCarCount > 0)
                {
                    intent.putExtra("EXTRA_SELECTED_TAB", "ADD_CARS_INVENTORY_TAB");
                }
                startActivity(intent);
                break;
            case R.id.tv_remove_car:
                intent = new Intent(getApplicationContext(), UTMReleaseRemoveCarActivity.class);
                startActivity(intent);
                break;
            // Dismissing first removes the dialog before invokeUpdateTrainService shows the
            // loading view.
            case R.id.tv_yes:
                releaseTrainDialog.dismiss();
                invokeUpdateTrainService();
                break;
            case R.id.tv_no:
                releaseTrainDialog.dismiss();
                break;
            case R.id.tv_edit_inventory:
                intent = new Intent(getApplicationContext(), UTMReleaseAddCarActivity.class);
                intent.putExtra("EXTRA_SELECTED_TAB", "ADD_CARS_INVENTORY_TAB");
                startActivity(intent);
                break;
            case R.id.tv_edit_remove_cars:
                intent = new Intent(getApplicationContext(), UTMReleaseRemoveCarActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_edit_added_manually:
                intent = new Intent(getApplicationContext(), UTMReleaseAddCarActivity.class);
                intent.putExtra("EXTRA_SELECTED_TAB", "ADD_CARS_MANUALLY_TAB");
                startActivity(intent);
                break;
            }

        }
    };

    /**
     * Builds a fresh dialog on each call and keeps it in releaseTrainDialog so the yes and no
     * handlers can dismiss it; it is not cancelable, so only those two buttons close it.
     */
    private void showReleaseTrainDialog()
    {
        releaseTrainDialog = new AlertDialog.Builder(mContext).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.utm_release_train_dialog, null);
        view.findViewById(R.id.tv_yes).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.tv_no).setOnClickListener(mOnClickListener);

        releaseTrainDialog.setView(view, 0, 0, 0, 0);
        releaseTrainDialog.setCancelable(false);
        releaseTrainDialog.show();
    }

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState)
    {
        super.onCreateOverridden(savedInstanceState);
        // Stored so that dialogs built later use the activity as their context.
        mContext = this;
        initUI();
    }

    @Override
    public void onBackPressed()
    {
        // Any removed, inventory-added or manual car counts as unsaved work. Confirming the alert
        // clears all three cached lists before finishing, so those edits are not read back and
        // counted again.
        if(mInventoryAddedCheck || mManuallyFlag || mRemoveFlag)
        {
        showPreReleaseDataRetentionLoseAlert(new DialogInterface.OnClickListener()
        {
            
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                cacheManager.removeFromCache("UTM_RELEASE_REMOVE_CAR_LIST_KEY");
                cacheManager.removeFromCache("UTM_RELEASE_INVENTORY_CAR_LIST_KEY");
                cacheManager.removeFromCache("UTM_RELEASE_MANUALLY_ADDED_CAR_KEY");
                finish();
            }
        });
        }
        else
        {
            super.onBackPressed();
        }
    }
    
    @Override
    protected void onResumeOverridden()
    {
        // Counts and flags are reset before recounting so repeated resumes do not accumulate; the
        // total starts again from the train's original count.
        mTotalCars = mSelectedTrain.getTotalCars();
        mRemovedCarCount = 0;
        mInventoryAddedCarCount = 0;
        mManuallyAddedCarCount = 0;
        mRemoveFlag = false;
        mInventoryAddedCheck = false;
        mManuallyFlag = false;
        super.onResumeOverridden();
        // Unchecked casts of whatever the cache holds right now, so a details response that
        // arrives after this method runs shows up only on a later resume.
        mRemoveCarList = (List<UTMCarModel>) cacheManager.getFromCache("UTM_RELEASE_REMOVE_CAR_LIST_KEY");
        mInventoryAddedCarList = (List<UTMCarModel>) cacheManager
                .getFromCache("UTM_RELEASE_INVENTORY_CAR_LIST_KEY");
        mManuallyAddedCarList = (List<UTMCarModel>) cacheManager
                .getFromCache("UTM_RELEASE_MANUALLY_ADDED_CAR_KEY");

        // Removed cars are those flagged isCarRemoved among all cars on the train, not the size of
        // the list.
        if (!CommonUtils.isCollectionNullOrEmpty(mRemoveCarList))
        {
            
            for (UTMCarModel car : mRemoveCarList)
            {
                if (car.isCarRemoved())
                {
                    mRemovedCarCount += 1;
                }
            }
           
            if(mRemovedCarCount > 0)
            {
               mRemoveFlag = true; 
               mRemoveSummaryView.setVisibility(View.VISIBLE);
               tvRemovedCarsValue.setText(String.valueOf(mRemovedCarCount));
            }
            else
            {
                // These GONE calls on the total row are provisional; the check at the end of this
                // method sets its final visibility.
                mTotalCarView.setVisibility(View.GONE);
                mRemoveSummaryView.setVisibility(View.GONE);
            }
            
        } 
        else
        {
            mTotalCarView.setVisibility(View.GONE);
            mRemoveSummaryView.setVisibility(View.GONE);
        }

        if (!CommonUtils.isCollectionNullOrEmpty(mInventoryAddedCarList))
        {
            for (UTMCarModel car : mInventoryAddedCarList)
            {
                if (car.isCarAdded())
                {
                    mInventoryAddedCarCount += 1;
                }
            }
           
            if(mInventoryAddedCarCount > 0)
            {
                mInventoryAddedCheck = true;
                mAddedInventorySummaryView.setVisibility(View.VISIBLE);
                tvAddedInventoryCarsValue.setText(String.valueOf(mInventoryAddedCarCount));
            }
            else
            {
                mTotalCarView.setVisibility(View.GONE);
                mAddedInventorySummaryView.setVisibility(View.GONE);
            }
          
        } 
        else
        {
            mTotalCarView.setVisibility(View.GONE);
            mAddedInventorySummaryView.setVisibility(View.GONE);
        }
        // Every manually added entry counts, with no per-car flag check, unlike the two lists
        // above.
        if (!CommonUtils.isCollectionNullOrEmpty(mManuallyAddedCarList))
        {
            mManuallyAddedCarCount = mManuallyAddedCarList.size();
            if(mManuallyAddedCarCount > 0)
            {
                mManuallyFlag = true;
                mAddedManuallySummaryView.setVisibility(View.VISIBLE);
                tvAddedManuallyCarsValue.setText(String.valueOf(mManuallyAddedCarList.size()));
            }
            else
            {
                mTotalCarView.setVisibility(View.GONE);
                mAddedManuallySummaryView.setVisibility(View.GONE);
            }
            
        } 
        else
        {
            mTotalCarView.setVisibility(View.GONE);
            mAddedManuallySummaryView.setVisibility(View.GONE);
        }
        
        // Example: a train of 100 cars with 3 removed, 2 added from inventory and 1 added manually
        // gives 100 - 3 + 2 + 1 = 100.
        mTotalCars = (mTotalCars - mRemovedCarCount) + mInventoryAddedCarCount + mManuallyAddedCarCount;
        
        // The total row shows only when cars were removed or added manually; additions from
        // inventory alone leave it hidden.
        if(mManuallyFlag || mRemoveFlag)
        {
        mTotalCarView.setVisibility(View.VISIBLE);
        tvTotalCar.setText(String.valueOf(mTotalCars));
        }
        else
        {
            mTotalCarView.setVisibility(View.GONE);
        }
    }

    private void initUI()
    {

        // Views must be bound here, during onCreateOverridden, because onResumeOverridden updates
        // them without null checks.
        setContentView(R.layout.utm_release_summary_view);
        setTitle(R.string.utm_release_train_label);
        setDefaultBackButton(R.string.utm_trains);
        selectedLocation = (UTMSLocationCoalCustomerModel) cacheManager.getFromCache("UTM_SELECTED_LOCATION_KEY");
        mSelectedTrain = (UTMTrainModel) cacheManager.getFromCache("UTM_PRE_RELEASE_SELECTED_TRAIN_KEY");
        // The total is also reset on every resume; this first read fills the cars-on-train header,
        // which keeps showing the original count.
        mTotalCars = mSelectedTrain.getTotalCars();
        tvLocationName = (TextView) findViewById(R.id.tv_location_name);
        tvLocationDes = (TextView) findViewById(R.id.tv_location_description);
        tvTrainId = (TextView) findViewById(R.id.tv_release_train_id_value);
        tvCarsOnTrain = (TextView) findViewById(R.id.tv_cars_on_value);
        tvSetId = (TextView) findViewById(R.id.tv_set_id_value);
        tvAddLabel = (TextView) findViewById(R.id.tv_add_car);
        tvRemoveLabel = (TextView) findViewById(R.id.tv_remove_car);
        btnReleaseTrain = (Button) findViewById(R.id.btn_release_train);

        tvAddLabel.setOnClickListener(mOnClickListener);
        tvRemoveLabel.setOnClickListener(mOnClickListener);
        btnReleaseTrain.setOnClickListener(mOnClickListener);
        tvLocationName.setText(selectedLocation.getCustomerFullName(selectedLocation, CacheManager.getInstance(), user));
        tvLocationDes.setText(selectedLocation.getFormattedAddressWithUserType());
        tvTrainId.setText(mSelectedTrain.getLastUnitTrainId());
        tvCarsOnTrain.setText(mTotalCars + "");
        tvSetId.setText(mSelectedTrain.getSetId());

        mRemoveSummaryView = findViewById(R.id.layout_remove_summary);
        mAddedInventorySummaryView = findViewById(R.id.layout_added_inventory_summary);
        mAddedManuallySummaryView = findViewById(R.id.layout_added_manually_summary);
        tvRemoveCarEdit = (TextView) findViewById(R.id.tv_edit_remove_cars);
        tvInventoryAddedCarEdit = (TextView) findViewById(R.id.tv_edit_inventory);
        tvManuallyAddedCarEdit = (TextView) findViewById(R.id.tv_edit_added_manually);
        
        mTotalCarView = findViewById(R.id.layout_total_cars);
        tvTotalCar = (TextView) findViewById(R.id.tv_total_cars_value);
        
        tvRemovedCarsValue = (TextView) findViewById(R.id.tv_removed_cars_value);
        tvAddedManuallyCarsValue = (TextView) findViewById(R.id.tv_added_manually_car_value);
        tvAddedInventoryCarsValue = (TextView) findViewById(R.id.tv_added_from_inventory_car_value);
        
        tvRemoveCarEdit.setOnClickListener(mOnClickListener);
        tvInventoryAddedCarEdit.setOnClickListener(mOnClickListener);
        tvManuallyAddedCarEdit.setOnClickListener(mOnClickListener);
        
        // Runs asynchronously; the lists it caches are what later resumes and the release request
        // read.
        fetchTrainDetails();

    }

    /**
     * Builds the JSON array sent as the changed-items parameter, in this order: cars flagged
     * removed, inventory cars flagged added, then every manually added car. Example: 2 cars
     * flagged removed, 1 of 5 inventory cars flagged added and 1 manual car give an array of 4
     * wrapped items.
     */
    private String getChangedTrainItemListObject()
    {
        UTMChangedTrainItem changedTrainItem = new UTMChangedTrainItem();
        UTMChangedTrainItemWrapper changedItemWrapper = new UTMChangedTrainItemWrapper();
        JSONArray changedItemArray = new JSONArray();

        UTMCarModel carItem;

        if (!CommonUtils.isCollectionNullOrEmpty(mRemoveCarList))
        {
            for (Iterator<UTMCarModel> iterator = mRemoveCarList.iterator(); iterator.hasNext();)
            {
                carItem = iterator.next();
                if (carItem.isCarRemoved())
                {
                    // Removed cars go out with status REJ, op code REL and the car's remove reason
                    // code.
                    String status = "REJ";
                    String opCode = "REL";
                    changedTrainItem = new UTMChangedTrainItem();
                    ReservationInfo reservationInfo = carItem.getReservationInfo();
                    // A missing reservation, or one with an empty reservation number, is replaced
                    // with a ReservationInfo built from an empty string, so every serialized item
                    // carries one.
                    if (reservationInfo == null || CommonUtils.containsNullOrEmpty(reservationInfo.getReservationNumber()))
                    {
                        reservationInfo = new ReservationInfo("");
                    }
                    TrainEquipment equipment = carItem.getTrainEquipment();
                    // changedTrainItem serves only as the outer instance needed to create the
                    // inner TrainEquipment; it is never added to the array itself.
                    UTMChangedTrainItem.TrainEquipment trainEquipment = changedTrainItem.new TrainEquipment(
                            equipment.getEquipmentInitial(), equipment.getEquipmentNumber(), status,
                            carItem.getRemoveReasonCode());

                    UTMChangedTrainItem currentChangedItem = new UTMChangedTrainItem(carItem.getCarType(),
                            carItem.getIidsKey(), opCode, carItem.getSequenceNo(), trainEquipment, reservationInfo);
                    UTMChangedTrainItemWrapper currentItemWrapper = new UTMChangedTrainItemWrapper(currentChangedItem);
                    changedItemArray.put(JsonUtils.getJsonObject(currentItemWrapper));
                }
            }
        }
        if (!CommonUtils.isCollectionNullOrEmpty(mInventoryAddedCarList))
        {
            for (Iterator<UTMCarModel> iterator = mInventoryAddedCarList.iterator(); iterator.hasNext();)
            {
                carItem = iterator.next();
                if (carItem.isCarAdded())
                {
                    // Inventory additions use ADJ for both status and op code, but still pass the
                    // car's remove reason code.
                    String status = "ADJ";
                    String opCode = "ADJ";
                    changedTrainItem = new UTMChangedTrainItem();
                    ReservationInfo reservationInfo = carItem.getReservationInfo();
                    if (reservationInfo == null || CommonUtils.containsNullOrEmpty(reservationInfo.getReservationNumber()))
                    {
                        reservationInfo = new ReservationInfo("");
                    }
                    TrainEquipment equipment = carItem.getTrainEquipment();
                    UTMChangedTrainItem.TrainEquipment trainEquipment = changedTrainItem.new TrainEquipment(
                            equipment.getEquipmentInitial(), equipment.getEquipmentNumber(), status,
                            carItem.getRemoveReasonCode());
                    UTMChangedTrainItem currentChangedItem = new UTMChangedTrainItem(carItem.getCarType(),
                            carItem.getIidsKey(), opCode, carItem.getSequenceNo(), trainEquipment, reservationInfo);
                    UTMChangedTrainItemWrapper currentItemWrapper = new UTMChangedTrainItemWrapper(currentChangedItem);
                    changedItemArray.put(JsonUtils.getJsonObject(currentItemWrapper));
                }
            }
        }

        if (!CommonUtils.isCollectionNullOrEmpty(mManuallyAddedCarList))
        {
            for (Iterator<UTMCarModel> iterator = mManuallyAddedCarList.iterator(); iterator.hasNext();)
            {
                carItem = iterator.next();
                // Manual additions also use ADJ for both values, with an empty reason code.
                String status = "ADJ";
                String opCode = "ADJ";
                changedTrainItem = new UTMChangedTrainItem();
                ReservationInfo reservationInfo = carItem.getReservationInfo();
                if (reservationInfo == null || CommonUtils.containsNullOrEmpty(reservationInfo.getReservationNumber()))
                {
                    reservationInfo = new ReservationInfo("");
                }
                TrainEquipment equipment = carItem.getTrainEquipment();
                UTMChangedTrainItem.TrainEquipment trainEquipment = changedTrainItem.new TrainEquipment(
                        equipment.getEquipmentInitial(), equipment.getEquipmentNumber(), status, "");
                UTMChangedTrainItem currentChangedItem = new UTMChangedTrainItem(carItem.getCarType(),
                        carItem.getIidsKey(), opCode, carItem.getSequenceNo(), trainEquipment, reservationInfo);
                UTMChangedTrainItemWrapper currentItemWrapper = new UTMChangedTrainItemWrapper(currentChangedItem);
                changedItemArray.put(JsonUtils.getJsonObject(currentItemWrapper));
            }
        }

        // Stripping every backslash also drops any escape sequence in the serialized text, so a
        // sequence like \/ becomes / in the string sent to the service.
        String changedTrainList = changedItemArray.toString();
        // Remove `\` character from the string
        changedTrainList = changedTrainList.replaceAll("\\\\", "");

        return changedTrainList;
    }

    /**
     * Get the Car Id, Reservation No and coal city of each car added from
     * inventory, one entry per car followed by a space
     * 
     * @return String : Space separated entries for the cars added from
     *         inventory
     */
    private String getDeletedCarsList()
    {
        // Empty when no inventory car is flagged added, and manually added cars never appear here;
        // the car id, reservation number and coal city are joined with no separator between them.
        StringBuffer deletedCarset = new StringBuffer();
        UTMCarModel carItem;

        if (!CommonUtils.isCollectionNullOrEmpty(mInventoryAddedCarList))
        {
            for (Iterator<UTMCarModel> iterator = mInventoryAddedCarList.iterator(); iterator.hasNext();)
            {
                carItem = iterator.next();
                if (carItem.isCarAdded())
                {
                    deletedCarset.append(carItem.getCarId());
                    deletedCarset.append(carItem.getReservationNo());
                    deletedCarset.append(mSelectedTrain.getCoalCity());
                    deletedCarset.append(" ");
                }
            }
        }
        return deletedCarset.toString();
    }

    private void invokeUpdateTrainService()
    {
        // The loading view stays up until the update listener's base class hides it, as requested
        // by hideProgressAfterParsed(true).
        showLoadingView();
        // Invoking the adapter service

        String trainItemList = getChangedTrainItemListObject();
        String deletedCarsList = getDeletedCarsList();
        // Positional parameters passed as one ordered list to formatParamArrayToString, so
        // reordering changes what each slot carries. The counts come from the last
        // onResumeOverridden: the original total, the removed count, the adjusted total, then
        // inventory plus manual additions. With the resume example that gives 100, 3, 100 and 3.
        Object[] params = { user.getUserId(), deletedCarsList, mSelectedTrain.getCommodityType(),
                mSelectedTrain.getLastUnitTrainId(), mSelectedTrain.getCurrentTrainId(), mSelectedTrain.getCoalCity(),
                mSelectedTrain.getCoalState(), mSelectedTrain.getConsignee(), mSelectedTrain.getCoalCustomer(),
                mSelectedTrain.getShipRecv(), mSelectedTrain.getCoalProfile(), "",
                mSelectedTrain.getTotalCars() + "", mRemovedCarCount + "", mTotalCars + "",
                (mInventoryAddedCarCount + mManuallyAddedCarCount) + "", trainItemList, mSelectedTrain.getSetId() };

        Arrays.asList(params).toString();

        PublicServiceManager serviceCaller = new PublicServiceManager();
        // Credentials are shared through the cache; a null entry passes through the cast
        // unchanged.
        StaticCredentialsProvider awsCredentials = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache(
                "AWS_CREDENTIALS_PROVIDER");

        // Asynchronous; the result arrives in UTMUpdateTrainServiceListener.
        serviceCaller.callPrivateAdapter(
                BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_SX_UTMS_RELEASE_V1"),
                WebServiceProcedure.UTM_UPDATE_RELEASE_TRAIN.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                serviceCaller.formatParamArrayToString(params), awsCredentials, new UTMUpdateTrainServiceListener());
    }

    /**
     * Requests the details that seed the cached car lists; the eleven string parameters are
     * positional, with an empty string in the ninth slot.
     */
    private void fetchTrainDetails()
    {
        showLoadingView();
        // Invoking the adapter service
        String[] params = { user.getUserId(), mSelectedTrain.getLastUnitTrainId(),
                mSelectedTrain.getCurrentTrainId(), mSelectedTrain.getConsignee(), mSelectedTrain.getCoalCustomer(),
                mSelectedTrain.getCoalCity(), mSelectedTrain.getCoalState(), mSelectedTrain.getCoalProfile(), "",
                mSelectedTrain.getCommodityType(), mSelectedTrain.getSetId() };

        Arrays.asList((Object[]) params).toString();

        PublicServiceManager serviceCaller = new PublicServiceManager();
        StaticCredentialsProvider awsCredentials = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache(
                "AWS_CREDENTIALS_PROVIDER");

        serviceCaller.callPrivateAdapter(
                BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_SX_UTMS_RELEASE_V1"),
                WebServiceProcedure.GET_UTM_TRAIN_DETAILS.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                serviceCaller.formatParamArrayToString(params), awsCredentials, new UTMTrainDetailsListener());
    }

    /**
     * Parses the details response and seeds the three cached car lists that the rest of the screen
     * works from.
     */
    private class UTMTrainDetailsListener extends AbstractResponseListener<UTMTrainDetailResponseModel>
    {
        public UTMTrainDetailsListener()
        {
            super(WebServiceResponseTag.GET_UTM_TRAIN_DETAILS_RESPONSE, UTMTrainDetailResponseModel.class,
                    WebServiceResponseContainerTags.RESULT_ENVELOPE_BODY);
        }

        @Override
        public void onResponseParsed(final UTMTrainDetailResponseModel trainDetailResponseModel)
        {
            // The cache writes and hideLoadingView run on the UI thread, so they are ordered with
            // the reads in onResumeOverridden.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // The lists start empty so that a null response or missing train info still
                    // writes empty lists to all three cache keys instead of skipping the writes.
                    carsOnTrackList = new ArrayList<UTMCarModel>();
                    carsInInventory = new ArrayList<UTMCarModel>();
                    manuallyAddedCars = new ArrayList<UTMCarModel>();
                    if (trainDetailResponseModel != null)
                    {
                        UTMTrainInfoModel trainInfoModel = trainDetailResponseModel.getTrainInfoModel();
                        UTMTrainInfoModel rejectEqTrainInfoModel = trainDetailResponseModel.getRejectEqTrainInfoModel();

                        if (trainInfoModel != null)
                        {
                            if (trainInfoModel.getTrainItemList() != null)
                            {
                                carsOnTrackList = trainInfoModel.getTrainItemList();
                            }
                            if (rejectEqTrainInfoModel != null)
                            {
                                // Taken only when trainInfoModel is present and without a null
                                // check on the list itself, so the cached inventory entry can be
                                // null; readers guard with isCollectionNullOrEmpty.
                                carsInInventory = rejectEqTrainInfoModel.getTrainItemList();
                            }

                        }
                    }
                    cacheManager.putToCache("UTM_RELEASE_REMOVE_CAR_LIST_KEY", carsOnTrackList);
                    cacheManager.putToCache("UTM_RELEASE_INVENTORY_CAR_LIST_KEY", carsInInventory);
                    // Manually added cars always start from an empty list after a fetch.
                    cacheManager.putToCache("UTM_RELEASE_MANUALLY_ADDED_CAR_KEY", manuallyAddedCars);

                    hideLoadingView();
                }

            });

        }

    }

    /**
     * Handles the release update response and routes to a success or failure screen, using the
     * counts held in the fields when the response arrives.
     */
    private class UTMUpdateTrainServiceListener extends CommonResponseListener<UTMUpdateReleaseTrainResponseModel>
    {

        public UTMUpdateTrainServiceListener()
        {
            super(getBaseActivityDelegate(), WebServiceResponseTag.UPDATE_RELEASE_TRAIN_RESPONSE,
                    UTMUpdateReleaseTrainResponseModel.class, WebServiceResponseContainerTags.RESULT_ENVELOPE_BODY);
            // Asks the base listener to hide the loading view shown in invokeUpdateTrainService
            // once parsing is done.
            hideProgressAfterParsed(true);
        }

        @Override
        public void onResponseParsedUI(UTMUpdateReleaseTrainResponseModel trainResponseModel)
        {

            if (trainResponseModel != null)
            {
                // Success is recognized only by a case-insensitive match of the returned message
                // against the app's own success string. Any other message goes to the failure
                // screen, while a null model opens neither screen.
                if (getString(R.string.utm_release_train_success_msg).equalsIgnoreCase(
                        trainResponseModel.getSuccessMessage()))
                {
                    // The local counts are stored into the response before it is cached under
                    // UTM_RELEASE_INFO_KEY, for the success screen opened next.
                    trainResponseModel.setCarAdded(mInventoryAddedCarCount + mManuallyAddedCarCount);
                    trainResponseModel.setCarRemoved(mRemovedCarCount);
                    trainResponseModel.setTotalCars(mTotalCars);
                    cacheManager.putToCache("UTM_RELEASE_INFO_KEY", trainResponseModel);
                    invokeIntent(UTMReleaseConfirmationSuccess.class);
                }
                else
                {
                    invokeIntent(UTMConfirmationFailed.class);
                }
            }
        }

        @Override
        public void onFailure(Exception throwable)
        {
            super.onFailure(throwable);
            // Any transport failure opens the failure screen after the base handling.
            invokeIntent(UTMConfirmationFailed.class);
        }

        @Override
        public void onFault(FaultModel faultModel)
        {
            // After the base fault handling, the fault detail is wrapped and passed to onFailure,
            // which runs the base failure handling as well and opens the failure screen.
            super.onFault(faultModel);
            onFailure(new GenericRuntimeException(faultModel.getDetail()));
        }

    }

}
