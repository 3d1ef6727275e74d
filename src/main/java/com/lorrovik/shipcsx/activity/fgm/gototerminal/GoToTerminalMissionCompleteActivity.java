/*
 * Screen shown once a go-to-terminal mission has finished. On creation it drops the cached
 * submit-mission response, so later screens start without the finished mission. Its only exit is
 * the Done button, which routes to the FGM landing page through FGMUtils.startActivityClearTop.
 */
package com.lorrovik.shipcsx.activity.fgm.gototerminal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.fgm.FGMLandingPageActivity;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;

/**
 * @Description: To show activity when mission is completed.
 */

public class GoToTerminalMissionCompleteActivity extends
        AbstractBaseActivity implements View.OnClickListener {

    private Button mBtnDone;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        init();
        initViewHolder();
        setListeners();
    }

    private void init() {
        setContentView(R.layout.fgm_gototerminal_mission_complete);
        // Removing the response here means any later read of this key returns whatever the cache
        // gives for a missing entry.
        cacheManager.removeFromCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL");
    }

    private void initViewHolder() {
        mBtnDone = (Button) findViewById(R.id.btn_done);
    }

    private void setListeners() {
        mBtnDone.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_done:
                doneButtonClickEvent();

                break;

        }
    }

    private void doneButtonClickEvent() {
        // Leaves the mission flow for the FGM landing page.
        FGMUtils.startActivityClearTop(this, FGMLandingPageActivity.class);
    }

    /**
     * Back is ignored, so Done is the only way off this screen.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

}
