// Stands in for ExoPlayer's TrackSelectionParameters and its Builder under renamed names, handing on to them.
package selection;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

public final class SelectionConfig {
    public static final class Settings implements Bundleable {
        public static final Settings DEFAULT = new Settings(TrackSelectionParameters.DEFAULT_WITHOUT_CONTEXT);
        public final TrackSelectionParameters parameters;

        Settings(TrackSelectionParameters parameters) {
            this.parameters = parameters;
        }

        @Override
        public Bundle toBundle() {
            return parameters.toBundle();
        }
    }

    public static final class SettingsBuilder {
        private final Bundle bundle;

        public SettingsBuilder(Bundle bundle, Object context) {
            this.bundle = bundle;
        }

        public Settings build() {
            return new Settings(TrackSelectionParameters.fromBundle(bundle));
        }
    }
}
