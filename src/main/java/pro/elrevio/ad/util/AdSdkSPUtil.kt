/*
 * Counts shows per ad type and platform in the private adsdk preferences file. The key is the two
 * values joined by an underscore: type "1" and platform "2" use "1_2". An unseen key reads as 0,
 * and apply writes asynchronously.
 */
package pro.elrevio.ad.util

import android.content.Context
import pro.elrevio.ad.AdSdk

/**
 * 各广告类型、平台的展示次数
 */
object AdSdkSPUtil {
    private fun sp() = AdSdk.app.getSharedPreferences("adsdk", Context.MODE_PRIVATE)

    fun getShowCount(adType: String, platform: String): Int = sp().getInt(adType + "_" + platform, 0)

    fun addShowCount(adType: String, platform: String) {
        sp().edit().putInt(adType + "_" + platform, getShowCount(adType, platform) + 1).apply()
    }
}
