package com.belrito.base.activity;

import com.belrito.base.util.UserSession;

import io.realm.Realm;

/** The app's outlined URL-building helper. */
public final class ShopUrl {

    /** The shop's address: builder's scheme followed by the shop's domain. */
    public static String appendShopDomain(StringBuilder builder) {
        // The current shop's domain is appended to builder itself, and the whole text is returned.
        return builder.append(UserSession.getShop(Realm.getDefaultInstance()).shopDomain).toString();
    }
}
