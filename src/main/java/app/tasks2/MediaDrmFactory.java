/*
 * Supplies ExoMediaDrm instances by scheme UUID, falling back to a DummyExoMediaDrm when the
 * framework instance cannot be created, so a media DRM is returned for every UUID. It also serves
 * as a Function that casts its input to Track and returns it.
 */
package app.tasks2;

import android.util.Log;

import com.google.android.exoplayer2.drm.DummyExoMediaDrm;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.extractor.mp4.Track;

import com.google.common.base.Function;

import java.util.UUID;

public final class MediaDrmFactory implements ExoMediaDrm.Provider, Function<Object, Object>
{
	@Override
	public ExoMediaDrm acquireExoMediaDrm(final UUID uuid) {
		try {
			// newInstance wraps UnsupportedSchemeException as kind 1 and anything else as kind 2.
			return FrameworkMediaDrm.newInstance(uuid);
		}
		catch (final UnsupportedDrmException e) {
			// Falls back to a media DRM that supports nothing.
			final String value = String.valueOf(uuid);
			// The capacity is the UUID text length plus 53, the length of the fixed text: 52
			// characters of message plus the final period.
			Log.e("FrameworkMediaDrm", new StringBuilder(value.length() + 53).append("Failed to instantiate a FrameworkMediaDrm for uuid: ").append(value).append(".").toString());
			return new DummyExoMediaDrm();
		}
	}

	/**
	 * Neither instance has state, so DEFAULT and ALTERNATE behave identically.
	 */
	public static final MediaDrmFactory DEFAULT = new MediaDrmFactory();

	public static final MediaDrmFactory ALTERNATE = new MediaDrmFactory();

	@Override
	public Object apply(final Object o) {
		// Non-Track input throws ClassCastException; otherwise the same object comes back.
		Track track = (Track) o;
		return track;
	}
}
