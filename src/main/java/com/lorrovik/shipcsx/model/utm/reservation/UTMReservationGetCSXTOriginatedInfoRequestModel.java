/*
 * Builds a request body whose "getCsxtOriginatedRequest" key holds a detail object with
 * "loProfileId", "userId" and "commodity" strings, e.g.
 * {"getCsxtOriginatedRequest":{"loProfileId":...,"userId":...,"commodity":...}}. The constructor
 * creates the detail object up front, so callers fill it through getGetCsxtOriginatedRequest() and
 * its setters without building one themselves. Unknown keys are skipped when reading.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationGetCSXTOriginatedInfoRequestModel
{
    public GetCSXTOriginatedInfoRequestDetailModel getGetCsxtOriginatedRequest() {
        return getCsxtOriginatedRequest;
    }

    public void setGetCsxtOriginatedRequest(GetCSXTOriginatedInfoRequestDetailModel getCsxtOriginatedRequest) {
        this.getCsxtOriginatedRequest = getCsxtOriginatedRequest;
    }

    /**
     * getCsxtOriginatedRequest
     */
    @JsonProperty("getCsxtOriginatedRequest")
    private GetCSXTOriginatedInfoRequestDetailModel getCsxtOriginatedRequest;

    public UTMReservationGetCSXTOriginatedInfoRequestModel()
    {
        getCsxtOriginatedRequest = new GetCSXTOriginatedInfoRequestDetailModel();
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing request; code outside the
     * outer class creates one with outerInstance.new GetCSXTOriginatedInfoRequestDetailModel(), as
     * the constructor above does implicitly.
     */
    public class GetCSXTOriginatedInfoRequestDetailModel
    {
        public String getLoProfileId()
        {
            return loProfileId;
        }

        public void setLoProfileId(String loProfileId)
        {
            this.loProfileId = loProfileId;
        }

        /**
         * loProfileId
         */
        @JsonProperty("loProfileId")
        private String loProfileId;

        public String getUserId()
        {
            return userId;
        }

        public void setUserId(String userId)
        {
            this.userId = userId;
        }

        /**
         * userId
         */
        @JsonProperty("userId")
        private String userId;

        public String getCommodity()
        {
            return commodity;
        }

        public void setCommodity(String commodity)
        {
            this.commodity = commodity;
        }

        /**
         * commodity
         */
        @JsonProperty("commodity")
        private String commodity; 
    }
}
