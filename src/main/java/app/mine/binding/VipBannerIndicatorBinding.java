/*
 * Binds one membership-banner indicator entry: an icon and a text view inside a LinearLayout root.
 * Either inflate overload creates a standalone root view and optionally adds it to a parent, then
 * passes that root to bind. bind finds the icon before the text, throws on the first missing id,
 * and casts the root to LinearLayout.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.mine.R;

public final class VipBannerIndicatorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  public VipBannerIndicatorBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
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
  public static VipBannerIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes in the layout file are not
    // resolved against any container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipBannerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters for the root; attachment is left to the
    // check below so that the returned view is the new root rather than parent.
    View root = inflater.inflate(R.layout.view_vip_banner_indicator, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; a null parent with true throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipBannerIndicatorBinding bind(@NonNull View rootView) {
    // Set to each id before its lookup so the exception names the view that was absent.
    int id;
    missingId: {
      id = R.id.iv;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here.
      return new VipBannerIndicatorBinding((LinearLayout) rootView, icon, text);
    }
    // Only reached through a break after a null lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
