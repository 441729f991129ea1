/*
 * Copies each Storefront collection's id (as a string) and title into a new CategoryModel, in
 * input order; an empty list gives an empty list.
 */
package app.callbacks;

import com.belrito.base.model.CategoryModel;
import com.shopify.buy3.Storefront;

import java.util.ArrayList;
import java.util.List;

/** Loaded Storefront collections as the categories the app stores. */
public final class CollectionCategories {
    public static List<CategoryModel> fromCollections(List items) {
        List<CategoryModel> categories = new ArrayList<>();
        for (Object item : items) {
            // Every element must be a Storefront.Collection, or the cast throws
            // ClassCastException.
            Storefront.Collection collection = (Storefront.Collection) item;
            CategoryModel category = new CategoryModel();
            category.categoryId = collection.getId().toString();
            category.title = collection.getTitle();
            categories.add(category);
        }
        return categories;
    }
}
