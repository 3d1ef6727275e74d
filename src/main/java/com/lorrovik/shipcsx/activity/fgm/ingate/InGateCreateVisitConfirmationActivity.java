/*
 * Shows the outcome of creating an in-gate visit. It reads the visit, reservation and return
 * status that earlier screens stored in CacheManager under string keys, and fills rows for flags,
 * equipment, seals, chassis, terminal and notify-updates, or shows an error panel instead. The
 * notify toggle sends its new state through the shared fgmCommonWebServiceManager, and
 * onNotifyFlag undoes it on failure. Returning from the reservation web page resends the visit.
 * Submit and update replies both replace the cached values and redraw through displayData. Done
 * clears the visit keys and returns to the landing page, since back is ignored.
 */
package com.lorrovik.shipcsx.activity.fgm.ingate;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.common.CommonWebView;
import com.lorrovik.shipcsx.activity.fgm.FGMLandingPageActivity;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.fgm.DefectCodeDetailModel;
import com.lorrovik.shipcsx.model.fgm.DefectCodeListModel;
import com.lorrovik.shipcsx.model.fgm.EquipmentDetailModel;
import com.lorrovik.shipcsx.model.fgm.EquipmentsListModel;
import com.lorrovik.shipcsx.model.fgm.FlagListModel;
import com.lorrovik.shipcsx.model.fgm.ReservationModel;
import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.lorrovik.shipcsx.model.fgm.SealListModel;
import com.lorrovik.shipcsx.model.fgm.TerminalDetailModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.model.fgm.response.ValidateVisitResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.VisitSubmitResponseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.List;

/**
 * Handles its own clicks for the toggle and reservation button, and receives the manager's
 * notify-flag and create-visit callbacks once onCreateOverridden registers it.
 */
public class InGateCreateVisitConfirmationActivity extends AbstractBaseActivity implements View.OnClickListener, FGMCommonWebServiceManager.FGMNotifyFlagListener, FGMCommonWebServiceManager.FGMCreateVisitListener{
    
    // Debug TAG
    private static final String LOG_TAG = InGateCreateVisitConfirmationActivity.class.getSimpleName();
    
    /**
     * Panel holding every confirmation row; it stays hidden until displayData calls showView.
     */
    private RelativeLayout rlConfirm;
    /**
     * Shown in place of rlConfirm only when the cache holds no visit.
     */
    private LinearLayout mllError;
    
    // title flags
    private LinearLayout mLayoutFlag; 
    /**
     * Its icon and text colour show whether any merged flag is a blocker.
     */
    private CustomTextView mTvFlagsLabel;
    private CustomTextView mTvFlags;
    
    // confirmation message
    private CustomTextView mTvConfirmMsg;
    
    // details
    private CustomTextView mTvChassisDefectsVal;
    private LinearLayout mLayoutChassisDefects; 
    
    private CustomTextView mTvChassisID; 
    private LinearLayout mLayoutChassisID; 

    private CustomTextView mTvLoadEmptyStatusVal; 
    private LinearLayout mLayoutLoadEmptyStatus; 
    
    private LinearLayout mLayoutEquipmentSizeType;
    
    // equipment type
    private LinearLayout mLayoutEquipmentType; 
    private CustomTextView mTvEquipType;
    private CustomTextView mTvEquimentID; // used for equipment type name e.g. container id/ trailer id
    private CustomTextView mTvEquipSizeType;
    
    // equipment ID
    private CustomTextView mTvEquipmentId;
    private LinearLayout mLayoutEquipmentId; 
    
    // seals
    private CustomTextView mTvSeals;
    private LinearLayout mLayoutSeals; 
    
    // chassis keep
    private LinearLayout mLayoutKeepChassis; 
    private CustomTextView mTvKeepChassisVal;
    
    // terminal
    private CustomTextView mTvTerminal;
    private LinearLayout mLayoutTerminal; 
    
