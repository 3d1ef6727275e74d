/*
 * Wraps a reply whose "consigneeList" key holds consignee entries as UTMReservationConsigneeModel
 * objects; unknown keys are skipped.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationGetAssociatedConsigneesResponseModel extends AbstractBaseModel
{
    public UTMReservationGetAssociatedConsigneesResponseModel()
    {

    }

    /**
     * consigneeList
     */
    @JsonProperty("consigneeList")
    private List<UTMReservationConsigneeModel> consigneeList = new ArrayList<UTMReservationConsigneeModel>();

    /**
     * Returns the list the model holds, which starts empty, so a reply without "consigneeList"
     * gives an empty list, and changes made through it change the model.
     */
    public List<UTMReservationConsigneeModel> getConsigneeList()
    {
        return consigneeList;
    }

    public void setConsigneeList(List<UTMReservationConsigneeModel> consigneeList)
    {
        this.consigneeList = consigneeList;
    }
}
