/*
 * Holds typed references to the child views of an account-transfer bill list row, looked up once
 * by id so callers can read and set them without searching again. A binding comes from inflate,
 * which adds the row layout straight into a given parent and then binds that parent, or from bind
 * on any view that already contains the children. bind checks all eight children in a fixed order
 * and fails on the first one absent; the constructor only stores what it is given.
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

public final class BillAccountTransferItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View guideline;

  @NonNull
  public final ImageView ivClassify;

  @NonNull
  public final LinearLayout layTitle;

  @NonNull
  public final FontTextView tvAmount;

  @NonNull
  public final ExpandableTextView tvDes;

  @NonNull
  public final FontTextView tvTitle;

  @NonNull
  public final TextView tvVirementDes;

  @NonNull
  public final View vLine;

  public BillAccountTransferItemBinding(@NonNull View rootView, @NonNull View guideline,
      @NonNull ImageView ivClassify, @NonNull LinearLayout layTitle,
      @NonNull FontTextView tvAmount, @NonNull ExpandableTextView tvDes,
      @NonNull FontTextView tvTitle, @NonNull TextView tvVirementDes, @NonNull View vLine) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivClassify = ivClassify;
    this.layTitle = layTitle;
    this.tvAmount = tvAmount;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
    this.tvVirementDes = tvVirementDes;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BillAccountTransferItemBinding bind(@NonNull View rootView) {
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

      id = R.id.tv_amount;
      FontTextView tvAmount = (FontTextView) rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_des;
      ExpandableTextView tvDes = (ExpandableTextView) rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FontTextView tvTitle = (FontTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_virementDes;
      TextView tvVirementDes = (TextView) rootView.findViewById(id);
      if (tvVirementDes == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      return new BillAccountTransferItemBinding(rootView, guideline, ivClassify, layTitle, tvAmount,
          tvDes, tvTitle, tvVirementDes, vLine);
    }
    // getResourceName gives the full name in package:type/entry form, so the message names the
    // first absent id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BillAccountTransferItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent stops here, before any inflation,
    // with an exception naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, and bind(parent) then searches
    // from parent, so parent becomes the binding's root and must end up holding all eight ids.
    inflater.inflate(R.layout.view_bill_list_item_account_transfer, parent);
    return bind(parent);
  }
}
