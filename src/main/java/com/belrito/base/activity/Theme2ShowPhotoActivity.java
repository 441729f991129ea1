package com.belrito.base.activity;

/** Screen reached from the shared listeners; its own jobs come with its issue. */
public class Theme2ShowPhotoActivity extends BelritoBaseActivity {
    public static int classInitMarker;
}
