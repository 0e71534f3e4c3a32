/*
 * Shows one daily task's icon, name and reward summary inside an inflated tip layout. The layout
 * is refilled each time a TaskDailyScheduleScore is passed to accept.
 */
package app.task.today.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.loadmore.DataConsumer
import app.mine.binding.TaskTodayBoxgiftTipsBinding
import com.work.mine.R
import com.work.user.task.TaskDailyScheduleScore

open class TaskBoxGiftTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), DataConsumer<TaskDailyScheduleScore> {

    var binding: TaskTodayBoxgiftTipsBinding

    init {
        // View.inflate attaches the layout to this view and returns it, so the binding wraps this
        // view itself.
        binding = TaskTodayBoxgiftTipsBinding.bind(View.inflate(context, R.layout.view_task_today_boxgift_tips, this))
    }

    override fun accept(data: TaskDailyScheduleScore) {
        binding.run {
            ivTaskIc.setImageResource(data.getIconRes())
            tvTaskTipsTitle.setText(data.name)
            val reward = data.reward
            // A null or empty reward list leaves tvTaskTipsDes with its earlier text, which may
            // come from a previous accept call.
            if (reward != null && reward.size > 0) {
                val sb = StringBuilder()
                reward.forEachIndexed{ index, task ->
                    if (index != 0) {
                        sb.append(",")
                    }
                    // Rewards A with value 10 and B with value 2 give "A10枚,B2枚".
                    sb.append(task.name).append(task.value).append("枚")
                }
                tvTaskTipsDes.text = "打开可获得${sb}"
            }
        }
    }
}
