package cart;

import drawerevents.CartClickEvent;

/** Asks the main screen to open the cart; drawer and tab-bar screens both receive it. */
public class OpenCartEvent extends CartClickEvent {
}
