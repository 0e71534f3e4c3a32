/*
 * Gives typed access to the cat clothing detail item layout, whose only bound child is a Lottie
 * animation view. inflate attaches the layout to the given parent and binds against it. bind
 * throws if lottie_cat is not found.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.work.home.R;

/**
 * 猫衣详情item
 */
public final class ShopCatClothingDetailItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Typed as the Lottie library's LottieAnimationView, so any other class under lottie_cat fails
   * the cast in bind.
   */
  @NonNull
  public final LottieAnimationView catAnimationView;

  public ShopCatClothingDetailItemBinding(@NonNull View rootView,
      @NonNull LottieAnimationView catAnimationView) {
    this.rootView = rootView;
    this.catAnimationView = catAnimationView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopCatClothingDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflation, despite the annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The content goes straight into parent, so the root of this binding is parent itself.
    inflater.inflate(R.layout.view_shop_cat_clothing_detail_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ShopCatClothingDetailItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lottie_cat;
      LottieAnimationView catAnimationView = rootView.findViewById(id);
      if (catAnimationView == null) {
        break missingId;
      }

      return new ShopCatClothingDetailItemBinding(rootView, catAnimationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
