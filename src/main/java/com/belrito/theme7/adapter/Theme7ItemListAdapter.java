/*
 * Shows a list of products as theme 7 product cards in a RecyclerView. Each card shows an image
 * loaded with Glide, the title, vendor, price, stock label, a favorite toggle and a quick-add
 * button. App settings are read from the default Realm when the adapter and each holder are built,
 * so those choices are fixed for the life of that object. Tapping a card opens product detail when
 * the product is already stored in Realm, and otherwise fetches it first behind a loading dialog.
 * Toggling a favorite writes the flag to the Realm copy, then swaps that copy into the list
 * through replaceItem.
 */
package com.belrito.theme7.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import com.belrito.base.util.FontStyle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belrito.base.adapter.BaseListAdapter;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.model.FontWeight;
import com.belrito.base.model.CartItem;
import com.belrito.base.service.SyncService;
import com.belrito.base.util.AppConfigHelper;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.AnalyticsManager;
import com.belrito.base.util.ImageHelper;
import com.belrito.base.util.ToggleClickListener;
import com.belrito.base.util.UserSession;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyFavoriteView;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import baseres.FontHelper;
import com.belrito.R;

import com.shopify.graphql.support.ID;
import filter.ui.FilterCartCallback;

/**
 * The type Theme7 item list adapter.
 */
public class Theme7ItemListAdapter extends BaseListAdapter {

    /**
     * Used for inflating rows, Glide loads, fonts, colors and starting the product detail
     * activity.
     */
    public Context context;
    /**
     * The caller's list is kept by reference, not copied, so addItems and clearItems also change
     * the list the caller holds.
     */
    public ArrayList<CartItem> items;
    /**
     * Passed to both the click hook and the analytics call in onClick, so product clicks can be
     * attributed to the screen that showed them.
     */
    public String sourceName;
    /**
     * Read once in the constructor, and each holder uses it when it is built to show or hide its
     * vendor line; a later change does not affect holders that already exist.
     */
    public boolean showVendor = false;
    /** The out-of-stock label setting; it controls the stock label in onBindViewHolder. */
    public Boolean showOutOfStockLabel = UserSession.getAppSettings(Realm.getDefaultInstance()).isOutOfStockLabelEnabled();

    /**
     * Instantiates a new Theme7 item list adapter.
     *
     * @param context    the context
     * @param items      the items
     * @param sourceName the source name
     */
    public Theme7ItemListAdapter(Context context, ArrayList<CartItem> items, String sourceName) {
        this.context = context;
        this.items = items;
        this.sourceName = sourceName;
        // A Realm instance is opened just for this one settings read and is closed right after it.
        Realm realm = Realm.getDefaultInstance();
        showVendor = UserSession.getAppSettings(realm).isVendorVisible();
        realm.close();
    }

