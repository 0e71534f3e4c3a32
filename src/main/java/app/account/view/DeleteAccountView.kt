/*
 * A vertical layout for the delete-account prompt that exposes confirm and cancel callbacks for
 * its two buttons, debouncing each click and playing a click sound before calling them.
 */
package app.account.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.LinearLayout
import app.mine.binding.DeleteAccountBinding
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.work.mine.R

class DeleteAccountView : LinearLayout {

    private lateinit var binding: DeleteAccountBinding

    /**
     * Both callbacks default to no-ops, so a click before one is assigned only plays the sound.
     */
    var confirm:()->Unit = {}

    var cancel:()->Unit = {}

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        setupViews()
    }

    private fun setupViews() {
        // Passing this as root attaches the layout's children to this view, and the binding is
        // bound to that same view.
        val itemView = inflate(context, R.layout.layout_delete_account,this)

        binding = DeleteAccountBinding.bind(itemView)

        // Both buttons ignore repeated clicks within 800 ms
        val okText = binding.okText
        okText.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // lastClickTime changes only on accepted clicks: after one accepted at 1000 ms, a tap
            // at 1500 (500 ms later) is dropped and one at 1900 (900 ms) passes, while a gap of
            // exactly 800 also fails; a Checkable view skips the check.
            if (currentTimeMillis - okText.lastClickTime > 800L || okText is Checkable) {
                ClickAudioPlayer.play()
                okText.lastClickTime = currentTimeMillis
                confirm()
            }
        }
        val cancelText = binding.cancelText
        cancelText.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - cancelText.lastClickTime > 800L || cancelText is Checkable) {
                ClickAudioPlayer.play()
                cancelText.lastClickTime = currentTimeMillis
                cancel()
            }
        }

    }


}
