package com.belrito.base.fragment.filters;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Screen reached from the shared listeners; its own jobs come with its issue. */
public class FilterListTypeFragment extends Fragment {
    public String filterKey;
    public final ArrayList<Object> selectedItems = new ArrayList<>();
    public final ArrayList<Object> selectedOptions = new ArrayList<>();
    public RecyclerView recyclerView;
}
