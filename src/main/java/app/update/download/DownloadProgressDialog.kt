/*
 * Builds a centered dialog around UpdateView2 that shows download progress. Touching outside or
 * pressing back does not close it. The view's background-download and download-complete callbacks
 * both dismiss it.
 */
package app.update.download

import android.content.Context
import android.view.Gravity
import android.view.View
import com.renrolin.uix.BaseDialog
import com.work.user.R

class DownloadProgressDialog(
    context: Context,
    styleResId: Int,
    view: View
) : BaseDialog(context, styleResId, view) {

    companion object DownloadProgressDialogFactory{
        fun create(
            c: Context,
            updateType: Int
        ): DownloadProgressDialog{

            val view = UpdateView2(c)
            val dialog = DownloadProgressDialog(c, R.style.DialogThemeDefalut, view)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.setGravity(Gravity.CENTER)

            //点击进入后台下载
            view.backgroundDownload = {
                dialog.dismiss()
            }

            // 下载完成
            view.downloadComplete = {
                dialog.dismiss()
            }

            // Runs after the callbacks are set, so the view receives the update type with its
            // dismiss hooks already in place.
            view.setUpdateType(updateType)
            return dialog
        }
    }
}
