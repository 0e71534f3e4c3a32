/*
 * Shows a two-tab escort panel: two tab views over a pager whose user swiping is turned off, so
 * pages change only through selectTab. The constructor inflates the layout, gives both tabs and
 * the root view listeners that drop repeat clicks, then calls init. init builds the adapter from
 * the UserManager.getCatHome() data and selects the first tab. show stores catId and makes the
 * view visible, and refresh pushes the current data and catId into the adapter.
 */
package com.work.home.escort

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.work.home.R

import app.module.home.databinding.ViewHomeEscortBinding
import app.module.home.escort.EscortPagerAdapter
import app.module.user.manager.UserManager

class HomeEscortView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * These values are the tab indices used by selectTab and the tab listeners, and selectTab
         * also uses them directly as pager page numbers.
         */
        val firstTab = 0
        val secondTab = 1
    }

    private var binding: ViewHomeEscortBinding
    /**
     * Created by init or refresh only once cat-home data with a master item exists. It stays null
     * otherwise, so every adapter call here is null-safe.
     */
    private var adapter: EscortPagerAdapter? = null
    /**
     * Set by show. init runs during construction while this is still empty.
     */
    private var catId: String = ""

    init {

        binding = ViewHomeEscortBinding.bind(View.inflate(context, R.layout.view_home_escort, this))
        // Each tab drops repeat clicks within 800 ms and plays click feedback.
        binding.tabFirst.setOnClickListener(FirstTabClickListener(binding.tabFirst, 800, true, this))
        binding.tabSecond.setOnClickListener(SecondTabClickListener(binding.tabSecond, 800, true, this))


        setOnClickListener(RootClickListener(this, 800, true))

        // Runs last, after binding and the listeners are in place.
        init()

    }


    fun hide() {
        visibility = GONE
    }

    fun init() {

        binding.viewPager.isUserInputEnabled = false
        // A missing level of the cat-home data returns early, leaving the pager with no adapter
        // and no tab selected.
        val user = UserManager.getCatHome() ?: return
        val master = user.master ?: return
        val masterItem = master.master_item ?: return

        // The adapter is created and filled only if absent. A later init call reuses it without
        // new data but still resets to firstTab.
        if (adapter == null) {
            adapter = EscortPagerAdapter()
            adapter?.setData(masterItem, catId)
            binding.viewPager.adapter = adapter

        }

        selectTab(firstTab)
    }

    fun refresh() {
        val user = UserManager.getCatHome() ?: return
        val master = user.master ?: return
        val masterItem = master.master_item ?: return

        // Unlike init, setData runs on every call, so the latest masterItem and catId reach the
        // adapter.
        if (adapter == null) {
            adapter = EscortPagerAdapter()
            binding.viewPager.adapter = adapter
        }
        adapter?.setData(masterItem, catId)
        adapter?.m()

    }

    fun selectTab(position: Int) {
        // The selected tab gets the pre background and z 1 so it draws above the other. Any other
        // position leaves tab styling unchanged but is still passed to the adapter and pager.
        if (position == secondTab) {
            binding.tabSecond.setBackgroundResource(R.mipmap.ic_escort_tab_pre)
            binding.tabFirst.setBackgroundResource(R.mipmap.ic_escort_tab_nor)
            binding.tabSecond.z = 1F
            binding.tabFirst.z = 0F
        } else if (position == firstTab) {
            binding.tabFirst.setBackgroundResource(R.mipmap.ic_escort_tab_pre)
            binding.tabSecond.setBackgroundResource(R.mipmap.ic_escort_tab_nor)
            binding.tabFirst.z = 1F
            binding.tabSecond.z = 0F
        }

        adapter?.setCurrentTab(position)
        binding.viewPager.currentItem = position

    }


    fun show(catId: String) {

        // Only stored here. The adapter receives it on the next refresh, or on an init that
        // creates the adapter.
        this.catId = catId
        visibility = View.VISIBLE

    }


}
