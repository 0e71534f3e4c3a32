/*
 * Binds the view_month_date layout into a container the caller supplies. inflate adds the layout's
 * views to parent, and bind then finds the tv_date label under parent, so getRoot returns that
 * parent. Only the overload that takes a parent exists.
 */
package app.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.base.common.R;
import com.base.ui.widget.FontTextView;

public final class ViewMonthDateBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FontTextView tvDate;

  public ViewMonthDateBinding(@NonNull View rootView, @NonNull FontTextView tvDate) {
    this.rootView = rootView;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMonthDateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required, because it receives the inflated views and is what bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are attached to parent, so the returned view is not needed and the lookup
    // goes through parent.
    inflater.inflate(R.layout.view_month_date, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMonthDateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv_date;
      FontTextView tvDate = (FontTextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      // No cast is applied to rootView, so bind works with any View that contains tv_date.
      return new ViewMonthDateBinding(rootView, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the missing id, e.g. one ending in id/tv_date.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
