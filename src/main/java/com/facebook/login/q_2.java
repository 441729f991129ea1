package com.facebook.login;

import com.belrito.base.view.ShopneyTabbar;
import com.belrito.theme7.activity.Theme7MainTabbarActivity;

/** Kind 5: a tapped tab opens its menu item on the tab-bar main screen. */
public final class q_2 implements ShopneyTabbar.TabClickListener {
    public final Object target;
    public final int kind;

    public q_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onTabClick(int position) {
        ((Theme7MainTabbarActivity) target).openMenuItem(position, null, false, null);
    }
}
