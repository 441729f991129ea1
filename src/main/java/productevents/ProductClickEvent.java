package productevents;

/** Posted when a product of a list is tapped. */
public class ProductClickEvent {
}
