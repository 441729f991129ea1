package com.belrito.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.model.CustomMenuItem;
import com.belrito.base.model.HomeSection;
import com.belrito.base.model.MenuEntry;
import com.belrito.base.util.AnalyticsManager;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.UserSession;

import events.LogoutEvent;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/** The base of the main screens: the store's menu, the title and opening what the menu names. */
public class ThemeBaseActivity extends BelritoBaseActivity {
    /** The screen's content (its fragment container) and the layer that can cover it. */
    public View contentLayout;
    public View secondaryLayout;

    /** Milliseconds that a menu item waits for the drawer to close before it opens. */
    public static int transitionDelay = 320;
    /** The tab that the tab-bar main screen shows. */
    public static int currentTabIndex;

    public TextView titleTv;
    public ArrayList<String> titleHistory;
    public List<Object> menuItems;
    public Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so they are there before the base screen's
        // own start runs.
        extras = getIntent().getExtras();
        super.onCreate(savedInstanceState);
        // The screen is registered for its whole life. onDestroy unregisters it, so the two calls
        // must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // The screen is unregistered before super.onDestroy, so no event reaches a screen that is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Reads the menu from the stored config, with a logout row for a logged-in customer. */
    public void loadMenu(Runnable onLoaded) {
        // This is a copy of the stored sections, so adding the logout row leaves the stored list
        // unchanged.
        menuItems = new ArrayList<>(UserSession.getHomeSections(Realm.getDefaultInstance()));
        if (BelritoApplication.instance.loggedIn) {
            menuItems.add(new CustomMenuItem("LOGOUT_MENU", getString(R.string.logout)));
        }
        // onLoaded may be null.
        if (onLoaded != null) {
            onLoaded.run();
        }
    }

    /**
     * Opens the screen registered for the item's type, after the drawer has had time to close; the
     * logout row logs out, and the account and orders ask a guest to log in first.
     */
    public void openMenuItem(Object item, Bundle args, boolean clearBackStack, Short requestCode) {
        // The logout row is matched by its type, and it never opens a screen.
        if (item instanceof MenuEntry && "LOGOUT_MENU".equals(((MenuEntry) item).type)) {
            CommonFunctions.logout();
            EventBus.getDefault().post(new LogoutEvent());
            return;
        }
        // Any item other than a HomeSection opens nothing.
        if (!(item instanceof HomeSection)) {
            return;
        }
        HomeSection section = (HomeSection) item;
        String type = section.getType();
        // The orders item opened over a page (clearBackStack) goes as the other items do below.
        if (type.equals("MY_ORDER") && !(clearBackStack && BelritoApplication.instance.loggedIn)) {
            afterTransition(new OrderNavigationTask(this, true, section, this, requestCode));
            return;
        }
        // For a guest, the account item opens the login screen instead.
        String key = !BelritoApplication.instance.loggedIn && type.equals("MY_ACCOUNT") ? "login" : type;
        Class screen = CommonFunctions.getActivityClass(key, false);
        // A type with no registered screen opens nothing.
        if (screen == null) {
            return;
        }
        // A given args bundle is filled in place, not copied.
        Bundle arguments = args != null ? args : new Bundle();
        arguments.putString("menuId", section.getMenuId());
        arguments.putString("link", section.getLink());
        // The link is given a second time under "showcaseId" for screens that read that name.
        arguments.putString("showcaseId", section.getLink());
        afterTransition(() -> {
            // Fragments open in this screen's container, and any other class starts as an
            // activity.
            if (Fragment.class.isAssignableFrom(screen)) {
                arguments.putString("from", type);
                arguments.putString("menuName", section.getTitle());
                Fragment fragment = CommonFunctions.createFragment(key, false, this, arguments);
                // With clearBackStack (a More or group item, shown with the back button) the item
                // opens over the page, which back returns to; otherwise it is a new root.
                androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (clearBackStack) {
                    transaction.addToBackStack(null);
                } else {
                    showAsRoot();
                }
                transaction.replace(R.id.container, fragment).commitAllowingStateLoss();
            } else {
                Intent intent = new Intent(this, screen).putExtras(arguments);
                // With no request code, -1 starts the screen without expecting a result.
                startActivityForResult(intent, requestCode == null ? -1 : requestCode);
            }
        });
    }

    /** Opens what a menu item names, as the drawer's menu does, without waiting for a drawer. */
    public void openMenu(Object item, Bundle args, boolean clearBackStack, Short requestCode) {
        // The delay is static and shared by every such screen. It is zeroed only for this call,
        // then set to 320 rather than to its earlier value.
        transitionDelay = 0;
        openMenuItem(item, args, clearBackStack, requestCode);
        transitionDelay = 320;
    }

    /** Runs an item's opening once the drawer has had time to close; with no delay, at once. */
    private void afterTransition(Runnable opening) {
        if (transitionDelay == 0) {
            opening.run();
        } else {
            // This posts to the main looper, so the opening runs on the UI thread after this call
            // returns (320 ms later by default).
            new Handler(Looper.getMainLooper()).postDelayed(opening, transitionDelay);
        }
    }

    /**
     * Shows fragment in containerId on top of the back stack, over the first menu item's page,
     * which opens at once beneath it (the screen's start skips that item), so back returns there.
     */
    public void addFragment(int containerId, Activity activity, Fragment fragment, String tag, short flags) {
        // The root page opens at once with no delay and empties the back stack, so the fragment
        // below lands above it. With no menu, only the fragment is added.
        if (!menuItems.isEmpty()) {
            openMenu(menuItems.get(0), null, false, null);
        }
        // Unlike the other paths, this uses commit, which throws if the state is already saved.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag).addToBackStack(tag)
                .commit();
    }

    /**
     * Shows fragment in containerId as the screen's root (a tab's own page): the pages opened over the last one go.
     * With a request code (the orders after a review) it opens over the page instead, which back
     * returns to. A tag that names a menu item gives the page its title.
     */
    public void replaceFragment(int containerId, Activity activity, Fragment fragment, String tag, Short requestCode) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (requestCode != null) {
            transaction.addToBackStack(tag);
        } else {
            // The back stack is emptied before the replace is committed, so the old pages go
            // first.
            showAsRoot();
        }
        transaction.replace(containerId, fragment, tag).commitAllowingStateLoss();
        // Only a tag that is a stored menu item's id posts the title update, which runs after this
        // transaction's call returns.
        if (tag != null && UserSession.findItemById(Realm.getDefaultInstance(), tag) != null) {
            new Handler(Looper.getMainLooper()).post(new DeferredActionRunnable(tag, 2));
        }
    }

    /**
     * Empties the back stack for a new root page, with the title history that going back would
     * have used. A screen that has saved its state (left before a delayed item opens) keeps it.
     */
    public void showAsRoot() {
        // Popping is skipped once the state is saved, since it would throw then. The title history
        // is cleared either way.
        if (!getSupportFragmentManager().isStateSaved()) {
            getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        if (titleHistory != null) {
            titleHistory.clear();
        }
    }

    /** Called once the screen's views are found and bound. */
    public void onViewsReady() {
        // These stay null until this is called.
        contentLayout = findViewById(R.id.container);
        secondaryLayout = findViewById(R.id.secondaryLayout);
        // The screen is logged by the runtime class's simple name, so each subclass logs under its
        // own name.
        AnalyticsManager.getInstance().logScreen(getClass().getSimpleName());
    }
}
