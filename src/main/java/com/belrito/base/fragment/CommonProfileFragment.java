package com.belrito.base.fragment;

import androidx.fragment.app.Fragment;

/** The customer's account, reached from the main screens' menus; its own jobs come with its issue. */
public class CommonProfileFragment extends Fragment {
}
