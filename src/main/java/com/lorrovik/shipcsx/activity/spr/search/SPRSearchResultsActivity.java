/*
 * Shows SPR search results as a list of cards and opens the detail screen for a tapped result. The
 * result list is read from the cache under SPR_SEARCH_RESULT_LIST_KEY; a missing or empty list
 * shows the no-record view instead. The title comes from the "screen_title" intent extra or a
 * default string. InquiryResultListAdapter copies the results into its own list and binds each
 * card through an InquiryViewHolder. A tap caches the chosen item under
 * SPR_SEARCH_SELECTED_ITEM_KEY, the key the reply screen also reads, before starting
 * SPRSearchDetailActivity. Destroying this screen removes the cached inquiry detail.
 */
package com.lorrovik.shipcsx.activity.spr.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;
import com.lorrovik.shipcsx.model.spr.search.InquiryCaseModel;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SPRSearchResultsActivity extends AbstractBaseActivity {

    /**
     * Singleton cache shared with the search and detail screens.
     */
    private final CacheManager cacheManager = CacheManager.getInstance();
    /**
     * Created only when results exist; the item click listener indexes into its list.
     */
    private InquiryResultListAdapter mInquiryListAdapter;
    
    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);

        // The layout must be in place before initUI looks up the no-record view and the list.
        setContentView(R.layout.spr_search_result_main_view);

        initUI();
    }

    /**
     * Initialize the user interface
     */
    private void initUI() {

        // Screen Title
        setScreenTitle();

        // Setup the default back button.
        setDefaultBackButton();

        // The results are cached as an ArrayList, so the unchecked cast is suppressed.
        @SuppressWarnings("unchecked")
        List<InquiryCaseModel> inquiry = (ArrayList<InquiryCaseModel>) cacheManager
                .getFromCache("SPR_SEARCH_RESULT_LIST_KEY");

        // Null or empty results show the no-record view and leave the list without an adapter.
        if (CommonUtils.isCollectionNullOrEmpty(inquiry)) {
            findViewById(R.id.no_record_view).setVisibility(View.VISIBLE);
        } else {
            // Setup the inquiry list UI.
            setListUI(inquiry);
        }
    }

    /**
     * The "screen_title" extra takes precedence over the default title resource.
     */
    private void setScreenTitle() {
        Bundle args = getIntent().getExtras();
        final int SCREEN_TITLE_RESID = R.string.spr_search_screen_title;
        String title = args.containsKey("screen_title") ? args
                .getString("screen_title") : getString(SCREEN_TITLE_RESID);
        setTitle(title);

    }

    /**
     * Removes the inquiry detail cached under SPR_SEARCH_DETAIL_KEY when this results screen is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        // Remove the cached inquiry detail.
        CacheManager.getInstance().removeFromCache("SPR_SEARCH_DETAIL_KEY");
        super.onDestroy();
    }
    
    /**
     * Set up the inquiry result list UI.
     * @param inquiryItems inquiry results to show
     */
    private void setListUI(List<InquiryCaseModel> inquiryItems) {

        ListView listView = (ListView) findViewById(R.id.lv_list);
        // The adapter keeps its own list, so the items are copied into it rather than shared with
        // the cache.
        mInquiryListAdapter = new InquiryResultListAdapter(this);
        if (inquiryItems != null) {
            mInquiryListAdapter.mInquiryResults.addAll(inquiryItems);
        }
        listView.setAdapter(mInquiryListAdapter);
        listView.setOnItemClickListener(mClickListener);
    }
    
    /**
     * The position indexes the adapter's list directly instead of going through getItem.
     */
    private final AdapterView.OnItemClickListener mClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            InquiryCaseModel inquiry = mInquiryListAdapter.mInquiryResults.get(position);
            launchDetailActivity(inquiry);
        }
    };

    private void launchDetailActivity(InquiryCaseModel inquiry) {
        // The left_button_title extra carries a string resource ID, not text.
        Intent intent = new Intent(getApplicationContext(), SPRSearchDetailActivity.class);
        intent.putExtra("left_button_title", R.string.results);
        // The item is cached before the activity starts, so it is in place when the detail screen
        // is created.
        CacheManager.getInstance().putToCache("SPR_SEARCH_SELECTED_ITEM_KEY", inquiry);
        startActivity(intent);
    }

    
    /**
     * List Item holder
     * 
     */
    private static class InquiryViewHolder {
        /**
         * Each field holds a child view of one card, looked up once when the card is inflated.
         */
        private TextView tvTitle;
        private View statusNew;
        private TextView tvReason;
        private TextView tvStatus;
        private TextView tvEquipment;
        private View equipmentNosContainer;
        private TextView tvEquipmentNos;
        private TextView tvCreated;
        private TextView tvCustomerName;
        private TextView tvCustomerAddress;
        private View inquiryNumberRow;
        private TextView tvInquiryNumber;
        private TextView tvLastUpdated;
    }

    /**
     * Inquiry result List adapter. Handles inquiry list UI rendering.
     * 
     */
    private class InquiryResultListAdapter extends BaseAdapter {

        private final LayoutInflater mInflater;
        /**
         * Filled once in setListUI and read by both getView and the item click listener.
         */
        private final List<InquiryCaseModel> mInquiryResults;

        public InquiryResultListAdapter(final Context context) {
            mInflater = LayoutInflater.from(context);
            mInquiryResults = new ArrayList<InquiryCaseModel>();
        }

        @Override
        public int getCount() {
            // The count comes from the adapter's own list size.
            return mInquiryResults == null ? 0 : mInquiryResults.size();
        }

        @Override
        public Object getItem(final int position) {
            return null;
        }

        @Override
        public long getItemId(final int position) {
            return 0;
        }

        @Override
        public View getView(final int position, final View convertView,
                final ViewGroup parent) {

            // A new card is inflated and gets its holder through the view tag; a recycled card
            // reuses the holder from its tag. Both paths rebind every field, so a recycled card
            // never keeps the previous item's data.
            InquiryCaseModel inquiryResultItem = mInquiryResults.get(position);
            InquiryViewHolder viewHolder;
            if (convertView == null) {

                // Inflate view.
                View view = mInflater.inflate(R.layout.spr_search_inquiry_case_result_card, parent, false);
                viewHolder = iniInquiryResultCardView(view);

                view.setTag(viewHolder);
                setInquiryResultCardData(viewHolder, inquiryResultItem); 

                return view;
            }

            viewHolder = (InquiryViewHolder) convertView.getTag();
            setInquiryResultCardData(viewHolder, inquiryResultItem);
            return convertView;
        }

        /**
         * Set data on inquiry result card views
         * @param viewHolder view holder
         * @param inquiryResultItem inquiry result card data to set on card Views
         */
        private void setInquiryResultCardData(final InquiryViewHolder viewHolder, final InquiryCaseModel inquiryResultItem) {
            
            // The title uses the case number when one is present, otherwise the inquiry number.
            // The inquiry number row shows only when both are present. Example: case "123" with
            // inquiry "456" gives the case title and a row showing 456; with an empty case number
            // the inquiry title is used and the row is hidden.
            final boolean isCaseNoNewInquiry = !CommonUtils.isAllNullOrEmpty(inquiryResultItem.getCaseNumber());
            viewHolder.tvTitle.setText(isCaseNoNewInquiry ? getString(R.string.spr_search_results_caseid_label_format,
                    inquiryResultItem.getCaseNumber()) : getString(
                                R.string.spr_search_results_inquiryid_label_format,
                                    inquiryResultItem.getInquiryNumber()));
            
            //Inquiry number
            if (isCaseNoNewInquiry && !CommonUtils.isAllNullOrEmpty(inquiryResultItem.getInquiryNumber())) {
                viewHolder.tvInquiryNumber.setText(inquiryResultItem.getInquiryNumber());
                viewHolder.inquiryNumberRow.setVisibility(View.VISIBLE);
            } else {
                viewHolder.inquiryNumberRow.setVisibility(View.GONE);
            }
            
            //Reason
            viewHolder.tvReason.setText(inquiryResultItem.getReasonDesc());
            
            //Status
            viewHolder.tvStatus.setText(CommonUtils.toUpperCase(inquiryResultItem.getStatus().name()));
            
            //New status flag.
            viewHolder.statusNew.setVisibility("Y".equals(inquiryResultItem.getNewRespInd()) ? View.VISIBLE : View.GONE);
            
            //Equipment
            int noOfEquipments = inquiryResultItem.getEquipmentCount();
            // With equipment, the first ID is shown and the count goes through the plurals
            // resource as both the quantity and the format argument. For example, 3 selects the
            // plural form for 3 and inserts 3. With none, the text is cleared and the count row
            // hidden, which resets a recycled card.
            if (noOfEquipments > 0) {
                EquipmentIdModel firstEquipment = inquiryResultItem.getEquipment().get(0);
                viewHolder.tvEquipment.setText(firstEquipment.getEquipmentId());
                
                //Equipment count
                String moreMsg = getResources().
                        getQuantityString(R.plurals.spr_search_results_count_text,
                                noOfEquipments, noOfEquipments);
                viewHolder.tvEquipmentNos.setText(moreMsg);
                viewHolder.equipmentNosContainer.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvEquipment.setText("");
                viewHolder.equipmentNosContainer.setVisibility(View.GONE);
            }
            
            //Create Date
            viewHolder.tvCreated.setText(CommonUtils.parseTimeZoneDate(inquiryResultItem.getCreateDateTime()));
            
            //Customer
            viewHolder.tvCustomerName.setText(inquiryResultItem.getCustomerName());
            // City and state are joined by the helper with ", ". The address is then the street, a
            // newline, that joined string, a space and the zip code. Example: if the helper
            // returns "Reno, NV", the result is "1 Main St\nReno, NV 89501".
            String cityStateString = CommonUtils
                    .concatenateNonEmptyStringsWithSeparator(", ", inquiryResultItem.getCustomerCity(),
                            inquiryResultItem.getCustomerState());
            String customerAddress = inquiryResultItem.getCustomerAddr() + "\n"
                    + cityStateString + " "
                    + inquiryResultItem.getCustomerZip();
            viewHolder.tvCustomerAddress.setText(customerAddress);
            
            //Last Updated
            viewHolder.tvLastUpdated.setText(CommonUtils.parseTimeZoneDate(inquiryResultItem.getLastUpdatedDateTime()));
        }

        /**
         * Create a view holder for an inquiry result card.
         * @param view inflated card view
         * @return view holder bound to the card's views
         */
        private InquiryViewHolder iniInquiryResultCardView(final View view) {
            // Looks up every child view once, so getView can rebind a recycled card without
            // calling findViewById again.
            InquiryViewHolder viewHolder = new InquiryViewHolder();
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_case_inquiry_title);
            viewHolder.statusNew = view.findViewById(R.id.tv_status_new);
            viewHolder.tvReason = (TextView) view.findViewById(R.id.tv_reason_message);
            viewHolder.tvStatus = (TextView) view.findViewById(R.id.tv_status);
            viewHolder.tvEquipment = (TextView) view.findViewById(R.id.tv_equipment_value);
            viewHolder.equipmentNosContainer = view.findViewById(R.id.equipment_nos_container);
            viewHolder.tvEquipmentNos = (TextView) view.findViewById(R.id.tv_equipment_nos);
            viewHolder.tvCreated = (TextView) view.findViewById(R.id.tv_created_value);
            viewHolder.tvCustomerName = (TextView) view.findViewById(R.id.tv_company1_value);
            viewHolder.tvCustomerAddress = (TextView) view.findViewById(R.id.tv_company2_value);
            viewHolder.inquiryNumberRow =  view.findViewById(R.id.inquiry_number_row);
            viewHolder.tvInquiryNumber =  (TextView) view.findViewById(R.id.tv_inquiry_number);
            viewHolder.tvLastUpdated =  (TextView) view.findViewById(R.id.tv_last_updated_value);
            return viewHolder;
        }
    }
}
