/*
 * Builds a dialog anchored to the bottom of the screen that hosts a BookSelectorView. create wires
 * the view's selection callback so that picking a book first dismisses the dialog, if it is still
 * showing, and then passes the book to the caller's callback, which may be null.
 */
package h.a0.billbook.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import com.renrolin.uix.BaseDialog
import com.base.common.R
import com.work.user.billdata.entity.AccountBook

class BookSelectDialog(context: Context, themeId: Int, contentView: View) :
    BaseDialog(context, themeId, contentView) {

    companion object {
        fun create(
            context: Context, cashBook: AccountBook?,
            callBack: ((book: AccountBook) -> Unit)?
        ): BookSelectDialog {
            val bookSelectorView = BookSelectorView(context)
            val dialog = BookSelectDialog(context, R.style.DialogThemeDefalut, bookSelectorView)
            dialog.setAnimation(R.style.BottomToTopAnim)
            dialog.setGravity(Gravity.BOTTOM)
            // The current book is handed to the view's list as its in-use book.
            bookSelectorView.setBookData(cashBook) { book ->
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
                callBack?.invoke(book)
            }
            return dialog
        }
    }
}
