/*
 * Lets the user pick a terminal and a trucking company (SCAC) before creating a go-to-terminal
 * mission. On create the activity registers itself with the shared web service manager and
 * requests the terminal list. That callback caches the list and any auto-selection, then requests
 * the trucking companies, so the two fetches run one after the other. On each resume the
 * selections are reloaded from the same cache keys the callbacks write. Next is enabled only when
 * both selections exist; it stores a create-mission request in the cache and opens the add-in-gate
 * screen. Back press clears these cache keys, asking first when a selection would be lost.
 */
package com.lorrovik.shipcsx.activity.fgm.gototerminal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.fgm.outgate.OutGateTerminalPageActivity;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.fgm.SCACDetail;
import com.lorrovik.shipcsx.model.fgm.TerminalDetailModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.createmission.request.GoToTerminalCreateMissionRequestModel;
import com.lorrovik.shipcsx.model.fgm.response.SCACResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.TerminalResponseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

/**
 * Landing screen of the go to terminal module
 *
 */
public class GoToTerminalLandingPageActivity extends AbstractBaseActivity implements View.OnClickListener,
                                                                                     FGMCommonWebServiceManager.FGMTerminalListListener,
                                                                                     FGMCommonWebServiceManager.FGMTruckingCompanyListListener
{


    /* ------------------------------------------- CLASS FIELD ------------------------------------------- */

    /**
     * Terminal
     */
    public static boolean isTerminalClicked;

    /**
     * SCACS
     */
    public static boolean isSCACsClicked;


    private CustomTextView mTvTerminal;

    private CustomTextView mTvSCACs;

    /**
     * Non-null only after a non-empty terminal list has arrived; it blocks a second fetch and
     * enables the terminal picker.
     */
    private TerminalResponseModel mOutGateTerminalResponseModel;

    /**
     * Reloaded from the cache on every resume, so it can change without this activity selecting
     * anything.
     */
    private TerminalDetailModel mSelectedTerminal;

    /**
     * Set when trucking companies arrive; until then, clicks on the trucking company view do
     * nothing.
     */
    private SCACResponseModel mSCACsResponseModel;

    private SCACDetail mSelectedSCACsDetail;

    /* ------------------------------------------- INITIALIZATION ------------------------------------------- */

    /**
     * Called when the activity is first created
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    protected void onCreateOverridden(Bundle savedInstanceState)
    {
        super.onCreateOverridden(savedInstanceState);
        // Both listeners must be set before fetchTerminalList, because the fetch results come back
        // through these callbacks.
        fgmCommonWebServiceManager.setTruckingCompanyListener(this);
        fgmCommonWebServiceManager.setTerminalListListener(this);
        // The activity shows the loading view itself in fetchTerminalList and hides it only when
        // the trucking company list arrives.
        fgmCommonWebServiceManager.setIsToShowLoading(false);

        // initialize
        init();

        // initialize view holder
        initViewHolder();

        // set up listeners
        setListeners();

        // fetch out gate terminal list
        fetchTerminalList();
    }

    /**
     * Asks for confirmation before discarding selections on back press
     *
     */
    @Override
    public void onBackPressed()
    {
        // Confirmation is asked only when one of the static click flags is set and at least one
        // selection exists; otherwise the cache is cleared and the screen closes at once.
        if ((isTerminalClicked || isSCACsClicked)
                && (mSelectedSCACsDetail != null || mSelectedTerminal != null))
        {
            showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title),
                    getString(R.string.fgm_gototerminal_retantion_lose_alert_msg),
                    getString(R.string.common_negative_action),
                    getString(R.string.common_positive_action),
                    false,
                    false,
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(final DialogInterface di, final int i)
                        {
                            // The cache is cleared before closing, so the next visit starts with
                            // no selections or lists.
                            clearCache();
                            GoToTerminalLandingPageActivity.super.onBackPressed();

                        }
                    }, null);
        }
        else
        {
            clearCache();
            super.onBackPressed();
        }

    }

    @Override
    protected void onResumeOverridden()
    {
        super.onResumeOverridden();
        // Reads both selections again on each resume, so anything stored under these keys while
        // another screen was on top is shown here.
        mSelectedSCACsDetail = (SCACDetail) cacheManager.getFromCache("FGM_SCACS_SELECTED");
        mSelectedTerminal = (TerminalDetailModel) cacheManager.getFromCache("FGM_OUT_GATE_TERMINAL_SELECTED");
        if(mSelectedTerminal!=null)
        {
            mSelectedTerminal.setIsChecked(FGMEnum.TRUE.getValue());
            mTvTerminal.setText(mSelectedTerminal.getTerminalName());
        }else
        {
            mTvTerminal.setText(getString(R.string.fgm_outgate_terminal_select));
        }

        if(mSelectedSCACsDetail!=null)
        {
            mSelectedSCACsDetail.setIsChecked(FGMEnum.TRUE.getValue());
            mTvSCACs.setText(CommonUtils.toCamelCase(mSelectedSCACsDetail.getCompanyName()));
        }else
        {
            mTvSCACs.setText(getString(R.string.fgm_outgate_terminal_select));
        }
        // Runs after both selections are reloaded, so Next reflects the current pair.
        changeStateOfSaveButton();
    }

    /**
     * Set state of save button
     */
    private void changeStateOfSaveButton()
    {
        // Next needs both a terminal and a trucking company; the Next handler dereferences
        // mSelectedTerminal on that basis.
        if(mSelectedSCACsDetail!=null && mSelectedTerminal!=null)
        {
            getNextButton().setEnabled(true);
        }else
        {
            getNextButton().setEnabled(false);
        }
    }

    /**
     * This method performs initial tasks like initiating variable etc.
     */
    private void init()
    {
        // setting the screen view
        setContentView(R.layout.fgm_gototerminal_landing_page);
        setTitle(R.string.fgm_go_to_terminal);
        setNextButton(R.string.common_next_action, new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                // A fresh TerminalDetailModel receives six fields copied from the selection;
                // isChecked is not among them.
                GoToTerminalCreateMissionRequestModel requestModel = new GoToTerminalCreateMissionRequestModel();
                TerminalDetailModel terminal = new TerminalDetailModel();

                terminal.setIsFavourite(mSelectedTerminal.getIsFavourite());
                terminal.setTerminalId(mSelectedTerminal.getTerminalId());
                terminal.setTerminalName(mSelectedTerminal.getTerminalName());
                terminal.setIsDropAllowed(mSelectedTerminal.getIsDropAllowed());
                terminal.setIsBareChassisSupport(mSelectedTerminal.getIsBareChassisSupport());
                terminal.setIsRevEmptySupported(mSelectedTerminal.getIsRevEmptySupported());

                requestModel.setScaCsDetail(mSelectedSCACsDetail);
                requestModel.setTerminalDetailModel(terminal);
                cacheManager.putToCache("FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL",requestModel);

                Intent addIngateIntent = new Intent(GoToTerminalLandingPageActivity.this,GoToTerminalAddIngateActivity.class);
                // The extra is the string resource id, an int, not the resolved title text.
                addIngateIntent.putExtra("screen_title", R.string.fgm_gototerminal_add_in_gate_title);
                startActivity(addIngateIntent);
            }
        });

        // setting the default back button
        setDefaultBackButton();
    }


    /**
     * Initializing views for the screen
     */
    private void initViewHolder()
    {
        // getting from layout
        mTvTerminal = findViewById(R.id.tv_terminal);

        mTvSCACs = findViewById(R.id.tv_trucking_company);
    }


    /**
     * This method assigns caller reference to the listeners
     */
    private void setListeners()
    {
        mTvTerminal.setOnClickListener(GoToTerminalLandingPageActivity.this);

        mTvSCACs.setOnClickListener(GoToTerminalLandingPageActivity.this);
    }

    /* ------------------------------------------- SERVICE CALL ------------------------------------------- */

    /**
     * Calls web service to terminal list
     */
    private void fetchTerminalList()
    {
        // Fetches only while no terminal list is held.
        if(mOutGateTerminalResponseModel==null)
        {
            showLoadingView();
            fgmCommonWebServiceManager.fetchTerminalList(false);
        }
    }

    /**
     * Calls web service to trucking companies list
     */
    private void fetchTruckingCompanyList()
    {
        if(mSCACsResponseModel==null)
        {
            fgmCommonWebServiceManager.fetchTruckingCompanies();
        }
    }


    /* ------------------------------------------- USER INTERACTION ------------------------------------------- */

    /**
     * This method handle terminal view clicked
     */
    private void terminalViewClicked()
    {
        // Ignored until the terminal list has loaded.
        if(mOutGateTerminalResponseModel!=null)
        {
            invokeIntent(OutGateTerminalPageActivity.class);
        }
    }

    /**
     * This method handle trucking company view clicked
     */
    private void truckingCompanyClicked()
    {
        if(mSCACsResponseModel!=null)
        {
            invokeIntent(GoToTerminalSCACPageActivity.class);
        }
    }


    /* ------------------------------------------- OTHERS ------------------------------------------- */

    /**
     * Clear cached selection data
     */
    private void clearCache()
    {
        // Removes every key this flow writes, including the pending create-mission request.
        cacheManager.removeFromCache("FGM_OUT_GATE_TERMINAL_SELECTED_POS");
        cacheManager.removeFromCache("FGM_OUT_GATE_TERMINAL_SELECTED");
        cacheManager.removeFromCache("FGM_OUT_GATE_TERMINAL_LIST");
        cacheManager.removeFromCache("FGM_SCACS_SELECTED_POS");
        cacheManager.removeFromCache("FGM_SCACS_SELECTED");
        cacheManager.removeFromCache("FGM_SCACS_LIST");
        cacheManager.removeFromCache("FGM_SELECTED_MODULE");
        cacheManager.removeFromCache("FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL");
    }
    /* ------------------------------------------- DELEGATES/LISTENERS ------------------------------------------- */

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_terminal:
                terminalViewClicked();
                break;
            case R.id.tv_trucking_company:
                truckingCompanyClicked();
                break;
            default:
                break;

        }
    }

    @Override
    public void onTruckingCompanyListFetched(SCACResponseModel scacResponseModel)
    {
        hideLoadingView();
        mSCACsResponseModel = scacResponseModel;
        // The list is handed to FGMUtils before the favourites scan below.
        FGMUtils.setupSCACsList(this,mSCACsResponseModel.getTruckingCompanies().getCompany());
        // check if any of the trucking companies is already a favorite
        SCACDetail lastFavouriteLegTmp = null;
        // Tracks the last favourite and counts favourites, e.g. [A, B*, C] gives count 1, position
        // 1, and selects B, while [A*, B, C*] gives count 2 and no auto-selection.
        int lastFavouriteLegPos = -1;
        int countOfFavoriteLeg = 0;
        int pos  = -1;
        for(SCACDetail scacDetail : mSCACsResponseModel.getTruckingCompanies().getCompany())
        {
            pos++;
            if(scacDetail.getIsFavourite().equals(FGMEnum.TRUE.getValue()))
            {
                lastFavouriteLegTmp = scacDetail;
                lastFavouriteLegPos = pos;
                countOfFavoriteLeg++;
            }
        }

        // directly select selected SCACs if single set in list
        if(mSCACsResponseModel.getTruckingCompanies().getCompany().size() == 1)
        {
            mSelectedSCACsDetail = mSCACsResponseModel.getTruckingCompanies().getCompany()
                    .get(0); // trucking company detail from list
            mTvSCACs.setText(CommonUtils.toCamelCase(mSelectedSCACsDetail.getCompanyName())); // setting company name
            mSelectedSCACsDetail.setIsChecked(FGMEnum.TRUE.getValue()); // setting checked company
            cacheManager.putToCache("FGM_SCACS_SELECTED_POS", 0);
        }else if(countOfFavoriteLeg == 1)
        {
            mSelectedSCACsDetail = lastFavouriteLegTmp;
            mTvSCACs.setText(CommonUtils.toCamelCase(mSelectedSCACsDetail.getCompanyName()));
            mSelectedSCACsDetail.setIsChecked(FGMEnum.TRUE.getValue());
            cacheManager.putToCache("FGM_SCACS_SELECTED_POS",lastFavouriteLegPos);
        } else
        {
            // -1 records that no position was auto-selected; mSelectedSCACsDetail keeps whatever
            // value it already had.
            cacheManager.putToCache("FGM_SCACS_SELECTED_POS",-1);
        }
        // Written even when no company is selected, so the cache reflects the current field.
        cacheManager.putToCache("FGM_SCACS_SELECTED",mSelectedSCACsDetail);
        cacheManager.putToCache("FGM_SCACS_LIST",mSCACsResponseModel);
        changeStateOfSaveButton();
    }

    @Override
    public void onTerminalListFetched(final TerminalResponseModel responseModel)
    {

        // An empty terminal list shows an alert and skips the trucking company fetch, leaving both
        // lists null so neither picker opens.
        if(!responseModel.getTerminals().getTerminal().isEmpty())
        {
            FGMUtils.setupTerminalList(this,responseModel.getTerminals().getTerminal());
            // check if any of the terminal is already a favorite
            TerminalDetailModel lastFavouriteLegTmp = null;
            int lastFavouriteLegPos = -1;
            int countOfFavoriteLeg = 0;
            int pos = -1;
            for (TerminalDetailModel terminalDetailModel : responseModel.getTerminals().getTerminal())
            {
                pos++;
                if (terminalDetailModel.getIsFavourite().equals(FGMEnum.TRUE.getValue()))
                {
                    lastFavouriteLegTmp = terminalDetailModel;
                    lastFavouriteLegPos = pos;
                    countOfFavoriteLeg++;
                }
            }
            // select fav terminal if any one
            if(countOfFavoriteLeg == 1 && lastFavouriteLegTmp != null)
            {
                mSelectedTerminal = lastFavouriteLegTmp;
                mTvTerminal.setText(mSelectedTerminal.getTerminalName());
                mSelectedTerminal.setIsChecked(FGMEnum.TRUE.getValue());
                cacheManager.putToCache("FGM_OUT_GATE_TERMINAL_SELECTED_POS",lastFavouriteLegPos);
            }else
            {
                cacheManager.putToCache("FGM_OUT_GATE_TERMINAL_SELECTED_POS",-1);
            }
            cacheManager.putToCache("FGM_OUT_GATE_TERMINAL_SELECTED",mSelectedTerminal);
            // Set only after the selection is processed, which also lets terminalViewClicked open
            // the picker from now on.
            mOutGateTerminalResponseModel = responseModel;
            cacheManager.putToCache("FGM_OUT_GATE_TERMINAL_LIST", mOutGateTerminalResponseModel);

            // trucking company call
            fetchTruckingCompanyList();
        }else
        {
            showAlert(getString(R.string.fgm_outgate_empty_terminals),false);
        }
    }
}
