package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.StubCreative;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad network's Android SDK (an ad service, not served here): loads native express ads. */
public class NativeExpressAD {
    private final Context context;
    private final ADSize adSize;
    private final String posId;
    private final NativeExpressADListener listener;
    private boolean muted = true;

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.adSize = adSize;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        muted = videoOption.getAutoPlayMuted();
    }

    public void loadAD(int count) {
        // Here exactly count views are built for any non-empty position id, with no network
        // request, unlike the real SDK.
        StubCreative.load(posId, listener::onNoAD, () -> {
            List<NativeExpressADView> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeExpressADView(context, adSize, muted, listener));
            }
            listener.onADLoaded(ads);
        });
    }

    public String getAdNetWorkName() {
        return "优量汇";
    }

    public interface NativeExpressADListener {

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView adView);

        void onRenderSuccess(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onNoAD(AdError adError);
    }
}
