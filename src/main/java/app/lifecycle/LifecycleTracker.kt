/*
 * Turns Android activity lifecycle callbacks into ActivityEvent objects and hands each one to
 * every function in observers, in list order, on the calling thread. A count of started activities
 * goes up on start and down on stop. When a stop brings it to zero, an AllStoppedEvent follows the
 * stop event. The init block registers ScreenLogObserver, so each event is logged under its class
 * simple name while that observer stays in the list.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import analytics.AnalyticsHolder
import app.lifecycle.ActivityEvent.ActivityCreatedEvent
import app.lifecycle.ActivityEvent.ActivityPausedEvent
import app.lifecycle.ActivityEvent.ActivityResumedEvent
import app.lifecycle.ActivityEvent.ActivitySaveStateEvent
import app.lifecycle.ActivityEvent.ActivityStartedEvent
import app.lifecycle.ActivityEvent.ActivityStoppedEvent
import app.lifecycle.ActivityEvent.AllStoppedEvent

object LifecycleTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Counts activities started and not yet stopped, and never drops below zero because a stop at
     * zero is ignored.
     */
    var startedCount = 0
    object ScreenLogObserver : (ActivityEvent) -> Unit {
        override fun invoke(event: ActivityEvent) {
            AnalyticsHolder.getLogger().log(event.javaClass.simpleName)
        }
    }

    var observers: MutableList<(ActivityEvent) -> Unit> = mutableListOf()

    fun dispatch(event: ActivityEvent) {
        // The live list is iterated, so observers must not add or remove observers while an event
        // is being dispatched.
        for (observer in observers) {
            observer.invoke(event)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        dispatch(ActivityCreatedEvent(activity, savedInstanceState))
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount += 1
        dispatch(ActivityStartedEvent(activity))
    }

    override fun onActivityStopped(activity: Activity) {
        val prevCount = startedCount
        // A stop with the count already at zero dispatches nothing, not even ActivityStoppedEvent.
        // Example: with two started activities, the stops leave counts of 1 and then 0, and only
        // the second stop adds AllStoppedEvent.
        if (prevCount != 0) {
            val newCount = prevCount - 1
            startedCount = newCount
            dispatch(ActivityStoppedEvent(activity))
            if (newCount == 0) {
                dispatch(AllStoppedEvent())
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        dispatch(ActivityResumedEvent(activity))
    }

    override fun onActivityPaused(activity: Activity) {
        dispatch(ActivityPausedEvent(activity))
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        dispatch(ActivitySaveStateEvent(activity, outState))
    }

    /**
     * Destruction produces no event and does not touch the count.
     */
    override fun onActivityDestroyed(activity: Activity) {
    }

    init {
        observers.add(ScreenLogObserver)
    }
}
