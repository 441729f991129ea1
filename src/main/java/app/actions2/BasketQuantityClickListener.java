/*
 * Opens a modal dialog for typing a new quantity when a basket row is tapped. The dialog comes
 * from a layout; its image and overlay views are hidden, and fonts, colors and button styles are
 * applied. Input is restricted to digits with a filter bounded at 0 and 1,000,000. The apply
 * button hands the input, the dialog and a BasketQuantityCallback bound to this adapter and holder
 * to ApplyQuantityListener, while cancel goes to CancelDialogListener. Each opening also clears
 * the adapter's map of updated quantities.
 */
package app.actions2;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.model.FontWeight;
import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.util.ApplyQuantityListener;
import com.belrito.base.util.CancelDialogListener;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.MinMaxInputFilter;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;

import theme7helpers.FontHelper;

import java.util.HashMap;

public final class BasketQuantityClickListener implements View.OnClickListener {
    public final CommonBasketAdapter adapter;
    /**
     * Kept as Object and passed unchanged to BasketQuantityCallback, which decides how to use it.
     */
    public final Object holder;
    @Override
    public final void onClick(View view) {
        View loadingLayout = adapter.loadingLayout;
        // While the loading overlay is showing, a basket request is still running, so the tap is
        // ignored rather than opening a second edit.
        if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(adapter.context);
        BasketQuantityCallback callback = new BasketQuantityCallback(adapter, holder);
        // Wrapping the context in DialogTheme is what gives the dialog its style, and the same
        // style is reused as the window animation below.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(new ContextThemeWrapper(dialogBuilder.context, R.style.DialogTheme));
        alertBuilder.setView(R.layout.layout_basket_amount_dialog);
        AlertDialog dialog = alertBuilder.create();
        // The window or its attributes may be null, so the animation is only set when both exist.
        if (dialog.getWindow() != null && dialog.getWindow().getAttributes() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        }

        // With cancel disabled, neither the back key nor an outside touch closes the dialog, so
        // only the two buttons can end it.
        dialog.setCancelable(false);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The views are looked up only after show(), because the dialog's content from setView is
        // installed then and findViewById would return null earlier.
        dialog.show();
        View alphaView = dialog.findViewById(R.id.alpha);
        ImageView dialogImage = dialog.findViewById(R.id.dialogIv);
        BelritoEditText quantityInput = dialog.findViewById(R.id.dialogEt);
        BelritoTextView cancelButton = dialog.findViewById(R.id.dialogCancelBtn);
        BelritoTextView applyButton = dialog.findViewById(R.id.dialogApplyBtn);
        alphaView.setVisibility(View.GONE);
        dialogImage.setVisibility(View.GONE);
        quantityInput.applyFont(dialogBuilder.context, CommonFunctions.getFontByWeight(dialogBuilder.context, FontWeight.DEFAULT.toString()));
        FontHelper.applyFont(FontWeight.MEDIUM, dialogBuilder.context, applyButton, dialogBuilder.context);
        cancelButton.applyFont(dialogBuilder.context, CommonFunctions.getFontByWeight(dialogBuilder.context, FontWeight.MEDIUM.toString()));
        quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        quantityInput.setFilters(new InputFilter[]{new MinMaxInputFilter(0, 1000000)});
        quantityInput.setSingleLine(true);
        quantityInput.setTextColor(dialogBuilder.context.getResources().getColor(R.color.text_gray));
        quantityInput.setHintTextColor(dialogBuilder.context.getResources().getColor(R.color.text_lgray));
        quantityInput.requestFocus();
        // Focus is requested and the keyboard opened so the user can type the quantity straight
        // away.
        CommonFunctions.showKeyboard(dialogBuilder.context);
        quantityInput.setHint(BelritoApplication.instance.getResources().getString(R.string.basket_enter_quantity));
        ResourceText.show(BelritoApplication.instance.getResources(), R.string.button_title_apply, applyButton);
        ResourceText.show(BelritoApplication.instance.getResources(), R.string.button_title_cancel, cancelButton);
        AlertDialogBuilder.stylePositiveButton(dialogBuilder.context, applyButton);
        AlertDialogBuilder.styleNegativeButton(dialogBuilder.context, cancelButton);
        // The callback built above travels only through this listener, so the holder is reached
        // only when apply is pressed.
        applyButton.setOnClickListener(new ApplyQuantityListener(dialogBuilder, quantityInput, dialog, callback));
        cancelButton.setOnClickListener(new CancelDialogListener(dialogBuilder, quantityInput, dialog));
        // The map is cleared after the dialog is wired up, so quantities recorded in an earlier
        // edit do not carry over into this one.
        HashMap<String, Integer> updatedQuantities = adapter.updatedQuantities;
        if (updatedQuantities != null) {
            updatedQuantities.clear();
        }

    }

    public BasketQuantityClickListener(CommonBasketAdapter adapter, Object holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
