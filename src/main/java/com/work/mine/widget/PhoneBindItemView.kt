/*
 * A row in the account list for the phone number, built on ThirdPartyLoginView. initView reads the
 * cached user to decide whether a phone account exists. If not, it shows the bind labels, and a
 * click opens BindPhoneActivity with type "bind". If one exists, it shows the cached mobile, and a
 * click opens the same route with type "update". Both click listeners use the same 800 ms debounce
 * and call onAttach or onDetach, which do the navigation.
 */
package com.work.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import app.account.view.ThirdPartyLoginView
import user.cache.UserCache

import com.alibaba.android.arouter.launcher.ARouter
import com.component.sdk.getLastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.work.user.UserInfo

/**
 * 手机号绑定
 */
open class PhoneBindItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ThirdPartyLoginView(context, attrs, defStyleAttr) {

    init {
        // Uses the same value 1 that getPhonAccountInfo looks for in usertype.
        accountType = 1
    }

    /**
     * Called by BindPhoneClickListener and opens the bind page with type "bind".
     */
    override fun onAttach() {
        ARouter.getInstance().build("/mine/BindPhoneActivity").withString("type","bind").navigation()
    }

    /**
     * Called by UpdatePhoneClickListener and opens the bind page with type "update".
     */
    override fun onDetach() {
        ARouter.getInstance().build("/mine/BindPhoneActivity").withString("type","update").navigation()
    }

    override fun initView() {
        binding.tvName.text = "手机号"

        // The state is taken from UserCache when initView runs, and the matching click listener is
        // set at the same time.
        if (getPhonAccountInfo() == null){
            binding.tvAccount.visibility = View.GONE
            binding.arrowRight.visibility = View.GONE
            binding.tvBind.visibility = View.VISIBLE
            binding.tvBindOther.visibility = View.VISIBLE
            setOnClickListener(BindPhoneClickListener(this, 800, true, this))
        }else{
            binding.tvAccount.visibility = View.VISIBLE
            binding.arrowRight.visibility = View.VISIBLE
            binding.tvBind.visibility = View.GONE
            binding.tvBindOther.visibility = View.GONE
            val user = UserCache.getUser()
            // Shows the user's mobile field, not a field of the matched info entry; a null user
            // leaves the text empty.
            binding.tvAccount.text = user?.mobile
            setOnClickListener(UpdatePhoneClickListener(this, 800, true, this))
        }
    }

    /**
     * Returns the first info entry whose usertype is 1. It returns null when there is no cached
     * user, when the info list is null or empty, or when no entry matches; for example, entries
     * with usertypes [2, 1, 1] return the second entry.
     */
    fun getPhonAccountInfo() :UserInfo?{
        val user = UserCache.getUser()
        val accountInfo = user?.info
        if(accountInfo.isNullOrEmpty()){
            return null
        }else{
            accountInfo.forEach {
                if(it.usertype == 1){
                    return it
                }
            }
        }
        return null
    }

    /**
     * Debounces like the SMS widget: a click is handled only if more than delayMillis has passed
     * or the view is Checkable.
     */
    class BindPhoneClickListener(private val clickedView: View, private val delayMillis: Long, private val playSound: Boolean, private val widget: PhoneBindItemView) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentClickTime: Long = System.currentTimeMillis()
            // ignore repeated clicks within delayMillis
            val elapsedTime: Long = currentClickTime - getLastClickTime(clickedView)
            if (elapsedTime > delayMillis || clickedView is android.widget.Checkable) {
                if (playSound) {
                    ClickAudioPlayer.play()
                }
                setLastClickTime(clickedView, currentClickTime)
                val btn = clickedView as PhoneBindItemView
                // initView passes this row as both clickedView and widget, so the same row records
                // the time and navigates.
                widget.onAttach()
            }
        }
    }

    class UpdatePhoneClickListener(private val clickedView: View, private val delayMillis: Long, private val playSound: Boolean, private val widget: PhoneBindItemView) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentClickTime: Long = System.currentTimeMillis()
            // ignore repeated clicks within delayMillis
            val elapsedTime: Long = currentClickTime - getLastClickTime(clickedView)
            if (elapsedTime > delayMillis || clickedView is android.widget.Checkable) {
                if (playSound) {
                    ClickAudioPlayer.play()
                }
                setLastClickTime(clickedView, currentClickTime)
                val btn = clickedView as PhoneBindItemView
                // Opens the update flow; the debounce is the same as in BindPhoneClickListener.
                widget.onDetach()
            }
        }
    }

}
