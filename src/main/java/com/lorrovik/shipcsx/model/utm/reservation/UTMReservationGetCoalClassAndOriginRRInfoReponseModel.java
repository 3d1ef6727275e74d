/*
 * Jackson-bound response built on AbstractBaseModel that carries three lists: rrJunctionList of
 * UTMReservationRRJunctionModel, weighCodeList of plain strings and coalClassList of
 * UTMReservationCoalClassModel. Unknown JSON keys are ignored.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true )
public class UTMReservationGetCoalClassAndOriginRRInfoReponseModel extends AbstractBaseModel {

    @JsonProperty("rrJunctionList")
    private List<UTMReservationRRJunctionModel> rrJunctionList;

    @JsonProperty("weighCodeList")
    private List<String> weighCodeList;

    @JsonProperty("coalClassList")
    private List<UTMReservationCoalClassModel> coalClassList;

    /**
     * Starting each list empty means a JSON body without one of these keys still gives an empty
     * list, not null. An explicit JSON null goes through the setter and does replace the list.
     */
    public UTMReservationGetCoalClassAndOriginRRInfoReponseModel() {
        super();
        weighCodeList =  new ArrayList<>();
        rrJunctionList =  new ArrayList<>();
        coalClassList = new ArrayList<>();
    }

    public List<String> getWeighCodeList() {
        return weighCodeList;
    }

    public void setWeighCodeList(List<String> weighCodeList) {
        this.weighCodeList = weighCodeList;
    }

    public List<UTMReservationRRJunctionModel> getRrJunctionList() {
        return rrJunctionList;
    }

    public void setRrJunctionList(List<UTMReservationRRJunctionModel> rrJunctionList) {
        this.rrJunctionList = rrJunctionList;
    }

    public List<UTMReservationCoalClassModel> getCoalClassList() {
        return coalClassList;
    }

    public void setCoalClassList(List<UTMReservationCoalClassModel> coalClassList) {
        this.coalClassList = coalClassList;
    }
}
