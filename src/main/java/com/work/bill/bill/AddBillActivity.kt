/*
 * Runs the add-or-edit bill screen. In onCreate, a positive "billId" extra loads the stored bill
 * off the main thread before the views are wired; otherwise an optional preselected category from
 * the intent is used at once. initViews links the category grid, keyboard and account-book views,
 * then bindTabClicks applies the expense/income tab held in tabIndex, which switches the grid's
 * category type. Choosing a category reveals the keyboard, and its measured height becomes the
 * grid's bottom padding. GuideHelper overlays for the tab row, amount field and income categories
 * appear when it says they should, and back presses are swallowed while one is showing.
 */
package com.work.bill.bill

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Checkable
import app.account.service.BillManager
import app.base.activity.BaseActivity
import app.bill.binding.AddBillBinding
import app.guide.GuideHelper
import app.common.util.DensityUtils
import app.common.util.NumberUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.velnofen.xmlog.report.XMReportUtils
import com.work.bill.R
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.entity.BillCategory
import com.work.user.billdata.entity.BillDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import user.cache.UserCache

/**
 * 记一笔界面
 */
@Route(path = "/bill/AddBillActivity")
class AddBillActivity : BaseActivity() {
    private lateinit var binding: AddBillBinding
    private var keyboardView: BillAddKeyboardView? = null

    // 记录tab选中状态 0 支出，1 收入
    var tabIndex = 0
    /**
     * Comes from the intent, from a loaded bill, or from the grid's pick callback; if it is
     * non-null when initViews runs, the grid preselects it and the keyboard opens.
     */
    var currentCategory: BillCategory? = null

    /**
     * 账单id，编辑账单时用
     */
    var billId = -1L

