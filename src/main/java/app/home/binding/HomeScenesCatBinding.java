/*
 * Holds the pieces of the cat item layout: three ImageViews, a CatView, a border View and an
 * EscortStatusCountDownView. inflate attaches the layout to the given parent and binds against it,
 * so rootView is that parent. bind finds the six ids in order and either returns a filled holder
 * or throws, naming the first absent id.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;
import com.work.home.scenes.CatView;
import com.work.home.scenes.escort.EscortStatusCountDownView;

public final class HomeScenesCatBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView mirror;

  @NonNull
  public final ImageView ok;

  @NonNull
  public final ImageView resize;

  @NonNull
  public final CatView cat;

  @NonNull
  public final View catBorder;

  @NonNull
  public final EscortStatusCountDownView statusFood;

  public HomeScenesCatBinding(@NonNull View rootView, @NonNull ImageView mirror,
      @NonNull ImageView ok, @NonNull ImageView resize, @NonNull CatView cat,
      @NonNull View catBorder, @NonNull EscortStatusCountDownView statusFood) {
    this.rootView = rootView;
    this.mirror = mirror;
    this.ok = ok;
    this.resize = resize;
    this.cat = cat;
    this.catBorder = catBorder;
    this.statusFood = statusFood;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScenesCatBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_home_scenes_cat, parent);
    // bind receives parent, not the result of inflate, so getRoot returns the container the layout
    // was added to.
    return bind(parent);
  }

  @NonNull
  public static HomeScenesCatBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in constructor-argument order; if both iv_ok and v_cat are missing, only
    // iv_ok is reported, because the first failure ends the block.
    missingId: {
      id = R.id.iv_mirror;
      ImageView mirror = (ImageView) rootView.findViewById(id);
      if (mirror == null) {
        break missingId;
      }

      id = R.id.iv_ok;
      ImageView ok = (ImageView) rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.iv_resize;
      ImageView resize = (ImageView) rootView.findViewById(id);
      if (resize == null) {
        break missingId;
      }

      id = R.id.v_cat;
      CatView cat = (CatView) rootView.findViewById(id);
      if (cat == null) {
        break missingId;
      }

      id = R.id.v_cat_border;
      View catBorder = rootView.findViewById(id);
      if (catBorder == null) {
        break missingId;
      }

      id = R.id.v_status_food;
      // A view with this id that is not an EscortStatusCountDownView makes the cast throw
      // ClassCastException rather than the missing-id error below.
      EscortStatusCountDownView statusFood = (EscortStatusCountDownView) rootView.findViewById(id);
      if (statusFood == null) {
        break missingId;
      }

      return new HomeScenesCatBinding(rootView, mirror, ok, resize, cat, catBorder, statusFood);
    }
    // The resource name is taken from the root's resources, so the message shows the readable id
    // rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
