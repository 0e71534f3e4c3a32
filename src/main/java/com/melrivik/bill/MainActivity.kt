/*
 * Runs the app's home screen, which holds the cat scene, the escort panel, the home list and the
 * buttons that open the bill, shop, task and mine screens. The `mode` field moves between home and
 * escort, and two transition paths carry the change. `openCatEscort` followed by
 * `transitionToCatEscort` opens the panel, and `collapseScenes` followed by `finishCollapseScenes`
 * closes it. Both paths share the `animating` flag and use delayed posts through `ThreadUtils`.
 * EventBus handlers and `onResume` read `UserCache.getCatHome()` again to refresh the money,
 * points, red dots and scene. `interceptBackPress2` closes open layers one at a time before it
 * allows a double-press exit.
 */
package com.melrivik.bill

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.transition.Fade
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.HorizontalScrollView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.base.activity.BackPressInterceptor
import app.base.activity.BaseActivity
import app.image.AlbumSaver
import app.guide.GuideHelper
import app.click.view.ext.ClickIntervals
import app.common.util.DensityUtils
import briveren.util.ThreadUtils
import app.share.BillShareDialog
import app.shop.cat.ui.CatBuyDialog
import app.shop.catlist.ShopCatCache
import app.config3.CatHomeManager
import app.config3.ShopCategories
import app.ad.AdDialog
import app.audit.AuditManager
import app.billdata.sync2.BillDataSync
import user.cache.UserCache
import app.account.event.AccountsChangedEvent
import app.core.user.event.BillDetailChangedEvent
import app.ui.task.TaskHelper
import app.update.poll.PollingManager
import app.pay2.PayManager
import app.bill.binding2.ActivityMainBinding
import app.shell.main.lifecycle.ActivityStateNotifier
import app.shell.main.receiver.NetworkChangeReceiver
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.component.sdk.EventBusHelper
import com.component.sdk.player.BgAudioPlayer
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.component.sdk.toast.ToastHelper
import com.work.home.scenes.escort.HomeEscortView
import com.work.home.shop.catlist.UpdateShopCatCheckStates
import com.work.mine.task.TaskActivity
import com.work.user.escort.Cat
import com.work.user.event.UpdateCatFeed
import com.work.user.event.UpdateCatHome
import com.work.user.event.UpdateCatMaster
import com.work.user.event.UpdateShopCatStates
import com.work.user.task.TaskDailyListItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers this screen under a route path so other code can reach it through ARouter by path, the
 * same way this class opens other screens.
 */
@Route(path = "/app/MainActivity")
class MainActivity : BaseActivity(), BackPressInterceptor {
    /**
     * Set in `onCreate` and read by every click handler, event handler and delayed callback, so
     * none of them may run before inflation.
     */
    lateinit var binding: ActivityMainBinding;

    /**
     * Values stored in `mode`, where 0 means the plain home scene and 1 means the escort panel is
     * open for one cat.
     */
    companion object {
        val MODE_HOME = 0
        val MODE_ESCORT = 1
    }

    /**
     * Starts at home, and `onCreate` passes it to `switchMode`, which makes the first
     * `collapseScenes` run at startup.
     */
    private var mode: Int = MODE_HOME;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.register(this)
        binding = ActivityMainBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        // Plays no click sound, and hides the start-record guide before it navigates so the
        // overlay does not stay on the content view.
        binding.ivBill.safeClick(playSound = false) {
            //新增支出
            GuideHelper.hideGuide(window.decorView.findViewById<View>(android.R.id.content) as ViewGroup)
            ARouter.getInstance().build("/bill/AddBillActivity")
                .withTransition(R.anim.anim_come_in,0)
                .navigation(this)
        }
        binding.detailsLayout.safeClick {
            ARouter.getInstance().build("/home/BillDetailsActivity")
                .withTransition(R.anim.anim_come_in,0)
                .navigation(this)
        }
        binding.mineLayout.safeClick {
            ARouter.getInstance().build("/mine/MineActivity").navigation()
        }

