/*
 * Binds the view_task_day7_item layout in the same container-based way as the day-seven panel.
 * inflate adds the layout's views to a required parent, then binds that parent. bind resolves nine
 * children by id: a MaskImageView icon, a check image, two TextViews, two LottieAnimationViews, a
 * content background layout and two plain mask views. The ids iv_get and tv_title are also looked
 * up by TaskDay7SpreeItemBinding, so each binding has to be bound on its own item's container.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.base.common.widget.MaskImageView;
import com.work.mine.R;

public final class TaskDay7ItemBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent, not a view created from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivGet;

  @NonNull
  public final MaskImageView ivIcon;

  @NonNull
  public final RelativeLayout layContentBg;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final LottieAnimationView vLottieBg;

  @NonNull
  public final LottieAnimationView vLottieTitle;

  @NonNull
  public final View vMaskContent;

  @NonNull
  public final View vMaskTitle;

  public TaskDay7ItemBinding(@NonNull View rootView, @NonNull ImageView ivGet,
      @NonNull MaskImageView ivIcon, @NonNull RelativeLayout layContentBg, @NonNull TextView tvTitle,
      @NonNull TextView tvValue, @NonNull LottieAnimationView vLottieBg,
      @NonNull LottieAnimationView vLottieTitle, @NonNull View vMaskContent,
      @NonNull View vMaskTitle) {
    this.rootView = rootView;
    this.ivGet = ivGet;
    this.ivIcon = ivIcon;
    this.layContentBg = layContentBg;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.vLottieBg = vLottieBg;
    this.vLottieTitle = vLottieTitle;
    this.vMaskContent = vMaskContent;
    this.vMaskTitle = vMaskTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskDay7ItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into a NullPointerException with the message "parent"
    // before inflate runs, since the annotation alone does not stop a null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating into parent attaches the views immediately; binding parent then makes the caller's
    // container the root.
    inflater.inflate(R.layout.view_task_day7_item, parent);
    // If parent contains more than one item with these ids, findViewById returns the first match
    // in its subtree, so the container should hold exactly one item.
    return bind(parent);
  }

  @NonNull
  public static TaskDay7ItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is iv_get, iv_icon, lay_content_bg, tv_title, tv_value, the two Lottie views,
    // then the two masks; the first id not found is the one reported.
    missingId: {
      id = R.id.iv_get;
      ImageView ivGet = (ImageView) rootView.findViewById(id);
      if (ivGet == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      // A plain ImageView under iv_icon would fail this cast with a ClassCastException, not the
      // missing-view error.
      MaskImageView ivIcon = (MaskImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.lay_content_bg;
      RelativeLayout layContentBg = (RelativeLayout) rootView.findViewById(id);
      if (layContentBg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = (TextView) rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.v_lottie_bg;
      LottieAnimationView vLottieBg = (LottieAnimationView) rootView.findViewById(id);
      if (vLottieBg == null) {
        break missingId;
      }

      id = R.id.v_lottie_title;
      LottieAnimationView vLottieTitle = (LottieAnimationView) rootView.findViewById(id);
      if (vLottieTitle == null) {
        break missingId;
      }

      id = R.id.v_mask_content;
      // The mask views are kept as plain View with no cast, so any view class is accepted for
      // them.
      View vMaskContent = rootView.findViewById(id);
      if (vMaskContent == null) {
        break missingId;
      }

      id = R.id.v_mask_title;
      View vMaskTitle = rootView.findViewById(id);
      if (vMaskTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups return non-null views.
      return new TaskDay7ItemBinding(rootView, ivGet, ivIcon, layContentBg, tvTitle, tvValue,
          vLottieBg, vLottieTitle, vMaskContent, vMaskTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
