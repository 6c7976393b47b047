/*
 * Logs an error under the tag adsdk and returns the same message, so callers can log and forward
 * it in one expression.
 */
package pro.elrevio.ad.util

import android.util.Log

/**
 * 日志，过滤 adsdk
 */
object AdSdkLogger {
    fun e(msg: String): String {
        Log.e("adsdk", msg)
        return msg
    }
}
