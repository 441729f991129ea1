package events;

/** Posted when a background sync has refreshed the catalogue. */
public class BackgroundSyncEvent {
}
