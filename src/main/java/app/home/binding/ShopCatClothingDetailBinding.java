/*
 * Gives typed access to fifteen views of the cat clothing detail layout. Besides plain image, text
 * and layout views, these include a Banner and a ShopCatClothingIndicator. inflate adds the layout
 * to the caller's parent and binds against that parent, so rootView is the parent. bind resolves
 * fourteen child ids in a fixed order and throws for the first one absent, reporting it by
 * resource name. Nothing here links the banner to the indicator; the fields only expose the views.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.base.common.widget.banner.Banner;
import com.work.home.R;
import com.work.home.shop.clothing.ShopCatClothingIndicator;

/**
 * 猫衣详情视图
 */
public final class ShopCatClothingDetailBinding implements ViewBinding {
  /**
   * This is the parent given to inflate when the binding is created that way; bind stores any view
   * it receives.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView clothingTagMoreView;

  @NonNull
  public final ImageView priceIconView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout clothingTagLayout;

  @NonNull
  public final LinearLayout submitLayout;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView catClothingNameText;

  @NonNull
  public final TextView catNameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final Banner banner;

  @NonNull
  public final View leftView;

  @NonNull
  public final View lineView;

  @NonNull
  public final View rightView;

  @NonNull
  public final ShopCatClothingIndicator viewpagerIndicator;

  /**
   * Four TextView and three plain View parameters sit next to each other, so swapped arguments
   * still compile. bind passes them in the same order as the field declarations.
   */
  public ShopCatClothingDetailBinding(@NonNull View rootView,
      @NonNull ImageView clothingTagMoreView, @NonNull ImageView priceIconView,
      @NonNull LinearLayout buttonLayout, @NonNull LinearLayout clothingTagLayout,
      @NonNull LinearLayout submitLayout, @NonNull TextView cancelText,
      @NonNull TextView catClothingNameText, @NonNull TextView catNameText,
      @NonNull TextView priceText, @NonNull Banner banner,
      @NonNull View leftView, @NonNull View lineView, @NonNull View rightView,
      @NonNull ShopCatClothingIndicator viewpagerIndicator) {
    this.rootView = rootView;
    this.clothingTagMoreView = clothingTagMoreView;
    this.priceIconView = priceIconView;
    this.buttonLayout = buttonLayout;
    this.clothingTagLayout = clothingTagLayout;
    this.submitLayout = submitLayout;
    this.cancelText = cancelText;
    this.catClothingNameText = catClothingNameText;
    this.catNameText = catNameText;
    this.priceText = priceText;
    this.banner = banner;
    this.leftView = leftView;
    this.lineView = lineView;
    this.rightView = rightView;
    this.viewpagerIndicator = viewpagerIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopCatClothingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This null check mirrors the annotation, which the runtime does not enforce.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the content directly to parent. If the same parent is inflated and bound a second
    // time, bind finds the earlier copies first, since findViewById returns the first match in the
    // tree.
    inflater.inflate(R.layout.view_shop_cat_clothing_detail, parent);
    return bind(parent);
  }

  @NonNull
  public static ShopCatClothingDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step overwrites id before its lookup, so the label exit carries exactly one id: the
    // first of the fourteen that was not found.
    missingId: {
      id = R.id.iv_clothing_tag_more;
      ImageView clothingTagMoreView = rootView.findViewById(id);
      if (clothingTagMoreView == null) {
        break missingId;
      }

      id = R.id.iv_price_icon;
      ImageView priceIconView = rootView.findViewById(id);
      if (priceIconView == null) {
        break missingId;
      }

      id = R.id.lay_bt;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.lay_clothing_tag;
      LinearLayout clothingTagLayout = rootView.findViewById(id);
      if (clothingTagLayout == null) {
        break missingId;
      }

      id = R.id.lay_submit;
      LinearLayout submitLayout = rootView.findViewById(id);
      if (submitLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_cat_clothing_name;
      TextView catClothingNameText = rootView.findViewById(id);
      if (catClothingNameText == null) {
        break missingId;
      }

      id = R.id.tv_cat_name;
      TextView catNameText = rootView.findViewById(id);
      if (catNameText == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.v_banner;
      // Banner comes from a common widget package. The lookup only requires that the view with
      // v_banner is a Banner or a subclass of it.
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.v_left;
      View leftView = rootView.findViewById(id);
      if (leftView == null) {
        break missingId;
      }

      // R.id.v_line is also used by the bill details list item layout. The lookup is scoped to
      // rootView, so only this tree is searched.
      id = R.id.v_line;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.v_right;
      View rightView = rootView.findViewById(id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.v_viewpager_indicator;
      // The indicator is matched by class too, so a plain View with this id would fail with
      // ClassCastException.
      ShopCatClothingIndicator viewpagerIndicator = rootView.findViewById(id);
      if (viewpagerIndicator == null) {
        break missingId;
      }

      // Only reached when all fourteen lookups returned non-null.
      return new ShopCatClothingDetailBinding(rootView, clothingTagMoreView, priceIconView,
          buttonLayout, clothingTagLayout, submitLayout, cancelText, catClothingNameText, catNameText,
          priceText, banner, leftView, lineView, rightView, viewpagerIndicator);
    }
    // Entered only through a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
