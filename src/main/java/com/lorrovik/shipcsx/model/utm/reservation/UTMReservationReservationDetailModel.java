/*
 * Holds one reservation detail record read from JSON. Each of many upper-case JSON keys maps onto
 * a private String field, which other code reads back through the matching getter. No value is
 * parsed, checked or derived here. Each field keeps exactly the text or null that the input or a
 * setter placed in it, and all fields start as null. Instances are mutable holders with no
 * synchronization, so an object shared across threads needs outside coordination. Apart from
 * creating the object, the code needs no call order. One camel-case field is kept out of JSON
 * entirely and changes only through its setter.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Makes Jackson skip any JSON key that has no matching property instead of failing the whole read.
 * For example, {"ROUTE":"A","EXTRA":1} still yields an object whose ROUTE is "A", and EXTRA is
 * dropped without error. Declared keys that are missing from the input leave their fields at the
 * default null, so no key here is required.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationReservationDetailModel {

	@JsonProperty("ROUTE")
	private String ROUTE;
	/**
	 * The fields here and at LOADS are bound to separate keys, and nothing in this class relates
	 * or totals them. Callers that need both must read each getter on its own.
	 */
	@JsonProperty("EMPTIES")
	private String EMPTIES;
	@JsonProperty("LDOR_CUST_STATE_N")
	private String LDOR_CUST_STATE_N;
	/**
	 * This time-suffixed field and EARL_LOAD_D below are separate strings. Nothing here joins a _D
	 * value with its _T partner, so a caller building one instant must combine and parse them
	 * itself.
	 */
	@JsonProperty("EARL_LOAD_T")
	private String EARL_LOAD_T;
	@JsonProperty("ON_ROAD_I")
	private String ON_ROAD_I;
	@JsonProperty("DISTRICT_I")
	private String DISTRICT_I;
	@JsonProperty("CURR_TRAIN")
	private String CURR_TRAIN;
	/**
	 * Timestamps are kept as raw text with no format enforced. Comparing two of them with
	 * String.compareTo orders them correctly only when the source uses a fixed-width,
	 * most-significant-first layout. Otherwise "9" sorts after "10".
	 */
	@JsonProperty("RES_CREATION_TS")
	private String RES_CREATION_TS;
	@JsonProperty("CUST_COMMENTS")
	private String CUST_COMMENTS;
	@JsonProperty("LAST_EVENT")
	private String LAST_EVENT;
	/**
	 * Stored as text like every other field. Under default coercion a JSON boolean true arrives as
	 * "true", so a check against it must compare strings, for example
	 * "true".equals(getALERT_EXISTS()), which also handles null.
	 */
	@JsonProperty("ALERT_EXISTS")
	private String ALERT_EXISTS;
	@JsonProperty("PUBLISH_S")
	private String PUBLISH_S;
	@JsonProperty("RLSE_AT_ORI_TS")
	private String RLSE_AT_ORI_TS;
	@JsonProperty("CONS_FULL_N")
	private String CONS_FULL_N;
	@JsonProperty("FGN_CURR_FLAG_I")
	private String FGN_CURR_FLAG_I;
	@JsonProperty("DES_CITY_333_N")
	private String DES_CITY_333_N;
	/**
	 * FROM_TRAIN1 and FROM_TRAIN2 bind to two distinct keys and are filled independently. An input
	 * carrying only FROM_TRAIN2 leaves FROM_TRAIN1 null.
	 */
	@JsonProperty("FROM_TRAIN1")
	private String FROM_TRAIN1;
	@JsonProperty("FROM_TRAIN2")
	private String FROM_TRAIN2;
	@JsonProperty("LDPR_PROFILE_I")
	private String LDPR_PROFILE_I;
	@JsonProperty("WB_MOD_I")
	private String WB_MOD_I;
	/**
	 * This field and CAR_INITIAL_I further down bind to different keys. Setting one never updates
	 * the other, so the two can disagree if the source sends different values.
	 */
	@JsonProperty("WB_CAR_INITIAL_I")
	private String WB_CAR_INITIAL_I;
	@JsonProperty("SCHEDULE_DUMP_D")
	private String SCHEDULE_DUMP_D;
	@JsonProperty("LAST_UPDATE_TS")
	private String LAST_UPDATE_TS;
	@JsonProperty("DEPT_C")
	private String DEPT_C;
	@JsonProperty("LOB_C")
	private String LOB_C;
	@JsonProperty("LOAD_ORIGIN")
	private String LOAD_ORIGIN;
	@JsonProperty("PROJ_FOREIGN_CARS")
	private String PROJ_FOREIGN_CARS;
	@JsonProperty("SCHEDULE_DUMP_T")
	private String SCHEDULE_DUMP_T;
	/**
	 * Counts ending in _Q are held as text. Integer.parseInt("12") turns a value into 12, but
	 * Integer.parseInt(null) and Integer.parseInt("") both throw NumberFormatException, so callers
	 * must check before doing arithmetic.
	 */
	@JsonProperty("CARS_REPORTED_Q")
	private String CARS_REPORTED_Q;
	@JsonProperty("THRD_FULL_CITY_N")
	private String THRD_FULL_CITY_N;
	@JsonProperty("VESSEL_ETA_T")
	private String VESSEL_ETA_T;
	@JsonProperty("DES_CARS_RLSE_Q")
	private String DES_CARS_RLSE_Q;
	@JsonProperty("RLSE_AT_ORI_USER_I")
	private String RLSE_AT_ORI_USER_I;
	@JsonProperty("TONS_REQUESTED_Q")
	private String TONS_REQUESTED_Q;
	@JsonProperty("LOADS")
	private String LOADS;
	/**
	 * WAY_BILL_NUMBER_I and WB_NUMBER_I bind to two different keys. Each is filled only from its
	 * own key, and no code here keeps them in step.
	 */
	@JsonProperty("WAY_BILL_NUMBER_I")
	private String WAY_BILL_NUMBER_I;
	@JsonProperty("WB_ROAD_CODE_I")
	private String WB_ROAD_CODE_I;
	@JsonProperty("VESSEL_ETA_D")
	private String VESSEL_ETA_D;
	@JsonProperty("THRD_CUST_STATE_N")
	private String THRD_CUST_STATE_N;
	@JsonProperty("FPAYER_LE_AT")
	private String FPAYER_LE_AT;
	@JsonProperty("COMM_DESC")
	private String COMM_DESC;
	@JsonProperty("THRD_FULL_N")
	private String THRD_FULL_N;
	@JsonProperty("OFF_JUNCTION_I")
	private String OFF_JUNCTION_I;
	@JsonProperty("ACTUAL_DUMP_T")
	private String ACTUAL_DUMP_T;
	@JsonProperty("DEST_PROFILE_I")
	private String DEST_PROFILE_I;
	@JsonProperty("CREW_CALLED_DTTM")
	private String CREW_CALLED_DTTM;
	@JsonProperty("LAST_TRAIN")
	private String LAST_TRAIN;
	@JsonProperty("ON_JUNCTION_I")
	private String ON_JUNCTION_I;
	@JsonProperty("STATUS_C")
	private String STATUS_C;
	@JsonProperty("ACTUAL_DUMP_D")
	private String ACTUAL_DUMP_D;
	@JsonProperty("LOAD_ORI_USER_I")
	private String LOAD_ORI_USER_I;
	@JsonProperty("ETI_TS")
	private String ETI_TS;
	@JsonProperty("CONS_FULL_CITY_N")
	private String CONS_FULL_CITY_N;
	@JsonProperty("SET_I")
	private String SET_I;
	@JsonProperty("DEST_FULL_CITY_N")
	private String DEST_FULL_CITY_N;
	@JsonProperty("EARL_LOAD_D")
	private String EARL_LOAD_D;
	@JsonProperty("LAST_DATE")
	private String LAST_DATE;
	@JsonProperty("COAL_CLASS_I")
	private String COAL_CLASS_I;
	@JsonProperty("CREW_FROM_MNEMONIC")
	private String CREW_FROM_MNEMONIC;
	@JsonProperty("DEST_FULL_N")
	private String DEST_FULL_N;
	@JsonProperty("LOAD_D")
	private String LOAD_D;
	@JsonProperty("LAST_TIME")
	private String LAST_TIME;
	@JsonProperty("WB_NUMBER_I")
	private String WB_NUMBER_I;
	/**
	 * Like every field, this one may stay null when its key is absent. A caller testing it should
	 * compare from a known string or check for null first.
	 */
	@JsonProperty("PERMIT_I")
	private String PERMIT_I;
	@JsonProperty("PROJ_SYSTEM_CARS")
	private String PROJ_SYSTEM_CARS;
	@JsonProperty("LDPR_CUST_N")
	private String LDPR_CUST_N;
	@JsonProperty("LAST_CITY")
	private String LAST_CITY;
	@JsonProperty("ACTIVATED_LOAD_D")
	private String ACTIVATED_LOAD_D;
	@JsonProperty("DE_ETA")
	private String DE_ETA;
	@JsonProperty("LDPR_CUST_STATE_N")
	private String LDPR_CUST_STATE_N;
	@JsonProperty("LDOR_FULL_CITY_N")
	private String LDOR_FULL_CITY_N;
	@JsonProperty("CARS_REQUESTED_Q")
	private String CARS_REQUESTED_Q;
	@JsonProperty("RLSE_AT_DES_TS")
	private String RLSE_AT_DES_TS;
	@JsonProperty("DES_ST")
	private String DES_ST;
	@JsonProperty("PROJ_PRIVATE_CARS")
	private String PROJ_PRIVATE_CARS;
	/**
	 * WB_CAR_NUMBER_I and CAR_NUMBER_I are independent. A reader wanting one value must choose
	 * which getter to trust, because this class never falls back from one to the other.
	 */
	@JsonProperty("WB_CAR_NUMBER_I")
	private String WB_CAR_NUMBER_I;
	/**
	 * Held as free text. Any string the source sends, including an empty one, is stored unchanged,
	 * and no allowed set of values is enforced.
	 */
	@JsonProperty("SEQ_DISABLED")
	private String SEQ_DISABLED;
	@JsonProperty("CAR_NUMBER_I")
	private String CAR_NUMBER_I;
	@JsonProperty("THRD_PROFILE_I")
	private String THRD_PROFILE_I;
	@JsonProperty("PAYMENT_METHOD")
	private String PAYMENT_METHOD;
	@JsonProperty("OWNER_CODE_I")
	private String OWNER_CODE_I;
	@JsonProperty("LDOR_PROFILE_I")
	private String LDOR_PROFILE_I;
	@JsonProperty("TO_TRAIN")
	private String TO_TRAIN;
	@JsonProperty("RES_CREATION_USER")
	private String RES_CREATION_USER;
	@JsonProperty("CAR_INITIAL_I")
	private String CAR_INITIAL_I;
	@JsonProperty("VESSEL_N")
	private String VESSEL_N;
	/**
	 * CONTRACT_C, CONTRACT_GK and CONTRACT_I are three separate keys with three separate fields.
	 * An input may fill any subset of them, and the rest stay null.
	 */
	@JsonProperty("CONTRACT_C")
	private String CONTRACT_C;
	@JsonProperty("PRI_NOTES_X")
	private String PRI_NOTES_X;
	@JsonProperty("REQ_CREATION_USER")
	private String REQ_CREATION_USER;
	@JsonProperty("CONTRACT_GK")
	private String CONTRACT_GK;
	@JsonProperty("PRI_STATUS_C")
	private String PRI_STATUS_C;
	@JsonProperty("LO_ETA")
	private String LO_ETA;
	@JsonProperty("JUNCT")
	private String JUNCT;
	@JsonProperty("CONTRACT_I")
	private String CONTRACT_I;
	@JsonProperty("RLSE_AT_DES_USER_I")
	private String RLSE_AT_DES_USER_I;
	@JsonProperty("WB_DATE_D")
	private String WB_DATE_D;
	@JsonProperty("OFF_ROAD_I")
	private String OFF_ROAD_I;
	@JsonProperty("EQUIP_TYPE_I")
	private String EQUIP_TYPE_I;
	@JsonProperty("CREW_TO_MNEMONIC")
	private String CREW_TO_MNEMONIC;
	@JsonProperty("LOAD_SEQ_I")
	private String LOAD_SEQ_I;
	@JsonProperty("OPER_REMARKS_X")
	private String OPER_REMARKS_X;
	@JsonProperty("LAST_ST")
	private String LAST_ST;
	@JsonProperty("REQ_CREATION_TS")
	private String REQ_CREATION_TS;
	@JsonProperty("LOAD_ORI_TS")
	private String LOAD_ORI_TS;
	@JsonProperty("STATUS_UPDATE_TS")
	private String STATUS_UPDATE_TS;
	/**
	 * REQ_LOAD_D and ORIG_SCHD_LOAD_D are kept apart. Setting one after deserialization leaves the
	 * other untouched, so both earlier values survive.
	 */
	@JsonProperty("REQ_LOAD_D")
	private String REQ_LOAD_D;
	@JsonProperty("ORIG_SCHD_LOAD_D")
	private String ORIG_SCHD_LOAD_D;
	@JsonProperty("DEST_FACILITY_N")
	private String DEST_FACILITY_N;
	@JsonProperty("CONS_PROFILE_I")
	private String CONS_PROFILE_I;
	@JsonProperty("CREW_TRAIN")
	private String CREW_TRAIN;
	@JsonProperty("LAST_SOURCE")
	private String LAST_SOURCE;
	@JsonProperty("DUMP_SEQ_I")
	private String DUMP_SEQ_I;
	@JsonProperty("COMMODITY")
	private String COMMODITY;
	@JsonProperty("ORI_CARS_RLSE_Q")
	private String ORI_CARS_RLSE_Q;
	/**
	 * The value is stored as text, so any leading zeros in it stay as sent. Converting it to a
	 * number would drop those zeros.
	 */
	@JsonProperty("STCC")
	private String STCC;
	@JsonProperty("LDPR_FULL_CITY_N")
	private String LDPR_FULL_CITY_N;
	@JsonProperty("LDOR_FULL_N")
	private String LDOR_FULL_N;
	@JsonProperty("WB_ORIGIN_AUDIT_I")
	private String WB_ORIGIN_AUDIT_I;
	@JsonProperty("LDPR_FULL_N")
	private String LDPR_FULL_N;
	@JsonProperty("WEIGH_IND_C")
	private String WEIGH_IND_C;
	@JsonProperty("DIVISION_C")
	private String DIVISION_C;
	@JsonProperty("CONS_CUST_STATE_N")
	private String CONS_CUST_STATE_N;
	@JsonProperty("PRI_REASON_C")
	private String PRI_REASON_C;
	@JsonProperty("HOT_S")
	private String HOT_S;
	@JsonProperty("FGN_TRAIN_I")
	private String FGN_TRAIN_I;
	@JsonProperty("CONSIGNEE")
	private String CONSIGNEE;
	@JsonIgnore
	private String csxtOriginated;

	/**
	 * Getters return the stored reference as is, with no default value or trimming. An absent key,
	 * or a key sent as JSON null, makes this return null.
	 */
	public String getROUTE() {
		return ROUTE;
	}

	/**
	 * Setters overwrite the previous value with whatever they receive, including null or an empty
	 * string, with no validation. If a key appears twice in one JSON object, Jackson by default
	 * applies both occurrences in order and the later one remains.
	 */
	public void setROUTE(String ROUTE) {
		this.ROUTE = ROUTE;
	}

	public String getEMPTIES() {
		return EMPTIES;
	}

	public void setEMPTIES(String EMPTIES) {
		this.EMPTIES = EMPTIES;
	}

	public String getLDOR_CUST_STATE_N() {
		return LDOR_CUST_STATE_N;
	}

	public void setLDOR_CUST_STATE_N(String LDOR_CUST_STATE_N) {
		this.LDOR_CUST_STATE_N = LDOR_CUST_STATE_N;
	}

	public String getEARL_LOAD_T() {
		return EARL_LOAD_T;
	}

	public void setEARL_LOAD_T(String EARL_LOAD_T) {
		this.EARL_LOAD_T = EARL_LOAD_T;
	}

	public String getON_ROAD_I() {
		return ON_ROAD_I;
	}

	public void setON_ROAD_I(String ON_ROAD_I) {
		this.ON_ROAD_I = ON_ROAD_I;
	}

	public String getDISTRICT_I() {
		return DISTRICT_I;
	}

	public void setDISTRICT_I(String DISTRICT_I) {
		this.DISTRICT_I = DISTRICT_I;
	}

	public String getCURR_TRAIN() {
		return CURR_TRAIN;
	}

	public void setCURR_TRAIN(String CURR_TRAIN) {
		this.CURR_TRAIN = CURR_TRAIN;
	}

	public String getRES_CREATION_TS() {
		return RES_CREATION_TS;
	}

	public void setRES_CREATION_TS(String RES_CREATION_TS) {
		this.RES_CREATION_TS = RES_CREATION_TS;
	}

	public String getCUST_COMMENTS() {
		return CUST_COMMENTS;
	}

	public void setCUST_COMMENTS(String CUST_COMMENTS) {
		this.CUST_COMMENTS = CUST_COMMENTS;
	}

	/**
	 * Returns the text stored for LAST_EVENT. The class does not tie it to LAST_DATE, LAST_TIME,
	 * LAST_CITY or LAST_ST, which are filled separately and may be null on their own.
	 */
	public String getLAST_EVENT() {
		return LAST_EVENT;
	}

	public void setLAST_EVENT(String LAST_EVENT) {
		this.LAST_EVENT = LAST_EVENT;
	}

	public String getALERT_EXISTS() {
		return ALERT_EXISTS;
	}

	public void setALERT_EXISTS(String ALERT_EXISTS) {
		this.ALERT_EXISTS = ALERT_EXISTS;
	}

	public String getPUBLISH_S() {
		return PUBLISH_S;
	}

	public void setPUBLISH_S(String PUBLISH_S) {
		this.PUBLISH_S = PUBLISH_S;
	}

	public String getRLSE_AT_ORI_TS() {
		return RLSE_AT_ORI_TS;
	}

	public void setRLSE_AT_ORI_TS(String RLSE_AT_ORI_TS) {
		this.RLSE_AT_ORI_TS = RLSE_AT_ORI_TS;
	}

	public String getCONS_FULL_N() {
		return CONS_FULL_N;
	}

	public void setCONS_FULL_N(String CONS_FULL_N) {
		this.CONS_FULL_N = CONS_FULL_N;
	}

	public String getFGN_CURR_FLAG_I() {
		return FGN_CURR_FLAG_I;
	}

	public void setFGN_CURR_FLAG_I(String FGN_CURR_FLAG_I) {
		this.FGN_CURR_FLAG_I = FGN_CURR_FLAG_I;
	}

	public String getDES_CITY_333_N() {
		return DES_CITY_333_N;
	}

	public void setDES_CITY_333_N(String DES_CITY_333_N) {
		this.DES_CITY_333_N = DES_CITY_333_N;
	}

	public String getFROM_TRAIN1() {
		return FROM_TRAIN1;
	}

	public void setFROM_TRAIN1(String FROM_TRAIN1) {
		this.FROM_TRAIN1 = FROM_TRAIN1;
	}

	public String getFROM_TRAIN2() {
		return FROM_TRAIN2;
	}

	public void setFROM_TRAIN2(String FROM_TRAIN2) {
		this.FROM_TRAIN2 = FROM_TRAIN2;
	}

	public String getLDPR_PROFILE_I() {
		return LDPR_PROFILE_I;
	}

	public void setLDPR_PROFILE_I(String LDPR_PROFILE_I) {
		this.LDPR_PROFILE_I = LDPR_PROFILE_I;
	}

	public String getWB_MOD_I() {
		return WB_MOD_I;
	}

	public void setWB_MOD_I(String WB_MOD_I) {
		this.WB_MOD_I = WB_MOD_I;
	}

	public String getWB_CAR_INITIAL_I() {
		return WB_CAR_INITIAL_I;
	}

	public void setWB_CAR_INITIAL_I(String WB_CAR_INITIAL_I) {
		this.WB_CAR_INITIAL_I = WB_CAR_INITIAL_I;
	}

	public String getSCHEDULE_DUMP_D() {
		return SCHEDULE_DUMP_D;
	}

	public void setSCHEDULE_DUMP_D(String SCHEDULE_DUMP_D) {
		this.SCHEDULE_DUMP_D = SCHEDULE_DUMP_D;
	}

	public String getLAST_UPDATE_TS() {
		return LAST_UPDATE_TS;
	}

	public void setLAST_UPDATE_TS(String LAST_UPDATE_TS) {
		this.LAST_UPDATE_TS = LAST_UPDATE_TS;
	}

	public String getDEPT_C() {
		return DEPT_C;
	}

	public void setDEPT_C(String DEPT_C) {
		this.DEPT_C = DEPT_C;
	}

	public String getLOB_C() {
		return LOB_C;
	}

	public void setLOB_C(String LOB_C) {
		this.LOB_C = LOB_C;
	}

	public String getLOAD_ORIGIN() {
		return LOAD_ORIGIN;
	}

	public void setLOAD_ORIGIN(String LOAD_ORIGIN) {
		this.LOAD_ORIGIN = LOAD_ORIGIN;
	}

	public String getPROJ_FOREIGN_CARS() {
		return PROJ_FOREIGN_CARS;
	}

	public void setPROJ_FOREIGN_CARS(String PROJ_FOREIGN_CARS) {
		this.PROJ_FOREIGN_CARS = PROJ_FOREIGN_CARS;
	}

	/**
	 * Returns the time-suffixed dump value held apart from SCHEDULE_DUMP_D. A reader needing both
	 * must call both getters and handle either being null.
	 */
	public String getSCHEDULE_DUMP_T() {
		return SCHEDULE_DUMP_T;
	}

	public void setSCHEDULE_DUMP_T(String SCHEDULE_DUMP_T) {
		this.SCHEDULE_DUMP_T = SCHEDULE_DUMP_T;
	}

	public String getCARS_REPORTED_Q() {
		return CARS_REPORTED_Q;
	}

	public void setCARS_REPORTED_Q(String CARS_REPORTED_Q) {
		this.CARS_REPORTED_Q = CARS_REPORTED_Q;
	}

	public String getTHRD_FULL_CITY_N() {
		return THRD_FULL_CITY_N;
	}

	public void setTHRD_FULL_CITY_N(String THRD_FULL_CITY_N) {
		this.THRD_FULL_CITY_N = THRD_FULL_CITY_N;
	}

	public String getVESSEL_ETA_T() {
		return VESSEL_ETA_T;
	}

	public void setVESSEL_ETA_T(String VESSEL_ETA_T) {
		this.VESSEL_ETA_T = VESSEL_ETA_T;
	}

	public String getDES_CARS_RLSE_Q() {
		return DES_CARS_RLSE_Q;
	}

	public void setDES_CARS_RLSE_Q(String DES_CARS_RLSE_Q) {
		this.DES_CARS_RLSE_Q = DES_CARS_RLSE_Q;
	}

	public String getRLSE_AT_ORI_USER_I() {
		return RLSE_AT_ORI_USER_I;
	}

	public void setRLSE_AT_ORI_USER_I(String RLSE_AT_ORI_USER_I) {
		this.RLSE_AT_ORI_USER_I = RLSE_AT_ORI_USER_I;
	}

	/**
	 * Returns the requested tonnage as text. For example, a JSON value 100.5 arrives as "100.5",
	 * and Double.parseDouble gives 100.5, but a null value must be checked first.
	 */
	public String getTONS_REQUESTED_Q() {
		return TONS_REQUESTED_Q;
	}

	public void setTONS_REQUESTED_Q(String TONS_REQUESTED_Q) {
		this.TONS_REQUESTED_Q = TONS_REQUESTED_Q;
	}

	public String getLOADS() {
		return LOADS;
	}

	public void setLOADS(String LOADS) {
		this.LOADS = LOADS;
	}

	public String getWAY_BILL_NUMBER_I() {
		return WAY_BILL_NUMBER_I;
	}

	public void setWAY_BILL_NUMBER_I(String WAY_BILL_NUMBER_I) {
		this.WAY_BILL_NUMBER_I = WAY_BILL_NUMBER_I;
	}

	public String getWB_ROAD_CODE_I() {
		return WB_ROAD_CODE_I;
	}

	public void setWB_ROAD_CODE_I(String WB_ROAD_CODE_I) {
		this.WB_ROAD_CODE_I = WB_ROAD_CODE_I;
	}

	public String getVESSEL_ETA_D() {
		return VESSEL_ETA_D;
	}

	public void setVESSEL_ETA_D(String VESSEL_ETA_D) {
		this.VESSEL_ETA_D = VESSEL_ETA_D;
	}

	public String getTHRD_CUST_STATE_N() {
		return THRD_CUST_STATE_N;
	}

	public void setTHRD_CUST_STATE_N(String THRD_CUST_STATE_N) {
		this.THRD_CUST_STATE_N = THRD_CUST_STATE_N;
	}

	public String getFPAYER_LE_AT() {
		return FPAYER_LE_AT;
	}

	public void setFPAYER_LE_AT(String FPAYER_LE_AT) {
		this.FPAYER_LE_AT = FPAYER_LE_AT;
	}

	public String getCOMM_DESC() {
		return COMM_DESC;
	}

	public void setCOMM_DESC(String COMM_DESC) {
		this.COMM_DESC = COMM_DESC;
	}

	public String getTHRD_FULL_N() {
		return THRD_FULL_N;
	}

	public void setTHRD_FULL_N(String THRD_FULL_N) {
		this.THRD_FULL_N = THRD_FULL_N;
	}

	public String getOFF_JUNCTION_I() {
		return OFF_JUNCTION_I;
	}

	public void setOFF_JUNCTION_I(String OFF_JUNCTION_I) {
		this.OFF_JUNCTION_I = OFF_JUNCTION_I;
	}

	public String getACTUAL_DUMP_T() {
		return ACTUAL_DUMP_T;
	}

	public void setACTUAL_DUMP_T(String ACTUAL_DUMP_T) {
		this.ACTUAL_DUMP_T = ACTUAL_DUMP_T;
	}

	public String getDEST_PROFILE_I() {
		return DEST_PROFILE_I;
	}

	public void setDEST_PROFILE_I(String DEST_PROFILE_I) {
		this.DEST_PROFILE_I = DEST_PROFILE_I;
	}

	/**
	 * Returns the value exactly as sent. The class imposes no date-time format, so parsing depends
	 * on whatever layout the source uses.
	 */
	public String getCREW_CALLED_DTTM() {
		return CREW_CALLED_DTTM;
	}

	public void setCREW_CALLED_DTTM(String CREW_CALLED_DTTM) {
		this.CREW_CALLED_DTTM = CREW_CALLED_DTTM;
	}

	public String getLAST_TRAIN() {
		return LAST_TRAIN;
	}

	public void setLAST_TRAIN(String LAST_TRAIN) {
		this.LAST_TRAIN = LAST_TRAIN;
	}

	public String getON_JUNCTION_I() {
		return ON_JUNCTION_I;
	}

	public void setON_JUNCTION_I(String ON_JUNCTION_I) {
		this.ON_JUNCTION_I = ON_JUNCTION_I;
	}

	public String getSTATUS_C() {
		return STATUS_C;
	}

	public void setSTATUS_C(String STATUS_C) {
		this.STATUS_C = STATUS_C;
	}

	public String getACTUAL_DUMP_D() {
		return ACTUAL_DUMP_D;
	}

	public void setACTUAL_DUMP_D(String ACTUAL_DUMP_D) {
		this.ACTUAL_DUMP_D = ACTUAL_DUMP_D;
	}

	public String getLOAD_ORI_USER_I() {
		return LOAD_ORI_USER_I;
	}

	public void setLOAD_ORI_USER_I(String LOAD_ORI_USER_I) {
		this.LOAD_ORI_USER_I = LOAD_ORI_USER_I;
	}

	public String getETI_TS() {
		return ETI_TS;
	}

	public void setETI_TS(String ETI_TS) {
		this.ETI_TS = ETI_TS;
	}

	public String getCONS_FULL_CITY_N() {
		return CONS_FULL_CITY_N;
	}

	public void setCONS_FULL_CITY_N(String CONS_FULL_CITY_N) {
		this.CONS_FULL_CITY_N = CONS_FULL_CITY_N;
	}

	public String getSET_I() {
		return SET_I;
	}

	public void setSET_I(String SET_I) {
		this.SET_I = SET_I;
	}

	public String getDEST_FULL_CITY_N() {
		return DEST_FULL_CITY_N;
	}

	public void setDEST_FULL_CITY_N(String DEST_FULL_CITY_N) {
		this.DEST_FULL_CITY_N = DEST_FULL_CITY_N;
	}

	public String getEARL_LOAD_D() {
		return EARL_LOAD_D;
	}

	public void setEARL_LOAD_D(String EARL_LOAD_D) {
		this.EARL_LOAD_D = EARL_LOAD_D;
	}

	public String getLAST_DATE() {
		return LAST_DATE;
	}

	public void setLAST_DATE(String LAST_DATE) {
		this.LAST_DATE = LAST_DATE;
	}

	public String getCOAL_CLASS_I() {
		return COAL_CLASS_I;
	}

	public void setCOAL_CLASS_I(String COAL_CLASS_I) {
		this.COAL_CLASS_I = COAL_CLASS_I;
	}

	public String getCREW_FROM_MNEMONIC() {
		return CREW_FROM_MNEMONIC;
	}

	public void setCREW_FROM_MNEMONIC(String CREW_FROM_MNEMONIC) {
		this.CREW_FROM_MNEMONIC = CREW_FROM_MNEMONIC;
	}

	public String getDEST_FULL_N() {
		return DEST_FULL_N;
	}

	public void setDEST_FULL_N(String DEST_FULL_N) {
		this.DEST_FULL_N = DEST_FULL_N;
	}

	/**
	 * Returns LOAD_D as raw text. Compare ACTIVATED_LOAD_D, REQ_LOAD_D and ORIG_SCHD_LOAD_D, which
	 * are separate fields with their own keys.
	 */
	public String getLOAD_D() {
		return LOAD_D;
	}

	public void setLOAD_D(String LOAD_D) {
		this.LOAD_D = LOAD_D;
	}

	public String getLAST_TIME() {
		return LAST_TIME;
	}

	public void setLAST_TIME(String LAST_TIME) {
		this.LAST_TIME = LAST_TIME;
	}

	public String getWB_NUMBER_I() {
		return WB_NUMBER_I;
	}

	public void setWB_NUMBER_I(String WB_NUMBER_I) {
		this.WB_NUMBER_I = WB_NUMBER_I;
	}

	public String getPERMIT_I() {
		return PERMIT_I;
	}

	public void setPERMIT_I(String PERMIT_I) {
		this.PERMIT_I = PERMIT_I;
	}

	public String getPROJ_SYSTEM_CARS() {
		return PROJ_SYSTEM_CARS;
	}

	public void setPROJ_SYSTEM_CARS(String PROJ_SYSTEM_CARS) {
		this.PROJ_SYSTEM_CARS = PROJ_SYSTEM_CARS;
	}

	public String getLDPR_CUST_N() {
		return LDPR_CUST_N;
	}

	public void setLDPR_CUST_N(String LDPR_CUST_N) {
		this.LDPR_CUST_N = LDPR_CUST_N;
	}

	public String getLAST_CITY() {
		return LAST_CITY;
	}

	public void setLAST_CITY(String LAST_CITY) {
		this.LAST_CITY = LAST_CITY;
	}

	public String getACTIVATED_LOAD_D() {
		return ACTIVATED_LOAD_D;
	}

	public void setACTIVATED_LOAD_D(String ACTIVATED_LOAD_D) {
		this.ACTIVATED_LOAD_D = ACTIVATED_LOAD_D;
	}

	public String getDE_ETA() {
		return DE_ETA;
	}

	public void setDE_ETA(String DE_ETA) {
		this.DE_ETA = DE_ETA;
	}

	public String getLDPR_CUST_STATE_N() {
		return LDPR_CUST_STATE_N;
	}

	public void setLDPR_CUST_STATE_N(String LDPR_CUST_STATE_N) {
		this.LDPR_CUST_STATE_N = LDPR_CUST_STATE_N;
	}

	public String getLDOR_FULL_CITY_N() {
		return LDOR_FULL_CITY_N;
	}

	public void setLDOR_FULL_CITY_N(String LDOR_FULL_CITY_N) {
		this.LDOR_FULL_CITY_N = LDOR_FULL_CITY_N;
	}

	public String getCARS_REQUESTED_Q() {
		return CARS_REQUESTED_Q;
	}

	public void setCARS_REQUESTED_Q(String CARS_REQUESTED_Q) {
		this.CARS_REQUESTED_Q = CARS_REQUESTED_Q;
	}

	public String getRLSE_AT_DES_TS() {
		return RLSE_AT_DES_TS;
	}

	public void setRLSE_AT_DES_TS(String RLSE_AT_DES_TS) {
		this.RLSE_AT_DES_TS = RLSE_AT_DES_TS;
	}

	public String getDES_ST() {
		return DES_ST;
	}

	public void setDES_ST(String DES_ST) {
		this.DES_ST = DES_ST;
	}

	public String getPROJ_PRIVATE_CARS() {
		return PROJ_PRIVATE_CARS;
	}

	public void setPROJ_PRIVATE_CARS(String PROJ_PRIVATE_CARS) {
		this.PROJ_PRIVATE_CARS = PROJ_PRIVATE_CARS;
	}

	public String getWB_CAR_NUMBER_I() {
		return WB_CAR_NUMBER_I;
	}

	public void setWB_CAR_NUMBER_I(String WB_CAR_NUMBER_I) {
		this.WB_CAR_NUMBER_I = WB_CAR_NUMBER_I;
	}

	/**
	 * Returns the SEQ_DISABLED text. LOAD_SEQ_I and DUMP_SEQ_I are held in separate fields, and
	 * nothing here reads one to decide another.
	 */
	public String getSEQ_DISABLED() {
		return SEQ_DISABLED;
	}

	public void setSEQ_DISABLED(String SEQ_DISABLED) {
		this.SEQ_DISABLED = SEQ_DISABLED;
	}

	public String getCAR_NUMBER_I() {
		return CAR_NUMBER_I;
	}

	public void setCAR_NUMBER_I(String CAR_NUMBER_I) {
		this.CAR_NUMBER_I = CAR_NUMBER_I;
	}

	public String getTHRD_PROFILE_I() {
		return THRD_PROFILE_I;
	}

	public void setTHRD_PROFILE_I(String THRD_PROFILE_I) {
		this.THRD_PROFILE_I = THRD_PROFILE_I;
	}

	public String getPAYMENT_METHOD() {
		return PAYMENT_METHOD;
	}

	public void setPAYMENT_METHOD(String PAYMENT_METHOD) {
		this.PAYMENT_METHOD = PAYMENT_METHOD;
	}

	public String getOWNER_CODE_I() {
		return OWNER_CODE_I;
	}

	public void setOWNER_CODE_I(String OWNER_CODE_I) {
		this.OWNER_CODE_I = OWNER_CODE_I;
	}

	public String getLDOR_PROFILE_I() {
		return LDOR_PROFILE_I;
	}

	public void setLDOR_PROFILE_I(String LDOR_PROFILE_I) {
		this.LDOR_PROFILE_I = LDOR_PROFILE_I;
	}

	public String getTO_TRAIN() {
		return TO_TRAIN;
	}

	public void setTO_TRAIN(String TO_TRAIN) {
		this.TO_TRAIN = TO_TRAIN;
	}

	public String getRES_CREATION_USER() {
		return RES_CREATION_USER;
	}

	public void setRES_CREATION_USER(String RES_CREATION_USER) {
		this.RES_CREATION_USER = RES_CREATION_USER;
	}

	public String getCAR_INITIAL_I() {
		return CAR_INITIAL_I;
	}

	public void setCAR_INITIAL_I(String CAR_INITIAL_I) {
		this.CAR_INITIAL_I = CAR_INITIAL_I;
	}

	public String getVESSEL_N() {
		return VESSEL_N;
	}

	public void setVESSEL_N(String VESSEL_N) {
		this.VESSEL_N = VESSEL_N;
	}

	public String getCONTRACT_C() {
		return CONTRACT_C;
	}

	public void setCONTRACT_C(String CONTRACT_C) {
		this.CONTRACT_C = CONTRACT_C;
	}

	public String getPRI_NOTES_X() {
		return PRI_NOTES_X;
	}

	public void setPRI_NOTES_X(String PRI_NOTES_X) {
		this.PRI_NOTES_X = PRI_NOTES_X;
	}

	public String getREQ_CREATION_USER() {
		return REQ_CREATION_USER;
	}

	public void setREQ_CREATION_USER(String REQ_CREATION_USER) {
		this.REQ_CREATION_USER = REQ_CREATION_USER;
	}

	public String getCONTRACT_GK() {
		return CONTRACT_GK;
	}

	public void setCONTRACT_GK(String CONTRACT_GK) {
		this.CONTRACT_GK = CONTRACT_GK;
	}

	public String getPRI_STATUS_C() {
		return PRI_STATUS_C;
	}

	public void setPRI_STATUS_C(String PRI_STATUS_C) {
		this.PRI_STATUS_C = PRI_STATUS_C;
	}

	public String getLO_ETA() {
		return LO_ETA;
	}

	public void setLO_ETA(String LO_ETA) {
		this.LO_ETA = LO_ETA;
	}

	public String getJUNCT() {
		return JUNCT;
	}

	public void setJUNCT(String JUNCT) {
		this.JUNCT = JUNCT;
	}

	public String getCONTRACT_I() {
		return CONTRACT_I;
	}

	public void setCONTRACT_I(String CONTRACT_I) {
		this.CONTRACT_I = CONTRACT_I;
	}

	public String getRLSE_AT_DES_USER_I() {
		return RLSE_AT_DES_USER_I;
	}

	public void setRLSE_AT_DES_USER_I(String RLSE_AT_DES_USER_I) {
		this.RLSE_AT_DES_USER_I = RLSE_AT_DES_USER_I;
	}

	/**
	 * Returns WB_DATE_D as received. It is independent of the other _D fields, and no code here
	 * orders or checks them against each other.
	 */
	public String getWB_DATE_D() {
		return WB_DATE_D;
	}

	public void setWB_DATE_D(String WB_DATE_D) {
		this.WB_DATE_D = WB_DATE_D;
	}

	public String getOFF_ROAD_I() {
		return OFF_ROAD_I;
	}

	public void setOFF_ROAD_I(String OFF_ROAD_I) {
		this.OFF_ROAD_I = OFF_ROAD_I;
	}

	public String getEQUIP_TYPE_I() {
		return EQUIP_TYPE_I;
	}

	public void setEQUIP_TYPE_I(String EQUIP_TYPE_I) {
		this.EQUIP_TYPE_I = EQUIP_TYPE_I;
	}

	public String getCREW_TO_MNEMONIC() {
		return CREW_TO_MNEMONIC;
	}

	public void setCREW_TO_MNEMONIC(String CREW_TO_MNEMONIC) {
		this.CREW_TO_MNEMONIC = CREW_TO_MNEMONIC;
	}

	public String getLOAD_SEQ_I() {
		return LOAD_SEQ_I;
	}

	public void setLOAD_SEQ_I(String LOAD_SEQ_I) {
		this.LOAD_SEQ_I = LOAD_SEQ_I;
	}

	/**
	 * Free-text values such as this one keep any line breaks, spacing or length the source sends.
	 * No trimming or truncation happens here.
	 */
	public String getOPER_REMARKS_X() {
		return OPER_REMARKS_X;
	}

	public void setOPER_REMARKS_X(String OPER_REMARKS_X) {
		this.OPER_REMARKS_X = OPER_REMARKS_X;
	}

	public String getLAST_ST() {
		return LAST_ST;
	}

	public void setLAST_ST(String LAST_ST) {
		this.LAST_ST = LAST_ST;
	}

	public String getREQ_CREATION_TS() {
		return REQ_CREATION_TS;
	}

	public void setREQ_CREATION_TS(String REQ_CREATION_TS) {
		this.REQ_CREATION_TS = REQ_CREATION_TS;
	}

	public String getLOAD_ORI_TS() {
		return LOAD_ORI_TS;
	}

	public void setLOAD_ORI_TS(String LOAD_ORI_TS) {
		this.LOAD_ORI_TS = LOAD_ORI_TS;
	}

	public String getSTATUS_UPDATE_TS() {
		return STATUS_UPDATE_TS;
	}

	public void setSTATUS_UPDATE_TS(String STATUS_UPDATE_TS) {
		this.STATUS_UPDATE_TS = STATUS_UPDATE_TS;
	}

	public String getREQ_LOAD_D() {
		return REQ_LOAD_D;
	}

	public void setREQ_LOAD_D(String REQ_LOAD_D) {
		this.REQ_LOAD_D = REQ_LOAD_D;
	}

	public String getORIG_SCHD_LOAD_D() {
		return ORIG_SCHD_LOAD_D;
	}

	public void setORIG_SCHD_LOAD_D(String ORIG_SCHD_LOAD_D) {
		this.ORIG_SCHD_LOAD_D = ORIG_SCHD_LOAD_D;
	}

	public String getDEST_FACILITY_N() {
		return DEST_FACILITY_N;
	}

	public void setDEST_FACILITY_N(String DEST_FACILITY_N) {
		this.DEST_FACILITY_N = DEST_FACILITY_N;
	}

	public String getCONS_PROFILE_I() {
		return CONS_PROFILE_I;
	}

	public void setCONS_PROFILE_I(String CONS_PROFILE_I) {
		this.CONS_PROFILE_I = CONS_PROFILE_I;
	}

	public String getCREW_TRAIN() {
		return CREW_TRAIN;
	}

	public void setCREW_TRAIN(String CREW_TRAIN) {
		this.CREW_TRAIN = CREW_TRAIN;
	}

	public String getLAST_SOURCE() {
		return LAST_SOURCE;
	}

	public void setLAST_SOURCE(String LAST_SOURCE) {
		this.LAST_SOURCE = LAST_SOURCE;
	}

	public String getDUMP_SEQ_I() {
		return DUMP_SEQ_I;
	}

	public void setDUMP_SEQ_I(String DUMP_SEQ_I) {
		this.DUMP_SEQ_I = DUMP_SEQ_I;
	}

	/**
	 * Returns COMMODITY, which is bound to its own key separately from COMM_DESC and STCC. The
	 * three may be filled, missing or null independently.
	 */
	public String getCOMMODITY() {
		return COMMODITY;
	}

	public void setCOMMODITY(String COMMODITY) {
		this.COMMODITY = COMMODITY;
	}

	public String getORI_CARS_RLSE_Q() {
		return ORI_CARS_RLSE_Q;
	}

	public void setORI_CARS_RLSE_Q(String ORI_CARS_RLSE_Q) {
		this.ORI_CARS_RLSE_Q = ORI_CARS_RLSE_Q;
	}

	public String getSTCC() {
		return STCC;
	}

	public void setSTCC(String STCC) {
		this.STCC = STCC;
	}

	public String getLDPR_FULL_CITY_N() {
		return LDPR_FULL_CITY_N;
	}

	public void setLDPR_FULL_CITY_N(String LDPR_FULL_CITY_N) {
		this.LDPR_FULL_CITY_N = LDPR_FULL_CITY_N;
	}

	public String getLDOR_FULL_N() {
		return LDOR_FULL_N;
	}

	public void setLDOR_FULL_N(String LDOR_FULL_N) {
		this.LDOR_FULL_N = LDOR_FULL_N;
	}

	public String getWB_ORIGIN_AUDIT_I() {
		return WB_ORIGIN_AUDIT_I;
	}

	public void setWB_ORIGIN_AUDIT_I(String WB_ORIGIN_AUDIT_I) {
		this.WB_ORIGIN_AUDIT_I = WB_ORIGIN_AUDIT_I;
	}

	public String getLDPR_FULL_N() {
		return LDPR_FULL_N;
	}

	public void setLDPR_FULL_N(String LDPR_FULL_N) {
		this.LDPR_FULL_N = LDPR_FULL_N;
	}

	public String getWEIGH_IND_C() {
		return WEIGH_IND_C;
	}

	public void setWEIGH_IND_C(String WEIGH_IND_C) {
		this.WEIGH_IND_C = WEIGH_IND_C;
	}

	public String getDIVISION_C() {
		return DIVISION_C;
	}

	public void setDIVISION_C(String DIVISION_C) {
		this.DIVISION_C = DIVISION_C;
	}

	public String getCONS_CUST_STATE_N() {
		return CONS_CUST_STATE_N;
	}

	public void setCONS_CUST_STATE_N(String CONS_CUST_STATE_N) {
		this.CONS_CUST_STATE_N = CONS_CUST_STATE_N;
	}

	public String getPRI_REASON_C() {
		return PRI_REASON_C;
	}

	public void setPRI_REASON_C(String PRI_REASON_C) {
		this.PRI_REASON_C = PRI_REASON_C;
	}

	/**
	 * Returns the HOT_S text. A JSON boolean or number arrives as its string form under default
	 * coercion, so callers compare strings.
	 */
	public String getHOT_S() {
		return HOT_S;
	}

	public void setHOT_S(String HOT_S) {
		this.HOT_S = HOT_S;
	}

	public String getFGN_TRAIN_I() {
		return FGN_TRAIN_I;
	}

	public void setFGN_TRAIN_I(String FGN_TRAIN_I) {
		this.FGN_TRAIN_I = FGN_TRAIN_I;
	}

	public String getCONSIGNEE() {
		return CONSIGNEE;
	}

	public void setCONSIGNEE(String CONSIGNEE) {
		this.CONSIGNEE = CONSIGNEE;
	}

	/**
	 * Returns the value last passed to setCsxtOriginated, or null if no code has set it.
	 * Deserialization never touches this field, so a freshly read object always returns null here.
	 */
	public String getCsxtOriginated() {
		return csxtOriginated;
	}

	/**
	 * Writes the only field that JSON input cannot reach. Any value a caller wants alongside the
	 * deserialized data must be set here after reading, because a later JSON read into a new
	 * object will not carry it.
	 */
	public void setCsxtOriginated(String csxtOriginated) {
		this.csxtOriginated = csxtOriginated;
	}

}
