/*
 * Binds the view_day_date layout into a container the caller supplies. inflate adds the layout's
 * views to parent, and bind then searches parent for the tv_date label, so the binding's root is
 * the parent itself. There is no overload without a parent.
 */
package app.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.base.common.R;
import com.base.ui.widget.FontTextView;

public final class ViewDayDateBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FontTextView tvDate;

  public ViewDayDateBinding(@NonNull View rootView, @NonNull FontTextView tvDate) {
    this.rootView = rootView;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDayDateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required, because the inflated views are added to it and later found through
    // it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so its return value is not
    // needed and the views are found from parent.
    inflater.inflate(R.layout.view_day_date, parent);
    // Binding to parent means getRoot returns the container passed in, not a view created from
    // this layout.
    return bind(parent);
  }

  @NonNull
  public static ViewDayDateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv_date;
      FontTextView tvDate = (FontTextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      // rootView stays a plain View with no cast, so any View type can serve as root.
      return new ViewDayDateBinding(rootView, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
