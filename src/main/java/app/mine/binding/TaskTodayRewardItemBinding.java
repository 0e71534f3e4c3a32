/*
 * Binds R.layout.view_task_today_reward_item, a LinearLayout root with an ImageViewX and a
 * TextView. inflate creates the view tree and calls bind, which looks up both children and either
 * returns the binding or throws naming the one missing.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrolin.imageload.ImageViewX;
import com.work.mine.R;

public final class TaskTodayRewardItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageViewX icIcon;

  @NonNull
  public final TextView tvRewardName;

  public TaskTodayRewardItemBinding(@NonNull LinearLayout root, @NonNull ImageViewX icIcon,
      @NonNull TextView tvRewardName) {
    this.root = root;
    this.icIcon = icIcon;
    this.tvRewardName = tvRewardName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TaskTodayRewardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskTodayRewardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so the returned view is the layout root that bind
    // expects; any attach to parent is done by addView and needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_task_today_reward_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskTodayRewardItemBinding bind(@NonNull View rootView) {
    // Look up each child in turn; the first missing one is reported by its resource name.
    int id;
    // ic_icon is checked before tv_reward_name, so when both are absent the message names ic_icon.
    missingId: {
      id = R.id.ic_icon;
      ImageViewX icIcon = rootView.findViewById(id);
      if (icIcon == null) {
        break missingId;
      }

      id = R.id.tv_reward_name;
      TextView tvRewardName = rootView.findViewById(id);
      if (tvRewardName == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or the cast throws ClassCastException.
      return new TaskTodayRewardItemBinding((LinearLayout) rootView, icIcon, tvRewardName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
