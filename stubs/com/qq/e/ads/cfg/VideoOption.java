package com.qq.e.ads.cfg;

/** Stand-in for the ad network's Android SDK (an ad service, not served here): how an ad's video plays. */
public class VideoOption {
    private final boolean autoPlayMuted;

    private VideoOption(boolean autoPlayMuted) {
        this.autoPlayMuted = autoPlayMuted;
    }

    public boolean getAutoPlayMuted() {
        return autoPlayMuted;
    }

    public static class Builder {
        private boolean autoPlayMuted = true;

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            this.autoPlayMuted = autoPlayMuted;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(autoPlayMuted);
        }
    }
}
