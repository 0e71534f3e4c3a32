/*
 * Binds a phone and verification code input layout that is inflated directly into a caller's
 * parent. inflate attaches the layout's views to parent and passes parent to bind, so the
 * resulting root is the parent. bind resolves six views in order: the two input fields, a
 * background image, two input containers and the send-code text. It returns only when all six are
 * present.
 */
package app.update.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.user.R;

public final class ViewPhoneSmsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final EditText etInputCode;

  @NonNull
  public final EditText etInputPhone;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RelativeLayout layInputCode;

  @NonNull
  public final RelativeLayout layInputPhone;

  @NonNull
  public final TextView tvSendCode;

  public ViewPhoneSmsBinding(@NonNull View rootView, @NonNull EditText etInputCode,
      @NonNull EditText etInputPhone, @NonNull ImageView ivBg,
      @NonNull RelativeLayout layInputCode, @NonNull RelativeLayout layInputPhone,
      @NonNull TextView tvSendCode) {
    this.rootView = rootView;
    this.etInputCode = etInputCode;
    this.etInputPhone = etInputPhone;
    this.ivBg = ivBg;
    this.layInputCode = layInputCode;
    this.layInputPhone = layInputPhone;
    this.tvSendCode = tvSendCode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhoneSmsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Despite the non-null annotation, the method checks parent itself and throws with the message
    // "parent" before inflating anything.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_phone_sms, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPhoneSmsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, it names the failing view. If
    // et_input_code and et_input_phone are found but iv_bg is not, the message names iv_bg.
    missingId: {
      id = R.id.et_input_code;
      EditText etInputCode = rootView.findViewById(id);
      if (etInputCode == null) {
        break missingId;
      }

      id = R.id.et_input_phone;
      EditText etInputPhone = rootView.findViewById(id);
      if (etInputPhone == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.lay_input_code;
      RelativeLayout layInputCode = rootView.findViewById(id);
      if (layInputCode == null) {
        break missingId;
      }

      id = R.id.lay_input_phone;
      RelativeLayout layInputPhone = rootView.findViewById(id);
      if (layInputPhone == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = rootView.findViewById(id);
      if (tvSendCode == null) {
        break missingId;
      }

      return new ViewPhoneSmsBinding(rootView, etInputCode, etInputPhone, ivBg, layInputCode,
          layInputPhone, tvSendCode);
    }
    // getResourceName converts the stored integer id to its resource name for the message. A
    // missing view is reported as a NullPointerException rather than a dedicated exception type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
