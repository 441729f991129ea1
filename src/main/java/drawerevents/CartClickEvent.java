package drawerevents;

/** Asks the main screen to open the cart. */
public class CartClickEvent {
}
