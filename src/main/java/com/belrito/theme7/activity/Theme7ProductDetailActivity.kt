/*
 * Builds and runs a product detail screen for one locally stored product, found by the id passed
 * in the launching Intent. onCreate binds every view first and styles it, then finds the product,
 * and closes the screen when it is missing. After that it wires the price, variant, tab-page, size
 * chart, review, stories web view and customization sections, and starts the network requests for
 * tab pages, recommendations and review summaries. Variant handling goes to a CommonVariant that
 * holds this activity's price, stock and add-to-cart views. EventBus subscribers react to variant
 * selection and media events. The lifecycle methods pause, resume and release the tab web view and
 * the pager's video players.
 */
package com.belrito.theme7.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.airbnb.lottie.LottieAnimationView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ui.PlayerView
import com.belrito.BelritoApplication
import com.belrito.R
import com.belrito.base.CommonVariant
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.activity.VideoFullscreenActivity
import com.belrito.base.activity.ScanOrFavoriteClickListener
import com.belrito.base.activity.ForgotPasswordOrChatClickListener
import com.belrito.base.activity.ShareClickListener
import com.belrito.base.activity.TolstoyStoriesCallback
import com.belrito.base.activity.PageListCallback
import com.belrito.base.activity.ProductDetailServiceCallback
import com.belrito.base.activity.TolstoyWebViewClient
import com.belrito.base.activity.ReviewClickAction
import com.belrito.base.activity.ActionClickListener3
import com.belrito.base.activity.CreateReviewClickListener
import com.belrito.base.activity.PageServicesCompleteCallback
import com.belrito.base.adapter.ProductDetailImagePagerAdapter
import com.belrito.base.adapter.RecommendedProductsAdapter
import com.belrito.base.model.Integration
import com.belrito.base.model.ProductEntity
import com.belrito.base.model.FontWeight
import com.belrito.base.model.ProductSummary
import com.belrito.base.model.VariantStockState
import com.belrito.base.model.CartItem
import com.belrito.base.service.ReviewSummaryCallback
import com.belrito.base.service.ApiClient2
import com.belrito.base.service.PageQueryCallback
import com.belrito.base.service.RecommendedProductsQueryCallback
import com.belrito.base.service.RebuyService
import com.belrito.base.util.ActivityFunction
import com.belrito.base.util.AppConfigHelper
import com.belrito.base.util.CommonFunctions
import com.belrito.base.util.LottieUpdateListener
import com.belrito.base.util.ProductImageHelper
import com.belrito.base.util.SizeChartClickListener
import com.belrito.base.util.UserSession
import com.belrito.base.view.BelritoTextView
import com.belrito.base.view.ShopneyFavoriteView
import com.belrito.base.view.TouchyWebView

import g3.ScrollPlayerErrorListener
import g3.DetailCategoryEventsCallback

import errorlisteners.RebuyErrorListener

import events.MediaPlayPauseEvent
import events.PlayLoadMediaActivityEvent
import events.ScrollingPagerIndicatorUpdateEvent
import events.VariantDeselectEvent
import events.VariantSelectEvent

import holders.BooleanFlagHolder
import holders.ServiceCounterHolder

import io.realm.Realm
import io.swagger.client.api.IntegrationEndpointsApi

import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

import me.zhanghai.android.materialratingbar.MaterialRatingBar

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import queries.RecommendedProductsCallback
import queries.RecommendedProductsQuery

import rebuy.RebuyConfig

import requests.KiwiResponseListener
import requests.PageByHandleQuery

import requesttags.RebuyRequestTag

import responselisteners.RebuyResponseListener

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

import sizechart.SizeChart

import theme7helpers.CustomizeClickListener
import theme7helpers.FontHelper
import theme7helpers.PagerPositionRunnable
import theme7helpers.QuantityDecreaseClickListener
import theme7helpers.QuantityIncreaseClickListener
import theme7helpers.SummaryLayoutListener
import theme7helpers.ToolbarScrollListener
import theme7helpers.TopRatingCallback

@ActivityFunction
open class Theme7ProductDetailActivity : BaseProductDetailActivity() {

    /**
     * Read in onCreate from the "productId" extra, or else from the first entry of the
     * "productIdList" array extra. It stays null when neither extra is present, and it is passed
     * unchanged to the product lookup, the stories web view and the review summary request.
     */
    @JvmField
    var productId: String? = null
    @JvmField
    var webView: WebView? = null
    /**
     * The stored product looked up by productId. Once onCreate passes its null check, the rest of
     * onCreate and the variant event handlers dereference it with !!, so they depend on the lookup
     * having succeeded.
     */
    @JvmField
    var product: CartItem? = null
    /**
     * onActivityResult compares the incoming request code with this value to decide whether to
     * restore the image pager position.
     */
    @JvmField
    var mediaRequestCode = 0x01

    @JvmField
    var tabsLayout: LinearLayout? = null
    @JvmField
    var variantLayout: FrameLayout? = null
    @JvmField
    var variantBackground: ViewGroup? = null

    /**
     * Set from VariantSelectEvent and cleared to null by VariantDeselectEvent. While it is set,
     * the instalment section shows this variant's price and currency.
     */
    @JvmField
    var selectedVariant: ProductEntity? = null

    @JvmField
    var priceLayout: LinearLayout? = null
    @JvmField
    var detailScroll: NestedScrollView? = null

    @JvmField
    var addToCartAnimation: LottieAnimationView? = null

    @JvmField
    var summaryLayout: ViewGroup? = null
    @JvmField
    var feedbackLayout: ViewGroup? = null
    @JvmField
    var shareLayout: ViewGroup? = null
    @JvmField
    var favoriteToggled: Boolean = false
    @JvmField
    var favoriteView: ShopneyFavoriteView? = null
    @JvmField
    var productSummary: ProductSummary? = null
    @JvmField
    var customizeText: BelritoTextView? = null
    @JvmField
    var customizeIcon: ImageView? = null
    @JvmField
    var customizeLayout: LinearLayout? = null

    @JvmField
    var relatedProductsRecycler: RecyclerView? = null
    @JvmField
    var relatedLayoutManager: LinearLayoutManager? = null
    @JvmField
    var relatedAdapter: RecommendedProductsAdapter? = null
    @JvmField
    var relatedProducts: ArrayList<CartItem> = arrayListOf()

    @JvmField
    var recommendedTitle: BelritoTextView? = null
    @JvmField
    var noRecommendedView: View? = null

    /**
     * Evaluated once, when the activity object is constructed, from the theme config in the
     * default Realm. onCreate reads it to hide the quantity row and its divider.
     */
    @JvmField
    var hideQuantity =
        UserSession.getThemeConfig(Realm.getDefaultInstance()).isQuantityHidden()

    /**
     * Built in onCreate by scanning the product's variants. Its hasStockInfo flag is true when at
     * least one variant has a non-empty stock status text, and onCreate copies that flag into
     * commonVariant.
     */
    @JvmField
    var variantStockState: VariantStockState? = null

