/*
 * Serves as a listener event that reports the first rendered frame, an extractors factory that
 * yields a single TsExtractor, and the writer of a product variant's GraphQL selection. It holds
 * no state, so the four shared instances behave alike. define appends to the variant query's
 * builder in this order: metafields for the identifiers CommonFunctions supplies, then sku,
 * quantity, three price objects, unit measurement, title, image, availability and selected
 * options.
 */
package app.player;

import android.net.Uri;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.util.ListenerSet;
import com.belrito.base.util.CommonFunctions;
import com.shopify.buy3.Storefront;

import java.util.List;
import java.util.Map;
import querytext.QueryParts;

public final class ProductQueryWriter implements ListenerSet.Event, ExtractorsFactory, com.google.crypto.tink.internal.d_2.a_2, Storefront.ProductVariantQueryDefinition {
    public static final ProductQueryWriter FOURTH_INSTANCE = new ProductQueryWriter();
    public static final ProductQueryWriter THIRD_INSTANCE = new ProductQueryWriter();
    public static final ProductQueryWriter SECOND_INSTANCE = new ProductQueryWriter();
    public static final ProductQueryWriter FIRST_INSTANCE = new ProductQueryWriter();

    public Extractor[] createExtractors() {
        // Builds a new TsExtractor on each call, so no two callers share one.
        return new Extractor[]{new TsExtractor()};
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // Ignores the uri and the map.
        return createExtractors();
    }

    @Override
    public void invoke(Object other) {
        ((Player.Listener) other).onRenderedFirstFrame();
    }

    public void define(Storefront.ProductVariantQuery variant) {
        // A null list throws NullPointerException in the loop below; an empty list yields an empty
        // identifiers array.
        List<Storefront.HasMetafieldsIdentifier> identifiers = CommonFunctions.getMetafieldIdentifiers();
        variant.startField("metafields");
        variant._queryBuilder.append("(identifiers:");
        variant._queryBuilder.append('[');
        // The separator is empty before the first identifier and a comma after it, so two
        // identifiers come out comma-separated with no trailing comma.
        String temp="";
        for (Storefront.HasMetafieldsIdentifier identifier : identifiers) {
            variant._queryBuilder.append(temp);
            identifier.appendTo(variant._queryBuilder);
            temp=",";
        } variant._queryBuilder.append(']');
        variant._queryBuilder.append(')');
        variant._queryBuilder.append('{');
        // The metafield subfields are written through a MetafieldQuery over the same builder, so
        // they land inside the braces.
        Storefront.SelectionQuery<Storefront.MetafieldQuery> fragment = new Storefront.MetafieldQuery(variant._queryBuilder);
        fragment.startField("key");
        fragment.startField("type");
        fragment.startField("description");
        fragment.startField("value");
        fragment.startField("namespace");
        variant._queryBuilder.append('}');
        variant.startField("sku");
        variant.startField("quantityAvailable");
        // price, compareAtPrice and unitPrice each select amount and currencyCode.
        variant.startField("price");
        variant._queryBuilder.append('{');
        com.belrito.base.util.FontStyle.appendQueryParts(variant._queryBuilder, "amount", ',', "currencyCode");
        variant._queryBuilder.append('}');
        variant.startField("compareAtPrice");
        variant._queryBuilder.append('{');
        com.belrito.base.util.FontStyle.appendQueryParts(variant._queryBuilder, "amount", ',', "currencyCode");
        variant._queryBuilder.append('}');
        variant.startField("unitPrice");
        variant._queryBuilder.append('{');
        com.belrito.base.util.FontStyle.appendQueryParts(variant._queryBuilder, "amount", ',', "currencyCode");
        variant._queryBuilder.append('}');
        variant.startField("unitPriceMeasurement");
        variant._queryBuilder.append('{');
        StringBuilder stringBuilder2 = variant._queryBuilder;
        QueryParts.append(stringBuilder2, "measuredType", ',', "quantityUnit", ',');
        QueryParts.append(stringBuilder2, "quantityValue", ',', "referenceUnit", ',');
        stringBuilder2.append("referenceValue");
        variant._queryBuilder.append('}');
        variant.startField("title");
        variant.startField("image");
        variant._queryBuilder.append('{');
        // altText, url, width and height are chained on the same image query after id.
        Storefront.ImageQuery image = new Storefront.ImageQuery(variant._queryBuilder);
        image.startField("id");
        image.altText().url().width().height();
        variant._queryBuilder.append('}');
        variant.startField("availableForSale");
        variant.startField("selectedOptions");
        variant._queryBuilder.append('{');
        com.belrito.base.util.FontStyle.appendQueryParts(variant._queryBuilder, "name", ',', "value");
        variant._queryBuilder.append('}');
    }
}
