/*
 * Holds typed references to the views of the picker layout: a panel container, a footer, and day,
 * week and month tabs with their indicators. inflate builds the layout with no parent and passes
 * its root to bind. bind looks up each view in turn inside a labelled block and, on the first
 * null, reports that view's resource name in a NullPointerException. The three tab fields are
 * bound to the day_box, week_box and month_box ids, so a layout change must keep those ids even
 * though the field names say tab.
 */
package app.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.base.common.R;

/**
 * Binds picker: the day, week and month tabs with their indicators, the panel container and the footer.
 */
public final class PickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View dayIndicator;

  @NonNull
  public final LinearLayout dayTab;

  @NonNull
  public final View footer;

  @NonNull
  public final View monthIndicator;

  @NonNull
  public final LinearLayout monthTab;

  @NonNull
  public final View weekIndicator;

  @NonNull
  public final LinearLayout weekTab;

  /**
   * Private so that bind is the only way in, after all eight views have been found non-null.
   */
  private PickerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container, @NonNull View dayIndicator, @NonNull LinearLayout dayTab, @NonNull View footer, @NonNull View monthIndicator, @NonNull LinearLayout monthTab, @NonNull View weekIndicator, @NonNull LinearLayout weekTab) {
    this.rootView = rootView;
    this.container = container;
    this.dayIndicator = dayIndicator;
    this.dayTab = dayTab;
    this.footer = footer;
    this.monthIndicator = monthIndicator;
    this.monthTab = monthTab;
    this.weekIndicator = weekIndicator;
    this.weekTab = weekTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached, so the caller adds it to a parent and its layout-file
    // params are not applied.
    return bind(inflater.inflate(R.layout.picker, null, false));
  }

  @NonNull
  public static PickerBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.day_indicator;
      View dayIndicator = (View) rootView.findViewById(id);
      if (dayIndicator == null) {
        break missingId;
      }

      id = R.id.day_box;
      // The view is cast to LinearLayout; if the layout gives this id another type, the cast
      // throws ClassCastException instead of reporting a missing view.
      LinearLayout dayTab = (LinearLayout) rootView.findViewById(id);
      if (dayTab == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = (View) rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.month_indicator;
      View monthIndicator = (View) rootView.findViewById(id);
      if (monthIndicator == null) {
        break missingId;
      }

      id = R.id.month_box;
      LinearLayout monthTab = (LinearLayout) rootView.findViewById(id);
      if (monthTab == null) {
        break missingId;
      }

      id = R.id.week_indicator;
      View weekIndicator = (View) rootView.findViewById(id);
      if (weekIndicator == null) {
        break missingId;
      }

      id = R.id.week_box;
      LinearLayout weekTab = (LinearLayout) rootView.findViewById(id);
      if (weekTab == null) {
        break missingId;
      }

      // Runs only when every lookup above succeeded; the root must be a LinearLayout or the cast
      // fails.
      return new PickerBinding((LinearLayout) rootView, container, dayIndicator, dayTab, footer, monthIndicator, monthTab, weekIndicator, weekTab);
    }
    // The failing id is resolved to its resource name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
