/*
 * Handles the native template ad used as a splash. On load it takes the first ad view, inflates
 * the splash layout, stores the layout and its child views on the splash object, puts the ad into
 * the click area and renders it. A successful render marks the splash loaded, shows it at once if
 * isNeedShowWhenLoad is set, and notifies the splash listener. Every failure hands a message and
 * platform "2" to failPlatform. Exposure and click upload type 1 with event 1 or 2, and closing
 * the ad completes the splash as a success.
 */
package pro.elrevio.ad

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import pro.elrevio.ad.bean.AdSdkConfigBean
import pro.elrevio.ad.util.AdSdkHttpUtil

/**
 * gdt开屏原生（信息流）广告回调
 */
class NativeExpressListener(val splash: AdSdkS_jhg, val sConfig: AdSdkConfigBean.Data) : NativeExpressAD.NativeExpressADListener {

    override fun onADLoaded(list: MutableList<NativeExpressADView>?) {
        try {
            // Only the first ad is used, and an empty or null list is treated as no ad.
            val adView = list?.firstOrNull()
            if (adView == null) {
                splash.failPlatform("pro.elrevio.ad.NativeExpressListener.onADLoaded:gdt原生开屏无广告:${sConfig.jhgKaipingYuanshengId}", "2")
                return
            }
            splash.feedView = adView
            // Inflated without a parent, so that ShowFeedRunnable can later place it into the
            // container.
            val inflateView = View.inflate(splash.context, R.layout.adsdk_splash_feed, null) as ViewGroup
            splash.gdtInflateView_feed = inflateView
            splash.iv_logo_csjFeed = inflateView.findViewById(R.id.iv_logo_csjFeed)
            splash.iv_logo_gdtFeed = inflateView.findViewById(R.id.iv_logo_gdtFeed)
            splash.rl_clickAd_feed = inflateView.findViewById(R.id.rl_clickAd_feed)
            splash.rl_jumpParent_gdt_feed = inflateView.findViewById(R.id.rl_jumpParent_gdt_feed)
            // The text starts from timeRemain_feed, the same counter FeedStartTimeTask decrements,
            // and tapping it ends the splash at once as a success.
            splash.tv_jump_feed = inflateView.findViewById<TextView>(R.id.tv_jump_feed)?.apply {
                text = context.getString(R.string.adsdk_jump, splash.timeRemain_feed)
                //跳过
                setOnClickListener { splash.onComplete(true, "成功") }
            }
            // The ad is attached before render. If rl_clickAd_feed was not found, nothing is added
            // but render still runs.
            splash.rl_clickAd_feed?.addView(adView)
            adView.render()
        } catch (e: Throwable) {
            splash.failPlatform("pro.elrevio.ad.NativeExpressListener.onADLoaded:异常", "2")
            e.printStackTrace()
        }
    }

    override fun onRenderSuccess(adView: NativeExpressADView?) {
        try {
            // isLoaded is set and onAdLoaded is called whether or not the splash is shown now.
            splash.isLoaded = true
            if (splash.isNeedShowWhenLoad) {
                splash.showFeed()
            }
            splash.onLis.onAdLoaded()
        } catch (e: Throwable) {
            splash.failPlatform("pro.elrevio.ad.NativeExpressListener.onRenderSuccess:异常", "2")
            e.printStackTrace()
        }
    }

    override fun onRenderFail(adView: NativeExpressADView?) {
        splash.failPlatform("pro.elrevio.ad.NativeExpressListener.onRenderFail:gdt原生开屏渲染失败", "2")
    }

    override fun onNoAD(adError: AdError?) {
        splash.failPlatform("pro.elrevio.ad.NativeExpressListener.onNoAD:gdt原生开屏广告失败:code:${adError?.errorCode}  msg:${adError?.errorMsg}", "2")
    }

    override fun onADClicked(adView: NativeExpressADView?) {
        AdSdkHttpUtil.upload(AdSdkType1 = 1, AdSdkType2 = 2)
        splash.onLis.onAdClick()
    }

    override fun onADExposure(adView: NativeExpressADView?) {
        AdSdkHttpUtil.upload(AdSdkType1 = 1, AdSdkType2 = 1)
        splash.onLis.onAdShow()
    }

    override fun onADClosed(adView: NativeExpressADView?) {
        splash.onComplete(true, "成功")
    }
}
