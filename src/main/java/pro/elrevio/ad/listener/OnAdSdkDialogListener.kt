package pro.elrevio.ad.listener

/**
 * Callbacks for an ad shown in a dialog: load, exposure, click, close, and an error with its
 * message.
 */
interface OnAdSdkDialogListener {
    fun onLoaded()
    fun onAdShow()
    fun onAdClick()
    fun onError(s: String)
    fun onAdClose()
}
