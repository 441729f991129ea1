package com.belrito.base.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.belrito.base.model.CategoryModel;
import com.belrito.base.util.UserSession;
import com.belrito.base.view.BelritoTextView;

public final class CategoryTextRunnable implements Runnable {
    public final boolean shouldUpdate;
    public final String categoryId;
    public final BelritoTextView titleView;

    public CategoryTextRunnable(boolean flag, String str, BelritoTextView textview) {
        this.shouldUpdate = flag;
        this.categoryId = str;
        this.titleView = textview;
    }

    @Override
    public final void run() {
        boolean shouldUpdate = this.shouldUpdate;
        String s = this.categoryId;
        TextView textview = this.titleView;

        if (shouldUpdate) {
            CategoryModel categoryModel = UserSession.findCategory(io.realm.Realm.getDefaultInstance(), s);
            if (categoryModel != null && !TextUtils.isEmpty(categoryModel.getTitle())) {
                textview.setText(categoryModel.getTitle());
            }
        }
    }
}
