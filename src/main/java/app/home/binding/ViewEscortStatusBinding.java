/*
 * Gives typed access to the view_escort_status layout: a background image and, for each of
 * feeling, healthy and hunger, an icon, a limit icon and a RoundedProgressBar. inflate attaches
 * the layout's views to parent, and bind looks up all ten children by id within parent, which
 * becomes the root. The holder is built only when every lookup succeeds; otherwise a
 * NullPointerException names the first id that was not found.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mackhartley.roundedprogressbar.RoundedProgressBar;
import com.work.home.R;

public final class ViewEscortStatusBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView bgIcon;

  @NonNull
  public final ImageView feelingIcon;

  @NonNull
  public final ImageView feelingLimitIcon;

  @NonNull
  public final RoundedProgressBar feelingBar;

  @NonNull
  public final ImageView healthyIcon;

  @NonNull
  public final ImageView healthyLimitIcon;

  @NonNull
  public final RoundedProgressBar healthyBar;

  @NonNull
  public final ImageView hungerIcon;

  @NonNull
  public final ImageView hungerLimitIcon;

  @NonNull
  public final RoundedProgressBar hungerBar;

  /**
   * The parameters put the three progress bars after all the image views, an order that differs
   * from the field declarations; callers passing arguments by position must follow the parameter
   * list.
   */
  public ViewEscortStatusBinding(@NonNull View rootView, @NonNull ImageView bgIcon,
      @NonNull ImageView feelingIcon, @NonNull ImageView feelingLimitIcon,
      @NonNull ImageView healthyIcon, @NonNull ImageView healthyLimitIcon,
      @NonNull ImageView hungerIcon, @NonNull ImageView hungerLimitIcon,
      @NonNull RoundedProgressBar feelingBar, @NonNull RoundedProgressBar healthyBar,
      @NonNull RoundedProgressBar hungerBar) {
    this.rootView = rootView;
    this.bgIcon = bgIcon;
    this.feelingIcon = feelingIcon;
    this.feelingLimitIcon = feelingLimitIcon;
    this.feelingBar = feelingBar;
    this.healthyIcon = healthyIcon;
    this.healthyLimitIcon = healthyLimitIcon;
    this.healthyBar = healthyBar;
    this.hungerIcon = hungerIcon;
    this.hungerLimitIcon = hungerLimitIcon;
    this.hungerBar = hungerBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEscortStatusBinding bind(@NonNull View rootView) {
    // Lookups run in constructor order, images first and bars last, with id set before each one;
    // if iv_escort_status_feeling_limit and v_progress_hunger are both missing, the break leaves
    // id at iv_escort_status_feeling_limit and that is the name reported.
    int id;
    missingId: {
      id = R.id.iv_bg;
      ImageView bgIcon = rootView.findViewById(id);
      if (bgIcon == null) {
        break missingId;
      }

      id = R.id.iv_escort_status_feeling;
      ImageView feelingIcon = rootView.findViewById(id);
      if (feelingIcon == null) {
        break missingId;
      }

      id = R.id.iv_escort_status_feeling_limit;
      ImageView feelingLimitIcon = rootView.findViewById(id);
      if (feelingLimitIcon == null) {
        break missingId;
      }

      id = R.id.iv_escort_status_healthy;
      ImageView healthyIcon = rootView.findViewById(id);
      if (healthyIcon == null) {
        break missingId;
      }

      id = R.id.iv_escort_status_healthy_limit;
      ImageView healthyLimitIcon = rootView.findViewById(id);
      if (healthyLimitIcon == null) {
        break missingId;
      }

      id = R.id.iv_escort_status_hunger;
      ImageView hungerIcon = rootView.findViewById(id);
      if (hungerIcon == null) {
        break missingId;
      }

      id = R.id.iv_escort_status_hunger_limit;
      ImageView hungerLimitIcon = rootView.findViewById(id);
      if (hungerLimitIcon == null) {
        break missingId;
      }

      // Each bar must be a RoundedProgressBar or subclass; a view of another type under these ids
      // fails the assignment with ClassCastException rather than the missing-view error.
      id = R.id.v_progress_feeling;
      RoundedProgressBar feelingBar = rootView.findViewById(id);
      if (feelingBar == null) {
        break missingId;
      }

      id = R.id.v_progress_healthy;
      RoundedProgressBar healthyBar = rootView.findViewById(id);
      if (healthyBar == null) {
        break missingId;
      }

      id = R.id.v_progress_hunger;
      RoundedProgressBar hungerBar = rootView.findViewById(id);
      if (hungerBar == null) {
        break missingId;
      }

      return new ViewEscortStatusBinding(rootView, bgIcon, feelingIcon, feelingLimitIcon,
          healthyIcon, healthyLimitIcon, hungerIcon, hungerLimitIcon, feelingBar, healthyBar,
          hungerBar);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewEscortStatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are added to parent here, so bind searches parent and the binding's root is parent
    // itself.
    inflater.inflate(R.layout.view_escort_status, parent);
    return bind(parent);
  }
}
