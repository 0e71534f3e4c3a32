/*
 * Wraps a FrameLayout layout whose single required child is a LineView found by id. inflate builds
 * the root without attaching, adds it to parent only when asked, and passes the root to bind,
 * which returns the pair or throws naming the missing id.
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
import com.work.home.details.chart.line.LineView;

public final class LineChartBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LineView lineChart;

  public LineChartBinding(@NonNull FrameLayout rootView, @NonNull LineView lineChart) {
    this.rootView = rootView;
    this.lineChart = lineChart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand so the view returned here, and passed to bind, is the inflated
    // FrameLayout rather than the parent.
    View root = inflater.inflate(R.layout.view_line_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineChartBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.line_chart;
      LineView lineChart = (LineView) rootView.findViewById(id);
      if (lineChart == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type makes this cast throw even when the
      // line chart was found.
      return new LineChartBinding((FrameLayout) rootView, lineChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
