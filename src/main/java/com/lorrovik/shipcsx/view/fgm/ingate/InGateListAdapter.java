/*
 * Feeds a list view with one card per in-gate visit. setVisitList supplies the visits, and
 * getCount, getItem and getView read them directly or, when a filtered position list exists,
 * through that list's indices. getView reuses rows through a view holder and resets the recycled
 * content. It then picks a primary and a second equipment from each visit and fills in number,
 * type, load status, keep-chassis label, flag icon, notification count, terminal name, selection
 * state and expiry time. The constructor's go-to-terminal flag decides whether checked visits show
 * a check mark and, for visits already created, a red border.
 */
package com.lorrovik.shipcsx.view.fgm.ingate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.fgm.EquipmentDetailModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;

import java.util.List;

/**
 * The Class InGateListAdapter.
 */
public class InGateListAdapter extends BaseAdapter {


    /**
     * Stays null until setVisitList is called, and getCount then reports 0 unless a filtered list
     * exists.
     */
    private List<VisitModel> mVisitList = null;
    /**
     * When non-null, element i holds the mVisitList index of the visit shown at list position i,
     * and its size becomes the row count.
     */
    private List<Integer> mFilteredRailcarPositionList;
    private final LayoutInflater mInflater;
    private boolean isFromGoToterminal;
    private Context mContext;

    public InGateListAdapter(Context context, boolean isFromGoToterminal) {
        mInflater = LayoutInflater.from(context);
        this.isFromGoToterminal = isFromGoToterminal;
        this.mContext = context;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getCount() {
        if (mFilteredRailcarPositionList != null)
            return mFilteredRailcarPositionList.size();
        if (mVisitList != null)
            return mVisitList.size();
        return 0;
    }

    /**
     * Maps a displayed position to an mVisitList index; with a filtered list of [4, 7], position 1
     * maps to index 7, and with no filtered list the position is returned unchanged.
     */
    public int getItemPosition(int position) {
        if (mFilteredRailcarPositionList != null)
            return (mFilteredRailcarPositionList.get(position));
        else
            return (position);
    }

    @Override
    public VisitModel getItem(int position) {
        position = getItemPosition(position);
        // A null list or an index past its end yields null instead of an exception.
        if (mVisitList != null && mVisitList.size() > position)
            return mVisitList.get(position);
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InOutGateViewHolder holder;
        View v = convertView;
        // A new row is inflated and its child views cached in a holder only when there is no
        // recycled view; a recycled row brings its holder back through its tag.
        if (v == null) {
            v = mInflater.inflate(R.layout.fgm_ingate_list_item, null);
            holder = new InOutGateViewHolder();
            holder.tvNumber = (TextView) v.findViewById(R.id.tv_equip_id);
            holder.tvEquipmentType = (TextView) v.findViewById(R.id.tv_equipment_type);
            holder.tvstatus = (TextView) v.findViewById(R.id.tv_status);
            holder.tvTerminalName = (TextView) v.findViewById(R.id.tv_terminal_name);
            holder.tvSeparator = (TextView) v.findViewById(R.id.separator);
            holder.tvExpireDateTime = (TextView) v.findViewById(R.id.tv_expire_date_time);
            holder.tvNotificationCount = (TextView) v.findViewById(R.id.tv_notification_count);
            holder.tvKeepChassis = (TextView) v.findViewById(R.id.tv_keep_chassis);
            v.setTag(holder);
        } else {
            holder = (InOutGateViewHolder) v.getTag();
        }

        /* clearing previous data including text and flag since the view is getting recycled */
        holder.tvNumber.setText("");
        holder.tvEquipmentType.setText("");
        holder.tvstatus.setText("");
        holder.tvTerminalName.setText("");
        holder.tvExpireDateTime.setText("");
        holder.tvNotificationCount.setText("");
        holder.tvNotificationCount.setVisibility(View.GONE);
        holder.tvKeepChassis.setVisibility(View.GONE);

        // The visit is read without a null check below, so the position must map to an existing
        // visit.
        VisitModel visitModel = getItem(position);
        EquipmentDetailModel container = null;
        EquipmentDetailModel trailerOrBobtailOrObs = null;
        List<EquipmentDetailModel> equipmentDetailModels;
        if (visitModel.getEquipments() != null && visitModel.getEquipments().getEquipment() != null && !visitModel.getEquipments().getEquipment().isEmpty()) {

            equipmentDetailModels = visitModel.getEquipments().getEquipment();

            // With two or more equipments only the first two are read, and they are swapped when
            // the first is not a container: [TRAILER, CONTAINER] gives the container as primary
            // and the trailer as second. A single equipment becomes the primary whatever its type.
            if (equipmentDetailModels.size() > 1) {
                container = equipmentDetailModels.get(0);
                trailerOrBobtailOrObs = equipmentDetailModels.get(1);

                if (!container.getEquipmentType().equals("CONTAINER")) {
                    container = trailerOrBobtailOrObs;
                    trailerOrBobtailOrObs = equipmentDetailModels.get(0);
                }
            } else {
                container = equipmentDetailModels.get(0);
            }
        }

        if (container != null) {

            holder.tvNumber.setText(container.getEquipmentInitial()+" "+container.getEquipmentNumber());
            String equipment = CommonUtils.concatenateNonEmptyStringsWithSeparator(" ", container.getLength(), CommonUtils.toCamelCase(container.getEquipmentType()));
            holder.tvEquipmentType.setText(equipment);

            //if equipment is Bare Chassis Only then Load and Seperator should not display.
            if (container.getEquipmentType().equals("CHASSIS ONLY")) {
                holder.tvstatus.setVisibility(View.GONE);
                holder.tvSeparator.setVisibility(View.GONE);
            } else {
                holder.tvstatus.setVisibility(View.VISIBLE);
                holder.tvSeparator.setVisibility(View.VISIBLE);
                // Only a loaded flag that evaluates to true shows Load; anything else shows Empty.
                String loadStatus = "EMPTY";
                if (Boolean.valueOf(container.getIsLoaded())) {
                    loadStatus = "LOAD";
                }
                holder.tvstatus.setText(CommonUtils.toCamelCase(loadStatus));
            }
        }

        //Display K/C Text view
        if((trailerOrBobtailOrObs != null && trailerOrBobtailOrObs.isChassiskeep())
                || (container != null && container.getEquipmentType() != null && container.getEquipmentType().equalsIgnoreCase(FGMEnum.CHASSIS_ONLY.getValue()) && container.isChassiskeep())){
            // The label shows when the second equipment keeps its chassis, or when the primary is
            // a chassis-only unit (matched ignoring case) that keeps its chassis; otherwise it
            // stays hidden from the reset above.
            holder.tvKeepChassis.setVisibility(View.VISIBLE);
        }

        // The flag icon needs a non-empty count other than "0": red when the merged flags contain
        // at least one blocker, grey otherwise; with no flags the drawables are cleared so a
        // recycled row loses its icon.
        if (!CommonUtils.containsNullOrEmpty(visitModel.getFlagCount()) && !"0".equalsIgnoreCase(visitModel.getFlagCount())) {
            if (visitModel.getFlagsMerged() != null && FGMUtils.getFlagsBlockerLength(visitModel.getFlagsMerged()) > 0) {
                holder.tvNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.flag, 0);
            } else {
                holder.tvNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.flag_gray, 0);
            }
        } else {
            holder.tvNumber.setCompoundDrawables(null, null, null, null);
        }

