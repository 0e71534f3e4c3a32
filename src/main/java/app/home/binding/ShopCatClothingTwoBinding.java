/*
 * Binds a row that places two ShopCatClothingListItemView cells, left and right, directly into a
 * caller's parent, which becomes the root. inflate attaches the layout, and bind finds both cells
 * on the parent, throwing for the first one missing.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;
import com.work.home.shop.clothing.ShopCatClothingListItemView;

public final class ShopCatClothingTwoBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ShopCatClothingListItemView vLeft;

  @NonNull
  public final ShopCatClothingListItemView vRight;

  public ShopCatClothingTwoBinding(@NonNull View rootView,
      @NonNull ShopCatClothingListItemView vLeft, @NonNull ShopCatClothingListItemView vRight) {
    this.rootView = rootView;
    this.vLeft = vLeft;
    this.vRight = vRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopCatClothingTwoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is always attached into this parent, so a null parent is rejected before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.shop_cat_clothing_list_item_two, parent);
    // The parent itself is bound. If one parent receives this layout twice, findViewById returns
    // the first pair of cells for both bindings.
    return bind(parent);
  }

  @NonNull
  public static ShopCatClothingTwoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.v_left;
      ShopCatClothingListItemView vLeft = rootView.findViewById(id);
      if (vLeft == null) {
        break missingId;
      }

      id = R.id.v_right;
      ShopCatClothingListItemView vRight = rootView.findViewById(id);
      if (vRight == null) {
        break missingId;
      }

      return new ShopCatClothingTwoBinding(rootView, vLeft, vRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
