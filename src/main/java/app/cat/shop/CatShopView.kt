/*
 * Renders the detail card for one ShopCatInfo and turns taps into callbacks for its host. bind4
 * stores the data in catG and calls refreshUi, which fills the texts, the tolerance and liked-food
 * icons, the mission text and the cover. refreshUi then picks one of three states: owned, unlocked
 * but not owned, or locked. In the unlocked state the price is compared with the master money read
 * from UserCache. Every button goes through the same 800 ms throttle kept on the view's
 * lastClickTime, and the host hears results only through confirm (true from the unlocked button,
 * false from the locked one) and cancel.
 */
package app.cat.shop

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import app.home.binding.ShopCatBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.work.home.R
import com.work.home.shop.ShopCatInfo
import user.cache.UserCache

class CatShopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    lateinit var binding: ShopCatBinding
    /**
     * Set by bind4; every read in refreshUi is null-safe except the price conversion, whose !!
     * sits inside the try block.
     */
    var catG:ShopCatInfo?=null
    /**
     * Called with true from the unlocked state's submit button and with false from the locked
     * state's one.
     */
    var confirm: (isBuy: Boolean) -> Unit = {}
    /**
     * Called by the cancel button and right after navigating to the task page.
     */
    var cancel: () -> Unit = {}

    init {
        binding = ShopCatBinding.bind(inflate(context, R.layout.layout_shop_cat, this))
    }
    /**
     * catG is assigned before refreshUi reads it; calling bind4 again reinstalls all listeners for
     * the new data.
     */
    fun bind4(data:ShopCatInfo){
        catG = data
        refreshUi()

        val cancelView = binding.tvCancel
        cancelView.setOnClickListener {
            // A Checkable view skips the throttle entirely; otherwise taps at 0 and 500 ms fire
            // once, and taps at 0 and 900 ms fire twice.
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated taps within 800 ms
            if (currentTimeMillis - cancelView.lastClickTime > 800L || cancelView is Checkable) {
                ClickAudioPlayer.play()
                cancelView.lastClickTime = currentTimeMillis
                cancel()
            }
        }
    }

    /**
     * Read from the cached cat home on each access; it is 0 when the cat home or its master is
     * missing, so any positive price then counts as unaffordable.
     */
    val masterMoney: Long
        get() {
            var mastermoney: Long = 0
            val catHome = UserCache.getCatHome()
            if (catHome != null) {
                val master = catHome.master
                if (master != null) {
                    mastermoney = master.master_money
                }
            }
            return mastermoney
        }

    fun refreshUi() {
        // A new TipView on each refresh, shared by both help icons' listeners set in that pass.
        val tipView = TipView(context)
        binding.tvTitle.text = catG?.cat_name
        binding.tvTitleDes.text = catG?.description
        binding.tvContentAbout.text = catG?.about

        val naishouHelpView = binding.ivNaishouHelp
        naishouHelpView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - naishouHelpView.lastClickTime > 800L || naishouHelpView is Checkable) {
                ClickAudioPlayer.play()
                naishouHelpView.lastClickTime = currentTimeMillis
                tipView.show(binding.layoutNaishouTitle,this,"喂食喵喵耐受性药物时治疗效果大打折扣")
            }
        }
        val foodHelpView = binding.ivFoodHelp
        foodHelpView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - foodHelpView.lastClickTime > 800L || foodHelpView is Checkable) {
                ClickAudioPlayer.play()
                foodHelpView.lastClickTime = currentTimeMillis
                tipView.show(binding.layoutFoodTitle,this,"喂食喵喵喜好的猫粮效果会更好哟")
            }
        }

        // Only the first tolerance entry's icon is shown; a null or empty list hides the whole
        // row.
        if(catG?.drug_fast!=null && catG?.drug_fast?.size != 0){
            binding.layoutNaishou.visibility = View.VISIBLE
            binding.ivImgNaishou.loadImage(catG?.drug_fast?.get(0)?.icon)
        }else{
            binding.layoutNaishou.visibility = View.GONE
        }

        // With size 1 only ivFood1 shows, size 2 adds ivFood2, and size 3 or more adds ivFood3;
        // entries after the third are ignored.
        if(catG?.like_food != null && catG?.like_food?.size != 0){
            binding.layoutLikeFood.visibility = View.VISIBLE
            val foodList = catG?.like_food
            if(foodList!!.size > 2){
                binding.ivFood3.visibility = View.VISIBLE
                binding.ivFood3.loadImage(foodList[2].icon)
            }else{
                binding.ivFood3.visibility = View.GONE
            }
            if(foodList!!.size > 1){
                binding.ivFood2.visibility = View.VISIBLE
                binding.ivFood2.loadImage(foodList[1].icon)
            }else{
                binding.ivFood2.visibility = View.GONE
            }
            binding.ivFood1.visibility = View.VISIBLE
            binding.ivFood1.loadImage(foodList[0].icon)
        }else{
            binding.layoutLikeFood.visibility = View.GONE
        }

        // Only the first mission's description is used; the _| and |_ markers become an opening
        // and closing font tag, so "a_|b|_c" renders b in the highlight color.
        var missionText: String? = ""
        val missionList = catG?.mission
        if(missionList!=null && missionList.size > 0){
            missionText= missionList[0]!!.description
        }
        if(!TextUtils.isEmpty(missionText)){
            missionText = missionText?.replace("_|","<font color='#FF787C'>")
            missionText = missionText?.replace("|_","</font>")
        }
        binding.tvContentJiesuo.text = Html.fromHtml(missionText)

        //cat images

        val imageUrl =  if(catG?.cat_avatar!=null&&  catG?.cat_avatar?.size!!>0)  catG?.cat_avatar?.get(0)?.general else ""
        binding.ivCover.loadImage(imageUrl)
        // Owned or unlocked hides the unlock overlay, and the button then depends on ownership;
        // anything else falls to the locked branch.
        if(catG?.is_have == 1 || catG?.is_unlock==1){

            binding.ivCatBg.setBackgroundResource(R.mipmap.bg_shop_buy_goods)
            binding.ivCatUnlock.visibility = View.GONE
            // An owned cat hides the submit button, and no submit listener is set in this pass.
            if(catG?.is_have == 1){
                binding.ivCatTag.visibility = View.VISIBLE
                binding.ivCatTag.setImageResource(R.mipmap.ic_detail_has)
                binding.laySubmit.visibility = View.GONE
            }else{
                binding.ivCatTag.visibility = View.GONE
                binding.laySubmit.visibility = View.VISIBLE


                // A missing type defaults to 1.
                val type = catG?.type ?: 1
                // Free and sign-in types show a label with no price; every other type shows
                // price/money.
                if (type == ShopCatInfo.CAT_TYPE_FREE || type == ShopCatInfo.CAT_TYPE_SIGN) {
                    binding.laySubmit.setBackgroundResource(R.mipmap.bg_common_orange_bt_pre)
                    binding.tvBuy.text = if (type == ShopCatInfo.CAT_TYPE_SIGN) "7日签到奖励" else "免费获取"
                    binding.tvPrice.visibility = View.GONE
                } else {
                    binding.tvPrice.visibility = View.VISIBLE
                    try {
                        binding.laySubmit.setBackgroundResource(R.drawable.selector_common_theme_bt)
                        // Any exception from this conversion lands in the catch, after the
                        // background is set but before the enabled state and texts change.
                        val catInfoPrice = catG!!.price!!.toInt()
                        val masterMoney = masterMoney
                        // Price 120 with money 80 disables the button and shows 120/80 with the
                        // money in red; price 80 with money 120 enables it and shows 80/120.
                        if (catInfoPrice > masterMoney) {
                            binding.laySubmit.isEnabled = false
                            binding.tvPrice.setTextColor(context.resources.getColor(R.color.textColor_buy_un))
                            val str =
                                "<font color='#848281'>$catInfoPrice/</font><font color='#FF0009'>$masterMoney</font>"
                            binding.tvBuy.setTextColor(context.resources.getColor(R.color.textColor_buy_un))
                            binding.tvPrice.text = Html.fromHtml(str)
                        } else {
                            binding.laySubmit.isEnabled = true
                            binding.tvPrice.setTextColor(context.resources.getColor(R.color.textColor_black))
                            binding.tvBuy.setTextColor(context.resources.getColor(R.color.textColor_black))
                            binding.tvPrice.text = catInfoPrice.toString() + "/" + masterMoney
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                val submitView = binding.laySubmit
                submitView.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - submitView.lastClickTime > 800L || submitView is Checkable) {
                        ClickAudioPlayer.play()
                        submitView.lastClickTime = currentTimeMillis
                        // The sign-in type opens the task page with type 1 and closes through
                        // cancel instead of confirming.
                        if (type == ShopCatInfo.CAT_TYPE_SIGN) {
                            ARouter.getInstance().build("/mine/TaskActivity")
                                .withInt("type",1)
                                .navigation()
                            cancel()
                        } else {
                            confirm(true)
                        }
                    }
                }

            }
        }else{
            // Locked state: the cover gets a mask color, and the lock tag and unlock overlay are
            // shown.
            binding.ivCover.setMaskColor(resources.getColor(R.color.cat_mask_cat_detail_color) )

            binding.ivCatBg.setBackgroundResource(R.mipmap.bg_shop_buy_unlock)
            binding.ivCatTag.visibility = View.VISIBLE
            binding.ivCatUnlock.visibility = View.VISIBLE
            binding.ivCatTag.setImageResource(R.mipmap.ic_detail_un_lock)

            val type = catG?.type ?: 1
            // Type 3 gets the sign-in label, the orange background and, on tap, the task page;
            // other types get the unlock label and confirm(false).
            if (type == 3) {
                binding.tvBuy.text = "7日签到奖励"
                binding.laySubmit.setBackgroundResource(R.mipmap.bg_common_orange_bt_pre)
            } else {
                binding.tvBuy.text = "去解锁"
                binding.laySubmit.setBackgroundResource(R.drawable.selector_common_theme_bt)
            }
            // The price is hidden in the locked state whatever the type.
            binding.tvPrice.visibility = GONE
            val submitView = binding.laySubmit
            submitView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - submitView.lastClickTime > 800L || submitView is Checkable) {
                    ClickAudioPlayer.play()
                    submitView.lastClickTime = currentTimeMillis
                    if (type == 3) {
                        ARouter.getInstance().build("/mine/TaskActivity")
                            .withInt("type",1)
                            .navigation()
                        cancel()
                    } else {
                        confirm(false)
                    }
                }
            }


        }
    }





}
