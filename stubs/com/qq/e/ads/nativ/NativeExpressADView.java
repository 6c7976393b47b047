package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.StubCreative;

/** Stand-in for the ad network's Android SDK (an ad service, not served here): one native express ad. */
public class NativeExpressADView extends FrameLayout {
    private final ADSize adSize;
    private final boolean muted;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize adSize, boolean muted, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.adSize = adSize;
        this.muted = muted;
        this.listener = listener;
    }

    /** Lays out the creative at the ad's size (16:9 for AUTO_HEIGHT) and reports it rendered. */
    public void render() {
        int heightDp = adSize.height > 0 ? adSize.height : adSize.width * 9 / 16;
        StubCreative creative = new StubCreative(getContext(), muted ? "Native ad (muted)" : "Native ad", 0xFF3949AB,
                "×", () -> listener.onADExposure(this), () -> listener.onADClicked(this));
        creative.control.setOnClickListener(v -> listener.onADClosed(this));
        removeAllViews();
        addView(creative, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (heightDp * getResources().getDisplayMetrics().density)));
        new Handler(Looper.getMainLooper()).post(() -> listener.onRenderSuccess(this));
    }

    public void destroy() {
        removeAllViews();
    }

    /** No price is bid here. */
    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }
}
