/*
 * Receives a consist result set and, at the moment the list is set, splits out the cars whose
 * alignment flag is false and records two summary flags. The misaligned list and both flags are
 * derived only inside setConsistDetailsList, so they go stale if the list returned by
 * getConsistDetailsList is changed afterwards.
 */
package com.lorrovik.shipcsx.model.utm.search;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMConsistDetailsServiceResponseModel extends AbstractBaseModel
{
    @JsonProperty("resultSet")
    private List<UTMConsistDetailsModel> consistDetailsList;
    /**
     * Null until setConsistDetailsList runs; after that it is a fresh list, empty when the input
     * is null or empty.
     */
    private List<UTMConsistDetailsModel> consistDetailsListMisaligned;
    private boolean containsMisalignedCars;
    /**
     * Starts true and stays true until an aligned car is found, so an empty or null list reports
     * true.
     */
    private boolean allMisalignedCars = true;
    private String returnCode;

    public List<UTMConsistDetailsModel> getConsistDetailsList()
    {
        return consistDetailsList;
    }

    @JsonProperty("resultSet")
    public void setConsistDetailsList(List<UTMConsistDetailsModel> consistDetailsList)
    {
        this.consistDetailsList = consistDetailsList;
        // Recomputed on every set, but the two flags are not reset first, so after two calls they
        // reflect both lists. Example: cars aligned, misaligned, misaligned give a misaligned list
        // of two, containsMisalignedCars true and allMisalignedCars false.
        consistDetailsListMisaligned = createCositDetailsListMisaligned();
    }

    private List<UTMConsistDetailsModel> createCositDetailsListMisaligned()
    {
        List<UTMConsistDetailsModel> list = new ArrayList<>();

        if (!CommonUtils.isCollectionNullOrEmpty(consistDetailsList))
        {
            for (UTMConsistDetailsModel consistDetailsModel : consistDetailsList)
            {
                if (!consistDetailsModel.isAligned())
                {
                    list.add(consistDetailsModel);
                    containsMisalignedCars = true;
                }
                else
                {
                    // Finding any aligned car clears this flag, so it ends true only when every
                    // car is misaligned.
                    allMisalignedCars = false;
                }
            }
        }
        return list;
    }

    public List<UTMConsistDetailsModel> getConsistDetailsListMisaligned()
    {
        return consistDetailsListMisaligned;
    }

    public boolean containsMisalignedCars()
    {
        return containsMisalignedCars;
    }

    public boolean isAllMisalignedCars()
    {
        return allMisalignedCars;
    }

    public String getReturnCode()
    {
        return returnCode;
    }

    public void setReturnCode(String returnCode)
    {
        this.returnCode = returnCode;
    }
}
