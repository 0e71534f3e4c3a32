/*
 * Displays one cat as an inflated layout with a Lottie animation, a countdown badge and edit
 * controls. bindCat stores the cat, starts the badge countdown, picks a status from mood, food and
 * health, and loads the matching animation; subclasses override it. A long press shows the
 * controls and notifies onSelectListener.
 */
package app.home.scene

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.config3.CatResourcePreloader
import app.home.binding.HomeScenesCatBinding
import com.component.sdk.toast.ToastHelper
import com.work.user.escort.Cat
import com.work.user.escort.CatStatus

open class CatView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    lateinit var binding: HomeScenesCatBinding

    var cat: Cat? = null

    var highlighted: Boolean = false

    var onSelectListener: (CatView2) -> Unit = DefaultSelectListener

    init {
        binding = HomeScenesCatBinding.bind(
            inflate(
                context, com.work.home.R.layout.view_home_scenes_cat, this
            )
        )

        // Every branch returns true, so a long press is always consumed. With no cat bound nothing
        // happens. During an interval only a toast appears, with a different text for isZhaoCai
        // cats, and the controls stay hidden.
        setOnLongClickListener { v ->
            if (cat != null) {
                if (cat!!.isIntervaling()) {
                    if (cat!!.isZhaoCai == true) {
                        ToastHelper.show(v.context, "招财喵正在准备中，请稍后")
                    } else {
                        ToastHelper.show(v.context, "喵咪正在进食，不可编辑哟")
                    }
                    return@setOnLongClickListener true
                }
                setControlsVisible(true); onSelectListener(this); true
            } else true
        }
    }

    /**
     * Fetches the animation for this cat code and status; on failure the previously set
     * composition stays.
     */
    private fun loadAnimation(catCode: String, status: String) =
        CatResourcePreloader.downloadCatResource(catCode, status) { success, composition ->
            if (success && composition != null) {
                binding.cat.setLottieComposition(composition)
            }
        }

    fun startAnimation() = binding.cat.play()

    fun stopAnimation() = binding.cat.pause()

    fun isPlaying(): Boolean = binding.cat.isAnimating()

    /**
     * Returns false when no cat is bound, even if the argument is also null.
     */
    fun isCurrentCat(cat: Cat?): Boolean = this.cat?.equals(cat) ?: false

    /**
     * 绑定喵咪数据
     */
    open fun bindCat(cat: Cat) {
        this.cat = cat
        if (cat == null) return

        binding.statusFood.visibility = if (cat.isIntervaling()) View.VISIBLE else View.GONE
        binding.statusFood.startCountDown(cat.interval_time * 1000, (IntervalUpdater(cat)))

        if (cat.cat_status != null) {
            // Status priority is health over food over mood over normal. Food still wins when both
            // food and health are low and food has the smaller residue.
            var status = CatStatus.getNormalStatus()

            // Mood applies when its residue exceeds status_change, the opposite direction from
            // food and health. A missing residue counts as 0 and a missing threshold as -1.
            if (cat.cat_status!!.mood != null && (cat.cat_status!!.mood?.residue
                    ?: 0).toInt() > (cat.cat_status!!.mood?.status_change ?: -1).toInt()
            ) {
                status = CatStatus.getMoodStatus()
            }

            var f1 = false
            var f2Residue = 0

            if (cat.cat_status!!.food != null) {
                f2Residue = (cat.cat_status!!.food?.residue ?: 0).toInt()
                if (f2Residue <= (cat.cat_status!!.food?.status_change ?: -1).toInt()) {
                    f1 = true
                    status = CatStatus.getFoodStatus()
                }
            }

            if (cat.cat_status!!.health != null) {
                val healthResidue = (cat.cat_status!!.health?.residue ?: 0).toInt()

                if (healthResidue <= (cat.cat_status!!.health?.status_change ?: -1).toInt()) {
                    // Example: food residue 10 and health residue 15, both at or below their
                    // thresholds, gives the food status; equal residues give health.
                    if (f1 && f2Residue < healthResidue) {
                        status = CatStatus.getFoodStatus()
                    } else {
                        status = CatStatus.getHealthStatus()
                    }
                }
            }

            loadAnimation(cat.cat_code, status)
        }
    }

    /**
     * 设置控制按钮的显示/隐藏
     */
    fun setControlsVisible(visible: Boolean) {
        this.highlighted = visible
        if (visible) {
            binding.mirror.visibility = View.VISIBLE
            binding.catBorder.visibility = View.VISIBLE
            binding.ok.visibility = View.VISIBLE
            binding.resize.visibility = View.VISIBLE
        } else {
            binding.mirror.visibility = View.GONE
            binding.catBorder.visibility = View.GONE
            binding.ok.visibility = View.GONE
            binding.resize.visibility = View.GONE
        }
    }

    /**
     * 切换喵咪动画方向
     */
    fun toggleReversal() {
        // Reads the current flip from the animation view, not from the cat, so it also works when
        // no cat is bound.
        applyReversal(!binding.cat.isReversal())
    }

    /**
     * 应用喵咪翻转
     */
    fun applyReversal(reversal: Boolean) {
        binding.cat.setReversal(reversal)
        // Persists the flip into the cat's location data; this is skipped when cat or cat_location
        // is null.
        cat?.cat_location?.cat_mirror = reversal
        binding.cat.invalidate()
    }

    /**
     * Stores each value reported by the countdown back into the cat, so a later bindCat starts the
     * countdown from the last reported value.
     */
    class IntervalUpdater(private val cat: Cat) : (Long) -> Unit {
        override fun invoke(intervalTime: Long) {
            cat.interval_time = intervalTime
        }
    }

    object DefaultSelectListener : (CatView2) -> Unit {
        override fun invoke(view: CatView2) {}
    }
}
