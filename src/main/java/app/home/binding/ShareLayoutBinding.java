/*
 * Binds a layout rooted in a RelativeLayout that holds an AppCompatImageView, a ConstraintLayout
 * bar and five ImageView buttons with share_* ids. inflate builds the tree detached, optionally
 * attaches it, and then passes the new root to bind. bind looks up the seven children in a fixed
 * order and throws, naming the resource of the first one it does not find.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;

public final class ShareLayoutBinding implements ViewBinding {
  /**
   * The inflated layout's root, filled by casting the view passed to bind.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ConstraintLayout shareBar;

  @NonNull
  public final ImageView shareQqButton;

  @NonNull
  public final ImageView shareQzButton;

  @NonNull
  public final ImageView shareSaveButton;

  @NonNull
  public final ImageView shareWxButton;

  @NonNull
  public final ImageView shareWxpyButton;

  public ShareLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull ConstraintLayout shareBar,
      @NonNull ImageView shareQqButton, @NonNull ImageView shareQzButton,
      @NonNull ImageView shareSaveButton, @NonNull ImageView shareWxButton,
      @NonNull ImageView shareWxpyButton) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.shareBar = shareBar;
    this.shareQqButton = shareQqButton;
    this.shareQzButton = shareQzButton;
    this.shareSaveButton = shareSaveButton;
    this.shareWxButton = shareWxButton;
    this.shareWxpyButton = shareWxpyButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the tree detached and without parent layout params, so the caller attaches getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. attachToRoot is false so that inflate
    // returns the new root, which bind needs.
    View root = inflater.inflate(R.layout.share_layout, parent, false);
    // A null parent combined with attachToParent true fails at addView, so callers wanting
    // attachment must pass a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Left early with the id of the first view that is missing.
    missingId: {
      // The id image must resolve to an AppCompatImageView. A view of another class there makes
      // the cast throw ClassCastException instead of the missing-view error.
      id = R.id.image;
      AppCompatImageView imageView = (AppCompatImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The ConstraintLayout is fetched by its own id, separately from the buttons. Both it and
      // each button are required, whatever nesting the layout uses.
      id = R.id.share_bar;
      ConstraintLayout shareBar = (ConstraintLayout) rootView.findViewById(id);
      if (shareBar == null) {
        break missingId;
      }

      id = R.id.share_qq_btn;
      ImageView shareQqButton = (ImageView) rootView.findViewById(id);
      if (shareQqButton == null) {
        break missingId;
      }

      id = R.id.share_qz_btn;
      ImageView shareQzButton = (ImageView) rootView.findViewById(id);
      if (shareQzButton == null) {
        break missingId;
      }

      id = R.id.share_save_btn;
      ImageView shareSaveButton = (ImageView) rootView.findViewById(id);
      if (shareSaveButton == null) {
        break missingId;
      }

      id = R.id.share_wx_btn;
      ImageView shareWxButton = (ImageView) rootView.findViewById(id);
      if (shareWxButton == null) {
        break missingId;
      }

      id = R.id.share_wxpy_btn;
      ImageView shareWxpyButton = (ImageView) rootView.findViewById(id);
      if (shareWxpyButton == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeeded. The root cast fails if the view is not a
      // RelativeLayout.
      return new ShareLayoutBinding((RelativeLayout) rootView, imageView, shareBar, shareQqButton,
          shareQzButton, shareSaveButton, shareWxButton, shareWxpyButton);
    }
    // Example: if share_wx_btn is absent, id still equals R.id.share_wx_btn. That resource name
    // goes into the exception, and the share_wxpy_btn lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
