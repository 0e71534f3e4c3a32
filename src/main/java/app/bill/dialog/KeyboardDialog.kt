/*
 * Builds a bottom-anchored, slide-up dialog from the add-bill keyboard layout. It exposes the
 * binding so callers can reach the keyboard views after create. The binding and the content view
 * come from one inflation, so binding.root is the dialog's content.
 */
package app.bill.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.bill.binding.AddBillKeyboardDialogBinding
import com.renrolin.uix.BaseDialog
import com.work.bill.R

/**
 * Keyboard 指定弹窗
 */
class KeyboardDialog(context: Context, themeResId: Int, contentView: View, binding: AddBillKeyboardDialogBinding
) : BaseDialog(context, themeResId, contentView) {

	var binding: AddBillKeyboardDialogBinding = binding

	companion object Creator {
		fun create(cxt: Context): KeyboardDialog {
			val view = AddBillKeyboardDialogBinding.inflate( LayoutInflater.from(cxt))
			val mDialog = KeyboardDialog(
				cxt,
				R.style.DialogThemeDefalut,
				view.root,
				view,
				)
			mDialog.setAnimation(R.style.BottomToTopAnim)
			mDialog.setGravity(Gravity.BOTTOM)
			return mDialog
		}
	}
}
