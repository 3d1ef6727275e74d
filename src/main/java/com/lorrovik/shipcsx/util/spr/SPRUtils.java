package com.lorrovik.shipcsx.util.spr;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.constants.ServerConstants;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.SPRBusinessUnit;
import com.lorrovik.shipcsx.model.plantswitch.InventoryByInventoryStatusModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.GetCodesResponseInnerCodeListModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.SPRCreateInquiryModel;
import com.lorrovik.shipcsx.model.spr.enums.CrisType;
import com.lorrovik.shipcsx.model.spr.search.InquiryCaseModel;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SPRUtils {
    private static CacheManager cacheManager = CacheManager.getInstance();

    private SPRUtils() {
        // Private Constructor to avoid instantiation
    }

    /**
     * Adds three label and value rows to the layout, in the order inventory status, requested load
     * or empty status, requested event.
     */
    public static void initPSToSPRCreateCaseValues(Activity activity, SPRCreateInquiryModel sprCreateInquiryModel, ViewGroup linearLayout) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();

        // The plant switch failure inventory must be set on the model before this is called.
        InventoryByInventoryStatusModel plantSwitchInventoryModel = sprCreateInquiryModel.getPSFailureInventory();

        //Inventory Status
        String inventoryStatus = ServerConstants.INVENTORY_STATUSES.containsKey(plantSwitchInventoryModel.getInventoryStatus()) ? activity.getString(ServerConstants.INVENTORY_STATUSES.get(plantSwitchInventoryModel.getInventoryStatus())) : null;
        CommonUtils.addElement(layoutInflater, linearLayout, activity.getString(R.string.spr_comments_from_inventory_status_label), inventoryStatus, R.layout.spr_table_row_common);

        //Requested Load/Empty Status
        String requestedLoadEmptyStatus = ServerConstants.LOAD_EMPTY_STATUS.containsKey(plantSwitchInventoryModel.getLoadEmptyStatus()) ? activity.getString(ServerConstants.LOAD_EMPTY_STATUS.get(plantSwitchInventoryModel.getLoadEmptyStatus())) : null;
        CommonUtils.addElement(layoutInflater, linearLayout, activity.getString(R.string.spr_comments_requested_le_status_label), requestedLoadEmptyStatus, R.layout.spr_table_row_common);


        //Requested Event
        int plantSwitchEventId = (int) cacheManager.getFromCache("PLANT_SWITCH_SELECTED_EVENT_RES_ID");
        // The cached value is used as a string resource id, so it must have been stored as an
        // Integer; a missing entry fails on the unboxing cast above.
        String requestedEvent = activity.getString(plantSwitchEventId);
        CommonUtils.addElement(layoutInflater, linearLayout, activity.getString(R.string.spr_comments_requested_event_label), requestedEvent, R.layout.spr_table_row_common);
    }

    /**
     * A new list is built on each call, so callers may modify it freely; the second argument is
     * the code sent for each role.
     */
    public static List<GetCodesResponseInnerCodeListModel> getPSCaseRoles() {
        List<GetCodesResponseInnerCodeListModel> caseRoles = new ArrayList<>();

        caseRoles.add(new GetCodesResponseInnerCodeListModel("Shipper", "S"));
        caseRoles.add(new GetCodesResponseInnerCodeListModel("Consignee", "C"));
        caseRoles.add(new GetCodesResponseInnerCodeListModel("Third Party", "T"));

        return caseRoles;
    }

    /**
     * Get and show the currently selected business unit section for Dual Access users
     *
     * @return true if user selected business is shown
     */
    public static boolean initSelectedBusinessUnitView(View rootView) {

        View selectedBusinessUnitView = rootView.findViewById(R.id.selected_business_unit_view);
        int selectedSPRBusinessUnitStringResId = SPRUtils.getUserSelectedBusinessUnit();

        boolean isUserSelectedBUShown = false;
        // The view is shown only when the layout contains the section and the user is a dual
        // access user with a selection; otherwise its visibility is left as it was.
        if (selectedBusinessUnitView != null && selectedSPRBusinessUnitStringResId != -1) {
            selectedBusinessUnitView.setVisibility(View.VISIBLE);
            isUserSelectedBUShown = true;
            TextView textView = (TextView) selectedBusinessUnitView.findViewById(R.id.tv_business_unit);
            textView.setText(selectedSPRBusinessUnitStringResId);
        }

        return isUserSelectedBUShown;
    }

    /**
     * Get the selected business unit by the logged in dual access user
     *
     * @return selectedSPRBusinessUnitStringResId
     */
    public static int getUserSelectedBusinessUnit() {
        // -1 marks "no selection to show"; callers compare against it instead of a valid resource
        // id.
        int selectedSPRBusinessUnitStringResId = -1;

        // Assumes an authenticated user is cached; a missing entry fails on the dereference below.
        UserModel authenticatedUser = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");

        SPRBusinessUnit selectedSPRBusinessUnit = authenticatedUser.getSPRBusinessUnitSelected();
        if (authenticatedUser.hasSPRDualAccess() && selectedSPRBusinessUnit != null) {
            // Any unit other than CARLOAD is labelled intermodal.
            selectedSPRBusinessUnitStringResId = selectedSPRBusinessUnit == SPRBusinessUnit.CARLOAD ? R.string.spr_carload_tab_label : R.string.spr_intermodal_tab_label;
        }

        return selectedSPRBusinessUnitStringResId;
    }

    /**
     * Format the incoming phone number to be shown in the UI
     *
     * @param phoneNumber
     * @return formattedPhoneNumber
     */
    public static String formatPhoneNumber(String phoneNumber) {
        if (!CommonUtils.isAllNullOrEmpty(phoneNumber)) {

            // Whitespace, parentheses and dashes are stripped, so a number written as 123-456-7890
            // is 10 characters long and takes the first branch below.
            String strippedNumber = removeAllSpacialChars(phoneNumber.trim());

            // If incoming phone Number = 1234567890
            if (strippedNumber.length() == 10) {

                StringBuilder format = new StringBuilder();
                format.append("(")
                        .append(strippedNumber.substring(0, 3)).append(") ")
                        .append(strippedNumber.substring(3, 6)).append("-")
                        .append(strippedNumber.substring(6));

                phoneNumber = format.toString();
            }
            // If incoming phone Number = 12345678901234, we assume area code is always 3, so the remaining characters are extension
            // Format = (123) 456-7890 1234
            else if (strippedNumber.length() > 10) {

                StringBuilder format = new StringBuilder();
                format.append("(")
                        .append(strippedNumber.substring(0, 3)).append(") ")
                        .append(strippedNumber.substring(3, 6)).append("-")
                        .append(strippedNumber.substring(6, 10)).append(" ")
                        .append(strippedNumber.substring(10, strippedNumber.length()));

                phoneNumber = format.toString();
            }
        }

        // Inputs shorter than 10 characters after stripping, and null or empty inputs, are
        // returned unchanged, untrimmed and unstripped.
        return phoneNumber;
    }

    /**
     * Format the incoming phone number to be passed to the dialer
     *
     * @param phoneNumber
     * @return formattedPhoneNumber
     */
    public static String formatPhoneNumberForDialer(String phoneNumber) {
        if (!CommonUtils.isAllNullOrEmpty(phoneNumber)) {

            String strippedNumber = removeAllSpacialChars(phoneNumber.trim());

            // If incoming phone Number = 1234567890
            if (strippedNumber.length() == 10) {
                phoneNumber = strippedNumber;
            }
            // If incoming phone Number = 12345678901234, we assume area code is always 3, so the remaining characters are extension
            // and are dropped for the dialer
            else if (strippedNumber.length() > 10) {
                phoneNumber = strippedNumber.substring(0, 10);
            }
        }

        // As with display formatting, shorter inputs come back exactly as given, including any
        // spaces or parentheses.
        return phoneNumber;
    }

    /**
     * Remove all the spaces, '(', ')' and '-' in the input string
     *
     * @param phoneNumber
     * @return phoneNumber
     */
    private static String removeAllSpacialChars(String phoneNumber) {
        if (!CommonUtils.isAllNullOrEmpty(phoneNumber)) {
            // Runs of whitespace are removed first; the order does not matter since each pattern
            // removes a different character set.
            phoneNumber = phoneNumber.replaceAll("\\s+", "");
            phoneNumber = phoneNumber.replaceAll("\\(", "");
            phoneNumber = phoneNumber.replaceAll("\\)", "");
            phoneNumber = phoneNumber.replaceAll("-", "");
        }

        return phoneNumber;
    }

    /**
     * Check if the Inquiry model is Case
     *
     * @param inquiryModel
     * @return {Boolean} true if CRIS type is Case
     */
    public static boolean isCase(InquiryCaseModel inquiryModel) {
        // Comparison is made on the constant, so a null CRIS type returns false rather than
        // failing.
        return CrisType.CASE.equals(inquiryModel.getCrisType());
    }

}
