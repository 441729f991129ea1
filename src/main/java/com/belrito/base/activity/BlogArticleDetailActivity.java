/*
 * Shows one stored blog article, picked by the "articleId" extra, as soon as the screen opens, and
 * shows it again once a fetch of that article returns. The title, author, body and open-link
 * button are filled in by show.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrito.R;
import com.belrito.base.model.BlogArticle;
import com.belrito.base.service.ApiClient2;

import io.realm.Realm;

/** One article of a blog: its title, author and text, a link to its web page, the basket and back. */
public class BlogArticleDetailActivity extends BelritoBaseActivity {
    public BlogArticle shownArticle;
    public TextView titleText;
    public TextView authorText;
    public WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_article_detail);
        titleText = findViewById(R.id.titleTv);
        authorText = findViewById(R.id.authorTv);
        webView = findViewById(R.id.webView);
        findViewById(R.id.openLinkBtn).setOnClickListener(new ClickAction(this, 0));
        findViewById(R.id.basketBtn).setOnClickListener(new ReviewClickAction(this, 0));
        findViewById(R.id.backBtn).setOnClickListener(new ActionClickListener3(this, 0));
        // The lookup runs on the default Realm instance and may find nothing, in which case the
        // views stay empty.
        BlogArticle article = Realm.getDefaultInstance().where(BlogArticle.class)
                .equalTo("id", getIntent().getStringExtra("articleId")).findFirst();
        if (article != null) {
            show(article);
            // The callback shows the same article object again whatever success reports, so
            // fetched fields appear once the fetch is done.
            ApiClient2.fetchArticle(article, (success, result) -> show(article));
        }
    }

    /** Shows article, whose web page the open-link button opens. */
    public void show(BlogArticle article) {
        shownArticle = article;
        // Without a URL there is no page to open, so the button is disabled.
        findViewById(R.id.openLinkBtn).setEnabled(article.url != null);
        titleText.setText(article.title);
        authorText.setText(article.user == null ? null : article.user.name);
        // Full content is preferred over the description. The article URL is the base, so relative
        // links in the body resolve against it.
        webView.loadDataWithBaseURL(article.url, article.content != null ? article.content : article.description,
                "text/html", "UTF-8", null);
    }
}
