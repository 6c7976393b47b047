/*
 * Opens splash platform views the way Dart does and checks which of the two splash kinds is shown.
 * It checks that six opens give a fixed order of kinds and that an empty position id fails over to
 * the other kind, then to completion with a failure upload. It also checks how AdSdkTypeUtil
 * reports a third platform or none, and that a click asks before a download when
 * AdSdk.isOpenDownloadConfirm is on.
 */
package com.selsalia.flutter_fumi.fumi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.StubCreative;

import net.pelvania.app.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import pro.elrevio.ad.AdSdk;
import pro.elrevio.ad.LoadFailCallback;
import pro.elrevio.ad.R;
import pro.elrevio.ad.util.AdSdkTypeUtil;

public class SplashTest extends AppTestBase {
    /**
     * Each opened view gets its own id, so its completion message can be told apart from those of
     * earlier views.
     */
    private int nextId = 1;

    /** Opens a splash view as Dart would and tells which kind it shows: "1" splash, "2" native feed. */
    private String openSplash() throws Exception {
        View view = engine.createView("flutter_fumi/splash", nextId, null).getView();
        String completed = "flutter_fumi/splash_" + nextId++ + " onComplete";
        // Either an ad creative appears or the view completes without one, which openSplash
        // returns as "none".
        waitFor(() -> find(view, StubCreative.class) != null || engine.heard(completed));
        if (engine.heard(completed)) {
            return "none";
        }
        // A NativeExpressADView marks the native kind. Its jump text must be visible and must
        // reach the countdown text for 4 before the tap ends the splash.
        if (find(view, NativeExpressADView.class) != null) {
            TextView jump = view.findViewById(R.id.tv_jump_feed);
            assertEquals(View.VISIBLE, jump.getVisibility());
            waitFor(() -> jump.getText().toString().equals(activity.getString(R.string.adsdk_jump, 4)));
            jump.performClick();
            assertTrue(engine.heard(completed));
            return "2";
        }
        // The plain splash is left to end by itself after pass(6).
        pass(6);
        assertTrue(engine.heard(completed));
        return "1";
    }

    @Test
    public void splashViewShowsTheSplashThatDemosWeightsChooseAndCompletes() throws Exception {
        assertEquals("1", openSplash());
        // Showing the plain splash must upload a type 1 exposure.
        assertUploaded(1, 1);
    }

    @Test
    public void earlierShowsMoveTheChoiceByTheWeights() throws Exception {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            shown.add(openSplash());
        }
        // Six opens on one configuration must give exactly this order, so the choice is fixed by
        // the configuration and the earlier opens.
        assertEquals(List.of("1", "1", "2", "1", "1", "2"), shown);
    }

    @Test
    public void aKindWithoutPositionIdFailsOverToTheOther() throws Exception {
        // With this id empty, the native kind must be shown instead.
        AdSdk.INSTANCE.getSConfig().setJhgKaipingId("");
        assertEquals("2", openSplash());
        AdSdk.INSTANCE.getSConfig().setJhgKaipingYuanshengId("");
        // With both ids empty, nothing is shown, the view completes and a type 1 failure is
        // uploaded.
        assertEquals("none", openSplash());
        assertUploaded(1, 3);
    }

    @Test
    public void theChoiceTakesAThirdPlatformAndFailsWhenNoneIsConfigured() {
        List<String> chosen = new ArrayList<>();
        LoadFailCallback record = new LoadFailCallback() {
            @Override
            public void onFinish(String platform) {
                chosen.add(platform);
            }

            @Override
            public void onFailed(String msg) {
                chosen.add("none");
            }
        };
        // The assertions run right after start, so both results must arrive before start returns:
        // the first call must end in onFinish("3").
        new AdSdkTypeUtil("test", "1", "2", "3", 0, 0, 1, record).start();
        // An empty third id with -1, -1 and 0 must end in onFailed, which records "none".
        new AdSdkTypeUtil("test", "1", "2", "", -1, -1, 0, record).start();
        assertEquals(List.of("3", "none"), chosen);
    }

    @Test
    public void aClickAsksBeforeTheDownloadWhenConfirmationIsOn() throws Exception {
        // The flag lives on the shared AdSdk object, so finally resets it even when an assertion
        // fails.
        AdSdk.INSTANCE.setOpenDownloadConfirm(true);
        try {
            View view = engine.createView("flutter_fumi/splash", 9, null).getView();
            waitFor(() -> find(view, StubCreative.class) != null);
            find(view, StubCreative.class).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull(dialog);
            assertTrue(dialog.isShowing());
            // Confirming must close the dialog and let the click go through, which logs under
            // SplashAD and uploads a type 1 click.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(() -> !dialog.isShowing());
            assertEquals("download starts", ShadowLog.getLogsForTag("SplashAD").get(0).msg);
            assertUploaded(1, 2);
        } finally {
            AdSdk.INSTANCE.setOpenDownloadConfirm(false);
        }
    }
}
