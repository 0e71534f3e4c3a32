/*
 * Inflates a layout straight into a given parent and binds its single image view, using the parent
 * itself as the binding's root.
 */
package app.update.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.user.R;

public final class LayoutDialogBgBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivBg;

  public LayoutDialogBgBinding(@NonNull View rootView, @NonNull ImageView ivBg) {
    this.rootView = rootView;
    this.ivBg = ivBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogBgBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With no attach flag the inflater adds the layout's views to parent, so bind searches parent
    // and rootView is the parent rather than a new view.
    inflater.inflate(R.layout.layout_dialog_bg, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutDialogBgBinding bind(@NonNull View rootView) {
    ImageView ivBg = rootView.findViewById(R.id.iv_bg);
    // A missing iv_bg throws with its resource name instead of returning a binding with a null
    // field.
    if (ivBg == null) {
      String missingId = rootView.getResources().getResourceName(R.id.iv_bg);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutDialogBgBinding(rootView, ivBg);
  }
}
