/*
 * Gives typed access to the views of a line-chart layout whose root is a LinearLayout: a data
 * container, a BaseLoadingView, a LineChartView, an amount box with its texts, date and month text
 * pairs, and a ShadowTitleView. inflate builds a detached tree, optionally adds it to a parent,
 * and hands the new root to bind. bind looks up thirteen children in a fixed order and fails on
 * the first one that is absent. The object holds no state beyond these final references, so one
 * binding serves the whole life of its inflated tree.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.base.ui.loadingview.BaseLoadingView;
import com.work.home.R;
import com.work.home.details.chart.LineChartView;
import com.work.home.details.chart.ShadowTitleView;

public final class BillLineChartBinding implements ViewBinding {
  /**
   * The root of the inflated layout; bind casts the view it receives to LinearLayout to fill this
   * field.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout dataView;

  @NonNull
  public final BaseLoadingView emptyView;

  @NonNull
  public final LineChartView chartView;

  @NonNull
  public final LinearLayout amountBox;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView amountTitleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView monthAverageText;

  @NonNull
  public final TextView monthAverageValueText;

  @NonNull
  public final TextView monthSumText;

  @NonNull
  public final TextView monthSumValueText;

  @NonNull
  public final TextView titleMonthText;

  @NonNull
  public final ShadowTitleView titleView;

  public BillLineChartBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dataView,
      @NonNull BaseLoadingView emptyView, @NonNull LineChartView chartView,
      @NonNull LinearLayout amountBox, @NonNull TextView amountText,
      @NonNull TextView amountTitleText, @NonNull TextView dateText,
      @NonNull TextView monthAverageText, @NonNull TextView monthAverageValueText,
      @NonNull TextView monthSumText, @NonNull TextView monthSumValueText,
      @NonNull TextView titleMonthText, @NonNull ShadowTitleView titleView) {
    this.rootView = rootView;
    this.dataView = dataView;
    this.emptyView = emptyView;
    this.chartView = chartView;
    this.amountBox = amountBox;
    this.amountText = amountText;
    this.amountTitleText = amountTitleText;
    this.dateText = dateText;
    this.monthAverageText = monthAverageText;
    this.monthAverageValueText = monthAverageValueText;
    this.monthSumText = monthSumText;
    this.monthSumValueText = monthSumValueText;
    this.titleMonthText = titleMonthText;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillLineChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a tree with no parent and no attachment, so the caller must add getRoot() to a
    // hierarchy itself. With a null parent, LayoutInflater does not apply the layout params
    // declared on the layout's root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillLineChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies LayoutParams and inflate
    // returns the new root instead of the parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.view_bill_line_chart, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillLineChartBinding bind(@NonNull View rootView) {
    int id;
    // Left early with the id of the first view that is missing.
    missingId: {
      id = R.id.data_view;
      LinearLayout dataView = (LinearLayout) rootView.findViewById(id);
      if (dataView == null) {
        break missingId;
      }

      // The BaseLoadingView is read from the id emp. Ids are resolved only inside rootView, so the
      // same id names used by other layouts, such as line, do not clash here.
      id = R.id.emp;
      BaseLoadingView emptyView = (BaseLoadingView) rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      // The id line must belong to a LineChartView in this layout. Another view type under that id
      // fails at this cast rather than with the missing-view error.
      id = R.id.line;
      LineChartView chartView = (LineChartView) rootView.findViewById(id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.ll_bill_amount;
      LinearLayout amountBox = (LinearLayout) rootView.findViewById(id);
      if (amountBox == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView amountText = (TextView) rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.tv_amount_title;
      TextView amountTitleText = (TextView) rootView.findViewById(id);
      if (amountTitleText == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView dateText = (TextView) rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_month_average;
      TextView monthAverageText = (TextView) rootView.findViewById(id);
      if (monthAverageText == null) {
        break missingId;
      }

      id = R.id.tv_month_average_v;
      TextView monthAverageValueText = (TextView) rootView.findViewById(id);
      if (monthAverageValueText == null) {
        break missingId;
      }

      id = R.id.tv_month_sum;
      TextView monthSumText = (TextView) rootView.findViewById(id);
      if (monthSumText == null) {
        break missingId;
      }

      id = R.id.tv_month_sum_v;
      TextView monthSumValueText = (TextView) rootView.findViewById(id);
      if (monthSumValueText == null) {
        break missingId;
      }

      id = R.id.tv_title_month;
      TextView titleMonthText = (TextView) rootView.findViewById(id);
      if (titleMonthText == null) {
        break missingId;
      }

      id = R.id.v_title;
      ShadowTitleView titleView = (ShadowTitleView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is handed a view that is not a
      // LinearLayout, such as the root of a different layout.
      return new BillLineChartBinding((LinearLayout) rootView, dataView, emptyView, chartView,
          amountBox, amountText, amountTitleText, dateText, monthAverageText,
          monthAverageValueText, monthSumText, monthSumValueText, titleMonthText, titleView);
    }
    // Example: if tv_date is absent, id still holds R.id.tv_date from its last assignment, so the
    // message names that id. The six lookups after it are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
