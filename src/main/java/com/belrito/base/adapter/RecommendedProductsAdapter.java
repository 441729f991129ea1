/*
 * Builds each product card in code as a vertical LinearLayout with three children (image, title,
 * price) and fills them from the CartItem list at bind time. The holder reaches those views by
 * child index, so the order of the addView calls in onCreateViewHolder is part of its contract. A
 * tap reads the holder's current adapter position, fetches that product through SyncService behind
 * a loading dialog, and passes both the holder and the dialog to RecommendedDialogCallback.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.model.CartItem;
import com.belrito.base.util.CommonFunctions;
import com.bumptech.glide.Glide;

import java.util.List;

/** A row of product cards (recommended, recently viewed); a tap opens the product's page. */
public class RecommendedProductsAdapter extends RecyclerView.Adapter<RecommendedProductsAdapter.RecommendedProductHolder> {
    public final Context context;
    public final List<CartItem> products;

    public RecommendedProductsAdapter(Context context, List<CartItem> products) {
        this.context = context;
        this.products = products;
    }

    public static class RecommendedProductHolder extends RecyclerView.ViewHolder {
        public final RecommendedProductsAdapter adapter;
        public final ImageView imageView;
        public final TextView titleView;
        public final TextView priceView;

        public RecommendedProductHolder(RecommendedProductsAdapter adapter, LinearLayout card) {
            super(card);
            this.adapter = adapter;
            // Indexes 0, 1 and 2 match the order of the addView calls in onCreateViewHolder;
            // reordering those children breaks these casts.
            imageView = (ImageView) card.getChildAt(0);
            titleView = (TextView) card.getChildAt(1);
            priceView = (TextView) card.getChildAt(2);
            // The product is loaded (and stored) behind a loading dialog; the dialog closes and, once loaded, the
            // product's page opens.
            card.setOnClickListener(v -> {
                android.app.AlertDialog dialog = CommonFunctions.createLoadingDialog(adapter.context);
                dialog.show();
                // The position is read when the tap happens, not when the holder is built, so a
                // recycled holder fetches the product it shows now; the id is wrapped in a
                // Storefront GraphQL ID.
                com.belrito.base.service.SyncService.fetchProduct(new com.shopify.graphql.support.ID(
                        adapter.products.get(getAdapterPosition()).getProductId()), new app.actions2.RecommendedDialogCallback(this, dialog));
            });
        }
    }

    @Override
    public RecommendedProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        // The card is 140 dp wide and its image 160 dp high with the full card width; dpToPx turns
        // dp into pixels for this screen.
        card.setLayoutParams(new RecyclerView.LayoutParams(CommonFunctions.dpToPx(context, 140), ViewGroup.LayoutParams.WRAP_CONTENT));
        card.addView(new ImageView(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonFunctions.dpToPx(context, 160)));
        card.addView(new TextView(context));
        card.addView(new TextView(context));
        return new RecommendedProductHolder(this, card);
    }

    @Override
    public void onBindViewHolder(RecommendedProductHolder holder, int position) {
        CartItem product = products.get(position);
        holder.titleView.setText(product.getTitle());
        holder.priceView.setText(product.getFormattedPrice());
        if (product.getImageUrl() != null) {
            Glide.with(context).load(product.getImageUrl()).into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the list given to the constructor; the same list object is kept, so
        // later changes to it appear after a notify call.
        return products.size();
    }
}
