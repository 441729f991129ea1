/*
 * Drives the blog screens under Robolectric. A CommonBlogActivity is started with a blog id and a
 * blog name as extras, and the CommonBlogFragment in its container loads articles page by page
 * into blogList. The first test walks from the list into an article's detail screen and checks the
 * intents its link, basket and back buttons produce. It then scrolls the list to load an eleventh
 * article. The second test feeds an empty later page straight into DataLoadCallback and checks
 * that the listed posts stay and the empty view stays hidden.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belrito.AppLauncher;
import com.belrito.R;
import com.belrito.base.fragment.CommonBlogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonBlogActivityTest {

    @Test
    public void listsTheBlogsArticlesPageByPageAndOpensOne() {
        CommonBlogActivity blog = (CommonBlogActivity) AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(),
                CommonBlogActivity.class).putExtra("blogId", "gid://shopify/Blog/1").putExtra("blogName", "News"));
        // The blogName extra becomes the title bar's text.
        assertEquals("News", ((TextView) blog.findViewById(R.id.titleTv)).getText().toString());
        CommonBlogFragment list = (CommonBlogFragment) blog.getSupportFragmentManager().findFragmentById(R.id.container);
        // Waits for a full first page of ten and for row 0 to be laid out, since the click below
        // needs that row's view holder.
        AppLauncher.await(() -> list.blogList.size() >= 10 && list.recyclerView.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Linen care", list.blogList.get(0).title);
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records started activities instead of launching them, so the recorded intent
        // is started by hand to reach the detail screen.
        Intent opened = shadowOf(blog).getNextStartedActivity();
        BlogArticleDetailActivity article = (BlogArticleDetailActivity) AppLauncher.start(opened);
        assertEquals("Linen care", article.titleText.getText().toString());
        assertEquals("Ana", article.authorText.getText().toString());
        // The link button is clicked only once the shown article has a url, which may be filled
        // after the screen starts.
        AppLauncher.await(() -> article.shownArticle.url != null);
        article.findViewById(R.id.openLinkBtn).performClick();
        Intent web = shadowOf(article).getNextStartedActivity();
        // The link opens outside the app through an ACTION_VIEW intent carrying the article's web
        // address.
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://127.0.0.1:18081/blogs/news/linen-care", web.getDataString());
        article.findViewById(R.id.basketBtn).performClick();
        assertEquals(CommonBasketActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        article.findViewById(R.id.backBtn).performClick();
        // Back finishes the detail screen rather than starting another one.
        assertTrue(article.isFinishing());

        // Scrolling far past the last row makes the list ask for its next page; here that page
        // holds one article, making eleven.
        list.recyclerView.scrollBy(0, 10000);
        AppLauncher.await(() -> list.blogList.size() == 11 && !list.isLoading);
        assertEquals("Gift ideas", list.blogList.get(10).title);
        blog.findViewById(R.id.backBtn).performClick();
        assertTrue(blog.isFinishing());
    }

    /** An empty later page keeps the posts already listed in sight. */
    @Test
    public void anEmptyLaterPageKeepsTheListedPosts() {
        CommonBlogActivity blog = (CommonBlogActivity) AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(),
                CommonBlogActivity.class).putExtra("blogId", "gid://shopify/Blog/1").putExtra("blogName", "News"));
        CommonBlogFragment list = (CommonBlogFragment) blog.getSupportFragmentManager().findFragmentById(R.id.container);
        AppLauncher.await(() -> list.blogList.size() >= 10 && !list.isLoading);
        // Calls the page callback directly as if page 1 came back successfully with an empty
        // article list, and null and false as its other two results.
        new DataLoadCallback(list, 1).onResult(true, new Object[] {new io.realm.RealmList<>(), null, false});
        assertEquals(android.view.View.GONE, list.emptyView.getVisibility());
        // All ten posts of the first page remain listed.
        assertEquals(10, list.blogList.size());
    }
}
