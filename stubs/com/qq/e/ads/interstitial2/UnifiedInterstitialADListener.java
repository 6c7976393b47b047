package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

/** Stand-in for the ad network's Android SDK (an ad service, not served here). */
public interface UnifiedInterstitialADListener {

    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError adError);

    void onADExposure();

    void onADClicked();

    void onADClosed();
}
