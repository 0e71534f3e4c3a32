/*
 * Inflates a small layout with a close icon and a text view into a caller's parent and binds both
 * views, using the parent as the root. bind throws a NullPointerException naming the first of
 * iv_close or tv_go_qq that it cannot find.
 */
package app.update.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.user.R;

public final class ViewCustomerServiceBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvGoQq;

  public ViewCustomerServiceBinding(@NonNull View rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvGoQq) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvGoQq = tvGoQq;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are added to parent directly, so bind searches parent and the binding's root is
    // that parent, not a new view.
    inflater.inflate(R.layout.view_customer_service, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCustomerServiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_go_qq;
      TextView tvGoQq = rootView.findViewById(id);
      if (tvGoQq == null) {
        break missingId;
      }

      // Both views were found, so the binding is built with no null fields.
      return new ViewCustomerServiceBinding(rootView, ivClose, tvGoQq);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
