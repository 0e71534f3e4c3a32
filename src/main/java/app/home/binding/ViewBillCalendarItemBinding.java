/*
 * Gives typed access to the day and bill text views of the view_bill_calendar_item_view layout.
 * inflate attaches the layout's views to parent and binds on parent, which then serves as the
 * root.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;

public final class ViewBillCalendarItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatTextView bill;

  @NonNull
  public final AppCompatTextView day;

  /**
   * The constructor takes day before bill, the reverse of the field declarations; callers passing
   * arguments by position must follow the parameter order.
   */
  public ViewBillCalendarItemBinding(@NonNull View rootView, @NonNull AppCompatTextView day,
      @NonNull AppCompatTextView bill) {
    this.rootView = rootView;
    this.bill = bill;
    this.day = day;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBillCalendarItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow the constructor order, day first; if both views are missing only actv_day
      // is named.
      AppCompatTextView day = rootView.findViewById(R.id.actv_day);
      if (day == null) {
        id = R.id.actv_day;
        break missingId;
      }

      AppCompatTextView bill = rootView.findViewById(R.id.fatv_bill);
      if (bill == null) {
        id = R.id.fatv_bill;
        break missingId;
      }

      return new ViewBillCalendarItemBinding(rootView, day, bill);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewBillCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching by default means the views land in parent, so parent rather than an inflated root
    // goes to bind.
    inflater.inflate(R.layout.view_bill_calendar_item_view, parent);
    return bind(parent);
  }
}
