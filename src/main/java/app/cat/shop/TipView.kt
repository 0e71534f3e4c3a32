/*
 * Shows a text tip just above an anchor view as a full-width overlay inside a given root
 * ViewGroup, and removes it on tap. show defers its work to the anchor's message queue, reads both
 * views' window positions, attaches this view to the root at the root's height, and sets the tip
 * text's margins from those positions. A debounced tap anywhere on the overlay plays a click sound
 * and detaches it from that root.
 */
package app.cat.shop

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout
import app.common.util.DensityUtils
import app.click.view.ext.ClickIntervals as MiscUtils
import app.home.binding.TipBinding
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.work.home.R

open class TipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Fixed dp sizes are converted to pixels once at construction: the tip's left inset, the gap
     * between tip and anchor, and the tip's assumed height.
     */
    val leftMargin = DensityUtils.dipToPx(context, 33f)
    val topMarging = DensityUtils.dipToPx(context, 3f)
    val tipHeight = DensityUtils.dipToPx(context, 37f)

    var binding: TipBinding

    init {
        val rootView = inflate(context, R.layout.view_tip, this)
        binding = TipBinding.bind(rootView)
    }

    fun show(anchorView: View, rootView: ViewGroup, content: String) {
        // Posting makes the coordinates and rootView.height be read after the current layout pass,
        // not from an unmeasured view.
        anchorView.post {
            val location = IntArray(2)
            anchorView.getLocationInWindow(location)
            val rootLocation = IntArray(2)
            rootView.getLocationInWindow(rootLocation)

            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                rootView.height
            )

            // Detaching from any previous parent lets show be called again, since addView throws
            // for a child that already has a parent.
            if (this.parent != null) {
                (this.parent as ViewGroup).removeView(this)
            }
            rootView.addView(this, layoutParams)

            (binding.tvTip.layoutParams as FrameLayout.LayoutParams).apply {
                leftMargin = this@TipView.leftMargin
                // Anchor y relative to root, minus gap and tip height; anchor y 500, root y 100,
                // gap 9 px, height 111 px gives 280.
                topMargin = location[1] - rootLocation[1] - this@TipView.topMarging - tipHeight
            }
            binding.tvTip.text = content

            // Debounced click: ignore taps within 800 ms of the previous one
            this.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // A Checkable subclass skips the 800 ms window.
                if (MiscUtils.elapsedSinceLastClick(this, currentTimeMillis) > 800L || this is Checkable) {
                    ClickAudioPlayer.play()
                    this.setLastClickTime(currentTimeMillis)
                    rootView.removeView(this)
                }
            }
        }
    }
}
