/*
 * Holds direct references to the five child views of a rank-scale item layout: an icon, three text
 * views and a rounded progress bar. Callers get an instance from inflate, which adds the layout's
 * views into a given parent, or from bind, which searches an existing view tree; each field is set
 * once and never reassigned.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mackhartley.roundedprogressbar.RoundedProgressBar;
import com.work.home.R;

public final class BillChartOutInRankScaleItemBinding implements ViewBinding {
  /**
   * The view that bind searched; when built through inflate this is the caller's parent, not a
   * separate inflated root.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivClassify;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RoundedProgressBar progress;

  public BillChartOutInRankScaleItemBinding(@NonNull View rootView,
      @NonNull ImageView ivClassify, @NonNull TextView tvCount, @NonNull TextView tvDes,
      @NonNull TextView tvTitle, @NonNull RoundedProgressBar progress) {
    this.rootView = rootView;
    this.ivClassify = ivClassify;
    this.tvCount = tvCount;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
    this.progress = progress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BillChartOutInRankScaleItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_classify;
      ImageView ivClassify = (ImageView) rootView.findViewById(id);
      // The checks run in field order, so if several views are absent the exception names only the
      // first one, for example tv_count when both tv_count and tv_des are missing.
      if (ivClassify == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = (TextView) rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = (TextView) rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_progress;
      RoundedProgressBar progress = (RoundedProgressBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      return new BillChartOutInRankScaleItemBinding(rootView, ivClassify, tvCount, tvDes, tvTitle,
          progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BillChartOutInRankScaleItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws even though the parameter is marked non-null, because the annotation is not enforced
    // at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind then looks up the
    // ids inside parent itself.
    inflater.inflate(R.layout.view_bill_chart_out_in_rank_scale_item, parent);
    return bind(parent);
  }
}
