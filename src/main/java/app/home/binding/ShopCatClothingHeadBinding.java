/*
 * Binds a header layout rooted in a LinearLayout that exposes an ImageView, an inner LinearLayout,
 * a TextView and a ShopCatClothingSortView. inflate creates the tree detached, attaches it to a
 * parent only on request, and passes its root to bind. bind finds the four children in a fixed
 * order and throws on the first one missing.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;
import com.work.home.shop.clothing.ShopCatClothingSortView;

public final class ShopCatClothingHeadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView checkBox;

  @NonNull
  public final LinearLayout boxLayout;

  @NonNull
  public final TextView notText;

  @NonNull
  public final ShopCatClothingSortView sortView;

  public ShopCatClothingHeadBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkBox,
      @NonNull LinearLayout boxLayout, @NonNull TextView notText,
      @NonNull ShopCatClothingSortView sortView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.boxLayout = boxLayout;
    this.notText = notText;
    this.sortView = sortView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopCatClothingHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root element's declared layout params are not applied, and the caller
    // must attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopCatClothingHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root. Attachment, when
    // wanted, happens on the next line.
    View root = inflater.inflate(R.layout.view_shop_cat_clothing_head, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopCatClothingHeadBinding bind(@NonNull View rootView) {
    int id;
    // Left early with the id of the first view that is missing.
    missingId: {
      id = R.id.iv_check_box;
      ImageView checkBox = (ImageView) rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.lay_box;
      LinearLayout boxLayout = (LinearLayout) rootView.findViewById(id);
      if (boxLayout == null) {
        break missingId;
      }

      id = R.id.tv_not;
      TextView notText = (TextView) rootView.findViewById(id);
      if (notText == null) {
        break missingId;
      }

      id = R.id.v_sort;
      // The cast checks the class that was actually inflated for v_sort. Any other view type under
      // that id throws ClassCastException.
      ShopCatClothingSortView sortView = (ShopCatClothingSortView) rootView.findViewById(id);
      if (sortView == null) {
        break missingId;
      }

      // Reached only after all four children were found. Casting rootView fails if the bound view
      // is not a LinearLayout.
      return new ShopCatClothingHeadBinding((LinearLayout) rootView, checkBox, boxLayout, notText,
          sortView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
