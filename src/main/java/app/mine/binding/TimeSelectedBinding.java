/*
 * Binds the view_push_time_selected layout, which holds an hour picker, a minute picker, a
 * background image and an ok image. inflate attaches the layout directly to the caller's parent
 * and binds against that parent, so getRoot returns parent. bind requires four ids in order and
 * throws with the resource name of the first one missing.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.mine.R;
import com.work.mine.widget.NumberPickerView;

public final class TimeSelectedBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView bgIcon;

  @NonNull
  public final ImageView okIcon;

  @NonNull
  public final NumberPickerView pickHour;

  @NonNull
  public final NumberPickerView pickMinute;

  public TimeSelectedBinding(@NonNull View rootView, @NonNull ImageView bgIcon,
      @NonNull ImageView okIcon, @NonNull NumberPickerView pickHour,
      @NonNull NumberPickerView pickMinute) {
    this.rootView = rootView;
    this.bgIcon = bgIcon;
    this.okIcon = okIcon;
    this.pickHour = pickHour;
    this.pickMinute = pickMinute;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this inflate call attaches the views, so bind gets no separate root.
    // parent is searched instead, including any children it already held.
    inflater.inflate(R.layout.view_push_time_selected, parent);
    return bind(parent);
  }

  @NonNull
  public static TimeSelectedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Because id is assigned ahead of each lookup, a break reports exactly the view that was
    // absent. For example, it reports pick_m when bg, iv_ok and pick_h were all found.
    missingId: {
      id = R.id.bg;
      ImageView bgIcon = rootView.findViewById(id);
      if (bgIcon == null) {
        break missingId;
      }

      id = R.id.iv_ok;
      ImageView okIcon = rootView.findViewById(id);
      if (okIcon == null) {
        break missingId;
      }

      id = R.id.pick_h;
      NumberPickerView pickHour = rootView.findViewById(id);
      if (pickHour == null) {
        break missingId;
      }

      id = R.id.pick_m;
      NumberPickerView pickMinute = rootView.findViewById(id);
      if (pickMinute == null) {
        break missingId;
      }

      return new TimeSelectedBinding(rootView, bgIcon, okIcon, pickHour, pickMinute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
