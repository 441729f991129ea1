package app.dispatch

import android.os.Bundle

import analytics.AnalyticsClient

import crashguard.ErrorReporter

import sdk.ShopifyContext

class EventLogTask(private val eventName: String, private val parameters: Bundle) :
    Runnable {
    /**
     * Does nothing while AnalyticsLogger is disabled; any failure while logging is reported under
     * AnalyticsLogger, never thrown to the executor.
     */
    override fun run() {
        if (ErrorReporter.isDisabled(AnalyticsLogger::class.java)) {
            return
        }
        try {
            AnalyticsClient(ShopifyContext.context(), null, null).logEvent(
                eventName, parameters
            )
        } catch (e: Throwable) {
            ErrorReporter.report(e, AnalyticsLogger::class.java)
        }
    }
}
