/*
 * Exercises the preview login reached from the preview tools. scanLogin opens the tools, follows
 * the push button to the login screen, checks that its scan button starts CaptureActivityPortrait,
 * and returns the code as that capture's result. One test follows a correct code to the dashboard
 * web view, checking the stored credentials, the loaded path and query, that an admin link goes to
 * an outside activity, the push-creation launch, and back. The other checks the wrong-password
 * message and back.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.belrito.AppLauncher;
import com.belrito.BelritoApplication;
import com.belrito.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PreviewToolsTest {
    private final Object backend = AppLauncher.BACKEND;

    /** Scans a login code on the preview login that the preview tools' push button opens, and returns the login screen. */
    private Activity scanLogin(String code) {
        ScanActivity tools = PreviewStartTest.openLink("belrito://preview?token=t1");
        tools.findViewById(R.id.pushBtn).performClick();
        Activity login = AppLauncher.start(shadowOf(tools).getNextStartedActivity());
        login.findViewById(R.id.scanBtn).performClick();
        Intent scan = shadowOf(login).getNextStartedActivity();
        assertEquals(CaptureActivityPortrait.class.getName(), scan.getComponent().getClassName());
        shadowOf(login).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        return login;
    }

    /** A scanned login code signs the merchant in; the dashboard keeps shop links outside and opens push creation. */
    @Test
    public void scannedLoginOpensTheDashboardWhichKeepsShopLinksOutside() {
        // The email in the code is percent-encoded, and the stored email is expected in its
        // decoded form.
        Activity login = scanLogin("belrito://preview?email=owner%40belrito.test&password=preview-2026");
        CommonPreviewWebViewActivity dashboard = (CommonPreviewWebViewActivity) AppLauncher.next(login);
        assertEquals("push_notification", dashboard.getIntent().getStringExtra("from"));
        assertEquals("owner@belrito.test", BelritoApplication.instance.preferences.getString("email", null));
        // Only the email goes to preferences, and the password key stays absent.
        assertNull(BelritoApplication.instance.preferences.getString("password", null));
        Uri loaded = Uri.parse(shadowOf(dashboard.webView).getLastLoadedUrl());
        assertEquals("/dashboard", loaded.getPath());
        // The dashboard URL carries the application's current previewToken and a fixed shopId as
        // query parameters.
        assertEquals(BelritoApplication.instance.previewToken, loaded.getQueryParameter("token"));
        assertEquals("belrito", loaded.getQueryParameter("shopId"));
        dashboard.onUrlChange("http://127.0.0.1:18081/dashboard");
        // The test relies on a change to the dashboard's own URL hiding the loading view, and
        // waits because that may happen later.
        AppLauncher.await(() -> dashboard.loadingView.getVisibility() == View.GONE);
        // A true return means the web view does not load the admin link itself. Instead an
        // activity is started with that URI, as checked next.
        assertTrue(shadowOf(dashboard.webView).getWebViewClient().shouldOverrideUrlLoading(dashboard.webView,
                com.belrito.WebLinks.link("http://127.0.0.1:18081/admin/products/7")));
        assertEquals(Uri.parse("http://127.0.0.1:18081/admin/products/7"), shadowOf(dashboard).getNextStartedActivity().getData());
        dashboard.findViewById(R.id.createPushBtn).performClick();
        // Push creation is started for a result, so it is read with
        // getNextStartedActivityForResult.
        Intent push = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals("create_push_notification", push.getStringExtra("from"));
        dashboard.findViewById(R.id.backBtn).performClick();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefusedWithItsOwnMessageAndBackLeaves() {
        Activity login = scanLogin("belrito://preview?email=owner%40belrito.test&password=guess");
        AppLauncher.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The message is taken from the standard android.R.id.message view of the latest alert.
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertEquals("Wrong e-mail or password.", message.getText().toString());
        login.findViewById(R.id.backBtn).performClick();
        assertTrue(login.isFinishing());
    }
}
