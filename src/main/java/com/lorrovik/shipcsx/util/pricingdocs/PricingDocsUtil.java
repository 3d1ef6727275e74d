package com.lorrovik.shipcsx.util.pricingdocs;

import android.util.Log;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.pricingdocs.PricingDocsApproveActivity;
import com.lorrovik.shipcsx.activity.pricingdocs.PricingDocsContractsListActivity;
import com.lorrovik.shipcsx.activity.pricingdocs.PricingDocsSearchContractsActivity;
import com.lorrovik.shipcsx.activity.pricingdocs.PricingDocsSignatureHistoryActivity;
import com.lorrovik.shipcsx.constants.CommonConstants;
import com.lorrovik.shipcsx.constants.ServerConstants;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.pricingdocs.PricingDocsModule;
import com.lorrovik.shipcsx.model.pricingdocs.approve.PricingDocsUpdateApproveDeclineReqModel;
import com.lorrovik.shipcsx.model.pricingdocs.approve.PricingDocsUpdateDeclineInfoReq;
import com.lorrovik.shipcsx.model.pricingdocs.currentcontracts.PricingDocsDocumentInfo;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * To define utility methods related to pricing docs module.
 */
public class PricingDocsUtil {

    private static final String LOG_TAG = PricingDocsUtil.class.getName();

    public static final String PRICING_DATE_INPUT_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String PRICING_DATE_OUTPUT_PATTERN = "MM/dd/yyyy";
    public static final String PRICING_DATE_OUTPUT_LONG_PATTERN = "MM/dd/yyyy HH:mm";
    /**
     * These formatters are shared static instances, and SimpleDateFormat keeps parse state inside
     * the instance, so concurrent callers share that state.
     */
    public static final SimpleDateFormat PRICING_DATE__INPUT_FORMAT = new SimpleDateFormat
            (PRICING_DATE_INPUT_PATTERN, CommonConstants.DEFAULT_APP_LOCALE);
    public static final SimpleDateFormat PRICING_DATE_OUTPUT_FORMAT = new SimpleDateFormat
            (PRICING_DATE_OUTPUT_PATTERN, CommonConstants.DEFAULT_APP_LOCALE);
    public static final SimpleDateFormat PRICING_DATE_OUTPUT_LONG_FORMAT = new SimpleDateFormat
            (PRICING_DATE_OUTPUT_LONG_PATTERN, CommonConstants.DEFAULT_APP_LOCALE);

    private PricingDocsUtil() {
        // Utility classes never need be instantiated
    }

    /**
     * Helper method to clear user selection for all items in supplied documents list.
     *
     * @param allDocsList Whole list of documents for which the selection needs to be cleared
     */
    public static void clearUserSelection(List<PricingDocsDocumentInfo> allDocsList) {
        // A null or empty list is left untouched, and a null element in the list throws.
        if (!CommonUtils.isCollectionNullOrEmpty(allDocsList)) {
            for (PricingDocsDocumentInfo doc : allDocsList) {
                // Clearing actionType is what marks a document as unselected; containsAction reads
                // the same field.
                if (doc.getActionType() != null) {
                    doc.setActionType(null);
                }
            }
        }
    }

