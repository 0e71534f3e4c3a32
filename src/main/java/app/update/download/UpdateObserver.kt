/*
 * Events UpdateManager sends to its observers: start, whole-number percent progress, success and
 * error.
 */
package app.update.download

interface UpdateObserver {
    fun onProgress(progress:Int)
    fun onStart()
    fun onSuccess()
    fun onError()
}
