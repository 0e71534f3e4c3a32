/*
 * Pages one BillDayPage per entry in dates, each titled by its date. Each page's surplus reports
 * are relayed to this adapter's surplusCallBack. createView sets the date, wires the callback and
 * loads. instantiateItem sets the date again and reloads on every instantiation, so a reused page
 * always matches its current position.
 */
package app.bill.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.ui.pager.CachedPagerAdapter
import java.math.BigDecimal

class BillPagerAdapter : CachedPagerAdapter() {
    var dates = ArrayList<String>()
    var pageIndex = 0
    var surplusCallBack : (date: String, surplus: BigDecimal) -> Unit = NoOpPagerSurplusCallback.DEFAULT

    private class NoOpPagerSurplusCallback : (String, BigDecimal) -> Unit {
        override fun invoke(date: String, surplus: BigDecimal) {
            onSurplusChanged(date, surplus)
        }

        @Suppress("ForbidCompanion")
        companion object {
            val DEFAULT = NoOpPagerSurplusCallback()
        }

        fun onSurplusChanged(date: String, surplus: BigDecimal) {}
    }

    override fun createView(context: Context, position: Int): View {
        val billDayPage = BillDayPage(
            context
        )
        billDayPage.setDate(dates[position])
        // The lambda reads this.surplusCallBack at call time, so a callback set on the adapter
        // later still reaches pages that already exist.
        billDayPage.surplusCallBack = { date: String, surplus: BigDecimal -> this.surplusCallBack.invoke(date, surplus) }
        billDayPage.loadData()
        return billDayPage
    }

    override fun getCount(): Int {
        return dates.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return dates[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val obj = super.instantiateItem(container, position)
        // Only BillDayPage instances get their date refreshed and reloaded; any other object is
        // returned untouched.
        if (obj is BillDayPage) {
            obj.setDate(dates[position])
            obj.loadData()
        }
        return obj
    }
}
