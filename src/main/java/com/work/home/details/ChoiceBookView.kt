/*
 * Shows the name of the default account book in a clickable row that opens the book list screen
 * through ARouter. The book is read from the database on its own dispatcher, applied on the main
 * thread, cached as selectedBook and handed to the stored callback. While attached to a window,
 * the view listens on the event bus for balance changes and reloads the book. The callback must be
 * set with setCallBack or setCallBackAndLoad before such events arrive if the caller is to be
 * notified.
 */
package com.work.home.details

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import app.account.service.AccountBookRepo
import app.home.binding.ChooseToMyBookViewBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.component.sdk.EventBusHelper
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.entity.AccountBook
import app.bill.data.event.BalanceChangedEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChoiceBookView : LinearLayout {
    private var binding: ChooseToMyBookViewBinding? = null

    private var callBack: ((AccountBook?) -> Unit)? = null
    private var selectedBook: AccountBook? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The layout is inflated with attachToParent set to true, so its views become children of
        // this LinearLayout.
        binding = ChooseToMyBookViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        // Clicks within 800 ms of the last accepted one are ignored
        val clickView: View = this
        setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - clickView.lastClickTime > 800 || clickView is Checkable) {
                if (true) {
                    ClickAudioPlayer.play()
                }
                // The accepted click time is stored on the view through the lastClickTime
                // extension, so the next click is measured against it.
                clickView.lastClickTime = now
                ARouter.getInstance().build("/bill/MyBookListActivity").navigation()
            }
        }
    }

    /**
     * Reads the default book off the main thread, then updates the label and invokes callback on
     * the main thread. When no default book exists, the label keeps its previous text but callback
     * still receives null.
     */
    private fun loadBook(callback: ((AccountBook?) -> Unit)?) {
        GlobalScope.launch(Dispatchers.Main) {
            val book = withContext(BillDataBase.getOrCreateDbDispatcher()) {
                AccountBookRepo.getDefaultBook()
            }
            book?.let {
                binding?.bookName?.text = it.name
            }
            callback?.invoke(book)
        }
    }

    /**
     * Unlike setCallBack, this also starts a load at once, so the caller receives the current
     * default book one time.
     */
    fun setCallBackAndLoad(callback: ((AccountBook?) -> Unit)?) {
        this.callBack = callback
        loadBook { book ->
            this.selectedBook = book
            callback?.invoke(selectedBook)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with unregister in onDetachedFromWindow, so events are delivered only while the
        // view is attached.
        EventBusHelper.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookChangeEvent(event: BalanceChangedEvent) {
        // Every BalanceChangedEvent refreshes the label and selectedBook, but the stored callback
        // runs only for TYPE_CHANGED events.
        loadBook { book ->
            this.selectedBook = book
            if (event.type == BalanceChangedEvent.TYPE_CHANGED) {
                callBack?.invoke(selectedBook)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregister(this)
    }

    /**
     * Replaces the callback without loading; onBookChangeEvent uses it next.
     */
    fun setCallBack(callBack: ((AccountBook?) -> Unit)?) {
        this.callBack = callBack
    }
}
