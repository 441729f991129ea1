package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.fragment.AllCollectionType2Fragment;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.ItemTypes;
import com.belrito.base.util.UserSession;

/**
 * A click listener that handles various click actions based on the provided type.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * The target object for the click action.
     */
    public final Object target;
    /**
     * The switch case value that represents the type of the action.
     */
    public final int type;

    /**
     * Constructs a new MultiActionClickListener with the specified target object and action type.
     *
     * @param target The target object for the click action.
     * @param type The action type that specifies the type of the action to be performed.
     */
    public MultiActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The type decides how target is cast. 0 expects AllCollectionType2Fragment, 1
        // CommonReviewFragment, 2 QuickAddToCartBottomSheetFragment, and any other value
        // AlertDialogBuilder; a mismatch throws ClassCastException.
        switch (type) {
            case 0:
                // Open the product listing screen
                AllCollectionType2Fragment fragment = (AllCollectionType2Fragment) target;
                CommonFunctions.startListingActivity(
                        fragment.getBaseActivity(),
                        "TYPE1",
                        null,
                        null,
                        null,
                        null,
                        ItemTypes.Type.PRODUCT.toString());
                break;
            case 1:
                // Open common order note activity
                CommonReviewFragment commonReviewFragment = (CommonReviewFragment) target;
                // While the overlay view is VISIBLE the tap does nothing. The result comes back
                // under request code 800, so the fragment's result handling must use the same
                // code.
                if (commonReviewFragment.overlayView.getVisibility() != View.VISIBLE) {
                    commonReviewFragment.startActivityForResult(
                            new Intent(
                                    commonReviewFragment.getContext(), CommonOrderNoteActivity.class),
                            800);
                }
                break;
            case 2:
                // Open product detail
                QuickAddToCartBottomSheetFragment quickAddToCartBottomSheetFragment = (QuickAddToCartBottomSheetFragment) target;
                // The detail screen opens only when the product is found through
                // UserSession.findProduct; otherwise the sheet stays open and nothing happens.
                if (UserSession.findProduct(
                        io.realm.Realm.getDefaultInstance(), quickAddToCartBottomSheetFragment.product.getId())
                        != null) {
                    // The sheet is dismissed before the activity starts, but its context is still
                    // used afterwards to build and start the intent.
                    quickAddToCartBottomSheetFragment.dismiss();
                    quickAddToCartBottomSheetFragment.product.getId();
                    Intent intent =
                            new Intent(
                                    quickAddToCartBottomSheetFragment.getContext(),
                                    CommonFunctions.getActivityClass("productDetail", true));

                    intent.putExtra("productId", quickAddToCartBottomSheetFragment.product.getId());
                    // productIdList and position are static fields, so they hold whatever value
                    // was last set on the class, not a value tied to this sheet instance.
                    intent.putExtra("productIdList", QuickAddToCartBottomSheetFragment.productIdList);
                    intent.putExtra("position", QuickAddToCartBottomSheetFragment.position);
                    quickAddToCartBottomSheetFragment
                            .getContext()
                            .startActivity(intent);
                }
                break;
            default:
                ((AlertDialogBuilder) target).dialog.alertDialog.dismiss();
                break;
        }
    }
}
