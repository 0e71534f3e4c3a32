/*
 * Holds typed references to the child views of a balance-amendment bill list row, so callers can
 * fill the row without repeated id lookups. inflate adds the row layout into a given parent and
 * binds that parent, while bind works on any view that already contains the children. bind looks
 * up eight children in a fixed order and throws on the first one absent, so a constructed binding
 * always has every field set; the constructor itself checks nothing.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.base.ui.widget.ExpandableTextView;
import com.base.ui.widget.FontTextView;
import com.work.home.R;

public final class BillAmendBalanceItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View guideline;

  @NonNull
  public final ImageView ivClassify;

  @NonNull
  public final LinearLayout layTitle;

  @NonNull
  public final TextView tvAmendBalance;

  @NonNull
  public final ExpandableTextView tvDes;

  @NonNull
  public final FontTextView tvLastBalance;

  @NonNull
  public final FontTextView tvTitle;

  @NonNull
  public final View vLine;

  public BillAmendBalanceItemBinding(@NonNull View rootView, @NonNull View guideline,
      @NonNull ImageView ivClassify, @NonNull LinearLayout layTitle,
      @NonNull TextView tvAmendBalance, @NonNull ExpandableTextView tvDes,
      @NonNull FontTextView tvLastBalance, @NonNull FontTextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivClassify = ivClassify;
    this.layTitle = layTitle;
    this.tvAmendBalance = tvAmendBalance;
    this.tvDes = tvDes;
    this.tvLastBalance = tvLastBalance;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BillAmendBalanceItemBinding bind(@NonNull View rootView) {
    // Any missing child jumps out of the block with its id, used for the error message.
    int id;
    missingId: {
      id = R.id.guideline;
      View guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_classify;
      ImageView ivClassify = (ImageView) rootView.findViewById(id);
      if (ivClassify == null) {
        break missingId;
      }

      id = R.id.lay_title;
      LinearLayout layTitle = (LinearLayout) rootView.findViewById(id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.tv_amend_balance;
      TextView tvAmendBalance = (TextView) rootView.findViewById(id);
      if (tvAmendBalance == null) {
        break missingId;
      }

      id = R.id.tv_des;
      ExpandableTextView tvDes = (ExpandableTextView) rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_last_balance;
      FontTextView tvLastBalance = (FontTextView) rootView.findViewById(id);
      if (tvLastBalance == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FontTextView tvTitle = (FontTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      return new BillAmendBalanceItemBinding(rootView, guideline, ivClassify, layTitle, tvAmendBalance,
          tvDes, tvLastBalance, tvTitle, vLine);
    }
    // The resource name is the full package:type/entry form, so a layout lacking tv_last_balance,
    // for example, is reported under that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BillAmendBalanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time, so this check rejects it before
    // inflation with an exception naming parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a root and no attach flag attaches the views to parent, and bind(parent) then
    // searches from parent, so parent is the root and all eight ids must be reachable from it.
    inflater.inflate(R.layout.view_bill_list_item_account_amend_balance, parent);
    return bind(parent);
  }
}
