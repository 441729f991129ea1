package com.belrito.base.fragment;

import androidx.fragment.app.Fragment;

/** The store's home page, reached from the main screens' menus; its own jobs come with its issue. */
public class CommonShowcaseFragment extends Fragment {

    /** The showcase with this id; from names the screen that shows it. */
    public static CommonShowcaseFragment newInstance(String showcaseId, String from) {
        CommonShowcaseFragment fragment = new CommonShowcaseFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("showcaseId", showcaseId);
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }
}
