/*
 * Chooses which of up to three ad platforms to show for one ad type by comparing stored show
 * counts against per-platform weights. start builds the candidate list, and showWhichPlatform then
 * reports the entry with the lowest shows-per-weight ratio through the listener. The caller
 * reports back afterwards. success records a show, which shifts later picks. failedPlatform drops
 * the failed platform and picks again, or reports failure once no candidates remain. The candidate
 * list is shared state for the life of the instance.
 */
package pro.elrevio.ad.util

import java.util.ArrayList
import pro.elrevio.ad.AdSdk

/**
 * 广告平台类型工具类
 */
class AdSdkTypeUtil(
    val adType: String,
    val platform1: String,
    val platform2: String,
    val platform3: String,
    var countGdt: Int,
    var countCsj: Int,
    var countKs: Int,
    val onLis: OnShowWhichPlatformLis
) {

    /**
     * Callbacks for the chosen platform; onFailed receives the message returned by AdSdkLogger.e.
     */
    interface OnShowWhichPlatformLis {
        fun onPlatform1()
        fun onPlatform2()
        fun onPlatform3()
        fun onFailed(msg: String)
    }

    /**
     * One candidate: a platform code ("1", "2" or "3") and its weight.
     */
    data class PlatformBean(var platform: String, var count: Int)

    /**
     * Candidates in the order platform1, platform2, platform3; start fills it and failedPlatform
     * shrinks it.
     */
    private val list_pb = ArrayList<PlatformBean>()

    /**
     * Code "1" takes countGdt, "2" takes countCsj and "3" takes countKs; a negative weight or any
     * other code adds nothing, so that platform is never offered.
     */
    private fun addPlatforms(platform: String, countGdt: Int, countCsj: Int, countKs: Int) {
        when (platform) {
            "1" -> {
                if (countGdt >= 0) {
                    list_pb.add(PlatformBean(platform, countGdt))
                }
            }
            "2" -> {
                if (countCsj >= 0) {
                    list_pb.add(PlatformBean(platform, countCsj))
                }
            }
            "3" -> {
                if (countKs >= 0) {
                    list_pb.add(PlatformBean(platform, countKs))
                }
            }
        }
    }

    /**
     * 检查当次循环的下标是否正确（方法内手动+1 代表check下一次的下标，当代入次方法时 代表下一次的下标，相等即为过滤掉则正确）
     * @param index Int checkShowWhichPlatform()的下标
     * @return Boolean
     */
    private fun checkAddLaterIsValid(list_pb: List<PlatformBean>, index: Int): Boolean {

        // Computes the same ratios as the pick, but the chosen entry counts one extra show, to
        // test whether it would still be lowest after being shown; missing slots use 999999.0 so
        // they never win.
        val showPlatform1 = if (list_pb.size > 0) getPlatformShowCycleCount(
            list_pb[0],
            index == 0
        ) else 999999.0
        val showPlatform2 = if (list_pb.size > 1) getPlatformShowCycleCount(
            list_pb[1],
            index == 1
        ) else 999999.0
        val showPlatform3 = if (list_pb.size > 2) getPlatformShowCycleCount(
            list_pb[2],
            index == 2
        ) else 999999.0

        return when (index) {
            // Index 0 always passes, so the recursion in checkShowWhichPlatform ends once a single
            // candidate is left.
            0 -> true
            1 -> showPlatform2 <= showPlatform1
            2 -> showPlatform3 <= showPlatform1 && showPlatform3 <= showPlatform2
            else -> true
        }
    }

    private fun checkShowCount(
        platform: String,
        countGdt: Int,
        countCsj: Int,
        countKs: Int
    ): Int {
        return when (platform) {
            "1" -> countGdt
            "2" -> countCsj
            "3" -> countKs
            else -> 0
        }
    }

    private fun checkShowWhichPlatform(list_pb: MutableList<PlatformBean>): String {
        // Works on a copy so that removals during a retry never touch list_pb.
        val list_pb_ = ArrayList<PlatformBean>()
        list_pb_.addAll(list_pb)
        var index = 0
        AdSdkLogger.e(adType)
        val showPlatform1 = if (list_pb.size > 0) getPlatformShowCycleCount(list_pb[0]).apply {
            AdSdkLogger.e("showPlatform:" + list_pb[0].platform + "  " + this)
        } else 999999.0
        val showPlatform2 = if (list_pb.size > 1) getPlatformShowCycleCount(list_pb[1]).apply {
            AdSdkLogger.e("showPlatform:" + list_pb[1].platform + "  " + this)
        } else 999999.0
        val showPlatform3 = if (list_pb.size > 2) getPlatformShowCycleCount(list_pb[2]).apply {
            AdSdkLogger.e("showPlatform:" + list_pb[2].platform + "  " + this)
        } else 999999.0
        // Ties go to the earlier entry, because later entries need a strictly lower ratio than
        // earlier ones.
        if (showPlatform1 <= showPlatform2 && showPlatform1 <= showPlatform3) index = 0
        else if (showPlatform2 < showPlatform1 && showPlatform2 <= showPlatform3) index = 1
        else if (showPlatform3 < showPlatform1 && showPlatform3 < showPlatform2) index = 2

        return when (checkAddLaterIsValid(list_pb_, index)) {
            true -> {
                list_pb_[index].platform
            }
            // Example: weights 2 and 1 with 1 and 0 shows give ratios 0.5 and 0.0, so index 1
            // wins; with one more show its ratio is 1.0, which is above 0.5, so it is removed and
            // the retry returns the first entry.
            false -> {
                var time = 0
                val iterator = list_pb_.listIterator()
                while (iterator.hasNext()) {
                    iterator.next()
                    when (time) {
                        index -> iterator.remove()//先执行完数组移位的处理后再进行递归监测
                        else -> {}
                    }
                    time++
                }
                checkShowWhichPlatform(list_pb_)
            }
        }
    }

    private fun getPlatformShowCycleCount(
        platformBean: PlatformBean,
        addOne: Boolean = false
    ): Double {
        // The show count is read through AdSdkSPUtil using only the ad type and platform code.
        var showCount = AdSdkSPUtil.getShowCount(adType, platformBean.platform)
        if (addOne) showCount++
        val platformCount = platformBean.count
        return when {
            // A zero weight gets the same large value as a missing slot, so it loses to any
            // weighted entry.
            platformCount == 0 -> 999999.0
            else -> AdSdkBigDecimalUtil.div(showCount.toDouble(), platformCount.toDouble(), 1)
        }
    }

    private fun result(platform: String) {
        when (platform) {
            "1" -> onLis.onPlatform1()
            "2" -> onLis.onPlatform2()
            "3" -> onLis.onPlatform3()
        }
    }

    /**
     * Removes every entry with this code, then either fails or picks again from the entries that
     * remain.
     */
    fun failedPlatform(platform: String) {
        val iterator = list_pb.listIterator()
        while (iterator.hasNext()) {
            val data = iterator.next()
            when (data.platform) {
                platform -> iterator.remove()
            }
        }
        if (list_pb.size == 0) {
            onLis.onFailed(AdSdkLogger.e("pro.elrevio.ad.util.AdSdkPlatformTypeUtil.failedPlatform:广告失败，详情日志过滤adsdk"))
        } else showWhichPlatform()
    }

    fun showWhichPlatform() {
        var count = 0
        list_pb.forEach { data -> count += data.count }
        // When all weights are zero, each becomes 1, so the pick falls back to balancing raw show
        // counts.
        if (count == 0) list_pb.forEach { data -> data.count = 1 }
        val platform = checkShowWhichPlatform(list_pb)
        AdSdkLogger.e("showPlatform:" + platform)
        result(platform)
    }


    fun start() {
        // Without AdSdk.sConfig no candidates are added and the listener fails at once.
        if (AdSdk.sConfig != null) {
            addPlatforms(platform1, countGdt, countCsj, countKs)
            addPlatforms(platform2, countGdt, countCsj, countKs)
            addPlatforms(platform3, countGdt, countCsj, countKs)
            if (list_pb.size == 0)
                onLis.onFailed(AdSdkLogger.e("pro.elrevio.ad.util.AdSdkPlatformTypeUtil.start:没有可展示的广告平台"))
            else showWhichPlatform()
        } else {
            onLis.onFailed(AdSdkLogger.e("pro.elrevio.ad.util.AdSdkPlatformTypeUtil.start:初始化还未成功"))
        }
    }

    /**
     * Call after an ad from this platform is shown; the higher count raises its ratio in later
     * picks.
     */
    fun success(platform: String) {
        AdSdkSPUtil.addShowCount(adType, platform)
    }

}
