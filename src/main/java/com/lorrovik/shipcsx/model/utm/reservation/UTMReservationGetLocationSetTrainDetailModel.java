package com.lorrovik.shipcsx.model.utm.reservation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Maps one row of a location set train detail response. The class ignores unknown properties, so
 * the service can add keys without breaking deserialization. Any key that is absent leaves its
 * field null. Every field is a String, including counts, quantities, hours and timestamps, so no
 * number or date parsing happens here. A value like "12" or a timestamp reaches callers exactly as
 * the service sent it, and a malformed value never fails deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationGetLocationSetTrainDetailModel {

	@JsonProperty("ABSORBED_S")
	private String ABSORBED_S;

	@JsonProperty("ACT_SET_TYPE_S")
	private String ACT_SET_TYPE_S;

	@JsonProperty("ACT_SIZE_Q")
	private String ACT_SIZE_Q;

	@JsonProperty("ALERT_EXISTS")
	private String ALERT_EXISTS;
	
	@JsonProperty("ARR_LOAD_EMPTY_S")
	private String ARR_LOAD_EMPTY_S;
	
	@JsonProperty("ARV_TS")
	private String ARV_TS;

	@JsonProperty("ASSOCIATE_RES_S")
	private String ASSOCIATE_RES_S;

	@JsonProperty("COAL_TRAIN")
	private String COAL_TRAIN;

	@JsonProperty("COMMODITY_C")
	private String COMMODITY_C;
	
	/**
	 * The DTTM_D, _TS, _ETA and _D fields are kept as raw text. Any ordering or arithmetic on them
	 * must parse first, because comparing the strings only matches time order if the service uses
	 * one fixed-width format.
	 */
	@JsonProperty("CREW_CALLED_DTTM_D")
	private String CREW_CALLED_DTTM_D;

	@JsonProperty("CREW_FROM_MNEM_X")
	private String CREW_FROM_MNEM_X;
	
	@JsonProperty("CREW_REQUEST_DTTM_D")
	private String CREW_REQUEST_DTTM_D;

	@JsonProperty("CREW_TO_MNEM_X")
	private String CREW_TO_MNEM_X;

	@JsonProperty("CREW_TRAIN")
	private String CREW_TRAIN;
	
	@JsonProperty("CURRENT_TRAIN_I")
	private String CURRENT_TRAIN_I;

	@JsonProperty("CUR_RES_DE_ETA")
	private String CUR_RES_DE_ETA;

	@JsonProperty("CUR_RES_LO_ETA")
	private String CUR_RES_LO_ETA;

	@JsonProperty("DELAYED_TS")
	private String DELAYED_TS;

	@JsonProperty("DELAY_STATION_N")
	private String DELAY_STATION_N;

	@JsonProperty("DELAY_STATUS_C")
	private String DELAY_STATUS_C;
	
	@JsonProperty("DIVISION_C")
	private String DIVISION_C;
	
	/**
	 * EMPTY_CAR_CNT, LOAD_CAR_CNT and TOT_CNT are text, so any total built from them needs
	 * explicit parsing and a rule for null or blank values. Nothing here checks that the load and
	 * empty counts add up to TOT_CNT.
	 */
	@JsonProperty("EMPTY_CAR_CNT")
	private String EMPTY_CAR_CNT;
	
	@JsonProperty("ENROUTE_ONHAND")
	private String ENROUTE_ONHAND;
	
	@JsonProperty("ETA_TS")
	private String ETA_TS;
	
	@JsonProperty("ETD_TS")
	private String ETD_TS;
	
	@JsonProperty("FGN_CURR_FLAG_I")
	private String FGN_CURR_FLAG_I;
	
	@JsonProperty("FGN_TRAIN_I")
	private String FGN_TRAIN_I;
	
	@JsonProperty("FLAG_ALIGNMENT_S")
	private String FLAG_ALIGNMENT_S;

	@JsonProperty("FUTURE_TRAIN_I")
	private String FUTURE_TRAIN_I;
	
	@JsonProperty("HANDLE_INST_X")
	private String HANDLE_INST_X;
	
	@JsonProperty("HOT_S")
	private String HOT_S;
	
	@JsonProperty("INSP_STATION_X")
	private String INSP_STATION_X;
	
	@JsonProperty("LAST_CITY")
	private String LAST_CITY;
	
	@JsonProperty("LAST_LOC_EVENT_C")
	private String LAST_LOC_EVENT_C;
		
	@JsonProperty("LAST_MILEPOST_I")
	private String LAST_MILEPOST_I;
	
	@JsonProperty("LAST_SOURCE")
	private String LAST_SOURCE;
	
	@JsonProperty("LAST_ST")
	private String LAST_ST;
	
	@JsonProperty("LAST_STATUS_UPD_TS")
	private String LAST_STATUS_UPD_TS;
	
	@JsonProperty("LAST_TS")
	private String LAST_TS;
	
	@JsonProperty("LOAD_CAR_CNT")
	private String LOAD_CAR_CNT;
	
	@JsonProperty("LOAD_EMPTY_S")
	private String LOAD_EMPTY_S;
	
	@JsonProperty("NEXT_CARS_ORD_Q")
	private String NEXT_CARS_ORD_Q;
	
	@JsonProperty("NEXT_DEST_ETA_TS")
	private String NEXT_DEST_ETA_TS;
	
	@JsonProperty("NEXT_DEST_FACILITY")
	private String NEXT_DEST_FACILITY;
	
	@JsonProperty("NEXT_RESERVATION_I")
	private String NEXT_RESERVATION_I;
	
	@JsonProperty("NEXT_RES_DEST_CITY")
	private String NEXT_RES_DEST_CITY;
	
	@JsonProperty("NEXT_RES_DEST_ST")
	private String NEXT_RES_DEST_ST;
	
	@JsonProperty("NEXT_RES_LOAD_D")
	private String NEXT_RES_LOAD_D;
	
	@JsonProperty("NEXT_RES_LOAD_ORI")
	private String NEXT_RES_LOAD_ORI;
	
	@JsonProperty("NXT_PRI_NOTES_X")
	private String NXT_PRI_NOTES_X;
	
	@JsonProperty("NXT_PRI_REASON_C")
	private String NXT_PRI_REASON_C;
	
	@JsonProperty("NXT_PRI_STATUS_C")
	private String NXT_PRI_STATUS_C;
	
	@JsonProperty("NXT_RES_DE_ETA")
	private String NXT_RES_DE_ETA;
	
	@JsonProperty("NXT_RES_LO_ETA")
	private String NXT_RES_LO_ETA;
	
	@JsonProperty("OPTIMAL_SIZE_I")
	private String OPTIMAL_SIZE_I;
	
	@JsonProperty("OPT_EQPMNT_CODE_I")
	private String OPT_EQPMNT_CODE_I;

		
	@JsonProperty("OWNER_CUST_N")
	private String OWNER_CUST_N;
	
	@JsonProperty("OWNER_PROFILE_I")
	private String OWNER_PROFILE_I;
	
	@JsonProperty("OWNER_TYPE_C")
	private String OWNER_TYPE_C;
	
	@JsonProperty("O_CREATION_TS")
	private String O_CREATION_TS;
	
	@JsonProperty("O_CREATION_USER_I")
	private String O_CREATION_USER_I;

	@JsonProperty("O_LAST_KNOWN_YARD")
	private String O_LAST_KNOWN_YARD;
	
	@JsonProperty("O_LAST_UPDT_TS")
	private String O_LAST_UPDT_TS;

	@JsonProperty("O_LAST_UPDT_USER_I")
	private String O_LAST_UPDT_USER_I;
	
	@JsonProperty("O_NOTES_X")
	private String O_NOTES_X;

	@JsonProperty("O_ON_HAND_YARD_I")
	private String O_ON_HAND_YARD_I;

	@JsonProperty("O_OWNER_C")
	private String O_OWNER_C;
	
	@JsonProperty("O_RAILROAD_N")
	private String O_RAILROAD_N;
	
	@JsonProperty("O_STATUS_C")
	private String O_STATUS_C;
	
	@JsonProperty("POWER_S")
	private String POWER_S;
	
	@JsonProperty("PRE_RLSE_ACK_S")
	private String PRE_RLSE_ACK_S;
	
	@JsonProperty("PRE_RLSE_TS")
	private String PRE_RLSE_TS;
	
	@JsonProperty("PRI_NOTES_X")
	private String PRI_NOTES_X;
	
	@JsonProperty("PRI_REASON_C")
	private String PRI_REASON_C;
	
	@JsonProperty("PRI_STATUS_C")
	private String PRI_STATUS_C;
	
	
	@JsonProperty("RESERVATION_I")
	private String RESERVATION_I;
	
	@JsonProperty("RES_CARS_ORD_Q")
	private String RES_CARS_ORD_Q;
	
	@JsonProperty("RES_DEST_CITY")
	private String RES_DEST_CITY;
	
	@JsonProperty("RES_DEST_FACILITY")
	private String RES_DEST_FACILITY;

	@JsonProperty("RES_DEST_FULL_N")
	private String RES_DEST_FULL_N;
	
	@JsonProperty("RES_DEST_ST")
	private String RES_DEST_ST;

	@JsonProperty("RES_LOAD_CITY")
	private String RES_LOAD_CITY;
	
	@JsonProperty("RES_LOAD_D")
	private String RES_LOAD_D;

	@JsonProperty("RES_LOAD_FULL_N")
	private String RES_LOAD_FULL_N;

	@JsonProperty("RES_LOAD_ORI")
	private String RES_LOAD_ORI;
	
	@JsonProperty("RES_LOAD_ST")
	private String RES_LOAD_ST;

	
	@JsonProperty("SERVICE_CUST_N")
	private String SERVICE_CUST_N;
	
	@JsonProperty("SERVICE_PROFILE_I")
	private String SERVICE_PROFILE_I;
	
	@JsonProperty("SET_ALIGN_FLAG_S")
	private String SET_ALIGN_FLAG_S;
	
	@JsonProperty("SET_I")
	private String SET_I;
	
	@JsonProperty("SET_TYPE_S")
	private String SET_TYPE_S;
	
	@JsonProperty("STATIONS_OUT")
	private String STATIONS_OUT;
	
	@JsonProperty("STCC_C")
	private String STCC_C;
	
	@JsonProperty("TOT_CNT")
	private String TOT_CNT;
	
	@JsonProperty("TRACE_CAR_INIT_I")
	private String TRACE_CAR_INIT_I;
	
	@JsonProperty("TRACE_CAR_NUM_I")
	private String TRACE_CAR_NUM_I;
	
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
	
	/**
	 * YARD_DELAY_HOURS is text as well. Treat null, blank and non-numeric values separately before
	 * doing arithmetic on it.
	 */
	@JsonProperty("YARD_DELAY_HOURS")
	private String YARD_DELAY_HOURS;




	



	



	/**
	 * @return the nXT_RES_DE_ETA
	 */
	public String getNXT_RES_DE_ETA() {
		return NXT_RES_DE_ETA;
	}

	/**
	 * @param nXT_RES_DE_ETA the nXT_RES_DE_ETA to set
	 */
	public void setNXT_RES_DE_ETA(String nXT_RES_DE_ETA) {
		NXT_RES_DE_ETA = nXT_RES_DE_ETA;
	}

	/**
	 * @return the cOMMODITY_C
	 */
	public String getCOMMODITY_C() {
		return COMMODITY_C;
	}

	/**
	 * @param cOMMODITY_C the cOMMODITY_C to set
	 */
	public void setCOMMODITY_C(String cOMMODITY_C) {
		COMMODITY_C = cOMMODITY_C;
	}

	/**
	 * @return the rES_LOAD_CITY
	 */
	public String getRES_LOAD_CITY() {
		return RES_LOAD_CITY;
	}

	/**
	 * @param rES_LOAD_CITY the rES_LOAD_CITY to set
	 */
	public void setRES_LOAD_CITY(String rES_LOAD_CITY) {
		RES_LOAD_CITY = rES_LOAD_CITY;
	}

	/**
	 * @return the nEXT_DEST_ETA_TS
	 */
	public String getNEXT_DEST_ETA_TS() {
		return NEXT_DEST_ETA_TS;
	}

	/**
	 * @param nEXT_DEST_ETA_TS the nEXT_DEST_ETA_TS to set
	 */
	public void setNEXT_DEST_ETA_TS(String nEXT_DEST_ETA_TS) {
		NEXT_DEST_ETA_TS = nEXT_DEST_ETA_TS;
	}

	/**
	 * @return the aRR_LOAD_EMPTY_S
	 */
	public String getARR_LOAD_EMPTY_S() {
		return ARR_LOAD_EMPTY_S;
	}

	/**
	 * @param aRR_LOAD_EMPTY_S the aRR_LOAD_EMPTY_S to set
	 */
	public void setARR_LOAD_EMPTY_S(String aRR_LOAD_EMPTY_S) {
		ARR_LOAD_EMPTY_S = aRR_LOAD_EMPTY_S;
	}

	/**
	 * @return the rES_LOAD_ST
	 */
	public String getRES_LOAD_ST() {
		return RES_LOAD_ST;
	}

	/**
	 * @param rES_LOAD_ST the rES_LOAD_ST to set
	 */
	public void setRES_LOAD_ST(String rES_LOAD_ST) {
		RES_LOAD_ST = rES_LOAD_ST;
	}

	/**
	 * @return the aLERT_EXISTS
	 */
	public String getALERT_EXISTS() {
		return ALERT_EXISTS;
	}

	/**
	 * @param aLERT_EXISTS the aLERT_EXISTS to set
	 */
	public void setALERT_EXISTS(String aLERT_EXISTS) {
		ALERT_EXISTS = aLERT_EXISTS;
	}

	/**
	 * @return the rES_LOAD_FULL_N
	 */
	public String getRES_LOAD_FULL_N() {
		return RES_LOAD_FULL_N;
	}

	/**
	 * @param rES_LOAD_FULL_N the rES_LOAD_FULL_N to set
	 */
	public void setRES_LOAD_FULL_N(String rES_LOAD_FULL_N) {
		RES_LOAD_FULL_N = rES_LOAD_FULL_N;
	}

	/**
	 * @return the o_LAST_UPDT_TS
	 */
	public String getO_LAST_UPDT_TS() {
		return O_LAST_UPDT_TS;
	}

	/**
	 * @param o_LAST_UPDT_TS the o_LAST_UPDT_TS to set
	 */
	public void setO_LAST_UPDT_TS(String o_LAST_UPDT_TS) {
		O_LAST_UPDT_TS = o_LAST_UPDT_TS;
	}

	/**
	 * @return the aCT_SET_TYPE_S
	 */
	public String getACT_SET_TYPE_S() {
		return ACT_SET_TYPE_S;
	}

	/**
	 * @param aCT_SET_TYPE_S the aCT_SET_TYPE_S to set
	 */
	public void setACT_SET_TYPE_S(String aCT_SET_TYPE_S) {
		ACT_SET_TYPE_S = aCT_SET_TYPE_S;
	}

	/**
	 * @return the tRACE_CAR_INIT_I
	 */
	public String getTRACE_CAR_INIT_I() {
		return TRACE_CAR_INIT_I;
	}

	/**
	 * @param tRACE_CAR_INIT_I the tRACE_CAR_INIT_I to set
	 */
	public void setTRACE_CAR_INIT_I(String tRACE_CAR_INIT_I) {
		TRACE_CAR_INIT_I = tRACE_CAR_INIT_I;
	}

	/**
	 * @return the pRE_RLSE_TS
	 */
	public String getPRE_RLSE_TS() {
		return PRE_RLSE_TS;
	}

	/**
	 * @param pRE_RLSE_TS the pRE_RLSE_TS to set
	 */
	public void setPRE_RLSE_TS(String pRE_RLSE_TS) {
		PRE_RLSE_TS = pRE_RLSE_TS;
	}

	/**
	 * @return the cREW_TO_MNEM_X
	 */
	public String getCREW_TO_MNEM_X() {
		return CREW_TO_MNEM_X;
	}

	/**
	 * @param cREW_TO_MNEM_X the cREW_TO_MNEM_X to set
	 */
	public void setCREW_TO_MNEM_X(String cREW_TO_MNEM_X) {
		CREW_TO_MNEM_X = cREW_TO_MNEM_X;
	}

	/**
	 * @return the fGN_CURR_FLAG_I
	 */
	public String getFGN_CURR_FLAG_I() {
		return FGN_CURR_FLAG_I;
	}

	/**
	 * @param fGN_CURR_FLAG_I the fGN_CURR_FLAG_I to set
	 */
	public void setFGN_CURR_FLAG_I(String fGN_CURR_FLAG_I) {
		FGN_CURR_FLAG_I = fGN_CURR_FLAG_I;
	}

	/**
	 * @return the rES_CARS_ORD_Q
	 */
	public String getRES_CARS_ORD_Q() {
		return RES_CARS_ORD_Q;
	}

	/**
	 * @param rES_CARS_ORD_Q the rES_CARS_ORD_Q to set
	 */
	public void setRES_CARS_ORD_Q(String rES_CARS_ORD_Q) {
		RES_CARS_ORD_Q = rES_CARS_ORD_Q;
	}

	/**
	 * @return the lAST_STATUS_UPD_TS
	 */
	public String getLAST_STATUS_UPD_TS() {
		return LAST_STATUS_UPD_TS;
	}

	/**
	 * @param lAST_STATUS_UPD_TS the lAST_STATUS_UPD_TS to set
	 */
	public void setLAST_STATUS_UPD_TS(String lAST_STATUS_UPD_TS) {
		LAST_STATUS_UPD_TS = lAST_STATUS_UPD_TS;
	}

	/**
	 * @return the wB_MOD_I
	 */
	public String getWB_MOD_I() {
		return WB_MOD_I;
	}

	/**
	 * @param wB_MOD_I the wB_MOD_I to set
	 */
	public void setWB_MOD_I(String wB_MOD_I) {
		WB_MOD_I = wB_MOD_I;
	}

	/**
	 * @return the nEXT_RES_DEST_CITY
	 */
	public String getNEXT_RES_DEST_CITY() {
		return NEXT_RES_DEST_CITY;
	}

	/**
	 * @param nEXT_RES_DEST_CITY the nEXT_RES_DEST_CITY to set
	 */
	public void setNEXT_RES_DEST_CITY(String nEXT_RES_DEST_CITY) {
		NEXT_RES_DEST_CITY = nEXT_RES_DEST_CITY;
	}

	/**
	 * @return the cREW_REQUEST_DTTM_D
	 */
	public String getCREW_REQUEST_DTTM_D() {
		return CREW_REQUEST_DTTM_D;
	}

	/**
	 * @param cREW_REQUEST_DTTM_D the cREW_REQUEST_DTTM_D to set
	 */
	public void setCREW_REQUEST_DTTM_D(String cREW_REQUEST_DTTM_D) {
		CREW_REQUEST_DTTM_D = cREW_REQUEST_DTTM_D;
	}

	/**
	 * @return the lAST_MILEPOST_I
	 */
	public String getLAST_MILEPOST_I() {
		return LAST_MILEPOST_I;
	}

	/**
	 * @param lAST_MILEPOST_I the lAST_MILEPOST_I to set
	 */
	public void setLAST_MILEPOST_I(String lAST_MILEPOST_I) {
		LAST_MILEPOST_I = lAST_MILEPOST_I;
	}

	/**
	 * @return the eTA_TS
	 */
	public String getETA_TS() {
		return ETA_TS;
	}

	/**
	 * @param eTA_TS the eTA_TS to set
	 */
	public void setETA_TS(String eTA_TS) {
		ETA_TS = eTA_TS;
	}

	/**
	 * @return the oPTIMAL_SIZE_I
	 */
	public String getOPTIMAL_SIZE_I() {
		return OPTIMAL_SIZE_I;
	}

	/**
	 * @param oPTIMAL_SIZE_I the oPTIMAL_SIZE_I to set
	 */
	public void setOPTIMAL_SIZE_I(String oPTIMAL_SIZE_I) {
		OPTIMAL_SIZE_I = oPTIMAL_SIZE_I;
	}

	/**
	 * @return the eNROUTE_ONHAND
	 */
	public String getENROUTE_ONHAND() {
		return ENROUTE_ONHAND;
	}

	/**
	 * @param eNROUTE_ONHAND the eNROUTE_ONHAND to set
	 */
	public void setENROUTE_ONHAND(String eNROUTE_ONHAND) {
		ENROUTE_ONHAND = eNROUTE_ONHAND;
	}

	/**
	 * @return the cREW_FROM_MNEM_X
	 */
	public String getCREW_FROM_MNEM_X() {
		return CREW_FROM_MNEM_X;
	}

	/**
	 * @param cREW_FROM_MNEM_X the cREW_FROM_MNEM_X to set
	 */
	public void setCREW_FROM_MNEM_X(String cREW_FROM_MNEM_X) {
		CREW_FROM_MNEM_X = cREW_FROM_MNEM_X;
	}

	/**
	 * @return the lAST_LOC_EVENT_C
	 */
	public String getLAST_LOC_EVENT_C() {
		return LAST_LOC_EVENT_C;
	}

	/**
	 * @param lAST_LOC_EVENT_C the lAST_LOC_EVENT_C to set
	 */
	public void setLAST_LOC_EVENT_C(String lAST_LOC_EVENT_C) {
		LAST_LOC_EVENT_C = lAST_LOC_EVENT_C;
	}

	/**
	 * @return the dELAY_STATION_N
	 */
	public String getDELAY_STATION_N() {
		return DELAY_STATION_N;
	}

	/**
	 * @param dELAY_STATION_N the dELAY_STATION_N to set
	 */
	public void setDELAY_STATION_N(String dELAY_STATION_N) {
		DELAY_STATION_N = dELAY_STATION_N;
	}

	/**
	 * @return the nEXT_RES_LOAD_D
	 */
	public String getNEXT_RES_LOAD_D() {
		return NEXT_RES_LOAD_D;
	}

	/**
	 * @param nEXT_RES_LOAD_D the nEXT_RES_LOAD_D to set
	 */
	public void setNEXT_RES_LOAD_D(String nEXT_RES_LOAD_D) {
		NEXT_RES_LOAD_D = nEXT_RES_LOAD_D;
	}

	/**
	 * @return the o_NOTES_X
	 */
	public String getO_NOTES_X() {
		return O_NOTES_X;
	}

	/**
	 * @param o_NOTES_X the o_NOTES_X to set
	 */
	public void setO_NOTES_X(String o_NOTES_X) {
		O_NOTES_X = o_NOTES_X;
	}

	/**
	 * @return the dELAY_STATUS_C
	 */
	public String getDELAY_STATUS_C() {
		return DELAY_STATUS_C;
	}

	/**
	 * @param dELAY_STATUS_C the dELAY_STATUS_C to set
	 */
	public void setDELAY_STATUS_C(String dELAY_STATUS_C) {
		DELAY_STATUS_C = dELAY_STATUS_C;
	}

	/**
	 * @return the rESERVATION_I
	 */
	public String getRESERVATION_I() {
		return RESERVATION_I;
	}

	/**
	 * @param rESERVATION_I the rESERVATION_I to set
	 */
	public void setRESERVATION_I(String rESERVATION_I) {
		RESERVATION_I = rESERVATION_I;
	}

	/**
	 * @return the o_ON_HAND_YARD_I
	 */
	public String getO_ON_HAND_YARD_I() {
		return O_ON_HAND_YARD_I;
	}

	/**
	 * @param o_ON_HAND_YARD_I the o_ON_HAND_YARD_I to set
	 */
	public void setO_ON_HAND_YARD_I(String o_ON_HAND_YARD_I) {
		O_ON_HAND_YARD_I = o_ON_HAND_YARD_I;
	}

	/**
	 * @return the wB_ROAD_CODE_I
	 */
	public String getWB_ROAD_CODE_I() {
		return WB_ROAD_CODE_I;
	}

	/**
	 * @param wB_ROAD_CODE_I the wB_ROAD_CODE_I to set
	 */
	public void setWB_ROAD_CODE_I(String wB_ROAD_CODE_I) {
		WB_ROAD_CODE_I = wB_ROAD_CODE_I;
	}

	/**
	 * @return the nEXT_RES_DEST_ST
	 */
	public String getNEXT_RES_DEST_ST() {
		return NEXT_RES_DEST_ST;
	}

	/**
	 * @param nEXT_RES_DEST_ST the nEXT_RES_DEST_ST to set
	 */
	public void setNEXT_RES_DEST_ST(String nEXT_RES_DEST_ST) {
		NEXT_RES_DEST_ST = nEXT_RES_DEST_ST;
	}

	/**
	 * @return the rES_LOAD_D
	 */
	public String getRES_LOAD_D() {
		return RES_LOAD_D;
	}

	/**
	 * @param rES_LOAD_D the rES_LOAD_D to set
	 */
	public void setRES_LOAD_D(String rES_LOAD_D) {
		RES_LOAD_D = rES_LOAD_D;
	}

	/**
	 * @return the tOT_CNT
	 */
	public String getTOT_CNT() {
		return TOT_CNT;
	}

	/**
	 * @param tOT_CNT the tOT_CNT to set
	 */
	public void setTOT_CNT(String tOT_CNT) {
		TOT_CNT = tOT_CNT;
	}

	/**
	 * @return the pRE_RLSE_ACK_S
	 */
	public String getPRE_RLSE_ACK_S() {
		return PRE_RLSE_ACK_S;
	}

	/**
	 * @param pRE_RLSE_ACK_S the pRE_RLSE_ACK_S to set
	 */
	public void setPRE_RLSE_ACK_S(String pRE_RLSE_ACK_S) {
		PRE_RLSE_ACK_S = pRE_RLSE_ACK_S;
	}

	/**
	 * @return the cREW_CALLED_DTTM_D
	 */
	public String getCREW_CALLED_DTTM_D() {
		return CREW_CALLED_DTTM_D;
	}

	/**
	 * @param cREW_CALLED_DTTM_D the cREW_CALLED_DTTM_D to set
	 */
	public void setCREW_CALLED_DTTM_D(String cREW_CALLED_DTTM_D) {
		CREW_CALLED_DTTM_D = cREW_CALLED_DTTM_D;
	}

	/**
	 * @return the yARD_DELAY_HOURS
	 */
	public String getYARD_DELAY_HOURS() {
		return YARD_DELAY_HOURS;
	}

	/**
	 * @param yARD_DELAY_HOURS the yARD_DELAY_HOURS to set
	 */
	public void setYARD_DELAY_HOURS(String yARD_DELAY_HOURS) {
		YARD_DELAY_HOURS = yARD_DELAY_HOURS;
	}

	/**
	 * @return the lOAD_EMPTY_S
	 */
	public String getLOAD_EMPTY_S() {
		return LOAD_EMPTY_S;
	}

	/**
	 * @param lOAD_EMPTY_S the lOAD_EMPTY_S to set
	 */
	public void setLOAD_EMPTY_S(String lOAD_EMPTY_S) {
		LOAD_EMPTY_S = lOAD_EMPTY_S;
	}

	/**
	 * @return the o_CREATION_TS
	 */
	public String getO_CREATION_TS() {
		return O_CREATION_TS;
	}

	/**
	 * @param o_CREATION_TS the o_CREATION_TS to set
	 */
	public void setO_CREATION_TS(String o_CREATION_TS) {
		O_CREATION_TS = o_CREATION_TS;
	}

	/**
	 * @return the cUR_RES_DE_ETA
	 */
	public String getCUR_RES_DE_ETA() {
		return CUR_RES_DE_ETA;
	}

	/**
	 * @param cUR_RES_DE_ETA the cUR_RES_DE_ETA to set
	 */
	public void setCUR_RES_DE_ETA(String cUR_RES_DE_ETA) {
		CUR_RES_DE_ETA = cUR_RES_DE_ETA;
	}

	/**
	 * @return the o_OWNER_C
	 */
	public String getO_OWNER_C() {
		return O_OWNER_C;
	}

	/**
	 * @param o_OWNER_C the o_OWNER_C to set
	 */
	public void setO_OWNER_C(String o_OWNER_C) {
		O_OWNER_C = o_OWNER_C;
	}

	/**
	 * @return the nEXT_RES_LOAD_ORI
	 */
	public String getNEXT_RES_LOAD_ORI() {
		return NEXT_RES_LOAD_ORI;
	}

	/**
	 * @param nEXT_RES_LOAD_ORI the nEXT_RES_LOAD_ORI to set
	 */
	public void setNEXT_RES_LOAD_ORI(String nEXT_RES_LOAD_ORI) {
		NEXT_RES_LOAD_ORI = nEXT_RES_LOAD_ORI;
	}

	/**
	 * @return the nEXT_DEST_FACILITY
	 */
	public String getNEXT_DEST_FACILITY() {
		return NEXT_DEST_FACILITY;
	}

	/**
	 * @param nEXT_DEST_FACILITY the nEXT_DEST_FACILITY to set
	 */
	public void setNEXT_DEST_FACILITY(String nEXT_DEST_FACILITY) {
		NEXT_DEST_FACILITY = nEXT_DEST_FACILITY;
	}

	/**
	 * @return the aBSORBED_S
	 */
	public String getABSORBED_S() {
		return ABSORBED_S;
	}

	/**
	 * @param aBSORBED_S the aBSORBED_S to set
	 */
	public void setABSORBED_S(String aBSORBED_S) {
		ABSORBED_S = aBSORBED_S;
	}

	/**
	 * @return the sET_TYPE_S
	 */
	public String getSET_TYPE_S() {
		return SET_TYPE_S;
	}

	/**
	 * @param sET_TYPE_S the sET_TYPE_S to set
	 */
	public void setSET_TYPE_S(String sET_TYPE_S) {
		SET_TYPE_S = sET_TYPE_S;
	}

	/**
	 * @return the aCT_SIZE_Q
	 */
	public String getACT_SIZE_Q() {
		return ACT_SIZE_Q;
	}

	/**
	 * @param aCT_SIZE_Q the aCT_SIZE_Q to set
	 */
	public void setACT_SIZE_Q(String aCT_SIZE_Q) {
		ACT_SIZE_Q = aCT_SIZE_Q;
	}

	/**
	 * @return the eTD_TS
	 */
	public String getETD_TS() {
		return ETD_TS;
	}

	/**
	 * @param eTD_TS the eTD_TS to set
	 */
	public void setETD_TS(String eTD_TS) {
		ETD_TS = eTD_TS;
	}

	/**
	 * @return the tRACE_CAR_NUM_I
	 */
	public String getTRACE_CAR_NUM_I() {
		return TRACE_CAR_NUM_I;
	}

	/**
	 * @param tRACE_CAR_NUM_I the tRACE_CAR_NUM_I to set
	 */
	public void setTRACE_CAR_NUM_I(String tRACE_CAR_NUM_I) {
		TRACE_CAR_NUM_I = tRACE_CAR_NUM_I;
	}

	/**
	 * @return the sET_I
	 */
	public String getSET_I() {
		return SET_I;
	}

	/**
	 * @param sET_I the sET_I to set
	 */
	public void setSET_I(String sET_I) {
		SET_I = sET_I;
	}

	/**
	 * @return the o_LAST_UPDT_USER_I
	 */
	public String getO_LAST_UPDT_USER_I() {
		return O_LAST_UPDT_USER_I;
	}

	/**
	 * @param o_LAST_UPDT_USER_I the o_LAST_UPDT_USER_I to set
	 */
	public void setO_LAST_UPDT_USER_I(String o_LAST_UPDT_USER_I) {
		O_LAST_UPDT_USER_I = o_LAST_UPDT_USER_I;
	}

	/**
	 * @return the dELAYED_TS
	 */
	public String getDELAYED_TS() {
		return DELAYED_TS;
	}

	/**
	 * @param dELAYED_TS the dELAYED_TS to set
	 */
	public void setDELAYED_TS(String dELAYED_TS) {
		DELAYED_TS = dELAYED_TS;
	}

	/**
	 * @return the o_LAST_KNOWN_YARD
	 */
	public String getO_LAST_KNOWN_YARD() {
		return O_LAST_KNOWN_YARD;
	}

	/**
	 * @param o_LAST_KNOWN_YARD the o_LAST_KNOWN_YARD to set
	 */
	public void setO_LAST_KNOWN_YARD(String o_LAST_KNOWN_YARD) {
		O_LAST_KNOWN_YARD = o_LAST_KNOWN_YARD;
	}

	/**
	 * @return the oWNER_TYPE_C
	 */
	public String getOWNER_TYPE_C() {
		return OWNER_TYPE_C;
	}

	/**
	 * @param oWNER_TYPE_C the oWNER_TYPE_C to set
	 */
	public void setOWNER_TYPE_C(String oWNER_TYPE_C) {
		OWNER_TYPE_C = oWNER_TYPE_C;
	}

	/**
	 * @return the rES_DEST_CITY
	 */
	public String getRES_DEST_CITY() {
		return RES_DEST_CITY;
	}

	/**
	 * @param rES_DEST_CITY the rES_DEST_CITY to set
	 */
	public void setRES_DEST_CITY(String rES_DEST_CITY) {
		RES_DEST_CITY = rES_DEST_CITY;
	}

	/**
	 * @return the wB_NUMBER_I
	 */
	public String getWB_NUMBER_I() {
		return WB_NUMBER_I;
	}

	/**
	 * @param wB_NUMBER_I the wB_NUMBER_I to set
	 */
	public void setWB_NUMBER_I(String wB_NUMBER_I) {
		WB_NUMBER_I = wB_NUMBER_I;
	}

	/**
	 * @return the lAST_CITY
	 */
	public String getLAST_CITY() {
		return LAST_CITY;
	}

	/**
	 * @param lAST_CITY the lAST_CITY to set
	 */
	public void setLAST_CITY(String lAST_CITY) {
		LAST_CITY = lAST_CITY;
	}

	/**
	 * @return the fUTURE_TRAIN_I
	 */
	public String getFUTURE_TRAIN_I() {
		return FUTURE_TRAIN_I;
	}

	/**
	 * @param fUTURE_TRAIN_I the fUTURE_TRAIN_I to set
	 */
	public void setFUTURE_TRAIN_I(String fUTURE_TRAIN_I) {
		FUTURE_TRAIN_I = fUTURE_TRAIN_I;
	}

	/**
	 * @return the nEXT_RESERVATION_I
	 */
	public String getNEXT_RESERVATION_I() {
		return NEXT_RESERVATION_I;
	}

	/**
	 * @param nEXT_RESERVATION_I the nEXT_RESERVATION_I to set
	 */
	public void setNEXT_RESERVATION_I(String nEXT_RESERVATION_I) {
		NEXT_RESERVATION_I = nEXT_RESERVATION_I;
	}

	/**
	 * @return the cOAL_TRAIN
	 */
	public String getCOAL_TRAIN() {
		return COAL_TRAIN;
	}

	/**
	 * @param cOAL_TRAIN the cOAL_TRAIN to set
	 */
	public void setCOAL_TRAIN(String cOAL_TRAIN) {
		COAL_TRAIN = cOAL_TRAIN;
	}

	/**
	 * @return the aRV_TS
	 */
	public String getARV_TS() {
		return ARV_TS;
	}

	/**
	 * @param aRV_TS the aRV_TS to set
	 */
	public void setARV_TS(String aRV_TS) {
		ARV_TS = aRV_TS;
	}

	/**
	 * @return the aSSOCIATE_RES_S
	 */
	public String getASSOCIATE_RES_S() {
		return ASSOCIATE_RES_S;
	}

	/**
	 * @param aSSOCIATE_RES_S the aSSOCIATE_RES_S to set
	 */
	public void setASSOCIATE_RES_S(String aSSOCIATE_RES_S) {
		ASSOCIATE_RES_S = aSSOCIATE_RES_S;
	}

	/**
	 * @return the o_RAILROAD_N
	 */
	public String getO_RAILROAD_N() {
		return O_RAILROAD_N;
	}

	/**
	 * @param o_RAILROAD_N the o_RAILROAD_N to set
	 */
	public void setO_RAILROAD_N(String o_RAILROAD_N) {
		O_RAILROAD_N = o_RAILROAD_N;
	}

	/**
	 * @return the sTCC_C
	 */
	public String getSTCC_C() {
		return STCC_C;
	}

	/**
	 * @param sTCC_C the sTCC_C to set
	 */
	public void setSTCC_C(String sTCC_C) {
		STCC_C = sTCC_C;
	}

	/**
	 * @return the sET_ALIGN_FLAG_S
	 */
	public String getSET_ALIGN_FLAG_S() {
		return SET_ALIGN_FLAG_S;
	}

	/**
	 * @param sET_ALIGN_FLAG_S the sET_ALIGN_FLAG_S to set
	 */
	public void setSET_ALIGN_FLAG_S(String sET_ALIGN_FLAG_S) {
		SET_ALIGN_FLAG_S = sET_ALIGN_FLAG_S;
	}

	/**
	 * @return the oWNER_CUST_N
	 */
	public String getOWNER_CUST_N() {
		return OWNER_CUST_N;
	}

	/**
	 * @param oWNER_CUST_N the oWNER_CUST_N to set
	 */
	public void setOWNER_CUST_N(String oWNER_CUST_N) {
		OWNER_CUST_N = oWNER_CUST_N;
	}

	/**
	 * @return the hANDLE_INST_X
	 */
	public String getHANDLE_INST_X() {
		return HANDLE_INST_X;
	}

	/**
	 * @param hANDLE_INST_X the hANDLE_INST_X to set
	 */
	public void setHANDLE_INST_X(String hANDLE_INST_X) {
		HANDLE_INST_X = hANDLE_INST_X;
	}

	/**
	 * @return the pOWER_S
	 */
	public String getPOWER_S() {
		return POWER_S;
	}

	/**
	 * @param pOWER_S the pOWER_S to set
	 */
	public void setPOWER_S(String pOWER_S) {
		POWER_S = pOWER_S;
	}

	/**
	 * @return the rES_DEST_ST
	 */
	public String getRES_DEST_ST() {
		return RES_DEST_ST;
	}

	/**
	 * @param rES_DEST_ST the rES_DEST_ST to set
	 */
	public void setRES_DEST_ST(String rES_DEST_ST) {
		RES_DEST_ST = rES_DEST_ST;
	}

	/**
	 * @return the eMPTY_CAR_CNT
	 */
	public String getEMPTY_CAR_CNT() {
		return EMPTY_CAR_CNT;
	}

	/**
	 * @param eMPTY_CAR_CNT the eMPTY_CAR_CNT to set
	 */
	public void setEMPTY_CAR_CNT(String eMPTY_CAR_CNT) {
		EMPTY_CAR_CNT = eMPTY_CAR_CNT;
	}

	/**
	 * @return the lAST_TS
	 */
	public String getLAST_TS() {
		return LAST_TS;
	}

	/**
	 * @param lAST_TS the lAST_TS to set
	 */
	public void setLAST_TS(String lAST_TS) {
		LAST_TS = lAST_TS;
	}

	/**
	 * @return the oPT_EQPMNT_CODE_I
	 */
	public String getOPT_EQPMNT_CODE_I() {
		return OPT_EQPMNT_CODE_I;
	}

	/**
	 * @param oPT_EQPMNT_CODE_I the oPT_EQPMNT_CODE_I to set
	 */
	public void setOPT_EQPMNT_CODE_I(String oPT_EQPMNT_CODE_I) {
		OPT_EQPMNT_CODE_I = oPT_EQPMNT_CODE_I;
	}

	/**
	 * @return the pRI_NOTES_X
	 */
	public String getPRI_NOTES_X() {
		return PRI_NOTES_X;
	}

	/**
	 * @param pRI_NOTES_X the pRI_NOTES_X to set
	 */
	public void setPRI_NOTES_X(String pRI_NOTES_X) {
		PRI_NOTES_X = pRI_NOTES_X;
	}

	/**
	 * @return the nXT_PRI_NOTES_X
	 */
	public String getNXT_PRI_NOTES_X() {
		return NXT_PRI_NOTES_X;
	}

	/**
	 * @param nXT_PRI_NOTES_X the nXT_PRI_NOTES_X to set
	 */
	public void setNXT_PRI_NOTES_X(String nXT_PRI_NOTES_X) {
		NXT_PRI_NOTES_X = nXT_PRI_NOTES_X;
	}

	/**
	 * @return the lOAD_CAR_CNT
	 */
	public String getLOAD_CAR_CNT() {
		return LOAD_CAR_CNT;
	}

	/**
	 * @param lOAD_CAR_CNT the lOAD_CAR_CNT to set
	 */
	public void setLOAD_CAR_CNT(String lOAD_CAR_CNT) {
		LOAD_CAR_CNT = lOAD_CAR_CNT;
	}

	/**
	 * @return the pRI_STATUS_C
	 */
	public String getPRI_STATUS_C() {
		return PRI_STATUS_C;
	}

	/**
	 * @param pRI_STATUS_C the pRI_STATUS_C to set
	 */
	public void setPRI_STATUS_C(String pRI_STATUS_C) {
		PRI_STATUS_C = pRI_STATUS_C;
	}

	/**
	 * @return the o_STATUS_C
	 */
	public String getO_STATUS_C() {
		return O_STATUS_C;
	}

	/**
	 * @param o_STATUS_C the o_STATUS_C to set
	 */
	public void setO_STATUS_C(String o_STATUS_C) {
		O_STATUS_C = o_STATUS_C;
	}

	/**
	 * @return the iNSP_STATION_X
	 */
	public String getINSP_STATION_X() {
		return INSP_STATION_X;
	}

	/**
	 * @param iNSP_STATION_X the iNSP_STATION_X to set
	 */
	public void setINSP_STATION_X(String iNSP_STATION_X) {
		INSP_STATION_X = iNSP_STATION_X;
	}

	/**
	 * @return the rES_LOAD_ORI
	 */
	public String getRES_LOAD_ORI() {
		return RES_LOAD_ORI;
	}

	/**
	 * @param rES_LOAD_ORI the rES_LOAD_ORI to set
	 */
	public void setRES_LOAD_ORI(String rES_LOAD_ORI) {
		RES_LOAD_ORI = rES_LOAD_ORI;
	}

	/**
	 * @return the wB_DATE_D
	 */
	public String getWB_DATE_D() {
		return WB_DATE_D;
	}

	/**
	 * @param wB_DATE_D the wB_DATE_D to set
	 */
	public void setWB_DATE_D(String wB_DATE_D) {
		WB_DATE_D = wB_DATE_D;
	}

	/**
	 * @return the lAST_ST
	 */
	public String getLAST_ST() {
		return LAST_ST;
	}

	/**
	 * @param lAST_ST the lAST_ST to set
	 */
	public void setLAST_ST(String lAST_ST) {
		LAST_ST = lAST_ST;
	}

	/**
	 * @return the rES_DEST_FACILITY
	 */
	public String getRES_DEST_FACILITY() {
		return RES_DEST_FACILITY;
	}

	/**
	 * @param rES_DEST_FACILITY the rES_DEST_FACILITY to set
	 */
	public void setRES_DEST_FACILITY(String rES_DEST_FACILITY) {
		RES_DEST_FACILITY = rES_DEST_FACILITY;
	}

	/**
	 * @return the nXT_RES_LO_ETA
	 */
	public String getNXT_RES_LO_ETA() {
		return NXT_RES_LO_ETA;
	}

	/**
	 * @param nXT_RES_LO_ETA the nXT_RES_LO_ETA to set
	 */
	public void setNXT_RES_LO_ETA(String nXT_RES_LO_ETA) {
		NXT_RES_LO_ETA = nXT_RES_LO_ETA;
	}

	/**
	 * @return the lAST_SOURCE
	 */
	public String getLAST_SOURCE() {
		return LAST_SOURCE;
	}

	/**
	 * @param lAST_SOURCE the lAST_SOURCE to set
	 */
	public void setLAST_SOURCE(String lAST_SOURCE) {
		LAST_SOURCE = lAST_SOURCE;
	}

	/**
	 * @return the cREW_TRAIN
	 */
	public String getCREW_TRAIN() {
		return CREW_TRAIN;
	}

	/**
	 * @param cREW_TRAIN the cREW_TRAIN to set
	 */
	public void setCREW_TRAIN(String cREW_TRAIN) {
		CREW_TRAIN = cREW_TRAIN;
	}

	/**
	 * @return the nEXT_CARS_ORD_Q
	 */
	public String getNEXT_CARS_ORD_Q() {
		return NEXT_CARS_ORD_Q;
	}

	/**
	 * @param nEXT_CARS_ORD_Q the nEXT_CARS_ORD_Q to set
	 */
	public void setNEXT_CARS_ORD_Q(String nEXT_CARS_ORD_Q) {
		NEXT_CARS_ORD_Q = nEXT_CARS_ORD_Q;
	}

	/**
	 * @return the wB_ORIGIN_AUDIT_I
	 */
	public String getWB_ORIGIN_AUDIT_I() {
		return WB_ORIGIN_AUDIT_I;
	}

	/**
	 * @param wB_ORIGIN_AUDIT_I the wB_ORIGIN_AUDIT_I to set
	 */
	public void setWB_ORIGIN_AUDIT_I(String wB_ORIGIN_AUDIT_I) {
		WB_ORIGIN_AUDIT_I = wB_ORIGIN_AUDIT_I;
	}

	/**
	 * @return the nXT_PRI_REASON_C
	 */
	public String getNXT_PRI_REASON_C() {
		return NXT_PRI_REASON_C;
	}

	/**
	 * @param nXT_PRI_REASON_C the nXT_PRI_REASON_C to set
	 */
	public void setNXT_PRI_REASON_C(String nXT_PRI_REASON_C) {
		NXT_PRI_REASON_C = nXT_PRI_REASON_C;
	}

	/**
	 * @return the dIVISION_C
	 */
	public String getDIVISION_C() {
		return DIVISION_C;
	}

	/**
	 * @param dIVISION_C the dIVISION_C to set
	 */
	public void setDIVISION_C(String dIVISION_C) {
		DIVISION_C = dIVISION_C;
	}

	/**
	 * @return the nXT_PRI_STATUS_C
	 */
	public String getNXT_PRI_STATUS_C() {
		return NXT_PRI_STATUS_C;
	}

	/**
	 * @param nXT_PRI_STATUS_C the nXT_PRI_STATUS_C to set
	 */
	public void setNXT_PRI_STATUS_C(String nXT_PRI_STATUS_C) {
		NXT_PRI_STATUS_C = nXT_PRI_STATUS_C;
	}

	/**
	 * @return the pRI_REASON_C
	 */
	public String getPRI_REASON_C() {
		return PRI_REASON_C;
	}

	/**
	 * @param pRI_REASON_C the pRI_REASON_C to set
	 */
	public void setPRI_REASON_C(String pRI_REASON_C) {
		PRI_REASON_C = pRI_REASON_C;
	}

	/**
	 * @return the sTATIONS_OUT
	 */
	public String getSTATIONS_OUT() {
		return STATIONS_OUT;
	}

	/**
	 * @param sTATIONS_OUT the sTATIONS_OUT to set
	 */
	public void setSTATIONS_OUT(String sTATIONS_OUT) {
		STATIONS_OUT = sTATIONS_OUT;
	}

	/**
	 * @return the cURRENT_TRAIN_I
	 */
	public String getCURRENT_TRAIN_I() {
		return CURRENT_TRAIN_I;
	}

	/**
	 * @param cURRENT_TRAIN_I the cURRENT_TRAIN_I to set
	 */
	public void setCURRENT_TRAIN_I(String cURRENT_TRAIN_I) {
		CURRENT_TRAIN_I = cURRENT_TRAIN_I;
	}

	/**
	 * @return the cUR_RES_LO_ETA
	 */
	public String getCUR_RES_LO_ETA() {
		return CUR_RES_LO_ETA;
	}

	/**
	 * @param cUR_RES_LO_ETA the cUR_RES_LO_ETA to set
	 */
	public void setCUR_RES_LO_ETA(String cUR_RES_LO_ETA) {
		CUR_RES_LO_ETA = cUR_RES_LO_ETA;
	}

	/**
	 * @return the oWNER_PROFILE_I
	 */
	public String getOWNER_PROFILE_I() {
		return OWNER_PROFILE_I;
	}

	/**
	 * @param oWNER_PROFILE_I the oWNER_PROFILE_I to set
	 */
	public void setOWNER_PROFILE_I(String oWNER_PROFILE_I) {
		OWNER_PROFILE_I = oWNER_PROFILE_I;
	}

	/**
	 * @return the o_CREATION_USER_I
	 */
	public String getO_CREATION_USER_I() {
		return O_CREATION_USER_I;
	}

	/**
	 * @param o_CREATION_USER_I the o_CREATION_USER_I to set
	 */
	public void setO_CREATION_USER_I(String o_CREATION_USER_I) {
		O_CREATION_USER_I = o_CREATION_USER_I;
	}

	/**
	 * @return the rES_DEST_FULL_N
	 */
	public String getRES_DEST_FULL_N() {
		return RES_DEST_FULL_N;
	}

	/**
	 * @param rES_DEST_FULL_N the rES_DEST_FULL_N to set
	 */
	public void setRES_DEST_FULL_N(String rES_DEST_FULL_N) {
		RES_DEST_FULL_N = rES_DEST_FULL_N;
	}

	/**
	 * @return the hOT_S
	 */
	public String getHOT_S() {
		return HOT_S;
	}

	/**
	 * @param hOT_S the hOT_S to set
	 */
	public void setHOT_S(String hOT_S) {
		HOT_S = hOT_S;
	}

	/**
	 * @return the fGN_TRAIN_I
	 */
	public String getFGN_TRAIN_I() {
		return FGN_TRAIN_I;
	}

	/**
	 * @param fGN_TRAIN_I the fGN_TRAIN_I to set
	 */
	public void setFGN_TRAIN_I(String fGN_TRAIN_I) {
		FGN_TRAIN_I = fGN_TRAIN_I;
	}

	/**
	 * @return the sERVICE_PROFILE_I
	 */
	public String getSERVICE_PROFILE_I() {
		return SERVICE_PROFILE_I;
	}

	/**
	 * @param sERVICE_PROFILE_I the sERVICE_PROFILE_I to set
	 */
	public void setSERVICE_PROFILE_I(String sERVICE_PROFILE_I) {
		SERVICE_PROFILE_I = sERVICE_PROFILE_I;
	}

	/**
	 * @return the sERVICE_CUST_N
	 */
	public String getSERVICE_CUST_N() {
		return SERVICE_CUST_N;
	}

	/**
	 * @param sERVICE_CUST_N the sERVICE_CUST_N to set
	 */
	public void setSERVICE_CUST_N(String sERVICE_CUST_N) {
		SERVICE_CUST_N = sERVICE_CUST_N;
	}

	/**
	 * @return the fLAG_ALIGNMENT_S
	 */
	public String getFLAG_ALIGNMENT_S() {
		return FLAG_ALIGNMENT_S;
	}

	/**
	 * @param fLAG_ALIGNMENT_S the fLAG_ALIGNMENT_S to set
	 */
	public void setFLAG_ALIGNMENT_S(String fLAG_ALIGNMENT_S) {
		FLAG_ALIGNMENT_S = fLAG_ALIGNMENT_S;
	}

	
}
