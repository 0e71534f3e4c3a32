/*
 * View binding for activity_launcher: it inflates or wraps the layout and exposes its FrameLayout
 * root and the splash ad view found by id. Both inflate overloads end in bind, which throws if the
 * splash view is absent.
 */
package app.bill.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ads.view.SplashAdView;

import com.melrivik.bill.R;

/**
 * Binds activity_launcher: a FrameLayout holding the splash ad view.
 */
public final class ActivityLauncherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SplashAdView splashAdView;

  private ActivityLauncherBinding(@NonNull FrameLayout rootView, @NonNull SplashAdView splashAdView) {
    this.rootView = rootView;
    this.splashAdView = splashAdView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that this code decides about attaching; parent then
    // must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    int id = R.id.splash_ad_view;
    SplashAdView splashAdView = rootView.findViewById(id);
    // The message names the missing id by its resource name, for example "…:id/splash_ad_view".
    if (splashAdView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast assumes the layout's root is a FrameLayout; another root type throws
    // ClassCastException.
    return new ActivityLauncherBinding((FrameLayout) rootView, splashAdView);
  }
}
