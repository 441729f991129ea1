package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrito.R;
import com.belrito.base.activity.ToolbarClickListener4;

import java.util.ArrayList;

/** The colours of the products to choose from: a list of values whose clear button unticks the swatches. */
public class FilterColorTypeFragment extends FilterListTypeFragment {
    /**
     * This is another name for the inherited selection list, not a copy. A change through either
     * name shows in both.
     */
    public final ArrayList<Object> selectedColors = selectedItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // This replaces the clear listener that the parent set on the same button.
        root.findViewById(R.id.clearBtn).setOnClickListener(new ToolbarClickListener4(this, 3));
        return root;
    }
}
