// PLACEHOLDER on branch pdp only: helper J owns the real CommonBasketAdapter (pending/.../CommonBasketAdapter.kt).
// It is here only so ForgotPasswordOrChatClickListener's case 1 compiles; delete it when J's adapter lands.
package com.belrito.base.adapter;

public class CommonBasketAdapter {
    public android.content.Context context;
}
