/*
 * Loads and shows a launch-screen ad through the SplashAD and NativeExpressAD classes, choosing
 * between a splash unit (platform "1") and a native feed unit (platform "2"). load() builds an
 * AdSdkTypeUtil from the config, and its onFinish callback tells the class which loader to run.
 * show() can be called before or after loading finishes: the flags isCalledLoad, isLoaded and
 * isNeedShowWhenLoad decide whether to display now, display on load, or start loading first. Every
 * exit goes through onComplete, which reports to the listener once and tears down the timer, the
 * feed view and the activity lifecycle callback.
 */
package pro.elrevio.ad

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

import java.util.Timer

import pro.elrevio.ad.bean.AdSdkConfigBean
import pro.elrevio.ad.listener.OnAdSdkSplashListener
import pro.elrevio.ad.util.AdSdkBigDecimalUtil
import pro.elrevio.ad.util.AdSdkHttpUtil
import pro.elrevio.ad.util.AdSdkLogger
import pro.elrevio.ad.util.AdSdkScreenUtil
import pro.elrevio.ad.util.AdSdkTypeUtil
import pro.elrevio.ad.util.AdSdkUnitUtil

/**
 * gdt开屏
 */
class AdSdkS_jhg(val context: Context, var adContainer: ViewGroup?, val onLis: OnAdSdkSplashListener) {
    /**
     * Set only on the splash path, so the getters below use its non-null state to tell which path
     * ran.
     */
    private var gdtSplash: SplashAD? = null
    /**
     * Set only on the feed path; getAdNetWorkName falls back to it when no splash object exists.
     */
    var nativeExpressAD: NativeExpressAD? = null

    //信息流相关
    //信息流时间
    var timeRemain_feed = 5
    /**
     * Created by feedStartTime and cancelled and nulled in onComplete, so a finished ad stops
     * ticking.
     */
    private var timer_feed: Timer? = null
    /**
     * Height in dp derived from screen width in loadJhgSplashFeed, for example 360 / 0.5625 = 640.
     */
    var feedAdHeightDp = 0.0
    /**
     * Destroyed both in onComplete and when the host activity is destroyed.
     */
    var feedView: NativeExpressADView? = null
    //信息流
    var gdtInflateView_feed: ViewGroup? = null

    //信息流控件相关
    var iv_logo_csjFeed: ImageView? = null
    var iv_logo_gdtFeed: ImageView? = null
    var tv_jump_feed: TextView? = null
    var rl_clickAd_feed: ViewGroup? = null
    var rl_jumpParent_gdt_feed: RelativeLayout? = null



    /**
     * Default false; nothing in this file reads or writes it.
     */
    var isGdtTimeOut_feed = false

    /**
     * Guard that lets only the first onComplete notify the listener; later calls only log.
     */
    private var isCompleted = false
    private var isCalledLoad = false //load是否已被调用
    var isLoaded = false  //是否加载完成
    var isNeedShowWhenLoad = false //加载完成时是否直接调用show()方法
    private var isShowed = false //show的时候是否已经被show过了

    //平台
    private lateinit var  mAdSdkPlatformUtil: AdSdkTypeUtil
    //展示成功的平台
    var showPlatform = "" //1 开屏  2 原生

    //开屏页暂停期间的跳过，等返回后再执行
    private var mIsSplashPaused = false
    /**
     * Set when a completion arrives while the activity is paused, so the listener is not notified
     * until the activity resumes.
     */
    private var sIsNeedJumpWhenResume = false

