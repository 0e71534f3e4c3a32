/*
 * Gives typed access to the view_goods_effect_relative layout: a MaskImageView and a TextView
 * inside a LinearLayout root. Both inflate overloads inflate the layout detached, optionally add
 * it to a parent, and pass the root to bind, which finds the two children by id.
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

import com.base.common.widget.MaskImageView;
import com.work.home.R;

public final class ViewGoodsEffectRelativeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaskImageView image;

  @NonNull
  public final TextView title;

  public ViewGoodsEffectRelativeBinding(@NonNull LinearLayout rootView,
      @NonNull MaskImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoodsEffectRelativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoodsEffectRelativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only shapes the layout params; addView attaches the root
    // afterwards when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_goods_effect_relative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoodsEffectRelativeBinding bind(@NonNull View rootView) {
    // id follows the lookup in progress, so a missing iv_img is reported before tv_title is even
    // looked up.
    int id;
    missingId: {
      id = R.id.iv_img;
      MaskImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails this cast with ClassCastException.
      return new ViewGoodsEffectRelativeBinding((LinearLayout) rootView, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
