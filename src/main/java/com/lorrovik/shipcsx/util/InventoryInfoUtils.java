/*
 * Binds one inventory record to a reusable set of text views inside the equipment_info_view
 * layout. initInventoryInfoUI looks up the views once and stores them in an
 * InventoryInfoViewHolder. setInventoryInfoUI must be called after it for each record to fill
 * those views in. Binding runs in three steps: the load/empty status, then STCC or ETA, then the
 * last event block. Each step sets the visibility of every view it owns on every path, so a holder
 * reused for another record keeps no visibility from the previous record.
 */
package com.lorrovik.shipcsx.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.constants.ServerConstants;
import com.lorrovik.shipcsx.model.plantswitch.InventoryByInventoryStatusModel;

public class InventoryInfoUtils {
	private InventoryInfoUtils(){
	}
	/**
	 * Each child view is looked up under equipment_info_view, not directly under containerLayout,
	 * so that child layout must be present inside containerLayout.
	 */
	public static void initInventoryInfoUI(InventoryInfoViewHolder holder, View containerLayout){
		View inventoryInfoLayout = containerLayout.findViewById(R.id.equipment_info_view);
		holder.tvLoadStatus = (TextView) inventoryInfoLayout.findViewById(R.id.tv_load_empty_status);
		holder.tvStccCode = (TextView) inventoryInfoLayout.findViewById(R.id.tv_stcc_code);
		holder.separator = inventoryInfoLayout.findViewById(R.id.separator);
		holder.tvEtaLabel = (TextView) inventoryInfoLayout.findViewById(R.id.tv_eta_label);
		holder.tvEtaValue	= (TextView) inventoryInfoLayout.findViewById(R.id.tv_eta_value);
		holder.tvLastEventDesc = (TextView) inventoryInfoLayout.findViewById(R.id.tv_last_event_desc);
		holder.tvLastEventLocation = (TextView) inventoryInfoLayout.findViewById(R.id.tv_last_event_Location);
		holder.tvLastEventDate = (TextView) inventoryInfoLayout.findViewById(R.id.tv_last_event_date);
	}
	
	public static void setInventoryInfoUI(Resources res, InventoryInfoViewHolder holder, InventoryByInventoryStatusModel equipment, Activity activity){
		String loadEmptyCode = equipment.getLoadEmptyStatus();
		// Only codes that are keys in ServerConstants.LOAD_EMPTY_STATUS are shown, using the label
		// mapped to them; any other code hides the label. The result is passed on so that the
		// separator can depend on it.
		boolean isValidLoadEmptyStatus = ServerConstants.LOAD_EMPTY_STATUS.containsKey(loadEmptyCode);
		if(isValidLoadEmptyStatus){
			holder.tvLoadStatus.setText(ServerConstants.LOAD_EMPTY_STATUS.get(loadEmptyCode));
			holder.tvLoadStatus.setVisibility(View.VISIBLE);
		}else{
			holder.tvLoadStatus.setVisibility(View.GONE);
		}
		
		// STCC, ETA
		showSTCCETA(res, holder, equipment, isValidLoadEmptyStatus);
		
		// Last Event
		showLastEventValues(holder, equipment, activity);
	}
	
	/**
	 * STCC & ETA are mutually exclusive 
	 * ETA shown if "E" (Inventory status) & not #, else STCC is shown
	 */
	private static void showSTCCETA(Resources res, InventoryInfoViewHolder holder, InventoryByInventoryStatusModel equipment, boolean isValidLoadEmptyStatus){
		// Both groups start hidden and are switched on only when there is a value to show, so at
		// most one of ETA and STCC ends up visible.
		int stccETAVisibility = View.GONE;
		int stccVisibility = View.GONE;
		if("E".equals(equipment.getInventoryStatus())){
			/**
			 * "#"-- Not Applicable
			 */
			String eta = equipment.getRailCarETADateTimeIdentifier();
			if(!"#".equals(eta)){
				stccETAVisibility = View.VISIBLE;
				holder.tvEtaValue.setText(eta);
			}
		}else {
			String stcc = equipment.getIntraTerminalStandardTransportationCommodityCode();
			if(!CommonUtils.isAllNullOrEmpty(stcc)){
				holder.tvStccCode.setText(stcc);
				int textColor = res.getColor(R.color.text_common);
				stccVisibility = View.VISIBLE;
				// An STCC starting with 49, such as 4920123, is drawn in the hazardous_car_stcc
				// color. Any other code gets text_common, which is set explicitly so that a reused
				// view drops an earlier hazardous color.
				if(stcc.startsWith("49")){
					textColor = res.getColor(R.color.hazardous_car_stcc);
				}
				holder.tvStccCode.setTextColor(textColor);
			}
		}
		
		holder.tvEtaLabel.setVisibility(stccETAVisibility);
		holder.tvEtaValue.setVisibility(stccETAVisibility);
		holder.tvStccCode.setVisibility(stccVisibility);

		// The separator sits between the load status and the STCC or ETA value, so it appears only
		// when both sides are visible.
		if(isValidLoadEmptyStatus && (stccVisibility == View.VISIBLE || stccETAVisibility == View.VISIBLE)){
			holder.separator.setVisibility(View.VISIBLE);
		}else{
			holder.separator.setVisibility(View.GONE);
		}
	}
	
