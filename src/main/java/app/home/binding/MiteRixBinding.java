/*
 * Binds a screen rooted at a ConstraintLayout that holds a back button, a top background image, a
 * title bar, three text views and a MiteRixListView list. inflate builds the tree from
 * activity_shop_fish and passes it to bind. bind resolves the seven children in a fixed order and
 * throws on the first one not found.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;
import com.work.home.miterix.MiteRixListView;

public final class MiteRixBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBgTop;

  @NonNull
  public final RelativeLayout layTitleBar;

  @NonNull
  public final TextView tvAd;

  @NonNull
  public final TextView tvFish;

  @NonNull
  public final TextView tvMiteRixAd;

  @NonNull
  public final MiteRixListView vList;

  public MiteRixBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivBgTop, @NonNull RelativeLayout layTitleBar, @NonNull TextView tvAd,
      @NonNull TextView tvFish, @NonNull TextView tvMiteRixAd, @NonNull MiteRixListView vList) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBgTop = ivBgTop;
    this.layTitleBar = layTitleBar;
    this.tvAd = tvAd;
    this.tvFish = tvFish;
    this.tvMiteRixAd = tvMiteRixAd;
    this.vList = vList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiteRixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiteRixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout params without attaching.
    // addView below attaches only on request and fails if parent is null.
    View root = inflater.inflate(R.layout.activity_shop_fish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiteRixBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so the throw after the block reports the exact
    // missing view. With tv_fish missing, tv_shop_fish_ad and v_list are never searched.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg_top;
      ImageView ivBgTop = rootView.findViewById(id);
      if (ivBgTop == null) {
        break missingId;
      }

      id = R.id.lay_title_bar;
      RelativeLayout layTitleBar = rootView.findViewById(id);
      if (layTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_ad;
      TextView tvAd = rootView.findViewById(id);
      if (tvAd == null) {
        break missingId;
      }

      id = R.id.tv_fish;
      TextView tvFish = rootView.findViewById(id);
      if (tvFish == null) {
        break missingId;
      }

      // The tvMiteRixAd field is filled from the view with id tv_shop_fish_ad, so look for that id
      // in the layout when changing this field.
      id = R.id.tv_shop_fish_ad;
      TextView tvMiteRixAd = rootView.findViewById(id);
      if (tvMiteRixAd == null) {
        break missingId;
      }

      id = R.id.v_list;
      MiteRixListView vList = rootView.findViewById(id);
      if (vList == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. A different root throws
      // ClassCastException here, even after every lookup has succeeded.
      return new MiteRixBinding((ConstraintLayout) rootView, ivBack, ivBgTop, layTitleBar, tvAd,
          tvFish, tvMiteRixAd, vList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
