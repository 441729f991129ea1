/*
 * Shows a product list for one of several sources named by the "from" argument: browse sources
 * (all products, category, showcase, all collections), search, recently viewed and favorites.
 * onCreateView builds the header with search, filter, sort and either a quick-sort bar or a
 * category countdown, then the single-column list and the empty-state panel, then calls loadItems
 * and sends analytics. loadItems decides how products arrive: SyncService fetches or the hosting
 * activity for search, each reporting through the callback from createLoadCallback, while recently
 * viewed and favorites are filled from local data. Sort choices set the shared sortKey and then
 * reload the first page or rebuild the adapter. Event-bus handlers, registered between onStart and
 * onStop, react to filter, sort-panel, product-click and background-sync events.
 */
package com.belrito.theme7.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import baseres.FontHelper
import categorylisteners.PagingScrollListener
import categorylisteners.QuickSortHandler
import categorylisteners.SortSelectHandler
import categorytracking.CategoryTracker
import clickhandlers.ClickHandler
import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.Glide
import com.belrito.BelritoApplication
import com.belrito.R
import com.belrito.base.activity.ActionClickListener4
import com.belrito.base.activity.ActionClickListener2
import com.belrito.base.activity.CategoryClickListener
import com.belrito.base.activity.NavigationClickListener3
import com.belrito.base.activity.ResultCallback
import com.belrito.base.activity.WebViewScrollListener
import com.belrito.base.adapter.CommonSortListAdapter
import com.belrito.base.fragment.BaseListFragment
import com.belrito.base.model.CartItem
import com.belrito.base.model.FontWeight
import com.belrito.base.model.Integration
import com.belrito.base.model.ProductInfo
import com.belrito.base.service.SyncService
import com.belrito.base.util.AnalyticsManager
import com.belrito.base.util.AppConfigHelper
import com.belrito.base.util.CategoryListener
import com.belrito.base.util.CommonFunctions
import com.belrito.base.util.FragmentFunction
import com.belrito.base.util.QuickSortListener
import com.belrito.base.util.SortSelectListener
import com.belrito.base.util.UserSession
import com.belrito.base.view.GridSpacingItemDecoration
import com.belrito.base.view.BelritoTextView
import com.belrito.base.view.ShopneyCountdownTimer
import com.belrito.base.view.ShopneyProgressBar
import com.belrito.base.view.ShopneyQuickSortView
import com.belrito.theme7.adapter.Theme7ItemListAdapter
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import app.callbacks.HidingNodeWriter
import events.BackgroundSyncEvent
import events.FilterChangeEvent
import filters.FilterUtils
import io.realm.Realm
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import productevents.ProductClickEvent
import searchevents.FilterEvent
import skeleton.LoadingSkeleton
import skeleton.SkeletonBinder
import tracking.KlaviyoTracker

@FragmentFunction
open class Theme7CategoryFragment : BaseListFragment() {

    /**
     * Holds state shared by every instance of this fragment.
     */
    companion object {
        /**
         * JvmField exposes this as a plain static field to Java callers. onResume reads it and,
         * when it is non-empty, asks the adapter to refresh that product's row, for every source
         * except favorites.
         */
        @JvmField
        var favoriteChangedProductId: String? = null
    }

    /** UI components  */
    var rootView: View? = null
    /**
     * Replaced by a new list in loadItems, onCreateView and onResume (favorites), so an adapter
     * built earlier keeps pointing at the list it was given.
     */
    var productList: ArrayList<CartItem>? = null
    /**
     * Read from the "from" argument in onCreateView; almost every branch in this class compares it
     * against the literal source names, and a null value counts as a browse source in
     * setupSortList and onCreateView.
     */
    var source: String? = null
    /**
     * The empty-state panel; loadItems and onResume toggle it, so it must be looked up before
     * either runs.
     */
    var noProductLayout: LinearLayout? = null
    var noProductParent: View? = null
    var noProductImage: ImageView? = null
    var noProductTitle: BelritoTextView? = null
    var noProductMessage: BelritoTextView? = null
    var noProductButton: BelritoTextView? = null
    /**
     * Read from the arguments in both onCreateView and loadItems; when present, it fills the
     * category name in the empty-state message and is the fallback title for category analytics.
     */
    var menuName: String? = null

    var gridLayoutManager: GridLayoutManager? = null
    var loadedCount: Int = 0
    var pageIndex: Int = 0
    var pageLimit: Int = 0
    var progressBar: ShopneyProgressBar? = null
    var skeletonScreen: LoadingSkeleton? = null

    /**
     * Milliseconds for every show and hide animation of the sort panel; converted with toLong
     * because the animation builder takes a Long.
     */
    var animationDuration = 750

    var rootLayout: LinearLayout? = null
    var searchAndSortView: View? = null
    var sortTextView: BelritoTextView? = null

    var quickSortView: ShopneyQuickSortView? = null
    var quickSortListener: QuickSortListener? = null

