package events;

/** Asks the checkout to show one of its pages, such as "shipping". */
public class PageEvent {
    /**
     * Final and set once; the name is not checked here.
     */
    public final String page;

    public PageEvent(String page) {
        this.page = page;
    }
}
