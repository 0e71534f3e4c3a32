/*
 * Wraps a FrameLayout layout holding a PropertyLineView under the id line_chart, the same id
 * LineChartBinding uses for its LineView. inflate creates the root detached, optionally adds it to
 * parent, and calls bind, which returns the pair or throws naming the missing id.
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
import com.work.home.details.chart.line.PropertyLineView;

public final class PropertyLineChartBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PropertyLineView lineChart;

  public PropertyLineChartBinding(@NonNull FrameLayout rootView,
      @NonNull PropertyLineView lineChart) {
    this.rootView = rootView;
    this.lineChart = lineChart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PropertyLineChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PropertyLineChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so bind gets the FrameLayout itself; attaching, if requested,
    // happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_property_line_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PropertyLineChartBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.line_chart;
      // If the layout puts a different view type under this id, this cast throws
      // ClassCastException rather than the missing-view error.
      PropertyLineView lineChart = (PropertyLineView) rootView.findViewById(id);
      if (lineChart == null) {
        break missingId;
      }

      return new PropertyLineChartBinding((FrameLayout) rootView, lineChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
