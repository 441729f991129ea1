/*
 * Collects six callback interfaces and one plain scoring method in a single adapter around one
 * target. Each callback casts target to the one type it serves. Only the callback that matches the
 * target's real type may be invoked, and any other throws ClassCastException. The address-save
 * result runs one of two runnables on the UI thread. The tab and country callbacks write into the
 * fragments they were built for.
 */
package com.belrito.base.activity

import android.database.Cursor
import android.graphics.Bitmap
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hbb20.CountryCodePicker
import com.belrito.base.fragment.CommonShippingFragment
import com.belrito.base.fragment.GroupShowcaseFragment
import com.belrito.base.model.AddressCountry
import com.belrito.base.model.CountryPreference
import com.belrito.base.service.RequestCallback
import com.belrito.base.util.UserSession
import com.uxcam.internals.MapSnapshot
import io.realm.Realm

class MultiCallbackAdapter(val target: Any) :
    RequestCallback, CountryCodePicker.OnCountryChangeListener, g3.SQLiteEventStore.Function<Any?, Any?>,
    ListenerSet.Event<Any?>, TabLayoutMediator.TabConfigurationStrategy, GoogleMap.SnapshotReadyCallback {
    override fun onComplete(isSuccess: Boolean, output: Array<Any?>?) {
        val activity = target as CommonChooseAdressActivity
        // A failure runs AddressContinueFailedRunnable only when the screen did not come from
        // MY_ACCOUNT. From MY_ACCOUNT, a failure goes on to AddressContinueDoneRunnable as a success does.
        if (!isSuccess || output == null) {
            if (activity.from == null || activity.from != "MY_ACCOUNT") {
                activity.runOnUiThread(AddressContinueFailedRunnable(activity, 1))
                return
            }
        }
        activity.runOnUiThread(AddressContinueDoneRunnable(activity, 2))
    }

    /**
     * Walks every row left in the cursor, reading column 0 as an int id and column 1 as a label.
     * Each row records one MESSAGE_TOO_OLD drop, and an empty cursor records none. The result is
     * always null.
     */
    override fun apply(o: Any?): Any? {
        val store = target as g3.SQLiteEventStore
        val cursor = o as Cursor
        while (cursor.moveToNext()) {
            val id = cursor.getInt(0)
            val label = cursor.getString(1)
            store.recordLogEventDropped(id, LogEventDropped.Reason.MESSAGE_TOO_OLD, label)
        }
        return null
    }

    // MediaCodecUtil's score provider, which this scores for, is private to the library.
    fun formatSupportScore(decoderInfo: Any?): Int {
        val format = target as Format
        val decoder = decoderInfo as MediaCodecInfo
        // The result is 1 when decoder.isFormatSupported(format) is true and 0 when it is false.
        // It stays -1 when the query throws DecoderQueryException.
        var result = -1
        try {
            result = if (decoder.isFormatSupported(format)) 1 else 0
        } catch (e: MediaCodecUtil.DecoderQueryException) {
        }
        return result
    }

    /**
     * The İ-to-I replacement applies only to the code handed to AddressCountry. countryCode and
     * CountryPreference.countryCode both receive the picker's unreplaced code, through also.
     */
    override fun onCountrySelected() {
        val fragment = target as CommonShippingFragment
        fragment.setCountry(
            AddressCountry(
                fragment.context,
                fragment.countryCodePicker.selectedCountryNameCode.replace("İ", "I")
            )
        )
        fragment.countryCode = fragment.countryCodePicker.selectedCountryNameCode.also { CountryPreference.countryCode = it }
        fragment.countryName = fragment.countryCodePicker.selectedCountryName
        fragment.countryText.text = fragment.countryName
    }

    override fun invoke(listener: Any) {
        // ListenerSet hands in each listener in turn, and every one must be a Player.Listener.
        val parameters = target as TrackSelectionParameters
        (listener as Player.Listener).onTrackSelectionParametersChanged(parameters)
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment = target as GroupShowcaseFragment
        // The tab title comes from Realm, looked up by the id of showcases[position]. position
        // must be inside showcases, and an id with no stored showcase leaves the tab text null.
        val showcase = UserSession.getShowcaseById(Realm.getDefaultInstance(), fragment.showcases[position].getShowcaseId())
        tab.text = showcase?.getTitle()
    }

    override fun onSnapshotReady(bitmap: Bitmap?) {
        // The bitmap is forwarded as it comes, including null.
        val receiver = target as MapSnapshot.Receiver
        receiver.onSnapshot(bitmap)
    }
}
