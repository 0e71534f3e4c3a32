/*
 * Builds a confirmation dialog shown before buying clothing, in one of two modes chosen by
 * canBuyCat: a plain buy-or-close prompt, or a choice between clothing alone and clothing plus the
 * cat. The create factory inflates the layout, sets the texts for the chosen mode, wires three
 * throttled click handlers and returns the dialog without showing it. Each button dismisses the
 * dialog first and then hands canBuyCat back to its own callback, so the caller can tell which
 * mode was answered.
 */
package app.shop.catclothing.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import app.home.binding.ShopClothingBuyTipsBinding
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.work.home.R
import com.renrolin.uix.BaseDialog

/**
 * 购买服装&喵咪 提示
 */
class ClothingBuyDialog(context: Context, themeResId: Int, view: View) :
    BaseDialog(context, themeResId, view) {

    companion object {
        fun create(
            cxt: Context,
            canBuyCat: Boolean,
            onClickLeft: Function1<Boolean, Unit>,
            onClickRight: Function1<Boolean, Unit>
        ): ClothingBuyDialog {
            val binding = ShopClothingBuyTipsBinding.inflate(LayoutInflater.from(cxt));
            val root = binding.root;
            val dialog = ClothingBuyDialog(cxt, R.style.DialogThemeDefalut, root)
            // When canBuyCat is false the close icon is hidden, so the left button is the only way
            // out, since touching outside is also turned off below.
            if (!canBuyCat) {
                // 购买服装
                binding.ivClose.visibility = View.GONE;
                binding.tvTips.text = "您暂未解锁喵咪，是否继续购买服装？";
                binding.tvLeftBt.text = "关闭";
                binding.tvRightBt.text = "购买";
            } else {
                // 购买喵咪
                binding.ivClose.visibility = View.VISIBLE;
                binding.tvTips.text = "您暂未购买喵咪，是否继续购买服装？";
                binding.tvLeftBt.text = "购买服装";
                binding.tvRightBt.text = "购买服装+喵咪";
            }
            // 800ms 内的重复点击被忽略
            val leftView = binding.tvLeftBt
            leftView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // A click counts only when more than 800 ms have passed since this view's last
                // accepted click, or when the view implements Checkable; for accepted clicks at t,
                // a second at t+500 ms is dropped and a third at t+900 ms passes.
                if (currentTimeMillis - leftView.lastClickTime > 800 || leftView is Checkable) {
                    ClickAudioPlayer.play()
                    leftView.lastClickTime = currentTimeMillis
                    dialog.dismiss()
                    onClickLeft.invoke(canBuyCat)
                }
            }
            val rightView = binding.tvRightBt
            rightView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - rightView.lastClickTime > 800 || rightView is Checkable) {
                    ClickAudioPlayer.play()
                    rightView.lastClickTime = currentTimeMillis
                    dialog.dismiss()
                    onClickRight.invoke(canBuyCat)
                }
            }
            val closeView = binding.ivClose
            // The close icon only dismisses the dialog; neither callback runs.
            closeView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - closeView.lastClickTime > 800 || closeView is Checkable) {
                    ClickAudioPlayer.play()
                    closeView.lastClickTime = currentTimeMillis
                    dialog.dismiss()
                }
            }
            dialog.setAnimation(R.style.CenterFadeAnim)
            dialog.setCanceledOnTouchOutside(false)
            return dialog
        }
    }

}
