package com.lorrovik.shipcsx.activity.plantswitch;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.constants.CommonConstants;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.plantswitch.commoditysearch.CommoditySearchModel;
import com.lorrovik.shipcsx.model.plantswitch.commoditysearch.CommoditySearchResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Controller class for the commodity searching.
 */
public class CommoditySearchActivity extends AbstractBaseActivity
{
    public static final String EXTRA_SEARCH_STRING = "EXTRA_SEARCH_STRING";
    public static final String EXTRA_ITEM_EQUIPMENT_ID = "EXTRA_ITEM_EQUIPMENT_ID";

    // The Commodity List Adapter
    private CommodityListAdapter mCommodityListAdapter;

    // The Next button from the title bar
    private TextView mNextButton;

    // The selected commodity item
    private CommoditySearchModel mSelectedCommodity;

    // The search field, initially holding the search string passed from the previous activity.
    private EditText mEtSearch;

    /**
     * Callback method called to request that the activity be created
     *
     * @param savedInstanceState
     *            If the activity is being re-initialized after previously being shut down then
     *            this Bundle contains the data it most recently supplied in
     *            onSaveInstanceState(Bundle).
     */
    @Override
    protected void onCreateOverridden(Bundle savedInstanceState)
    {
        super.onCreateOverridden(savedInstanceState);

        setContentView(R.layout.common_search_main_view);

        initUI();
    }

    /**
     * UI Initialization.
     */
    private void initUI()
    {
        setTitle(R.string.commodity_search_title);

        setDefaultRoundedBackButton(R.string.cancel);
        setRoundedNextButton(R.string.common_done_action, mOnClickListener);

        mNextButton = getNextButton();

        // Restore selected commodity from the cache
        CacheManager cacheManager = CacheManager.getInstance();

        // The cache key is shared with the Done handler below. A commodity picked on an earlier
        // visit is shown as selected again when results arrive.
        if (cacheManager.getFromCache("SELECTED_COMMODITY") != null)
        {
            mSelectedCommodity = (CommoditySearchModel) cacheManager.getFromCache(
                "SELECTED_COMMODITY");
        }

        ListView listView = (ListView) findViewById(R.id.lv_location_list);
        mCommodityListAdapter = new CommodityListAdapter(this);
        listView.setAdapter(mCommodityListAdapter);
        listView.setOnItemClickListener(mOnCommodityItemClick);

        ((Button) findViewById(R.id.btn_cancel_search)).setOnClickListener(mOnClickListener);

        mEtSearch = (EditText) findViewById(R.id.et_search);
        mEtSearch.setOnEditorActionListener(mOnEditorActionListner);

        // set up the search for the search string passed in to the activity
        String searchString = getIntent().getStringExtra(EXTRA_SEARCH_STRING);
        // The initial search uses the extra exactly as passed, without the trimming and
        // upper-casing applied to searches typed into the field.
        mEtSearch.setText(searchString);
        // This runs on every creation, so the list is loaded once before the user types anything.
        searchCommodity(searchString);
    }

    /**
     * Implementation of the Listener interface for handling onEditorAction callbacks
     */
    private final TextView.OnEditorActionListener mOnEditorActionListner = new TextView.OnEditorActionListener()
    {
        /**
         * Callback method called when an action has been performed
         */
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
        {
            boolean handled = false;

            // With a null key event, any action counts as the submit, so an IME action sent
            // without a key event still runs a search. With a key event, only its down half is
            // handled, so the matching up event does not start a second search.
            if (((keyEvent == null) || (keyEvent.getAction() == KeyEvent.ACTION_DOWN))
                && ((actionId == EditorInfo.IME_ACTION_SEARCH) || (keyEvent == null) || (keyEvent.getKeyCode()
                    == KeyEvent.KEYCODE_ENTER)))
            {
                handled = true;

                // The typed text is trimmed and upper-cased with the app's default locale before
                // searching. For example, " ab12 " is sent as "AB12".
                final String searchString = textView.getText().toString().trim().
                        toUpperCase(CommonConstants.DEFAULT_APP_LOCALE);

                // Blank input is still reported as handled so the editor does not act on it, but
                // no request is sent and the keyboard stays open.
                if (!CommonUtils.containsNullOrEmpty(searchString))
                {
                    searchCommodity(searchString);
                    hideSoftKeyboard(mEtSearch,0);
                }
            }

            return handled;
        }
    };