    /**
     * Starts fully transparent in onCreate. A ToolbarScrollListener that holds this activity is
     * attached to the detail scroll view's scroll-changed events.
     */
    @JvmField
    var toolbarAlphaView: View? = null

    @JvmField
    var instalmentLayout: LinearLayout? = null
    @JvmField
    var instalmentTitle: BelritoTextView? = null
    @JvmField
    var instalmentImage: ImageView? = null
    /**
     * No shown code assigns it. The lifecycle methods and the media event handler check it for
     * null before pausing players, releasing players or reading its media list.
     */
    @JvmField
    var imagePagerAdapter: ProductDetailImagePagerAdapter? = null

    @JvmField
    var imageRootLayout: RelativeLayout? = null

    /**
     * Registered in onCreate. The PlayLoadMediaActivityEvent handler launches it, and its result
     * callback seeks the current page's video player to the returned position.
     */
    @JvmField
    var videoLauncher: ActivityResultLauncher<Intent>? = null

    @JvmField
    var variantQuantityText: BelritoTextView? = null
    @JvmField
    var variantQuantityIcon: ImageView? = null

    /**
     * Created in onCreate only when the product was found. It gets references to the add-to-cart,
     * price, stock and vendor views before its variant tabs are added.
     */
    @JvmField
    var commonVariant: CommonVariant? = null

    @JvmField
    var priceText: BelritoTextView? = null
    @JvmField
    var salePriceText: BelritoTextView? = null
    @JvmField
    var unitPriceText: BelritoTextView? = null
    @JvmField
    var productNameText: BelritoTextView? = null
    @JvmField
    var quantityText: BelritoTextView? = null
    @JvmField
    var addToCartButton: BelritoTextView? = null
    @JvmField
    var amountText: BelritoTextView? = null
    @JvmField
    var vendorText: BelritoTextView? = null
    @JvmField
    var shareLabel: BelritoTextView? = null
    @JvmField
    var plusButton: ImageView? = null
    @JvmField
    var minusButton: ImageView? = null
    @JvmField
    var imagePager: ViewPager? = null
    @JvmField
    var pagerIndicator: ScrollingPagerIndicator? = null

    /**
     * Shows a horizontal list of recently viewed products when the app setting is on and the
     * application's list is non-empty. Otherwise the whole section is hidden. The list shown
     * excludes the current product and is capped at 20 entries. onCreate calls this before it adds
     * the current product to recentProducts.
     */
    open fun loadRecentlyViewed() {
        val appSettings = UserSession.getAppSettings(Realm.getDefaultInstance())
        if (appSettings.isRecentlyViewedEnabled()) {
            BelritoApplication.instance.getRecentlyViewed()
            val recentProducts = BelritoApplication.instance.getRecentlyViewed()
            // An empty recently viewed list hides the section, so the recycler never gets an
            // adapter in that case.
            if (recentProducts.size > 0) {
                findViewById<RecyclerView>(R.id.recentlyViewedRecycler)
                    .apply {
                        layoutManager = LinearLayoutManager(
                            this@Theme7ProductDetailActivity,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                    }.also {
                        // recyclerTitle!! makes the layout's title view a requirement whenever the
                        // section is shown.
                        val recyclerTitle =
                            findViewById<BelritoTextView>(R.id.recentlyViewedRecyclerTitle)

                        FontHelper.applyFont(FontWeight.DEFAULT,
                            this,
                            recyclerTitle!!,
                            this)

                        findViewById<View>(R.id.recentlyViewedLy).visibility = View.VISIBLE
                        findViewById<View>(R.id.recentlyViewedRecycler).visibility = View.VISIBLE

                        // The list is copied so that removing the current product does not change
                        // the application's list. remove takes out only the first equal entry.
                        // Example: 25 entries that include the current product become 24, and
                        // subList(0, 20) keeps the first 20 of those.
                        val cloneRecentProducts = ArrayList(
                            BelritoApplication.instance.getRecentlyViewed()
                        )
                        cloneRecentProducts.remove(product)
                        val limitedList = if (cloneRecentProducts.size > 20) {
                            ArrayList(cloneRecentProducts.subList(0, 20))
                        } else {
                            cloneRecentProducts
                        }

                        // If the list held only the current product, the copy is now empty. The
                        // title is hidden in that case, but the recycler stays visible with an
                        // empty adapter.
                        if (limitedList.size > 0) {
                            recyclerTitle.visibility = View.VISIBLE
                        } else {
                            recyclerTitle.visibility = View.GONE
                        }

                        // Here it is the RecyclerView returned by apply, because also passes its
                        // receiver on unchanged.
                        it.adapter = RecommendedProductsAdapter(
                            this@Theme7ProductDetailActivity,
                            limitedList
                        )
                    }
            } else {
                findViewById<View>(R.id.recentlyViewedLy).visibility = View.GONE
            }
        } else {
            findViewById<View>(R.id.recentlyViewedLy).visibility = View.GONE
        }
    }

    /**
     * Fills and shows the size chart row from a SizeChart. onCreate calls it directly when no
     * remote sizing request is made. With an empty image URL the image view is hidden instead of
     * loaded with Glide. With an empty title the layout's own label text stays. The whole row gets
     * a SizeChartClickListener built from the chart.
     */
    fun setupSizeChart(sizeChartLayout: ViewGroup, sizeChart: SizeChart) {
        val sizeChartTv = findViewById<BelritoTextView>(R.id.sizeChartTv)
        val sizeChartIv = findViewById<ImageView>(R.id.sizeChartIv)
        if (!TextUtils.isEmpty(sizeChart.getImageUrl())) {
            Glide.with(this).load(sizeChart.getImageUrl()).into(sizeChartIv)
        } else {
            sizeChartIv.visibility = View.GONE
        }
        sizeChartTv.setCustomFont(
            this, CommonFunctions.getFontName(
                this, FontWeight.DEFAULT.toString()
            )
        )
        // The underline flag is ORed in, so any paint flags already set on the label are kept.
        sizeChartTv.paintFlags = sizeChartTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        sizeChartLayout.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(sizeChart.getTitle())) {
            sizeChartTv.text = sizeChart.getTitle()
        }
        sizeChartLayout.setOnClickListener(
            SizeChartClickListener(
                this,
                sizeChart,
                1
            )
        )
    }

