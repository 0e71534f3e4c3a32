/*
 * Shows a dialog listing task rewards and, once confirmed, plays a celebration for the cat or
 * clothing among them. createDialog clears the companion's shared currentCat and currentClothing,
 * and addRewardItems refills them while adding one view per reward. The OK button is debounced,
 * then plays a click sound, dismisses the dialog and shows a CelebrateView for the cat, or for the
 * clothing if no cat was recorded. Any dismissal triggers a cat home reload when either reward was
 * recorded. The state lives in the companion, so calling createDialog again overwrites whatever an
 * earlier dialog recorded.
 */
package app.valtevio

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.celebrate.view.CelebrateView
import app.config3.CatHomeManager
import app.mine.binding.TaskReceiveItemBinding
import app.mine.binding.ViewTaskReceiveBinding
import com.component.sdk.player.ClickAudioPlayer
import app.common.util.DensityUtils
import com.renrolin.uix.BaseDialog
import com.component.sdk.setLastClickTime
import com.work.mine.R
import com.work.user.escort.Cat
import com.work.user.escort.ShopCatClothing
import com.work.user.task.TaskReward
import app.click.view.ext.ClickIntervals as MiscUtils
import java.util.ArrayList

/**
 * 自定义猫相关弹窗
 *
 * 功能：
 * 1. 展示任务奖励列表
 * 2. 用户确认后关闭弹窗
 * 3. 根据资源类型展示对应的 CelebrateView
 */
