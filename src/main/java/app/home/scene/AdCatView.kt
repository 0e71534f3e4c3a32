/*
 * Binds an isZhaoCai cat to a cat view. It shows a countdown badge with an ad-time background
 * while the cat is in its interval, and it loads one fixed animation instead of choosing one from
 * the cat's status.
 */
package app.home.scene

import android.content.Context
import android.util.AttributeSet
import app.browser.BrowserLauncher
import com.work.user.escort.Cat
import briveren.http.BriveRen

class AdCatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CatView2(context, attrs, defStyleAttr) {

    override fun bindCat(cat: Cat) {
        this.cat = cat
        if (cat == null) return

        binding.statusFood.setBackgroundResource(com.work.home.R.mipmap.ic_cat_ad_time)
        binding.statusFood.visibility = if (cat.isIntervaling()) VISIBLE else GONE
        // The countdown starts from interval_time times 1000, and AdIntervalUpdater writes each
        // reported value back into the cat.
        binding.statusFood.startCountDown(cat.interval_time * 1000, (AdIntervalUpdater(cat)))

        // 加载广告动画
        BrowserLauncher.open(BriveRen.getContext(), "cat/zhaocaimao/CAT_0_general.zip", 1) { success, composition ->
            if (success && composition != null) {
                // The composition is applied only on success, so a failed load leaves the previous
                // animation in place.
                binding.cat.setLottieComposition(composition)
            }
        }
    }

    class AdIntervalUpdater(private val cat: Cat) : (Long) -> Unit {
        override fun invoke(intervalTime: Long) {
            cat.interval_time = intervalTime
        }
    }
}
