/*
 * Asks the user in a dialog whether a download started from an ad may go ahead, and answers the
 * library's callback. The positive button confirms, while the negative button or cancelling the
 * dialog both cancel.
 */
package pro.elrevio.ad

import android.app.Activity
import android.app.AlertDialog
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import pro.elrevio.ad.util.AdSdkLogger

/**
 * 下载前弹窗让用户确认
 */
class DownloadConfirmListener : com.qq.e.comm.compliance.DownloadConfirmListener {
    override fun onDownloadConfirm(activity: Activity, scenes: Int, infoUrl: String?, callBack: DownloadConfirmCallBack?) {
        try {
            AlertDialog.Builder(activity)
                .setMessage(R.string.adsdk_download_confirm)
                .setPositiveButton(R.string.adsdk_download) { _, _ -> callBack?.onConfirm() }
                .setNegativeButton(R.string.adsdk_cancel) { _, _ -> callBack?.onCancel() }
                .setOnCancelListener { callBack?.onCancel() }
                .show()
        } catch (e: Throwable) {
            // If the dialog cannot be built or shown, the download is cancelled, so the callback
            // always gets an answer.
            callBack?.onCancel()
            AdSdkLogger.e("pro.elrevio.ad.DownloadConfirmListener.onDownloadConfirm:异常")
            e.printStackTrace()
        }
    }
}
