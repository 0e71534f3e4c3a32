/*
 * Binds the close icon, animation view and confirm text of the notification-permission popup.
 * inflate places the layout's views inside the given parent and passes that parent to bind. bind
 * looks up the close icon first, then the animation, then the confirm text. It stops at the first
 * id that finds nothing and throws with that id's resource name, so a binding exists only when all
 * three views are present.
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
import com.work.mine.R;

/**
 * 弹窗授权通知
 */
public final class NotifyPermissionBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final TextView okText;

  public NotifyPermissionBinding(@NonNull View rootView, @NonNull ImageView closeIcon,
      @NonNull LottieAnimationView animation, @NonNull TextView okText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.animation = animation;
    this.okText = okText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyPermissionBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that the error path below reports the id of whichever
    // lookup broke out of the block.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView animation = rootView.findViewById(id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView okText = rootView.findViewById(id);
      if (okText == null) {
        break missingId;
      }

      return new NotifyPermissionBinding(rootView, closeIcon, animation, okText);
    }
    // Only reached by a break from the labelled block; a successful bind returns before this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NotifyPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the non-null annotation does not stop a null argument at run
    // time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are attached to parent rather than returned separately, so parent becomes
    // the binding's root.
    inflater.inflate(R.layout.layout_notify_permission, parent);
    return bind(parent);
  }
}
