// Stands in for the Google Maps SDK's GoogleMap (not served): only its snapshot callback type.
package com.google.android.gms.maps;

import android.graphics.Bitmap;

public final class GoogleMap {
    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }
}
