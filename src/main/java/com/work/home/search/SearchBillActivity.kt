/*
 * Runs the bill search screen. The bar view reports its text through a callback, and search trims
 * it. A non-empty keyword is handed to the list view to query, while blank input shows the list's
 * hint. onCreate must inflate the binding before setupViews uses it. onResume re-runs search with
 * the stored keyword, so the results reload each time the screen returns to the foreground, and
 * the first resume shows the hint.
 */
package com.work.home.search

import android.os.Bundle
import android.widget.Checkable

import com.alibaba.android.arouter.facade.annotation.Route
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.velnofen.xmlog.report.XMReportUtils

import app.base.activity.BaseActivity
import app.home.binding.SearchBillLayoutBinding
import app.click.view.ext.ClickIntervals as MiscUtils
import app.util.StringUtils

@Route(path = "/home/SearchBillActivity")
class SearchBillActivity : BaseActivity() {
    private lateinit var binding: SearchBillLayoutBinding
    /**
     * Holds the last trimmed keyword. It starts empty, so the first onResume call shows the hint
     * instead of querying.
     */
    var keyWord = "";

    private fun setupViews() {
        val backIconView = binding.backIconView
        backIconView.setOnClickListener {
            // ignore repeated clicks within 800 ms
            val currentTimeMillis = System.currentTimeMillis()
            // A click counts only if more than 800 ms have passed since the time last recorded for
            // this view; recording happens before navigating back.
            if (MiscUtils.elapsedSinceLastClick(backIconView, currentTimeMillis) > 800 || backIconView is Checkable) {
                if (true) {
                    ClickAudioPlayer.play()
                }
                setLastClickTime(backIconView, currentTimeMillis)
                onBackPressed()
            }
        }

        val cancelText = binding.cancelText
        cancelText.setOnClickListener {
            // ignore repeated clicks within 800 ms
            val currentTimeMillis = System.currentTimeMillis()
            if (MiscUtils.elapsedSinceLastClick(cancelText, currentTimeMillis) > 800 || cancelText is Checkable) {
                if (true) {
                    ClickAudioPlayer.play()
                }
                setLastClickTime(cancelText, currentTimeMillis)
                onBackPressed()
            }
        }

        // The bar calls this after its own debounce, passing the raw edit text.
        binding.searchBillBarView.setCallback {
            search(it)
        }

        binding.searchBillListView.showSearchHint()
    }

    private fun search(keyword: String) {
        // For example, "  taxi " becomes "taxi", and input made only of spaces becomes empty,
        // which shows the hint.
        keyWord = keyword.trim()
        if (StringUtils.isNotEmpty(keyWord)) {
            binding.searchBillListView.setKeyWord(keyWord)
        } else {
            binding.searchBillListView.showSearchHint()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so any access before this assignment, such as setupViews running
        // first, would throw.
        binding = SearchBillLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        search(keyWord)
        XMReportUtils.actionShowReport("Page","Search")
    }
}
