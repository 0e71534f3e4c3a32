/*
 * Wraps a Lottie animation view inflated from a layout and can draw it mirrored left to right.
 * Setting a composition also starts playback, so no separate play call is needed. A stored
 * reversal flag decides how dispatchDraw draws the children.
 */
package com.work.home.scenes

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.home.binding.CatLottieBinding
import com.work.home.R
import com.airbnb.lottie.LottieComposition

class CatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    var binding: CatLottieBinding

    private var reversal = false

    init {
        binding = CatLottieBinding.bind(inflate(context, R.layout.view_cat, this))
    }

    fun isAnimating(): Boolean = binding.catAnimation.isAnimating()

    fun isReversal(): Boolean = reversal

    fun setReversal(reversal: Boolean) {
        // Only stores the flag and does not request a redraw, so the mirrored or normal drawing
        // shows on the next draw pass.
        this.reversal = reversal
    }

    fun setLottieComposition(lottieComposition: LottieComposition) {
        binding.catAnimation.setComposition(lottieComposition)
        binding.catAnimation.playAnimation()
    }

    fun play() {
        binding.catAnimation.playAnimation()
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (reversal) {
            // Mirror the content horizontally around the view's center
            canvas.save();
            // The vertical scale is 1, so the y pivot has no effect. save and restore keep the
            // flip from applying to anything drawn after the children.
            canvas.scale(-1F, 1F, width / 2F, height.toFloat());
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    fun pause() {
        binding.catAnimation.pauseAnimation()
    }
}
