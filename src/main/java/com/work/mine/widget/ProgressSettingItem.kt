/*
 * Adds a progress bar to a settings row and drives the row from the app's update state. When
 * VersionChecker reports a newer version, the row shows a red bold notice with an update icon, and
 * a click starts the download through UpdateManager. When it does not, the row shows the installed
 * version and a click only shows a toast. Download events reach ProgressCallback, which toggles
 * the bar and feeds it progress. The same callback is registered with and removed from
 * UpdateManager.
 */
package com.work.mine.widget

import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.RelativeLayout
import app.click.view.ext.ClickIntervals as ClickTimes
import app.update.download.UpdateManager
import app.update.download.UpdateObserver
import app.update.poll.PollingManager as VersionChecker
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.component.sdk.toast.ToastHelper
import com.mackhartley.roundedprogressbar.RoundedProgressBar
import com.work.mine.R

/**
 * [SettingItem]中需要显示进度条的item
 */
open class ProgressSettingItem @JvmOverloads @Throws(PackageManager.NameNotFoundException::class) constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : SettingItem(context, attrs, defStyle) {
    var progressView: View? = null
    var progressBar: RoundedProgressBar? = null
    /**
     * One observer instance is used for registration, startUpdate and removal on detach, so the
     * object removed is the same one that was added.
     */
    private val callback: ProgressCallback

    /**
     * 下载更新的回调，同步进度条的进度与显示状态
     */
    private class ProgressCallback(private val progressItem: ProgressSettingItem) : UpdateObserver {
        override fun onProgress(progress: Int) {
            if (progressItem.progressBar != null) {
                progressItem.progressBar!!.setProgressPercentage(progress.toDouble(), true)
            }
        }

        override fun onStart() {
            progressItem.showProgress()
        }

        override fun onSuccess() {
            progressItem.hideProgress()
        }

        override fun onError() {
            progressItem.hideProgress()
        }
    }

    /**
     * Clears the description drawables so the update icon does not sit beside the bar. Does
     * nothing when progressView is null.
     */
    fun showProgress() {
        if (progressView != null) {
            progressView!!.visibility = VISIBLE
            setDesDrawables(0, 0, 0, 0)
        }
    }

    /**
     * Hides the bar, then lets refreshUpdateIcon restore or clear the icon. After a finished or
     * failed download, the icon therefore follows VersionChecker's current answer.
     */
    fun hideProgress() {
        if (progressView != null) {
            progressView!!.visibility = GONE
        }
        refreshUpdateIcon()
    }

    fun refreshUpdateIcon() {
        if (VersionChecker.hasNewerVersion()) {
            setDesDrawables(R.mipmap.ic_update_version, 0, 0, 0)
        } else {
            setDesDrawables(0, 0, 0, 0)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregisters the observer so UpdateManager no longer calls into a detached view.
        UpdateManager.removeObserver(callback)
    }

    /**
     * 防止快速连续两次的点击, 如果距上次点击未超过[threshold]，则忽略本次点击（Checkable 视图除外）
     */
    private class UpdateClickListener(private val target: View,
                                      private val threshold: Long,
                                      private val playSound: Boolean,
                                      private val context: Context,
                                      private val item: ProgressSettingItem) : OnClickListener {
        /**
         * A click counts only when more than threshold ms have passed since the last recorded
         * click. With threshold 800, clicks at 0 and 500 ms drop the second one. Checkable targets
         * skip the check.
         */
        override fun onClick(v: View) {
            val currTime = System.currentTimeMillis()
            if (ClickTimes.elapsedSinceLastClick(target, currTime) > threshold || target is Checkable) {
                if (playSound) ClickAudioPlayer.play()
                target.setLastClickTime(currTime)
                // Passes the shared callback so the progress of this download drives this row's
                // bar.
                UpdateManager.startUpdate(context, item.callback)
            }
        }
    }

    private class LatestVersionClickListener(private val target: View,
                                             private val threshold: Long,
                                             private val playSound: Boolean,
                                             private val context: Context) : OnClickListener {
        override fun onClick(v: View) {
            val currTime = System.currentTimeMillis()
            // Same throttle as UpdateClickListener. The only effect is a toast saying the app is
            // already up to date.
            if (ClickTimes.elapsedSinceLastClick(target, currTime) > threshold || target is Checkable) {
                if (playSound) ClickAudioPlayer.play()
                target.setLastClickTime(currTime)
                ToastHelper.show(context, "已是最新版本")
            }
        }
    }

    init {
        // Assigned first because the branch below may register the callback with UpdateManager.
        callback = ProgressCallback(this)
        //initView
        progressView = LayoutInflater.from(context).inflate(R.layout.view_progress, null)
        // The view is inflated without a parent, so the layout's own root params are dropped. The
        // explicit RelativeLayout params pin it to the right edge, vertically centred.
        progressBar = progressView?.findViewById(R.id.progress)
        val param = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        param.addRule(ALIGN_PARENT_RIGHT)
        param.addRule(RelativeLayout.CENTER_VERTICAL)
        binding.root.addView(progressView, param)
        // Starts the bar hidden and sets the update icon from the current version check.
        hideProgress()
        //initData
        if (VersionChecker.hasNewerVersion()) {
            setDesText("发现新版本")
            setDesDrawables(R.mipmap.ic_update_version, 0, 0, 0)
            boldDes()
            setDesTextColor(context.resources.getColor(R.color.textColor_red))
            // Only attaches to a download that is already running. A new download starts from the
            // click listener.
            if (UpdateManager.isDownloading()) {
                // 发现新版本且已有下载任务在执行时，监听下载进度
                UpdateManager.addObserver(callback)
                showProgress()
            }
            setOnClickListener(UpdateClickListener(this, 800L, true,
                    context, this))
        } else {
            // Shows "V" followed by the versionName of the app's own package. getPackageInfo can
            // throw NameNotFoundException, which is why the constructor declares it.
            setDesText(
                    "V" + context.packageManager.getPackageInfo(
                            context.packageName,
                            0
                    ).versionName
            )
            setOnClickListener(LatestVersionClickListener(this, 800L, true,
                    context))
        }
    }
}