class CatDialog(
    context: Context,
    themeResId: Int,
    view: View
) : BaseDialog(context, themeResId, view) {

    /**
     * Both fields are shared by every CatDialog, so an open dialog's OK button acts on what the
     * most recent createDialog call recorded.
     */
    companion object Factory {
        // 当前获得的猫
        private var currentCat: Cat? = null

        // 当前获得的衣服
        private var currentClothing: ShopCatClothing? = null

        /**
         * 构建对话框
         * @param cxt 上下文
         * @param datas 需要展示的任务奖励列表
         */
        fun createDialog(cxt: Context, datas: ArrayList<TaskReward>): CatDialog {
            // 重置当前猫和衣服状态
            currentCat = null
            // Without this reset, a reward recorded for an earlier dialog would still trigger a
            // celebration and a reload from this one.
            currentClothing = null
            // 加载自定义布局
            val binding = ViewTaskReceiveBinding.inflate(LayoutInflater.from(cxt))
            val root: ConstraintLayout = binding.root
            val contentLayout = binding.layItemContent
            // 添加多个 Item 到容器
            addRewardItems(cxt, contentLayout, datas)
            // 创建弹窗
            val dialog = CatDialog(cxt, R.style.DialogThemeDefalut, root)
            val tvOk = binding.tvOk
            tvOk.setOnClickListener {
                val nowTime = System.currentTimeMillis()
                // The tap is handled when elapsedSinceLastClick exceeds 800 ms, or always when
                // tvOk is Checkable. For example, 500 ms is ignored and 900 ms goes through.
                // setLastClickTime then records nowTime as the new reference for the next tap.
                if (MiscUtils.elapsedSinceLastClick(tvOk, nowTime) > 800L || (tvOk is Checkable)) {
                    // 播放点击音效
                    ClickAudioPlayer.play()
                    // 设置最后点击时间，防止重复点击
                    setLastClickTime(tvOk, nowTime)
                    // The cast is used only to get a Context for the celebration view.
                    val textView = tvOk as TextView
                    // 关闭弹窗
                    dialog.dismiss()
                    // 根据资源类型展示对应动画
                    if (currentCat != null) {
                        // The dismiss listener has already run at this point, but the fields are
                        // not cleared, so they can still be read here. When both kinds of reward
                        // are present, only the cat is celebrated.
                        onCatSelected(textView.context, currentCat)
                    } else if (currentClothing != null) {
                        onClothingSelected(textView.context, currentClothing)
                    }
                }
            }
            // 设置动画和属性
            dialog.setAnimation(R.style.CenterFadeAnim)
            // Tapping outside does not close the dialog, so the OK button is the way the
            // celebration is reached.
            dialog.setCanceledOnTouchOutside(false)
            // This fires on every dismissal, including the one triggered by the OK button.
            dialog.setOnDismissListener { dialogInterface -> onDialogDismissed(dialogInterface) }
            return dialog
        }

        /**
         * Dialog 消失时回调
         */
        private fun onDialogDismissed(dialog: DialogInterface) {
            // 如果有猫或衣服，刷新猫窝信息
            if (currentCat != null || currentClothing != null) {
                // Both callbacks are empty, so the result of the reload is ignored here.
                CatHomeManager.loadCatHome({ }, { })
            }
        }

        /**
         * 展示猫资源
         * @param context 上下文
         * @param cat 猫对象
         */
        private fun onCatSelected(context: Context, cat: Cat?) {
            cat ?: return
            val celebrateView = CelebrateView(context)
            val name = cat.cat_name
            // CAT_1 uses a bundled zip asset. Other cats use the url of the last resource whose
            // type is "general", because forEach overwrites resAsset on each match. If resource is
            // null or has no such entry, the asset is an empty string.
            val asset = if (cat.cat_code == "CAT_1") {
                // 本地默认动画
                "asset://cat/jizhangmao/CAT_1_general.zip"
            } else {
                // 使用网络资源
                var resAsset = ""
                cat.resource?.forEach {
                    if (it.type == "general") {
                        resAsset = it.url
                    }
                }
                resAsset
            }
            // 展示猫资源动画
            celebrateView.show(asset, name, "", CelebrateView.getCelebrateType())
        }

        /**
         * 展示衣服资源
         * @param context 上下文
         * @param clothing 衣服对象
         */
        private fun onClothingSelected(context: Context, clothing: ShopCatClothing?) {
            clothing ?: return
            val celebrateView = CelebrateView(context)
            // Only the first resource is used; a null or empty list gives an empty asset string.
            val asset = clothing.resource?.firstOrNull()?.url ?: ""
            val name = clothing.cat_name
            val clothingName = clothing.clothing_name
            // 展示衣服资源动画
            celebrateView.show(
                asset,
                name,
                clothingName,
                CelebrateView.getGrantType(),
                clothing.cat_code ?: ""
            )
        }

        /**
         * 添加多个 Item 到容器
         * @param context 上下文
         * @param layout 容器
         * @param datas 任务奖励列表
         */
        private fun addRewardItems(
            context: Context,
            layout: LinearLayout,
            datas: ArrayList<TaskReward>
        ) {
            val count = datas.size
            // 33 dp is converted to pixels once and reused as the gap for every item after the
            // first.
            val itemMargin = DensityUtils.dp2px(context, 33f)
            for (i in 0 until count) {
                val itemBinding = TaskReceiveItemBinding.inflate(LayoutInflater.from(context))
                val item = datas[i]
                itemBinding.icon.loadImage(item.icon)
                itemBinding.count.text = item.value.toString()
                itemBinding.name.text = item.name.toString()
                itemBinding.root.gravity = Gravity.CENTER
                itemBinding.root.orientation = LinearLayout.VERTICAL
                // A later reward overwrites an earlier one, so with two cat rewards only the last
                // cat is celebrated.
                if (item.cat != null) {
                    currentCat = item.cat
                }
                if (item.clothing != null) {
                    currentClothing = item.clothing
                }
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Only the first item has no left margin, so gaps appear between items only. For
                // three items the left margins are 0, itemMargin and itemMargin.
                params.leftMargin = if (i == 0) 0 else itemMargin
                params.gravity = Gravity.CENTER
                layout.addView(itemBinding.root, params)
            }
        }
    }
}
