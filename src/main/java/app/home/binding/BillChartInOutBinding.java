/*
 * Gives typed access to the children of the view_bill_chart_in_out layout without repeated
 * lookups. Either inflate overload creates the layout, adds it to a parent only when asked, and
 * passes the new root to bind. bind finds eight required children by id and hands them, with the
 * root, to the constructor. The finished object only holds view references and keeps neither the
 * inflater nor the parent.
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
import androidx.viewbinding.ViewBinding;

import com.work.home.R;

/**
 * The root is typed as RelativeLayout rather than View, so getRoot returns that type and bind must
 * cast the view it is given.
 */
public final class BillChartInOutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBillIn;

  @NonNull
  public final ImageView ivBillOut;

  @NonNull
  public final LinearLayout llBillAmount;

  @NonNull
  public final RelativeLayout rlTab;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView vTypeTitle;

  /**
   * Arguments are matched by position only, and several of them share a type (three TextViews,
   * three ImageViews), so swapping two of the same type still compiles but binds the wrong views.
   */
  public BillChartInOutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivBillIn, @NonNull ImageView ivBillOut, @NonNull LinearLayout llBillAmount,
      @NonNull RelativeLayout rlTab, @NonNull TextView tvAmount, @NonNull TextView countView,
      @NonNull TextView vTypeTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivBillIn = ivBillIn;
    this.ivBillOut = ivBillOut;
    this.llBillAmount = llBillAmount;
    this.rlTab = rlTab;
    this.tvAmount = tvAmount;
    this.tvCount = countView;
    this.vTypeTitle = vTypeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillChartInOutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no parent to produce layout params,
    // and the returned root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillChartInOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attachToRoot false so that inflate returns the new root
    // instead of the parent. The parent still supplies layout params when it is non-null; passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_bill_chart_in_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillChartInOutBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup leaves the labeled block with id still holding the value that failed. For
    // example, if iv_bg is found but iv_bill_in is not, id equals the iv_bill_in value when the
    // break runs, and that is the name reported.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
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

      id = R.id.ll_bill_amount;
      LinearLayout llBillAmount = rootView.findViewById(id);
      if (llBillAmount == null) {
        break missingId;
      }

      id = R.id.rl_tab;
      RelativeLayout rlTab = rootView.findViewById(id);
      if (rlTab == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView countView = rootView.findViewById(id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.v_type_title;
      TextView vTypeTitle = rootView.findViewById(id);
      if (vTypeTitle == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException after
      // every child has already been found.
      return new BillChartInOutBinding((RelativeLayout) rootView, ivBg, ivBillIn, ivBillOut,
          llBillAmount, rlTab, tvAmount, countView, vTypeTitle);
    }
    // Reached only through a break, so id is never left over from a lookup that succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
