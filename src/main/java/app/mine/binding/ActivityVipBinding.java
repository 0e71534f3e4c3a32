/*
 * Binds the views of R.layout.activity_vip: a RelativeLayout root with an ImageView and three
 * custom views of types VipDeclare, VipGoods and VipPay. inflate creates the tree and passes its
 * root to bind, which fetches the four children by id and builds the binding only if all are
 * present; otherwise it throws naming the first one absent.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.mine.R;
import com.work.mine.vip.VipDeclare;
import com.work.mine.vip.VipGoods;
import com.work.mine.vip.VipPay;

public final class ActivityVipBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final VipDeclare vipDeclare;

  @NonNull
  public final VipGoods vipGoods;

  @NonNull
  public final VipPay vipPay;

  public ActivityVipBinding(@NonNull RelativeLayout root, @NonNull ImageView ivBack,
      @NonNull VipDeclare vipDeclare, @NonNull VipGoods vipGoods, @NonNull VipPay vipPay) {
    this.root = root;
    this.ivBack = ivBack;
    this.vipDeclare = vipDeclare;
    this.vipGoods = vipGoods;
    this.vipPay = vipPay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, and the inflater never attaches here;
    // attachment happens separately through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // Look up each child in turn; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order iv_back, vip_declare, vip_goods, vip_pay, so when several are
    // absent the first in that order is reported; e.g. vip_goods if both it and vip_pay are
    // missing.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.vip_declare;
      VipDeclare vipDeclare = rootView.findViewById(id);
      if (vipDeclare == null) {
        break missingId;
      }

      id = R.id.vip_goods;
      VipGoods vipGoods = rootView.findViewById(id);
      if (vipGoods == null) {
        break missingId;
      }

      id = R.id.vip_pay;
      VipPay vipPay = rootView.findViewById(id);
      if (vipPay == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout, or ClassCastException
      // is thrown.
      return new ActivityVipBinding((RelativeLayout) rootView, ivBack, vipDeclare, vipGoods,
          vipPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
