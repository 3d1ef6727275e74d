/*
 * Reads a JSON object whose keys are not known ahead. Jackson hands each top-level entry to
 * handleUnknown, which converts its value into a UnitTrainInfoModel through JsonUtils.
 */
package com.lorrovik.shipcsx.model.trace.unittrain;

import android.util.Log;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UnitTrainInfoWrapperModel extends AbstractBaseModel {

  private UnitTrainInfoModel unitTrainInfo;

  @JsonAnySetter
  public void handleUnknown(final String key, final Object obj) {

    try {
      final UnitTrainInfoModel tmpUnitTrainObj = JsonUtils.getJavaObject(obj, UnitTrainInfoModel.class);
      // unitTrainInfo takes the first entry whose conversion yields a non-null object; every later
      // entry is still converted but discarded.
      if (null == unitTrainInfo) {
        unitTrainInfo = tmpUnitTrainObj;
      }
    } catch (final Exception e) {
      Log.e("UnitTrainInfoWrapperModel", "Exception " + e);

    }
  }

  public UnitTrainInfoModel getUnitTrainInfo() {
    return unitTrainInfo;
  }
}
