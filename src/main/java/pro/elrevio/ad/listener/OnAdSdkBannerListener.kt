/*
 * Callbacks AdSdkBanner uses to report a banner's load, exposure, click, close and failure.
 * onLoaded receives the banner view itself.
 */
package pro.elrevio.ad.listener

import android.view.View

interface OnAdSdkBannerListener {
    fun onError(msg: String)
    fun onAdShow()
    fun onAdClose()
    fun onAdClick()
    fun onLoaded(adView: View)
}
