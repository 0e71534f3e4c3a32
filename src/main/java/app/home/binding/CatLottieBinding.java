/*
 * Binds a LottieAnimationView that the layout adds straight into a caller-supplied parent, so the
 * parent serves as the root. inflate attaches the layout and bind searches the parent for the
 * animation view.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.work.home.R;

public final class CatLottieBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LottieAnimationView catAnimation;

  public CatLottieBinding(@NonNull View rootView,
      @NonNull LottieAnimationView catAnimation) {
    this.rootView = rootView;
    this.catAnimation = catAnimation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CatLottieBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is placed directly into the parent and there is no other root to bind, so a null
    // parent is rejected up front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_cat, parent);
    // Because the parent is bound, findViewById also sees views the parent already held. An older
    // child with id lottie_cat would be returned first.
    return bind(parent);
  }

  @NonNull
  public static CatLottieBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lottie_cat;
      LottieAnimationView catAnimation = rootView.findViewById(id);
      if (catAnimation == null) {
        break missingId;
      }

      return new CatLottieBinding(rootView, catAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
