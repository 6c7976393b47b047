/*
 * Turns the three platform callbacks of AdSdkTypeUtil.OnShowWhichPlatformLis into one onFinish
 * call carrying "1", "2" or "3". An implementer then writes only onFinish and the failure
 * callback.
 */
package pro.elrevio.ad

import pro.elrevio.ad.util.AdSdkTypeUtil

/**
 * 选出的平台统一回调到 onFinish("1"/"2"/"3")；全部平台失败时回调 onFailed
 */
interface LoadFailCallback : AdSdkTypeUtil.OnShowWhichPlatformLis {
    fun onFinish(platform: String)

    override fun onPlatform1() = onFinish("1")

    override fun onPlatform2() = onFinish("2")

    override fun onPlatform3() = onFinish("3")
}
