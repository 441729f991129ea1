/*
 * Sets a title view's text to a category's stored title, but only when the update flag is set. The
 * category is looked up by id in the default Realm instance. The view keeps its current text if no
 * category is found or its title is empty.
 */
package com.belrito.base.activity;

import android.text.TextUtils;

import com.belrito.base.model.CategoryModel;
import com.belrito.base.util.UserSession;
import com.belrito.base.view.BelritoTextView;

public final class CategoryTextRunnable implements Runnable {
    public final boolean shouldUpdate;
    public final String categoryId;
    public final BelritoTextView titleView;

    public CategoryTextRunnable(boolean shouldUpdate, String categoryId, BelritoTextView titleView) {
        this.shouldUpdate = shouldUpdate;
        this.categoryId = categoryId;
        this.titleView = titleView;
    }

    @Override
    public final void run() {
        if (shouldUpdate) {
            CategoryModel categoryModel = UserSession.findCategory(io.realm.Realm.getDefaultInstance(), categoryId);
            if (categoryModel != null && !TextUtils.isEmpty(categoryModel.getTitle())) {
                titleView.setText(categoryModel.getTitle());
            }
        }
    }
}
