/*
 * Shows the details of one receipt. It reads the selected visit and the signed-in user from the
 * cache, asks a remote service for the receipt through PublicServiceManager, and builds the
 * equipment, event and inspection sections once a successful reply arrives. The equipment section
 * must be built first, because it picks the equipment and chassis and fills the seals and booking
 * strings that the other two sections read. Tapping the e-mail link sends a second request for the
 * same visit plus the user's e-mail address. A successful mailing sets a flag, so pressing OK on
 * the confirmation alert closes the screen.
 */
package com.lorrovik.shipcsx.activity.fgm.othertools;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.fgm.DefectCodeDetailModel;
import com.lorrovik.shipcsx.model.fgm.DefectCodeListModel;
import com.lorrovik.shipcsx.model.fgm.EquipmentDetailModel;
import com.lorrovik.shipcsx.model.fgm.SCACDetail;
import com.lorrovik.shipcsx.model.fgm.TerminalDetailModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.request.Visits;
import com.lorrovik.shipcsx.model.fgm.othertools.request.EMailJReceiptsRequestModel;
import com.lorrovik.shipcsx.model.fgm.othertools.request.ReceiptsDetailsRequestModel;
import com.lorrovik.shipcsx.model.fgm.othertools.response.OtherToolsDriverDetailModel;
import com.lorrovik.shipcsx.model.fgm.othertools.response.ReceiptsDetailsMission;
import com.lorrovik.shipcsx.model.fgm.othertools.response.ReceiptsDetailsModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Activity class for FGM Other tools - Receipts details.
 * 
 */

