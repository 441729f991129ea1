/*
 * Turns a product's variants into option rows. The constructor collects each distinct option name
 * and each distinct name-value pair from every variant's selected options, in first-seen order.
 * Each row binds a new inner VariantItemAdapter for that name's values. All those nested adapters
 * share selectedOptions, disabledOptions, filteredVariants and selectedMedia with this outer
 * adapter. updateSelection only edits the shared choices. applySelection then recomputes the
 * filter and the dimming, runs a Realm transaction, tells the activity through showSelection and
 * rebinds every row.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions2.SelectionClickListener;
import app.actions2.VariantChangeListener;

import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.model.CartItem;
import com.belrito.base.model.Media;
import com.belrito.base.model.ProductEntity;
import com.belrito.base.model.ProductOption;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * The variant sheet's options, one row of values per option name. Values that no variant for sale
 * has together with the values chosen so far are dimmed.
 */
public class VariantAdapter extends RecyclerView.Adapter<VariantAdapter.OptionHolder> {
    public final ChooseVariantActivity activity;
    public final CartItem product;
    public final List<String> optionNames = new ArrayList<>();
    public final List<ProductOption> allOptions = new ArrayList<>();
    public final List<ProductOption> selectedOptions = new ArrayList<>();
    public final List<ProductOption> disabledOptions = new ArrayList<>();
    /** The variants having every chosen value. */
    public RealmList<ProductEntity> filteredVariants = new RealmList<>();
    /** The photo of the variant chosen last. */
    public Media selectedMedia;

    public VariantAdapter(ChooseVariantActivity activity, CartItem product) {
        this.activity = activity;
        this.product = product;
        // Example: variants (Size S, Color Red) and (Size M, Color Red) give optionNames [Size,
        // Color] and allOptions [S, Red, M]; find keeps the second Red out.
        for (ProductEntity variant : product.getVariants()) {
            for (ProductEntity.SelectedOption option : variant.getSelectedOptions()) {
                if (!optionNames.contains(option.getName())) {
                    optionNames.add(option.getName());
                }
                if (find(option.getName(), option.getValue()) == null) {
                    allOptions.add(new ProductOption(option.getName(), option.getValue()));
                }
            }
        }
    }

    /**
     * Linear search over allOptions by both name and value; it returns null when the pair has not
     * been added yet.
     */
    private ProductOption find(String name, String value) {
        for (ProductOption option : allOptions) {
            if (option.getOptionName().equals(name) && option.getValue().equals(value)) {
                return option;
            }
        }
        return null;
    }

    /** Whether the variant has every one of the options. */
    static boolean hasAll(ProductEntity variant, List<ProductOption> options) {
        // An empty list returns true, so with nothing chosen every variant passes. Each option
        // needs a match on both name and value: for example, [Size S] fails for (Size M, Color
        // Red).
        for (ProductOption option : options) {
            boolean has = false;
            for (ProductEntity.SelectedOption own : variant.getSelectedOptions()) {
                has |= own.getName().equals(option.getOptionName()) && own.getValue().equals(option.getValue());
            }
            if (!has) {
                return false;
            }
        }
        return true;
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new OptionHolder(row);
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        String name = optionNames.get(position);
        holder.nameView.setText(name);
        // Values are regathered from allOptions on every bind, in first-seen order, and a new
        // nested adapter is made each time, so it reads the current shared lists.
        List<ProductOption> values = new ArrayList<>();
        for (ProductOption option : allOptions) {
            if (option.getOptionName().equals(name)) {
                values.add(option);
            }
        }
        holder.valuesView.setAdapter(new VariantItemAdapter(activity, values));
    }

    @Override
    public int getItemCount() {
        return optionNames.size();
    }

    public static class OptionHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final RecyclerView valuesView;

