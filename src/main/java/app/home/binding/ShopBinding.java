/*
 * Gives typed access to the views of the activity_shop layout, including a title bar, money and
 * fish panels, a tab row of shop categories and a ViewPager2. inflate builds the layout
 * unattached, optionally adds it to a parent, and passes the root to bind. bind looks up sixteen
 * child ids in a fixed sequence and builds the binding only when all are present. Otherwise it
 * throws a NullPointerException naming the first id that is missing. getRoot hands back the
 * ConstraintLayout root for use as the screen content.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.work.home.R;

public final class ShopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBgTop;

  @NonNull
  public final ImageView ivDotCat;

  @NonNull
  public final ImageView ivMiteRixAdd;

  @NonNull
  public final ConstraintLayout layFish;

  @NonNull
  public final ConstraintLayout layMoney;

  @NonNull
  public final FrameLayout layShopCat;

  @NonNull
  public final ConstraintLayout layTitleBar;

  @NonNull
  public final LinearLayout shopTab;

  @NonNull
  public final TextView tvFish;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvShopCat;

  @NonNull
  public final TextView tvShopClothing;

  @NonNull
  public final TextView tvShopFood;

  @NonNull
  public final TextView tvShopMedicine;

  @NonNull
  public final ViewPager2 vViewpager;

  /**
   * Assigns the references without checking them; bind is the only path shown that ensures each
   * one was actually found.
   */
  public ShopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivBgTop, @NonNull ImageView ivDotCat,
      @NonNull ImageView ivMiteRixAdd, @NonNull ConstraintLayout layFish,
      @NonNull ConstraintLayout layMoney, @NonNull FrameLayout layShopCat,
      @NonNull ConstraintLayout layTitleBar, @NonNull LinearLayout shopTab,
      @NonNull TextView tvFish, @NonNull TextView tvMoney, @NonNull TextView tvShopCat,
      @NonNull TextView tvShopClothing, @NonNull TextView tvShopFood,
      @NonNull TextView tvShopMedicine, @NonNull ViewPager2 vViewpager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBgTop = ivBgTop;
    this.ivDotCat = ivDotCat;
    this.ivMiteRixAdd = ivMiteRixAdd;
    this.layFish = layFish;
    this.layMoney = layMoney;
    this.layShopCat = layShopCat;
    this.layTitleBar = layTitleBar;
    this.shopTab = shopTab;
    this.tvFish = tvFish;
    this.tvMoney = tvMoney;
    this.tvShopCat = tvShopCat;
    this.tvShopClothing = tvShopClothing;
    this.tvShopFood = tvShopFood;
    this.tvShopMedicine = tvShopMedicine;
    this.vViewpager = vViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout root is created without being added to the parent, so the returned view is the
    // ConstraintLayout that bind casts.
    View root = inflater.inflate(R.layout.activity_shop, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView is called on it
      // unguarded.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom and stop at the first null. Because id is set before every lookup,
    // the exception after the block always reports the exact id that failed.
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

      id = R.id.iv_dot_cat;
      ImageView ivDotCat = rootView.findViewById(id);
      if (ivDotCat == null) {
        break missingId;
      }

      // This field is filled from the id iv_shop_fish_add, not an id matching the field name, so
      // the layout must define iv_shop_fish_add.
      id = R.id.iv_shop_fish_add;
      ImageView ivMiteRixAdd = rootView.findViewById(id);
      if (ivMiteRixAdd == null) {
        break missingId;
      }

      id = R.id.lay_fish;
      ConstraintLayout layFish = rootView.findViewById(id);
      if (layFish == null) {
        break missingId;
      }

      id = R.id.lay_money;
      ConstraintLayout layMoney = rootView.findViewById(id);
      if (layMoney == null) {
        break missingId;
      }

      id = R.id.lay_shop_cat;
      FrameLayout layShopCat = rootView.findViewById(id);
      if (layShopCat == null) {
        break missingId;
      }

      id = R.id.lay_title_bar;
      ConstraintLayout layTitleBar = rootView.findViewById(id);
      if (layTitleBar == null) {
        break missingId;
      }

      id = R.id.shop_tab;
      LinearLayout shopTab = rootView.findViewById(id);
      if (shopTab == null) {
        break missingId;
      }

      id = R.id.tv_fish;
      TextView tvFish = rootView.findViewById(id);
      if (tvFish == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_shop_cat;
      TextView tvShopCat = rootView.findViewById(id);
      if (tvShopCat == null) {
        break missingId;
      }

      id = R.id.tv_shop_clothing;
      TextView tvShopClothing = rootView.findViewById(id);
      if (tvShopClothing == null) {
        break missingId;
      }

      id = R.id.tv_shop_food;
      TextView tvShopFood = rootView.findViewById(id);
      if (tvShopFood == null) {
        break missingId;
      }

      id = R.id.tv_shop_medicine;
      TextView tvShopMedicine = rootView.findViewById(id);
      if (tvShopMedicine == null) {
        break missingId;
      }

      // Final lookup: a layout lacking only v_viewpager gets through fifteen lookups before
      // failing here.
      id = R.id.v_viewpager;
      ViewPager2 vViewpager = rootView.findViewById(id);
      if (vViewpager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; binding a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new ShopBinding((ConstraintLayout) rootView, ivBack, ivBgTop, ivDotCat, ivMiteRixAdd,
          layFish, layMoney, layShopCat, layTitleBar, shopTab, tvFish, tvMoney, tvShopCat,
          tvShopClothing, tvShopFood, tvShopMedicine, vViewpager);
    }
    // Converts the numeric id into its package:type/entry name so the message identifies the view,
    // for example one ending in id/tv_money.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
