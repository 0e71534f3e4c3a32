/*
 * Tints a drawable with a color int by setting the tint on its DrawableCompat wrapper, which is
 * not returned.
 */
package ui.corner.tint

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

object DrawableTint {
  @JvmStatic
  fun tint(drawable: Drawable, @ColorInt color: Int) {
    val wrap = DrawableCompat.wrap(drawable)
    DrawableCompat.setTint(wrap, color)
  }
}
