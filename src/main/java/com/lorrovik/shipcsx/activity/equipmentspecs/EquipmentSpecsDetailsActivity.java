/*
 * Shows the specifications of one piece of equipment whose id arrives in the "equipment_id" extra,
 * upper-cased and used as the title. Creation shows the loading view and calls a remote adapter
 * procedure with the cached authenticated user's id and type, the equipment id and cached AWS
 * credentials. On success the response listener, on the UI thread, stores the response and fills
 * five cards (general, dimension, boxcar, weight, special characteristics), each adding a
 * label/value row only for non-empty values. A fault with one particular not-found detail shows a
 * not-found card instead, and other faults and failures show an error alert. The general card also
 * carries an email button that sends a summary built from the stored response.
 */
package com.lorrovik.shipcsx.activity.equipmentspecs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.EmailModel;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.equipmentspecs.BoxCarModel;
import com.lorrovik.shipcsx.model.equipmentspecs.DimensionModel;
import com.lorrovik.shipcsx.model.equipmentspecs.EquipmentSpecsResponseModel;
import com.lorrovik.shipcsx.model.equipmentspecs.SpecialCharacteristicsModel;
import com.lorrovik.shipcsx.model.equipmentspecs.WeightTypeModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.EmailUtils;

public class EquipmentSpecsDetailsActivity extends AbstractBaseActivity
{	
	/**
	 * Set in onCreateOverridden before any request starts; every data row and the email card are
	 * inflated through it.
	 */
	private LayoutInflater mInflater;
	/**
	 * Null until a successful response arrives; the email button reads it.
	 */
	private EquipmentSpecsResponseModel mEquipmentSpecs;
	
