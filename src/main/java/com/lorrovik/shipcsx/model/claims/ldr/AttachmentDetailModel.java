/*
 * Holds one attachment record's text values as a Serializable bean that Jackson can read, with
 * plain getters and setters and no logic.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

	/**
	 * Unknown JSON keys are skipped; each field starts as a single space rather than null, so
	 * getters return non-null text until a setter or the input supplies null.
	 */
	@JsonIgnoreProperties(ignoreUnknown=true)
	public class AttachmentDetailModel implements Serializable{

		private static final long serialVersionUID = 1L;
		private String railCarIdentifier = " ";
		private String VINNumberIdentifier = " ";
		private String railCar = " ";
		private String documentName = " ";
		private String attachmentDescriptionText = " ";
		public String getRailCarIdentifier() {
			return railCarIdentifier;
		}
		public void setRailCarIdentifier(String railCarIdentifier) {
			this.railCarIdentifier = railCarIdentifier;
		}
		public String getVINNumberIdentifier() {
			return VINNumberIdentifier;
		}
		public void setVINNumberIdentifier(String vINNumberIdentifier) {
			// The parameter differs from the field only in case, so the field is assigned without
			// this.
			VINNumberIdentifier = vINNumberIdentifier;
		}
		public String getRailCar() {
			return railCar;
		}
		public void setRailCar(String railCar) {
			this.railCar = railCar;
		}
		public String getDocumentName() {
			return documentName;
		}
		public void setDocumentName(String documentName) {
			this.documentName = documentName;
		}
		public String getAttachmentDescriptionText() {
			return attachmentDescriptionText;
		}
		public void setAttachmentDescriptionText(String attachmentDescriptionText) {
			this.attachmentDescriptionText = attachmentDescriptionText;
		}

	}
