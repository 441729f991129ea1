/*
 * Shows a customer loyalty page in a WebView. It picks one loyalty integration from the enabled
 * settings, then either fetches that integration's HTML from a configured URL or fills a bundled
 * asset template with shop and signed-in customer data. onCreateView sets up the WebView with
 * JavaScript, a JS bridge and a custom client. It then either starts a backend init request, when
 * the user is logged in but has no customer info yet, or loads the page at once.
 * requestLoyaltyInit sends an async init call whose response handler gets a callback built on this
 * fragment. A RESULT_OK activity result repeats that call, and an AuthEvent received between
 * onStart and onStop reloads the page.
 */
package com.belrito.base.fragment.loyalty

import events.AuthEvent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import com.belrito.BelritoApplication
import com.belrito.R
import com.belrito.base.activity.ActivityCallbackDispatcher
import com.belrito.base.activity.SmileInitCallback
import com.belrito.base.fragment.BaseFragment
import com.belrito.base.model.Integration
import com.belrito.base.service.GrowaveInitResponseHandler
import com.belrito.base.service.LoyaltyLionInitResponseHandler
import com.belrito.base.service.SmileInitResponseHandler
import com.belrito.base.service.YotpoInitResponseHandler
import com.belrito.base.util.CommonFunctions
import com.belrito.base.util.UserSession
import com.belrito.base.view.ObservableWebView
import io.realm.Realm
import io.swagger.client.api.LoyaltyIntegrationEndpointsApi
import io.swagger.client.model.GrowaveLoyaltyInitDTO
import io.swagger.client.model.LoyaltyLionInitRequestDTO
import io.swagger.client.model.SmileInitDTO
import io.swagger.client.model.YotpoLoyaltyInitDTO
import java.io.InputStream
import java.util.UUID
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.callbacks.YotpoInitCallback
import callbacks.LoadHtmlCallback
import org.greenrobot.eventbus.EventBus

/**
 * webView and progressView are null until onCreateView fills them. loadPage dereferences webView
 * with !!, so it must not run before onCreateView.
 */
