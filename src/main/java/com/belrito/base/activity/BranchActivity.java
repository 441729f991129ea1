package com.belrito.base.activity;

import android.app.Activity;

import io.branch.referral.BranchSession;

/** Opened by a Branch link: hands the link's deep-link path on to the launcher. */
public class BranchActivity extends Activity {

    @Override
    protected void onStart() {
        super.onStart();
        // The session starts on every onStart, with the data of the intent that opened the screen.
        BranchSession.initSession(this, getIntent().getData(), new g3.BranchLinkSyncCallback(this));
    }
}
