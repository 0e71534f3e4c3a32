/*
 * Binds the layout_shop_cat layout into a caller-supplied parent and exposes twenty-seven of its
 * children as typed fields. inflate adds the layout's views to parent and calls bind on parent, so
 * parent is the stored root. bind looks up each child by id in field order and builds the binding
 * only if all are found. If any are missing, it throws a NullPointerException naming the first
 * one.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.base.common.widget.MaskImageView;
import com.renrolin.imageload.ImageViewX;
import com.work.home.R;

/**
 * Holds only references. The views keep whatever state the layout gives them until the caller
 * changes them.
 */
public final class ShopCatBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Despite its name this field is a FrameLayout, and bind casts the iv_cat_bg view to that class.
   */
  @NonNull
  public final FrameLayout ivCatBg;

  @NonNull
  public final ImageView ivCatTag;

  @NonNull
  public final ImageView ivCatUnlock;

  /**
   * This cover is a MaskImageView, unlike the ImageViewX covers elsewhere, so the layout must
   * declare that class under iv_cover.
   */
  @NonNull
  public final MaskImageView ivCover;

  /**
   * The three food images and the naishou image share the ImageViewX type and differ only by id.
   */
  @NonNull
  public final ImageViewX ivFood1;

  @NonNull
  public final ImageViewX ivFood2;

  @NonNull
  public final ImageViewX ivFood3;

  @NonNull
  public final ImageView ivFoodHelp;

  @NonNull
  public final ImageViewX ivImgNaishou;

  @NonNull
  public final ImageView ivNaishouHelp;

  @NonNull
  public final LinearLayout laySubmit;

  @NonNull
  public final RelativeLayout layoutFoodTitle;

  @NonNull
  public final RelativeLayout layoutLikeFood;

  @NonNull
  public final LinearLayout layoutNaishou;

  @NonNull
  public final RelativeLayout layoutNaishouTitle;

  @NonNull
  public final RelativeLayout layoutTip;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContentAbout;

  @NonNull
  public final TextView tvContentJiesuo;

  @NonNull
  public final TextView tvFoodTitle;

  @NonNull
  public final TextView tvJiesuo;

  @NonNull
  public final TextView tvNaishouTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSubTitle1;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDes;

  /**
   * Twenty-eight arguments are matched by position. Twelve are TextViews, five are
   * RelativeLayouts, four are ImageViewX and four are ImageViews, so a swap within any of those
   * groups compiles and binds the wrong view.
   */
  public ShopCatBinding(@NonNull View rootView, @NonNull FrameLayout ivCatBg, @NonNull ImageView ivCatTag,
      @NonNull ImageView ivCatUnlock, @NonNull MaskImageView ivCover, @NonNull ImageViewX ivFood1,
      @NonNull ImageViewX ivFood2, @NonNull ImageViewX foodThreeView, @NonNull ImageView ivFoodHelp,
      @NonNull ImageViewX ivImgNaishou, @NonNull ImageView ivNaishouHelp, @NonNull LinearLayout laySubmit,
      @NonNull RelativeLayout layoutFoodTitleView, @NonNull RelativeLayout layoutLikeFood,
      @NonNull LinearLayout layoutNaishou, @NonNull RelativeLayout layoutNaishouTitle,
      @NonNull RelativeLayout layoutTip, @NonNull TextView tvBuy, @NonNull TextView tvCancel,
      @NonNull TextView tvContentAboutView, @NonNull TextView tvContentJiesuoView,
      @NonNull TextView tvFoodTitle, @NonNull TextView tvJiesuo, @NonNull TextView tvNaishouTitle,
      @NonNull TextView tvPrice, @NonNull TextView tvSubTitle1, @NonNull TextView tvTitleView,
      @NonNull TextView tvTitleDesView) {
    this.rootView = rootView;
    this.ivCatBg = ivCatBg;
    this.ivCatTag = ivCatTag;
    this.ivCatUnlock = ivCatUnlock;
    this.ivCover = ivCover;
    this.ivFood1 = ivFood1;
    this.ivFood2 = ivFood2;
    this.ivFood3 = foodThreeView;
    this.ivFoodHelp = ivFoodHelp;
    this.ivImgNaishou = ivImgNaishou;
    this.ivNaishouHelp = ivNaishouHelp;
    this.laySubmit = laySubmit;
    this.layoutFoodTitle = layoutFoodTitleView;
    this.layoutLikeFood = layoutLikeFood;
    this.layoutNaishou = layoutNaishou;
    this.layoutNaishouTitle = layoutNaishouTitle;
    this.layoutTip = layoutTip;
    this.tvBuy = tvBuy;
    this.tvCancel = tvCancel;
    this.tvContentAbout = tvContentAboutView;
    this.tvContentJiesuo = tvContentJiesuoView;
    this.tvFoodTitle = tvFoodTitle;
    this.tvJiesuo = tvJiesuo;
    this.tvNaishouTitle = tvNaishouTitle;
    this.tvPrice = tvPrice;
    this.tvSubTitle1 = tvSubTitle1;
    this.tvTitle = tvTitleView;
    this.tvTitleDes = tvTitleDesView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopCatBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects a null parent early with the message "parent", since the later search needs a real
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the new views are found under parent, along
    // with any views parent already held.
    inflater.inflate(R.layout.layout_shop_cat, parent);
    return bind(parent);
  }

  @NonNull
  public static ShopCatBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Lookups follow field order, and id always holds the value of the lookup in progress. For
    // example, if iv_cat_bg through iv_food_2 are found but iv_food_3 is not, the break leaves id
    // equal to the iv_food_3 value, and that name is reported.
    missingId: {
      id = R.id.iv_cat_bg;
      // The view under iv_cat_bg must be a FrameLayout or a subclass, or this assignment throws
      // ClassCastException before the null check runs.
      FrameLayout ivCatBg = rootView.findViewById(id);
      if (ivCatBg == null) {
        break missingId;
      }

      id = R.id.iv_cat_tag;
      ImageView ivCatTag = rootView.findViewById(id);
      if (ivCatTag == null) {
        break missingId;
      }

      id = R.id.iv_cat_unlock;
      ImageView ivCatUnlock = rootView.findViewById(id);
      if (ivCatUnlock == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      // The generic lookup casts to MaskImageView here, so a plain image view under iv_cover fails
      // with a cast error rather than the missing-view message.
      MaskImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_food_1;
      ImageViewX ivFood1 = rootView.findViewById(id);
      if (ivFood1 == null) {
        break missingId;
      }

      id = R.id.iv_food_2;
      ImageViewX ivFood2 = rootView.findViewById(id);
      if (ivFood2 == null) {
        break missingId;
      }

      id = R.id.iv_food_3;
      ImageViewX foodThreeView = rootView.findViewById(id);
      if (foodThreeView == null) {
        break missingId;
      }

      id = R.id.iv_food_help;
      ImageView ivFoodHelp = rootView.findViewById(id);
      if (ivFoodHelp == null) {
        break missingId;
      }

      id = R.id.iv_img_naishou;
      ImageViewX ivImgNaishou = rootView.findViewById(id);
      if (ivImgNaishou == null) {
        break missingId;
      }

      id = R.id.iv_naishou_help;
      ImageView ivNaishouHelp = rootView.findViewById(id);
      if (ivNaishouHelp == null) {
        break missingId;
      }

      id = R.id.lay_submit;
      LinearLayout laySubmit = rootView.findViewById(id);
      if (laySubmit == null) {
        break missingId;
      }

      id = R.id.layout_food_title;
      RelativeLayout layoutFoodTitleView = rootView.findViewById(id);
      if (layoutFoodTitleView == null) {
        break missingId;
      }

      id = R.id.layout_like_food;
      RelativeLayout layoutLikeFood = rootView.findViewById(id);
      if (layoutLikeFood == null) {
        break missingId;
      }

      id = R.id.layout_naishou;
      // Here the layout must be a LinearLayout, while the naishou title container below is a
      // RelativeLayout.
      LinearLayout layoutNaishou = rootView.findViewById(id);
      if (layoutNaishou == null) {
        break missingId;
      }

      id = R.id.layout_naishou_title;
      RelativeLayout layoutNaishouTitle = rootView.findViewById(id);
      if (layoutNaishouTitle == null) {
        break missingId;
      }

      id = R.id.layout_tip;
      RelativeLayout layoutTip = rootView.findViewById(id);
      if (layoutTip == null) {
        break missingId;
      }

      // From here on every lookup is a TextView, so any TextView subclass with the right id
      // passes.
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

      id = R.id.tv_content_about;
      TextView tvContentAboutView = rootView.findViewById(id);
      if (tvContentAboutView == null) {
        break missingId;
      }

      id = R.id.tv_content_jiesuo;
      TextView tvContentJiesuoView = rootView.findViewById(id);
      if (tvContentJiesuoView == null) {
        break missingId;
      }

      id = R.id.tv_food_title;
      TextView tvFoodTitle = rootView.findViewById(id);
      if (tvFoodTitle == null) {
        break missingId;
      }

      id = R.id.tv_jiesuo;
      TextView tvJiesuo = rootView.findViewById(id);
      if (tvJiesuo == null) {
        break missingId;
      }

      id = R.id.tv_naishou_title;
      TextView tvNaishouTitle = rootView.findViewById(id);
      if (tvNaishouTitle == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_sub_title1;
      TextView tvSubTitle1 = rootView.findViewById(id);
      if (tvSubTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitleView = rootView.findViewById(id);
      if (tvTitleView == null) {
        break missingId;
      }

      id = R.id.tv_title_des;
      TextView tvTitleDesView = rootView.findViewById(id);
      if (tvTitleDesView == null) {
        break missingId;
      }

      // Reached only after all twenty-seven lookups return non-null, so every field of the new
      // binding is set.
      return new ShopCatBinding(rootView, ivCatBg, ivCatTag, ivCatUnlock, ivCover, ivFood1, ivFood2,
          foodThreeView, ivFoodHelp, ivImgNaishou, ivNaishouHelp, laySubmit,
          layoutFoodTitleView, layoutLikeFood, layoutNaishou, layoutNaishouTitle, layoutTip, tvBuy,
          tvCancel, tvContentAboutView, tvContentJiesuoView, tvFoodTitle, tvJiesuo, tvNaishouTitle,
          tvPrice, tvSubTitle1, tvTitleView, tvTitleDesView);
    }
    // Reached only by a break. getResourceName expands the int id to its package:type/entry name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
