/*
 * Binds a layout of three Lottie animation views, a close image and three text views under a
 * ConstraintLayout root. Callers inflate through one of the inflate overloads or pass an existing
 * root to bind. Either way, bind checks all seven children in order and returns only when each is
 * found. The one-argument inflate yields a detached root, which the caller must add to a hierarchy
 * itself.
 */
package app.update.databinding;


import com.renrolin.imageload.ImageViewX;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.work.user.R;

public final class ViewBuyClosesAnimBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView bg;

  @NonNull
  public final LottieAnimationView cat;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LottieAnimationView topLight;

  @NonNull
  public final TextView tvCatClothingName;

  @NonNull
  public final TextView tvCatName;

  @NonNull
  public final TextView tvGoHome;

  public ViewBuyClosesAnimBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView bg, @NonNull LottieAnimationView cat,
      @NonNull ImageView close, @NonNull LottieAnimationView topLight,
      @NonNull TextView tvCatClothingName, @NonNull TextView tvCatName,
      @NonNull TextView tvGoHome) {
    this.rootView = rootView;
    this.bg = bg;
    this.cat = cat;
    this.close = close;
    this.topLight = topLight;
    this.tvCatClothingName = tvCatClothingName;
    this.tvCatName = tvCatName;
    this.tvGoHome = tvGoHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBuyClosesAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBuyClosesAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but attaching is left to the flag, so
    // the inflated root and not the parent reaches bind. If attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.view_buy_closes_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBuyClosesAnimBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg;
      // The cat id here must resolve to a LottieAnimationView; if the view found under that id in
      // this layout has another type, the assignment fails with ClassCastException.
      LottieAnimationView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.cat;
      LottieAnimationView cat = rootView.findViewById(id);
      if (cat == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.top_light;
      LottieAnimationView topLight = rootView.findViewById(id);
      if (topLight == null) {
        break missingId;
      }

      id = R.id.tv_cat_clothing_name;
      TextView tvCatClothingName = rootView.findViewById(id);
      if (tvCatClothingName == null) {
        break missingId;
      }

      id = R.id.tv_cat_name;
      TextView tvCatName = rootView.findViewById(id);
      if (tvCatName == null) {
        break missingId;
      }

      id = R.id.tv_go_home;
      TextView tvGoHome = rootView.findViewById(id);
      if (tvGoHome == null) {
        break missingId;
      }

      // The root cast assumes the layout's outer element is a ConstraintLayout; the child checks
      // above pass regardless of the root's type.
      return new ViewBuyClosesAnimBinding((ConstraintLayout) rootView, bg, cat, close, topLight,
          tvCatClothingName, tvCatName, tvGoHome);
    }
    // Reached only through a break, with id set to the first missing view, such as top_light when
    // bg, cat and close all exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
