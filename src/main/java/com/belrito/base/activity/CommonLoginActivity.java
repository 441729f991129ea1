package com.belrito.base.activity;

/** Screen reached from the main screens' menus; its own jobs come with its issue. */
public class CommonLoginActivity extends BelritoBaseActivity {
}
