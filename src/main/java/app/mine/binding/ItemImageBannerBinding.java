/*
 * Binds R.layout.item_image_banner, a FrameLayout root with a single ImageView found by the image
 * id. inflate creates the view and passes it to bind, which either returns the binding or throws
 * when the image view is absent.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.mine.R;

public final class ItemImageBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView image;

  public ItemImageBannerBinding(@NonNull FrameLayout root, @NonNull ImageView image) {
    this.root = root;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemImageBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own, so the returned view is the FrameLayout that bind
    // casts; attaching is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_image_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBannerBinding bind(@NonNull View rootView) {
    // With one child to find, a single null check suffices, and a null result goes straight to the
    // exception.
    ImageView image = rootView.findViewById(R.id.image);
    if (image == null) {
      String missingId = rootView.getResources().getResourceName(R.id.image);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must be a FrameLayout or the cast throws ClassCastException.
    return new ItemImageBannerBinding((FrameLayout) rootView, image);
  }
}
