/*
 * Holds typed references to the views of the login screen layout, so callers avoid repeated
 * lookups. Both inflate methods inflate the layout and end in bind, and a caller can also pass an
 * already inflated root to bind directly. bind looks up each required child by id in a fixed
 * order, and it either returns an instance with every field set or throws. The fields are final
 * and are set once by the constructor.
 */
package app.update.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.user.CropImageView;
import com.work.user.R;
import com.work.user.login.PhoneSMSCodeWidget;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View centerLiine;

  @NonNull
  public final TextView ibLogin;

  @NonNull
  public final CropImageView ivBg;

  @NonNull
  public final ImageView ivQq;

  @NonNull
  public final ImageView ivWx;

  @NonNull
  public final TextView tvGuessLogin;

  @NonNull
  public final PhoneSMSCodeWidget vPhoneSms;

  public ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull View centerLiine,
      @NonNull TextView ibLogin, @NonNull CropImageView ivBg, @NonNull ImageView ivQq,
      @NonNull ImageView ivWx, @NonNull TextView tvGuessLogin,
      @NonNull PhoneSMSCodeWidget vPhoneSms) {
    this.rootView = rootView;
    this.centerLiine = centerLiine;
    this.ibLogin = ibLogin;
    this.ivBg = ivBg;
    this.ivQq = ivQq;
    this.ivWx = ivWx;
    this.tvGuessLogin = tvGuessLogin;
    this.vPhoneSms = vPhoneSms;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it. Attaching is
    // done by hand below, so bind always receives the inflated root and not the parent. When
    // attachToParent is true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break out of this block leaves id naming the first
    // missing view. For example, if center_liine is found but ib_login is not, the message names
    // ib_login and no later lookup runs.
    missingId: {
      id = R.id.center_liine;
      View centerLiine = rootView.findViewById(id);
      if (centerLiine == null) {
        break missingId;
      }

      id = R.id.ib_login;
      TextView ibLogin = rootView.findViewById(id);
      if (ibLogin == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      CropImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_qq;
      ImageView ivQq = rootView.findViewById(id);
      if (ivQq == null) {
        break missingId;
      }

      id = R.id.iv_wx;
      ImageView ivWx = rootView.findViewById(id);
      if (ivWx == null) {
        break missingId;
      }

      id = R.id.tv_guess_login;
      TextView tvGuessLogin = rootView.findViewById(id);
      if (tvGuessLogin == null) {
        break missingId;
      }

      id = R.id.v_phone_sms;
      PhoneSMSCodeWidget vPhoneSms = rootView.findViewById(id);
      if (vPhoneSms == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here even when all child views exist.
      return new ActivityLoginBinding((RelativeLayout) rootView, centerLiine, ibLogin, ivBg, ivQq,
          ivWx, tvGuessLogin, vPhoneSms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
