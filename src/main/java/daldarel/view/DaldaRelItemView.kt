/*
 * Renders one day entry: a title built from the day number and up to three reward slots, each
 * filled from one reward of the bound TaskAccLogin. Data arrives only through accept. Each call
 * rewrites the title and each slot's visibility, icon, count, background, mask and marker, so a
 * reused view keeps nothing from a previous item. A slot's look depends on the day's is_finished
 * flag and the reward's is_receive flag.
 */
package daldarel.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.loadmore.DataConsumer
import app.mine.binding.DaldaRelItemBinding
import com.work.mine.R
import com.work.user.task.TaskAccLogin

class DaldaRelItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle), DataConsumer<TaskAccLogin> {
    private val binding = DaldaRelItemBinding.bind(View.inflate(context, R.layout.view_task_daldarel_item, this))


    /**
     * A null item leaves the view untouched, so it keeps whatever the previous call drew.
     */
    override fun accept(t: TaskAccLogin?) {
        if (t==null){
            return
        }
        binding.tvTitle.text = "第${t.day}天"
        t.reward?.one?.let {
            binding.layItem.visibility = VISIBLE
            binding.vIcon.loadImage(it.icon)
            binding.tvCount.text = "${it.value}"
            // Mask and marker are reset to hidden first so a slot reused from a received reward
            // does not keep them; they return only in the finished-and-received case.
            binding.vMask.visibility = View.GONE
            binding.ivUse.visibility = View.GONE
            // Each slot has three cases: finished and received gets the plain background plus mask
            // and marker, finished but not received gets the receive background, and unfinished
            // gets the plain background; is_finished 1 with is_receive 0, for example, selects the
            // receive background with no mask.
            if (t.is_finished == 1){
                if (it.is_receive == 1){
                    binding.layItem.setBackgroundResource(R.mipmap.bg_task_daldarel_reward_item)
                    binding.vMask.visibility = View.VISIBLE
                    binding.ivUse.visibility = View.VISIBLE
                }else{
                    binding.layItem.setBackgroundResource(R.mipmap.bg_task_daldarel_reward_receive_item)
                }
            }else{
                binding.layItem.setBackgroundResource(R.mipmap.bg_task_daldarel_reward_item)
            }
        }?:run {
            binding.layItem.visibility = INVISIBLE
        }
        t.reward?.two?.let {
            binding.layItem1.visibility = VISIBLE
            binding.vIcon1.loadImage(it.icon)
            binding.tvCount1.text = "${it.value}"
            binding.vMask1.visibility = View.GONE
            binding.ivUse1.visibility = View.GONE
            if (t.is_finished == 1){
                if (it.is_receive == 1){
                    binding.layItem1.setBackgroundResource(R.mipmap.bg_task_daldarel_reward_item_1)
                    binding.vMask1.visibility = View.VISIBLE
                    binding.ivUse1.visibility = View.VISIBLE
                }else{
                    binding.layItem1.setBackgroundResource(R.mipmap.bg_task_daldarel_reward_receive_item)
                }
            }else{
                binding.layItem1.setBackgroundResource(R.mipmap.bg_task_daldarel_reward_item_1)
            }
        }?:let {
            binding.layItem1.visibility = GONE
        }
        t.reward?.three?.let {
            binding.layItem2.visibility = VISIBLE
            binding.vIcon2.loadImage(it.icon)
            binding.tvCount2.text = "${it.value}"
            binding.vMask2.visibility = View.GONE
            binding.ivUse2.visibility = View.GONE
            if (t.is_finished == 1){
                if (it.is_receive == 1){
                    binding.layItem2.setBackgroundResource(R.mipmap.bg_task_daldarel_reward_item_1)
                    binding.vMask2.visibility = View.VISIBLE
                    binding.ivUse2.visibility = View.VISIBLE
                }else{
                    binding.layItem2.setBackgroundResource(R.mipmap.bg_task_daldarel_reward_receive_item)
                }
            }else{
                binding.layItem2.setBackgroundResource(R.mipmap.bg_task_daldarel_reward_item_1)
            }
        }?:let {
            binding.layItem2.visibility = GONE
        }

    }
}
