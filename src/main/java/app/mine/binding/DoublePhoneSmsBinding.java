/*
 * Binds the view_double_phone_sms layout, which is inflated straight into a caller's parent rather
 * than under a root of its own. inflate attaches the layout to parent and then binds against
 * parent, so rootView and getRoot are the parent itself. bind can also be called on any view that
 * already contains these children. It resolves nine required ids in a fixed order and throws with
 * the resource name of the first one that is absent. The constructor stores the results unchanged.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.mine.R;

public final class DoublePhoneSmsBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class because it is whatever parent the caller supplied.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final EditText inputCode;

  @NonNull
  public final EditText inputPhone;

  @NonNull
  public final EditText inputPhoneNew;

  @NonNull
  public final ImageView bgIcon;

  @NonNull
  public final ImageView bgIconNew;

  @NonNull
  public final RelativeLayout layInputCode;

  @NonNull
  public final RelativeLayout layInputPhoneNew;

  @NonNull
  public final RelativeLayout layInputPhoneOri;

  @NonNull
  public final TextView sendCodeText;

  public DoublePhoneSmsBinding(@NonNull View rootView, @NonNull EditText inputCode,
      @NonNull EditText inputPhone, @NonNull EditText inputPhoneNew, @NonNull ImageView bgIcon,
      @NonNull ImageView bgIconNew, @NonNull RelativeLayout layInputCode,
      @NonNull RelativeLayout layInputPhoneNew, @NonNull RelativeLayout layInputPhoneOri,
      @NonNull TextView sendCodeText) {
    this.rootView = rootView;
    this.inputCode = inputCode;
    this.inputPhone = inputPhone;
    this.inputPhoneNew = inputPhoneNew;
    this.bgIcon = bgIcon;
    this.bgIconNew = bgIconNew;
    this.layInputCode = layInputCode;
    this.layInputPhoneNew = layInputPhoneNew;
    this.layInputPhoneOri = layInputPhoneOri;
    this.sendCodeText = sendCodeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DoublePhoneSmsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime, so a null parent is rejected here with a message naming
    // it, instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to a non-null parent. The lookups below then
    // search all of parent, so children that parent already had with the same ids may be picked
    // instead. Inflating twice into one parent leaves two copies.
    inflater.inflate(R.layout.view_double_phone_sms, parent);
    return bind(parent);
  }

  @NonNull
  public static DoublePhoneSmsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so the break leaves it naming the missing view. For example,
    // if only tv_send_code is absent, eight lookups pass and the message names that id.
    missingId: {
      id = R.id.et_input_code;
      EditText inputCode = rootView.findViewById(id);
      if (inputCode == null) {
        break missingId;
      }

      id = R.id.et_input_phone;
      EditText inputPhone = rootView.findViewById(id);
      if (inputPhone == null) {
        break missingId;
      }

      id = R.id.et_input_phone_new;
      EditText inputPhoneNew = rootView.findViewById(id);
      if (inputPhoneNew == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView bgIcon = rootView.findViewById(id);
      if (bgIcon == null) {
        break missingId;
      }

      id = R.id.iv_bg_new;
      ImageView bgIconNew = rootView.findViewById(id);
      if (bgIconNew == null) {
        break missingId;
      }

      id = R.id.lay_input_code;
      RelativeLayout layInputCode = rootView.findViewById(id);
      if (layInputCode == null) {
        break missingId;
      }

      id = R.id.lay_input_phone_new;
      RelativeLayout layInputPhoneNew = rootView.findViewById(id);
      if (layInputPhoneNew == null) {
        break missingId;
      }

      id = R.id.lay_input_phone_ori;
      RelativeLayout layInputPhoneOri = rootView.findViewById(id);
      if (layInputPhoneOri == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView sendCodeText = rootView.findViewById(id);
      if (sendCodeText == null) {
        break missingId;
      }

      return new DoublePhoneSmsBinding(rootView, inputCode, inputPhone, inputPhoneNew, bgIcon,
          bgIconNew, layInputCode, layInputPhoneNew, layInputPhoneOri, sendCodeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
