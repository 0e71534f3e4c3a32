/*
 * Wraps the title_bar_image_menu layout, whose root is a single ImageView. The binding holds only
 * that root, and bind does no child lookups.
 */
package app.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.base.common.R;

public final class TitleBarImageMenuBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  public TitleBarImageMenuBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarImageMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarImageMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when requested. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.title_bar_image_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarImageMenuBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, so this makes a null root fail immediately with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView throws ClassCastException here.
    return new TitleBarImageMenuBinding((ImageView) rootView);
  }
}
