/*
 * Shows today's print bill as a receipt panel that slides down from above, and lets the user share
 * it as an image or open a skin list. showBill applies the skin from PrintSkinStore and loads data
 * off the main thread through loadBillData. With data in hand, openPanel measures and positions
 * the views, then animatePanel slides the content in. The isReady flag is shared by showBill,
 * animatePanel, the click handlers and closeWithAnimation to stop loads and animations from
 * overlapping. shareBill renders a separate off-screen copy with the same style and data into a
 * bitmap.
 */
package com.work.home.printbill

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout

import app.account.service.BillManager
import app.home.binding.PrintBillLayoutBinding
import app.home.binding.PrintBillPicGenerateBinding
import app.share.BillShareDialog
import app.share.PrintSkinStore
import app.share.SoundPlayer
import app.image.AlbumSaver
import app.util.DateUtils
import app.common.util.DensityUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.component.sdk.EventBusHelper
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.velnofen.xmlog.report.XMReportUtils
import com.work.home.R
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.entity.PrintBillData

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PrintBillView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Style ids matched by applyStyle; defaultSkin returns the first.
         */
        val STYLE_1 = 1
        val STYLE_2 = 2
        val STYLE_3 = 3
        val STYLE_4 = 4

        fun defaultSkin() = STYLE_1
    }

    private val binding: PrintBillLayoutBinding

    /**
     * 初始化
     */
    init {
        val layout = inflate(context, R.layout.print_bill_layout, this)
        binding = PrintBillLayoutBinding.bind(layout)

        // 设置列表容器的top margin
        val summaryParam = binding.scrollView.layoutParams as LayoutParams
        // The list container starts 24% of the screen height down; on a 2000 px tall screen the
        // top margin is 480 px.
        val rate = 0.24
        summaryParam.setMargins(0, (DensityUtils.screenHeight(context) * rate).toInt(), 0, 0)

        initClickListeners()
        // Sounds are preloaded here because animatePanel plays them on every open and close.
        SoundPlayer.loadSounds()
    }

    /**
     * 是否已展示
     */
    val openStatus: Boolean
        get() = visibility == View.VISIBLE

    /**
     * 初始化点击监听器
     */
    private fun initClickListeners() {
        // A backdrop tap closes the panel only when no load or animation is running.
        binding.mainBox.setThrottledClickListener(300L) {
            if (isReady) {
                closeWithAnimation()
            }
        }

        binding.shareButton.setThrottledClickListener(800L) {
            XMReportUtils.actionShowReport("Page", "ReceiptShare")
            shareBill()
        }

        binding.skinPeelerButton.setThrottledClickListener(800L) {
            ARouter.getInstance().build("/home/PrintBillSkinListActivity").navigation()
        }
    }

    /**
     * 防重复点击, 点击时播放音效
     */
    private fun View.setThrottledClickListener(interval: Long, action: () -> Unit) {
        // A click runs only if more than interval ms have passed since lastClickTime, which is
        // updated only when the action runs; Checkable views skip the check. With an 800 ms
        // interval, a tap at 1500 ms after one at 1000 ms is dropped.
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > interval || this is Checkable) {
                ClickAudioPlayer.play()
                lastClickTime = currentTimeMillis
                action()
            }
        }
    }

    /**
     * 动画相关属性
     */
    var onClose: (() -> Unit)? = null

    /**
     * False while bill data is loading or an animation is running; showBill, the backdrop tap and
     * closeWithAnimation do nothing while it is false.
     */
    private var isReady = true

    /**
     * 动画
     */
    private fun animatePanel(onEnd: () -> Unit) {
        val mainHeight: Float
        val from = binding.contentView.translationY

        // The direction comes from the current offset: openPanel leaves the content at minus its
        // height, so a negative value means open to 0. Otherwise the panel closes to -height +
        // scrollY; with height 1200 and scrollY 300 the target is -900.
        if (binding.contentView.translationY < 0) {
            mainHeight = 0f
        } else {
            mainHeight = -binding.contentView.measuredHeight + binding.scrollView.scrollY.toFloat()
        }

        val animationDuration: Long
        // A negative target means closing, which runs 1000 ms with the close sound; opening runs
        // 2000 ms with the loading sound.
        if (mainHeight < 0f) {
            SoundPlayer.playCloseSound()
            animationDuration = 1000L
        } else {
            SoundPlayer.playLoadingSound()
            animationDuration = 2000L
        }

        val animator = ObjectAnimator.ofFloat(binding.contentView, TRANSLATION_Y, from, mainHeight)
        animator.addUpdateListener {
            // The share box fades out while closing and fades in while opening.
            binding.shareBox.alpha = if (mainHeight < 0f) {
                1f - it.animatedFraction
            } else {
                it.animatedFraction
            }
        }

        animator.addListener(object : Animator.AnimatorListener {

            override fun onAnimationEnd(animation: Animator?) {
                // Only a close hides the view and notifies onClose; onEnd runs in both directions
                // before input is unblocked again.
                if (mainHeight < 0) {
                    visibility = View.GONE

                    onClose?.invoke()
                }

                onEnd.invoke()
                isReady = true
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {
                // Every animation makes the view visible and blocks further taps until it ends.
                visibility = View.VISIBLE
                isReady = false
            }

            override fun onAnimationRepeat(animation: Animator?) {

            }

        })

        animator.duration = animationDuration
        animator.start()
    }

    private var printBillData: PrintBillData? = null

    /**
     * 展开账单清单
     */
    private fun openPanel(onAnimationEnd: () -> Unit) {
        // The share box starts transparent so the open animation can fade it in.
        binding.shareBox.alpha = 0f
        binding.shareBox.visibility = View.VISIBLE

        // Remeasuring at the current size makes contentView's measured height reflect the bill
        // data set just before this call.
        measure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(
                measuredHeight,
                MeasureSpec.EXACTLY
            )
        )

        val contentHeight = binding.contentView.measuredHeight

        // 初始时全部隐藏, 用于做滑动动画
        binding.contentView.translationY = -contentHeight.toFloat()

        // The share box sits just below the content's final bottom, clamped to the parent. With
        // parent 2000, scroll top 480, content 1200 and box 400, boxBottom is 1680, 2080 exceeds
        // 2000, so the box goes to 1600.
        val parentHeight = (binding.shareBox.parent as View).measuredHeight
        val boxBottom = binding.scrollView.top + contentHeight

        // 超出屏幕底部
        if (boxBottom + binding.shareBox.measuredHeight > parentHeight) {
            binding.shareBox.translationY = (parentHeight - binding.shareBox.measuredHeight).toFloat()
        } else {
            binding.shareBox.translationY = boxBottom.toFloat()
        }

        animatePanel(onAnimationEnd)
    }

    private var style: Int = 1

    /**
     * Maps a style to the top image and the list background. Style 1 uses a solid color and the
     * others use drawables; an unknown style leaves both views unchanged.
     */
    private fun applyStyle(style:Int, ivBgTop : ImageView, contentView: PrintBillContentView) {
        var ivBg = 0
        var contentBg = 0
        var contentBgStr = ""
        if (style == STYLE_1) {
            ivBg = R.mipmap.print_bill_style1_top_bg
            contentBgStr = "#ffF7F7F7"

        } else if (style == STYLE_2) {
            ivBg = R.mipmap.print_bill_style2_top_bg
            contentBg = R.drawable.print_bill_style2_list_bg_bitmap

        } else if (style == STYLE_3) {
            ivBg = R.mipmap.print_bill_style3_top_bg
            contentBg = R.drawable.print_bill_style3_list_bg_bitmap

        } else if (style == STYLE_4) {
            ivBg = R.mipmap.print_bill_style4_top_bg
            contentBg = R.drawable.print_bill_style4_list_bg_bitmap
        }

        if (ivBg != 0) {
            ivBgTop.setImageResource(ivBg)
        }
        if (contentBg != 0) {
            contentView.setBillListBg(contentBg)
        }
        if (contentBgStr.isNotEmpty()) {
            contentView.setBillListBgColor(contentBgStr)
        }
    }

    /**
     * 卡片截屏保存
     */
    private fun shareBill() {
        // A separate, unattached layout is drawn so the image does not depend on this view's
        // scroll or animation state.
        val binding = PrintBillPicGenerateBinding.inflate(
            LayoutInflater.from(context),
            this,
            false
        )

        applyStyle(this@PrintBillView.style, binding.ivBgTop, binding.printBillContentView)

        printBillData?.let {
            binding.printBillContentView.setPrintBillData(it)
        }

        val widthMeasureSpec = MeasureSpec.makeMeasureSpec(this@PrintBillView.measuredWidth, MeasureSpec.EXACTLY)
        // The width matches this view while the height is unspecified, so the whole list is
        // rendered rather than clipped to the screen.
        val heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        binding.root.measure(widthMeasureSpec, heightMeasureSpec)

        binding.root.layout(0, 0, binding.root.measuredWidth, binding.root.measuredHeight)

        val bitmap = Bitmap.createBitmap(binding.root.width, binding.root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Transparent areas are filled with white before the layout is drawn.
        canvas.drawColor(Color.WHITE)
        binding.root.draw(canvas)

        // A fixed file name means each share overwrites the previous image.
        val file = context.filesDir.toString() + "/share_bill_pic.jpg"
        AlbumSaver.saveBitmap(bitmap, file)
        BillShareDialog.create(context, file, bitmap, printBillData?.printId).show()
    }

    fun closeWithAnimation() {
        // Does nothing when hidden or busy; the close path needs no end action.
        if (openStatus && isReady) {
            animatePanel {

            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Consumes every touch so that views beneath the panel never receive it.
        return true
    }

    /**
     * True while the list can still scroll further down.
     */
    fun canScroll() = binding.scrollView.canScrollVertically(1)

    fun loadBillData(loadCallBack: (PrintBillData?) -> Unit) {
        // Queries the bill for today's date, formatted with DATE_PATTERN, on the database
        // dispatcher, then calls back on the main thread with the result, which may be null.
        GlobalScope.launch(Dispatchers.Main) {
            val billData = withContext(BillDataBase.getOrCreateDbDispatcher()) {
                val todayDate = DateUtils.format(Date(), DateUtils.DATE_PATTERN)
                BillManager.getPrintData(todayDate)
            }

            loadCallBack(billData)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountChangeEvent(event: PrintSkinChangeEvent) {
        // Re-reads the skin from the store and applies it to the on-screen views.
        style = PrintSkinStore.skin
        applyStyle(style, binding.bgTop, binding.contentView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skin events arrive only while the view is attached to a window.
        EventBusHelper.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregister(this)
    }

    fun showBill(isShare: Boolean = false) {
        // Ignored while loading or while an animation runs.
        if (!isReady) {
            return
        }
        // Set before the async load so a second call is rejected. It is restored below when there
        // is no data, otherwise when the open animation ends.
        isReady = false
        XMReportUtils.actionShowReport("Page", "Receipt")
        style = PrintSkinStore.skin
        applyStyle(style, binding.bgTop, binding.contentView)

        loadBillData { billData ->
            printBillData = billData
            if (billData != null) {
                binding.contentView.setPrintBillData(billData)
                // The list is reset to the top before the panel opens.
                binding.scrollView?.scrollTo(0, 0)
                openPanel {
                    // When sharing is requested, the image is made only after the panel has fully
                    // opened.
                    if (isShare) {
                        shareBill()
                    }
                }
            } else {
                isReady = true
            }
        }
    }
}
