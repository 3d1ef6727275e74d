/*
 * Feeds a list of out-gate visits to an Android list view as card rows and narrows that list by a
 * typed keyword. Rows are built from the filtered list, while the filter always scans the original
 * list, so earlier keywords never narrow later results. publishResults swaps in the filter's
 * output, redraws the rows and tells the caller activity to show or hide its empty view. That
 * activity must be an OutGateListVisitPageActivity for that call to succeed. deleteVisit edits the
 * original list, which is the list on screen only while no non-empty keyword has produced a
 * separate one.
 */
package com.lorrovik.shipcsx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.BaseActivityDelegate;
import com.lorrovik.shipcsx.activity.fgm.outgate.OutGateListVisitPageActivity;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.fgm.EquipmentDetailModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are recycled through the ViewHolder stored as each view's tag.
 */
public class OutGateVisitListAdapter extends BaseAdapter implements Filterable {

    private Activity mCallerActivity;
    private LayoutInflater mInflater;
    /**
     * Full list passed in by the caller. The filter and deleteVisit read it, and deleteVisit
     * removes from it.
     */
    private List<VisitModel> mListVisitsOriginal;
    /**
     * List the rows are drawn from: the original list itself at first, and whatever list the last
     * filter run produced after that.
     */
    private List<VisitModel> mListVisitsFiltered;
    private VisitFilter filter;
    private BaseActivityDelegate mActivityDelegate;
    private boolean isGotoTerminalChassisKeep;

    /**
     * Both list fields start as the same reference, so a removal from the original shows up in the
     * rows until a keyword filter replaces the filtered list.
     */
    public OutGateVisitListAdapter(BaseActivityDelegate activityDelegate, List<VisitModel> visitList) {
        mActivityDelegate = activityDelegate;
        mCallerActivity = mActivityDelegate.getActivity();
        this.mListVisitsOriginal = visitList;
        this.mListVisitsFiltered = visitList;
        mInflater = mCallerActivity.getLayoutInflater();
        isGotoTerminalChassisKeep=false;
    }

    @Override
    public int getCount() {
        return mListVisitsFiltered.size();
    }

    @Override
    public Object getItem(int position) {
        return mListVisitsFiltered.get(position);
    }

    /**
     * The id is just the position, so it names a different visit once filtering or deletion shifts
     * the rows.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row is inflated and its holder built only when there is no view to reuse; a reused
     * view gets its holder back from the tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.fgm_outgate_landing_page_list_item, parent, false);
            initViewHolderWithId(holder, view);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        bindDataInViewHolder(view, position, holder);
        return view;
    }

    /**
     * Storing the holder as the tag lets recycled rows skip every findViewById lookup.
     */
    private void initViewHolderWithId(ViewHolder holder, View view) {
        holder.tvEquipmentId = (CustomTextView) view.findViewById(R.id.tv_equipment_id);
        holder.imgFlag = (ImageView) view.findViewById(R.id.iv_flag);
        holder.verticalBar = view.findViewById(R.id.verticalBar);
        holder.tvEquipmentType = (CustomTextView) view.findViewById(R.id.tv_equipment_type);
        holder.tvStatus = (CustomTextView) view.findViewById(R.id.tv_status);
        holder.tvTerminal = (CustomTextView) view.findViewById(R.id.tv_terminal);
        holder.tvPickUpNo = (CustomTextView) view.findViewById(R.id.tv_pickup_number);
        holder.layoutHeader= (RelativeLayout) view.findViewById(R.id.layoutHeader);
        holder.layoutBottom= (LinearLayout) view.findViewById(R.id.layoutBottom);
        holder.ivCheck = (ImageView) view.findViewById(R.id.iv_check);
        holder.layoutRoot=(LinearLayout) view.findViewById(R.id.rootLayout);
        holder.mTvExpired=(CustomTextView)view.findViewById(R.id.tv_expiry);
        holder.mTvNotificationCount=(CustomTextView)view.findViewById(R.id.tv_notification_count);
        view.setTag(holder);
    }


