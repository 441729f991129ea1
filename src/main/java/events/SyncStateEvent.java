package events;

/** Posted when a background sync starts (true) and when it ends (false). */
public class SyncStateEvent {
    /**
     * Final, so each change of state needs a new event.
     */
    public final boolean syncing;

    public SyncStateEvent(boolean syncing) {
        this.syncing = syncing;
    }
}
