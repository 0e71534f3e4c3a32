/*
 * Shows a purchase prompt for a cat clothing item. It states how many points the user still lacks,
 * lets them pick one of two payment types from a dropdown and tick a checkbox, and reports the
 * choice through onClickRight. bindData must run before the view is used, because it fills every
 * text field and attaches every click handler. After that, the dropdown and the price label share
 * payType and examine. While attached, the view listens on the event bus so it can refresh the
 * owned-point count.
 */
package app.shop.catclothing.dialog

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.home.binding.ShopClothingBuyPayTipsDialogBinding
import app.image.TextFormatter
import app.popup.PopupBuilder
import app.popup.PopupPosition
import app.popup.PopupShower
import com.alibaba.android.arouter.launcher.ARouter
import app.common.util.DensityUtils
import app.common.util.NumberUtils
import com.component.sdk.EventBusHelper
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.lastClickTime
import com.work.home.R
import com.work.home.shop.BuyExamine
import com.work.user.escort.ShopCatClothing
import com.work.user.event.UpdateCatHome
import user.cache.UserCache
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayTipsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Set by bindData. The popup's option clicks read its goods price to redraw the label, and
     * fall back to "0" while it is null.
     */
    private var examine: BuyExamine? = null;
    var onClickLeft : (() -> Unit) = {};
    var onClickRight : ((checked:Boolean, payment: String, commodityId:String,commodityName:String)->Unit) = { _, _, _, _ -> };

    private var popupWindow: PopupWindow? = null;
    /**
     * Both the option handler and renderPriceText treat index 0 as Alipay and index 1 as WeChat,
     * so the order matters.
     */
    val payTitles = arrayListOf("支付宝", "微信");
    /**
     * Passed to onClickRight. It starts ticked and flips on each accepted tap on layBox.
     */
    private var checked = true;
    /**
     * Only "WXPAY" renders payTitles[1]; any other value renders payTitles[0].
     */
    private var payType = "WXPAY"; //ALIPAY 支付宝支付。WXPAY 微信支付。

    var binding: ShopClothingBuyPayTipsDialogBinding

    private fun createPayOption(text:String):TextView {
        val view = TextView(context);
        val clrTextColorTheme = ContextCompat.getColor(context, R.color.textColor_theme)
        view.setTextColor(clrTextColorTheme)
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        view.gravity = Gravity.CENTER
        view.text = text;
        return view;
    }

    /**
     * Delivered on the main thread, so it can write to the view directly. It only arrives between
     * onAttachedToWindow and onDetachedFromWindow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCatHomeEvent(event: UpdateCatHome) {
        binding.tvFish.text = (UserCache.getCatHome()?.master?.master_point ?: 0L).toString()
    }

    /**
     * Also installed as the popup's dismiss listener, so any dismissal resets the arrow to down
     * and clears the reference.
     */
    private fun dismissPopup(){
        setArrowIcon(false);
        popupWindow?.dismiss()
        popupWindow = null
    }

    /**
     * A second accepted arrow tap while the popup is showing closes it, and the dismiss listener
     * then resets the arrow. Otherwise a fresh popup is built on every open.
     */
    private fun togglePopup(){
        popupWindow?.let {
            if (it.isShowing){
                it.dismiss()
                popupWindow = null
                return;
            }
        }
        setArrowIcon(true)
        val builder = PopupBuilder(context)
        builder.setPosition(PopupPosition.TOP)
        builder.setRadius(0f)
        builder.setElevation(0f)
        builder.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))

        val padding = DensityUtils.dp2px(context, 10f)
        val itemH = DensityUtils.dp2px(context, 30f)
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.setBackgroundResource(R.mipmap.bg_buy_pay_select)
        layout.setPadding(0, padding, 0, padding)
        payTitles.forEach {
            val view = createPayOption(it)
            // A click within 800 ms of the last accepted click on the same view is dropped unless
            // the view is Checkable. For example, if a click is accepted at 1000, one at 1700 is
            // dropped and one at 1900 is accepted, because the time only updates on acceptance.
            // Every handler below uses the same guard.
            view.setOnClickListener {
                val clickTime = System.currentTimeMillis()
                var fast = clickTime - view.lastClickTime <= 800
                if (fast && view !is Checkable) {
                } else {
                    ClickAudioPlayer.play()
                    view.lastClickTime = clickTime

                    // Matches by label text: the first title selects ALIPAY, any other selects
                    // WXPAY, and the pay button background follows the choice.
                    if (view.text.toString() == payTitles[0]){
                        payType = "ALIPAY"; //ALIPAY 支付宝支付。WXPAY 微信支付。
                        binding.layPay.setBackgroundResource(R.mipmap.bg_buy_ali)
                    }else{
                        payType = "WXPAY"; //ALIPAY 支付宝支付。WXPAY 微信支付。
                        binding.layPay.setBackgroundResource(R.mipmap.bg_buy_wx)
                    }
                    val price = examine?.goods?.price ?: "0"
                    renderPriceText(price)
                    dismissPopup()
                }


            };
            layout .addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemH))
        }

        // Read when the popup opens, so the list matches layPay's laid-out width.
        val w = binding.layPay.width;
        // With two options this is 2 × 10dp padding + 2 × 30dp rows = 80dp, converted to pixels.
        val h = padding * 2 + payTitles.size * itemH;
        val dp5 = DensityUtils.dp2px(context, 5f)
        builder.addView(layout, w, h)
        popupWindow = PopupShower.build(context, builder)
        // Anchored below layPay with a 5dp gap.
        popupWindow?.showAsDropDown(binding.layPay, 0, dp5)
        popupWindow?.setOnDismissListener {
            dismissPopup()
        }
    }

    private fun setArrowIcon(up:Boolean){
        binding.ivArrow.setImageResource(if (up) R.mipmap.ic_shop_catclothing_up else R.mipmap.ic_shop_catclothing_down)
    }

    private fun renderPriceText(price :String){
        // For example, payType "ALIPAY" with price "6" gives payTitles[0] + ":6元".
        binding.tvPayType.text = if (TextUtils.equals(payType,"WXPAY")) {payTitles[1] + ":" + price + "元"} else {payTitles[0] + ":" + price + "元"}
    }

    fun bindData(clothing: ShopCatClothing,buyexamine: BuyExamine) {
        examine = buyexamine;
        // Falls back to 0 when no cat home or master is cached.
        val curPrice = UserCache.getCatHome()?.master?.master_point ?: 0L //拥有的小鱼干
        binding.tvFish.text = curPrice.toString()
        binding.tvCatName.text = clothing.cat_name
        binding.tvClothingName.text = clothing.clothing_name
        binding.vIcon.loadImage(clothing.clothing_cover)
        var totalPrice = NumberUtils.parseInt(clothing.price) //商品售价
        val prestentDayPrice = NumberUtils.parseInt(buyexamine.goods?.custom?.item_addition ?: "") //额外赠送的小鱼干数量
        val prestentDayName = buyexamine.goods?.custom?.item_name ?: "" //购买的商品名称
        // For example, a price of 120 with 50 owned gives "还需要 70 …". The bonus clause is appended
        // only when item_addition parses above 0.
        val desc =
                StringBuilder("还需要 ")
                        .append(totalPrice- curPrice)
                        .append(" 小鱼干即可获得 ")
                        .append(clothing.cat_name).append(" ")
                        .append(clothing.clothing_name)
                        .append("，是否立即购买")
                        .append(prestentDayName)
                        .append(if( prestentDayPrice > 0) "（额外赠送" + prestentDayPrice + "小鱼干）" else "")
                        .append('？').toString()

        // Colours come from the theme resources, and the cat and clothing names are passed as the
        // words to highlight.
        binding.tvDes.text = TextFormatter.highlight(desc, ContextCompat.getColor(context, R.color.textColor_theme),ContextCompat.getColor(context, R.color.themeColor),clothing.cat_name,clothing.clothing_name)

        // Closes the host dialog through onClickLeft before routing to the other-payment screen.
        binding.otherPay.setOnClickListener {
            val clickTime = System.currentTimeMillis()
            var fast = clickTime - it.lastClickTime <= 800
            if (fast && it !is Checkable) {
            } else {
                ClickAudioPlayer.play()
                it.lastClickTime = clickTime
                onClickLeft()
                ARouter.getInstance().build("/home/MiteRixActivity").navigation()
            }


        };

        binding.tvLeftBt.setOnClickListener {
            val clickTime = System.currentTimeMillis()
            var fast = clickTime - it.lastClickTime <= 800
            if (fast && it !is Checkable) {
            } else {
                ClickAudioPlayer.play()
                it.lastClickTime = clickTime
                onClickLeft()
            }


        };

        binding.layBox.setOnClickListener {
            val clickTime = System.currentTimeMillis()
            var fast = clickTime - it.lastClickTime <= 800
            if (fast && it !is Checkable) {
            } else {
                ClickAudioPlayer.play()
                it.lastClickTime = clickTime
                checked = !checked
                // Resource 0 clears the image, so the unticked state shows no mark.
                binding.ivCheckBox.setImageResource(if (checked) R.mipmap.ic_shop_catclothing_check_ok else 0)
            }


        };

        binding.ivArrow.setOnClickListener {
            val clickTime = System.currentTimeMillis()
            var fast = clickTime - it.lastClickTime <= 800
            if (fast && it !is Checkable) {
            } else {
                ClickAudioPlayer.play()
                it.lastClickTime = clickTime
                togglePopup()
            }


        };
        renderPriceText(buyexamine.goods?.price  ?: "0")
        // The commodity fields are captured once here, while payType and checked are read when
        // layPay is tapped, so popup choices made later still take effect.
        val commodityId =  buyexamine.goods?.commodityId ?: "";
        val commodityName =  buyexamine.goods?.commodityName ?: "";
        // layPay is both the popup's anchor and the confirm button; the arrow, not layPay, opens
        // the choice list.
        binding.layPay.setOnClickListener {
            val clickTime = System.currentTimeMillis()
            var fast = clickTime - it.lastClickTime <= 800
            if (fast && it !is Checkable) {
            } else {
                ClickAudioPlayer.play()
                it.lastClickTime = clickTime
                onClickRight(checked, payType,commodityId,commodityName)
            }


        };
    }

    init {
        // Inflates the layout as children of this view and binds to it. binding has no
        // initializer, so this assignment must stay in init.
        binding = ShopClothingBuyPayTipsDialogBinding.bind(inflate(context, R.layout.shop_cat_clothing_buy_pay_tips_dialog, this))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unregister in onDetachedFromWindow, so events stop once the view leaves
        // the window.
        EventBusHelper.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregister(this)
    }
}