    /**
     * Every text and visibility is reset first because a recycled row still shows the previous
     * visit; the branches below only set what applies to this one.
     */
    private void bindDataInViewHolder(View view, int position, ViewHolder holder) {
        VisitModel visitDataObject = mListVisitsFiltered.get(position);
        holder.tvEquipmentId.setText("");
        holder.mTvExpired.setText("");
        holder.tvEquipmentType.setText("");
        holder.tvPickUpNo.setText("");
        holder.tvTerminal.setText("");
        holder.tvStatus.setText("");
        holder.mTvNotificationCount.setText("");
        holder.mTvNotificationCount.setVisibility(View.GONE);

        holder.tvStatus.setVisibility(View.VISIBLE);
        holder.verticalBar.setVisibility(View.VISIBLE);
        holder.imgFlag.setVisibility(View.VISIBLE);
        // Status and vertical bar are shown only for loaded/empty trailers and containers with an equipment id
        boolean isHideVertical = true;
        // The flag count is parsed with Integer.parseInt, so a non-numeric value throws
        // NumberFormatException. A count of "3" shows the red flag if any blocker flags exist,
        // otherwise the gray one; an empty or zero count hides the flag.
        if (!CommonUtils.isAllNullOrEmpty(visitDataObject.getFlagCount()) && Integer.parseInt(visitDataObject.getFlagCount()) > 0) {
            if (visitDataObject.getFlagsMerged() != null && FGMUtils.getFlagsBlockerLength(visitDataObject.getFlagsMerged()) > 0) {
                holder.imgFlag.setImageResource(R.drawable.flag);
            } else {
                holder.imgFlag.setImageResource(R.drawable.flag_gray);
            }
        } else {
            holder.imgFlag.setVisibility(View.GONE);
        }

        // The badge shows the count text only when it parses above zero; otherwise it stays gone
        // from the reset above.
        if (!CommonUtils.isAllNullOrEmpty(visitDataObject.getNotificationCount()) && Integer.parseInt(visitDataObject.getNotificationCount()) > 0) {
            holder.mTvNotificationCount.setText(visitDataObject.getNotificationCount());
            holder.mTvNotificationCount.setVisibility(View.VISIBLE);
        }

        holder.tvTerminal.setText(CommonUtils.toUpperCase(visitDataObject.getTerminal().getTerminalName()));
        // Everything up to the closing brace before the checkbox depends on equipment data,
        // including hiding the status and bar. A visit without equipment keeps both visible but
        // with empty text.
        if (visitDataObject.getEquipments() != null && visitDataObject.getEquipments().getEquipment() != null) {
            EquipmentDetailModel equipmentDetailObject = FGMUtils.getEquipmentDetailObject(visitDataObject.getEquipments().getEquipment());
            holder.tvPickUpNo.setText(equipmentDetailObject.getPickupNumber());

            // Loaded/empty status is set only for trailers and containers that carry an isLoaded
            // value; all other cases leave isHideVertical true.
            if ((equipmentDetailObject.getEquipmentType().equals(FGMEnum.TRAILER.getValue()) || equipmentDetailObject.getEquipmentType().equals(FGMEnum.CONTAINER.getValue())) && !CommonUtils.isAllNullOrEmpty(equipmentDetailObject.getIsLoaded())) {
                holder.tvStatus.setText(FGMUtils.getEquipmentLEStatus(equipmentDetailObject.getIsLoaded()));
                isHideVertical = false;
            }

            // A booking number turns the row into a booking card: blue background, no pick-up
            // number, and cleared header and bottom backgrounds. The red variant also adds padding
            // so the border shows.
            if (!CommonUtils.isAllNullOrEmpty(equipmentDetailObject.getBookingNumber())) {
                holder.tvEquipmentId.setText("Booking " + equipmentDetailObject.getBookingNumber());
                holder.tvPickUpNo.setVisibility(View.GONE);
                if (visitDataObject.isRedBackGround()) {
                    view.setBackgroundResource(R.drawable.ic_red_border_blue_bg);
                    changeRootLayoutPadding(holder.layoutRoot, true);
                } else {
                    view.setBackgroundResource(R.drawable.ic_booking_card_blue);
                    changeRootLayoutPadding(holder.layoutRoot, false);
                }
                holder.layoutBottom.setBackgroundResource(0);
                holder.layoutHeader.setBackgroundResource(0);
            } else {
                // With both initial and number the row shows the equipment id. Otherwise it shows
                // the empty-pick label followed by the pick-up number, which is then hidden on its
                // own line.
                if (!CommonUtils.isAllNullOrEmpty(equipmentDetailObject.getEquipmentInitial()) && !CommonUtils.isAllNullOrEmpty(equipmentDetailObject.getEquipmentNumber())) {
                    holder.tvPickUpNo.setVisibility(View.VISIBLE);
                    holder.tvEquipmentId.setText(CommonUtils.getEquipmentId(equipmentDetailObject.getEquipmentInitial(), equipmentDetailObject.getEquipmentNumber()));
                } else {
                    isHideVertical = true;//Hide the Vertical Bar
                    holder.tvPickUpNo.setVisibility(View.GONE);
                    holder.tvEquipmentId.setText(CommonUtils.concatenateNonEmptyStringsWithSeparator(" ", mCallerActivity.getString(R.string.fgm_empty_pick_label), equipmentDetailObject.getPickupNumber()));
                }
                // Non-booking rows either get the red-bordered white background with plain
                // sections, or no row background with separate header and bottom card drawables.
                if (visitDataObject.isRedBackGround()) {
                    view.setBackgroundResource(R.drawable.ic_red_border_white_bg);
                    holder.layoutBottom.setBackgroundResource(0);
                    holder.layoutHeader.setBackgroundResource(0);
                    changeRootLayoutPadding(holder.layoutRoot, true);
                } else {
                    view.setBackgroundResource(0);
                    holder.layoutBottom.setBackgroundResource(R.drawable.bg_card_list_bottom);
                    holder.layoutHeader.setBackgroundResource(R.drawable.bg_header_upper);
                    changeRootLayoutPadding(holder.layoutRoot, false);
                }
            }

            if (isHideVertical) {
                holder.verticalBar.setVisibility(View.GONE);
                holder.tvStatus.setVisibility(View.GONE);
            }

            // The type line is the length, a space and the camel-cased type, or the camel-cased
            // type alone when the length is empty.
            if (!CommonUtils.isAllNullOrEmpty(equipmentDetailObject.getLength())) {
                holder.tvEquipmentType.setText(equipmentDetailObject.getLength() + " " + CommonUtils.toCamelCase(equipmentDetailObject.getEquipmentType()));
            } else {
                holder.tvEquipmentType.setText(CommonUtils.toCamelCase(equipmentDetailObject.getEquipmentType()));
            }
        }

        // INVISIBLE rather than GONE keeps the checkbox's space, so unchecked rows keep the same
        // layout.
        if (visitDataObject.isChecked()) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            holder.ivCheck.setImageResource(R.drawable.ic_check_box_on_utm);
        } else {
            holder.ivCheck.setVisibility(View.INVISIBLE);
            holder.ivCheck.setImageResource(R.drawable.ic_check_box_off_utm);
        }

