/*
 * Plays a short click sound once, gated on the same stored user entry and on its own saved flag,
 * which defaults to on. Each play() first stops any current click. After 100 ms it creates a fresh
 * player, which stops and releases itself when the sound completes. Saving the flag does not touch
 * playback.
 */
package com.component.sdk.player

import android.media.MediaPlayer
import android.text.TextUtils

import com.component.sdk.CacheUtil
import com.component.sdk.R

import briveren.http.BriveRen
import briveren.util.ThreadUtils

/**
 * 点击音效
 */
object ClickAudioPlayer {

    const val KEY_SOUND_EFFECT_SETTING = "KEY_SOUND_EFFECT_SETTING"

    @JvmField
    var player: MediaPlayer? = null

    val isLogin: Boolean
        get() {
            val ds = CacheUtil.getString("KEY_USER")
            return !TextUtils.isEmpty(ds)
        }

    //音效声音设置
    fun soundEffectSetting(): Boolean {
        return CacheUtil.getBoolean(KEY_SOUND_EFFECT_SETTING, true)
    }

    fun soundEffectSetting(set: Boolean) {
        CacheUtil.put(KEY_SOUND_EFFECT_SETTING, set)
    }


    fun play() {

        if (!isLogin) {
            return
        }


        if (!soundEffectSetting()) {
            return
        }
        stop()

        ThreadUtils.runDelayed({
            // Stops again in case another play() created a player during the 100 ms wait.
            stop()
            player = MediaPlayer.create(BriveRen.getContext(), R.raw.click)
            player?.setOnCompletionListener {
                stop()
            }
            player?.start()
        }, 100)
    }


    fun stop() {
        player?.reset()
        player?.stop()
        player?.release()
        player = null
    }
}
