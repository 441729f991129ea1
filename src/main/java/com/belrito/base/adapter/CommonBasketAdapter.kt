/*
 * Builds the rows of the basket screen's RecyclerView from the app-wide cart and the stored app
 * settings. refreshItems turns the current cart lines and the enabled basket widgets into the
 * string keys in itemTypes. getItemViewType maps each key to a view type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it in. Cart rows read their data from
 * BelritoApplication at bind time. The favorites and recently viewed rows fill a nested horizontal
 * list through bindWidgetItems. The featured row runs a Storefront graph query, and the
 * integration row builds and sends a Volley GET request, each handing results to a callback object
 * that receives this adapter.
 */
package com.belrito.base.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.belrito.BelritoApplication
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.activity.ForgotPasswordOrChatClickListener
import com.belrito.base.model.AppConfig
import com.belrito.base.model.CartItem
import com.belrito.base.model.FontWeight
import com.belrito.base.model.Integration
import com.belrito.base.service.GraphQueryRequest
import com.belrito.base.service.RebuyErrorListener
import com.belrito.base.service.RebuyResponseListener
import com.belrito.base.service.RequestQueueHolder
import com.belrito.base.util.CommonFunctions
import com.belrito.base.util.UserSession
import com.belrito.base.view.BelritoTextView
import com.belrito.base.view.ShopneyProgressBar
import com.bumptech.glide.Glide
import com.shopify.buy3.Storefront
import io.realm.Realm
import java.util.ArrayList
import java.util.HashMap
import app.actions2.BasketClickListener
import app.actions2.BasketQuantityClickListener
import app.actions2.CollectionLoadCallback
import app.actions2.DecrementClickListener
import app.actions2.ProductClickListener
import app.actions2.ProductIndexClickListener
import network.RequestCancelTag
import app.callbacks.HidingNodeWriter
import theme7helpers.FontHelper
import com.belrito.R
import holders.ServiceCounterHolder

/**
 * Adapter for the whole basket screen, mixing cart line rows with optional widget rows;
 * progressBar is kept as loadingLayout and context is used for inflation, fonts, strings and
 * Glide.
 */