        String expiryDate="";
        // The end time is read with the pattern yyyy-MM-dd'T'HH:mm:ss and shown as MM/dd/yyyy
        // HH:mm inside the expiry string; an empty value hides the line.
        if (!CommonUtils.isAllNullOrEmpty(visitDataObject.getEndDateTime())) {
            holder.mTvExpired.setVisibility(View.VISIBLE);
            expiryDate = DateUtils.convertDateFormatToAnotherDateFormat(visitDataObject.getEndDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy HH:mm");
            holder.mTvExpired.setText(mCallerActivity.getString(R.string.fgm_visit_expire,expiryDate));
        }else {
            holder.mTvExpired.setVisibility(View.GONE);
        }

    }

    /**
     * Pads the root so a red-border background stays visible around the content.
     */
    private void changeRootLayoutPadding(LinearLayout mLayoutRoot, boolean isRedBorder) {
        // Density is truncated to an int. At density 2.75 this gives 2, so padding is 2px top and
        // bottom and 4px at the sides; at 0.75 it gives 0, so no padding.
        int scaledDensity = (int) mCallerActivity.getResources().getDisplayMetrics().density;
        int top = scaledDensity * 1;
        int left = scaledDensity * 2;
        if (isRedBorder) {
            mLayoutRoot.setPadding(left, top, left, top);
        } else {
            mLayoutRoot.setPadding(0, 0, 0, 0);
        }
    }


