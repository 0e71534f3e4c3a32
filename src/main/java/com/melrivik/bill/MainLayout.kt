/*
 * Root layout of the home screen that decides who receives touch gestures. When the home list is
 * expanded or the scenes view has a cat view, touches pass through normally; otherwise the
 * print-bill gesture detector may intercept them. The detector's callback shows the bill ad, and
 * closing the print bill view closes it through CloseAdAction.
 */
package com.melrivik.bill

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import app.bill.main.ad.BillAdManager
import app.share.PrintBillGestureDetector
import com.work.home.HomeView
import com.work.home.printbill.PrintBillView
import com.work.home.scenes.HomeScenesView

class MainLayout : ConstraintLayout {

    private var printController: PrintBillGestureDetector? = null
    private var printBillView: PrintBillView? = null
    private var homeView: HomeView? = null
    private var homeScenesView: HomeScenesView? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        homeView = findViewById(R.id.v_home_list)
        homeScenesView = findViewById(R.id.v_home_scenes)
        initPrintBill()
    }

    private fun initPrintBill() {
        printBillView = findViewById(R.id.printBillView)
        // With no print bill view in the layout, printController stays null and both touch
        // handlers fall back to default behaviour.
        if (printBillView == null) return
        printBillView!!.onClose = CloseAdAction
        printController = PrintBillGestureDetector.create(
            context, printBillView!!
        ) {
            // Shows the ad only when the callback reports true and the print bill view is not
            // already open.
            if (it && !printBillView!!.openStatus) BillAdManager.showAd()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // 首页列表或场景视图需要处理时不拦截，否则交给打印账单手势判断
        return if (homeView?.isCollapsed() == false) {
            super.onInterceptTouchEvent(ev)
        } else if (homeScenesView?.hasCatView() == true) {
            super.onInterceptTouchEvent(ev)
        } else printController?.interceptTouch(ev) == true || super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector sees every event that reaches here, but its result does not change the
        // return value.
        printController?.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

}
