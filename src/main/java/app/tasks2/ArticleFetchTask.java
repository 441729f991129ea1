/*
 * Runs one of two jobs chosen by kind, casting its three Object fields to match. Kind 0 forwards a
 * DRM session manager error to a listener, using the dispatcher's window index and media period
 * id. Every other kind handles a Storefront GraphQL blog response. It turns each article edge into
 * a BlogArticle with keywords and author, and reads the page's hasNextPage flag and its last edge
 * cursor. It then passes the list to UserSession.saveArticles, with a BlogArticlesCallback that
 * carries the listener, cursor, page flag, query and response. A non-Success result, missing data
 * or an empty page is logged through ErrorLogger and reported as listener.onResult(false).
 */
package app.tasks2;

import com.belrito.base.model.ArticleAuthor;
import com.belrito.base.model.BlogArticle;
import com.belrito.base.model.Keyword;
import com.belrito.base.service.BlogArticlesCallback;
import com.belrito.base.service.ErrorLogger;
import com.belrito.base.service.ResultCallback;
import com.belrito.base.util.UserSession;

import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.AbstractResponse;

import io.realm.RealmList;
import io.realm.Realm;

import java.util.List;

public final class ArticleFetchTask implements Runnable {
    /**
     * Value 0 selects the DRM error branch in run, and any other value selects the article branch.
     */
    public final int kind;
    public final Object target;
    public final Object callback;
    public final Object payload;

    /**
     * The argument order is target, callback, payload, kind. Kind 0 expects an EventDispatcher, a
     * DrmSessionEventListener and an Exception; other kinds expect a GraphCallResult, a
     * ResultCallback and a QueryRootQuery, or the casts in run throw ClassCastException.
     */
    public ArticleFetchTask(Object target, Object callback, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
        this.payload = payload;
    }

    @Override public final void run() {
        switch (this.kind) {
            case 0 -> {
                var dispatcher = (com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher) this.target;
                var eventListener = (com.google.android.exoplayer2.drm.DrmSessionEventListener) this.callback;
                var error = (Exception) this.payload;
                eventListener.onDrmSessionManagerError(dispatcher.windowIndex, dispatcher.mediaPeriodId, error);
            }
            default -> {
                var response = (GraphCallResult) this.target;
                var listener = (ResultCallback) this.callback;
                var query = (Storefront.QueryRootQuery) this.payload;
                // Only a Success carries response data; any other result goes straight to the
                // log-and-false branch at the end.
                if (response instanceof GraphCallResult.Success success) {
                    // articles stays null when there is no data or no node, which later routes to
                    // the logged failure path just like an empty page.
                    RealmList<BlogArticle> articles = null;

                    boolean hasNextPage = false;
                    String cursorId = null;
                    AbstractResponse data = success.response.data;
                    // The node is then cast to Storefront.Blog, which throws ClassCastException if
                    // the query returned another node type.
                    if (data != null && ((Storefront.QueryRoot) data).getNode() != null) {
                        var blog = (Storefront.Blog) ((Storefront.QueryRoot) success.response.data).getNode();
                        articles = new RealmList<>();
                        for (Storefront.ArticleEdge edge : blog.getArticles().getEdges()) {
                            var article = new BlogArticle();
                            // Each field is copied only when non-null, so a missing value leaves
                            // that BlogArticle field at its default.
                            if (edge.getNode().getId() != null) {
                                article.id = edge.getNode().getId().toString();
                            }
                            if (edge.getNode().getDescription() != null) {
                                article.description = edge.getNode().getDescription();
                            }
                            if (edge.getNode().getBlog() != null) {
                                article.blogId = edge.getNode().getBlog().getBlogId();
                                article.blogHandle = edge.getNode().getBlog().getHandle();
                            }
                            if (edge.getNode().getTitle() != null) {
                                article.title = edge.getNode().getTitle();
                            }
                            if (edge.getNode().getHandle() != null) {
                                article.handle = edge.getNode().getHandle();
                            }
                            // Every tag becomes its own Keyword, in tag order; an empty tag list
                            // gives an empty keywords list rather than null.
                            if (edge.getNode().getTags() != null) {
                                RealmList<Keyword> labels = new RealmList<>();
                                for (String tag : edge.getNode().getTags()) {
                                    Keyword keyword = new Keyword();
                                    keyword.label = tag;
                                    labels.add(keyword);
                                }
                                article.keywords = labels;
                            }
                            if (edge.getNode().getAuthor() != null) {
                                var author = new ArticleAuthor();
                                author.id = edge.getNode().getAuthor().getId().toString();
                                author.name = edge.getNode().getAuthor().getName();
                                article.user = author;
                            }
                            // Articles are appended in edge order, so the saved list keeps the
                            // order of the page.
                            articles.add(article);
                        }

                        AbstractResponse pageData = success.response.data;
                        // hasNextPage is read from the articles connection's pageInfo through the
                        // generic get("pageInfo") accessor; it stays false when there is no data
                        // or no node.
                        hasNextPage =
                                pageData != null
                                        &&
                                        ((Storefront.QueryRoot) pageData).getNode() != null &&
                                        ((Storefront.PageInfo) ((Storefront.Blog) ((Storefront.QueryRoot) success.response.data).getNode()).getArticles().get("pageInfo")).getHasNextPage();

                        // len is the number of edges on this page. For example, 20 edges give len
                        // 20, and the cursor is then read from edges.get(19).
                        int len = ((Storefront.Blog) ((Storefront.QueryRoot) success.response.data).getNode()).getArticles().getEdges().size() > 0
                                ? ((Storefront.Blog) ((Storefront.QueryRoot) success.response.data).getNode()).getArticles().getEdges().size()
                                : 0;
                        if (len > 0) {
                            List<?> edges = ((Storefront.Blog) ((Storefront.QueryRoot) success.response.data).getNode()).getArticles().getEdges();
                            // The last edge's cursor marks the end of this page for paging; with
                            // no edges, cursorId stays null.
                            cursorId = (String) ((Storefront.ArticleEdge) edges.get(len - 1)).get("cursor");
                        }
                    }
                    // An empty page is not saved. It is logged and reported as false, the same as
                    // a failed call.
                    if (articles != null && articles.size() > 0) {
                        cursorId = cursorId != null ? cursorId : null;
                        Realm.getDefaultInstance();
                        // The listener is not called here; BlogArticlesCallback receives
                        // everything needed to report once saveArticles completes.
                        UserSession.saveArticles(articles, new BlogArticlesCallback(listener, cursorId, hasNextPage, query, response));
                    } else {
                        // The labels passed to ErrorLogger name the service and the operation for
                        // the log entry.
                        ErrorLogger.log(query, response, "Shopify", "getBlogArticleByIds", null);
                        listener.onResult(false);
                    }
                } else {
                    // Non-Success results follow the same log-then-false path as an empty page.
                    ErrorLogger.log(query, response, "Shopify", "getBlogArticleByIds", null);
                    listener.onResult(false);
                }
            }
        }
    }
}
