/*
 * Shows a modal consent dialog holding a ProtocolView and stores acceptance under one CacheUtil
 * key. createDialog wires the view's agree callback to save the flag, dismiss, then run the
 * caller's action. Because the flag is saved first, isProtocolAccepted already returns true inside
 * that action; before any acceptance it returns false.
 */
package app.protocol.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import com.renrolin.uix.BaseDialog
import com.component.sdk.CacheUtil
import com.velnofen.pay.R

class ProtocolDialog(
        context: Context,
        themeResId: Int,
        contentView: View
) : BaseDialog(context, themeResId,contentView){

    companion object {

        private val PROTOCOL_KEY = "KEY_PROTOCOL"

        fun createDialog(cxt: Context, onClickOk: () -> Unit): ProtocolDialog {
            val view = ProtocolView(cxt)
            val dialog = ProtocolDialog(cxt, R.style.DialogThemeDefalut,view)
            // Neither an outside tap nor back closes the dialog, so the user has to agree or
            // decline inside the view.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.setGravity(Gravity.CENTER)
            view.onClickOk = {
                markProtocolAccepted()
                dialog.dismiss()
                onClickOk()
            }

            return dialog
        }

        fun isProtocolAccepted(): Boolean {
            return CacheUtil.getBoolean(PROTOCOL_KEY, false)
        }

        private fun markProtocolAccepted() {
            CacheUtil.put(PROTOCOL_KEY, true)
        }
    }

}
