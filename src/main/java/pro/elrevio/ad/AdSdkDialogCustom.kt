/*
 * Shows one rendered feed ad inside a centered, non-cancelable dialog. The init block fixes the
 * window width, and load() asks AdSdkFeed for ads, keeps the first holder and renders it. When
 * rendering finishes, isLoaded is set, and if show() was called earlier the dialog opens itself.
 * On creation the dialog inflates its layout, attaches the ad view and reports the impression.
 * Every failure dismisses the dialog and reports an error through onLis, and dismiss() clears the
 * load flags so that a later show() starts a new load.
 */
package pro.elrevio.ad

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import java.util.Timer
import pro.elrevio.ad.listener.OnAdSdkDialogListener
import pro.elrevio.ad.listener.OnAdSdkFeedListener
import pro.elrevio.ad.listener.OnLoadAdSdkExpressListener
import pro.elrevio.ad.util.AdSdkHttpUtil
import pro.elrevio.ad.util.AdSdkLogger
import pro.elrevio.ad.util.AdSdkScreenUtil
import pro.elrevio.ad.util.AdSdkUnitUtil

/**
 * With a widthDp of 0, as the secondary constructor passes, init falls back to 90% of the screen
 * width.
 */
class AdSdkDialogCustom(private val context: Activity, val widthDp:Int,val onLis:OnAdSdkDialogListener?) : Dialog(context,R.style.adsdk_dialog) {

    private var adHolder:AdSdkFeed.AdSdkFeedHolder? = null
    private var widthPx = 0
    private lateinit var adContainer: ViewGroup
    /**
     * This is set by load() and cleared by dismiss(), and show() checks it to decide whether a
     * load is still needed.
     */
    private var isCalledPreload = false
    /**
     * This is set when show() arrives before rendering has finished, so that onRender opens the
     * dialog later.
     */
    private var isNeedShowWhenLoad = false
    /**
     * This is set only when super.show() runs and is never reset, not even by dismiss(), so a
     * dialog object opens at most once.
     */
    private var isShowed = false
    var isLoaded = false
    private lateinit var v_jump: View  //关闭按钮
    private var time = 5 //时间定时器
    val timer = Timer() //时间定时器
    /**
     * This is copied into AdSdkFeed when load() runs, so it must be set before load() or the first
     * show().
     */
    var hasVoice = true //视频广告是否有声音

    //构造函数
    constructor(context: Activity,onLis:OnAdSdkDialogListener?) : this(context,0,onLis)

    //返回宿主Activity
    fun getActivity(): Activity {
        return context
    }


    //添加广告布局
    private fun addAdView() {
        try {

            // The listener is attached before render(), so the onRender callback is always
            // received.
            adHolder?.setOnFeedListener(object : OnAdSdkFeedListener {
                override fun onRender() {
                    try {
                        isLoaded = true
                        // Because isLoaded was set just above, show() now takes the super.show()
                        // path instead of deferring again.
                        if (isNeedShowWhenLoad) {
                            show()
                        }
                        onLis?.onLoaded()
                    } catch (e: Throwable) {
                        dismiss()
                        onLis?.onError(AdSdkLogger.e("pro.elrevio.ad.AdSdkDF2.addAdView:异常"))
                        e.printStackTrace()
                    }
                }

                override fun onError(msg: String?) {
                    dismiss()
                    // The same (5, 3) upload is sent on every load or render failure in this
                    // class.
                    AdSdkHttpUtil.upload(5, 3)
                    onLis?.onError(AdSdkLogger.e("pro.elrevio.ad.listener.OnAdSdkFeedListener.onError$msg"))
                }

                override fun onAdClick() {
                    AdSdkHttpUtil.upload(5, 2)
                    onLis?.onAdClick()
                }

                override fun onAdShow() {
                }

                // The ad's own close notifies the listener first and then dismisses, which is the
                // reverse of the v_jump button order.
                override fun onAdClose() {
                    onLis?.onAdClose()
                    this@AdSdkDialogCustom.dismiss()
                }
            })
            adHolder?.render()
        } catch (e: Throwable) {
            dismiss()
            onLis?.onError(AdSdkLogger.e("pro.elrevio.ad.AdSdkDF2.addAdView:异常"))
            e.printStackTrace()
        }
    }

