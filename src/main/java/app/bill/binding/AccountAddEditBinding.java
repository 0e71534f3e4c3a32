/*
 * Inflates the account_add_edit_layout resource and resolves thirteen descendant views into final
 * typed fields, so screen code can reach them without repeated id lookups. Both inflate overloads
 * lead into bind, which looks up each id in a fixed order. It either builds the holder through the
 * constructor or throws, naming the first id it could not find. The root must be a RelativeLayout
 * because bind casts it. Once built, the references never change, and the holder never queries the
 * view tree again.
 */
package app.bill.binding;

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

import com.work.bill.R;

public final class AccountAddEditBinding implements ViewBinding {
  /**
   * The inflated layout root; getRoot returns this same instance, so adding it to a parent or
   * window uses the exact tree the other fields point into.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView accountDelete;

  @NonNull
  public final EditText accountName;

  @NonNull
  public final ImageView accountNameBtn;

  @NonNull
  public final TextView accountSave;

  @NonNull
  public final EditText balance;

  @NonNull
  public final ImageView balanceBtn;

  @NonNull
  public final TextView balanceLabel;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final TextView changeIcon;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Performs no lookups or null checks of its own; bind is the path that confirms every view
   * exists before calling it.
   */
  public AccountAddEditBinding(@NonNull RelativeLayout rootView, @NonNull TextView accountDelete,
      @NonNull EditText accountName, @NonNull ImageView accountNameBtn,
      @NonNull TextView accountSave, @NonNull EditText balance, @NonNull ImageView balanceBtn,
      @NonNull TextView balanceLabel, @NonNull ImageView categoryIcon,
      @NonNull TextView categoryName, @NonNull TextView changeIcon, @NonNull ImageView ivBack,
      @NonNull RelativeLayout titleBar, @NonNull TextView tvTitle) {
    this.root = rootView;
    this.accountDelete = accountDelete;
    this.accountName = accountName;
    this.accountNameBtn = accountNameBtn;
    this.accountSave = accountSave;
    this.balance = balance;
    this.balanceBtn = balanceBtn;
    this.balanceLabel = balanceLabel;
    this.categoryIcon = categoryIcon;
    this.categoryName = categoryName;
    this.changeIcon = changeIcon;
    this.ivBack = ivBack;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AccountAddEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no ViewGroup to generate layout params for the
    // root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountAddEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so it returns the layout's own root rather
    // than the parent; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.account_add_edit_layout, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountAddEditBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // A failed lookup leaves this labeled block with break and skips construction; the block ends
    // in a return, so only a break reaches the code after it.
    missingId: {
      id = R.id.account_delete;
      // findViewById checks rootView itself and then its descendants; the result is cast to the
      // declared type, so a view with this id but another class throws ClassCastException here.
      TextView accountDelete = rootView.findViewById(id);
      if (accountDelete == null) {
        break missingId;
      }

      // Order decides the message: if account_delete is found but account_name is not, id still
      // holds R.id.account_name at the break, so that name is reported.
      id = R.id.account_name;
      EditText accountName = rootView.findViewById(id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.account_name_btn;
      ImageView accountNameBtn = rootView.findViewById(id);
      if (accountNameBtn == null) {
        break missingId;
      }

      id = R.id.account_save;
      TextView accountSave = rootView.findViewById(id);
      if (accountSave == null) {
        break missingId;
      }

      id = R.id.balance;
      EditText balance = rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balance_btn;
      ImageView balanceBtn = rootView.findViewById(id);
      if (balanceBtn == null) {
        break missingId;
      }

      id = R.id.balance_label;
      TextView balanceLabel = rootView.findViewById(id);
      if (balanceLabel == null) {
        break missingId;
      }

      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = rootView.findViewById(id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.change_icon;
      TextView changeIcon = rootView.findViewById(id);
      if (changeIcon == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root of another class passed to bind throws ClassCastException at this cast, even after
      // all thirteen lookups succeed.
      return new AccountAddEditBinding((RelativeLayout) rootView, accountDelete, accountName,
          accountNameBtn, accountSave, balance, balanceBtn, balanceLabel, categoryIcon,
          categoryName, changeIcon, ivBack, titleBar, tvTitle);
    }
    // getResourceName turns the int id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
