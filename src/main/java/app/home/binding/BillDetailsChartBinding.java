/*
 * Binds a chart screen whose top-level view is a NestedScrollView holding a line chart, a pie
 * chart, an in/out chart, two rank views and a loading view. Unlike bindings that fill a parent
 * directly, inflate here creates a standalone root: it inflates with attachment off, optionally
 * adds the root to the parent itself, then calls bind on that root. bind finds each child by id in
 * a fixed order and throws on the first one missing.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.base.ui.loadingview.BaseLoadingView;
import com.work.home.R;
import com.work.home.details.chart.BillChartInOutView;
import com.work.home.details.chart.BillDetailLineChart;
import com.work.home.details.chart.BillDetailPieChart;
import com.work.home.details.chart.rank.BillChartInOutInRankScaleView;
import com.work.home.details.chart.rank.BillChartInOutInRankView;

public final class BillDetailsChartBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView because bind casts the searched view to that type; binding any other
   * kind of root fails with ClassCastException.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final BillDetailLineChart billLineChart;

  @NonNull
  public final BillDetailPieChart billPieChart;

  @NonNull
  public final BillChartInOutView chartInOut;

  @NonNull
  public final BillChartInOutInRankView inOutInRank;

  @NonNull
  public final BillChartInOutInRankScaleView inOutInRankScale;

  @NonNull
  public final BaseLoadingView loading;

  public BillDetailsChartBinding(@NonNull NestedScrollView rootView,
      @NonNull BillDetailLineChart billLineChart, @NonNull BillDetailPieChart billPieChart,
      @NonNull BillChartInOutView chartInOut,
      @NonNull BillChartInOutInRankView inOutInRank,
      @NonNull BillChartInOutInRankScaleView inOutInRankScale,
      @NonNull BaseLoadingView loading) {
    this.rootView = rootView;
    this.billLineChart = billLineChart;
    this.billPieChart = billPieChart;
    this.chartInOut = chartInOut;
    this.inOutInRank = inOutInRank;
    this.inOutInRankScale = inOutInRankScale;
    this.loading = loading;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BillDetailsChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root; the caller must place getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillDetailsChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachment off still lets the inflater give the root layout parameters
    // from that parent, while leaving the actual attaching to the check below.
    View root = inflater.inflate(R.layout.view_bill_details_chart, parent, false);
    // A true flag requires a non-null parent; the one-argument overload always passes false, so
    // its null parent is never dereferenced.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillDetailsChartBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.v_bill_line;
      BillDetailLineChart billLineChart = (BillDetailLineChart) rootView.findViewById(id);
      if (billLineChart == null) {
        break missingId;
      }

      id = R.id.v_bill_pie;
      BillDetailPieChart billPieChart = (BillDetailPieChart) rootView.findViewById(id);
      if (billPieChart == null) {
        break missingId;
      }

      id = R.id.v_chart_in_out;
      BillChartInOutView chartInOut = (BillChartInOutView) rootView.findViewById(id);
      if (chartInOut == null) {
        break missingId;
      }

      id = R.id.v_inoutin_rank;
      BillChartInOutInRankView inOutInRank = (BillChartInOutInRankView) rootView.findViewById(id);
      if (inOutInRank == null) {
        break missingId;
      }

      id = R.id.v_inoutin_rank_scale;
      BillChartInOutInRankScaleView inOutInRankScale =
          (BillChartInOutInRankScaleView) rootView.findViewById(id);
      if (inOutInRankScale == null) {
        break missingId;
      }

      id = R.id.v_loading;
      BaseLoadingView loading = (BaseLoadingView) rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      // The cast happens only after every child is found, so a missing child is reported before a
      // wrong root type would be.
      return new BillDetailsChartBinding((NestedScrollView) rootView, billLineChart, billPieChart,
          chartInOut, inOutInRank, inOutInRankScale, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