    /**
     * One filter instance is created lazily and reused for every keyword.
     */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new VisitFilter();
        }
        return filter;
    }

    private class VisitFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence keyword) {
            // Spaces are removed and the keyword is lowercased, so "AB 12" is matched as "ab12".
            String filterString = keyword.toString().replaceAll(" ", "").toLowerCase();
            FilterResults results = new FilterResults();
            if (filterString != null && filterString.toString().length() > 0) {
                List<VisitModel> filterList = new ArrayList<VisitModel>();
                for (int i = 0; i < mListVisitsOriginal.size(); i++) {
                    VisitModel currentObject = mListVisitsOriginal.get(i);
                    // Only visits with at least one equipment entry can match a non-empty keyword.
                    if(currentObject.getEquipments()!=null && currentObject.getEquipments().getEquipment()!=null && currentObject.getEquipments().getEquipment().size() >0) {
                        EquipmentDetailModel equipmentDetailObject = FGMUtils.getEquipmentDetailObject(currentObject.getEquipments().getEquipment());
                        if(equipmentDetailObject != null) {
                            String strEquId = null;
                            if (!CommonUtils.isAllNullOrEmpty(equipmentDetailObject.getEquipmentInitial()) && !CommonUtils.isAllNullOrEmpty(equipmentDetailObject.getEquipmentNumber())) {
                                // The id is the initial joined to the number with no separator,
                                // after CommonUtils.removeLeadingZeros. The keyword has its spaces
                                // removed, so it can match across that join.
                                strEquId = CommonUtils.concatenateNonEmptyStringsWithSeparator("", equipmentDetailObject.getEquipmentInitial(), CommonUtils.removeLeadingZeros(equipmentDetailObject.getEquipmentNumber()));
                            }

                            // Booking number is tried first and the equipment id only if that
                            // fails, so a visit is added at most once. Both are case-insensitive
                            // substring matches.
                            if (!CommonUtils.containsNullOrEmpty(equipmentDetailObject.getBookingNumber()) && equipmentDetailObject.getBookingNumber().toLowerCase().contains(filterString)) {
                                filterList.add(currentObject);
                            } else if (strEquId != null && strEquId.toLowerCase().contains(filterString)) {
                                filterList.add(currentObject);
                            }
                        }
                    }
                }
                // A keyword that matches nothing yields an empty list, which makes publishResults
                // show the empty view.
                results.count = filterList.size();
                results.values = filterList;
            } else {
                // An empty keyword returns the original list itself, so the filtered and original
                // lists become one reference again.
                synchronized (this) {
                    results.values = mListVisitsOriginal;
                    results.count = mListVisitsOriginal.size();
                }
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering. The list is swapped before
            // notifyDataSetChanged so the redraw reads the new rows.
            mListVisitsFiltered = (List<VisitModel>) results.values;
            notifyDataSetChanged();
            if (mListVisitsFiltered.isEmpty()) {
                ((OutGateListVisitPageActivity) mCallerActivity).showEmptyView(R.string.fgm_no_records_found);
            } else {
                ((OutGateListVisitPageActivity) mCallerActivity).hideEmptyView();
            }
        }

    }

    /**
     * Caches a row's child views; fields are filled once in initViewHolderWithId and reused on
     * every bind.
     */
    public static class ViewHolder {
        CustomTextView tvEquipmentId;
        CustomTextView tvEquipmentType;
        ImageView imgFlag;
        CustomTextView tvPickUpNo;
        CustomTextView tvTerminal;
        View verticalBar;
        CustomTextView tvStatus;
        LinearLayout layoutBottom;
        RelativeLayout layoutHeader;
        ImageView ivCheck;
        LinearLayout layoutRoot;
        CustomTextView mTvExpired;
        CustomTextView mTvNotificationCount;
    }
    /**
     * Removes the first visit whose id matches ignoring case. An unknown id leaves the list
     * unchanged, but the rows are still redrawn.
     */
    public void deleteVisit(String visawsDeleteVisitId) {
        int position=-1;
        for (int i = 0; i< mListVisitsOriginal.size(); i++) {
            if(mListVisitsOriginal.get(i).getId().equalsIgnoreCase(visawsDeleteVisitId)) {
                position = i;
                break;
            }
        }
        if(position!=-1) {
            this.mListVisitsOriginal.remove(position);
        }
        notifyDataSetChanged(); //Data set changed
    }

    public void setGotoTerminalChassisKeep() {
        isGotoTerminalChassisKeep=true;
    }
}
