/*
 * Places two TransferAccountsItemView rows on screen, with the account_1 row first acting as the
 * outgoing account and account_2 as the incoming one. Tapping the transfer button swaps their
 * roles. The swap slides the rows past each other by slideDistance and turns the button half a
 * turn. The in and out references are exchanged only when the animation ends, and then
 * updateAccountState relabels both rows and gives each row the other's id as its filter. Picks
 * made in either row come back through callbacks that also rerun updateAccountState, so labels and
 * filters follow every change.
 */
package com.work.bill.account

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.RelativeLayout
import android.widget.Toast
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.toast.ToastWithAnimation
import com.work.bill.R

class TransferAccountsView : RelativeLayout {

    /**
     * accountOneView and accountTwoView keep the rows as found in the layout, while inAccountView
     * and outAccountView swap after each animation; comparing the two pairs shows where each role
     * currently sits.
     */
    private var accountTwoView: TransferAccountsItemView? = null
    private var inAccountView: TransferAccountsItemView? = null
    private var outAccountView: TransferAccountsItemView? = null
    private var accountOneView: TransferAccountsItemView? = null
    /**
     * Stays 0 until measured after layout, so a swap before that would not move the rows.
     */
    private var slideDistance = 0
    private var transferButton: View? = null


    /**
     * -1 means no account is loaded on that side.
     */
    val inAccountId get() = inAccountView?.accountId ?: -1L
    val outAccountId get() = outAccountView?.accountId ?: -1L

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null) : super(context, attrs)

    private fun getInAccountAnimator(): ObjectAnimator {
        // The in row moves up by slideDistance when it is account_2 and goes back to 0 otherwise.
        // Starting from its current translation lets a second swap continue from where the first
        // one left off.
        val endValue = if (inAccountView == accountTwoView) -slideDistance.toFloat() else 0.0f
        val startValue = inAccountView?.translationY ?: 0f
        return ObjectAnimator.ofFloat(inAccountView, TRANSLATION_Y, startValue, endValue)
    }

    private fun getOutAccountAnimator(): ObjectAnimator {
        // With slideDistance 200, the first tap moves out=account_1 from 0 to 200 and in=account_2
        // from 0 to -200. After the roles swap, the next tap moves in=account_1 from 200 to 0 and
        // out=account_2 from -200 to 0.
        val endValue = if (outAccountView == accountOneView) slideDistance.toFloat() else 0.0f
        val startValue = outAccountView?.translationY ?: 0f
        return ObjectAnimator.ofFloat(outAccountView, TRANSLATION_Y, startValue, endValue)
    }

    private fun getTransferBtnAnimator(): ObjectAnimator {
        val startValue = transferButton?.rotation ?: 0f
        // Alternates between 0 and 180 degrees, so each tap turns the button half a turn forward
        // or back.
        val endValue = if (startValue == 0f) 180f else 0f
        return ObjectAnimator.ofFloat(transferButton, ROTATION, startValue, endValue)
    }

    private fun runTransferAnimation() {
        val inAccountAnimator = getInAccountAnimator()
        val outAccountAnimator = getOutAccountAnimator()
        val transferBtnAnimator = getTransferBtnAnimator()

        val animatorSet = AnimatorSet()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) = Unit

            override fun onAnimationEnd(animation: Animator?) {
                // Roles change only when the animation finishes, so ids read during it still
                // belong to the old sides.
                val oldInAccount = inAccountView
                inAccountView = outAccountView
                outAccountView = oldInAccount

                updateAccountState()
            }

            override fun onAnimationCancel(animation: Animator?) = Unit

            override fun onAnimationRepeat(animation: Animator?) = Unit
        })
        animatorSet.playTogether(outAccountAnimator, inAccountAnimator, transferBtnAnimator)
        // The two row moves and the rotation all share this 500 ms.
        animatorSet.duration = 500L
        animatorSet.start()
    }

    private fun updateAccountState() {
        outAccountView?.updateTypeLabel(TransferAccountsItemView.getTypeOut())
        inAccountView?.updateTypeLabel(TransferAccountsItemView.getTypeIn())

        // Each side gets the other side's id as its filter, or -1 when that side is empty. This
        // must rerun after every swap or pick so the filters follow the rows.
        inAccountView?.setFilterAccountId(outAccountView?.accountId ?: -1L)
        outAccountView?.setFilterAccountId(inAccountView?.accountId ?: -1L)
    }


    private fun measureSlideDistance() {
        // Uses account_2's top inside this layout as the distance a row travels. This matches the
        // gap between the rows only when account_1 sits at top 0.
        slideDistance = accountTwoView?.top ?: 0
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        accountOneView = findViewById(R.id.account_1)
        accountTwoView = findViewById(R.id.account_2)

        //上方的是转出账户, 默认账户一是转出
        outAccountView = accountOneView
        inAccountView = accountTwoView

        updateAccountState()

        // Posted so it runs after layout, when top has a value; read directly in onFinishInflate
        // it would still be 0.
        post { measureSlideDistance() }

        transferButton = findViewById(R.id.transfer_btn)
        transferButton?.setOnClickListener { view ->
            val cu = System.currentTimeMillis()
            if (cu - view.lastClickTime > 800L || view is Checkable) {
                ClickAudioPlayer.play()

                view.lastClickTime = cu


                // Swapping needs both sides loaded; otherwise a toast is shown and no animation
                // starts.
                if (inAccountId == -1L || outAccountId == -1L) {
                    ToastWithAnimation.showToast(context, "请选择转入账户", Toast.LENGTH_SHORT)
                    return@setOnClickListener
                }

                runTransferAnimation()
            }
        }

        // Registered on the initial rows, but the callbacks only rerun updateAccountState, so they
        // stay correct after the rows swap roles.
        inAccountView?.setCallBack {
            updateAccountState()
        }

        outAccountView?.setCallBack {
            updateAccountState()
        }
    }

    fun setOutAccountId(accountId: Long) {
        // Loads into whichever row is outgoing right now, which after an odd number of swaps is
        // account_2.
        outAccountView?.setAccount(accountId)
    }


}
