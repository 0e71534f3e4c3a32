package com.work.home.escort

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.work.home.R
import com.work.user.escort.CatStatus

import f.h.e.e_2

import app.work.home.databinding.ViewEscortStatusBinding

/**
 * 猫猫状态view
 */
class EscortStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = ViewEscortStatusBinding.bind(inflate(context, R.layout.view_escort_status, this))

    /**
     * 绑定猫猫状态
     */
    fun bindStatus(status: CatStatus?) {
        // A null status leaves every bar as it was.
        if (status == null) return
        val colorNor = ContextCompat.getColor(context, R.color.progress_nor)
        val colorNot = ContextCompat.getColor(context, R.color.progress_not)

        status.food?.let {
            // The marker sits at status_change/max and the bar fills to residue/max. A missing max
            // counts as 1 and missing values as 0. A max of 0 yields Infinity or NaN, not an
            // exception, because the division is floating-point.
            val hungerValue = (it.status_change ?: 0).toFloat()
            val hungerPercent = hungerValue / (it.max ?: 1).toFloat()
            val hungerBarPercent = (it.residue ?: 0).toDouble() / (it.max ?: 1).toDouble()
            e_2().apply {
                H(this@EscortStatusView)
                f1(R.id.iv_escort_status_hunger_limit, hungerPercent)
                r(this@EscortStatusView)
            }
            // With max 100, status_change 30 and residue 25, the marker is at 0.3 and the bar at
            // 25%.
            binding.vProgressHunger.setProgressPercentage((100 * hungerBarPercent).toDouble())
            // The bar takes colorNot once residue is at or below the marker, equality included, so
            // the example above shows colorNot.
            binding.vProgressHunger.setProgressDrawableColor(if (hungerBarPercent <= hungerPercent) colorNot else colorNor)
        }
        // The same rules as hunger apply, using the health values and the healthy marker.
        status.health?.let {
            val healthyValue = (it.status_change ?: 0).toFloat()
            val healthyPercent = healthyValue / (it.max ?: 1).toFloat()
            val healthyBarPercent = (it.residue ?: 0).toDouble() / (it.max ?: 1).toDouble()
            e_2().apply {
                H(this@EscortStatusView)
                f1(R.id.iv_escort_status_healthy_limit, healthyPercent)
                r(this@EscortStatusView)
            }
            binding.vProgressHealthy.setProgressPercentage((100 * healthyBarPercent).toDouble())
            binding.vProgressHealthy.setProgressDrawableColor(if (healthyBarPercent <= healthyPercent) colorNot else colorNor)
        }
        // The same rules as hunger apply, using the mood values and the feeling marker.
        status.mood?.let {
            val feelingValue = (it.status_change ?: 0).toFloat()
            val feelingPercent = feelingValue / (it.max ?: 1).toFloat()
            val feelingBarPercent = (it.residue ?: 0).toDouble() / (it.max ?: 1).toDouble()
            e_2().apply {
                H(this@EscortStatusView)
                f1(R.id.iv_escort_status_feeling_limit, feelingPercent)
                r(this@EscortStatusView)
            }
            binding.vProgressFeeling.setProgressPercentage((100 * feelingBarPercent).toDouble())
            binding.vProgressFeeling.setProgressDrawableColor(if (feelingBarPercent <= feelingPercent) colorNot else colorNor)
        }
    }
}
