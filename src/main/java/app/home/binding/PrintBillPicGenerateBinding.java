/*
 * Binds a RelativeLayout screen made of a top image, a name text view, a bill content view, a QR
 * code image and a bottom share box. inflate creates the root detached, attaches it to parent only
 * on request, and passes it to bind; bind looks up the five children in field order and either
 * returns all of them or throws with the first missing id's resource name. The fields are final,
 * so a binding keeps pointing at the same views for its whole life.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;
import com.work.home.printbill.PrintBillContentView;

public final class PrintBillPicGenerateBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomShareBox;

  @NonNull
  public final ImageView ivBgTop;

  /**
   * Filled from the view with id name, so the field name and the id name differ.
   */
  @NonNull
  public final TextView nameText;

  @NonNull
  public final PrintBillContentView printBillContentView;

  @NonNull
  public final ImageView qrCode;

  public PrintBillPicGenerateBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomShareBox, @NonNull ImageView ivBgTop,
      @NonNull TextView nameText, @NonNull PrintBillContentView printBillContentView,
      @NonNull ImageView qrCode) {
    this.rootView = rootView;
    this.bottomShareBox = bottomShareBox;
    this.ivBgTop = ivBgTop;
    this.nameText = nameText;
    this.printBillContentView = printBillContentView;
    this.qrCode = qrCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintBillPicGenerateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root gets no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrintBillPicGenerateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.print_bill_pic_generate_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrintBillPicGenerateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // findViewById searches the whole subtree under the root, so this box and the other children
      // need not be direct children of it.
      id = R.id.bottom_share_box;
      RelativeLayout bottomShareBox = (RelativeLayout) rootView.findViewById(id);
      if (bottomShareBox == null) {
        break missingId;
      }

      id = R.id.iv_bg_top;
      ImageView ivBgTop = (ImageView) rootView.findViewById(id);
      if (ivBgTop == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.printBillContentView;
      PrintBillContentView printBillContentView = (PrintBillContentView) rootView.findViewById(id);
      if (printBillContentView == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView qrCode = (ImageView) rootView.findViewById(id);
      if (qrCode == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all five lookups have succeeded.
      return new PrintBillPicGenerateBinding((RelativeLayout) rootView, bottomShareBox, ivBgTop,
          nameText, printBillContentView, qrCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
