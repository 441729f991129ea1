// Stands in for the Branch deep-link SDK's Branch session start (renamed io.branch.referral.f_2): the served Branch
// resolves a link's data at Branch's servers, with a Branch key and an instance the app never makes; here a link's
// data is read from the link's own query parameters. Its listener a_2 is the served BranchReferralInitListener.
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class f_2 {
    /** Told the data of the link that opened the app, or the error. */
    public interface a_2 extends Branch.BranchReferralInitListener {
        void a(JSONObject referringParams, i_2 error);

        @Override
        default void onInitFinished(JSONObject referringParams, BranchError error) {
            a(referringParams, error == null ? null : new i_2(error.getMessage()));
        }
    }

    /** Starts the session of activity, opened by link (null when not opened by one). */
    public static void initSession(Activity activity, Uri link, a_2 listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("+clicked_branch_link", link != null);
            if (link != null) {
                params.put("~referring_link", link.toString());
                for (String name : link.getQueryParameterNames()) {
                    params.put(name, link.getQueryParameter(name));
                }
            }
        } catch (JSONException e) {
            listener.a(null, new i_2(e.getMessage()));
            return;
        }
        listener.a(params, null);
    }
}
