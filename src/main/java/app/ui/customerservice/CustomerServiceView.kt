/*
 * A vertical, centered panel that inflates its layout and forwards taps on two views to the goQQ
 * and cloes callbacks. Each listener plays a click sound before invoking its callback.
 */
package app.ui.customerservice

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Checkable
import android.widget.LinearLayout
import app.update.databinding.ViewCustomerServiceBinding
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.getLastClickTime
import com.component.sdk.setLastClickTime
import com.work.user.R

class CustomerServiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Both callbacks default to no-ops, so taps before the owner assigns them do nothing.
     */
    var cloes: () -> Unit = {}
    var goQQ: () -> Unit = {}

    private lateinit var binding: ViewCustomerServiceBinding

    init {
        gravity = Gravity.CENTER
        orientation = VERTICAL
        bindViews()
    }

    private fun bindViews() {
        // Passing this as the root attaches the layout to this view, and the binding is made from
        // the returned root.
        binding = ViewCustomerServiceBinding.bind(inflate(context, R.layout.view_customer_service, this))
        val goQQView = binding.tvGoQq
        goQQView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Ignore repeated taps within 800 ms; checkable views always pass
            if (Math.abs(currentTimeMillis - goQQView.getLastClickTime()) > 800L || goQQView is Checkable) {
                ClickAudioPlayer.play()
                // The timestamp is stored only for accepted taps, so the window counts from the
                // last accepted one. For example, taps at 1000 and 1500 give one call, and a tap
                // at 1900 passes because 900 exceeds 800.
                goQQView.setLastClickTime(currentTimeMillis)
                goQQ()
            }
        }
        val closeView = binding.ivClose
        closeView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Ignore repeated taps within 800 ms; checkable views always pass
            if (Math.abs(currentTimeMillis - closeView.getLastClickTime()) > 800L || closeView is Checkable) {
                ClickAudioPlayer.play()
                closeView.setLastClickTime(currentTimeMillis)
                cloes()
            }
        }
    }
}
