// Stands in for the Google Places SDK (com.google.android.libraries.places), which no registry serves:
// its client suggests and fetches places from the sample addresses in stubs/standin/data/places.json.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    public static void initialize(Context context, String apiKey) {
    }

    public static PlacesClient createClient(Context context) {
        // Works without initialize, unlike the SDK, which throws.
        return new PlacesClient.SampleClient();
    }
}