    /**
     * Registered in load and matched by identity against the context, so events from other
     * activities are ignored.
     */
    private val mActivityLifecycleCallbacks: Application.ActivityLifecycleCallbacks = object: Application.ActivityLifecycleCallbacks{
        override fun onActivityPaused(activity: Activity) {
            // Pausing makes onComplete defer instead of finishing.
            if (activity === this@AdSdkS_jhg.context) {
                mIsSplashPaused = true
            }
        }

        override fun onActivityResumed(activity: Activity) {
            if (activity === this@AdSdkS_jhg.context) {
                mIsSplashPaused = false
                // Replays a deferred completion; it always reports success=true here, whatever the
                // deferred call carried.
                if (sIsNeedJumpWhenResume) {
                    sIsNeedJumpWhenResume = false
                    onComplete(true, "成功")
                }
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Releases the feed view when the activity goes away, even if onComplete never ran.
            if (activity === this@AdSdkS_jhg.context && feedView != null) {
                feedView?.destroy()
            }
            if (activity === this@AdSdkS_jhg.context)
                // Unregisters itself so the callback does not outlive the activity it watches.
                AdSdk.app.unregisterActivityLifecycleCallbacks(this)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    //加载失败
    internal fun failPlatform(errorMsg: String, platform: String){
        // Logs the error and passes the failed platform code to the selector, which decides what
        // happens next through its own callbacks.
        try {
            AdSdkLogger.e(errorMsg)
            mAdSdkPlatformUtil.failedPlatform(platform)
        } catch (e:Throwable){
            // If the selector itself throws, the whole ad ends as a failure.
            onComplete(false, "pro.elrevio.ad.AdSdkS_jhg.failPlatform:异常")
            e.printStackTrace()
        }
    }

    fun load() {
        try {
            // Registered before any network work so a pause during loading is already tracked.
            AdSdk.app.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks)

            isCalledLoad = true
            isLoaded = false

            // Without config there is no ad unit id, so loading ends at once with a failure.
            val sConfig = AdSdk.sConfig
            if(sConfig != null){

                //jhgIsKaipingYuansheng为1时优先原生
                mAdSdkPlatformUtil = AdSdkTypeUtil("AdType_splashOrFeed_jhg", if(sConfig.jhgIsKaipingYuansheng == 1) "2" else "1",
                        if(sConfig.jhgIsKaipingYuansheng == 1) "1" else "2", "", sConfig.jhgKaipingKaiping,
                        sConfig.jhgKaipingYuansheng, 0, object : LoadFailCallback{
                    // Records the chosen platform, because show() and onComplete both key off
                    // showPlatform later.
                    override fun onFinish(platform: String) {
                        showPlatform = platform
                        when(platform){
                            "1" -> loadJhgSplash(sConfig)
                            "2" -> loadJhgSplashFeed(sConfig)
                        }
                    }

                    // Failure reported by the selector ends the ad through the single completion
                    // path.
                    override fun onFailed(msg: String) = onComplete(false, msg)
                })
                // Nothing loads until start() is called; onFinish then chooses the loader.
                mAdSdkPlatformUtil.start()
            } else {
                onComplete(false, "pro.elrevio.ad.AdSdkS_jhg.load:开屏时初始化异常")
            }
        } catch (e:Throwable){
            onComplete(false, "pro.elrevio.ad.AdSdkS_jhg.load:异常")
            e.printStackTrace()
        }
    }

    /*
   * 加载gdt开屏广告
   */
    private fun loadJhgSplash(sConfig: AdSdkConfigBean.Data){
        try {
            // An empty unit id fails platform "1" without creating a SplashAD.
            if("" == sConfig.jhgKaipingId){
                failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadJhgSplash:gdt广告位id为空","1")
            } else {
                gdtSplash = SplashAD(context, sConfig.jhgKaipingId, object : SplashADListener {
                    // The splash is ready; it is either shown at once (if show() came first) or
                    // left for show() to display.
                    override fun onADLoaded(l: Long) {
                        try {
                            // Attaches the download confirmation listener only when the SDK-wide
                            // switch is on.
                            if(AdSdk.isOpenDownloadConfirm){
                                gdtSplash?.setDownloadConfirmListener(DownloadConfirmListener())
                            }

                            // Must be set before onLis.onAdLoaded so a show() made from that
                            // callback takes the display branch.
                            isLoaded = true
                            if(isNeedShowWhenLoad){
                                if(gdtSplash != null)
                                    gdtSplash?.showAd(adContainer)
                                else {
                                    adContainer?.removeAllViews()
                                    failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadGdt:gdt加载完成后展示时未初始化","1")
                                }
                            }
                            onLis.onAdLoaded()
                        } catch (e: Throwable){
                            // Any exception inside a callback clears the container and fails the
                            // splash platform.
                            adContainer?.removeAllViews()
                            failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadGdt:gdt异常","1")
                            e.printStackTrace()
                        }
                    }

                    // Dismissal is the normal end of a splash, so it reports success.
                    override fun onADDismissed() {
                        try {
                            onComplete(true, "成功")
                        } catch (e:Throwable){
                            adContainer?.removeAllViews()
                            failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadGdt:gdt异常","1")
                            e.printStackTrace()
                        }
                    }

                    override fun onADPresent() {
                    }

                    override fun onADClicked() {
                        try {
                            // Uploads one code for a click, another for exposure, and a third for
                            // failure in onComplete.
                            AdSdkHttpUtil.upload(AdSdkType1 = 1, AdSdkType2 = 2)
                            onLis.onAdClick()
                        } catch (e:Throwable){
                            adContainer?.removeAllViews()
                            failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadGdt:gdt异常","1")
                            e.printStackTrace()
                        }
                    }

                    override fun onADTick(l: Long) {
                    }

                    override fun onADExposure() {
                        try {
                            AdSdkHttpUtil.upload(AdSdkType1 = 1, AdSdkType2 = 1)
                            onLis.onAdShow()
                        } catch (e:Throwable){
                            adContainer?.removeAllViews()
                            failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadGdt:gdt异常","1")
                            e.printStackTrace()
                        }
                    }

                    // No fill: clears the container and fails platform "1", putting the error code
                    // and message in the log text.
                    override fun onNoAD(adError: AdError?) {
                        try {
                            adContainer?.removeAllViews()
                            failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadGdt:gdt开屏广告失败:code:${adError?.errorCode}  msg:${adError?.errorMsg}","1")
                        } catch (e:Throwable){
                            failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadGdt:gdt异常","1")
                            e.printStackTrace()
                        }

                    }
                })
                // Fetches without displaying; display happens through showAd in onADLoaded or in
                // show().
                gdtSplash?.fetchAdOnly()
            }
        } catch (e: Throwable){
            failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadGdt:gdt异常","1")
            e.printStackTrace()
        }
    }

    /***
     * 加载 gdt 开屏原生广告
     */
     private fun loadJhgSplashFeed(sConfig: AdSdkConfigBean.Data) {
        try {
            // An empty native unit id fails platform "2" before any request.
            if("" == sConfig.jhgKaipingYuanshengId){
                failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadJhgSplashFeed:gdt广告位id为空","2")
            } else {
                // Despite its name, px holds the screen width already converted to dp, since
                // ADSize takes dp values.
                val px = AdSdkUnitUtil.px2dp(context, AdSdkScreenUtil.getScreenWidth(context))
                // Height is width divided by 0.5625, so the ad fills a 9:16 portrait area.
                feedAdHeightDp = AdSdkBigDecimalUtil.div(px, .5625)
                val adSize = ADSize(px, feedAdHeightDp.toInt())
                nativeExpressAD = NativeExpressAD(context, adSize, sConfig.jhgKaipingYuanshengId, NativeExpressListener(this, sConfig))
                // Requests exactly one ad; results arrive in NativeExpressListener.
                nativeExpressAD?.loadAD(1)
            }
        } catch (e: Exception) {
            failPlatform("pro.elrevio.ad.AdSdkS_jhg.loadJhgSplashFeed:gdt异常","2")
            e.printStackTrace()
        }
    }

    fun show() {
        // Uses the container given to the constructor or to an earlier show call.
        show(null)
    }

    fun show(inAdContainer: ViewGroup?){
        try {
            // Needs a container from either source; a new one replaces the stored one.
            if( null == inAdContainer && null == adContainer){
                onComplete(false, "pro.elrevio.ad.AdSdkS_jhg.show:展示时仍未传入广告容器")
            } else {
                if( null != inAdContainer)
                    adContainer = inAdContainer
                // An invisible container ends the ad as a failure instead of showing into it.
                if (adContainer?.visibility != View.VISIBLE) {
                    onComplete(false, "pro.elrevio.ad.AdSdkS_jhg.show:展示时广告容器不可见")
                } else {
                    if( isShowed){
                        // A second show bypasses onComplete and its isCompleted guard, reporting
                        // failure straight to the listener with the logged message.
                        onLis.onComplete(false, AdSdkLogger.e("pro.elrevio.ad.AdSdkS_jhg.show:一个广告对象只能show一次"))
                    } else {
                        isShowed = true
                        if(isCalledLoad){
                            if(isLoaded){
                                adContainer?.let {

                                    // Any platform other than "1" takes the feed path.
                                    when(showPlatform){
                                        "1" -> if(gdtSplash != null)
                                            gdtSplash?.showAd(it)
                                        else
                                            failPlatform("pro.elrevio.ad.AdSdkS_jhg.show:gdt展示时未初始化","1")
                                        else -> showFeed()
                                    }


                                }
                                    ?: failPlatform("pro.elrevio.ad.AdSdkS_jhg.show:gdtContainer为null","1")
                            } else {
                                //等待load完成后直接show
                                isNeedShowWhenLoad = true
                            }
                        } else {
                            //根本没调用load，则先load再show
                            isNeedShowWhenLoad = true
                            // Flag is set before load() so the load result knows to display at
                            // once.
                            load()
                        }
                    }
                }
            }
        } catch (e:Throwable){
            onComplete(false, "pro.elrevio.ad.AdSdkS_jhg.show:异常")
            e.printStackTrace()
        }
    }

    internal fun onComplete(success: Boolean, msg: String) {
        try {
            // While the activity is paused the completion is only remembered, and isCompleted
            // stays false.
            if (mIsSplashPaused) {
                sIsNeedJumpWhenResume = true
            } else {
                // Logged before the guard, so duplicate completions still appear in the log.
                AdSdkLogger.e(msg)
                if (isCompleted) {
                    return
                }
                isCompleted = true
                // The selector exists only if load() got past the config check, so its
                // initialization is checked first.
                if (::mAdSdkPlatformUtil.isInitialized)
                    mAdSdkPlatformUtil.success(showPlatform)
                if(!success)
                    AdSdkHttpUtil.upload(AdSdkType1 = 1, AdSdkType2 = 3)
                // Unregistered before notifying the listener, so a resume after completion cannot
                // replay it.
                AdSdk.app.unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks)
                onLis.onComplete(success, msg)

                // Cleanup runs after the listener call, so the listener sees the feed view and
                // timer still alive.
                if(null != timer_feed){
                    timer_feed?.cancel()
                }
                timer_feed = null

                if (feedView != null) {
                    feedView?.destroy()
                }
            }
        } catch (e:Throwable){
            onLis.onComplete(false, "pro.elrevio.ad.AdSdkS_jhg.onComplete(boolean, java.lang.String):异常")
            e.printStackTrace()
        }
    }

    fun getAdNetWorkName():String?{
        // Prefers the splash object; only when none was created does it read from the feed
        // objects.
        return if(gdtSplash != null){
            gdtSplash?.adNetWorkName
        } else nativeExpressAD?.adNetWorkName
    }

    fun getEcpm():Int?{
        return if(gdtSplash != null){
            gdtSplash?.ecpm
        } else feedView?.ecpm
    }

    fun getEcpmLevel():String?{
        return if(gdtSplash != null){
            gdtSplash?.ecpmLevel
        } else feedView?.ecpmLevel
    }

    /***
     * 显示信息流
     */
    internal fun showFeed() {
        try {
            // The inflated feed layout must exist before display; without it platform "2" is
            // failed.
            if (gdtInflateView_feed != null) {
                adContainer?.apply {
                    // Posting to the container runs the display on its UI thread after any work
                    // already queued there.
                    post(ShowFeedRunnable(this, this@AdSdkS_jhg))
                } ?: onComplete(false, "pro.elrevio.ad.AdSdkS_jhg.showFeed:广告容器未传入")
            } else {
                failPlatform("pro.elrevio.ad.AdSdkS_jhg.showFeed:gdtAdInflateView为null","2")
            }
        } catch (e: Exception) {
            failPlatform("pro.elrevio.ad.AdSdkS_jhg.showFeed:异常","2")
            e.printStackTrace()
        }
    }

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    internal val handler: Handler = Handler(Looper.getMainLooper())

        /**
         * 信息流开始倒计时
         */
        fun feedStartTime() {
            try {
                // Makes the skip controls visible before the countdown starts.
                rl_jumpParent_gdt_feed?.visibility = View.VISIBLE
                rl_clickAd_feed?.visibility = View.VISIBLE
                tv_jump_feed?.visibility = View.VISIBLE
                // Shows one of two logos depending on the network name prefix; with neither
                // prefix, no logo is shown.
                if(nativeExpressAD?.adNetWorkName?.startsWith("穿山甲") == true)
                    iv_logo_csjFeed?.visibility = View.VISIBLE
                else if(nativeExpressAD?.adNetWorkName?.startsWith("优量汇") == true)
                    iv_logo_gdtFeed?.visibility = View.VISIBLE

                timer_feed = Timer()
                // Runs FeedStartTimeTask every second after a one-second delay, on the timer's own
                // thread, not the UI thread.
                timer_feed?.schedule(FeedStartTimeTask(this), 1000, 1000)
            } catch (e: Exception) {
                // Reports the failure under platform "1" even though this is the feed countdown.
                failPlatform("pro.elrevio.ad.AdSdkS_jhg.gdtStartTime:异常","1")
                e.printStackTrace()
            }
        }

}
