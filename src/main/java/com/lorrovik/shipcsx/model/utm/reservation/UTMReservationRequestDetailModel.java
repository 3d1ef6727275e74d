/*
 * Holds one reservation-request detail record read from JSON whose keys are upper-case hyphenated
 * names, most prefixed OUT-, plus a success flag and a nested csxtOriginated object. Jackson fills
 * each field through the key in its @JsonProperty annotation, so a Java field name need not match
 * its key. The getter and setter pairs then give plain read and write access with no checks,
 * conversions or derived values. Every value except the flag and the nested object stays as the
 * raw string received, including counts, quantities, dates and timestamps, so any parsing is left
 * to callers.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Undeclared keys are skipped instead of raising an error, so the source can send extra fields; by
 * the same rule, a key in an annotation below that does not match the incoming key exactly leaves
 * its field at its default of null or false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationRequestDetailModel {
  /**
   * Primitive flag: when the key is absent it stays false rather than null, so a record that omits
   * it reads the same as one that reports false.
   */
  @JsonProperty("isSuccessful") private boolean isSuccessful;
  /**
   * Return code kept as the text received; nothing in this class interprets it or ties it to the
   * isSuccessful flag.
   */
  @JsonProperty("RTN-CODE") private String rtnCode;
  /**
   * Timestamp kept as an unparsed string in whatever format the source sends, so ordering or
   * comparing two records needs parsing by the caller.
   */
  @JsonProperty("OUT-LAST-UPDATE-TS") private String lastUpdateTs;
  /**
   * Field name is upper-case to match its accessor pair getSTCC and setSTCC; the JSON key still
   * comes only from the annotation.
   */
  @JsonProperty("OUT-STCC") private String STCC;
  /**
   * Count held as a string, so a blank or non-numeric value is stored without error and must be
   * converted with care before arithmetic.
   */
  @JsonProperty("OUT-CARS-Q") private String carsQ;
  @JsonProperty("OUT-CONTRACT-I") private String contractI;
  @JsonProperty("OUT-EQUIP-TYPE-I") private String equipTypeI;
  @JsonProperty("OUT-CONTRACT-C") private String contractC;
  @JsonProperty("OUT-CONTRACT-GK") private String contractGK;
  @JsonProperty("OUT-DIVISION-C") private String divisionC;
  @JsonProperty("OUT-DISTRICT-C") private String districtC;
  @JsonProperty("OUT-DEPT-C") private String deptC;
  /**
   * desSt and destStN below hold two separate keys, OUT-DES-ST and OUT-DES-ST-N, read through
   * getDesSt and getDestStN; setting one never changes the other.
   */
  @JsonProperty("OUT-DES-ST") private String desSt;
  @JsonProperty("OUT-DES-ST-N") private String destStN;
  @JsonProperty("OUT-DES-CITY-333-N") private String destCity333N;
  @JsonProperty("OUT-PAYMENT-METHOD") private String paymentMethod;
  @JsonProperty("OUT-PUBLISH-S") private String publishS;
  @JsonProperty("OUT-SEQ-DISABLED") private String seqDisabled;
  @JsonProperty("OUT-ROUTE") private String route;
  @JsonProperty("OUT-JUNCT") private String junct;
  @JsonProperty("OUT-ON-JUNCTION-I") private String onJunctionI;
  @JsonProperty("OUT-OFF-JUNCTION-I") private String offJunctionI;
  @JsonProperty("OUT-CLASS-C") private String classC;
  @JsonProperty("OUT-WEIGH-IND-C") private String weighIndC;
  /**
   * Quantity held as text like the other counts; no numeric range or format is enforced here.
   */
  @JsonProperty("OUT-TONS-Q") private String tonsQ;
  /**
   * Date kept as an unparsed string; an empty or malformed value is stored as is.
   */
  @JsonProperty("OUT-EST-DEL-D") private String estDelD;
  @JsonProperty("OUT-PERMIT-SUSP-I") private String permitSuspI;
  @JsonProperty("OUT-CONSIGNEE-C") private String consigneeC;
  @JsonProperty("OUT-CONS-FULL-N") private String consFullN;
  @JsonProperty("OUT-CONS-FULL-CITY-N") private String consFullCityN;
  @JsonProperty("OUT-CONS-CUST-STATE-N") private String consCustStateN;
  /**
   * Its accessor pair is getfPayerLeat and setfPayerLeat, with a lower-case f straight after get
   * and set.
   */
  @JsonProperty("OUT-FPAYER-LE-AT") private String fPayerLeat;
  @JsonProperty("OUT-REMARKS-X") private String remarksX;
  @JsonProperty("OUT-CUST-COMMENTS-X") private String custCommentsX;
  @JsonProperty("OUT-COMMODITY") private String commodity;
  @JsonProperty("OUT-COMM-DESC") private String commDesc;
  @JsonProperty("OUT-CONS-PROFILE-I") private String consProfileI;
  @JsonProperty("OUT-OWNER-CODE-I") private String ownerCodeI;
  @JsonProperty("OUT-DEST-FACILITY-N") private String destFacilityN;
  @JsonProperty("OUT-LDPR-FULL-N") private String ldprFullN;
  @JsonProperty("OUT-LDPR-FULL-CITY-N") private String ldprFullCityN;
  @JsonProperty("OUT-LDPR-CUST-STATE-N") private String ldprCustStateN;
  @JsonProperty("OUT-DEST-FULL-N") private String destFullN;
  @JsonProperty("OUT-DEST-FULL-CITY-N") private String destFullCityN;
  @JsonProperty("OUT-LDOR-FULL-N") private String ldorFullN;
  @JsonProperty("OUT-LDOR-FULL-CITY-N") private String ldorFullCityN;
  @JsonProperty("OUT-LDOR-CUST-STATE-N") private String ldorCustStateN;
  /**
   * Date kept as text, not parsed or checked against any other date in the record.
   */
  @JsonProperty("OUT-LOAD-D") private String loadD;
  @JsonProperty("OUT-THRD-FULL-N") private String thrdFullN;
  @JsonProperty("OUT-THRD-FULL-CITY-N") private String thrdFullCityN;
  @JsonProperty("OUT-THRD-CUST-STATE-N") private String thrdCustStateN;
  @JsonProperty("OUT-PRI-NOTES-X") private String priNotesX;
  /**
   * Although named ldorProfile, this field holds the OUT-LDPR-PROFILE-I value; the
   * OUT-LDOR-PROFILE-I value goes to ldorProfileI below, so getLdorProfile and getLdorProfileI
   * return values from different keys.
   */
  @JsonProperty("OUT-LDPR-PROFILE-I") private String ldorProfile;
  @JsonProperty("OUT-DEST-PROFILE-I") private String destProfileI;
  @JsonProperty("OUT-PRI-STATUS-C") private String primaryStatusC;
  @JsonProperty("OUT-PRI-REASON-C") private String priReasonC;
  /**
   * Holds OUT-LDOR-PROFILE-I; compare ldorProfile above, which holds OUT-LDPR-PROFILE-I.
   */
  @JsonProperty("OUT-LDOR-PROFILE-I") private String ldorProfileI;
  @JsonProperty("OUT-THRD-PROFILE-I") private String thrdProfileI;
  @JsonProperty("OUT-DUMP-SEQ-I") private String dumpSeqI;
  /**
   * Timestamp string, unparsed, like lastUpdateTs.
   */
  @JsonProperty("OUT-LOAD-ORI-TS") private String loadOriTS;
  @JsonProperty("OUT-LOB-C") private String lobC;
  @JsonProperty("OUT-LOAD-ORI-I") private String loadOriI;
  @JsonProperty("OUT-LOAD-SEQ-I") private String loadSeqI;
  @JsonProperty("OUT-LOAD-ORI-USER-I") private String loadOriUserI;
  @JsonProperty("OUT-ON-ROAD-I") private String onRoadId;
  @JsonProperty("OUT-OFF-ROAD-I") private String offRoadI;
  @JsonProperty("OUT-LDPR-CUST-N") private String ldprCustN;
  /**
   * Nested object read from the csxtOriginated key under its own mapping; it stays null when the
   * key is absent, so callers must check it before use.
   */
  @JsonProperty("csxtOriginated")
  private UTMReservationGetCSXTOriginatedResponseModel csxtOriginated;


  public String getEquipTypeI() {
    return equipTypeI;
  }

  public void setEquipTypeI(String equipTypeI) {
    this.equipTypeI = equipTypeI;
  }

  public String getContractGK() {
    return contractGK;
  }

  public void setContractGK(String contractGK) {
    this.contractGK = contractGK;
  }

  public String getTonsQ() {
    return tonsQ;
  }

  public void setTonsQ(String tonsQ) {
    this.tonsQ = tonsQ;
  }

  public String getSTCC() {
    return STCC;
  }

  public void setSTCC(String STCC) {
    this.STCC = STCC;
  }

  public String getPrimaryStatusC() {
    return primaryStatusC;
  }

  public void setPrimaryStatusC(String primaryStatusC) {
    this.primaryStatusC = primaryStatusC;
  }

  public String getCommodity() {
    return commodity;
  }

  public void setCommodity(String commodity) {
    this.commodity = commodity;
  }

  /**
   * Returns the raw OUT-LAST-UPDATE-TS text, or null when the key was absent.
   */
  public String getLastUpdateTs() {
    return lastUpdateTs;
  }

  public void setLastUpdateTs(String lastUpdateTs) {
    this.lastUpdateTs = lastUpdateTs;
  }

  public String getOwnerCodeI() {
    return ownerCodeI;
  }

  public void setOwnerCodeI(String ownerCodeI) {
    this.ownerCodeI = ownerCodeI;
  }

  public String getLdprFullCityN() {
    return ldprFullCityN;
  }

  public void setLdprFullCityN(String ldprFullCityN) {
    this.ldprFullCityN = ldprFullCityN;
  }

  public String getSeqDisabled() {
    return seqDisabled;
  }

  public void setSeqDisabled(String seqDisabled) {
    this.seqDisabled = seqDisabled;
  }

  public String getRemarksX() {
    return remarksX;
  }

  public void setRemarksX(String remarksX) {
    this.remarksX = remarksX;
  }

  public String getDumpSeqI() {
    return dumpSeqI;
  }

  public void setDumpSeqI(String dumpSeqI) {
    this.dumpSeqI = dumpSeqI;
  }

  public String getThrdFullCityN() {
    return thrdFullCityN;
  }

  public void setThrdFullCityN(String thrdFullCityN) {
    this.thrdFullCityN = thrdFullCityN;
  }

  /**
   * Returns the OUT-ON-ROAD-I value.
   */
  public String getOnRoadId() {
    return onRoadId;
  }

  public void setOnRoadId(String onRoadId) {
    this.onRoadId = onRoadId;
  }

  public String getPriNotesX() {
    return priNotesX;
  }

  public void setPriNotesX(String priNotesX) {
    this.priNotesX = priNotesX;
  }

  public String getLdprCustN() {
    return ldprCustN;
  }

  public void setLdprCustN(String ldprCustN) {
    this.ldprCustN = ldprCustN;
  }

  public String getConsProfileI() {
    return consProfileI;
  }

  public void setConsProfileI(String consProfileI) {
    this.consProfileI = consProfileI;
  }

  public String getLoadOriUserI() {
    return loadOriUserI;
  }

  public void setLoadOriUserI(String loadOriUserI) {
    this.loadOriUserI = loadOriUserI;
  }

  public String getDestCity333N() {
    return destCity333N;
  }

  public void setDestCity333N(String destCity333N) {
    this.destCity333N = destCity333N;
  }

  public String getLdorCustStateN() {
    return ldorCustStateN;
  }

  public void setLdorCustStateN(String ldorCustStateN) {
    this.ldorCustStateN = ldorCustStateN;
  }

  public String getLoadOriI() {
    return loadOriI;
  }

  public void setLoadOriI(String loadOriI) {
    this.loadOriI = loadOriI;
  }

  public String getConsigneeC() {
    return consigneeC;
  }

  public void setConsigneeC(String consigneeC) {
    this.consigneeC = consigneeC;
  }

  public String getLdprFullN() {
    return ldprFullN;
  }

  public void setLdprFullN(String ldprFullN) {
    this.ldprFullN = ldprFullN;
  }

  public String getEstDelD() {
    return estDelD;
  }

  public void setEstDelD(String estDelD) {
    this.estDelD = estDelD;
  }

  public String getOffRoadI() {
    return offRoadI;
  }

  public void setOffRoadI(String offRoadI) {
    this.offRoadI = offRoadI;
  }

  public String getPaymentMethod() {
    return paymentMethod;
  }

  public void setPaymentMethod(String paymentMethod) {
    this.paymentMethod = paymentMethod;
  }

  public String getConsCustStateN() {
    return consCustStateN;
  }

  public void setConsCustStateN(String consCustStateN) {
    this.consCustStateN = consCustStateN;
  }

  public String getPermitSuspI() {
    return permitSuspI;
  }

  public void setPermitSuspI(String permitSuspI) {
    this.permitSuspI = permitSuspI;
  }

  public String getDivisionC() {
    return divisionC;
  }

  public void setDivisionC(String divisionC) {
    this.divisionC = divisionC;
  }

  public String getConsFullCityN() {
    return consFullCityN;
  }

  public void setConsFullCityN(String consFullCityN) {
    this.consFullCityN = consFullCityN;
  }

  public String getCustCommentsX() {
    return custCommentsX;
  }

  public void setCustCommentsX(String custCommentsX) {
    this.custCommentsX = custCommentsX;
  }

  public String getRoute() {
    return route;
  }

  public void setRoute(String route) {
    this.route = route;
  }

  public String getCommDesc() {
    return commDesc;
  }

  public void setCommDesc(String commDesc) {
    this.commDesc = commDesc;
  }

  public String getConsFullN() {
    return consFullN;
  }

  public void setConsFullN(String consFullN) {
    this.consFullN = consFullN;
  }

  public String getDestFullN() {
    return destFullN;
  }

  public void setDestFullN(String destFullN) {
    this.destFullN = destFullN;
  }

  /**
   * Returns OUT-DES-ST-N, not OUT-DES-ST; use getDesSt for that key.
   */
  public String getDestStN() {
    return destStN;
  }

  public void setDestStN(String destStN) {
    this.destStN = destStN;
  }

  public String getPriReasonC() {
    return priReasonC;
  }

  public void setPriReasonC(String priReasonC) {
    this.priReasonC = priReasonC;
  }

  public String getThrdCustStateN() {
    return thrdCustStateN;
  }

  public void setThrdCustStateN(String thrdCustStateN) {
    this.thrdCustStateN = thrdCustStateN;
  }

  public String getContractC() {
    return contractC;
  }

  public void setContractC(String contractC) {
    this.contractC = contractC;
  }

  public String getCarsQ() {
    return carsQ;
  }

  public void setCarsQ(String carsQ) {
    this.carsQ = carsQ;
  }

  public String getThrdProfileI() {
    return thrdProfileI;
  }

  public void setThrdProfileI(String thrdProfileI) {
    this.thrdProfileI = thrdProfileI;
  }

  public String getLdorFullCityN() {
    return ldorFullCityN;
  }

  public void setLdorFullCityN(String ldorFullCityN) {
    this.ldorFullCityN = ldorFullCityN;
  }

  /**
   * Returns the code as text; callers compare strings, and null means the key was absent.
   */
  public String getRtnCode() {
    return rtnCode;
  }

  public void setRtnCode(String rtnCode) {
    this.rtnCode = rtnCode;
  }

  public String getContractI() {
    return contractI;
  }

  public void setContractI(String contractI) {
    this.contractI = contractI;
  }

  /**
   * Returns the OUT-FPAYER-LE-AT value.
   */
  public String getfPayerLeat() {
    return fPayerLeat;
  }

  public void setfPayerLeat(String fPayerLeat) {
    this.fPayerLeat = fPayerLeat;
  }

  public String getDistrictC() {
    return districtC;
  }

  public void setDistrictC(String districtC) {
    this.districtC = districtC;
  }

  public String getWeighIndC() {
    return weighIndC;
  }

  public void setWeighIndC(String weighIndC) {
    this.weighIndC = weighIndC;
  }

  public String getClassC() {
    return classC;
  }

  public void setClassC(String classC) {
    this.classC = classC;
  }

  public String getDeptC() {
    return deptC;
  }

  public void setDeptC(String deptC) {
    this.deptC = deptC;
  }

  public String getOnJunctionI() {
    return onJunctionI;
  }

  public void setOnJunctionI(String onJunctionI) {
    this.onJunctionI = onJunctionI;
  }

  /**
   * Returns false both for an explicit false and for a record that omitted the key.
   */
  public boolean isSuccessful() {
    return isSuccessful;
  }

  /**
   * Writes the same field the isSuccessful key fills during reading, so a later call overrides the
   * parsed value.
   */
  public void setSuccessful(boolean successful) {
    isSuccessful = successful;
  }

  public String getJunct() {
    return junct;
  }

  public void setJunct(String junct) {
    this.junct = junct;
  }

  public String getThrdFullN() {
    return thrdFullN;
  }

  public void setThrdFullN(String thrdFullN) {
    this.thrdFullN = thrdFullN;
  }

  public String getDestProfileI() {
    return destProfileI;
  }

  public void setDestProfileI(String destProfileI) {
    this.destProfileI = destProfileI;
  }

  public String getPublishS() {
    return publishS;
  }

  public void setPublishS(String publishS) {
    this.publishS = publishS;
  }

  public String getLdprCustStateN() {
    return ldprCustStateN;
  }

  public void setLdprCustStateN(String ldprCustStateN) {
    this.ldprCustStateN = ldprCustStateN;
  }

  public String getDestFacilityN() {
    return destFacilityN;
  }

  public void setDestFacilityN(String destFacilityN) {
    this.destFacilityN = destFacilityN;
  }

  public String getLdorFullN() {
    return ldorFullN;
  }

  public void setLdorFullN(String ldorFullN) {
    this.ldorFullN = ldorFullN;
  }

  public String getOffJunctionI() {
    return offJunctionI;
  }

  public void setOffJunctionI(String offJunctionI) {
    this.offJunctionI = offJunctionI;
  }

  /**
   * Returns OUT-LDOR-PROFILE-I, not the value behind getLdorProfile.
   */
  public String getLdorProfileI() {
    return ldorProfileI;
  }

  public void setLdorProfileI(String ldorProfileI) {
    this.ldorProfileI = ldorProfileI;
  }

  public String getDestFullCityN() {
    return destFullCityN;
  }

  public void setDestFullCityN(String destFullCityN) {
    this.destFullCityN = destFullCityN;
  }

  public String getLoadD() {
    return loadD;
  }

  public void setLoadD(String loadD) {
    this.loadD = loadD;
  }

  public String getLoadOriTS() {
    return loadOriTS;
  }

  public void setLoadOriTS(String loadOriTS) {
    this.loadOriTS = loadOriTS;
  }

  public String getLoadSeqI() {
    return loadSeqI;
  }

  public void setLoadSeqI(String loadSeqI) {
    this.loadSeqI = loadSeqI;
  }

  public String getLobC() {
    return lobC;
  }

  public void setLobC(String lobC) {
    this.lobC = lobC;
  }

  /**
   * Returns the OUT-LDPR-PROFILE-I value held in the ldorProfile field.
   */
  public String getLdorProfile() {
    return ldorProfile;
  }

  public void setLdorProfile(String ldorProfile) {
    this.ldorProfile = ldorProfile;
  }

  /**
   * Returns the stored nested reference itself, so changes made through it are seen by every
   * holder of this record.
   */
  public UTMReservationGetCSXTOriginatedResponseModel getCsxtOriginated() {
    return csxtOriginated;
  }

  /**
   * Replaces the nested object by reference; passing null clears it.
   */
  public void setCsxtOriginated(
    UTMReservationGetCSXTOriginatedResponseModel csxtOriginated) {
    this.csxtOriginated = csxtOriginated;
  }

  /**
   * Returns OUT-DES-ST; the OUT-DES-ST-N value is read through getDestStN.
   */
  public String getDesSt() {
    return desSt;
  }

  public void setDesSt(String desSt) {
    this.desSt = desSt;
  }
}
