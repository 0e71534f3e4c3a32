/*
 * Binds the home scenes layout: a background image, a HomeScenesDragView content area, a calendar
 * row with month and year texts, an EscortClockView and two plain mask views. inflate puts the
 * layout inside the given parent and binds on that parent, so the holder's root is the parent
 * view. bind walks eight ids in a fixed order; it returns a holder only if every lookup succeeds,
 * and otherwise throws a NullPointerException naming the first id it could not find.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;
import com.work.home.scenes.HomeScenesDragView;
import com.work.home.scenes.escort.EscortClockView;

public final class HomeScenesBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final HomeScenesDragView contentLayout;

  @NonNull
  public final LinearLayout escortCalendarLayout;

  @NonNull
  public final TextView calendarMonth;

  @NonNull
  public final TextView calendarYear;

  @NonNull
  public final EscortClockView escortClock;

  @NonNull
  public final View mask;

  @NonNull
  public final View scenesDragMask;

  public HomeScenesBinding(@NonNull View rootView, @NonNull ImageView bg,
      @NonNull HomeScenesDragView contentLayout, @NonNull LinearLayout escortCalendarLayout,
      @NonNull TextView calendarMonth, @NonNull TextView calendarYear,
      @NonNull EscortClockView escortClock, @NonNull View mask, @NonNull View scenesDragMask) {
    this.rootView = rootView;
    this.bg = bg;
    this.contentLayout = contentLayout;
    this.escortCalendarLayout = escortCalendarLayout;
    this.calendarMonth = calendarMonth;
    this.calendarYear = calendarYear;
    this.escortClock = escortClock;
    this.mask = mask;
    this.scenesDragMask = scenesDragMask;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScenesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, since the annotation alone does not stop one arriving from
    // Java callers.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_home_scenes, parent);
    return bind(parent);
  }

  @NonNull
  public static HomeScenesBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labelled block skips the constructor and falls through to the error
    // path, with id left on the lookup that failed.
    missingId: {
      id = R.id.iv_bg;
      ImageView bg = (ImageView) rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.lay_content;
      // The cast needs the view with this id to be a HomeScenesDragView or a subclass; any other
      // type throws ClassCastException here.
      HomeScenesDragView contentLayout = (HomeScenesDragView) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.lay_escort_calendar;
      LinearLayout escortCalendarLayout = (LinearLayout) rootView.findViewById(id);
      if (escortCalendarLayout == null) {
        break missingId;
      }

      id = R.id.tv_calendar_month;
      TextView calendarMonth = (TextView) rootView.findViewById(id);
      if (calendarMonth == null) {
        break missingId;
      }

      id = R.id.tv_calendar_year;
      TextView calendarYear = (TextView) rootView.findViewById(id);
      if (calendarYear == null) {
        break missingId;
      }

      id = R.id.v_escort_clock;
      EscortClockView escortClock = (EscortClockView) rootView.findViewById(id);
      if (escortClock == null) {
        break missingId;
      }

      id = R.id.v_mask;
      // The mask views are kept as plain View, so no cast is needed and any view type with these
      // ids is accepted.
      View mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.v_scenesdrag_mask;
      View scenesDragMask = rootView.findViewById(id);
      if (scenesDragMask == null) {
        break missingId;
      }

      return new HomeScenesBinding(rootView, bg, contentLayout, escortCalendarLayout, calendarMonth,
          calendarYear, escortClock, mask, scenesDragMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
