/*
 * Wraps the view_bind_item layout, a LinearLayout row, and gives typed references to its child
 * views. Either inflate overload builds the views and passes the root to bind. bind looks up each
 * required id in turn and fails fast with the resource name of the first one that is absent. The
 * constructor only stores what bind found, and getRoot returns the LinearLayout root for adding to
 * a hierarchy.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.mine.R;

public final class BindItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  /**
   * bind fills this with the root itself rather than a child lookup, so container and rootView are
   * the same object.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvBindOther;

  @NonNull
  public final TextView tvName;

  public BindItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowRight,
      @NonNull LinearLayout container, @NonNull TextView tvAccount, @NonNull TextView tvBind,
      @NonNull TextView tvBindOther, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.container = container;
    this.tvAccount = tvAccount;
    this.tvBind = tvBind;
    this.tvBindOther = tvBindOther;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. The addView below attaches it only when asked, and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_bind_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is assigned before its lookup, so on break id names the missing view. The check
    // order decides which id is reported when several are absent.
    missingId: {
      id = R.id.ic_arrow_right;
      ImageView arrowRight = rootView.findViewById(id);
      if (arrowRight == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, before the remaining
      // lookups run.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_account;
      TextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_bind;
      TextView tvBind = rootView.findViewById(id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tv_bind_other;
      TextView tvBindOther = rootView.findViewById(id);
      if (tvBindOther == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new BindItemBinding((LinearLayout) rootView, arrowRight, container, tvAccount, tvBind,
          tvBindOther, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