	/**
	 * If last event ETA type is #, the constructively placed text and color are shown
	 * only when inventory status is Y and event code is CP, otherwise Event Desc stays empty
	 */
	private static void showLastEventValues(	InventoryInfoViewHolder holder, InventoryByInventoryStatusModel equipment, Activity activity){
		String lastEventDesc = null;
		String lastEventDate = null;
		// The default color is set again on each call; only the constructively placed case changes
		// it.
		int textColor = activity.getResources().getColor(R.color.text_common);
		
		if("#".equals(equipment.getRailCarLastEventETAType())){
			if("Y".equals(equipment.getInventoryStatus()) && "CP".equals(equipment.getRailCarLastEventIdentifier())){
				textColor = activity.getResources().getColor(R.color.text_constructively_placed_item);
				lastEventDesc = activity.getString(R.string.inventory_constructively_placed);
				// In this case the date comes from the notice date, not from the last event
				// timestamp.
				lastEventDate = CommonUtils.parseTimeZoneDate(equipment.getNoticeDate());
			}
		}else{
			// Otherwise the ETA type is mapped to a description through CommonUtils.getEventDesc,
			// and the last event timestamp is formatted for display.
			lastEventDesc = CommonUtils.getEventDesc(equipment.getRailCarLastEventETAType());
			lastEventDate = CommonUtils.parseTimeZoneDate(equipment.getRailCarLastEventETADateTimeIdentifier());
		}

		if(CommonUtils.isAllNullOrEmpty(lastEventDesc)){//nothing to show, hide all last event values
			holder.tvLastEventDesc.setVisibility(View.GONE);
			holder.tvLastEventLocation.setVisibility(View.GONE);
			holder.tvLastEventDate.setVisibility(View.GONE);
		}else{
			holder.tvLastEventDate.setVisibility(View.VISIBLE);
			String lastEventLocation;
			holder.tvLastEventDesc.setTextColor(textColor);
			holder.tvLastEventLocation.setTextColor(textColor);
			holder.tvLastEventDesc.setText(lastEventDesc);
			// The location is hidden when either the city or the state is the "#" placeholder.
			// Otherwise the non-empty parts are joined, so "Omaha" and "NE" give "Omaha, NE".
			if("#".equals(equipment.getRailCarLastEventCityName()) || "#".equals(equipment.getRailCarLastEventStateCode())){
				holder.tvLastEventLocation.setVisibility(View.GONE);
			}else{
				lastEventLocation = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", equipment.getRailCarLastEventCityName(), equipment.getRailCarLastEventStateCode());
				holder.tvLastEventLocation.setText(lastEventLocation);
				holder.tvLastEventLocation.setVisibility(View.VISIBLE);
			}
			
			if(CommonUtils.isAllNullOrEmpty(lastEventDesc, lastEventDate)){
				holder.tvLastEventDate.setText(R.string.inventory_no_last_reported_event);
			}else{
				holder.tvLastEventDate.setText(lastEventDate);
			}
		}
	}
	
	/**
	 * Holds the views found by initInventoryInfoUI. Its fields are private, but the enclosing
	 * utility reads and writes them, so callers only create the holder and pass it along.
	 */
	public static class InventoryInfoViewHolder{
		private TextView tvLoadStatus;
		private TextView tvStccCode, tvLastEventDate, tvEtaLabel, tvEtaValue;
		private TextView tvLastEventDesc, tvLastEventLocation;
		private View separator;
	}
}