        // A non-empty count must be numeric, since Integer.parseInt throws NumberFormatException
        // otherwise; zero or negative counts stay hidden.
        if (!CommonUtils.isAllNullOrEmpty(visitModel.getNotificationCount()) && Integer.parseInt(visitModel.getNotificationCount()) > 0) {
            holder.tvNotificationCount.setText(visitModel.getNotificationCount());
            holder.tvNotificationCount.setVisibility(View.VISIBLE);
        }
        if (visitModel.getTerminal() != null) {
            holder.tvTerminalName.setText(CommonUtils.toUpperCase(visitModel.getTerminal().getTerminalName()));
        }

        // In go-to-terminal mode, a checked row gets the normal background unless the visit
        // already exists, which makes it red-bordered.
        if (isFromGoToterminal && visitModel.isChecked()) {
            holder.tvTerminalName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_box_on_utm, 0);
            if (visitModel.isVisitAlreadyCreated())
                v.setBackgroundResource(R.drawable.bg_card_red_border);
            else
                v.setBackgroundResource(R.drawable.bg_card_list_bottom);
        } else {
            // Clearing the check and restoring the normal background keeps a recycled row from
            // showing a previous visit's selection.
            holder.tvTerminalName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            v.setBackgroundResource(R.drawable.bg_card_list_bottom);
        }

        if (!CommonUtils.isAllNullOrEmpty(visitModel.getEndDateTime())) {
            holder.tvExpireDateTime.setVisibility(View.VISIBLE);
            // The stored end time is reformatted to month/day/year with 24-hour time and placed in
            // the fgm_visit_expire text.
            String expireDateTime = DateUtils.convertDateFormatToAnotherDateFormat(visitModel.getEndDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy HH:mm");
            holder.tvExpireDateTime.setText(mContext.getString(R.string.fgm_visit_expire, expireDateTime));
        } else {
            holder.tvExpireDateTime.setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * This method is responsible to initialize IGate Out Gate list
     */
    public void setVisitList(List<VisitModel> visitList) {
        // Stores the list reference without notifying observers, so the rows redraw only after
        // notifyDataSetChanged.
        mVisitList = visitList;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * This holds IGate and OutGate views
     */
    public class InOutGateViewHolder {
        private TextView tvNumber;
        private TextView tvEquipmentType;
        private TextView tvTerminalName;
        private TextView tvSeparator;
        private TextView tvstatus;
        private TextView tvExpireDateTime;
        private TextView tvNotificationCount;
        private TextView tvKeepChassis;
    }
}
