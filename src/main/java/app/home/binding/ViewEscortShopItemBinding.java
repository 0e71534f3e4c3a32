/*
 * Wraps the view_escort_shop_item layout, which has no views bound by id, so the binding only
 * holds its root. inflate attaches the layout to parent and returns a binding rooted at parent.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;

public final class ViewEscortShopItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public ViewEscortShopItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEscortShopItemBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is the only failure bind can report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewEscortShopItemBinding(rootView);
  }

  @NonNull
  public static ViewEscortShopItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_escort_shop_item, parent);
    return bind(parent);
  }
}
