package com.selsalia.flutter_fumi.fumi;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.qq.e.comm.StubCreative;

import net.pelvania.app.AppTestBase;

import org.junit.Test;

import pro.elrevio.ad.AdSdk;

public class VideoAndBannerTest extends AppTestBase {

    /**
     * Searches the whole window, because full-screen creatives are laid over the activity's
     * content rather than put into a platform view; it gives null once the ad has closed and
     * removed itself.
     */
    private StubCreative creativeOnScreen() {
        return find(activity.getWindow().getDecorView(), StubCreative.class);
    }

    @Test
    public void fullScreenVideoShowsAndCloses() throws Exception {
        engine.call("flutter_fumi", "flutter_fumi/showFullScreenVideo", null);
        // The show call is answered at once, so waitFor idles the main looper until the stubs'
        // posted load and exposure callbacks have run.
        waitFor(() -> engine.heard("type=fullscreenVideoOnAdShow"));
        assertTrue(engine.heard("flutter_fumi/showFullScreenVideo -> success null"));
        assertUploaded(3, 1);
        // The control is the close button, and its click removes the creative, so the lookup after
        // it finds nothing.
        creativeOnScreen().control.performClick();
        assertTrue(engine.heard("type=fullscreenVideoOnAdClose"));
        assertNull(creativeOnScreen());
    }

    @Test
    public void rewardVideoPlaysRewardsAndCloses() throws Exception {
        engine.call("flutter_fumi", "flutter_fumi/showRewardVideo", null);
        waitFor(() -> engine.heard("type=rewardVideoOnAdShow"));
        assertTrue(engine.heard("type=rewardVideoOnAdLoad"));
        creativeOnScreen().performClick();
        assertTrue(engine.heard("type=rewardVideoOnAdClick"));
        // Six seconds passes the stub's 5 s delay while the creative is still attached, so
        // completion and reward both fire.
        pass(6);
        assertTrue(engine.heard("type=rewardVideoOnVideoComplete"));
        assertTrue(engine.heard("type=rewardVideoOnReward"));
        creativeOnScreen().control.performClick();
        assertTrue(engine.heard("type=rewardVideoOnAdClose"));
        assertUploaded(4, 2);
    }

    @Test
    public void bannerViewShowsTheBannerAndReportsToDart() throws Exception {
        // Messages for this view arrive on the channel flutter_fumi/banner_3, named after view id
        // 3.
        View view = engine.createView("flutter_fumi/banner", 3, null).getView();
        waitFor(() -> engine.heard("flutter_fumi/banner_3 onAdShow"));
        assertTrue(engine.heard("flutter_fumi/banner_3 onAdLoaded"));
        find(view, StubCreative.class).performClick();
        assertTrue(engine.heard("flutter_fumi/banner_3 onAdClick"));
        find(view, StubCreative.class).control.performClick();
        assertTrue(engine.heard("flutter_fumi/banner_3 onAdClose"));
        assertUploaded(2, 1);
    }

    @Test
    public void anAdThatFailsToLoadReportsItsError() throws Exception {
        // The test relies on an empty JhgJiliId reaching the stub's load, which then answers with
        // an AdError instead of an ad.
        AdSdk.INSTANCE.getSConfig().setJhgJiliId("");
        engine.call("flutter_fumi", "flutter_fumi/showRewardVideo", null);
        waitFor(() -> engine.heard("type=rewardVideoOnError"));
        assertUploaded(4, 3);
    }
}
