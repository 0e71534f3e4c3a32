/*
 * Gives typed access to the views of the shop_cat_clothing_buy_tips_dialog layout: a close icon, a
 * content area, a tips text and two button texts. inflate creates the root unattached, adds it to
 * a parent only if asked, and binds it. bind requires all five children and throws a
 * NullPointerException naming the first absent id.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;

public final class ShopClothingBuyTipsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout layContent;

  @NonNull
  public final TextView tvLeftBt;

  @NonNull
  public final TextView tvRightBt;

  @NonNull
  public final TextView tvTips;

  public ShopClothingBuyTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull LinearLayout layContent,
      @NonNull TextView tvLeftBt, @NonNull TextView tvRightBt, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.layContent = layContent;
    this.tvLeftBt = tvLeftBt;
    this.tvRightBt = tvRightBt;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopClothingBuyTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopClothingBuyTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the result is the dialog's own ConstraintLayout root.
    View root = inflater.inflate(R.layout.shop_cat_clothing_buy_tips_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopClothingBuyTipsBinding bind(@NonNull View rootView) {
    int id;
    // Resolves five ids in order; the id variable keeps the one being tried, so a break reports
    // that id and skips the rest.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lay_content;
      LinearLayout layContent = rootView.findViewById(id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.tv_left_bt;
      TextView tvLeftBt = rootView.findViewById(id);
      if (tvLeftBt == null) {
        break missingId;
      }

      id = R.id.tv_right_bt;
      TextView tvRightBt = rootView.findViewById(id);
      if (tvRightBt == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new ShopClothingBuyTipsBinding((ConstraintLayout) rootView, ivClose, layContent,
          tvLeftBt, tvRightBt, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
