package events;

/** Asks the main screen to reload its menu. */
public class RefreshEvent extends RefreshMenuEvent {
}
