/*
 * Gives typed access to the shadow title layout, a RelativeLayout root with one title text view.
 * inflate builds a detached root and attaches it to parent only when asked. bind checks the single
 * id before casting the root.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.base.ui.widget.FontTextView;
import com.work.home.R;

/**
 * 阴影标题
 */
public final class ShadowTitleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FontTextView titleText;

  public ShadowTitleBinding(@NonNull RelativeLayout rootView, @NonNull FontTextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShadowTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShadowTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout params. The root is returned, and it is attached
    // below if requested.
    View root = inflater.inflate(R.layout.view_shadow_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShadowTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With a single lookup, the block can only break with id set to R.id.tv_title.
    missingId: {
      id = R.id.tv_title;
      FontTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast happens after the child lookup, so a wrong root type surfaces as
      // ClassCastException, not as the missing-view error.
      return new ShadowTitleBinding((RelativeLayout) rootView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
