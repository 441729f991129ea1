package app.dispatch

import android.os.Bundle

import analytics.AnalyticsClient

import com.facebook.appevents.codeless.CodelessLoggingEventListener
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

import sdk.FacebookSdkContext

class EventLogTask(private val eventName: String, private val parameters: Bundle) :
    Runnable {
    /**
     * Does nothing while the crash shield holds CodelessLoggingEventListener as crashing; any
     * failure while logging goes to the shield under it, never thrown to the executor.
     */
    override fun run() {
        if (CrashShieldHandler.isObjectCrashing(CodelessLoggingEventListener::class.java)) {
            return
        }
        try {
            AnalyticsClient(FacebookSdkContext.getApplicationContext(), null, null).logEvent(
                eventName, parameters
            )
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, CodelessLoggingEventListener::class.java)
        }
    }
}
