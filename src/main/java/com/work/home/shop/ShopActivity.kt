/*
 * Shows a shop screen with category tabs over a ViewPager2 whose pages come from ShopCatAdapter;
 * the launch shopType and every tab click go through selectTab, which highlights the tab, moves
 * the pager and sends a show report. Audit state 1 hides the clothing tab and the fish entry, and
 * setupTabs builds titles in the matching order so shopType and page positions index into it.
 * EventBus events refresh the money and point counts, the unread dot and the adapter, between
 * registration in onCreate and unregistration in onDestroy. Item clicks in the pager store
 * guideItem and catInfo, which a scroll-idle callback later reads to show a first-cat guide on the
 * cat tab.
 */
package com.work.home.shop

import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.component.sdk.EventBusHelper
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.velnofen.xmlog.report.XMReportUtils
import com.work.home.R
import com.work.home.shop.catlist.UpdateShopCatCheckStates
import com.work.user.event.ShowCatDetailEvent
import com.work.user.event.UpdateCatHome
import com.work.user.event.UpdateCatMaster
import com.work.user.event.UpdateShopCatStates
import app.config3.ShopCategories
import app.audit.AuditManager
import app.account.event.AccountsChangedEvent
import user.cache.UserCache
import app.home.binding.ShopBinding
import app.shop.cat.ui.CatBuyDialog
import app.shop.cat.ui.ShopCatAdapter
import app.shop.catlist.ShopCatCache
import app.cat.shop.CatDialog
import app.base.activity.BackPressInterceptor
import app.base.activity.BaseActivity
import app.guide.GuideHelper
import app.pay2.PayManager
import app.click.view.ext.ClickIntervals
import java.util.ArrayList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 商城
 */
@Route(path = "/home/ShopActivity")
class ShopActivity : BaseActivity(), BackPressInterceptor {
    /**
     * Ordered tab labels, appended once by setupTabs; shopType and pager positions index into this
     * list.
     */
    private val titles = ArrayList<String>()
    var adapter: ShopCatAdapter? = null

    /**
     * Index into titles of the tab to open first; onCreate resets out-of-range values to 0.
     */
    @JvmField
    @Autowired(name = "shopType")
    var shopType = 0

    /**
     * Cat code from the route, a new intent or an unlock event; while it is non-empty, showGuide
     * draws nothing.
     */
    @JvmField
    @Autowired(name = "catCode")
    var catCode: String? = ""

    /**
     * guideItem and catInfo hold the last item view and cat passed to the adapter's click
     * listener, read when the pager settles.
     */
    var guideItem: View? = null
    var catInfo: ShopCatInfo? = null

    private lateinit var binding: ShopBinding
    /**
     * The one callback currently on the pager, kept so selectTab can remove it before adding the
     * next.
     */
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Label of the selected tab; it starts empty so the first selectTab call is never skipped.
     */
    var selectedCatCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ShopBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EventBusHelper.register(this)

        binding.ivBack.setSafeOnClickListener {
            onBackPressed()
        }

        binding.tvShopClothing.setSafeOnClickListener {
            selectTab(ShopCategories.LABEL_CLOTHING)
        }

        binding.tvShopCat.setSafeOnClickListener {
            selectTab(ShopCategories.LABEL_CAT)
        }

        binding.tvShopFood.setSafeOnClickListener {
            selectTab(ShopCategories.LABEL_CAT_FOOD)
        }

        binding.tvShopMedicine.setSafeOnClickListener {
            selectTab(ShopCategories.LABEL_MEDICINE)
        }

        binding.layMoney.setSafeOnClickListener {
            CatBuyDialog.create(this).show()
        }

        binding.layFish.setSafeOnClickListener {
            ARouter.getInstance().build("/home/MiteRixActivity").navigation()
        }

