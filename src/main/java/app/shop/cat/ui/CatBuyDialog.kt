/*
 * Shows the cat-coin description layout as a dialog that is 80% of the screen wide. A tap on its
 * OK text closes it, plays a click sound, and is debounced. create inflates the binding and builds
 * the dialog around its root. init attaches the listener, so every instance gets it however it was
 * built.
 */
package app.shop.cat.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.home.binding.CatCoinDesDialogBinding
import app.click.view.ext.ClickIntervals as MiscUtils
import com.renrolin.uix.BaseDialog
import app.common.util.DensityUtils
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.work.home.R

class CatBuyDialog(context: Context, cfg: Int, view: View, var binding: CatCoinDesDialogBinding) : BaseDialog(context, cfg, view) {
    companion object Factory {
        fun create(cxt: Context): CatBuyDialog {
            val binding = CatCoinDesDialogBinding.inflate(LayoutInflater.from(cxt))
            val view = binding.getRoot();
            return CatBuyDialog(cxt, R.style.DialogThemeDefalut, view, binding).apply {
                // For example, a 1080 px wide screen gives 864 px; toInt truncates any fraction.
                width = (DensityUtils.getScreenWidth(cxt) * 0.8).toInt()

            }
        }
    }

    init {
        // Uses an 800 ms window with sound on, and passes the dialog itself so the listener can
        // dismiss it.
        binding.okText.setOnClickListener(DebounceClickListener(binding.okText, 800L, true, this))
    }

    // Ignores clicks arriving within minInterval ms of the last one; checkable views always pass.
    private class DebounceClickListener constructor(private val target: View, private val minInterval: Long, private val playSound: Boolean, private val dialog: CatBuyDialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            val current = System.currentTimeMillis()
            // A tap 700 ms after the last recorded one is ignored (700 ≤ 800); at 801 ms it
            // passes. A Checkable target skips the check.
            if (MiscUtils.elapsedSinceLastClick(target, current) > minInterval || target is Checkable) {
                if (playSound) {
                    ClickAudioPlayer.play()
                }
                // The time is recorded before dismissing, so the next tap is measured from this
                // one.
                setLastClickTime(target, current)
                (target as TextView).apply {
                    dialog.dismiss()
                }
            }
        }
    }
}
