/*
 * Binds the account_transfer_item layout by inflating it straight into a parent the caller
 * supplies, so that parent becomes the root this holder reports. There is only a two-argument
 * inflate, and bind then searches the parent for the five named views. Inflating twice into the
 * same parent adds a second copy, and bind returns whichever matching view the search reaches
 * first.
 */
package app.bill.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.bill.R;

public final class AccountTransferItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView accountBalance;

  @NonNull
  public final TextView accountBalanceLabel;

  @NonNull
  public final ImageView accountBoxIcon;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final TextView accountType;

  public AccountTransferItemBinding(@NonNull View rootView, @NonNull TextView accountBalance,
      @NonNull TextView accountBalanceLabel, @NonNull ImageView accountBoxIcon,
      @NonNull TextView accountName, @NonNull TextView accountType) {
    this.rootView = rootView;
    this.accountBalance = accountBalance;
    this.accountBalanceLabel = accountBalanceLabel;
    this.accountBoxIcon = accountBoxIcon;
    this.accountName = accountName;
    this.accountType = accountType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTransferItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is only annotated non-null, which the runtime does not enforce, so a null is
    // rejected by name before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent because a non-null root is
    // given.
    inflater.inflate(R.layout.account_transfer_item, parent);
    // bind receives parent, so rootView holds the parent itself.
    return bind(parent);
  }

  @NonNull
  public static AccountTransferItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.account_balance;
      TextView accountBalance = rootView.findViewById(id);
      if (accountBalance == null) {
        break missingId;
      }

      id = R.id.account_balance_label;
      TextView accountBalanceLabel = rootView.findViewById(id);
      if (accountBalanceLabel == null) {
        break missingId;
      }

      id = R.id.account_box_icon;
      ImageView accountBoxIcon = rootView.findViewById(id);
      if (accountBoxIcon == null) {
        break missingId;
      }

      id = R.id.account_name;
      TextView accountName = rootView.findViewById(id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.account_type;
      TextView accountType = rootView.findViewById(id);
      if (accountType == null) {
        break missingId;
      }

      // No cast is applied to rootView, so a parent of any layout class is accepted.
      return new AccountTransferItemBinding(rootView, accountBalance, accountBalanceLabel,
          accountBoxIcon, accountName, accountType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
