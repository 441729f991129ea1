package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions2.CollectionLoadCallback;
import app.callbacks.AllCollectionType1ScrollListener;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.FilterCallback;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

import skeleton.SkeletonBinder;

import java.util.ArrayList;
import java.util.List;

/** The store's collections under the menu's name, a page more each time the list is scrolled to its end. */
public class AllCollectionType1Fragment extends BaseFragment {
    public View progressLayout;
    public Object loadingScreen;
    public RecyclerView recyclerView;
    /** The page last asked for, 0 the first. */
    public int page;
    public Object parentData;
    public List collections = new ArrayList();
    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisibleItemPosition;
    String cursor;
    /**
     * cursor starts null, for the first page; only a successful response moves it and hasMore.
     */
    boolean hasMore = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_all_collections, container, false);
        progressLayout = root.findViewById(R.id.progressLy);
        recyclerView = root.findViewById(R.id.recyclerView);
        // Without arguments or a menuName, parentData is null.
        parentData = getArguments() == null ? null : getArguments().getString("menuName");
        AllCollectionsType1Adapter adapter = createAdapter();
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.addOnScrollListener(createScrollListener());
        // The skeleton rows stand in while the first page loads; the handle is kept in
        // loadingScreen.
        SkeletonBinder.Builder skeleton = new SkeletonBinder.Builder(recyclerView);
        skeleton.adapter = adapter;
        skeleton.itemLayout = R.layout.item_skeleton_news;
        loadingScreen = skeleton.show();
        // The first request goes out with page at 0.
        load(adapter);
        return root;
    }

    /** The parts that the collection screens of the other layouts replace. */
    AllCollectionsType1Adapter createAdapter() {
        return new AllCollectionsType1Adapter(this);
    }

    RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    RecyclerView.OnScrollListener createScrollListener() {
        return new AllCollectionType1ScrollListener(this);
    }

    /** Told whether the page loaded into loaded came. */
    FilterCallback createCallback(List loaded, AllCollectionsType1Adapter adapter) {
        return new CollectionLoadCallback(this, loaded, adapter);
    }

    /** Asks for the page after the last one; after the last page there is nothing more to show. */
    public void loadMore(AllCollectionsType1Adapter adapter) {
        // Once the last page has come, further calls only hide the progress view.
        if (!hasMore) {
            progressLayout.setVisibility(View.GONE);
            return;
        }
        // page is raised before the request. On failure cursor is unchanged, so the next call asks
        // for the same page again while page stays raised.
        page++;
        load(adapter);
    }

    void load(AllCollectionsType1Adapter adapter) {
        // Set before the request is sent.
        adapter.loading = true;
        // A fresh list per request, so the callback sees just this page while collections gathers
        // every page.
        List loaded = new ArrayList();
        loadCollections(loaded, createCallback(loaded, adapter));
    }

    /**
     * Asks the Storefront for the page of collections after the last one; loaded and the
     * fragment's collections get them, then callback is told whether the page came.
     */
    public void loadCollections(List loaded, FilterCallback callback) {
        // Page size comes from getProductPageSize; only title and handle are fetched, plus the
        // paging info.
        Storefront.QueryRootQuery query = Storefront.query(root -> root.collections(
                args -> args.first(CommonFunctions.getProductPageSize()).after(cursor),
                list -> list.nodes(collection -> collection.title().handle())
                        .pageInfo(info -> info.hasNextPage().endCursor())));
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                // Missing data or a missing connection counts as failure and leaves cursor,
                // hasMore and both lists unchanged.
                Storefront.CollectionConnection connection = response.data() == null ? null : response.data().getCollections();
                if (connection == null) {
                    callback.onResult(false);
                    return;
                }
                // The page is added to both lists before the cursor moves and the callback runs.
                loaded.addAll(connection.getNodes());
                collections.addAll(connection.getNodes());
                cursor = connection.getPageInfo().getEndCursor();
                hasMore = connection.getPageInfo().getHasNextPage();
                callback.onResult(true);
            }

            @Override
            public void onFailure(GraphError error) {
                callback.onResult(false);
            }
        });
    }
}
