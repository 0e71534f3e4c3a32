/*
 * Binds the three membership product item views in a LinearLayout row. The inflate overloads
 * inflate the row, attach it to a parent on request, and pass the root to bind. bind finds the
 * items under vip0, vip1 and vip2 in that order and assigns them to goodsItem0, goodsItem1 and
 * goodsItem2. The first missing id throws an exception naming it, so a returned binding always
 * holds all three items.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.mine.R;
import com.work.mine.vip.VipGoodsItem;

public final class VipGoodsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Set from the vip0 id; goodsItem1 and goodsItem2 follow from vip1 and vip2 with the same index.
   */
  @NonNull
  public final VipGoodsItem goodsItem0;

  @NonNull
  public final VipGoodsItem goodsItem1;

  @NonNull
  public final VipGoodsItem goodsItem2;

  public VipGoodsBinding(@NonNull LinearLayout rootView, @NonNull VipGoodsItem goodsItem0,
      @NonNull VipGoodsItem goodsItem1, @NonNull VipGoodsItem goodsItem2) {
    this.rootView = rootView;
    this.goodsItem0 = goodsItem0;
    this.goodsItem1 = goodsItem1;
    this.goodsItem2 = goodsItem2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no parent to resolve its root layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the row itself; parent only supplies layout parameters, and the
    // returned value is the inflated row.
    View root = inflater.inflate(R.layout.layout_vip_goods, parent, false);
    if (attachToParent) {
      // A null parent combined with true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipGoodsBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's id so the exception names the first product item that was not
    // found.
    int id;
    missingId: {
      id = R.id.vip0;
      // The view under this id must be the product item class; another class makes the assignment
      // throw ClassCastException.
      VipGoodsItem goodsItem0 = rootView.findViewById(id);
      if (goodsItem0 == null) {
        break missingId;
      }

      id = R.id.vip1;
      VipGoodsItem goodsItem1 = rootView.findViewById(id);
      if (goodsItem1 == null) {
        break missingId;
      }

      id = R.id.vip2;
      VipGoodsItem goodsItem2 = rootView.findViewById(id);
      if (goodsItem2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new VipGoodsBinding((LinearLayout) rootView, goodsItem0, goodsItem1, goodsItem2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
