/*
 * Builds the update prompt around an UpdateView filled from UpdateData. The update button passes
 * this dialog to the caller's download lambda, and the close button dismisses it.
 */
package app.update.download

import android.content.Context
import android.view.Gravity
import android.view.View
import com.renrolin.uix.BaseDialog
import com.work.user.R
import com.work.user.update.UpdateData

class UpdateDialog(
    context: Context,
    styleResId: Int,
    view: View
) : BaseDialog(context, styleResId, view) {

    companion object UpdateDialogFactory{
        fun create(
            c: Context,
            updateData: UpdateData?,
            download: (UpdateDialog)->Unit): UpdateDialog{
            val view = UpdateView(c)
            view.accept(updateData)
            val dialog = UpdateDialog(c, R.style.DialogThemeDefalut, view)
            dialog.setCanceledOnTouchOutside(false)
            // Back press closes the dialog only when update_type is not 2; null data gives null !=
            // 2, so that dialog stays cancelable.
            dialog.setCancelable(updateData?.update_type != 2)
            dialog.setGravity(Gravity.CENTER)

            view.update = {
                download(dialog)
            }

            view.cloes = {
                dialog.dismiss()
            }
            return dialog
        }
    }
}
