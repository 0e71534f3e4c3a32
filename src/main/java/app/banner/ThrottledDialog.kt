/*
 * Holds back a gift dialog's show until more than two days after the user last confirmed it.
 * Confirming runs the caller's callback, dismisses the dialog and stores the time under
 * vip_c_dialog_show, while other ways of closing store nothing.
 */
package app.banner

import android.content.Context
import android.view.Gravity
import android.view.View
import com.renrolin.uix.BaseDialog
import com.component.sdk.CacheUtil
import com.work.mine.R

class ThrottledDialog(context: Context, themeResId: Int, view: View) :
    BaseDialog(context, themeResId, view) {
    override fun show(): BaseDialog {

        val currentTime = System.currentTimeMillis()
        val lastShowTime = CacheUtil.getLong("vip_c_dialog_show", 0L)
         // The threshold is a strict 172,800,000 ms, so exactly two days later returns this
         // unshown. With no stored time the default 0 makes the gap huge, so the dialog shows.
         val i = currentTime - lastShowTime
        // 距上次确认超过两天才显示
        if (i > 2 * 24 * 60 * 60 * 1000L) {
            return super.show()
        }
        return this
    }

    companion object DialogFactory {
        fun create(c: Context, confirm: () -> Unit): ThrottledDialog {
            val dialogView = GiftDialogView(c)
            val dialog = ThrottledDialog(c, R.style.DialogThemeDefalut, dialogView).apply {
                setCanceledOnTouchOutside(true)
                setGravity(Gravity.CENTER)
            }
            dialogView.confirm = {
                confirm.invoke()
                dialog.dismiss()
                CacheUtil.put("vip_c_dialog_show", System.currentTimeMillis())
            }

            return dialog
        }
    }
}
