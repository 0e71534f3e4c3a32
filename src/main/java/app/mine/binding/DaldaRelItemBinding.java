/*
 * Binds a LinearLayout-rooted item view that repeats one slot three times, plus one shared
 * TextView tvTitle. Each slot has a RelativeLayout container, an ImageView ivUse, a StrokeTextView
 * count, an ImageViewX icon and a plain View mask. The second and third copies carry the 1 and 2
 * suffixes. inflate and bind resolve all sixteen children and hand them to the constructor, which
 * only stores them. Code working with one slot must pick the matching suffix across all five field
 * groups, or it will mix views from different slots.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.base.common.widget.StrokeTextView;
import com.renrolin.imageload.ImageViewX;
import com.work.mine.R;

public final class DaldaRelItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivUse;

  @NonNull
  public final ImageView ivUse1;

  @NonNull
  public final ImageView ivUse2;

  @NonNull
  public final RelativeLayout layItem;

  @NonNull
  public final RelativeLayout layItem1;

  @NonNull
  public final RelativeLayout layItem2;

  @NonNull
  public final StrokeTextView tvCount;

  @NonNull
  public final StrokeTextView tvCount1;

  @NonNull
  public final StrokeTextView tvCount2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageViewX vIcon;

  @NonNull
  public final ImageViewX vIcon1;

  @NonNull
  public final ImageViewX vIcon2;

  /**
   * The mask fields are typed as plain View, so any view class can sit under these IDs in the
   * layout without breaking bind.
   */
  @NonNull
  public final View vMask;

  @NonNull
  public final View vMask1;

  @NonNull
  public final View vMask2;

  /**
   * The sixteen parameters are grouped by field kind rather than by slot. Same-typed neighbours
   * such as ivUse, ivUse1 and ivUse2 can be swapped without a compile error, so keep the order
   * bind passes them in.
   */
  public DaldaRelItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivUse,
      @NonNull ImageView ivUse1, @NonNull ImageView ivUse2, @NonNull RelativeLayout layItem,
      @NonNull RelativeLayout layItem1, @NonNull RelativeLayout layItem2,
      @NonNull StrokeTextView tvCount, @NonNull StrokeTextView tvCount1,
      @NonNull StrokeTextView tvCount2, @NonNull TextView tvTitle, @NonNull ImageViewX vIcon,
      @NonNull ImageViewX vIcon1, @NonNull ImageViewX vIcon2, @NonNull View vMask,
      @NonNull View vMask1, @NonNull View vMask2) {
    this.rootView = rootView;
    this.ivUse = ivUse;
    this.ivUse1 = ivUse1;
    this.ivUse2 = ivUse2;
    this.layItem = layItem;
    this.layItem1 = layItem1;
    this.layItem2 = layItem2;
    this.tvCount = tvCount;
    this.tvCount1 = tvCount1;
    this.tvCount2 = tvCount2;
    this.tvTitle = tvTitle;
    this.vIcon = vIcon;
    this.vIcon1 = vIcon1;
    this.vIcon2 = vIcon2;
    this.vMask = vMask;
    this.vMask1 = vMask1;
    this.vMask2 = vMask2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DaldaRelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DaldaRelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation so that bind always receives the layout root. Passing
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_task_daldarel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DaldaRelItemBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its ID.
    int id;
    // Sixteen sequential lookups; each sets id first, so a null result breaks out with the right
    // ID for the message below. findViewById searches the whole subtree, so a view is found
    // anywhere under the root, not only as a direct child.
    missingId: {
      id = R.id.iv_use;
      ImageView ivUse = rootView.findViewById(id);
      if (ivUse == null) {
        break missingId;
      }

      id = R.id.iv_use_1;
      ImageView ivUse1 = rootView.findViewById(id);
      if (ivUse1 == null) {
        break missingId;
      }

      id = R.id.iv_use_2;
      ImageView ivUse2 = rootView.findViewById(id);
      if (ivUse2 == null) {
        break missingId;
      }

      id = R.id.lay_item;
      RelativeLayout layItem = rootView.findViewById(id);
      if (layItem == null) {
        break missingId;
      }

      id = R.id.lay_item_1;
      RelativeLayout layItem1 = rootView.findViewById(id);
      if (layItem1 == null) {
        break missingId;
      }

      id = R.id.lay_item_2;
      RelativeLayout layItem2 = rootView.findViewById(id);
      if (layItem2 == null) {
        break missingId;
      }

      id = R.id.tv_count;
      StrokeTextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_count_1;
      StrokeTextView tvCount1 = rootView.findViewById(id);
      if (tvCount1 == null) {
        break missingId;
      }

      id = R.id.tv_count_2;
      StrokeTextView tvCount2 = rootView.findViewById(id);
      if (tvCount2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_icon;
      ImageViewX vIcon = rootView.findViewById(id);
      if (vIcon == null) {
        break missingId;
      }

      id = R.id.v_icon_1;
      ImageViewX vIcon1 = rootView.findViewById(id);
      if (vIcon1 == null) {
        break missingId;
      }

      id = R.id.v_icon_2;
      ImageViewX vIcon2 = rootView.findViewById(id);
      if (vIcon2 == null) {
        break missingId;
      }

      id = R.id.v_mask;
      View vMask = rootView.findViewById(id);
      if (vMask == null) {
        break missingId;
      }

      id = R.id.v_mask_1;
      View vMask1 = rootView.findViewById(id);
      if (vMask1 == null) {
        break missingId;
      }

      id = R.id.v_mask_2;
      View vMask2 = rootView.findViewById(id);
      if (vMask2 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast requires the layout root to be a
      // LinearLayout.
      return new DaldaRelItemBinding((LinearLayout) rootView, ivUse, ivUse1, ivUse2,
          layItem, layItem1, layItem2, tvCount, tvCount1, tvCount2, tvTitle, vIcon, vIcon1, vIcon2,
          vMask, vMask1, vMask2);
    }
    // Example: if only v_icon_1 is absent, the lookups up to v_icon succeed and id equals
    // R.id.v_icon_1. The message then ends with that view's resource name, and v_icon_2 and the
    // later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