class CommonLoyaltyFragment : BaseFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Assigned in onCreateView. loadPage loads either the built HTML or, through the URL path's
     * callback, remote content into it.
     */
    var webView: ObservableWebView? = null
    /**
     * Hidden by JsBridge.smileReady once the page reports through the JavaScript bridge.
     */
    var progressView: View? = null
    /**
     * Evaluated once, when the fragment is constructed. The first enabled integration in this
     * order wins: with both loyaltylion and smile enabled, the value is "LOYALTY_LION". Every
     * branch in the fragment compares against these exact strings. "NONE" matches no branch, so
     * buildLoyaltyHtml returns an empty string and requestLoyaltyInit does nothing.
     */
    var loyaltyType: String = if (Integration.isEnabled("loyaltylion")) {"LOYALTY_LION"} else if (Integration.isEnabled("smile")) {"SMILE_IO"} else if (Integration.isEnabled("growaveloyalty")) {"GROWAVE"} else if (Integration.isEnabled("yotpoloyalty")) {"YOTPO"} else {
        "NONE"
    }
    var loadedUrls = ArrayList<String>()

    /**
     * Returns the androidUrl setting of the integration that matches loyaltyType, or null for
     * "NONE". loadPage treats both null and an empty string as "no URL" and builds local HTML
     * instead.
     */
    fun getLoyaltyUrl(): String? {
        return if (loyaltyType == "LOYALTY_LION") {Integration.getSetting(
            "loyaltylion", "androidUrl")} else if (loyaltyType == "SMILE_IO") {Integration.getSetting(
            "smile", "androidUrl")} else if (loyaltyType == "GROWAVE") {Integration.getSetting("growaveloyalty",
            "androidUrl")} else if (loyaltyType == "YOTPO") {Integration.getSetting("yotpoloyalty",
            "androidUrl")} else { null }
    }

    // Fills the integration's HTML template (the given one or the bundled asset) with shop and customer data;
    // returns an empty string when the template cannot be built.
    fun buildLoyaltyHtml(template: String?): String {
        // A null template becomes an empty string, so the isEmpty checks in each branch fall back
        // to the bundled asset.
        var loadedHtml = template ?: ""
        return when {
            loyaltyType == "LOYALTY_LION" -> {
                var result = ""
                var customerId = "null"
                var email = "null"
                var authDate = "null"
                var authToken = "null"
                val context = getmContext()
                try {
                    // The asset is read even when a template was supplied. A missing asset throws,
                    // and the empty catch leaves result as "".
                    val inputStream: InputStream = context.assets.open("loyaltylion.html")
                    val size = inputStream.available()
                    val buffer = ByteArray(size)
                    inputStream.read(buffer)
                    inputStream.close()
                    val defaultHtml = String(buffer)
                    if (TextUtils.isEmpty(loadedHtml)) {
                        loadedHtml = defaultHtml
                    }
                    val token = Integration.getSetting("loyaltylion", "token")
                    // "Signed in" means three things: the application login flag is set, a stored
                    // user exists, and that user's token is non-empty. Guests get the template
                    // with every customer placeholder set to null.
                    if (BelritoApplication.instance.login && UserSession.findUser(
                            Realm.getDefaultInstance()
                            ) != null && !TextUtils.isEmpty(
                            UserSession.findUser(
                                Realm.getDefaultInstance()
                                ).token
                            )
                    ) {
                        // Customer info can still be absent right after login, before the init
                        // request has answered. Auth token and date then stay null, while customer
                        // id and email are still filled in.
                        authToken = if (UserSession.getCustomerInfo() != null) {"\"${UserSession.getCustomerInfo()
                            .authToken}\""} else {
                            "null"
                        }
                        authDate = if (UserSession.getCustomerInfo() != null) "\"${UserSession.getCustomerInfo()
                                .authDate}\"" else "null"
                        // The customer id comes from the stored user's token through
                        // CommonFunctions.getShopifyCustomerId and is quoted like the other
                        // values.
                        customerId = "\"${CommonFunctions.getShopifyCustomerId(UserSession.findUser(Realm.getDefaultInstance()).getToken())}\""
                        email =
                            "\"${UserSession.findUser(Realm.getDefaultInstance()).getEmail()}\""
                    }

                    // replace substitutes every occurrence of a placeholder. Placeholders missing
                    // from the template are simply left alone, so the order of these calls does
                    // not matter.
                    loadedHtml = loadedHtml.replace("[TOKEN]", token)
                    loadedHtml = loadedHtml.replace("[CUSTOMER_ID]", customerId)
                    loadedHtml = loadedHtml.replace("[CUSTOMER_EMAIL]", email)
                    loadedHtml = loadedHtml.replace("[AUTH_DATE]", authDate)
                    loadedHtml = loadedHtml.replace("[AUTH_TOKEN]", authToken)
                    result = loadedHtml
                } catch (e: Exception) {
                }
                result
            }
            loyaltyType == "SMILE_IO" -> {
                var result = ""
                var key: String
                var authToken = "null"
                val context = getmContext()
                try {
                    // The channel key is read before the asset, so a failure here also leaves
                    // result empty.
                    key = Integration.getSetting("smile", "channelKey")
                    val inputStream: InputStream = context.assets.open("smile.html")
                    val size = inputStream.available()
                    val buffer = ByteArray(size)
                    inputStream.read(buffer)
                    inputStream.close()
                    val defaultHtml = String(buffer)
                    if (TextUtils.isEmpty(loadedHtml)) {
                        loadedHtml = defaultHtml
                    }
                    // Unlike the LOYALTY_LION branch, this one requires customer info as part of
                    // the sign-in test. Without it, [CHANNEL_TOKEN] receives bare null.
                    if (BelritoApplication.instance.login && UserSession.findUser(
                            Realm.getDefaultInstance()
                            ) != null && !TextUtils.isEmpty(
                            UserSession.findUser(
                                Realm.getDefaultInstance()
                                ).token
                            ) && UserSession.getCustomerInfo() != null
                    ) {
                        authToken =
                            "\"" + UserSession.getCustomerInfo().authToken + "\""
                    }

                    loadedHtml = loadedHtml.replace("[CHANNEL_KEY]", key)
                    loadedHtml = loadedHtml.replace("[CHANNEL_TOKEN]", authToken)
                    result = loadedHtml
                } catch (e: Exception) {
                }
                result
            }
            loyaltyType == "GROWAVE" -> {
                var result = ""
                // This branch inserts values unquoted. A signed-in customer with timestamp 1234
                // gives [UNIX_TIMESTAMP] = 1234, and every missing value becomes the text null.
                var customerId: String
                var timestamp: String
                var authToken: String
                val context = getmContext()
                try {
                    val inputStream: InputStream = context.assets.open("growave.html")
                    val size = inputStream.available()
                    val buffer = ByteArray(size)
                    inputStream.read(buffer)
                    inputStream.close()
                    val defaultHtml = String(buffer)
                    if (TextUtils.isEmpty(loadedHtml)) {
                        loadedHtml = defaultHtml
                    }
                    // The shop key is read whether or not anyone is signed in, and always fills
                    // [SHOP].
                    val shopKey = UserSession.getShop(Realm.getDefaultInstance()).shopKey
                    if (BelritoApplication.instance.login && UserSession.findUser(
                            Realm.getDefaultInstance()
                            ) != null && !TextUtils.isEmpty(
                            UserSession.findUser(
                                Realm.getDefaultInstance()
                                ).token
                            )
                    ) {
                        val customerInfo = UserSession.getCustomerInfo()
                        customerId = CommonFunctions.getShopifyCustomerId(
                            UserSession.findUser(Realm.getDefaultInstance()).getToken()
                        )
                        // With customer info absent, timestamp and token both fall back to the
                        // text null, while customerId is still derived from the stored token.
                        timestamp = customerInfo?.authTimestamp?.toString() ?: "null"
                        authToken = customerInfo?.authToken ?: "null"
                    } else {
                        customerId = "null"
                        timestamp = "null"
                        authToken = "null"
                    }
                    loadedHtml = loadedHtml.replace("[SHOPIFY_CUSTOMER_ID]", customerId)
                    loadedHtml = loadedHtml.replace("[UNIX_TIMESTAMP]", timestamp)
                    // The [SIGNATURE] placeholder receives the customer auth token.
                    loadedHtml = loadedHtml.replace("[SIGNATURE]", authToken)
                    loadedHtml = loadedHtml.replace("[SHOP]", shopKey)
                    result = loadedHtml
                } catch (e: Exception) {
                }

                result
            }

            loyaltyType == "YOTPO" -> {
                var result = ""
                val context = getmContext()
                try {
                    var script: String
                    var instanceId: String
                    val inputStream: InputStream = context.assets.open("yotpo.html")
                    val size = inputStream.available()
                    val buffer = ByteArray(size)
                    inputStream.read(buffer)
                    inputStream.close()
                    val defaultHtml = String(buffer)
                    if (TextUtils.isEmpty(loadedHtml)) {
                        loadedHtml = defaultHtml
                    }
                    // This branch's defaults are empty strings and the text false rather than
                    // null, and all values are inserted unquoted.
                    var isAuth = "false"
                    var customerId = ""
                    var email = ""
                    var token = ""
                    // The default loader script is built from the guid setting. It is used only
                    // when the script setting is empty.
                    val defaultScript = """<script src="https://cdn-widgetsrepository.yotpo.com/v1/loader/${Integration.getSetting("yotpoloyalty", "guid")}" async></script>"""
                    // Fallback widget markup, used only when the instanceId setting is empty.
                    val defaultInstanceId =
                        """<div class="yotpo-widget-instance" data-yotpo-instance-id="910293"></div>"""

                    if (BelritoApplication.instance.login && UserSession.findUser(
                            Realm.getDefaultInstance()
                            ) != null && !TextUtils.isEmpty(
                            UserSession.findUser(
                                Realm.getDefaultInstance()
                                ).token
                            )
                    ) {
                        // isAuth becomes true as soon as the sign-in test passes, even without
                        // customer info. In that case [TOKEN] is filled with an empty string.
                        isAuth = "true"
                        val customerInfo = UserSession.getCustomerInfo()
                        token = if (customerInfo != null) customerInfo.authToken else ""
                        email = UserSession.findUser(Realm.getDefaultInstance()).getEmail()
                        customerId = CommonFunctions.getShopifyCustomerId(
                            UserSession.findUser(Realm.getDefaultInstance()).getToken()
                        )
                    }
                    // The setting is read twice: once to test for emptiness and once to use it. An
                    // empty or missing setting selects the default.
                    script = if (!TextUtils.isEmpty(
                            Integration.getSetting(
                                "yotpoloyalty", "script"
                                )
                        )
                    ) {
                        Integration.getSetting("yotpoloyalty", "script")
                    } else {
                        defaultScript
                    }
                    instanceId = if (!TextUtils.isEmpty(
                            Integration.getSetting(
                                "yotpoloyalty", "instanceId"
                                )
                        )
                    ) {
                        Integration.getSetting("yotpoloyalty", "instanceId")
                    } else {
                        defaultInstanceId
                    }

                    loadedHtml = loadedHtml.replace("[SHOPIFY_CUSTOMER_ID]", customerId)
                    loadedHtml = loadedHtml.replace("[SHOPIFY_CUSTOMER_EMAIL]", email)
                    loadedHtml = loadedHtml.replace("[SCRIPT]", script)
                    loadedHtml = loadedHtml.replace("[WIDGET_INSTANCE]", instanceId)
                    loadedHtml = loadedHtml.replace("[IS_AUTH]", isAuth)
                    loadedHtml = loadedHtml.replace("[TOKEN]", token)
                    result = loadedHtml
                } catch (e: Exception) {
                }
                result
            }
            else -> {
                ""
            }
        }
    }

    /**
     * There are two ways to load. With a configured URL, the HTML is fetched asynchronously and
     * handed to a LoadHtmlCallback built on this fragment. Without a URL, the HTML is built here
     * and loaded straight into the WebView.
     */
    fun loadPage() {
        // getLoyaltyUrl is evaluated again for the fetch itself, so both calls read the current
        // setting.
        if (!TextUtils.isEmpty(getLoyaltyUrl())) {
            CommonFunctions.loadHtmlFromUrl(
                getLoyaltyUrl(), LoadHtmlCallback(this, 0)
            )
        } else {
            // Passing null makes buildLoyaltyHtml use the bundled asset for the current
            // loyaltyType.
            val html = buildLoyaltyHtml(null)
            webView!!.loadDataWithBaseURL(
                "https://${UserSession.getShop(
                    Realm.getDefaultInstance()
                ).shopDomain}", html, "text/html; charset=utf-8", "UTF-8", null
            )
        }
    }

    /**
     * Each branch acts only when a stored user exists with a non-empty token; the YOTPO branch
     * instead requires a non-empty email. Otherwise nothing is sent, and the page is not loaded
     * either. Any exception while building the request is swallowed.
     */
    fun requestLoyaltyInit() {
        if (loyaltyType == "LOYALTY_LION") {
            // Each integration has its own callback class, built on this fragment, which is passed
            // to its response handler.
            val callback = LoyaltyLionInitCallback(this)
            try {
                if (UserSession.findUser(
                        Realm.getDefaultInstance()
                        ) != null && !TextUtils.isEmpty(
                        UserSession.findUser(
                            Realm.getDefaultInstance()
                            ).token
                        )
                ) {
                    val client = BelritoApplication.instance.apiClient
                    val api = LoyaltyIntegrationEndpointsApi(client)
                    // The backend base path is set on the shared API client before each call.
                    client.setBasePath(BelritoApplication.instance.apiBasePath)
                    // The request for this integration carries the stored user's email and token.
                    val req = LoyaltyLionInitRequestDTO()
                    req.email(UserSession.findUser(Realm.getDefaultInstance()).getEmail())
                    req.customerToken(UserSession.findUser(Realm.getDefaultInstance()).getToken())
                    // A fresh UUID per request is placed in the shared client's default header map
                    // and is also handed to the response handler with the request.
                    val requestId = UUID.randomUUID().toString()
                    api.apiClient.defaultHeaderMap.put(
                        "x-shopney-request-id", requestId
                    )
                    api.initLoyaltyLionAsync(
                        req, LoyaltyLionInitResponseHandler(req, requestId, callback)
                    )
                }
            } catch (e: Exception) {

            }
        } else if (loyaltyType == "SMILE_IO") {
            // The smile request carries only the customer token.
            val callback = SmileInitCallback(this, 1)
            try {
                if (UserSession.findUser(
                        Realm.getDefaultInstance()
                        ) != null && !TextUtils.isEmpty(
                        UserSession.findUser(
                            Realm.getDefaultInstance()
                            ).token
                        )
                ) {
                    val client = BelritoApplication.instance.apiClient
                    val api = LoyaltyIntegrationEndpointsApi(client)
                    client.setBasePath(BelritoApplication.instance.apiBasePath)
                    val req = SmileInitDTO()
                    req.customerToken(UserSession.findUser(Realm.getDefaultInstance()).getToken())
                    val requestId = UUID.randomUUID().toString()
                    api.apiClient.defaultHeaderMap.put(
                        "x-shopney-request-id", requestId
                    )
                    api.initSmileAsync(req, SmileInitResponseHandler(req, requestId, callback))
                }
            } catch (e: Exception) {

            }
        } else if (loyaltyType == "GROWAVE") {
            // The growave request carries a customer id derived from the stored token, not the
            // email.
            val callback = ActivityCallbackDispatcher(this, 2)
            try {
                if (UserSession.findUser(
                        Realm.getDefaultInstance()
                        ) != null && !TextUtils.isEmpty(
                        UserSession.findUser(
                            Realm.getDefaultInstance()
                            ).token
                        )
                ) {
                    val client = BelritoApplication.instance.apiClient
                    val api = LoyaltyIntegrationEndpointsApi(client)
                    client.setBasePath(BelritoApplication.instance.apiBasePath)
                    val req = GrowaveLoyaltyInitDTO()
                    req.customerId(
                        CommonFunctions.getShopifyCustomerId(
                            UserSession.findUser(Realm.getDefaultInstance()).getToken()
                        )
                    )
                    val requestId = UUID.randomUUID().toString()
                    api.apiClient.defaultHeaderMap.put(
                        "x-shopney-request-id", requestId
                    )
                    api.initGrowaveAsync(req, GrowaveInitResponseHandler(req, requestId, callback))
                }
            } catch (e: Exception) {

            }
        } else if (loyaltyType == "YOTPO") {
            val callback = YotpoInitCallback(this, 1)
            try {
                // The yotpo request only needs a stored email; the user's token is not checked
                // here.
                if (UserSession.findUser(
                        Realm.getDefaultInstance()
                        ) != null && !TextUtils.isEmpty(
                        UserSession.findUser(
                            Realm.getDefaultInstance()
                            ).email
                        )
                ) {
                    val client = BelritoApplication.instance.apiClient
                    val api = LoyaltyIntegrationEndpointsApi(client)
                    client.setBasePath(BelritoApplication.instance.apiBasePath)
                    // The yotpo request carries only the email.
                    val req = YotpoLoyaltyInitDTO()
                    req.email(UserSession.findUser(Realm.getDefaultInstance()).getEmail())
                    val requestId = UUID.randomUUID().toString()
                    api.apiClient.defaultHeaderMap.put(
                        "x-shopney-request-id", requestId
                    )
                    api.initYotpoAsync(req, YotpoInitResponseHandler(req, requestId, callback))
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * requestCode is not checked, so any activity result of RESULT_OK sends a new init request for
     * the current loyaltyType.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            requestLoyaltyInit()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_common_loyalty, container, false)
        progressView = view.findViewById(R.id.progressLy)

        webView = view.findViewById(R.id.webView)
        // JavaScript has to be enabled for the page to call the bridge registered below.
        webView!!.settings.javaScriptEnabled = true
        webView!!.settings.domStorageEnabled = true
        CommonFunctions.setupWebView(webView)
        // The interface is added before any load is started in this method, so the first page
        // already sees the "Android" object.
        webView!!.addJavascriptInterface(JsBridge(getmContext()), "Android")
        webView!!.webViewClient = LoyaltyWebViewClient(this)

        // A logged-in user with no customer info gets the init request first, and the page is not
        // loaded from here. Guests, and users whose customer info is already stored, get the page
        // at once.
        if (BelritoApplication.instance.login && UserSession.getCustomerInfo() == null) {
            requestLoyaltyInit()
        } else {
            loadPage()
        }
        return view
    }


    /**
     * Delivered on the main thread, because loadPage touches the WebView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(authEvent: AuthEvent?) {
        loadPage()
    }

    override fun onStart() {
        // EventBus throws if a subscriber registers twice. Unregistering first keeps a second
        // onStart without a matching onStop from failing.
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().register(this)
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Auth events posted while the fragment is stopped are not delivered here.
        EventBus.getDefault().unregister(this)
    }

    // Exposed to the loyalty page's JavaScript as "Android".
    inner class JsBridge(mContext: Context) {

        /**
         * Only methods with this annotation can be called from page JavaScript.
         */
        @JavascriptInterface
        fun smileReady() {
            // Bridge methods run off the UI thread, so the visibility change is posted to the
            // activity's UI thread. requireActivity throws if the fragment is no longer attached.
            requireActivity().runOnUiThread { progressView?.visibility = View.GONE  }
        }

    }
}
