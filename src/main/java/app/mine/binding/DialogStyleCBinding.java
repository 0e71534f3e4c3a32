/*
 * Wraps the views of R.layout.dialog_style_c: a RelativeLayout root holding two ImageViews and
 * three TextViews. The two inflate overloads create the tree from the layout and delegate to bind,
 * and bind can also be called on an existing tree. Construction through bind either yields all
 * five children non-null or ends in an exception naming the first absent one.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.mine.R;

public final class DialogStyleCBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  public DialogStyleCBinding(@NonNull RelativeLayout root, @NonNull ImageView ivBg,
      @NonNull ImageView ivLabel, @NonNull TextView tvDes, @NonNull TextView tvSave,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.ivBg = ivBg;
    this.ivLabel = ivLabel;
    this.tvDes = tvDes;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogStyleCBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into LayoutParams; a caller that
    // later adds the view to a container must supply its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStyleCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the layout's root rather than attaching it;
    // the boolean only drives the addView below, which fails on a null parent.
    View root = inflater.inflate(R.layout.dialog_style_c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStyleCBinding bind(@NonNull View rootView) {
    // Look up each child in turn; the first missing one is reported by its resource name.
    int id;
    // A break from any of the five lookups leaves id pointing at that view; if tv_des is missing,
    // the exception names tv_des, and tv_save and tv_title are never checked.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_label;
      ImageView ivLabel = rootView.findViewById(id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogStyleCBinding((RelativeLayout) rootView, ivBg, ivLabel, tvDes, tvSave,
          tvTitle);
    }
    // The id is resolved to a name through the resources of rootView's context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
