package events;

/** A chosen value on the variant sheet was tapped again and cleared. */
public class OptionDeselectedEvent {
}
