/*
 * Binds calendar day cells to per-day income and expense profiles, fetching missing ones in the
 * background and caching the results. Each bind builds an ItemDate for the date and fills its bill
 * from the cache. On a miss it starts a request, and the result is cached and applied to the view
 * if that view still shows the same day. Each request carries the version current at bind time.
 * updateVersion changes the version and empties the cache, and successful results from an older
 * version are dropped.
 */
package app.bill.calendar

import android.content.Context
import android.view.View
import app.account.service.BillManager
import app.bill.calendar.BillCalendarItemView.ItemDate
import com.work.user.billdata.entity.IncomeAndExpensesProfile
import briveren.http.HttpRequest
import briveren.http.HttpRequest.HttpCallback
import briveren.util.ThreadUtils
import org.joda.time.LocalDate
import shared.calendar.adapter.CalendarAdapter

class BillCalendarAdapter : CalendarAdapter() {

    /**
     * Starts at -1 until updateVersion sets it, and each fetch sends the value current at bind
     * time.
     */
    var version = -1L

    var profiles: LinkedHashMap<String, IncomeAndExpensesProfile> = ProfileCache()

    // The view's tag holds the day it is bound to, so a late result for a recycled view is dropped.
    private fun loadProfile(view: BillCalendarItemView, key: String, version: Long){
        view.tag = key
        HttpRequest.Builder().loader {
            fetchProfile(key, version)
        }.callback(object : HttpCallback {
            // Only the view tag is checked here, not the version, so a failed request for the
            // still-bound day clears its amount text.
            override fun onError(request: HttpRequest?, error: HttpRequest.ErrorInfo?): Boolean {
                ThreadUtils.runOnUiThread {
                    if(view.tag == key) {
                        view.setBill(null)
                    }
                }
                return true
            }

            override fun onSuccess(request: HttpRequest?) {
                ThreadUtils.runOnUiThread {
                    // The captured version is compared with the adapter's current one, so a result
                    // that arrives after updateVersion is neither cached nor shown.
                    request?.getResult<IncomeAndExpensesProfile>()?.takeIf {
                        version == this@BillCalendarAdapter.version
                    }?.also {
                        profiles.put(key, it)
                        if(view.tag == key) {
                            view.setBill(it)
                        }
                    }
                }
            }
        }).build().execute()
    }

    private fun fetchProfile(key: String, version: Long): IncomeAndExpensesProfile? {
        return BillManager.getIncomeExpensesProfile(key, version)
    }

    /**
     * The key is the date formatted as zero-padded yyyy-MM-dd. A cache hit sets item.bill before
     * setData, so the amount and bill background are drawn at once. On a miss the day is drawn
     * without an amount, and the request fills it in later.
     */
    private fun bindItem(view: BillCalendarItemView, key: String, factory: () -> ItemDate){
        val item = factory()
        profiles[key]?.also {
            item.bill = it
        } ?: loadProfile(view, key, version)
        view.setData(item)
    }


    override fun getCalendarItemView(context: Context): View {
        return BillCalendarItemView(context)
    }

    override fun onBindCurrentMonthOrWeekView(view: View, localDate: LocalDate, totalCheckedDateList: MutableList<LocalDate>) {
        bindItem(view as BillCalendarItemView, localDate.toString("yyyy-MM-dd")){
            ItemDate(localDate, totalCheckedDateList.contains(localDate), false, true)
        }
    }

    override fun onBindLastOrNextMonthView(view: View?, localDate: LocalDate, totalCheckedDateList: MutableList<LocalDate>) {
        bindItem(view as BillCalendarItemView, localDate.toString("yyyy-MM-dd")){
            ItemDate(localDate, totalCheckedDateList.contains(localDate), false, false)
        }
    }

    override fun onBindTodayView(view: View, localDate: LocalDate, totalCheckedDateList: MutableList<LocalDate>) {
        bindItem(view as BillCalendarItemView, localDate.toString("yyyy-MM-dd")){
            // Only this bind marks the day as today. The bind for days outside the month marks the day as outside the
            // month.
            ItemDate(localDate, totalCheckedDateList.contains(localDate), true)
        }
    }

    /**
     * Empties every cached profile, so the next bind of each day fetches again.
     */
    fun count(){
        profiles.clear()
    }

    fun updateVersion(version: Long){
        this.version = version
        count()
    }

    // Access-ordered cache that keeps at most 62 day profiles.
    class ProfileCache : LinkedHashMap<String, IncomeAndExpensesProfile>(62, 0.75F, true) {
        /**
         * Because the map is access-ordered, each profiles[key] read refreshes that day. After a
         * put pushes the size past 62, the least recently used day is removed.
         */
        public override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, IncomeAndExpensesProfile>?): Boolean {
            return super.size > 62
        }
    }
}
