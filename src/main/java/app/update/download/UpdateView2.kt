/*
 * Shows download progress for an update and offers a throttled background-download button.
 * setUpdateType sets the mode, shows or hides that button and registers the inner DownloadListener
 * with UpdateManager. That listener pushes progress into the bar and label and calls
 * downloadComplete on both success and error. Detaching from the window removes the same listener.
 */
package app.update.download

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import app.update.databinding.UpdateViewBinding
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.work.user.R

/**
 * 下载view2
 *
 */
class UpdateView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: UpdateViewBinding
    /**
     * Defaults to 2, the mode without the background button; setUpdateType overwrites it.
     */
    var update_type: Int = 2
    /**
     * Default no-op that callers replace; only ThrottledClickListener invokes it.
     */
    var backgroundDownload: () -> Unit = DefaultBackgroundAction
    /**
     * Default no-op, called on both success and error, so the callback cannot tell the two
     * outcomes apart.
     */
    var downloadComplete: () -> Unit = DefaultDownloadCompleteAction
    /**
     * A single instance is registered in setUpdateType and removed in onDetachedFromWindow, so
     * both calls must use this same object.
     */
    private val downloadListener: DownloadListener = DownloadListener()

    init {
        gravity = Gravity.CENTER
        orientation = VERTICAL
        bindViews()
    }

    fun setUpdateType(updateType: Int) {
        this.update_type = updateType
        // Update type 2 hides the background-download button
        binding.ivBackgroundDownload.setVisibility(if (updateType == 2) View.GONE else View.VISIBLE)
        // Each call registers the listener again; removal happens only in onDetachedFromWindow.
        UpdateManager.startUpdate(getContext(), downloadListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        UpdateManager.removeObserver(downloadListener)
    }

    private fun bindViews() {
        val root = inflate(getContext(), R.layout.view_update_ing, this)
        binding = UpdateViewBinding.bind(root)

        val backgroundView: View = binding.ivBackgroundDownload
        val listener: View.OnClickListener =
            ThrottledClickListener(backgroundView, 800L, true, this)
        backgroundView.setOnClickListener(listener)
    }

    private object DefaultBackgroundAction : () -> Unit {
        override fun invoke() = Unit
    }

    private object DefaultDownloadCompleteAction : () -> Unit {
        override fun invoke() = Unit
    }

    private inner class DownloadListener : UpdateObserver {

        override fun onStart() {
        }

        override fun onProgress(progress: Int) {
            // progress is an integer percent, so 42 animates the bar to 42 and puts 42% in the
            // label.
            binding.progressView.setProgress(progress, true)
            binding.tvProgress.setText("下载中：${progress}%")
        }

        override fun onSuccess() {
            downloadComplete()
        }

        override fun onError() {
            downloadComplete()
        }
    }

    private class ThrottledClickListener(
        private val target: View,
        private val intervalMs: Long,
        private val playSound: Boolean,
        private val updateView: UpdateView2
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            // lastClickTime is stored on the view, so throttling is tied to target rather than to
            // this listener instance.
            val elapsed = now - target.lastClickTime

            // With 800 ms and a last click at 4500, a tap at 5000 gives 500 and is ignored, while
            // a tap at 5900 gives 1400 and passes; a Checkable target is never throttled.
            if (elapsed > intervalMs || target is Checkable) {
                if (playSound) {
                    ClickAudioPlayer.play()
                }
                // Updated only on accepted clicks, so ignored taps do not extend the throttle
                // window.
                target.lastClickTime = now
                target as ImageView
                updateView.backgroundDownload()
            }
        }
    }
}
