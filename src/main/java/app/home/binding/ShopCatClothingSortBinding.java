/*
 * Wraps a layout whose only required child is a TextView with id tv_title. The layout is inflated
 * straight into a parent the caller supplies, and that parent then serves as the binding's root.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;

public final class ShopCatClothingSortBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView titleText;

  public ShopCatClothingSortBinding(@NonNull View rootView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopCatClothingSortBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check runs before inflation, because the layout's views can only be added into an
    // existing container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent directly, so the parent, not the ignored return value, is
    // what gets bound.
    inflater.inflate(R.layout.view_shop_cat_clothing_sort, parent);
    return bind(parent);
  }

  @NonNull
  public static ShopCatClothingSortBinding bind(@NonNull View rootView) {
    // With only one view to find, the lookup fails in place with tv_title's resource name, so no
    // labeled block is needed.
    int id = R.id.tv_title;
    TextView titleText = (TextView) rootView.findViewById(id);
    if (titleText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ShopCatClothingSortBinding(rootView, titleText);
  }
}
