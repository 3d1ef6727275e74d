/*
 * Maps one row of a train query result from upper-case JSON keys to named string fields and keeps
 * three derived values beside them. Each setResvNo or setNumCars call, including the one Jackson
 * makes for each matching key while deserializing, also appends to reservationNum or numOfCars,
 * and setNumCars recomputes totalCars. These derived fields have no JsonProperty, so they are
 * written out under their own names. Fields marked JsonIgnore never come from or go to JSON and
 * hold only what code sets. Null and empty values are left out when the class is serialized.
 */
package com.lorrovik.shipcsx.model.utm.train;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
public class UTMTrainModel extends AbstractBaseModel {

	/**
	 * This field, the next two and powerSwitch are excluded from JSON in both directions, so they
	 * stay null until calling code sets them.
	 */
	@JsonIgnore
	private String advanceNoticeHours;

	@JsonIgnore
	private String allowPreRelease;

	@JsonIgnore
	private String allowRelease;

	@JsonProperty("O_SHIP_LOAD_DATE")
	private String shipLoadDate;

	@JsonProperty("O_COAL_ST")
	private String coalState;

	@JsonProperty("O_COAL_CITY")
	private String coalCity;

	@JsonProperty("O_DEST_333_CTY")
	private String destCity;

	@JsonProperty("O_EXPRESS_LOCATION_S")
	private String expressLocSwitch;

	@JsonProperty("O_COMMODITY_TYPE_C")
	private String commodityType;

	@JsonProperty("O_ON_HAND_ENROUTE")
	private String onHandEnroute;

	@JsonProperty("O_COAL_TRAIN_ID")
	private String lastUnitTrainId;

	@JsonProperty("O_SHIP_DEST_STATE")
	private String shipDestState;

	@JsonProperty("O_CONSIGNEE_333_N")
	private String consignee;

	@JsonProperty("O_WEIGH_IND")
	private String weightInd;

	@JsonProperty("O_RESV_NO")
	private String resvNo;

	@JsonProperty("O_ETA_D")
	private String etaD;

	@JsonProperty("O_SHIP_DEST_CITY")
	private String shipDestCity;

	@JsonProperty("O_NUM_CARS")
	private String numCars;

	@JsonProperty("O_LAST_DATE_TIME")
	private String lastDateTime;

	@JsonProperty("O_DE_ETA_TS")
	private String etaTime;

	@JsonProperty("O_DE_PROJ_RLSE_TS")
	private String preReleaseTime;

	@JsonProperty("O_PROFILE")
	private String coalProfile;

	@JsonProperty("O_SET_ID")
	private String setId;

	@JsonProperty("O_TONS")
	private String oTons;

	@JsonProperty("O_COAL_CSTMR")
	private String coalCustomer;

	@JsonProperty("O_LAST_CITY")
	private String lastCity;

	@JsonProperty("O_MONITOR_S")
	private String monitor;

	@JsonProperty("O_RAPID_REL")
	private String rapidRel;

	@JsonProperty("O_SHIP_RECV")
	private String shipRecv;

	@JsonProperty("O_LAST_STATE")
	private String lastState;

	@JsonProperty("O_LAST_STATUS")
	private String lastStatus;

	@JsonProperty("O_ETA_AM_PM_I")
	private String etaIsAm;

	@JsonProperty("O_CURR_TRAIN_ID")
	private String currentTrainId;

	/**
	 * Gains one entry per setResvNo call, nulls and duplicates included. It starts empty so that
	 * the first append has a list to add to.
	 */
	private List<String> reservationNum = new ArrayList<>();

	/**
	 * Gains one entry per setNumCars call, with the raw string appended before any parsing.
	 */
	private List<String> numOfCars = new ArrayList<>();

	/**
	 * Numeric form of the most recent numCars value, not a sum over numOfCars, because each
	 * setNumCars call overwrites it.
	 */
	private int totalCars = 0;
	
	@JsonIgnore
	private String powerSwitch;

	public String getLastUnitTrainId() {
		return lastUnitTrainId;
	}

	public void setLastUnitTrainId(String lastUnitTrainId) {
		this.lastUnitTrainId = lastUnitTrainId;
	}

	public String getCoalCity() {
		return coalCity;
	}

	public void setCoalCity(String coalCity) {
		this.coalCity = coalCity;
	}

	public String getCoalProfile() {
		return coalProfile;
	}

	public void setCoalProfile(String coalProfile) {
		this.coalProfile = coalProfile;
	}

	public String getCurrentTrainId() {
		return currentTrainId;
	}

	public void setCurrentTrainId(String currentTrainId) {
		this.currentTrainId = currentTrainId;
	}

	public String getNumCars() {
		return numCars;
	}

	/**
	 * Stores the raw O_NUM_CARS string and also appends it to numOfCars and recomputes totalCars.
	 * Jackson reads O_NUM_CARS through this setter, so deserialization updates all three.
	 */
	public void setNumCars(String numCars) {
		this.numCars = numCars;
		// The append runs before parsing, so a value that fails to parse is still recorded here
		// and in numCars.
		this.numOfCars.add(numCars);
		// For example, "12" sets totalCars to 12, and a value that isAllNullOrEmpty reports as
		// blank resets it to 0. Text such as "12a" or " 12" makes Integer.parseInt throw
		// NumberFormatException, which leaves totalCars at its old value.
		if (!CommonUtils.isAllNullOrEmpty(numCars)) {
			totalCars = Integer.parseInt(numCars);
		} else {
			totalCars = 0;
		}
	}

	public String getLastDateTime() {
		return lastDateTime;
	}

