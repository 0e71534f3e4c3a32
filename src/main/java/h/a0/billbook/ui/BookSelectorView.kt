/*
 * Holds the book chooser in a LinearLayout, with its layout inflated into this view during init.
 * The add button opens the book editor for users with active VIP, and the VIP screen for everyone
 * else. The VIP badge is set once from the user's status at construction. setBookData passes the
 * selection callback and the current book on to the embedded book list view.
 */
package h.a0.billbook.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import app.bill.binding.ChooseBookDialogBinding
import user.cache.UserCache
import app.vip.report.VipReportTracker
import com.alibaba.android.arouter.launcher.ARouter
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.velnofen.xmlog.report.XMReportUtils
import com.work.user.billdata.entity.AccountBook

class BookSelectorView : LinearLayout {
    var binding: ChooseBookDialogBinding? = null

    constructor(context: Context) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    init {
        // Inflated with attachToRoot set to true, so the layout's views become children of this
        // LinearLayout.
        binding = ChooseBookDialogBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.addButton?.let { addButton ->
            addButton.setOnClickListener {
                // Debounced click: taps within 800 ms are ignored unless the view is checkable
                val currentTime = System.currentTimeMillis()
                if (currentTime - addButton.lastClickTime > 800 || addButton is Checkable) {
                    ClickAudioPlayer.play()
                    addButton.lastClickTime = currentTime

                    if (!UserCache.instance.isVipActive()) {
                        VipReportTracker.subactId = "zhangben"
                        XMReportUtils.actionShowReport("VIP", "zhangben")
                        ARouter.getInstance().build("/mine/vip/VipActivity").navigation()
                        return@setOnClickListener
                    }
                    // This opens the editor from this view's context with no bookId, unlike the
                    // list's edit button.
                    ARouter.getInstance().build("/bill/BookAddAndEditActivity")
                        .navigation(context)
                }
            }
        }
        // The badge is read only here, because updateVipVisibility is private and called nowhere
        // else. A later change in VIP status shows up only in a newly built view.
        updateVipVisibility()
    }

    private fun updateVipVisibility() {
        binding?.vipIcon?.let { vipIcon ->
            val isVipActive = UserCache.instance.isVipActive()
            vipIcon.visibility = if (!isVipActive) View.VISIBLE else View.INVISIBLE
        }
    }

    fun setBookData(cashBook: AccountBook?, callBack: ((book: AccountBook) -> Unit)?) {
        binding?.bookListView?.setCallBack(callBack)
        binding?.bookListView?.currentUseBook = cashBook
    }
}
