package app.tasks2;

import java.util.UUID;

import v4.SessionConstants;

public final class DrmSchemeData implements mediacrypto.CryptoConfiguration
{
	/**
	 * Computed once when the class loads. It is true only for manufacturer "Amazon" with model
	 * AFTM or AFTB.
	 */
	public static final boolean isAmazonFireTv;
	public final UUID uuid;
    public final byte[] data;
    public final boolean requiresSecureDecoder;

	static {
		final String model;
		if ("Amazon".equals(SessionConstants.MANUFACTURER) && ("AFTM".equals(model = SessionConstants.MODEL) || "AFTB".equals(model))) {
			isAmazonFireTv = true;
		}
		else {
			isAmazonFireTv = false;
		}
	}
	
	public DrmSchemeData(final UUID uuid, final byte[] data, final boolean requiresSecureDecoder) {
		super();
		this.uuid = uuid;
		// The array is stored as passed, so later changes by the caller show through.
		this.data = data;
		this.requiresSecureDecoder = requiresSecureDecoder;
	}
}
