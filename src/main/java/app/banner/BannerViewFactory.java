/*
 * Builds one banner page by inflating the VIP banner item layout and filling its background, title
 * and description from the data object. The position argument is not read.
 */
package app.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.work.mine.R;

import app.banner.decor.VipBannerData;
import app.base.banner.creator.BannerViewCreator;

public class BannerViewFactory implements BannerViewCreator {
    @Override
    public View createView(Context context, int position, Object data) {
        View bannerView = LayoutInflater.from(context).inflate(R.layout.item_vip_banner, null, false);
        TextView tvTitle = bannerView.findViewById(R.id.tv_title);
        TextView tvDes = bannerView.findViewById(R.id.tv_des);
        // The cast throws ClassCastException unless data is a VipBannerData, so only such items
        // may be passed in.
        VipBannerData bannerData = (VipBannerData) data;

        bannerView.setBackgroundResource(bannerData.getRes());
        tvTitle.setText(bannerData.getTitle());
        tvDes.setText(bannerData.getDes());
        return bannerView;
    }
}
