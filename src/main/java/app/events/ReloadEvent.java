package app.events;

/** Posted when what a screen shows changed elsewhere and is to be loaded again. */
public class ReloadEvent {
}
