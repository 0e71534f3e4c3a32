/*
 * Inflates the account-choosing layout into a LinearLayout and wires up its two parts. The add
 * button opens the account category screen through ARouter. bindDetail hands the caller's callback
 * and the current account to the embedded account list. Both constructors inflate the same binding
 * and install the same click handling with its 800 ms repeat filter, so either way of creating the
 * view behaves the same.
 */
package app.account.dialog

import android.content.Context
import com.component.sdk.getLastClickTime
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import app.bill.binding.ChooseAccountDialogBinding
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.work.user.billdata.entity.AccountDetail

class AccountDetailView : LinearLayout {

    /**
     * Set in each constructor right after inflation, and bindDetail reaches it only through safe
     * calls.
     */
    var binding: ChooseAccountDialogBinding? = null

    constructor(context: Context) : super(context) {
        binding = ChooseAccountDialogBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.addButton?.let { checkable ->
            checkable.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val clickStamp = System.currentTimeMillis()
                    // A tap passes the time test only if more than 800 ms have gone by since the
                    // last accepted tap on this button. For example, a tap 500 ms after an
                    // accepted one fails it.
                    if (Math.abs(clickStamp - getLastClickTime(checkable)) > 800 || checkable is Checkable) {
                        if (true) {
                            ClickAudioPlayer.play()
                        }
                        setLastClickTime(checkable, clickStamp)
                        var addButton = checkable as TextView
                        addButton.let {
                            ARouter.getInstance().build("/bill/AccountCategoryActivity")
                                    .navigation(this@AccountDetailView.context)
                        }
                    }
                }
            })
        }
    }

    constructor(context: Context?, set: AttributeSet?) : super(context, set) {
        // Uses the view's own context rather than the nullable parameter.
        binding = ChooseAccountDialogBinding.inflate(LayoutInflater.from(getContext()), this, true)
        binding?.addButton?.let { checkable ->
            checkable.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val clickStamp = System.currentTimeMillis()
                    if (Math.abs(clickStamp - getLastClickTime(checkable)) > 800 || checkable is Checkable) {
                        if (true) {
                            ClickAudioPlayer.play()
                        }
                        setLastClickTime(checkable, clickStamp)
                        var addButton = checkable as TextView
                        addButton.let {
                            ARouter.getInstance().build("/bill/AccountCategoryActivity")
                                    .navigation(this@AccountDetailView.context)
                        }
                    }
                }
            })
        }
    }

    /**
     * The callback is passed on before the current account is assigned. If the binding or
     * accountListView is null, nothing is bound.
     */
    fun bindDetail(it: AccountDetail?, callBack: ((AccountDetail, Boolean) -> Unit)?) {
        binding?.accountListView?.let { accountListView ->
            accountListView.setCallBack(callBack)
            accountListView.currentUseAccount = it
        }
    }
}
