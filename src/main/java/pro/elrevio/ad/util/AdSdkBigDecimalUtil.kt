/*
 * Divides using BigDecimal values built from each number's string form and rounds half up: at the
 * default two places, div(1, 3) gives 0.33 and div(2, 3) gives 0.67. A zero divisor throws
 * ArithmeticException.
 */
package pro.elrevio.ad.util

import java.math.BigDecimal
import java.math.RoundingMode

object AdSdkBigDecimalUtil {
    //除法，保留 scale 位小数，四舍五入
    fun div(v1: Number, v2: Number, scale: Int = 2): Double =
        BigDecimal(v1.toString()).divide(BigDecimal(v2.toString()), scale, RoundingMode.HALF_UP).toDouble()
}
