package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import com.belrito.AppLauncher;
import com.belrito.BelritoApplication;
import com.belrito.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PreviewToolsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Object backend = AppLauncher.BACKEND;

    /** Scans a login code on the preview login and returns the login screen. */
    private Activity scanLogin(String code) {
        Activity login = AppLauncher.start(new Intent(app, CommonPreviewLoginActivity.class).putExtra("from", "dashboard"));
        login.findViewById(R.id.scanBtn).performClick();
        Intent scan = shadowOf(login).getNextStartedActivity();
        assertEquals(CaptureActivityPortrait.class.getName(), scan.getComponent().getClassName());
        shadowOf(login).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        return login;
    }

    @Test
    public void scannedLoginCodeSignsTheMerchantInAndOpensTheDashboard() {
        Activity login = scanLogin("belrito://preview?email=owner%40belrito.test&password=preview-2026");
        Activity dashboard = AppLauncher.next(login);
        assertEquals(CommonPreviewWebViewActivity.class, dashboard.getClass());
        assertEquals("dashboard", dashboard.getIntent().getStringExtra("from"));
        assertEquals("owner@belrito.test", BelritoApplication.instance.preferences.getString("email", null));
        assertEquals("belrito", BelritoApplication.instance.previewShopId);
        assertNotNull(BelritoApplication.instance.previewToken);
    }

    @Test
    public void wrongPasswordIsRefusedWithItsOwnMessage() {
        scanLogin("belrito://preview?email=owner%40belrito.test&password=guess");
        AppLauncher.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertEquals("Wrong e-mail or password.", message.getText().toString());
    }

    @Test
    public void dashboardKeepsShopLinksOutsideAndOpensPushCreation() {
        BelritoApplication.instance.previewToken = "t1";
        BelritoApplication.instance.previewShopId = "belrito";
        CommonPreviewWebViewActivity dashboard = (CommonPreviewWebViewActivity) AppLauncher.start(
                new Intent(app, CommonPreviewWebViewActivity.class));
        assertEquals("http://127.0.0.1:18081/dashboard?token=t1&shopId=belrito", shadowOf(dashboard.webView).getLastLoadedUrl());
        dashboard.onUrlChange("http://127.0.0.1:18081/dashboard");
        AppLauncher.await(() -> dashboard.loadingView.getVisibility() == View.GONE);
        assertTrue(shadowOf(dashboard.webView).getWebViewClient().shouldOverrideUrlLoading(dashboard.webView,
                request("http://127.0.0.1:18081/admin/products/7")));
        assertEquals(Uri.parse("http://127.0.0.1:18081/admin/products/7"), shadowOf(dashboard).getNextStartedActivity().getData());
        dashboard.findViewById(R.id.createPushBtn).performClick();
        Intent push = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals("create_push_notification", push.getStringExtra("from"));
        dashboard.findViewById(R.id.backBtn).performClick();
        assertTrue(dashboard.isFinishing());
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }
}
