/*
 * Shows a 12-month line chart of asset totals, with three tabs that each request their own series.
 * A tab click, or the initial selectTab(TAB_YEAR) in init, updates the selection states and calls
 * loadData. loadData reuses points cached in dataMap for that tab, or requests the list for the
 * last 12 months with the user's token. buildChartData turns a response into one point per month,
 * which is cached and drawn only if its tab is still selected. showLoading, showError and
 * showChart swap the loading widget and the line chart.
 */
package app.home.chart

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.RelativeLayout
import android.widget.TextView
import app.click.view.ext.ClickIntervals as ClickTimes
import briveren.http.BriveRen
import briveren.http.HttpRequest
import app.util.DateUtils
import briveren.util.ThreadUtils
import user.cache.UserCache
import app.home.binding.LayoutPropertyChartBinding
import app.billdetail.AssetListApi
import app.bill.chart.path.DataPoint
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.work.home.R
import com.work.home.details.PropertyBean
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Calendar

class PropertyChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: LayoutPropertyChartBinding
    /**
     * No-op by default; the close button invokes whatever the host assigns.
     */
    var cancel: () -> Unit = {}
    /**
     * Read on each showChart call, so a change only affects charts drawn afterwards.
     */
    var valueShow: Boolean
    /**
     * Starts at -1 so the first selectTab call passes its equality guard.
     */
    var selectedIndex: Int = -1

    /**
     * Points per tab index, stored only after a successful response; this class never clears it,
     * so each tab asks the server at most once per success.
     */
    var dataMap = HashMap<Int, ArrayList<DataPoint>>()

    init {
        valueShow = true
        initViews()
    }

    private fun initViews() {
        binding = LayoutPropertyChartBinding.bind(inflate(context, R.layout.layout_property_chart, this))
        binding.close.setOnClickListener {
            cancel.invoke()
        }

        // Acts only if more than 800 ms have passed since the last recorded click on this view, or
        // if the view is Checkable. Taps at 0 and 500 ms: the second is ignored; a tap at 900 ms
        // passes. It then plays the click sound and records the time.
        binding.netProperty.setOnClickListener {
            val now = System.currentTimeMillis()
            val elapsed = ClickTimes.elapsedSinceLastClick(it, now)
            if (elapsed > 800L || it is Checkable) {
                if (true) {
                    ClickAudioPlayer.play()
                }
                setLastClickTime(it, now)
                val textView = it as TextView
                selectTab(TAB_YEAR)
            }
        }

        binding.totalProperty.setOnClickListener {
            val now = System.currentTimeMillis()
            val elapsed = ClickTimes.elapsedSinceLastClick(it, now)
            if (elapsed > 800L || it is Checkable) {
                if (true) {
                    ClickAudioPlayer.play()
                }
                setLastClickTime(it, now)
                val textView = it as TextView
                selectTab(TAB_MONTH)
            }
        }

        binding.indebtProperty.setOnClickListener {
            val now = System.currentTimeMillis()
            val elapsed = ClickTimes.elapsedSinceLastClick(it, now)
            if (elapsed > 800L || it is Checkable) {
                if (true) {
                    ClickAudioPlayer.play()
                }
                setLastClickTime(it, now)
                val textView = it as TextView
                selectTab(TAB_WEEK)
            }
        }
        // Selecting a tab here starts the first load during construction.
        selectTab(TAB_YEAR)
    }

    private fun selectTab(index: Int) {
        // Tapping the selected tab again does nothing, even after an error.
        if (selectedIndex == index) return
        selectedIndex = index
        binding.netProperty.isSelected = selectedIndex == TAB_YEAR
        binding.totalProperty.isSelected = selectedIndex == TAB_MONTH
        binding.indebtProperty.isSelected = selectedIndex == TAB_WEEK
        loadData(index)
    }

    fun showChart(data: ArrayList<DataPoint>, showSign: Boolean) {
        binding.loading.visibility = View.GONE
        binding.lineChart.visibility = View.VISIBLE
        binding.lineChart.bindData(data, showSign, this.valueShow)
    }

    // One entry per month over the last 12 months; the year is prefixed at January.
    fun buildChartData(beans: ArrayList<PropertyBean>?): ArrayList<DataPoint> {
        val points = ArrayList<DataPoint>()
        val now = Calendar.getInstance()
        now.add(Calendar.MONTH, -11)
        for (i in 0..11) {
            val year: Int = now.get(Calendar.YEAR)
            val month: Int = now.get(Calendar.MONTH) + 1
            var label = DecimalFormat("00").format(month.toLong())
            if (month == 1 && i > 0) {
                label = year.toString() + label
            }
            if (beans == null || beans.size == 0) {
                points.add(createEntry(label, null))
            } else {
                var found = false
                for (b in beans) {
                    var yr = b.year
                    if (yr == null) continue
                    if (yr == year) {
                        val m = b.month
                        if (m == null) continue
                        if (m == month) {
                            points.add(createEntry(label, b))
                            found = true
                            break
                        }
                    }
                }
                if (!found) {
                    points.add(createEntry(label, null))
                }
            }
            now.add(Calendar.MONTH, 1)
        }
        return points
    }

    fun createEntry(label: String, v: PropertyBean?): DataPoint {
        var value = 0.0
        if (v != null) {
            // A null total counts as 0.0.
            value = BigDecimal(v.total?.toDouble() ?: 0.0).toDouble()
        }
        return DataPoint(label, value)
    }

    fun applyValueShow(show: Boolean) {
        this.valueShow = show
    }

    fun loadData(index: Int) {
        val cachedData = dataMap[index]
        // With no cached points and an empty token, nothing is requested and the view stays as it
        // was.
        if (cachedData == null) {
            val entity = UserCache.getUser()
            val token = entity?.token
            if (!TextUtils.isEmpty(token)) {
                showLoading()
                val now = Calendar.getInstance()
                val currentMonth = DateUtils.format(now.time, "yyyyMM")
                now.add(Calendar.MONTH, -11)
                // The range sent runs from 11 months back to the current month in yyyyMM form, the
                // same window buildChartData fills.
                val month = DateUtils.format(now.time, "yyyyMM")
                val service = BriveRen.createService(AssetListApi::class.java)
                val req = service.propertyList(token!!, month, currentMonth, index.toString(), object : HttpRequest.HttpCallback {

                    override fun onError(request: HttpRequest?, error: HttpRequest.ErrorInfo?): Boolean {
                        ThreadUtils.runOnUi {
                            // An error is shown only if its tab is still selected. Nothing is
                            // cached, so selecting that tab later requests again.
                            if (index == selectedIndex) {
                                showError()
                            }
                        }
                        return true
                    }

                    override fun onSuccess(request: HttpRequest) {
                        val data = (request.getResult() as AssetListApi.AssetListResponse).getResponseData() as ArrayList<PropertyBean>?
                        ThreadUtils.runOnUi {
                            // Points are cached even if the user has since switched tabs, so
                            // returning to that tab draws them without a request.
                            val chartData = buildChartData(data)
                            dataMap.put(index, chartData)
                            if (index == selectedIndex) {
                                // Only TAB_WEEK draws with the sign flag set.
                                showChart(chartData, index == TAB_WEEK)
                            }
                        }
                    }
                })
                req.execute()
            }
        } else {
            showChart(cachedData, index == TAB_WEEK)
        }
    }

    fun showError() {
        // Server-type error with code 0 and a fixed message.
        val error = HttpRequest.ErrorInfo(HttpRequest.ErrorInfo.TYPE_SERVER, 0, "网络异常")
        binding.loading.setErrorState(error)
        binding.loading.visibility = View.VISIBLE
        binding.lineChart.visibility = View.GONE
    }

    fun showLoading() {
        binding.loading.visibility = View.VISIBLE
        binding.lineChart.visibility = View.GONE
        binding.loading.showLoading()
    }

    companion object {
        /**
         * Values are 3, 1 and 2. They key dataMap and are sent as a string in the request.
         */
        const val TAB_YEAR = (1 shl 1) + 1
        const val TAB_MONTH = 1
        const val TAB_WEEK = (1 shl 1) + 0
    }
}