    /**
     * Helper method to check if supplied doc list contains user selected actions.
     *
     * @param docsList List of documents to be checked
     * @return <code>true</code> if at least one selection exists, <code>false</code> otherwise.
     */
    public static boolean containsAction(List<PricingDocsDocumentInfo> docsList) {
        // Null or empty input yields false. The scan stops at the first document with a non-null
        // action.
        if (!CommonUtils.isCollectionNullOrEmpty(docsList)) {
            for (PricingDocsDocumentInfo doc : docsList) {
                if (doc.getActionType() != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Helper method to fetch the first activity to be launched for the given module (Across modules FLOW)
     *
     * @param module Module for which the entry activity needs to be fetched
     * @return Activity which serves as an entry point for the given module
     */
    public static Class<?> getFirstActivity(PricingDocsModule module) {

        // A null module throws NullPointerException from the switch. A constant not listed here
        // falls through to the null return, so callers must handle null before launching.
        switch (module) {

        // Approve module
            case APROVE:
                return PricingDocsApproveActivity.class;

        // Contracts module
            case CURRENT_CONTRACTS:
                return PricingDocsContractsListActivity.class;

        // Search contracts module
            case SEARCH:
                return PricingDocsSearchContractsActivity.class;

        // Signature History module
            case SIGNATURE_HISTORY:
                return PricingDocsSignatureHistoryActivity.class;
        }
        return null;
    }

    /**
     * Utility method to parse the date to the pattern of the given formatter (useful for UI display)
     *
     * @param dateText     Date text to be parsed
     * @param outFormatter Formatter used for the output text
     * @return Date text in new format if parsing is successful, supplied one otherwise
     */
    public static String parseDate(String dateText, SimpleDateFormat outFormatter) {
        // The input is echoed back unchanged when it is empty or unparseable. A caller therefore
        // cannot tell a failed parse from a success by the type alone.
        String result = dateText;
        if (!CommonUtils.isAllNullOrEmpty(result)) {
            try {
                // parse reads only a leading match, so extra trailing text after the seconds is
                // ignored and still formats.
                Date date = PRICING_DATE__INPUT_FORMAT.parse(result);
                result = outFormatter.format(date);
            } catch (ParseException pe) {
                // The failure is logged and swallowed, and the original text is kept. For example,
                // "03/14/2016" comes back as "03/14/2016".
                Log.e(LOG_TAG, "exception while parsing date " + result + " : " + pe.getMessage());
            }
        }
        return result;
    }

    /**
     * Utility method to parse the date to short pattern "MM/dd/yyyy" (useful for UI display)
     *
     * @param dateText Date text to be parsed
     * @return Date text in new format if parsing is successful, supplied one otherwise
     */
    public static String parseDate(String dateText) {
        // Short form: "2016-03-14T09:05:00" becomes "03/14/2016".
        return parseDate(dateText, PRICING_DATE_OUTPUT_FORMAT);
    }

    /**
     * Return the color resource id for the given contract status code.
     *
     * @param statusCode Contract status code for which the color id needs to be identified
     * @return Color Id corresponding to the code
     */
    public static int getStatusColorId(String statusCode) {

        // The literal is compared on the left, so a null status falls to the default colour
        // instead of throwing. The match ignores case, so "DECLINED" and "declined" both count.
        if("Declined".equalsIgnoreCase(statusCode)) {
            return R.color.red;
        } else if ("Approved".equalsIgnoreCase(statusCode)) {
            return R.color.pricing_docs_contract_status_green;
        } else {
            // Default color to be used
            return R.color.text_common;
        }
    }

    /**
     * Helper method to create Update Approve/Decline request model using user information from supplied parms and the model stored in cache.
     *
     * @param approverFirstName First name of the user
     * @param approverLastName  Last name of the user
     * @param approverTitle     Title (job title) of the user
     * @param isOnBehalfOfLm    Boolean indicating whether decline/approve is done on behalf of another user
     * @return Pricing docs update request model containing information related to the user and actions selected by him/her
     */
    public static PricingDocsUpdateApproveDeclineReqModel createUpdateReqModel(String approverFirstName, String approverLastName,
                                                                               String approverTitle, boolean isOnBehalfOfLm) {

        // The user and the selected-docs list are read from cache, and both must already be
        // present. A missing user throws at getUserId, and a missing list throws when the loop
        // starts.
        CacheManager cacheManager = CacheManager.getInstance();

        UserModel mUserModel = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");

        PricingDocsUpdateApproveDeclineReqModel approveDeclineReqModel = new PricingDocsUpdateApproveDeclineReqModel();
        approveDeclineReqModel.setConsumerID(mUserModel.getUserId());

        List<PricingDocsDocumentInfo> docsSelectedList = (List<PricingDocsDocumentInfo>) cacheManager.getFromCache("PRICING_DOCS_SELECTED_DOCS");
        List<PricingDocsUpdateDeclineInfoReq> modelsList = new ArrayList<>();

        // Every cached document needs a non-null actionType, because getActionFlag is called on it
        // directly. The request keeps the same order as the cached list.
        for (PricingDocsDocumentInfo doc : docsSelectedList) {
            PricingDocsUpdateDeclineInfoReq selectedDoc = new PricingDocsUpdateDeclineInfoReq();
            selectedDoc.setPublicationId(doc.getPublicationIdentifier());
            selectedDoc.setPublicationSequenceNumber(doc.getPublicationSequenceIdentifier());
            selectedDoc.setReason(doc.getDeclineReasonText());
            selectedDoc.setActionFlag(doc.getActionType().getActionFlag());
            // The repository id is taken from the front-matter PDF URL and may be null when the
            // URL has no fileId parameter.
            selectedDoc.setRepositoryIdentifier(getPDFFileId(doc.getFrontMatterPDFText()));
            // The publication name is the type name and the contract number joined by a space,
            // with empty parts skipped.
            selectedDoc.setPublicationName(CommonUtils.concatenateNonEmptyStringsWithSeparator(" ", doc.getContractTypeName(), doc.getContractNumberIdentifier()));
            modelsList.add(selectedDoc);
        }

        approveDeclineReqModel.setApproveDeclineDocInfoList(modelsList);
        approveDeclineReqModel.setApproverFirstName(approverFirstName);
        approveDeclineReqModel.setApproverLastName(approverLastName);
        approveDeclineReqModel.setApproverJobtitleText(approverTitle);
        // The boolean is mapped to the server's own switch value through a lookup table, not sent
        // as a Java boolean.
        approveDeclineReqModel.setOnBehalfOfSwitch(ServerConstants.BOOLEAN_VALUE_KEYS.get(isOnBehalfOfLm));

        return approveDeclineReqModel;
    }


    /**
     * Helper method to extract the pdf fileId corresponding to the given PDF URL.
     *
     * @param pdfUrl PDF URL for which the id needs to be extracted
     * @return The id if parsing is successful, <code>null</code> otherwise.
     */
    private static String getPDFFileId(String pdfUrl) {
        if (!CommonUtils.isAllNullOrEmpty(pdfUrl)) {

            // lastIndexOf is used so that, if "fileId=" appears more than once, the final
            // occurrence wins.
            int index = pdfUrl.lastIndexOf("fileId=");
            // The check is index > 0, not >= 0, so a URL that begins with "fileId=" returns null.
            // The id is everything to the end of the string, including any later "&..."
            // parameters; for example, "a?fileId=42&x=1" gives "42&x=1".
            if (index > 0) {
                // The offset 7 is the length of "fileId=".
                return pdfUrl.substring(index + 7); // Everything after "fileId=" is the id
            }
        }
        return null;
    }
}
