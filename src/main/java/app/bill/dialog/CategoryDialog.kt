/*
 * Builds a centered, fading confirm dialog from the bill delete tips layout with a left and a
 * right button. Both buttons share the same 800 ms repeat-tap filter and play the click sound on
 * accepted taps. The left button only closes the dialog, while the right closes it and then runs
 * onClickRight. Taps outside the dialog do not close it.
 */
package app.bill.dialog

import android.content.Context
import com.component.sdk.getLastClickTime
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import app.bill.binding.BillDetailDelTipsBinding
import com.renrolin.uix.BaseDialog
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.work.bill.R

/**
 * 删除账单Tip
 */
class CategoryDialog(
	context: Context, themeResId: Int, contentView: View
) : BaseDialog(context, themeResId, contentView) {

	companion object Creator {
		fun create(cxt: Context, onClickRight: () -> Unit): CategoryDialog {
			val binding = BillDetailDelTipsBinding.inflate(LayoutInflater.from(cxt))
			val dialog = CategoryDialog(
				cxt, R.style.DialogThemeDefalut, binding.root
			)
			val leftButton = binding.tvLeftBt
			leftButton.setOnClickListener {
				// 800ms 内的重复点击被忽略
				val currentTimeMillis = System.currentTimeMillis()
				// A tap within 800 ms of the last accepted tap on this button is ignored unless
				// the view is Checkable.
				if (Math.abs(currentTimeMillis - getLastClickTime(leftButton)) > 800L || leftButton is Checkable) {
					ClickAudioPlayer.play()
					leftButton.setLastClickTime(currentTimeMillis)
					dialog.dismiss()
				}
			}
			val rightButton = binding.tvRightBt
			rightButton.setOnClickListener {
				val currentTimeMillis = System.currentTimeMillis()
				if (Math.abs(currentTimeMillis - getLastClickTime(rightButton)) > 800L || rightButton is Checkable) {
					ClickAudioPlayer.play()
					rightButton.setLastClickTime(currentTimeMillis)
					// Dismissal comes first, so onClickRight runs after the dialog has started
					// closing and receives no reference to it.
					dialog.dismiss()
					onClickRight.invoke()
				}
			}
			dialog.setAnimation(R.style.CenterFadeAnim)
			dialog.setCanceledOnTouchOutside(false)
			return dialog
		}
	}
}
