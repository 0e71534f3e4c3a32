/*
 * Inflates or binds the web_x5 layout and keeps its FrameLayout root and the JsWebView found under
 * it. inflate always inflates unattached and adds the root itself, so bind always receives the
 * layout root, never the parent.
 */
package app.update.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.user.R;
import com.work.user.js.JsWebView;

/**
 * Holds the JsWebView of the X5 web layout.
 */
public final class WebX5Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final JsWebView webView;

  public WebX5Binding(@NonNull FrameLayout rootView, @NonNull JsWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebX5Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebX5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_x5, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, because it is called on directly
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebX5Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.web_view;
      JsWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is another view type fails here
      // with a ClassCastException.
      return new WebX5Binding((FrameLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
