/*
 * Holds typed references to the views of the add_bill_diy_category layout. inflate creates the
 * tree without letting the inflater attach it, optionally adds it to the given parent, and hands
 * the root to bind. bind looks up nine child views by id in a fixed order and constructs the
 * binding only when all are present, so an instance from bind has no null field. The first missing
 * id ends the lookup and is reported in a NullPointerException.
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
import com.work.bill.bill.DiyBillCategoryIconView;

public final class AddBillDiyCategoryBinding implements ViewBinding {
  /**
   * Top view of the layout; bind requires it to be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DiyBillCategoryIconView diyBillCategoryIconView;

  @NonNull
  public final EditText diyName;

  @NonNull
  public final ImageView diyNameBtn;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBillIn;

  @NonNull
  public final ImageView ivBillOut;

  @NonNull
  public final RelativeLayout rlTab;

  @NonNull
  public final TextView save;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Assigns the ten references as given; all lookup and checking belong to bind.
   */
  public AddBillDiyCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull DiyBillCategoryIconView diyBillCategoryIconView, @NonNull EditText diyName,
      @NonNull ImageView diyNameBtn, @NonNull ImageView ivBack, @NonNull ImageView ivBillIn,
      @NonNull ImageView ivBillOut, @NonNull RelativeLayout rlTab, @NonNull TextView save,
      @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.diyBillCategoryIconView = diyBillCategoryIconView;
    this.diyName = diyName;
    this.diyNameBtn = diyNameBtn;
    this.ivBack = ivBack;
    this.ivBillIn = ivBillIn;
    this.ivBillOut = ivBillOut;
    this.rlTab = rlTab;
    this.save = save;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddBillDiyCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddBillDiyCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the layout's own top view, and parent,
    // when given, only supplies its layout parameters.
    View root = inflater.inflate(R.layout.add_bill_diy_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the order the fields are declared. If diy_name is missing, the block is
   * left before diy_name_btn or any later view is searched, and the message names diy_name even if
   * others are also missing.
   */
  @NonNull
  public static AddBillDiyCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.diyBillCategoryIconView;
      DiyBillCategoryIconView diyBillCategoryIconView = rootView.findViewById(id);
      if (diyBillCategoryIconView == null) {
        break missingId;
      }

      id = R.id.diy_name;
      EditText diyName = rootView.findViewById(id);
      if (diyName == null) {
        break missingId;
      }

      id = R.id.diy_name_btn;
      ImageView diyNameBtn = rootView.findViewById(id);
      if (diyNameBtn == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bill_in;
      ImageView ivBillIn = rootView.findViewById(id);
      if (ivBillIn == null) {
        break missingId;
      }

      id = R.id.iv_bill_out;
      ImageView ivBillOut = rootView.findViewById(id);
      if (ivBillOut == null) {
        break missingId;
      }

      id = R.id.rl_tab;
      RelativeLayout rlTab = rootView.findViewById(id);
      if (rlTab == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root is cast to RelativeLayout here, so a
      // root of another type throws ClassCastException instead of the missing-view error.
      return new AddBillDiyCategoryBinding((RelativeLayout) rootView, diyBillCategoryIconView,
          diyName, diyNameBtn, ivBack, ivBillIn, ivBillOut, rlTab, save, titleBar);
    }
    // id still holds the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
