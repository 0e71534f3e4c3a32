/*
 * Lists account books as full rows showing balance, bill count and in-use status, each with an
 * edit button. The adapter inflates one binding per holder and forwards every bind to the holder's
 * accept, which stores the book in currentBook and fills the row. The edit listener is set once in
 * init and reads currentBook when tapped, so it acts on whichever book was last bound to that
 * recycled row. The VIP state from UserCache decides both whether editing a custom book opens and
 * whether the VIP badge shows.
 */
package h.a0.billbook.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import app.loadmore.DataConsumer
import ui.recycler.decoration.BaseViewHolder
import ui.recycler.decoration.SelectableListAdapter
import app.common.util.NumberUtils
import app.bill.binding.BookItemBinding
import user.cache.UserCache
import app.vip.report.VipReportTracker
import com.alibaba.android.arouter.launcher.ARouter
import com.component.sdk.PriceHelper
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.velnofen.xmlog.report.XMReportUtils
import com.work.user.billdata.entity.AccountBook
import java.math.BigDecimal

class BookListAdapter : SelectableListAdapter<AccountBook, BookListAdapter.BookViewHolder>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        val binding = BookItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BookViewHolder(binding, binding.root)
    }

    override fun onBindItem(holder: BookViewHolder, bean: AccountBook, position: Int) {
        holder.accept(bean)
    }

    /**
     * This holder is a nested class rather than an inner one, so it holds no reference to the
     * adapter.
     */
    class BookViewHolder(var binding: BookItemBinding, itemView: View?) :
        BaseViewHolder(itemView), DataConsumer<AccountBook> {

        private var currentBook: AccountBook? = null

        init {
            binding.editBtn.let { addButton ->
                addButton.setOnClickListener {
                    // Debounced click: taps within 800 ms are ignored unless the view is checkable
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - addButton.lastClickTime > 800 || addButton is Checkable) {
                        ClickAudioPlayer.play()
                        addButton.lastClickTime = currentTime

                        val book = currentBook
                        // Custom books can only be edited by VIP users
                        if (book == null || book.isDiy != 1 || UserCache.instance.isVipActive()) {
                            ARouter.getInstance().build("/bill/BookAddAndEditActivity")
                                .withLong("bookId", book?.id ?: -1L)
                                .navigation()
                        } else {
                            // A user without active VIP who taps a custom book gets the VIP screen
                            // instead. Before it opens, the sub-activity id is recorded and a show
                            // report is sent with the same tag.
                            VipReportTracker.subactId = "zhangben"
                            XMReportUtils.actionShowReport("VIP", "zhangben")
                            ARouter.getInstance().build("/mine/vip/VipActivity").navigation()
                        }
                    }
                }
            }
        }

        override fun accept(cashBook: AccountBook) {
            currentBook = cashBook;
            binding.bookName.text = (cashBook.name)
            val surplus = NumberUtils.parseDouble(cashBook.cashSurplus)
            // The surplus string is parsed to a double before PriceHelper formats it, and the sign
            // prefix is then added by hand from the parsed value.
            var asPrice = PriceHelper.asPriceCompare(BigDecimal(surplus), false)
            // The prefix comes from the parsed number: a surplus of -3 gets "-", a surplus of 12.5
            // gets "+", and exactly 0 keeps the formatted text with no prefix.
            asPrice = if (surplus < 0) {
                "-$asPrice"
            } else if (surplus > 0) {
                "+$asPrice"
            } else {
                asPrice
            }
            binding.bookSurplus.text = ("结余：$asPrice")
            binding.bookBillCount.text =
                (StringBuilder("已记录：").append(cashBook.billCount).append('笔').toString())
            val isUse = currentBook?.isCurrentUse ?: false
            // The book in use shows the use tip and a selected root, and its VIP badge is hidden
            // for every user. Other rows show the badge only when VIP is not active.
            if (isUse) {
                binding.useTips.visibility = View.VISIBLE
                binding.root.isSelected = (true)
                binding.vipIcon.visibility = View.INVISIBLE
            } else {
                binding.useTips.visibility = View.INVISIBLE
                binding.root.isSelected = (false)
                binding.vipIcon.visibility =
                    if (!UserCache.instance.isVipActive()) View.VISIBLE else View.INVISIBLE
            }
            // The surplus text's selected state mirrors the row's in-use state.
            binding.bookSurplus.isSelected = (currentBook?.isCurrentUse ?: false)
            val icon = cashBook.getIconRes(itemView.context)
            // Zero or a negative id means there is no icon resource, and the image is cleared.
            if (icon > 0) {
                binding.bookIcon.setImageResource(icon)
            } else {
                binding.bookIcon.setImageDrawable(null)
            }
        }
    }

}
