/*
 * Wraps one UTMChangedTrainItem, which may be null, under the property name changedTrainItemList;
 * it holds a single item, not a collection.
 */
package com.lorrovik.shipcsx.model.utm;

public class UTMChangedTrainItemWrapper {

  private UTMChangedTrainItem changedTrainItemList;

  public UTMChangedTrainItemWrapper() {
  }

  public UTMChangedTrainItemWrapper(final UTMChangedTrainItem changedTrainItemListVal) {
    this.changedTrainItemList = changedTrainItemListVal;
  }

  public UTMChangedTrainItem getChangedTrainItemList() {
    return changedTrainItemList;
  }

  public void setChangedTrainItemList(final UTMChangedTrainItem changedTrainItemList) {
    this.changedTrainItemList = changedTrainItemList;
  }

}
