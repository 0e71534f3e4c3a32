/*
 * Formats progress as a percent via PercentUtil. With clampLow, 0.004 shows "1%" instead of "0%";
 * with clampHigh, 0.996 shows "99%" instead of "100%".
 */
package app.progressbar

import ui.corner.format.PercentUtil

class PercentFormatter(
  private val clampLow: Boolean = false, private val clampHigh: Boolean = false
) : Formatter {
  override fun getDefaultText(): String {
    return DEFAULT_PERCENT
  }

  override fun format(progress: Float): String {
    return PercentUtil.formatPercent(progress, clampLow, clampHigh)
  }

  companion object {
    private val DEFAULT_PERCENT = "10%"
  }
}
