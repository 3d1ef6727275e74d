/*
 * Maps contract details from JSON: names, number, payer data, commodity and STCC descriptions,
 * effective and expiry dates as strings, and a list of freight payers, skipping unknown keys. It
 * is Serializable, and its clone() passes itself to
 * UTMReservationUtils.getClonedObjectUsingDeepCopy, so copies come from that helper rather than
 * from Object.clone. A primitive isChecked flag, kept out of JSON, marks selection. isObjectSame
 * decides whether two entries stand for the same contract, and an entry named "Select One" with no
 * number matches any other.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationContractInfoModel extends AbstractBaseModel implements Serializable {

	/**
	 * Fixed so that instances serialized earlier still read back; changing it makes Java
	 * serialization reject those streams with InvalidClassException.
	 */
	private static final long serialVersionUID = -5055097930260151621L;

	public UTMReservationContractInfoModel() {

	}

	/**
	 * commodityDesc
	 */
	@JsonProperty("commodityDesc")
	private String commodityDesc;

	public String getCommodityDesc() {
		return commodityDesc;
	}

	public void setCommodityDesc(String commodityDesc) {
		this.commodityDesc = commodityDesc;
	}

	public String getStccDesc() {
		return stccDesc;
	}

	public void setStccDesc(String stccDesc) {
		this.stccDesc = stccDesc;
	}

	public String getLeat() {
		return leat;
	}

	public void setLeat(String leat) {
		this.leat = leat;
	}

	/**
	 * stccDesc
	 */
	@JsonProperty("stccDesc")
	private String stccDesc;
	/**
	 * leat
	 */
	@JsonProperty("leat")
	private String leat;

	/**
	 * contractGK
	 */
	@JsonProperty("contractGK")
	private String contractGK;

	public String getContractGK() {
		return contractGK;
	}

	public void setContractGK(String contractGK) {
		this.contractGK = contractGK;
	}

	/**
	 * freightPayerName
	 */
	@JsonProperty("freightPayerName")
	private String freightPayerName;

	public String getFreightPayerName() {
		return freightPayerName;
	}

	public void setFreightPayerName(String freightPayerName) {
		this.freightPayerName = freightPayerName;
	}

	/**
	 * contractName
	 */
	@JsonProperty("contractName")
	private String contractName; 
	/**
	 * paymentMethod
	 */
	@JsonProperty("paymentMethod")
	private String paymentMethod;

	public String getContractName() {
		return contractName;
	}

	public void setContractName(String contractName) {
		this.contractName = contractName;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	/**
	 * contractNumber
	 */
	@JsonProperty("contractNumber")
	private String contractNumber;

	public String getContractNumber() {
		return contractNumber;
	}

	public void setContractNumber(String contractNumber) {
		this.contractNumber = contractNumber;
	}

	/**
	 * stccCode
	 */
	@JsonProperty("stccCode")
	private String stccCode;
	/**
	 * effectiveDate
	 */
	@JsonProperty("effectiveDate")
	private String effectiveDate;
	/**
	 * expiryDate
	 */
	@JsonProperty("expiryDate")
	private String expiryDate;

	public String getStccCode() {
		return stccCode;
	}

	public void setStccCode(String stccCode) {
		this.stccCode = stccCode;
	}

	public String getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	/**
	 * freightPayerList
	 */
	@JsonProperty("freightPayerList")
	private List<String> freightPayerList = new ArrayList<String>();

	/**
	 * Returns the list held by the model, which starts empty, so a reply without
	 * "freightPayerList" gives no payers rather than null.
	 */
	public List<String> getFreightPayerList() {
		return freightPayerList;
	}

	public void setFreightPayerList(List<String> freightPayerList) {
		this.freightPayerList = freightPayerList;
	}


	@JsonProperty("fullContractName")
	private String fullContractName;

	public String getFullContractName() {
		return fullContractName;
	}

	public void setFullContractName(String fullContractName) {
		this.fullContractName = fullContractName;
	}

	/**
	 * Primitive, so it defaults to false and can never be null, unlike the Boolean flags on the
	 * location models.
	 */
	@JsonIgnore
	private boolean isChecked;

	public boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}


	/**
	 * When this has a contract number, it compares name followed by number on both sides ignoring
	 * case, so "Coal" + "123" matches "COAL" + "123"; model must then have a non-null name and
	 * number, and this a non-null name. When this has no number, the result is true for any model
	 * only if this name is "Select One" in any case, which needs a non-null name. Every other case
	 * returns false.
	 */
	public boolean isObjectSame(UTMReservationContractInfoModel model) {
		if(this.getContractNumber() != null) {
			if(model.getContractName().concat(model.getContractNumber()).equalsIgnoreCase(this.getContractName().concat(this.getContractNumber())))
				return true;
		} else if(this.getContractName().equalsIgnoreCase("Select One")) {
			return true;
		} 

		return false;
	}
	/**
	 * Returns whatever UTMReservationUtils.getClonedObjectUsingDeepCopy produces for this, cast to
	 * this type, so a result of another type throws ClassCastException; Object.clone is never
	 * reached, so Cloneable is not needed.
	 */
	@Override
	public UTMReservationContractInfoModel clone() {

		return (UTMReservationContractInfoModel) UTMReservationUtils.getClonedObjectUsingDeepCopy(this);

	}
}
