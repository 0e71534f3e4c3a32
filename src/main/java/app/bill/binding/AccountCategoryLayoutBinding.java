/*
 * Binds the account_category_layout screen, holding typed references to three AccountCategoryView
 * instances and the back image under a RelativeLayout root. The custom views are looked up by id
 * like platform widgets, so the layout must declare them as that class or a subclass for the typed
 * assignments in bind to succeed. Callers use either inflate overload, both ending in bind, or
 * call bind directly on a tree that is already inflated.
 */
package app.bill.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.bill.R;
import com.work.bill.account.AccountCategoryView;

public final class AccountCategoryLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final AccountCategoryView creditAccount;

  @NonNull
  public final AccountCategoryView generalAccount;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AccountCategoryView rechargeableAccount;

  public AccountCategoryLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AccountCategoryView creditAccount, @NonNull AccountCategoryView generalAccount,
      @NonNull ImageView ivBack, @NonNull AccountCategoryView rechargeableAccount) {
    this.root = rootView;
    this.creditAccount = creditAccount;
    this.generalAccount = generalAccount;
    this.ivBack = ivBack;
    this.rechargeableAccount = rechargeableAccount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AccountCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached, for the caller to add
    // wherever it needs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_category_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountCategoryLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Lookups run as credit, general, back, rechargeable, and the first null stops the chain; a
    // layout lacking both general_account and rechargeable_account reports only general_account.
    missingId: {
      id = R.id.credit_account;
      AccountCategoryView creditAccount = rootView.findViewById(id);
      if (creditAccount == null) {
        break missingId;
      }

      id = R.id.general_account;
      AccountCategoryView generalAccount = rootView.findViewById(id);
      if (generalAccount == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rechargeable_account;
      AccountCategoryView rechargeableAccount = rootView.findViewById(id);
      if (rechargeableAccount == null) {
        break missingId;
      }

      // Constructed only after all four views are found; the root cast ties this binding to a
      // RelativeLayout root.
      return new AccountCategoryLayoutBinding((RelativeLayout) rootView, creditAccount,
          generalAccount, ivBack, rechargeableAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
