/*
 * Binds view_escort_goods_item into a caller-supplied parent. The parent also serves as the
 * binding's root. bind finds five required children by id and throws a NullPointerException that
 * names the first missing id. A binding is only constructed once every lookup has returned a view.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.base.common.widget.MaskImageView;
import com.work.home.R;

public final class EscortGoodsItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * The MaskImageView found under R.id.iv_icon.
   */
  @NonNull
  public final MaskImageView icon;

  /**
   * A second MaskImageView, found under R.id.iv_type.
   */
  @NonNull
  public final MaskImageView typeIcon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView title;

  public EscortGoodsItemBinding(@NonNull View rootView, @NonNull MaskImageView icon,
      @NonNull MaskImageView typeIcon, @NonNull LinearLayout contentLayout, @NonNull TextView count,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.typeIcon = typeIcon;
    this.contentLayout = contentLayout;
    this.count = count;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EscortGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with an explicit NullPointerException, since the
    // annotation is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null root and no attach flag adds the content to parent, so the lookups
    // below search parent's tree.
    inflater.inflate(R.layout.view_escort_goods_item, parent);
    return bind(parent);
  }

  @NonNull
  public static EscortGoodsItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first one missing, breaks out with its id.
    int id;
    // Lookups follow the order iv_icon, iv_type, lay_content, tv_count, tv_title. The first one
    // that returns null leaves id set for the error message.
    missingId: {
      id = R.id.iv_icon;
      MaskImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_type;
      MaskImageView typeIcon = rootView.findViewById(id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.lay_content;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new EscortGoodsItemBinding(rootView, icon, typeIcon, contentLayout, count, title);
    }
    // The failing id is turned into its full resource name before the exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
