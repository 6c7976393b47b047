package pro.elrevio.ad.listener

/**
 * Stages AdSdkFullScreen reports for one ad: loaded, video cached, shown, clicked and closed, or
 * an error message.
 */
interface OnAdSdkFullScreenListener {
    fun onLoaded()
    fun onVideoCached()
    fun onAdShow()
    fun onAdClick()
    fun onAdClose()
    fun onError(message: String)
}
