package net.pelvania.app;

import android.app.Dialog;

import com.qq.e.comm.StubCreative;

import io.flutter.plugin.platform.PlatformView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import pro.elrevio.ad.R;

/**
 * The start (README): MainActivity under Robolectric beside the ad server stand-in, with the
 * plug-in attached to it and to the engine stand-in; then Dart's part: each channel method and
 * platform view in turn, time passing, and the ads clicked and closed as a user would. What comes
 * back is printed ("Dart <-" and "AdServer upload" lines, and the SDK's log). It asserts nothing
 * and is not part of the test run.
 */
public class StartExample extends AppTestBase {
    static {
        ShadowLog.stream = System.out;
    }

    private static void step(String what) {
        System.out.println("\n== " + what);
    }

    private StubCreative creativeOnScreen() {
        return find(activity.getWindow().getDecorView(), StubCreative.class);
    }

    @Test
    public void start() throws Exception {
        step("init {appID: demo}");
        engine.call("flutter_fumi", "init", Map.of("appID", "demo"));
        waitFor(() -> engine.heard("flutter_fumi init ->"));

        step("showSplashAD, then 6 s");
        engine.call("flutter_fumi", "showSplashAD", Map.of("codeID", "demo"));
        pass(6);

        step("platform view flutter_fumi/splash, then 6 s");
        PlatformView splash = engine.createView("flutter_fumi/splash", 1, null);
        pass(6);
        engine.closeView(splash);

        step("platform view flutter_fumi/banner, click, close");
        PlatformView bannerView = engine.createView("flutter_fumi/banner", 2, null);
        pass(1);
        StubCreative banner = find(bannerView.getView(), StubCreative.class);
        banner.performClick();
        banner.control.performClick();

        step("flutter_fumi/showFullScreenVideo, click, close");
        engine.call("flutter_fumi", "flutter_fumi/showFullScreenVideo", null);
        pass(1);
        creativeOnScreen().performClick();
        creativeOnScreen().control.performClick();

        step("flutter_fumi/showRewardVideo, 6 s, click, close");
        engine.call("flutter_fumi", "flutter_fumi/showRewardVideo", null);
        pass(6);
        creativeOnScreen().performClick();
        creativeOnScreen().control.performClick();

        step("flutter_fumi/showChaping, click, close");
        engine.call("flutter_fumi", "flutter_fumi/showChaping", null);
        pass(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.findViewById(R.id.adContainer), StubCreative.class).performClick();
        dialog.findViewById(R.id.v_jump).performClick();

        step("uploads still on their way");
        Thread.sleep(500);
    }
}
