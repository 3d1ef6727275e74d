/*
 * Holds the state of a loss-and-damage report as the user moves through its screens: the option
 * lists offered for each question, the user's selections and answers, car and waybill data, draft
 * data, images fetched and waiting to be saved, and the submit response. Almost all members are
 * plain accessors that store and return what they are given. A few getters change what they read
 * back: null text comes back as an empty string, comments come back trimmed, and an unsuccessful
 * user-info response comes back as null. setDataForMarkDefectCache builds a new inventory model
 * for the defect-marking screen from the car init and number and from retrievedImages, so images
 * must be added before it is called to appear there. That method then clears the image upload
 * state, leaving tempSaveImageList and listSaveImageResponse null.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.lorrovik.shipcsx.model.enums.CarViewType;
import com.lorrovik.shipcsx.model.plantswitch.AnnotatedDiagramModel;
import com.lorrovik.shipcsx.model.plantswitch.CachedInventoryData;
import com.lorrovik.shipcsx.model.plantswitch.CoordinateModel;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;
import com.lorrovik.shipcsx.model.plantswitch.InventoryByInventoryStatusModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.claims.ldr.LDRUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ReportLossDamageCache implements Serializable {

	/*
	 * *************************** Constant
	 * *****************************************
	 */
	private static final long serialVersionUID = 1L;

	/** The listReasonForReport. */
	private List<ConfigurationInfo> listReasonForReport = new ArrayList<>();

	/** The listLocationOfDamage. */
	private List<ConfigurationInfo> listLocationOfDamage = new ArrayList<>();

	/** The listProductCondition. */
	private List<ConfigurationInfo> listProductCondition = new ArrayList<>();

	/** The listBracingMethod. */
	private List<ConfigurationInfo> listBracingMethod = new ArrayList<>();

	/** The listDispositionOfCommodity. */
	private List<ConfigurationInfo> listDispositionOfCommodity = new ArrayList<>();

	/** The listCauseOfDamage. */
	private List<ConfigurationInfo> listCauseOfDamage = new ArrayList<>();

	/** The selectedReasonForReport. */
	private LDRPopupDataModel selectedReasonForReport;

	/** The selectedLocationOfDamage. */
	private LDRPopupDataModel selectedLocationOfDamage;

	/** The selectedProductCondition. */
	private LDRPopupDataModel selectedProductCondition;

	/** The selectedBracingMethod. */
	private LDRPopupDataModel selectedBracingMethod;

	/** The selectedCauseOfDamage. */
	private LDRPopupDataModel selectedCauseOfDamage;

	/** The carNumber selected by user. */
	private String carNumber;

	/** The wayBillDate selected by user. */
	private String wayBillDate;

	/** The carInit selected by user. */
	private String carInit;

	/** The Constant EMPTY_STRING. */
	private static final String EMPTY_STRING = "";

	/** Variable to store isRailCarNeedRepair response. */
	private String isRailCarNeedRepair;

	/** Variable to store canUnloadEquipment response. */
	private String canUnloadEquipment;

	/** Variable to store pickupLocation response. */
	private String pickupLocation;

	/** Variable to store contactName response. */
	private String contactName;

	/** Variable to store estimatedValue response. */
	private String estimatedValue;

	/** Variable to store comments response. */
	private String estimatedValueComments;

	/** Variable to store fileUpload response. */
	private List<LDRFileUploadModel> listReports = new ArrayList<>();

	/**
	 * Response from the claim save call, stored as given and read back unchanged.
	 */
	private SubmitClaimResponseModel saveClaimResponse;

	/** Marked inventory. */
	private InventoryByInventoryStatusModel inventory;

	/** The descriptionList */
	private List<DescriptionModel> descriptionList;

	/** The isUnloadingProcessExceed24Hours */
	private String isUnloadingProcessExceed24Hours;

	/** The LDR reporter details LDRReporterInfoModel. */
	private LDRReporterInfoModel ldrReporterInfoModel = new LDRReporterInfoModel();

	/** The LDR reporter details LDRUserInfoResponseModel. */
	private LDRUserInfoResponseModel userInfoModel;

	/** The isUserInfoEdited. */
	private boolean isUserInfoEdited;

	/** The wayBillInfo. */
	private WayBillInfo wayBillInfo;

	/**
	 * Draft-flow flag; its accessors are isDraftFLow and setDraftFLow, spelled as in the field
	 * name, and nothing in this class reads it.
	 */
	private boolean isDraftFLow;

	/** The retrieved images. */
	private List<GetImageResponseDetailModel> retrievedImages = new ArrayList<>();

	/**
	 * Starts as an empty list, but setDataForMarkDefectCache sets it to null, so callers of
	 * getTempSaveImageList must handle null after that call.
	 */
	private List<SaveImageRequestModel> tempSaveImageList = new ArrayList<>();

	/**
	 * Starts empty and is set to null by setDataForMarkDefectCache; addSaveImageResponse recreates
	 * it on the next add, while getListSaveImageResponse returns null until then.
	 */
	private List<SaveImageResponseModel> listSaveImageResponse = new ArrayList<>();

	/**
	 * Set back to false by setDataForMarkDefectCache each time the defect-marking data is rebuilt.
	 */
	private boolean isAllImagesUploaded;

	/**
	 * Also set back to false by setDataForMarkDefectCache.
	 */
	private boolean isBackToMarkDefectScreen;

	private String reportNumber;

	/**
	 * Another instance of this same class, stored by reference with no copy made here, so later
	 * changes to either object are seen through this field.
	 */
	private ReportLossDamageCache cloneObject;

	public boolean isDraftFLow() {
		return isDraftFLow;
	}

	public void setDraftFLow(boolean isDraftFLow) {
		this.isDraftFLow = isDraftFLow;
	}

	public LDRPopupDataModel getSelectedReasonForReport() {
		return selectedReasonForReport;
	}

	public void setSelectedReasonForReport(LDRPopupDataModel selectedReasonForReport) {
		this.selectedReasonForReport = selectedReasonForReport;
	}

	public LDRPopupDataModel getSelectedLocationOfDamage() {
		return selectedLocationOfDamage;
	}

	public void setSelectedLocationOfDamage(LDRPopupDataModel selectedLocationOfDamage) {
		this.selectedLocationOfDamage = selectedLocationOfDamage;
	}

	public LDRPopupDataModel getSelectedProductCondition() {
		return selectedProductCondition;
	}

	public void setSelectedProductCondition(LDRPopupDataModel selectedProductCondition) {
		this.selectedProductCondition = selectedProductCondition;
	}

	public LDRPopupDataModel getSelectedBracingMethod() {
		return selectedBracingMethod;
	}

	public void setSelectedBracingMethod(LDRPopupDataModel selectedBracingMethod) {
		this.selectedBracingMethod = selectedBracingMethod;
	}

	public LDRPopupDataModel getSelectedCauseOfDamage() {
		return selectedCauseOfDamage;
	}

	public void setSelectedCauseOfDamage(LDRPopupDataModel selectedCauseOfDamage) {
		this.selectedCauseOfDamage = selectedCauseOfDamage;
	}

	public String getIsRailCarNeedRepair() {
		return isRailCarNeedRepair;
	}

	public void setIsRailCarNeedRepair(String isRailCarNeedRepair) {
		this.isRailCarNeedRepair = isRailCarNeedRepair;
	}

	public String getCanUnloadEquipment() {
		return canUnloadEquipment;
	}

	public void setCanUnloadEquipment(String canUnloadEquipment) {
		this.canUnloadEquipment = canUnloadEquipment;
	}

	public String getIsUnloadingProcessExceed24Hours() {
		return isUnloadingProcessExceed24Hours;
	}

	public void setIsUnloadingProcessExceed24Hours(String isUnloadingProcessExceed24Hours) {
		this.isUnloadingProcessExceed24Hours = isUnloadingProcessExceed24Hours;
	}

	public List<DescriptionModel> getDescriptionList() {
		return descriptionList;
	}

	public void setDescriptionList(List<DescriptionModel> descriptionList) {
		this.descriptionList = descriptionList;
	}

	/**
	 * Gets the contact name.
	 *
	 * @return the value of contact name
	 */
	public String getContactName() {
		// Falls back to an empty string so callers can use the value without a null check; the
		// field itself still holds null, so a null set stays null in storage.
		return contactName == null ? "" : contactName;
	}

	/**
	 * Sets the contact name.
	 *
	 * @param contactName
	 *            the new contact name
	 */
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	/**
	 * Gets the pickup location.
	 *
	 * @return the value of pickup location
	 */
	public String getPickupLocation() {
		// Same null-to-empty fallback as getContactName; the stored value is not changed.
		return pickupLocation == null ? "" : pickupLocation;
	}

	/**
	 * Sets the pickup location.
	 *
	 * @param pickupLocation
	 *            the new pickup location
	 */
	public void setPickupLocation(String pickupLocation) {
		this.pickupLocation = pickupLocation;
	}

	/**
	 * Gets the estimated value.
	 *
	 * @return the value of estimated value
	 */
	public String getEstimatedValue() {
		// Returns the text exactly as set, or an empty string when it is null; no numeric parsing
		// happens here.
		return estimatedValue == null ? "" : estimatedValue;
	}

	/**
	 * Sets the estimated value.
	 *
	 * @param estimatedValue
	 *            the new estimated value
	 */
	public void setEstimatedValue(String estimatedValue) {
		this.estimatedValue = estimatedValue;
	}

	/**
	 * Gets the estimated value comments.
	 *
	 * @return the value of estimated value comments
	 */
	public String getEstimatedValueComments() {
		// Trims leading and trailing whitespace on every read, so a value set as "  dented door "
		// reads back as "dented door"; the untrimmed text stays in the field, and null reads back
		// as EMPTY_STRING.
		return estimatedValueComments != null ? estimatedValueComments.trim() : EMPTY_STRING;
	}

	/**
	 * Sets the estimated value comments.
	 *
	 * @param estimatedValueComments
	 *            the new estimated value comments
	 */
	public void setEstimatedValueComments(String estimatedValueComments) {
		this.estimatedValueComments = estimatedValueComments;
	}

	/**
	 * Gets the ldr reporter info model.
	 *
	 * @return the ldr reporter info model
	 */
	public LDRReporterInfoModel getLdrReporterInfoModel() {
		return ldrReporterInfoModel;
	}

	/**
	 * Sets the ldr reporter info model.
	 *
	 * @param ldrReporterInfoModel
	 *            the new ldr reporter info model
	 */
	public void setLdrReporterInfoModel(LDRReporterInfoModel ldrReporterInfoModel) {
		this.ldrReporterInfoModel = ldrReporterInfoModel;
	}

	/**
	 * Gets the inventory model.
	 *
	 * @return the inventory
	 */
	public InventoryByInventoryStatusModel getInventory() {
		return inventory;
	}

	/**
	 * Sets the inventory model.
	 *
	 * @param inventory
	 *            the inventory to set
	 */
	public void setInventory(InventoryByInventoryStatusModel inventory) {
		this.inventory = inventory;
	}

	public List<LDRFileUploadModel> getListReports() {
		return listReports;
	}

	public void setListReports(List<LDRFileUploadModel> listReports) {
		this.listReports = listReports;
	}

	public LDRUserInfoResponseModel getUserInfoModel() {
		// Returns the stored response only when isSuccessful() is true, so a stored failed
		// response and no response both read back as null and callers cannot tell the two apart.
		return userInfoModel != null && userInfoModel.isSuccessful() ? userInfoModel : null;
	}

	public void setUserInfoModel(LDRUserInfoResponseModel userInfoModel) {
		this.userInfoModel = userInfoModel;
	}

	public boolean isUserInfoEdited() {
		return isUserInfoEdited;
	}

	public void setUserInfoEdited(boolean isUserInfoEdited) {
		this.isUserInfoEdited = isUserInfoEdited;
	}

	public List<ConfigurationInfo> getListReasonForReport() {
		return listReasonForReport;
	}

	public void setListReasonForReport(List<ConfigurationInfo> listReasonForReport) {
		this.listReasonForReport = listReasonForReport;
	}

	public List<ConfigurationInfo> getListLocationOfDamage() {
		return listLocationOfDamage;
	}

	public void setListLocationOfDamage(List<ConfigurationInfo> listLocationOfDamage) {
		this.listLocationOfDamage = listLocationOfDamage;
	}

	public List<ConfigurationInfo> getListProductCondition() {
		return listProductCondition;
	}

	public void setListProductCondition(List<ConfigurationInfo> listProductCondition) {
		this.listProductCondition = listProductCondition;
	}

	public List<ConfigurationInfo> getListBracingMethod() {
		return listBracingMethod;
	}

	public void setListBracingMethod(List<ConfigurationInfo> listBracingMethod) {
		this.listBracingMethod = listBracingMethod;
	}

	public List<ConfigurationInfo> getListCauseOfDamage() {
		return listCauseOfDamage;
	}

	public void setListCauseOfDamage(List<ConfigurationInfo> listCauseOfDamage) {
		this.listCauseOfDamage = listCauseOfDamage;
	}

	public List<ConfigurationInfo> getListDispositionOfCommodity() {
		return listDispositionOfCommodity;
	}

	public void setListDispositionOfCommodity(List<ConfigurationInfo> listDispositionOfCommodity) {
		this.listDispositionOfCommodity = listDispositionOfCommodity;
	}

	public String getWayBillDate() {
		return wayBillDate;
	}

	public void setWayBillDate(String wayBillDate) {
		this.wayBillDate = wayBillDate;
	}

	public String getCarInit() {
		return carInit;
	}

	public void setCarInit(String carInit) {
		this.carInit = carInit;
	}

	public String getCarNumber() {
		return carNumber;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	public WayBillInfo getWayBillInfo() {
		return wayBillInfo;
	}

	public void setWayBillInfo(WayBillInfo wayBillInfo) {
		this.wayBillInfo = wayBillInfo;
	}

	public SubmitClaimResponseModel getSaveClaimResponse() {
		return saveClaimResponse;
	}

	public void setSaveClaimResponse(SubmitClaimResponseModel saveClaimResponse) {
		this.saveClaimResponse = saveClaimResponse;
	}

	public List<GetImageResponseDetailModel> getRetrievedImages() {
		return retrievedImages;
	}

	public void setRetrievedImages(List<GetImageResponseDetailModel> retrievedImages) {
		this.retrievedImages = retrievedImages;
	}

	/**
	 * Recreates the list when setRetrievedImages(null) was called earlier, so adding after a null
	 * set does not throw.
	 */
	public void addRetrievedImages(GetImageResponseDetailModel model) {
		if (retrievedImages == null) {
			retrievedImages = new ArrayList<>();
		}
		retrievedImages.add(model);
	}

	public List<SaveImageRequestModel> getTempSaveImageList() {
		return tempSaveImageList;
	}

	public void setTempSaveImageList(List<SaveImageRequestModel> tempSaveImageList) {
		this.tempSaveImageList = tempSaveImageList;
	}

	public boolean isAllImagesUploaded() {
		return isAllImagesUploaded;
	}

	public void setAllImagesUploaded(boolean isAllImagesUploaded) {
		this.isAllImagesUploaded = isAllImagesUploaded;
	}

	public boolean isBackToMarkDefectScreen() {
		return isBackToMarkDefectScreen;
	}

	public void setBackToMarkDefectScreen(boolean isBackToMarkDefectScreen) {
		this.isBackToMarkDefectScreen = isBackToMarkDefectScreen;
	}

	public List<SaveImageResponseModel> getListSaveImageResponse() {
		return listSaveImageResponse;
	}

	/**
	 * Needed because setDataForMarkDefectCache nulls this list; the first add after that call
	 * starts a new list.
	 */
	public void addSaveImageResponse(SaveImageResponseModel model) {
		if(listSaveImageResponse==null){
			listSaveImageResponse = new ArrayList<>();
		}
		listSaveImageResponse.add(model);
	}

	public void setListSaveImageResponse(List<SaveImageResponseModel> listSaveImageResponse) {
		this.listSaveImageResponse = listSaveImageResponse;
	}

	public String getReportNumber() {
		return reportNumber;
	}

	public void setReportNumber(String reportNumber) {
		this.reportNumber = reportNumber;
	}

	public ReportLossDamageCache getCloneObject() {
		return cloneObject;
	}

	public void setCloneObject(ReportLossDamageCache cloneObject) {
		this.cloneObject = cloneObject;
	}

	/**
	 * Draft detail and draft response are stored as given; nothing in this class reads them.
	 */
	private GetDraftDetailResponseDetailModel draftDetailModel;
	public GetDraftDetailResponseDetailModel getDraftDetailModel() {
		return draftDetailModel;
	}

	public void setDraftDetailModel(GetDraftDetailResponseDetailModel draftDetailModel) {
		this.draftDetailModel = draftDetailModel;
	}

	private GetDraftDetailResponseModel draftResponseModel;
	public GetDraftDetailResponseModel getDraftResponseModel() {
		return draftResponseModel;
	}

	public void setDraftResponseModel(GetDraftDetailResponseModel draftResponseModel) {
		this.draftResponseModel = draftResponseModel;
	}

	/**
	 * Always replaces inventory with a new model, so any earlier inventory and its cached data are
	 * dropped. It scans retrievedImages once: photo entries fill up to eight path and description
	 * slots in order, and annotation entries mark the matching car views as annotated.
	 */
	public void setDataForMarkDefectCache(String labelAnnotate, String aCarInit, String aCarNumber){
		inventory=new InventoryByInventoryStatusModel();
		
		// The car is identified twice: as an EquipmentIdModel on the inventory and as the combined
		// id that CommonUtils.getEquipmentId builds for the cached data.
		EquipmentIdModel equipmentIdModel=new EquipmentIdModel(aCarInit, aCarNumber);
		inventory.setEquipmentID(equipmentIdModel);
		
		CachedInventoryData cachedInventoryData=new CachedInventoryData();
		cachedInventoryData.setLabelAnnotate(labelAnnotate);
		cachedInventoryData.setEquipmentId(CommonUtils.getEquipmentId(aCarInit, aCarNumber));
		cachedInventoryData.setReportLossDamageModule(true);
		
				
		// Three views (TOP, LEFT, RIGHT) are created with no coordinates, so a view that matches
		// no annotation entry stays unannotated.
		List<AnnotatedDiagramModel> annotatedDiagramList=new ArrayList<>();
		annotatedDiagramList.add(new AnnotatedDiagramModel(CarViewType.TOP));
		annotatedDiagramList.add(new AnnotatedDiagramModel(CarViewType.LEFT));
		annotatedDiagramList.add(new AnnotatedDiagramModel(CarViewType.RIGHT));
		
		// With no retrieved images, paths, descriptions and the diagram list are never set on the
		// cached data, so they keep the CachedInventoryData defaults rather than eight empty
		// slots.
		if(retrievedImages != null && !retrievedImages.isEmpty()){
			
			// Only eight user photos fit. IMG entries beyond the array length are skipped.
			String imagePaths[]=new String[8];
			// Filled in step with imagePaths, so description[k] always belongs to imagePaths[k];
			// slots that get no photo stay null in both arrays.
			String description[]=new String[8];
			
			// Counts stored photos separately from i, because other image types are mixed into the
			// list; for entries typed IMG, ANT, IMG the photos land in slots 0 and 1 and index
			// ends at 2.
			int index=0;
			
			for (int i = 0; i < retrievedImages.size(); i++) {
				
				GetImageResponseDetailModel model=retrievedImages.get(i);
				// Entries with a null or empty type are skipped entirely and take up no slot.
				if(!CommonUtils.isAllNullOrEmpty(model.getIMAGE_TYPE_N())){
					
					// Type matching ignores case, and once index reaches 8 any further photo
					// entries are dropped, while annotation entries are still handled.
					if(model.getIMAGE_TYPE_N().equalsIgnoreCase(GetImageResponseDetailModel.LDRImageType.IMG.getValue())
							&& index < imagePaths.length){
						
						imagePaths[index]=model.getStoredImagePath();
						
						// A blank description is stored as null; any other description is trimmed,
						// so " bent door " becomes "bent door".
						description[index]=CommonUtils.isAllNullOrEmpty(model.getIMAGE_DESC_X())?null:model.getIMAGE_DESC_X().trim();
						
						index++;
					}else if(model.getIMAGE_TYPE_N().equalsIgnoreCase(GetImageResponseDetailModel.LDRImageType.ANT.getValue())){
						
						// An annotation entry without a file name cannot be matched to a view and
						// is ignored.
						if(!CommonUtils.isAllNullOrEmpty(model.getIMAGE_FILE_N())){
							
							for(AnnotatedDiagramModel diagramModel:annotatedDiagramList){

								// Matching is a substring test on the file name, so a name
								// containing more than one view's suffix marks each of those
								// views.
								if(model.getIMAGE_FILE_N().contains(diagramModel.getCarView().getDrawableImageNameSuffix())){

									// Each match replaces the view's stack, so repeated annotation
									// files for the same view still leave exactly one coordinate.
									Stack<CoordinateModel> stack=new Stack<>();
									stack.add(new CoordinateModel());  // placeholder coordinate marks this view as annotated
									diagramModel.setAnnotationCoordinates(stack);
								}
							}
						}
					}
				}
			}
			
		
			// Set only inside the branch above, after the loop has filled both arrays and marked
			// the diagrams.
			cachedInventoryData.setUserAddedImageDescriptions(description);
			cachedInventoryData.setUserAddedImagePaths(imagePaths);
			cachedInventoryData.setAnnotatedDiagramList(annotatedDiagramList);
		}
		
		// Runs whether or not images were found; it is a static call, so the status it resets
		// lives outside this instance.
		LDRUtils.resetImageUpdateStatus();
		setAllImagesUploaded(false);
		setBackToMarkDefectScreen(false);
		// Both image lists are set to null rather than emptied, so their getters return null until
		// they are set again or, for the response list, until addSaveImageResponse is called.
		setTempSaveImageList(null);
		listSaveImageResponse = null;
		
		// Attached last, after every field of the cached data is filled, so the inventory never
		// holds a half-built cache.
		inventory.setCachedInventoryData(cachedInventoryData);
	}

}
