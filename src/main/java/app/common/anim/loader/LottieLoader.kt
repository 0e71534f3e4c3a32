package app.common.anim.loader

import android.content.Context
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory

/**
 * Loads a Lottie composition and reports (success, composition) on the main thread.
 * Type 1 is a URL (json or zip); any other type is a path inside assets.
 */
object LottieLoader {
    const val TYPE_URL = 1

    @JvmStatic
    fun load(context: Context, path: String?, type: Int, callback: (Boolean, LottieComposition?) -> Unit) {
        if (path.isNullOrEmpty()) {
            callback(false, null)
            return
        }
        val task = if (type == TYPE_URL) {
            LottieCompositionFactory.fromUrl(context, path)
        } else {
            LottieCompositionFactory.fromAsset(context, path)
        }
        task.addListener { composition -> callback(composition != null, composition) }
        task.addFailureListener { callback(false, null) }
    }
}
