/*
 * Item click handler for year cells. It ignores clicks on the same view within threshold ms of the
 * last accepted one. An accepted click may play a sound, records the time and passes the year to
 * callBack as a decimal string.
 */
package app.calendar.picker

import android.view.View
import com.component.sdk.getLastClickTime
import android.widget.Checkable
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import ui.recycler.decoration.SelectableListAdapter

/**
 * 带防多点的功能
 */
class YearClickListener<Data>(
    private val threshold: Long,
    private val adapter: SelectableListAdapter<*, *>,
    private val playSound: Boolean,
    private val callBack: ((String) -> Unit)?
    ) :
    SelectableListAdapter.OnItemClickListener<Data> {

    override fun onItemClick(view: View, data: Data, position: Int) {
        val now = System.currentTimeMillis()
        if (Math.abs(now - getLastClickTime(view)) > threshold
            || adapter is Checkable
        ) {
            // 播放声音
            if (playSound) {
                ClickAudioPlayer.play()
            }
            setLastClickTime(view, now)
            // Data is taken as the Int year bound by YearAdapter; with a null callBack the click
            // only plays the sound and records the time.
            val year = data as Int
            callBack?.invoke("$year")
         }
    }
}
