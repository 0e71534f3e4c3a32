/*
 * Decides whether a vertical drag on a PrintBillView should be taken over, and turns vertical
 * flings into opening or closing the bill. interceptTouch picks the expected direction from
 * openStatus: up when open, down when closed. It declines when the bill is open and the view can
 * still scroll. Otherwise handleIntercept records the DOWN position, latches intercepted once a
 * MOVE goes mostly vertical in that direction, and passes DOWN and MOVE events to the base
 * detector. Flings go to FlingListener, whose callback from create shows or closes the bill.
 */
package app.share

import android.content.Context
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import com.work.home.printbill.PrintBillView
import briveren.http.BriveRen
import kotlin.math.abs

class PrintBillGestureDetector(context: Context, printBillView: PrintBillView, listener: GestureDetector.OnGestureListener) : GestureDetector(context, listener) {
    private var printBillView: PrintBillView? = printBillView
    private var appContext: Context? = context
    private var startX = 0
    private var startY = 0
    private var intercepted = false
    private var deltaX = 0
    private var deltaY = 0
    private var direction = 0
    /**
     * Uses raw screen coordinates and also stores the deltas in fields; e.g. start (100,500) to
     * (110,420) with DIRECTION_UP gives deltaX 10 < deltaY 80 and 420 < 500, so true.
     */
    private fun isVerticalSwipe(startXx: Int, endX: Int, startYy: Int, endY: Int): Boolean {
        deltaX = abs(startXx - endX)
        deltaY = abs(startYy - endY)
        return deltaX < deltaY && (direction == DIRECTION_UP && endY < startYy ||direction == DIRECTION_DOWN && endY > startYy )
    }

    private fun handleIntercept(event: MotionEvent): Boolean {
        if(BriveRen.logTiming) Log.i(tag, "  isInterceptAction   action ${event.action}")
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.rawX.toInt()
                startY = event.rawY.toInt()
                // Resets the latch so each gesture starts uncaptured; once set on a MOVE it stays
                // true until the next DOWN.
                intercepted = false
                onTouchEvent(event)
            }

            MotionEvent.ACTION_MOVE -> {
                if (isVerticalSwipe(startX, event.rawX.toInt(), startY, event.rawY.toInt())) {
                    intercepted = true
                }
                onTouchEvent(event)
            }
        }
        return intercepted
    }

    fun interceptTouch(ev: MotionEvent):Boolean {
        direction =if(printBillView?.openStatus==true) DIRECTION_UP else DIRECTION_DOWN
        // When open and the content can still scroll, the touch is left to the view.
        if(direction== DIRECTION_UP&& printBillView?.canScroll()==true) return false
        return handleIntercept(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if(BriveRen.logTiming) Log.i(tag, "  onTouchEvent   action ${ev.action}")
        if(BriveRen.logTiming) Log.i(tag, "  printBillView?.canScroll()    ${printBillView?.canScroll()}")
        return super.onTouchEvent(ev)
    }

    class FlingListener(var callBack:(Boolean)->kotlin.Unit):GestureDetector.SimpleOnGestureListener(){
        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            if(BriveRen.logTiming) Log.i(tag, "  onTouchEvent   onFling   e1  $e1   e2  $e2")
            if(e1!=null&&e2!=null){
                val detY = e2.rawY - e1.rawY
                // Only a downward fling passes: detY must exceed 300 px and vertical speed 200
                // px/s; e.g. detY -400 gives false, which closes an open bill.
                val isVerticalSwipe = (detY > 300 && abs(velocityY) > 200)
                callBack.invoke(isVerticalSwipe)
            }
            return super.onFling(e1, e2, velocityX, velocityY)
        }
    }
    companion object{
        var tag="printGesture"
        var DIRECTION_UP =1
        var DIRECTION_DOWN=2
        /**
         * The optional callBack sees the flag first; then true opens a closed bill and false
         * closes an open one, so a repeat fling in the same sense does nothing.
         */
        fun create(context: Context, billview:PrintBillView, callBack:((Boolean)->Unit)?=null):PrintBillGestureDetector{
         return   PrintBillGestureDetector(context,billview,FlingListener {
                 callBack?.invoke(it)
                 if(it) {
                     if(!billview.openStatus)
                         billview.showBill()
                 }else {
                     if(billview.openStatus)
                         billview.closeWithAnimation()
                 }

            })
        }
    }
}
