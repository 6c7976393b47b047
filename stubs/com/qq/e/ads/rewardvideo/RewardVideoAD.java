package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.StubCreative;

import java.util.Collections;

/**
 * Stand-in for the ad network's Android SDK (an ad service, not served here): a reward video that plays
 * 5 s, then reports it complete and the reward.
 */
public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StubCreative.load(posId, listener::onError, () -> {
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        StubCreative creative = new StubCreative(context, "Reward video", 0xFF8E24AA, "Close",
                listener::onADExpose, listener::onADClick);
        creative.control.setOnClickListener(v -> {
            creative.remove();
            listener.onADClose();
        });
        creative.showOver((Activity) context);
        listener.onADShow();
        // Completion and the reward come after a fixed 5 s here, not when the real ad's video
        // ends.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (creative.getParent() != null) {
                listener.onVideoComplete();
                listener.onReward(Collections.singletonMap("transId", posId + "-" + System.currentTimeMillis()));
            }
        }, 5000);
    }
}
