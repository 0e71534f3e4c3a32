/*
 * Binds a dialog layout with a ConstraintLayout root to fields for an OK container and two text
 * views. The inflate overloads create the root and pass it to bind, which resolves the three
 * children in order and fails on the first one that is absent.
 */
package app.update.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.work.user.R;

public final class CatZhaocaiAdDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layOk;

  @NonNull
  public final TextView tvAdMoney;

  @NonNull
  public final TextView tvCancel;

  public CatZhaocaiAdDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layOk, @NonNull TextView tvAdMoney, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.layOk = layOk;
    this.tvAdMoney = tvAdMoney;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatZhaocaiAdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatZhaocaiAdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cat_zhaocai_ad_dialog, parent, false);
    // Attaching after inflation, rather than through the inflater, means bind is always handed the
    // layout's own root. With attachToParent true, a null parent throws NullPointerException from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatZhaocaiAdDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lay_ok;
      LinearLayout layOk = rootView.findViewById(id);
      if (layOk == null) {
        break missingId;
      }

      id = R.id.tv_ad_money;
      TextView tvAdMoney = rootView.findViewById(id);
      if (tvAdMoney == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; the child lookups above do
      // not check the root's type.
      return new CatZhaocaiAdDialogBinding((ConstraintLayout) rootView, layOk, tvAdMoney, tvCancel);
    }
    // getResourceName turns the integer id into its full resource name, so the message names, for
    // example, tv_cancel rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
