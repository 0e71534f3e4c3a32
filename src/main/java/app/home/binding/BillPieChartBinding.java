/*
 * Gives typed access to a LinearLayout-rooted view that holds a loading view, a pie chart and a
 * title view. inflate builds the tree from view_bill_pie_chart and can add it to a parent. bind
 * then resolves the three children in a fixed order and fails on the first one it cannot find.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.base.ui.loadingview.BaseLoadingView;
import com.work.home.R;
import com.work.home.details.chart.PieChartView;
import com.work.home.details.chart.ShadowTitleView;

public final class BillPieChartBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseLoadingView emp;

  @NonNull
  public final PieChartView pie;

  @NonNull
  public final ShadowTitleView vTitle;

  public BillPieChartBinding(@NonNull LinearLayout rootView, @NonNull BaseLoadingView emp,
      @NonNull PieChartView pie, @NonNull ShadowTitleView vTitle) {
    this.rootView = rootView;
    this.emp = emp;
    this.pie = pie;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillPieChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillPieChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here, so attachToParent alone decides whether addView
    // attaches the tree.
    View root = inflater.inflate(R.layout.view_bill_pie_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillPieChartBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id of the view that was
    // not found. If emp and pie resolve but v_title does not, the message names v_title.
    missingId: {
      id = R.id.emp;
      BaseLoadingView emp = rootView.findViewById(id);
      if (emp == null) {
        break missingId;
      }

      id = R.id.pie;
      PieChartView pie = rootView.findViewById(id);
      if (pie == null) {
        break missingId;
      }

      id = R.id.v_title;
      ShadowTitleView vTitle = rootView.findViewById(id);
      if (vTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException instead of the NullPointerException below.
      return new BillPieChartBinding((LinearLayout) rootView, emp, pie, vTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
