/*
 * Binds the views of R.layout.view_task_today_box_gift_top, whose content is inflated straight
 * into a caller-supplied parent rather than under a root of its own. inflate attaches the layout
 * to parent and then binds against parent itself, so getRoot returns that parent and the five
 * children are looked up anywhere in its subtree. bind either returns all five views non-null or
 * throws naming the first one missing.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.base.common.widget.MaskImageView;
import com.work.mine.R;

public final class TaskTodayBoxGiftTopBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container the content was placed in; no cast is
   * applied to it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final MaskImageView ivTaskBoxGift;

  @NonNull
  public final View ivTaskBoxGiftPoint;

  @NonNull
  public final ImageView ivUse;

  @NonNull
  public final LottieAnimationView lottieBoxgift;

  @NonNull
  public final TextView tvTaskBoxGift;

  public TaskTodayBoxGiftTopBinding(@NonNull View rootView, @NonNull MaskImageView ivTaskBoxGift,
      @NonNull View ivTaskBoxGiftPoint, @NonNull ImageView ivUse,
      @NonNull LottieAnimationView lottieBoxgift, @NonNull TextView tvTaskBoxGift) {
    this.rootView = rootView;
    this.ivTaskBoxGift = ivTaskBoxGift;
    this.ivTaskBoxGiftPoint = ivTaskBoxGiftPoint;
    this.ivUse = ivUse;
    this.lottieBoxgift = lottieBoxgift;
    this.tvTaskBoxGift = tvTaskBoxGift;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Every call needs a parent, because the content is added into it and that parent becomes the
   * root.
   */
  @NonNull
  public static TaskTodayBoxGiftTopBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here with a
    // NullPointerException carrying the text parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the content to parent; its return value is not kept,
    // since parent is what bind receives.
    inflater.inflate(R.layout.view_task_today_box_gift_top, parent);
    // findViewById searches the whole of parent, so if parent already holds another view with one
    // of these ids, the first match found in its traversal is the one bound.
    return bind(parent);
  }

  @NonNull
  public static TaskTodayBoxGiftTopBinding bind(@NonNull View rootView) {
    // Look up each child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_task_box_gift;
      MaskImageView ivTaskBoxGift = rootView.findViewById(id);
      if (ivTaskBoxGift == null) {
        break missingId;
      }

      id = R.id.iv_task_box_gift_point;
      View ivTaskBoxGiftPoint = rootView.findViewById(id);
      if (ivTaskBoxGiftPoint == null) {
        break missingId;
      }

      id = R.id.iv_use;
      ImageView ivUse = rootView.findViewById(id);
      if (ivUse == null) {
        break missingId;
      }

      id = R.id.lottie_boxgift;
      LottieAnimationView lottieBoxgift = rootView.findViewById(id);
      if (lottieBoxgift == null) {
        break missingId;
      }

      id = R.id.tv_task_box_gift;
      TextView tvTaskBoxGift = rootView.findViewById(id);
      if (tvTaskBoxGift == null) {
        break missingId;
      }

      // rootView is stored uncast, unlike the bindings whose layout has a root of a fixed type.
      return new TaskTodayBoxGiftTopBinding(rootView, ivTaskBoxGift, ivTaskBoxGiftPoint, ivUse,
          lottieBoxgift, tvTaskBoxGift);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
