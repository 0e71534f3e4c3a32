/*
 * Shows account books as icon rows in a selectable list. The adapter inflates one row binding per
 * view holder. On each bind it passes the book to that holder's accept, which writes the name, the
 * in-use marker and the icon into the row. The holder keeps the last bound book in currentBook.
 */
package h.a0.billbook.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.loadmore.DataConsumer
import ui.recycler.decoration.BaseViewHolder
import ui.recycler.decoration.SelectableListAdapter
import app.bill.binding.ChooseBookItemBinding
import com.work.user.billdata.entity.AccountBook

class BookIconAdapter : SelectableListAdapter<AccountBook, BookIconAdapter.BookIconViewHolder>() {
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): BookIconViewHolder {
        val binding =
            ChooseBookItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BookIconViewHolder(binding, binding.root)
    }

    override fun onBindItem(holder: BookIconViewHolder, bean: AccountBook, position: Int) {
        holder.accept(bean)
    }

    /**
     * Because this holder is an inner class, each holder keeps a reference to its adapter
     * instance, and it reaches the row's views only through binding.
     */
    inner class BookIconViewHolder(var binding: ChooseBookItemBinding, itemView: View?) :
        BaseViewHolder(itemView), DataConsumer<AccountBook> {
        var currentBook: AccountBook? = null
        override fun accept(cashBook: AccountBook) {
            currentBook = cashBook
            binding.nameText.text = (cashBook.name)
            // The identify marker is shown as selected only for the book that is currently in use.
            binding.identifyView.isSelected = (currentBook?.isCurrentUse ?: false)
            val icon = cashBook.getIconRes(itemView.context)
            // Zero or a negative id means there is no icon resource. In that case the view is
            // cleared so a reused row shows no image from a previous book.
            if (icon > 0) {
                binding.iconView.setImageResource(icon)
            } else {
                binding.iconView.setImageDrawable(null)
            }
        }
    }


}
