package g3

import app.actions2.UiActionTask
import android.database.Cursor
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import app.callbacks.AllCollectionType2SubUpdateRunnable
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.activity.CategoryTextRunnable
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.adapter.AllCollectionsType2SubAdapter
import com.belrito.base.fragment.AllCollectionType2SubFragment
import com.belrito.base.util.FilterCallback
import com.belrito.base.view.BelritoTextView
import com.belrito.theme7.activity.Theme7ProductDetailActivity
import sizechart.SizeChart as ProductDetailData

// Shared callback; [a] selects which screen notifyUpdate serves.
class n_2(@JvmField val h: Any, @JvmField val i: Any, @JvmField val j: Any, @JvmField val a: Int) :
    b0_2.b_2<Any?, Any?>, FilterCallback, BaseProductDetailActivity.ProductCallback {
    override fun refreshDetailView(z: Boolean) {
        // The casts assume h, i and j were built as activity, ViewGroup and ProductDetailData;
        // other contents throw ClassCastException.
        val activity = h as Theme7ProductDetailActivity
        val container = i as ViewGroup
        val data = j as ProductDetailData
        // runOnUiThread runs at once when already on the UI thread, otherwise queues the task.
        activity.runOnUiThread(UiActionTask(activity, z, container, data, 2))
    }

    // Reads every event row; payloads not stored inline are loaded from event_payloads.
    override fun apply(o: Any?): Any? {
        val store = h as b0_2
        val events = i as MutableList<b_2>
        val transportContext = j as z2.q_2
        val cursor = o as Cursor
        // Reads onward from the cursor's current position; moveToNext returns false after the last
        // row.
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            // Any nonzero value in column 7 counts as an inline payload.
            val inline = cursor.getInt(7) != 0
            val builder = z2.m_2.a()
            builder.f(cursor.getString(1))
            builder.e(cursor.getLong(2))
            builder.g(cursor.getLong(3))
            if (inline) {
                val encodingName = cursor.getString(4)
                // A null encoding name falls back to b0_2.l.
                builder.d(z2.l_2(if (encodingName == null) b0_2.l else w2.c_2(encodingName), cursor.getBlob(5)))
            } else {
                val encodingName = cursor.getString(4)
                // Out-of-line payload: the bytes rows for this event id are queried from
                // event_payloads in sequence_num order.
                builder.d(
                    z2.l_2(
                        if (encodingName == null) b0_2.l else w2.c_2(encodingName),
                        b0_2.J(
                            store.i().query(
                                "event_payloads", arrayOf("bytes"), "event_id = ?", arrayOf(id.toString()),
                                null, null, "sequence_num"
                            ), x2.c_2.a
                        ) as ByteArray
                    )
                )
            }
            // Column 6 is optional; when null the builder keeps its current b value.
            if (!cursor.isNull(6)) {
                (builder as z2.h_2.b_2).b = cursor.getInt(6)
            }
            val event = builder.b()
            events.add(b_2(id, transportContext, event))
        }
        // Results reach the caller only through events; the return value is always null.
        return null
    }

    override fun onResult(p1: Boolean) {
        // Only a equal to 1 serves the category screen; every other value treats h, i and j as
        // fragment, list and adapter.
        when (a) {
            1 -> {
                val activity = h as CommonCategoryActivity
                val title = i as String
                val textView = j as BelritoTextView
                activity.runOnUiThread(CategoryTextRunnable(p1, title, textView))
            }
            else -> {
                val fragment = h as AllCollectionType2SubFragment
                val collections = i as List<*>
                val adapter = j as AllCollectionsType2SubAdapter
                // Posting to the main looper queues the update even when already on the main
                // thread.
                val handler = Handler(Looper.getMainLooper())
                handler.post(AllCollectionType2SubUpdateRunnable(fragment, p1, collections, adapter))
            }
        }
    }
}
