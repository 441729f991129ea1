package com.belrito.base.activity;

import android.content.Context;
import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.model.HomeSection;
import com.belrito.base.util.CommonFunctions;

/**
 * Opens the order screen. A user who is not logged in is sent to login with the menu id so they
 * can return afterwards.
 */
public final class OrderNavigationTask implements Runnable {

    public final ThemeBaseActivity activity;
    public final boolean tagWithMenuId;
    public final HomeSection menu;
    public final Context context;
    public final Short menuId;

    public OrderNavigationTask(ThemeBaseActivity activity, boolean tagWithMenuId, HomeSection menu, Context context, Short menuId) {
        this.activity = activity;
        this.tagWithMenuId = tagWithMenuId;
        this.menu = menu;
        this.context = context;
        this.menuId = menuId;
    }

    @Override
    public final void run() {
        // Tags the fragment with the menu id only when the flag is set, and otherwise the tag is
        // null.
        String fragmentTag = tagWithMenuId ? menu.getMenuId() : null;

        if (!BelritoApplication.instance.loggedIn) {
            Intent intent = new Intent(context, CommonLoginActivity.class);
            intent.putExtra("from", "order");
            // The menu must be non-null here even when the flag is false, since getMenuId is always
            // called.
            intent.putExtra("menuId", menu.getMenuId());
            activity.startActivity(intent);
        } else {
            BaseFragment fragment = CommonFunctions.createFragment("order", false, activity, null);
            // The fragment replaces whatever is in the main container, tagged and identified by
            // menu id.
            activity.replaceFragment(R.id.container, activity, fragment, fragmentTag, menuId);
        }
    }
}
