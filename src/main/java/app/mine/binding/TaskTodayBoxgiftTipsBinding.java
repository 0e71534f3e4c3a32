/*
 * Binds R.layout.view_task_today_boxgift_tips by inflating its content directly into a parent and
 * using that parent as the root. inflate adds the content and calls bind on the parent, which
 * looks up one ImageView and two TextViews by id and returns them together or throws for the first
 * absent id.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.mine.R;

public final class TaskTodayBoxgiftTipsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivTaskIc;

  @NonNull
  public final TextView tvTaskTipsDes;

  @NonNull
  public final TextView tvTaskTipsTitle;

  public TaskTodayBoxgiftTipsBinding(@NonNull View rootView, @NonNull ImageView ivTaskIc,
      @NonNull TextView tvTaskTipsDes, @NonNull TextView tvTaskTipsTitle) {
    this.rootView = rootView;
    this.ivTaskIc = ivTaskIc;
    this.tvTaskTipsDes = tvTaskTipsDes;
    this.tvTaskTipsTitle = tvTaskTipsTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskTodayBoxgiftTipsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null argument, so a null parent stops here before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The content is attached to parent during inflation, so bind works on parent, not on a
    // separate inflated root.
    inflater.inflate(R.layout.view_task_today_boxgift_tips, parent);
    return bind(parent);
  }

  @NonNull
  public static TaskTodayBoxgiftTipsBinding bind(@NonNull View rootView) {
    // Look up each child in turn; the first missing one is reported by its resource name.
    int id;
    // The three lookups run in the order iv_task_ic, tv_task_tips_des, tv_task_tips_title;
    // whichever fails first sets the reported id.
    missingId: {
      id = R.id.iv_task_ic;
      ImageView ivTaskIc = rootView.findViewById(id);
      if (ivTaskIc == null) {
        break missingId;
      }

      id = R.id.tv_task_tips_des;
      TextView tvTaskTipsDes = rootView.findViewById(id);
      if (tvTaskTipsDes == null) {
        break missingId;
      }

      id = R.id.tv_task_tips_title;
      TextView tvTaskTipsTitle = rootView.findViewById(id);
      if (tvTaskTipsTitle == null) {
        break missingId;
      }

      return new TaskTodayBoxgiftTipsBinding(rootView, ivTaskIc, tvTaskTipsDes, tvTaskTipsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