open class CommonBasketAdapter(
    context: Context,
    progressBar: ShopneyProgressBar
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One string per row, in display order: either "EMPTY_BASKET", a cart line id as text, or one
     * of the widget keys "FAVORITE", "RECENTLY_VIEWED", "FEATURED", "INTEGRATION"; getItemCount
     * and getItemViewType read it directly, so it must only be replaced through refreshItems.
     */
    @JvmField var itemTypes = ArrayList<String?>()
    /**
     * Snapshot of the cart lines taken in refreshItems; it drives only which row keys exist, while
     * cart row binding looks lines up again in getCartBasketItems.
     */
    var basketItems: List<Storefront.CartLine> = ArrayList()
    /**
     * Cart line id mapped to the quantity to show as the earlier amount next to the current one;
     * stays null until putUpdatedQuantities is first called.
     */
    @JvmField var updatedQuantities: HashMap<String?, Int?>? = null
    /**
     * Gate for the featured query: while it is true, binding the featured row sends no new query
     * even when product ids are configured.
     */
    @JvmField var featuredFetched = false
    /**
     * Read once when the adapter is built, so later changes to the stored settings show only in a
     * new adapter; the property initializer runs before the init block, which matters because
     * refreshItems reads it.
     */
    var appSettings: AppConfig? =
        UserSession.getStoreSettings(Realm.getDefaultInstance()).getAppConfig()
    @JvmField var loadingLayout: ShopneyProgressBar
    @JvmField var context: Context

    /**
     * Property initializers above run first in declaration order, so appSettings is already loaded
     * when refreshItems builds the first row list here.
     */
    init {
        this.loadingLayout = progressBar
        this.context = context
        refreshItems()
    }

    /**
     * Merges new entries into the map, creating it on first use; a key already present is
     * overwritten, so the last reported earlier quantity for a cart line wins.
     */
    fun putUpdatedQuantities(updatedQuantities: HashMap<String?, Int?>) {
        if (this.updatedQuantities == null) {
            this.updatedQuantities = HashMap()
        }
        this.updatedQuantities!!.putAll(updatedQuantities)
    }

    /**
     * Filters a widget's product list in place and either shows it as a horizontal list or
     * collapses the row to nothing. Callers pass a new ArrayList copy, so the removals never touch
     * the favorites or recently viewed source collections. For example, three items where one is
     * unavailable and one has a product already in the cart leave one item, which is shown under a
     * 20dp top margin.
     */
    @SuppressLint("SuspiciousIndentation")
    fun bindWidgetItems(list: ArrayList<CartItem>, view: View) {
        val itemsToDelete = java.util.ArrayList<CartItem>()
        // Marks the configured hidden product (only when that feature is on) and every unavailable
        // item for removal.
        for (cartItem in list) {
            if (Integration.isHiddenProductEnabled()) {
                if (cartItem.getProductId() == Integration.getHiddenProductId()) {
                    itemsToDelete.add(cartItem)
                }
            }
            // The contains check keeps an item that is both hidden and unavailable from being
            // added twice; duplicates would still be harmless to removeAll.
            if (!cartItem.isAvailable() && !itemsToDelete.contains(cartItem)) {
                itemsToDelete.add(cartItem)
            }
        }
        // Drops suggestions whose product id equals the product of any variant already in the
        // cart, comparing the Storefront product id as text against CartItem.getProductId().
        if (!BelritoApplication.instance.getCartBasketItems().isEmpty()) {
            for (basketItem in BelritoApplication.instance.getCartBasketItems()) {
                for (cartItem in list) {
                    if ((basketItem.getMerchandise() as Storefront.ProductVariant).getProduct().getId()
                            .toString() == cartItem.getProductId()
                    ) {
                        itemsToDelete.add(cartItem)
                    }
                }
            }
        }
        // removeAll removes every occurrence of each marked item, so the repeat entries the cart
        // loop can add do not matter.
        if (itemsToDelete.isNotEmpty()) {
            list.removeAll(itemsToDelete)
        }
        // At least one item survived filtering: restore the row's size and margin, since a
        // recycled row may have been collapsed to 0 by the else branch.
        if (list.size > 0) {
            // The item view was inflated against the RecyclerView parent, so its layout params are
            // RecyclerView.LayoutParams and the cast holds.
            val params: RecyclerView.LayoutParams =
                view.layoutParams as RecyclerView.LayoutParams
            params.setMargins(
                0,
                CommonFunctions.dpToPx(
                    view.context,
                    20
                ),
                0,
                0
            )
            view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

            // A new BasketWidgetAdapter and layout manager are attached on every bind, so the
            // nested list always reflects the list filtered just now.
            val adapter =
                BasketWidgetAdapter(context, list)

            val rvWidget: androidx.recyclerview.widget.RecyclerView =
                view.findViewById(R.id.widgetRv)
            val widgetTitleTv: View = view.findViewById(R.id.widgetTitleTv)
            widgetTitleTv.visibility = View.VISIBLE

            rvWidget.layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL, false
            )
            rvWidget.adapter = adapter
        } else {
            (view.findViewById(R.id.widgetRv) as androidx.recyclerview.widget.RecyclerView).adapter =
                null
            view.layoutParams.width = 0
            view.layoutParams.height = 0
            view.findViewById<View>(R.id.widgetTitleTv).visibility = View.GONE
            val params: RecyclerView.LayoutParams =
                view.layoutParams as RecyclerView.LayoutParams
            params.setMargins(0, 0, 0, 0)
        }
    }

    /**
     * Rebuilds itemTypes from the cart and the widget settings, then redraws everything. Example:
     * two cart lines, widgets not limited to an empty basket, FAVORITE enabled with saved
     * favorites and FEATURED enabled gives [line1Id, line2Id, "FAVORITE", "FEATURED"], which
     * getItemViewType turns into 4, 4, 2, 3.
     */
    fun refreshItems() {
        basketItems = BelritoApplication.instance.getCartLineItems()
        itemTypes = ArrayList()
        // An empty cart still yields exactly one row, the empty state, so the list is never empty
        // and widget rows come after it.
        if (basketItems.isEmpty()) {
            itemTypes.add("EMPTY_BASKET")
        } else {
            for (basketItem in basketItems) {
                itemTypes.add(basketItem.getId().toString())
            }
        }
        // Widgets are added only when enabled in settings; with the empty-basket-only option they
        // are added only when the cart has no lines, otherwise whenever enabled.
        if (appSettings?.isBasketWidgetEnabled() == true) {
            if (appSettings != null && appSettings!!.getBasketWidgetSettings() != null && appSettings!!.getBasketWidgetSettings()
                    .isEmptyBasketOnly()
            ) {
                if (basketItems.isEmpty()) {
                    // Widgets keep the order of getBasketWidgets and each enabled one adds its key
                    // once per entry.
                    if (appSettings!!.getBasketWidgets() != null && appSettings!!.getBasketWidgets().size > 0) {
                        for (homeWidget in appSettings!!.getBasketWidgets()) {
                            if (homeWidget.isEnabled()) {
                                if (homeWidget.getType() != null && homeWidget.getType() == "FAVORITE") {
                                    // FAVORITE and RECENTLY_VIEWED are added only when their
                                    // source has items, while FEATURED and INTEGRATION are always
                                    // added and decide at bind time whether to collapse.
                                    if (!UserSession.getFavoriteProducts(Realm.getDefaultInstance()).isEmpty()) {
                                        itemTypes.add("FAVORITE")
                                    }
                                } else if (homeWidget.getType() != null && homeWidget.getType() == "RECENTLY_VIEWED") {
                                    if (!BelritoApplication.instance.getRecentlyViewedProducts().isEmpty()) {
                                        itemTypes.add("RECENTLY_VIEWED")
                                    }
                                } else if (homeWidget.getType() != null && homeWidget.getType() == "FEATURED") {
                                    itemTypes.add("FEATURED")
                                } else if (homeWidget.getType() != null && homeWidget.getType() == "INTEGRATION") {
                                    itemTypes.add("INTEGRATION")
                                }
                            }
                        }
                    }
                }   // do not show any widgets if have anything from basket

            } else {
                // Same widget selection as above, applied whether or not the cart has lines.
                if (appSettings!!.getBasketWidgets() != null && appSettings!!.getBasketWidgets().size > 0) {
                    for (homeWidget in appSettings!!.getBasketWidgets()) {
                        if (homeWidget.isEnabled()) {
                            if (homeWidget.getType() != null && homeWidget.getType() == "FAVORITE") {
                                if (!UserSession.getFavoriteProducts(Realm.getDefaultInstance()).isEmpty()) {
                                    itemTypes.add("FAVORITE")
                                }
                            } else if (homeWidget.getType() != null && homeWidget.getType() == "RECENTLY_VIEWED") {
                                if (!BelritoApplication.instance.getRecentlyViewedProducts().isEmpty()) {
                                    itemTypes.add("RECENTLY_VIEWED")
                                }
                            } else if (homeWidget.getType() != null && homeWidget.getType() == "FEATURED") {
                                itemTypes.add("FEATURED")
                            } else if (homeWidget.getType() != null && homeWidget.getType() == "INTEGRATION") {
                                itemTypes.add("INTEGRATION")
                            }
                        }
                    }
                }
            }
        }

        // A full data-set change is used because the row list is rebuilt wholesale, so positions
        // from before the call are no longer valid.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return itemTypes.size
    }

    /**
     * Maps the row key to a view type: "EMPTY_BASKET" 0, "RECENTLY_VIEWED" 1, "FAVORITE" 2,
     * "FEATURED" 3, "INTEGRATION" 5, and anything else, that is a cart line id, 4;
     * onCreateViewHolder and onBindViewHolder both switch on these same numbers.
     */
    override fun getItemViewType(position: Int): Int {
        return if ("EMPTY_BASKET" == itemTypes[position]) 0 else if ("RECENTLY_VIEWED" == itemTypes[position]) 1 else if ("FAVORITE" == itemTypes[position]) 2 else if ("FEATURED" == itemTypes[position]) 3 else if ("INTEGRATION" == itemTypes[position]) 5 else 4
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // These accumulators are only filled by the integration row, where they become query
        // parameters.
        var variantIds = ""
        var ids = ""
        var productIds = ""
        var cartItemCount = 0
        when (getItemViewType(position)) {
            0 -> {
                holder.itemView.findViewById<View>(R.id.noProductLayout).visibility = View.VISIBLE
                if (appSettings?.isBasketWidgetEnabled() == true) {
                    // A size of 1 means the empty-state row is the only row, because no widget row
                    // was added, so it takes the full screen with a shopping button; with widget
                    // rows below it, it shrinks to wrap content, uses the widget message and shows
                    // a divider instead of the button.
                    if (itemTypes.size == 1) {
                        (holder.itemView.findViewById<View>(R.id.noProductTv) as BelritoTextView).text =
                            holder.itemView.context.getString(R.string.empty_page_title_cart)
                        (holder.itemView.findViewById<View>(R.id.noProductInfoTv) as BelritoTextView).text =
                            holder.itemView.context.getString(R.string.empty_page_message_cart)
                        holder.itemView.findViewById<View>(R.id.noProductBtn).visibility =
                            View.VISIBLE
                        (holder.itemView.findViewById<View>(R.id.noProductBtn) as BelritoTextView).text =
                            holder.itemView.context.getString(R.string.cart_button_title_go_shopping)
                        CommonFunctions.applyButtonColor(
                            (holder.itemView.findViewById<View>(R.id.noProductBtn) as BelritoTextView),
                            CommonFunctions.getButtonColor()
                        )
                        (holder.itemView.findViewById<View>(R.id.noProductBtn) as BelritoTextView).setTextColor(
                            CommonFunctions.getButtonTextColor()
                        )
                        holder.itemView.findViewById<View>(R.id.divider).visibility =
                            View.GONE
                        // Height is reset in every branch because holders are reused and a
                        // previous bind may have left the other height.
                        holder.itemView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    } else {
                        (holder.itemView.findViewById<View>(R.id.noProductTv) as BelritoTextView).text =
                            holder.itemView.context.getString(R.string.empty_page_title_cart)
                        (holder.itemView.findViewById<View>(R.id.noProductInfoTv) as BelritoTextView).text =
                            holder.itemView.context.getString(R.string.empty_page_message_cart_widget)
                        holder.itemView.findViewById<View>(R.id.noProductBtn).visibility =
                            View.GONE
                        holder.itemView.findViewById<View>(R.id.divider).visibility =
                            View.VISIBLE
                        holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                } else {
                    (holder.itemView.findViewById<View>(R.id.noProductTv) as BelritoTextView).text =
                        holder.itemView.context.getString(R.string.empty_page_title_cart)
                    (holder.itemView.findViewById<View>(R.id.noProductInfoTv) as BelritoTextView).text =
                        holder.itemView.context.getString(R.string.empty_page_message_cart)
                    holder.itemView.findViewById<View>(R.id.noProductBtn).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<View>(R.id.divider).visibility =
                        View.GONE
                    (holder.itemView.findViewById<View>(R.id.noProductBtn) as BelritoTextView).text =
                        holder.itemView.context.getString(R.string.cart_button_title_go_shopping)
                    CommonFunctions.applyButtonColor(
                        (holder.itemView.findViewById<View>(R.id.noProductBtn) as BelritoTextView),
                        CommonFunctions.getButtonColor()
                    )
                    (holder.itemView.findViewById<View>(R.id.noProductBtn) as BelritoTextView).setTextColor(
                        CommonFunctions.getButtonTextColor()
                    )
                    // With widgets disabled the empty state always fills the screen and offers the
                    // button, regardless of the row count.
                    holder.itemView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                // The listener is attached in all three cases, including when the button is gone.
                holder.itemView.findViewById<View>(R.id.noProductBtn)
                    .setOnClickListener(ForgotPasswordOrChatClickListener(this, 1))
            }

            2 -> {
                // Favorites row: the title defaults to a string resource and is replaced by the
                // title of a "FAVORITES" home section when that title is not empty; with several
                // such sections the last one wins.
                val favoritesProductsHolder = holder as FavoritesProductsHolder
                val favProducts =
                    ArrayList(UserSession.getFavoriteProducts(Realm.getDefaultInstance()))
                val widgetTitleTv: BelritoTextView =
                    favoritesProductsHolder.itemView.findViewById(R.id.widgetTitleTv)
                FontHelper.applyFont(
                    FontWeight.MEDIUM,
                    context,
                    widgetTitleTv,
                    context
                )
                widgetTitleTv.text =
                    context.getString(R.string.my_profile_action_button_title_my_favorites)
                val homeSections =
                    UserSession.getHomeSections(Realm.getDefaultInstance())
                for (section in homeSections) {
                    if ("FAVORITES" == section.getType()) {
                        if (!TextUtils.isEmpty(section.getTitle())) {
                            widgetTitleTv.text = section.getTitle()
                        }
                    }
                }
                // The favorites are copied into a new list so bindWidgetItems can remove entries
                // without changing the stored favorites.
                bindWidgetItems(favProducts, favoritesProductsHolder.itemView)
            }

            1 -> {
                // Recently viewed row: same title rule as favorites, keyed on the
                // "RECENTLY_VIEWED" home section type.
                val recentlyProductHolder = holder as RecentlyProductHolder
                val recentlyTitle: BelritoTextView =
                    recentlyProductHolder.itemView.findViewById(R.id.widgetTitleTv)
                recentlyTitle.text =
                    context.getString(R.string.my_profile_action_button_title_recently_viewed)
                recentlyTitle.setFont(
                    context,
                    CommonFunctions.getFontByWeight(context, FontWeight.MEDIUM.toString())
                )

                val homeSections =
                    UserSession.getHomeSections(Realm.getDefaultInstance())
                for (section in homeSections) {
                    if ("RECENTLY_VIEWED" == section.getType()) {
                        if (!TextUtils.isEmpty(section.getTitle())) {
                            (recentlyProductHolder.itemView.findViewById<View>(R.id.widgetTitleTv) as BelritoTextView).text =
                                section.getTitle()
                        }
                    }
                }
                // Copied for the same reason as the favorites, since bindWidgetItems removes items
                // from the list it receives.
                val recentItems: ArrayList<CartItem> =
                    ArrayList(BelritoApplication.instance.getRecentlyViewedProducts())
                bindWidgetItems(recentItems, recentlyProductHolder.itemView)
            }

            3 -> {
                // Featured row: the size is restored first, because a recycled holder may have
                // been collapsed to 0 by an earlier bind with no product ids.
                val featuredProductHolder = holder as FeaturedProductHolder
                featuredProductHolder.itemView.layoutParams.width =
                    ViewGroup.LayoutParams.MATCH_PARENT
                featuredProductHolder.itemView.layoutParams.height =
                    ViewGroup.LayoutParams.WRAP_CONTENT
                val featuredTitle: BelritoTextView =
                    featuredProductHolder.itemView.findViewById(R.id.widgetTitleTv)
                FontHelper.applyFont(
                    FontWeight.MEDIUM,
                    context,
                    featuredTitle,
                    context
                )

                if (appSettings != null && appSettings?.getBasketWidgets() != null) {
                    // If several FEATURED widgets exist, the product ids of the last one are used.
                    for (homeWidget in appSettings!!.getBasketWidgets()) {
                        if ("FEATURED" == homeWidget.getType()) {
                            ids = homeWidget.getProductIds()
                        }
                    }
                    // A query is sent only when ids exist and featuredFetched is false; with ids
                    // present but the flag already true, the row keeps its restored size and its
                    // current contents.
                    if (!TextUtils.isEmpty(ids) && !featuredFetched) {
                        // Requires the adapter's context to be a BelritoBaseActivity, which the
                        // request wrapper needs; any other context type makes this cast throw.
                        val activity = this.context as BelritoBaseActivity
                        val featuredIds = CommonFunctions.parseIdList(ids)
                        // CollectionLoadCallback receives this adapter, the title view and the
                        // holder, so the query result is shown in this row.
                        val collectionLoadCallback =
                            CollectionLoadCallback(this, featuredTitle, featuredProductHolder)
                        val query = Storefront.query(
                            CommonFunctions.getQueryDirectives(),
                            HidingNodeWriter(featuredIds)
                        )
                        BelritoApplication.instance.getGraphClient().queryGraph(query)
                            .enqueue(GraphQueryRequest(query, collectionLoadCallback, activity))
                    } else if (TextUtils.isEmpty(ids)) {
                        // No featured ids configured, so the row is collapsed to 0 by 0 and
                        // nothing is requested.
                        featuredProductHolder.itemView.layoutParams.width = 0
                        featuredProductHolder.itemView.layoutParams.height = 0
                    }
                }
            }

            5 -> {
                // Integration row: shows recommendations only when Integration.isRebuyEnabled()
                // and a widget config exist, otherwise only the title is hidden; an empty
                // configured title leaves an empty title text.
                val integrationProductHolder = holder as IntegrationProductHolder
                val widgetTitle: BelritoTextView =
                    integrationProductHolder.itemView.findViewById(R.id.widgetTitleTv)
                widgetTitle.setFont(
                    context,
                    CommonFunctions.getFontByWeight(context, FontWeight.MEDIUM.toString())
                )

                if (Integration.isRebuyEnabled() && Integration.getRebuyWidget() != null) {
                    if (!TextUtils.isEmpty(Integration.getRebuyWidget().getTitle())) {
                        widgetTitle.text = Integration.getRebuyWidget().getTitle()
                    } else {
                        widgetTitle.text = ""
                    }

                    val callback = RebuyCallback(
                        this,
                        integrationProductHolder
                    )
                    val rebuyWidget = Integration.getRebuyWidget()
                    // With no widget config the callback is told false straight away and no
                    // request is built.
                    if (rebuyWidget == null) {
                        callback.onResult(false)
                    } else {
                        // The URL is kept in a ServiceCounterHolder because the same holder
                        // instance is handed to both the response and error listeners below.
                        val rebuyUrl = ServiceCounterHolder<String>()
                        // The default path is the recommended endpoint; "similar", "topseller",
                        // "trending" and "custom" switch it, and "custom" with an empty custom id
                        // keeps the default.
                        rebuyUrl.value = context.getString(R.string.rebuy_url) + "/api/v1/products/recommended"
                        if (rebuyWidget.getType() == "similar") {
                            rebuyUrl.value = context.getString(R.string.rebuy_url) + "/api/v1/products/similar_products"
                        } else if (rebuyWidget.getType() == "topseller") {
                            rebuyUrl.value = context.getString(R.string.rebuy_url) + "/api/v1/products/top_sellers"
                        } else if (rebuyWidget.getType() == "trending") {
                            rebuyUrl.value = context.getString(R.string.rebuy_url) + "/api/v1/products/trending_products"
                        } else if (rebuyWidget.getType() == "custom") {
                            if (!TextUtils.isEmpty(rebuyWidget.getCustomId())) {
                                rebuyUrl.value = context.getString(R.string.rebuy_url) + "/api/v1/custom/id/" + rebuyWidget.getCustomId()
                            }
                        }
                        // Query parameters are appended in a fixed order: key and limit first,
                        // then cart data, then time and customer id.
                        rebuyUrl.value =
                            rebuyUrl.value + "?key=" + Integration.getConfigValue(
                                "rebuy",
                                "apiKey"
                            )
                        rebuyUrl.value = rebuyUrl.value + "&limit=" + rebuyWidget.getLimit()

                        //prepare basket data
                        if (BelritoApplication.instance.getCartLineItemsHashMaps() != null) {
                            val basket =
                                BelritoApplication.instance.getCartLineItemsHashMaps()
                            if (!basket.isEmpty()) {
                                // lineCount counts every cart line, including a hidden product's
                                // line, whereas the loop below skips the hidden product for the
                                // ids and item count.
                                val lineCount = BelritoApplication.instance.getCartLineItems().size
                                var line = 0
                                // For each non-hidden cart line, its quantity is summed and its
                                // product and variant ids are collected as comma lists.
                                for (basketItem in BelritoApplication.instance.getCartBasketItems()) {
                                    val id = (basketItem.getMerchandise() as Storefront.ProductVariant)
                                        .getProduct().getId()
                                    if (Integration.isHiddenProductEnabled() && id.toString() == Integration.getHiddenProductId()) {
                                        continue
                                    }
                                    // cart_item_count is the sum of quantities: lines with
                                    // quantities 1 and 3 give 4.
                                    cartItemCount += basketItem.getQuantity()
                                    val variantId =
                                        CommonFunctions.getIdAsLong(
                                            (basketItem.getMerchandise() as Storefront.ProductVariant).getId()
                                        )
                                    if (id != null) {
                                        productIds += "${CommonFunctions.getIdNumber(id)},"
                                        // Adds the percent-encoded form of
                                        // cart[items][n][product_id] with n counting only
                                        // non-hidden lines from 0, so two lines with products 11
                                        // and 22 add indices 0 and 1.
                                        rebuyUrl.value =
                                            rebuyUrl.value + "&cart%5Bitems%5D%5B" + line + "%5D%5Bproduct_id%5D=" + CommonFunctions.getIdNumber(
                                                id
                                            )
                                    }
                                    variantIds += "$variantId,"
                                    line += 1
                                }
                                // The substring drops the trailing comma left by the loop, so
                                // "11,22," becomes "11,22" before the commas are encoded at the
                                // end.
                                if (!TextUtils.isEmpty(productIds)) {
                                    productIds = productIds.substring(0, productIds.length - 1)
                                    rebuyUrl.value =
                                        rebuyUrl.value + "&shopify_product_ids=" + productIds
                                }
                                if (!TextUtils.isEmpty(variantIds)) {
                                    variantIds =
                                        variantIds.substring(0, variantIds.length - 1)
                                    rebuyUrl.value =
                                        rebuyUrl.value + "&shopify_variant_ids=" + variantIds
                                }

                                // cart_line_count and cart_item_count are appended whenever the
                                // basket map is not empty, even when all lines were skipped as
                                // hidden.
                                rebuyUrl.value = rebuyUrl.value + "&cart_line_count=" + lineCount

                                rebuyUrl.value = rebuyUrl.value + "&cart_item_count=" + cartItemCount

                                // the subtotal is sent without its decimal point, padded to two decimals
                                if (BelritoApplication.instance.cart != null && BelritoApplication.instance.cart.getCost() != null) {
                                    // Worked cases: "12.50" has two decimals and becomes "1250",
                                    // "12.5" becomes "125" plus "0" giving "1250", and "12" has no
                                    // point and becomes "1200".
                                    if (BelritoApplication.instance.cart.getCost().getSubtotalAmount().getAmount()
                                            .contains(".")
                                    ) {
                                        if (BelritoApplication.instance.cart.getCost().getSubtotalAmount()
                                                .getAmount().split(".").toTypedArray()[1].length == 2
                                        ) {
                                            rebuyUrl.value =
                                                rebuyUrl.value + "&cart_subtotal=" + BelritoApplication.instance.cart.getCost()
                                                    .getSubtotalAmount()
                                                    .getAmount()
                                                    .replace(".", "")
                                        } else {
                                            rebuyUrl.value =
                                                rebuyUrl.value + "&cart_subtotal=" + BelritoApplication.instance.cart.getCost()
                                                    .getSubtotalAmount()
                                                    .getAmount()
                                                    .replace(".", "") + "0"
                                        }
                                    } else {
                                        rebuyUrl.value = rebuyUrl.value + "&cart_subtotal=" + BelritoApplication.instance.cart.getCost()
                                            .getSubtotalAmount().getAmount() + "00"
                                    }
                                }
                            }
                        }
                        // The current time in milliseconds makes every request URL different.
                        rebuyUrl.value =
                            rebuyUrl.value + "&time=" + System.currentTimeMillis()


                        // The customer id is added only for a stored user with a non-empty id.
                        if (UserSession.getUser(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(
                                UserSession.getUser(Realm.getDefaultInstance()).getShopifyCustomerId()
                            )
                        ) {
                            rebuyUrl.value =
                                rebuyUrl.value + "&shopify_customer_id=" + UserSession.getUser(
                                    Realm.getDefaultInstance()
                                ).getShopifyCustomerId()
                        }
                        // Every comma in the whole URL, including those in the id lists, is
                        // replaced with its percent-encoding %2C.
                        rebuyUrl.value = rebuyUrl.value.replace(",", "%2C")
                        // A GET with no body; success and failure are both routed to the same
                        // callback through the listeners, which also get the URL holder.
                        val rebuyRequest = JsonObjectRequest(
                            Request.Method.GET, rebuyUrl.value,
                            null,
                            RebuyResponseListener(callback, rebuyUrl),
                            RebuyErrorListener(rebuyUrl, callback)
                        )
                        // The shared queue is created lazily from the application context, so it
                        // is not bound to this screen's activity.
                        if (RequestQueueHolder.queue == null) {
                            RequestQueueHolder.queue = Volley.newRequestQueue(
                                BelritoApplication.instance.applicationContext
                            )
                        }
                        // Cancels queued requests carrying RequestCancelTag.TAG before this one is
                        // added.
                        RequestQueueHolder.queue?.cancelAll(RequestCancelTag.TAG)
                        if (RequestQueueHolder.queue == null) {
                            RequestQueueHolder.queue = Volley.newRequestQueue(
                                BelritoApplication.instance.applicationContext
                            )
                        }
                        RequestQueueHolder.queue?.add(rebuyRequest)
                    }
                } else {
                    widgetTitle.visibility = View.GONE
                }
            }

            4 -> {
                // Cart line row: the key for this position is a cart line id, and the matching
                // line is searched in getCartBasketItems; if none matches, the size is reset but
                // no fields or listeners are updated.
                val basketHolder = holder as BasketHolder
                var cartLine: Storefront.CartLine? = null
                for (basketItem in BelritoApplication.instance.getCartBasketItems()) {
                    if (basketItem.getId().toString() == itemTypes[position]) {
                        cartLine = basketItem
                    }
                }
                // the row of the hidden integration product is collapsed
                if (cartLine != null && cartLine.getMerchandise() != null
                    && (cartLine.getMerchandise() as Storefront.ProductVariant).getProduct().getId()
                        .toString() == Integration.getHiddenProductId()
                ) {
                    basketHolder.itemView.layoutParams.width = 0
                    basketHolder.itemView.layoutParams.height = 0
                } else {
                    basketHolder.itemView.layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT
                    basketHolder.itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
                }
                if (cartLine != null) {
                    val variantTitle =
                        (cartLine.getMerchandise() as Storefront.ProductVariant).getTitle()
                    val userSettings = UserSession.getUserSettings(Realm.getDefaultInstance())
                    // Null settings count as false for both the vendor and the product type
                    // switches.
                    val showVendor: Boolean =
                        if (userSettings.getShowVendor() != null) userSettings.getShowVendor() else false
                    val showProductType: Boolean =
                        if (userSettings.getShowProductType() != null) userSettings.getShowProductType() else false
                    val productType =
                        (cartLine.getMerchandise() as Storefront.ProductVariant).get("") as String?
                    val vendorName =
                        (cartLine.getMerchandise() as Storefront.ProductVariant).getProduct().getVendor()
                    var brandName: String? = null
                    // Chooses the label above the product name: with both switches on it uses
                    // vendor and type, whichever is present; with one switch on it uses that value
                    // if not empty. Example: vendor on, type off, vendor "Acme" gives "Acme".
                    if (showVendor || showProductType) {
                        if (showVendor && showProductType) {
                            if (!TextUtils.isEmpty(vendorName) && !TextUtils.isEmpty(
                                    productType
                                )
                            ) {
                                brandName = vendorName + "" + productType
                            } else if (TextUtils.isEmpty(vendorName) && !TextUtils.isEmpty(
                                    productType
                                )
                            ) {
                                brandName = productType
                            } else if (!TextUtils.isEmpty(vendorName) && TextUtils.isEmpty(
                                    productType
                                )
                            ) {
                                brandName = vendorName
                            }
                        } else if (!showVendor) {
                            if (!TextUtils.isEmpty(productType)) {
                                brandName = productType
                            }
                        } else if (!TextUtils.isEmpty(vendorName)) {
                            brandName = vendorName
                        }
                    }
                    val storeName: TextView = basketHolder.storeNameTv
                    // Without a brand label the store name from the stored settings is shown, and
                    // when that is also null the text is left unchanged.
                    if (brandName != null) {
                        storeName.text = brandName
                    } else {
                        val defaultStoreName =
                            UserSession.getStoreSettings(Realm.getDefaultInstance()).getStoreName()
                        if (defaultStoreName != null) {
                            storeName.text = defaultStoreName
                        }
                    }
                    basketHolder.productNameTv.text =
                        (cartLine.getMerchandise() as Storefront.ProductVariant)
                            .getProduct().get("title") as String?
                    if (!TextUtils.isEmpty(variantTitle)
                        && !"Default".equals(variantTitle, ignoreCase = true)
                        && !"Default Title".equals(variantTitle, ignoreCase = true)
                    ) {
                        // The variant line is shown only for a non-empty title other than
                        // "Default" or "Default Title", compared without case.
                        basketHolder.variantsTv.setVisibility(
                            View.VISIBLE
                        )
                        basketHolder.variantsTv.setText(
                            if (TextUtils.isEmpty(
                                    variantTitle
                                )
                            ) "" else variantTitle
                        )
                    } else {
                        basketHolder.variantsTv.setVisibility(
                            View.GONE
                        )
                    }
                    // Prices are shown only when a cost exists with both subtotal and total
                    // amounts; otherwise the price text is cleared.
                    if (cartLine.getCost() != null && !TextUtils.isEmpty(cartLine.getCost()
                            .getSubtotalAmount().getAmount()) && !TextUtils.isEmpty(cartLine.getCost().getTotalAmount().getAmount())
                    ) {
                        val price = cartLine.getCost()
                            .getSubtotalAmount().getAmount()
                        val priceCurrency =
                            cartLine.getCost()
                                .getSubtotalAmount().getCurrencyCode().toString()
                        val compareAtPrice = cartLine.getCost()
                            .getTotalAmount().getAmount()
                        val compareAtPriceCurrency =
                            cartLine.getCost()
                                .getTotalAmount().getCurrencyCode().toString()
                        val formattedPrice =
                            CommonFunctions.formatPrice(price, priceCurrency)
                        val formattedCompareAtPrice =
                            CommonFunctions.formatPrice(compareAtPrice, compareAtPriceCurrency)
                        // Discount case: a subtotal above the total, say 20.00 against 15.00,
                        // shows both formatted amounts through getDiscountedPriceText; otherwise
                        // only the formatted total is shown.
                        if (cartLine.getCost()
                                .getSubtotalAmount().getAmount().toFloat() > cartLine.getCost()
                                .getTotalAmount().getAmount().toFloat()
                        ) {
                            basketHolder.priceTv.setText(
                                CommonFunctions.getDiscountedPriceText(
                                    formattedPrice,
                                    formattedCompareAtPrice,
                                    null,
                                    null,
                                    true,
                                    false
                                )
                            )
                        } else {
                            basketHolder.priceTv.setText(
                                CommonFunctions.formatPrice(
                                    compareAtPrice,
                                    compareAtPriceCurrency
                                )
                            )
                        }
                    } else {
                        basketHolder.priceTv.text = ""
                    }

                    val quantity: Int = cartLine.getQuantity()
                    basketHolder.amountTv.text =
                        quantity.toString()
                    // The earlier-amount line appears only for lines whose id is a key in
                    // updatedQuantities; with quantity below 1 it shows the sold-out label,
                    // otherwise the update text with {0} replaced by the stored earlier quantity
                    // and {1} by the current one, so 3 and 1 fill {0} with 3 and {1} with 1.
                    if (updatedQuantities != null && (updatedQuantities!!.size > 0 || quantity == 0)) {
                        if (updatedQuantities!!.keys.contains(
                                cartLine.getId().toString()
                            )
                        ) {
                            basketHolder.oldAmountTv.visibility = View.VISIBLE
                            basketHolder.oldAmountTv.text =
                                if (quantity < 1) CommonFunctions.formatLabel(
                                    BelritoApplication.instance.resources.getString(
                                        R.string.product_list_text_sold_out
                                    )
                                ) else BelritoApplication.instance.resources.getString(
                                    R.string.basket_quantity_update
                                )
                                    .replace(
                                        "{0}",
                                        java.lang.String.valueOf(updatedQuantities!![cartLine.getId().toString()])
                                    )
                                    .replace(
                                        "{1}",
                                        java.lang.String.valueOf(quantity)
                                    )
                        } else {
                            basketHolder.oldAmountTv.visibility = View.GONE
                        }
                    } else {
                        basketHolder.oldAmountTv.visibility = View.GONE
                    }
                    // The variant image URL is loaded with the no-product icon as placeholder, and
                    // a missing image loads that icon itself, so a recycled row never keeps the
                    // previous line's picture.
                    if ((cartLine.getMerchandise() as Storefront.ProductVariant)
                            .getImage() != null && (cartLine.getMerchandise() as Storefront.ProductVariant).getImage()
                            .getUrl() != null
                    ) {
                        Glide.with(context).load(
                            (cartLine.getMerchandise() as Storefront.ProductVariant).getImage()
                                .getUrl()
                        ).placeholder(
                            context.resources.getDrawable(
                                R.drawable.no_product_icon,
                                context.theme
                            )
                        ).into(basketHolder.productImage)
                    } else {
                        Glide.with(context)
                            .load(R.drawable.no_product_icon)
                            .into(basketHolder.productImage)
                    }

                    // Listeners are set again on each bind so they refer to the line now shown in
                    // this recycled holder.
                    basketHolder.plusBtn.setOnClickListener(
                        BasketClickListener(this,
                        basketHolder, cartLine, 0))
                    basketHolder.amountTv.setOnClickListener(
                        BasketQuantityClickListener(
                            this,
                            cartLine
                        )
                    )
                    basketHolder.minusBtn.setOnClickListener(
                        DecrementClickListener(this,
                        basketHolder, cartLine)
                    )
                    basketHolder.rootLayout.setOnClickListener(
                        ProductClickListener(this,
                        cartLine, 0)
                    )
                    // The delete listener keeps the position of this bind; the
                    // notifyDataSetChanged call in refreshItems rebinds the rows, so it gets the
                    // new positions then.
                    basketHolder.deleteBtn.setOnClickListener(
                        ProductIndexClickListener(
                            this,
                            position
                        )
                    )
                }
            }
        }
    }

    /**
     * Creates the holder for a view type from getItemViewType; the four widget types share
     * basket_widgets_layout and differ only in holder class, which onBindViewHolder casts to.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.basket_empty_layout,
                    parent, false
                )
                EmptyBasketHolder(view)
            }

            1 -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.basket_widgets_layout,
                    parent, false
                )
                RecentlyProductHolder(view)
            }

            2 -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.basket_widgets_layout,
                    parent, false
                )
                FavoritesProductsHolder(view)
            }

            3 -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.basket_widgets_layout,
                    parent, false
                )
                FeaturedProductHolder(view)
            }

            4 -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.item_basket,
                    parent, false
                )
                BasketHolder(
                    view,
                    context
                )
            }

            5 -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.basket_widgets_layout,
                    parent, false
                )
                IntegrationProductHolder(view)
            }
            else -> BasketHolder(
                null,
                context
            )
        }
    }

    /**
     * Holder for the featured widget row; as an inner class it keeps a reference to this adapter,
     * and its content is filled in by onBindViewHolder and the featured query callback.
     */
    inner class FeaturedProductHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        init {
            val mProductsRv: RecyclerView = view.findViewById(R.id.widgetRv)
        }
    }

    /**
     * Holder for the recently viewed widget row, filled through bindWidgetItems.
     */
    inner class RecentlyProductHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        init {
            val mProductsRv: RecyclerView = view.findViewById(R.id.widgetRv)
        }
    }

    /**
     * Holder for the favorites widget row, filled through bindWidgetItems.
     */
    inner class FavoritesProductsHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        init {
            val mProductsRv: RecyclerView = view.findViewById(R.id.widgetRv)
        }
    }

    /**
     * Holder for the integration widget row, filled by the request callback built in
     * onBindViewHolder.
     */
    inner class IntegrationProductHolder(view: View) :
        RecyclerView.ViewHolder(view)

    /**
     * Holder for one cart line row; it needs a non-null view whose root in item_basket is a
     * LinearLayout, and it looks up all child views once.
     */
    class BasketHolder(
        view: View?,
        context: Context
    ) : RecyclerView.ViewHolder(view!!) {
        /**
         * The root layout doubles as the tap target that opens the product.
         */
        val rootLayout: LinearLayout = view as LinearLayout
        val variantsTv: BelritoTextView
        val productImage: ImageView
        val storeNameTv: BelritoTextView
        val productNameTv: BelritoTextView
        val priceTv: BelritoTextView
        @JvmField val amountTv: BelritoTextView
        val oldAmountTv: BelritoTextView
        val quantityTv: BelritoTextView
        val minusBtn: ImageView
        val plusBtn: ImageView
        val deleteBtn: ImageView
        val context: Context
        init {
            variantsTv =
                (view as View).findViewById(R.id.productVariantsName)
            productImage = view.findViewById(R.id.product_image)
            storeNameTv = view.findViewById(R.id.store_name)
            productNameTv = view.findViewById(R.id.product_name)
            priceTv = view.findViewById(R.id.price)
            amountTv = view.findViewById(R.id.amount)
            oldAmountTv = view.findViewById(R.id.oldAmount)
            quantityTv = view.findViewById(R.id.quantity_tv)
            minusBtn = view.findViewById(R.id.minus)
            plusBtn = view.findViewById(R.id.plus)
            deleteBtn = view.findViewById(R.id.delete)
            this.context = context
            // Fonts are applied once when the holder is created, so binding only sets text and
            // visibility.
            FontHelper.applyFont(
                FontWeight.DEFAULT,
                context,
                variantsTv,
                context
            )
            FontHelper.applyFont(
                FontWeight.MEDIUM,
                context,
                priceTv,
                context
            )
            FontHelper.applyFont(
                FontWeight.MEDIUM,
                context,
                amountTv,
                context
            )
            FontHelper.applyFont(
                FontWeight.DEFAULT,
                context,
                oldAmountTv,
                context
            )
            FontHelper.applyFont(
                FontWeight.DEFAULT,
                context,
                quantityTv,
                context
            )
            FontHelper.applyFont(
                FontWeight.MEDIUM,
                context,
                productNameTv,
                context
            )
            FontHelper.applyFont(
                FontWeight.DEFAULT,
                context,
                storeNameTv,
                context
            )
        }
    }

    /**
     * Holder for the empty basket row; it sets the fonts of the title, message and button once,
     * while texts and button visibility are set on each bind.
     */
    class EmptyBasketHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        init {
            FontHelper.applyFont(
                FontWeight.MEDIUM,
                view.context,
                (view.findViewById<View>(R.id.noProductTv) as BelritoTextView),
                view.context
            )
            FontHelper.applyFont(
                FontWeight.DEFAULT,
                view.context,
                (view.findViewById<View>(R.id.noProductInfoTv) as BelritoTextView),
                view.context
            )
            FontStyleHelper.applyFont(
                FontWeight.MEDIUM,
                view.context,
                (view.findViewById<View>(R.id.noProductBtn) as BelritoTextView),
                view.context,
                0.125f
            )
        }
    }
}
