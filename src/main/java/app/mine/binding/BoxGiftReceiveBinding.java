/*
 * Binds a ConstraintLayout-rooted box-gift view to seven children. These are the ImageView ivIcon,
 * the LinearLayouts layContent and layRightBt, and the TextViews tvLeftBt, tvRightBt, tvTitle and
 * tvTitleDes. Because the root is a ConstraintLayout, both getRoot and the cast in bind use that
 * type. Callers go through inflate or bind, and bind is where every ID is checked.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.work.mine.R;

public final class BoxGiftReceiveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout layContent;

  @NonNull
  public final LinearLayout layRightBt;

  @NonNull
  public final TextView tvLeftBt;

  @NonNull
  public final TextView tvRightBt;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDes;

  /**
   * Takes eight views in the same order bind resolves them. The order matters because four
   * arguments share the TextView type, and swapping them would still compile.
   */
  public BoxGiftReceiveBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout layContent, @NonNull LinearLayout layRightBt,
      @NonNull TextView tvLeftBt, @NonNull TextView tvRightBt, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleDes) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.layContent = layContent;
    this.layRightBt = layRightBt;
    this.tvLeftBt = tvLeftBt;
    this.tvRightBt = tvRightBt;
    this.tvTitle = tvTitle;
    this.tvTitleDes = tvTitleDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoxGiftReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxGiftReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates view_task_boxgift_receive without attaching and attaches manually only when asked.
    // This keeps bind's input the inflated root.
    View root = inflater.inflate(R.layout.view_task_boxgift_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoxGiftReceiveBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its ID.
    int id;
    // Seven lookups run in order; the first null breaks out with id set to that view's ID. Only a
    // complete set of views reaches the constructor.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.lay_content;
      LinearLayout layContent = rootView.findViewById(id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.lay_right_bt;
      LinearLayout layRightBt = rootView.findViewById(id);
      if (layRightBt == null) {
        break missingId;
      }

      id = R.id.tv_left_bt;
      TextView tvLeftBt = rootView.findViewById(id);
      if (tvLeftBt == null) {
        break missingId;
      }

      id = R.id.tv_right_bt;
      TextView tvRightBt = rootView.findViewById(id);
      if (tvRightBt == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_des;
      TextView tvTitleDes = rootView.findViewById(id);
      if (tvTitleDes == null) {
        break missingId;
      }

      // If the layout root is changed to another type, this cast throws ClassCastException rather
      // than the missing-view exception.
      return new BoxGiftReceiveBinding((ConstraintLayout) rootView, ivIcon, layContent, layRightBt,
          tvLeftBt, tvRightBt, tvTitle, tvTitleDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
