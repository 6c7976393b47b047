package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

/** Stand-in for the ad network's Android SDK (an ad service, not served here). */
public interface UnifiedBannerADListener {

    void onNoAD(AdError adError);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();
}