        // With the initial home mode this runs `collapseScenes`, which keeps `animating` true for
        // about 400 ms, so an escort request in that window is dropped.
        switchMode(mode, null)

        binding.moneyText.safeClick {
            showHelpDialog()

        }
        binding.shopMoney.safeClick {
            showHelpDialog()
        }
        binding.miteRix.safeClick {
            openMiteRix()
        }
        binding.fishText.safeClick {
            openMiteRix()
        }
        binding.miteRixAdd.safeClick {
            openMiteRix()
        }
        //猫猫商店
        binding.homeShopLayout.safeClick {
            ARouter.getInstance().build("/home/ShopActivity")
                .withInt("shopType", ShopCategories.CATEGORY_0)
                .navigation()
        }
        /**任务*/
        binding.homeTaskLayout.safeClick {
            binding.taskRedDot.markRead()
            ARouter.getInstance().build("/mine/TaskActivity")
                .withInt("type", TaskActivity.TAB_DAILY)
                .navigation()
        }
        /**分享*/
        binding.homeShareLayout.safeClick {
            var imageView = binding.vHomeScenes
            this.shareHomeView(imageView)
        }
        // The fortune cat always forces home mode first and then either warns that it is cooling
        // down or starts the daily claim. Any other cat toggles the escort panel for that cat, and
        // a null cat does nothing.
        binding.vHomeScenes.onClickCat = {
            if (it != null) {
                if (it.isZhaoCai) {
                    if (this.mode == MODE_ESCORT){
                        this.switchMode(MODE_HOME, null)
                    }
                    if (it.isIntervaling()){
                        ToastHelper.show(this,"招财喵正在准备中，请稍后")
                    } else {
                        this.onDailyClaimClicked()
                    }
                } else {
                    this.toggleEscortMode(it)
                }
            }
        }
        // Tapping the list mask, the scene or a selection all follow one rule: leave escort mode
        // if it is active, then collapse the home list.
        binding.homeListView.onClickMask = {
            if (this.mode == MODE_ESCORT){
                this.switchMode(MODE_HOME, null)
            }
            binding.homeListView.collapse()
        }
        binding.vHomeScenes.onClickScenes = {
            if (this.mode == MODE_ESCORT){
                this.switchMode(MODE_HOME, null)
            }
            binding.homeListView.collapse()
        }
        binding.vHomeScenes.onSelectListener = {
            if (this.mode == MODE_ESCORT){
                this.switchMode(MODE_HOME, null)
            }
            binding.homeListView.collapse()
        }
        // An empty handler still makes the view clickable, so it takes the taps that land on it.
        binding.notClickView.safeClick {

        }
        this.refreshMasterMoney()
        this.refreshMasterPoint()
        //延迟播放背景音乐
        binding.root.post { BgAudioPlayer.play() }
        BillDataSync.fetchSyncStatus()
        BillDataSync.startBackgroundSync()
        scheduleConnectivityReceiver()
        this.maybeShowBillGuide()
        // Audit state 1 hides the fish points, the mite entry, its add button and the task entry.
        // Each check is wrapped on its own, so a failure leaves only that view visible and does
        // not stop the next check.
        try {
            if (AuditManager.getAuditState() == 1) binding.fishText.isGone = true
        } catch (ignored: Exception) {}
        try {
            if (AuditManager.getAuditState() == 1) binding.miteRix.isGone = true
        } catch (ignored: Exception) {}
        try {
            if (AuditManager.getAuditState() == 1) binding.miteRixAdd.isGone = true
        } catch (ignored: Exception) {}
        try {
            if (AuditManager.getAuditState() == 1) binding.homeTaskLayout.isGone = true
        } catch (ignored: Exception) {}
    }

    /**
     * The receiver is only registered 15 seconds after creation, so it is null if the screen
     * closes earlier, and `let` skips the unregister in that case.
     */
    override fun onDestroy() {
        super.onDestroy()
        networkReceiver?.let { unregisterReceiver(it) }
        EventBusHelper.unregister(this)
        BgAudioPlayer.stop()
    }

    /**
     * Task screens return here with a task-type extra, which defaults to -1 and so matches no
     * branch. Feeding tasks open the first idle cat on the food or medicine tab. The share task
     * prints the bill when bills exist and otherwise shares the scene. The clothing task opens the
     * cat named by the code extra.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val type = intent?.getIntExtra(TaskDailyListItem.getTaskTypeKey(),-1)
        val catCode = intent?.getStringExtra(TaskDailyListItem.getTaskTypeCatCodeKey())

        if (type == TaskDailyListItem.getTaskTypeCatFoodFeeding()){

            val cat = this.findIdleCat();
            if (cat!=null){
                // `mode` is set before `openCatEscort`, which can still return early for a cat
                // that is cooling down or while another transition is running.
                mode = MODE_ESCORT
                this.openCatEscort(cat, HomeEscortView.FOOD_TAB)
            }
        }else if (type == TaskDailyListItem.getTaskTypeCatDrugFeeding()){
            val cat = this.findIdleCat();
            if (cat!=null){
                mode = MODE_ESCORT
                this.openCatEscort(cat, HomeEscortView.MEDICINE_TAB)
            }
        }else if (type == TaskDailyListItem.getTaskTypeShare()){
            binding.printBillView.loadBillData{
                // Elvis binds tighter than `>`, so a null result or a missing list counts as size
                // 0 and falls through to sharing the home scene.
                if (it?.billList?.size?:0 > 0){
                    binding.printBillView.showBill()
                }else{
                    this.shareHomeView(binding.vHomeScenes)
                }
            }

        }else if (type == TaskDailyListItem.getTaskTypeShowCatStatusClothing()){
            // A clothing request is ignored while the escort panel is already open, so a second
            // cat is never opened over the first.
            if (mode == MODE_ESCORT){
                return
            }
            val cat = this.findCatByCode(catCode)
            //先查是否有指定猫
            if (cat!=null){
                mode = MODE_ESCORT
                this.openCatEscort(cat, HomeEscortView.defaultType())
            }
        }
    }

    /**
     * Returns the first cat whose `cat_code` equals the given code, or null when the code is null
     * or empty, when no cat home is cached, or when nothing matches.
     */
    private fun findCatByCode(catCode:String?):Cat?{
        if (catCode == null || TextUtils.isEmpty(catCode)){
            return null
        }
        val data = UserCache.getCatHome()?.cat;
        if (data!=null&& data.size>0){
            data.forEach {
                if (TextUtils.equals(it.cat_code, catCode)) return it
            }
        }
        return null
    }

    /**
     * Picks the first cat that is neither cooling down nor the fortune cat, which are the two
     * kinds that `openCatEscort` and the click handler treat differently. Returns null when there
     * is none.
     */
    private fun findIdleCat():Cat?{
        val data = UserCache.getCatHome()?.cat;
        if (data!=null && data.size>0){
            data.forEach {
                if (!it.isIntervaling()&&!it.isZhaoCai) return it;
            }
        }
        return null
    }
    /**
     * Waits 15 seconds before it registers for connectivity broadcasts, and skips the registration
     * if the activity is finishing or destroyed by then, so no receiver is left on a dead screen.
     */
    private fun scheduleConnectivityReceiver() {
        ThreadUtils.postDelayed({
            if (isFinishing || isDestroyed) return@postDelayed
            val filter = IntentFilter().apply {
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            }
            networkReceiver = NetworkChangeReceiver()
            registerReceiver(networkReceiver, filter)
        }, 15000L)
    }
    private var networkReceiver: NetworkChangeReceiver? = null
    private var backPressedOnce = false

    /**
     * Draws the scroll view's first child at its full width, not just the visible viewport, into a
     * bitmap. A QR icon is then placed near the bottom-left corner. For a child 1080 px wide,
     * `qrSize` is 108, so the icon rect is 88 px wide and 108 px tall, starts 43 dp from the left
     * and ends 24 dp above the bottom.
     */
    private fun shareHomeView(scrollView: HorizontalScrollView) {
        val child = scrollView.getChildAt(0)
        val totalWidth = child.width
        val totalHeight = child.height
        val bitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        scrollView.layout(0, 0, scrollView.measuredWidth, scrollView.measuredHeight)
        child.draw(canvas)

        // Draw QR code icon near the bottom-left corner
        val qrSize = totalWidth / 10f
        val qrX = DensityUtils.dp2px(this, 43f).toFloat()
        val qrY = totalHeight.toFloat() - DensityUtils.dp2px(this, 24f) - qrSize
        val qrRect = RectF(qrX, qrY, qrX + (qrSize * 0.82).toInt(), qrY + qrSize)
        val qrBitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_share_qr_code)
        canvas.drawBitmap(qrBitmap, null, qrRect, null)

        // Save bitmap to app files directory and get its path
        val filePath = "$filesDir/share_home_view_pic.jpg"
        AlbumSaver.saveBitmap(bitmap, filePath)

        // Show share dialog
        val shareDialog = BillShareDialog.create(this, filePath)
        shareDialog.show()
    }
    /**
     * A missing cat home counts as zero claims left, so the user sees the limit toast and no ad
     * dialog.
     */
    private fun onDailyClaimClicked() {
        //Checking user daily claims indicator status
        val moneyResidueTotal = UserCache.getCatHome()?.money_residue_total ?: 0
        if (moneyResidueTotal > 0) {
            // 显示广告
            AdDialog.create(this).apply { show() }
        } else {
            ToastHelper.show(this, "今日领取次数已达上限")
        }
    }


    /**
     * Returns at once while another transition runs. Otherwise it slides the escort panel out,
     * keeping the scene out of the slide, and fades the marked cat out of the scene. About 400 ms
     * later `finishCollapseScenes` clears the mark and releases the `animating` flag.
     */
    private fun collapseScenes() {
        if (animating) return
        animating = true
        val slide = Slide(Gravity.BOTTOM).apply {
            excludeChildren(binding.vHomeScenes, true)
        }
        TransitionManager.beginDelayedTransition(binding.mainLayoutView, slide)
        binding.homeEscortView.hide()
        val fade = Fade()
        TransitionManager.beginDelayedTransition(binding.vHomeScenes, fade)

        binding.vHomeScenes.hideCatView()
        ThreadUtils.postDelayed({
            finishCollapseScenes()
        }, 400L)

    }
    private fun showHelpDialog(){
        val dialog = CatBuyDialog.create(this)
        dialog.show()
    }


    /**
     * Stores the new mode before any animation starts. Home always collapses and ignores `cat`.
     * Escort with a cat opens its panel on the default tab. Escort without a cat only reloads the
     * cat home with empty callbacks and opens no panel.
     */
    fun switchMode(mode: Int, cat:Cat?){
        this.mode = mode;
        if (mode == MODE_HOME) {
            collapseScenes()
        }else{
            if (cat != null){
                openCatEscort(cat)
            }else{
                CatHomeManager.loadCatHome({},  {})
            }
        }
    }
    /**
     * Flips between the two modes for the given cat, and does nothing when the cat is null.
     */
    fun toggleEscortMode(cat: Cat?){
        if (cat == null) {
            return
        }
        if (this.mode == MODE_HOME){
            this.switchMode(MODE_ESCORT,cat)
        }else if (this.mode == MODE_ESCORT){
            this.switchMode(MODE_HOME, cat)
        }
    }
    private fun openMiteRix(){
        ARouter.getInstance().build("/home/MiteRixActivity").navigation()
    }
    /**
     * Refuses a cat that is cooling down and shows a toast. Otherwise it marks the cat in the
     * scene right away and, 200 ms later, runs `transitionToCatEscort`, which clears `animating`,
     * so the lock covers that gap.
     */
    private fun openCatEscort(cat: Cat, type:String = HomeEscortView.defaultType()) {
        if (cat.isIntervaling()) {
            ToastHelper.show(this, "喵咪正在进食，不可编辑哟")
            return
        }
        if (animating) return
        animating = true
        binding.vHomeScenes.markCat(cat)

        // 延迟调用 transitionToCatEscort 方法
        ThreadUtils.postDelayed({
            transitionToCatEscort(cat, type)
        }, 200L)

    }

    /**
     * Shared lock for both transition paths. Each path sets it at its start and clears it at its
     * end, and while it is true both `collapseScenes` and `openCatEscort` return without effect.
     */
    private var animating = false

    private fun finishCollapseScenes() {
        binding.vHomeScenes.markCat(null)
        animating = false
    }

    /**
     * Runs a 150 ms slide that brings in the escort panel bound to the cat, again with the scene
     * excluded. It fades the cat into the scene and loads the requested tab 100 ms later, after
     * the panel is bound.
     */
    private fun transitionToCatEscort(cat: Cat, type:String) {
        Slide(Gravity.BOTTOM).apply {
            excludeChildren(binding.vHomeScenes, true)
            duration = 150L
        }.also { slide ->
            TransitionManager.beginDelayedTransition(binding.mainLayoutView, slide)
        }
        binding.homeEscortView.bindCat(cat)

        ThreadUtils.postDelayed({
            applyEscortType(type)
        }, 100L)


        Fade().apply { duration = 150L }.let { fade ->
            TransitionManager.beginDelayedTransition(binding.vHomeScenes, fade)
        }
        binding.vHomeScenes.showCat(cat)
        animating = false
    }

    private fun applyEscortType(type: String) {
        binding.homeEscortView.loadData(type)

    }

    /**
     * Each resume reloads the master money and points, checks for updates, recomputes the shop
     * dot, fetches the task red-dot count and registers a callback that collapses the home list.
     */
    override fun onResume() {
        super.onResume()
        CatHomeManager.loadMasterInfo { money, points ->
            binding.moneyText.text = money.toString()
            binding.fishText.text = points.toString()
        }
        // 检查更新
        PollingManager.checkForUpdate(false)

        this.refreshRedDot()


        TaskHelper.fetchRedRemind {
            binding.taskRedDot.setRemindState(it.total_red?.red_remind ?: 0)

        }

        ActivityStateNotifier.addResumeCallback {
            binding.homeListView.collapse()
        }

    }
    /**
     * After accounts change, the home list is reset and the money label is read again from the
     * cache.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillChangeEvent(event:AccountsChangedEvent){
        binding.homeListView.reset()
        //更新用户账户信息
        this.refreshMasterMoney()

    }
    override fun onPause() {
        super.onPause()
        ActivityStateNotifier.notifyPause()
    }

    /**
     * Re-reads the cached cat home into the money and point labels, the escort panel and the
     * scene, including its time display.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCatHomeEvent(event: UpdateCatHome) {
        // 更新UI

        this.refreshMasterMoney()
        this.refreshMasterPoint()
        binding.homeEscortView.updateCurrentCat(UserCache.getCatHome()?.cat)
        binding.homeEscortView.refresh()
        binding.vHomeScenes.setHome(UserCache.getCatHome())
        binding.vHomeScenes.updateTime(UserCache.getCatHome())

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCatFeedEvent(event: UpdateCatFeed) {
        // 更新UI
        binding.vHomeScenes.highlightCat(event.cat)
        binding.vHomeScenes.updateCat(event.cat)

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCatMasterEvent(event: UpdateCatMaster) {
        // 更新UI
        this.refreshMasterMoney()
        this.refreshMasterPoint()
        binding.homeEscortView.refresh()
    }
    /**
     * Returns false only while a payment is in progress and true in every other case.
     */
    override fun interceptBackPress(): Boolean {
        if (PayManager.isPaying()) {
            return false
        }
        return true
    }
    /**
     * Handles back in this order: a visible guide swallows the press, an open printed bill closes
     * with its animation, escort mode returns to home, and otherwise the first press shows a hint.
     * A second press within 2000 ms hides the toast and defers to the base class.
     */
    override fun interceptBackPress2(): Boolean {
        if (GuideHelper.isGuideShowing(window.decorView.findViewById<View>(android.R.id.content) as ViewGroup)) return true
        if (binding.printBillView.openStatus) {
            binding.printBillView.closeWithAnimation()
            return true
        }
        if (mode == MODE_ESCORT){
            switchMode(MODE_HOME, null)
            return true

        }
        return if (backPressedOnce) {
            ToastHelper.hide()
            super.interceptBackPress2()
        } else {
            backPressedOnce = true
            ToastHelper.show(this, "再按一次退出")

            // Re-arms the double-press check, so a second press after 2 seconds only shows the
            // hint again.
            ThreadUtils.runDelayed({

                backPressedOnce = false
            },2000L)

            true
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateShopCatCheckStatesEvent(event: UpdateShopCatCheckStates) {
        // 更新UI
        this.refreshRedDot()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCatStates(event: UpdateShopCatStates) {
        this.refreshRedDot()
    }
    /**
     * A change to bill details triggers a refresh of the user data with empty success and failure
     * callbacks, so this handler updates no view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadBillEvent(event: BillDetailChangedEvent) {
        // 更新UI
        CatHomeManager.fetchUserJson({},{})
    }
    /**
     * Both refresh helpers read the cached cat home and show 0 when the cat home or the master is
     * missing.
     */
    private fun refreshMasterPoint() {
        val points = UserCache.getCatHome()?.master?.master_point ?: 0L
        binding.fishText.text = points.toString()

    }
    private fun refreshMasterMoney(){
        // 更新钱
        val money = UserCache.getCatHome()?.master?.master_money ?: 0L
        binding.moneyText.text = money.toString()
    }
    private fun refreshRedDot(){
        val newCatCount = UserCache.getCatHome()?.unlock ?: 0

        // The count is the number of cats minus one (never below zero) plus `unlock`. For example,
        // 3 cats and unlock 2 give 2 + 2 = 4, and the dot shows if 4 exceeds
        // ShopCatCache.getReadCount(). When `unlock` is 0 the dot is always hidden.
        var count = 0
        val catList = UserCache.getCatHome()?.cat
        if (catList != null) {
            count = catList.size
            if (count > 0) count -= 1
        }
        count += newCatCount
        val isNewCat = count > ShopCatCache.getReadCount()
        if (isNewCat && newCatCount > 0) {
            binding.shopRedDot.isVisible = true
        } else {
            binding.shopRedDot.isGone = true
        }
    }
    /**
     * Runs only when the helper decides this account should see the start-record guide. The work
     * is posted to the bill button so its window rect is read after layout, and the guide is added
     * over the content view.
     */
    private fun maybeShowBillGuide(){
        if (GuideHelper.shouldShowGuide(UserCache.getAccid(), UserCache.isRecentlyRegistered())) {
            binding.ivBill.post {
                val rect = GuideHelper.getWindowRect(binding.ivBill)
                val guideView = GuideHelper.createStartRecordGuide(binding.ivBill, rect)
                val container = window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
                GuideHelper.showGuideView(guideView, container)
            }
        }
    }

    // Debounced click: repeats within the interval are ignored unless the view is Checkable; optionally plays the click sound
    private inline fun <T : View> T.safeClick(interval: Long = 800L, playSound: Boolean = true, crossinline block: (T) -> Unit) {
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The last-click time is stored only when a click is accepted, so ignored taps do not
            // extend the window. With the default 800 ms interval, taps at 1000 ms and 1500 ms run
            // the block once, and a tap at 1900 ms runs it again.
            if (ClickIntervals.elapsedSinceLastClick(this, currentTimeMillis) > interval || this is Checkable) {
                if (playSound) {
                    ClickAudioPlayer.play()
                }
                setLastClickTime(currentTimeMillis)
                block(this)
            }
        }
    }

}
