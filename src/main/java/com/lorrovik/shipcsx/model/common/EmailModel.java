package com.lorrovik.shipcsx.model.common;

/**
 * The parts of an email the user sends from a screen: recipients, subject and the (HTML) body.
 */
public class EmailModel extends AbstractBaseModel {

	/**
	 * Null when the user picks the recipients in the mail client.
	 */
	private String[] recepients;
	/**
	 * The getter returns the same array, not a copy, so a caller's change to it shows here;
	 * subject and body start null.
	 */
	private String subject;
	private String summaryText;

	public String[] getRecepients() {
		return recepients;
	}

	public void setRecepients(String[] recepients) {
		this.recepients = recepients;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSummaryText() {
		return summaryText;
	}

	public void setSummaryText(String summaryText) {
		this.summaryText = summaryText;
	}
}
