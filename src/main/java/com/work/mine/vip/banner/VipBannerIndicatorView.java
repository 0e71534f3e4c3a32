/*
 * A horizontal RecyclerView that serves as a banner's page indicator, with four fixed entries
 * built in every constructor, each with two icons, a label and a selected flag. The first entry
 * starts selected. When the banner reports a new page, onPageSelected marks only the matching
 * entry selected, rebinds the adapter and smoothly scrolls to that entry if it is not fully
 * visible. The gap between entries is computed from the screen width. A click listener is stored
 * and forwarded to the adapter.
 */
package com.work.mine.vip.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.work.mine.R;

import app.banner.decor.BannerSpaceDecoration;
import app.banner.decor.VipBannerAdapter;
import shared.banner.core.page.indicator.PageIndicator;
import app.common.util.DensityUtils;

import java.util.ArrayList;

/**
 * 会员轮播图的权益指示器列表
 */
public class VipBannerIndicatorView extends RecyclerView implements PageIndicator {

    /**
     * This list is passed to the adapter's constructor; selectIndicator changes the flags on these
     * beans in place and then notifies the adapter.
     */
    public ArrayList<VipIndicatorBean> indicatorItems = new ArrayList<>();
    public VipBannerAdapter adapter;
    public CenterLayoutManager layoutManager;
    public OnItemClickListener listener;

    private void initIndicators() {
        // The fourth argument is the initial selected flag, so only this first entry starts
        // selected.
        this.indicatorItems.add(new VipIndicatorBean(
                R.mipmap.ic_vip_banner_index_un_0,
                R.mipmap.ic_vip_banner_index_0,
                "免广告",
                true
                )
        );



        this.indicatorItems.add(new VipIndicatorBean(
                        R.mipmap.ic_vip_banner_index_un_1,
                        R.mipmap.ic_vip_banner_index_1,
                        "分账本",
                        false
                )
        );





        this.indicatorItems.add(new VipIndicatorBean(
                        R.mipmap.ic_vip_banner_index_un_2,
                        R.mipmap.ic_vip_banner_index_2,
                        "日历视图",
                        false
                )
        );


        this.indicatorItems.add(new VipIndicatorBean(
                        R.mipmap.ic_vip_banner_index_un_3,
                        R.mipmap.ic_vip_banner_index_3,
                        "喵币翻倍",
                        false
                )
        );

        adapter = new VipBannerAdapter(indicatorItems);
        setAdapter(adapter);

        layoutManager = new CenterLayoutManager(getContext(), HORIZONTAL, false);

        int screenWidth = DensityUtils.getScreenWidth(getContext());
        int padding = DensityUtils.dp2px(getContext(), 15);

        // The width left after two 15dp side paddings and four 73dp items, divided by 6. On a
        // 1080px screen at density 3 this is (1080 - 90 - 876) / 6 = 19px.
        int internal = (screenWidth - 2 * padding - 4 * DensityUtils.dp2px(getContext(), 73)) / 6;
        // A screen too narrow for the items gives a negative gap, which is replaced by a fixed
        // 3dp.
        if (internal < 0) {
            internal = DensityUtils.dp2px(getContext(), 3);
        }

        // The decoration receives the edge padding and the computed gap.
        addItemDecoration(new BannerSpaceDecoration(padding, internal));
        setLayoutManager(layoutManager);

    }


    /**
     * Each constructor runs initIndicators exactly once, so an instance always holds four entries
     * and a non-null adapter.
     */
    public VipBannerIndicatorView(Context context) {
        super(context);
        initIndicators();
    }

    public VipBannerIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initIndicators();
    }

    public VipBannerIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIndicators();
    }

    @Override
    public View getView() {
        return this;
    }


    @Override
    public void updateVisibility(int pageCount) {
        // With one page or none the indicator is removed from layout (GONE), not just made
        // invisible.
        setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);
    }

    public void selectIndicator(int position) {
        // Only the entry at position ends up selected; a position outside 0 to 3 leaves none
        // selected.
        for (int i = 0; i < indicatorItems.size(); ++i) {
            VipIndicatorBean itemBean = indicatorItems.get(i);
            itemBean.setSelected(i == position);
        }
        // Every item is rebound, because both the old and the new selection changed.
        getAdapter().notifyDataSetChanged();

        int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
        if (position < firstVisiblePosition || position > lastVisiblePosition) {
            // 如果选中的位置不在当前完整显示的范围内，则平滑滚动到该位置。
            layoutManager.smoothScrollToPosition(this, new State(), position);
        }

    }


    @Override
    public  RelativeLayout.LayoutParams getParams() {
        // The params anchor the view to the bottom centre of a RelativeLayout parent at its
        // wrapped size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return params;
    }

    /**
     * Scroll progress is not tracked; only the final page selection changes the indicator.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectIndicator(position);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        // The adapter is always created during construction, so the listener is passed on
        // immediately.
        if (adapter != null) {
            adapter.setListener(listener);
        }
    }

    /**
     * Receives the position of the tapped indicator entry.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
