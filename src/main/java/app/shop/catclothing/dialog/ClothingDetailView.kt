/*
 * Shows one cat clothing item as a banner of resources, a row of tag chips, the cat and clothing
 * names, and a buy or claim button. `accept` stores the item and fills every part of the view.
 * Until `accept` has run, the submit button and the tag row do nothing. For sign-type items the
 * button opens the task screen. For other items it runs a two-step purchase: a `buyExamine` check
 * picks a payment or confirmation dialog, and then `buyClothing` completes the purchase. The
 * stored item and the tag popup are the only state shared between the click handlers and the
 * network callbacks.
 */
package app.shop.catclothing.dialog

import com.alibaba.android.arouter.launcher.ARouter
import app.popup.PopupBuilder
import app.popup.PopupPosition
import app.popup.PopupShower
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.home.binding.ShopCatClothingDetailBinding
import app.shop.cat.ui.CatApi
import app.config3.CatHomeManager
import app.celebrate.view.CelebrateView
import app.loadmore.DataConsumer
import app.pay2.PayCallback
import app.pay2.PayManager
import app.common.util.ActivityUtils
import app.common.util.DensityUtils
import briveren.util.ThreadUtils
import com.renrolin.utils.ViewUtils
import com.component.sdk.lastClickTime
import com.component.sdk.player.BgAudioPlayer
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.toast.ToastHelper
import com.work.home.R
import com.work.home.shop.BuyExamine
import com.work.user.escort.ClothingTag
import com.work.user.escort.Resource
import com.work.user.escort.ShopCatClothing
import user.cache.UserCache
import briveren.http.BriveRen
import briveren.http.HttpRequest
import briveren.http.HttpRequest.ErrorInfo
import briveren.http.HttpRequest.HttpCallback
import briveren.http.LoadingDialogManager

/**
 * The host sets `onClickClose` and `isBuy`, then passes items through `DataConsumer.accept`.
 * Dialogs and payment get the activity from this view's context.
 */
class ClothingDetailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), DataConsumer<ShopCatClothing> {
    /**
     * Inflated and bound once in `init`. It is public, so callers can reach the child views
     * directly.
     */
    var binding: ShopCatClothingDetailBinding

    /**
     * Null until `accept` runs. The submit click, the tag popup and the success animation all read
     * it.
     */
    private var clothing: ShopCatClothing? = null

    /**
     * Non-null only while a popup created by `showTagsPopup` exists. The popup's dismiss listener
     * sets it back to null.
     */
    private var tagsPopup: PopupWindow? = null

    /**
     * Chip padding and spacing are converted from 2 dp, 10 dp and 3.5 dp into pixels at the end of
     * `init`.
     */
    private val tagPaddingVertical: Int
    private val tagPaddingHorizontal: Int
    private val tagMargin: Int
    /**
     * Called when cancel is tapped, after routing a sign-type item, and after a successful
     * purchase.
     */
    var onClickClose: () -> Unit = {}

    /**
     * Read only inside `accept`, so it must be set before the item is passed in. When it is false
     * the submit button stays hidden.
     */
    var isBuy = true

    init {
        binding = ShopCatClothingDetailBinding.bind(inflate(context, R.layout.view_shop_cat_clothing_detail, this))
        binding.cancelText.click {
            onClickClose()
        }
        binding.submitLayout.click {
            val item = clothing ?: return@click
            // A missing type falls back to 1 before it is compared with the sign type.
            if ((item.type ?: 1) == ShopCatClothing.CLOTHING_TYPE_SIGN) {
                ARouter.getInstance().build("/mine/TaskActivity").withInt("type", 1).navigation()
                onClickClose()
            } else {
                // A null code becomes an empty string, and `buyClothing` returns at once on an
                // empty code.
                buyClothing(item.clothing_code ?: "")
            }
        }
        binding.clothingTagLayout.click {
            showTagsPopup()
        }
        binding.leftView.click {
            binding.banner.previous()
        }
        binding.rightView.click {
            binding.banner.next()
        }
        tagPaddingVertical = DensityUtils.dpToPx(context, 2f)
        tagPaddingHorizontal = DensityUtils.dpToPx(context, 10f)
        tagMargin = DensityUtils.dpToPx(context, 3.5f)
    }

