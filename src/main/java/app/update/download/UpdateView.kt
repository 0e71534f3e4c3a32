/*
 * Shows the update prompt: version, description and a close button, with the close button hidden
 * for update type 2. accept fills the layout from UpdateData. Clicks on the update and close
 * buttons are debounced and then call the update and cloes lambdas. UpdateDialog assigns those
 * lambdas to trigger the download or dismiss the dialog.
 */
package app.update.download

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import app.loadmore.DataConsumer
import app.update.databinding.ViewUpdateBinding
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.work.user.R
import com.work.user.update.UpdateData

class UpdateView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr:Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) ,
    DataConsumer<UpdateData> {

    /**
     * Set in init by bindViews, so accept can use it after construction.
     */
    lateinit var binding : ViewUpdateBinding
    /**
     * 点击 更新 的回调
     */
    var update: () -> Unit = {}
    /**
     * 点击 x 的回调
     */
    var cloes: () -> Unit = {}

    init {
        bindViews()
    }

    private fun bindViews(){
        // Inflating with this as root attaches the layout to this view, and bind wraps the result.
        binding = ViewUpdateBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_update,this))

        // 800ms 内的重复点击不响应
        val tvUpdate = binding.tvUpdate
        tvUpdate.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A click counts only if more than 800 ms have passed since the last accepted one.
            // Example: with the last click at 1000, a click at 1500 is ignored and one at 1900 is
            // accepted. Checkable views skip the check.
            if (currentTimeMillis - tvUpdate.lastClickTime > 800L || tvUpdate is Checkable) {
                ClickAudioPlayer.play()
                tvUpdate.lastClickTime = currentTimeMillis
                update()
            }
        }

        val ivClose = binding.ivClose
        ivClose.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivClose.lastClickTime > 800L || ivClose is Checkable) {
                ClickAudioPlayer.play()
                ivClose.lastClickTime = currentTimeMillis
                cloes()
            }
        }
    }

    override fun accept(data: UpdateData?) {
        // Null data leaves the layout's default text and close-button visibility unchanged.
        if(data == null) {
            return
        }

        // Example: update2v "3.2" is shown as "V3.2".
        binding.tvUpdateCode.text = "V${data.update2v}"
        binding.tvUpdateContent.text = data.des

        // A forced update (type 2) hides the close button, so together with the non-cancelable
        // dialog the prompt cannot be dismissed.
        binding.ivClose.visibility = if(data.update_type == 2) GONE else VISIBLE
    }
}
