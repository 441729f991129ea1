/*
 * Click listener that deletes a discount code from the string set saved under "discountCodeList"
 * in the app preferences. It then shows the basket's progress view and asks ApiClient2 to refresh
 * the cart, with BasketCallback2 handling the answer.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.service.ApiClient2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public final class DiscountCodeRemoveListener implements View.OnClickListener {
    public final CommonBasketActivity basket;
    public final String code;
    public final String altCode;

    // Drops the matching code from the saved discount codes and reloads the basket.
    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(basket);
        BelritoApplication belritoApplication = BelritoApplication.instance;
        Set<String> stringSet = belritoApplication.preferences.getStringSet("discountCodeList", new HashSet<>());
        Iterator<String> it = stringSet.iterator();
        String matched = "";
        // Each stored value is compared with code, then with altCode, ignoring case. If several
        // values match, the last one in iteration order is removed.
        while (it.hasNext()) {
            String next = it.next();
            if (next.equalsIgnoreCase(code)) {
                matched = next;
            } else if (next.equalsIgnoreCase(altCode)) {
                matched = next;
            }
        }
        stringSet.remove(matched);
        // The key is removed before the changed set is written back. commit() writes
        // synchronously, so the preferences are saved before the cart refresh starts.
        PreferenceAndQueryHelper.removeKey(belritoApplication.preferences, "discountCodeList");
        belritoApplication.preferences.edit().putStringSet("discountCodeList", stringSet).commit();
        // The progress view is shown before the refresh request is sent.
        basket.progressView.setVisibility(View.VISIBLE);
        ApiClient2.refreshCart(basket.getActivityContext(), new BasketCallback2(basket));
    }

    public DiscountCodeRemoveListener(CommonBasketActivity basket, String code, String altCode) {
        this.basket = basket;
        this.code = code;
        this.altCode = altCode;
    }
}