    //初始化布局
    private fun initView() {
        try {
            val view = View.inflate(context, R.layout.adsdk_dialog2, null)
            // initView runs at the start of onCreate, so requestWindowFeature comes before any
            // content is set, as Dialog requires.
            setCancelable(false) //设置手机返回键是否关闭
            requestWindowFeature(Window.FEATURE_NO_TITLE) //去除标题
            val window = window
            if (null != window) {
                window.setGravity(Gravity.CENTER) //设置居中
                window.setContentView(view)
                window.setBackgroundDrawable(null)
                // The width comes from widthPx as computed in init, and the height wraps the ad
                // view.
                window.setLayout(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
                window.decorView.setPadding(0, 0, 0, 0)
            }
        } catch (e: Throwable) {
            dismiss()
            onLis?.onError(AdSdkLogger.e("pro.elrevio.ad.AdSdkDF2.initView:异常"))
            e.printStackTrace()
        }
    }

    /**
     * The load flags are reset so that a later show() reloads, but isShowed is left as it is.
     */
    override fun dismiss() {
        super.dismiss()
        timer.cancel()
        isNeedShowWhenLoad = false
        isLoaded = false
        isCalledPreload = false
        time = 5
    }

    init {
        try {
            // The requested width is capped at the screen width, for example needWidthPx 1200 on a
            // 1080 px screen gives 1080. If the result is 0, it becomes 90% of the screen (972 for
            // a 1080 px screen), or 320 dp when the screen width is 0.
            val needWidthPx = AdSdkUnitUtil.dp2px(context, widthDp)
            val screenWidth = AdSdkScreenUtil.getScreenWidth(context)
            widthPx = if (needWidthPx > screenWidth) {
                screenWidth
            } else {
                needWidthPx
            }
            if (widthPx == 0) {
                widthPx = if (screenWidth == 0) {
                    AdSdkUnitUtil.dp2px(context, 320f)
                } else {
                    (screenWidth * 0.9f).toInt()
                }
            }
        } catch (e: Throwable) {
            AdSdkLogger.e("pro.elrevio.ad.AdSdkDF2.init:异常")
            e.printStackTrace()
            // If any measurement throws, a fixed width of 720 px is used.
            widthPx = 720
        }
    }

    //预加载方法
    fun load() {
        try {
            isCalledPreload = true
            // widthPx is converted back to dp, so the requested ad matches the dialog window
            // width.
            val adsdkLoad = AdSdkFeed(context, 1, AdSdkUnitUtil.px2dp(context,widthPx), object : OnLoadAdSdkExpressListener {
                override fun onLoaded(list: MutableList<AdSdkFeed.AdSdkFeedHolder>?) {
                    try {
                        if (list != null) {
                            // Only the first holder is used, and an empty list throws here and
                            // ends in the catch, which dismisses and reports an error.
                            this@AdSdkDialogCustom.adHolder = list[0]
                            addAdView()
                        } else {
                            AdSdkHttpUtil.upload(5, 3)
                            dismiss()
                            onLis?.onError(AdSdkLogger.e("pro.elrevio.ad.listener.OnLoadAdSdkExpressListener.onLoaded:加载失败"))
                        }
                    } catch (e: Throwable) {
                        dismiss()
                        onLis?.onError(AdSdkLogger.e("pro.elrevio.ad.AdSdkDF2.load:异常"))
                        e.printStackTrace()
                    }
                }
                override fun onError(msg: String) {
                    AdSdkHttpUtil.upload(5, 3)
                    onLis?.onError(AdSdkLogger.e(msg))
                    dismiss()
                }
            })
            adsdkLoad.hasVoice = hasVoice
            adsdkLoad.stopStatistic()
            adsdkLoad.load()
        } catch (e: Throwable) {
            dismiss()
            onLis?.onError(AdSdkLogger.e("pro.elrevio.ad.AdSdkDF2.load:异常"))
            e.printStackTrace()
        }
    }


    //生命周期
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            initView()
            // These lookups work only because initView has already set the content view.
            adContainer = findViewById(R.id.adContainer)
            v_jump = findViewById(R.id.v_jump)
            val config = AdSdk.sConfig
            if (config != null) {
                // Both dimensions use daxiaoTanchuangX, so the close button is square.
                v_jump.layoutParams.width = AdSdkUnitUtil.dp2px(context,config.daxiaoTanchuangX)
                v_jump.layoutParams.height = AdSdkUnitUtil.dp2px(context,config.daxiaoTanchuangX)
            }

            v_jump.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    dismiss()
                    onLis?.onAdClose()
                }

            })
            // onCreate runs on the first super.show(), which show() calls only after rendering, so
            // the ad view is normally ready here.
            if (isLoaded) {
                val view = adHolder?.view
                if (view != null) {
                    adContainer.addView(view)
                    try {
                        AdSdkHttpUtil.upload(5, 1)
                        onLis?.onAdShow()
                    } catch (e: Throwable) {
                        dismiss()
                        onLis?.onError(AdSdkLogger.e("pro.elrevio.ad.AdSdkDF2.addAdView:异常"))
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Throwable) {
            onLis?.onError(AdSdkLogger.e("pro.elrevio.ad.AdSdkDF2.onCreate:异常"))
            e.printStackTrace()
        }
    }

    override fun show() {
        try {
            if (isShowed) {
                onLis?.onError(AdSdkLogger.e("pro.elrevio.ad.AdsdkDialog1.show:一个广告对象只能show一次"))
                return
            }
            // There are three cases: already loaded opens at once, loading in progress waits for
            // onRender, and no load yet starts one that opens when rendered.
            if (isCalledPreload) {
                if (isLoaded) {
                    isShowed = true
                    super.show()
                } else {
                    isNeedShowWhenLoad = true
                }
            } else {
                isNeedShowWhenLoad = true
                load()
            }
        } catch (e: Throwable) {
            dismiss()
            onLis?.onError(AdSdkLogger.e("pro.elrevio.ad.AdSdkDF2.show:异常"))
            e.printStackTrace()
        }
    }
}
