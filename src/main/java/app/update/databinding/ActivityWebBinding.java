/*
 * Binds the web screen layout to typed fields for its progress bar, loading view and WebView. Both
 * inflate methods inflate the same layout and end in bind, which either returns a fully populated
 * instance or throws if any of the three views is missing.
 */
package app.update.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.base.ui.loadingview.BaseLoadingView;
import com.work.user.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final BaseLoadingView vLoading;

  @NonNull
  public final WebView webview;

  public ActivityWebBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progress,
      @NonNull BaseLoadingView vLoading, @NonNull WebView webview) {
    this.rootView = rootView;
    this.progress = progress;
    this.vLoading = vLoading;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params on the root
    // and leaves the attach step to the flag. inflate(inflater) passes null and false, so in that
    // case the root has no parent.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.v_loading;
      BaseLoadingView vLoading = rootView.findViewById(id);
      if (vLoading == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityWebBinding((RelativeLayout) rootView, progress, vLoading, webview);
    }
    // Reached only by a break, when id still holds the first id whose lookup returned null, such
    // as webview if progress and v_loading were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