    /**
     * Adds items.
     *
     * @param items the items
     */
    public void addItems(List<CartItem> items){
        // A null list is ignored; otherwise the new items are appended and every row is refreshed,
        // not only the added range.
        if(items != null){
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Clear items.
     */
    public void clearItems(){
        // Empties the shared list and refreshes, so getItemCount then returns 0.
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * Replace item.
     *
     * @param productId the product id
     * @param notify  whether to notify the item change
     */
    public void replaceItem(String productId,boolean notify){
        // A null or empty list leaves everything unchanged.
        if(items != null && items.size() > 0) {
            int index = -1;

            // A linear scan; the first item whose product id matches wins, and later duplicates
            // are left alone.
            for(CartItem product : this.items)
            {
                if(product.getProductId().equals(productId))
                {
                    index = items.indexOf(product);
                    break;
                }
            }

            // An index of -1 means the id was not found, so nothing is replaced and the remembered
            // fragment id stays set.
            if (index >= 0) {
                // The list entry becomes the product read from Realm by the same id, so it carries
                // the stored state, such as the favorite flag.
                items.set(index, UserSession.getProduct(Realm.getDefaultInstance(), productId));
                // toggleFavorite passes false because it has already flipped and animated the
                // favorite view itself.
                if (notify)
                    notifyItemChanged(index);
                // Any successful replacement clears the category fragment's remembered product, so
                // it is not replaced again on the next resume.
                Theme7CategoryFragment.favoriteChangedProductId = null;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemListHolder instances.
        final ItemListHolder itemListHolder = (ItemListHolder) holder;
        itemListHolder.titleView.setText(items.get(position).getTitle());
        // The holder keeps the bound product for onClick and for the listeners that receive this
        // holder.
        itemListHolder.product = items.get(position);
        itemListHolder.favoriteView.setAnimation("favorite.json");

        // The vendor text is cleared when empty because holders are recycled, and old text would
        // otherwise stay on the card.
        if (!TextUtils.isEmpty(items.get(position).getVendor())) {
            itemListHolder.vendorView.setText(items.get(position).getVendor());
        } else {
            itemListHolder.vendorView.setText("");
        }

        // With no URL, the placeholder drawable is loaded directly; with a URL, the same drawable
        // covers both loading and failure.
        if (itemListHolder.product.getImageUrl() != null) {
            Glide.with(context).load(itemListHolder.product.getImageUrl())
                    .apply(new RequestOptions())
                    .placeholder(R.drawable.no_product_icon)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.no_product_icon)
                    .into(itemListHolder.itemImage);
        } else {
            Glide.with(context)
                    .load(R.drawable.no_product_icon)
                    .into(itemListHolder.itemImage);
        }
        // The text is built from price and compare-at price, and visibility is decided separately
        // below.
        itemListHolder.priceView.setText(CommonFunctions.formatPrice(itemListHolder.product.getPrice(),
                itemListHolder.product.getCompareAtPrice(),
                null,
                null,
                true,
                false));

        // The price is hidden only when both values are empty; for example, an empty price with a
        // compare-at price of "20" stays visible.
        if (TextUtils.isEmpty(itemListHolder.product.getPrice()) && TextUtils.isEmpty(itemListHolder.product.getCompareAtPrice())) {
            itemListHolder.priceView.setVisibility(View.GONE);
        } else {
            itemListHolder.priceView.setVisibility(View.VISIBLE);
        }
        // The label shows only for an unavailable product with the setting on, and a null setting
        // counts as off; INVISIBLE keeps the label's space in the layout.
        if (!itemListHolder.product.isAvailable() && showOutOfStockLabel != null && showOutOfStockLabel) {
            itemListHolder.stockView.setVisibility(View.VISIBLE);
        } else {
            itemListHolder.stockView.setVisibility(View.INVISIBLE);
        }
        ImageHelper.Companion.applyImageRatio(itemListHolder.product,itemListHolder.imageRoot,true,0.7f);
        // The favorite state comes from the bound product, which replaceItem keeps in step with
        // Realm after a toggle.
        itemListHolder.favoriteView.setFavorite(itemListHolder.product.isFavorite());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        android.view.View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.item_product_theme7, parent, false);
        // Both the image and its frame are sized by the list fragment's image settings when the
        // row is created.
        BaseListFragment.applyImageSize(itemLayoutView.findViewById(R.id.item_img));
        BaseListFragment.applyImageSize(itemLayoutView.findViewById(R.id.imageFrame));
        return new ItemListHolder(itemLayoutView);
    }

    /**
     * The type Item list holder.
     */
    public class ItemListHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener {
        public final static int defaultViewType = 0x00;
        /**
         * Lets code holding only the holder reach the outer adapter.
         */
        public final Theme7ItemListAdapter adapter = Theme7ItemListAdapter.this;
        /**
         * The item image.
         **/
        public ImageView itemImage;
        /**
         * The title view.
         **/
        public BelritoTextView titleView;
        public BelritoTextView vendorView;
        public FrameLayout imageRoot;
        public BelritoTextView quickAddToCartTv;
        /**
         * The Price view.
         */
        public BelritoTextView priceView;
        public BelritoTextView stockView;
        public CartItem product;
        public ShopneyFavoriteView favoriteView;
        /**
         * Instantiates a new Item list holder.
         *
         * @param itemView the item view
         */
        public ItemListHolder(@NonNull android.view.View itemView) {
            super(itemView);
            // The quick add button margin depends on the configured image shape
            if ("SQUARE".equals(UserSession.getImageShape())) {
                // A SQUARE image shape puts the quick-add button 157dp from the left; any other
                // shape uses 116dp.
                ConstraintLayout.LayoutParams layoutParams =
                        (ConstraintLayout.LayoutParams) itemView.findViewById(R.id.quickAddToCartTv).getLayoutParams();
                layoutParams.leftMargin = CommonFunctions.dpToPx(itemView.getContext(), 157);
            } else {
                ConstraintLayout.LayoutParams layoutParams =
                        (ConstraintLayout.LayoutParams) itemView.findViewById(R.id.quickAddToCartTv).getLayoutParams();
                layoutParams.leftMargin = CommonFunctions.dpToPx(itemView.getContext(), 116);
            }
            this.favoriteView = itemView.findViewById(R.id.favoriteLv);
            this.imageRoot = itemView.findViewById(R.id.imageRootLy);
            this.titleView = itemView.findViewById(R.id.itemTitleTv);
            this.vendorView = itemView.findViewById(R.id.vendorTv);

            this.itemImage = itemView.findViewById(R.id.item_img);
            BaseListFragment.applyImageScaleType(itemImage);
            // This lookup replaces the titleView set above from R.id.itemTitleTv.
            this.titleView = itemView.findViewById(R.id.itemTitleTv);
            this.priceView = itemView.findViewById(R.id.priceTv);
            this.stockView = itemView.findViewById(R.id.stockTv);

            this.quickAddToCartTv = itemView.findViewById(R.id.quickAddToCartTv);
            // Quick-add visibility is decided once per holder, so recycled rows keep it.
            Realm realm = Realm.getDefaultInstance();
            if (UserSession.getAppSettings(realm)
                    .isQuickAddEnabled()) {
                this.quickAddToCartTv.setVisibility(View.VISIBLE);
            } else {
                this.quickAddToCartTv.setVisibility(View.GONE);
            }
            realm.close();
            quickAddToCartTv.setTextColor(CommonFunctions.getPrimaryColor());
            // The background drawable is tinted with the primary color, matching the text color
            // set just above.
            CommonFunctions.setDrawableColor(context, quickAddToCartTv.getBackground(), CommonFunctions.getPrimaryColor(), 1);
            CommonFunctions.applyViewColor(this.quickAddToCartTv,
                    CommonFunctions.getSecondaryColor());

            FontStyle.applyFont(FontWeight.MEDIUM, context, this.quickAddToCartTv, context, 0.075F);

            // The listener gets this holder, so it can use the currently bound product.
            this.quickAddToCartTv.setOnClickListener(new QuickAddClickListener(this, 3));

            if (showVendor) {
                vendorView.setVisibility(android.view.View.VISIBLE);
            } else {
                vendorView.setVisibility(android.view.View.GONE);
            }

            // The stock label gets 12dp horizontal and 4dp vertical padding, converted to pixels
            // for this device.
            int horizontalPadding = CommonFunctions.dpToPx(context, 12);
            int verticalPadding = CommonFunctions.dpToPx(context, 4);
            stockView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

            FontHelper.applyFont(FontWeight.MEDIUM, context, titleView, context);
            FontHelper.applyFont(FontWeight.MEDIUM, context, priceView, context);
            this.priceView.setTextColor(context.getResources().getColor(R.color.color_69));
            this.vendorView.setCustomFont(context, CommonFunctions.getTypeface(context, FontWeight.DEFAULT.toString()));

            // A tap on the row goes to onClick, while the favorite view gets its own toggle
            // listener built with this holder.
            itemView.setOnClickListener(this);
            favoriteView.setOnClickListener(
                    new ToggleClickListener(this, 1));
        }


        public void toggleFavorite(CartItem product){
            // The favorite flag is flipped on the Realm copy, not on the bound item, so the stored
            // state is the one toggled; a product absent from Realm is stored first.
            Realm realm = Realm.getDefaultInstance();
            CartItem cartItem = UserSession.getProduct(realm, product.getProductId());
            // A product not yet stored is saved inside its own transaction, so the favorite update
            // below always has a Realm object to change.
            if (cartItem == null) {
                realm.beginTransaction();
                cartItem = UserSession.saveProduct(realm, product);
                realm.commitTransaction();
            }
            UserSession.setFavorite(realm, cartItem, !cartItem.isFavorite());
            AppConfigHelper.getInstance().onFavoriteToggled(product);
            // The view is flipped locally instead of rebinding the row, so the toggle animation
            // plays once.
            favoriteView.setActivated(!favoriteView.isActivated());
            favoriteView.playToggleAnimation();
            // notify is false because the view was already updated; this still swaps the Realm
            // copy into the list and clears the fragment's remembered id.
            replaceItem(cartItem.getProductId(),false);
            // Closed only after replaceItem, which does its own Realm read.
            realm.close();
        }

        @Override
        public void onClick(android.view.View v) {
            Realm realm = Realm.getDefaultInstance();
            // Realm is checked only to decide the branch and is closed before either path runs.
            boolean stored = UserSession.getProduct(realm, this.product.getProductId())!=null;
            realm.close();
            if(stored) {
                AppConfigHelper.getInstance().onProductClicked(this.product, sourceName);
                AnalyticsManager.getInstance().trackProductClick(sourceName, this.product);

                // The detail screen receives only the product id and a position of 0, and loads
                // the rest itself.
                Intent openProduct = new Intent(context, CommonFunctions.getActivityClass("productDetail", true));
                openProduct.putExtra("productId", this.product.getProductId());
                openProduct.putExtra("position", 0);
                context.startActivity(openProduct);
            } else{
                // For a product not yet stored, the dialog stays up while the fetch runs; the
                // callback receives both the holder and the dialog.
                AlertDialog loadingDialog = CommonFunctions.createLoadingDialog(context);
                loadingDialog.show();
                SyncService.fetchProduct(new ID(this.product.getProductId()), new FilterCartCallback(this,loadingDialog));
            }
        }
    }
}
