// Stands in for the Branch deep-link SDK's Branch session start (renamed): the served Branch resolves a link's data
// at Branch's servers, with a Branch key and an instance the app never makes; here a link's data is read from the
// link's own query parameters. Its listener and error are the served BranchReferralInitListener and BranchError.
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class BranchSession {
    /** Starts the session of activity, opened by link (null when not opened by one). */
    public static void initSession(Activity activity, Uri link, Branch.BranchReferralInitListener listener) {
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
            listener.onInitFinished(null, new BranchError(e.getMessage(), BranchError.ERR_BRANCH_INIT_FAILED));
            return;
        }
        // Calls back before returning, unlike Branch, which answers later from its servers.
        listener.onInitFinished(params, null);
    }
}
