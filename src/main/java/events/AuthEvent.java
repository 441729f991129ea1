package events;

/** Posted when the customer logs in or out. */
public class AuthEvent {
}
