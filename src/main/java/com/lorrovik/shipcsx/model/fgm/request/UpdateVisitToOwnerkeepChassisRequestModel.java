/*
 * Holds one UpdateVisitToOwnerKeepChassisRequestDetailModel under
 * updateVisitToOwnerkeepChassisRequest, the only top-level property of this request body.
 */
package com.lorrovik.shipcsx.model.fgm.request;

public class UpdateVisitToOwnerkeepChassisRequestModel {

	/**
	 * The property spells Ownerkeep with a lower-case k, unlike the type name. It is built
	 * eagerly, so the getter stays non-null unless null is set.
	 */
	private UpdateVisitToOwnerKeepChassisRequestDetailModel updateVisitToOwnerkeepChassisRequest = new UpdateVisitToOwnerKeepChassisRequestDetailModel();

	public UpdateVisitToOwnerKeepChassisRequestDetailModel getUpdateVisitToOwnerkeepChassisRequest() {
		return updateVisitToOwnerkeepChassisRequest;
	}

	public void setUpdateVisitToOwnerkeepChassisRequest(
			UpdateVisitToOwnerKeepChassisRequestDetailModel updateVisitToOwnerkeepChassisRequest) {
		this.updateVisitToOwnerkeepChassisRequest = updateVisitToOwnerkeepChassisRequest;
	}

}
