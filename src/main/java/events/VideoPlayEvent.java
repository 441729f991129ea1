package events;

/** A gallery video started playing inline. */
public class VideoPlayEvent {
}
