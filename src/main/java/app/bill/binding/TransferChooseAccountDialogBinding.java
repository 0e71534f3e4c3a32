/*
 * Binds the transfer_choose_account_dialog layout: a LinearLayout root holding a
 * SimpleAccountListView and a text add_btn. The inflate overloads lead into bind, which checks the
 * list view first and the button second and builds the holder only if both exist.
 */
package app.bill.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.bill.R;
import com.work.bill.account.SimpleAccountListView;

public final class TransferChooseAccountDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleAccountListView accountListView;

  @NonNull
  public final TextView addBtn;

  public TransferChooseAccountDialogBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleAccountListView accountListView, @NonNull TextView addBtn) {
    this.rootView = rootView;
    this.accountListView = accountListView;
    this.addBtn = addBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferChooseAccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater generates no layout params for the root and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferChooseAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transfer_choose_account_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferChooseAccountDialogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.accountListView;
      // The assignment casts to SimpleAccountListView, so a view with this id but another class
      // fails here with ClassCastException rather than coming back null.
      SimpleAccountListView accountListView = rootView.findViewById(id);
      if (accountListView == null) {
        break missingId;
      }

      id = R.id.add_btn;
      TextView addBtn = rootView.findViewById(id);
      if (addBtn == null) {
        break missingId;
      }

      // This LinearLayout cast limits which roots bind accepts.
      return new TransferChooseAccountDialogBinding((LinearLayout) rootView, accountListView,
          addBtn);
    }
    // Reached only by a break; id names whichever of the two lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
