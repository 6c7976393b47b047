/*
 * Shows one banner ad inside a container the caller supplies and relays its events to
 * OnAdSdkBannerListener. showIn needs AdSdk.sConfig and takes the banner position id from it. It
 * adds the view at full width and then starts loading. Exposure, click and every failure are
 * uploaded with type 2 and event 1, 2 or 3 respectively, and both no-ad and close empty the
 * container.
 */
package pro.elrevio.ad

import android.app.Activity
import android.view.ViewGroup
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import pro.elrevio.ad.listener.OnAdSdkBannerListener
import pro.elrevio.ad.util.AdSdkHttpUtil
import pro.elrevio.ad.util.AdSdkLogger

/**
 * gdt横幅，统计类型 2
 */
class AdSdkBanner(val activity: Activity, val onLis: OnAdSdkBannerListener) {
    private var bannerView: UnifiedBannerView? = null

    /**
     * Uploads the failure and forwards the logged text, since AdSdkLogger.e returns its argument.
     */
    private fun onError(msg: String) {
        AdSdkHttpUtil.upload(AdSdkType1 = 2, AdSdkType2 = 3)
        onLis.onError(AdSdkLogger.e(msg))
    }

    //在容器中加载并展示
    fun showIn(container: ViewGroup) {
        try {
            // Returning onError's Unit ends showIn before any view is built.
            val sConfig = AdSdk.sConfig ?: return onError("pro.elrevio.ad.AdSdkBanner.showIn:初始化还未成功")
            val banner = UnifiedBannerView(activity, sConfig.jhgHengfuId, object : UnifiedBannerADListener {
                override fun onADReceive() {
                    // bannerView is assigned right after construction and before loadAD, so a load
                    // result finds it set. The listener receives the same view that sits in the
                    // container.
                    bannerView?.let { onLis.onLoaded(it) }
                }

                override fun onNoAD(adError: AdError?) {
                    // removeAllViews clears everything in the container, not only this banner.
                    container.removeAllViews()
                    onError("pro.elrevio.ad.AdSdkBanner.onNoAD:gdt横幅失败:code:${adError?.errorCode}  msg:${adError?.errorMsg}")
                }

                override fun onADExposure() {
                    AdSdkHttpUtil.upload(AdSdkType1 = 2, AdSdkType2 = 1)
                    onLis.onAdShow()
                }

                override fun onADClicked() {
                    AdSdkHttpUtil.upload(AdSdkType1 = 2, AdSdkType2 = 2)
                    onLis.onAdClick()
                }

                override fun onADClosed() {
                    container.removeAllViews()
                    onLis.onAdClose()
                }
            })
            bannerView = banner
            container.addView(banner, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            banner.loadAD()
        } catch (e: Throwable) {
            onError("pro.elrevio.ad.AdSdkBanner.showIn:异常")
            e.printStackTrace()
        }
    }
}
