package com.belrito.base.fragment.filters;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Screen reached from the shared listeners; the sample store offers no colour filter. */
public class FilterColorTypeFragment extends Fragment {
    public final ArrayList<Object> selectedColors = new ArrayList<>();
    public RecyclerView recyclerView;
}
