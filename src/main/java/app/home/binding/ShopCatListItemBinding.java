/*
 * Binds a shop list cell rooted at a RelativeLayout with nine children: an unlock image, goods
 * background, a MaskImageView icon, price icon, a ShopCatReadDot, a flag image, name and price
 * texts, and the price container. inflate builds it from shop_cat_list_item. bind resolves each
 * child in field order and throws for the first one it cannot find.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.base.common.widget.MaskImageView;
import com.work.home.R;
import com.work.home.shop.catlist.ShopCatReadDot;

public final class ShopCatListItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView centerUnlock;

  @NonNull
  public final ImageView ivGoodsBg;

  @NonNull
  public final MaskImageView ivIcon;

  @NonNull
  public final ImageView ivPriceIcon;

  @NonNull
  public final ShopCatReadDot readDot;

  @NonNull
  public final ImageView rightImageFlag;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final LinearLayout tvPriceBox;

  public ShopCatListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView centerUnlock,
      @NonNull ImageView ivGoodsBg, @NonNull MaskImageView ivIcon, @NonNull ImageView ivPriceIcon,
      @NonNull ShopCatReadDot readDot, @NonNull ImageView rightImageFlag, @NonNull TextView tvName,
      @NonNull TextView tvPrice, @NonNull LinearLayout tvPriceBox) {
    this.rootView = rootView;
    this.centerUnlock = centerUnlock;
    this.ivGoodsBg = ivGoodsBg;
    this.ivIcon = ivIcon;
    this.ivPriceIcon = ivPriceIcon;
    this.readDot = readDot;
    this.rightImageFlag = rightImageFlag;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvPriceBox = tvPriceBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopCatListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopCatListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching happens through addView when
    // attachToParent is true, which throws for a null parent.
    View root = inflater.inflate(R.layout.shop_cat_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopCatListItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves the block with id still naming that view, so only the first missing
    // child is reported. If read_dot is absent, the error names read_dot and the four lookups
    // after it never run.
    missingId: {
      id = R.id.center_unlock;
      ImageView centerUnlock = rootView.findViewById(id);
      if (centerUnlock == null) {
        break missingId;
      }

      id = R.id.iv_goods_bg;
      ImageView ivGoodsBg = rootView.findViewById(id);
      if (ivGoodsBg == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      // This result and the ShopCatReadDot below are cast to their field types at assignment. A
      // view of another class under these ids fails with ClassCastException instead of the
      // missing-view error.
      MaskImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_price_icon;
      ImageView ivPriceIcon = rootView.findViewById(id);
      if (ivPriceIcon == null) {
        break missingId;
      }

      id = R.id.read_dot;
      ShopCatReadDot readDot = rootView.findViewById(id);
      if (readDot == null) {
        break missingId;
      }

      id = R.id.right_image_flag;
      ImageView rightImageFlag = rootView.findViewById(id);
      if (rightImageFlag == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_box;
      LinearLayout tvPriceBox = rootView.findViewById(id);
      if (tvPriceBox == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Argument order must match the constructor, because
      // several parameters share the ImageView or TextView type, and swapped arguments would still
      // compile.
      return new ShopCatListItemBinding((RelativeLayout) rootView, centerUnlock, ivGoodsBg, ivIcon,
          ivPriceIcon, readDot, rightImageFlag, tvName, tvPrice, tvPriceBox);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
