/*
 * Binds the transfer_choose_accounts_item layout, a RelativeLayout root with two images and a name
 * text. Either inflate overload returns a row that is detached or added to its parent and hands it
 * to bind. bind resolves the three ids in order and throws, naming the first one absent.
 */
package app.bill.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.bill.R;

public final class TransferChooseAccountsItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView identify;

  @NonNull
  public final TextView name;

  public TransferChooseAccountsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icon, @NonNull ImageView identify, @NonNull TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.identify = identify;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferChooseAccountsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferChooseAccountsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent never reaches the inflater, so the returned view is always the item root
    // itself, and bind never searches the parent.
    View root = inflater.inflate(R.layout.transfer_choose_accounts_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferChooseAccountsItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // Checked after icon: if both icon and identify were missing, only icon would be named in
      // the exception.
      id = R.id.identify;
      ImageView identify = rootView.findViewById(id);
      if (identify == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // Built only when all three views exist; a root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new TransferChooseAccountsItemBinding((RelativeLayout) rootView, icon, identify,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
