/*
 * Binds one membership-banner page: a title and a description text inside a FrameLayout root. The
 * inflate overloads create the page view, attach it to a parent only on request, and then bind it.
 * bind resolves the description before the title and throws on the first absent id, naming it.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.mine.R;

public final class VipBannerItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView titleText;

  public VipBannerItemBinding(@NonNull FrameLayout rootView, @NonNull TextView descText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.descText = descText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached page with no parent, so root layout attributes are not applied against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false to the inflater, so the inflater only takes layout
    // parameters from parent; adding the view happens below, and the inflated view stays the
    // return value.
    View root = inflater.inflate(R.layout.item_vip_banner, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, otherwise the call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipBannerItemBinding bind(@NonNull View rootView) {
    // After a failed lookup, id still holds the value tried last, which is the missing one.
    int id;
    missingId: {
      id = R.id.tv_des;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Binding succeeds only if the root is a FrameLayout; other root types cause a
      // ClassCastException.
      return new VipBannerItemBinding((FrameLayout) rootView, descText, titleText);
    }
    // Reached only when a required view was not found; the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
