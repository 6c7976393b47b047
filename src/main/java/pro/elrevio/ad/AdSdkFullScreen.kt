/*
 * Loads one full-screen interstitial ad and shows it as soon as its video is cached, relaying each
 * stage to OnAdSdkFullScreenListener. show needs AdSdk.sConfig and uses its full-screen position
 * id. Exposure, click and failure are uploaded with type 3 and event 1, 2 or 3, and closing
 * uploads nothing.
 */
package pro.elrevio.ad

import android.app.Activity
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import pro.elrevio.ad.listener.OnAdSdkFullScreenListener
import pro.elrevio.ad.util.AdSdkHttpUtil
import pro.elrevio.ad.util.AdSdkLogger

/**
 * gdt全屏视频，统计类型 3
 */
class AdSdkFullScreen(val activity: Activity, val onLis: OnAdSdkFullScreenListener) {
    /**
     * Kept in a field because onVideoCached, which runs after loading, needs this same instance to
     * show the ad.
     */
    private var fullScreenAD: UnifiedInterstitialAD? = null

    private fun onError(msg: String) {
        AdSdkHttpUtil.upload(AdSdkType1 = 3, AdSdkType2 = 3)
        onLis.onError(AdSdkLogger.e(msg))
    }

    //加载完成后直接展示
    fun show() {
        try {
            val sConfig = AdSdk.sConfig ?: return onError("pro.elrevio.ad.AdSdkFullScreen.show:初始化还未成功")
            fullScreenAD = UnifiedInterstitialAD(activity, sConfig.jhgQuanpingId, object : UnifiedInterstitialADListener {
                override fun onADReceive() = onLis.onLoaded()

                // The caller hears onVideoCached before the ad is shown. If either the listener or
                // the show call throws, it is reported through onError and does not escape into
                // the library callback.
                override fun onVideoCached() {
                    try {
                        onLis.onVideoCached()
                        fullScreenAD?.showFullScreenAD(activity)
                    } catch (e: Throwable) {
                        onError("pro.elrevio.ad.AdSdkFullScreen.onVideoCached:异常")
                        e.printStackTrace()
                    }
                }

                override fun onNoAD(adError: AdError?) =
                    onError("pro.elrevio.ad.AdSdkFullScreen.onNoAD:gdt全屏视频失败:code:${adError?.errorCode}  msg:${adError?.errorMsg}")

                override fun onADExposure() {
                    AdSdkHttpUtil.upload(AdSdkType1 = 3, AdSdkType2 = 1)
                    onLis.onAdShow()
                }

                override fun onADClicked() {
                    AdSdkHttpUtil.upload(AdSdkType1 = 3, AdSdkType2 = 2)
                    onLis.onAdClick()
                }

                override fun onADClosed() = onLis.onAdClose()
            })
            // Loading starts only after the field is assigned, so onVideoCached finds the
            // instance.
            fullScreenAD?.loadFullScreenAD()
        } catch (e: Throwable) {
            onError("pro.elrevio.ad.AdSdkFullScreen.show:异常")
            e.printStackTrace()
        }
    }
}
