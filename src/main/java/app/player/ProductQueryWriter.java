package app.player;

import android.net.Uri;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.util.ListenerSet;
import com.belrito.base.util.CommonFunctions;

import java.util.List;
import java.util.Map;

/**
 * Holds no state, so the four instances behave identically.
 */
public final class ProductQueryWriter implements ListenerSet.Event, ExtractorsFactory, com.google.crypto.tink.internal.d_2.a_2, t9.o_2.z9_2 {
    public static final ProductQueryWriter FOURTH_INSTANCE = new ProductQueryWriter();
    public static final ProductQueryWriter THIRD_INSTANCE = new ProductQueryWriter();
    public static final ProductQueryWriter SECOND_INSTANCE = new ProductQueryWriter();
    public static final ProductQueryWriter FIRST_INSTANCE = new ProductQueryWriter();

    public Extractor[] createExtractors() {
        // Builds a new extractor on each call, so callers never share one.
        return new Extractor[]{new TsExtractor()};
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return createExtractors();
    }

    @Override
    public void invoke(Object other) {
        ((Player.Listener) other).onRenderedFirstFrame();
    }

    /**
     * Appends metafields(identifiers:[…]){key,type,description,value,namespace}, then sku and
     * quantityAvailable. Next come price, compareAtPrice and unitPrice, each as
     * {amount,currencyCode}. Last are unitPriceMeasurement, title, image, availableForSale and
     * selectedOptions{name,value}.
     */
    public void writeProductFields(t9.o_2.y9_2 fetchProductRequest) {
        List<t9.o_2.l5_2> identifiers = CommonFunctions.getMetafieldIdentifiers();
        fetchProductRequest.b("metafields");
        fetchProductRequest.a.append("(identifiers:");
        fetchProductRequest.a.append('[');
        // The separator is empty before the first identifier and "," after it, so two identifiers
        // give "[a,b]" and none give "[]". A null list throws NullPointerException at the loop.
        String temp="";
        for (t9.o_2.l5_2 identifier : identifiers) {
            fetchProductRequest.a.append(temp);
            t9.o_2.l5_2 identifier2 = identifier;
            StringBuilder stringBuilder = fetchProductRequest.a;
            identifier2.a(stringBuilder);
            temp=",";
        } fetchProductRequest.a.append(']');
        fetchProductRequest.a.append(')');
        fetchProductRequest.a.append('{');
        w9.g_2<t9.o_2.c7_2> fragment = new t9.o_2.c7_2(fetchProductRequest.a);
        fragment.b("key");
        fragment.b("type");
        fragment.b("description");
        fragment.b("value");
        fragment.b("namespace");
        fetchProductRequest.a.append('}');
        fetchProductRequest.b("sku");
        fetchProductRequest.b("quantityAvailable");
        fetchProductRequest.b("price");
        fetchProductRequest.a.append('{');
        com.belrito.base.util.FontStyle.appendQueryParts(fetchProductRequest.a, "amount", ',', "currencyCode");
        fetchProductRequest.a.append('}');
        fetchProductRequest.b("compareAtPrice");
        fetchProductRequest.a.append('{');
        com.belrito.base.util.FontStyle.appendQueryParts(fetchProductRequest.a, "amount", ',', "currencyCode");
        fetchProductRequest.a.append('}');
        fetchProductRequest.b("unitPrice");
        fetchProductRequest.a.append('{');
        com.belrito.base.util.FontStyle.appendQueryParts(fetchProductRequest.a, "amount", ',', "currencyCode");
        fetchProductRequest.a.append('}');
        fetchProductRequest.b("unitPriceMeasurement");
        fetchProductRequest.a.append('{');
        StringBuilder stringBuilder2 = fetchProductRequest.a;
        androidx.constraintlayout.core.state.l_2.b(stringBuilder2, "measuredType", ',', "quantityUnit", ',');
        androidx.constraintlayout.core.state.l_2.b(stringBuilder2, "quantityValue", ',', "referenceUnit", ',');
        stringBuilder2.append("referenceValue");
        fetchProductRequest.a.append('}');
        fetchProductRequest.b("title");
        fetchProductRequest.b("image");
        fetchProductRequest.a.append('{');
        t9.o_2.q5_2 image = new t9.o_2.q5_2(fetchProductRequest.a);
        image.b("id");
        image.d();
        fetchProductRequest.a.append('}');
        fetchProductRequest.b("availableForSale");
        fetchProductRequest.b("selectedOptions");
        fetchProductRequest.a.append('{');
        com.belrito.base.util.FontStyle.appendQueryParts(fetchProductRequest.a, "name", ',', "value");
        fetchProductRequest.a.append('}');
    }
}
