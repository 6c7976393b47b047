/*
 * Talks to the ad server whose base address is the adsdk_server string resource. get appends a
 * path, demands HTTP 200 under five-second connect and read timeouts, and returns the body text.
 * getConfig blocks and throws when the reply has no data block. upload sends its request on a new
 * thread and only logs failures. Both read AdSdk.app, so AdSdk.init must have set it first.
 */
package pro.elrevio.ad.util

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject
import pro.elrevio.ad.AdSdk
import pro.elrevio.ad.R
import pro.elrevio.ad.bean.AdSdkConfigBean

/**
 * 与广告服务器通信，服务器地址为资源 adsdk_server
 */
object AdSdkHttpUtil {

    private fun get(path: String): String {
        val conn = URL(AdSdk.app.getString(R.string.adsdk_server) + path).openConnection() as HttpURLConnection
        try {
            conn.connectTimeout = 5000
            conn.readTimeout = 5000
            // Any status other than 200 becomes an IOException, which getConfig's caller sees as a
            // failed init.
            if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP ${conn.responseCode}")
            }
            return conn.inputStream.bufferedReader().use { it.readText() }
        } finally {
            // disconnect runs in finally, on both the success and the failure path.
            conn.disconnect()
        }
    }

    private fun encode(s: String): String = URLEncoder.encode(s, "UTF-8")

    /**
     * 获取配置，阻塞，需在子线程调用
     */
    fun getConfig(appId: String): AdSdkConfigBean.Data {
        val bean = AdSdkConfigBean(JSONObject(get("config/" + encode(appId))))
        // A reply with a data block counts as success whatever its code. Without one, the code and
        // message go into the exception.
        return bean.data ?: throw IOException("code:${bean.code} msg:${bean.msg}")
    }

    /**
     * 上报统计，AdSdkType1 广告类型，AdSdkType2 1展示 2点击 3失败；不阻塞调用者
     */
    fun upload(AdSdkType1: Int, AdSdkType2: Int) {
        Thread {
            try {
                get("upload?appId=${encode(AdSdk.appId)}&type1=$AdSdkType1&type2=$AdSdkType2")
            } catch (e: Throwable) {
                AdSdkLogger.e("pro.elrevio.ad.util.AdSdkHttpUtil.upload:上报失败:$e")
            }
        }.start()
    }
}
