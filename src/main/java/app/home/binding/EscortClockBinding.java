/*
 * Binds a clock made of a background image plus separate hour-hand and minute-hand images. Its
 * layout is added directly into a given parent, which then acts as the root. inflate attaches the
 * layout, and bind finds the three images on that parent in order, throwing for the first one that
 * is absent.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;

public final class EscortClockBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivEscortClockHour;

  @NonNull
  public final ImageView ivEscortClockMinute;

  public EscortClockBinding(@NonNull View rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivEscortClockHour, @NonNull ImageView ivEscortClockMinute) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivEscortClockHour = ivEscortClockHour;
    this.ivEscortClockMinute = ivEscortClockMinute;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EscortClockBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the children at once. Its return
    // value is ignored and the parent is bound instead.
    inflater.inflate(R.layout.view_escort_clock, parent);
    return bind(parent);
  }

  @NonNull
  public static EscortClockBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run background, then hour, then minute. If the hour hand is missing, the minute id
    // is never checked and the message names iv_escort_clock_hour.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_escort_clock_hour;
      ImageView ivEscortClockHour = rootView.findViewById(id);
      if (ivEscortClockHour == null) {
        break missingId;
      }

      id = R.id.iv_escort_clock_minute;
      ImageView ivEscortClockMinute = rootView.findViewById(id);
      if (ivEscortClockMinute == null) {
        break missingId;
      }

      // The root is typed as plain View, so no cast is needed and any parent type is accepted.
      return new EscortClockBinding(rootView, ivBg, ivEscortClockHour, ivEscortClockMinute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
