/*
 * Reacts to the app moving between background and foreground. Going to the background stops
 * background audio. Coming to the foreground resumes it unless the activity is exempt, and an
 * AssistActivity coming back is redirected to _ShareActivity.
 */
package com.melrivik.bill

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils
import app.base.activity.BackPressInterceptor
import app.base.core.activity.BgAudioExempt
import com.alipay.sdk.app.H5PayActivity
import com.component.sdk.ActivityManage
import com.component.sdk.player.BgAudioPlayer
import com.component.share._ShareActivity
import com.qq.e.ads.ADActivity

class AppStateListener : ActivityManage.OnAppStateChange {
    override fun onToBackground(activity: Activity?) {
        BgAudioPlayer.stop()
        return
    }

    override fun onToForeground(activity: Activity?) {
        if (activity == null) {
            return
        }
        // BgAudioExempt表示不应该播放后台音频的activity。
        if (activity !is BgAudioExempt &&
            !(activity is ADActivity) &&
            !(activity is H5PayActivity)
        ) {
            // A BackPressInterceptor whose interceptBackPress returns false exits here, so it
            // skips both the audio and the AssistActivity redirect below.
            if (activity is BackPressInterceptor &&
                !(activity as BackPressInterceptor).interceptBackPress()
            ) {
                return
            }
            BgAudioPlayer.play()
        }
        // Matches on the simple class name only, so any class named AssistActivity qualifies.
        val isTranslucent = TextUtils.equals(activity.javaClass.simpleName, "AssistActivity")
        // AssistActivity回到前台时转到_ShareActivity
        if (isTranslucent) {
            val intent = activity.intent
            // Retargets the activity's own intent; CLEAR_TOP and NO_ANIMATION are added to the
            // flags it already carries.
            intent.component = ComponentName(activity, _ShareActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(intent)
        }
    }
}
