/*
 * Wraps the rank item layout's classify icon and its amount, time and title text views in one
 * holder with typed fields. inflate places the layout inside the supplied parent and binds against
 * that parent, so getRoot returns the parent itself. bind can also be called directly on any view
 * whose subtree holds the four ids, and it either returns a complete holder or throws.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;

public final class BillChartOutInRankItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView classifyIcon;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  public BillChartOutInRankItemBinding(@NonNull View rootView, @NonNull ImageView classifyIcon,
      @NonNull TextView amount, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.classifyIcon = classifyIcon;
    this.amount = amount;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BillChartOutInRankItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, and its return value is not
    // needed because bind then searches the whole subtree of parent.
    inflater.inflate(R.layout.view_bill_chart_out_in_rank_item, parent);
    return bind(parent);
  }

  @NonNull
  public static BillChartOutInRankItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so a break leaves id set to the first id not
    // found; if tv_amount is absent, the exception names tv_amount and tv_time is never searched.
    missingId: {
      id = R.id.iv_classify;
      ImageView classifyIcon = (ImageView) rootView.findViewById(id);
      if (classifyIcon == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView amount = (TextView) rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView time = (TextView) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new BillChartOutInRankItemBinding(rootView, classifyIcon, amount, time, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
