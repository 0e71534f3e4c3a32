/*
 * Binds account entries into list rows that show the name, the balance and a category icon, with
 * one adapter-wide switch that masks every balance. onCreateItemViewHolder inflates a row binding,
 * onBindItem passes each entry to its holder's accept, and accept reads the visibility flag when
 * the row is bound. setBalanceVisible redraws all rows. setBalanceVisibleSilently only stores the
 * flag, so rows already on screen keep their old text until they are bound again.
 */
package app.bill.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.recycler.decoration.BaseViewHolder
import ui.recycler.decoration.SelectableListAdapter
import app.loadmore.DataConsumer
import app.home.binding.CapitalManageListItemBinding
import com.work.user.billdata.entity.AccountDetail
import java.text.DecimalFormat

class AccountDetailAdapter : SelectableListAdapter<AccountDetail, AccountDetailAdapter.AccountDetailViewHolder>() {

    /**
     * Read by every row at bind time, so one flag controls masking for the whole list.
     */
    private var balanceVisible = true
    fun isBalanceVisible(): Boolean = balanceVisible
    fun setBalanceVisible(visible: Boolean) {
        balanceVisible = visible
        notifyDataSetChanged()
    }
    /**
     * Use this when a full redraw will follow anyway; visible rows are not updated by this call.
     */
    fun setBalanceVisibleSilently(visible: Boolean) {
        balanceVisible = visible
    }
    override fun onBindItem(holder: AccountDetailViewHolder, data: AccountDetail, position: Int) {
        holder.accept(data)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): AccountDetailViewHolder {
        val itemBinding = CapitalManageListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AccountDetailViewHolder(itemBinding, itemBinding.root)
    }

    inner class AccountDetailViewHolder(var binding: CapitalManageListItemBinding, itemView: View?) : BaseViewHolder(itemView),
            DataConsumer<AccountDetail> {

        private var item: AccountDetail? = null
        override fun accept(data: AccountDetail) {
            run {
                item = data
                binding.name.text = data.name
                val showBalanceManily = isBalanceVisible()
                if (showBalanceManily){
                    // The pattern gives two fixed decimals and no grouping, e.g. "12.5" becomes
                    // "12.50" and 1234.5 becomes "1234.50".
                    var balance: String? = data.balanceTakeOutDecimals
                    val df1 = DecimalFormat("############0.00")
                    try {
                        balance = df1.format(balance?.toDouble())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    binding.balance.text = "￥$balance"
                }else{
                    binding.balance.text = "*****"
                }
                binding.des.text = data.name + "余额"
                // A missing category, or a resource id of 0 or less, leaves the icon view
                // unchanged.
                val resId = data?.category?.getIconRes(itemView.context)
                resId?.let {
                    if (it > 0) {
                        binding.icon.setImageResource(it)
                    }
                }
            }
        }
    }
}
