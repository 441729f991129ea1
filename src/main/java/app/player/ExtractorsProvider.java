package app.player;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

public final class ExtractorsProvider implements Bundleable.Creator<PlaybackParameters>, ExtractorsFactory, t9.o_2.x1_2 {
    public static final ExtractorsProvider SECOND_INSTANCE = new ExtractorsProvider(2);
    public static final ExtractorsProvider FIRST_INSTANCE = new ExtractorsProvider(1);
    public final int variant;

    public ExtractorsProvider(int variant) {
        this.variant = variant;
    }

    /**
     * Appends warnings{code,message,target} and userErrors{code,message,field} after whatever
     * writer.d writes.
     */
    @Override
    public void a(t9.o_2.w1_2 writer) {
        writer.d(o3.a_2.h);
        writer.b("warnings");
        writer.a.append('{');
        StringBuilder stringBuilder = writer.a;
        androidx.constraintlayout.core.state.l_2.b(stringBuilder, "code", ',', "message", ',');
        stringBuilder.append("target");
        writer.a.append('}');
        writer.b("userErrors");
        writer.a.append('{');
        StringBuilder stringBuilder2 = writer.a;
        androidx.constraintlayout.core.state.l_2.b(stringBuilder2, "code", ',', "message", ',');
        stringBuilder2.append("field");
        writer.a.append('}');
    }

    @Override
    public PlaybackParameters fromBundle(Bundle bundle) {
        PlaybackParameters defaultPlaybackSpeed = PlaybackParameters.DEFAULT;
        // The keys are Integer.toString(n, 36), that is "0" and "1". A missing key reads as 1.0,
        // so an empty bundle gives 1.0 for both values.
        float speed = bundle.getFloat(Integer.toString(0, 36), 1.0F);
        float pitch = bundle.getFloat(Integer.toString(1, 36), 1.0F);
        return new PlaybackParameters(speed, pitch);
    }
    /**
     * Always returns an empty array, so no extractor is offered for any URI.
     */
    public Extractor[] createExtractors() {
        return new Extractor[0];
    }
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return createExtractors();
    }
}