public class OtherToolsReceiptsDetailsActivity extends AbstractBaseActivity 
											   implements View.OnClickListener, IDialogButtonListner {

	/**
	 * Visit read from the cache in onCreateOverridden; its mission id, id and type identify the
	 * receipt in both the details request and the e-mail request.
	 */
	private VisitModel receiptsListVisitModel;
	/**
	 * Stays null until ReceiptsListener gets return code "0"; initView and the section builders
	 * dereference it, so they must not run before that.
	 */
	private ReceiptsDetailsMission receiptsDetailsMission;
	/**
	 * Main equipment chosen by initEquipmentInformationView and read again by
	 * initInspectionInformationView for its defect codes.
	 */
	private EquipmentDetailModel equipment = null;
	/**
	 * Second piece of equipment, set only when the visit lists more than one item; used for the
	 * chassis row and for merging defect codes.
	 */
	private EquipmentDetailModel equipmentChassis = null;
	/**
	 * Comma-separated seals built in the equipment section; the event section makes its seals row
	 * visible only when this is non-empty.
	 */
	private String sealsString;
	/**
	 * Booking number copied in the equipment section; the event section's eighth row is made
	 * visible only when this is non-empty.
	 */
	private String bookingNumberString;
	private UserModel mUser;
	private TextView tvEmailMe;
	/**
	 * Set by the e-mail response; onOkPressed closes the screen only while it is true.
	 */
	private boolean isEmailSentSuccessful;
	private ScrollView mScrollView;
	/**
	 * Copied from the details reply; only a value equal, ignoring case, to FGMEnum.FALSE shows the
	 * hand-held notice instead of the defect list.
	 */
	private String hasHandHeldInspection = null;

	/**
	 * The content view is set before the cache reads, and the cache reads come before the fetch
	 * because the request needs mUser and the visit. The sections are built later, from the
	 * response listener.
	 */
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		createView();
		receiptsListVisitModel = (VisitModel) cacheManager.getFromCache(
				"FGM_OTHER_TOOLS_RECEIPTS_LIST_ITEM_AS_VISIT");
		mUser = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
		fetchReceiptsDetails();
	}

	/**
	 * Create view
	 */
	private void createView() {
		// Sets the layout whose section containers initView fills in after the response.
		setContentView(R.layout.fgm_othertools_receipts_details_page);
		setTitle(R.string.fgm_other_tools_details_title);
		setDefaultBackButton(R.string.back);
	}

	/**
	 * Initiate view
	 */
	private void initView() {
		// Called only after a successful details reply, so receiptsDetailsMission is set by the
		// time the sections read it.
		tvEmailMe = (TextView) findViewById(R.id.tv_other_tool_email_to_me);
		tvEmailMe.setOnClickListener(this);

		mScrollView = (ScrollView) findViewById(R.id.scroll_view);

		// Keep this order: the equipment section sets equipment, equipmentChassis, sealsString and
		// bookingNumberString, which the event and inspection sections read.
		initEquipmentInformationView();
		initEventInformationView();
		initInspectionInformationView();
	}

	/**
	 * Initializes the Equipment information view
	 */
	private void initEquipmentInformationView() {
		// Only the first visit of the mission is shown.
		Visits visits = receiptsDetailsMission.getVisits();
		TextView tvLabel;
		List<EquipmentDetailModel> equipments = (visits.getVisit().get(0)).getEquipments().getEquipment();

		// With more than one item, a CONTAINER goes to equipment and anything else, including a
		// null entry, goes to equipmentChassis; if several match, the last one wins. If none is a
		// CONTAINER, the first non-null item is also taken as equipment. With exactly
		// one item it is taken as equipment whatever its type.
		if(equipments!=null && equipments.size()>1) {
			for (EquipmentDetailModel responseEquipment : equipments) {
				if (responseEquipment!= null && responseEquipment.getEquipmentType().equalsIgnoreCase("CONTAINER")) {
					equipment = responseEquipment;
				} else  {
					if (equipment == null) {
						equipment = responseEquipment;
					}
					equipmentChassis = responseEquipment;
				}
			}
		} else {
			equipment = equipments.get(0);
		}

		// The seals list is joined by FGMUtils into one string for the event section; with no
		// seals the field keeps its earlier value.
		if(equipment.getSeals() != null) {
			sealsString = FGMUtils
					.getSealAsCommaSeperatedString(equipment.getSeals()
							.getSeal());
		}

		if(!CommonUtils.containsNullOrEmpty(equipment.getBookingNumber())) {
			bookingNumberString = equipment.getBookingNumber();
		}

		View equipmentView = (View)findViewById(R.id.view_other_tools_equipment_information);
		equipmentView.setVisibility(View.VISIBLE);

		TextView tvEquipmentInfoHeading = (TextView) equipmentView.findViewById(R.id.tv_other_tool_detail_heading);
		tvEquipmentInfoHeading.setText(R.string.fgm_other_tool_details_equipment_information);

		// 1st Row - Id
		View viewEquipmentIdContainer = (View)equipmentView.findViewById(R.id.view_first);
		viewEquipmentIdContainer.setVisibility(View.VISIBLE);

		tvLabel = (TextView) viewEquipmentIdContainer.findViewById(R.id.tv_other_tool_detail_label);

		// For an out-gate visit the label is a generic equipment id. Otherwise it follows the
		// equipment type, for example "CHASSIS ONLY" gives the chassis label and any type other
		// than container or chassis-only gives the trailer label.
		if (visits.getVisit().get(0).getType().equalsIgnoreCase(FGMEnum.OUT_GATE.getValue())) {
			tvLabel.setText(getString(R.string.fgm_ingate_equipment_id));
		} else {
			if (equipment.getEquipmentType().equalsIgnoreCase("CONTAINER")) {
				tvLabel.setText(getString(R.string.fgm_ingate_container_id));
			} else if (equipment.getEquipmentType().equalsIgnoreCase("CHASSIS ONLY")) {
				tvLabel.setText(getString(R.string.fgm_ingate_chassis_id));
			} else {
				tvLabel.setText(getString(R.string.fgm_ingate_trailer_id));
			}
		}

		TextView tvVal = (TextView) viewEquipmentIdContainer.findViewById(R.id.tv_other_tool_detail_val);
		// Joins the initial and the number with a single space, so initial "ABCD" and number
		// "123456" show as "ABCD 123456".
		tvVal.setText(CommonUtils.concatenateNonEmptyStringsWithSeparator(" ",
				equipment.getEquipmentInitial(),
				equipment.getEquipmentNumber()));

		// 2nd Row
		View viewSecondRow = (View) equipmentView.findViewById(R.id.view_second);
		viewSecondRow.setVisibility(View.VISIBLE);

		tvLabel = (TextView) viewSecondRow.findViewById(R.id.tv_other_tool_detail_label);
		tvLabel.setText(R.string.fgm_other_tool_details_chassis_id);

		tvVal = (TextView) viewSecondRow.findViewById(R.id.tv_other_tool_detail_val);

		// This check uses case-sensitive equals, so the chassis row shows only when the main type
		// is exactly "CONTAINER" and a second item was found.
		if(equipmentChassis != null && equipment.getEquipmentType().equals("CONTAINER")) {
			tvVal.setText(equipmentChassis.getEquipmentInitial() + " " + equipmentChassis.getEquipmentNumber());
		} else {
			viewSecondRow.setVisibility(View.GONE);
		}

		// 3rd Row
		View viewThirdRow = (View) equipmentView.findViewById(R.id.view_third);
		viewThirdRow.setVisibility(View.VISIBLE);

		tvLabel = (TextView) viewThirdRow.findViewById(R.id.tv_other_tool_detail_label);
		tvLabel.setText(R.string.fgm_other_tools_receipts_details_le_status);

		tvVal = (TextView) viewThirdRow.findViewById(R.id.tv_other_tool_detail_val);

		// The loaded/empty status is hidden for chassis-only equipment; any value that
		// Boolean.valueOf does not read as true shows EMPTY.
		if(equipment != null && !equipment.getEquipmentType().equals("CHASSIS ONLY")) {
			if(Boolean.valueOf(equipment.getIsLoaded())) {
				tvVal.setText(CommonUtils.toCamelCase("LOAD"));
			} else {
				tvVal.setText(CommonUtils.toCamelCase("EMPTY"));
			}
		} else {
			viewThirdRow.setVisibility(View.GONE);
		}

		// 4th Row
		View viewFourthRow = (View) equipmentView.findViewById(R.id.view_fourth);
		viewFourthRow.setVisibility(View.VISIBLE);

		tvLabel = (TextView) viewFourthRow.findViewById(R.id.tv_other_tool_detail_label);
		tvLabel.setText(R.string.fgm_other_tools_receipts_details_length);

		tvVal = (TextView) viewFourthRow.findViewById(R.id.tv_other_tool_detail_val);
		// The length row is removed from the layout when the length is null or empty.
		if(equipment != null && !CommonUtils.containsNullOrEmpty(equipment.getLength())) {
			tvVal.setText(equipment.getLength());
		} else {
			viewFourthRow.setVisibility(View.GONE);
		}

		// 5th Row
		View viewFifthRow = (View) equipmentView.findViewById(R.id.view_fifth);
		viewFifthRow.setVisibility(View.VISIBLE);

		tvLabel = (TextView) viewFifthRow.findViewById(R.id.tv_other_tool_detail_label);
		tvLabel.setText(R.string.fgm_other_tools_receipts_details_type);

		tvVal = (TextView) viewFifthRow.findViewById(R.id.tv_other_tool_detail_val);

		// The type row is removed from the layout when the type is null or empty.
		if(equipment != null && !CommonUtils.containsNullOrEmpty(equipment.getType())) {
			tvVal.setText(equipment.getType());
		} else {
			viewFifthRow.setVisibility(View.GONE);
		}
	}

	/**
	 * Initializes the Event information view
	 */
	private void initEventInformationView() {
		// Reads the same first visit as the equipment section.
		VisitModel visitModel = receiptsDetailsMission.getVisits().getVisit().get(0);
		TerminalDetailModel terminalDetail = visitModel.getTerminal();
		TextView tvLabel, tvVal;
		SCACDetail truckingCompany = receiptsDetailsMission.getTruckingCompany();
		View eventInfoView = findViewById(R.id.view_other_tools_event_information);
		eventInfoView.setVisibility(View.VISIBLE);

		TextView tvEquipmentInfoHeading = (TextView) eventInfoView.findViewById(R.id.tv_other_tool_detail_heading);
		tvEquipmentInfoHeading.setText(R.string.fgm_other_tool_details_event_information);

		// 1st Row
		if(terminalDetail != null) {
			View viewFirstRow = (View) eventInfoView.findViewById(R.id.view_first);
			viewFirstRow.setVisibility(View.VISIBLE);

			tvLabel = (TextView) viewFirstRow.findViewById(R.id.tv_other_tool_detail_label);
			tvLabel.setText(R.string.fgm_other_tool_details_terminal);

			tvVal = (TextView) viewFirstRow.findViewById(R.id.tv_other_tool_detail_val);
			tvVal.setText(terminalDetail.getTerminalName());
		}

		// 2nd Row
		View viewSecondRow = (View) eventInfoView.findViewById(R.id.view_second);
		viewSecondRow.setVisibility(View.VISIBLE);

		tvLabel = (TextView) viewSecondRow.findViewById(R.id.tv_other_tool_detail_label);
		tvLabel.setText(R.string.fgm_other_tool_date_time);

		tvVal = (TextView) viewSecondRow.findViewById(R.id.tv_other_tool_detail_val);

		// Converts the visit end time from the "yyyy-MM-dd'T'HH:mm:ss" pattern to "MM/dd/yyyy
		// HH:mm", dropping the seconds; with no end time the row is removed.
		if(!CommonUtils.isAllNullOrEmpty(visitModel.getEndDateTime())) {
			String eventDateTimeString = CommonUtils.convertDateFormatToAnotherDateFormat(
					visitModel.getEndDateTime(),
					"yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy HH:mm");
			tvVal.setText(eventDateTimeString);
		} else {
			viewSecondRow.setVisibility(View.GONE);
		}

		// 3rd Row
		View viewThirdRow = (View) eventInfoView.findViewById(R.id.view_third);
		viewThirdRow.setVisibility(View.VISIBLE);

		tvLabel = (TextView) viewThirdRow.findViewById(R.id.tv_other_tool_detail_label);
		tvLabel.setText(R.string.fgm_other_tool_details_activity);

		tvVal = (TextView) viewThirdRow.findViewById(R.id.tv_other_tool_detail_val);

		// Case-sensitive match on the in-gate value gives Arrival; any other visit type, including
		// out-gate, gives Departure.
		if (visitModel.getType().equals(FGMEnum.IN_GATE.getValue())) {
			tvVal.setText(getString(R.string.fgm_other_tools_receipts_details_activity_arrival));
		} else {
			tvVal.setText(getString(R.string.fgm_other_tools_receipts_details_activity_departure));
		}

		// 4th Row
		View viewFourthRow = (View) eventInfoView.findViewById(R.id.view_fourth);
		viewFourthRow.setVisibility(View.VISIBLE);

		tvLabel = (TextView) viewFourthRow.findViewById(R.id.tv_other_tool_detail_label);
		tvLabel.setText(R.string.fgm_other_tool_details_trucking_company);

		tvVal = (TextView) viewFourthRow.findViewById(R.id.tv_other_tool_detail_val);
		// The trucking company name is shown after CommonUtils.toCamelCase.
		tvVal.setText(CommonUtils.toCamelCase(truckingCompany.getCompanyName()));

		// 5th Row
		View viewFifthRow = (View) eventInfoView.findViewById(R.id.view_fifth);
		// The driver row is filled and made visible only when driver details came back in the
		// reply.
		OtherToolsDriverDetailModel driverDetail = receiptsDetailsMission.getDriverDetail();

		if(driverDetail != null) {
			viewFifthRow.setVisibility(View.VISIBLE);

			tvLabel = (TextView) viewFifthRow.findViewById(R.id.tv_other_tool_detail_label);
			tvLabel.setText(R.string.fgm_other_tool_details_driver_information);

			tvVal = (TextView) viewFifthRow.findViewById(R.id.tv_other_tool_detail_val);
			tvVal.setText(CommonUtils.concatenateNonEmptyStringsWithSeparator(
					" ", driverDetail.getDriverFirstName(), driverDetail.getDriverLastName()));
		}

		// 6th Row
		View viewSixthRow = (View) eventInfoView.findViewById(R.id.view_sixth);

		// The SCAC row is made visible only when the trucking company has a non-empty SCAC.
		if(!CommonUtils.containsNullOrEmpty(truckingCompany.getSCAC())) {
			viewSixthRow.setVisibility(View.VISIBLE);

			tvLabel = (TextView) viewSixthRow.findViewById(R.id.tv_other_tool_detail_label);
			tvLabel.setText(R.string.fgm_other_tool_details_scac_code);

			tvVal = (TextView) viewSixthRow.findViewById(R.id.tv_other_tool_detail_val);
			tvVal.setText(truckingCompany.getSCAC());
		}

		// 7th row
		View viewSeventhRow = (View) eventInfoView.findViewById(R.id.view_seventh);

		// sealsString was set by initEquipmentInformationView, which is why that method runs
		// first.
		if (!CommonUtils.containsNullOrEmpty(sealsString) ) {
			viewSeventhRow.setVisibility(View.VISIBLE);

			tvLabel = (TextView) viewSeventhRow.findViewById(R.id.tv_other_tool_detail_label);
			tvLabel.setText(R.string.fgm_other_tool_details_seals);

			tvVal = (TextView) viewSeventhRow.findViewById(R.id.tv_other_tool_detail_val);
			tvVal.setText(sealsString);
		}

		// 8th row
		View viewEighthRow = (View) eventInfoView.findViewById(R.id.view_eighth);

		// bookingNumberString also comes from initEquipmentInformationView.
		if (!CommonUtils.containsNullOrEmpty(bookingNumberString) ) {
			viewEighthRow.setVisibility(View.VISIBLE);

			tvLabel = (TextView) viewEighthRow.findViewById(R.id.tv_other_tool_detail_label);
			tvLabel.setText(R.string.fgm_other_tool_details_booking_number);

			tvVal = (TextView) viewEighthRow.findViewById(R.id.tv_other_tool_detail_val);
			tvVal.setText(bookingNumberString);
		}
	}

	/**
	 * Initializes the Inspection information view
	 */
	private void initInspectionInformationView() {
		// The whole section starts visible and is hidden below when there are no defect codes to
		// list.
		View inspectionInfoView = (View) findViewById(R.id.view_other_tools_inspection_information);
		inspectionInfoView.setVisibility(View.VISIBLE);

		TextView tvInspectionInfoHeading = (TextView) inspectionInfoView.findViewById(R.id.tv_other_tool_detail_inspection_infoheading);
		tvInspectionInfoHeading.setText(R.string.fgm_other_tool_details_inspection_information);

		TextView tvHasHandHeld = (TextView) inspectionInfoView.findViewById(R.id.tv_other_tool_detail_inspection_hashandheld);

		// The hand-held notice and the defect list are shown one at a time, never both.
		if(hasHandHeldInspection != null && hasHandHeldInspection.equalsIgnoreCase(FGMEnum.FALSE.getValue())) {
			tvHasHandHeld.setVisibility(View.VISIBLE);
		} else {
			tvHasHandHeld.setVisibility(View.GONE);

			LinearLayout inspectionRootViewGroup = (LinearLayout) inspectionInfoView.findViewById(R.id.ll_other_tool_detail_inspection_info_root);
			LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			DefectCodeListModel listModel = null;

			// With a chassis beside a container, the container's codes come first and the chassis
			// codes follow. addAll appends into the container model's own list, so building this
			// section twice would repeat the chassis codes.
			if(equipmentChassis != null && equipment.getEquipmentType().equals("CONTAINER")) {
				if(equipment.getDefectsCode() != null) {
					listModel = equipment.getDefectsCode();
				}

				if(equipmentChassis.getDefectsCode() != null) {
					if(listModel == null) {
						listModel = equipmentChassis.getDefectsCode();
					} else {
						listModel.getCode().addAll(equipmentChassis.getDefectsCode().getCode());
					}
				}
			} else {
				// In every other case only the main equipment's defect codes are listed.
				listModel = equipment.getDefectsCode();
			}

			if (listModel != null) {
				List<DefectCodeDetailModel> defectCodeDetailList = listModel.getCode();

				if (!CommonUtils.isCollectionNullOrEmpty(defectCodeDetailList)) {
					for (DefectCodeDetailModel detailModel : defectCodeDetailList) {
						// Inflates one item per defect code with no parent, then adds it to the
						// section's root LinearLayout in list order.
						View view = vi.inflate(R.layout.fgm_other_tool_receipts_detail_inspection_information_item, null);
						setPanView(view, detailModel);
						inspectionRootViewGroup.addView(view);
					}
				} else {
					// An empty code list hides the whole inspection section, the same as having no
					// list at all.
					inspectionInfoView.setVisibility(View.GONE);
				}
			} else {
				inspectionInfoView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Set the values of UI views
	 *
	 * @param view inflated inspection item view
	 * @param detailModel defect code shown in the item
	 */
	private void setPanView(View view, DefectCodeDetailModel detailModel) {
		// Fills the three rows of one defect item: damage code, description and location. A null
		// field leaves that row's value text as inflated.
		TextView tvVal;

		// A null entry in the code list leaves its inflated item untouched.
		if(detailModel != null) {
			view.setVisibility(View.VISIBLE);

			View viewRow = view.findViewById(R.id.fgm_other_tool_receipts_detail_inspection_information_row_container);
			View viewFirst = viewRow.findViewById(R.id.fgm_other_tool_receipts_detail_inspection_information_first_row);

			TextView tvLabel = (TextView) viewFirst.findViewById(R.id.tv_other_tool_detail_label);
			tvLabel.setText(R.string.fgm_other_tools_receipts_details_inspect_info);

			tvVal = (TextView) viewFirst.findViewById(R.id.tv_other_tool_detail_val);
			if(detailModel.getDamageCode() != null)
				tvVal.setText(detailModel.getDamageCode());

			View viewSecond = viewRow.findViewById(R.id.fgm_other_tool_receipts_detail_inspection_information_second_row);

			tvLabel = (TextView) viewSecond.findViewById(R.id.tv_other_tool_detail_label);
			tvLabel.setText(R.string.fgm_other_tools_receipts_details_inspect_info_defect_code);

			tvVal = (TextView) viewSecond.findViewById(R.id.tv_other_tool_detail_val);

			// The second row, labelled as the defect code, shows the description.
			if(detailModel.getDescription() != null)
				tvVal.setText(detailModel.getDescription());

			View viewThird = viewRow.findViewById(R.id.fgm_other_tool_receipts_detail_inspection_information_third_row);

			tvLabel = (TextView) viewThird.findViewById(R.id.tv_other_tool_detail_label);
			tvLabel.setText(R.string.fgm_other_tools_receipts_details_inspect_info_location);

			tvVal = (TextView) viewThird.findViewById(R.id.tv_other_tool_detail_val);
			if(detailModel.getLocation() != null)
				tvVal.setText(detailModel.getLocation());
		}
	}

	/**
	 * Implement onClick event listener
	 */
	@Override
	public void onClick(View viewObj) {
		// Only the e-mail link is handled; clicks from any other view are ignored.
		switch (viewObj.getId()) {
		case R.id.tv_other_tool_email_to_me:
			eMailJReceipts();
			break;
		default:
			break;
		}
	}

	/**
	 * Fetch receipts details from the service
	 */
	private void fetchReceiptsDetails() {
		// The loading view stays up until ReceiptsListener hides it on the UI thread.
		showLoadingView();

		ReceiptsDetailsRequestModel getJ1ReceiptDetailsRequestModel = new ReceiptsDetailsRequestModel();
		// The request carries the user id and CDL from the cached user, plus the mission id, visit
		// id and visit type from the cached visit.
		getJ1ReceiptDetailsRequestModel.getGetJ1ReceiptDetailsRequest().setUserId(
				mUser.getUserId());
		getJ1ReceiptDetailsRequestModel.getGetJ1ReceiptDetailsRequest().setMissionId(
				receiptsListVisitModel.getMissionId());
		getJ1ReceiptDetailsRequestModel.getGetJ1ReceiptDetailsRequest().setVisitId(
				receiptsListVisitModel.getId());
		getJ1ReceiptDetailsRequestModel.getGetJ1ReceiptDetailsRequest().setVisitType(
				receiptsListVisitModel.getType());
		getJ1ReceiptDetailsRequestModel.getGetJ1ReceiptDetailsRequest().setCdl(mUser.getCdl());

		// The model is turned into a JSON object and wrapped in a one-element list. The list's
		// toString, in square brackets, is the parameter string sent to the service.
		Object response = JsonUtils
				.getJsonObject(getJ1ReceiptDetailsRequestModel);
		List<Object> params = Arrays.asList(new Object[] { response });

		PublicServiceManager psm = new PublicServiceManager();
		// The credentials provider is read from the application cache rather than built here.
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance()
				.getFromCache("AWS_CREDENTIALS_PROVIDER");

		// The adapter name and stage come from application properties; the reply is delivered to
		// ReceiptsListener.
		psm.callPrivateAdapter(
				BaseApplication
				.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
				WebServiceProcedure.FGM_OTHER_TOOLS_GET_J1_INFORMATION_DETAILS
				.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				params.toString(), credentialsProvider,
				new ReceiptsListener());
	}

	/**
	 * Method to e-mail J Receipts to the user's registered address.
	 */
	private void eMailJReceipts() {
		// Builds the same identifying fields as fetchReceiptsDetails and adds the user's
		// registered e-mail address.
		showLoadingView();
		EMailJReceiptsRequestModel getJ1ReceiptDetailsRequestModel = new EMailJReceiptsRequestModel();
		getJ1ReceiptDetailsRequestModel.getEmailJ1ReceiptRequest().setUserId(
				mUser.getUserId());
		getJ1ReceiptDetailsRequestModel.getEmailJ1ReceiptRequest().setMissionId(
				receiptsListVisitModel.getMissionId());
		getJ1ReceiptDetailsRequestModel.getEmailJ1ReceiptRequest().setVisitId(
				receiptsListVisitModel.getId());
		getJ1ReceiptDetailsRequestModel.getEmailJ1ReceiptRequest().setVisitType(
				receiptsListVisitModel.getType());
		getJ1ReceiptDetailsRequestModel.getEmailJ1ReceiptRequest().setCdl(mUser.getCdl());

		getJ1ReceiptDetailsRequestModel.getEmailJ1ReceiptRequest()
		.setRegisteredEmailAddress(mUser.getEmail());

		Object response = JsonUtils
				.getJsonObject(getJ1ReceiptDetailsRequestModel);
		List<Object> params = Arrays.asList(new Object[] { response });

		PublicServiceManager psm = new PublicServiceManager();
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance()
				.getFromCache("AWS_CREDENTIALS_PROVIDER");

		// Same adapter and stage as the details call, but with the e-mail procedure;
		// JReceiptsEMailListener handles the reply.
		psm.callPrivateAdapter(
				BaseApplication
				.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
				WebServiceProcedure.FGM_OTHER_TOOLS_EMAIL_J1_INFORMATION
				.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"),
				params.toString(), credentialsProvider,
				new JReceiptsEMailListener());
	}

	/**
	 * Response Listener for the Other Tools Receipts Details Request
	 */
	private class ReceiptsListener extends AbstractResponseListener<ReceiptsDetailsModel> {
		/**
		 * Parses the reply under the details response tag into ReceiptsDetailsModel.
		 */
		public ReceiptsListener() {
			super(WebServiceResponseTag.FGM_OTHER_TOOLS_GET_J1_INFORMATION_DETAILS_RESPONSE, ReceiptsDetailsModel.class, WebServiceResponseContainerTags.EMPTY);
		}

		@Override
		public void onResponseParsed(final ReceiptsDetailsModel responseModel) {
			// Moved onto the UI thread because the branches hide the loading view, show alerts and
			// build views.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideLoadingView();
					if (responseModel != null) {
						// Return code "0" means success. Any other code, or a null model, shows
						// the default error and never builds the sections.
						if(responseModel.getReturnStatus().getReturnCode().equals("0")) {
							receiptsDetailsMission = responseModel.getMission();
							// Both fields are stored before initView, because the section builders
							// read them.
							hasHandHeldInspection = responseModel.getHasHandheldInspection();

							initView();
						} else {
							showErrorAlert(getString(R.string.error_message_default));
						}
					} else {
						showErrorAlert(getString(R.string.error_message_default));
					}
				}
			});
		}

		@Override
		public void onFailure(Exception exception) {
			// A transport failure goes to the base handler and then to onFatalRequestFailure
			// instead of showing the receipt alert.
			super.onFailure(exception);
			onFatalRequestFailure(exception);
		}
	}

	/**
	 * Response Listener for the Other Tools - Receipts E-Mail J1 Request
	 */
	private class JReceiptsEMailListener extends AbstractResponseListener<ReceiptsDetailsModel> {
		public JReceiptsEMailListener() {
			// The e-mail reply is parsed into the same model type, but only its return status is
			// read.
			super(WebServiceResponseTag.FGM_OTHER_TOOLS_EMAIL_J1_INFORMATION_RESPONSE, ReceiptsDetailsModel.class, WebServiceResponseContainerTags.EMPTY);
		}

		@Override
		public void onResponseParsed(final ReceiptsDetailsModel responseModel) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideLoadingView();
					if (responseModel != null) {
						String message = null;

						// Return code "0" gives the confirmation message and sets the flag; any
						// other code gives the failure message and clears it.
						if(responseModel.getReturnStatus().getReturnCode().equals("0")) {
							message = getString(R.string.fgm_other_tools_J1receipts_mail_confirmation_message);
							isEmailSentSuccessful = true;
						} else {
							message = getString(R.string.fgm_other_tools_J1receipts_mail_failure_message);
							isEmailSentSuccessful = false;
						}

						// The second argument passed here is false, the same as in the null-reply
						// error alert below.
						showAlert(message, false);
					} else {
						showErrorAlert(getString(R.string.error_message_default),
								false);
					}
				}
			});
		}

		@Override
		public void onFailure(Exception exception) {
			// Failures take the same path as in ReceiptsListener.
			super.onFailure(exception);
			onFatalRequestFailure(exception);
		}
	}

	/**
	 * Dialog OK callback: it closes the screen only after a confirmed e-mail; after a failed
	 * mailing or any other alert the screen stays open.
	 */
	@Override
	public void onOkPressed() {
		if(isEmailSentSuccessful) {
			finish();
		}
	}
}
