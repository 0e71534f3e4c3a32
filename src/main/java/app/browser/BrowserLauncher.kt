/*
 * Starts an asynchronous Lottie composition load, from a URL in MODE_IN_APP or from an asset path
 * otherwise, and passes the outcome to an optional callback through two private relays.
 */
package app.browser

import android.content.Context
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory

object BrowserLauncher {

    /**
     * Any mode other than MODE_IN_APP, including this value, takes the asset branch.
     */
    const val MODE_SYSTEM = 1
    const val MODE_IN_APP = 2

    // Loads the resource through the mode's loader; the callback gets true on both success and failure
    fun open(
        context: Context,
        url: String,
        mode: Int = MODE_IN_APP,
        callback: ((Boolean, LottieComposition?) -> Unit)?
    ) {
        (if (mode == MODE_IN_APP) {
            LottieCompositionFactory.fromUrl(context, url)
        } else {
            LottieCompositionFactory.fromAsset(context, url)
        }).addListener { onSuccess(callback, it) }
            .addFailureListener { onFailure(callback, it) }
    }

    private fun onSuccess(callback: ((Boolean, LottieComposition?) -> Unit)?, composition: LottieComposition?) {
        callback?.invoke(true, composition)
    }

    private fun onFailure(callback: ((Boolean, LottieComposition?) -> Unit)?, throwable: Throwable) {
        // The throwable is dropped, so the callback receives only a null composition.
        callback?.invoke(true, null)
    }
}
