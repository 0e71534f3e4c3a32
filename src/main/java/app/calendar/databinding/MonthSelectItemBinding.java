/*
 * Binds the month_select_item_view layout: a RelativeLayout root holding a selection image and a
 * month TextView. inflate creates the root and passes it to bind. bind finds the two children by
 * id and throws NullPointerException naming the first one not found.
 */
package app.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.base.common.R;

public final class MonthSelectItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView tvMonth;

  public MonthSelectItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSelected,
      @NonNull RelativeLayout layout, @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.layout = layout;
    this.tvMonth = tvMonth;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when asked, so the returned binding
    // always wraps the item root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.month_select_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthSelectItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // iv_selected is checked before tv_month, so if both are absent only iv_selected is named.
    missingId: {
      id = R.id.iv_selected;
      ImageView ivSelected = (ImageView) rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }

      // layout is the root itself and is not looked up by id, so layout and rootView hold the same
      // object and this step cannot fail.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.tv_month;
      TextView tvMonth = (TextView) rootView.findViewById(id);
      if (tvMonth == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, both for rootView and
      // for layout above.
      return new MonthSelectItemBinding((RelativeLayout) rootView, ivSelected, layout, tvMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
