/*
 * Binds the more_menu_item layout, a LinearLayout holding an icon and a label. The two children
 * use the platform ids android.R.id.icon and android.R.id.text1 instead of app ids. inflate builds
 * the root and passes it to bind, which finds both children and throws NullPointerException naming
 * the first one absent.
 */
package app.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.base.common.R;

public final class MoreMenuItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  public MoreMenuItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, then added to parent only when attachToParent is
    // true; a null parent in that case fails at addView.
    View root = inflater.inflate(R.layout.more_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreMenuItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // This is the framework id, so findViewById only matches a child whose id is the platform
      // icon id, not an app-defined icon id.
      id = android.R.id.icon;
      ImageView icon = (ImageView) rootView.findViewById(android.R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text = (TextView) rootView.findViewById(android.R.id.text1);
      if (text == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type.
      return new MoreMenuItemBinding((LinearLayout) rootView, icon, text);
    }
    // For framework ids the name comes from the android package, e.g. android:id/text1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
