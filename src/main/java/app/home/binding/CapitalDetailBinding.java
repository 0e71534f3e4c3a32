/*
 * Collects the views of capital_detail_layout, a RelativeLayout root with sixteen required
 * children, into one object of typed final fields. Both inflate overloads inflate the layout and
 * hand the new tree to bind. Callers holding an already inflated tree can call bind directly. bind
 * resolves every child by id and throws a NullPointerException naming the first id it cannot find,
 * so any binding it returns has every field set. The fields are final, so each one keeps pointing
 * at the same view for the binding's whole life.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.base.common.widget.MonthDateView;
import com.work.home.R;
import com.work.home.capital.AccountBillListView;

public final class CapitalDetailBinding implements ViewBinding {
  /**
   * The top-level view of the layout, taken from the tree given to bind and cast to
   * RelativeLayout; getRoot returns it unchanged.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final AccountBillListView accountBillListView;

  @NonNull
  public final TextView addBill;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView editAcc;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView inAmount;

  @NonNull
  public final TextView inLabel;

  @NonNull
  public final LinearLayout inOutBox;

  @NonNull
  public final ImageView ivBack;

  /**
   * A TextView, looked up under R.id.iv_title.
   */
  @NonNull
  public final TextView ivTitle;

  @NonNull
  public final ConstraintLayout layTitleBar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView outAmount;

  @NonNull
  public final TextView outLabel;

  @NonNull
  public final TextView transfer;

  /**
   * The MonthDateView child, looked up under R.id.v_date.
   */
  @NonNull
  public final MonthDateView vDate;

  /**
   * Stores each view exactly as given, with no checks of its own; bind is the path that confirms
   * all sixteen views exist before it calls this.
   */
  public CapitalDetailBinding(@NonNull RelativeLayout root,
      @NonNull AccountBillListView accountBillListView, @NonNull TextView addBill,
      @NonNull TextView balance, @NonNull TextView editAcc, @NonNull ImageView icon,
      @NonNull TextView inAmount, @NonNull TextView inLabel, @NonNull LinearLayout inOutBox,
      @NonNull ImageView ivBack, @NonNull TextView ivTitle, @NonNull ConstraintLayout layTitleBar,
      @NonNull TextView name, @NonNull TextView outAmount, @NonNull TextView outLabel,
      @NonNull TextView transfer, @NonNull MonthDateView vDate) {
    this.root = root;
    this.accountBillListView = accountBillListView;
    this.addBill = addBill;
    this.balance = balance;
    this.editAcc = editAcc;
    this.icon = icon;
    this.inAmount = inAmount;
    this.inLabel = inLabel;
    this.inOutBox = inOutBox;
    this.ivBack = ivBack;
    this.ivTitle = ivTitle;
    this.layTitleBar = layTitleBar;
    this.name = name;
    this.outAmount = outAmount;
    this.outLabel = outLabel;
    this.transfer = transfer;
    this.vDate = vDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the new root gets no LayoutParams
   * from a parent and stays detached.
   */
  @NonNull
  public static CapitalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CapitalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets LayoutInflater build the root's LayoutParams
    // from parent without adding it. Attaching is then done by hand below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.capital_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CapitalDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first one missing, breaks out with its id.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it. On that
    // jump, id still holds the id of the lookup that failed.
    missingId: {
      id = R.id.accountBillListView;
      AccountBillListView accountBillListView = rootView.findViewById(id);
      if (accountBillListView == null) {
        break missingId;
      }

      id = R.id.add_bill;
      TextView addBill = rootView.findViewById(id);
      if (addBill == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.edit_acc;
      TextView editAcc = rootView.findViewById(id);
      if (editAcc == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.in_amount;
      TextView inAmount = rootView.findViewById(id);
      if (inAmount == null) {
        break missingId;
      }

      id = R.id.in_label;
      TextView inLabel = rootView.findViewById(id);
      if (inLabel == null) {
        break missingId;
      }

      id = R.id.in_out_box;
      LinearLayout inOutBox = rootView.findViewById(id);
      if (inOutBox == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_title;
      TextView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.lay_title_bar;
      ConstraintLayout layTitleBar = rootView.findViewById(id);
      if (layTitleBar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.out_amount;
      TextView outAmount = rootView.findViewById(id);
      if (outAmount == null) {
        break missingId;
      }

      id = R.id.out_label;
      TextView outLabel = rootView.findViewById(id);
      if (outLabel == null) {
        break missingId;
      }

      id = R.id.transfer;
      TextView transfer = rootView.findViewById(id);
      if (transfer == null) {
        break missingId;
      }

      id = R.id.v_date;
      MonthDateView vDate = rootView.findViewById(id);
      if (vDate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree passed in does not have a RelativeLayout at
      // its root.
      return new CapitalDetailBinding((RelativeLayout) rootView, accountBillListView, addBill,
          balance, editAcc, icon, inAmount, inLabel, inOutBox, ivBack, ivTitle, layTitleBar, name,
          outAmount, outLabel, transfer, vDate);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/v_date when only the last lookup fails. Lookups run in a fixed order, so when
    // several views are missing, only the first in that order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
