/*
 * Gives typed access to the views of the item_cat_goods layout: a RelativeLayout root, two
 * CatGoodsView cells and a LinearLayout. Both inflate overloads end in bind, which finds each
 * child by id and fails with a NullPointerException naming the first one that is absent.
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
import com.work.home.shop.catlist.CatGoodsView;

public final class ItemCatGoodsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CatGoodsView catGoods1;

  @NonNull
  public final CatGoodsView catGoods2;

  @NonNull
  public final LinearLayout goodsList;

  public ItemCatGoodsBinding(@NonNull RelativeLayout rootView, @NonNull CatGoodsView catGoods1,
      @NonNull CatGoodsView catGoods2, @NonNull LinearLayout goodsList) {
    this.rootView = rootView;
    this.catGoods1 = catGoods1;
    this.catGoods2 = catGoods2;
    this.goodsList = goodsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCatGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCatGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; addView attaches the root
    // afterwards when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_cat_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCatGoodsBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it at the first missing view; if
    // cat_goods_1 is found but cat_goods_2 is absent, the message carries the resource name of
    // cat_goods_2.
    missingId: {
      id = R.id.cat_goods_1;
      CatGoodsView catGoods1 = rootView.findViewById(id);
      if (catGoods1 == null) {
        break missingId;
      }

      id = R.id.cat_goods_2;
      CatGoodsView catGoods2 = rootView.findViewById(id);
      if (catGoods2 == null) {
        break missingId;
      }

      id = R.id.ll_goods;
      LinearLayout goodsList = rootView.findViewById(id);
      if (goodsList == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException instead of the
      // missing-view error.
      return new ItemCatGoodsBinding((RelativeLayout) rootView, catGoods1, catGoods2, goodsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
