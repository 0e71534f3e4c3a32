/*
 * Gives typed access to the views of the view_bill_list_item layout. Unlike screen bindings, this
 * one has no root of its own. inflate adds the layout's views directly into a required parent and
 * then binds against that parent, so the parent becomes rootView. bind resolves eight child ids in
 * order and throws a NullPointerException naming the first id it cannot find.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.base.ui.widget.ExpandableTextView;
import com.base.ui.widget.FontTextView;
import com.work.home.R;

public final class BillListItemBinding implements ViewBinding {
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
  public final View vLine;

  @NonNull
  public final View vLine1;

  public BillListItemBinding(@NonNull View rootView, @NonNull View guideline,
      @NonNull ImageView ivClassify, @NonNull LinearLayout layTitle,
      @NonNull FontTextView tvAmount, @NonNull ExpandableTextView tvDes,
      @NonNull FontTextView tvTitle, @NonNull View vLine, @NonNull View vLine1) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivClassify = ivClassify;
    this.layTitle = layTitle;
    this.tvAmount = tvAmount;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
    this.vLine1 = vLine1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BillListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runtime check that backs the @NonNull annotation; it fails with the message "parent" before
    // any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so their layout params come
    // from the parent's type.
    inflater.inflate(R.layout.view_bill_list_item, parent);
    // Binds against the parent rather than the inflated views, so lookups search the whole parent.
    // If the parent already holds views with these ids, one of those may be returned instead.
    return bind(parent);
  }

  @NonNull
  public static BillListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A guideline is looked up and kept like any other view; its absence fails the bind just the
      // same.
      id = R.id.guideline;
      View guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_classify;
      ImageView ivClassify = rootView.findViewById(id);
      if (ivClassify == null) {
        break missingId;
      }

      id = R.id.lay_title;
      LinearLayout layTitle = rootView.findViewById(id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      FontTextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_des;
      ExpandableTextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FontTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_line1;
      View vLine1 = rootView.findViewById(id);
      if (vLine1 == null) {
        break missingId;
      }

      // No cast is applied, so any View type can serve as the root.
      return new BillListItemBinding(rootView, guideline, ivClassify, layTitle, tvAmount, tvDes,
          tvTitle, vLine, vLine1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
