package events;

/** Posted after the customer logged out. */
public class LogoutEvent {
}
