/*
 * Provides the search input bar and debounces its text changes. Each edit removes any pending
 * message and posts a new one 100 ms later on BarHandler. When a message fires, the handler
 * reaches the view through a weak reference and calls notifyCallback, which passes the current
 * text to the registered callback. The close button clears the text and notifies at once. After
 * construction, a posted task focuses the field and opens the keyboard.
 */
package com.work.home.search

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.LinearLayout
import java.lang.ref.WeakReference

import app.home.binding.SearchBillBarBinding
import com.work.home.R
import app.common.util.KeyboardUtils

class SearchBillBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var binding: SearchBillBarBinding

    /**
     * Created in init. Handler() with no looper binds to the thread that constructs the view.
     */
    private var handler: BarHandler? = null
    private var callback: ((String) -> Unit)? = null;

    companion object {
        /**
         * This is the message code used both for posting and for cancelling. Because it is a
         * companion var, all bars share its value.
         */
        var messageWhat = 10000
    }

    class BarHandler(searchBillBarView: SearchBillBarView) : Handler() {
        /**
         * The view is held weakly, so if the view is gone when a message fires, the message is
         * simply ignored.
         */
        var activityRef: WeakReference<SearchBillBarView>? = WeakReference(searchBillBarView)
        override fun handleMessage(msg: Message) {
            activityRef?.get()?.let {
                it.notifyCallback()
            }
        }
    }

    init {
        binding =
            SearchBillBarBinding.bind(inflate(context, R.layout.search_bill_bar_view, this));
        handler = BarHandler(this)
        bindEvents()
        // post defers the focus and keyboard request until the queued task runs after
        // construction, not during init.
        post {
            binding.editText.requestFocus()
            KeyboardUtils.showSoftInput(context, binding.editText)
        }
    }

    private fun notifyCallback() {
        callback?.invoke(binding.editText.text.toString())

    }

    private fun bindEvents() {
        binding.closeButton.setOnClickListener {
            // setText("") also triggers afterTextChanged, so the callback fires now with empty
            // text and again about 100 ms later.
            binding.editText.setText("")
            notifyCallback()
        }
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // debounce: restart the delayed search on every change
                handler?.let {
                    // For example, typing "a" then "b" within 100 ms cancels the first message, so
                    // only one search runs, 100 ms after "b".
                    if (it.hasMessages(messageWhat)) {
                        it.removeMessages(messageWhat)
                    }
                }
                handler?.sendEmptyMessageDelayed(messageWhat, 100)
            }
        })
    }

    /**
     * Passing nothing sets the callback to null, after which notifications are dropped.
     */
    fun setCallback(callback: ((String) -> Unit)? = null) {
        this.callback = callback
    }
}
