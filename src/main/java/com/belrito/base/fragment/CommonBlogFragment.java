/*
 * Shows a blog's articles in a vertical list and grows the list a page at a time. onCreateView
 * asks for the first page at once. Each load passes nextCursor to ApiClient2 with a
 * DataLoadCallback built on this fragment, and loadMore asks again only while hasNextPage is true.
 * BlogAdapter reads blogList straight from the fragment, so what it draws is always the fragment's
 * own list.
 */
package com.belrito.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.DataLoadCallback;
import com.belrito.base.model.BlogArticle;
import com.belrito.base.service.ApiClient2;

import java.util.ArrayList;
import java.util.List;

/** The articles of a blog ("blogId"), a page at a time as the list is scrolled to its end; a tap opens one. */
public class CommonBlogFragment extends BaseFragment {
    public final List<BlogArticle> blogList = new ArrayList<>();
    public RecyclerView recyclerView;
    public View emptyView;
    public BlogAdapter blogAdapter;
    /**
     * nextCursor is null before the first page arrives, so the first request asks from the start.
     */
    public String nextCursor;
    public boolean hasNextPage;
    public boolean firstLoad = true;
    public boolean isLoading;
    public boolean isLastPage;
    public boolean canLoadMore = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_common_blog, container, false);
        emptyView = root.findViewById(R.id.emptyView);
        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        blogAdapter = new BlogAdapter(this);
        recyclerView.setAdapter(blogAdapter);
        load();
        return root;
    }

    /** Asks for the page after the last one shown, while the blog has more. */
    public void loadMore() {
        // isLastPage is set again from hasNextPage on every call, so it always matches the last
        // page received.
        isLastPage = !hasNextPage;
        if (!isLastPage) {
            load();
        }
    }

    private void load() {
        // isLoading is raised before the request is sent.
        isLoading = true;
        // requireArguments throws when the fragment has no arguments, so "blogId" must be supplied
        // when the fragment is created.
        ApiClient2.getBlogArticles(requireArguments().getString("blogId"), nextCursor, new DataLoadCallback(this, 1));
    }

    /** The articles' titles and descriptions. */
    public static class BlogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final CommonBlogFragment outer;

        public BlogAdapter(CommonBlogFragment outer) {
            this.outer = outer;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass wrapped
            // around the inflated row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // position indexes blogList directly, so blogList and getItemCount must agree. Any
            // change to blogList needs an adapter notify before the next bind.
            BlogArticle article = outer.blogList.get(position);
            ((TextView) holder.itemView.findViewById(R.id.titleTv)).setText(article.title);
            ((TextView) holder.itemView.findViewById(R.id.descriptionTv)).setText(article.description);
            holder.itemView.setOnClickListener(v -> outer.startActivity(new Intent(outer.getContext(),
                    BlogArticleDetailActivity.class).putExtra("articleId", article.id)));
        }

        @Override
        public int getItemCount() {
            return outer.blogList.size();
        }
    }
}
