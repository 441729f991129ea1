/*
 * Drives the preview entry point through view links. openLink resolves a link to the screen this
 * app registers for it and starts that screen as ScanActivity. login passes through the preview
 * login behind the push button and returns the token it stores. nextDialog waits for an alert
 * other than one already seen. The tests cover a refused preview load falling back to the web
 * shop, the tools shown for the merchant's own token, repeated scanning until a code carries a
 * token, and the store page for an outdated app.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.AppLauncher;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.chat.MessageScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PreviewStartTest {

    /** Opens a preview link on the device, as a browser or another app hands it over: the launcher takes it. */
    static ScanActivity openLink(String link) {
        // setPackage limits resolution to this app, so resolveActivity returns this app's handler
        // for the link and not another app's.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name;
        // The cast throws ClassCastException if the link resolves to any screen other than
        // ScanActivity.
        return (ScanActivity) AppLauncher.start(view.setClassName(RuntimeEnvironment.getApplication(), screen));
    }

    /** The merchant's preview token, from a login on the preview login that the preview tools' push button opens. */
    private static String login() {
        ScanActivity tools = openLink("belrito://preview?token=none");
        tools.findViewById(R.id.pushBtn).performClick();
        // Under Robolectric the click only records the intent, and AppLauncher.start is what
        // creates the login screen from it.
        Activity login = AppLauncher.start(shadowOf(tools).getNextStartedActivity());
        ((android.widget.EditText) login.findViewById(R.id.emailEt)).setText("owner@belrito.test");
        ((android.widget.EditText) login.findViewById(R.id.passwordEt)).setText("preview-2026");
        login.findViewById(R.id.loginBtn).performClick();
        // The token is read only once login has started its next screen, which the test treats as
        // the sign that login has completed.
        AppLauncher.await(() -> shadowOf(login).getNextStartedActivity() != null);
        return BelritoApplication.instance.previewToken;
    }

    private static AlertDialog nextDialog(Object shown) {
        // Comparing with the dialog passed in skips an alert that is still the latest one from an
        // earlier step. With null, any dialog ends the wait.
        AppLauncher.await(() -> ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void refusedPreviewLoadRetriesThenOffersTheWebShop() {
        Activity scan = AppLauncher.launch();
        // The launch is allowed to move on before the refusals are set, so the refusals fall on
        // the preview load and not on the launch.
        AppLauncher.await(() -> shadowOf(scan).getNextStartedActivity() != null);
        AppLauncher.BACKEND.refuse(2);
        ScanActivity tools = openLink("belrito://preview?token=t1");
        tools.findViewById(R.id.openPreviewBtn).performClick();
        Activity preview = AppLauncher.next(tools);
        assertEquals("t1", preview.getIntent().getStringExtra("token"));
        AlertDialog first = nextDialog(null);
        // The positive button retries. With two refusals set, the test expects the retry to be
        // refused too, so a second dialog follows.
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog again = nextDialog(first);
        assertEquals(preview.getString(R.string.no_connection_shop_web), again.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Waiting until the preview is finishing ensures the outside page has been requested
        // before its intent is read.
        AppLauncher.await(preview::isFinishing);
        assertEquals("http://127.0.0.1:18081/", shadowOf(preview).getNextStartedActivity().getDataString());
    }

    @Test
    public void merchantsDeviceShowsThePreviewToolsAndTheirMessages() {
        String token = login();
        ScanActivity scan = openLink("belrito://preview?token=" + token);
        assertEquals(View.VISIBLE, scan.previewActionView.getVisibility());
        scan.findViewById(R.id.messageBtn).performClick();
        assertEquals(MessageScreenActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        scan.findViewById(R.id.authBtn).performClick();
        // After the auth button the main screen opens and the tools hide. The stored
        // previewAccessToken is a new token, not the login one. Because the default for hasPreview
        // is true, the check also fails if that key was never written.
        assertTrue(AppLauncher.next(scan) instanceof com.belrito.theme7.activity.Theme7MainActivity);
        assertEquals(View.GONE, scan.previewActionView.getVisibility());
        assertEquals(scan.accessToken, BelritoApplication.instance.preferences.getString("previewAccessToken", null));
        assertTrue(!token.equals(scan.accessToken) && !BelritoApplication.instance.preferences.getBoolean("hasPreview", true));
    }

    @Test
    public void supportedVersionScansAgainUntilACodeCarriesAPreviewToken() {
        ScanActivity scan = openLink("belrito://preview?token=t1");
        scan.findViewById(R.id.scanBtn).performClick();
        Intent[] capture = new Intent[1];
        // The intent is captured inside the lambda because getNextStartedActivity removes it from
        // the queue, so a second call would not return it.
        AppLauncher.await(() -> (capture[0] = shadowOf(scan).getNextStartedActivity()) != null);
        assertEquals(CaptureActivityPortrait.class.getName(), capture[0].getComponent().getClassName());
        // A scan result with no preview link must start another capture, which the next wait
        // checks for.
        shadowOf(scan).receiveResult(capture[0], Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "not a preview"));
        AppLauncher.await(() -> (capture[0] = shadowOf(scan).getNextStartedActivity()) != null);
        shadowOf(scan).receiveResult(capture[0], Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "belrito://preview?token=t2"));
        assertEquals("t2", BelritoApplication.instance.preferences.getString("previewAccessToken", null));
    }

    /** A preview app below the backend's version is sent to its own store page instead of scanning. */
    @Test
    public void outdatedVersionOpensItsOwnStorePage() {
        // serveConfig switches the configuration file the backend serves, and the finally block
        // restores the usual file for later tests even if an assertion fails.
        AppLauncher.BACKEND.serveConfig("app-config-update.json");
        try {
            ScanActivity scan = openLink("belrito://preview?token=t1");
            scan.findViewById(R.id.scanBtn).performClick();
            nextDialog(null).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs the work posted by the click before the started intent
            // is read.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            assertEquals("https://play.google.com/store/apps/details?id=com.belrito", shadowOf(scan).getNextStartedActivity().getDataString());
        } finally {
            AppLauncher.BACKEND.serveConfig("app-config.json");
        }
    }
}
