/*
 * Binds the view_task_acc_tips layout, a RelativeLayout with a single tips text view. The inflate
 * overloads create the root and optionally add it to parent. bind checks that tv_task_tips_des
 * exists and throws with its resource name if it does not.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.mine.R;

public final class TaskAccTipsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvTipsDes;

  public TaskAccTipsBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTipsDes) {
    this.rootView = rootView;
    this.tvTipsDes = tvTipsDes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskAccTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskAccTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides layout params. addView then runs only when
    // attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_task_acc_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskAccTipsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_task_tips_des;
      TextView tvTipsDes = rootView.findViewById(id);
      if (tvTipsDes == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding any other root type throws
      // ClassCastException.
      return new TaskAccTipsBinding((RelativeLayout) rootView, tvTipsDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
