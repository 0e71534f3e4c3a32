/*
 * Manages push state in two parts: a one-time check of notification permission tied to an
 * activity's lifecycle, and a push tag that is set or removed through the push SDK and stored in
 * cache under TAG_KEY. register prepares notifications and later observes the activity, so that
 * its next ON_RESUME reports whether notifications are enabled and then detaches. resetTag and
 * unbindTag send tag commands to the SDK and store a wrapping listener in `listener`.
 * STPushService forwards each command result to that listener, which saves the PushSetting to
 * cache before calling the caller's listener. ON_DESTROY clears the listener, so results that
 * arrive afterwards reach no one.
 */
package com.velnofen.push

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.common.PushModule
import briveren.http.BriveRen
import briveren.util.ThreadUtils
import app.framework.core.notification.NotificationUtils
import com.component.sdk.CacheUtil
import com.my.sdk.stpush.STPushManager
import com.my.sdk.stpush.open.Tag

/**
 * 推送管理
 */
object PushManager : LifecycleObserver {
    const val TAG_KEY = "key_push_tag"
    /**
     * Holds the wrapper from the latest resetTag or unbindTag call; each call replaces the
     * previous one, so only the latest caller hears of a result.
     */
    var listener: TagChangeListener? = null
    var  resumeCallback:PushStateCallback?=null
    var lifecycleOwner: LifecycleOwner? = null
    var enabled = true

    /**
     * Read from cache on every access, so it reflects the last save by EnableTagListener or
     * DisableTagListener; it is null when nothing is stored.
     */
    val pushSetting: PushSetting?
        get() = CacheUtil.getObj_2(TAG_KEY, PushSetting::class.java)

    /**
     *  初始化
     * @param lifecycleOwner AppCompatActivity
     */
    private fun attachAndRegister(lifecycleOwner: AppCompatActivity, resumeCallback: PushStateCallback?) {
        observeLifecycle(lifecycleOwner)
        this.resumeCallback=resumeCallback
    }

    /**
     * The owner is kept so that onResume can remove this observer again.
     */
    fun observeLifecycle(lifecycle: LifecycleOwner) {
        lifecycle.getLifecycle().addObserver(this)
        lifecycleOwner = lifecycle
    }

    fun register(context: AppCompatActivity, check: PushStateCallback?) {
        NotificationUtils.prepare(context)
        // The activity is observed and the callback stored only 500 ms after this call returns.
        ThreadUtils.postDelayed(Runnable { attachAndRegister(context,check) }, 500)
    }

    fun unbindTag(listener: TagChangeListener) {
        this.listener = DisableTagListener(listener)
        //解绑
        val tagSetting = CacheUtil.getObj_2(
            TAG_KEY,
            PushSetting::class.java
        )
        // One leading "0" is stripped, so a stored "0830" is deleted as "830", the same form
        // setTag receives.
        var tag = tagSetting?.tag ?: ""
        if (tag.startsWith("0")) {
            tag = tag.substring(1)
        }
        STPushManager.getInstance().deleteTag(BriveRen.getContext(), Tag(tag))

    }

    fun resetTag(time: String, listener: TagChangeListener) {
        // The wrapper carries the new time, so the tag reaches the cache only once the SDK
        // confirms the set.
        this.listener = EnableTagListener(time, listener)
        val setting = CacheUtil.getObj_2(
            TAG_KEY,
            PushSetting::class.java
        )
        // The old tag is removed first, with the same one-zero strip applied through removePrefix.
        STPushManager.getInstance().deleteTag(BriveRen.getContext(), Tag(setting?.tag?.removePrefix("0") ?: ""))
        // The new tag is set only once a client id is known; without one, the cache changes only
        // through EnableTagListener.onSetSuccess.
        if (!TextUtils.isEmpty(PushModule.pushCacheKey)) {

            var tag = time
            if (tag.startsWith("0")) {
                tag = tag.substring(1)
            }
            STPushManager.getInstance().setTag(BriveRen.getContext(), Tag(tag))
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestory() {
        listener = null
    }
    /**
     * 用于一次性校验推送权限
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // This is a one-shot check: it reports the current permission and then detaches and clears
        // the owner and the callback, so later resumes report nothing until register runs again.
        resumeCallback?.onResult(isNotificationsEnabled )
        lifecycleOwner?.getLifecycle()?.removeObserver(this)
        lifecycleOwner = null
        resumeCallback =null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
    }

    /**
     * Queried fresh on each read, using the application context.
     */
    val isNotificationsEnabled: Boolean get()= NotificationUtils.areNotificationsEnabled(BriveRen.getContext())

    interface PushStateCallback{
        fun onResult(isEnable: Boolean)
    }

    interface TagChangeListener {
        fun onSetSuccess()
        fun onUnbindSuccess()
    }

    /**
     * On set success it posts a save of PushSetting(true, time) and then notifies the wrapped
     * listener; unbind results are ignored.
     */
    class EnableTagListener(private val time: String, private val listener: TagChangeListener) : TagChangeListener {
        override fun onSetSuccess() {
            ThreadUtils.post(Runnable { save(time, listener) })
        }
        private fun save(time: String, listener: TagChangeListener) {
            CacheUtil.put(
                TAG_KEY,
                PushSetting(true, time)
            )
            listener.onSetSuccess()
        }
        override fun onUnbindSuccess() {}
    }

    /**
     * On unbind success it marks the stored setting disabled but keeps its tag; when nothing is
     * stored, null is written back.
     */
    internal class DisableTagListener(private val listener: TagChangeListener) : TagChangeListener {
        override fun onSetSuccess() {}
        override fun onUnbindSuccess() {
            ThreadUtils.post(Runnable { clear(listener) })
        }
        private fun clear(listener: TagChangeListener) {
            val tagSetting = CacheUtil.getObj_2(
                TAG_KEY,
                PushSetting::class.java
            )
            if (tagSetting != null) tagSetting.state = false
            CacheUtil.put(TAG_KEY, tagSetting)
            listener.onUnbindSuccess()
        }
    }
}
