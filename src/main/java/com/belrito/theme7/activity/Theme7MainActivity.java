/*
 * Runs the main screen of this theme: a side drawer menu listing menuItems, a toolbar that shows
 * either a text title or a logo icon, and a bottom bar with optional social actions and a language
 * and currency label. Drawer taps, selectMenuItem and EventBus events all lead into
 * handleMenuItem. handleMenuItem opens the item, sets the adapter's highlight (selectedId and
 * selectedChildKey) and switches the toolbar between title and icon. titleHistory works as a
 * stack: TitleEvent and UpdateEvent push the current title, and onBackPressed pops one title for
 * each fragment it removes. onCreate calls loadMenu before it reads menuItems for the bar's
 * colors.
 */
package com.belrito.theme7.activity;

import events.AuthEvent;
import events.ItemClickEvent;
import events.LogoutEvent;
import events.MenuSelectEvent;
import events.RefreshEvent;
import events.TitleEvent;
import events.UpdateEvent;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.activity.BackPressClickListener;
import com.belrito.base.activity.ActivityClickListener;
import com.belrito.base.activity.NavigationClickListener2;
import com.belrito.base.activity.MultiActionClickListener2;
import com.belrito.base.activity.ServiceUtils;
import com.belrito.base.activity.ListClickListener;
import com.belrito.base.model.Integration;
import com.belrito.base.model.LanguageOption;
import com.belrito.base.model.HomeSection;
import com.belrito.base.model.FastActionSettings;
import com.belrito.base.model.FontWeight;
import com.belrito.base.model.MenuEntry;
import com.belrito.base.service.SyncService;
import com.belrito.base.service.ApiClient2;
import com.belrito.base.service.DialogRunnable;
import com.belrito.base.util.ActivityFunction;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.AppConfigHelper;
import com.belrito.base.util.AnalyticsManager;
import com.belrito.base.util.FilterCallback;
import com.belrito.base.util.UserSession;
import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.util.QueryParams;
import com.belrito.base.view.BelritoTextView;

import drawerevents.CloseDrawerEvent;
import drawerevents.CartClickEvent;
import drawerevents.ErrorEvent;
import drawerevents.OpenDrawerEvent;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import adapters.MenuAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import tasks.DelayedInitTask;
import listeners.MenuItemClickListener;
import callbacks.LoadHtmlCallback;
import org.greenrobot.eventbus.EventBus;

/**
 * Activity whose public view fields are bound once in onCreate and then read by the event
 * handlers. Those handlers assume onCreate has already run.
 */
@ActivityFunction
public class Theme7MainActivity extends ThemeBaseActivity {

