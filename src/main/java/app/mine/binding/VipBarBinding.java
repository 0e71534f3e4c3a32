/*
 * Binds the membership status bar: a buy text plus the membership name and validity texts, under a
 * LinearLayout root. The inflate overloads produce a standalone root, optionally add it to a
 * parent, and pass it to bind. bind looks up buy, name, then validity, and the first missing id
 * ends the call with an exception naming it.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.mine.R;

/**
 * vip状态栏
 */
public final class VipBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Buy text view, found under the tv_buy id; the same id name is used by the payment binding, but
   * lookups here only search this bar's own tree.
   */
  @NonNull
  public final TextView buyText;

  /**
   * 显示vip类型及名称
   */
  @NonNull
  public final TextView nameText;

  /**
   * 显示vip有效期
   */
  @NonNull
  public final TextView validateText;

  public VipBarBinding(@NonNull LinearLayout rootView, @NonNull TextView buyText,
      @NonNull TextView nameText, @NonNull TextView validateText) {
    this.rootView = rootView;
    this.buyText = buyText;
    this.nameText = nameText;
    this.validateText = validateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view comes back detached and its root layout attributes are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only informs the root's layout parameters here; whether to add the view is decided
    // below, so the method returns the inflated root and not parent.
    View root = inflater.inflate(R.layout.view_vip_bar, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws a NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipBarBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that the failure path reports the correct missing id.
    int id;
    missingId: {
      id = R.id.tv_buy;
      TextView buyText = rootView.findViewById(id);
      if (buyText == null) {
        break missingId;
      }

      id = R.id.tv_vip_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_vip_validate;
      TextView validateText = rootView.findViewById(id);
      if (validateText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type throws ClassCastException.
      return new VipBarBinding((LinearLayout) rootView, buyText, nameText, validateText);
    }
    // Only a break from the block above leads here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
