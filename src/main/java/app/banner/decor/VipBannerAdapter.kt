/*
 * Adapter for the VIP banner indicator row: each VipIndicatorBean is drawn with its description
 * and either its selected or unselected image. Tapping an unselected item passes its position to
 * listener; the adapter never changes selection itself, so the caller must update the beans and
 * notify it.
 */
package app.banner.decor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.work.mine.R
import com.work.mine.vip.banner.VipBannerIndicatorView
import com.work.mine.vip.banner.VipIndicatorBean

class VipBannerAdapter(private val indicatorData: ArrayList<VipIndicatorBean>) : RecyclerView.Adapter<VipBannerAdapter.BannerViewHolder>() {
    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * position is captured at bind time, so after items move the adapter must rebind them or
         * clicks report the old index.
         */
        fun bind(bean: VipIndicatorBean, position: Int) {
            val imageView: ImageView = itemView.findViewById(R.id.iv)
            itemView.findViewById<TextView>(R.id.tv).text = bean.des
            if (bean.selected){
                imageView.setImageResource(bean.selectRes)
            }else{
                imageView.setImageResource(bean.unSelectRes)
            }
            // Ignores repeated clicks within 800 ms
            itemView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - itemView.lastClickTime > 800L || itemView is Checkable) {
                    ClickAudioPlayer.play()
                    itemView.lastClickTime = currentTimeMillis
                    // Tapping the selected item is ignored, and with no listener a tap only plays
                    // the sound.
                    if (!bean.selected)listener?.onItemClick(position)
                }
            }
        }
    }

    var listener: VipBannerIndicatorView.OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_vip_banner_indicator, parent, false)
        return BannerViewHolder(view)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        holder.bind(indicatorData[position], position)
    }

    override fun getItemCount(): Int = indicatorData.size
}
