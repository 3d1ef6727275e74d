/*
 * Represents a saved reservation template read from JSON: its id, its name, a validity flag kept
 * as a string and the order it holds. It also has a checked flag that is kept out of JSON.
 * isObjectSame compares by reference only, so two templates with equal ids still count as
 * different unless they are the same instance.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationTemplateModel extends AbstractBaseModel {

	@JsonProperty("isValid")
	private String isValid;

	@JsonProperty("order")
	private UTMReservationOrderModel order;

	@JsonProperty("templateId")
	private String templateId;

	@JsonProperty("templateName")
	private String templateName;

	/**
	 * Excluded from JSON and defaults to false, so templates loaded from a response start
	 * unchecked.
	 */
	@JsonIgnore
	private Boolean isChecked = false;

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public UTMReservationOrderModel getOrder() {
		return order;
	}

	public void setOrder(UTMReservationOrderModel order) {
		this.order = order;
	}

	public Boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(Boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	public boolean isObjectSame(UTMReservationTemplateModel compareObj) {
		// Uses reference equality, so a copy of the same template or one read again from the
		// server returns false.
		return compareObj == this; 		
	}

}
