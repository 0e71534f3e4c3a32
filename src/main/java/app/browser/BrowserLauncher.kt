package app.browser

import android.content.Context
import h.a.a.l0
import h.a.a.m0

object BrowserLauncher {

    const val MODE_SYSTEM = 1
    const val MODE_IN_APP = 2

    // Loads the resource through the mode's loader; the callback gets true on both success and failure
    fun open(
        context: Context,
        url: String,
        mode: Int = MODE_IN_APP,
        callback: ((Boolean, l0?) -> Unit)?
    ) {
        (if (mode == MODE_IN_APP) {
            m0.v(context, url)
        } else {
            // Every mode other than MODE_IN_APP lands here, including unknown values.
            m0.d(context, url)
        }).c { onSuccess(callback, it) }
            .b { onFailure(callback, it) }
    }

    /**
     * A null callback makes both handlers do nothing.
     */
    private fun onSuccess(callback: ((Boolean, l0?) -> Unit)?, composition: l0?) {
        callback?.invoke(true, composition)
    }

    private fun onFailure(callback: ((Boolean, l0?) -> Unit)?, throwable: Throwable) {
        callback?.invoke(true, null)
    }
}
