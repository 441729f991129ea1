/*
 * Checks that the policy screen shows the title it is given, loads the given URL in its web view,
 * and closes from its close button.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.belrito.AppLauncher;
import com.belrito.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonPolicyInfoActivityTest {

    @Test
    public void showsThePolicyPageAndCloses() {
        String url = "http://127.0.0.1:18081/policies/refund-policy";
        CommonPolicyInfoActivity policy = (CommonPolicyInfoActivity) AppLauncher.start(new Intent(
                RuntimeEnvironment.getApplication(), CommonPolicyInfoActivity.class).putExtra("title", "Refund policy").putExtra("url", url));
        assertEquals("Refund policy", ((TextView) policy.findViewById(R.id.titleTv)).getText().toString());
        // The web view reports the exact URL that was passed as the "url" extra.
        assertEquals(url, policy.webView.getUrl());
        policy.findViewById(R.id.closeBtn).performClick();
        assertTrue(policy.isFinishing());
    }
}
