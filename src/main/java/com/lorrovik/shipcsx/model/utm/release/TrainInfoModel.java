/*
 * Groups the nested train details of a train entry: reservation info, the list of train items
 * under the "trainItemList" key, and a set id.
 */
package com.lorrovik.shipcsx.model.utm.release;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainInfoModel extends AbstractBaseModel {

    @JsonProperty("reservationInfo")
    private ReservationInfoModel reservationInfo;
    /**
     * The field and accessors use the name trainItemModel, while the JSON key is "trainItemList";
     * only this annotation ties them together, so removing it changes the key.
     */
    @JsonProperty("trainItemList")
    private List<TrainItemModel> trainItemModel;
    /**
     * Read at this nested level; LoadOriginTrainModel reads its own setId one level up.
     */
    @JsonProperty("setId")
    private String setId;

    public ReservationInfoModel getReservationInfo() {
        return reservationInfo;
    }

    public void setReservationInfo(ReservationInfoModel reservationInfo) {
        this.reservationInfo = reservationInfo;
    }

    public String getSetId() {
        return setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public List<TrainItemModel> getTrainItemModel() {
        return trainItemModel;
    }

    public void setTrainItemModel(List<TrainItemModel> trainItemModel) {
        this.trainItemModel = trainItemModel;
    }
}
