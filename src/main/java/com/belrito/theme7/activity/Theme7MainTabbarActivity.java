package com.belrito.theme7.activity;

import com.belrito.base.activity.ThemeBaseActivity;

/** The tab-bar main screen; its own jobs come with its issue. */
public class Theme7MainTabbarActivity extends ThemeBaseActivity {
    public static final int defaultIndex = 0;
}
