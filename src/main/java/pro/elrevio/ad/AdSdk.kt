/*
 * Holds the process-wide ad state and starts it up. init stores the application and app id, then
 * fetches the ad configuration on a new thread. On the main thread it then either stores the
 * result in sConfig and calls onSuccess, or calls onFailed. The banner, feed, full-screen and
 * reward classes report an error while sConfig is still null, so init must succeed before they can
 * show anything.
 */
package pro.elrevio.ad

import android.app.Application
import android.os.Handler
import android.os.Looper
import pro.elrevio.ad.bean.AdSdkConfigBean
import pro.elrevio.ad.util.AdSdkHttpUtil
import pro.elrevio.ad.util.AdSdkLogger

/**
 * 广告sdk入口：初始化时从广告服务器获取配置
 */
object AdSdk {
    /**
     * Set by init. Because it is lateinit, reading it earlier throws, and AdSdkHttpUtil and
     * AdSdkSPUtil both read it.
     */
    lateinit var app: Application
    var appId = ""
    //广告配置，初始化成功前为null
    var sConfig: AdSdkConfigBean.Data? = null
    //下载前是否弹窗确认
    var isOpenDownloadConfirm = false

    interface OnAdSdkInitListener {
        fun onSuccess()
        fun onFailed()
    }

    @JvmStatic
    fun init(application: Application, appId: String, onLis: OnAdSdkInitListener) {
        try {
            app = application
            this.appId = appId
            val handler = Handler(Looper.getMainLooper())
            Thread {
                try {
                    val config = AdSdkHttpUtil.getConfig(appId)
                    // Posting through the main-looper handler means sConfig is written and the
                    // listener is called on the main thread, not on the fetch thread.
                    handler.post {
                        sConfig = config
                        onLis.onSuccess()
                    }
                } catch (e: Throwable) {
                    AdSdkLogger.e("pro.elrevio.ad.AdSdk.init:获取配置失败:$e")
                    handler.post { onLis.onFailed() }
                }
            }.start()
        } catch (e: Throwable) {
            // This reached only when setting up the handler or the thread throws, and then
            // onFailed runs directly on the caller's thread.
            AdSdkLogger.e("pro.elrevio.ad.AdSdk.init:异常")
            e.printStackTrace()
            onLis.onFailed()
        }
    }
}
