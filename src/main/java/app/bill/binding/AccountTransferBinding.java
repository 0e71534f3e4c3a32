/*
 * Holds typed references to the views of the account_transfer_layout layout, so callers read
 * fields instead of looking up ids. Either inflate overload builds the layout and hands its root
 * to bind. bind looks up the seventeen child views by id in a fixed order and passes them, with
 * the root, to the constructor. The binding is created only when every lookup succeeds; otherwise
 * bind throws, so an instance built by bind has no null field.
 */
package app.bill.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.bill.DigitKeyboardView;
import com.work.bill.R;
import com.work.bill.account.TransferAccountsItemView;
import com.work.bill.account.TransferAccountsView;
import com.work.bill.account.TransferDateChoiceView;

/**
 * Implements ViewBinding, so generic code can reach the inflated tree through getRoot without
 * knowing this layout.
 */
public final class AccountTransferBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the given root to RelativeLayout, so a layout whose top
   * element has another type fails with ClassCastException, and only after all lookups pass.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TransferAccountsItemView account1;

  @NonNull
  public final TransferAccountsItemView account2;

  @NonNull
  public final TextView accountSave;

  @NonNull
  public final DigitKeyboardView digitKeyboardView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView moneyNameBtn;

  @NonNull
  public final ImageView remarkBtn;

  @NonNull
  public final TextView serviceCharge;

  @NonNull
  public final LinearLayout serviceChargeBox;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TransferAccountsView transferAccountsView;

  @NonNull
  public final ImageView transferBtn;

  @NonNull
  public final TransferDateChoiceView transferDateChoiceView;

  @NonNull
  public final TextView transferMoney;

  @NonNull
  public final LinearLayout transferMoneyBox;

  @NonNull
  public final EditText transferRemark;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the given references without any lookup or null check; bind is the path that ensures
   * each argument was found under rootView.
   */
  public AccountTransferBinding(@NonNull RelativeLayout rootView,
      @NonNull TransferAccountsItemView account1, @NonNull TransferAccountsItemView account2,
      @NonNull TextView accountSave, @NonNull DigitKeyboardView digitKeyboardView,
      @NonNull ImageView ivBack, @NonNull ImageView moneyNameBtn, @NonNull ImageView remarkBtn,
      @NonNull TextView serviceCharge, @NonNull LinearLayout serviceChargeBox,
      @NonNull RelativeLayout titleBar, @NonNull TransferAccountsView transferAccountsView,
      @NonNull ImageView transferBtn, @NonNull TransferDateChoiceView transferDateChoiceView,
      @NonNull TextView transferMoney, @NonNull LinearLayout transferMoneyBox,
      @NonNull EditText transferRemark, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.account1 = account1;
    this.account2 = account2;
    this.accountSave = accountSave;
    this.digitKeyboardView = digitKeyboardView;
    this.ivBack = ivBack;
    this.moneyNameBtn = moneyNameBtn;
    this.remarkBtn = remarkBtn;
    this.serviceCharge = serviceCharge;
    this.serviceChargeBox = serviceChargeBox;
    this.titleBar = titleBar;
    this.transferAccountsView = transferAccountsView;
    this.transferBtn = transferBtn;
    this.transferDateChoiceView = transferDateChoiceView;
    this.transferMoney = transferMoney;
    this.transferMoneyBox = transferMoneyBox;
    this.transferRemark = transferRemark;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the RelativeLayout itself, narrowing ViewBinding's View return type so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container until it is
   * added somewhere.
   */
  @NonNull
  public static AccountTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns the layout's own root rather than
    // the parent, and parent only supplies that root's layout parameters.
    View root = inflater.inflate(R.layout.account_transfer_layout, parent, false);
    // The root is attached by hand after inflation, which needs a non-null parent whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated tree goes through the same checks as a view inflated elsewhere.
    return bind(root);
  }

  /**
   * Looks up each child in declaration order and stops at the first absent id. For example, if
   * account_1 is present but account_2 is not, id still holds R.id.account_2 when the block is
   * left, so the error names account_2 and no later view is searched.
   */
  @NonNull
  public static AccountTransferBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // findViewById searches rootView and all its descendants, so a view nested anywhere in the
      // layout counts as present.
      id = R.id.account_1;
      TransferAccountsItemView account1 = rootView.findViewById(id);
      if (account1 == null) {
        break missingId;
      }

      id = R.id.account_2;
      TransferAccountsItemView account2 = rootView.findViewById(id);
      if (account2 == null) {
        break missingId;
      }

      id = R.id.account_save;
      TextView accountSave = rootView.findViewById(id);
      if (accountSave == null) {
        break missingId;
      }

      id = R.id.digitKeyboardView;
      DigitKeyboardView digitKeyboardView = rootView.findViewById(id);
      if (digitKeyboardView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.money_name_btn;
      ImageView moneyNameBtn = rootView.findViewById(id);
      if (moneyNameBtn == null) {
        break missingId;
      }

      id = R.id.remark_btn;
      ImageView remarkBtn = rootView.findViewById(id);
      if (remarkBtn == null) {
        break missingId;
      }

      id = R.id.service_charge;
      TextView serviceCharge = rootView.findViewById(id);
      if (serviceCharge == null) {
        break missingId;
      }

      id = R.id.service_charge_box;
      LinearLayout serviceChargeBox = rootView.findViewById(id);
      if (serviceChargeBox == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.transferAccountsView;
      TransferAccountsView transferAccountsView = rootView.findViewById(id);
      if (transferAccountsView == null) {
        break missingId;
      }

      id = R.id.transfer_btn;
      ImageView transferBtn = rootView.findViewById(id);
      if (transferBtn == null) {
        break missingId;
      }

      id = R.id.transferDateChoiceView;
      TransferDateChoiceView transferDateChoiceView = rootView.findViewById(id);
      if (transferDateChoiceView == null) {
        break missingId;
      }

      id = R.id.transfer_money;
      TextView transferMoney = rootView.findViewById(id);
      if (transferMoney == null) {
        break missingId;
      }

      id = R.id.transfer_money_box;
      LinearLayout transferMoneyBox = rootView.findViewById(id);
      if (transferMoneyBox == null) {
        break missingId;
      }

      id = R.id.transfer_remark;
      EditText transferRemark = rootView.findViewById(id);
      if (transferRemark == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view; the cast of rootView to
      // RelativeLayout happens only now.
      return new AccountTransferBinding((RelativeLayout) rootView, account1, account2, accountSave,
          digitKeyboardView, ivBack, moneyNameBtn, remarkBtn, serviceCharge, serviceChargeBox,
          titleBar, transferAccountsView, transferBtn, transferDateChoiceView, transferMoney,
          transferMoneyBox, transferRemark, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this is a NullPointerException, callers that catch that type also catch a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
