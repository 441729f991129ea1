/*
 * Models activity lifecycle callbacks as a closed set of event types that are handed to observers.
 * The constructor parameters are not declared val, so no event keeps its activity or bundle, and
 * only the subclass type carries information.
 */
package app.lifecycle

import android.app.Activity
import android.os.Bundle

sealed class ActivityEvent(activity: Activity? = null, bundle: Bundle? = null) {
    class ActivityCreatedEvent(activity: Activity, bundle: Bundle?) :
        ActivityEvent(activity, bundle)

    class ActivityResumedEvent(activity: Activity) : ActivityEvent(activity)
    class ActivityPausedEvent(activity: Activity) : ActivityEvent(activity)
    class ActivitySaveStateEvent(activity: Activity, bundle: Bundle) :
        ActivityEvent(activity, bundle)

    class ActivityStartedEvent(activity: Activity) :
        ActivityEvent(activity)

    class ActivityStoppedEvent(activity: Activity) :
        ActivityEvent(activity)

    /**
     * Takes no activity, because it marks the count of started activities reaching zero rather
     * than one activity.
     */
    class AllStoppedEvent : ActivityEvent()
}
