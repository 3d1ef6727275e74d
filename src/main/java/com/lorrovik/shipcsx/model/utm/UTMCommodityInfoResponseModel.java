/*
 * Lets Jackson decode a JSON array of commodity entries straight into this list subclass.
 * resultSet is a separate list that is only set through its accessors and is not linked to the
 * list's own elements.
 */
package com.lorrovik.shipcsx.model.utm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMCommodityInfoResponseModel extends ArrayList<UTMCommodityInfoModel> {

    private static final long serialVersionUID = 8618935215245027653L;

    List<UTMCommodityInfoModel> resultSet;

    public UTMCommodityInfoResponseModel() {
        super();
    }

    public List<UTMCommodityInfoModel> getResultSet() {
        return resultSet;
    }

    public void setResultSet(List<UTMCommodityInfoModel> resultSet) {
        this.resultSet = resultSet;
    }

}
