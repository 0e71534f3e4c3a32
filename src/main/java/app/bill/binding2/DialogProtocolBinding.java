/*
 * View binding for dialog_view_protocol, with only a bind method: the caller inflates the dialog
 * view itself and passes it in. bind finds the agree and not-agree buttons and the two protocol
 * texts by id, in that order, and throws naming the first id that is absent. The root is kept as a
 * plain View with no cast.
 */
package app.bill.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melrivik.bill.R;

/**
 * Binds dialog_view_protocol: the two protocol texts and the agree / not-agree buttons.
 */
public final class DialogProtocolBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final TextView notAgreeText;

  @NonNull
  public final TextView protocolContent;

  @NonNull
  public final TextView protocolContentSecond;

  /**
   * Private, so instances come only from bind, with all four text views present.
   */
  private DialogProtocolBinding(@NonNull View rootView, @NonNull TextView agreeText,
      @NonNull TextView notAgreeText, @NonNull TextView protocolContent,
      @NonNull TextView protocolContentSecond) {
    this.rootView = rootView;
    this.agreeText = agreeText;
    this.notAgreeText = notAgreeText;
    this.protocolContent = protocolContent;
    this.protocolContentSecond = protocolContentSecond;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProtocolBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error below names the view that failed.
    int id;
    // A null lookup breaks out of this block; only when all four are found does the return inside
    // it run.
    missingId: {
      id = R.id.agree_text;
      TextView agreeText = rootView.findViewById(id);
      if (agreeText == null) {
        break missingId;
      }
      id = R.id.not_agree_text;
      TextView notAgreeText = rootView.findViewById(id);
      if (notAgreeText == null) {
        break missingId;
      }
      id = R.id.protocol_content;
      TextView protocolContent = rootView.findViewById(id);
      if (protocolContent == null) {
        break missingId;
      }
      id = R.id.protocol_content_second;
      TextView protocolContentSecond = rootView.findViewById(id);
      if (protocolContentSecond == null) {
        break missingId;
      }
      return new DialogProtocolBinding(rootView, agreeText, notAgreeText, protocolContent,
          protocolContentSecond);
    }
    // The id is turned into its resource name so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
