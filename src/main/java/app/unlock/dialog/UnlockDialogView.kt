/*
 * Content view of the unlock dialog. It inflates its layout, shows the unlocked cat's name, a
 * mission line chosen by cat code and the cat's image, and reports taps through the confirm and
 * cancel lambdas that CatUnlockDialog assigns. A no-tip checkbox toggles needTip and writes either
 * the current time or 0 to CacheUtil under the accid-based unlock_no_tip key, which
 * CatUnlockDialog.show reads to decide whether to appear. showUnlockResult must be called after
 * construction; it sets the texts at once and binds the image on a later post.
 */
package app.unlock.dialog

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import app.config3.CatResourcePreloader
import user.cache.UserCache
import app.update.databinding.LayoutUnlockDialogBinding
import com.component.sdk.CacheUtil
import com.component.sdk.getLastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.work.user.R
import com.work.user.billdata.dto.CatUnLock
import com.work.user.escort.Cat

class UnlockDialogView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Both callbacks default to no-ops, so taps before CatUnlockDialog.create assigns them do
     * nothing.
     */
    var confirm: () -> Unit = {}
    var cancel: () -> Unit = {}
    /**
     * Maps the codes CAT_1 through CAT_12 to their mission text; it is filled in init before
     * initViews runs.
     */
    val catUnLockTextMap = hashMapOf<String, String>()

    init {
        catUnLockTextMap["CAT_1"] = "恭喜您，完成1次记账；"
        catUnLockTextMap["CAT_2"] = "恭喜您，使用“学习”类目记账1次；"
        catUnLockTextMap["CAT_3"] = "恭喜您，使用“运动”类目记账1次；"
        catUnLockTextMap["CAT_4"] = "恭喜您，使用“零食”类目记账1次；"
        catUnLockTextMap["CAT_5"] = "恭喜您，使用“餐饮”类目记账1次；"
        catUnLockTextMap["CAT_6"] = "恭喜您，使用“蔬菜”类目记账1次；"
        catUnLockTextMap["CAT_7"] = "恭喜您，使用“饮料”类目记账1次；"
        catUnLockTextMap["CAT_8"] = "恭喜您，使用“烟酒”类目记账1次；"
        catUnLockTextMap["CAT_9"] = "恭喜您，使用“水果”类目记账1次；"
        catUnLockTextMap["CAT_10"] = "恭喜您，使用“购物”类目记账1次；"
        catUnLockTextMap["CAT_11"] = "恭喜您，使用“日用”类目记账1次；"
        catUnLockTextMap["CAT_12"] = "恭喜您，使用“服饰”类目记账1次；"
        initViews()
    }

    private lateinit var binding: LayoutUnlockDialogBinding

    private fun initViews() {
        binding = LayoutUnlockDialogBinding.bind(inflate(context, R.layout.layout_unlock_dialog, this))
        // Clicks within 800 ms of the previous one are ignored
        binding.tvCancel.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Worked example: with the last tap at 500 ms, a tap at 1000 ms gives 500, which is
            // not above 800, so it is dropped; Checkable views skip this check entirely.
            if (currentTimeMillis - it.getLastClickTime() > 800L || it is Checkable) {
                ClickAudioPlayer.play()
                it.setLastClickTime(currentTimeMillis)
                cancel.invoke()
            }
        }

        binding.tvBuy.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.getLastClickTime() > 800L || it is Checkable) {
                ClickAudioPlayer.play()
                it.setLastClickTime(currentTimeMillis)
                this.confirm.invoke()
            }
        }

        // The account id is captured once when the view is built, and the no-tip listener below
        // uses it for its key.
        val accid = UserCache.getUser()?.accid

        binding.layoutNoTip.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.getLastClickTime() > 800L || it is Checkable) {
                ClickAudioPlayer.play()
                it.setLastClickTime(currentTimeMillis)
                // Checking the box (needTip false) stores the current time, which show compares
                // against today; unchecking clears the image and stores 0.
                needTip = !needTip
                if (!needTip) {
                    binding.ivCb.setImageResource(R.mipmap.ic_selected)
                    CacheUtil.put("${accid}_unlock_no_tip", System.currentTimeMillis())
                } else {
                    binding.ivCb.setImageResource(0)
                    CacheUtil.put("${accid}_unlock_no_tip", 0)
                }
            }
        }
    }

    /**
     * needTip is initialised after the init block in declaration order; that is harmless because
     * only the click listener reads it, and true means the dialog keeps appearing.
     */
    var needTip = true

    fun getTipText(catUnLock: CatUnLock): String {
        // Unknown or null codes fall back to the same text as CAT_1.
        return catUnLockTextMap[catUnLock.cat_code] ?: "恭喜您，完成1次记账；"
    }

    fun showUnlockResult(catUnLock: CatUnLock) {
        val name = "成功解锁<font color='#FF787c'>“${catUnLock.cat_name}”</font>"
        // Html.fromHtml renders the font tag, so the quoted cat name shows in the given colour
        // inside the plain text.
        binding.tvGrand.text = Html.fromHtml(name)

        binding.tvMission.text = getTipText(catUnLock)
        // The image binding is posted to run after the current layout pass, while both texts are
        // set immediately.
        post {
            bindCatInfo(catUnLock, this)

        }
    }

    /**
     * In the shown call, catLayout is always this same view.
     */
    private fun bindCatInfo(unlockCat: CatUnLock, catLayout: UnlockDialogView) {
        val catName = unlockCat.cat_name ?: ""
        // With no avatar list, or when the last entry's general is null or empty, the name and
        // image are left unset and hidden.
        val catAvatar = unlockCat.cat_avatar ?: return
        // The last avatar's url is used
        var url = ""
        for (anObject in catAvatar) {
            url = anObject.general ?: ""
        }
        if (TextUtils.isEmpty(url)) {
            return
        }
        catLayout.binding.tvCatName.visibility = View.VISIBLE
        catLayout.binding.tvCatName.text = catName
        // CAT_1 uses a bundled image; other cats load from the url and also hand their resource to
        // CatResourcePreloader in a one-element Cat list.
        if (unlockCat.cat_code == "CAT_1") {
            catLayout.binding.cat.loadRes(R.mipmap.ic_cat_1)
        } else {
            catLayout.binding.cat.loadUrl(url)
            val list = arrayListOf<Cat>()
            list.add(Cat(resource = unlockCat.resource))
            CatResourcePreloader.preloadAll(list)
        }
    }
}
