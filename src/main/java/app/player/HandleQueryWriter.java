package app.player;

import androidx.constraintlayout.core.state.i_2;

import com.android.volley.Response;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.belrito.base.service.ResultCallback;

import java.util.HashSet;

import org.json.JSONObject;

public final class HandleQueryWriter implements ListenerSet.Event, t9.o_2.ia_2, Response.Listener {
    public final Object payload;

    public HandleQueryWriter(Object payload) {
        this.payload = payload;
    }

    /**
     * With a handle, writes page(handle:…){body,handle,title,onlineStoreUrl}. With a null handle,
     * the argument list and its parentheses are left out.
     */
    @Override
    public void d(t9.o_2.ha_2 query) {
        String handle = (String) this.payload;
        query.b("page");
        StringBuilder stringBuilder = query.a;
        // stays 1 until an argument has been written, then 0 so the list gets closed
        int firstArgument = 1;
        HashSet<String> set = new HashSet<>();
        if (handle != null) {
            if (!set.add("handle")) {
                throw new RuntimeException("Already specified argument handle");
            }
            firstArgument = 0;
            i_2.a(stringBuilder, '(', "handle", ':');
            w9.g_2.a(query.a, handle);
        }
        if (firstArgument == 0) {
            stringBuilder.append(')');
        }
        query.a.append('{');
        w9.g_2<t9.o_2.n8_2> fields = new t9.o_2.n8_2(query.a);
        fields.b("body");
        fields.b("handle");
        fields.b("title");
        fields.b("onlineStoreUrl");
        query.a.append('}');
    }

    @Override
    public void invoke(Object obj) {
        ExoPlayerImpl player = (ExoPlayerImpl) this.payload;
        ((Player.Listener) obj).onMediaMetadataChanged(player.mediaMetadata);
    }

    /**
     * Every response is reported as a success.
     */
    @Override
    public void onResponse(Object obj) {
        ((ResultCallback) this.payload).onResult(true, (JSONObject) obj);
    }
}
