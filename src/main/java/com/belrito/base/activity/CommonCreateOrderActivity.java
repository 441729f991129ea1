package com.belrito.base.activity;

/** Screen reached from the shared listeners. */
public class CommonCreateOrderActivity extends BelritoBaseActivity {
}
