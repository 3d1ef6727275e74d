/*
 * Wraps the list of header and value rows under the JSON key reviewType so a nested object binds
 * to a list; unknown keys are ignored.
 */
package com.lorrovik.shipcsx.model.quickship;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Wrapper model of {@link ReviewTypeModel}.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReviewTypeListWrapperModel extends AbstractBaseModel {

  private List<ReviewTypeModel> reviewType;

  public List<ReviewTypeModel> getReviewType() {
    return reviewType;
  }

  public void setReviewType(List<ReviewTypeModel> reviewType) {
    this.reviewType = reviewType;
  }
}
