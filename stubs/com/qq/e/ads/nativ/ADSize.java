package com.qq.e.ads.nativ;

/** Stand-in for the ad network's Android SDK (an ad service, not served here): an ad's size in dp. */
public class ADSize {
    public static final int AUTO_HEIGHT = -2;
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
