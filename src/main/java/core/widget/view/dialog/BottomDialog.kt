/*
 * Builds a BaseDialog around a given view; the create factory applies the default dialog theme,
 * the bottom-to-top animation style and bottom gravity.
 */
package core.widget.view.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import com.renrolin.uix.BaseDialog
import com.renrolin.uix.R

/**
 * 从底部弹出的对话框，内容为传入的视图
 */
class BottomDialog(context: Context, themeResId: Int, view: View) : BaseDialog(context, themeResId, view) {
    companion object {
        /**
         * Use this rather than the constructor so that theme, animation and bottom placement are
         * all applied.
         */
        fun create(context: Context, view: View): BottomDialog {
            return BottomDialog(context, R.style.DialogThemeDefalut, view).apply {
                setAnimation(R.style.BottomToTopAnim)
                setGravity(Gravity.BOTTOM)
            }
        }
    }
}
