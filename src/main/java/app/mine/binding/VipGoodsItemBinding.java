/*
 * Binds a single membership product card: an inner content layout plus label, original price,
 * price and name texts, under a RelativeLayout root. The inflate overloads create the card,
 * optionally add it to a parent, and bind the new root. bind looks the five views up in a fixed
 * order and throws on the first missing id, naming it.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.mine.R;

public final class VipGoodsItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Inner RelativeLayout found under the content id; it is a separate field from rootView, which
   * is the card's outer layout.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView labelText;

  /**
   * Text view under the ori_price id, held apart from priceText, which is found under the price
   * id.
   */
  @NonNull
  public final TextView oriPriceText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView nameText;

  public VipGoodsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull TextView labelText,
      @NonNull TextView oriPriceText, @NonNull TextView priceText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
    this.oriPriceText = oriPriceText;
    this.priceText = priceText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the card detached, with no parent to resolve its root layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; whether to add the card is decided below, and
    // the inflated card is what gets bound and returned.
    View root = inflater.inflate(R.layout.layout_vip_goods_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipGoodsItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; when a lookup returns null, this is the id named in the
    // exception.
    int id;
    missingId: {
      id = R.id.content;
      // The view under the content id must be a RelativeLayout; otherwise the assignment throws
      // ClassCastException before the null check.
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.label;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.ori_price;
      TextView oriPriceText = rootView.findViewById(id);
      if (oriPriceText == null) {
        break missingId;
      }

      id = R.id.price;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // The outer cast requires a RelativeLayout root; another root type throws
      // ClassCastException.
      return new VipGoodsItemBinding((RelativeLayout) rootView, contentLayout, labelText,
          oriPriceText, priceText, nameText);
    }
    // Reached only by breaking out of the block when a required view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
