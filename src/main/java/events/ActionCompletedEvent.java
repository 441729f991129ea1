package events;

/** Posted when an action reported by a generic result dialog has succeeded without a message of its own. */
public class ActionCompletedEvent {
}
