/*
 * Binds the activity_photo_crop layout: a LinearLayout root holding a PhotoView and two TextViews.
 * The inflate overloads create the tree and pass it to bind, which checks all three ids before
 * building the instance and otherwise throws a NullPointerException naming the first id it could
 * not find.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.work.mine.R;

public final class ActivityPhotoCropBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  public ActivityPhotoCropBinding(@NonNull LinearLayout rootView, @NonNull PhotoView photoView,
      @NonNull TextView tvCancel, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attach off keeps the parent's layout params and makes
    // inflate return the layout root itself. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_photo_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoCropBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order photo_view, tv_cancel, tv_ok. For example, if only tv_ok is
    // missing, the first two lookups succeed and the message names tv_ok.
    missingId: {
      id = R.id.photo_view;
      PhotoView photoView = (PhotoView) rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = (TextView) rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ActivityPhotoCropBinding((LinearLayout) rootView, photoView, tvCancel, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
