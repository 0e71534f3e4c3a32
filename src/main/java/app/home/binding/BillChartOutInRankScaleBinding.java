/*
 * Gives typed access to a content LinearLayout and the more and title text views of the rank scale
 * layout. inflate adds the layout to the given parent and then runs bind on that same parent, so
 * rootView, and what getRoot returns, is the caller's parent. bind succeeds only when all three
 * ids are found.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;

public final class BillChartOutInRankScaleBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView title;

  public BillChartOutInRankScaleBinding(@NonNull View rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView more, @NonNull TextView title) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.more = more;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BillChartOutInRankScaleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only a lint hint, so a null parent is caught here and reported by argument name
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_bill_chart_out_in_rank_scale, parent);
    return bind(parent);
  }

  @NonNull
  public static BillChartOutInRankScaleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lay_content;
      LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView more = (TextView) rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new BillChartOutInRankScaleBinding(rootView, contentLayout, more, title);
    }
    // id still holds the id that failed, so its full resource name goes into the message instead
    // of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
