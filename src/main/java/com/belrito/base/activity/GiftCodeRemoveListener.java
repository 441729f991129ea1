/*
 * Click listener for a gift code card. It removes the saved entry under "giftCodeList" whose text
 * ends with the card's last characters, then refreshes the basket. The refresh runs whether or not
 * anything was removed.
 */
package com.belrito.base.activity;

import android.text.TextUtils;
import android.view.View;

import checkout.CartData;

import com.belrito.BelritoApplication;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public final class GiftCodeRemoveListener implements View.OnClickListener {
    public final CommonBasketActivity basket;
    public final CartData.GiftCodeItem giftCode;

    // Removes the saved gift code ending with this card's code, then refreshes the basket.
    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(basket);
        BelritoApplication belritoApplication = BelritoApplication.instance;
        String lastCharacters = giftCode.getLastCharacters();
        Objects.requireNonNull(belritoApplication);
        // When the card has no last characters, the preferences are left untouched and only the
        // basket refresh runs.
        if (!TextUtils.isEmpty(lastCharacters)) {
            Set<String> stringSet = belritoApplication.preferences.getStringSet("giftCodeList", new HashSet<>());
            Iterator<String> it = stringSet.iterator();
            String matched = "";
            while (it.hasNext()) {
                String next = it.next();
                // Stored codes are lower-cased with English rules and stripped of spaces before
                // the suffix check. For example, "AB12 CD34" becomes "ab12cd34" and matches last
                // characters "CD34". If several entries match, the last one in iteration order
                // wins.
                if (next.toLowerCase(new Locale("en")).replace(" ", "").endsWith(lastCharacters.toLowerCase(new Locale("en")))) {
                    matched = next;
                }
            }
            stringSet.remove(matched);
            // The key is removed before the set is written back. commit() completes synchronously,
            // so the saved set is updated before refreshBasket runs.
            PreferenceAndQueryHelper.removeKey(belritoApplication.preferences, "giftCodeList");
            belritoApplication.preferences.edit().putStringSet("giftCodeList", stringSet).commit();
        }
        basket.refreshBasket();
    }

    public GiftCodeRemoveListener(CommonBasketActivity basket, CartData.GiftCodeItem giftCode) {
        this.basket = basket;
        this.giftCode = giftCode;
    }
}