    // notify update
    private LinearLayout mLayoutNotifyUpdate;
    private ToggleButton mToggleNotifyUpdate;
    
    // error
    private LinearLayout mLayoutErrorMessage;
    private CustomTextView mTvErrorMessageTop;
    private CustomTextView mTvErrorMessageDescription;
    
    // reservations
    private Button mBtnReservationBtn;
    
    /**
     * Visit being shown. It is loaded from the cache in init and replaced by each submit or update
     * callback. When it is null at init, only the error panel appears and the view lookups are
     * skipped.
     */
    private VisitModel mVisit;
    /**
     * Server outcome; only a non-null status with return code "0" counts as success in
     * displayData.
     */
    private ReturnStatus mReturnStatus;
    /**
     * Boxed flag that is unboxed in onResumeOverridden, so init must assign it before the first
     * resume or that check would throw.
     */
    private Boolean mReservationBtnPressed;
    
    /**
     * Holds the self-service URL that decides whether the reservation button appears and where it
     * leads.
     */
    private ReservationModel mReservation;

    /**
     * Registers both manager listeners before init, so replies to calls made from this screen come
     * back to it.
     */
    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        
        // set listener
        fgmCommonWebServiceManager.setNotifyFlagListener(this);
        fgmCommonWebServiceManager.setCreateVisitListener(this);
        
