/*
 * Supplies empty default bodies for the Aria download-task callbacks. Implementers such as
 * UpdateManager override only the events they handle. Because onTaskStart's default does nothing,
 * an override that calls super is unaffected.
 */
package app.update.download

import com.arialyy.aria.core.download.DownloadTaskListener
import com.arialyy.aria.core.task.DownloadTask

interface UpdateTaskListener : DownloadTaskListener {
    override fun onWait(task: DownloadTask?) {}
    override fun onPre(task: DownloadTask?) {}
    override fun onTaskPre(task: DownloadTask?) {}
    override fun onTaskResume(task: DownloadTask?) {}
    override fun onTaskStart(task: DownloadTask?) {}
    override fun onTaskStop(task: DownloadTask?) {}
    override fun onTaskCancel(task: DownloadTask?) {}
    override fun onTaskFail(task: DownloadTask?, e: Exception?) {}
    override fun onTaskComplete(task: DownloadTask?) {}
    override fun onTaskRunning(task: DownloadTask?) {}
    override fun onNoSupportBreakPoint(task: DownloadTask?) {}
}
