/*
 * Opens a product list for one category. The title is set from the "title" extra and then checked
 * against the local Realm store, and a Theme7CategoryFragment is told whether to list the whole
 * catalogue or just this category.
 */
package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.R;
import com.belrito.base.util.UserSession;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

import io.realm.Realm;

/** A category's products by its id or handle ("all": the whole catalogue), under its stored title or the given "title". */
public class CommonCategoryActivity extends BelritoBaseActivity {
    public String categoryId;
    public BelritoTextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_category);
        categoryId = getIntent().getStringExtra("categoryId");
        titleView = findViewById(R.id.titleTv);
        findViewById(R.id.backBtn).setOnClickListener(new BackButtonClickListener(this, 0));
        titleView.setText(getIntent().getStringExtra("title"));
        // Called at once, with no request, passing whether Realm already holds the category.
        new g3.DetailCategoryEventsCallback(this, categoryId, titleView, 1).onResult(UserSession.findCategory(Realm.getDefaultInstance(), categoryId) != null);
        Bundle args = new Bundle();
        // Compared ignoring case, so "ALL" also means the whole catalogue, and that mode passes no
        // category id.
        boolean all = "all".equalsIgnoreCase(categoryId);
        args.putString("from", all ? "ALL_PRODUCT" : "CATEGORY");
        args.putString("categoryId", all ? null : categoryId);
        Theme7CategoryFragment list = new Theme7CategoryFragment();
        list.setArguments(args);
        // replace is used on every onCreate, so whatever the container held is swapped for this
        // new list.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, list).commit();
    }
}
