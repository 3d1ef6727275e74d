/*
 * Feeds a list view with one row per visit, showing equipment id, chassis id, terminal, visit type
 * and end time. Positions can go through an optional list of indexes into the visit list, in which
 * case the count and each item come from that mapping rather than from the visit list directly.
 * getView reuses row views through a holder stored in the row's tag and blanks every text field
 * before filling it, so a recycled row keeps no text from the visit shown before. The visit list
 * is supplied through setMissionList.
 */
package com.lorrovik.shipcsx.view.fgm.othertools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.fgm.EquipmentDetailModel;
import com.lorrovik.shipcsx.model.fgm.EquipmentsListModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;

import java.util.List;

public class ReceiptsListAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	// list of records to be viewed on screen
	private List<VisitModel> mMissionList  = null;
	/**
	 * When non-null, entry i holds the visit-list index shown at list position i. For example, [3,
	 * 7] shows visits 3 and 7 as rows 0 and 1.
	 */
	private List<Integer> mFilteredRailcarPositionList;
	
	public ReceiptsListAdapter(final Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		
		// Stays 0 when neither list is set.
		int count = 0;
		
		if (mFilteredRailcarPositionList != null) {
			count = mFilteredRailcarPositionList.size();
		} else if (mMissionList != null) {
			count = mMissionList.size();
		}
		return count;
	}

	@Override
	public VisitModel getItem(final int position) {
		final int filteredPosition = getItemPosition(position);
		// A mapped index past the end of the visit list gives null rather than an exception.
		if (mMissionList != null && mMissionList.size() > filteredPosition) {
			return mMissionList.get(filteredPosition);
		} else {
			return null;
		}
	}

	public int getItemPosition(final int position) {
		if (mFilteredRailcarPositionList != null) {
			return mFilteredRailcarPositionList.get(position);
		} else {
			return position;
		}
	}
	
	@Override
	public long getItemId(final int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		
		// Recycle ViewHolder's items
		InOutGateViewHolder holder;
		View rowView = convertView;
		
		// A fresh row is inflated and its text views are looked up once; recycled rows take them
		// from the tag.
		if (rowView == null) {
			
			rowView = mInflater.inflate(R.layout.fgm_other_tools_ingate_receipts_item, null);
		
			// configure view holder
			holder = new InOutGateViewHolder();
			holder.tvEquipId = (TextView) rowView.findViewById(R.id.tv_equip_id);
			holder.tvDateTime = (TextView) rowView.findViewById(R.id.tv_date_time);
			holder.tvChassisId = (TextView) rowView.findViewById(R.id.tv_chassis_id);
			holder.tvTerminal = (TextView)rowView.findViewById(R.id.tv_terminal);
			holder.tvVisitType = (TextView)rowView.findViewById(R.id.tv_visit_type);
			
			rowView.setTag(holder);
		} else {
			holder = (InOutGateViewHolder)rowView.getTag();
		}
		//Reset all the views
		holder.tvEquipId.setText("");
		holder.tvDateTime.setText("");
		holder.tvChassisId.setText("");
		holder.tvTerminal.setText("");
		holder.tvVisitType.setText("");

		final VisitModel data = getItem(position);
		
		//set equipment id
		EquipmentsListModel equipmentList = data.getEquipments();
		EquipmentDetailModel equipmentModel = null;
		EquipmentDetailModel chassisModel = null;
		//display both only if type is container
		if (equipmentList != null && !equipmentList.getEquipment().isEmpty()) {
			
			
			List<EquipmentDetailModel> list = equipmentList.getEquipment();
			// With two or more entries, the last container becomes the equipment and the last
			// non-container becomes the chassis. An entry with a null type counts as non-container.
			if (list.size() > 1) {
				for (EquipmentDetailModel model : list) {
					if (model != null) {
						if (model.getEquipmentType() != null
								&& model.getEquipmentType().equalsIgnoreCase(FGMEnum.CONTAINER.getValue())) {
							equipmentModel = model;
						} else {
							chassisModel = model;
						}
					}
				}
				
				// Both stay null only when every entry is null; the first entry is then taken as
				// the equipment.
				if (equipmentModel == null && chassisModel == null) {
					equipmentModel = list.get(0);
				}
				
			} else {
				// A single entry is always treated as the equipment, whatever its type.
				equipmentModel = list.get(0);
			}
			
			if (equipmentModel != null) {
				// The id is shown only when both initial and number are present, joined by one
				// space.
				if (!CommonUtils.isAllNullOrEmpty(equipmentModel.getEquipmentInitial()) 
						&& !CommonUtils.isAllNullOrEmpty(equipmentModel.getEquipmentNumber())) {
					holder.tvEquipId.setText(CommonUtils.concatenateNonEmptyStringsWithSeparator(" ", 
							equipmentModel.getEquipmentInitial(), equipmentModel.getEquipmentNumber()));
				}
			}
			
			//now for chassis
			if (equipmentModel != null 
					&& equipmentModel.getEquipmentType() != null 
					&& equipmentModel.getEquipmentType().equalsIgnoreCase(FGMEnum.CONTAINER.getValue())
					&& chassisModel != null) {
				// Reached only when the chosen equipment is a container and a separate chassis was
				// found, which can happen only with two or more entries.
				holder.tvChassisId.setText(CommonUtils.concatenateNonEmptyStringsWithSeparator(" ", 
						chassisModel.getEquipmentInitial(), chassisModel.getEquipmentNumber()));
				holder.tvChassisId.setVisibility(View.VISIBLE);
			} else {
				// Hidden in every other case, including a single-entry visit.
				holder.tvChassisId.setVisibility(View.GONE);
			}
		}
		
		if (!CommonUtils.isAllNullOrEmpty(data.getType())) {
			// Each dash-separated part is camel-cased and trimmed, then the parts are rejoined
			// with dashes. A two-part type such as "in-gate" gives its two converted parts joined
			// by one dash.
			String [] array = data.getType().split("-");
			StringBuffer sb = new StringBuffer();
			for (int counter = 0; counter < array.length; counter++) {
				sb.append(CommonUtils.toCamelCase(array[counter]).trim() + "-");
			}
			// Drops the dash appended after the last part.
			sb.deleteCharAt(sb.lastIndexOf("-"));
			holder.tvVisitType.setText(sb.toString().trim());
		}
		
		if (data.getTerminal() != null) {
			// The terminal name is shown upper-cased.
			holder.tvTerminal.setText(CommonUtils.toUpperCase(data.getTerminal().getTerminalName()));
		}
		
		if (!CommonUtils.isAllNullOrEmpty(data.getEndDateTime())) {
			// Reformats a year-month-day 'T' hours:minutes:seconds value into month/day
			// hours:minutes, dropping the year and seconds.
			holder.tvDateTime.setText(DateUtils.convertDateFormatToAnotherDateFormat(data.getEndDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd HH:mm"));
		}
		
		return rowView;
	}
	
	/**
	 * Holder for the UI elements that show receipt information
	 */
	public class InOutGateViewHolder {

		private TextView tvEquipId;
		private TextView tvDateTime;
		private TextView tvChassisId;
		private TextView tvTerminal;
		private TextView tvVisitType;
		
	}
	
		/**
		 * Stores the given list as is and does not notify the list view itself. A null list gives
		 * a count of 0 when no position mapping is set.
		 */
		public void setMissionList(List<VisitModel> missionList) {
		this.mMissionList = missionList;
	}
}
