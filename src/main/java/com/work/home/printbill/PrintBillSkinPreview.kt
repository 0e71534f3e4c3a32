/*
 * Shows a preview of one bill skin that slides down from the top, with a button to make it the
 * active skin. switchStyle is the entry point. It records the style and callback, sets the images
 * and picks a bottom button from PrintSkinStore.skin. layoutPreview then measures the view, parks
 * the image above its place and starts the slide in. Tapping the main box slides the preview in or
 * out. Tapping the switch button saves the style as the skin, shows a toast, hides the preview and
 * passes the style to the callback.
 */
package com.work.home.printbill

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.home.binding.PrintBillSkinPreviewBinding
import app.share.PrintSkinStore
import com.component.sdk.toast.ToastWithAnimation
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.lastClickTime
import com.work.home.R
import com.work.user.billdata.entity.PrintBillData
import app.common.util.DensityUtils
import android.widget.Checkable

class PrintBillSkinPreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : RelativeLayout(context, attrs, defStyle) {

    lateinit var binding: PrintBillSkinPreviewBinding
        private set

    private var switchCallBack: ((Int) -> Unit)? = null

    var printBillData: PrintBillData? = null

    /**
     * Holds STYLE_1 until switchStyle runs. The switch button's handler saves whatever this holds.
     */
    private var style: Int = PrintBillView.STYLE_1

    init {
        binding = PrintBillSkinPreviewBinding.bind(
            View.inflate(context, R.layout.print_bill_skin_preview_layout, this))

        // The scroll view's params must be RelativeLayout params. Its top margin is 24% of the
        // screen height: for example, a 2000 px screen gives 480 px.
        val layoutParams = binding.billScrollView?.layoutParams as LayoutParams
        layoutParams.setMargins(0, (DensityUtils.getScreenHeight(getContext()) * 0.24).toInt(), 0, 0)

        bindClickListeners()
    }

    private fun hidePreview() {
        // The image is reset above its own height so the next slide starts from hidden.
        binding.billListImage.translationY = -binding.billListImage.measuredHeight.toFloat()
        visibility = View.GONE
    }

    private fun bindClickListeners() {
        val mainBox = binding.billMainBox
        mainBox.setOnClickListener {
            val clickTime = System.currentTimeMillis()
            // Ignore repeated clicks within 300 ms
            if (clickTime - mainBox.lastClickTime > 300L || mainBox is Checkable) {
                ClickAudioPlayer.play()
                mainBox.lastClickTime = clickTime

                toggleAnimation()
            }
        }

        val switchBtn = binding.bottomSwitchBtn
        switchBtn.setOnClickListener {
            val clickTime = System.currentTimeMillis()
            // Ignore repeated clicks within 800 ms
            if (clickTime - switchBtn.lastClickTime > 800L || switchBtn is Checkable) {
                ClickAudioPlayer.play()
                switchBtn.lastClickTime = clickTime

                // The skin is stored before the callback runs, so the callback already sees the
                // new skin.
                PrintSkinStore.skin = style
                ToastWithAnimation.showToast(context, "每日账单皮肤切换成功", 0)

                hidePreview()

                switchCallBack?.invoke(style)
            }
        }
    }

    private fun toggleAnimation() {
        // A negative offset means the image is hidden above, so it slides to 0 (shown). Otherwise
        // it slides to minus its height (hidden).
        val toTop = binding.billListImage.translationY < 0f

        val from = binding.billListImage.translationY
        val to = (if (toTop) 0 else -binding.billListImage.measuredHeight).toFloat()

        val mAnimator = ObjectAnimator.ofFloat(binding.billListImage, RelativeLayout.TRANSLATION_Y, from, to)
        mAnimator.addUpdateListener { animation ->
            binding.bottomBtnBox.alpha = when {
                to < 0f -> 1 - animation.animatedFraction
                else -> animation.animatedFraction
            }
        }
        mAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // The main box is disabled in onAnimationStart and enabled again here, so taps
                // made during the one-second slide cannot start overlapping animations.
                binding.billMainBox.isEnabled = true

                // After hiding, the whole preview is removed from layout.
                if (to < 0) {
                    visibility = View.GONE
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                binding.billMainBox.isEnabled = false
                visibility = View.VISIBLE
            }
        })
        mAnimator.duration = 1000
        mAnimator.start()
    }

    private fun layoutPreview() {
        // Alpha 0 lets the first toggle fade the box in.
        binding.bottomBtnBox.alpha = 0f
        binding.bottomBtnBox.visibility = View.VISIBLE

        val widthSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)

        // The view is measured again at its current size so the children's measured heights are
        // current before the offsets are computed.
        measure(widthSpec, heightSpec)

        val off = binding.billListImage.measuredHeight.toFloat()
        binding.billListImage.translationY = -off

        val parentHeight = (binding.bottomBtnBox.parent as View).measuredHeight
        val bottomBarEndY = parentHeight - binding.bottomBtnBox.measuredHeight

        // startY is just below the fully shown image. Example: scroll top 480 and image 900 give
        // startY 1380. A box of 200 gives endY 1580. With a parent of 1500, endY is past the
        // parent, so the box is placed at 1300.
        val startY = binding.billScrollView.top + off
        val endY = binding.bottomBtnBox.measuredHeight + startY

        // Keep the button box inside its parent
        if (endY > parentHeight) {
            binding.bottomBtnBox.translationY = bottomBarEndY.toFloat()
        } else {
            binding.bottomBtnBox.translationY = startY
        }

        // The image now sits at -off, so the toggle slides it in.
        toggleAnimation()
    }

    private fun setStyleImages(style: Int, topBg: ImageView, preview: ImageView) {
        // A style outside the four constants leaves both images unchanged.
        when (style) {
            PrintBillView.STYLE_1 -> {
                topBg.setImageResource(R.mipmap.print_bill_style1_top_bg)
                preview.setImageResource(R.mipmap.print_bill_preview)
            }
            PrintBillView.STYLE_2 -> {
                topBg.setImageResource(R.mipmap.print_bill_style2_top_bg)
                preview.setImageResource(R.mipmap.print_bill_preview_2)
            }
            PrintBillView.STYLE_3 -> {
                topBg.setImageResource(R.mipmap.print_bill_style3_top_bg)
                preview.setImageResource(R.mipmap.print_bill_preview_3)
            }
            PrintBillView.STYLE_4 -> {
                topBg.setImageResource(R.mipmap.print_bill_style4_top_bg)
                preview.setImageResource(R.mipmap.print_bill_preview_4)
            }
        }
    }

    fun switchStyle(style: Int = PrintBillView.STYLE_1, switchCallBack: (Int) -> Unit) {
        this.style = style
        this.switchCallBack = switchCallBack

        with(binding) {
            setStyleImages(style, ivBgTop, billListImage)

            // The skin that is already active shows the used button; any other skin shows the
            // switch button. INVISIBLE keeps the hidden button's space, so the layout does not
            // shift.
            when (PrintSkinStore.skin) {
                style -> {
                    bottomUsedBtn.visibility = View.VISIBLE
                    bottomSwitchBtn.visibility = View.INVISIBLE
                }
                else -> {
                    bottomUsedBtn.visibility = View.INVISIBLE
                    bottomSwitchBtn.visibility = View.VISIBLE
                }
            }
        }

        layoutPreview()

    }
}
