/*
 * Jackson binds the response's template array to the list through the setter.
 */
package com.lorrovik.shipcsx.model.quickship;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The templates of a template list response.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TemplateListModel extends AbstractBaseModel {

  /**
   * This stays null until it is parsed or set. The getter returns this same list.
   */
  private List<TemplateModel> template;

  public List<TemplateModel> getTemplate() {
    return template;
  }

  public void setTemplate(List<TemplateModel> template) {
    this.template = template;
  }
}
