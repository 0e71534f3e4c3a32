/*
 * Inflates a layout holding a progress bar, a loading view and a WebView into a given parent, then
 * binds those three views with the parent as root. bind looks them up in order and throws at the
 * first one missing, naming its id.
 */
package app.update.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.base.ui.loadingview.BaseLoadingView;
import com.tencent.smtt.sdk.WebView;
import com.work.user.R;

public final class ViewJsWebviewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final BaseLoadingView vLoading;

  @NonNull
  public final WebView vWebview;

  public ViewJsWebviewBinding(@NonNull View rootView, @NonNull ProgressBar progress,
      @NonNull BaseLoadingView vLoading, @NonNull WebView vWebview) {
    this.rootView = rootView;
    this.progress = progress;
    this.vLoading = vLoading;
    this.vWebview = vWebview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewJsWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are attached to parent during inflation, which is why bind is given
    // parent; getRoot later returns that same parent.
    inflater.inflate(R.layout.view_js_webview, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewJsWebviewBinding bind(@NonNull View rootView) {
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

      id = R.id.v_webview;
      // The view under v_webview must be the WebView type imported here, not
      // android.webkit.WebView. A different type fails the assignment with ClassCastException.
      WebView vWebview = rootView.findViewById(id);
      if (vWebview == null) {
        break missingId;
      }

      return new ViewJsWebviewBinding(rootView, progress, vLoading, vWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
