/*
 * View binding for view_main_vip_entry, with only a bind method: the caller passes the view that
 * holds the layout's children. bind finds the close icon, the countdown text and the badge image
 * by id, in that order, and throws naming the first id that is absent.
 */
package app.bill.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melrivik.bill.R;

/**
 * Binds view_main_vip_entry (a merge layout): the close icon, the countdown text and the VIP badge image.
 */
public final class ViewMainVipEntryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView countDownText;

  @NonNull
  public final ImageView image;

  private ViewMainVipEntryBinding(@NonNull View rootView, @NonNull ImageView closeIcon, @NonNull TextView countDownText, @NonNull ImageView image) {
    // Stored as the View given to bind, uncast, so any view group can be the root.
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.countDownText = countDownText;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainVipEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_icon;
      // Explicit casts: a view with this id of another type throws ClassCastException rather than
      // reaching the missing-id path.
      ImageView closeIcon = (ImageView) rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.count_down_text;
      TextView countDownText = (TextView) rootView.findViewById(id);
      if (countDownText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      return new ViewMainVipEntryBinding(rootView, closeIcon, countDownText, image);
    }
    // Reached only after a break, so id is the first of the three that the view lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
