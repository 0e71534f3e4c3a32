/*
 * Binds account rows for a selectable list, where each row shows the name, the balance and the
 * category icon. The account marked as in use is drawn in a different colour. The holder keeps the
 * last bound AccountDetail, so its edit button, wired once in init, opens the edit screen through
 * ARouter for whichever account that recycled holder currently shows.
 */
package app.account.dialog

import android.view.LayoutInflater
import com.component.sdk.getLastClickTime
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import app.bill.binding.ChooseAccountItemBinding
import com.base.common.R
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import app.loadmore.DataConsumer
import ui.recycler.decoration.BaseViewHolder
import ui.recycler.decoration.SelectableListAdapter
import com.work.user.billdata.entity.AccountDetail

class AccountDetailAdapter : SelectableListAdapter<AccountDetail, AccountDetailAdapter.AccountDetailHolder>() {
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): AccountDetailHolder {
        val binding = ChooseAccountItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AccountDetailHolder(binding, binding.root)
    }

    override fun onBindItem(holder: AccountDetailHolder, item: AccountDetail, position: Int) {
        holder.accept(item)
    }

    inner class AccountDetailHolder(var binding: ChooseAccountItemBinding, view: View?) : BaseViewHolder(view), DataConsumer<AccountDetail> {
        /**
         * Updated on each accept and read when the edit button is clicked, so a click before any
         * bind sends accountId 0.
         */
        private var detail: AccountDetail? = null

        init {
            // The listener is set once per holder, not on each bind, and it reads detail at the
            // moment of the click.
            binding.editButton.let { checkable ->
                checkable.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val clickStamp = System.currentTimeMillis()
                        // Ignore repeated clicks within 800 ms
                        if (Math.abs(clickStamp - getLastClickTime(checkable)) > 800 || checkable is Checkable) {
                            if (true) {
                                ClickAudioPlayer.play()
                            }
                            // Storing the accepted time on the button makes it the reference point
                            // for the next 800 ms window.
                            setLastClickTime(checkable, clickStamp)
                            var editButton = checkable as ImageView
                            editButton.let {
                                // accountId falls back to 0 when no detail has been bound, and the
                                // route is opened with the row's context.
                                ARouter.getInstance().build("/bill/AddAndEditAccountActivity")
                                        .withLong("accountId", detail?.accountId ?: 0)
                                        .navigation(view?.context)
                            }
                        }
                    }
                })
            }
        }

        override fun accept(item: AccountDetail) {
            detail = item
            binding.nameText.text = item.name
            // The balance text is the currency sign followed by balanceTakeOutDecimals.
            binding.balanceText.text = "￥" + item.balanceTakeOutDecimals
            // The icon is set only when the category exists and resolves to a positive resource
            // id.
            item.category?.getIconRes(itemView.context)?.let { iconRes ->
                if (iconRes > 0) {
                    binding.iconView.setImageResource(iconRes)
                }
            }
            // Both branches set both colours, so a recycled view does not keep the red of a
            // previous in-use row.
            if (detail?.isCurrentUse == true) {
                binding.nameText.setTextColor(itemView.resources.getColor(R.color.textColor_red))
                binding.balanceText.setTextColor(itemView.resources.getColor(R.color.textColor_red))
            } else {
                binding.nameText.setTextColor(itemView.resources.getColor(R.color.textColor_theme))
                binding.balanceText.setTextColor(itemView.resources.getColor(R.color.textColor_theme))
            }
        }
    }

}