        OptionHolder(LinearLayout row) {
            super(row);
            nameView = new TextView(row.getContext());
            valuesView = new RecyclerView(row.getContext());
            // One option's values scroll horizontally under its name inside the vertical row.
            valuesView.setLayoutManager(new LinearLayoutManager(row.getContext(), LinearLayoutManager.HORIZONTAL, false));
            row.addView(nameView);
            row.addView(valuesView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** The values of one option; a tap chooses a value or, when chosen, clears it. */
    public class VariantItemAdapter extends RecyclerView.Adapter<VariantItemAdapter.VariantItemHolder> {
        public final VariantAdapter outer = VariantAdapter.this;
        public final Context context;
        public final List<ProductOption> options;

        public VariantItemAdapter(Context context, List<ProductOption> options) {
            this.context = context;
            this.options = options;
        }

        /** Chooses (TRUE) or clears the value. */
        public void updateSelection(ProductOption option, Boolean selected) {
            // selected must not be null, since the if unboxes it. add does not check for
            // duplicates, and remove drops only the first entry equal by equals. Nothing is
            // recomputed here, so applySelection must follow before the lists and views reflect
            // the change.
            if (selected) {
                outer.selectedOptions.add(option);
            } else {
                outer.selectedOptions.remove(option);
            }
        }

        /**
         * Finds the variants having the chosen values, dims the values that none for sale has
         * together with the others chosen, and shows the variant on the sheet.
         */
        public void applySelection() {
            // Both lists are cleared first so results of the previous choice do not carry over.
            outer.filteredVariants.clear();
            outer.disabledOptions.clear();
            for (ProductEntity variant : product.getVariants()) {
                if (hasAll(variant, outer.selectedOptions)) {
                    outer.filteredVariants.add(variant);
                }
            }
            // With nothing chosen, no value is dimmed.
            if (!outer.selectedOptions.isEmpty()) {
                for (ProductOption option : outer.allOptions) {
                    // Each value is tested as a replacement for the choice in its own row: the
                    // other rows' choices plus this value. Example: with Size S and Color Red
                    // chosen, testing Color Blue uses [Size S, Color Blue], and Blue is dimmed
                    // unless some variant for sale has both.
                    List<ProductOption> with = new ArrayList<>();
                    for (ProductOption chosen : outer.selectedOptions) {
                        if (!chosen.getOptionName().equals(option.getOptionName())) {
                            with.add(chosen);
                        }
                    }
                    with.add(option);
                    boolean forSale = false;
                    for (ProductEntity variant : product.getVariants()) {
                        forSale |= variant.isAvailableForSale() && hasAll(variant, with);
                    }
                    if (!forSale) {
                        outer.disabledOptions.add(option);
                    }
                }
            }
            // executeTransaction runs VariantChangeListener synchronously on the default Realm,
            // after the lists are recomputed and before the activity is told.
            Realm.getDefaultInstance().executeTransaction(new VariantChangeListener(this));
            if (!outer.filteredVariants.isEmpty()) {
                // The first matching variant's image URL is compared with each media URL, and the
                // last equal entry wins. selectedMedia keeps its old value when nothing matches or
                // no variant passed the filter.
                String image = outer.filteredVariants.get(0).imageUrl;
                for (Media media : product.getMediaList()) {
                    if (media.getUrl().equals(image)) {
                        outer.selectedMedia = media;
                    }
                }
            }
            // The activity is updated first; notifyDataSetChanged then rebinds every option row,
            // each of which builds a fresh nested adapter over the new lists.
            activity.showSelection(this);
            outer.notifyDataSetChanged();
        }

        @Override
        public VariantItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(context);
            view.setPadding(24, 12, 24, 12);
            return new VariantItemHolder(view);
        }

        @Override
        public void onBindViewHolder(VariantItemHolder holder, int position) {
            ProductOption option = options.get(position);
            // contains uses equals; a chosen value is drawn dark with white text, others light
            // grey with black text.
            boolean chosen = outer.selectedOptions.contains(option);
            holder.optionView.setText(option.getValue());
            holder.optionView.setBackgroundColor(chosen ? Color.rgb(0x1E, 0x2A, 0x38) : Color.LTGRAY);
            holder.optionView.setTextColor(chosen ? Color.WHITE : Color.BLACK);
            // Opacity comes from the option's own isSelectable flag, 0.4 when false, not from
            // disabledOptions.
            holder.optionView.setAlpha(option.isSelectable() ? 1f : 0.4f);
            // A new listener is set on each bind, so it always carries the option the holder now
            // shows.
            holder.optionView.setOnClickListener(new SelectionClickListener(this, option, holder, 0));
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        public class VariantItemHolder extends RecyclerView.ViewHolder {
            public final TextView optionView;

            VariantItemHolder(TextView optionView) {
                super(optionView);
                this.optionView = optionView;
            }
        }
    }
}
