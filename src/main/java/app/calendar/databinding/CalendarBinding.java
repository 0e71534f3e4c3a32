/*
 * Holds typed references to the views of the calendar layout, so callers reach them without
 * repeated lookups. inflate builds the layout with no parent and hands its root to bind. bind
 * looks up each required view by id in a fixed order inside a labelled block. The first lookup
 * that returns null breaks out of the block, and the id variable, still holding that view's id,
 * becomes the resource name in the error message. The binding is built only when all ten views are
 * found, with the root cast to LinearLayout.
 */
package app.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.base.common.R;
import com.base.common.calendar.CalendarView;

/**
 * Binds calendar: the month calendar, the month and year tabs with their texts and indicators, and
 * the previous, next and today buttons.
 */
public final class CalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final View monthIndicator;

  @NonNull
  public final View monthTab;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final View nextButton;

  @NonNull
  public final View previousButton;

  @NonNull
  public final View todayButton;

  @NonNull
  public final View yearIndicator;

  @NonNull
  public final View yearTab;

  @NonNull
  public final TextView yearText;

  /**
   * Private so instances come only from bind, after every argument has been checked for null
   * there.
   */
  private CalendarBinding(@NonNull LinearLayout rootView, @NonNull CalendarView calendarView, @NonNull View monthIndicator, @NonNull View monthTab, @NonNull TextView monthText, @NonNull View nextButton, @NonNull View previousButton, @NonNull View todayButton, @NonNull View yearIndicator, @NonNull View yearTab, @NonNull TextView yearText) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.monthIndicator = monthIndicator;
    this.monthTab = monthTab;
    this.monthText = monthText;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.todayButton = todayButton;
    this.yearIndicator = yearIndicator;
    this.yearTab = yearTab;
    this.yearText = yearText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root's layout params from the layout file
    // are not applied, and the caller must add the returned root to a parent itself.
    return bind(inflater.inflate(R.layout.calendar, null, false));
  }

  @NonNull
  public static CalendarBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it still holds the id of the view that was
    // missing.
    int id;
    // Each break leaves this block early and skips the constructor call, falling through to the
    // exception below.
    missingId: {
      id = R.id.calendar_view;
      CalendarView calendarView = (CalendarView) rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.month_indicator;
      View monthIndicator = (View) rootView.findViewById(id);
      if (monthIndicator == null) {
        break missingId;
      }

      id = R.id.month_tab;
      View monthTab = (View) rootView.findViewById(id);
      if (monthTab == null) {
        break missingId;
      }

      id = R.id.month_text;
      TextView monthText = (TextView) rootView.findViewById(id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.next_button;
      View nextButton = (View) rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.previous_button;
      View previousButton = (View) rootView.findViewById(id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.today_button;
      View todayButton = (View) rootView.findViewById(id);
      if (todayButton == null) {
        break missingId;
      }

      id = R.id.year_indicator;
      View yearIndicator = (View) rootView.findViewById(id);
      if (yearIndicator == null) {
        break missingId;
      }

      id = R.id.year_tab;
      View yearTab = (View) rootView.findViewById(id);
      if (yearTab == null) {
        break missingId;
      }

      id = R.id.year_text;
      TextView yearText = (TextView) rootView.findViewById(id);
      if (yearText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new CalendarBinding((LinearLayout) rootView, calendarView, monthIndicator, monthTab, monthText, nextButton, previousButton, todayButton, yearIndicator, yearTab, yearText);
    }
    // Converts the numeric id into its full resource name (package, type and entry), so the
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
