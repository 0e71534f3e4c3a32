/*
 * Shows the name of the current account book and lets the user pick another one. On creation, and
 * on each BalanceChangedEvent received while attached, it reads the default book from
 * AccountBookRepo on the database dispatcher and then updates the label on the main thread. A tap
 * opens BookSelectDialog with the current book; the book chosen there replaces currentUseBook and
 * its name is shown. setCurrentAccountBook deletes the given book, reloads the default book, calls
 * BillDataSync.fetchSyncStatus and then refreshes the label.
 */
package com.work.bill.book

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.component.sdk.EventBusHelper
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.lastClickTime
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.entity.AccountBook
import app.bill.binding.ChooseBookViewBinding
import h.a0.billbook.ui.BookSelectDialog
import app.account.service.AccountBookRepo
import app.billdata.sync2.BillDataSync
import app.bill.data.event.BalanceChangedEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 选择当前记账本的 View
 */
class ChoiceBookView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var binding: ChooseBookViewBinding? = null
    /**
     * Stays null until the first database read finishes, so getCurrentUseBook can return null
     * early on.
     */
    private var currentUseBook: AccountBook? = null

    init {
        val inflate = View.inflate(context, R.layout.choose_book_view, this)
        binding = ChooseBookViewBinding.bind(inflate)
        refreshBook {
            refreshBookName()
        }
        setOnClickListener {
            val clickView: View = this
            val currentTimeMillis = System.currentTimeMillis()
            // 800ms 内的重复点击忽略
            if (currentTimeMillis - clickView.lastClickTime > 800L || clickView is Checkable) {
                ClickAudioPlayer.play()
                clickView.lastClickTime = currentTimeMillis
                // The dialog receives the current book, which may still be null if the first load
                // has not finished.
                BookSelectDialog.create(context, currentUseBook) { book ->
                    currentUseBook = book
                    refreshBookName()
                }.show()
            }
        }
    }

    fun getCurrentUseBook(): AccountBook? = currentUseBook

    private fun refreshBook(callBack: (() -> Unit)?) {
        // The coroutine resumes on the main thread after the database read, so callBack can safely
        // update views.
        GlobalScope.launch(Dispatchers.Main) {
            withContext(BillDataBase.getOrCreateDbDispatcher()) {
                currentUseBook = AccountBookRepo.getDefaultBook()
            }
            callBack?.invoke()
        }
    }

    private fun refreshBookName() {
        val currentUseBook = this.currentUseBook
        // When no book was found, the label keeps its previous text.
        if (currentUseBook != null) {
            binding?.bookNameText?.text = currentUseBook.name
        }
    }

    private fun setBook(bookId: Long, callBack: (() -> Unit)?) {
        GlobalScope.launch(Dispatchers.Main) {
            withContext(BillDataBase.getOrCreateDbDispatcher()) {
                // The delete and the reload run in one block, so the default book is read only
                // after the deletion is done.
                AccountBookRepo.deleteBook(bookId)
                currentUseBook = AccountBookRepo.getDefaultBook()
            }
            // This runs on the main thread, after the database block has finished and before the
            // label is refreshed.
            BillDataSync.fetchSyncStatus()
            callBack?.invoke()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This registration is paired with unregister in onDetachedFromWindow, so events arrive
        // only while the view is attached.
        EventBusHelper.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookChangeEvent(event: BalanceChangedEvent) {
        refreshBook {
            refreshBookName()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregister(this)
    }

    /**
     * A null bookId does nothing.
     */
    fun setCurrentAccountBook(bookId: Long?) {
        if (bookId != null) {
            setBook(bookId) {
                refreshBookName()
            }
        }
    }
}
