package com.belrito.base.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrito.BelritoApplication
import com.belrito.R
import com.belrito.base.adapter.CommonMultiStoreListAdapter
import com.belrito.base.service.ApiClient2
import com.belrito.base.util.CommonFunctions

/**
 * The stores that share the app, shown before the first start of a multi-store app: the store
 * tapped is kept and the app starts again in it.
 */
class CommonMultiStoreListActivity : BelritoBaseActivity() {
    lateinit var adapter: CommonMultiStoreListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_store_list)
        // The lambda reads adapter only on a tap, after the lateinit assignment has completed.
        adapter = CommonMultiStoreListAdapter(null) { openStore(adapter.selection) }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        ApiClient2.getMultiStores(MultiStoreResultCallback(this))
    }

    private fun openStore(appId: String) {
        // The store goes both into the running instance and into preferences under
        // "multiStoreSelectedStore", so the restarted app opens in it.
        BelritoApplication.instance.appId = appId
        BelritoApplication.instance.preferences.edit().putString("multiStoreSelectedStore", appId).apply()
        CommonFunctions.restartApp(this)
    }

    companion object
}
