package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.StubCreative;

/** Stand-in for the ad network's Android SDK (an ad service, not served here): a banner ad, 50 dp high. */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        // Any non-empty position id gets an ad here; the real SDK fetches ads over the network.
        StubCreative.load(posId, listener::onNoAD, () -> {
            StubCreative creative = new StubCreative(getContext(), "Banner ad", 0xFFC62828, "×",
                    listener::onADExposure, listener::onADClicked);
            creative.control.setOnClickListener(v -> {
                removeAllViews();
                listener.onADClosed();
            });
            addView(creative, new LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) (50 * getResources().getDisplayMetrics().density)));
            listener.onADReceive();
        });
    }
}
