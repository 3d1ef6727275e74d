package com.lorrovik.shipcsx.model.spr.search;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON fields are skipped, so extra keys in a response history entry do not fail binding.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
// Communication History model
/* The above class is defining a model for communication history, which includes the responder, response date, and text
*/
public class CommunicationHistoryModel extends AbstractBaseModel {
  String responder;
  /**
   * The response date is kept as the raw string received; it is never parsed here.
   */
  String responseDate;
  String text;

  public String getResponder() {
    return responder;
  }

  public void setResponder(String responder) {
    this.responder = responder;
  }

  public String getResponseDate() {
    return responseDate;
  }

  public void setResponseDate(String responseDate) {
    this.responseDate = responseDate;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }
}
