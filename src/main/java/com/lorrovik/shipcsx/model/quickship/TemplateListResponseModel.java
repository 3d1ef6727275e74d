/*
 * Top-level response holding a TemplateListModel under the key templateList; unknown JSON keys are
 * ignored, and the field stays null when the key is absent.
 */
package com.lorrovik.shipcsx.model.quickship;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TemplateListResponseModel extends AbstractBaseModel {

  private TemplateListModel templateList;

  public TemplateListModel getTemplateList() {
    return templateList;
  }

  public void setTemplateList(TemplateListModel templateList) {
    this.templateList = templateList;
  }
}
