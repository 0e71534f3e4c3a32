/*
 * Holds typed references to the sixteen child views of a clothing purchase payment-tips dialog, so
 * dialog code can set texts, icons and click targets on fields instead of searching by id. inflate
 * adds the dialog layout into a given parent and binds that parent; bind can also be called on a
 * view that already holds the children. bind fetches the children in a fixed order and throws on
 * the first one absent, so a binding it returns has all sixteen fields set. The constructor stores
 * its arguments without checking, so code that calls it directly gets no such guarantee.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renrolin.imageload.ImageViewX;
import com.work.home.R;

public final class ShopClothingBuyPayTipsDialogBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final LinearLayout layBox;

  @NonNull
  public final LinearLayout layBt;

  @NonNull
  public final ConstraintLayout layContent;

  @NonNull
  public final LinearLayout layPay;

  @NonNull
  public final ImageView otherPay;

  @NonNull
  public final TextView tvCatName;

  @NonNull
  public final TextView tvClothingName;

  /**
   * Bound as a plain TextView here, while the bill rows bind the same tv_des id as
   * ExpandableTextView; R ids are shared across the whole app, so the same id can name a different
   * class of view in each layout.
   */
  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvFish;

  @NonNull
  public final TextView tvLeftBt;

  @NonNull
  public final TextView tvNot;

  @NonNull
  public final TextView tvPayType;

  /**
   * The cast to ImageViewX means a plain ImageView under v_icon fails with ClassCastException,
   * although v_icon_base below takes any ImageView.
   */
  @NonNull
  public final ImageViewX vIcon;

  @NonNull
  public final ImageView vIconBase;

  public ShopClothingBuyPayTipsDialogBinding(@NonNull View rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivCheckBox, @NonNull LinearLayout layBox, @NonNull LinearLayout layBt,
      @NonNull ConstraintLayout layContent, @NonNull LinearLayout layPay,
      @NonNull ImageView otherPay, @NonNull TextView tvCatName, @NonNull TextView tvClothingName,
      @NonNull TextView tvDes, @NonNull TextView tvFish, @NonNull TextView tvLeftBt,
      @NonNull TextView tvNot, @NonNull TextView tvPayType, @NonNull ImageViewX vIcon,
      @NonNull ImageView vIconBase) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivCheckBox = ivCheckBox;
    this.layBox = layBox;
    this.layBt = layBt;
    this.layContent = layContent;
    this.layPay = layPay;
    this.otherPay = otherPay;
    this.tvCatName = tvCatName;
    this.tvClothingName = tvClothingName;
    this.tvDes = tvDes;
    this.tvFish = tvFish;
    this.tvLeftBt = tvLeftBt;
    this.tvNot = tvNot;
    this.tvPayType = tvPayType;
    this.vIcon = vIcon;
    this.vIconBase = vIconBase;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopClothingBuyPayTipsDialogBinding bind(@NonNull View rootView) {
    // Any missing child jumps out of the block with its id, used for the error message.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_check_box;
      ImageView ivCheckBox = (ImageView) rootView.findViewById(id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = R.id.lay_box;
      LinearLayout layBox = (LinearLayout) rootView.findViewById(id);
      if (layBox == null) {
        break missingId;
      }

      id = R.id.lay_bt;
      LinearLayout layBt = (LinearLayout) rootView.findViewById(id);
      if (layBt == null) {
        break missingId;
      }

      id = R.id.lay_content;
      // lay_content must be a ConstraintLayout, unlike lay_box, lay_bt and lay_pay, which are cast
      // to LinearLayout.
      ConstraintLayout layContent = (ConstraintLayout) rootView.findViewById(id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.lay_pay;
      LinearLayout layPay = (LinearLayout) rootView.findViewById(id);
      if (layPay == null) {
        break missingId;
      }

      id = R.id.other_pay;
      ImageView otherPay = (ImageView) rootView.findViewById(id);
      if (otherPay == null) {
        break missingId;
      }

      id = R.id.tv_cat_name;
      TextView tvCatName = (TextView) rootView.findViewById(id);
      if (tvCatName == null) {
        break missingId;
      }

      id = R.id.tv_clothing_name;
      TextView tvClothingName = (TextView) rootView.findViewById(id);
      if (tvClothingName == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = (TextView) rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_fish;
      TextView tvFish = (TextView) rootView.findViewById(id);
      if (tvFish == null) {
        break missingId;
      }

      id = R.id.tv_left_bt;
      TextView tvLeftBt = (TextView) rootView.findViewById(id);
      if (tvLeftBt == null) {
        break missingId;
      }

      id = R.id.tv_not;
      TextView tvNot = (TextView) rootView.findViewById(id);
      if (tvNot == null) {
        break missingId;
      }

      id = R.id.tv_pay_type;
      TextView tvPayType = (TextView) rootView.findViewById(id);
      if (tvPayType == null) {
        break missingId;
      }

      id = R.id.v_icon;
      ImageViewX vIcon = (ImageViewX) rootView.findViewById(id);
      if (vIcon == null) {
        break missingId;
      }

      id = R.id.v_icon_base;
      ImageView vIconBase = (ImageView) rootView.findViewById(id);
      if (vIconBase == null) {
        break missingId;
      }

      return new ShopClothingBuyPayTipsDialogBinding(rootView, ivArrow, ivCheckBox, layBox, layBt,
          layContent, layPay, otherPay, tvCatName, tvClothingName, tvDes, tvFish, tvLeftBt, tvNot,
          tvPayType, vIcon, vIconBase);
    }
    // getResourceName yields the full package:type/entry name, so the message names the first
    // absent id in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ShopClothingBuyPayTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so a null parent is rejected here, before inflation,
    // with an exception naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as root attaches the inflated views to it, and bind(parent) then searches
    // from parent, so parent becomes the root and must hold all sixteen ids.
    inflater.inflate(R.layout.shop_cat_clothing_buy_pay_tips_dialog, parent);
    return bind(parent);
  }
}
