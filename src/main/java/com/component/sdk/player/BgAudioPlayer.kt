/*
 * Plays looping background music from a raw resource, but only while a user entry is stored and a
 * persisted on/off flag is set. Changing the flag saves it and starts or stops playback at once.
 * play() returns early when any check fails or music is already playing; otherwise a zero-delay
 * task creates the player and starts it. The player loops by seeking back to 0 when it completes.
 * stop() detaches the player and releases it later.
 */
package com.component.sdk.player

import android.media.MediaPlayer
import android.text.TextUtils

import com.component.sdk.CacheUtil
import com.component.sdk.R

import briveren.http.BriveRen
import briveren.util.ThreadUtils

object BgAudioPlayer {

    @JvmField
    var player: MediaPlayer? = null

    //背景音乐声音设置
    const val KEY_BGM_SETTING = "KEY_BGM_SETTING"

    fun bgmSetting(): Boolean {
        // An unset flag counts as on, so music plays by default.
        return CacheUtil.getBoolean(KEY_BGM_SETTING, true)
    }

    fun bgmSetting(set: Boolean) {
        CacheUtil.put(KEY_BGM_SETTING, set)
        if (set) {
            play()
        } else {
            stop()
        }
    }

    val isLogin: Boolean
        get() {
            val ds = CacheUtil.getString("KEY_USER")
            // Any non-empty string stored under KEY_USER counts as logged in.
            return !TextUtils.isEmpty(ds)
        }

    fun isPlaying(): Boolean {
        return player?.isPlaying ?: false
    }

    fun play() {

        if (!isLogin) {
            return
        }

        if (!bgmSetting()) {
            return
        }


        if (isPlaying()) {
            return
        }

        ThreadUtils.runDelayed({
            // isPlaying() stays false until the task runs, so two quick play() calls both get
            // here; this check stops the second from creating another player.
            if (player != null) return@runDelayed
            player = MediaPlayer.create(BriveRen.getContext(), R.raw.bg)
            player?.setOnCompletionListener {
                //循环播放
                player?.seekTo(0)
                player?.start()
            }
            player?.start()
        }, 0)


    }

    fun stop() {
        // Teardown runs 100 ms later; player is cleared at once so play() can start a new one.
        val old = player
        player = null
        ThreadUtils.runDelayed({
            old?.reset()
            old?.stop()
            old?.release()
        }, 100)


    }

}
