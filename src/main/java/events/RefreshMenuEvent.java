package events;

/** Asks the tab-bar main screen to reload its tabs; every RefreshEvent is one too. */
public class RefreshMenuEvent {
}
