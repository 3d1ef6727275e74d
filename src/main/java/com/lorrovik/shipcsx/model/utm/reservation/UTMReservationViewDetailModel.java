/*
 * Holds one reservation detail record as it arrives in JSON, with every value kept as an unparsed
 * String under its upper-case key. Jackson fills the fields through their @JsonProperty names and
 * skips keys it does not know. The accessors pass values through unchanged, except that the
 * request and reservation numbers are trimmed on read and the trimmed text replaces the stored
 * value. Records can be ordered three ways: the natural order sorts ascending by load date with
 * nulls first, and two static comparators sort descending by load date or by request number.
 * Copies come from a deep-copy helper in the reservation utils, not from Object.clone.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Comparator;

/**
 * With ignoreUnknown set, JSON keys that have no matching field are skipped instead of failing
 * deserialization, so the payload can carry extra columns without breaking this mapping.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationViewDetailModel implements Comparable<UTMReservationViewDetailModel>, Cloneable, Serializable{

	/**
	 * Pinned to 1L, so the serialized form keeps matching across edits to the class only while
	 * this number stays the same. Changing it makes previously serialized instances fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each field's JSON key is spelled exactly like the field. The annotation fixes that key so it
	 * does not depend on the property name Jackson would derive from the getter's spelling of an
	 * all-caps name.
	 */
	@JsonProperty("DE_ETA_TS")
	private String DE_ETA_TS;

	@JsonProperty("ALERT_EXISTS")
	private String ALERT_EXISTS;
	/**
	 * Only the plain field-to-key mapping ties these car fields to the WB_CAR_ fields further
	 * down; no code here copies or checks one against the other.
	 */
	@JsonProperty("CAR_INITIAL_I")
	private String CAR_INITIAL_I;
	@JsonProperty("CAR_NUMBER_I")
	private String CAR_NUMBER_I;
	@JsonProperty("CONS_CITY_333_N")
	private String CONS_CITY_333_N;
	@JsonProperty("CONS_CITY_FULL_N")
	private String CONS_CITY_FULL_N;
	@JsonProperty("CONS_CUST_333_N")
	private String CONS_CUST_333_N;
	@JsonProperty("CONS_CUST_FULL_N")
	private String CONS_CUST_FULL_N;
	@JsonProperty("CONS_FACILITY_N")
	private String CONS_FACILITY_N;
	@JsonProperty("CONS_STATE_N")
	private String CONS_STATE_N;
	@JsonProperty("CONTRACT_C")
	private String CONTRACT_C;
	@JsonProperty("CONTRACT_I")
	private String CONTRACT_I;
	@JsonProperty("CREW_CALLED_DTTM_D")
	private String CREW_CALLED_DTTM_D;
	@JsonProperty("CREW_FROM_MNEM_X")
	private String CREW_FROM_MNEM_X;
	@JsonProperty("CREW_TO_MNEM_X")
	private String CREW_TO_MNEM_X;
	@JsonProperty("CREW_TRAIN")
	private String CREW_TRAIN;
	@JsonProperty("DEST_CITY_333_N")
	private String DEST_CITY_333_N;
	@JsonProperty("DEST_CITY_FULL_N")
	private String DEST_CITY_FULL_N;
	@JsonProperty("DEST_CUST_333_N")
	private String DEST_CUST_333_N;
	@JsonProperty("DEST_CUST_FULL_N")
	private String DEST_CUST_FULL_N;
	@JsonProperty("DEST_FACILITY_N")
	private String DEST_FACILITY_N;
	@JsonProperty("DEST_PERMIT_S")
	private String DEST_PERMIT_S;
	@JsonProperty("DEST_STATE_N")
	private String DEST_STATE_N;
	/**
	 * Held as text like every other field; nothing in this class converts it to a number.
	 */
	@JsonProperty("EMPTIES")
	private String EMPTIES;
	@JsonProperty("ETI_TS")
	private String ETI_TS;
	@JsonProperty("FGN_CURR_FLAG_I")
	private String FGN_CURR_FLAG_I;
	@JsonProperty("FGN_TRAIN_I")
	private String FGN_TRAIN_I;
	@JsonProperty("JUNCTION_TEXT")
	private String JUNCTION_TEXT;
	@JsonProperty("LAST_LOC_DATE")
	private String LAST_LOC_DATE;
	@JsonProperty("LAST_LOC_FULL_CITY")
	private String LAST_LOC_FULL_CITY;
	@JsonProperty("LAST_LOC_SOURCE")
	private String LAST_LOC_SOURCE;
	@JsonProperty("LAST_LOC_ST")
	private String LAST_LOC_ST;
	@JsonProperty("LAST_LOC_TIME")
	private String LAST_LOC_TIME;
	@JsonProperty("LAST_LOC_TRAIN_I")
	private String LAST_LOC_TRAIN_I;
	@JsonProperty("LDOR_CITY_333_N")
	private String LDOR_CITY_333_N;
	@JsonProperty("LDOR_CITY_FULL_N")
	private String LDOR_CITY_FULL_N;
	@JsonProperty("LDOR_CUST_333_N")
	private String LDOR_CUST_333_N;
	@JsonProperty("LDOR_CUST_FULL_N")
	private String LDOR_CUST_FULL_N;
	@JsonProperty("LDOR_FACILITY_N")
	private String LDOR_FACILITY_N;
	@JsonProperty("LDOR_OFFLINE_S")
	private String LDOR_OFFLINE_S;
	@JsonProperty("LDOR_STATE_N")
	private String LDOR_STATE_N;
	@JsonProperty("LDPR_CITY_333_N")
	private String LDPR_CITY_333_N;
	@JsonProperty("LDPR_CITY_FULL_N")
	private String LDPR_CITY_FULL_N;
	@JsonProperty("LDPR_CUST_333_N")
	private String LDPR_CUST_333_N;
	@JsonProperty("LDPR_CUST_FULL_N")
	private String LDPR_CUST_FULL_N;
	@JsonProperty("LDPR_FACILITY_N")
	private String LDPR_FACILITY_N;
	@JsonProperty("LDPR_OFFLINE_S")
	private String LDPR_OFFLINE_S;
	@JsonProperty("LDPR_STATE_N")
	private String LDPR_STATE_N;
	@JsonProperty("LOADS")
	private String LOADS;
	@JsonProperty("LO_ETA_TS")
	private String LO_ETA_TS;
	@JsonProperty("ORD_ACTIVATED_LDDT")
	private String ORD_ACTIVATED_LDDT;
	/**
	 * Quantities such as this one and ORD_TONS_Q stay Strings, so a non-numeric or blank value
	 * passes through untouched and any arithmetic or validation is left to callers.
	 */
	@JsonProperty("ORD_CARS_Q")
	private String ORD_CARS_Q;
	@JsonProperty("ORD_COAL_CLASS_I")
	private String ORD_COAL_CLASS_I;
	@JsonProperty("ORD_CONS_PROFILE_I")
	private String ORD_CONS_PROFILE_I;
	@JsonProperty("ORD_DEST_PROFILE_I")
	private String ORD_DEST_PROFILE_I;
	@JsonProperty("ORD_DISTRICT_C")
	private String ORD_DISTRICT_C;
	@JsonProperty("ORD_EQUIP_TYPE_I")
	private String ORD_EQUIP_TYPE_I;
	@JsonProperty("ORD_EST_DELV_DATE")
	private String ORD_EST_DELV_DATE;
	@JsonProperty("ORD_LAST_UPDT_TS")
	private String ORD_LAST_UPDT_TS;
	@JsonProperty("ORD_LDOR_PROFILE_I")
	private String ORD_LDOR_PROFILE_I;
	@JsonProperty("ORD_LDPR_PROFILE_I")
	private String ORD_LDPR_PROFILE_I;
	/**
	 * Sort key for compareTo and COMPARE_BY_LOAD_DATE, compared as plain text rather than as a
	 * parsed date.
	 */
	@JsonProperty("ORD_LOAD_DATE")
	private String ORD_LOAD_DATE;
	@JsonProperty("ORD_LOAD_SEQ_I")
	private String ORD_LOAD_SEQ_I;
	@JsonProperty("ORD_ON_JUNCTION_I")
	private String ORD_ON_JUNCTION_I;
	@JsonProperty("ORD_ON_ROAD_I")
	private String ORD_ON_ROAD_I;
	@JsonProperty("ORD_ORIGIN_IND_S")
	private String ORD_ORIGIN_IND_S;
	@JsonProperty("ORD_OWNER_CODE_I")
	private String ORD_OWNER_CODE_I;
	@JsonProperty("ORD_PERMIT_I")
	private String ORD_PERMIT_I;
	@JsonProperty("ORD_PREF_SET_I")
	private String ORD_PREF_SET_I;
	@JsonProperty("ORD_REQSTD_USER_I")
	private String ORD_REQSTD_USER_I;
	/**
	 * Sort key for COMPARE_BY_REQUEST_NUMBER; surrounding whitespace is stripped lazily by its
	 * getter, not on the way in.
	 */
	@JsonProperty("ORD_REQUEST_N")
	private String ORD_REQUEST_N;
	@JsonProperty("ORD_REQ_LOAD_DATE")
	private String ORD_REQ_LOAD_DATE;
	/**
	 * Like ORD_REQUEST_N, trimmed only when read through its getter.
	 */
	@JsonProperty("ORD_RESERVATION_N")
	private String ORD_RESERVATION_N;
	@JsonProperty("ORD_SET_I")
	private String ORD_SET_I;
	@JsonProperty("ORD_STATUS_C")
	private String ORD_STATUS_C;
	@JsonProperty("ORD_SUBMIT_DATE")
	private String ORD_SUBMIT_DATE;
	@JsonProperty("ORD_SUBMIT_TIME")
	private String ORD_SUBMIT_TIME;
	@JsonProperty("ORD_THRD_PROFILE_I")
	private String ORD_THRD_PROFILE_I;
	@JsonProperty("ORD_TONS_Q")
	private String ORD_TONS_Q;
	@JsonProperty("ORD_UNIT_TYPE_C")
	private String ORD_UNIT_TYPE_C;
	@JsonProperty("ORD_USER_REMARK_X")
	private String ORD_USER_REMARK_X;
	@JsonProperty("ORD_WEIGH_IND_C")
	private String ORD_WEIGH_IND_C;
	@JsonProperty("PRI_NOTES_X")
	private String PRI_NOTES_X;
	@JsonProperty("PRI_REASON_C")
	private String PRI_REASON_C;
	@JsonProperty("PRI_STATUS_C")
	private String PRI_STATUS_C;
	@JsonProperty("ROUTE_TEXT")
	private String ROUTE_TEXT;
	@JsonProperty("SET_ALIGN_FLAG_S")
	private String SET_ALIGN_FLAG_S;
	@JsonProperty("STAT_SORT_N")
	private String STAT_SORT_N;
	@JsonProperty("SUPPLY_NOBILLS")
	private String SUPPLY_NOBILLS;
	@JsonProperty("TEMPLATE_GK")
	private String TEMPLATE_GK;
	@JsonProperty("THRD_CITY_333_N")
	private String THRD_CITY_333_N;
	@JsonProperty("THRD_CITY_FULL_N")
	private String THRD_CITY_FULL_N;
	@JsonProperty("THRD_CUST_333_N")
	private String THRD_CUST_333_N;
	@JsonProperty("THRD_CUST_FULL_N")
	private String THRD_CUST_FULL_N;
	@JsonProperty("THRD_FACILITY_N")
	private String THRD_FACILITY_N;
	@JsonProperty("THRD_STATE_N")
	private String THRD_STATE_N;
	@JsonProperty("WB_CAR_INITIAL_I")
	private String WB_CAR_INITIAL_I;
	@JsonProperty("WB_CAR_NUMBER_I")
	private String WB_CAR_NUMBER_I;
	@JsonProperty("WB_DATE_D")
	private String WB_DATE_D;
	@JsonProperty("WB_MOD_I")
	private String WB_MOD_I;
	@JsonProperty("WB_NUMBER_I")
	private String WB_NUMBER_I;
	@JsonProperty("WB_ORIGIN_AUDIT_I")
	private String WB_ORIGIN_AUDIT_I;
	@JsonProperty("WB_ROAD_CODE_I")
	private String WB_ROAD_CODE_I;

	public String getLAST_LOC_FULL_CITY() {
		return LAST_LOC_FULL_CITY;
	}

	public void setLAST_LOC_FULL_CITY(String lAST_LOC_FULL_CITY) {
		LAST_LOC_FULL_CITY = lAST_LOC_FULL_CITY;
	}

	public String getLDPR_OFFLINE_S() {
		return LDPR_OFFLINE_S;
	}

	public void setLDPR_OFFLINE_S(String lDPR_OFFLINE_S) {
		LDPR_OFFLINE_S = lDPR_OFFLINE_S;
	}

	public String getLAST_LOC_TIME() {
		return LAST_LOC_TIME;
	}

	public void setLAST_LOC_TIME(String lAST_LOC_TIME) {
		LAST_LOC_TIME = lAST_LOC_TIME;
	}

	public String getTHRD_CUST_333_N() {
		return THRD_CUST_333_N;
	}

	public void setTHRD_CUST_333_N(String tHRD_CUST_333_N) {
		THRD_CUST_333_N = tHRD_CUST_333_N;
	}

	public String getEMPTIES() {
		return EMPTIES;
	}

	public void setEMPTIES(String eMPTIES) {
		EMPTIES = eMPTIES;
	}

	public String getLDOR_STATE_N() {
		return LDOR_STATE_N;
	}

	public void setLDOR_STATE_N(String lDOR_STATE_N) {
		LDOR_STATE_N = lDOR_STATE_N;
	}

	public String getORD_LAST_UPDT_TS() {
		return ORD_LAST_UPDT_TS;
	}

	public void setORD_LAST_UPDT_TS(String oRD_LAST_UPDT_TS) {
		ORD_LAST_UPDT_TS = oRD_LAST_UPDT_TS;
	}

	public String getORD_COAL_CLASS_I() {
		return ORD_COAL_CLASS_I;
	}

	public void setORD_COAL_CLASS_I(String oRD_COAL_CLASS_I) {
		ORD_COAL_CLASS_I = oRD_COAL_CLASS_I;
	}

	public String getALERT_EXISTS() {
		return ALERT_EXISTS;
	}

	public void setALERT_EXISTS(String aLERT_EXISTS) {
		ALERT_EXISTS = aLERT_EXISTS;
	}

	public String getTHRD_CUST_FULL_N() {
		return THRD_CUST_FULL_N;
	}

	public void setTHRD_CUST_FULL_N(String tHRD_CUST_FULL_N) {
		THRD_CUST_FULL_N = tHRD_CUST_FULL_N;
	}

	public String getLAST_LOC_TRAIN_I() {
		return LAST_LOC_TRAIN_I;
	}

	public void setLAST_LOC_TRAIN_I(String lAST_LOC_TRAIN_I) {
		LAST_LOC_TRAIN_I = lAST_LOC_TRAIN_I;
	}

	public String getCREW_TO_MNEM_X() {
		return CREW_TO_MNEM_X;
	}

	public void setCREW_TO_MNEM_X(String cREW_TO_MNEM_X) {
		CREW_TO_MNEM_X = cREW_TO_MNEM_X;
	}

	public String getDEST_CUST_FULL_N() {
		return DEST_CUST_FULL_N;
	}

	public void setDEST_CUST_FULL_N(String dEST_CUST_FULL_N) {
		DEST_CUST_FULL_N = dEST_CUST_FULL_N;
	}

	public String getFGN_CURR_FLAG_I() {
		return FGN_CURR_FLAG_I;
	}

	public void setFGN_CURR_FLAG_I(String fGN_CURR_FLAG_I) {
		FGN_CURR_FLAG_I = fGN_CURR_FLAG_I;
	}

	public String getLDPR_STATE_N() {
		return LDPR_STATE_N;
	}

	public void setLDPR_STATE_N(String lDPR_STATE_N) {
		LDPR_STATE_N = lDPR_STATE_N;
	}

	public String getCONS_CUST_333_N() {
		return CONS_CUST_333_N;
	}

	public void setCONS_CUST_333_N(String cONS_CUST_333_N) {
		CONS_CUST_333_N = cONS_CUST_333_N;
	}

	public String getWB_MOD_I() {
		return WB_MOD_I;
	}

	public void setWB_MOD_I(String wB_MOD_I) {
		WB_MOD_I = wB_MOD_I;
	}

	public String getWB_CAR_INITIAL_I() {
		return WB_CAR_INITIAL_I;
	}

	public void setWB_CAR_INITIAL_I(String wB_CAR_INITIAL_I) {
		WB_CAR_INITIAL_I = wB_CAR_INITIAL_I;
	}

	public String getSUPPLY_NOBILLS() {
		return SUPPLY_NOBILLS;
	}

	public void setSUPPLY_NOBILLS(String sUPPLY_NOBILLS) {
		SUPPLY_NOBILLS = sUPPLY_NOBILLS;
	}

	public String getDEST_CITY_FULL_N() {
		return DEST_CITY_FULL_N;
	}

	public void setDEST_CITY_FULL_N(String dEST_CITY_FULL_N) {
		DEST_CITY_FULL_N = dEST_CITY_FULL_N;
	}

	public String getORD_EQUIP_TYPE_I() {
		return ORD_EQUIP_TYPE_I;
	}

	public void setORD_EQUIP_TYPE_I(String oRD_EQUIP_TYPE_I) {
		ORD_EQUIP_TYPE_I = oRD_EQUIP_TYPE_I;
	}

	public String getTHRD_CITY_333_N() {
		return THRD_CITY_333_N;
	}

	public void setTHRD_CITY_333_N(String tHRD_CITY_333_N) {
		THRD_CITY_333_N = tHRD_CITY_333_N;
	}

	public String getCREW_FROM_MNEM_X() {
		return CREW_FROM_MNEM_X;
	}

	public void setCREW_FROM_MNEM_X(String cREW_FROM_MNEM_X) {
		CREW_FROM_MNEM_X = cREW_FROM_MNEM_X;
	}

	public String getORD_LDOR_PROFILE_I() {
		return ORD_LDOR_PROFILE_I;
	}

	public void setORD_LDOR_PROFILE_I(String oRD_LDOR_PROFILE_I) {
		ORD_LDOR_PROFILE_I = oRD_LDOR_PROFILE_I;
	}

	public String getLDOR_FACILITY_N() {
		return LDOR_FACILITY_N;
	}

	public void setLDOR_FACILITY_N(String lDOR_FACILITY_N) {
		LDOR_FACILITY_N = lDOR_FACILITY_N;
	}

	public String getORD_SUBMIT_DATE() {
		return ORD_SUBMIT_DATE;
	}

	public void setORD_SUBMIT_DATE(String oRD_SUBMIT_DATE) {
		ORD_SUBMIT_DATE = oRD_SUBMIT_DATE;
	}

	public String getLOADS() {
		return LOADS;
	}

	public void setLOADS(String lOADS) {
		LOADS = lOADS;
	}

	public String getORD_THRD_PROFILE_I() {
		return ORD_THRD_PROFILE_I;
	}

	public void setORD_THRD_PROFILE_I(String oRD_THRD_PROFILE_I) {
		ORD_THRD_PROFILE_I = oRD_THRD_PROFILE_I;
	}

	public String getWB_ROAD_CODE_I() {
		return WB_ROAD_CODE_I;
	}

	public void setWB_ROAD_CODE_I(String wB_ROAD_CODE_I) {
		WB_ROAD_CODE_I = wB_ROAD_CODE_I;
	}

	public String getLDOR_CITY_FULL_N() {
		return LDOR_CITY_FULL_N;
	}

	public void setLDOR_CITY_FULL_N(String lDOR_CITY_FULL_N) {
		LDOR_CITY_FULL_N = lDOR_CITY_FULL_N;
	}

	public String getCREW_CALLED_DTTM_D() {
		return CREW_CALLED_DTTM_D;
	}

	public void setCREW_CALLED_DTTM_D(String cREW_CALLED_DTTM_D) {
		CREW_CALLED_DTTM_D = cREW_CALLED_DTTM_D;
	}

	public String getORD_SUBMIT_TIME() {
		return ORD_SUBMIT_TIME;
	}

	public void setORD_SUBMIT_TIME(String oRD_SUBMIT_TIME) {
		ORD_SUBMIT_TIME = oRD_SUBMIT_TIME;
	}

	public String getORD_CONS_PROFILE_I() {
		return ORD_CONS_PROFILE_I;
	}

	public void setORD_CONS_PROFILE_I(String oRD_CONS_PROFILE_I) {
		ORD_CONS_PROFILE_I = oRD_CONS_PROFILE_I;
	}

	public String getORD_TONS_Q() {
		return ORD_TONS_Q;
	}

	public void setORD_TONS_Q(String oRD_TONS_Q) {
		ORD_TONS_Q = oRD_TONS_Q;
	}

	public String getORD_CARS_Q() {
		return ORD_CARS_Q;
	}

	public void setORD_CARS_Q(String oRD_CARS_Q) {
		ORD_CARS_Q = oRD_CARS_Q;
	}

	public String getORD_PREF_SET_I() {
		return ORD_PREF_SET_I;
	}

	public void setORD_PREF_SET_I(String oRD_PREF_SET_I) {
		ORD_PREF_SET_I = oRD_PREF_SET_I;
	}

	public String getTHRD_CITY_FULL_N() {
		return THRD_CITY_FULL_N;
	}

	public void setTHRD_CITY_FULL_N(String tHRD_CITY_FULL_N) {
		THRD_CITY_FULL_N = tHRD_CITY_FULL_N;
	}

	public String getCONS_FACILITY_N() {
		return CONS_FACILITY_N;
	}

	public void setCONS_FACILITY_N(String cONS_FACILITY_N) {
		CONS_FACILITY_N = cONS_FACILITY_N;
	}

	public String getORD_DISTRICT_C() {
		return ORD_DISTRICT_C;
	}

	public void setORD_DISTRICT_C(String oRD_DISTRICT_C) {
		ORD_DISTRICT_C = oRD_DISTRICT_C;
	}

	public String getSTAT_SORT_N() {
		return STAT_SORT_N;
	}

	public void setSTAT_SORT_N(String sTAT_SORT_N) {
		STAT_SORT_N = sTAT_SORT_N;
	}

	public String getLDOR_CUST_FULL_N() {
		return LDOR_CUST_FULL_N;
	}

	public void setLDOR_CUST_FULL_N(String lDOR_CUST_FULL_N) {
		LDOR_CUST_FULL_N = lDOR_CUST_FULL_N;
	}

	public String getORD_USER_REMARK_X() {
		return ORD_USER_REMARK_X;
	}

	public void setORD_USER_REMARK_X(String oRD_USER_REMARK_X) {
		ORD_USER_REMARK_X = oRD_USER_REMARK_X;
	}

	public String getORD_ON_JUNCTION_I() {
		return ORD_ON_JUNCTION_I;
	}

	public void setORD_ON_JUNCTION_I(String oRD_ON_JUNCTION_I) {
		ORD_ON_JUNCTION_I = oRD_ON_JUNCTION_I;
	}

	public String getLAST_LOC_SOURCE() {
		return LAST_LOC_SOURCE;
	}

	public void setLAST_LOC_SOURCE(String lAST_LOC_SOURCE) {
		LAST_LOC_SOURCE = lAST_LOC_SOURCE;
	}

	public String getLDOR_OFFLINE_S() {
		return LDOR_OFFLINE_S;
	}

	public void setLDOR_OFFLINE_S(String lDOR_OFFLINE_S) {
		LDOR_OFFLINE_S = lDOR_OFFLINE_S;
	}

	public String getLAST_LOC_ST() {
		return LAST_LOC_ST;
	}

	public void setLAST_LOC_ST(String lAST_LOC_ST) {
		LAST_LOC_ST = lAST_LOC_ST;
	}

	public String getORD_ON_ROAD_I() {
		return ORD_ON_ROAD_I;
	}

	public void setORD_ON_ROAD_I(String oRD_ON_ROAD_I) {
		ORD_ON_ROAD_I = oRD_ON_ROAD_I;
	}

	public String getETI_TS() {
		return ETI_TS;
	}

	public void setETI_TS(String eTI_TS) {
		ETI_TS = eTI_TS;
	}

	public String getCONS_CITY_FULL_N() {
		return CONS_CITY_FULL_N;
	}

	public void setCONS_CITY_FULL_N(String cONS_CITY_FULL_N) {
		CONS_CITY_FULL_N = cONS_CITY_FULL_N;
	}

	public String getDEST_PERMIT_S() {
		return DEST_PERMIT_S;
	}

	public void setDEST_PERMIT_S(String dEST_PERMIT_S) {
		DEST_PERMIT_S = dEST_PERMIT_S;
	}

	public String getORD_LDPR_PROFILE_I() {
		return ORD_LDPR_PROFILE_I;
	}

	public void setORD_LDPR_PROFILE_I(String oRD_LDPR_PROFILE_I) {
		ORD_LDPR_PROFILE_I = oRD_LDPR_PROFILE_I;
	}

	public String getLDOR_CUST_333_N() {
		return LDOR_CUST_333_N;
	}

	public void setLDOR_CUST_333_N(String lDOR_CUST_333_N) {
		LDOR_CUST_333_N = lDOR_CUST_333_N;
	}

	public String getWB_NUMBER_I() {
		return WB_NUMBER_I;
	}

	public void setWB_NUMBER_I(String wB_NUMBER_I) {
		WB_NUMBER_I = wB_NUMBER_I;
	}

	public String getDE_ETA_TS() {
		return DE_ETA_TS;
	}

	public void setDE_ETA_TS(String dE_ETA_TS) {
		DE_ETA_TS = dE_ETA_TS;
	}

	public String getWB_CAR_NUMBER_I() {
		return WB_CAR_NUMBER_I;
	}

	public void setWB_CAR_NUMBER_I(String wB_CAR_NUMBER_I) {
		WB_CAR_NUMBER_I = wB_CAR_NUMBER_I;
	}

	public String getTEMPLATE_GK() {
		return TEMPLATE_GK;
	}

	public void setTEMPLATE_GK(String tEMPLATE_GK) {
		TEMPLATE_GK = tEMPLATE_GK;
	}

	public String getLDPR_CITY_333_N() {
		return LDPR_CITY_333_N;
	}

	public void setLDPR_CITY_333_N(String lDPR_CITY_333_N) {
		LDPR_CITY_333_N = lDPR_CITY_333_N;
	}

	public String getCAR_NUMBER_I() {
		return CAR_NUMBER_I;
	}

	public void setCAR_NUMBER_I(String cAR_NUMBER_I) {
		CAR_NUMBER_I = cAR_NUMBER_I;
	}

	public String getORD_EST_DELV_DATE() {
		return ORD_EST_DELV_DATE;
	}

	public void setORD_EST_DELV_DATE(String oRD_EST_DELV_DATE) {
		ORD_EST_DELV_DATE = oRD_EST_DELV_DATE;
	}

	/**
	 * The trimmed text is written back to the field, so the stored value changes on the first read
	 * and later reads return the same result. For example, " 4711 " becomes "4711" and stays that
	 * way. A null value stays null and is returned as is.
	 */
	public String getORD_REQUEST_N() {
		if(ORD_REQUEST_N != null) {
			ORD_REQUEST_N = ORD_REQUEST_N.trim();
		}
		return ORD_REQUEST_N;
	}

	/**
	 * Stores the value exactly as given, padding included; trimming happens only on the next call
	 * to the getter.
	 */
	public void setORD_REQUEST_N(String oRD_REQUEST_N) {
		ORD_REQUEST_N = oRD_REQUEST_N;
	}

	public String getCONS_STATE_N() {
		return CONS_STATE_N;
	}

	public void setCONS_STATE_N(String cONS_STATE_N) {
		CONS_STATE_N = cONS_STATE_N;
	}

	public String getSET_ALIGN_FLAG_S() {
		return SET_ALIGN_FLAG_S;
	}

	public void setSET_ALIGN_FLAG_S(String sET_ALIGN_FLAG_S) {
		SET_ALIGN_FLAG_S = sET_ALIGN_FLAG_S;
	}

	public String getLDPR_FACILITY_N() {
		return LDPR_FACILITY_N;
	}

	public void setLDPR_FACILITY_N(String lDPR_FACILITY_N) {
		LDPR_FACILITY_N = lDPR_FACILITY_N;
	}

	public String getCAR_INITIAL_I() {
		return CAR_INITIAL_I;
	}

	public void setCAR_INITIAL_I(String cAR_INITIAL_I) {
		CAR_INITIAL_I = cAR_INITIAL_I;
	}

	public String getORD_WEIGH_IND_C() {
		return ORD_WEIGH_IND_C;
	}

	public void setORD_WEIGH_IND_C(String oRD_WEIGH_IND_C) {
		ORD_WEIGH_IND_C = oRD_WEIGH_IND_C;
	}

	/**
	 * Unlike the request and reservation numbers, this value is returned untrimmed. Leading or
	 * trailing spaces therefore take part in both load-date orderings.
	 */
	public String getORD_LOAD_DATE() {
		return ORD_LOAD_DATE;
	}

	public void setORD_LOAD_DATE(String oRD_LOAD_DATE) {
		ORD_LOAD_DATE = oRD_LOAD_DATE;
	}

	public String getTHRD_STATE_N() {
		return THRD_STATE_N;
	}

	public void setTHRD_STATE_N(String tHRD_STATE_N) {
		THRD_STATE_N = tHRD_STATE_N;
	}

	public String getORD_OWNER_CODE_I() {
		return ORD_OWNER_CODE_I;
	}

	public void setORD_OWNER_CODE_I(String oRD_OWNER_CODE_I) {
		ORD_OWNER_CODE_I = oRD_OWNER_CODE_I;
	}

	public String getORD_LOAD_SEQ_I() {
		return ORD_LOAD_SEQ_I;
	}

	public void setORD_LOAD_SEQ_I(String oRD_LOAD_SEQ_I) {
		ORD_LOAD_SEQ_I = oRD_LOAD_SEQ_I;
	}

	public String getCONTRACT_C() {
		return CONTRACT_C;
	}

	public void setCONTRACT_C(String cONTRACT_C) {
		CONTRACT_C = cONTRACT_C;
	}

	public String getTHRD_FACILITY_N() {
		return THRD_FACILITY_N;
	}

	public void setTHRD_FACILITY_N(String tHRD_FACILITY_N) {
		THRD_FACILITY_N = tHRD_FACILITY_N;
	}

	/**
	 * Applies the same write-back trim as getORD_REQUEST_N, so the field holds the trimmed text
	 * after the first read; null passes through.
	 */
	public String getORD_RESERVATION_N() {
		if(ORD_RESERVATION_N != null) {
			ORD_RESERVATION_N = ORD_RESERVATION_N.trim();
		}
		return ORD_RESERVATION_N;
	}

	/**
	 * Stores the value untrimmed; a direct field read before the getter runs still sees any
	 * padding.
	 */
	public void setORD_RESERVATION_N(String oRD_RESERVATION_N) {
		ORD_RESERVATION_N = oRD_RESERVATION_N;
	}

	public String getPRI_NOTES_X() {
		return PRI_NOTES_X;
	}

	public void setPRI_NOTES_X(String pRI_NOTES_X) {
		PRI_NOTES_X = pRI_NOTES_X;
	}

	public String getPRI_STATUS_C() {
		return PRI_STATUS_C;
	}

	public void setPRI_STATUS_C(String pRI_STATUS_C) {
		PRI_STATUS_C = pRI_STATUS_C;
	}

	public String getORD_PERMIT_I() {
		return ORD_PERMIT_I;
	}

	public void setORD_PERMIT_I(String oRD_PERMIT_I) {
		ORD_PERMIT_I = oRD_PERMIT_I;
	}

	public String getCONTRACT_I() {
		return CONTRACT_I;
	}

	public void setCONTRACT_I(String cONTRACT_I) {
		CONTRACT_I = cONTRACT_I;
	}

	public String getLDPR_CUST_333_N() {
		return LDPR_CUST_333_N;
	}

	public void setLDPR_CUST_333_N(String lDPR_CUST_333_N) {
		LDPR_CUST_333_N = lDPR_CUST_333_N;
	}

	public String getWB_DATE_D() {
		return WB_DATE_D;
	}

	public void setWB_DATE_D(String wB_DATE_D) {
		WB_DATE_D = wB_DATE_D;
	}

	public String getORD_UNIT_TYPE_C() {
		return ORD_UNIT_TYPE_C;
	}

	public void setORD_UNIT_TYPE_C(String oRD_UNIT_TYPE_C) {
		ORD_UNIT_TYPE_C = oRD_UNIT_TYPE_C;
	}

	public String getORD_ORIGIN_IND_S() {
		return ORD_ORIGIN_IND_S;
	}

	public void setORD_ORIGIN_IND_S(String oRD_ORIGIN_IND_S) {
		ORD_ORIGIN_IND_S = oRD_ORIGIN_IND_S;
	}

	public String getLDPR_CUST_FULL_N() {
		return LDPR_CUST_FULL_N;
	}

	public void setLDPR_CUST_FULL_N(String lDPR_CUST_FULL_N) {
		LDPR_CUST_FULL_N = lDPR_CUST_FULL_N;
	}

	public String getDEST_FACILITY_N() {
		return DEST_FACILITY_N;
	}

	public void setDEST_FACILITY_N(String dEST_FACILITY_N) {
		DEST_FACILITY_N = dEST_FACILITY_N;
	}

	public String getORD_SET_I() {
		return ORD_SET_I;
	}

	public void setORD_SET_I(String oRD_SET_I) {
		ORD_SET_I = oRD_SET_I;
	}

	public String getLDOR_CITY_333_N() {
		return LDOR_CITY_333_N;
	}

	public void setLDOR_CITY_333_N(String lDOR_CITY_333_N) {
		LDOR_CITY_333_N = lDOR_CITY_333_N;
	}

	public String getCREW_TRAIN() {
		return CREW_TRAIN;
	}

	public void setCREW_TRAIN(String cREW_TRAIN) {
		CREW_TRAIN = cREW_TRAIN;
	}

	public String getCONS_CITY_333_N() {
		return CONS_CITY_333_N;
	}

	public void setCONS_CITY_333_N(String cONS_CITY_333_N) {
		CONS_CITY_333_N = cONS_CITY_333_N;
	}

	public String getLAST_LOC_DATE() {
		return LAST_LOC_DATE;
	}

	public void setLAST_LOC_DATE(String lAST_LOC_DATE) {
		LAST_LOC_DATE = lAST_LOC_DATE;
	}

	public String getCONS_CUST_FULL_N() {
		return CONS_CUST_FULL_N;
	}

	public void setCONS_CUST_FULL_N(String cONS_CUST_FULL_N) {
		CONS_CUST_FULL_N = cONS_CUST_FULL_N;
	}

	public String getORD_REQSTD_USER_I() {
		return ORD_REQSTD_USER_I;
	}

	public void setORD_REQSTD_USER_I(String oRD_REQSTD_USER_I) {
		ORD_REQSTD_USER_I = oRD_REQSTD_USER_I;
	}

	public String getWB_ORIGIN_AUDIT_I() {
		return WB_ORIGIN_AUDIT_I;
	}

	public void setWB_ORIGIN_AUDIT_I(String wB_ORIGIN_AUDIT_I) {
		WB_ORIGIN_AUDIT_I = wB_ORIGIN_AUDIT_I;
	}

	public String getORD_REQ_LOAD_DATE() {
		return ORD_REQ_LOAD_DATE;
	}

	public void setORD_REQ_LOAD_DATE(String oRD_REQ_LOAD_DATE) {
		ORD_REQ_LOAD_DATE = oRD_REQ_LOAD_DATE;
	}

	public String getDEST_CUST_333_N() {
		return DEST_CUST_333_N;
	}

	public void setDEST_CUST_333_N(String dEST_CUST_333_N) {
		DEST_CUST_333_N = dEST_CUST_333_N;
	}

	public String getORD_STATUS_C() {
		return ORD_STATUS_C;
	}

	public void setORD_STATUS_C(String oRD_STATUS_C) {
		ORD_STATUS_C = oRD_STATUS_C;
	}

	public String getORD_DEST_PROFILE_I() {
		return ORD_DEST_PROFILE_I;
	}

	public void setORD_DEST_PROFILE_I(String oRD_DEST_PROFILE_I) {
		ORD_DEST_PROFILE_I = oRD_DEST_PROFILE_I;
	}

	public String getPRI_REASON_C() {
		return PRI_REASON_C;
	}

	public void setPRI_REASON_C(String pRI_REASON_C) {
		PRI_REASON_C = pRI_REASON_C;
	}

	public String getLDPR_CITY_FULL_N() {
		return LDPR_CITY_FULL_N;
	}

	public void setLDPR_CITY_FULL_N(String lDPR_CITY_FULL_N) {
		LDPR_CITY_FULL_N = lDPR_CITY_FULL_N;
	}

	public String getORD_ACTIVATED_LDDT() {
		return ORD_ACTIVATED_LDDT;
	}

	public void setORD_ACTIVATED_LDDT(String oRD_ACTIVATED_LDDT) {
		ORD_ACTIVATED_LDDT = oRD_ACTIVATED_LDDT;
	}

	public String getDEST_CITY_333_N() {
		return DEST_CITY_333_N;
	}

	public void setDEST_CITY_333_N(String dEST_CITY_333_N) {
		DEST_CITY_333_N = dEST_CITY_333_N;
	}

	public String getDEST_STATE_N() {
		return DEST_STATE_N;
	}

	public void setDEST_STATE_N(String dEST_STATE_N) {
		DEST_STATE_N = dEST_STATE_N;
	}

	public String getFGN_TRAIN_I() {
		return FGN_TRAIN_I;
	}

	public void setFGN_TRAIN_I(String fGN_TRAIN_I) {
		FGN_TRAIN_I = fGN_TRAIN_I;
	}

	public String getROUTE_TEXT() {
		return ROUTE_TEXT;
	}

	public void setROUTE_TEXT(String rOUTE_TEXT) {
		ROUTE_TEXT = rOUTE_TEXT;
	}

	public String getJUNCTION_TEXT() {
		return JUNCTION_TEXT;
	}

	public void setJUNCTION_TEXT(String jUNCTION_TEXT) {
		JUNCTION_TEXT = jUNCTION_TEXT;
	}

	public String getLO_ETA_TS() {
		return LO_ETA_TS;
	}

	public void setLO_ETA_TS(String lO_ETA_TS) {
		LO_ETA_TS = lO_ETA_TS;
	}

	/**
	 * Does not call super.clone. The copy is whatever the utils helper builds from this instance,
	 * cast back to this type; if the helper returns a different type, the cast throws
	 * ClassCastException.
	 */
	@Override
	public UTMReservationViewDetailModel clone() throws CloneNotSupportedException {
		return (UTMReservationViewDetailModel) UTMReservationUtils.getClonedObjectUsingDeepCopy(this);
	}

	/**
	 * Orders ascending by ORD_LOAD_DATE, with a null date ahead of any non-null date. A null
	 * argument makes this record compare greater, and two null dates compare equal.
	 */
	@Override
	public int compareTo(UTMReservationViewDetailModel viewDetail) {
		// Starts at 1 so that when the argument is null the method skips every branch and reports
		// this record as greater.
		int result = 1;
		if(viewDetail != null) {
			// This date is null and the other is not, so this record sorts first.
			if(this.getORD_LOAD_DATE() == null && viewDetail.getORD_LOAD_DATE() != null) {
				result =  -1;
			} else if(this.getORD_LOAD_DATE() == null || viewDetail.getORD_LOAD_DATE() == null){
				// Both null gives 0. Only the argument's date null gives 1, which places the
				// record with a date after the one without. This matches the -1 returned above for
				// the reverse pair.
				result =  this.getORD_LOAD_DATE() == null ? 0 : 1;
			}else {
				// A plain String comparison that looks at characters, not calendar values. For
				// example, "10".compareTo("9") is '1' minus '9', which is -8, so "10" sorts before
				// "9". The order is chronological only when every value uses the same fixed-width,
				// most-significant-first layout.
				result = this.getORD_LOAD_DATE().compareTo(viewDetail.getORD_LOAD_DATE());
			}
		}
		return result;
	}
	
	/**
	 * Sorts by load date in descending order, the reverse of the natural order. It calls
	 * String.compareTo directly with no null handling, so both records and both load dates must be
	 * non-null, or a NullPointerException is thrown.
	 */
	public static final Comparator<UTMReservationViewDetailModel> COMPARE_BY_LOAD_DATE = new Comparator<UTMReservationViewDetailModel>() {
		
		@Override
		public int compare(UTMReservationViewDetailModel viewDetail1, UTMReservationViewDetailModel viewDetail2) {
			// The arguments are swapped (second compared to first) to get the descending order;
			// equal dates give 0 and keep their relative order in a stable sort.
			return viewDetail2.getORD_LOAD_DATE().compareTo(viewDetail1.getORD_LOAD_DATE());
		}
	};

	
	/**
	 * Sorts by request number in descending text order. Both records and both request numbers must
	 * be non-null, because the value goes straight into String.compareTo.
	 */
	public static final Comparator<UTMReservationViewDetailModel> COMPARE_BY_REQUEST_NUMBER = new Comparator<UTMReservationViewDetailModel>() {
		
		@Override
		public int compare(UTMReservationViewDetailModel viewDetail1, UTMReservationViewDetailModel viewDetail2) {
			// Both values pass through the trimming getter first, so padding cannot affect the
			// order. Without the trim, " 5" would compare below "5", because a space (32) is lower
			// than '5' (53). With it, the two compare equal, and "9" comes before "10" because '9'
			// is higher than '1'.
			return viewDetail2.getORD_REQUEST_N().compareTo(viewDetail1.getORD_REQUEST_N());
		}
	};

}
