/*
 * Holds references to the cancel and confirm text views of the account-deletion layout so callers
 * skip repeated lookups. inflate adds that layout's views into a caller-supplied parent and then
 * hands the parent to bind, which finds each required child by id and builds the binding only when
 * every lookup succeeds.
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
 * 注销账号
 */
public final class DeleteAccountBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * 取消
   */
  @NonNull
  public final TextView cancelText;

  /**
   * 注销账号
   */
  @NonNull
  public final TextView okText;

  public DeleteAccountBinding(@NonNull View rootView, @NonNull TextView cancelText,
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
  public static DeleteAccountBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the first view
    // that was not found.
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

      return new DeleteAccountBinding(rootView, cancelText, okText);
    }
    // Reached only through a break; the resource name makes the exception message readable instead
    // of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here with a message
    // naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views go straight into parent, so parent itself is what bind searches and what
    // getRoot later returns.
    inflater.inflate(R.layout.layout_delete_account, parent);
    return bind(parent);
  }
}
