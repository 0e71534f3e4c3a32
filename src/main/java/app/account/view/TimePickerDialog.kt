/*
 * Builds a bottom-anchored, slide-in time picker dialog preselected with defaultTime. Confirm
 * passes the chosen time string to the caller and then dismisses, and touching outside closes it
 * without any callback.
 */
package app.account.view

import android.content.Context
import android.view.Gravity
import android.view.View
import com.renrolin.uix.BaseDialog
import com.work.user.R

class TimePickerDialog(context: Context, theme: Int, view: View) : BaseDialog(context, theme, view) {

    companion object TimePickerDialogFactory {

        fun create(c: Context, defaultTime: String, confirm: (String) -> Unit): TimePickerDialog {
            val view = TimePickerView(c)
            // An empty or unmatched defaultTime leaves the pickers unchanged.
            view.setTime(defaultTime)
            val dialog = TimePickerDialog(c, R.style.DialogThemeDefalut, view)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setAnimation(com.base.ui.R.style.BottomToTopAnim)
            dialog.setGravity(Gravity.BOTTOM)
            view.confirm = {
                confirm(it)
                dialog.dismiss()
            }
            return dialog
        }
    }
}
