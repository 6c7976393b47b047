/*
 * Converts between dp and px using the display density, adding 0.5 before truncating: at density
 * 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
 */
package pro.elrevio.ad.util

import android.content.Context

object AdSdkUnitUtil {
    fun dp2px(context: Context, dp: Number): Int =
        (dp.toFloat() * context.resources.displayMetrics.density + 0.5f).toInt()

    fun px2dp(context: Context, px: Int): Int =
        (px / context.resources.displayMetrics.density + 0.5f).toInt()
}
