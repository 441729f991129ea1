package events;

/** The chosen variant was cleared. */
public class VariantDeselectEvent {
}
