/*
 * Wraps the select_title_item layout, whose root is a single TextView. The binding holds only that
 * root, and bind performs no id lookups.
 */
package app.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.base.common.R;

public final class SelectTitleItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public SelectTitleItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only on request. With attachToParent
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.select_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTitleItemBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime, so this makes a null root fail at once with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than TextView throws ClassCastException here.
    return new SelectTitleItemBinding((TextView) rootView);
  }
}
