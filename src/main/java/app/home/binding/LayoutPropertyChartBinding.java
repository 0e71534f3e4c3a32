/*
 * Gives typed access to the eight child views of the layout_property_chart layout: two images, a
 * PropertyLineChartView, a BaseLoadingView, a LinearLayout and three TextViews under a
 * RelativeLayout root. Both inflate overloads inflate the layout detached, optionally add it to a
 * parent, and pass the root to bind. bind fills every field in one pass and returns a holder whose
 * final fields never change.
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

import com.base.ui.loadingview.BaseLoadingView;
import com.work.home.R;
import com.work.home.details.PropertyLineChartView;

public final class LayoutPropertyChartBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView close;

  @NonNull
  public final PropertyLineChartView lineChart;

  @NonNull
  public final BaseLoadingView loading;

  @NonNull
  public final LinearLayout shopTab;

  @NonNull
  public final TextView indebtProperty;

  @NonNull
  public final TextView netProperty;

  @NonNull
  public final TextView totalProperty;

  public LayoutPropertyChartBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView background, @NonNull ImageView close,
      @NonNull PropertyLineChartView lineChart, @NonNull BaseLoadingView loading,
      @NonNull LinearLayout shopTab, @NonNull TextView indebtProperty,
      @NonNull TextView netProperty, @NonNull TextView totalProperty) {
    this.rootView = rootView;
    this.background = background;
    this.close = close;
    this.lineChart = lineChart;
    this.loading = loading;
    this.shopTab = shopTab;
    this.indebtProperty = indebtProperty;
    this.netProperty = netProperty;
    this.totalProperty = totalProperty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and gets no layout params from a
   * container.
   */
  @NonNull
  public static LayoutPropertyChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPropertyChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; attaching happens through addView only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_property_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPropertyChartBinding bind(@NonNull View rootView) {
    // id is set before each findViewById, so when a break exits the block it still holds the id
    // that returned null; lookups run in field order, so if both iv_close and loading are missing,
    // only iv_close is reported.
    int id;
    missingId: {
      id = R.id.bg;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.line;
      PropertyLineChartView lineChart = rootView.findViewById(id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.loading;
      BaseLoadingView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.shop_tab;
      LinearLayout shopTab = rootView.findViewById(id);
      if (shopTab == null) {
        break missingId;
      }

      id = R.id.tv_indebt_property;
      TextView indebtProperty = rootView.findViewById(id);
      if (indebtProperty == null) {
        break missingId;
      }

      id = R.id.tv_net_property;
      TextView netProperty = rootView.findViewById(id);
      if (netProperty == null) {
        break missingId;
      }

      id = R.id.tv_total_property;
      TextView totalProperty = rootView.findViewById(id);
      if (totalProperty == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the root is cast to RelativeLayout, so
      // any other root type throws ClassCastException.
      return new LayoutPropertyChartBinding((RelativeLayout) rootView, background, close, lineChart,
          loading, shopTab, indebtProperty, netProperty, totalProperty);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
