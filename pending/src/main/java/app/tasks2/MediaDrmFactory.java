package app.tasks2;

import android.media.UnsupportedSchemeException;
import android.util.Log;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Track;

import java.util.UUID;

public final class MediaDrmFactory implements ExoMediaDrm.b_2, functional.Mapper
{
	/**
	 * Never throws for an unsupported or failing scheme. Both failure kinds, 1 for
	 * UnsupportedSchemeException and 2 for anything else, are caught below and replaced by a
	 * fallback.
	 */
	@Override
	public ExoMediaDrm a(final UUID uuid) {
		int frameworkFlag = com.google.android.exoplayer2.drm.f_2.d;
		try {
			try {
				return new com.google.android.exoplayer2.drm.f_2(uuid);
			}
			catch (UnsupportedSchemeException ex) {
				throw new UnsupportedDrmException(1, ex);
			}
			catch (final Exception ex2) {
				throw new UnsupportedDrmException(2, ex2);
			}
		}
		catch (final UnsupportedDrmException ex3) {
			// Falls back to a media DRM that supports nothing.
			final String value = String.valueOf(uuid);
			// 53 is the length of the fixed text, "Failed ... uuid: " plus the final ".", so the
			// builder is sized exactly and never grows.
			Log.e("FrameworkMediaDrm", new StringBuilder(value.length() + 53).append("Failed to instantiate a FrameworkMediaDrm for uuid: ").append(value).append(".").toString());
			return new com.google.android.exoplayer2.drm.d_2();
		}
	}

	public static final MediaDrmFactory DEFAULT = new MediaDrmFactory();

	public static final MediaDrmFactory ALTERNATE = new MediaDrmFactory();

	/**
	 * Returns the Track unchanged.
	 */
	@Override
	public Object apply(final Object o) {
		Track track = (Track) o;
		int extractorFlag = Mp4Extractor.y;
		return track;
	}
}
