/*
 * Ends registration by showing the generated user ID from the cached create-driver response. Done
 * removes the registration cache entries, opens LoginActivity and closes this screen. Back is
 * ignored, so Done is the only way forward.
 */
package com.lorrovik.shipcsx.activity.register;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.login.LoginActivity;
import com.lorrovik.shipcsx.model.fgm.response.CreateDriverUserResponseModel;

/**
 * This class contains functionalities of initial UI and event handler when the drivers create a account successfully.  
 */
public class DriverConfirmationActivity extends AbstractBaseActivity
{
    private TextView mTvGeneratedUserId;
    private CreateDriverUserResponseModel mCreateDriverUserResponseModel;
    private View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            if (view.getId() == R.id.tv_next)
            {
                nextButtonClickEvent();
            }
        }
    };
    
    /**
     * Handles mOnClickListener OnClick event of button. 
     */
    private void nextButtonClickEvent()
    {
        // The cache is cleared before login starts, so the login screen sees none of the
        // registration entries.
        clearCache();
        invokeIntent(LoginActivity.class);
        finish();
    }
    
    public DriverConfirmationActivity()
    {
        // Registration runs before sign-in.
        setSessionSanityRequired(false);
    }

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState)
    {
        super.onCreateOverridden(savedInstanceState);
        initUI();
    }

    /**
     * Left empty so the Back key does nothing on this screen.
     */
    @Override
    public void onBackPressed()
    {
    }

    /**
     * This method clears the cache after driver confirms their generated user Id.
     */
    protected void clearCache()
    {
        cacheManager.removeFromCache("FGM_REGISTER_CREATE_DRIVER_USER_RESPONSE");
        cacheManager.removeFromCache("FGM_CDL_STATE_LIST");
        cacheManager.removeFromCache("FGM_REGISTER_VERIFY_EXISTING_USER_REQUEST");
        cacheManager.removeFromCache("FGM_REGISTER_VERIFY_EXISTING_USER_RESPONSE");
        cacheManager.removeFromCache("FGM_SELECTED_MODULE");
    }

    private void initUI()
    {
        setContentView(R.layout.fgm_register_confirmation);
        setTitle(R.string.fgm_confirmation_title);
        setRoundedNextButton(R.string.done, mOnClickListener);
        mTvGeneratedUserId = (TextView) findViewById(R.id.tv_generated_user_id_label);
        // The create-driver response must be cached; its user ID fills the placeholder in the
        // label string.
        mCreateDriverUserResponseModel = (CreateDriverUserResponseModel) cacheManager
                .getFromCache("FGM_REGISTER_CREATE_DRIVER_USER_RESPONSE");
        mTvGeneratedUserId
                .setText(getString(R.string.fgm_generated_user_id_label, mCreateDriverUserResponseModel.getUserId()));
    }
}
