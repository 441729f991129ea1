/*
 * Runs a tabbed main screen: it sets up a header with title, logo, back, chat and cart buttons,
 * loads the menu list into the tab bar and puts the chosen section's fragment into the container.
 * showTab is the core. It picks the fragment path by section type, then sets which tab is
 * highlighted, whether the back button shows, and whether the title or the logo is visible.
 * onBackPressed unwinds the fragment back stack in step with titleHistory, a stack of earlier
 * titles that PageOpenedEvent and UpdateEvent push onto. EventBus handlers on the main thread
 * reload the menus, reopen the default item, open menus by id and forward cart requests.
 */
package com.belrito.theme7.activity;

import events.AuthEvent;
import events.LogoutEvent;
import events.OpenMenuEvent;
import events.PageOpenedEvent;
import events.UpdateEvent;
import events.RefreshMenuEvent;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import com.belrito.base.util.FontStyle;
import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BaseTabbarActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.activity.ActionClickListener;
import com.belrito.base.activity.ReviewClickListener;
import com.belrito.base.activity.ToolbarClickListener;
import com.belrito.base.fragment.CommonGroupMenuFragment;
import com.belrito.base.fragment.CommonMoreMenuFragment;
import com.belrito.base.model.Integration;
import com.belrito.base.model.HomeSection;
import com.belrito.base.model.FontWeight;
import com.belrito.base.model.CustomMenuItem;
import com.belrito.base.service.SyncService;
import com.belrito.base.service.ApiClient2;
import com.belrito.base.util.ActivityFunction;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.AppConfigHelper;
import com.belrito.base.util.UserSession;
import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyTabbar;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import callbacks.CurrencyChangeCallback;

import cart.OpenCartEvent;
import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ActivityFunction
public class Theme7MainTabbarActivity extends BaseTabbarActivity {

    /**
     * Position in menuItems opened at start and after each LogoutEvent. Callers first check that
     * menuItems is non-empty, because openMenuItem calls menuItems.get without a bounds check.
     */
    public static final int defaultIndex = 0;
    public FrameLayout backButton;
    public FrameLayout chatButton;
    public FrameLayout cartButton;
    /**
     * Its selectedMenuId picks the highlighted tab once refresh runs. A menu id highlights that
     * tab, "moreMenuId" marks the more tab, and "" clears the highlight.
     */
    public ShopneyTabbar tabBar;

    @Override
    public void onDestroy() {
        // The default Realm instance is closed here, before the base class tears down. The
        // cached items held on the application are also dropped with this screen.
        Realm.getDefaultInstance().close();
        BelritoApplication.instance.cachedItems.clear();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the flag here means the first onResume after creation does not reload the menus
        // or post a LogoutEvent.
        BelritoApplication.instance.needUpdateDataUponPurchaseFlag = false;
        setContentView(R.layout.activity_main_tabbar_theme7);
        new AlertDialogBuilder(getActivityContext()).show();
        ThemeBaseActivity.currentTabIndex = 0;

        tabBar = findViewById(R.id.tabBar);


        BelritoTextView titleTextView = findViewById(R.id.titleTv);
        titleView = titleTextView;
        FontStyle.applyFont(FontWeight.MEDIUM, getActivityContext(), titleTextView, getActivityContext(), 0.075f);

        logoView = findViewById(R.id.compIv);

        findViewById(R.id.menu_button).setVisibility(View.GONE);
        backButton = findViewById(R.id.backBtn);
        backButton.setOnClickListener(new ReviewClickListener(this, 3 ));

        chatButton = findViewById(R.id.chat_button);

        // Chat visibility comes from the settings stored in the default Realm.
        if (UserSession.getSettings(Realm.getDefaultInstance()).isChatEnabled()) {
            chatButton.setVisibility(View.VISIBLE);
        } else {
            chatButton.setVisibility(View.GONE);
        }

        cartButton = findViewById(R.id.cart_button);
        cartButton.setOnClickListener(new ActionClickListener(this,2));

        chatButton.setOnClickListener(new ToolbarClickListener(this, 1));

        this.titleHistory = new ArrayList<>();
        CommonFunctions.setUpActivity(getActivityContext());

        // loadMenuItems is called before the default item is opened, so that menuItems is filled
        // when openMenuItem indexes into it.
        loadMenuItems(null);
        if (this.menuItems != null && !this.menuItems.isEmpty()) {
            openMenuItem(defaultIndex, null, false, null);
        }
        initToolbar();
        // When the screen is launched with "from" = "review", the order fragment replaces whatever
        // the default item put in the container. The title is taken from the first MY_ORDER
        // section that passes RealmObject.isValid, and the back button is shown.
        if(this.extras != null){
            String from = this.extras.getString("from");
            if(from !=null && from.equals("review")){
                com.belrito.base.util.ParamsBuilder queryParams = new com.belrito.base.util.ParamsBuilder();
                queryParams.params.put("from", from);
                replaceFragment(R.id.container, this, CommonFunctions.createFragment("order",
                        false, this, queryParams.build()), "orderMenu", (short) 0);
                for(Object object : menuItems) {
                    if (object instanceof HomeSection) {
                        HomeSection homeSection = (HomeSection) object;
                        if (homeSection.getType().equals("MY_ORDER") && RealmObject.isValid(homeSection)) {
                            titleView.setVisibility(View.VISIBLE);
                            logoView.setVisibility(View.GONE);
                            titleView.setText(homeSection.getTitle());
                            break;
                        }
                    }
                }
                setBackButtonVisible(true);

            }
        }
        initListeners();

        // The tab bar receives the same menuItems list that openMenuItem reads, so tab positions
        // and menu positions line up.
        tabBar.setAdapter(this.menuItems);
        tabBar.tabClickListener = new TabMenuClickListener(this, 5);

    }

