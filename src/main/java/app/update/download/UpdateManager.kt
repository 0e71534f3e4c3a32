/*
 * Runs the APK update download as a singleton Aria listener and relays its events to registered
 * UpdateObserver instances. startUpdate checks the network, any running download and
 * PollingManager's version data. It then registers itself, resolves the URL through DownloadHelper
 * and starts the file download. The completion and failure handlers unregister the listener, clear
 * DownloadHelper's stored URL, show a toast and notify observers. downloadUrl is shared with those
 * handlers, which act only on tasks whose key equals it.
 */
package app.update.download

import android.content.Context
import android.text.TextUtils
import app.image.MediaScanner
import app.update.poll.PollingManager
import com.arialyy.aria.core.task.DownloadTask
import com.arialyy.aria.util.NetUtils
import briveren.util.ThreadUtils
import com.component.sdk.toast.ToastHelper
import briveren.http.BriveRen
import java.io.File

/**
 * 下载文件存放位置: 应用缓存目录下的 apk_download
 *
 * 在下载过程中通知进度
 * 下载完成后通知成功或者失败
 * 失败了将通知给调用方
 *
 */
object UpdateManager:UpdateTaskListener {

    val apkDirectory = BriveRen.getContext().cacheDir.absolutePath + File.separator + "apk_download" + File.separator

    var observers: ArrayList<UpdateObserver> = ArrayList()

    /**
     * 更新类型: 2 为强制更新
     */
    var updateType: Int = 2

    /**
     * 下载的地址
     */
    var downloadUrl : String = ""



    private fun handleTaskRunning(task: DownloadTask?) {
        // Callbacks from tasks with any other key are ignored, so only the current APK download
        // drives observers.
        if (TextUtils.equals(downloadUrl, task?.key)) {
            // A null task or null percent reports 0.
            val progress = task?.percent?.toInt() ?: 0
            observers.forEach {
                it.onProgress(progress)
            }
        }
    }

    private fun handleTaskComplete(task: DownloadTask?) {
        if (TextUtils.equals(downloadUrl, task?.key)) {
            DownloadHelper.unregister(this)
            ToastHelper.show(
                BriveRen.getContext(),
                "下载成功"
            )
            DownloadHelper.clearLastUrl()
            // A copy: the progress view closes its dialog here and leaves the observers as it detaches
            observers.toList().forEach {
                it.onSuccess()
            }

            try {
                if (task != null) {
                    // The parent directory and the file path go to the media scanner on a
                    // background thread.
                    var filepath = task.filePath
                    if (!TextUtils.isEmpty(filepath)) {
                        var dir = File(filepath).parent
                        if (!TextUtils.isEmpty(dir)) {
                            ThreadUtils.execute {
                                scanDownloadedFile(dir,filepath)
                            }
                        }
                    }
                }
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }
    }

    private fun scanDownloadedFile(dir: String, filepath: String) {
        MediaScanner.scanFile(dir, filepath)
    }

    private fun handleTaskFail(task: DownloadTask?) {
        if (TextUtils.equals(downloadUrl, task?.key)) {
            notifyDownloadFailed()
        }
    }

    private fun notifyDownloadFailed() {
        DownloadHelper.unregister(this)
        DownloadHelper.clearLastUrl()
        ToastHelper.show(
            ToastHelper.Theme.COMMON,
            BriveRen.getContext(),
            "下载失败,请检查网络后请重试!"
        )
        observers.toList().forEach {
            it.onError()
        }
    }

    /**
     * Clears the stored URL a second time, which also happens when the task key did not match
     * downloadUrl.
     */
    override fun onTaskComplete(task: DownloadTask?) {
        handleTaskComplete(task)
        DownloadHelper.clearLastUrl()
    }

    override fun onTaskRunning(task: DownloadTask?) {
        handleTaskRunning(task)
    }

    override fun onTaskStart(task: DownloadTask?) {
        super.onTaskStart(task)
        // Unlike the other handlers, start events reach every observer without checking the task
        // key.
        observers.forEach {
            it.onStart()
        }
    }

    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        handleTaskFail(task)
    }

    /**
     * 避免重复添加相同的观察者
     */
    fun addObserver(observer: UpdateObserver) {
        // Uses equals, so an observer already in the list is not added twice and is notified only
        // once.
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    fun removeObserver(observer: UpdateObserver) {
        if (observers.contains(observer)) {
            observers.remove(observer)
        }
    }

    fun startUpdate(context: Context,listener: UpdateObserver) {
        // 先判断网络情况 没有网络就提示
        if (!NetUtils.isConnected(BriveRen.getContext())) {
            // The listener has not been added yet, so only observers that are already registered
            // get onError.
            notifyDownloadFailed()
            return
        }

        // A second caller during a pending download only joins the observers and starts nothing
        // new.
        if(isDownloading()) {
            addObserver(listener)
            return
        }

        // Without a newer version nothing happens, and the listener is not added.
        if (PollingManager.hasNewerVersion()) {
            val softwareUpdate = PollingManager.getOrLoadPollingData()!!
                .android_software_update
            // Example: base "x.apk" becomes "x.apk?times=12345", which DownloadHelper compares by
            // the part before "?times=".
            var url = softwareUpdate!!.url + "?times=" + System.currentTimeMillis()
            addObserver(listener)
            updateType = softwareUpdate.update_type
            // Takes the earlier URL if one with the same base was requested, so Aria task keys
            // match downloadUrl.
            downloadUrl = DownloadHelper.resolveUrl(url)
            // Registered before download() so that this object's callbacks receive the task
            // events.
            DownloadHelper.register2(this)
            val file = File(apkDirectory)

            if(!file.exists()) {
                file.mkdirs()
            }
            DownloadHelper.download(
                context,
                this,
                downloadUrl,
                apkDirectory + softwareUpdate.update2v + ".apk"
            )
        }
    }

    /**
     * True while downloadUrl shares its base with DownloadHelper's stored URL, and false once
     * completion or failure has cleared that URL.
     */
    fun isDownloading() = DownloadHelper.isUrlCached(this,downloadUrl)
}
