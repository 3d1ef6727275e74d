/*
 * Holds one waybill's detail payload as read by Jackson from JSON: three nested objects plus five
 * lists, each bound to a fixed key by @JsonProperty. Keys the class does not declare are skipped
 * rather than failing the read. Each list starts as an empty ArrayList, so a payload missing that
 * key still yields an empty list, while the three single objects stay null until present.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WayBillDetailResponse implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	@JsonProperty(value = "commonInformation")
	private CommonInformation commonInformation;
	@JsonProperty(value = "routeDetails")
	private RouteDetails routeDetails;
	@JsonProperty(value = "rule11Details")
	private Rule1Details rule11Details;
	/**
	 * The list setters store whatever they are given, so a JSON null or a direct null call
	 * replaces the empty default with null.
	 */
	@JsonProperty(value = "participantDetails")
	private List<ParticipantDetails> participantDetails = new ArrayList<>();
	@JsonProperty(value = "equipmentDetails")
	private List<EquipmentDetails> equipmentDetails = new ArrayList<>();
	@JsonProperty(value = "jrule")
	private List<JRule> jrule = new ArrayList<>();
	@JsonProperty(value = "vinDetails")
	private List<VinDetails> vinDetails = new ArrayList<>();
	/**
	 * The explicit key keeps the uppercase "ISSDetails" spelling; without it Jackson would derive
	 * a lowercased name from the getISSDetails accessor and miss this key.
	 */
	@JsonProperty(value = "ISSDetails")
	private List<ISSDetails> ISSDetails = new ArrayList<>();
	
	/**
	 * Getters return the stored list itself, so a caller adding to it changes this response.
	 */
	public List<ISSDetails> getISSDetails() {
		return ISSDetails;
	}
	public void setISSDetails(List<ISSDetails> issDetails) {
		ISSDetails = issDetails;
	}
	public List<VinDetails> getVinDetails() {
		return vinDetails;
	}
	public void setVinDetails(List<VinDetails> vinDetails) {
		this.vinDetails = vinDetails;
	}
	/**
	 * @return the commonInformation
	 */
	public CommonInformation getCommonInformation() {
		return commonInformation;
	}
	/**
	 * @param commonInformation the commonInformation to set
	 */
	public void setCommonInformation(CommonInformation commonInformation) {
		this.commonInformation = commonInformation;
	}
	/**
	 * @return the rule11Details
	 */
	public Rule1Details getRule11Details() {
		return rule11Details;
	}
	/**
	 * @param rule11Details the rule11Details to set
	 */
	public void setRule11Details(Rule1Details rule11Details) {
		this.rule11Details = rule11Details;
	}
	/**
	 * @return the participantDetails
	 */
	public List<ParticipantDetails> getParticipantDetails() {
		return participantDetails;
	}
	/**
	 * @param participantDetails the participantDetails to set
	 */
	public void setParticipantDetails(List<ParticipantDetails> participantDetails) {
		this.participantDetails = participantDetails;
	}
	public RouteDetails getRouteDetails() {
		return routeDetails;
	}
	public void setRouteDetails(RouteDetails routeDetails) {
		this.routeDetails = routeDetails;
	}
	public List<JRule> getJrule() {
		return jrule;
	}
	public void setJrule(List<JRule> jrule) {
		this.jrule = jrule;
	}
	/**
	 * @return the equipmentDetails
	 */
	public List<EquipmentDetails> getEquipmentDetails() {
		return equipmentDetails;
	}
	/**
	 * @param equipmentDetails the equipmentDetails to set
	 */
	public void setEquipmentDetails(List<EquipmentDetails> equipmentDetails) {
		this.equipmentDetails = equipmentDetails;
	}
	

	
}
