/*
 * Binds the view_task_day7_spree_item layout. inflate adds the layout's views to a required parent
 * and then binds that parent, so getRoot returns the caller's container. bind requires six
 * children by id and throws a NullPointerException naming the first one it does not find. Only
 * vLottieBg and tvTitle need specific classes beyond View and ImageView.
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

public final class TaskDay7SpreeItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivGet;

  @NonNull
  public final View layContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LottieAnimationView vLottieBg;

  @NonNull
  public final View vMaskContent;

  @NonNull
  public final View vMaskTitle;

  public TaskDay7SpreeItemBinding(@NonNull View rootView, @NonNull ImageView ivGet,
      @NonNull View layContent, @NonNull TextView tvTitle, @NonNull LottieAnimationView vLottieBg,
      @NonNull View vMaskContent, @NonNull View vMaskTitle) {
    this.rootView = rootView;
    this.ivGet = ivGet;
    this.layContent = layContent;
    this.tvTitle = tvTitle;
    this.vLottieBg = vLottieBg;
    this.vMaskContent = vMaskContent;
    this.vMaskTitle = vMaskTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskDay7SpreeItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent", because the @NonNull annotation is not
    // checked when the code runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The returned view is ignored; bind runs on parent, whose subtree now contains the layout's
    // views.
    inflater.inflate(R.layout.view_task_day7_spree_item, parent);
    return bind(parent);
  }

  @NonNull
  public static TaskDay7SpreeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_get;
      ImageView ivGet = (ImageView) rootView.findViewById(id);
      if (ivGet == null) {
        break missingId;
      }

      id = R.id.lay_content;
      // lay_content is kept as a plain View, so its container type can change without breaking
      // this lookup.
      View layContent = rootView.findViewById(id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_lottie_bg;
      LottieAnimationView vLottieBg = (LottieAnimationView) rootView.findViewById(id);
      if (vLottieBg == null) {
        break missingId;
      }

      // v_mask_content and v_mask_title are checked last. For example, if only v_mask_title is
      // missing, every earlier lookup passes and the message names v_mask_title.
      id = R.id.v_mask_content;
      View vMaskContent = rootView.findViewById(id);
      if (vMaskContent == null) {
        break missingId;
      }

      id = R.id.v_mask_title;
      View vMaskTitle = rootView.findViewById(id);
      if (vMaskTitle == null) {
        break missingId;
      }

      // rootView is passed without a cast, so the root can be any View.
      return new TaskDay7SpreeItemBinding(rootView, ivGet, layContent, tvTitle, vLottieBg,
          vMaskContent, vMaskTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
