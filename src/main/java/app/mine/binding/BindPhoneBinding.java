/*
 * Binds the phone-binding screen's root RelativeLayout to four children: the TextView ibBind, the
 * ImageView ivBack, the FontTextView tvTitle and the DoublePhoneSMSCodeWidget vPhoneSms. inflate
 * builds the tree from activity_bind_phone and passes its root to bind. bind resolves each child
 * by ID, then either constructs the binding or throws naming the missing ID.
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

import com.base.ui.widget.FontTextView;
import com.work.mine.R;
import com.work.mine.widget.DoublePhoneSMSCodeWidget;

public final class BindPhoneBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView ibBind;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FontTextView tvTitle;

  @NonNull
  public final DoublePhoneSMSCodeWidget vPhoneSms;

  /**
   * Stores views that bind has already resolved. Calling the constructor directly skips the null
   * checks, so every argument must be a real view of the declared type.
   */
  public BindPhoneBinding(@NonNull RelativeLayout rootView, @NonNull TextView ibBind,
      @NonNull ImageView ivBack, @NonNull FontTextView tvTitle,
      @NonNull DoublePhoneSMSCodeWidget vPhoneSms) {
    this.rootView = rootView;
    this.ibBind = ibBind;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.vPhoneSms = vPhoneSms;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the root manually keeps bind pointed at
    // the layout root. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindPhoneBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ib_bind;
      TextView ibBind = rootView.findViewById(id);
      if (ibBind == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FontTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_phone_sms;
      DoublePhoneSMSCodeWidget vPhoneSms = rootView.findViewById(id);
      if (vPhoneSms == null) {
        break missingId;
      }

      return new BindPhoneBinding((RelativeLayout) rootView, ibBind, ivBack, tvTitle, vPhoneSms);
    }
    // id still holds the ID whose lookup returned null, because each step assigns id before
    // calling findViewById. getResourceName turns that ID into a readable package:type/name string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
