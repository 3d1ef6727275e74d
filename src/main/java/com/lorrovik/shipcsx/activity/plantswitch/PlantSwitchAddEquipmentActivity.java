package com.lorrovik.shipcsx.activity.plantswitch;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.constants.ServerConstants;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.MaxLength;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;
import com.lorrovik.shipcsx.model.plantswitch.InventoriesByEventResponseModel;
import com.lorrovik.shipcsx.model.plantswitch.InventoryByInventoryStatusModel;
import com.lorrovik.shipcsx.model.plantswitch.LocationModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlantSwitchAddEquipmentActivity extends AbstractBaseActivity
{
    /** Extra name holding the user added equipments */
    static final String EXTRA_ADDED_EQUIPMENTS = "EXTRA_ADDED_EQUIPMENTS";

    private final CacheManager mCacheManager = CacheManager.getInstance();

    private TextView mBtnSave;
    private TextView mTvError;

    private EditText mEtEquipmentInitial;
    private EditText mEtEquipmentNumber;

    private int mEquipmentInitialLength;
    private int mEquipmentNumberLength;

    /** Equipments applicable for plant switch, keyed by equipment id */
    private Map<EquipmentIdModel, InventoryByInventoryStatusModel> mApplicableEquipments;

    // Equipments added while creation
    private List<String> mAddedEquipments;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState)
    {
        super.onCreateOverridden(savedInstanceState);

        // Restore any data that might have been passed into the activity
        mAddedEquipments = getIntent().getStringArrayListExtra(EXTRA_ADDED_EQUIPMENTS);

        setContentView(R.layout.plant_switch_add_equipment);
        initUI();

    }

    /**
     * UI Initialization for this activity.
     */
    private void initUI()
    {
        // Activity title
        setTitle(R.string.quick_ship_add_equipment_title);

        // Setup the Back and Next buttons for the activity
        setDefaultRoundedBackButton(R.string.quick_ship_add_equipment_back);
        setRoundedNextButton(R.string.quick_ship_add_equipment_next, mOnClickListener);

        // Setup the Save button state so that it is disabled at the start of the activity
        mBtnSave = getNextButton();
        // Save starts disabled because both fields start empty.
        mBtnSave.setEnabled(false);

        mTvError = (TextView) findViewById(R.id.tv_error_msg);

        // Initial and Number fields
        View view = findViewById(R.id.view_equipment);
        mEtEquipmentInitial = (EditText) view.findViewById(R.id.et_equipmement_initial);
        mEtEquipmentNumber = (EditText) view.findViewById(R.id.et_equipmement_number);

        // Equipment initial and number max length
        mEquipmentInitialLength =
            getResources().getInteger(R.integer.equipment_initial_max_length);

        mEquipmentNumberLength =
            getResources().getInteger(R.integer.equipment_number_max_length);

        // The all-caps filter has to be in place before the helper adds the length limit to the
        // field.
        mEtEquipmentInitial.setFilters( new InputFilter[] { new InputFilter.AllCaps() } );
        CommonUtils.setMaxLengthAndAllCaps(mEtEquipmentInitial, MaxLength.EQUIPMENT_INITIAL.getValue());

        // Set the text watcher on each text field in order to be able to update the state
        // of the save button
        mEtEquipmentInitial.addTextChangedListener(new InputWatcher(mEtEquipmentInitial, mEtEquipmentNumber));
        // Only the initial field has a next view, because only it moves focus forward when it is
        // full.
        mEtEquipmentNumber.addTextChangedListener(new InputWatcher(mEtEquipmentNumber));
    }

    /**
     * Implementation of the Listener interface for handling onClick callbacks
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (v.equals(mBtnSave))
            {
                String initial = mEtEquipmentInitial.getText().toString().trim();
                String number = mEtEquipmentNumber.getText().toString().trim();
                EquipmentIdModel equipmentId = new EquipmentIdModel(initial, number);

                if (isEquipmentValid(equipmentId)) // NOSONAR
                {
                    // Fetch the applicable equipments once, then check against them
                    if (mApplicableEquipments == null)
                    {
                        fetchApplicableEquipments(equipmentId);
                    }
                    else
                    {
                        saveEquipment(equipmentId);
                    }
                }
            }
        }
    };

    private void fetchApplicableEquipments(EquipmentIdModel equipmentId)
    {
        hideSoftKeyboard(mEtEquipmentNumber,0);
        showLoadingView();

        // The user and the location must already be cached under these keys. They are dereferenced
        // without null checks.
        UserModel user = (UserModel) mCacheManager.getFromCache("AUTHENTICATED_USER");
        LocationModel location = (LocationModel) mCacheManager.getFromCache(
            "PLANT_SWITCH_LOCATION");

        // Setup the IIDS general argument list
        final String[] argList = new String[] { user.getUserId(),
            ServerConstants.PLANT_SWITCH_EVENTS.get(R.string.plant_switch_event_place), location.getIidsKey() };
        // The argument order is user id, place event code, then location key.
        Arrays.asList((Object[]) argList).toString();

        // Request the inventories for the place event at the plant switch location
        PublicServiceManager serviceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider)
            CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        serviceManager.callPrivateAdapter(BaseApplication.getStringProperty(
            "WORKLIGHT_ADAPTER_PLANT_SWITCH"),
            WebServiceProcedure.GET_INVENTORY_BY_EVENT_REQUEST.getValue(),
            BaseApplication.getStringProperty("AWS_STAGE"),
            serviceManager.formatParamArrayToString(argList), credentialsProvider,
            new ValidEquipmentsListener(equipmentId));
    }

    /**
     * Listener for the inventory by event request, which collects the equipments applicable for
     * plant switch and then saves the entered equipment.
     */
    private class ValidEquipmentsListener extends AbstractResponseListener<InventoriesByEventResponseModel> // NOSONAR
    {
        private final EquipmentIdModel equipmentId;

        /**
         * Constructor for ValidEquipmentsListener
         */
        public ValidEquipmentsListener(final EquipmentIdModel equipmentId)
        {
            super(WebServiceResponseTag.GET_INVENTORY_BY_EVENT_RESPONSE,
                    InventoriesByEventResponseModel.class);
            this.equipmentId = equipmentId;
        }

        /**
         * The success handler must be overridden if there are more steps to complete this response.
         * This method executes on success of this transaction.
         *
         * @param enrouteYardsResponse
         *            The response model from the server.
         */
        @Override
        public void onResponseParsed(final InventoriesByEventResponseModel enrouteYardsResponse)
        {
            runOnUiThread(new Runnable() // NOSONAR
            {
                /**
                 * Processes the response on the UI thread.
                 */
                @Override
                public void run()
                {
                    hideLoadingView();

                    // The map is replaced, not merged, on every response. An empty or missing
                    // equipment list leaves it empty, which saveEquipment reports with the "no
                    // enroute yard status" message.
                    mApplicableEquipments = new HashMap<>();

                    if (!CommonUtils.isCollectionNullOrEmpty(enrouteYardsResponse.getEquipments()))
                    {
                        for (InventoryByInventoryStatusModel qshs
                            :enrouteYardsResponse.getEquipments())
                        {
                            // Entries are keyed by equipment id, so EquipmentIdModel must
                            // implement equals and hashCode consistently for the lookups in
                            // saveEquipment to work. If two entries share an id, the later one
                            // replaces the earlier.
                            mApplicableEquipments.put(qshs.getEquipmentID(), qshs);
                        }
                    }

                    // The save is retried automatically with the id captured when the request was
                    // made, not with the current field text.
                    saveEquipment(equipmentId);
                }
            });
        }

        @Override
        public void onFailure(Exception e)
        {
            super.onFailure(e);
            onFatalRequestFailure(e, false);
        }
    }

    /**
     * Save and return the current equipment if all required fields are set on the view
     */
    protected void saveEquipment(EquipmentIdModel equipmentId)
    {
        // The map must already be loaded here. Both callers ensure that before calling.
        if (isEquipmentApplicableForPlantSwitch(equipmentId))
        {
            mTvError.setVisibility(View.GONE);
            
            // get model for equipment entered by the user
            InventoryByInventoryStatusModel localData = mApplicableEquipments.get(equipmentId);
            localData.setInventoryStatus("I");
            localData.setUserAddedInventory(true);
            // The chosen inventory is handed to the caller through the cache, and the result
            // intent carries no data.
            CacheManager.getInstance().putToCache("PLANT_SWITCH_ADDED_INVENTORY", localData);

            // Inform the caller that there was a change in the equipment data.
            setResult(RESULT_OK);

            // Close the activity
            finish();
        }
    }

    private boolean isEquipmentApplicableForPlantSwitch(EquipmentIdModel equipmentId)
    {
        boolean result = false;

        int errorMessageID = -1;
        if (mApplicableEquipments.isEmpty())
        {
            errorMessageID = R.string.plant_switch_add_equipment_no_enroute_yard_status_alert;
        }
        else
        {
            // The loop keeps scanning after a match without a plant switch number. It stops only
            // on a match that has one, so a pending request on any duplicate key takes priority.
            for (Map.Entry<EquipmentIdModel, InventoryByInventoryStatusModel> entry
                :mApplicableEquipments.entrySet())
            {
                if (equipmentId.equals(entry.getKey()))
                {
                    if (CommonUtils.isAllNullOrEmpty(entry.getValue().getPlantSwitchNumber()))
                    {
                        result = true;
                        errorMessageID = -1;
                    }
                    else
                    {
                        errorMessageID = R.string.plant_switch_add_equipment_Pending_issued_request_alert;
                        break;
                    }
                }
            }

            // No error and no match means the id is simply not among the applicable equipments.
            if ((!result) && (errorMessageID == -1))
            {
                errorMessageID = R.string.plant_switch_add_equipment_enroute_yard_status_alert;
            }
        }

        if ((!result) && (errorMessageID != -1))
        {
            showErrorOnCard(errorMessageID);
        }

        return result;
    }

    /**
     * Displays the error based upon the message id
     *
     * @param messageId The message id of the error.
     */
    public void showErrorOnCard(final int messageId)
    {
        // The "no enroute yard" case is shown in normal text colour and every other message in the
        // error colour. New messages therefore show as errors unless they are added to this check.
        if (messageId == R.string.plant_switch_add_equipment_no_enroute_yard_status_alert)
        {
            mTvError.setTextColor(getResources().getColor(R.color.text_common));
        }
        else
        {
            mTvError.setTextColor(getResources().getColor(R.color.text_error));
        }
        mTvError.setText(messageId);
        mTvError.setVisibility(View.VISIBLE);
    }

    /**
     * Check the equipment number according to the request.
     *
     * @param equipmentId The EquipmentIdModel containing the equipment number as input.
     * @return A boolean indicating whether or not the equipment number is valid.
     */
    private boolean isEquipmentValid(final EquipmentIdModel equipmentId)
    {
        boolean isValidEquipmentId = CommonUtils.isEquipmentValid(equipmentId, getResources());
        //if the equipment number is already added, show error message
        if (isValidEquipmentId)
        {
            // The duplicate check matches against the combined id string from getEquipmentId. It
            // expects the caller to pass the list extra, since the list is used here without a
            // null check.
            if (mAddedEquipments.contains(equipmentId.getEquipmentId()))
            {
                isValidEquipmentId = false;
                showErrorOnCard(R.string.validation_message_equipment_exist);
            }
            else
            {
                int initLen = equipmentId.getEqpInitial() == null? 0 : equipmentId.getEqpInitial().trim().length();
                int numberLen = equipmentId.getEqpNumber() == null? 0 : equipmentId.getEqpNumber().trim().length();
                // The length limits here come from integer resources, not from the MaxLength
                // values applied to the input filter.
                isValidEquipmentId = (initLen > 0 && initLen <= mEquipmentInitialLength && numberLen > 0)
                        || numberLen <= mEquipmentNumberLength;

                if (!isValidEquipmentId)
                {
                    showErrorOnCard(R.string.error_invalid_equipment_id);
                }
            }
        }

        return isValidEquipmentId;
    }

    /**
     * Set the button enable state based upon whether or not all of the edit text fields are not empty.
     *
     * If any fields are empty, the save button if disabled, otherwise it is enabled.
     */
    private void setSaveButtonState()
    {
        // A text change can fire before the button has been set up, so this guard skips those
        // calls.
        if (mBtnSave != null)
        {
            String initial = mEtEquipmentInitial.getText().toString();
            String number = mEtEquipmentNumber.getText().toString();

            // Save is enabled once both fields are non-empty. The length and duplicate checks are
            // left to the click handler.
            if (!CommonUtils.containsNullOrEmpty(initial, number))
            {
                mBtnSave.setEnabled(true);
            }
            else
            {
                mBtnSave.setEnabled(false);
            }
        }
    }

    /**
     *  Text watcher class used to monitor the typing in of the equipment number
     *  when typing criteria. Also has to update the Save button when the text
     *  fields change.
     */
    private class InputWatcher implements TextWatcher
    {
        // The watched field and the view to focus once the initial field is full.
        private final EditText focusedEditText;
        private final View nextFocusableView;

        /**
         * C-tor
         * @param editText used for typing criteria.
         */
        public InputWatcher(EditText editText)
        {
            this(editText, null);
        }

        public InputWatcher(EditText editText, View viewToRequestFocus)
        {
            focusedEditText = editText;
            nextFocusableView = viewToRequestFocus;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
            // Do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Do nothing
        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            // Focus moves to the number field once the initial reaches its resource max length.
            // For example, with a max of 4, typing the fourth letter moves the cursor. The id
            // check matters because the number watcher has no next view.
            if ((focusedEditText.getId() == R.id.et_equipmement_initial)
                    && (editable.length() == mEquipmentInitialLength))
            {
                nextFocusableView.requestFocus();
            }

            setSaveButtonState();
        }
    }
}
