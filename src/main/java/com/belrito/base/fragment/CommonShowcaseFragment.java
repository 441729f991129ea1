package com.belrito.base.fragment;

import androidx.fragment.app.Fragment;

/** The store's home page, reached from the main screens' menus; its own jobs come with its issue. */
public class CommonShowcaseFragment extends Fragment {
}
