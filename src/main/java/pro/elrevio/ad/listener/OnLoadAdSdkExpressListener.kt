package pro.elrevio.ad.listener

import pro.elrevio.ad.AdSdkFeed

/**
 * Result of one AdSdkFeed load: either the wrapped ads, possibly null, or an error message.
 */
interface OnLoadAdSdkExpressListener {
    fun onLoaded(list: MutableList<AdSdkFeed.AdSdkFeedHolder>?)
    fun onError(msg: String)
}
