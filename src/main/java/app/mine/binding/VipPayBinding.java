/*
 * Binds the membership payment screen: Alipay and WeChat Pay icons and labels, the buy container
 * and its text, a countdown text and a tip for permanent membership. inflate puts the screen's
 * views into a required parent and binds on that parent, which becomes the root. bind resolves the
 * eight views in a fixed order, and the first missing id throws an exception naming it, so a
 * returned binding has every field set.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.mine.R;

/**
 * 支付界面
 */
public final class VipPayBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Icon for the Alipay option, paired with alipayText below; wxpayIcon and wxpayText form the
   * WeChat Pay pair.
   */
  @NonNull
  public final ImageView alipayIcon;

  @NonNull
  public final ImageView wxpayIcon;

  /**
   * Container under the ll_buy id; buyText is looked up separately under tv_buy and is a distinct
   * field.
   */
  @NonNull
  public final LinearLayout buyLayout;

  /**
   * 支付宝
   */
  @NonNull
  public final TextView alipayText;

  /**
   * 支付
   */
  @NonNull
  public final TextView buyText;

  /**
   * 剩余时间
   */
  @NonNull
  public final TextView countDownText;

  /**
   * 永久vip tip
   */
  @NonNull
  public final TextView foreverTipText;

  /**
   * 微信支付
   */
  @NonNull
  public final TextView wxpayText;

  public VipPayBinding(@NonNull View rootView, @NonNull ImageView alipayIcon,
      @NonNull ImageView wxpayIcon, @NonNull LinearLayout buyLayout, @NonNull TextView alipayText,
      @NonNull TextView buyText, @NonNull TextView countDownText, @NonNull TextView foreverTipText,
      @NonNull TextView wxpayText) {
    this.rootView = rootView;
    this.alipayIcon = alipayIcon;
    this.wxpayIcon = wxpayIcon;
    this.buyLayout = buyLayout;
    this.alipayText = alipayText;
    this.buyText = buyText;
    this.countDownText = countDownText;
    this.foreverTipText = foreverTipText;
    this.wxpayText = wxpayText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VipPayBinding bind(@NonNull View rootView) {
    // Reassigned before each of the eight lookups, so a break leaves the missing view's id here.
    int id;
    missingId: {
      id = R.id.iv_alipay;
      ImageView alipayIcon = rootView.findViewById(id);
      if (alipayIcon == null) {
        break missingId;
      }

      id = R.id.iv_wxpay;
      ImageView wxpayIcon = rootView.findViewById(id);
      if (wxpayIcon == null) {
        break missingId;
      }

      id = R.id.ll_buy;
      LinearLayout buyLayout = rootView.findViewById(id);
      if (buyLayout == null) {
        break missingId;
      }

      id = R.id.tv_alipay;
      TextView alipayText = rootView.findViewById(id);
      if (alipayText == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView buyText = rootView.findViewById(id);
      if (buyText == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView countDownText = rootView.findViewById(id);
      if (countDownText == null) {
        break missingId;
      }

      id = R.id.tv_forever_tip;
      TextView foreverTipText = rootView.findViewById(id);
      if (foreverTipText == null) {
        break missingId;
      }

      id = R.id.tv_wxpay;
      TextView wxpayText = rootView.findViewById(id);
      if (wxpayText == null) {
        break missingId;
      }

      // Reached only when all eight lookups found views; the argument order must match the
      // constructor's parameter order.
      return new VipPayBinding(rootView, alipayIcon, wxpayIcon, buyLayout, alipayText, buyText,
          countDownText, foreverTipText, wxpayText);
    }
    // Only a failed lookup leads here; the resource name makes the exception readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VipPayBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The non-null annotation is not enforced at run time, so a null parent is rejected here with
    // its name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The screen's views are added directly under parent, so parent is both the view searched by
    // bind and the root returned by getRoot.
    inflater.inflate(R.layout.view_vip_pay, parent);
    return bind(parent);
  }
}
