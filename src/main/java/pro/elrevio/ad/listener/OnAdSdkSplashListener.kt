package pro.elrevio.ad.listener

/**
 * Splash callbacks for show, click and load, plus a completion that carries a nullable flag and a
 * message.
 */
interface OnAdSdkSplashListener {
    fun onAdShow()
    fun onAdClick()
    fun onComplete(isAlreadyDismiss: Boolean?, msg: String)
    fun onAdLoaded()
}