        // Order matters: titles is filled by setupTabs before shopType indexes into it below.
        updateMasterMoney()
        updateMasterPoint()
        // Calls the event handler directly with a new event to set the unread dot once at start.
        onUpdateShopCatCheckStates(UpdateShopCatCheckStates())
        updateTabLayout()
        setupTabs()
        // Example: with clothing hidden titles has 3 labels, so shopType 3 or -1 becomes 0, the
        // cat tab.
        if (shopType > titles.size - 1 || shopType < 0) shopType = 0
        val title = titles[shopType]
        selectTab(title)
        // Any exception while reading the audit state leaves the fish entry shown.
        val hideFish = try {
            AuditManager.getAuditState() == 1
        } catch (e: Exception) {
            false
        }
        if (hideFish) binding.layFish.visibility = View.GONE
    }

    private fun selectTab(title: String) {
        // Re-selecting the current label returns early, so no callback is replaced and no report
        // is sent again.
        if (TextUtils.equals(selectedCatCode, title)) return
        selectedCatCode = title
        binding.tvShopClothing.isSelected = TextUtils.equals(title, ShopCategories.LABEL_CLOTHING)
        binding.tvShopCat.isSelected = TextUtils.equals(title, ShopCategories.LABEL_CAT)
        binding.tvShopFood.isSelected = TextUtils.equals(title, ShopCategories.LABEL_CAT_FOOD)
        binding.tvShopMedicine.isSelected = TextUtils.equals(title, ShopCategories.LABEL_MEDICINE)

        var index = titles.indexOf(selectedCatCode)
        // A label missing from titles falls back to page 0.
        if (index == -1) index = 0
        binding.vViewpager.currentItem = index
        // Removing the previous callback keeps a single listener; otherwise each switch would add
        // another, still holding its older title.
        pageCallback?.let { binding.vViewpager.unregisterOnPageChangeCallback(it) }
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // Only the idle state triggers the check, so it runs after the page settles and
                // reads guideItem and catInfo as they are at that moment.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    onTabPageSelected(title, guideItem, catInfo)
                }
            }

        }
        pageCallback = callback
        binding.vViewpager.registerOnPageChangeCallback(callback)
        reportPageShown()
    }

    private fun onTabPageSelected(title: String, guideItem: View?, catInfo: ShopCatInfo?) {
        // The guide is offered only on the cat tab.
        if (!TextUtils.equals(title, ShopCategories.LABEL_CAT)) return
        showGuide(guideItem, catInfo)
    }

    private fun reportPageShown() {
        // An empty or unknown label sends no report.
        when (selectedCatCode) {
            ShopCategories.LABEL_CAT -> XMReportUtils.actionShowReport("Page", "MallListCat")
            ShopCategories.LABEL_CAT_FOOD -> XMReportUtils.actionShowReport("Page", "MallListCatFood")
            ShopCategories.LABEL_MEDICINE -> XMReportUtils.actionShowReport("Page", "MallListMedicine")
            ShopCategories.LABEL_CLOTHING -> XMReportUtils.actionShowReport("Page", "MallListClothing")
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent's extra replaces catCode even when absent, so a null here allows the
        // guide again.
        catCode = intent?.getStringExtra("catCode")
        if (!TextUtils.isEmpty(catCode)) {
            postShowCatDetail(catCode)
        }
    }

    private fun postShowCatDetail(catCode: String?) {
        // The detail event is posted only while the cat tab is selected; otherwise the code is
        // kept in catCode and nothing is shown.
        if (this.selectedCatCode == ShopCategories.LABEL_CAT) {
            val event = ShowCatDetailEvent()
            event.catCode = catCode
            EventBusHelper.post(event)
        }
    }

    private fun showGuide(view: View?, catInfo: ShopCatInfo?) {
        if (view == null) return
        // Posted to the view so the window rect is taken on a later pass of the UI thread.
        view.post {
            // The guide needs cat code "CAT_1", a pending first-cat guide for the current account
            // and no catCode, and below an unlocked cat (is_unlock 1) that is not owned (is_have
            // 0).
            if (TextUtils.equals("CAT_1", catInfo?.cat_code) && GuideHelper.isFirstGetCatPending(UserCache.getAccid()) && TextUtils.isEmpty(catCode)) {
                val isUnlock = catInfo?.is_unlock == 1
                if (isUnlock && catInfo?.is_have == 0) {
                    val rootLayout: ViewGroup = window.decorView.findViewById(android.R.id.content)
                    val guideFrame: RectF = GuideHelper.getWindowRect(view)
                    // A rect starting left of 0 skips the guide.
                    if (guideFrame.left < 0) return@post
                    // Tapping the guide hides it first and then opens the cat dialog for the same
                    // catInfo; the dialog callback does nothing here.
                    val clickGuide = GuideHelper.createClickGuide(this, guideFrame) {
                        GuideHelper.hideGuide(rootLayout)
                        CatDialog.createDialog(this, catInfo) {
                        }.show()
                    }
                    GuideHelper.showGuideView(clickGuide, rootLayout)
                }
            }
        }
    }

    private fun updateTabLayout() {
        val hideClothing = try {
            AuditManager.getAuditState() == 1
        } catch (e: Exception) {
            false
        }
        // Clothing hidden makes the cat tab leftmost with weight 1; when clothing is shown it gets
        // 0.85 and the middle backgrounds, matching the order setupTabs builds.
        if (hideClothing) {
            binding.tvShopClothing.visibility = View.GONE
            val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.weight = 1.0f
            binding.layShopCat.layoutParams = params
            binding.tvShopCat.setBackgroundResource(R.drawable.selector_tab_left_bg)
            binding.tvShopFood.setBackgroundResource(R.drawable.selector_tab_center_bg)
        } else {
            binding.tvShopClothing.visibility = View.VISIBLE
            val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.weight = 0.85f
            binding.layShopCat.layoutParams = params
            binding.tvShopCat.setBackgroundResource(R.drawable.selector_tab_center_bg)
            binding.tvShopFood.setBackgroundResource(R.drawable.selector_tab_center_line_bg)
        }
    }

    private fun updateMasterPoint() {
        // A missing cat home or master shows 0.
        var masterPoint = 0L
        val catHome = UserCache.getCatHome()
        if (catHome != null) {
            val master = catHome.master
            if (master != null) {
                masterPoint = master.master_point
            }
        }
        binding.tvFish.text = masterPoint.toString()
    }

    private fun updateMasterMoney() {
        // Same fallback as updateMasterPoint: no cat home or master shows 0.
        var masterMoney = 0L
        val catHome = UserCache.getCatHome()
        if (catHome != null) {
            val master = catHome.master
            if (master != null) {
                masterMoney = master.master_money
            }
        }
        binding.tvMoney.text = masterMoney.toString()
    }

    /**
     * Appends to titles without clearing it, so it must run once; a second call would duplicate
     * the labels.
     */
    fun setupTabs() {
        val hideClothing = try {
            AuditManager.getAuditState() == 1
        } catch (e: Exception) {
            false
        }
        if (hideClothing) {
            titles.add(ShopCategories.LABEL_CAT)
            titles.add(ShopCategories.LABEL_CAT_FOOD)
            titles.add(ShopCategories.LABEL_MEDICINE)
        } else {
            titles.add(ShopCategories.LABEL_CLOTHING)
            titles.add(ShopCategories.LABEL_CAT)
            titles.add(ShopCategories.LABEL_CAT_FOOD)
            titles.add(ShopCategories.LABEL_MEDICINE)
        }
        adapter = ShopCatAdapter()
        adapter?.titles = titles
        // catCode is handed to the adapter as pendingTitle at setup; later changes to catCode are
        // not passed here.
        adapter?.pendingTitle = catCode
        adapter?.itemClickListener = { view, catInfo ->
            this.guideItem = view
            this.catInfo = catInfo
        }
        // Swiping is disabled, so pages change only through selectTab.
        binding.vViewpager.isUserInputEnabled = false
        binding.vViewpager.adapter = adapter
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun billChangeEvent(event: AccountsChangedEvent) {
        updateMasterMoney()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCatStates(event: UpdateShopCatStates) {
        updateMasterMoney()

        // A non-empty unlockCatCode replaces catCode, which blocks the guide; an empty one keeps
        // the old value.
        if (!TextUtils.isEmpty(event.unlockCatCode)) {
            catCode = event.unlockCatCode
        }
        adapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateShopCatCheckStates(event: UpdateShopCatCheckStates) {
        // The dot shows when fewer cats are read than unlocked. If the cache reports no unlocks,
        // the count is estimated from cat home only when unlock > 0; example: 3 cats and unlock 2
        // give 2 + 2 = 4, so readCount 3 shows the dot.
        val readCount = ShopCatCache.getReadCount()
        var unlockCount = ShopCatCache.getUnlockSize()
        if (unlockCount <= 0) {
            val unlock = UserCache.getCatHome()?.unlock ?: 0
            val catHome = UserCache.getCatHome()
            val cat = catHome?.cat
            var catSize = if (catHome == null || cat == null) 0 else cat.size
            // One cat is subtracted from a non-empty list before unlock is added.
            if (catSize > 0) catSize--
            if (unlock > 0) {
                unlockCount = catSize + unlock
            }
        }
        if (readCount < unlockCount && unlockCount > 0) {
            binding.ivDotCat.visibility = View.VISIBLE
        } else {
            binding.ivDotCat.visibility = View.INVISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun masterChanged(home: UpdateCatHome) {
        updateMasterMoney()
        updateMasterPoint()
        adapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun masterChanged(master: UpdateCatMaster) {
        updateMasterMoney()
        updateMasterPoint()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate so events stop reaching a destroyed activity.
        EventBusHelper.unregister(this)
    }

    override fun interceptBackPress(): Boolean {
        // Returns true unless PayManager reports a payment in progress.
        return !PayManager.isPaying()
    }

    override fun interceptBackPress2(): Boolean {
        // Returns true while a guide is showing in the content view; otherwise the base activity
        // decides.
        val guideShowing = GuideHelper.isGuideShowing(window.decorView.findViewById(android.R.id.content))
        return if (guideShowing) {
            true
        } else {
            super.interceptBackPress2()
        }
    }

    /**
     * 防重复点击：距上次点击超过 time 毫秒（或为可勾选控件）才响应
     */
    private inline fun <T : View> T.setSafeOnClickListener(
        time: Long = 800L,
        playSound: Boolean = true,
        crossinline block: (T) -> Unit
    ) {
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A click within time ms of the last accepted one is dropped unless the view is
            // Checkable; an accepted click plays the sound when playSound is set, stores its time
            // in lastClickTime, then runs block.
            if (ClickIntervals.sinceLastClick(this, currentTimeMillis) > time || this is Checkable) {
                if (playSound) {
                    ClickAudioPlayer.play()
                }
                lastClickTime = currentTimeMillis
                block(this)
            }
        }
    }
}