    /**
     * Handles two request codes, each only on RESULT_OK. For mediaRequestCode the reply must carry
     * an Intent, because data!! throws on null. Its "lastPosition" extra, 0 when absent, goes to a
     * PagerPositionRunnable posted 100 ms later. Request code 700 only resets the quantity text to
     * "1".
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == mediaRequestCode && resultCode == Activity.RESULT_OK) {
            val lastPosition = data!!.getIntExtra("lastPosition", 0)
            Handler().postDelayed(PagerPositionRunnable(this, lastPosition), 100L)
        } else if (requestCode == 700 &&
            resultCode == Activity.RESULT_OK
        ) {
            amountText!!.text = "1"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so the enter transition slides this screen in from the
        // right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        super.onCreate(savedInstanceState)
        CommonFunctions.setupActivityWindow(this)
        setContentView(R.layout.activity_product_detail_theme7)

        // A single "productId" extra takes precedence. The first id of "productIdList" is used
        // only when that extra is absent, and firstOrNull gives null for an empty array.
        productId = intent.getStringExtra("productId") ?: intent.getStringArrayExtra("productIdList")?.firstOrNull()
        imageRootLayout = findViewById(R.id.imageRootLy)

        relatedProductsRecycler =
            findViewById<RecyclerView?>(R.id.relatedProductsRecycler)

        recommendedTitle = findViewById<BelritoTextView>(
            R.id.recommendedProductsRecyclerTitle
        )

        FontHelper.applyFont(
            FontWeight.DEFAULT,
            this,
            recommendedTitle!!,
            this
        )

        recommendedTitle!!.text =
            CommonFunctions.formatTitle(resources.getString(R.string.recommended_products_title))

        // The related products adapter is built over relatedProducts and attached to the recycler
        // now, before any recommendation request has been sent.
        relatedLayoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        relatedAdapter = RecommendedProductsAdapter(this, relatedProducts)
        relatedProductsRecycler?.apply {
            layoutManager = relatedLayoutManager
            adapter = relatedAdapter
        }
        noRecommendedView = findViewById(R.id.noRecommendedView)

        feedbackLayout = findViewById(R.id.feedbackLy)
        shareLayout = findViewById(R.id.shareLy)
        addToCartAnimation = findViewById(R.id.addToCartAnimation)
        favoriteView = findViewById(R.id.favoriteLv)
        vendorText = findViewById(R.id.vendorTv)
        shareLabel = findViewById(R.id.shareLbl)
        FontHelper.applyFont(
            FontWeight.DEFAULT,
            this,
            findViewById<BelritoTextView>(R.id.feedbackLbl),
            this
        )
        FontHelper.applyFont(
            FontWeight.DEFAULT,
            this,
            shareLabel!!,
            this
        )
        FontHelper.applyFont(
            FontWeight.DEFAULT,
            this,
            vendorText!!,
            this
        )
        priceText = findViewById(R.id.price)
        instalmentLayout = findViewById(R.id.instalment_layout)
        instalmentTitle = findViewById(R.id.instalment_title)
        instalmentImage = findViewById(R.id.instalment_image)
        // The favorite view plays the bundled "favorite.json" Lottie animation.
        favoriteView?.setAnimation("favorite.json")
        salePriceText = findViewById(R.id.salePrice)
        unitPriceText = findViewById(R.id.unitPrice)

        summaryLayout = findViewById(R.id.summaryLy)

        val variantQuantityLayout = findViewById<ViewGroup>(R.id.quantityRoot)

        // When the theme hides quantity, both the quantity row and its divider are removed from
        // layout.
        if (hideQuantity) {
            variantQuantityLayout.visibility = View.GONE
            findViewById<View>(R.id.quantityDivider).visibility = View.GONE
        }

        productNameText =
            findViewById(R.id.product_name)
        val backBtn = findViewById<FrameLayout>(R.id.backBtn)
        imagePager =
            findViewById(R.id.image_pager)
        pagerIndicator = findViewById(R.id.titles)
        addToCartButton =
            findViewById(R.id.addtoCart)
        quantityText =
            findViewById(R.id.quantity_tv)
        amountText =
            findViewById(R.id.amount)
        // The quantity starts at "1". The plus and minus listeners attached later change this
        // text, and a 700 result resets it.
        amountText?.text = "1"
        plusButton = findViewById(R.id.plus)
        minusButton =
            findViewById(R.id.minus)

        priceLayout = findViewById(R.id.priceLayout)
        tabsLayout = findViewById(R.id.product_info_tabs)
        variantLayout = findViewById(R.id.variant_layout)
        variantBackground = findViewById(R.id.variant_bg)
        detailScroll = findViewById(R.id.detail_scroll)
        FontHelper.applyFont(
            FontWeight.DEFAULT,
            this,
            productNameText!!,
            this
        )
        FontHelper.applyFont(
            FontWeight.DEFAULT,
            this,
            quantityText!!,
            this
        )
        FontHelper.applyFont(
            FontWeight.DEFAULT,
            this,
            salePriceText!!,
            this
        )
        FontHelper.applyFont(
            FontWeight.DEFAULT,
            this,
            unitPriceText!!,
            this
        )
        FontHelper.applyFont(
            FontWeight.DEFAULT,
            this,
            priceText!!,
            this
        )
        addToCartButton?.setTextColor(CommonFunctions.getAddToCartTextColor())

        addToCartButton?.setCustomFont(
            this,
            CommonFunctions.getFontName(this, FontWeight.MEDIUM.toString())
        )
        addToCartButton?.setSpacing(0.125f)

        FontHelper.applyFont(
            FontWeight.DEFAULT,
            this,
            amountText!!,
            this
        )
        // The drawable is set first and then tinted. The tint comes from the add-to-cart color in
        // the theme config. Color.parseColor throws IllegalArgumentException for an unparseable
        // string, which would abort onCreate.
        addToCartButton?.setBackgroundDrawable(
            resources.getDrawable(R.drawable.addtocard_button_theme7)
        )

        CommonFunctions.tintBackground(
            addToCartButton!!, Color.parseColor(UserSession.getThemeConfig(
                Realm.getDefaultInstance()
            ).getAddToCartColor())
        )
        favoriteView?.setOnClickListener(
            ScanOrFavoriteClickListener(this, 1)
        )

        shareLayout?.setOnClickListener(
            ShareClickListener(
                this,
                3
            )
        )
        backBtn.visibility = View.VISIBLE
        // The feedback row is shown only when the app setting enables it, but its click listener
        // is attached in either case.
        if (UserSession.getAppSettings(Realm.getDefaultInstance()).isFeedbackEnabled()) {
            feedbackLayout?.visibility = View.VISIBLE
        } else {
            feedbackLayout?.visibility = View.GONE
        }
        feedbackLayout?.setOnClickListener(
            ForgotPasswordOrChatClickListener(
                this,
                2
            )
        )
        toolbarAlphaView = findViewById(R.id.toolbarAlphaView)

        toolbarAlphaView?.alpha = 0.0f
        detailScroll?.viewTreeObserver?.addOnScrollChangedListener(
            ToolbarScrollListener(this)
        )
        backBtn.setOnClickListener(
            ActionClickListener3(
                this,
                4
            )
        )
        // Tolstoy
        val tolstoyWebView: TouchyWebView = findViewById(R.id.tolstoyWebview)
        // The stories web view is used only when its integration is active and "enableOnPdp" is
        // the exact string "true". Any other value, or a null, hides the view. JavaScript and DOM
        // storage are turned on before anything is loaded.
        if (Integration.isTolstoyActive()) {
            if (("true" == Integration.getIntegrationValue("tolstoy", "enableOnPdp"))) {
                tolstoyWebView.settings.javaScriptEnabled = true
                tolstoyWebView.settings.domStorageEnabled = true
                tolstoyWebView.webViewClient = TolstoyWebViewClient()
                // With a stories URL configured, its content is fetched asynchronously and handed
                // to TolstoyStoriesCallback with the product id and the web view. Without one, the
                // HTML is built locally here.
                if (!TextUtils.isEmpty(Integration.getIntegrationValue(
                        "tolstoy",
                        "androidStoriesUrl"
                    ))
                ) {
                    val storiesUrl =
                        Integration.getIntegrationValue("tolstoy", "androidStoriesUrl")
                    CommonFunctions.fetchUrlContent(
                        storiesUrl,
                        TolstoyStoriesCallback(
                            this,
                            productId,
                            tolstoyWebView
                        )
                    )
                } else {
                    val htmlString = CommonFunctions.buildTolstoyHtml(
                        getActivityContext(),
                        null,
                        productId
                    )
                    tolstoyWebView.loadDataWithBaseURL(
                        com.belrito.base.activity.ShopUrl.appendShopDomain(StringBuilder("https://")),
                        htmlString,
                        "text/html; charset=utf-8",
                        "UTF-8",
                        null
                    )
                }
                // The interface object becomes visible to page scripts under the name "Android".
                // It is added on both the fetched path and the local HTML path.
                tolstoyWebView.addJavascriptInterface(
                    BaseProductDetailActivity.TolstoyJavascriptInterface(
                        this,
                        tolstoyWebView
                    ), "Android"
                )
            } else {
                tolstoyWebView.visibility = View.GONE
            }
        } else {
            tolstoyWebView.visibility = View.GONE
        }
        // Top Rating
        val topRatingBarLinearLayout =
            findViewById<LinearLayout>(R.id.topRatingBarLinearLayoutRB)
        val topRatingTextView =
            findViewById<BelritoTextView>(R.id.top_comment_number)
        FontHelper.applyFont(
            FontWeight.DEFAULT,
            this,
            topRatingTextView,
            this
        )
        val topRatingBar =
            findViewById<MaterialRatingBar>(R.id.topRatingbar)
        val ratingBar =
            findViewById<MaterialRatingBar>(R.id.rating)
        // Both rating bars start as indicator-only, with 0.1 steps and a zero rating, and the top
        // rating row starts hidden. A review summary that fails or arrives late therefore leaves
        // zero stars showing.
        topRatingBarLinearLayout.visibility = View.GONE
        ratingBar.setIsIndicator(true)
        ratingBar.isActivated = false
        ratingBar.stepSize = 0.1f
        ratingBar.rating = 0f
        topRatingBar.setIsIndicator(true)
        topRatingBar.isActivated = false
        topRatingBar.stepSize = 0.1f
        topRatingBar.rating = 0f
        if (Integration.isReviewsActive()) {
            // TopRatingCallback receives the top rating row, its count text and both rating bars,
            // and it is wrapped in the ReviewSummaryCallback below.
            val ratingCallback = TopRatingCallback(
                this,
                topRatingBarLinearLayout,

                topRatingTextView,

                ratingBar,

                topRatingBar

            )
            // The shared API client gets its base path set before the call. A fresh random request
            // id is put into the client's default header map and also given to
            // ReviewSummaryCallback, so the header and the callback carry the same id. Any
            // exception here is swallowed, and the bars keep their reset state.
            try {
                val application = BelritoApplication.instance
                val client = application.apiClient
                val apiInstance = IntegrationEndpointsApi(client)
                client.setBasePath(application.apiBasePath)
                val requestId = UUID.randomUUID().toString()
                apiInstance.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId)
                apiInstance.getReviewSummaryAsync(productId, ReviewSummaryCallback(productId, requestId, ratingCallback))
            } catch (e: Exception) {
            }
        } else {
            // With reviews inactive, the product name gets wrap-content layout params and a 60 dp
            // end margin.
            val layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0, 0, CommonFunctions.dpToPx(getActivityContext(), 60), 0)
            productNameText?.layoutParams = layoutParams
        }
        // Rating
        val ratingBarLinearLayout =
            findViewById<LinearLayout>(R.id.ratingBarLinearLayoutRB)
        ratingBarLinearLayout.visibility = View.GONE
        // The write-review row is shown and made clickable only when reviews are active. Otherwise
        // it stays hidden from the reset above.
        if (Integration.isReviewsActive()) {
            ratingBarLinearLayout.visibility = View.VISIBLE
            val ratingTextView =
                findViewById<BelritoTextView>(R.id.comment_number)
            FontHelper.applyFont(
                FontWeight.DEFAULT,
                this,
                ratingTextView,
                this
            )
            ratingTextView.text =
                BelritoApplication.instance.resources.getString(
                    R.string.review_list_action_button_title_write
                )
            ratingBarLinearLayout.setOnClickListener(
                CreateReviewClickListener(
                    this,
                    1
                )
            )
        }
        // finish() does not return from onCreate, so the steps after this if/else still run when
        // the product is missing. Those steps either check product for null or pass it on
        // unchanged.
        product = UserSession.findProduct(Realm.getDefaultInstance(), productId)
        if (product == null) {
            finish()
        } else {
            val tabRoot = tabsLayout
            // The tab content is a WebView created in code. Storing it in webView lets onPause,
            // onResume and onDestroy pause, resume and destroy it.
            val tabContent = WebView(this)
            webView = tabContent
            val currentProduct = product!!

            // With custom pages enabled, tab pages not yet stored locally are fetched by page id
            // and by handle before PageServicesCompleteCallback builds the tabs. Otherwise
            // setupProductTabs builds them at once.
            if (UserSession.getThemeConfig(Realm.getDefaultInstance()).isCustomPagesEnabled()) {
                tabRoot!!.setPadding(
                    0, 0, 0,
                    CommonFunctions.dpToPx(this, 8)
                )
                val pagesCallback = PageServicesCompleteCallback(
                    this,
                    currentProduct,
                    tabContent,
                    tabRoot
                )
                // pagesByIdDone and pagesByHandleDone record when the page-id fetch and the handle
                // fetch have each finished. pagesCallback.onComplete(true) should run only after both
                // flags are true, whichever fetch finishes last.
                var pagesByIdDone = BooleanFlagHolder()
                var pagesByHandleDone = BooleanFlagHolder()
                var pageIdList = ArrayList<String>()
                val detailConfig = UserSession.getThemeConfig(Realm.getDefaultInstance()).getProductDetailConfig()
                if (detailConfig?.getTabs() != null &&
                    !detailConfig.getTabs().isEmpty()
                ) {
                    val tabs = UserSession.getThemeConfig(Realm.getDefaultInstance())
                        .getProductDetailConfig()?.getTabs()
                    if (tabs != null) {
                        for (tab in tabs) {
                            if ("PAGEID" == tab.getType()) {
                                // A PAGEID tab must have content, and a metafield tab must have
                                // content, a namespace and a key. The !! operators throw
                                // otherwise.
                                var pageIdValue = tab.getContent()!!.getPageId()
                                var pageID =
                                    "gid://shopify/Page/${pageIdValue}"
                                if (UserSession.findPage(pageID) == null) {
                                    pageIdList.add(pageID)
                                }
                            } else if ("PAGEREF_METAFIELD" == tab.getType()) {
                                var namespace =
                                    tab.getContent()!!.getNamespace()!!
                                var key = tab.getContent()!!.getKey()!!
                                val metafieldString =
                                    getPageIdFromMetafield(
                                        currentProduct,
                                        namespace,
                                        key
                                    )
                                if (!TextUtils.isEmpty(metafieldString) && UserSession.findPage(
                                        metafieldString
                                    ) == null
                                ) {
                                    pageIdList.add(metafieldString)
                                }
                            }
                        }
                    }
                }
                // When ids are missing, PageListCallback receives both completion flags and the
                // final callback. With nothing to fetch, the id flag is set here. onComplete can
                // only fire here if the handle side were already done, and at this point it has
                // not run yet.
                if (!pageIdList.isEmpty()) {
                    ApiClient2.fetchPagesByIds(
                        pageIdList,
                        PageListCallback(
                            this, pagesByIdDone, pagesByHandleDone,
                            pagesCallback
                        )
                    )
                } else {
                    pagesByIdDone.value = true
                    if (pagesByHandleDone.value)
                        pagesCallback.onComplete(true)
                }

                // A tag counts as a tab handle when it contains both "__tab" and ":". The handle
                // is the text between the first and second colon. "size__tab:size-guide" gives
                // "size-guide", and "a__tab:b:c" gives "b". Tags must be non-null, because tag!!
                // throws otherwise.
                val handleList = ArrayList<String>()
                val tags = currentProduct.getTags()
                for (tag in tags) {
                    if (tag!!.contains("__tab") &&
                        tag.contains(":")
                    ) {
                        val pageHandle =
                            tag.split(":")[1]
                        if (UserSession.findPageByHandle(pageHandle) == null) {
                            handleList.add(pageHandle)
                        }
                    }
                }
                // One storefront page-by-handle query is sent for each missing handle. Every
                // query's ProductDetailServiceCallback shares one AtomicInteger, which starts at
                // the number of handles (3 for three handles), and each also gets both flags.
                if (!handleList.isEmpty()) {
                    val count = ServiceCounterHolder<AtomicInteger>()
                    count.value = AtomicInteger(
                        handleList.size
                    )
                    for (handle in handleList) {
                        val serviceCallback = ProductDetailServiceCallback(
                            this, count,
                            pagesByHandleDone, pagesByIdDone,
                            pagesCallback
                        )
                        val query = com.shopify.buy3.Storefront.query(
                            CommonFunctions.getQueryDirectives(),
                            PageByHandleQuery(handle)
                        )
                        BelritoApplication.instance.getGraphClient().queryGraph(query)
                            .enqueue(PageQueryCallback(serviceCallback))
                    }

                } else {
                    // Trace for a product with no missing ids and no tab tags: the id branch sets
                    // its flag but cannot complete, then this branch sets the handle flag, sees
                    // the id flag set, and calls onComplete(true) once.
                    pagesByHandleDone.value = true
                    if (pagesByIdDone.value)
                        pagesCallback.onComplete(true)
                }
            } else {
                setupProductTabs(
                    currentProduct,
                    tabContent, tabRoot!!
                )
            }

            // Instalments first use the product price and currency. A later VariantSelectEvent
            // redraws them from the selected variant.
            showInstalments(
                instalmentLayout!!,
                product!!.getPriceValue(),
                product!!.getCurrencyCode(),
                instalmentTitle!!,
                instalmentImage!!
            )

            // The loop only decides hasStockInfo, which becomes true as soon as one variant has
            // non-empty stock status text.
            val variants = product!!.getVariants()
            val stockState = VariantStockState()
            val hideOutOfStockVariant =
                UserSession.getThemeConfig(Realm.getDefaultInstance()).isHideOutOfStockVariants()
            for (variant in variants) {
                var quantity: Int? = null
                if (variant.getQuantityAvailable() != null) {
                    quantity = variant.getQuantityAvailable().toInt()
                }
                if (!TextUtils.isEmpty(variant.getStockStatusText())) {
                    stockState.hasStockInfo = true
                }
            }

            variantStockState = stockState


            val quantityLayout = findViewById<ViewGroup>(R.id.variant_quantity_layout)
            val noVariantQuantityLayout = findViewById<ViewGroup>(R.id.no_variant_stock_layout)
            // A product counts as having no real variants when hasNoVariants says so, or when it
            // has exactly one variant whose first selected option has an empty value. Example: a
            // single variant with options [("Title", "")] takes this branch. Such products get the
            // stock layout that has no variants, and others get the variant stock layout.
            if ((product!!.getVariants().size == 1 && !product!!.getVariants()[0]
                    .getSelectedOptions().isNullOrEmpty() &&

                        product!!.getVariants()[0].getSelectedOptions().size > 0 &&

                        TextUtils.isEmpty(
                            product!!.getVariants()[0].getSelectedOptions()[0].getValue()

                        )) || CommonFunctions.hasNoVariants(product)
            ) {
                noVariantQuantityLayout.visibility = View.VISIBLE
                variantQuantityText = noVariantQuantityLayout.findViewById(
                    R.id.variantQuantityTv
                )
                variantQuantityIcon = noVariantQuantityLayout.findViewById(
                    R.id.variantQuantityIv
                )
            } else {
                quantityLayout.visibility = View.VISIBLE
                variantQuantityText = quantityLayout.findViewById(
                    R.id.variantQuantityTv
                )
                variantQuantityIcon = quantityLayout.findViewById(
                    R.id.variantQuantityIv
                )
            }

            // variantQuantityText!! requires the chosen stock layout to contain a
            // variantQuantityTv view.
            FontHelper.applyFont(
                FontWeight.DEFAULT, this, variantQuantityText!!, this
            )
            if (!TextUtils.isEmpty(currentProduct.getTitle())) {
                productNameText?.text = currentProduct.getTitle()
            }

            // Trace for a compare-at price "12.00" and a price "9.00": the struck-through "12.00"
            // shows and "9.00" turns pink. With no compare-at price, this branch hides
            // priceLayout, but the next block shows it again when the price is not empty.
            if (!TextUtils.isEmpty(currentProduct.getFormattedCompareAtPrice())) {
                priceText?.visibility = View.VISIBLE
                priceText?.text = currentProduct.getFormattedCompareAtPrice()
                priceText?.paintFlags = priceText?.paintFlags!!.or(
                    Paint.STRIKE_THRU_TEXT_FLAG
                )
                salePriceText?.setTextColor(
                    resources.getColor(R.color.base_dark_pink)
                )
            } else {
                priceLayout?.visibility = View.GONE
                priceText?.visibility = View.GONE
                salePriceText?.gravity = Gravity.START
                salePriceText?.setTextColor(
                    resources.getColor(R.color.color_69)
                )
            }

            // Runs after the compare-at block, so a non-empty price always leaves priceLayout
            // visible. An empty price hides it, whatever the compare-at value is.
            if (!TextUtils.isEmpty(currentProduct.getFormattedPrice())) {
                priceLayout?.visibility = View.VISIBLE
                salePriceText?.visibility = View.VISIBLE
                salePriceText?.text = currentProduct.getFormattedPrice()
            } else {
                priceLayout?.visibility = View.GONE
                salePriceText?.visibility = View.GONE
            }

            favoriteView?.setFavorite(currentProduct.isFavorite())

            // CommonVariant gets every view reference, the stock flag and its quantity layout
            // before addVariantTabs fills variantLayout.
            val variant = CommonVariant(
                getActivityContext(), product!!
            )
            commonVariant = variant
            variant.addToCartBtn = addToCartButton
            variant.salePriceTv = salePriceText
            variant.unitPriceTv = unitPriceText
            variant.priceTv = priceText
            variant.variantQuantityTv = variantQuantityText
            variant.variantQuantityIcon = variantQuantityIcon
            variant.vendorLabelTv = vendorText
            variant.addToCartSheetVariantStockState = variantStockState!!.hasStockInfo

            // The same no-variant test as above picks the quantity layout for commonVariant, so it
            // gets the layout that was made visible.
            if (
                (

                        product!!.getVariants().size == 1 &&
                                !product!!.getVariants()[0].getSelectedOptions().isNullOrEmpty() &&
                                product!!.getVariants()[0].getSelectedOptions().size > 0 &&
                                TextUtils.isEmpty(product!!.getVariants()[0]
                                    .getSelectedOptions()[0].getValue())

                        ) || CommonFunctions.hasNoVariants(product)
            )
                commonVariant?.variantQuantityLayout =
                    findViewById(R.id.no_variant_stock_layout)
            else
                commonVariant?.variantQuantityLayout =
                    findViewById(R.id.variant_quantity_layout)

            commonVariant?.addVariantTabs(variantLayout!!)
            plusButton?.setOnClickListener(
                QuantityIncreaseClickListener(this)
            )
            minusButton?.setOnClickListener(
                QuantityDecreaseClickListener(this)
            )
            // The third use of the no-variant test hides both the variant tabs and the size chart
            // row for products without real variants.
            if ((
                        product!!.getVariants().size == 1 &&
                                !product!!.getVariants()[0]
                                    .getSelectedOptions().isNullOrEmpty() &&
                                product!!.getVariants()[0].getSelectedOptions().size > 0 &&
                                TextUtils.isEmpty(
                                    product!!.getVariants()[0]
                                        .getSelectedOptions()[0].getValue()
                                )) || CommonFunctions.hasNoVariants(product)
            ) {
                variantLayout?.visibility =
                    View.GONE
                val sizeChartLayout = findViewById<ViewGroup>(R.id.sizeChartLy)
                sizeChartLayout.visibility = View.GONE
            } else {
                variantLayout?.visibility =
                    View.VISIBLE
                val sizeChartLayout = findViewById<ViewGroup>(R.id.sizeChartLy)
                // The size chart appears only when the size chart integration exists and returns a
                // chart for this product. With no chart, the row is hidden and its click listener
                // is removed.
                if (Integration.hasIntegration("sizechart")) {
                    val sizeChart =
                        Integration.getSizeChart(product)
                    if (sizeChart == null) {
                        sizeChartLayout.visibility = View.GONE
                        sizeChartLayout.setOnClickListener(null)
                    } else {
                        if (Integration.isIntegrationActive("kiwi")) {
                            val shopDomain = UserSession.getShopConfig(
                                Realm.getDefaultInstance()
                            ).getDomain()
                            // The remote sizing URL is built from the kiwi_sizing_url resource
                            // with a "size" path and shop, collections, tags, product, vendor,
                            // type and source parameters, and Uri.Builder encodes each value. The
                            // product parameter is the numeric part parsed from the product's
                            // Shopify GID.
                            val builder =
                                Uri.parse(getString(R.string.kiwi_sizing_url)).buildUpon()
                            builder.appendPath("size")
                                .appendQueryParameter("shop", shopDomain)
                                .appendQueryParameter(
                                    "collections",
                                    joinForQuery(
                                        currentProduct.getCollections()
                                    )
                                )
                                .appendQueryParameter(
                                    "tags",
                                    joinForQuery(
                                        currentProduct.getTags()
                                    )
                                )
                                .appendQueryParameter(
                                    "product",
                                    CommonFunctions.parseIdNumber(
                                        com.shopify.graphql.support.ID(
                                            currentProduct.getShopifyId()
                                        )
                                    ).toString()
                                )
                                .appendQueryParameter(
                                    "vendor",
                                    currentProduct.getVendor()
                                )
                                .appendQueryParameter(
                                    "type",
                                    currentProduct.getProductType()
                                )
                                .appendQueryParameter(
                                    "source",
                                    "shopney"
                                )
                            // The built URL is stored on the SizeChart before the request.
                            // DetailCategoryEventsCallback receives the row and the chart for both
                            // success and error.
                            val sizeChartUrl = builder.build().toString()
                            sizeChart.setUrl(sizeChartUrl)
                            val sizeChartCallback = DetailCategoryEventsCallback(
                                this,
                                sizeChartLayout, sizeChart,
                                3
                            )
                            val sizeChartRequest =
                                StringRequest(
                                    Request.Method.GET, sizeChart.getUrl(),
                                    KiwiResponseListener(
                                        sizeChartCallback
                                    ), ScrollPlayerErrorListener(
                                        sizeChartCallback
                                    )
                                )
                            // Volley waits 30 000 ms on the first attempt and retries once. Its
                            // timeout grows by timeout × multiplier, so with 1f the retry waits up
                            // to 60 000 ms.
                            sizeChartRequest.retryPolicy =
                                DefaultRetryPolicy(
                                    30 * 1000,
                                    1,
                                    1f
                                )
                            // The activity's request queue is created on first use and reused
                            // afterwards.
                            this.requestQueue =
                                if (this.requestQueue == null) Volley.newRequestQueue(
                                    this.getActivityContext()
                                ) else this.requestQueue
                            this.requestQueue?.add(sizeChartRequest)
                        } else {
                            setupSizeChart(
                                sizeChartLayout,
                                sizeChart
                            )
                        }
                    }
                } else {
                    sizeChartLayout.visibility = View.GONE
                }
            }
            // The add-to-cart animation plays the bundled "addtocart.json" with a
            // LottieUpdateListener. The button's click goes to ReviewClickAction with this
            // activity.
            addToCartAnimation?.setAnimation("addtocart.json")
            addToCartAnimation?.addAnimatorUpdateListener(
                LottieUpdateListener(addToCartAnimation!!)
            )
            addToCartButton?.setOnClickListener(
                ReviewClickAction(this, 3)
            )
        }

        // The summary layout listener is registered even when the product was missing, because
        // this step runs outside the product branch.
        summaryLayout?.viewTreeObserver?.addOnGlobalLayoutListener(
            SummaryLayoutListener(this)
        )

        customizeLayout = findViewById(R.id.customizeLy)
        customizeText = findViewById(R.id.customizeTv)
        customizeIcon = findViewById(R.id.customizeIv)

        FontHelper.applyFont(
            FontWeight.MEDIUM, this,
            customizeText!!, this
        )

        // The customize label and icon both take the theme color, and the icon uses SRC_IN so the
        // color replaces its own pixels.
        customizeText?.setTextColor(CommonFunctions.getThemeColor())
        customizeIcon?.setColorFilter(CommonFunctions.getThemeColor(), PorterDuff.Mode.SRC_IN)

        // The customize row stays only when its integration is active, the product exists, has the
        // product tag, lacks the design tag and is available. Its listener gets the numeric id
        // parsed from the product's GID. In every other case the row is hidden.
        if (Integration.isIntegrationActive(
                "zakeke"
            ) && product != null &&
            (product!!.getTagNames().contains(
                "zakeke-product-tag"
            )) &&
            (!product!!.getTagNames().contains(
                "zakeke-design-tag"
            )) && product!!.isAvailable()
        ) {
            val numericProductId = CommonFunctions.parseIdNumber(
                com.shopify.graphql.support.ID(product!!.getShopifyId())
            ).toString()
            customizeLayout?.setOnClickListener(
                CustomizeClickListener(
                    this,
                    numericProductId
                )
            )
        } else {
            customizeLayout?.visibility = View.GONE
        }
        // The null check repeats here so a missing product skips the recommendation requests. A
        // theme with recommendations disabled hides that section instead.
        if (product == null) {
            finish()
        } else if (UserSession.getThemeConfig(Realm.getDefaultInstance()).isRecommendedProductsEnabled()) {
            val recommendedCallback = RecommendedProductsCallback(this, 3)
            if (Integration.isRebuyActive() && Integration.getRebuyConfig() != null) {
                val rebuyConfig: RebuyConfig? = Integration.getRebuyConfig()
                if (rebuyConfig == null) {
                    // A null Rebuy config reports a failed result to the recommendations callback
                    // and sends no request.
                    recommendedCallback.onResult(false)
                } else {
                    val rebuyUrl = ServiceCounterHolder<String>()
                    // The endpoint defaults to recommended products, and the config type switches
                    // it. Example: type "similar" with limit 6 gives
                    // ".../api/v1/products/similar_products?key=<apiKey>&limit=6&shopify_product_ids=<id>&time=<millis>".
                    // A "custom" type with an empty custom id, or any unknown type, keeps the
                    // default path.
                    rebuyUrl.value = getString(R.string.rebuy_url) + "/api/v1/products/recommended"
                    if (rebuyConfig.getType() == "similar") {
                        rebuyUrl.value = getString(R.string.rebuy_url) + "/api/v1/products/similar_products"
                    } else if (rebuyConfig.getType() == "topseller") {
                        rebuyUrl.value = getString(R.string.rebuy_url) + "/api/v1/products/top_sellers"
                    } else if (rebuyConfig.getType() == "trending") {
                        rebuyUrl.value = getString(R.string.rebuy_url) + "/api/v1/products/trending_products"
                    } else if (rebuyConfig.getType() == "custom" &&
                        !TextUtils.isEmpty(rebuyConfig.getCustomId())
                    ) {
                        rebuyUrl.value =
                            StringBuilder(getString(R.string.rebuy_url) + "/api/v1/custom/id/")
                                .append(rebuyConfig.getCustomId()).toString()
                    }
                    rebuyUrl.value = rebuyUrl.value + "?key=" +
                            Integration.getIntegrationValue("rebuy", "apiKey")
                    rebuyUrl.value = rebuyUrl.value + "&limit=" + rebuyConfig.getLimit()
                    if (product != null) {
                        rebuyUrl.value = rebuyUrl.value + "&shopify_product_ids=" +
                                CommonFunctions.parseIdString(product!!.getShopifyId())
                    }
                    // The current time in milliseconds makes every request URL different.
                    rebuyUrl.value = rebuyUrl.value + "&time=" + System.currentTimeMillis()
                    // The customer parameter is added only when a customer is stored and has a
                    // non-empty Shopify customer id.
                    if (UserSession.getCustomer(Realm.getDefaultInstance()) != null &&
                        !TextUtils.isEmpty(UserSession.getCustomer(Realm.getDefaultInstance()).getShopifyCustomerId())
                    ) {
                        rebuyUrl.value = rebuyUrl.value + "&shopify_customer_id=" +
                                UserSession.getCustomer(Realm.getDefaultInstance()).getShopifyCustomerId()
                    }
                    // Both listeners receive the same holder that contains the final URL, along
                    // with the recommendations callback.
                    val rebuyRequest = JsonObjectRequest(
                        Request.Method.GET,
                        rebuyUrl.value,
                        null,
                        RebuyResponseListener(recommendedCallback, rebuyUrl),
                        RebuyErrorListener(rebuyUrl, recommendedCallback)
                    )
                    // The shared queue is created when needed. All pending requests tagged
                    // RebuyRequestTag.TAG are then cancelled, so only this screen's tagged request
                    // stays queued.
                    rebuyRequest.setTag(RebuyRequestTag.TAG)
                    if (RebuyService.requestQueue == null) {
                        RebuyService.requestQueue =
                            Volley.newRequestQueue(BelritoApplication.instance.applicationContext)
                    }
                    RebuyService.requestQueue?.cancelAll(RebuyRequestTag.TAG)
                    if (RebuyService.requestQueue == null) {
                        RebuyService.requestQueue =
                            Volley.newRequestQueue(BelritoApplication.instance.applicationContext)
                    }
                    RebuyService.requestQueue?.add(rebuyRequest)
                }
            } else {
                // Without an active Rebuy config, recommendations come from a storefront query for
                // the product's GID, answered through RecommendedProductsQueryCallback.
                val shopifyProductId = com.shopify.graphql.support.ID(product!!.getShopifyId())
                val recommendedQuery = com.shopify.buy3.Storefront.query(
                    CommonFunctions.getQueryDirectives(),
                    RecommendedProductsQuery(shopifyProductId)
                )
                BelritoApplication.instance.getGraphClient().queryGraph(recommendedQuery)
                    .enqueue(RecommendedProductsQueryCallback(recommendedQuery, recommendedCallback))
            }
        } else {
            findViewById<View>(R.id.recommendedLy).visibility = View.GONE
        }
        // Runs before the list update below, so the section shows earlier views. The current
        // product is removed from that copy in any case.
        loadRecentlyViewed()

        // Moves the product to the end of the application's recently viewed list
        val application = BelritoApplication.instance
        val viewedProduct = product
        if (viewedProduct != null) {
            // Example: with [A, B, C] and B viewed, the list becomes [A, C, B]. If updating the
            // list throws, it is replaced with a list that holds only this product.
            try {
                val recentProducts = application.recentProducts
                if (recentProducts != null) {
                    if (recentProducts.contains(viewedProduct)) {
                        application.recentProducts.remove(viewedProduct)
                    }
                    application.recentProducts.add(viewedProduct)
                }
            } catch (e: Exception) {
                application.recentProducts = arrayListOf(viewedProduct)
            }
        }

        // Registered in onCreate, because the Activity Result API requires registration before the
        // activity is started. The callback acts only when the result carries an Intent.
        videoLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.data != null) {
                val viewPager = imagePager!!
                // Finds the page view currently shown by the pager
                var currentView: View? = null
                try {
                    // The child's non-public position field in ViewPager.LayoutParams is read by
                    // reflection. The first child that is not a decor view and whose position
                    // equals currentItem is taken. If reflection fails, the exception is swallowed
                    // and currentView stays null.
                    val currentItem = viewPager.currentItem
                    val childCount = viewPager.childCount
                    for (i in 0 until childCount) {
                        val child = viewPager.getChildAt(i)
                        val params = child.layoutParams as ViewPager.LayoutParams
                        val positionField = params.javaClass.getDeclaredField("position")
                        positionField.isAccessible = true
                        val position = positionField.get(params) as Int
                        if (!params.isDecor && currentItem == position) {
                            currentView = child
                            break
                        }
                    }
                } catch (e: NoSuchFieldException) {
                } catch (e: IllegalArgumentException) {
                } catch (e: IllegalAccessException) {
                }
                // The player is read from the video_player view inside the matched page, and
                // playback resumes at the position returned under "media_position", which defaults
                // to 0. With no matched page there is no player to resume.
                val player: com.google.android.exoplayer2.ExoPlayer? =
                    ((currentView as RelativeLayout?)
                        ?.findViewById<View>(R.id.video_player) as PlayerView?)
                        ?.player as com.google.android.exoplayer2.ExoPlayer?
                player?.seekTo(result.data!!.getLongExtra("media_position", 0L))
            }
        }

        // The image section is set up last, from the product, which may be null here, and the
        // image root layout.
        ProductImageHelper.setupImages(product, imageRootLayout, false, 1.0f)
    }

    /**
     * The tab web view is destroyed and cleared, the favorite view reference is dropped, and every
     * non-null player held by the pager adapter is released. All of this happens before
     * super.onDestroy.
     */
    override fun onDestroy() {
        webView?.let {
            it.destroy()
            webView = null
        }
        favoriteView?.let {
            favoriteView = null
        }
        val pagerAdapter = imagePagerAdapter
        if (pagerAdapter != null) {
            val players = pagerAdapter.players
            if (players != null && players.size
                > 0
            ) {
                for (player in pagerAdapter.players) {
                    player?.release()
                }
            }
        }
        super.onDestroy()
    }

