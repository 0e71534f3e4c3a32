/*
 * Binds a RelativeLayout row holding two ShopCatListItemView goods cells inside a LinearLayout.
 * inflate creates it from shop_cat_list_item_two and can attach it to a parent. bind finds the two
 * cells and their container in order, throwing on the first one missing.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;
import com.work.home.shop.catlist.ShopCatListItemView;

public final class ShopCatListItemTwoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShopCatListItemView catGoods1;

  @NonNull
  public final ShopCatListItemView catGoods2;

  @NonNull
  public final LinearLayout llGoods;

  public ShopCatListItemTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull ShopCatListItemView catGoods1, @NonNull ShopCatListItemView catGoods2,
      @NonNull LinearLayout llGoods) {
    this.rootView = rootView;
    this.catGoods1 = catGoods1;
    this.catGoods2 = catGoods2;
    this.llGoods = llGoods;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopCatListItemTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopCatListItemTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides layout params. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.shop_cat_list_item_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopCatListItemTwoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cat_goods_1, cat_goods_2, then ll_goods. findViewById searches the whole
    // subtree, so the cells need only exist under these ids, not sit at a particular depth.
    missingId: {
      id = R.id.cat_goods_1;
      ShopCatListItemView catGoods1 = rootView.findViewById(id);
      if (catGoods1 == null) {
        break missingId;
      }

      id = R.id.cat_goods_2;
      ShopCatListItemView catGoods2 = rootView.findViewById(id);
      if (catGoods2 == null) {
        break missingId;
      }

      id = R.id.ll_goods;
      LinearLayout llGoods = rootView.findViewById(id);
      if (llGoods == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout.
      return new ShopCatListItemTwoBinding((RelativeLayout) rootView, catGoods1, catGoods2,
          llGoods);
    }
    // The message carries the name of whichever id the block stopped at, for example cat_goods_2
    // when only the first cell exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
