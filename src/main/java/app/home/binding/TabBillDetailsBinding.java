/*
 * Gives typed access to the tab_bill_details layout's AppCompatImageView and two
 * TabItemBillDetails views. Unlike the detached bindings, inflate puts the layout's contents
 * straight into the given parent and binds against that parent, so getRoot returns the parent
 * view.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;
import com.work.home.widget.TabItemBillDetails;

public final class TabBillDetailsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView baseLine;

  @NonNull
  public final TabItemBillDetails calendarView;

  @NonNull
  public final TabItemBillDetails ioView;

  public TabBillDetailsBinding(@NonNull View rootView, @NonNull AppCompatImageView baseLine,
      @NonNull TabItemBillDetails calendarView, @NonNull TabItemBillDetails ioView) {
    this.rootView = rootView;
    this.baseLine = baseLine;
    this.calendarView = calendarView;
    this.ioView = ioView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBillDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Here id is assigned only on failure, just before each break, so it is always set when the
      // block is left early.
      AppCompatImageView baseLine = rootView.findViewById(R.id.aciv_tab_base_line);
      if (baseLine == null) {
        id = R.id.aciv_tab_base_line;
        break missingId;
      }

      TabItemBillDetails calendarView = rootView.findViewById(R.id.actv_calendar_view);
      if (calendarView == null) {
        id = R.id.actv_calendar_view;
        break missingId;
      }

      TabItemBillDetails ioView = rootView.findViewById(R.id.actv_io_view);
      if (ioView == null) {
        id = R.id.actv_io_view;
        break missingId;
      }

      return new TabBillDetailsBinding(rootView, baseLine, calendarView, ioView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TabBillDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is checked at run time as well, since both attaching and binding need it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the layout's views become parent's children
    // and no separate root is used for binding.
    inflater.inflate(R.layout.tab_bill_details, parent);
    return bind(parent);
  }
}
