/*
 * Carries the DRM scheme UUID, session id and insecure-decoder flag that ExoPlayer's CryptoConfig
 * needs. When the class loads, it also records once whether the device's manufacturer and model
 * match the Amazon strings below.
 */
package app.tasks2;

import java.util.UUID;

import com.google.android.exoplayer2.decoder.CryptoConfig;
import com.google.android.exoplayer2.util.Util;

public final class FrameworkCryptoConfig implements CryptoConfig
{
	public static final boolean isAmazonFireTv;
	public final UUID uuid;
    public final byte[] sessionId;
    public final boolean forceAllowInsecureDecoderComponents;

	static {
		final String model;
		// Util.MODEL is read once into model inside the condition and compared with both strings;
		// the flag is true only when the manufacturer matches as well.
		if ("Amazon".equals(Util.MANUFACTURER) && ("AFTM".equals(model = Util.MODEL) || "AFTB".equals(model))) {
			isAmazonFireTv = true;
		}
		else {
			isAmazonFireTv = false;
		}
	}
	
	public FrameworkCryptoConfig(final UUID uuid, final byte[] sessionId, final boolean forceAllowInsecureDecoderComponents) {
		super();
		this.uuid = uuid;
		this.sessionId = sessionId;
		this.forceAllowInsecureDecoderComponents = forceAllowInsecureDecoderComponents;
	}
}