    /**
     * Kept so onDestroy can cancel it, because a GlobalScope launch is not tied to the activity
     * and could otherwise touch binding after destroy.
     */
    private var loadBillJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        binding = AddBillBinding.inflate(layoutInflater)
        setContentView(binding.root)
        keyboardView = binding.root.findViewById(R.id.billAddKeyboardView)
        // A missing extra gives -1, so any id of zero or below is treated as a new bill.
        billId = intent.getLongExtra("billId", -1)
        if (billId > 0) {
            // initViews waits for the load so that currentCategory and tabIndex are set before it
            // reads them.
            loadBillDetail {
                initViews()
            }
        } else {
            currentCategory = intent.getParcelableExtra("currentCategory")
            initViews()
        }
        checkTabTour()
    }

    override fun onResume() {
        super.onResume()
        if (billId > 0) {
            XMReportUtils.actionShowReport("Page", "EditKeepAccounts")
        } else {
            XMReportUtils.actionShowReport("Page", "KeepAccounts")
        }
    }

    override fun onDestroy() {
        // Cancels a load still in progress so its callback never runs initViews on a destroyed
        // screen.
        loadBillJob?.cancel()
        loadBillJob = null
        super.onDestroy()
    }

    private fun initViews() {
        binding.ivBack?.let { backView ->
            backView.setOnClickListener {
                // 800ms 内的重复点击忽略
                val currentTimeMillis = System.currentTimeMillis()
                // Debounce: clicks at 1000 and 1500 ms give 500 ms, which is not above 800, so the
                // second is ignored; a click at 1900 gives 900 and is accepted. lastClickTime
                // moves only on accepted clicks, and Checkable views skip the check.
                if (currentTimeMillis - backView.lastClickTime > 800 || backView is Checkable) {
                    ClickAudioPlayer.play()
                    backView.lastClickTime = currentTimeMillis
                    onBackPressed()
                }
            }
        }

        binding.billCategoryView.callBack = { _, billCategory ->
            currentCategory = billCategory
            showKeyboard()
        }
        // Hands the keyboard references to the grid and book views so it can read the chosen
        // category and account book.
        keyboardView?.setBillCategoryView(binding.billCategoryView)
        keyboardView?.setChoiceBookView(binding.choiceBookView)

        if (currentCategory != null) {
            binding.billCategoryView.setCurrentCateGory(currentCategory!!)
            showKeyboard()
        }
        // Runs last so a tabIndex set by loadBillDetail decides the first selected tab.
        bindTabClicks()
    }

    /**
     * 查询编辑账单的数据
     */
    private fun loadBillDetail(callBack: () -> Unit) {
        // Runs on Main so the field writes and view calls happen on the UI thread; only the query
        // moves to the database dispatcher.
        loadBillJob = GlobalScope.launch(Dispatchers.Main) {
            val billDetail = withContext(BillDataBase.getOrCreateDbDispatcher()) {
                BillManager.getBillById(billId)
            }
            // If no bill is found, currentCategory becomes null and tabIndex stays 0, so the
            // expense tab is shown.
            currentCategory = billDetail?.category
            billDetail?.let { bill ->
                tabIndex = if (NumberUtils.parseInt(bill.type, -1) == BillDetail.typeCut)  0 else 1
                bill.category?.let {
                    keyboardView?.showBillDetail(bill)
                }
                binding.choiceBookView.setCurrentAccountBook(bill.bookId)
            }
            // Called even when no bill was found, so the screen is always initialised.
            callBack()
        }
    }

    private fun bindTabClicks() {
        // Each tab is [clickable box, indicator]. Its position in views matches tabIndex: 0 is
        // expense and 1 is income.
        val disburse = arrayOf<View?>(binding.disburseBox, binding.disburseIndicator)
        val income = arrayOf<View?>(binding.incomeBox, binding.incomeIndicator)
        val views = arrayOf(disburse, income)
        views.forEach { tab ->
            tab[0]?.let { tabView ->
                tabView.setOnClickListener {
                    // 800ms 内的重复点击忽略
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - tabView.lastClickTime > 800 || tabView is Checkable) {
                        ClickAudioPlayer.play()
                        tabView.lastClickTime = currentTimeMillis
                        // Clicking the tab that is already selected does nothing, which avoids
                        // reloading the grid.
                        if (!tabView.isSelected) {
                            updateTabSelection(views, tab)
                        }
                    }
                }
            }
        }
        updateTabSelection(views, views[tabIndex])
    }

    /**
     * 显示输入框
     */
    private fun showKeyboard() {
        // Only the first reveal adjusts padding. post waits for layout so the keyboard's height
        // has been measured.
        if (keyboardView?.visibility != View.VISIBLE) {
            keyboardView?.visibility = View.VISIBLE
            keyboardView?.post {
                adjustKeyboardPadding()
            }
        }
    }

    /**
     * 按底部键盘的高度调整分类view的底部padding
     */
    private fun adjustKeyboardPadding() {
        binding.billCategoryView.apply {
            keyboardView?.height?.let {
                setPadding(paddingLeft, paddingTop, paddingRight, it)
            }
            // Scrolling is posted after the padding change so it uses the new layout.
            post {
                scrollToCurrentCategory()
            }
        }
        // The amount guide is tried each time the keyboard first becomes visible.
        showKeyboardTour()
    }

    override fun interceptBackPress2(): Boolean {
        val rootView = window.decorView.findViewById<ViewGroup>(android.R.id.content)
        // Returning true consumes the back press, so the guide stays and the page is not closed.
        if (GuideHelper.isGuideShowing(rootView)) {
            /**
             * 引导提示显示的时候，返回键不做任何操作
             */
            return true
        }
        return super.interceptBackPress2()
    }

    override fun finish() {
        super.finish()
        // Passes no enter animation and plays R.anim.anim_come_out on the closing activity.
        overridePendingTransition(0, R.anim.anim_come_out)
    }

    private fun checkTabTour() {
        if (GuideHelper.shouldShowGuide(UserCache.getAccid(), UserCache.isRecentlyRegistered())) {
            // Posted so the tab row has been laid out before its window rect is measured.
            binding.llAddBillTab.post {
                showTabTour()
            }
        }
    }

    private fun showTabTour() {
        val anchorView = binding.llAddBillTab
        val anchorRect = GuideHelper.getWindowRect(anchorView)
        val builder = GuideHelper.createIncomeExpenseGuide(anchorView, anchorRect)
        val decorView = window.decorView.findViewById<ViewGroup>(android.R.id.content)
        GuideHelper.showGuideView(builder, decorView)
    }

    /**
     * 切换收入支出之后要刷新分类view，这边要监听数据时，需要延后一些显示。
     */
    private fun postCategoryTour() {
        if (GuideHelper.shouldShowGuide(UserCache.getAccid(), UserCache.isRecentlyRegistered())) {
            binding.billCategoryView.post {
                showCategoryTour()
            }
        }
    }

    private fun showCategoryTour() {
        // One less than the adapter's item count. With no adapter or an empty list this is zero or
        // below, and the guide is skipped until the categories have loaded.
        val incomeSize = (binding.billCategoryView.adapter?.itemCount ?: 0) - 1
        if (incomeSize <= 0) {
            // 分类数据加载完成之后再显示新人引导
            return
        }
        // Height of one grid row, 76 dp converted to pixels.
        val enyPadding = DensityUtils.dp2px(this, 76f)
        // Example: 8 gives 2 full rows, so the rect's bottom is top + 2 × 76 dp in pixels. With 9
        // the last row is partial, and GuideHelper builds highlight points instead.
        if (incomeSize % 4 == 0) { // icon数量刚刚好时
            val anchorView = binding.billCategoryView
            val anchorRect = GuideHelper.getWindowRect(binding.billCategoryView)
            val lineCount = incomeSize / 4
            anchorRect.bottom = anchorRect.top + lineCount * enyPadding
            val builder = GuideHelper.createCategoryGuide(anchorView, anchorRect)
            val decorView = window.decorView.findViewById<ViewGroup>(android.R.id.content)
            GuideHelper.showGuideView(builder, decorView, true)
        } else {
            val anchorView = binding.billCategoryView
            val highlightPoints = GuideHelper.buildHighlightPoints(binding.billCategoryView, incomeSize, enyPadding)
            val builder = GuideHelper.createCategoryGuide(anchorView, points = highlightPoints)
            val decorView = window.decorView.findViewById<ViewGroup>(android.R.id.content)
            GuideHelper.showGuideView(builder, decorView, true)
        }
    }

    /**
     * 输入金额key显示新人引导
     */
    private fun showKeyboardTour() {
        val decorView = window.decorView.findViewById<ViewGroup>(android.R.id.content)
        if (GuideHelper.shouldShowGuide(UserCache.getAccid(), UserCache.isRecentlyRegistered())) {
            // With no keyboard or money view, no guide is shown.
            val anchorView = keyboardView?.binding?.money ?: return
            val anchorRect = GuideHelper.getWindowRect(anchorView)
            val builder = GuideHelper.createAmountGuide(anchorView, anchorRect)
            GuideHelper.showGuideView(builder, decorView, true)
            // Replaces any click listener already set on the money view. While the guide should
            // still show, a click runs GuideHelper's clickAction and removes the overlay.
            anchorView.setOnClickListener {
                // 800ms 内的重复点击忽略
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - anchorView.lastClickTime > 800 || anchorView is Checkable) {
                    ClickAudioPlayer.play()
                    anchorView.lastClickTime = currentTimeMillis
                    if (GuideHelper.shouldShowGuide(UserCache.getAccid(), UserCache.isRecentlyRegistered())) {
                        GuideHelper.clickAction.invoke()
                        GuideHelper.hideGuide(decorView)
                    }
                }
            }
        }
    }

    /**
     * 记一笔页面支出收入切换
     */
    private fun updateTabSelection(views: Array<Array<View?>>, it: Array<View?>) {
        // == on arrays compares references, so it must be passed one of the same arrays held in
        // views.
        views.forEach { arr ->
            if (arr == it) {
                arr[1]?.visibility = View.VISIBLE
                arr[0]?.let {
                    it.isSelected = true
                }
            } else {
                arr[1]?.visibility = View.INVISIBLE
                arr[0]?.let {
                    it.isSelected = false
                }
            }
        }

        // Any first view other than income_box, including null, counts as the left tab, type "1".
        // income_box gives "2".
        val isLeft = it[0]?.id != R.id.income_box
        val type = if (isLeft) "1" else "2"
        // After the type switch, an open keyboard gets the first category selected, and the income
        // type posts the category guide.
        binding.billCategoryView.switchType(type) {
            if (keyboardView?.visibility == View.VISIBLE) {
                binding.billCategoryView.selectFirstCategory()
            }
            if (TextUtils.equals(type, "2")) {
                postCategoryTour()
            }
        }
    }
}
