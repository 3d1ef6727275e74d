package com.lorrovik.shipcsx.model.utm;

import android.util.Log;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * We accept any unknown property from a dynamic json field of commodities and add each
 * sub object to the model.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMCommodityInfoInternalModel extends AbstractBaseModel {

  /**
   * Filled only by the any-setter, one entry per unknown JSON key, in the order the keys are
   * parsed.
   */
  private final List<UTMCommodityInfoModel> commodityInfoList =
      new ArrayList<UTMCommodityInfoModel>();

  private String responseID;
  private Boolean isSuccessful;

  @JsonAnySetter
  public void handleUnknown(final String key, final Object val) {
    // A null JSON value holds no commodity, so it is skipped.
    if (null == val) {
      return;
    }
    Log.e("CSX Location model", val.toString());
    final UTMCommodityInfoModel commodityInfo =
        JsonUtils.getJavaObject(val, UTMCommodityInfoModel.class);

    // Conversions that give null are dropped, so the list may be shorter than the number of keys.
    if (null != commodityInfo) {
      commodityInfoList.add(commodityInfo);
    }
  }

  public List<UTMCommodityInfoModel> getCommodityInfoList() {
    return commodityInfoList;
  }

  public String getResponseID() {
    return responseID;
  }

  public void setResponseID(String responseID) {
    this.responseID = responseID;
  }

  public Boolean getIsSuccessful() {
    return isSuccessful;
  }

  public void setIsSuccessful(final Boolean isSuccessful) {
    this.isSuccessful = isSuccessful;
  }
}
