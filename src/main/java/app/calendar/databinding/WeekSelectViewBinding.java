/*
 * Holds typed references to the views of the week_select_view layout: a LinearLayout root with a
 * SelectOneWeekCalendarView, a week label, a year label and left and right arrow images. Both
 * inflate overloads create the root and pass it to bind, which finds each child once by id. If a
 * child is absent, bind throws NullPointerException naming the first missing id. The fields are
 * final and set only by the constructor.
 */
package app.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.base.common.R;
import com.base.common.calendar.SelectOneWeekCalendarView;

public final class WeekSelectViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SelectOneWeekCalendarView calendarView;

  @NonNull
  public final TextView currentWeek;

  @NonNull
  public final ImageView leftBtn;

  @NonNull
  public final ImageView rightBtn;

  @NonNull
  public final TextView yearTxt;

  public WeekSelectViewBinding(@NonNull LinearLayout rootView,
      @NonNull SelectOneWeekCalendarView calendarView, @NonNull TextView currentWeek,
      @NonNull ImageView leftBtn, @NonNull ImageView rightBtn, @NonNull TextView yearTxt) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.currentWeek = currentWeek;
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
    this.yearTxt = yearTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built detached and never added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeekSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the layout root is returned and added to
    // parent by hand. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.week_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekSelectViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in the order calendarView, current_week, left_btn, right_btn, year_txt. The id
    // is stored before each lookup, so after a break it names the first view not found.
    missingId: {
      id = R.id.calendarView;
      // The view with this id must be a SelectOneWeekCalendarView or a subclass; any other type
      // throws ClassCastException on this cast.
      SelectOneWeekCalendarView calendarView =
          (SelectOneWeekCalendarView) rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.current_week;
      TextView currentWeek = (TextView) rootView.findViewById(id);
      if (currentWeek == null) {
        break missingId;
      }

      id = R.id.left_btn;
      ImageView leftBtn = (ImageView) rootView.findViewById(id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.right_btn;
      ImageView rightBtn = (ImageView) rootView.findViewById(id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.year_txt;
      TextView yearTxt = (TextView) rootView.findViewById(id);
      if (yearTxt == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new WeekSelectViewBinding((LinearLayout) rootView, calendarView, currentWeek, leftBtn,
          rightBtn, yearTxt);
    }
    // getResourceName gives the package:type/entry form. For example, a missing current_week gives
    // a message ending in id/current_week.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
