/*
 * Holds five numbered free-text attribute values as a Serializable bean that Jackson can read; the
 * slots are independent and have no logic.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

	@JsonIgnoreProperties(ignoreUnknown = true)
	public class AttributeInfoModel implements Serializable{
		private static final long serialVersionUID = 1L;
		
		private String attribute1Text = "";
		private String attribute2Text = "";
		private String attribute3Text = "";
		private String attribute4Text = "";
		private String attribute5Text = "";
		public String getAttribute1Text() {
			return attribute1Text;
		}
		public void setAttribute1Text(String attribute1Text) {
			this.attribute1Text = attribute1Text;
		}
		public String getAttribute2Text() {
			return attribute2Text;
		}
		public void setAttribute2Text(String attribute2Text) {
			this.attribute2Text = attribute2Text;
		}
		public String getAttribute3Text() {
			return attribute3Text;
		}
		public void setAttribute3Text(String attribute3Text) {
			this.attribute3Text = attribute3Text;
		}
		public String getAttribute4Text() {
			return attribute4Text;
		}
		public void setAttribute4Text(String attribute4Text) {
			this.attribute4Text = attribute4Text;
		}
		public String getAttribute5Text() {
			return attribute5Text;
		}
		public void setAttribute5Text(String attribute5Text) {
			this.attribute5Text = attribute5Text;
		}
		
		
	}
