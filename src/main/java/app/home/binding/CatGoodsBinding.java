/*
 * Binds a goods cell rooted at a RelativeLayout: a background image, an ImageViewX icon, name and
 * price texts, and the LinearLayout around the price. Inflating always ends in bind, which checks
 * the five children in field order and stops at the first one missing.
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

import com.renrolin.imageload.ImageViewX;
import com.work.home.R;

public final class CatGoodsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGoodsBg;

  @NonNull
  public final ImageViewX ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final LinearLayout tvPriceBox;

  public CatGoodsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivGoodsBg,
      @NonNull ImageViewX ivIcon, @NonNull TextView tvName, @NonNull TextView tvPrice,
      @NonNull LinearLayout tvPriceBox) {
    this.rootView = rootView;
    this.ivGoodsBg = ivGoodsBg;
    this.ivIcon = ivIcon;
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
  public static CatGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation, and addView attaches the tree when
    // asked. A null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.view_cat_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatGoodsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the single exit for every failed lookup. Success returns from inside
    // it, so the lines after the block run only when a view is missing.
    missingId: {
      id = R.id.iv_goods_bg;
      ImageView ivGoodsBg = rootView.findViewById(id);
      if (ivGoodsBg == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageViewX ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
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

      // Each result is cast to its field type at assignment. A view of another class under this id
      // fails with ClassCastException rather than reaching the null check.
      id = R.id.tv_price_box;
      LinearLayout tvPriceBox = rootView.findViewById(id);
      if (tvPriceBox == null) {
        break missingId;
      }

      return new CatGoodsBinding((RelativeLayout) rootView, ivGoodsBg, ivIcon, tvName, tvPrice,
          tvPriceBox);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the message
    // shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