    private final View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.btn_cancel_search:
                    // Cancel only clears the field and the keyboard. The current result list and
                    // the selection are kept.
                    mEtSearch.setText("");
                    hideSoftKeyboard(mEtSearch,0);
                    break;

                case R.id.tv_next:
                    CacheManager cacheManager = CacheManager.getInstance();
                    // The selection is handed back through the cache, not through the result
                    // intent. The intent returned is the one that started this activity. The
                    // stored value can be null if nothing was selected.
                    cacheManager.putToCache("SELECTED_COMMODITY", mSelectedCommodity);
                    setResult(RESULT_OK, getIntent());
                    finish();
                    break;
            }
        }
    };

    private void searchCommodity(String searchString)
    {
        showLoadingView();

        // Setup the general search argument list
        final Object[] commodityArgs = new Object[] { searchString };
        Arrays.asList(commodityArgs).toString();

        // Call the commodity search adapter with the search string
        PublicServiceManager serviceManager = new PublicServiceManager();
        // The credentials provider must already be in the cache under this key. It is cast without
        // a type check.
        StaticCredentialsProvider provider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache(
                "AWS_CREDENTIALS_PROVIDER");
        serviceManager.callPrivateAdapter(BaseApplication.getStringProperty(
                "WORKLIGHT_ADAPTER_COMMODITY_SEARCH"),
                WebServiceProcedure.GET_COMMODITY_BY_STCC_CODE.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                serviceManager.formatParamArrayToString(commodityArgs), provider,
                new CommoditySearchListener());
    }

    /**
     * This is the Listener class for GET_COMMODITY_BY_STCC_CODE request
     */
    private class CommoditySearchListener extends AbstractResponseListener<CommoditySearchResponseModel>
    {
        /**
         * Constructor for CommoditySearchListener
         */
        public CommoditySearchListener()
        {
            super(WebServiceResponseTag.GET_COMMODITY_BY_STCC_CODE_RESPONSE, CommoditySearchResponseModel.class);
        }

        /**
         * The success handler must be overridden if there are more steps to complete this response.
         * This method executes on success of this transaction.
         *
         * @param commoditySearchResponse
         *            The response model from the server.
         */
        @Override
        public void onResponseParsed(final CommoditySearchResponseModel commoditySearchResponse)
        {
            // The response arrives off the UI thread, and views and adapter state may only be
            // touched on the UI thread.
            runOnUiThread(new Runnable() // NOSONAR
            {
                /**
                 * Updates the commodity list on the UI thread.
                 */
                @Override
                public void run()
                {
                    // Pull out the commodities list, if this is not null.
                    List<CommoditySearchModel> commodities = null;
                    if (commoditySearchResponse != null)
                    {
                        commodities = commoditySearchResponse.getCommodityList();
                    }

                    // Check if the list of commodities is empty
                    boolean isListEmpty = CommonUtils.isCollectionNullOrEmpty(commodities);

                    // Set up the message to show if the list is empty and display the message
                    setListEmptyMessage(isListEmpty, R.string.commodity_search_empty_list_message);

                    if (commodities == null)
                    {
                        commodities = new ArrayList<>();
                    }
                    else
                    {
                        // Preselect the commodity whose STCC code matches the search text
                        if (mSelectedCommodity == null)
                        {
                            for(CommoditySearchModel iterItem : commodities)
                            {
                                String iterId = iterItem.getStccCode();
                                if(iterId != null && iterId.equals(mEtSearch.getText().toString()))
                                {
                                    mSelectedCommodity = iterItem;
                                    break;
                                }
                            }
                        }
                    }

                    // The sort uses the model's natural ordering, so the model must stay
                    // Comparable. The list is sorted in place after preselection, which does not
                    // depend on position.
                    Collections.sort(commodities);
                    mCommodityListAdapter.setCommodityList(commodities);
                    // This goes through the overridden notify, which also updates the Done button.
                    mCommodityListAdapter.notifyDataSetChanged();

                    // The loading view is hidden only on success. Failures are routed to the
                    // shared fatal-failure handling.
                    hideLoadingView();
                }
            });
        }

        @Override
        public void onFailure(Exception e)
        {
            super.onFailure(e);
            onFatalRequestFailure(e, false);
        }

        @Override
        public void onFault(FaultModel fault)
        {
            super.onFault(fault);
            // The fault detail, not the exception, is passed on here.
            onFatalRequestFailure(fault.getDetail(), false);
        }
    }

    /**
     * Implementation of the Listener interface for handling onItemClick callbacks for commodity items
     */
    private final AdapterView.OnItemClickListener mOnCommodityItemClick = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
        {
            // The selection is held by model, not by position, so re-sorting or reloading the list
            // keeps the check mark on the matching item.
            mSelectedCommodity = mCommodityListAdapter.getItem(position);
            // The whole list is redrawn so the check mark moves off the previously selected row.
            mCommodityListAdapter.notifyDataSetChanged();
        }
    };

    /**
     * An adapter class to display the list of commodity search results, using the CommoditySearchModel as
     * the item.
     */
    private class CommodityListAdapter extends BaseAdapter
    {
        // The inflater used to load layouts from XML.
        private final LayoutInflater mInflater;

        // The Commodity List items.
        private List<CommoditySearchModel> mCommodityList;

        /**
         * Constructor
         *
         * @param context
         *            The context of the activity.
         */
        public CommodityListAdapter(Context context)
        {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Setter method for commodity ITEM list
         *
         * @param commodityList A List<CommoditySearchModel>
         */
        public void setCommodityList(List<CommoditySearchModel> commodityList)
        {
            this.mCommodityList = commodityList;
        }

        /**
         * Getter method for count of the adapter.
         *
         * @return A count of the list.
         */
        @Override
        public int getCount()
        {
            return (mCommodityList != null) ? mCommodityList.size() : 0;
        }

        @Override
        public void notifyDataSetChanged()
        {
            // Done is enabled whenever the list has rows, even if none is selected. This must come
            // before the base notify so the button state matches the data being shown.
            mNextButton.setEnabled(getCount() > 0);
            super.notifyDataSetChanged();
        }

        /**
         * Method to get the CommoditySearchModel to display at a specific item index inside the list.
         *
         * @param position A integer containing the position of the item inside the adapter.
         * @return A CommoditySearchModel instance.
         */
        @Override
        public CommoditySearchModel getItem(int position)
        {
            return mCommodityList.get(position);
        }

        /**
         * Method called to get the item id.
         *
         * @param position The position of the item inside the adapter.
         * @return A long integer containing the item id.
         */
        @Override
        public long getItemId(int position)
        {
            // Every row reports id 0, so item ids cannot be used to tell rows apart.
            return 0;
        }

        /**
         * Method called to get the view that will contain the data at a specific position.
         *
         * @param position A integer containing the position of the item inside the adapter.
         * @param convertView The current view at the position.
         * @param parent The parent view group.
         * @return A new view to display the data at the position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            CommoditySearchModel commodity = mCommodityList.get(position);

            if (convertView == null)
            {
                // A recycled row is reused as is. Every field must be rewritten in
                // setCommodityData so that data from the old row does not show through.
                convertView = mInflater.inflate(R.layout.commodity_list_item, null);
            }
            setCommodityData(convertView, commodity);

            return convertView;
        }

        private void setCommodityData(View containerView, CommoditySearchModel commodityItem)
        {
            if (commodityItem != null)
            {
                TextView descriptionView = (TextView) containerView.findViewById(R.id.tv_stcc_description);
                TextView codeView = (TextView) containerView.findViewById(R.id.tv_stcc_code);

                descriptionView.setText(commodityItem.getStccDescription());
                codeView.setText(commodityItem.getStccCode());

                ImageView imageView = (ImageView) containerView.findViewById(R.id.img_selected);

                // Selection is matched with isDataSame rather than reference identity, because the
                // cached selection is a different instance from the newly loaded items.
                if ((mSelectedCommodity != null) && (commodityItem.isDataSame(mSelectedCommodity)))
                {
                    imageView.setVisibility(View.VISIBLE);
                }
                else
                {
                    // The image is made INVISIBLE, not GONE, so the row layout does not shift when
                    // the selection changes.
                    imageView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Set the message to display when the commodities list is empty.
     *
     * @param isEmptyMessage
     *            A boolean indicating whether or not the list is empty, thus indicating
     *            whether or not the message should be displayed.
     * @param stringId
     *            A integer containing the string ID to set up the proper message to display.
     */
    private void setListEmptyMessage(boolean isEmptyMessage, int stringId)
    {
        // Pull out the view that will contain the empty list message
        TextView messageTv = (TextView) findViewById(R.id.tv_list_empty);

        // depending in this is a empty list message or not, set up the message an display the
        // view
        if (isEmptyMessage)
        {
            messageTv.setVisibility(View.VISIBLE);
            messageTv.setText(stringId);
        }
        else
        {
            // GONE removes the message from the layout entirely when there are results.
            messageTv.setVisibility(View.GONE);
        }
    }
}
