/*
 * Hosts the Flutter UI, reports a resume and pause pair to MobclickAgent during creation, then
 * initializes AdSdk with the application context and logs whether initialization succeeded or
 * failed.
 */
package net.pelvania.app

import android.os.Bundle
import android.util.Log
import com.umeng.analytics.MobclickAgent
import io.flutter.embedding.android.FlutterActivity
import pro.elrevio.ad.AdSdk

class MainActivity : FlutterActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MobclickAgent.onResume(this)
        MobclickAgent.onPause(this)
        AdSdk.init(application,"demo",object :AdSdk.OnAdSdkInitListener {
            override fun onSuccess() {
                Log.e("广告初始化成功","222222")
            }
            override fun onFailed() {
                Log.e("广告初始化失败","222222")
            }
        })

    }
}
