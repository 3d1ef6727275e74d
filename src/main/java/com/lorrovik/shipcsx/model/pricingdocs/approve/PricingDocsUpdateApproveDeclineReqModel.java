package com.lorrovik.shipcsx.model.pricingdocs.approve;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;

import java.util.List;

/**
 * Request to approve or decline a batch of documents; the row range spans the whole batch.
 */
public class PricingDocsUpdateApproveDeclineReqModel extends AbstractBaseModel {

    private String consumerID;
    private String approverFirstName;
    private String approverLastName;
    private String approverJobtitleText;
    private String onBehalfOfSwitch;
    /**
     * Rows are 1-based, so the range starts at 1 unless it is set otherwise.
     */
    private int startRowNumber = 1;
    private int endRowNumber;
    private String transactionID;
    private String customLogData;
    private String messageCorrelationData;
    private List<PricingDocsUpdateDeclineInfoReq> approveDeclineDocInfoList;

    public String getConsumerID() {
        return consumerID;
    }

    public void setConsumerID(String consumerID) {
        this.consumerID = consumerID;
    }

    public String getApproverFirstName() {
        return approverFirstName;
    }

    public void setApproverFirstName(String approverFirstName) {
        this.approverFirstName = approverFirstName;
    }

    public String getApproverLastName() {
        return approverLastName;
    }

    public void setApproverLastName(String approverLastName) {
        this.approverLastName = approverLastName;
    }

    public String getApproverJobtitleText() {
        return approverJobtitleText;
    }

    public void setApproverJobtitleText(String approverJobtitleText) {
        this.approverJobtitleText = approverJobtitleText;
    }

    public String getOnBehalfOfSwitch() {
        return onBehalfOfSwitch;
    }

    public void setOnBehalfOfSwitch(String onBehalfOfSwitch) {
        this.onBehalfOfSwitch = onBehalfOfSwitch;
    }

    public int getStartRowNumber() {
        return startRowNumber;
    }

    public void setStartRowNumber(int startRowNumber) {
        this.startRowNumber = startRowNumber;
    }

    public int getEndRowNumber() {
        return endRowNumber;
    }

    public void setEndRowNumber(int endRowNumber) {
        this.endRowNumber = endRowNumber;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getCustomLogData() {
        return customLogData;
    }

    public void setCustomLogData(String customLogData) {
        this.customLogData = customLogData;
    }

    public String getMessageCorrelationData() {
        return messageCorrelationData;
    }

    public void setMessageCorrelationData(String messageCorrelationData) {
        this.messageCorrelationData = messageCorrelationData;
    }

    public List<PricingDocsUpdateDeclineInfoReq> getApproveDeclineDocInfoList() {
        return approveDeclineDocInfoList;
    }

    /**
     * Also sets endRowNumber to the list size, so three documents give rows 1 to 3. A null list
     * throws NullPointerException. Setting endRowNumber directly after this call overrides that
     * value.
     */
    public void setApproveDeclineDocInfoList(List<PricingDocsUpdateDeclineInfoReq> approveDeclineDocInfoList) {
        this.approveDeclineDocInfoList = approveDeclineDocInfoList;
        endRowNumber = approveDeclineDocInfoList.size();
    }

}
