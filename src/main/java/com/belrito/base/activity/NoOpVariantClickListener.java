/*
 * A stateless listener that ignores clicks, exposed as one shared INSTANCE.
 */
package com.belrito.base.activity;

import android.view.View;

public final class NoOpVariantClickListener implements View.OnClickListener {
    public static final NoOpVariantClickListener INSTANCE = new NoOpVariantClickListener();

    @Override
    public final void onClick(View view) {
    }
}
