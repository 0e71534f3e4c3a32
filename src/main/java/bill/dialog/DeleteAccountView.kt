/*
 * Vertical layout that shows a message and passes taps on its OK and cancel texts to replaceable
 * confirm and cancel callbacks. Each tap plays a click sound and is debounced by the time stored
 * on the clicked view.
 */
package bill.dialog

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import app.bill.binding.LayoutDeleteBillAccountBinding
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.work.bill.R

class DeleteAccountView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle) {

    private lateinit var binding : LayoutDeleteBillAccountBinding

    /**
     * Both default to no-ops, so taps before assignment only play the sound.
     */
    var confirm: () -> Unit = {}
    var cancel: () -> Unit = {}

    init {
        orientation = VERTICAL
        initViews()
    }

    private fun initViews() {
        // Runs from init, so binding is ready before setContent reads it.
        binding = LayoutDeleteBillAccountBinding.bind(
            inflate(context,R.layout.layout_delete_bill_account,this)
        )
        // Ignore repeated clicks within 800 ms
        binding.okText.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A tap 500 ms after the last accepted one fails the 800 ms check and is dropped, but
            // Checkable views always pass.
            if (currentTimeMillis - it.lastClickTime > 800 || it is Checkable) {
                ClickAudioPlayer.play()
                it.lastClickTime = currentTimeMillis
                val view = it as TextView
                confirm()
            }
        }

        binding.cancelText.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime > 800 || it is Checkable) {
                ClickAudioPlayer.play()
                it.lastClickTime = currentTimeMillis
                val view = it as TextView
                cancel()
            }
        }
    }

    fun setContent(text: String) {
        binding.contentText.text = text
    }
}
