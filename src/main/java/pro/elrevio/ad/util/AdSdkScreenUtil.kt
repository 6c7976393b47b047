package pro.elrevio.ad.util

import android.content.Context

/**
 * Gives the display width in pixels from the context's resources.
 */
object AdSdkScreenUtil {
    //屏幕宽度 px
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
