package com.lorrovik.shipcsx.model.claims.ldr;

import com.lorrovik.shipcsx.util.CommonUtils;

import java.io.Serializable;

/**
 * This class has no Jackson annotations, so default bean naming applies; getDocTitle is exposed as
 * a "docTitle" property when serialized.
 */
public class LDRFileUploadModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fileName;
	private String filePath;
	private String displayName;
	private String description;
	/**
	 * Size is a long, so values beyond the int range are held without overflow.
	 */
	private long size;
	private String extension;
	private boolean isUploaded;
	private String dateForTitle;
	private String wayBillDate;
	private String carInit;
	private String carNumber;
	private String reportNo;
	private FileUploadResponseDetailModel uploadResponseModel;

	/**
	 * Gets the fileName
	 * 
	 * @return String
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Sets the FileName
	 * 
	 * @param fileName
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Gets the filePath
	 * 
	 * @return String
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * Sets the FilePath
	 * 
	 * @param filePath
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * Gets the displayName
	 * 
	 * @return String
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Sets the displayName
	 * 
	 * @param displayName
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Gets the description
	 * 
	 * @return String
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description
	 * 
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Gets the size
	 * 
	 * @return long
	 */
	public long getSize() {
		return size;
	}

	/**
	 * Sets the size
	 * 
	 * @param size
	 */
	public void setSize(long size) {
		this.size = size;
	}

	/**
	 * Gets the extension of file
	 * 
	 * @return String
	 */
	public String getExtension() {
		return extension;
	}

	/**
	 * Sets the extension of file
	 * 
	 * @param extension
	 */
	public void setExtension(String extension) {
		this.extension = extension;
	}

	/**
	 * Gets the isUploaded
	 * 
	 * @return boolean
	 */
	public boolean isUploaded() {
		return isUploaded;
	}

	/**
	 * Sets the isUploaded
	 * 
	 * @param isUploaded
	 */
	public void setUploaded(boolean isUploaded) {
		this.isUploaded = isUploaded;
	}

	/**
	 * Gets the dateForTitle
	 * 
	 * @return String
	 */
	public String getDateForTitle() {
		return dateForTitle;
	}

	/**
	 * Sets the dateForTitle
	 * 
	 * @param dateForTitle
	 */

	public void setDateForTitle(String dateForTitle) {
		this.dateForTitle = dateForTitle;
	}

	/**
	 * Builds the document title from car initial, car number and "_" plus the title date.
	 * 
	 * @return String
	 */
	public String getDocTitle() {
		// Each part is trimmed and added only when non-empty; parts are joined with no separator
		// except "_" before the date. For example, carInit " ABC ", carNumber "123", dateForTitle
		// "0101" gives "ABC123_0101"; with only the date set the result is "_0101", and with
		// nothing set it is "".
		StringBuilder docTitle = new StringBuilder();
		// The null-or-empty check comes before trim, so a null part is never dereferenced.
		if (!CommonUtils.isAllNullOrEmpty(this.carInit)) {
			docTitle.append(this.carInit.trim());
		}
		if (!CommonUtils.isAllNullOrEmpty(this.carNumber)) {
			docTitle.append(this.carNumber.trim());
		}
		if (!CommonUtils.isAllNullOrEmpty(this.dateForTitle)) {
			docTitle.append("_");
			docTitle.append(this.dateForTitle.trim());
		}
		return docTitle.toString();
	}

	/**
	 * Gets the WayBillDate
	 * 
	 * @return String
	 */

	public String getWayBillDate() {
		return wayBillDate;
	}

	/**
	 * Sets the WayBillDate
	 * 
	 * @param wayBillDate
	 */

	public void setWayBillDate(String wayBillDate) {
		this.wayBillDate = wayBillDate;
	}

	/**
	 * Gets the FileUploadResponseDetailModel
	 * 
	 * @return FileUploadResponseDetailModel
	 */
	public FileUploadResponseDetailModel getUploadResponseModel() {
		return uploadResponseModel;
	}

	/**
	 * Sets the FileUploadResponseDetailModel
	 * 
	 * @param uploadResponseModel
	 */
	public void setUploadResponseModel(FileUploadResponseDetailModel uploadResponseModel) {
		this.uploadResponseModel = uploadResponseModel;
	}

	/**
	 * Gets the ReportNo
	 * 
	 * @return String
	 */
	public String getReportNo() {
		return reportNo;
	}

	/**
	 * Sets the ReportNo
	 * 
	 * @param reportNo
	 */
	public void setReportNo(String reportNo) {
		this.reportNo = reportNo;
	}

	/**
	 * Gets the carInit
	 * 
	 * @return String
	 */
	public String getCarInit() {
		return carInit;
	}

	/**
	 * Sets the carInit
	 * 
	 * @param carInit
	 */
	public void setCarInit(String carInit) {
		this.carInit = carInit;
	}

	/**
	 * Gets the carNumber
	 * 
	 * @return String
	 */
	public String getCarNumber() {
		return carNumber;
	}

	/**
	 * Sets the carNumber
	 * 
	 * @param carNumber
	 */
	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

}
