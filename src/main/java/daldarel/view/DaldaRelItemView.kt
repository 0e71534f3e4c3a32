package daldarel.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.loadmore.DataConsumer
import app.mine.binding.DaldaRelItemBinding
import com.work.mine.R
import com.work.user.task.TaskAccLogin

/**
 * Shows one TaskAccLogin day with up to three reward slots, each with its own icon, count,
 * background and claimed overlay.
 */
class DaldaRelItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle), DataConsumer<TaskAccLogin> {
    private val binding = DaldaRelItemBinding.bind(View.inflate(context, R.layout.view_task_daldarel_item, this))


    /**
     * A null item returns early, so the view keeps whatever it showed before.
     */
    override fun accept(t: TaskAccLogin?) {
        if (t==null){
            return
        }
        binding.titleText.text = "第${t.day}天"
        t.reward?.one?.let {
            binding.itemLayout.visibility = VISIBLE
            binding.iconView.loadImage(it.icon)
            binding.countText.text = "${it.value}"
            // The overlay is reset before the state check so a reused view does not keep a
            // previous item's claimed state.
            binding.mask.visibility = View.GONE
            binding.iconUse.visibility = View.GONE
            // A finished day with a claimed reward gets the plain background plus overlay;
            // finished and unclaimed gets the receive background; unfinished gets the plain
            // background.
            if (t.is_finished == 1){
                if (it.is_receive == 1){
                    binding.itemLayout.setBackgroundResource(R.mipmap.bg_task_daldarel_reward_item)
                    binding.mask.visibility = View.VISIBLE
                    binding.iconUse.visibility = View.VISIBLE
                }else{
                    binding.itemLayout.setBackgroundResource(R.mipmap.bg_task_daldarel_reward_receive_item)
                }
            }else{
                binding.itemLayout.setBackgroundResource(R.mipmap.bg_task_daldarel_reward_item)
            }
        }?:run {
            // The first slot turns INVISIBLE and keeps its space, while missing second and third
            // slots collapse to GONE.
            binding.itemLayout.visibility = INVISIBLE
        }
        t.reward?.two?.let {
            binding.itemLayout1.visibility = VISIBLE
            binding.iconView1.loadImage(it.icon)
            binding.countText1.text = "${it.value}"
            binding.mask1.visibility = View.GONE
            binding.iconUse1.visibility = View.GONE
            if (t.is_finished == 1){
                if (it.is_receive == 1){
                    binding.itemLayout1.setBackgroundResource(R.mipmap.bg_task_daldarel_reward_item_1)
                    binding.mask1.visibility = View.VISIBLE
                    binding.iconUse1.visibility = View.VISIBLE
                }else{
                    binding.itemLayout1.setBackgroundResource(R.mipmap.bg_task_daldarel_reward_receive_item)
                }
            }else{
                binding.itemLayout1.setBackgroundResource(R.mipmap.bg_task_daldarel_reward_item_1)
            }
        }?:let {
            binding.itemLayout1.visibility = GONE
        }
        t.reward?.three?.let {
            binding.itemLayout2.visibility = VISIBLE
            binding.iconView2.loadImage(it.icon)
            binding.countText2.text = "${it.value}"
            binding.mask2.visibility = View.GONE
            binding.iconUse2.visibility = View.GONE
            if (t.is_finished == 1){
                if (it.is_receive == 1){
                    binding.itemLayout2.setBackgroundResource(R.mipmap.bg_task_daldarel_reward_item_1)
                    binding.mask2.visibility = View.VISIBLE
                    binding.iconUse2.visibility = View.VISIBLE
                }else{
                    binding.itemLayout2.setBackgroundResource(R.mipmap.bg_task_daldarel_reward_receive_item)
                }
            }else{
                binding.itemLayout2.setBackgroundResource(R.mipmap.bg_task_daldarel_reward_item_1)
            }
        }?:let {
            binding.itemLayout2.visibility = GONE
        }

    }
}
