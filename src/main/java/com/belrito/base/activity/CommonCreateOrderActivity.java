package com.belrito.base.activity;

/** Screen reached from the shared listeners; its own jobs come with its issue. */
public class CommonCreateOrderActivity extends BelritoBaseActivity {
}
