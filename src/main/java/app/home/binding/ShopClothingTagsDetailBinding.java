/*
 * Holds a tag-detail view whose root must be a LinearLayout, together with its tag name and
 * description text views. inflate builds a new root from the layout and binds it, adding it to a
 * parent only when asked; bind checks both children and casts the root.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;

public final class ShopClothingTagsDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTagDes;

  @NonNull
  public final TextView tvTagName;

  public ShopClothingTagsDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTagDes, @NonNull TextView tvTagName) {
    this.rootView = rootView;
    this.tvTagDes = tvTagDes;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopClothingTagsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopClothingTagsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives layout params suited to it; attaching is done
    // below by hand, which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_shop_cat_clothing_tags_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopClothingTagsDetailBinding bind(@NonNull View rootView) {
    // Any missing child jumps out of the block with its id, used for the error message.
    int id;
    missingId: {
      id = R.id.tv_tag_des;
      TextView tvTagDes = (TextView) rootView.findViewById(id);
      if (tvTagDes == null) {
        break missingId;
      }

      id = R.id.tv_tag_name;
      TextView tvTagName = (TextView) rootView.findViewById(id);
      if (tvTagName == null) {
        break missingId;
      }

      // The cast needs rootView itself to be a LinearLayout; any other root class fails with
      // ClassCastException.
      return new ShopClothingTagsDetailBinding((LinearLayout) rootView, tvTagDes, tvTagName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
