// Stand-in for ExoPlayer's CryptoConfig under the renamed name app.tasks2.DrmSchemeData implements.
package mediacrypto;

import com.google.android.exoplayer2.decoder.CryptoConfig;

public interface CryptoConfiguration extends CryptoConfig {
}
