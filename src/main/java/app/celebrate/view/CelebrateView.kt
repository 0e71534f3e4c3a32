/*
 * Shows a full-screen celebration overlay on top of the current activity's content and plays its
 * Lottie animations. show attaches the view and then posts setupAnimations. That loads a top
 * light, a background picked by type, and a cat animation from either a bundled asset or a URL;
 * the apply methods then play the cat and fill in or hide the name labels. Clicks on the root,
 * close and go-home views share an 800 ms debounce with a click sound, and go-home also routes to
 * the main activity.
 */
package app.celebrate.view

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.browser.BrowserLauncher
import app.update.databinding.ViewBuyClosesAnimBinding
import app.click.view.ext.ClickIntervals as MiscUtils
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.alibaba.android.arouter.launcher.ARouter
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.velnofen.xmlog.report.XMReportUtils
import com.work.user.R
import briveren.http.BriveRen

class CelebrateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        const val TYPE_CELEBRATE = 1
        const val TYPE_GRANT = 2

        fun getCelebrateType(): Int {
            return TYPE_CELEBRATE
        }

        fun getGrantType(): Int {
            return TYPE_GRANT
        }

        /**
         * Both BrowserLauncher callbacks act only when they report success with a non-null
         * composition, so a failed load leaves that animation view untouched. TYPE_CELEBRATE
         * selects grantbg.zip for the background; any other type selects clothing.zip.
         */
        private fun setupAnimations(
            type: Int,
            url: String?,
            view: CelebrateView,
            catName: String?,
            clothingName: String?
        ) {
            BrowserLauncher.open(BriveRen.getContext(), "buy/toplight.zip", 1) { success, composition ->
                if (success && composition != null) {
                    view.binding.topLight.setComposition(composition)
                    view.binding.topLight.playAnimation()
                }
            }

            BrowserLauncher.open(
                BriveRen.getContext(),
                if (type == TYPE_CELEBRATE) "buy/grantbg.zip" else "buy/clothing.zip",
                1
            ) { success, composition ->
                if (success && composition != null) {
                    view.binding.bg.setComposition(composition)
                    view.binding.bg.playAnimation()
                }
            }

            // A null or empty url skips the cat animation entirely, and the name labels keep
            // whatever the layout gives them.
            if (!TextUtils.isEmpty(url)) {
                if (url!!.startsWith("asset://")) {
                    val uri = Uri.parse(url)
                    val path = uri.authority + uri.path
                    LottieCompositionFactory.fromAsset(view.context, path).addListener { composition ->
                        applyComposition(view, catName, clothingName, composition)
                    }.addFailureListener {
                        ignoreError(it)
                    }

                } else {
                    view.binding.cat.setAnimationFromUrl(url)
                    // setAnimationFromUrl sets the loaded composition on the view itself, so this
                    // listener only plays it and updates the labels.
                    view.binding.cat.addLottieOnCompositionLoadedListener { composition ->
                        applyUrlComposition(view, catName, clothingName, composition)
                    }
                }
            }
        }

        private fun applyComposition(
            view: CelebrateView,
            catName: String?,
            clothingName: String?,
            composition: LottieComposition
        ) {
            view.binding.cat.setComposition(composition)
            view.binding.cat.playAnimation()
            // Each label is hidden when its text is null or empty and shown otherwise.
            view.binding.tvCatName.visibility = if (TextUtils.isEmpty(catName)) View.GONE else View.VISIBLE
            view.binding.tvCatClothingName.visibility = if (!TextUtils.isEmpty(clothingName)) View.VISIBLE else View.GONE
            view.binding.tvCatName.text = catName
            view.binding.tvCatClothingName.text = clothingName
        }

        private fun applyUrlComposition(
            view: CelebrateView,
            catName: String?,
            clothingName: String?,
            composition: LottieComposition?
        ) {
            view.binding.cat.playAnimation()
            view.binding.tvCatName.visibility = if (TextUtils.isEmpty(catName)) View.GONE else View.VISIBLE
            view.binding.tvCatClothingName.visibility = if (!TextUtils.isEmpty(clothingName)) View.VISIBLE else View.GONE
            view.binding.tvCatName.text = catName
            view.binding.tvCatClothingName.text = clothingName
        }

        private fun ignoreError(it: Throwable?) {

        }
    }

    /**
     * Assigned once in init from the inflated layout; the companion methods reach the child views
     * through it.
     */
    var binding: ViewBuyClosesAnimBinding

    init {
        val v = View.inflate(context, R.layout.view_buy_closes_anim, this)
        binding = ViewBuyClosesAnimBinding.bind(v)

        // A click counts only when MiscUtils.elapsedSinceLastClick reports more than 800 ms or the
        // view is Checkable. setLastClickTime then records the new time. Because the root is
        // clickable, taps on the overlay do not fall through to views below.
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val curClickTime = System.currentTimeMillis()
                if (MiscUtils.elapsedSinceLastClick(v, curClickTime) > 800L || v is Checkable) {
                    ClickAudioPlayer.play()
                    setLastClickTime(v, curClickTime)
                }
            }
        })
    }

    fun show(url: String?, catName: String?, clothingName: String?, type: Int,catCode: String = "") {
        // The context must be an Activity, otherwise this cast throws. The overlay is added to the
        // activity's content frame at full width and height.
        val parentView = (context as Activity).window.decorView.findViewById<FrameLayout>(android.R.id.content)
        val lp1 = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Detaching from any current parent first lets show be called again without addView
        // throwing for a view that already has a parent.
        if (parent != null) {
            (parent as ViewGroup).removeView(this)
        }

        parentView.addView(this, lp1)
        // Posting defers animation setup until the message queue runs after the view has been
        // attached.
        post {
            setupAnimations(type, url, this, catName, clothingName)

        }

        binding.close.setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View) {
                val curClickTime = System.currentTimeMillis()
                if (MiscUtils.elapsedSinceLastClick(v, curClickTime) > 800L || v is Checkable) {
                    ClickAudioPlayer.play()
                    setLastClickTime(v, curClickTime)
                    parentView.removeView(this@CelebrateView)
                }
            }
        })

        binding.tvGoHome.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val curClickTime = System.currentTimeMillis()
                if (MiscUtils.elapsedSinceLastClick(v, curClickTime) > 800L || v is Checkable) {
                    ClickAudioPlayer.play()
                    setLastClickTime(v, curClickTime)
                    parentView.removeView(this@CelebrateView)
                    val postcard = ARouter.getInstance().build("/app/MainActivity")
                    // Only a grant with a non-empty catCode adds extras. For example, TYPE_GRANT
                    // with catCode C1 adds TASK_TYPE_KEY 1001 and TASK_TYPE_CAT_CODE_KEY C1;
                    // otherwise the route is navigated with no extras.
                    if(type == TYPE_GRANT && !TextUtils.isEmpty(catCode) ) {
                        postcard.withInt("TASK_TYPE_KEY",1001)
                        postcard.withString("TASK_TYPE_CAT_CODE_KEY",catCode)
                    }
                    postcard.navigation()
                }
            }
        })

        // The show report is sent only for TYPE_CELEBRATE, not for grants.
        if (type == TYPE_CELEBRATE) XMReportUtils.actionShowReport("Page", "Celebrate")

    }

}