        init();
    }
    
    /**
     * Builds the screen. Both panels are hidden first, the three cached objects are read, and then
     * either the error panel or the filled confirmation panel is shown.
     */
    private void init() {
        setContentView(R.layout.fgm_ingate_create_visit_confirmation);
        setTitle(R.string.common_confirmation_screen_title);
        
        rlConfirm = (RelativeLayout) findViewById(R.id.rl_confirm);
        mllError = (LinearLayout) findViewById(R.id.ll_error);
        // Keeps both panels hidden until the code knows whether a visit exists.
        hideView();
        
        // cacheManager is a field of the base activity, filled here from the singleton.
        cacheManager = CacheManager.getInstance();
        
        mVisit = (VisitModel) cacheManager.getFromCache("CREATE_INGATE_VISIT_OBJ");
        mReservation = (ReservationModel) cacheManager.getFromCache("CREATE_INGATE_RESERVATION_OBJ");
        mReturnStatus = (ReturnStatus) cacheManager.getFromCache("FGM_IN_GATE_CREATE_VISIT_RESPONSE");

        // Without a visit, findAllIds and setListeners never run, so every view field and the
        // toggle listener stay unset.
        if(mVisit==null){
        	showErrorMessage();
        }else{
        	findAllIds();
        	displayData();
        	setListeners();
        }
        
        // The Done button is set in both branches, so even the error panel has a way off the
        // screen.
        setRoundedNextButton(R.string.common_done_action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clear cache here
                clearCache();
                // Stores true under the landing page sub-menu key just before that page is
                // started.
                cacheManager.putToCache("FGM_LANDING_PAGE_SUB_MENU_VISIBLE_KEY", true);
                Intent intent = new Intent(InGateCreateVisitConfirmationActivity.this, FGMLandingPageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // clears the activities above the landing page
                startActivity(intent);
                // Finishing is needed because onBackPressed does nothing, so this button is the
                // only exit.
                finish();
            }
        });
        
        // Reset so that only a press made on this screen triggers a resend on resume.
        mReservationBtnPressed = false;
    }
    
    /**
     * Swaps the confirmation panel for the no-visit error panel.
     */
    private void showErrorMessage(){
    	mllError.setVisibility(View.VISIBLE);
    	rlConfirm.setVisibility(View.GONE);
    }
    
    /**
     * Hides both panels; used before the cache has been read.
     */
    private void hideView(){
    	mllError.setVisibility(View.GONE);
    	rlConfirm.setVisibility(View.GONE);
    }
    
    /**
     * Reveals the confirmation panel; displayData calls it after the rows are filled.
     */
    private void showView(){
    	mllError.setVisibility(View.GONE);
    	rlConfirm.setVisibility(View.VISIBLE);
    }
    
    /**
     * Binds every row and value view. displayData, setEquipmentDetail and setListeners dereference
     * these fields, so this must run first.
     */
    private void findAllIds() {
    	// flags
		mTvFlags = (CustomTextView) findViewById(R.id.tv_flags_value);
		mTvFlagsLabel = (CustomTextView) findViewById(R.id.tv_flags_label);
		
		// equipment type
		mTvEquipType = (CustomTextView) findViewById(R.id.tv_equip_type_value);
		mTvEquipSizeType = (CustomTextView) findViewById(R.id.tv_equip_size_type_value);
		
		// chassis defects
		mTvChassisDefectsVal = (CustomTextView) findViewById(R.id.tv_chassis_defects_value);
		
		// load empty status
		mTvLoadEmptyStatusVal = (CustomTextView) findViewById(R.id.tv_layoutLoadEmptyStatus_value);
		
		// Terminal
		mTvTerminal = (CustomTextView) findViewById(R.id.tv_terminal_value);
		
		// equipment id
		mTvEquipmentId = (CustomTextView) findViewById(R.id.tv_equipment_id_value);
		
		// Seals
		mTvSeals = (CustomTextView) findViewById(R.id.tv_seal_value);
		
		// chassis id
		mTvChassisID = (CustomTextView) findViewById(R.id.tv_chassis_id_value);
		
		// chassis keep/pull
		mTvKeepChassisVal = (CustomTextView) findViewById(R.id.tv_chassis_keep_value);
		
		// notify update toggle
		mToggleNotifyUpdate = (ToggleButton) findViewById(R.id.toggleNotify);
		
		// layout chassis defects
		mLayoutChassisDefects = (LinearLayout) findViewById(R.id.layoutChassisDefects);
		
		// layout load empty status
		mLayoutLoadEmptyStatus = (LinearLayout) findViewById(R.id.layoutLoadEmptyStatus);
		
        // layout equipment id
        mLayoutEquipmentId = (LinearLayout) findViewById(R.id.layoutEquipmentId);
        
        // flags
        mLayoutFlag = (LinearLayout) findViewById(R.id.layoutFlag);
		
		// confirmation message
		mTvConfirmMsg = (CustomTextView) findViewById(R.id.tv_confirmation_message);
		
		// equipment type
		mLayoutEquipmentType = (LinearLayout) findViewById(R.id.layoutEquiptype);
		mLayoutEquipmentSizeType = (LinearLayout) findViewById(R.id.layoutEquipsizeType);
		
		// terminal
		mLayoutTerminal = (LinearLayout) findViewById(R.id.layoutTerminal);
		
		// seals
		mLayoutSeals = (LinearLayout) findViewById(R.id.layout_seals);
		
		// chassis id
		mLayoutChassisID = (LinearLayout) findViewById(R.id.layout_chassis_id);
		
		// keep chassis 
		mLayoutKeepChassis = (LinearLayout) findViewById(R.id.layoutChassisKeep);
		
		// notify update
		mLayoutNotifyUpdate = (LinearLayout) findViewById(R.id.layoutNotifyUpdates);
		
		// equipment id name
		mTvEquimentID = (CustomTextView) findViewById(R.id.tv_equipment_id_label);
		
		// error message
        mTvErrorMessageTop = (CustomTextView) findViewById(R.id.tv_error_message);
        mTvErrorMessageDescription = (CustomTextView) findViewById(R.id.tv_error_message_description_value);
        mLayoutErrorMessage = (LinearLayout) findViewById(R.id.layoutErrorDescription);
        
        // reservations
        mBtnReservationBtn = (Button) findViewById(R.id.btn_reservation_btn);
        // The button starts hidden; setEquipmentDetail shows it only when a self-service URL is
        // present.
        mBtnReservationBtn.setOnClickListener(this);
        mBtnReservationBtn.setVisibility(View.GONE);
        
    }
    
    /**
     * Only the toggle is wired here; the reservation button got its listener in findAllIds.
     */
    private void setListeners() {
    	mToggleNotifyUpdate.setOnClickListener(this);
    }
    
    /**
     * Fills every row from mVisit. Apart from the reservation button and the size-type row, it
     * only hides rows and never re-shows them, which is why displayData resets visibility before
     * calling it.
     */
    private void setEquipmentDetail() {
        
        // reservation button
        mBtnReservationBtn.setVisibility(View.GONE);
        
        
        // The button needs a reservation whose URL is non-null and non-blank after trimming, so a
        // URL of spaces keeps it hidden.
        if(mReservation!=null && mReservation.getSelfServiceURL()!=null && mReservation.getSelfServiceURL().trim().length()!=0){
            mBtnReservationBtn.setVisibility(View.VISIBLE);

        }
        
        // A non-empty merged flag list fills the flag text and colours the label red for blockers
        // or grey otherwise; a null or empty list hides the flag row.
        FlagListModel flagList = mVisit.getFlagsMerged();
        // Check for null
        if(flagList!=null
                && flagList.getFlags()!=null
                && !CommonUtils.isCollectionNullOrEmpty(flagList.getFlags())) {

        		// build combined flag text
        		Spanned flags = FGMUtils.getFlagsCombinedString(flagList);

		        // set flags
		        mTvFlags.setText(flags);
		        
		        // check for blocker flags, if yes then display red flag icon
		        if(FGMUtils.getFlagsBlockerLength(flagList)>0) {
		             
		             // set red flag icon 
		             mTvFlagsLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flag, 0, 0, 0);
		                 
		             // set to red
		             mTvFlagsLabel.setTextColor(getResources().getColor(R.color.red));
		                 
		         } else {
		             
		             // set gray flag icon
		             mTvFlagsLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flag_gray, 0, 0, 0);
		                 
		             // set to the non-blocker flag color
		             mTvFlagsLabel.setTextColor(getResources().getColor(R.color.non_blocker_flag_color)); 
		             
		         }
        } else {
           mLayoutFlag.setVisibility(View.GONE);
        }
        
        // equipment model
        EquipmentsListModel equipment = mVisit.getEquipments();
        
        // check for null
        if(equipment!=null 
        		&& !CommonUtils.isCollectionNullOrEmpty(equipment.getEquipment())) {
	        
	        // Stays null unless a chassis is paired with a container; the chassis-defects check
	        // relies on this.
	        String strChassisID = null;
            EquipmentDetailModel container = null;
            EquipmentDetailModel chassis = null;
            // With two or more entries only the first two are used, swapped if needed so that
            // container holds the "CONTAINER" entry. For example, [CHASSIS, CONTAINER] becomes
            // container=CONTAINER, chassis=CHASSIS; if neither is "CONTAINER", container ends up
            // as the second entry.
            if(equipment!=null &&  equipment.getEquipment().size()>1){
                container = equipment.getEquipment().get(0);
                chassis = equipment.getEquipment().get(1);
                // This type test is case-sensitive, unlike the equalsIgnoreCase tests used for the
                // ID label and load status.
                if(!container.getEquipmentType().equals("CONTAINER")){
                    EquipmentDetailModel temp = container;
                    container = chassis;
                    chassis = temp;
                }
            }else{
                // A single entry leaves chassis null, so the chassis ID and keep-chassis rows
                // depend only on the container's own type.
                container = equipment.getEquipment().get(0);
            }
            
	        // chassis id
            
	        if(chassis!=null && container.getEquipmentType().equals("CONTAINER")){
	        	// The chassis ID is the initial and number joined by FGMUtils.getSpace(1); the
	        	// equipment ID below is built the same way.
	        	strChassisID = chassis.getEquipmentInitial() 
                      + FGMUtils.getSpace(1) 
                      + chassis.getEquipmentNumber();
                
	        	// set chassis id
                mTvChassisID.setText(strChassisID);
	        	
            } else {
                
                // no chassis under a container, so hide the layout
                mLayoutChassisID.setVisibility(View.GONE);
            }
	        
	        // equipment type
	        mTvEquipType.setText(CommonUtils.toCamelCase(container.getEquipmentType()));
	        
	        // set equipment id name Container/Trailer id
	        if(container.getEquipmentType().equalsIgnoreCase("CONTAINER"))
	                mTvEquimentID.setText(getString(R.string.fgm_ingate_container_id));
	        else if (container.getEquipmentType().equalsIgnoreCase("CHASSIS ONLY"))
               mTvEquimentID.setText(getString(R.string.fgm_ingate_chassis_id));
	        else
	                mTvEquimentID.setText(getString(R.string.fgm_ingate_trailer_id));
	        
            // equipment size type
            if(!CommonUtils.isAllNullOrEmpty(container.getLength())) {
                // The size row is not in displayData's reset list, so its visibility is set
                // explicitly in both branches.
                mLayoutEquipmentSizeType.setVisibility(View.VISIBLE);
                mTvEquipSizeType.setText(container.getLength());
            } else {
                // hide size type
                mLayoutEquipmentSizeType.setVisibility(View.GONE);
            }
            
	        // set equipment id
            String strEquipmentID = container.getEquipmentInitial() 
                                        + FGMUtils.getSpace(1) 
                                            + container.getEquipmentNumber();
            // This row is never hidden here; only displayData's error branch hides it.
            mTvEquipmentId.setText(strEquipmentID);
	        
            
            // Chassis defects
            if(container.getEquipmentType().equals("TRAILER")){
                // A trailer hides the defects row. Other non-container types, such as chassis
                // only, show it. A container shows it only when a chassis ID was built, so a lone
                // container hides it.
                mLayoutChassisDefects.setVisibility(View.GONE);
            }else if (!container.getEquipmentType().equals("CONTAINER") 
                    || !CommonUtils.isAllNullOrEmpty(strChassisID)){
				// check for null
	            DefectCodeListModel defectLst = container.getDefectsCode();
	            // A paired chassis supplies the defects; otherwise the equipment's own defect list
	            // is used.
	            if(chassis!=null)
	                    defectLst = chassis.getDefectsCode();
	            
	            // check for null
		        if(defectLst!=null 
		        		&& !CommonUtils.isCollectionNullOrEmpty(defectLst.getCode())) {
			        // Each description is followed by FGMUtils.getNewline(1), so the text also
			        // ends with that separator after the last item.
			        List<DefectCodeDetailModel> defectCodeLst = (List<DefectCodeDetailModel>) defectLst.getCode();
			        // display all defect descriptions
			        String strDefects="";
			        for(int i=0;i<defectCodeLst.size();i++){
			        	strDefects+=defectCodeLst.get(i).getDescription()
			        						+ FGMUtils.getNewline(1);
			        }
			 		// set chassis defect
			 		mTvChassisDefectsVal.setText(strDefects);
		        } else {
		        	 // With no defect codes, the row stays visible and shows the common negative
		        	 // text.
		        	 mTvChassisDefectsVal.setText(R.string.common_negative_action);
		        }
	        } else {
                // hide chassis defects
                mLayoutChassisDefects.setVisibility(View.GONE);
	        }
	        
	        // Seals
	        if(container.getEquipmentType().equals("CHASSIS ONLY")){
	            // Chassis-only equipment has no seals; for other types the row hides when the seal
	            // model or its list is null or empty.
	            mLayoutSeals.setVisibility(View.GONE);
	        }else{
    	        SealListModel sealsModel = container.getSeals();
    	        //check for null
    	        if(sealsModel!=null){
    	            List<String> sealLst = sealsModel.getSeal();
    	            
    	            // Check for null
    	            if(!CommonUtils.isCollectionNullOrEmpty(sealLst)){
    	                // The seal list is joined into one string by the FGMUtils helper.
    	                String seals = FGMUtils.getSealAsCommaSeperatedString(sealLst);
    	                mTvSeals.setText(seals);
    	            } else {
    	                
    	                // hide seal layout
    	                mLayoutSeals.setVisibility(View.GONE);
    	            }
    	        }else{
                    mLayoutSeals.setVisibility(View.GONE);
                }
	        }
	        
	        // chassis keep
	        if(chassis!=null && container.getEquipmentType().equals("CONTAINER")){
	            // For a container with a chassis, the chassis's keep flag is shown; for
	            // chassis-only equipment, its own flag is shown. Every other case hides the row.
	            if(chassis.isChassiskeep()){
                    mTvKeepChassisVal.setText("Yes");
                }else{
                    mTvKeepChassisVal.setText("No");
                }
	        }else if (container.getEquipmentType().equals("CHASSIS ONLY")){
                if(container.isChassiskeep()){
                    mTvKeepChassisVal.setText("Yes");
                }else{
                    mTvKeepChassisVal.setText("No");
                }
            }else{
	            mLayoutKeepChassis.setVisibility(View.GONE);
	        }
	        
	        // load empty status
	        if(container.getEquipmentType().equalsIgnoreCase("CHASSIS ONLY") || CommonUtils.containsNullOrEmpty(container.getIsLoaded())){
	             // Hidden for chassis-only equipment (compared case-insensitively) or when the
	             // loaded value is null or empty; otherwise Boolean.valueOf picks the LOAD or
	             // EMPTY text.
	             mLayoutLoadEmptyStatus.setVisibility(View.GONE);
	        }else{
                if(Boolean.valueOf(container.getIsLoaded())) {
                    mTvLoadEmptyStatusVal.setText(CommonUtils.toCamelCase("LOAD"));
                } else {
                    mTvLoadEmptyStatusVal.setText(CommonUtils.toCamelCase("EMPTY"));
                }
            }
        } else {
        	// With no equipment at all, only the type and size rows are hidden here.
        	mLayoutEquipmentType.setVisibility(View.GONE);
        	mLayoutEquipmentSizeType.setVisibility(View.GONE);
        }
        
        // Terminal 
        TerminalDetailModel terminal = mVisit.getTerminal();
        // A missing terminal hides the row instead of showing blank text.
        if(terminal!=null)
        	mTvTerminal.setText(terminal.getTerminalName());
        	else
        		mLayoutTerminal.setVisibility(View.GONE);
       
        
        // notify update
        if(!CommonUtils.containsNullOrEmpty(mVisit.getNotifyUpdates()) 
        		&& mVisit.getNotifyUpdates().equals(FGMEnum.TRUE.getValue())) {
        	// Checked only when notifyUpdates is non-empty and equals FGMEnum.TRUE's value; null,
        	// empty or any other value leaves it unchecked.
        	mToggleNotifyUpdate.setChecked(true);
        } else {
        	mToggleNotifyUpdate.setChecked(false);
        }
    }
    
    /**
     * Runs from init and again from every submit or update callback, so it must undo the
     * visibility left by the previous draw before filling rows and applying the success or error
     * layout.
     */
    private void displayData() {
        // rows that a previous draw may have hidden are shown again before redrawing
        mTvConfirmMsg.setVisibility(View.VISIBLE);
        mLayoutFlag.setVisibility(View.VISIBLE);
        mLayoutSeals.setVisibility(View.VISIBLE);
        mLayoutChassisDefects.setVisibility(View.VISIBLE);
        mLayoutChassisID.setVisibility(View.VISIBLE);
        mLayoutNotifyUpdate.setVisibility(View.VISIBLE);
        mLayoutTerminal.setVisibility(View.VISIBLE);
        mLayoutEquipmentId.setVisibility(View.VISIBLE);
        mLayoutLoadEmptyStatus.setVisibility(View.VISIBLE);
        mLayoutKeepChassis.setVisibility(View.VISIBLE);
        mLayoutEquipmentType.setVisibility(View.VISIBLE);
        
        // set equipment details
    	setEquipmentDetail();
        
        // The panel is shown before the error branch runs, so that branch's visibility changes act
        // inside a visible panel.
        showView();
        
        // display errors
        if(mReturnStatus!=null && "0".equals(mReturnStatus.getReturnCode())) {
            
            // visit created successfully
            mLayoutErrorMessage.setVisibility(View.GONE);
            // "0".equals(...) tolerates a null return code, which falls through to the error
            // branch.
            mTvErrorMessageTop.setVisibility(View.GONE);
        } else {
            
            // display error message
            mLayoutErrorMessage.setVisibility(View.VISIBLE);
            // Reached for a null status or any code other than "0".
            mTvErrorMessageTop.setVisibility(View.VISIBLE);
            
            //show equipement type
            mLayoutEquipmentType.setVisibility(View.VISIBLE);
            
            // hide views
            mTvConfirmMsg.setVisibility(View.GONE);
            // On error most detail rows are hidden, but the equipment type row is forced visible
            // above even if setEquipmentDetail hid it, and the keep-chassis row keeps whatever
            // state it had.
            mLayoutFlag.setVisibility(View.GONE);
            mLayoutSeals.setVisibility(View.GONE);
            mLayoutChassisDefects.setVisibility(View.GONE);
            mLayoutChassisID.setVisibility(View.GONE);
            mLayoutNotifyUpdate.setVisibility(View.GONE);
            mLayoutTerminal.setVisibility(View.GONE);
            
            // error top strip
            mTvErrorMessageTop.setText(getString(R.string.fgm_outgate_create_visit_error_message));
            // A null status still shows the generic top message, with an empty description.
            if(mReturnStatus!=null)
                mTvErrorMessageDescription.setText(FGMUtils.getErrorFromFGMResponse(mReturnStatus));
            else
                mTvErrorMessageDescription.setText("");
            
            // show layout
            mLayoutErrorMessage.setVisibility(View.VISIBLE);
            mTvErrorMessageTop.setVisibility(View.VISIBLE);
           
            // hide lower details
            mLayoutEquipmentId.setVisibility(View.GONE);
            mLayoutEquipmentSizeType.setVisibility(View.GONE);
            mLayoutLoadEmptyStatus.setVisibility(View.GONE);
            
        }
        
    }
    
    
    /**
     * Removes the visit, reservation and edit-visit keys; the create-visit response key is left in
     * the cache.
     */
    private void clearCache() {
        cacheManager.removeFromCache("CREATE_INGATE_VISIT_OBJ");
        cacheManager.removeFromCache("CREATE_INGATE_RESERVATION_OBJ");
        cacheManager.removeFromCache("FGM_IN_GATE_EDIT_VISIT");
    }
    
    
    
    /**
     * Resends the current visit; replies for this screen arrive through the create-visit listener
     * registered in onCreateOverridden.
     */
    private void updateVisit() {
    
        // Call web service to update visit on server
        fgmCommonWebServiceManager.updateVisitOnServer(mVisit);
    }

    @Override
    public void onClick(View view) {
    	
        // Dispatches by view ID; clicks from any other view are ignored.
        switch(view.getId()) {
        
        // toggle notify update
        case(R.id.toggleNotify):{
        	// A ToggleButton flips its checked state before onClick fires, so isChecked already
        	// holds the new value to send.
        	notifyToggleClicked();
        	break;
        }
        case(R.id.btn_reservation_btn):{
                Log.d(LOG_TAG, "============ Reservation button pressed - in gate visit confirmation ============");
                Intent intent = new Intent(getApplicationContext(), CommonWebView.class);
                
                // Put bundle objects for above intent
                intent.putExtra("extra_webview_title",
                                                    getResources().getString(R.string.fgm_reservations_title));
                // Dereferencing mReservation is only reachable when the button is visible, which
                // setEquipmentDetail allows only for a non-null reservation with a non-blank URL.
                intent.putExtra("extra_webview_url", mReservation.getSelfServiceURL().trim());
                intent.putExtra("extra_webview_back", R.string.fgm_reservations_back);
                
                startActivity(intent);
                // Set after launching the web view, so the resume on returning from it resends the
                // visit.
                mReservationBtnPressed = true;
                break;
            }
        }
        	
    }

    @Override
    protected void onResumeOverridden() {
       
        // The flag is cleared on every resume, so only the first resume after a reservation press
        // resends the visit; the resume right after creation does nothing.
        if(mReservationBtnPressed){
            Log.d(LOG_TAG, "============ Returned from web page - in gate visit confirmation OnResume ============");
            updateVisit();
        }
        mReservationBtnPressed = false;
    }
    /**
     * Reads the toggle's already-flipped state and sends it to the server.
     */
    private void notifyToggleClicked() {

    	// Call the web service to update the server
    	updateNotifyFlagToServer(mToggleNotifyUpdate.isChecked());
		
	}
    
    private void updateNotifyFlagToServer(boolean enableFlag) {
    	// Sends the visit ID, the in-gate marker and FGMEnum's TRUE or FALSE value for the new
    	// state.
    	fgmCommonWebServiceManager.updateNotifyFlagToServer(mVisit.getId(),
				FGMEnum.IN_GATE.getValue(),
				(enableFlag)?FGMEnum.TRUE.getValue():FGMEnum.FALSE.getValue());
	}

	// FGMNotifyFlagListener
	@Override
	public void onNotifyFlag(boolean success) {
		
		// On failure the toggle is flipped back to its state before the click; setChecked does not
		// fire the click listener, so this starts no second request.
		if(!success){
			// revert the toggle
			mToggleNotifyUpdate.setChecked(!mToggleNotifyUpdate.isChecked());
		}
	}
	
	/**
	 * Skipping super means the back key has no effect; Done is the way out.
	 */
	@Override
	public void onBackPressed() {
	    // back navigation is disabled on this screen
	    return;
	}

        /**
         * Validation replies need no handling on this screen.
         */
        @Override
        public void onVisitValidated(ValidateVisitResponseModel models) {
            
        }

        /**
         * Takes the new visit, and sets reservation and status to null whenever the response lacks
         * them. It writes all three back to the cache keys read by init so they match this screen,
         * then redraws.
         */
        @Override
        public void onVisitSubmitted(VisitSubmitResponseModel response, VisitModel visit) {
            
            cacheManager = CacheManager.getInstance();
            this.mVisit = visit;
            if(response!=null && response.getReservation()!=null)
                this.mReservation = response.getReservation();
                else
                    this.mReservation = null;
            if(response!=null && response.getReturnStatus()!=null)
                this.mReturnStatus = response.getReturnStatus();
            else
                this.mReturnStatus = null;
            // Each key is removed and then written again with the latest value, which may be null.
            cacheManager.removeFromCache("CREATE_INGATE_VISIT_OBJ");
            cacheManager.removeFromCache("CREATE_INGATE_RESERVATION_OBJ");
            cacheManager.removeFromCache("FGM_IN_GATE_CREATE_VISIT_RESPONSE");
            cacheManager.putToCache("CREATE_INGATE_VISIT_OBJ", mVisit);
            cacheManager.putToCache("CREATE_INGATE_RESERVATION_OBJ", mReservation);
            cacheManager.putToCache("FGM_IN_GATE_CREATE_VISIT_RESPONSE", mReturnStatus);
            
            // Redraws every row from the replaced values, including the reservation button and the
            // error panel.
            displayData();
            
        }

        @Override
        public void onVisitUpdated(VisitSubmitResponseModel response, VisitModel visit) {
            
            // An update reply gets the same caching and redraw as a submit reply.
            onVisitSubmitted(response, visit);
            
        }
}
