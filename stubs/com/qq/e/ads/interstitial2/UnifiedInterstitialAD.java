package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.StubCreative;

/** Stand-in for the ad network's Android SDK (an ad service, not served here): a full-screen video ad. */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadFullScreenAD() {
        StubCreative.load(posId, listener::onNoAD, () -> {
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    public void showFullScreenAD(Activity activity) {
        // A coloured view stands in for the video; the real SDK plays the ad's video.
        StubCreative creative = new StubCreative(activity, "Full-screen video", 0xFF00897B, "Close",
                listener::onADExposure, listener::onADClicked);
        creative.control.setOnClickListener(v -> {
            creative.remove();
            listener.onADClosed();
        });
        creative.showOver(activity);
    }
}
