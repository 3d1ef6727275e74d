/*
 * Runs the SPR inquiry landing screen. It shows a list of options chosen by whether the user is
 * internal, and for users with dual SPR access a carload/intermodal tab host. The user model is
 * read from the cache when the activity is constructed. On a list click, the current tab is first
 * written into the user model as the selected business unit. The option's text is then matched
 * against string resources to open the view summary, start the create-inquiry flow through the
 * data loader, or open search. initTabHost adds the tabs and picks the default tab from the user's
 * primary unit.
 */
package com.lorrovik.shipcsx.activity.spr;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseTabActivity;
import com.lorrovik.shipcsx.activity.spr.createinquiry.SPRCreateInquiryLandingActivity;
import com.lorrovik.shipcsx.activity.spr.search.SPRSearchHomeActivity;
import com.lorrovik.shipcsx.activity.spr.viewsummary.SPRViewSummaryActivity;
import com.lorrovik.shipcsx.activity.spr.viewsummary.SPRViewSummaryLocationActivity;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.SPRBusinessUnit;
import com.lorrovik.shipcsx.util.spr.SPRInitialDataLoader;

import java.util.ArrayList;
import java.util.List;

public class SPRInquiryCaseActivity extends AbstractBaseTabActivity {

    private List<String> mSPROptions;
    private FragmentTabHost mTabHost;
    private final CacheManager cacheManager = CacheManager.getInstance();
    /**
     * Field initializers run when the activity object is built, before onCreate, so the
     * authenticated user must already be cached by then; the code below dereferences it without a
     * check.
     */
    private final UserModel mUser = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");

    private final AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
            
            onListItemSelected( position );
        }
    };
    
    @Override
    protected void onCreateOverridden( Bundle savedInstanceState ) {
        
        super.onCreateOverridden(savedInstanceState, R.layout.spr_landing_screen);
        
        init();
    }
    
    /**
     * Only dual-access users get a selection written: tab 0 maps to CARLOAD and any other index to
     * INTERMODAL. Other users keep whatever unit the model already holds.
     */
    protected void setUserSelectedBussinessUnit(){
        
        if( mUser.hasSPRDualAccess() ){
            int index = mTabHost.getCurrentTab();
            SPRBusinessUnit sprBUSelected = (index == 0 ? SPRBusinessUnit.CARLOAD : SPRBusinessUnit.INTERMODAL );
            mUser.setSPRBusinessUnitSelected(sprBUSelected);
        }
    }

    private void init(){
        
        setTitle( R.string.spr_inquiry_case_screen_title );
        setDefaultBackButton( R.string.tools );
        
        // The list adapter and the click handler share this list, so a clicked position indexes
        // the same entries that are shown.
        mSPROptions = getSPROptions(getResources(), mUser.isInternal());
        
        ListView lvSPROptions = (ListView) findViewById( R.id.list_view );
        lvSPROptions.setAdapter( new ArrayAdapter<String>( this, R.layout.list_item, R.id.tv_list_item, mSPROptions) );
        lvSPROptions.setOnItemClickListener( mListItemClickListener );
        
        // This must run before any click, since setUserSelectedBussinessUnit reads mTabHost for
        // dual-access users.
        initTabsView(); // initializes / setsup tab according to conditions.
    }
    
    private void initTabsView(){
        
        mTabHost = (FragmentTabHost) findViewById(R.id.tab_host);
        if( !mUser.hasSPRDualAccess() ){
            mTabHost.setVisibility( View.GONE );
        }
    }
    
    private void onListItemSelected( int position ){
        
        setUserSelectedBussinessUnit();
        
        // Options are matched by their text, not their position. For example, an internal user
        // sees [view summary, search], so position 1 is search; an external user sees three
        // options, so position 1 is create inquiry.
        String selectedOption = mSPROptions.get( position );
        SPRInitialDataLoader dataLoader = new SPRInitialDataLoader( this.getBaseActivityDelegate() );
        
        if( selectedOption.equals(getString(R.string.spr_option_view_summary)) ){
            
            Class<?> actToStart = SPRViewSummaryActivity.class;
            // Internal users get the location variant of the summary; everyone else gets the plain
            // summary.
            if( mUser.isInternal() ){
                actToStart = SPRViewSummaryLocationActivity.class;
            } 
            startActivity(new Intent( this, actToStart ));
            
        } else if( selectedOption.equals(getString( R.string.spr_create_inquiry_label ))  ){
            // The cached equipment model is dropped so the create flow does not start from an
            // earlier one; the loader fetches the SPR data before it launches the landing screen.
            cacheManager.removeFromCache( "SPR_EQUIPMENT_MODEL_KEY" );
            dataLoader.setCreateInquiryflow(true);
            dataLoader.fetchApplicableSPRDataAndLaunch( new Intent( this, SPRCreateInquiryLandingActivity.class ) );
        
        } else if( selectedOption.equals(getString(R.string.spr_option_search)) ){
            startActivity(new Intent( this, SPRSearchHomeActivity.class ));
        }
    }
    
    /**
     * Order matters because positions index this list: view summary first, then create inquiry for
     * external users only, then search last.
     */
    private static List<String> getSPROptions( Resources res, boolean isInternalUser ){
        
        List<String> options = new ArrayList<String>();
        options.add( res.getString( R.string.spr_option_view_summary ) );
        
        //Create inquiry is only offered to external users.
        if( !isInternalUser ){
            options.add( res.getString( R.string.spr_create_inquiry_label ) );
        }
        options.add( res.getString(R.string.spr_option_search ) );
        return options;
    }

    @Override
    protected void initTabHost( FragmentTabHost tabHost ) {
        
        SPRBusinessUnit defBusinessUnit = mUser.getSPRPrimaryBusinessUnit();
        
        if( mUser.hasSPRDualAccess() ) {
            // The tabs carry plain Fragment classes with no arguments; only their labels and the
            // current index are used, through setUserSelectedBussinessUnit.
            addTab(tabHost, getString(R.string.spr_carload_tab_label), Fragment.class, null);
            addTab(tabHost, getString(R.string.spr_intermodal_tab_label), Fragment.class, null);
            // A CARLOAD primary unit opens tab 0; any other value, including null, opens tab 1
            // (intermodal).
            int activeTab = SPRBusinessUnit.CARLOAD.equals(defBusinessUnit) ? 0 : 1;
            tabHost.setCurrentTab( activeTab ); // initially open default tab!
        } else {
            // Single-access users get one blank-labelled tab with the tab strip hidden, so no tab
            // choice appears on screen.
            tabHost.getTabWidget().setVisibility(View.GONE);
            addTab(tabHost, "", Fragment.class, null);
        }
        
    }
    

}
