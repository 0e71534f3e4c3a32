package ui.corner.format

import kotlin.math.roundToInt

object PercentUtil {
  /**
   * Formats a 0..1 progress as a percentage; values just above 0% or just below 100%
   * can be pinned to 1% / 99% so they are not rounded to the end points.
   */
  @JvmStatic
  fun formatPercent(progress: Float, clampLow: Boolean, clampHigh: Boolean): String {
    val percent = progress * 100
    // Only strictly between 0% and 1%: 0.004 gives 0.4%, which rounds to 0% unless clampLow pins
    // it to 1%.
    val result = if (percent > 0 && percent < 1.0f) {
        if (clampLow) {
            1
        } else {
            percent.roundToInt()
        }
    }  else if (percent > 99.0f && percent < 100) {
        if (clampHigh) {
            99
        } else {
            percent.roundToInt()
        }
    } else {
        percent.roundToInt()
    }

    return "" + result + "%"
  }

  /**
   * Negative progress becomes 0; with clampProgress, values above size/2 are capped, e.g. size 9
   * caps at 4.5.
   */
  @JvmStatic
  fun clampProgress(progress: Float, size: Int, clampProgress: Boolean): Float {
    val halfSize = size.div(2f)
    return when {
        progress < 0 -> {
            0.0f
        }
        clampProgress && progress > halfSize -> {
            halfSize
        }
        else -> {
            progress
        }
    }
  }
}
