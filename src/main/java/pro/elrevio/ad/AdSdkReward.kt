/*
 * Loads one rewarded video ad, shows it once the video is cached, and when the ad closes tells
 * OnAdSdkRewardListener whether the reward was earned. show needs AdSdk.sConfig and its reward
 * position id. Exposure, click and failure are uploaded with type 4 and event 1, 2 or 3. Here the
 * exposure upload has no listener call, while onADShow drives onAdShow.
 */
package pro.elrevio.ad

import android.app.Activity
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import pro.elrevio.ad.listener.OnAdSdkRewardListener
import pro.elrevio.ad.util.AdSdkHttpUtil
import pro.elrevio.ad.util.AdSdkLogger

/**
 * gdt激励视频，统计类型 4
 */
class AdSdkReward(val activity: Activity, val onLis: OnAdSdkRewardListener) {
    private var rewardVideoAD: RewardVideoAD? = null
    /**
     * Set only by onReward and passed to onAdClose, so true means the reward callback arrived
     * before the ad closed.
     */
    private var isRewarded = false //是否已获得奖励

    private fun onError(msg: String) {
        AdSdkHttpUtil.upload(AdSdkType1 = 4, AdSdkType2 = 3)
        onLis.onError(AdSdkLogger.e(msg))
    }

    //加载完成后直接展示
    fun show() {
        try {
            val sConfig = AdSdk.sConfig ?: return onError("pro.elrevio.ad.AdSdkReward.show:初始化还未成功")
            rewardVideoAD = RewardVideoAD(activity, sConfig.jhgJiliId, object : RewardVideoADListener {
                override fun onADLoad() = onLis.onAdLoad()

                override fun onVideoCached() {
                    try {
                        onLis.onVideoCached()
                        rewardVideoAD?.showAD()
                    } catch (e: Throwable) {
                        onError("pro.elrevio.ad.AdSdkReward.onVideoCached:异常")
                        e.printStackTrace()
                    }
                }

                override fun onADShow() = onLis.onAdShow()

                // Exposure is only uploaded; the caller learns of the showing through onADShow.
                override fun onADExpose() = AdSdkHttpUtil.upload(AdSdkType1 = 4, AdSdkType2 = 1)

                override fun onReward(map: Map<String, Any>?) {
                    isRewarded = true
                    onLis.onReward()
                }

                override fun onADClick() {
                    AdSdkHttpUtil.upload(AdSdkType1 = 4, AdSdkType2 = 2)
                    onLis.onAdClick()
                }

                override fun onVideoComplete() = onLis.onVideoComplete()

                override fun onADClose() = onLis.onAdClose(isRewarded)

                // The string argument does not fit this override's AdError parameter, so the call
                // resolves to the class's private onError, which uploads and forwards the message.
                override fun onError(adError: AdError?) =
                    onError("pro.elrevio.ad.AdSdkReward.onError:gdt激励视频失败:code:${adError?.errorCode}  msg:${adError?.errorMsg}")
            })
            rewardVideoAD?.loadAD()
        } catch (e: Throwable) {
            onError("pro.elrevio.ad.AdSdkReward.show:异常")
            e.printStackTrace()
        }
    }
}
