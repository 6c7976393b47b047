package pro.elrevio.ad.listener

/**
 * Stages of a rewarded video from AdSdkReward. onAdClose's flag is true when onReward fired before
 * the ad closed.
 */
interface OnAdSdkRewardListener {
    fun onAdLoad()
    fun onVideoCached()
    fun onAdShow()
    fun onVideoComplete()
    fun onReward()
    fun onAdClose(b: Boolean)
    fun onAdClick()
    fun onError(s: String)
}
