package pro.elrevio.ad.listener

/**
 * Per-ad callbacks AdSdkFeed routes through an AdSdkFeedHolder. onError receives the logged
 * render-failure text.
 */
interface OnAdSdkFeedListener {
    fun onRender()
    fun onError(msg: String?)
    fun onAdClick()
    fun onAdShow()
    fun onAdClose()
}
