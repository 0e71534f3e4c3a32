/*
 * Binds the layout_shop_buy layout into a caller-supplied parent and exposes seventeen of its
 * children as typed fields. inflate attaches the layout's views to parent and then binds parent
 * itself, so parent becomes the root. bind fetches each child by id in a fixed order, stops at the
 * first one that is missing, and reports that id's resource name. Otherwise it passes every child
 * to the constructor, which only stores the references.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrolin.imageload.ImageViewX;
import com.work.home.R;
import com.work.home.shop.goods.ViewGoodsEffectRelative;

/**
 * Holds view references only and makes no changes to the views it binds, so any listeners or text
 * are set by the code that uses it.
 */
public final class ShopBuyBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * The three effect fields share one custom view type, so only their ids tell them apart in bind.
   */
  @NonNull
  public final ViewGoodsEffectRelative effect1;

  @NonNull
  public final ViewGoodsEffectRelative effect2;

  @NonNull
  public final ViewGoodsEffectRelative effect3;

  /**
   * Typed as EditText, so the layout must use EditText or a subclass under et_num.
   */
  @NonNull
  public final EditText etNum;

  @NonNull
  public final ImageView ivAdd;

  /**
   * This cover uses the ImageViewX type rather than a plain ImageView, and bind casts to that
   * class.
   */
  @NonNull
  public final ImageViewX ivCover;

  @NonNull
  public final ImageView ivEffectHelp;

  @NonNull
  public final ImageView ivReduce;

  @NonNull
  public final LinearLayout laySubmit;

  @NonNull
  public final RelativeLayout layoutTip;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEffect;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSubTitle1;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDes;

  /**
   * Eighteen arguments are matched by position. Three share the effect type, three more are
   * ImageViews and seven are TextViews, so a swap within any of these groups compiles and binds
   * the wrong view.
   */
  public ShopBuyBinding(@NonNull View rootView, @NonNull ViewGoodsEffectRelative effect1,
      @NonNull ViewGoodsEffectRelative effect2, @NonNull ViewGoodsEffectRelative effect3,
      @NonNull EditText etNum, @NonNull ImageView ivAdd, @NonNull ImageViewX ivCover,
      @NonNull ImageView ivEffectHelpView, @NonNull ImageView ivReduce, @NonNull LinearLayout laySubmit,
      @NonNull RelativeLayout layoutTip, @NonNull TextView tvBuyView, @NonNull TextView tvCancel,
      @NonNull TextView tvEffect, @NonNull TextView tvPrice, @NonNull TextView tvSubTitle1,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleDes) {
    this.rootView = rootView;
    this.effect1 = effect1;
    this.effect2 = effect2;
    this.effect3 = effect3;
    this.etNum = etNum;
    this.ivAdd = ivAdd;
    this.ivCover = ivCover;
    this.ivEffectHelp = ivEffectHelpView;
    this.ivReduce = ivReduce;
    this.laySubmit = laySubmit;
    this.layoutTip = layoutTip;
    this.tvBuy = tvBuyView;
    this.tvCancel = tvCancel;
    this.tvEffect = tvEffect;
    this.tvPrice = tvPrice;
    this.tvSubTitle1 = tvSubTitle1;
    this.tvTitle = tvTitle;
    this.tvTitleDes = tvTitleDes;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopBuyBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected here with the message "parent" before any inflation is tried.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent to the two-argument inflate attaches the inflated views to it, so bind must
    // search parent.
    inflater.inflate(R.layout.layout_shop_buy, parent);
    return bind(parent);
  }

  @NonNull
  public static ShopBuyBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Each step sets id before the lookup. For example, if effect1 through et_num are found but
    // iv_add is absent, id holds the iv_add value when the break runs, and that name appears in
    // the message.
    missingId: {
      id = R.id.effect1;
      // findViewById casts to the declared type at this assignment, so a view of another class
      // under effect1 throws ClassCastException instead of a missing-view error.
      ViewGoodsEffectRelative effect1 = rootView.findViewById(id);
      if (effect1 == null) {
        break missingId;
      }

      id = R.id.effect2;
      ViewGoodsEffectRelative effect2 = rootView.findViewById(id);
      if (effect2 == null) {
        break missingId;
      }

      id = R.id.effect3;
      ViewGoodsEffectRelative effect3 = rootView.findViewById(id);
      if (effect3 == null) {
        break missingId;
      }

      id = R.id.et_num;
      EditText etNum = rootView.findViewById(id);
      if (etNum == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      // The generic lookup casts to ImageViewX here, so a plain ImageView under iv_cover fails
      // with a cast error.
      ImageViewX ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_effect_help;
      ImageView ivEffectHelpView = rootView.findViewById(id);
      if (ivEffectHelpView == null) {
        break missingId;
      }

      id = R.id.iv_reduce;
      ImageView ivReduce = rootView.findViewById(id);
      if (ivReduce == null) {
        break missingId;
      }

      id = R.id.lay_submit;
      LinearLayout laySubmit = rootView.findViewById(id);
      if (laySubmit == null) {
        break missingId;
      }

      id = R.id.layout_tip;
      RelativeLayout layoutTip = rootView.findViewById(id);
      if (layoutTip == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuyView = rootView.findViewById(id);
      if (tvBuyView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_effect;
      TextView tvEffect = rootView.findViewById(id);
      if (tvEffect == null) {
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
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_des;
      TextView tvTitleDes = rootView.findViewById(id);
      if (tvTitleDes == null) {
        break missingId;
      }

      // Constructed only after all seventeen lookups have succeeded, so no field is ever null.
      return new ShopBuyBinding(rootView, effect1, effect2, effect3, etNum, ivAdd, ivCover,
          ivEffectHelpView, ivReduce, laySubmit, layoutTip, tvBuyView, tvCancel,
          tvEffect, tvPrice, tvSubTitle1, tvTitle, tvTitleDes);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
