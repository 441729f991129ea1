package com.belrito.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrito.R;
import com.belrito.base.model.CustomMenu;
import com.belrito.base.model.HomeSection;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.view.ShopneyTabbar;

import app.chat.ActivityActionTask;

/**
 * The base of the tab-bar main screens: the store's menu as tabs (a More tab holds what does not
 * fit), a title that alternates with the logo, and opening what a tab names.
 */
public class BaseTabbarActivity extends ThemeBaseActivity {
    public TextView titleView;
    public ImageView logoView;
    /** Whether going back to a tab's root keeps the title instead of the logo. */
    public boolean keepHeaderOnBack;
    /** The group menu's search field, which shows the picked item's title. */
    public TextView searchText;

    /** Reads the menu; past the tab bar's room, a More tab stands in the last place for the rest. */
    public void loadMenuItems(Runnable onLoaded) {
        loadMenu(null);
        // The More tab appears only past MAX_TABS items; exactly MAX_TABS fit without it.
        if (menuItems.size() > ShopneyTabbar.MAX_TABS) {
            HomeSection more = new HomeSection();
            more.menuId = "moreMenuId";
            more.type = "MORE_TAB";
            more.title = getString(R.string.more);
            // More takes index MAX_TABS - 1, the last tab, and the items from there on move behind
            // it. With MAX_TABS 5 and 7 items, four tabs show, More is fifth, and three items sit
            // behind it.
            menuItems.add(ShopneyTabbar.MAX_TABS - 1, more);
        }
        if (onLoaded != null) {
            onLoaded.run();
        }
    }

    /** A fixed "login" row opens the login screen; anything else opens as the menu's items do. */
    @Override
    public void openMenuItem(Object item, Bundle args, boolean clearBackStack, Short requestCode) {
        // Only an action of exactly "login" takes this path. When no login screen class exists,
        // nothing opens and the item is not passed on.
        if (item instanceof CustomMenu && "login".equals(((CustomMenu) item).action)) {
            Class screen = CommonFunctions.getActivityClass("login", false);
            if (screen != null) {
                startActivity(new Intent(this, screen));
            }
            return;
        }
        super.openMenuItem(item, args, clearBackStack, requestCode);
    }

    public void initToolbar() {
        searchText = findViewById(R.id.searchText);
        onViewsReady();
    }

    /** Runs what the app was asked to do before the tab bar was up, once it is shown. */
    public void initListeners() {
        // Posted to the main looper, so it runs after the current UI work finishes.
        new Handler(Looper.getMainLooper()).post(new ActivityActionTask(this, 1));
    }

    /** The screen that starts the tabs' own screens. */
    public Activity currentActivity() {
        return this;
    }
}
