/*
 * Builds a row of three equal-width text presets in code, each tied to a fixed index into sortList
 * and to its own highlight background. A tap resets every preset in sortViews to the plain
 * background, gives the tapped one its colour, records it as selectedView and passes the
 * ProductInfo at its index to quickSortListener. sortList and the listener are set after
 * construction and are read only when a tap happens.
 */
package com.belrito.base.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import categorylisteners.QuickSortHandler;

import com.belrito.R;
import com.belrito.base.model.ProductInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Three preset sorts in a row: orange is sortList[0], blue sortList[1] and red sortList[3]. A tap
 * highlights the preset and tells the listener.
 */
public class ShopneyQuickSortView extends LinearLayout {
    public List<ProductInfo> sortList = new ArrayList<>();
    public final BelritoTextView orangeLabel;
    public final BelritoTextView blueLabel;
    public final BelritoTextView redLabel;
    public final View orangeView;
    public final View blueView;
    public final View redView;
    public final List<View> sortViews = new ArrayList<>();
    public View selectedView;
    public QuickSortHandler quickSortListener;

    public ShopneyQuickSortView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        orangeLabel = preset(context, 0, R.drawable.rounded_quick_sort_bg2_orange);
        blueLabel = preset(context, 1, R.drawable.rounded_quick_sort_bg2_blue);
        // The red preset reads index 3, so sortList must hold at least four entries before it is
        // tapped. With the default empty list, any tap makes get throw.
        redLabel = preset(context, 3, R.drawable.rounded_quick_sort_bg2_red);
        // These View fields point to the same objects as the three labels.
        orangeView = orangeLabel;
        blueView = blueLabel;
        redView = redLabel;
    }

    private BelritoTextView preset(Context context, int index, int selectedBackground) {
        BelritoTextView view = new BelritoTextView(context);
        view.setId(View.generateViewId());
        view.setGravity(Gravity.CENTER);
        view.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_quick_sort_bg1));
        view.setOnClickListener(v -> {
            // The tapped preset is cleared along with the others before it is highlighted, so
            // after a tap exactly one preset is coloured.
            for (View other : sortViews) {
                other.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_quick_sort_bg1));
            }
            v.setBackground(ContextCompat.getDrawable(context, selectedBackground));
            selectedView = v;
            // Without a listener, a tap still moves the highlight.
            if (quickSortListener != null) {
                quickSortListener.onQuickSort(sortList.get(index));
            }
        });
        // A width of 0 with weight 1 splits the row's width equally among the presets.
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sortViews.add(view);
        return view;
    }

    public void setSortList(List<ProductInfo> sortList) {
        this.sortList = sortList;
    }

    public void setQuickSortListener(QuickSortHandler quickSortListener) {
        this.quickSortListener = quickSortListener;
    }
}
