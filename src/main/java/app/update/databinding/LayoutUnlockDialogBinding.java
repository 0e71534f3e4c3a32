/*
 * Gives typed access to the views of an unlock dialog layout that is inflated directly into a
 * caller's parent. inflate adds the layout's content to parent and then binds against parent, so
 * getRoot returns that parent, which may hold other children too. bind resolves nine views in a
 * fixed order, from bottom_bar through tv_mission. It either returns an instance with all of them
 * set or throws, naming the first view that is missing.
 */
package app.update.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrolin.imageload.ImageViewX;
import com.work.user.R;

public final class LayoutUnlockDialogBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageViewX cat;

  @NonNull
  public final ImageView ivCb;

  @NonNull
  public final LinearLayout layoutNoTip;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCatName;

  @NonNull
  public final TextView tvGrand;

  @NonNull
  public final TextView tvMission;

  public LayoutUnlockDialogBinding(@NonNull View rootView, @NonNull LinearLayout bottomBar,
      @NonNull ImageViewX cat, @NonNull ImageView ivCb, @NonNull LinearLayout layoutNoTip,
      @NonNull TextView tvBuy, @NonNull TextView tvCancel, @NonNull TextView tvCatName,
      @NonNull TextView tvGrand, @NonNull TextView tvMission) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.cat = cat;
    this.ivCb = ivCb;
    this.layoutNoTip = layoutNoTip;
    this.tvBuy = tvBuy;
    this.tvCancel = tvCancel;
    this.tvCatName = tvCatName;
    this.tvGrand = tvGrand;
    this.tvMission = tvMission;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUnlockDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is marked non-null but is checked anyway, so a null parent fails here with the
    // message "parent" rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_unlock_dialog, parent);
    // Binding against parent is required because the layout's views become children of parent.
    // findViewById on parent searches its whole subtree, including any views parent already held.
    return bind(parent);
  }

  @NonNull
  public static LayoutUnlockDialogBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before searching, so the error path knows which lookup failed. With
    // bottom_bar, cat and iv_cb present but layout_no_tip absent, the exception names
    // layout_no_tip.
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.cat;
      ImageViewX cat = rootView.findViewById(id);
      if (cat == null) {
        break missingId;
      }

      id = R.id.iv_cb;
      ImageView ivCb = rootView.findViewById(id);
      if (ivCb == null) {
        break missingId;
      }

      id = R.id.layout_no_tip;
      LinearLayout layoutNoTip = rootView.findViewById(id);
      if (layoutNoTip == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_cat_name;
      TextView tvCatName = rootView.findViewById(id);
      if (tvCatName == null) {
        break missingId;
      }

      id = R.id.tv_grand;
      TextView tvGrand = rootView.findViewById(id);
      if (tvGrand == null) {
        break missingId;
      }

      id = R.id.tv_mission;
      TextView tvMission = rootView.findViewById(id);
      if (tvMission == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View.
      return new LayoutUnlockDialogBinding(rootView, bottomBar, cat, ivCb, layoutNoTip, tvBuy,
          tvCancel, tvCatName, tvGrand, tvMission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
