/*
 * Bundles three roles: writing the selection for a cart buyer identity update payload, rebuilding
 * PlaybackParameters from a Bundle, and acting as an extractors factory that yields no extractors.
 * The two shared instances differ only in their variant field.
 */
package app.player;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;
import querytext.QueryParts;

public final class ExtractorsProvider implements Bundleable.Creator<PlaybackParameters>, ExtractorsFactory, com.shopify.buy3.Storefront.CartBuyerIdentityUpdatePayloadQueryDefinition {
    public static final ExtractorsProvider SECOND_INSTANCE = new ExtractorsProvider(2);
    public static final ExtractorsProvider FIRST_INSTANCE = new ExtractorsProvider(1);
    public final int variant;

    public ExtractorsProvider(int variant) {
        this.variant = variant;
    }

    /**
     * Appends warnings{code,message,target} and userErrors{code,message,field} after the cart
     * selection that writer.cart writes.
     */
    @Override
    public void define(com.shopify.buy3.Storefront.CartBuyerIdentityUpdatePayloadQuery writer) {
        writer.cart(app.handlers.CartDefinition.INSTANCE);
        writer.startField("warnings");
        writer._queryBuilder.append('{');
        StringBuilder stringBuilder = writer._queryBuilder;
        QueryParts.append(stringBuilder, "code", ',', "message", ',');
        stringBuilder.append("target");
        writer._queryBuilder.append('}');
        writer.startField("userErrors");
        writer._queryBuilder.append('{');
        StringBuilder stringBuilder2 = writer._queryBuilder;
        QueryParts.append(stringBuilder2, "code", ',', "message", ',');
        stringBuilder2.append("field");
        writer._queryBuilder.append('}');
    }

    @Override
    public PlaybackParameters fromBundle(Bundle bundle) {
        // The keys are the base-36 strings of 0 and 1, which are "0" and "1". A missing entry
        // reads as 1.0, so an empty bundle gives speed 1 and pitch 1.
        float speed = bundle.getFloat(Integer.toString(0, 36), 1.0F);
        float pitch = bundle.getFloat(Integer.toString(1, 36), 1.0F);
        return new PlaybackParameters(speed, pitch);
    }
    public Extractor[] createExtractors() {
        // Returns a new empty array on each call.
        return new Extractor[0];
    }
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // Ignores the uri and the map, so every source gets the same empty result.
        return createExtractors();
    }
}
