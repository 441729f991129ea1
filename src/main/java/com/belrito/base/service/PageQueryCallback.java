/*
 * Handles a Storefront query that asks for a page, either through the page field (by handle) or
 * through the node field (by id). A page that is found is copied into the default Realm inside its
 * own transaction. The RequestCallback is then told only whether a page was found.
 */
package com.belrito.base.service;

import com.belrito.base.model.Page;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

import io.realm.Realm;

/** Keeps a page the Storefront answered (by handle or id), then tells the page services it is done. */
public final class PageQueryCallback implements GraphCall.Callback<Storefront.QueryRoot> {
    public final RequestCallback callback;

    public PageQueryCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
        Storefront.QueryRoot root = response.data();
        // The page field is preferred. The node counts only when it is a Page, so a node of
        // another type means not found.
        Storefront.Page found = root == null ? null
                : root.getPage() != null ? root.getPage()
                : root.getNode() instanceof Storefront.Page ? (Storefront.Page) root.getNode() : null;
        if (found != null) {
            // copyToRealm must run inside a write transaction, hence the begin/commit pair around
            // building the Page.
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            Page page = new Page();
            page.pageId = found.getId().toString();
            page.handle = found.getHandle();
            page.title = found.getTitle();
            page.body = found.getBody();
            realm.copyToRealm(page);
            realm.commitTransaction();
        }
        // Results are null on every path, so the receiver learns only success or failure.
        callback.onComplete(found != null, null);
    }

    @Override
    public void onFailure(GraphError error) {
        callback.onComplete(false, null);
    }
}