    /**
     * The tab web view and the pager's players are paused. After super.onPause, the transition is
     * set so the screen slides out to the right.
     */
    override fun onPause() {
        webView?.onPause()
        imagePagerAdapter?.pausePlayers()
        super.onPause()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * The product view is tracked on every resume, so coming back from another screen records it
     * again.
     */
    override fun onResume() {
        super.onResume()
        webView?.onResume()
        AppConfigHelper.getInstance().trackProductView(product)
    }

    /**
     * Players are paused again on stop, which also covers stops that no onPause call preceded on
     * this screen.
     */
    override fun onStop() {
        imagePagerAdapter?.pausePlayers()
        super.onStop()
    }

    /**
     * Moves the pager to the media whose URL matches the event URL once the query string is
     * removed. Example: "video.mp4?v=2" matches a media item whose URL is "video.mp4?v=3". An
     * empty URL, a missing adapter or no match leaves the pager where it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(mediaPlayPauseEvent: MediaPlayPauseEvent) {
        if (!TextUtils.isEmpty(mediaPlayPauseEvent.url)) {
            val adapter = imagePagerAdapter
            if (adapter != null) {
                val mediaList = adapter.mediaList

                val newMedia = mediaPlayPauseEvent.url

                var selectedPos: Int? = null
                if (mediaList != null && newMedia != null) {
                    val mediaKey = newMedia.split("?")[0]
                    for (media in mediaList) {
                        if (media.getUrl() != null &&
                            mediaKey == media.getUrl().split("?")[0]
                        ) {
                            selectedPos = mediaList.indexOf(media)
                            break
                        }
                    }
                }

                if (selectedPos != null) {

                    imagePager!!.currentItem = selectedPos

                }
            }
        }
    }

    /**
     * Has no thread mode, so EventBus runs it on the posting thread. It changes view visibility,
     * so it depends on being posted from the main thread. product!! requires that the product was
     * found.
     */
    @Subscribe
    fun onVariantDeselectEvent(variantDeselect: VariantDeselectEvent) {
        selectedVariant = null
        // When a variant is deselected, the customize action can show again, under the same Zakeke
        // integration, tag and availability rules.
        if (Integration.isIntegrationActive("zakeke") && (
                    product!!.getTagNames().contains(
                        "zakeke-product-tag"
                    )) &&
            (!product!!.getTagNames().contains(
                "zakeke-design-tag"
            )) && product!!.isAvailable()
        ) {
            customizeLayout?.visibility =
                View.VISIBLE
        }
    }

    /**
     * The event must carry a variant, because selectedVariant!! throws otherwise. Instalments are
     * redrawn from that variant's price and currency. Like the deselect handler, it runs on the
     * posting thread.
     */
    @Subscribe
    fun onVariantSelectEvent(variantSelect: VariantSelectEvent) {
        selectedVariant = variantSelect.variant
        showInstalments(
            instalmentLayout!!,
            selectedVariant!!.getPriceValue(),

            selectedVariant!!.getCurrencyCode(),

            instalmentTitle!!,

            instalmentImage!!
        )

        // An unavailable variant hides the customize action. An available one shows it only if the
        // Zakeke integration is active and the product-level tag rules hold.
        if (!selectedVariant!!.isAvailableForSale()) {
            customizeLayout?.visibility = View.GONE
        } else if (Integration.isIntegrationActive("zakeke") &&
            (

                        product!!.getTagNames().contains(
                            "zakeke-product-tag"
                        )) &&
            (!product!!.getTagNames().contains(
                "zakeke-design-tag"
            )) && product!!.isAvailable()
        ) {
            customizeLayout?.visibility =
                View.VISIBLE
        }
    }

    /**
     * Any indicator update event hides the pager indicator. Nothing shown here makes it visible
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(scrollingPagerIndicatorUpdate: ScrollingPagerIndicatorUpdateEvent) {
        pagerIndicator!!.visibility = View.GONE
    }

    /**
     * Opens VideoFullscreenActivity with the event's media and playback position. The result
     * returns through videoLauncher, which seeks the current page's player to the returned
     * "media_position".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(playLoadMediaActivityEvent: PlayLoadMediaActivityEvent) {
        val intent = Intent(getActivityContext(), VideoFullscreenActivity::class.java)
        intent.putExtra("media", playLoadMediaActivityEvent.media)
        intent.putExtra(
            "media_position",
            playLoadMediaActivityEvent.position
        )
        videoLauncher!!.launch(intent)
    }

    companion object {
        const val defaultIndex = 0
    }
}
