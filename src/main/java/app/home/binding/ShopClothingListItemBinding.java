/*
 * Gives typed access to the views of the shop_cat_clothing_list_item layout: item background,
 * masked icon, flag image, names, price and price box. As in other parent-attached bindings,
 * inflate adds the layout's views into a required parent and binds against that parent. The parent
 * then serves as rootView. bind resolves eight ids in order and throws a NullPointerException
 * naming the first one it cannot find.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.base.common.widget.MaskImageView;
import com.work.home.R;

public final class ShopClothingListItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivGoodsBg;

  @NonNull
  public final MaskImageView ivIcon;

  @NonNull
  public final ImageView ivPriceIcon;

  @NonNull
  public final ImageView rightImageFlag;

  @NonNull
  public final TextView tvCatName;

  @NonNull
  public final TextView tvClothingName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final LinearLayout layPriceBox;

  public ShopClothingListItemBinding(@NonNull View rootView, @NonNull ImageView ivGoodsBg,
      @NonNull MaskImageView ivIcon, @NonNull ImageView ivPriceIcon,
      @NonNull ImageView rightImageFlag, @NonNull TextView tvCatName,
      @NonNull TextView tvClothingName, @NonNull TextView tvPrice,
      @NonNull LinearLayout layPriceBox) {
    this.rootView = rootView;
    this.ivGoodsBg = ivGoodsBg;
    this.ivIcon = ivIcon;
    this.ivPriceIcon = ivPriceIcon;
    this.rightImageFlag = rightImageFlag;
    this.tvCatName = tvCatName;
    this.tvClothingName = tvClothingName;
    this.tvPrice = tvPrice;
    this.layPriceBox = layPriceBox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopClothingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces the @NonNull parent at runtime, failing with the message "parent" before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so nothing here adds them a
    // second time.
    inflater.inflate(R.layout.shop_cat_clothing_list_item, parent);
    // bind runs on the parent, so every lookup searches the whole parent, including any other
    // children it already had.
    return bind(parent);
  }

  @NonNull
  public static ShopClothingListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_goods_bg;
      ImageView ivGoodsBg = rootView.findViewById(id);
      if (ivGoodsBg == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      MaskImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_price_icon;
      ImageView ivPriceIcon = rootView.findViewById(id);
      if (ivPriceIcon == null) {
        break missingId;
      }

      id = R.id.right_image_flag;
      ImageView rightImageFlag = rootView.findViewById(id);
      if (rightImageFlag == null) {
        break missingId;
      }

      id = R.id.tv_cat_name;
      TextView tvCatName = rootView.findViewById(id);
      if (tvCatName == null) {
        break missingId;
      }

      id = R.id.tv_clothing_name;
      TextView tvClothingName = rootView.findViewById(id);
      if (tvClothingName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // This field is filled from the id tv_price_box as a LinearLayout, so that id in the layout
      // must be a LinearLayout or the assignment fails with ClassCastException.
      id = R.id.tv_price_box;
      LinearLayout layPriceBox = rootView.findViewById(id);
      if (layPriceBox == null) {
        break missingId;
      }

      // rootView is the parent passed in, uncast, so any View type works as the root.
      return new ShopClothingListItemBinding(rootView, ivGoodsBg, ivIcon, ivPriceIcon,
          rightImageFlag, tvCatName, tvClothingName, tvPrice, layPriceBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
