/*
 * Starts Aria downloads and remembers the last requested URL, treating two URLs as the same task
 * when their parts before "?times=" match. download() checks that stored URL to decide whether to
 * load the new URL or the old one. resolveUrl and isUrlCached make the same comparison for
 * callers. clearLastUrl empties the stored URL, so the next request counts as new. register2 and
 * unregister attach and detach an Aria listener object.
 */
package app.update.download

import android.content.Context
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadTaskListener
import java.io.File

object DownloadHelper {
     var lastUrl = ""

    fun download(context: Context, obj: DownloadTaskListener, url: String, name: String) {
        val isCached = isCachedUrl(url)
        var downloadUrl = url
        if (isCached) {
            // 删除即将要下载的文件
            val nFile = File(name)
            if (nFile.exists()) {
                nFile.delete()
            } else { // 不存在就直接复用
                // When the target file is absent, the earlier URL string, old timestamp suffix
                // included, is loaded again in place of the new one.
                downloadUrl = lastUrl
            }
        } else {
            lastUrl = url
        }
        Aria.download(obj)
            .load(downloadUrl)
            .resetState()
            .ignoreFilePathOccupy()
            .ignoreCheckPermissions()// 取消Aria权限检查
            .setFilePath(name)
            .create()
    }

    fun isCachedUrl(url: String): Boolean {
        if (lastUrl.isEmpty()) {
            return false
        }
        // Example: "a.apk?times=1" and "a.apk?times=2" both reduce to "a.apk", so they count as
        // cached.
        val ls = lastUrl.split("?times=")[0]
        val rs = url.split("?times=")[0]
        return ls == rs
    }

    fun isUrlCached(obj: Any, url: String): Boolean {
        return isCachedUrl(url)
    }

    fun resolveUrl(url: String): String {
        return if (isCachedUrl(url)) { // 已经存在此地址的下载任务了,使用上一次的即可
            lastUrl
        } else {
            url
        }
    }

    fun clearLastUrl() {
        lastUrl = ""
    }

    fun register2(obj: Any) {
        Aria.download(obj).register()
    }

    fun unregister(obj: Any) {
        Aria.download(obj).unRegister()
    }
}
