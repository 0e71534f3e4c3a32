/*
 * Binds view_escort_clothing_shop_item, which declares no child views that need lookups. The
 * layout is inflated into a required parent, and the binding wraps that parent as its root.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;

public final class EscortClothingShopItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public EscortClothingShopItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EscortClothingShopItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The content is added to parent, and parent, not the inflated view, becomes the binding's
    // root.
    inflater.inflate(R.layout.view_escort_clothing_shop_item, parent);
    return bind(parent);
  }

  @NonNull
  public static EscortClothingShopItemBinding bind(@NonNull View rootView) {
    // The only check bind makes: the root must be non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EscortClothingShopItemBinding(rootView);
  }
}
