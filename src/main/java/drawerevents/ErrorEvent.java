package drawerevents;

/** Posted when an error is to be shown. */
public class ErrorEvent {
}
