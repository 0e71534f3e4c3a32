/*
 * Binds the view_setting_item layout, a RelativeLayout row with an icon, a title, a description
 * and a right arrow. Inflating yields a root that bind checks for four required ids in order,
 * throwing with the resource name of the first one absent, and then the views are stored. The
 * title is a FontTextView, so a tv_title view of another class fails with a ClassCastException on
 * assignment.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.base.ui.widget.FontTextView;
import com.work.mine.R;

public final class SettingItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final FontTextView tvTitle;

  public SettingItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowRight,
      @NonNull ImageView icon, @NonNull TextView tvDes, @NonNull FontTextView tvTitle) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.icon = icon;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params, and attaching is a separate step so the same
    // path serves both cases. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // On break, id still holds the last assigned value, so the message names the missing view. For
    // example, it names iv_icon when the arrow was found but the icon was not.
    missingId: {
      id = R.id.iv_arrow_right;
      ImageView arrowRight = rootView.findViewById(id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FontTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SettingItemBinding((RelativeLayout) rootView, arrowRight, icon, tvDes, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
