/*
 * Renders a cat's food, health and mood as three progress bars, each with a movable limit marker.
 * For each section that is present, bindStatus divides status_change by max to place the marker
 * and residue by max to get the fill. The marker moves by rewriting this layout's constraints, and
 * the bar gets the fill as a percentage. The bar switches to the danger color when the fill is at
 * or below the marker, and sections that are missing leave their bar unchanged.
 */
package app.escort.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import app.home.binding.ViewEscortStatusBinding
import com.work.home.R
import com.work.user.escort.CatStatus

class CatStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: ViewEscortStatusBinding

    init {
        val view = inflate(context, R.layout.view_escort_status, this);
        binding = ViewEscortStatusBinding.bind(view)
    }

    /**
     * A null status returns at once and leaves every bar as it was. Example for food:
     * status_change 30, residue 20 and max 100 put the marker at 0.3 and the fill at 0.2, so the
     * bar shows 20 percent in the danger color. A null max divides by 1 instead.
     */
    fun bindStatus(status: CatStatus?) {
        if (status == null)
            return
        val progressColor =
            ContextCompat.getColor(context, com.work.home.R.color.progress_nor)

        val dangerColor = ContextCompat.getColor(context, com.work.home.R.color.progress_not)
        status.food?.let {
            val hungerHealth = it.status_change?.toFloat() ?: 0f
            val hunger = hungerHealth / (it.max ?: 1)
            val floatProgress = (it.residue?.toDouble() ?: 0.0) / (it.max ?: 1)

            val set = ConstraintSet()
            // Cloning the live constraints keeps every other constraint intact, and applyTo then
            // writes the new horizontal bias back. Each later section therefore clones a layout
            // that already holds the earlier changes.
            set.clone(this)
            set.setHorizontalBias(R.id.iv_escort_status_hunger_limit, hunger)
            set.applyTo(this)
            binding.hungerBar.setProgressPercentage(floatProgress * 100)
            binding.hungerBar.setProgressDrawableColor(if (floatProgress <= hunger) dangerColor else progressColor)
        }
        status.health?.let {
            val healthy = it.status_change?.toFloat() ?: 0f
            val health = healthy / (it.max ?: 1)
            val healthProgress = (it.residue?.toDouble() ?: 0.0) / (it.max ?: 1)

            val set = ConstraintSet()
            set.clone(this)
            set.setHorizontalBias(R.id.iv_escort_status_healthy_limit, health)
            set.applyTo(this)
            binding.healthyBar.setProgressPercentage(healthProgress * 100)
            binding.healthyBar.setProgressDrawableColor(if (healthProgress <= health) dangerColor else progressColor)
        }

        status.mood?.let {
            val feeling = it.status_change?.toFloat() ?: 0f
            val feelingFloat = feeling / (it.max ?: 1)
            val feelingProgress = (it.residue?.toDouble() ?: 0.0) / (it.max ?: 1)

            val set = ConstraintSet()
            set.clone(this)
            set.setHorizontalBias(R.id.iv_escort_status_feeling_limit, feelingFloat)
            set.applyTo(this)
            binding.feelingBar.setProgressPercentage(feelingProgress * 100)
            binding.feelingBar.setProgressDrawableColor(if (feelingProgress <= feelingFloat) dangerColor else progressColor)
        }
    }
}
