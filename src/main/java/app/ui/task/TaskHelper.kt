/*
 * Sends task requests for the cached user. Each method reads the token from UserCache and returns
 * without a request when the user or token is missing. fetchRedRemind hands its parsed result to
 * the caller on the UI thread. reportShare sends its request without any callback.
 */
package app.ui.task

import android.text.TextUtils
import user.cache.UserCache
import briveren.util.ThreadUtils
import com.work.user.task.TaskRed
import briveren.http.BriveRen
import briveren.http.HttpRequest

object TaskHelper {

    fun fetchRedRemind(onSuccess: ((TaskRed) -> Unit)){
        val user = UserCache.getUser()
        val token = user?.token ?: ""
        // A null user and an empty token both end up here, because the elvis operator turns a null
        // token into "".
        if (TextUtils.isEmpty(token)) {
            return
        }
        val requestService = BriveRen.createService(TaskApi::class.java)
        requestService.missionRedRemind(token, object :
            HttpRequest.HttpCallback {
            override fun onSuccess(request: HttpRequest) {
                ThreadUtils.runOnUiThread {
                    // The cast holds because missionRedRemind declares RedRemindResponse as its
                    // dataType.
                    val redRemind = (request.getData() as TaskApi.RedRemindResponse).responseData
                    onSuccess(redRemind)
                }
            }

            override fun onError(request: HttpRequest?, event: HttpRequest.ErrorInfo?): Boolean {
                // On error, onSuccess is never invoked, so the caller gets no signal that the
                // request failed.
                return true
            }
        }).execute()
    }

    fun reportShare() {
        val user = UserCache.getUser()
        val token = user?.token ?: ""
        if (TextUtils.isEmpty(token)) {
            return
        }
        val requestService = BriveRen.createService(TaskApi::class.java)
        requestService.missionShare(token,
            null).execute()
    }
}
