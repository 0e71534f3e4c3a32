/*
 * Gives typed access to the view_bill_calendar_viewport layout: a button, a BillCalendarView, a
 * LinearLayoutCompat and a FrameLayout. inflate attaches the layout's views to parent and bind
 * then finds all four by id inside parent, which becomes the root; any absent id stops binding
 * with a NullPointerException.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;
import com.work.home.widget.BillCalendarView;

public final class ViewBillCalendarViewportBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatButton acbJumpVip;

  @NonNull
  public final BillCalendarView calendarView;

  @NonNull
  public final LinearLayoutCompat llcCalendar;

  /**
   * Typed as FrameLayout, so the view with id llc_vip_lock must be a FrameLayout or subclass;
   * another type fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final FrameLayout llcVipLock;

  public ViewBillCalendarViewportBinding(@NonNull View rootView,
      @NonNull AppCompatButton acbJumpVip, @NonNull BillCalendarView calendarView,
      @NonNull LinearLayoutCompat llcCalendar, @NonNull FrameLayout llcVipLock) {
    this.rootView = rootView;
    this.acbJumpVip = acbJumpVip;
    this.calendarView = calendarView;
    this.llcCalendar = llcCalendar;
    this.llcVipLock = llcVipLock;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBillCalendarViewportBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it still names the view that was not
    // found; with acb_jump_vip and calendarView present but llc_calendar missing, the message
    // names llc_calendar.
    int id;
    missingId: {
      id = R.id.acb_jump_vip;
      AppCompatButton acbJumpVip = rootView.findViewById(id);
      if (acbJumpVip == null) {
        break missingId;
      }

      id = R.id.calendarView;
      BillCalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.llc_calendar;
      LinearLayoutCompat llcCalendar = rootView.findViewById(id);
      if (llcCalendar == null) {
        break missingId;
      }

      id = R.id.llc_vip_lock;
      FrameLayout llcVipLock = rootView.findViewById(id);
      if (llcVipLock == null) {
        break missingId;
      }

      return new ViewBillCalendarViewportBinding(rootView, acbJumpVip, calendarView, llcCalendar,
          llcVipLock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewBillCalendarViewportBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with a message naming the argument, before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_bill_calendar_viewport, parent);
    return bind(parent);
  }
}
