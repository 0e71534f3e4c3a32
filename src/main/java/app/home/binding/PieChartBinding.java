/*
 * Wraps a FrameLayout layout with one required child, a PieView. Either inflate overload creates a
 * detached root, optionally adds it to the given parent, then hands it to bind, which looks up the
 * pie chart by id and throws with the resource name if it is absent.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;
import com.work.home.details.chart.pie.PieView;

public final class PieChartBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PieView pieChart;

  public PieChartBinding(@NonNull FrameLayout rootView, @NonNull PieView pieChart) {
    this.rootView = rootView;
    this.pieChart = pieChart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PieChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PieChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pie_chart, parent, false);
    // A true flag with a null parent would fail here, so attaching works only through the
    // three-argument overload with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PieChartBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pie_chart;
      PieView pieChart = (PieView) rootView.findViewById(id);
      if (pieChart == null) {
        break missingId;
      }

      // The cast to FrameLayout runs after the lookup, so a missing pie chart is reported first.
      return new PieChartBinding((FrameLayout) rootView, pieChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
