/*
 * Tracks device connectivity and pushes an online flag to listeners. The first addObserver call,
 * made from the init block, registers one NetworkRequest callback with ConnectivityManager; later
 * calls only append listeners. Each callback event re-reads the active network and passes the
 * resulting flag to every listener.
 */
package app.network

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import analytics.AnalyticsHolder

/**
 * Detects changes in network and notifies subscribed clients
 */
object NetworkMonitor {

    lateinit var networkRequest: NetworkRequest
    /**
     * Copy-on-write list, so notifyObservers iterates a snapshot and listeners added
     * mid-notification wait for the next event.
     */
    var observers: MutableList<(Boolean) -> Unit> = java.util.concurrent.CopyOnWriteArrayList()
    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            notifyObservers()
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            notifyObservers()
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            notifyObservers()
        }

        override fun onLost(network: Network) {
            notifyObservers()
        }

        override fun onUnavailable() {
            notifyObservers()
        }
    }

    /**
     * Reads isOnline once per event, from the current active network rather than the network the
     * callback received, so all listeners see the same value.
     */
    private fun notifyObservers() {
        val online = isOnline()
        observers.forEach {
            it(online)
        }
    }

    fun getConnectivityManager(): ConnectivityManager {
        return AnalyticsHolder.component.context.getSystemService(ConnectivityManager::class.java)!!
    }

    /**
     * Checks Wi-Fi before cellular; an active network with neither transport but internet
     * capability is reported as Cell, and no active network yields Offline.
     */
    fun getConnectionType(): ConnectionType {
        val activeNetwork = getConnectivityManager().getNetworkCapabilities(getConnectivityManager().activeNetwork)
        return if (activeNetwork?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
            ConnectionType.Wifi
        } else if (activeNetwork?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true) {
            ConnectionType.Cell
        } else if (activeNetwork?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
            ConnectionType.Cell
        } else {
            ConnectionType.Offline
        }
    }

    /**
     * False when there is no active network or its capabilities are null.
     */
    fun isOnline(): Boolean {

        return getConnectivityManager().getNetworkCapabilities(getConnectivityManager().activeNetwork)?.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_INTERNET
        ) ?: false
    }

    fun addObserver(observer: (Boolean) -> Unit) {
        // The lateinit check limits callback registration to the first call, which init makes.
        if (!::networkRequest.isInitialized) {
            AnalyticsHolder.logger.logEvent("Attached network monitor", null)

            networkRequest = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            getConnectivityManager().requestNetwork(networkRequest, callback)
        }
        observers += observer
    }

    init {
        addObserver {
            AnalyticsHolder.logger.log("Network ${if (it) "available" else "unavailable"}")
        }
    }
}
