/*
 * Continues adding a customized product to the cart once a filter check reports its outcome. On
 * success, it sends the option map to the cart API with a ResultDispatchCallback using action 1.
 * On failure, it falls back to the activity's own addOptionsToCart, using the selected list and
 * position captured at construction.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ApiClient2;
import com.belrito.base.util.FilterCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class CustomizeCartCallback implements FilterCallback {
    
    public final CustomizeProductDetailActivity activity;
    public final HashMap optionMap;
    public final ArrayList selectedList;
    public final int position;
    
    public CustomizeCartCallback(CustomizeProductDetailActivity activity, HashMap optionMap, ArrayList selectedList, int position) {
        this.activity = activity;
        this.optionMap = optionMap;
        this.selectedList = selectedList;
        this.position = position;
    }
    
    @Override
    public final void onResult(boolean isSuccess) {
        Objects.requireNonNull(activity);
        
        if (isSuccess) {
            ApiClient2.addToCart(optionMap, new ResultDispatchCallback(activity, 1));
        } else {
            activity.addOptionsToCart(selectedList, position);
        }
    }
}
