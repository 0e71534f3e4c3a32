/*
 * Looks up the three child views of the update progress layout by id and keeps them in final
 * fields. bind is the only way to get an instance, since the constructor is private.
 */
package app.update.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.user.R;

/**
 * Binds view_update_ing (inflated into UpdateView2): the background-download button, the progress bar and its text.
 */
public final class UpdateViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBackgroundDownload;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final TextView tvProgress;

  /**
   * Only stores views that bind has already checked as non-null.
   */
  private UpdateViewBinding(@NonNull View rootView, @NonNull ImageView ivBackgroundDownload, @NonNull ProgressBar progressView, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.ivBackgroundDownload = ivBackgroundDownload;
    this.progressView = progressView;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump past the return, with id still holding the id
    // that was missing.
    missingId: {
      id = R.id.iv_background_download;
      ImageView ivBackgroundDownload = (ImageView) rootView.findViewById(id);
      if (ivBackgroundDownload == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = (ProgressBar) rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = (TextView) rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      return new UpdateViewBinding(rootView, ivBackgroundDownload, progressView, tvProgress);
    }
    // The message names the first missing view in lookup order: with progress_view absent, it
    // reports that resource name even if tv_progress is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
