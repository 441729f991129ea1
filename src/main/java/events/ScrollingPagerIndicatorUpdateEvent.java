package events;

/** Hides the product gallery's page indicator. */
public class ScrollingPagerIndicatorUpdateEvent {
}
