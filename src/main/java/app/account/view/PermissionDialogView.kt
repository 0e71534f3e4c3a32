/*
 * Inflates the permission prompt into a RelativeLayout and maps its cancel and OK texts to the
 * cancel and confirm callbacks, which stay empty until the owning dialog replaces them. Each tap
 * plays a click sound and records its time on that view, so the two buttons are throttled
 * separately.
 */
package app.account.view

import android.content.Context
import com.component.sdk.getLastClickTime
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.RelativeLayout
import app.mine.binding.PermissionDialogBinding
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.work.mine.R

class PermissionDialogView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    init {
        initViews()
    }

    var confirm: () -> Unit = { }
    var cancel: () -> Unit = { }

    private lateinit var binding: PermissionDialogBinding

    private fun initViews() {
        binding = PermissionDialogBinding.bind(inflate(context, R.layout.permission_dialog, this))

        val cancelText = binding.cancelText
        cancelText.setOnClickListener {
            // ignore repeated clicks within 800 ms
            val currentTimeMillis = System.currentTimeMillis()
            // A cancel tap right after an OK tap still goes through, because each text keeps its
            // own last-click time. A Checkable view would bypass the 800 ms check.
            if (Math.abs(currentTimeMillis - getLastClickTime(cancelText)) > 800L || cancelText is Checkable) {
                ClickAudioPlayer.play()
                cancelText.setLastClickTime(currentTimeMillis)
                cancel()
            }
        }
        val okText = binding.okText
        okText.setOnClickListener {
            // ignore repeated clicks within 800 ms
            val currentTimeMillis = System.currentTimeMillis()
            if (Math.abs(currentTimeMillis - getLastClickTime(okText)) > 800L || okText is Checkable) {
                ClickAudioPlayer.play()
                okText.setLastClickTime(currentTimeMillis)
                confirm()
            }
        }
    }
}
