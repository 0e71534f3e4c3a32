/*
 * Holds a tip view whose root must be a FrameLayout, with the single tip TextView inside it.
 * inflate builds that root from the layout, optionally adds it to a parent, and binds it; bind
 * looks up the one child and casts the root.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;

public final class TipBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvTip;

  public TipBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true, parent must be
    // non-null for addView below.
    View root = inflater.inflate(R.layout.view_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipBinding bind(@NonNull View rootView) {
    // A missing child jumps out of the block with its id, used for the error message.
    int id;
    missingId: {
      id = R.id.tv_tip;
      TextView tvTip = (TextView) rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException, even after
      // tv_tip was found.
      return new TipBinding((FrameLayout) rootView, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
