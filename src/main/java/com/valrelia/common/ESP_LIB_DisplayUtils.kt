/*
 * Converts dp to whole pixels by screen density, rounding: 10 dp at density 2.75 gives 28.
 */
package com.valrelia.common

import android.content.Context
import kotlin.math.roundToInt

object ESP_LIB_DisplayUtils {

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int =
        (dp * context.resources.displayMetrics.density).roundToInt()
}
