/*
 * Opens the photo screen for the variant activity's product. The screen's class is looked up by
 * the showPhoto key, and the intent carries the productId and a from extra of "chooseVariant".
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.view.View;

import com.belrito.base.util.CommonFunctions;

public class ShowPhotoClickListener implements View.OnClickListener {
    public final ChooseVariantActivity activity;

    public ShowPhotoClickListener(ChooseVariantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, CommonFunctions.findActivityClass("showPhoto", false));
        intent.putExtra("productId", this.activity.productId);
        intent.putExtra("from", "chooseVariant");
        this.activity.startActivity(intent);
    }
}
