/*
 * Binds the views of an update prompt layout, inflated straight into a caller's parent, to typed
 * fields. The parent becomes the binding's root. bind resolves seven views in a fixed order before
 * constructing the instance, two of them typed as FontTextView. Any missing view stops the lookups
 * and raises a NullPointerException naming it.
 */
package app.update.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.base.ui.widget.FontTextView;
import com.work.user.R;

public final class ViewUpdateBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final FontTextView tvTitle;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final FontTextView tvUpdateCode;

  @NonNull
  public final TextView tvUpdateContent;

  public ViewUpdateBinding(@NonNull View rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivClose, @NonNull LinearLayout llContent,
      @NonNull FontTextView tvTitle, @NonNull TextView tvUpdate,
      @NonNull FontTextView tvUpdateCode, @NonNull TextView tvUpdateContent) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.llContent = llContent;
    this.tvTitle = tvTitle;
    this.tvUpdate = tvUpdate;
    this.tvUpdateCode = tvUpdateCode;
    this.tvUpdateContent = tvUpdateContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflater attaches the layout's views to parent, so bind searches parent, and that search
    // also covers any views parent held before.
    inflater.inflate(R.layout.view_update, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // tv_title and tvUpdateCode are typed as FontTextView, so those views must be of that type
      // or the assignment throws ClassCastException. tvUpdate and tvUpdateContent only need to be
      // TextView.
      FontTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpdate;
      TextView tvUpdate = rootView.findViewById(id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tvUpdateCode;
      FontTextView tvUpdateCode = rootView.findViewById(id);
      if (tvUpdateCode == null) {
        break missingId;
      }

      id = R.id.tvUpdateContent;
      TextView tvUpdateContent = rootView.findViewById(id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      return new ViewUpdateBinding(rootView, ivBg, ivClose, llContent, tvTitle, tvUpdate,
          tvUpdateCode, tvUpdateContent);
    }
    // Reached only by a break. If the first four views exist but tvUpdate does not, id still holds
    // tvUpdate and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
