/*
 * Binds shop_fish_list_item, which is inflated into a required parent, through five required
 * children. getRoot returns that parent rather than a view created by the inflation. bind finds
 * each child by id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find, so a returned binding has no null fields.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrolin.imageload.ImageViewX;
import com.work.home.R;

public final class MiteRixListItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivBg;

  /**
   * An ImageViewX, looked up under R.id.iv_icon.
   */
  @NonNull
  public final ImageViewX ivIcon;

  /**
   * An ImageView, looked up under R.id.right_image_flag.
   */
  @NonNull
  public final ImageView rightImageFlag;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  public MiteRixListItemBinding(@NonNull View rootView, @NonNull ImageView ivBg,
      @NonNull ImageViewX ivIcon, @NonNull ImageView rightImageFlag, @NonNull TextView tvName,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivIcon = ivIcon;
    this.rightImageFlag = rightImageFlag;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MiteRixListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null parent, so this explicit check throws
    // NullPointerException for one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The content is attached to parent during inflation. bind then runs over parent, which
    // becomes rootView.
    inflater.inflate(R.layout.shop_fish_list_item, parent);
    return bind(parent);
  }

  @NonNull
  public static MiteRixListItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first one missing, breaks out with its id.
    int id;
    // The id variable tracks the current lookup, so a break leaves the failing id ready for the
    // error path below.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageViewX ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.right_image_flag;
      ImageView rightImageFlag = rootView.findViewById(id);
      if (rightImageFlag == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // Any View type is accepted as rootView, because no cast is made.
      return new MiteRixListItemBinding(rootView, ivBg, ivIcon, rightImageFlag, tvName, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