	private final View.OnClickListener mEmailClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			// The email button exists only after the general card was built from a response, so
			// this check guards against a missing response.
			if(mEquipmentSpecs != null)
			{
				// Subject and summary text are built from the whole stored response together with
				// the app resources.
				EmailModel emailModel = EmailUtils.getEquipmentSpecsDetail(mEquipmentSpecs,getResources());
				sendEmail(emailModel.getSummaryText(), emailModel.getSubject());
			}
			
		}
		
	};
	
	/*
	 * (non-Javadoc)
	 * @see com.lorrovik.shipcsx.activity.common.AbstractBaseActivity#onCreateOverridden(android.os.Bundle)
	 */
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState)
	{
		super.onCreateOverridden(savedInstanceState);
		setContentView(R.layout.equipment_specs_detail_cards);
		mInflater = LayoutInflater.from(this);
		
		// Upper-cased once here for the title and the request; showEquipmentNotFoundCard reads the
		// extra and upper-cases it again.
		String equipmentId = getIntent().getStringExtra("equipment_id").toUpperCase();
		// Title and back button are set before the loading view shows and the request is sent.
		initUI(equipmentId);
		showLoadingView();
		// The result arrives later through EquipmentSpecsResultListener, and each of its outcome
		// paths hides the loading view.
		fetchEquipmentSpecsDetails(equipmentId);
	}
	
	/*Fetching Equipment Specs Details.*/
	private void fetchEquipmentSpecsDetails(String equipmentId)
	{
		// Both cache entries must be present: the user object is dereferenced directly, and the
		// credentials are passed on to the service call.
		UserModel authenticatedUser = (UserModel)CacheManager.getInstance().getFromCache("AUTHENTICATED_USER");
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
		// Parameter order is user id, user type, equipment id; the service manager formats the
		// array into one string.
		Object[] parametersArray = { authenticatedUser.getUserId(), authenticatedUser.getUserType(), equipmentId };
		
		PublicServiceManager servManager = new PublicServiceManager();
		// Adapter info and stage come from application properties; the listener carries the
		// response tag for this procedure and parses into EquipmentSpecsResponseModel.
		servManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_INFO"),
				WebServiceProcedure.GET_EQUIPMENT_SPECS_REQUEST.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				servManager.formatParamArrayToString(parametersArray),
				credentialsProvider,
				new EquipmentSpecsResultListener(WebServiceResponseTag.GET_EQUIPMENT_SPECS_RESPONSE));
		cacheManager.getFromCache("FGM_STATIC_LABELS");
	}
	
	/*Method to initialize the UI components.*/
	private void initUI(final String equipmentId)
	{
		setTitle(equipmentId);
		// The back button label comes from the "left_button_title" extra, falling back to the
		// results string when the caller did not set it.
		setDefaultBackButton(getIntent().getIntExtra("left_button_title", R.string.results));
	}
	
	/*
     * Add General Info data view dynamically based on EquipmentSpecsResponse Object.
     */
    private void addGeneralInfoView(final EquipmentSpecsResponseModel equipmentSpecsResponse)
    {
 		// A null response leaves the general card hidden.
 		if(equipmentSpecsResponse != null)
		{
			ViewGroup childContainer= (ViewGroup)findViewById(R.id.general_info_child_container);
			// Clearing first means a repeat call rebuilds the rows instead of appending
			// duplicates.
			childContainer.removeAllViews();
			// Rows appear in this fixed order; a null or empty value skips its row, with no
			// placeholder.
			addElementIfNotEmpty(childContainer, R.string.equipment_specs_general_info_euipment_id, equipmentSpecsResponse.getEquipmentId());
			addElementIfNotEmpty(childContainer, R.string.equipment_specs_general_info_car_type, equipmentSpecsResponse.getCarType());
			addElementIfNotEmpty(childContainer, R.string.equipment_specs_general_info_car_type_code, equipmentSpecsResponse.getCarTypeCode());
			addElementIfNotEmpty(childContainer, R.string.equipment_specs_general_info_mechanical_designator, equipmentSpecsResponse.getAarMechDesignator());
			addElementIfNotEmpty(childContainer, R.string.equipment_specs_general_info_plate_clearance, equipmentSpecsResponse.getPlateClearance());
			addElementIfNotEmpty(childContainer, R.string.equipment_specs_general_info_trans_code, equipmentSpecsResponse.getTransCode());
			addElementIfNotEmpty(childContainer, R.string.equipment_specs_general_info_trans_cond_code, equipmentSpecsResponse.getTransCondCode());
			addElementIfNotEmpty(childContainer, R.string.equipment_specs_general_info_compartments, equipmentSpecsResponse.getCompartments());
			addElementIfNotEmpty(childContainer, R.string.equipment_specs_general_info_star_stencil, equipmentSpecsResponse.getStarStencil());
			addElementIfNotEmpty(childContainer, R.string.equipment_specs_general_info_draft_gear, equipmentSpecsResponse.getDraftGear());
			addElementIfNotEmpty(childContainer, R.string.equipment_specs_general_info_floor_strength, equipmentSpecsResponse.getFloorStrength());
			addElementIfNotEmpty(childContainer, R.string.equipment_specs_general_info_lining, equipmentSpecsResponse.getLining());
			addElementIfNotEmpty(childContainer, R.string.equipment_specs_general_info_body_composition, equipmentSpecsResponse.getBodyType());
			addElementIfNotEmpty(childContainer, R.string.equipment_specs_general_info_owned_leased, equipmentSpecsResponse.getOwnedOrLeased());
			addElementIfNotEmpty(childContainer, R.string.equipment_specs_general_info_end_door, equipmentSpecsResponse.getEndDoor());
			addElementIfNotEmpty(childContainer, R.string.equipment_specs_general_info_floor_trough, equipmentSpecsResponse.getFloorTrough());
			addElementIfNotEmpty(childContainer, R.string.equipment_specs_general_info_articulated, equipmentSpecsResponse.getArticulated());
			addElementIfNotEmpty(childContainer, R.string.equipment_specs_general_info_brakes, equipmentSpecsResponse.getBrakes());
			addElementIfNotEmpty(childContainer, R.string.equipment_specs_general_info_outlets, equipmentSpecsResponse.getOutlets());
			// The hopper part is optional; its roof type row is added only when it is present.
			if(equipmentSpecsResponse.getHopper()!=null){
				addElementIfNotEmpty(childContainer, R.string.equipment_specs_general_info_roof_type, equipmentSpecsResponse.getHopper().getRoofType());
			}
			
			//Add Email button
			View emailButtonContainer = mInflater.inflate(R.layout.contextual_email_card,null);
			emailButtonContainer.setBackgroundColor(getResources().getColor(R.color.background_card));

			TextView emailButton = (TextView)emailButtonContainer.findViewById(R.id.tv_email_summary);
			emailButton.setText(R.string.email_details);
			emailButton.setOnClickListener(mEmailClickListener);
			childContainer.addView(emailButtonContainer);
			
			// Shown unconditionally once the response is non-null.
			findViewById(R.id.general_info_container).setVisibility(View.VISIBLE);
		}
    }
    
    /*
     * Add Dimension Info data view dynamically based on DimensionModel Object.
     */
    private void addDimensionInfoView(final DimensionModel dimensionInfo)
    {
    	// A null dimension part leaves this card hidden.
    	if(dimensionInfo != null)
    	{
        	ViewGroup dimensionInfoChildContainer = (ViewGroup)findViewById(R.id.dimension_info_child_container);
        	// Cleared so that a repeat call does not duplicate rows.
        	dimensionInfoChildContainer.removeAllViews();

        	addElementIfNotEmpty(dimensionInfoChildContainer, R.string.equipment_specs_dimension_info_cubic_ft_capacity, dimensionInfo.getCubicFtCapacity());
        	addElementIfNotEmpty(dimensionInfoChildContainer, R.string.equipment_specs_dimension_info_inside_length, dimensionInfo.getInsideLength());
        	addElementIfNotEmpty(dimensionInfoChildContainer, R.string.equipment_specs_dimension_info_inside_width, dimensionInfo.getInsideWidth());
        	addElementIfNotEmpty(dimensionInfoChildContainer, R.string.equipment_specs_dimension_info_inside_height, dimensionInfo.getInsideHeight());
        	addElementIfNotEmpty(dimensionInfoChildContainer, R.string.equipment_specs_dimension_info_outside_length, dimensionInfo.getOutsideLength());
        	addElementIfNotEmpty(dimensionInfoChildContainer, R.string.equipment_specs_dimension_info_outside_extreme_width, dimensionInfo.getOutsideExtremeWidth());
        	addElementIfNotEmpty(dimensionInfoChildContainer, R.string.equipment_specs_dimension_info_outside_extreme_height, dimensionInfo.getOutsideExtremeHeight());
        	addElementIfNotEmpty(dimensionInfoChildContainer, R.string.equipment_specs_dimension_info_height_extreme_width, dimensionInfo.getHeightExtremeWidth());
        	addElementIfNotEmpty(dimensionInfoChildContainer, R.string.equipment_specs_dimension_info_side_door_width, dimensionInfo.getSideDoorWidth());
        	addElementIfNotEmpty(dimensionInfoChildContainer, R.string.equipment_specs_dimension_info_side_door_height, dimensionInfo.getSideDoorHeight());
        	addElementIfNotEmpty(dimensionInfoChildContainer, R.string.equipment_specs_dimension_info_upper_eaves_height, dimensionInfo.getUpperEavesHeight());
        	addElementIfNotEmpty(dimensionInfoChildContainer, R.string.equipment_specs_dimension_info_upper_eaves_width, dimensionInfo.getUpperEavesWidth());
        	addElementIfNotEmpty(dimensionInfoChildContainer, R.string.equipment_specs_dimension_info_inside_platform_length, dimensionInfo.getInsidePlatformLength());
        	addElementIfNotEmpty(dimensionInfoChildContainer, R.string.equipment_specs_dimension_info_inside_platform_width, dimensionInfo.getInsidePlatformWidth());
        	addElementIfNotEmpty(dimensionInfoChildContainer, R.string.equipment_specs_dimension_info_platform_height, dimensionInfo.getPlatformHeight());
        	addElementIfNotEmpty(dimensionInfoChildContainer, R.string.equipment_specs_dimension_info_bulk_cont_height, dimensionInfo.getBulkContHeight());
        	addElementIfNotEmpty(dimensionInfoChildContainer, R.string.equipment_specs_dimension_info_bulk_cont_top_width, dimensionInfo.getBulkContTopWidth());
        	addElementIfNotEmpty(dimensionInfoChildContainer, R.string.equipment_specs_dimension_info_lower_eaves_height, dimensionInfo.getLowerEavesHeight());
        	addElementIfNotEmpty(dimensionInfoChildContainer, R.string.equipment_specs_dimension_info_lower_eaves_width, dimensionInfo.getLowerEavesWidth());
        	
        	// Shown only if at least one of the 19 values above produced a row; if all 19 are
        	// empty, the card stays hidden.
        	if(dimensionInfoChildContainer.getChildCount() > 0){
        		findViewById(R.id.dimension_info_container).setVisibility(View.VISIBLE);
        	}
    	}
    }
    
    /*
     * Add Boxcar Info data view dynamically based on BoxcarInfoModel Object.
     */
    private void addBoxCarInfoView(final BoxCarModel boxCarInfo)
    {
    	if (boxCarInfo != null)
    	{
    		ViewGroup boxcarInfoChildContainer = (ViewGroup)findViewById(R.id.boxcar_info_child_container);
    		boxcarInfoChildContainer.removeAllViews();
    		// Makes the inner container visible right away; whether the outer card shows still
    		// depends on the child count below.
    		boxcarInfoChildContainer.setVisibility(View.VISIBLE);

    		// Up to seven rows: five fitting codes, then floor type and side door type.
    		addElementIfNotEmpty(boxcarInfoChildContainer, R.string.equipment_specs_boxcar_info_fitting_code_1, boxCarInfo.getFittingCode1());
    		addElementIfNotEmpty(boxcarInfoChildContainer, R.string.equipment_specs_boxcar_info_fitting_code_2, boxCarInfo.getFittingCode2());
    		addElementIfNotEmpty(boxcarInfoChildContainer, R.string.equipment_specs_boxcar_info_fitting_code_3, boxCarInfo.getFittingCode3());
    		addElementIfNotEmpty(boxcarInfoChildContainer, R.string.equipment_specs_boxcar_info_fitting_code_4, boxCarInfo.getFittingCode4());
    		addElementIfNotEmpty(boxcarInfoChildContainer, R.string.equipment_specs_boxcar_info_fitting_code_5, boxCarInfo.getFittingCode5());
    		addElementIfNotEmpty(boxcarInfoChildContainer, R.string.equipment_specs_boxcar_info_floor_type, boxCarInfo.getFloorType());
    		addElementIfNotEmpty(boxcarInfoChildContainer, R.string.equipment_specs_boxcar_info_side_door_type, boxCarInfo.getSideDoorType());
    		
    		// With none of the seven values present, the boxcar card stays hidden.
    		if(boxcarInfoChildContainer.getChildCount() > 0){
            	findViewById(R.id.boxcar_info_container).setVisibility(View.VISIBLE);
            }
    	}
    }
    
    /*
     * Add Weight Info data view dynamically based on WeightInfoModel Object.
     */
    private void addWeightInfoView(final WeightTypeModel weightInfo)
    {
    	// A null weight part leaves the card hidden.
    	if(weightInfo != null)
    	{
        	ViewGroup weightInfoChildContainer = (ViewGroup)findViewById(R.id.weight_info_child_container);
        	weightInfoChildContainer.removeAllViews();

        	addElementIfNotEmpty(weightInfoChildContainer, R.string.equipment_specs_weight_info_load_limit, weightInfo.getLoadLimit());
        	addElementIfNotEmpty(weightInfoChildContainer, R.string.equipment_specs_weight_info_max_weight_rail, weightInfo.getMaxWeightOnRails());
        	addElementIfNotEmpty(weightInfoChildContainer, R.string.equipment_specs_weight_info_tare_weight, weightInfo.getTareWeight());
        	
        	// Up to three rows: load limit, maximum weight on rails and tare weight; with none of
        	// them, the card stays hidden.
        	if(weightInfoChildContainer.getChildCount() > 0){
        		findViewById(R.id.weight_info_container).setVisibility(View.VISIBLE);
        	}
    	}
    }
    
    /*
     * Add Special Characteristics view dynamically based on SpecialCharacteristicsModel Object.
     */
    private void addSpecialCharacteristicsView(final SpecialCharacteristicsModel specialCharacteristics)
    {
    	if (specialCharacteristics != null)
    	{
    		ViewGroup specialCharacteristicsChildContainer = (ViewGroup)findViewById(R.id.special_characteristics_child_container);
    		specialCharacteristicsChildContainer.removeAllViews();
    		// As with the boxcar card, the inner container is shown first, and the outer card
    		// depends on the child count.
    		specialCharacteristicsChildContainer.setVisibility(View.VISIBLE);
    		
    		addElementIfNotEmpty(specialCharacteristicsChildContainer, R.string.equipment_specs_special_characteristics_underframe, specialCharacteristics.getUnderFrame());
    		addElementIfNotEmpty(specialCharacteristicsChildContainer, R.string.equipment_specs_special_characteristics_bulk_head, specialCharacteristics.getBulkHead());
    		addElementIfNotEmpty(specialCharacteristicsChildContainer, R.string.equipment_specs_special_characteristics_transverse, specialCharacteristics.getTransverse());
    		addElementIfNotEmpty(specialCharacteristicsChildContainer, R.string.equipment_specs_special_characteristics_swivel_aggregate_wood_chip, specialCharacteristics.getSwivelAggregateWoodChip());

    		// The outer card appears only when at least one of the four characteristics produced a
    		// row.
    		if(specialCharacteristicsChildContainer.getChildCount() > 0){
            	findViewById(R.id.special_characteristics_info_container).setVisibility(View.VISIBLE);
            }
    	}
    }
    
    /*
     * Method to add data to the column list item in general details dynamically
     */
    private void addElementIfNotEmpty(final ViewGroup parentContainer, final int labelResourceId, final String value)
    {
    	// Values that CommonUtils.containsNullOrEmpty rejects add nothing, which is what lets each
    	// card test getChildCount afterwards.
    	if(!CommonUtils.containsNullOrEmpty(value))
    	{
    		View childView = mInflater.inflate(R.layout.list_item_element_common, null);
    		parentContainer.addView(childView);
    		((TextView)childView.findViewById(R.id.tv_name)).setText(labelResourceId);
    		((TextView)childView.findViewById(R.id.tv_value)).setText(value);
    	}
    }
    
    /*Show Equipment Card*/
    private void showEquipmentNotFoundCard(final int messageResourceId)
	{
    	// The not-found card is part of the layout and stays hidden until this call.
    	View viewEquipmentNotFound = findViewById(R.id.view_equipment_not_found_card);
    	viewEquipmentNotFound.setVisibility(View.VISIBLE);
		//Set equipment train id in the card.
		((TextView)viewEquipmentNotFound.findViewById(R.id.tv_equipment_train_id)).setText(getIntent().getStringExtra("equipment_id").toUpperCase());
		//Set the message here.
		((TextView)viewEquipmentNotFound.findViewById(R.id.tv_info)).setText(messageResourceId);
	}
	
    /**
     * Receives the parsed equipment specs response or a fault, and moves all view work onto the UI
     * thread.
     */
    private class EquipmentSpecsResultListener extends AbstractResponseListener<EquipmentSpecsResponseModel>
	{
		public EquipmentSpecsResultListener(final WebServiceResponseTag webServiceResponseTag)
		{
			super(webServiceResponseTag, EquipmentSpecsResponseModel.class);
		}
		
		@Override
		public void onResponseParsed(final EquipmentSpecsResponseModel equipmentSpecsResponse)
		{	
			// The cards are built inside runOnUiThread because they add and change views.
			runOnUiThread(new Runnable()
			{	
				@Override
				public void run()
				{
					// Stored before the cards are built, so the email button added in
					// addGeneralInfoView has data to send.
					mEquipmentSpecs = equipmentSpecsResponse;
					addGeneralInfoView(mEquipmentSpecs);
					// Each part is passed as it is; every add method ignores null, so a missing
					// part keeps its card hidden.
					addDimensionInfoView(mEquipmentSpecs.getDimension());
					addBoxCarInfoView(mEquipmentSpecs.getBoxCar());
					addWeightInfoView(mEquipmentSpecs.getWeight());
					addSpecialCharacteristicsView(mEquipmentSpecs.getSpecialCharacteristics());
					
					hideLoadingView();
				}
			});
		}
		
		//Fault Handling in case of No Trace Info Found
		@Override
		public void onFault(final FaultModel fault)
		{
			// The base class handles the fault first, then this class updates the screen.
			super.onFault(fault);
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					String detail = fault.getDetail();
					// Only this exact detail text, compared ignoring case, is treated as equipment
					// not found; that path hides the loading view itself because it does not go
					// through onFailure.
					if(detail.equalsIgnoreCase("Equipment was not found in UMLER"))
					{
						showEquipmentNotFoundCard(R.string.no_trace_info_equipment_specs_id);
						hideLoadingView();
					}
					else
					{
						// Any other fault detail is wrapped as an exception with the detail as its
						// message, so onFailure hides the loading view and shows it in an alert.
						onFailure(new GenericRuntimeException(detail));
					}
				}
			});
		}
		
		@Override
		public void onFailure(final Exception exception)
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// The loading view is hidden before the error alert with the exception message
					// is shown.
					hideLoadingView();
					showErrorAlert(exception.getMessage());
				}
			});
		}
	}
}