    // 防重复点击：800ms 内的重复点击忽略（Checkable 除外），并播放点击音效
    private fun View.click(action: () -> Unit) {
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // `lastClickTime` is imported from a shared package, so the 800 ms window covers every
            // view that uses it. For example, clicks at 1000, 1500 and 1900 ms: the second is
            // ignored and leaves the timestamp at 1000, and the third passes because 900 > 800.
            if (currentTimeMillis - lastClickTime > 800L || this is Checkable) {
                ClickAudioPlayer.play()
                lastClickTime = currentTimeMillis
                action()
            }
        }
    }

    /**
     * Step one of buying: asks the server whether the item can be bought, then branches on the
     * reply on the main thread.
     */
    private fun buyClothing(code: String?) {
        if (TextUtils.isEmpty(code)) {
            return
        }
        LoadingDialogManager.show(context)
        val user = UserCache.getUser()
        // With no cached user, the request goes out with an empty token.
        val token = user?.token ?: ""
        val request = BriveRen.createService(CatApi::class.java).buyExamine(token, code ?: "", object : HttpCallback {
            override fun onError(httpRequest: HttpRequest?, errorInfo: ErrorInfo?): Boolean {
                // The loading dialog is dismissed on the main thread because the callback is not
                // assumed to run there.
                ThreadUtils.runOnMain { LoadingDialogManager.dismissDialog() }
                return false
            }

            override fun onSuccess(httpRequest: HttpRequest) {
                val resp = httpRequest.cast<CatApi.BuyExamineResponse>()
                ThreadUtils.runOnMain {
                    LoadingDialogManager.dismissDialog()
                    // A reply that cannot be cast to `BuyExamineResponse` only shows a retry
                    // toast.
                    if (resp == null) {
                        ToastHelper.show(context, "购买出错了,请重试")
                        return@runOnMain
                    }
                    val data: BuyExamine = resp.responseData
                    // Missing points open the pay tips dialog with the stored item and the check
                    // result. The chosen channel and commodity start a payment, and if auto-pay
                    // was chosen, the callback handed to `startPayment` buys with `isAuto` 1.
                    if (data.point_lack > 0) {
                        clothing?.apply {
                            BuyPayTipsDialog.create(context, this, data, { autoPay, channelId, commodityId, commodityName ->
                                startPayment(channelId, commodityId, commodityName) {
                                    if (autoPay) {
                                        purchase(code, 1)
                                    }
                                }
                            }).show()
                        }
                    } else {
                        // If the item is either locked or not owned, the confirm dialog receives
                        // whether it is unlocked. The boolean callback buys with `isAuto` 0 only
                        // when it gets true, and the trailing callback buys with `isAuto` 1. When
                        // the item is both unlocked and owned, it is bought directly with `isAuto`
                        // 1.
                        if (data.is_unlock == 0 || data.is_have==0) {
                            ClothingBuyDialog.create(context, (data.is_unlock == 1), {
                                if (it) {
                                    purchase(code, 0)
                                }
                            }) {
                                purchase(code, 1)
                            }.show()
                        } else {
                            purchase(code, 1)
                        }
                    }
                }
            }
        })
        request.execute()
    }

    /**
     * Step two of buying: sends the code and the `isAuto` flag chosen in step one.
     */
    private fun purchase(code: String?, isAuto: Int) {
        LoadingDialogManager.show(context)
        val user = UserCache.getUser()
        val token = user?.token ?: ""
        val request = BriveRen.createService(CatApi::class.java).buyClothing(token, code ?: "", isAuto, object : HttpCallback {
            override fun onError(httpRequest: HttpRequest?, errorInfo: ErrorInfo?): Boolean {
                ThreadUtils.runOnMain { LoadingDialogManager.dismissDialog() }
                return false
            }

            override fun onSuccess(httpRequest: HttpRequest) {
                ThreadUtils.runOnMain {
                    // Hiding the button prevents a second purchase. The cat home is then reloaded,
                    // the view closes, and a celebration starts with the first resource URL, or an
                    // empty string if there is none.
                    binding.submitLayout.visibility = View.GONE
                    CatHomeManager.loadCatHome({}, {})
                    ToastHelper.show(context, "购买成功")
                    LoadingDialogManager.dismissDialog()
                    onClickClose()

                    CelebrateView(context).show(
                        clothing?.resource?.firstOrNull()?.url ?: "", clothing?.cat_name, clothing?.clothing_name,
                        CelebrateView.getGrantType(), clothing?.cat_code ?: ""
                    )
                }
            }
        })
        request.execute()
    }

    /**
     * Also used as the popup's dismiss listener, so the field is cleared whichever way the popup
     * closes.
     */
    private fun dismissTagsPopup() {
        tagsPopup?.apply {
            dismiss()
        }
        tagsPopup = null
    }

    /**
     * A null list leaves the banner untouched. Otherwise the banner auto-plays every 6000 ms and
     * builds each page through `create`.
     */
    private fun showResources(model: ArrayList<Resource>?) {
        if (model == null) {
            return
        }
        binding.banner.setAutoPlay(true)
        binding.banner.setAutoPlayInterval(6000)
        binding.banner.setIndicator(binding.viewpagerIndicator, false)
        binding.banner.setViewFactory(this::create)
        binding.banner.setPages(model)
    }

    /**
     * The cast holds because the pages come from the `Resource` list passed to `setPages`.
     */
    private fun create(context: Context, position: Int, any: Any?): View {
        val view = ClothingDetailItemView(context)
        val resource = any as Resource
        view.accept(resource)
        return view
    }

    /**
     * A null or empty list hides both the tag row and its more-indicator.
     */
    private fun showTags(model: ArrayList<ClothingTag>?) {
        if (model != null && model.size > 0) {
            binding.clothingTagLayout.visibility = View.VISIBLE
            binding.clothingTagMoreView.visibility = View.VISIBLE
            model.forEachIndexed { i, clothingTag ->
                val tagText = TextView(context)
                tagText.setTextColor(ContextCompat.getColor(context, R.color.textColor_white))
                tagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                tagText.gravity = Gravity.CENTER
                tagText.setPadding(tagPaddingHorizontal, tagPaddingVertical, tagPaddingHorizontal, tagPaddingVertical)
                tagText.maxLines = 1
                tagText.text = clothingTag.tag
                tagText.setBackgroundResource(clothingTag.getBackgroundResource())
                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Only the first chip has no left gap. Three tags get margins 0, `tagMargin` and
                // `tagMargin`.
                lp.leftMargin = if (i == 0) 0 else tagMargin
                binding.clothingTagLayout.addView(tagText, lp)
            }
        } else {
            binding.clothingTagLayout.visibility = View.GONE
            binding.clothingTagMoreView.visibility = View.GONE
        }
    }

    /**
     * Returns silently when there is no cached user or the context does not resolve to an
     * `AppCompatActivity`, so no loading dialog is shown in those cases.
     */
    private fun startPayment(paymentChannelId: String, productId: String, commodityName: String, action: () -> Unit) {
        val user = UserCache.getUser()
        if (user == null) {
            return
        }
        val activity = ActivityUtils.getActivity(context)
        if (activity == null || activity !is AppCompatActivity) {
            return
        }
        LoadingDialogManager.show(activity)
        PayManager.pay(user.accid, user.token, productId, commodityName,
            "", paymentChannelId, activity, object : PayCallback {
                // Success only stops the background audio. Every other outcome resumes it and
                // dismisses the loading dialog.
                override fun onSuccess(info: String?) {
                    BgAudioPlayer.stop()
                }

                override fun onCancel() {
                    BgAudioPlayer.play()
                    action()
                    CatHomeManager.loadCatHome({}, {})
                    LoadingDialogManager.dismissDialog()
                }

                override fun onFinish() {
                    BgAudioPlayer.play()
                    LoadingDialogManager.dismissDialog()
                    CatHomeManager.loadCatHome({}, {})
                    ToastHelper.show(context, "支付未知请重试")
                }

                override fun onFailure(errorCode: Int?, errorMsg: String?) {
                    BgAudioPlayer.play()
                    LoadingDialogManager.dismissDialog()
                    ToastHelper.show(context, errorMsg ?: "支付失败,请稍后尝试")
                }

                override fun onDismiss() {
                    BgAudioPlayer.play()
                    LoadingDialogManager.dismissDialog()
                    ToastHelper.show(context, "支付已取消")
                }
            })

    }

    /**
     * Free and sign items hide the price icon, use the orange background and show a fixed label.
     * Any other type shows the price with the price icon.
     */
    override fun accept(model: ShopCatClothing) {
        if (isBuy) {
            binding.submitLayout.visibility = View.VISIBLE
            if (model.type == ShopCatClothing.CLOTHING_TYPE_FREE || model.type == ShopCatClothing.CLOTHING_TYPE_SIGN) {
                binding.priceIconView.visibility = View.GONE
                binding.submitLayout.setBackgroundResource(R.mipmap.bg_common_orange_bt_pre)
                if (model.type == ShopCatClothing.CLOTHING_TYPE_FREE) {
                    binding.priceText.text = "免费领取"
                } else if (model.type == ShopCatClothing.CLOTHING_TYPE_SIGN) {
                    binding.priceText.text = "7日签到奖励"
                }
            } else {
                binding.priceIconView.visibility = View.VISIBLE
                binding.submitLayout.setBackgroundResource(R.mipmap.bg_tips_right_bt)
                binding.priceText.text = model.price
            }
        } else {
            binding.submitLayout.visibility = View.GONE
        }
        // Stored before the views are filled, so later clicks act on this item.
        clothing = model
        binding.catNameText.text = model.cat_name
        binding.catClothingNameText.text = model.clothing_name
        showResources(model.resource)
        showTags(model.clothing_tag)
    }

    private fun showTagsPopup() {
        // Stops when there is no item or its tag list is null or empty, because `isEmpty() !=
        // false` is true for both.
        val item = clothing ?: return
        if (item.clothing_tag?.isEmpty() != false) {
            return
        }
        // Tapping the row while the popup is showing closes it, so the row works as a toggle.
        if (tagsPopup != null && tagsPopup!!.isShowing) {
            tagsPopup!!.dismiss()
            tagsPopup = null
            return
        }
        val builder = PopupBuilder(context)
        val padX = DensityUtils.dpToPx(context, 10f)
        val padY = DensityUtils.dpToPx(context, 6f)

        val tipsView = ClothingTagView(context)
        tipsView.accept(item.clothing_tag)
        tipsView.setBackgroundResource(R.mipmap.bg_shop_cat_clothing_tags_detail)
        tipsView.orientation = LinearLayout.VERTICAL
        tipsView.setPadding(padX, padY, padX, padY)
        builder.addView(tipsView)

        builder.setAlignment(PopupPosition.BOTTOM)
        builder.offsetX = 0f
        builder.offsetY = 0f
        builder.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))

        // The popup content is measured before it is shown, so its height is known for the offset.
        val height = ViewUtils.measureHeight(tipsView)
        val tagsHeight = binding.clothingTagLayout.height
        val offsetX = DensityUtils.dpToPx(context, 12f)
        val offsetY = DensityUtils.dpToPx(context, 16f)
        tagsPopup = PopupShower.create(context, builder)
        // `showAsDropDown` places the popup below the anchor. A negative y of popup height plus
        // row height plus 16 dp lifts it above the row: for example, 120 + 60 + 48 px gives -228.
        // The x offset shifts it 12 dp to the left.
        tagsPopup?.showAsDropDown(binding.clothingTagLayout, -offsetX, -(height + tagsHeight + offsetY))
        tagsPopup?.setOnDismissListener {
            dismissTagsPopup()
        }
    }
}
