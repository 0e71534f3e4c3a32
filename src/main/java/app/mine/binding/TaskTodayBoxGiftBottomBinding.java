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

/**
 * A view binding class for the layout file {@code view_task_today_box_gift_bottom.xml}.
 */
public final class TaskTodayBoxGiftBottomBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, not a view created from this layout. bind stores
   * whatever view it is given.
   */
  @NonNull
  public final View rootView;

  /**
   * The field for the boxGiftImage layout reference {@code iv_task_box_gift} in the layout file.
   */
  @NonNull
  public final MaskImageView boxGiftImage;

  /**
   * The field for the boxGiftPoint layout reference {@code iv_task_box_gift_point} in the layout file.
   */
  @NonNull
  public final View boxGiftPoint;

  /**
   * The field for the useImage layout reference {@code iv_use} in the layout file.
   */
  @NonNull
  public final ImageView useImage;

  /**
   * The field for the boxGiftAnimation layout reference {@code lottie_boxgift} in the layout file.
   */
  @NonNull
  public final LottieAnimationView boxGiftAnimation;

  /**
   * The field for the boxGiftText layout reference {@code tv_task_box_gift} in the layout file.
   */
  @NonNull
  public final TextView boxGiftText;

  public TaskTodayBoxGiftBottomBinding(@NonNull View rootView,
      @NonNull MaskImageView boxGiftImage, @NonNull View boxGiftPoint, @NonNull ImageView useImage,
      @NonNull LottieAnimationView boxGiftAnimation, @NonNull TextView boxGiftText) {
    this.rootView = rootView;
    this.boxGiftImage = boxGiftImage;
    this.boxGiftPoint = boxGiftPoint;
    this.useImage = useImage;
    this.boxGiftAnimation = boxGiftAnimation;
    this.boxGiftText = boxGiftText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates a new view hierarchy from the specified xml resource and adds
   * it to {@code parent}. Throws {@link NullPointerException} if {@code parent} is {@code null}.
   */
  @NonNull
  public static TaskTodayBoxGiftBottomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime. This check gives a named NullPointerException before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views directly to parent and ignores the return value. bind then
    // searches under parent, where any earlier child with a matching id is found first.
    inflater.inflate(R.layout.view_task_today_box_gift_bottom, parent);
    return bind(parent);
  }

  /**
   * Binds the provided {@code view} to a new instance of {@link TaskTodayBoxGiftBottomBinding}.
   *
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static TaskTodayBoxGiftBottomBinding bind(@NonNull View view) {
    int id;
    // id is set before each lookup, so on a break the exception names the first absent view.
    missingId: {
      id = R.id.iv_task_box_gift;
      MaskImageView boxGiftImage = (MaskImageView) view.findViewById(id);
      if (boxGiftImage == null) {
        break missingId;
      }

      // No cast, so a view of any type with this id is accepted.
      id = R.id.iv_task_box_gift_point;
      View boxGiftPoint = view.findViewById(id);
      if (boxGiftPoint == null) {
        break missingId;
      }

      id = R.id.iv_use;
      ImageView useImage = (ImageView) view.findViewById(id);
      if (useImage == null) {
        break missingId;
      }

      id = R.id.lottie_boxgift;
      LottieAnimationView boxGiftAnimation = (LottieAnimationView) view.findViewById(id);
      if (boxGiftAnimation == null) {
        break missingId;
      }

      id = R.id.tv_task_box_gift;
      TextView boxGiftText = (TextView) view.findViewById(id);
      if (boxGiftText == null) {
        break missingId;
      }

      // view is stored uncast, so any View works as root, including the parent used by inflate.
      return new TaskTodayBoxGiftBottomBinding(view, boxGiftImage, boxGiftPoint, useImage,
          boxGiftAnimation, boxGiftText);
    }
    // Converts the id to its package:id/name resource name for the exception message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
