/*
 * Holds the cancel and confirm text views of the permission-authorization dialog. inflate adds the
 * dialog layout's views into a non-null parent and binds against that parent, so the parent is the
 * root view. bind resolves cancel before confirm and throws on the first missing id, naming it by
 * its resource name.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.mine.R;

/**
 * 权限授权
 */
public final class PermissionDialogBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView okText;

  public PermissionDialogBinding(@NonNull View rootView, @NonNull TextView cancelText,
      @NonNull TextView okText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.okText = okText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDialogBinding bind(@NonNull View rootView) {
    // Tracks the id currently being resolved, so the failure message can name the one that was
    // absent.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView okText = rootView.findViewById(id);
      if (okText == null) {
        break missingId;
      }

      return new PermissionDialogBinding(rootView, cancelText, okText);
    }
    // Reached only when a lookup returned null and broke out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not prevent null, so this check fails fast with the argument's
    // name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // No separate root view is created; the layout's views become children of parent, which bind
    // then searches.
    inflater.inflate(R.layout.permission_dialog, parent);
    return bind(parent);
  }
}
