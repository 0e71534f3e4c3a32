/*
 * Binds the four required children of view_escort_clothing_item, which is inflated straight into a
 * caller-supplied parent. The binding's root is that parent itself, not a view created by the
 * inflation. bind searches the parent's whole tree by id and throws a NullPointerException naming
 * the first id it cannot find.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.base.common.widget.MaskImageView;
import com.work.home.R;

public final class EscortClothingItemBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was passed to bind; getRoot returns it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final MaskImageView icon;

  @NonNull
  public final ImageView useIcon;

  @NonNull
  public final ConstraintLayout layContent;

  @NonNull
  public final TextView title;

  public EscortClothingItemBinding(@NonNull View rootView, @NonNull MaskImageView icon,
      @NonNull ImageView useIcon, @NonNull ConstraintLayout layContent, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.useIcon = useIcon;
    this.layContent = layContent;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EscortClothingItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null argument, so null is rejected here with an
    // explicit NullPointerException.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Without an attachToRoot argument, a non-null root means the inflated content is added to
    // parent at once. The binding is then built over parent.
    inflater.inflate(R.layout.view_escort_clothing_item, parent);
    return bind(parent);
  }

  @NonNull
  public static EscortClothingItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first one missing, breaks out with its id.
    int id;
    // findViewById returns the first match in the tree. If parent already held views with these
    // ids, those are the ones bound.
    missingId: {
      id = R.id.iv_icon;
      MaskImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_use;
      ImageView useIcon = rootView.findViewById(id);
      if (useIcon == null) {
        break missingId;
      }

      id = R.id.lay_content;
      ConstraintLayout layContent = rootView.findViewById(id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // No cast is applied, so any View type is accepted as the root.
      return new EscortClothingItemBinding(rootView, icon, useIcon, layContent, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
