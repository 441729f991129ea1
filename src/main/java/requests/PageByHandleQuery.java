package requests;

import com.shopify.buy3.Storefront;

/** A web shop page by its handle: its id, handle, title and body. */
public final class PageByHandleQuery implements Storefront.QueryRootQueryDefinition {
    public final String handle;

    public PageByHandleQuery(String handle) {
        this.handle = handle;
    }

    @Override
    public void define(Storefront.QueryRootQuery root) {
        // Selects handle, title and body. Nothing else of the page can be read from the answer.
        root.page(handle, page -> page.handle().title().body());
    }
}
