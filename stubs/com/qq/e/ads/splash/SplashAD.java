package com.qq.e.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.ViewGroup;

import com.qq.e.comm.StubCreative;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * Stand-in for the ad network's Android SDK (an ad service, not served here): a splash ad that counts
 * down from 5 s and is dismissed at 0 or when skipped.
 */
public class SplashAD {
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DownloadConfirmListener downloadConfirmListener;
    private int secondsLeft = 5;
    private boolean dismissed;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        // Any non-empty position id gets an ad here, expiring 30 minutes on, without the network
        // request the real SDK makes.
        StubCreative.load(posId, listener::onNoAD,
                () -> listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000));
    }

    public void showAd(ViewGroup container) {
        StubCreative creative = new StubCreative(context, "Splash ad", 0xFFE65100, "Skip " + secondsLeft,
                listener::onADExposure, this::click);
        creative.control.setOnClickListener(v -> dismiss());
        container.removeAllViews();
        container.addView(creative, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dismissed) {
                    return;
                }
                secondsLeft--;
                creative.control.setText("Skip " + secondsLeft);
                listener.onADTick(secondsLeft * 1000L);
                if (secondsLeft == 0) {
                    dismiss();
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    private void click() {
        listener.onADClicked();
        if (downloadConfirmListener != null) {
            downloadConfirmListener.onDownloadConfirm((Activity) context, 0, null, new DownloadConfirmCallBack() {
                @Override
                public void onConfirm() {
                    Log.i("SplashAD", "download starts");
                }

                @Override
                public void onCancel() {
                    Log.i("SplashAD", "download cancelled");
                }
            });
        }
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }

    public String getAdNetWorkName() {
        return "优量汇";
    }

    /** No price is bid here. */
    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }
}
