package com.belrito.theme7.activity;

import adapters.MenuAdapter;

/** Kind 4: once the main screen's menu is loaded, the drawer list shows it. */
public final class ShowMenuRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ShowMenuRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // target must be a Theme7MainActivity, or the cast throws; menuItems is read as it stands
        // when this runs.
        Theme7MainActivity activity = (Theme7MainActivity) target;
        activity.menuAdapter = new MenuAdapter(activity, activity.menuItems);
        activity.menuList.setAdapter(activity.menuAdapter);
    }
}