	public void setLastDateTime(String lastDateTime) {
		this.lastDateTime = lastDateTime;
	}

	public String getWeightInd() {
		return weightInd;
	}

	public void setWeightInd(String weightInd) {
		this.weightInd = weightInd;
	}

	public String getSetId() {
		return setId;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}

	public String getLastStatus() {
		return lastStatus;
	}

	public void setLastStatus(String lastStatus) {
		this.lastStatus = lastStatus;
	}

	public String getEtaTime() {
		return etaTime;
	}

	public void setEtaTime(String etaTime) {
		this.etaTime = etaTime;
	}

	public String getEtaIsAm() {
		return etaIsAm;
	}

	public void setEtaIsAm(String etaIsAm) {
		this.etaIsAm = etaIsAm;
	}

	public String getResvNo() {
		return resvNo;
	}

	/**
	 * Also appends to reservationNum. Calls with "A" and then "B" leave resvNo as "B" and add both
	 * "A" and "B" to the list.
	 */
	public void setResvNo(String resvNo) {
		this.resvNo = resvNo;
		this.reservationNum.add(resvNo);
	}

	public String getLastCity() {
		return lastCity;
	}

	public void setLastCity(String lastCity) {
		this.lastCity = lastCity;
	}

	public String getLastState() {
		return lastState;
	}

	public void setLastState(String lastState) {
		this.lastState = lastState;
	}

	public String getPreReleaseTime() {
		return preReleaseTime;
	}

	public void setPreReleaseTime(String preReleaseTime) {
		this.preReleaseTime = preReleaseTime;
	}

	public String getoTons() {
		return oTons;
	}

	public String getShipLoadDate() {
		return shipLoadDate;
	}

	public String getCoalCustomer() {
		return coalCustomer;
	}

	public void setoTons(String oTons) {
		this.oTons = oTons;
	}

	public void setShipLoadDate(String shipLoadDate) {
		this.shipLoadDate = shipLoadDate;
	}

	public void setCoalCustomer(String coalCustomer) {
		this.coalCustomer = coalCustomer;
	}

	public String getOnHandEnroute() {
		return onHandEnroute;
	}

	public void setOnHandEnroute(String onHandEnroute) {
		this.onHandEnroute = onHandEnroute;
	}

	public String getShipDestState() {
		return shipDestState;
	}

	public String getEtaD() {
		return etaD;
	}

	public String getDestCity() {
		return destCity;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getRapidRel() {
		return rapidRel;
	}

	public String getShipDestCity() {
		return shipDestCity;
	}

	public String getCoalState() {
		return coalState;
	}

	public String getMonitor() {
		return monitor;
	}

	public String getCommodityType() {
		return commodityType;
	}

	public String getShipRecv() {
		return shipRecv;
	}

	public void setShipDestState(String shipDestState) {
		this.shipDestState = shipDestState;
	}

	public void setEtaD(String etaD) {
		this.etaD = etaD;
	}

	public void setDestCity(String destCity) {
		this.destCity = destCity;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public void setRapidRel(String rapidRel) {
		this.rapidRel = rapidRel;
	}

	public void setShipDestCity(String shipDestCity) {
		this.shipDestCity = shipDestCity;
	}

	public void setCoalState(String coalState) {
		this.coalState = coalState;
	}

	public void setMonitor(String monitor) {
		this.monitor = monitor;
	}

	public void setCommodityType(String commodityType) {
		this.commodityType = commodityType;
	}

	public void setShipRecv(String shipRecv) {
		this.shipRecv = shipRecv;
	}

	public List<String> getReservationNum() {
		return reservationNum;
	}

	/**
	 * Replaces the list that setResvNo appends to. If setResvNo runs afterwards, the list passed
	 * here must be non-null and accept add, or that call throws.
	 */
	public void setReservationNum(List<String> reservationNum) {
		this.reservationNum = reservationNum;
	}

	public List<String> getNumOfCars() {
		return numOfCars;
	}

	/**
	 * setNumCars appends to the list held here, so the same rule as for setReservationNum applies.
	 */
	public void setNumOfCars(List<String> numOfCars) {
		this.numOfCars = numOfCars;
	}

	public int getTotalCars() {
		return totalCars;
	}

	/**
	 * Sets the count directly. The next setNumCars call recomputes it from that call's own
	 * argument and discards this value.
	 */
	public void setTotalCars(int totalCars) {
		this.totalCars = totalCars;
	}

	public String getAdvanceNoticeHours() {
		return advanceNoticeHours;
	}

	public void setAdvanceNoticeHours(String advanceNoticeHours) {
		this.advanceNoticeHours = advanceNoticeHours;
	}

	public String getAllowRelease() {
		return allowRelease;
	}

	public void setAllowRelease(String allowRelease) {
		this.allowRelease = allowRelease;
	}

	public String getAllowPreRelease() {
		return allowPreRelease;
	}

	public void setAllowPreRelease(String allowPreRelease) {
		this.allowPreRelease = allowPreRelease;
	}

	public String getExpressLocSwitch() {
		return expressLocSwitch;
	}

	public void setExpressLocSwitch(String expressLocSwitch) {
		this.expressLocSwitch = expressLocSwitch;
	}

	public String getPowerSwitch() {
		return powerSwitch;
	}

	public void setPowerSwitch(String powerSwitch) {
		this.powerSwitch = powerSwitch;
	}
	
	/**
	 * Compares references only. It returns true just for this same instance, so a separate
	 * UTMTrainModel with identical field values, or null, gives false.
	 */
	public boolean isObjectSame(UTMTrainModel obj) {
		return obj == this;
	}
}