    /**
     * showTab passes its clearBackStack flag here. A menu opened with clearBackStack true
     * therefore shows the back button, and one opened with false hides it.
     */
    public final void setBackButtonVisible(boolean show){
        if(show){
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable
    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 900 is handled. The three cases are tested in
        // order, and the first match wins: a language or store choice restarts the app, then a
        // currency code, then a store-side currency code.
        if (requestCode == 900 &&
                resultCode == RESULT_OK){
            if(data != null && (!TextUtils.isEmpty(data.getStringExtra("languageCode")) ||
                    !TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore")))){
                // A store choice first clears the stored store data and refreshes the store from
                // the default Realm, so the restart starts with the new store.
                if(!TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore"))){
                    CommonFunctions.clearStoreData();
                    UserSession.refreshStore(Realm.getDefaultInstance(), getActivityContext(), false, false);
                }
                CommonFunctions.restartApplication(this);
            }
            else if (CommonFunctions.isMultiCurrencyActive() && data != null && data.getSerializableExtra("currencyCode") != null) {
                // The cart quantities are read before the "language" cache entry is cleared. They
                // are then sent to updateCartCurrency, with a CurrencyChangeCallback bound to this
                // activity.
                HashMap<String, Integer> quantities = BelritoApplication.instance.getCartQuantities();

                CommonFunctions.clearCache("language");

                ApiClient2.updateCartCurrency(quantities, new CurrencyChangeCallback(this));
            }
            else if (Integration.isShopneyMultiCurrencyActive() && data != null && !TextUtils.isEmpty(data.getStringExtra("shopneyMCSelectedCurrencyCode"))){
                // The progress dialog is shown before the refresh starts and is handed to the
                // callback together with the activity.
                AlertDialog dialog = CommonFunctions.createProgressDialog(this);
                dialog.show();
                SyncService.refreshCurrency(new CurrencyRefreshDialogCallback(this, dialog));
            }
        }

    }

    @Override
    public void onBackPressed() {

        // Example: with 2 entries, one is popped and 1 remains, so the back button stays visible.
        // With 1 entry, popping leaves the stack empty, so the back button hides and the logo
        // returns unless keepHeaderOnBack is set. With 0 entries, handleExit runs instead.
        int backStackSize = getSupportFragmentManager().getBackStackEntryCount();

        if(backStackSize > 1){
            super.onBackPressed();
            backButton.setVisibility(View.VISIBLE);
            // The title is restored only when titleHistory holds an entry. A back press with no
            // matching push leaves the title as it is.
            if(this.titleHistory.size() > 0){
                titleView.setText(this.titleHistory.get(this.titleHistory.size()-1));
                this.titleHistory.remove(this.titleHistory.size()-1);
            }
        } else if(backStackSize == 1){
            super.onBackPressed();
            backButton.setVisibility(View.GONE);
            if(!keepHeaderOnBack){
                titleView.setVisibility(View.GONE);
                logoView.setVisibility(View.VISIBLE);
            }
            if(this.titleHistory.size() > 0){
                titleView.setText(this.titleHistory.get(this.titleHistory.size()-1));
                this.titleHistory.remove(this.titleHistory.size()-1);
            }
        }
        else {
            CommonFunctions.handleExit(this.getActivityContext());
        }
    }

    /**
     * Opens the menu item at the given position. A HomeSection opens only when RealmObject.isValid accepts it.
     * A valid subMenuPosition opens that submenu, and an out-of-range one falls back to the
     * section itself. Of the CustomMenuItem types, only LOGOUT_MENU is handled. Any other type
     * does nothing.
     */
    public void openMenuItem(int position,
                             @Nullable Integer subMenuPosition,
                             boolean clearBackStack, @Nullable Short requestCode){
        if(menuItems.get(position) instanceof HomeSection){
            HomeSection homeSection = (HomeSection) menuItems.get(position);
            Objects.requireNonNull(homeSection);
            if(RealmObject.isValid(homeSection)){
                // Example: with 3 submenus, subMenuPosition 2 opens the third submenu, while 3
                // fails the size check and opens the section itself.
                if(subMenuPosition != null &&
                    (((HomeSection)menuItems.get(position)).getSubMenus() != null &&
                     ((HomeSection)menuItems.get(position)).getSubMenus().size() > subMenuPosition)){
                    showTab(((HomeSection)menuItems.get(position)).getSubMenus().get(subMenuPosition),
                            clearBackStack,
                            requestCode);
                } else {
                    showTab((HomeSection)menuItems.get(position),clearBackStack,
                            requestCode);
                }
            }
        }else if(menuItems.get(position) instanceof CustomMenuItem && (
                ((CustomMenuItem)menuItems.get(position)).type.equals("LOGOUT_MENU"))){
            openMenu(menuItems.get(position), null, clearBackStack, null);
        }
    }

    public final void showTab(HomeSection menu, boolean clearBackStack, @Nullable Short requestCode){
        // Menu views are tracked only for menus that have a title.
        if(!TextUtils.isEmpty(menu.getTitle())) {
            AppConfigHelper.getInstance().trackMenuView(menu);
        }

        String type = menu.getType();

        // MORE_TAB does not go through openMenu. It swaps in a CommonMoreMenuFragment with empty
        // arguments and no tag, and sets keepHeaderOnBack so a later back to an empty stack keeps
        // the header.
        if(type.equals("MORE_TAB")){
            setBackButtonVisible(false);

            Bundle bundle = new Bundle();
            Fragment fragment = new CommonMoreMenuFragment();
            fragment.setArguments(bundle);
            replaceFragment(R.id.container,
                    this,
                    fragment,
                    null,
                    requestCode);
            tabBar.selectedMenuId = "moreMenuId";
            tabBar.refresh();
            titleView.setVisibility(View.GONE);
            logoView.setVisibility(View.VISIBLE);
            keepHeaderOnBack = true;

        } else if(!type.equals("GROUP")) {
            openMenu(menu, null, clearBackStack, requestCode);
        }

        // This second chain sets the header after the content is opened. These three types show
        // the logo and clear keepHeaderOnBack. A top-level menu highlights its own tab unless
        // clearBackStack is true, and a child menu clears the highlight.
        if(type.equals("SHOWCASE") ||
                type.equals("URL") ||
                type.equals("LOYALTY")){
            if(TextUtils.isEmpty(menu.getParentId())){
                setBackButtonVisible(clearBackStack);
                if (!clearBackStack) {
                    tabBar.selectedMenuId = menu.getMenuId();
                    tabBar.refresh();
                }
            } else {
                tabBar.selectedMenuId = "";
                tabBar.refresh();
            }
            titleView.setVisibility(View.GONE);
            logoView.setVisibility(View.VISIBLE);
            keepHeaderOnBack = false;
        } else if(!(
                type.equals("BASKET") ||
                type.equals("MY_ORDER") ||
                type.equals("MY_ACCOUNT") ||
                type.equals("GROUP") ||
                type.equals("SHOPNEY_MESSAGE") ||
                type.equals("SEARCH"))){
            if(TextUtils.isEmpty(menu.getParentId())){
                setBackButtonVisible(clearBackStack);
                if (!clearBackStack) {
                    tabBar.selectedMenuId = menu.getMenuId();
                    tabBar.refresh();
                }
            } else {
                setBackButtonVisible(clearBackStack);
            }
            // This check stops MORE_TAB from swapping its logo header for a title.
            if(!type.equals("MORE_TAB")) {
                titleView.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.GONE);
                titleView.setText(menu.getTitle());
            }
        } else  if(type.equals("MY_ACCOUNT")){
            if(BelritoApplication.instance.loggedIn) {
                if(TextUtils.isEmpty(menu.getParentId())){
                    setBackButtonVisible(clearBackStack);
                    if (!clearBackStack) {
                        tabBar.selectedMenuId = menu.getMenuId();
                        tabBar.refresh();
                    }
                } else {
                    tabBar.selectedMenuId = "";
                    tabBar.refresh();
                }
                titleView.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.GONE);
                titleView.setText(menu.getTitle());
            }

        } else  if(type.equals("MY_ORDER")){
            if(BelritoApplication.instance.loggedIn) {
                if(TextUtils.isEmpty(menu.getParentId())){
                    setBackButtonVisible(clearBackStack);
                    if (!clearBackStack) {
                        tabBar.selectedMenuId = menu.getMenuId();
                        tabBar.refresh();
                    }
                } else {
                    tabBar.selectedMenuId = "";
                    tabBar.refresh();
                }
                titleView.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.GONE);
                titleView.setText(menu.getTitle());
            }

        } else {
            // The group fragment receives the group's own menu id as parentMenuId. It replaces the
            // container with no tag and no request code, and the back button is hidden.
            if(type.equals("GROUP")) {
                String parentId = menu.getMenuId();
                Bundle bundle = new Bundle();
                CommonGroupMenuFragment fragment = new CommonGroupMenuFragment();
                fragment.parentMenuId = parentId;
                fragment.setArguments(bundle);
                tabBar.selectedMenuId = menu.getMenuId();
                tabBar.refresh();
                setBackButtonVisible(false);
                titleView.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.GONE);
                titleView.setText(menu.getTitle());
                replaceFragment(R.id.container, this,
                        fragment,
                        null, null);
            }

        }

    }



    @Override
    public void onResume() {
        super.onResume();
        // The reload waits until tabBar exists. The flag is cleared inside that check, so a resume
        // before setup keeps the flag for the next resume. The posted LogoutEvent reopens the
        // default item.
        if (BelritoApplication.instance.needUpdateDataUponPurchaseFlag) {
            if(tabBar!= null) {
                loadMenuItems(null);
                tabBar.setAdapter(this.menuItems);
                EventBus.getDefault().post(new LogoutEvent());
                BelritoApplication.instance.needUpdateDataUponPurchaseFlag = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMenuEvent event){
        loadMenuItems(null);
        tabBar.setAdapter(this.menuItems);
        BelritoApplication.instance.needUpdateDataUponPurchaseFlag = false;
        EventBus.getDefault().post(new LogoutEvent());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenCartEvent event){
        // Simulating a click sends the request through the same ActionClickListener as tapping the
        // cart button.
        cartButton.callOnClick();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event){
        // Reopens the item at defaultIndex with clearBackStack false, which hides the back button
        // for it.
        if (this.menuItems != null && !this.menuItems.isEmpty()) {
            openMenuItem(defaultIndex, null, false, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageOpenedEvent event){
        // The current title is pushed before being replaced, so onBackPressed can pop it back.
        // keepHeaderOnBack comes from the event and decides whether the header stays once the
        // stack is empty.
        backButton.setVisibility(View.VISIBLE);
        this.titleHistory.add(titleView.getText().toString());
        titleView.setText(event.title);
        keepHeaderOnBack = event.keepHeaderOnBack;
        titleView.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateEvent event){
        // Pushes and sets the title like PageOpenedEvent, but leaves the back button and
        // keepHeaderOnBack unchanged.
        this.titleHistory.add(titleView.getText().toString());
        titleView.setText(event.title);
        titleView.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenMenuEvent event){
        // An unknown or null menu id is ignored. A found menu opens with clearBackStack false, so
        // a top-level menu gets its tab highlighted and the back button hidden.
        if(event.menuId != null
                && UserSession.findMenuById(Realm.getDefaultInstance(), event.menuId) != null){
            showTab(UserSession.findMenuById(Realm.getDefaultInstance(), event.menuId), false, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuthEvent event){
        // Starts the chain RefreshMenuEvent, then LogoutEvent, then the default item, all on the
        // main thread.
        EventBus.getDefault().post(new RefreshMenuEvent());
    }
}
