package com.lorrovik.shipcsx.model.quickship;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;

/**
 * Header and value text pair used to show a row of data on the review screen.
 */

public class ReviewTypeModel extends AbstractBaseModel {

  /**
   * Label shown for the row; reviewValueText holds the matching value.
   */
  private String reviewHeaderText;

  private String reviewValueText;

  public String getReviewHeaderText() {
    return reviewHeaderText;
  }

  public void setReviewHeaderText(String reviewHeaderText) {
    this.reviewHeaderText = reviewHeaderText;
  }

  public String getReviewValueText() {
    return reviewValueText;
  }

  public void setReviewValueText(String reviewValueText) {
    this.reviewValueText = reviewValueText;
  }
}
