/*
 * Holds one pipeline record that Jackson builds from a JSON object, mapping its uppercase keys
 * onto the annotated fields and dropping unknown keys through ignoreUnknown. Every field keeps the
 * raw String from the payload, counts and timestamps included. The getters return those strings
 * unchanged, except getEvent, which passes the stored code through UTMUtils.getEventFormatted.
 * Three static comparators order lists of these records by commodity, by ETA, or by commodity then
 * ETA then location. They read the fields directly and compare strings lexicographically, so each
 * needs non-null values in the fields it touches.
 */
package com.lorrovik.shipcsx.model.utm.shipment;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.UTMUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Comparator;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PipelineModel extends AbstractBaseModel {

	@JsonProperty("CURRENT_TRAIN_I")
	private String trainID;

	@JsonProperty("SET_I")
	private String setID;

	@JsonProperty("LAST_SOURCE")
	private String lastSource;

	@JsonProperty("LAST_LOC_EVENT_C")
	private String event;

	@JsonProperty("LAST_CITY")
	private String eventLocationCity;

	@JsonProperty("LAST_ST")
	private String eventLocationState;

	@JsonProperty("LAST_TS")
	private String eventTimeStamp;

	/**
	 * Car counts stay as strings and nothing here parses them, so callers that sum or compare them
	 * numerically must convert first; as text, "10" is less than "9".
	 */
	@JsonProperty("TOT_CNT")
	private String numCars;

	@JsonProperty("LOAD_CAR_CNT")
	private String loadCartCount;

	@JsonProperty("EMPTY_CAR_CNT")
	private String emptyCarCount;

	@JsonProperty("COMMODITY_C")
	private String commodityType;

	@JsonProperty("ETA_TS")
	private String eta;

	@JsonProperty("SET_ALIGN_FLAG_S")
	private String misAlignedFlag;

	@JsonProperty("RESERVATION_I")
	private String orderId;

	@JsonProperty("RES_LOAD_CITY")
	private String cityOrigin;

	@JsonProperty("RES_LOAD_ST")
	private String stateOrigin;

	@JsonProperty("RES_DEST_CITY")
	private String cityDestination;

	@JsonProperty("RES_DEST_ST")
	private String stateDestination;

	@JsonProperty("OWNER_CUST_N")
	private String consignee;

	@JsonProperty("CREW_TRAIN")
	private String crewTrain;

	@JsonProperty("CREW_FROM_MNEM_X")
	private String crewCalledFrom;

	@JsonProperty("CREW_TO_MNEM_X")
	private String crewCalledTo;

	@JsonProperty("CREW_CALLED_DTTM_D")
	private String crewCalled;

	@JsonProperty("CUR_RES_LO_ETA")
	private String etaLoadOrigin;
	
	@JsonProperty("CUR_RES_DE_ETA")
	private String etaDestination;

	@JsonProperty("FGN_TRAIN_I")
	private String lastForeignTrain;
	
	@JsonProperty("LAST_TRAIN")
	private String lastUnitTrain;

	@JsonProperty("WB_DATE_D")
	private String viewWaybillDate;

	public String getEtaDestination() {
		return etaDestination;
	}

	public void setEtaDestination(String etaDestination) {
		this.etaDestination = etaDestination;
	}

	public String getEtaLoadOrigin() {
		return etaLoadOrigin;
	}

	public void setEtaLoadOrigin(String etaLoadOrigin) {
		this.etaLoadOrigin = etaLoadOrigin;
	}

	public String getViewWaybillDate() {
		return viewWaybillDate;
	}

	public void setViewWaybillDate(String viewWaybillDate) {
		this.viewWaybillDate = viewWaybillDate;
	}

	public String getSetID() {
		return setID;
	}

	public void setSetID(String setId) {
		this.setID = setId;
	}

	public String getCommodityType() {
		return commodityType;
	}

	public void setCommodityType(String commodityType) {
		this.commodityType = commodityType;
	}

	public String getEta() {
		return eta;
	}

	public void setEta(String eta) {
		this.eta = eta;
	}

	/**
	 * setEvent stores its argument unchanged, while this getter returns it after
	 * UTMUtils.getEventFormatted, so a set followed by a get need not give back the same string.
	 */
	public String getEvent() {
		return UTMUtils.getEventFormatted(event);
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getLastSource() {
		return lastSource;
	}

	public void setLastSource(String lastSource) {
		this.lastSource = lastSource;
	}

	public String getEventLocationCity() {
		return eventLocationCity;
	}

	public void setEventLocationCity(String eventLocationCity) {
		this.eventLocationCity = eventLocationCity;
	}

	public String getEventLocationState() {
		return eventLocationState;
	}

	public void setEventLocationState(String eventLocationState) {
		this.eventLocationState = eventLocationState;
	}

	public String getEventTimeStamp() {
		return eventTimeStamp;
	}

	public void setEventTimeStamp(String eventTimeStamp) {
		this.eventTimeStamp = eventTimeStamp;
	}

	public String getTrainID() {
		return trainID;
	}

	public void setTrainID(String trainId) {
		this.trainID = trainId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getNumCars() {
		return numCars;
	}

	public void setNumCars(String numCars) {
		this.numCars = numCars;
	}

	public String getMisAlignedFlag() {
		return misAlignedFlag;
	}

	public void setMisAlignedFlag(String misAlignedFlag) {
		this.misAlignedFlag = misAlignedFlag;
	}

	public String getCityOrigin() {
		return cityOrigin;
	}

	public void setCityOrigin(String cityOrigin) {
		this.cityOrigin = cityOrigin;
	}

	public String getStateOrigin() {
		return stateOrigin;
	}

	public void setStateOrigin(String stateOrigin) {
		this.stateOrigin = stateOrigin;
	}

	public String getCityDestination() {
		return cityDestination;
	}

	public void setCityDestination(String cityDestination) {
		this.cityDestination = cityDestination;
	}

	public String getStateDestination() {
		return stateDestination;
	}

	public void setStateDestination(String stateDestination) {
		this.stateDestination = stateDestination;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getLoadCartCount() {
		return loadCartCount;
	}

	public void setLoadCartCount(String loadCartCount) {
		this.loadCartCount = loadCartCount;
	}

	public String getEmptyCarCount() {
		return emptyCarCount;
	}

	public void setEmptyCarCount(String emptyCarCount) {
		this.emptyCarCount = emptyCarCount;
	}

	/**
	 * The arguments are reversed, giving descending order by commodity. For "COAL" and "ORE",
	 * compare(coalRecord, oreRecord) is "ORE".compareTo("COAL"), which is positive, so the ORE
	 * record comes first. A null commodityType on either side throws NullPointerException.
	 */
	public static final Comparator<PipelineModel> COMPARE_BY_COMMODITY = new Comparator<PipelineModel>() {
		@Override
		public int compare(PipelineModel lhs, PipelineModel rhs) {
			return rhs.commodityType.compareTo(lhs.commodityType);
		}
	};

	/**
	 * The same reversal is applied to the raw ETA string, which is never parsed as a date. Later
	 * values come first only when the string format orders lexicographically, and a null eta
	 * throws NullPointerException.
	 */
	public static final Comparator<PipelineModel> COMPARE_BY_ETA = new Comparator<PipelineModel>() {
		@Override
		public int compare(PipelineModel lhs, PipelineModel rhs) {
			return rhs.eta.compareTo(lhs.eta);
		}
	};

	/**
	 * Despite the name, this orders rather than filters: ascending by commodity, then by ETA, then
	 * by location, with each level reached only when the one before ties.
	 */
	public static final Comparator<PipelineModel> FILTER_BY_COMMODITY_ETA_LOCATION = new Comparator<PipelineModel>() {
		@Override
		public int compare(PipelineModel lhs, PipelineModel rhs) {
			int commodityCompare = lhs.commodityType.compareTo(rhs.commodityType);

			if (commodityCompare != 0) {
				return commodityCompare;
			}
			// getEta returns the eta field unchanged, so this is a plain string comparison like
			// the commodity step, and a null ETA throws here once the commodities tie.
			int etaCompare = lhs.getEta().compareTo(rhs.getEta());

			if (etaCompare != 0) {
				return etaCompare;
			} else {
				// City and state are joined with no separator, so city "AB" with state "C" and
				// city "A" with state "BC" both give "ABC" and compare equal. A null part becomes
				// the text "null" rather than throwing.
				String lhsAddress = lhs.getEventLocationCity() + lhs.getEventLocationState();
				String rhsAddress = rhs.getEventLocationCity() + rhs.getEventLocationState();
				return lhsAddress.compareTo(rhsAddress);
			}

		}
	};

	public String getCrewTrain() {
		return crewTrain;
	}

	public void setCrewTrain(String crewTrain) {
		this.crewTrain = crewTrain;
	}

	public String getCrewCalledFrom() {
		return crewCalledFrom;
	}

	public void setCrewCalledFrom(String crewCalledFrom) {
		this.crewCalledFrom = crewCalledFrom;
	}

	public String getCrewCalledTo() {
		return crewCalledTo;
	}

	public void setCrewCalledTo(String crewCalledTo) {
		this.crewCalledTo = crewCalledTo;
	}

	public String getCrewCalled() {
		return crewCalled;
	}

	public void setCrewCalled(String crewCalled) {
		this.crewCalled = crewCalled;
	}

	public String getLastUnitTrain() {
		return lastUnitTrain;
	}

	public void setLastUnitTrain(String lastUnitTrain) {
		this.lastUnitTrain = lastUnitTrain;
	}

	public String getLastForeignTrain() {
		return lastForeignTrain;
	}

	public void setLastForeignTrain(String lastForeignTrain) {
		this.lastForeignTrain = lastForeignTrain;
	}

}
