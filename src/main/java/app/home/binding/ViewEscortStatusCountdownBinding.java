/*
 * Gives typed access to the single tv_feed_time text view of the view_escort_status_countdown
 * layout. inflate adds the layout's views to parent and binds against parent, which is then the
 * root.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;

public final class ViewEscortStatusCountdownBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView feedTime;

  public ViewEscortStatusCountdownBinding(@NonNull View rootView, @NonNull TextView feedTime) {
    this.rootView = rootView;
    this.feedTime = feedTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEscortStatusCountdownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one lookup is made, so a failure always reports tv_feed_time.
      id = R.id.tv_feed_time;
      TextView feedTime = rootView.findViewById(id);
      if (feedTime == null) {
        break missingId;
      }

      return new ViewEscortStatusCountdownBinding(rootView, feedTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewEscortStatusCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent at run time before inflating, since the views are attached to it and
    // then searched in it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_escort_status_countdown, parent);
    return bind(parent);
  }
}
