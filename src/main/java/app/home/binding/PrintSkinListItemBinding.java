/*
 * Gives typed access to the skin list item layout, whose root is a RelativeLayout holding three
 * child views found by id. inflate here does not attach to a parent the way the other bindings do.
 * It creates a standalone root, optionally adds it to a parent, and then binds that root.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;

/**
 * 皮肤列表-皮肤item
 */
public final class PrintSkinListItemBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout; bind casts its argument to this type.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ConstraintLayout itemBorderView;

  @NonNull
  public final ImageView useStatusView;

  public PrintSkinListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView,
      @NonNull ConstraintLayout itemBorderView, @NonNull ImageView useStatusView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.itemBorderView = itemBorderView;
    this.useStatusView = useStatusView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintSkinListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrintSkinListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false builds the root's layout params for parent without
    // adding it. Attaching then stays under the control of attachToParent.
    View root = inflater.inflate(R.layout.print_skin_list_item, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrintSkinListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.item_border_view;
      ConstraintLayout itemBorderView = rootView.findViewById(id);
      if (itemBorderView == null) {
        break missingId;
      }

      id = R.id.use_status;
      ImageView useStatusView = rootView.findViewById(id);
      if (useStatusView == null) {
        break missingId;
      }

      // The cast comes after all three lookups. A root that is not a RelativeLayout therefore
      // fails with ClassCastException only once every child was found.
      return new PrintSkinListItemBinding((RelativeLayout) rootView, iconView, itemBorderView,
          useStatusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
