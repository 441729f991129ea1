package com.belrito.theme7.activity;

import com.belrito.base.view.ShopneyTabbar;

/** Kind 5: a tapped tab opens its menu item on the tab-bar main screen. */
public final class TabMenuClickListener implements ShopneyTabbar.TabClickListener {
    public final Object target;
    public final int kind;

    public TabMenuClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * target must be a Theme7MainTabbarActivity; the tab's position is passed on unchanged as the
     * menu position.
     */
    @Override
    public void onTabClick(int position) {
        ((Theme7MainTabbarActivity) target).openMenuItem(position, null, false, null);
    }
}
