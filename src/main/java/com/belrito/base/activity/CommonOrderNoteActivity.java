package com.belrito.base.activity;

/** The screen where the customer writes a note for their order. */
public class CommonOrderNoteActivity extends BelritoBaseActivity {
}
