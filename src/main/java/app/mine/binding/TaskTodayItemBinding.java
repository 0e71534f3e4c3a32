/*
 * Binds R.layout.view_task_today_item, whose ConstraintLayout root holds an ImageViewX, a
 * LinearLayout, two TextViews and a LottieAnimationView. inflate builds the tree, optionally adds
 * it to a parent, and passes the layout's own root to bind. bind resolves the five children by id
 * and returns a binding only when all exist; otherwise it throws naming the first absent one. The
 * resulting fields are final and never null.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.renrolin.imageload.ImageViewX;
import com.work.mine.R;

public final class TaskTodayItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the inflated root to be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageViewX ivTaskIc;

  @NonNull
  public final LinearLayout layReward;

  @NonNull
  public final TextView tvBtGo;

  @NonNull
  public final TextView tvTaskTitle;

  @NonNull
  public final LottieAnimationView vLottieBt;

  public TaskTodayItemBinding(@NonNull ConstraintLayout root, @NonNull ImageViewX ivTaskIc,
      @NonNull LinearLayout layReward, @NonNull TextView tvBtGo, @NonNull TextView tvTaskTitle,
      @NonNull LottieAnimationView vLottieBt) {
    this.root = root;
    this.ivTaskIc = ivTaskIc;
    this.layReward = layReward;
    this.tvBtGo = tvBtGo;
    this.tvTaskTitle = tvTaskTitle;
    this.vLottieBt = vLottieBt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TaskTodayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the view is left detached, and its root layout attributes get no
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskTodayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the call returns the layout's root, which is what bind
    // casts, not the parent; the flag drives only the addView below.
    View root = inflater.inflate(R.layout.view_task_today_item, parent, false);
    // True with a null parent throws from addView, so callers that attach must supply the
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskTodayItemBinding bind(@NonNull View rootView) {
    // Look up each child in turn; the first missing one is reported by its resource name.
    int id;
    // A break from this block carries id out to the error path; e.g. if lay_reward is absent,
    // tv_bt_go and the later ids are not checked and the message names lay_reward.
    missingId: {
      id = R.id.iv_task_ic;
      ImageViewX ivTaskIc = rootView.findViewById(id);
      if (ivTaskIc == null) {
        break missingId;
      }

      id = R.id.lay_reward;
      LinearLayout layReward = rootView.findViewById(id);
      if (layReward == null) {
        break missingId;
      }

      id = R.id.tv_bt_go;
      TextView tvBtGo = rootView.findViewById(id);
      if (tvBtGo == null) {
        break missingId;
      }

      id = R.id.tv_task_title;
      TextView tvTaskTitle = rootView.findViewById(id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      id = R.id.v_lottie_bt;
      LottieAnimationView vLottieBt = rootView.findViewById(id);
      if (vLottieBt == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new TaskTodayItemBinding((ConstraintLayout) rootView, ivTaskIc, layReward, tvBtGo,
          tvTaskTitle, vLottieBt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
