/*
 * Gives typed access to the views of R.layout.dialog_vip_service: a RelativeLayout root with a
 * LinearLayout, two ImageViews and a TextView. inflate builds the tree and hands the root to bind,
 * which finds the four children by id and returns a binding only when each one exists. The
 * instance cannot change once built, and getRoot returns the same root view on every call.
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

import com.work.mine.R;

public final class DialogVipServiceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayout contentEwm;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivEwm;

  @NonNull
  public final TextView tvSave;

  public DialogVipServiceBinding(@NonNull RelativeLayout root,
      @NonNull LinearLayout contentEwm, @NonNull ImageView ivBg, @NonNull ImageView ivEwm,
      @NonNull TextView tvSave) {
    this.root = root;
    this.contentEwm = contentEwm;
    this.ivBg = ivBg;
    this.ivEwm = ivEwm;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogVipServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument informs layout parameters only; attaching is left to the branch below,
    // so the inflater returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_vip_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipServiceBinding bind(@NonNull View rootView) {
    // Look up each child in turn; the first missing one is reported by its resource name.
    int id;
    // Checks run content_ewm, iv_bg, iv_ewm, tv_save; the first null result exits with id naming
    // that view.
    missingId: {
      id = R.id.content_ewm;
      LinearLayout contentEwm = rootView.findViewById(id);
      if (contentEwm == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_ewm;
      ImageView ivEwm = rootView.findViewById(id);
      if (ivEwm == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new DialogVipServiceBinding((RelativeLayout) rootView, contentEwm, ivBg, ivEwm,
          tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
