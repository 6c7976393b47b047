/*
 * Replaces the container's contents with the inflated native splash layout, then starts its
 * countdown. Any failure is reported to failPlatform as platform "2".
 */
package pro.elrevio.ad

import android.view.ViewGroup

/**
 * 把开屏原生广告放进容器并开始倒计时
 */
class ShowFeedRunnable(val container: ViewGroup, val splash: AdSdkS_jhg) : Runnable {
    override fun run() {
        try {
            container.removeAllViews()
            container.addView(splash.gdtInflateView_feed)
            splash.feedStartTime()
        } catch (e: Throwable) {
            splash.failPlatform("pro.elrevio.ad.ShowFeedRunnable.run:异常", "2")
            e.printStackTrace()
        }
    }
}
