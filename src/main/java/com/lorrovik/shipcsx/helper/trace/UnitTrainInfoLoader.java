/*
 * Requests unit train information from a private adapter, either by a train type code or by an
 * equipment initial and number. Both public methods build a four-slot parameter array and pass it
 * to one private method. That method shows the loading view, gets the credentials provider from
 * the shared cache and hands the call to PublicServiceManager. The reply goes to the caller's
 * listener.
 */
package com.lorrovik.shipcsx.helper.trace;

import android.app.Activity;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.activity.common.BaseActivityDelegate;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;
import com.lorrovik.shipcsx.model.trace.unittrain.UnitTrainInfoResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;

import java.util.Arrays;
import java.util.List;

public class UnitTrainInfoLoader {

	private Activity callerActivity;
	private BaseActivityDelegate baseActivityDelegate;

	public UnitTrainInfoLoader(BaseActivityDelegate activityDelegate) {
		this.baseActivityDelegate = activityDelegate;
		this.callerActivity = activityDelegate.getActivity();
	}
	
	/**
	 * Query by train type: INQT goes in the first slot, the two equipment slots stay blank, and
	 * the train type code fills the fourth slot.
	 */
	public void fetchUnitTrainInfo(String trainTypeCode, AbstractResponseListener<UnitTrainInfoResponseModel> listener) {
		invokeUnitTrainInfoAdapter(new String[] {"INQT", "", "", trainTypeCode}, listener);
	}
	
	
	/**
	 * Query by equipment: INQC goes in the first slot, the equipment initial and number fill slots
	 * two and three, and the fourth stays blank; equipmentId must not be null.
	 */
	public void fetchUnitTrainInfo(EquipmentIdModel equipmentId, AbstractResponseListener<UnitTrainInfoResponseModel> listener) {
		invokeUnitTrainInfoAdapter(new String[] {"INQC", equipmentId.getEqpInitial(), 
				equipmentId.getEqpNumber(), ""}, listener);
	}
	
	private void invokeUnitTrainInfoAdapter(String[] procedureParams, AbstractResponseListener<UnitTrainInfoResponseModel> listener) {
		baseActivityDelegate.showLoadingView();
		List<String> procedureParamsList = Arrays.asList(procedureParams);

		PublicServiceManager serviceManager = new PublicServiceManager();
		// CacheManager returns null when nothing was stored under this key, and that null is then
		// passed to the adapter call.
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider)CacheManager
				.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
		
		// Adapter name and stage come from application properties, and the four slots are
		// flattened into one string; the listener receives the parsed UnitTrainInfoResponseModel
		// or the failure.
		serviceManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT"),
				WebServiceProcedure.GET_UNIT_TRAIN_INFO.getValue(), BaseApplication.getStringProperty("AWS_STAGE"), 
					serviceManager.formatParamArrayToString(procedureParams), credentialsProvider, listener);
	}
}
