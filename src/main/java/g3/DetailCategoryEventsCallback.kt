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
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.runtime.EncodedPayload
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import sizechart.SizeChart

// Shared callback over three targets: a product detail refresh, a stored events read and a category or
// collection result; [kind] selects which screen onResult serves.
class DetailCategoryEventsCallback(@JvmField val first: Any, @JvmField val second: Any, @JvmField val third: Any, @JvmField val kind: Int) :
    SQLiteEventStore.Function<Any?, Any?>, FilterCallback, BaseProductDetailActivity.ProductCallback {
    override fun refreshDetailView(found: Boolean) {
        // The casts assume the targets were built as activity, ViewGroup and SizeChart;
        // other contents throw ClassCastException.
        val activity = first as Theme7ProductDetailActivity
        val container = second as ViewGroup
        val data = third as SizeChart
        // runOnUiThread runs at once when already on the UI thread, otherwise queues the task.
        activity.runOnUiThread(UiActionTask(activity, found, container, data, 2))
    }

    // Reads every event row; payloads not stored inline are loaded from event_payloads.
    override fun apply(o: Any?): Any? {
        // Here the targets are the store, the list that rows are appended to in cursor order, and
        // the context every event is tagged with.
        val store = first as SQLiteEventStore
        val events = second as MutableList<PersistedEvent>
        val transportContext = third as TransportContext
        val cursor = o as Cursor
        // Reads onward from the cursor's current position; moveToNext returns false after the last
        // row.
        while (cursor.moveToNext()) {
            // Column layout: 0 id, 1 transport name, 2 event millis, 3 uptime millis, 4 encoding
            // name, 5 inline bytes, 6 code, 7 inline flag.
            val id = cursor.getLong(0)
            // Any nonzero value in column 7 counts as an inline payload.
            val inline = cursor.getInt(7) != 0
            val builder = EventInternal.builder()
            builder.setTransportName(cursor.getString(1))
            builder.setEventMillis(cursor.getLong(2))
            builder.setUptimeMillis(cursor.getLong(3))
            if (inline) {
                val encodingName = cursor.getString(4)
                // A null encoding name falls back to the store's protobuf encoding.
                builder.setEncodedPayload(EncodedPayload(if (encodingName == null) SQLiteEventStore.PROTOBUF_ENCODING else Encoding.of(encodingName), cursor.getBlob(5)))
            } else {
                // The payload query runs on store.getDb() while the outer cursor is still open.
                // The result of tryWithCursor is cast to ByteArray, and any other result throws
                // ClassCastException.
                val encodingName = cursor.getString(4)
                // Out-of-line payload: the bytes rows for this event id are queried from
                // event_payloads in sequence_num order.
                builder.setEncodedPayload(
                    EncodedPayload(
                        if (encodingName == null) SQLiteEventStore.PROTOBUF_ENCODING else Encoding.of(encodingName),
                        SQLiteEventStore.tryWithCursor(
                            store.getDb().query(
                                "event_payloads", arrayOf("bytes"), "event_id = ?", arrayOf(id.toString()),
                                null, null, "sequence_num"
                            ), x2.PayloadReader.INSTANCE
                        ) as ByteArray
                    )
                )
            }
            // Column 6 is optional; when null the builder keeps its current code.
            if (!cursor.isNull(6)) {
                builder.setCode(cursor.getInt(6))
            }
            val event = builder.build()
            // Every event gets the same transportContext, whatever transport name its own row
            // holds.
            events.add(PersistedEvent.create(id, transportContext, event))
        }
        // Results reach the caller only through events; the return value is always null.
        return null
    }

    /**
     * kind is fixed at construction, so one instance always serves the same screen.
     */
    override fun onResult(success: Boolean) {
        // Only kind 1 serves the category screen; every other value treats the targets as
        // fragment, list and adapter.
        when (kind) {
            1 -> {
                val activity = first as CommonCategoryActivity
                val categoryId = second as String
                val textView = third as BelritoTextView
                // Here second must be the category id as a String, and third a BelritoTextView.
                activity.runOnUiThread(CategoryTextRunnable(success, categoryId, textView))
            }
            else -> {
                val fragment = first as AllCollectionType2SubFragment
                val collections = second as List<*>
                val adapter = third as AllCollectionsType2SubAdapter
                // Posting to the main looper queues the update even when already on the main
                // thread.
                val handler = Handler(Looper.getMainLooper())
                handler.post(AllCollectionType2SubUpdateRunnable(fragment, success, collections, adapter))
            }
        }
    }
}
