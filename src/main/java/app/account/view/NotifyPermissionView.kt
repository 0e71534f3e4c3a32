/*
 * Inflates a notification-permission panel, plays an animation from assets, and forwards taps on
 * the OK text and close icon to confirm and cancel, which the owning dialog assigns after
 * construction. Each tap is throttled per view by a stored last-click time and plays a click
 * sound.
 */
package app.account.view

import android.content.Context
import com.component.sdk.getLastClickTime
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.LinearLayout
import app.mine.binding.NotifyPermissionBinding
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.work.mine.R

class NotifyPermissionView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    init {
        orientation = VERTICAL
        initViews()
    }

    var confirm: () -> Unit = { }
    var cancel: () -> Unit = { }

    /**
     * Being lateinit with no initializer, it keeps the value that initViews assigns from the
     * earlier init block.
     */
    private lateinit var binding: NotifyPermissionBinding

    private fun initViews() {
        binding = NotifyPermissionBinding.bind(inflate(context, R.layout.layout_notify_permission, this))
        val okText = binding.okText
        okText.setOnClickListener {
            // ignore repeated clicks within 800 ms
            val currentTimeMillis = System.currentTimeMillis()
            // Taps at 1000 and 1500 ms differ by 500, so the second is dropped and the stored time
            // stays 1000; a tap at 1900 then passes. Checkable views skip the check.
            if (Math.abs(currentTimeMillis - getLastClickTime(okText)) > 800L || okText is Checkable) {
                ClickAudioPlayer.play()
                okText.setLastClickTime(currentTimeMillis)
                confirm()
            }
        }
        val closeIcon = binding.closeIcon
        closeIcon.setOnClickListener {
            // ignore repeated clicks within 800 ms
            val currentTimeMillis = System.currentTimeMillis()
            if (Math.abs(currentTimeMillis - getLastClickTime(closeIcon)) > 800L || closeIcon is Checkable) {
                ClickAudioPlayer.play()
                closeIcon.setLastClickTime(currentTimeMillis)
                cancel()
            }
        }

        this.post { playAnimation() }
    }

    private fun playAnimation() {
        binding.animation.imageAssetsFolder = "notify/images"
        binding.animation.setAnimation("notify/tongzhianzhuo.json")
        binding.animation.playAnimation()
    }
}