    /**
     * Menu row that is tapped programmatically when the screen is opened from an order and after
     * logout, so both cases land on the first menu entry.
     */
    public static final int INITIAL_POSITION = 0;
    public MenuAdapter menuAdapter;
    public ImageView titleIcon;
    public ListView menuList;
    public FrameLayout menuButton;
    public DrawerLayout drawerLayout;
    public ImageView companyImage;
    public FrameLayout backButton;
    public LinearLayout fastActionLayout;
    public FrameLayout chatButton;
    public FrameLayout cartButton;
    /**
     * Set from TitleEvent.keepTitle. When true, backing out to the root page keeps the text title
     * visible instead of swapping back to the logo icon.
     */
    public boolean titleOverridden;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Realm.getDefaultInstance().close();
        // Clears the application-wide screen cache when this activity goes away, before the base
        // class tears down.
        BelritoApplication.instance.screenCache.clear();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_theme7);

        new AlertDialogBuilder(this).apply();

        menuList = findViewById(R.id.listview);
        menuButton = findViewById(R.id.menu_button);
        drawerLayout = findViewById(R.id.drawer_layout);
        fastActionLayout = findViewById(R.id.fastActionLayout);

        BelritoTextView titleView = findViewById(R.id.titleTv);
        // Stores the view in the inherited titleTv field, so the base class and every handler
        // below change the same title view.
        titleTv = titleView;
        titleView.applyFont(this, CommonFunctions.getTypeface(this, FontWeight.MEDIUM.toString()));
        companyImage = findViewById(R.id.company_image);
        titleIcon = findViewById(R.id.compIv);

        backButton = findViewById(R.id.backBtn);

        chatButton = findViewById(R.id.chat_button);
        // Chat visibility is read from the stored settings once, at creation. It is not checked
        // again in onResume.
        if (UserSession.getSettings(Realm.getDefaultInstance()).isChatEnabled()) {
            chatButton.setVisibility(View.VISIBLE);
        } else {
            chatButton.setVisibility(View.GONE);
        }

        cartButton = findViewById(R.id.cart_button);

        // CartClickEvent runs this same listener through callOnClick, so a tap on the button and a
        // posted event behave the same way.
        cartButton.setOnClickListener(new NavigationClickListener2(this, 2));

        chatButton.setOnClickListener(new MultiActionClickListener2(this, 4));

        menuList.setOnItemClickListener(new MenuItemClickListener(this));
        // Empty at each creation. TitleEvent and UpdateEvent push the title being replaced, and
        // onBackPressed pops it back.
        titleHistory = new ArrayList<String>();

        CommonFunctions.setupToolbar(this);
        // Must run before the block below, which reads menuItems to style the bottom bar.
        loadMenu(new ShowMenuRunnable(this, 4));

        // The bar is styled from the first menu entry, cast to HomeSection. Its text color tints
        // the divider line and separator, and is passed to the action styling.
        if (menuItems != null && !menuItems.isEmpty()) {
            View fastActionView = LayoutInflater.from(this).inflate(R.layout.layout_fast_action_theme7, fastActionLayout, false);
            View separatorView = fastActionView.findViewById(R.id.seperatorV);
            BelritoTextView primarySocialTv = fastActionView.findViewById(R.id.primarySocialTv);
            BelritoTextView secondarySocialTv = fastActionView.findViewById(R.id.secondarySocialTv);
            ViewGroup fastActionParentLy = fastActionView.findViewById(R.id.fastActionParentLy);
            ImageView line = fastActionView.findViewById(R.id.line);

            if (!TextUtils.isEmpty(((HomeSection) menuItems.get(0)).getTextColor())) {
                line.setColorFilter(Color.parseColor(((HomeSection) menuItems.get(0)).getTextColor()), PorterDuff.Mode.SRC_IN);
                separatorView.setBackgroundColor(Color.parseColor(((HomeSection) menuItems.get(0)).getTextColor()));
            }

            primarySocialTv.applyFont(this, CommonFunctions.getTypeface(this, FontWeight.MEDIUM.toString()));
            secondarySocialTv.applyFont(this, CommonFunctions.getTypeface(this, FontWeight.MEDIUM.toString()));

            // Only the first stored FastActionSettings row is used. With no row, both the divider
            // line and the action container are hidden.
            FastActionSettings fastActionSettings = Realm.getDefaultInstance().where(FastActionSettings.class).findFirst();
            if (fastActionSettings != null) {
                fastActionSettings.applyStyle(this, primarySocialTv, secondarySocialTv, ((HomeSection) menuItems.get(0)).getTextColor());

                fastActionSettings.bindAction(this, primarySocialTv, fastActionSettings.getPrimaryAction(), null, null, null);
                fastActionSettings.bindAction(this, secondarySocialTv, fastActionSettings.getSecondaryAction(), null, null, null);

                // The divider is only shown when both actions are configured
                if (fastActionSettings.getSecondaryAction() == null || fastActionSettings.getPrimaryAction() == null) {
                    line.setVisibility(View.GONE);
                }
            } else {
                line.setVisibility(View.GONE);
            }

            // The action container is hidden only when no action exists at all. For example,
            // primary set and secondary null leaves the container visible but hides the divider.
            if (fastActionSettings == null || (fastActionSettings.getPrimaryAction() == null && fastActionSettings.getSecondaryAction() == null)) {
                fastActionParentLy.setVisibility(View.GONE);
            }

            // The inflated bar is attached only if it has something to show: a currency, store or
            // language option, or at least one action. Otherwise it is never added and its
            // separator is hidden.
            if (Integration.hasMultiCurrencyIntegration() || CommonFunctions.isMultiCurrencyEnabled() || CommonFunctions.isMultiStoreEnabled() || BelritoApplication.instance.languageSelectorEnabled || (fastActionSettings != null && (fastActionSettings.getPrimaryAction() != null || fastActionSettings.getSecondaryAction() != null))) {
                fastActionLayout.addView(fastActionView);
                // Runs after addView, so the inflated views are part of the activity's hierarchy
                // when setupCurrencyView looks them up by id.
                setupCurrencyView();
            } else {
                separatorView.setVisibility(View.GONE);
            }

        }

        // The "from" extra picks the first screen. "review" opens the orders page directly, and
        // "order" replays a tap on the first menu row.
        if (extras != null) {
            String from = extras.getString("from");
            if (from != null) {
                if (from.equals("review")) {
                    QueryParams queryParams = new QueryParams();
                    queryParams.params.put("from", from);
                    // Passes "from" on to the order fragment through the query parameters, with no
                    // menu item opened.
                    addFragment(R.id.container, this, CommonFunctions.createFragment("order", false, this, queryParams.build()), null, (short) 0);

                    // Finds the first MY_ORDER section that is still a valid Realm object and uses
                    // its title. Invalid ones are skipped, and if none match, the title is left
                    // unchanged.
                    for (Object action : menuItems) {
                        if (action instanceof HomeSection) {
                            HomeSection homeSection = (HomeSection) action;
                            if (homeSection.getType().equals("MY_ORDER")) {
                                if (RealmObject.isValid(homeSection)) {
                                    titleTv.setVisibility(View.VISIBLE);
                                    titleIcon.setVisibility(View.GONE);

                                    titleTv.setText(homeSection.getTitle());
                                    break;
                                }
                            }
                        }
                    }
                } else if (from.equals("order")) {
                    // Simulates a real row tap, so MenuItemClickListener runs exactly as if the
                    // user had tapped position 0.
                    menuList.performItemClick(menuList.getAdapter().getView(INITIAL_POSITION, null, null), INITIAL_POSITION, menuList.getAdapter().getItemId(INITIAL_POSITION));
                }
            }
        }

        // The logo comes from the settings URL and is cached on disk with every Glide cache
        // strategy. An empty URL falls back to the bundled placeholder.
        if (!TextUtils.isEmpty(UserSession.getSettings(Realm.getDefaultInstance()).getLogoUrl())) {
            Glide.with(getActivityContext()).load(UserSession.getSettings(Realm.getDefaultInstance()).getLogoUrl())
                    .apply(new RequestOptions())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(companyImage);
        } else {
            RequestManager requestManager = Glide.with(getActivityContext());
            ServiceUtils.loadImageInto(R.drawable.logo_placeholder, requestManager, companyImage);
        }
        companyImage.setOnClickListener(new ListClickListener(menuList, 2));
        menuButton.setOnClickListener(new ActivityClickListener(this, 2));

        // Called once all views and listeners are bound. The delayed task is then posted to this
        // thread's looper 100 ms later.
        onViewsReady();
        new Handler(Looper.myLooper()).postDelayed(new DelayedInitTask(this, 3), 100L);
    }

    /**
     * Central handler for opening a menu entry. Non-GROUP entries close the drawer and open first.
     * Then the highlight is set: a top-level entry gets selectedId = its menuId and an empty
     * selectedChildKey, and a child gets an empty selectedId and selectedChildKey = parentId +
     * menuId. A title is saved as the last menu item only when it is non-empty.
     */
    public final void handleMenuItem(HomeSection menuItem) {
        if (!TextUtils.isEmpty(menuItem.getTitle())) {
            AppConfigHelper.getInstance().setLastMenuItem(menuItem);
        }

        String type = menuItem.getType();
        // Groups only expand or collapse, so the drawer stays open for them
        if (!type.equals("GROUP")) {
            closeDrawer();
            openMenuItem(menuItem, null, false, null);
        }

        // These three types are highlighted but show the logo icon rather than a text title.
        if ((type.equals("SHOWCASE")) || (type.equals("URL")) || (type.equals("LOYALTY"))) {
            if (TextUtils.isEmpty(menuItem.getParentId())) {
                menuAdapter.selectedId = menuItem.getMenuId();
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildKey = "";
                menuAdapter.notifyDataSetChanged();
            } else {
                menuAdapter.selectedId = "";
                menuAdapter.notifyDataSetChanged();
                // Children are identified by the parent and child ids joined together. For
                // example, parent "p1" and menu "m3" give the key "p1m3".
                menuAdapter.selectedChildKey = menuItem.getParentId() + menuItem.getMenuId();
                menuAdapter.notifyDataSetChanged();
            }
            titleTv.setVisibility(View.GONE);
            titleIcon.setVisibility(View.VISIBLE);
        } else if (type.equals("BASKET") || type.equals("SEARCH") || type.equals("MY_ORDER") || type.equals("MY_ACCOUNT") || type.equals("GROUP") || type.equals("SHOPNEY_MESSAGE")) {
            if (type.equals("MY_ACCOUNT")) {
                // When logged out, the entry was still opened above, but the highlight and title
                // stay as they were.
                if (BelritoApplication.instance.loggedIn) {
                    if (TextUtils.isEmpty(menuItem.getParentId())) {
                        menuAdapter.selectedId = menuItem.getMenuId();
                        menuAdapter.notifyDataSetChanged();
                        menuAdapter.selectedChildKey = "";
                        menuAdapter.notifyDataSetChanged();
                    } else {
                        menuAdapter.selectedId = "";
                        menuAdapter.notifyDataSetChanged();
                        menuAdapter.selectedChildKey = menuItem.getParentId() + menuItem.getMenuId();
                        menuAdapter.notifyDataSetChanged();
                    }
                    titleTv.setVisibility(View.VISIBLE);
                    titleIcon.setVisibility(View.GONE);

                    titleTv.setText(menuItem.getTitle());
                }
            } else if (type.equals("MY_ORDER")) {
                // Same rule as MY_ACCOUNT: the highlight and title change only for a logged-in
                // user.
                if (BelritoApplication.instance.loggedIn) {
                    if (TextUtils.isEmpty(menuItem.getParentId())) {
                        menuAdapter.selectedId = menuItem.getMenuId();
                        menuAdapter.notifyDataSetChanged();
                        menuAdapter.selectedChildKey = "";
                        menuAdapter.notifyDataSetChanged();
                    } else {
                        menuAdapter.selectedId = "";
                        menuAdapter.notifyDataSetChanged();
                        menuAdapter.selectedChildKey = menuItem.getParentId() + menuItem.getMenuId();
                        menuAdapter.notifyDataSetChanged();
                    }
                    titleTv.setVisibility(View.VISIBLE);
                    titleIcon.setVisibility(View.GONE);

                    titleTv.setText(menuItem.getTitle());
                }
            } else if (type.equals("GROUP")) {
                // A top-level group toggles its id in expandedGroups. Tapping it twice adds and
                // then removes the id, returning it to collapsed.
                if (TextUtils.isEmpty(menuItem.getParentId())) {
                    if (!menuAdapter.expandedGroups.contains(menuItem.getMenuId())) {
                        menuAdapter.expandedGroups.add(menuItem.getMenuId());
                    } else {
                        menuAdapter.expandedGroups.remove(menuItem.getMenuId());
                    }
                    menuAdapter.notifyDataSetChanged();
                } else {
                    // A nested group acts like a leaf. It was skipped by the opening step above
                    // because of its GROUP type, so it closes the drawer and opens here.
                    titleTv.setText(menuItem.getTitle());
                    titleTv.setVisibility(View.VISIBLE);
                    titleIcon.setVisibility(View.GONE);

                    closeDrawer();
                    menuAdapter.selectedId = "";
                    menuAdapter.notifyDataSetChanged();
                    menuAdapter.selectedChildKey = menuItem.getParentId() + menuItem.getMenuId();
                    menuAdapter.notifyDataSetChanged();
                    openMenuItem(menuItem, null, false, null);
                }
            }
        } else {
            // Every other type gets the highlight and a text title taken from the entry.
            if (TextUtils.isEmpty(menuItem.getParentId())) {
                menuAdapter.selectedId = menuItem.getMenuId();
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildKey = "";
                menuAdapter.notifyDataSetChanged();
            } else {
                menuAdapter.selectedId = "";
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildKey = menuItem.getParentId() + menuItem.getMenuId();
                menuAdapter.notifyDataSetChanged();
            }
            titleTv.setVisibility(View.VISIBLE);
            titleIcon.setVisibility(View.GONE);

            titleTv.setText(menuItem.getTitle());
        }
    }

    /** Opens the menu item at position, as a tap on it would. */
    public void selectTab(int position) {
        selectMenuItem(position);
    }

    /**
     * Handles selection of the menu item at the given position.
     *
     * @param position index in the menu list
     */
    public void selectMenuItem(int position) {
        // position must be a valid index of menuItems. A HomeSection is handled only while its
        // Realm object is still valid, and a MenuEntry only when it is a logout entry. Other
        // entries just scroll.
        if (menuItems.get(position) instanceof HomeSection) {
            HomeSection menuItem = ((HomeSection) menuItems.get(position));
            if (RealmObject.isValid(menuItem)) {
                handleMenuItem((HomeSection) menuItems.get(position));
                menuList.smoothScrollToPosition(position);
            }
        } else if (menuItems.get(position) instanceof MenuEntry) {
            if (((MenuEntry) menuItems.get(position)).type.equals("LOGOUT_MENU")) {
                openMenuItem((MenuEntry) menuItems.get(position), null, false, null);
            }
        }

        // Scrolls for every entry, including ignored ones. A handled HomeSection is scrolled twice
        // to the same position.
        menuList.smoothScrollToPosition(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 900 is the request code of the language and currency chooser
        if (requestCode == 900 && resultCode == RESULT_OK) {
            // Choosing a language or a store restarts the app. A store choice first clears store
            // data and the user session, using a Realm instance opened and closed just for that.
            if (data != null && (!TextUtils.isEmpty(data.getStringExtra("languageCode")) || !TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore")))) {
                if (!TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore"))) {
                    CommonFunctions.clearStoreData();
                    Realm realm = Realm.getDefaultInstance();
                    UserSession.clearData(realm, getActivityContext(), false, false);
                    realm.close();
                }
                CommonFunctions.restartApp(this);
            } else {
                // A currency-only choice closes the drawer and takes one of two routes: built-in
                // multi-currency sends updated preferences to the server, and the integration
                // route refreshes the currency locally.
                closeDrawer();
                if (CommonFunctions.isMultiCurrencyEnabled() && data != null && data.getSerializableExtra("currencyCode") != null) {
                    HashMap<String, Integer> settings = BelritoApplication.instance.getSettingsMap();
                    // Marks "language" as the changed setting before the settings map is sent with
                    // the preference update.
                    CommonFunctions.setChangedSetting("language");
                    ApiClient2.updatePreferences(settings, new LoadHtmlCallback(this, 1));
                } else {
                    if (Integration.hasMultiCurrencyIntegration() && data != null && !TextUtils.isEmpty(data.getStringExtra("shopneyMCSelectedCurrencyCode"))) {
                        AlertDialog dialog = CommonFunctions.createProgressDialog(this);
                        dialog.show();
                        // A progress dialog stays up until the refresh calls back. The callback
                        // posts a DialogRunnable with that dialog to the UI thread, whatever the
                        // result.
                        SyncService.refreshCurrency(new FilterCallback() {
                            @Override
                            public void onResult(boolean res) {
                                runOnUiThread(new DialogRunnable(this, dialog, 1));
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the drawer view is missing or the drawer is not visible, so event handlers
     * can call it at any time.
     */
    public void closeDrawer() {
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerVisible(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            }
        }
    }

    /** A new root page shows the menu button in place of the back button, as going back to a root does. */
    @Override
    public void showAsRoot() {
        // Keeps the toolbar buttons in step with the page state: root pages show the menu button.
        super.showAsRoot();
        menuButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
    }

    /**
     * Back first closes an open drawer. Otherwise it depends on the fragment back stack: more than
     * one entry pops and keeps the back button, one entry pops to the root with the menu button,
     * and none closes the app. For example, TitleEvents "A" then "B" push "" and "A". Back then
     * shows "A", and back again shows "".
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            int count = getSupportFragmentManager().getBackStackEntryCount();
            if (count > 1) {
                super.onBackPressed();

                menuButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                if (titleHistory.size() > 0) {

                    titleTv.setText(titleHistory.get(titleHistory.size() - 1));
                    titleHistory.remove(titleHistory.size() - 1);
                }
            } else if (count == 1) {
                super.onBackPressed();
                menuButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
                // Unless a TitleEvent asked to keep its title, the root page goes back to showing
                // the logo icon.
                if (!titleOverridden) {
                    titleTv.setVisibility(View.GONE);
                    titleIcon.setVisibility(View.VISIBLE);
                }
                if (titleHistory.size() > 0) {
                    titleTv.setText(titleHistory.get(titleHistory.size() - 1));
                    titleHistory.remove(titleHistory.size() - 1);
                }

            } else {
                CommonFunctions.closeApp(this);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemClickEvent event) {
        // Looks the menu id up in Realm. A null id or an unknown id is ignored.
        if (event.menuId != null) {
            HomeSection homeSection = UserSession.findMenuItem(Realm.getDefaultInstance(), event.menuId);
            if (homeSection != null) {
                handleMenuItem(homeSection);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuSelectEvent event) {
        handleMenuItem(event.menuItem);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenDrawerEvent event) {
        // Each opening of the drawer from an event is also logged as a menu screen view.
        drawerLayout.openDrawer(Gravity.START);
        AnalyticsManager.getInstance().logScreen(AnalyticsManager.Screen.MENU.toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitleEvent event) {
        // Entering a sub-page: the back button replaces the menu button, and the current title is
        // pushed so onBackPressed can restore it.
        backButton.setVisibility(View.VISIBLE);
        menuButton.setVisibility(View.GONE);
        titleHistory.add(titleTv.getText().toString());
        titleTv.setText(event.title);
        titleOverridden = event.keepTitle;
        titleTv.setVisibility(View.VISIBLE);
        titleIcon.setVisibility(View.GONE);

        backButton.setOnClickListener(new BackPressClickListener(this, 1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateEvent event) {
        // Replaces the title and pushes the old one, but unlike TitleEvent it leaves the buttons
        // and titleOverridden alone.
        titleHistory.add(titleTv.getText().toString());
        titleTv.setText(event.title);
        titleTv.setVisibility(View.VISIBLE);
        titleIcon.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        // Select the first menu item without the transition delay
        ThemeBaseActivity.transitionDelay = 0;
        menuList.performItemClick(menuList.getAdapter().getView(INITIAL_POSITION, null, null), INITIAL_POSITION, menuList.getAdapter().getItemId(INITIAL_POSITION));
        // performItemClick calls the item listener synchronously, so only the transition started
        // inside that call sees the zero delay before it is restored.
        ThemeBaseActivity.transitionDelay = 320;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // Reloads the menu every time it runs and hands the new list to the adapter. It clears
        // menuChanged so onResume does not reload again.
        loadMenu(null);
        menuAdapter.items = menuItems;
        menuAdapter.notifyDataSetChanged();
        BelritoApplication.instance.menuChanged = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseDrawerEvent event) {
        closeDrawer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartClickEvent event) {
        // Reuses the cart button's own listener instead of duplicating the navigation.
        cartButton.callOnClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorEvent event) {
        Objects.requireNonNull(event);
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuthEvent event) {
        // A change in login state reloads the menu through the RefreshEvent handler above.
        EventBus.getDefault().post(new RefreshEvent());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the menu was flagged as changed. Unlike RefreshEvent, an empty result
        // leaves the adapter's items as they were.
        if (BelritoApplication.instance.menuChanged) {
            loadMenu(null);
            if (menuItems != null && !menuItems.isEmpty()) {
                menuAdapter.items = menuItems;
                menuAdapter.notifyDataSetChanged();
            }
            BelritoApplication.instance.menuChanged = false;
        }
    }

    /**
     * Builds the label "Language, CODE | change" and opens the chooser when it is tapped. The
     * currency code starts from the selected currency and is replaced by the integration's code
     * when a multi-currency integration exists. A store-only setup reaches this method but hides
     * the label.
     */
    public final void setupCurrencyView() {

        BelritoTextView currencyTv = findViewById(R.id.currencyTv);
        // A fixed English locale makes the lowercase comparison independent of the device
        // language, whose casing rules can differ.
        Locale locale = new Locale("en");

        if (Integration.hasLanguageIntegration() || Integration.hasTranslationIntegration() || Integration.hasMultiCurrencyIntegration() || CommonFunctions.isMultiCurrencyEnabled() || BelritoApplication.instance.languageSelectorEnabled) {
            String currencyCode = "";
            if (BelritoApplication.instance.getSelectedCurrency() != null) {
                currencyCode = BelritoApplication.instance.getSelectedCurrency().code;
            }
            if (Integration.hasMultiCurrencyIntegration()) {
                currencyCode = Integration.getMultiCurrencyCode();
            }

            // Like the bar's divider, the label takes its color from the first menu entry, which
            // must be a HomeSection.
            if (!TextUtils.isEmpty(((HomeSection) menuItems.get(0)).getTextColor())) {
                currencyTv.setTextColor(Color.parseColor(((HomeSection) menuItems.get(0)).getTextColor()));
            }
            currencyTv.applyFont(this, CommonFunctions.getTypeface(this, FontWeight.DEFAULT.toString()));
            if (Integration.hasTranslationIntegration() || Integration.hasLanguageIntegration()) {
                String languageName = "";
                for (LanguageOption languageData : Integration.getLanguageOptions()) {
                    // The loop does not break, so if several options match the current language,
                    // the last one wins.
                    if (languageData.getCode().toLowerCase(locale).equals(CommonFunctions.getLocale().getLanguage().toLowerCase(locale)))
                        languageName = languageData.getName();
                }
                if (TextUtils.isEmpty(languageName) && Integration.hasTranslationIntegration()) {
                    String defaultLocale = BelritoApplication.instance.preferences.getString("defaultLocale", "");
                    Locale storedLocale = null;
                    // The stored default locale is used only when splitting on "-" gives at least
                    // two parts. For example, "de-AT" gives Locale("de", "AT"), while "de" alone
                    // leaves the name empty.
                    if (defaultLocale.split("-").length >= 2) {
                        storedLocale = new Locale(BelritoApplication.instance.preferences.getString("defaultLocale", "").split("-")[0], BelritoApplication.instance.preferences.getString("defaultLocale", "").split("-")[1]);
                    }
                    if (storedLocale != null) {
                        languageName = storedLocale.getDisplayLanguage();
                    }
                }
                // If neither route finds a name, the label starts with an empty language name
                // before the comma.
                currencyTv.setText(CommonFunctions.capitalize(languageName) + ", " + currencyCode + " | " + getString(R.string.multi_currency_text_change));
            } else {
                currencyTv.setText(CommonFunctions.getLanguageName(CommonFunctions.getLanguageCode(this)) + ", " + currencyCode + " | " + getString(R.string.multi_currency_text_change));
            }
            currencyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Theme7MainActivity.this, CommonChooseLanguageAndCurrencyActivity.class);
                    // The result comes back to onActivityResult with request code 900.
                    startActivityForResult(intent, 900);
                }
            });
        } else {
            // With no language, translation or currency option, the label is hidden.
            currencyTv.setVisibility(View.GONE);
        }
    }
}
