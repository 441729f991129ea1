package com.belrito.base.activity.chat;

import com.belrito.base.activity.BelritoBaseActivity;

/** The chat with the store's support, which the main screens' chat buttons open. */
public class MessageScreenActivity extends BelritoBaseActivity {
}