    var sortByList: LinearLayout? = null

    /**
     * When false, setupSortList overwrites sortKey with the "sortKey" argument each time it runs,
     * including after a background sync; when true, the current sortKey is kept.
     */
    var sortKeyRestored = false

    /** The sort choice that CategoryLoadRunnable applies: the list's sortKey. */
    var productInfo: ProductInfo?
        get() = sortKey
        set(value) {
            sortKey = value
        }

    /** The view shown while a paged list reloads, and the listener told of its pages. */
    val reloadProgressView: View? get() = progressBar
    var loadListener: com.belrito.base.util.LoadingListener? = null

    /**
     * Delegates straight to isPaged, so "filtered" and "paged" are the same test here.
     */
    fun isFiltered() = isPaged()

    /**
     * Forwards to loadPage with the fragment's current sortKey as the sort argument.
     */
    fun loadList(progressView: View?, reset: Boolean, after: String?, listener: com.belrito.base.util.LoadingListener?) =
        loadPage(progressView, reset, sortKey, listener)

    /**
     * Starts loading the list for the current source. Browse sources and search show a skeleton
     * over the list and fetch asynchronously; recently viewed fills the adapter at once. Any other
     * source, favorites included, does nothing here because favorites are loaded in onResume. A
     * null source skips everything.
     */
    fun loadItems() {
        if (source != null) {
            this.productList = ArrayList()
            if (source == "ALL_PRODUCT" || source == "CATEGORY" || source == "SHOWCASE" || source == "ALL_COLLECTION") {
                // arguments!! throws if the fragment was created without arguments; onCreateView
                // already requires them, so this holds once the view exists.
                menuId = arguments!!.getString("menuId")
                menuName = arguments!!.getString("menuName")

                // The skeleton is bound to the list and the current adapter; only the reference
                // kept in skeletonScreen lets later code or onDestroy let it go.
                recyclerView?.let { list ->
                    val skeletonBuilder = SkeletonBinder.Builder(list)
                    skeletonBuilder.adapter = adapter
                    skeletonBuilder.itemLayout = R.layout.item_skeleton_theme7
                    skeletonScreen = skeletonBuilder.show()
                }

                // A non-empty categoryId means a specific category is shown, so products are
                // fetched for it; otherwise the whole catalogue is fetched with the current cursor
                // and sort key.
                if (!TextUtils.isEmpty(categoryId)) {
                    fetchCategoryProducts()
                } else {
                    fetchProducts()
                }
            } else if (source == "SEARCH") {
                recyclerView?.let {
                    val skeletonBuilder = SkeletonBinder.Builder(it)
                    skeletonBuilder.adapter = adapter
                    skeletonBuilder.itemLayout = R.layout.item_skeleton_news
                    skeletonScreen = skeletonBuilder.show()
                }

                // Search results are requested from the hosting activity, not from SyncService.
                requestSearch()

            } else if (source == "RECENTLY_VIEWED") {
                // Recently viewed items come straight from the application instance, so no
                // skeleton or progress bar is shown.
                productList = BelritoApplication.instance.getRecentlyViewed()
                // Assumes the adapter is a Theme7ItemListAdapter, which every assignment of
                // adapter in this class guarantees.
                val themeAdapter = adapter as Theme7ItemListAdapter
                themeAdapter.items = productList
                themeAdapter.notifyDataSetChanged()

                // Shows the empty-state panel when the list is empty and hides it otherwise;
                // noProductLayout!! throws if this runs before onCreateView has looked the panel
                // up.
                if (productList!!.size < 1) {
                    noProductLayout!!.visibility = View.VISIBLE
                } else {
                    noProductLayout!!.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Animates the dim overlay and the sort panel out together. Each view is only set to GONE in
     * onAnimationEnd, so it stays visible for the whole animation.
     */
    fun hideSortViews() {
        YoYo.with(Techniques.FadeOut)
            .duration(animationDuration.toLong())
            .withListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    this@Theme7CategoryFragment.searchAndSortView!!.visibility = View.GONE
                }
            })
            .playOn(searchAndSortView)
        YoYo.with(Techniques.SlideOutDown)
            .duration(animationDuration.toLong())
            .withListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    this@Theme7CategoryFragment.sortByList!!.visibility = View.GONE
                }
            })
            .playOn(sortByList)
    }

    /**
     * Builds the sort panel for browse sources only; search, recently viewed and favorites skip it
     * here, and search can get a sort panel later from a FilterChangeEvent.
     */
    fun setupSortList() {
        if ((source == null || (source != "SEARCH" && source != "RECENTLY_VIEWED" && source != "FAVORITES"))) {
            sortByList = rootView!!.findViewById(R.id.sortByListLy)
            searchAndSortView = rootView!!.findViewById(R.id.search_and_sort_alpha_view)

            // Unless a sort key was restored, the caller's "sortKey" argument wins; it may be
            // null, in which case the first sort option is used below.
            if (!sortKeyRestored) {
                sortKey = arguments!!.getSerializable("sortKey") as ProductInfo?
            }

            val sortList: ArrayList<ProductInfo>

            // All-products lists get a different sort option set, chosen by the first
            // buildSortList flag; the same choice is made for the quick-sort bar in onCreateView
            // so both show the same options.
            if (source == "ALL_PRODUCT") {
                sortList = buildSortList(true, false)
                if (sortKey == null) {
                    sortKey = sortList[0]
                }
            } else {
                sortList = buildSortList(false, false)
                if (sortKey == null) {
                    sortKey = sortList[0]
                }
            }

            // Called when a row of the sort panel is picked: it first mirrors the choice on the
            // quick-sort bar, then stores the key and reloads, then hides the panel.
            sortAdapter = CommonSortListAdapter(baseContext(), source, sortKey, sortList, object : SortSelectListener {
                override fun onSortSelected(sortKey: ProductInfo) {
                    // Only runs when a quick-sort bar was installed in onCreateView, where
                    // quickSortListener is always a QuickSortHandler.
                    quickSortListener?.let { quickSortListener ->
                        val view = (quickSortListener as QuickSortHandler).fragment.quickSortView!!
                        var toSelectView: View? = null

                        // Matches by name against the quick-sort options: index 0 is the orange
                        // chip, 3 the red one and 1 the blue one, as labelled in onCreateView. For
                        // example, picking the option at index 2 matches no chip, so the else
                        // branch below clears every highlight. The list must hold at least four
                        // entries or index 3 throws.
                        if (sortKey.name == view.sortList[0].name) {
                            toSelectView = view.orangeView
                        } else if (sortKey.name == view.sortList[3].name) {
                            toSelectView = view.redView
                        } else if (sortKey.name == view.sortList[1].name) {
                            toSelectView = view.blueView
                        }

                        // select the current choice
                        if (toSelectView != null) {
                            (view.quickSortListener as QuickSortHandler?)?.setSelected(false)

                            // Walks every chip: the chip matching the choice gets its coloured
                            // background unless it is already the selected one, and every other
                            // chip gets the plain background.
                            for (s in view.sortViews) {
                                if (s.id == toSelectView.id) {
                                    if (view.selectedView == null || view.selectedView!!.id != s.id) {
                                        if (toSelectView.id == view.orangeView.id) {
                                            s.background = ContextCompat.getDrawable(view.context,
                                                    R.drawable.rounded_quick_sort_bg2_orange)
                                        } else if (toSelectView.id == view.redView.id) {
                                            s.background = ContextCompat.getDrawable(view.context,
                                                    R.drawable.rounded_quick_sort_bg2_red)
                                        } else if (toSelectView.id == view.blueView.id) {
                                            s.background = ContextCompat.getDrawable(view.context,
                                                    R.drawable.rounded_quick_sort_bg2_blue)
                                        }

                                        // Remembering the selected chip is what lets a second pick
                                        // of the same option skip the redraw above.
                                        view.selectedView = toSelectView
                                    }
                                } else {
                                    s.background = ContextCompat.getDrawable(view.context,
                                            R.drawable.rounded_quick_sort_bg1)
                                }
                            }
                        } else {
                            // if sort key does not match with quick sort views. then all views should be white.
                            for (s in view.sortViews) {
                                s.background = ContextCompat.getDrawable(view.context,
                                        R.drawable.rounded_quick_sort_bg1)
                                view.selectedView = null
                            }
                        }
                        // Clears the selected flag on the fragment's listener as well, after the
                        // chips are redrawn.
                        quickSortListener.setSelected(false)
                    }

                    // Stored before reloading because both loadPage and resetAdapter's fetches
                    // read sortKey.
                    this@Theme7CategoryFragment.sortKey = sortKey

                    // Paged lists restart from the first page, whose number depends on the
                    // integration: 0 when paging is zero-based, 1 otherwise. Unpaged lists are
                    // rebuilt from scratch through resetAdapter.
                    if (isPaged()) {
                        if (Integration.isZeroBasedPaging()) {
                            this@Theme7CategoryFragment.page = 0
                        } else {
                            this@Theme7CategoryFragment.page = 1
                        }
                        // The reload uses the progress bar as its progress view and reports to the
                        // quick-sort listener, which is null when no quick-sort bar exists.
                        loadPage(progressBar, true, this@Theme7CategoryFragment.sortKey, quickSortListener)
                    } else {
                        resetAdapter()
                    }

                    // The panel closes after every pick, including picks that change nothing.
                    hideSortViews()
                }
            })

            // The sort options are shown in a vertical list inside the sort panel.
            val sortListView = rootView!!.findViewById<RecyclerView>(R.id.sortRv)
            sortListView!!.layoutManager = LinearLayoutManager(baseContext())
            sortListView.adapter = sortAdapter

            sortByList!!.setOnClickListener(ActionClickListener2(this, 3))
            sortTextView!!.setOnClickListener(CategoryClickListener(this, 2))
        }
    }

    /**
     * Fetches all products from the current cursor with the current sort key; results arrive in a
     * new callback from createLoadCallback. The cast throws if baseContext() is not an Activity.
     */
    fun fetchProducts() {
        progressBar!!.visibility = View.VISIBLE

        val activity = baseContext() as Activity
        SyncService.getAllProducts(activity, cursor, sortKey, createLoadCallback(), null)
    }

    /**
     * Like fetchProducts, but limited to categoryId and narrowed by the current filters.
     */
    fun fetchCategoryProducts() {
        progressBar!!.visibility = View.VISIBLE
        val activity = baseContext() as Activity?
        SyncService.getCategoryProducts(activity, cursor, categoryId, createLoadCallback(), sortKey, null, filters)
    }

    /**
     * Each call returns a new listener bound to this fragment; subclasses can override it to
     * handle loaded pages differently.
     */
    open fun createLoadCallback(): CategoryListener {
        return WebViewScrollListener(this)

    }

    /**
     * Starts the list over: a new adapter over the current list, the cursor cleared so fetching
     * starts from the beginning, page set to 0, then loadItems, which replaces productList and
     * fetches again.
     */
    fun resetAdapter() {
        adapter = Theme7ItemListAdapter(baseContext(), productList, source)
        cursor = null
        page = 0

        loadItems()
    }

    /**
     * The hosting activity must implement ResultCallback or the cast throws; it gets the page,
     * cursor and sort key and reports back through a new load callback.
     */
    fun requestSearch() {
        progressBar!!.visibility = View.VISIBLE
        (activity as ResultCallback).onResult(page, cursor, sortKey, createLoadCallback())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_category_theme7, container, false)

        // requireArguments throws if no arguments were supplied, so every later arguments!! in
        // this class holds.
        source = requireArguments().getString("from")

        if (!TextUtils.isEmpty(source) && "RECENTLY_VIEWED" == source) {
            AppConfigHelper.getInstance()
            // The recently-viewed event is only logged when that integration is turned on.
            if (Integration.isKlaviyoEnabled()) {
                // Log Recently-Viewed Viewed event
                KlaviyoTracker.track(
                    "Recently-Viewed Viewed",
                    KlaviyoProfile.anonymousProfile(),
                    "https://a.klaviyo.com/client/events/?company_id="
                )
            }
        }

        // get recycler view references
        recyclerView = rootView!!.findViewById(R.id.recyclerView)
        // Header setup (search box, filter, quick sort, countdown) is only done for browse sources
        // or a null source.
        if (source == null
            || (source != "SEARCH" && source != "FAVORITES" && source != "RECENTLY_VIEWED")
        ) {
            recyclerView!!.requestLayout()
            rootLayout = rootView!!.findViewById(R.id.rootLy)
            sortTextView = rootView!!.findViewById(R.id.sortTv)

            val tvSearch = rootView!!.findViewById<BelritoTextView>(R.id.searchTv)!!
            sortTextView!!.setTypeface(
                baseContext(),
                CommonFunctions.getTypeface(baseContext(), FontWeight.MEDIUM.toString())
            )
            tvSearch.setTypeface(
                baseContext(),
                CommonFunctions.getTypeface(baseContext(), FontWeight.MEDIUM.toString())
            )

            // Tapping the search box opens the search screen as a new activity.
            tvSearch.setOnClickListener { startActivity(Intent(baseContext(), CommonFunctions.getActivityClass("search", false))) }
            // The header row starts hidden; the countdown or quick-sort bar added to it below is
            // not seen until something else shows it.
            rootLayout!!.visibility = View.GONE

            filterButton = rootView!!.findViewById(R.id.filterTv)
            FontHelper.applyFont(FontWeight.MEDIUM, baseContext(), filterButton, baseContext())
            setupFilterView(filterButton!!)
            // Uses the same option set as setupSortList so the chips and the sort panel agree on
            // indices 0, 1 and 3.
            val quickSortList = if (source == "ALL_PRODUCT") {
                buildSortList(true, false)
            } else {
                buildSortList(false, false)
            }
            quickSortView = ShopneyQuickSortView(baseContext())
            quickSortView!!.setSortList(quickSortList)
            quickSortView!!.orangeLabel.text = quickSortList[0].name
            quickSortView!!.redLabel.text = quickSortList[3].name
            quickSortView!!.blueLabel.text = quickSortList[1].name
            // The orange chip, index 0, starts selected because setupSortList defaults sortKey to
            // the first option.
            quickSortView!!.selectedView = quickSortView!!.orangeView
            quickSortView!!.orangeView.background = ContextCompat.getDrawable(
                quickSortView!!.context,
                R.drawable.rounded_quick_sort_bg2_orange
            )

            // A countdown category gets a countdown timer in the header instead of the quick-sort
            // bar; the two never appear together.
            if (CommonFunctions.isCountdownCategory(categoryId)) {
                val countdownView = (baseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.countdown_category_layout, null)
                val timer = countdownView.findViewById<ShopneyCountdownTimer>(R.id.countdownTimer)!!
                timer.setType(2)
                var countdownListener: HidingNodeWriter? = null
                // Each lookup searches the countdown list again for this category; the timer is
                // only configured and started when the countdown has an end date.
                if (CommonFunctions.findCountdown(BelritoApplication.instance.countdowns, categoryId).endDate != null) {
                    if (CommonFunctions.findCountdown(BelritoApplication.instance.countdowns, categoryId).hideWhenFinished != null) {
                        // hideWhenFinished is checked for null first because it is tested as a
                        // Boolean; only when it is true is the divider hidden and the timer given
                        // a HidingNodeWriter for its countdownView.
                        if (CommonFunctions.findCountdown(BelritoApplication.instance.countdowns, categoryId).hideWhenFinished) {
                            timer.setHideWhenFinished(
                                CommonFunctions.findCountdown(BelritoApplication.instance.countdowns, categoryId).hideWhenFinished
                            )
                            countdownView.findViewById<View>(R.id.countdownTimer_divider)!!.visibility = View.GONE
                            countdownListener = HidingNodeWriter(countdownView)
                        }
                    }
                    timer.setTextColor(CommonFunctions.findCountdown(BelritoApplication.instance.countdowns, categoryId).textColor)
                    timer.setCountdownTimerListener(countdownListener)
                    timer.start(CommonFunctions.findCountdown(BelritoApplication.instance.countdowns, categoryId).endDate)
                }
                // the countdown takes two thirds of the screen width
                val countdownWidth = CommonFunctions.getScreenWidth(baseContext()) * 2 / 3
                val layoutParams = timer.layoutParams
                layoutParams.width = countdownWidth
                timer.layoutParams = layoutParams
                rootLayout!!.addView(countdownView)
            } else if (!isPaged() && UserSession.getSession(Realm.getDefaultInstance()).isQuickSortEnabled) {
                rootLayout!!.addView(quickSortView)
                quickSortListener = QuickSortHandler(this)
                quickSortView!!.setQuickSortListener(quickSortListener as QuickSortHandler)
            }
        }
        // The lines from here run for every source, including search, recently viewed and
        // favorites.
        menuName = arguments!!.getString("menuName")
        progressBar = rootView!!.findViewById(R.id.progressBar)
        sortByList = rootView!!.findViewById(R.id.sortByListLy)
        searchAndSortView = rootView!!.findViewById(R.id.search_and_sort_alpha_view)

        productList = ArrayList()
        // Zero spacing and one column make the grid a plain single-column list.
        val gridItemSpacingInPx = CommonFunctions.dpToPx(baseContext(), 0)
        val gridColumnCount = 1
        gridLayoutManager = GridLayoutManager(baseContext(), gridColumnCount)
        recyclerView!!.layoutManager = gridLayoutManager
        recyclerView!!.addItemDecoration(GridSpacingItemDecoration(gridColumnCount, gridItemSpacingInPx, true))

        adapter = Theme7ItemListAdapter(baseContext(), productList, source)
        recyclerView!!.adapter = adapter

        // The scroll listener is what asks for more pages as the user nears the end.
        recyclerView!!.addOnScrollListener(PagingScrollListener(this))

        // Must run after the adapter and sortTextView exist, because it wires click listeners onto
        // views found above.
        setupSortList()

        noProductLayout = rootView!!.findViewById(R.id.noProductLayout)
        noProductParent = rootView!!.findViewById(R.id.no_product_parent_ly)
        noProductImage = rootView!!.findViewById(R.id.noProductIv)
        noProductTitle = rootView!!.findViewById(R.id.noProductTv)
        noProductMessage = rootView!!.findViewById(R.id.noProductInfoTv)
        noProductButton = rootView!!.findViewById(R.id.noProductBtn)

        FontHelper.applyFont(FontWeight.MEDIUM, baseContext(), noProductTitle, baseContext())
        FontHelper.applyFont(FontWeight.DEFAULT, baseContext(), noProductMessage, baseContext())
        com.belrito.base.util.FontStyle.applyFont(
            FontWeight.MEDIUM,
            baseContext(), noProductButton, baseContext(),
            0.125f
        )

        CommonFunctions.setButtonBackground(noProductButton, CommonFunctions.getButtonBackgroundColor())
        noProductButton!!.setTextColor(CommonFunctions.getButtonTextColor())

        noProductButton!!.setOnClickListener(ActionClickListener4(this, 4))
        Glide.with(baseContext())
            .load(R.drawable.no_product_place_holder)
            .into(noProductImage!!)

        // Each source gets its own empty-state image and text; sources not listed keep the default
        // placeholder image loaded above.
        if (source == "FAVORITES") {
            Glide.with(baseContext())
                .load(R.drawable.no_favourite_place_holder)
                .into(noProductImage!!)
            noProductTitle!!.text = getString(R.string.empty_page_title_favorites).uppercase(Locale.getDefault())
            noProductMessage!!.text = getString(R.string.empty_page_message_favorites)
            noProductButton!!.text =
                getString(R.string.empty_page_buton_title_start_browsing).uppercase(Locale.getDefault())
        } else if (source == "RECENTLY_VIEWED") {
            noProductTitle!!.text = getString(R.string.empty_page_title_recently_viewed).uppercase(Locale.getDefault())
            noProductMessage!!.text = getString(R.string.empty_page_message_recently_viewed)
            Glide.with(baseContext())
                .load(R.drawable.no_recently_place_holder)
                .into(noProductImage!!)
            noProductButton!!.text =
                getString(R.string.empty_page_buton_title_start_browsing).uppercase(Locale.getDefault())
        } else if (source == "SEARCH") {
            noProductTitle!!.text = getString(R.string.empty_page_title_search_no_result).uppercase(Locale.getDefault())
            noProductMessage!!.text = getString(R.string.empty_page_message_search)
            noProductButton!!.visibility = View.GONE
            Glide.with(baseContext())
                .load(R.drawable.no_search_icon)
                .into(noProductImage!!)
        } else if (source == "ALL_PRODUCT") {
            noProductButton!!.visibility = View.GONE
        } else if (source == "CATEGORY" || source == "ALL_COLLECTION") {
            // The message template carries a placeholder that is replaced with the upper-cased
            // menu name; if there is no menu name, the title of the stored category is used, and
            // only when that title is non-empty.
            if (menuName != null) {
                noProductMessage!!.text =
                    getString(R.string.empty_page_message_no_items_in).replace("£#$", menuName!!.uppercase(Locale.getDefault()))
            } else if (!TextUtils.isEmpty(categoryId) && UserSession.findCategory(
                    Realm.getDefaultInstance(),
                    categoryId
                ) != null
                && !TextUtils.isEmpty(UserSession.findCategory(
                    Realm.getDefaultInstance(),
                    categoryId
                )!!.title())
            ) {
                noProductMessage!!.text = getString(R.string.empty_page_message_no_items_in)
                    .replace(
                        "£#$", UserSession.findCategory(
                            Realm.getDefaultInstance(),
                            categoryId
                        )!!.title().uppercase(Locale.getDefault())
                    )
            }
            // Category and collection lists offer no empty-state button.
            noProductButton!!.visibility = View.GONE
        }

        // Called only after the empty-state views are looked up, since the recently-viewed branch
        // of loadItems toggles noProductLayout.
        loadItems()

        val analyticsManager = AnalyticsManager.getInstance()

        if (source != null) {
            // Sends one screen event per source: none for search, recently viewed with properties,
            // favorites and every browse source with a plain screen name.
            when (source) {
                "SEARCH" -> {
                    // no list event is sent for search
                }

                "RECENTLY_VIEWED" -> {
                    val listType = AnalyticsManager.ListType.RECENTLY_LIST
                    analyticsManager.trackScreenWithProperties(listType.toString(), null)
                }

                "FAVORITES" -> {
                    analyticsManager.trackScreen(
                        AnalyticsManager.ListType.FAVORITES_LIST.toString())
                }

                else -> {
                    analyticsManager.trackScreen(AnalyticsManager.ListType.PRODUCT_LIST.toString())
                }
            }
        }

        // Category analytics only run for a non-empty categoryId on a source other than favorites
        // or recently viewed.
        if (source != null && source != "FAVORITES" && source != "RECENTLY_VIEWED" && !TextUtils.isEmpty(
                categoryId
            )
        ) {
            val appConfigHelper = AppConfigHelper.getInstance()

            val categoryTitle = menuName
            //Add analytics event for category
            val categoryModel = UserSession.findCategory(Realm.getDefaultInstance(), categoryId)
            // The stored category model is preferred; without it, the menu name and categoryId
            // stand in. If neither exists, the method returns here, so no AppsFlyer event is
            // logged.
            if (categoryModel != null) {
                CategoryTracker.track(
                    categoryModel.categoryId(),
                    categoryModel.title()
                )
                analyticsManager.setCategoryId(categoryModel.categoryId())
                analyticsManager.setCategoryTitle(categoryModel.title())
                analyticsManager.setCategoryType(categoryModel.title())
            } else if (!TextUtils.isEmpty(categoryTitle)) {
                analyticsManager.setCategoryId(categoryId)
                analyticsManager.setCategoryTitle(categoryTitle)
                analyticsManager.setCategoryType(categoryId)
                CategoryTracker.track(
                    categoryId,
                    categoryTitle
                )
            } else {
                return rootView
            }

            // Logs a list-view event whose content is the category title (stored title first, menu
            // name second) plus the category id.
            if (Integration.isAppsFlyerEnabled()) {
                val eventValue: MutableMap<String?, Any?> = HashMap()
                if (!TextUtils.isEmpty(categoryId) && UserSession.findCategory(Realm.getDefaultInstance(), categoryId) != null) {
                    eventValue.put(
                        "af_content", UserSession.findCategory(
                            Realm.getDefaultInstance(),
                            categoryId
                        )!!.title()
                    )
                } else if (!TextUtils.isEmpty(categoryTitle)) {
                    eventValue.put(
                        "af_content",
                        categoryTitle
                    )
                }
                if (!TextUtils.isEmpty(categoryId)) {
                    eventValue.put("af_content_id", categoryId)
                }
                AppsFlyerLib.getInstance().logEvent(
                    BelritoApplication.instance.applicationContext,
                    "af_list_view",
                    eventValue
                )
            }
        } else if (source == "FAVORITES") {
            // Favorites also reports its screen with properties here, alongside the trackScreen
            // call above.
            AppConfigHelper.getInstance()
            AnalyticsManager.getInstance().trackScreenWithProperties(
                AnalyticsManager.ListType.FAVORITES_LIST.toString(), null
            )
        }

        return rootView
    }

    /**
     * Drops view and list references so the destroyed fragment does not hold on to them. The
     * list's adapter is detached before the list reference is cleared.
     */
    override fun onDestroy() {
        adapter = null
        val recyclerView = this.recyclerView
        if (recyclerView != null) {
            recyclerView.adapter = null
            this.recyclerView = null
        }
        skeletonScreen = null
        progressBar = null
        rootView = null
        noProductLayout = null
        noProductButton = null
        noProductTitle = null
        noProductImage = null
        menuId = null
        noProductMessage = null
        gridLayoutManager = null
        rootLayout = null
        searchAndSortView = null
        // sortKey is cleared too, so a later setupSortList falls back to the argument or the first
        // option.
        sortKey = null
        sortTextView = null
        quickSortView = null
        quickSortListener = null
        super.onDestroy()
    }

    /**
     * Updates the search empty state for the searched text: with text, the message names it and
     * the button offers a follow-up action for that text; without text, the button is hidden and
     * the default search message is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(filterEvent: FilterEvent) {
        if (!TextUtils.isEmpty(filterEvent.text)) {
            // The quoted placeholder in the suggestion is replaced with the search text in bold.
            // The text is rendered as HTML, so it is escaped first.
            val sentence =
                getString(R.string.search_no_result_text_suggestion).replace(
                    "\"£#$\"",
                    "<b>\"" + TextUtils.htmlEncode(filterEvent.text) + "\"</b>"
                )
            noProductMessage!!.text = Html.fromHtml(sentence)
            // The button's listener is built from the event itself, so it acts on this search
            // text.
            noProductButton!!.setOnClickListener(NavigationClickListener3(filterEvent, 3))
            // The template is upper-cased in code and all-caps is turned off, so the inserted
            // search text keeps the user's own casing.
            noProductButton!!.isAllCaps = false
            val buttonText =
                getString(R.string.search_filter_search_button).uppercase(Locale.getDefault()).replace(
                    "£#$",
                    filterEvent.text
                )
            noProductButton!!.text = buttonText
            noProductButton!!.visibility = View.VISIBLE
        } else {
            noProductButton!!.visibility = View.GONE
            // Clears any click handler on the message, leaving it as plain text.
            noProductMessage!!.setOnClickListener(null)
            noProductMessage!!.text = getString(R.string.empty_page_message_search)
        }
    }

    /**
     * Refreshes data that other screens may have changed while this one was hidden: the favorites
     * list, the row of the last favourite toggled, the quick-sort bar's visibility and the search
     * empty state.
     */
    override fun onResume() {
        super.onResume()
        if (source != null) {
            if (source == "FAVORITES") {
                // Favorites are reread from storage on every resume and shown through a new
                // adapter, so items added or removed elsewhere appear at once.
                productList = ArrayList()
                productList!!.addAll(UserSession.findFavorites(Realm.getDefaultInstance()))

                adapter = Theme7ItemListAdapter(baseContext(), productList, source)
                recyclerView!!.adapter = adapter

                if (productList!!.size > 0) {
                    noProductLayout!!.visibility = View.GONE
                } else {
                    noProductLayout!!.visibility = View.VISIBLE
                }
            }
            // The product whose favourite was last toggled on its page is refreshed in the list
            // for every source except favorites.
            if (!TextUtils.isEmpty(favoriteChangedProductId)
                && adapter != null
                && source != "FAVORITES"
            ) {
                (adapter as Theme7ItemListAdapter).replaceItem(favoriteChangedProductId, true)
            }
        }
        // One Realm instance serves both quick-sort checks below and is closed at the end of this
        // method.
        val realm = Realm.getDefaultInstance()
        if (!CommonFunctions.isCountdownCategory(categoryId)
            && quickSortView != null
            && UserSession.getSession(realm).isQuickSortEnabled
        ) {
            quickSortView!!.visibility = View.VISIBLE
        }
        // The search empty state is recomputed only when the filter bar or zero-based paging is
        // on.
        if ((Integration.isFilterBarEnabled() || Integration.isZeroBasedPaging()) && "SEARCH" == source) {
            val items = products
            // Base-class products decide first; with zero-based paging, the adapter's own items
            // can override that decision, so a list that shows rows never keeps the empty panel.
            if (items != null && items.size > 0) {
                noProductLayout!!.visibility = View.GONE
            } else {
                if (isPaged()) {
                    noProductLayout!!.visibility = View.VISIBLE
                }
                if (Integration.isZeroBasedPaging()) {
                    if (adapter != null && (adapter as Theme7ItemListAdapter).items != null && (adapter as Theme7ItemListAdapter).items.size > 0) {
                        noProductLayout!!.visibility = View.GONE
                    } else if (isPaged()) {
                        noProductLayout!!.visibility = View.VISIBLE
                    }
                }
                noProductTitle!!.text = getString(R.string.empty_page_title_search_no_result).uppercase(Locale.getDefault())
                noProductMessage!!.text = getString(R.string.empty_page_message_filter)
                val params =
                    CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // Pushes the empty panel 50 dp down, below the bar above it, using layout params
                // for a CoordinatorLayout parent.
                params.setMargins(0, CommonFunctions.dpToPx(baseContext(), 50), 0, 0)
                noProductParent!!.layoutParams = params
            }
            noProductLayout!!.setOnClickListener(null)
        }

        // Paged category lists without the filter bar hide the quick-sort bar; otherwise it is
        // shown under the same conditions as the check above.
        if (!Integration.isFilterBarEnabled() && categoryId != null && isPaged() && quickSortView != null) {
            quickSortView!!.visibility = View.GONE
        } else if (!CommonFunctions.isCountdownCategory(
                categoryId
            )
            && quickSortView != null
            && UserSession.getSession(
                realm
            ).isQuickSortEnabled
        ) {
            quickSortView!!.visibility = View.VISIBLE
        }
        realm.close()
    }

    /**
     * Unregistering first means a second onStart does not register the fragment twice; EventBus
     * throws when a subscriber that is already registered registers again.
     */
    override fun onStart() {
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().register(this)
        super.onStart()
    }

    /**
     * Events posted while the fragment is stopped are not delivered to it.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The views are made visible before the animation starts, the reverse of hideSortViews, so the
     * animation can be seen.
     */
    fun showSortViews() {
        searchAndSortView!!.setVisibility(View.VISIBLE)
        YoYo.with(Techniques.FadeIn).duration(animationDuration.toLong()).playOn(searchAndSortView)
        sortByList!!.setVisibility(View.VISIBLE)
        YoYo.with(Techniques.SlideInUp).duration(animationDuration.toLong()).playOn(sortByList)
    }

    /**
     * Opens or closes the sort panel, building its adapter on first use when setupSortList did
     * not, as happens for search.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FilterChangeEvent) {
        val jsonObj = event.json
        val type = event.type

        if (sortAdapter == null) {
            var sortList: ArrayList<ProductInfo>? = null

            // CATEGORY and SEARCH build their option sets and reset sortKey to the first option;
            // FILTER takes the options from the event's JSON and keeps the current sortKey.
            if (type == "CATEGORY") {
                sortList = buildSortList(false, false)
                sortKey = sortList[0]
            } else if (type == "SEARCH") {
                sortList = buildSortList(false, true)
                sortKey = sortList[0]
            } else if (type == "FILTER") {
                sortList = FilterUtils.parseSortList(jsonObj)
            }

            val sortListView = rootView!!.findViewById<RecyclerView>(R.id.sortRv)
            sortListView!!.layoutManager = LinearLayoutManager(baseContext())
            // Picks in this panel go to a SortSelectHandler, unlike the inline listener built in
            // setupSortList.
            sortAdapter = CommonSortListAdapter(
                baseContext(), type, sortKey, sortList,
                SortSelectHandler(this)
            )
            sortListView.adapter = sortAdapter
            sortByList!!.setOnClickListener(ClickHandler(this, 5))
        }

        // Acts as a toggle: a visible panel is hidden, a hidden one is shown.
        if (sortByList!!.getVisibility() == View.VISIBLE) {
            hideSortViews()
        } else {
            showSortViews()
        }
    }

    /**
     * Opens the product detail screen for the tapped product, always passing position 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(productClickEvent: ProductClickEvent) {
        val id = productClickEvent.productId

        val intent = Intent(
            baseContext(),
            CommonFunctions.getActivityClass("productDetail", true)
        )
        intent.putExtra("productId", id)
        intent.putExtra("position", 0)
        baseContext().startActivity(intent)
    }

    /**
     * After a background sync, the sort panel is rebuilt and the list reloaded from the start;
     * unless sortKeyRestored is set, this also puts sortKey back to the argument value or the
     * first option.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(backgroundSyncEvent: BackgroundSyncEvent?) {
        setupSortList()
        resetAdapter()
    }
}
