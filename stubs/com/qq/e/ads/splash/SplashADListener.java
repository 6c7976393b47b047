package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/** Stand-in for the ad network's Android SDK (an ad service, not served here). */
public interface SplashADListener {

    void onADDismissed();

    void onNoAD(AdError adError);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();

    void onADLoaded(long expireTimestamp);
}
