/*
 * Binds the membership service-terms section: a container layout plus the agreement and
 * description text views, under a LinearLayout root. The inflate overloads inflate the section,
 * attach it to a parent only when asked, and then call bind on the new root. bind looks up the
 * container, the agreement text and the description text in that order, and the first missing id
 * throws an exception carrying its resource name.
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
 * 服务说明
 */
public final class VipDeclareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under the id spelled content_forver in the resources; the field keeps the spelling
   * forever, so searches for either spelling are needed to trace its use.
   */
  @NonNull
  public final LinearLayout contentForeverLayout;

  /**
   * 会员服务协议
   */
  @NonNull
  public final TextView agreementText;

  /**
   * 会员服务说明
   */
  @NonNull
  public final TextView declareText;

  public VipDeclareBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentForeverLayout, @NonNull TextView agreementText,
      @NonNull TextView declareText) {
    this.rootView = rootView;
    this.contentForeverLayout = contentForeverLayout;
    this.agreementText = agreementText;
    this.declareText = declareText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipDeclareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so root layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipDeclareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater only for layout parameters; attachment waits for the check
    // below, so the return value is always the section's own root.
    View root = inflater.inflate(R.layout.view_vip_declare, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipDeclareBinding bind(@NonNull View rootView) {
    // Holds whichever id is being looked up, so a break leaves the missing one behind.
    int id;
    missingId: {
      id = R.id.content_forver;
      LinearLayout contentForeverLayout = rootView.findViewById(id);
      if (contentForeverLayout == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView agreementText = rootView.findViewById(id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.tv_declare;
      TextView declareText = rootView.findViewById(id);
      if (declareText == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a root of another type throws ClassCastException.
      return new VipDeclareBinding((LinearLayout) rootView, contentForeverLayout, agreementText,
          declareText);
    }
    // Reached only after a null lookup; turns the id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
