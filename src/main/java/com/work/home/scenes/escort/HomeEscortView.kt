/*
 * Shows a panel of food, medicine and, when allowed, clothing tabs over a pager backed by
 * ShopCatAdapter, whose pages can't be swiped by the user. Callers first call bindCat, or
 * updateCurrentCat to swap in a matching cat from a member list. They then call loadData or
 * refresh, which rebuild the tab titles, put a default outfit ahead of the cat's clothing, hand
 * everything to the adapter and pick a tab. The shared titles list maps tab names to page indexes,
 * and selectTab keeps the highlighted button, the adapter's currentType and the pager page in
 * step.
 */
package com.work.home.scenes.escort

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.RelativeLayout
import app.common.util.ListUtils
import app.audit.AuditManager
import user.cache.UserCache
import app.home.binding.HomeEscortBinding
import app.escort.views.ShopCatAdapter
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.work.home.R
import com.work.user.escort.Cat
import com.work.user.escort.ShopCatClothing

class HomeEscortView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    val binding = HomeEscortBinding.bind(View.inflate(context, R.layout.view_home_escort, this))
    /**
     * Order of tab names equals pager page order; cleared and rebuilt on every loadData.
     */
    var titles = arrayListOf<String>()
    var cat: Cat? = null

    private var likeFood: ArrayList<String>? = null
    private var drugFast: ArrayList<String>? = null
    private var adapter: ShopCatAdapter? = null

    private fun updateTabs() {
        titles.clear()
        // An exception while reading the audit state counts as not audited, so the clothing tab
        // can still show.
        val auditState = try {
            AuditManager.getAuditState() == 1
        } catch (e: Exception) {
            false
        }
        if (auditState) {
            binding.catClothing.visibility = GONE
        } else {
            // Example: a cat with clothing and audit state 0 gives [服装, 猫粮, 药品]; with audit state
            // 1 it gives [猫粮, 药品], so food and medicine are always present.
            if (ListUtils.isNotEmpty(cat?.cat_clothing)) {
                binding.catClothing.visibility = VISIBLE
                titles.add(CLOTHING_TAB)
            } else {
                binding.catClothing.visibility = GONE
            }
        }
        titles.add(FOOD_TAB)
        titles.add(MEDICINE_TAB)
    }

    init {
        // 800ms 内的重复点击被忽略
        binding.catFood.setOnClickListener { view ->
            val currentTimeMillis = System.currentTimeMillis()
            // Each view stores its own lastClickTime, and a Checkable view passes every time.
            if (currentTimeMillis - view.lastClickTime > 800L || view is Checkable) {
                ClickAudioPlayer.play()
                view.lastClickTime = currentTimeMillis
                selectTab(FOOD_TAB)
            }
        }
        binding.catDrug.setOnClickListener { view ->
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view.lastClickTime > 800L || view is Checkable) {
                ClickAudioPlayer.play()
                view.lastClickTime = currentTimeMillis
                selectTab(MEDICINE_TAB)
            }
        }
        binding.catClothing.setOnClickListener { view ->
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view.lastClickTime > 800L || view is Checkable) {
                ClickAudioPlayer.play()
                view.lastClickTime = currentTimeMillis
                selectTab(CLOTHING_TAB)
            }
        }

        // Taps that miss the tabs land here, play the sound and update the timestamp but change no
        // tab.
        setOnClickListener { view -> // 防穿透
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view.lastClickTime > 800L || view is Checkable) {
                ClickAudioPlayer.play()
                view.lastClickTime = currentTimeMillis
            }
        }
        // Creating the adapter in init means it exists before the first loadData; with input
        // disabled, pages change only through selectTab.
        setupPager()
    }

    fun hide() {
        visibility = GONE
    }

    fun setupPager() {
        binding.escortPager.isUserInputEnabled = false
        if (adapter == null) {
            adapter = ShopCatAdapter()
            binding.escortPager.adapter = adapter
        }
    }

    fun refresh() {
        // An empty type matches no title, so loadData keeps the adapter's current tab if it still
        // exists.
        loadData("")
    }

    fun loadData(type: String) {
        // Does nothing without a bound cat or without master_item in the user cache.
        if (cat == null) return
        val rounds = UserCache.getCatHome()?.master?.master_item ?: return
        updateTabs()
        if (adapter == null) {
            adapter = ShopCatAdapter()
            binding.escortPager.adapter = adapter
        }
        adapter?.titles = titles

        val clothingList = arrayListOf<ShopCatClothing>()
        // The default outfit always sits at position 0, marked as owned, with its cover taken from
        // the first avatar.
        val catClothing = ShopCatClothing()
        catClothing.clothing_code = ShopCatClothing.CLOTHING_CODE_DEF
        catClothing.clothing_cover = cat?.cat_avatar?.get(0)?.general
        catClothing.resource = cat?.resource
        catClothing.clothing_name = "默认服装"
        catClothing.is_have = 1
        clothingList.add(catClothing)

        if (cat?.cat_clothing != null) {
            clothingList.addAll(cat?.cat_clothing!!)
        }

        // A null cat id becomes "0", and a missing current outfit falls back to the default
        // clothing code.
        adapter?.setData(
            rounds,
            (cat?.id ?: 0L).toLong().toString(),
            likeFood,
            drugFast,
            clothingList,
            cat?.current_clothing?.clothing_code ?: ShopCatClothing.CLOTHING_CODE_DEF ?: "",
            cat?.cat_name ?: "",
        )
        adapter?.notifyDataSetChanged()
        // Tab choice order is the requested type, then the adapter's last type, then titles[0].
        // Example: the last tab was 服装 but clothing is now hidden, so the view falls back to 猫粮.
        if (titles.indexOf(type) != -1) {
            selectTab(type)
        } else {
            var lastCurrentType = adapter?.getCurrentTypeOrEmpty() ?: ""
            if (titles.indexOf(lastCurrentType) == -1 || TextUtils.isEmpty(lastCurrentType)) {
                lastCurrentType = titles[0]
            }
            selectTab(lastCurrentType)
        }
    }

    fun selectTab(type: String) {
        // The chosen button gets the pressed background and z = 1 so it draws above the other two.
        if (type == CLOTHING_TAB) {
            binding.catClothing.setBackgroundResource(R.mipmap.ic_escort_tab_pre)
            binding.catDrug.setBackgroundResource(R.mipmap.ic_escort_tab_nor)
            binding.catFood.setBackgroundResource(R.mipmap.ic_escort_tab_nor)
            binding.catClothing.z = 1f
            binding.catDrug.z = 0f
            binding.catFood.z = 0f
        } else if (type == MEDICINE_TAB) {
            binding.catDrug.setBackgroundResource(R.mipmap.ic_escort_tab_pre)
            binding.catFood.setBackgroundResource(R.mipmap.ic_escort_tab_nor)
            binding.catClothing.setBackgroundResource(R.mipmap.ic_escort_tab_nor)
            binding.catDrug.z = 1f
            binding.catFood.z = 0f
            binding.catClothing.z = 0f
        } else if (type == FOOD_TAB) {
            binding.catFood.setBackgroundResource(R.mipmap.ic_escort_tab_pre)
            binding.catDrug.setBackgroundResource(R.mipmap.ic_escort_tab_nor)
            binding.catClothing.setBackgroundResource(R.mipmap.ic_escort_tab_nor)
            binding.catFood.z = 1f
            binding.catDrug.z = 0f
            binding.catClothing.z = 0f
        }

        // An unknown type shows page 0, yet currentType is still set to the unknown name.
        var idx = titles.indexOf(type)
        if (idx == -1) {
            idx = 0
        }
        adapter?.currentType = type
        // Passing false jumps straight to the page with no scroll animation.
        binding.escortPager.setCurrentItem(idx, false)
    }

    /**
     * Only stores the cat and makes the view visible; the tabs and pages update only when loadData
     * runs.
     */
    fun bindCat(cat: Cat) {
        this.cat = cat
        likeFood = cat.like_food
        drugFast = cat.drug_fast
        visibility = VISIBLE
    }

    fun updateCurrentCat(roomMembers: ArrayList<Cat>?) {
        val size = roomMembers?.size ?: 0
        if (size > 0 && cat != null) {
            // Matching uses Cat's equals. A found element replaces cat along with its food and
            // medicine lists, and if none is found nothing changes.
            val idx = roomMembers?.indexOf(cat!!)?.toInt() ?: -1
            if (idx >= 0) {
                cat = roomMembers?.get(idx)
                likeFood = cat?.like_food
                drugFast = cat?.drug_fast
            }
        }
    }

    companion object {
        val FOOD_TAB = "猫粮"
        val MEDICINE_TAB = "药品"
        val CLOTHING_TAB = "服装"

        val TAB_INDEX_FIRST = 0
        val TAB_INDEX_SECOND = 1
        val TAB_INDEX_THIRD = 2

        /** No tab named: loadData keeps the current tab, or else the first. */
        fun defaultType() = ""
    }
}
