/*
 * Loads a batch of native template ads at a fixed dp width and hands each one to the caller
 * wrapped in an AdSdkFeedHolder. The holders map links every ad view the library returns to its
 * holder. Later per-view callbacks (render, exposure, click, close) therefore reach the
 * OnAdSdkFeedListener the caller set on that holder. Load-level failures go to
 * OnLoadAdSdkExpressListener.onError instead. Statistics use type 6 and can be switched off with
 * stopStatistic, after which the caller reports them itself.
 */
package pro.elrevio.ad

import android.app.Activity
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import pro.elrevio.ad.listener.OnAdSdkFeedListener
import pro.elrevio.ad.listener.OnLoadAdSdkExpressListener
import pro.elrevio.ad.util.AdSdkHttpUtil
import pro.elrevio.ad.util.AdSdkLogger

/**
 * gdt原生模板（信息流）广告：一次加载 count 条，宽 widthDp
 */
class AdSdkFeed(val context: Activity, val count: Int, val widthDp: Int, val onLis: OnLoadAdSdkExpressListener) {
    /**
     * Read only inside load, so it must be set before load is called. When false, videos start
     * muted.
     */
    var hasVoice = true //视频是否有声音
    private var isStatistic = true //是否自行上报统计
    /**
     * Keyed by the library's view object. A callback for null or for a view not in the map is
     * dropped by the ?. chain.
     */
    private val holders = HashMap<NativeExpressADView, AdSdkFeedHolder>()

    /**
     * 一条广告
     */
    class AdSdkFeedHolder(val view: NativeExpressADView) {
        internal var onFeedLis: OnAdSdkFeedListener? = null

        fun setOnFeedListener(onLis: OnAdSdkFeedListener) {
            onFeedLis = onLis
        }

        // Delegates to the library. The outcome comes back through onRenderSuccess or onRenderFail
        // in load's listener, keyed by this view.
        fun render() {
            view.render()
        }
    }

    //由调用者自行上报统计
    fun stopStatistic() {
        isStatistic = false
    }

    /**
     * Events are 1 for show, 2 for click and 3 for failure, and nothing is sent after
     * stopStatistic.
     */
    private fun upload(AdSdkType2: Int) {
        if (isStatistic)
            AdSdkHttpUtil.upload(AdSdkType1 = 6, AdSdkType2 = AdSdkType2)
    }

    private fun onError(msg: String) {
        upload(3)
        onLis.onError(AdSdkLogger.e(msg))
    }

    fun load() {
        try {
            val sConfig = AdSdk.sConfig ?: return onError("pro.elrevio.ad.AdSdkFeed.load:初始化还未成功")
            // AUTO_HEIGHT leaves the height to the library, while the width is widthDp.
            val nativeExpressAD = NativeExpressAD(context, ADSize(widthDp, ADSize.AUTO_HEIGHT), sConfig.jhgYuanshengId, object : NativeExpressAD.NativeExpressADListener {
                override fun onADLoaded(list: MutableList<NativeExpressADView>?) {
                    // Each view is stored in holders as it is wrapped, so later callbacks can find
                    // it. A null list is passed on as null.
                    onLis.onLoaded(list?.map { view -> AdSdkFeedHolder(view).also { holders[view] = it } }?.toMutableList())
                }

                override fun onRenderSuccess(adView: NativeExpressADView?) {
                    holders[adView]?.onFeedLis?.onRender()
                }

                override fun onRenderFail(adView: NativeExpressADView?) {
                    // A render failure is uploaded as a failure, but it is reported only to that
                    // ad's listener, not to onLis.
                    upload(3)
                    holders[adView]?.onFeedLis?.onError(AdSdkLogger.e("pro.elrevio.ad.AdSdkFeed.onRenderFail:gdt渲染失败"))
                }

                override fun onADExposure(adView: NativeExpressADView?) {
                    upload(1)
                    holders[adView]?.onFeedLis?.onAdShow()
                }

                override fun onADClicked(adView: NativeExpressADView?) {
                    upload(2)
                    holders[adView]?.onFeedLis?.onAdClick()
                }

                override fun onADClosed(adView: NativeExpressADView?) {
                    // Closing uploads nothing.
                    holders[adView]?.onFeedLis?.onAdClose()
                }

                override fun onNoAD(adError: AdError?) =
                    onError("pro.elrevio.ad.AdSdkFeed.onNoAD:gdt信息流广告失败:code:${adError?.errorCode}  msg:${adError?.errorMsg}")
            })
            nativeExpressAD.setVideoOption(VideoOption.Builder().setAutoPlayMuted(!hasVoice).build())
            nativeExpressAD.loadAD(count)
        } catch (e: Throwable) {
            onError("pro.elrevio.ad.AdSdkFeed.load:异常")
            e.printStackTrace()
        }
    }
}
