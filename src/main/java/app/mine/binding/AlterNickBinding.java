/*
 * Binds the nickname-editing layout: a root RelativeLayout plus six children, held in final
 * fields. These are an EditText, the TextView ibBind, three ImageViews and a nested
 * RelativeLayout. Inflation and binding follow one path: inflate creates the view tree, and bind
 * looks up each child and throws on the first one missing. Only then does the constructor store
 * them.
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
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.mine.R;

public final class AlterNickBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText etInputNick;

  @NonNull
  public final TextView ibBind;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClear;

  /**
   * Named layInputPhone but bound from the view whose ID is lay_input_phone_ori, so renaming
   * either the field or the ID means updating the lookup in bind as well.
   */
  @NonNull
  public final RelativeLayout layInputPhone;

  public AlterNickBinding(@NonNull RelativeLayout rootView, @NonNull EditText etInputNick,
      @NonNull TextView ibBind, @NonNull ImageView ivBack, @NonNull ImageView ivBg,
      @NonNull ImageView ivClear, @NonNull RelativeLayout layInputPhone) {
    this.rootView = rootView;
    this.etInputNick = etInputNick;
    this.ibBind = ibBind;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivClear = ivClear;
    this.layInputPhone = layInputPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlterNickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlterNickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters. The false flag keeps
    // the returned view as the layout root. Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_alter_nick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlterNickBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its ID.
    int id;
    // Lookups run in a fixed order and stop at the first null. A layout missing several views
    // therefore reports only the earliest one in this sequence. The final cast assumes the root is
    // a RelativeLayout.
    missingId: {
      id = R.id.et_input_nick;
      EditText etInputNick = rootView.findViewById(id);
      if (etInputNick == null) {
        break missingId;
      }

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

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.lay_input_phone_ori;
      RelativeLayout layInputPhone = rootView.findViewById(id);
      if (layInputPhone == null) {
        break missingId;
      }

      return new AlterNickBinding((RelativeLayout) rootView, etInputNick, ibBind, ivBack, ivBg,
          ivClear, layInputPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
