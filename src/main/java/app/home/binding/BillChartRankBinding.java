/*
 * Binds the view_bill_chart_out_in_rank layout, which is inflated straight into a caller-supplied
 * parent rather than into a root of its own. The parent itself becomes the binding's root, and
 * bind looks up three required children beneath it.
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

public final class BillChartRankBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout layContent;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  public BillChartRankBinding(@NonNull View rootView, @NonNull LinearLayout layContent,
      @NonNull TextView tvMore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layContent = layContent;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BillChartRankBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so this check fails early with a plain
    // "parent" message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, which is why bind searches
    // parent and not the return value.
    inflater.inflate(R.layout.view_bill_chart_out_in_rank, parent);
    return bind(parent);
  }

  @NonNull
  public static BillChartRankBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The search covers all of parent's subtree, including views parent held before this call, not
    // only the newly inflated ones.
    missingId: {
      id = R.id.lay_content;
      LinearLayout layContent = rootView.findViewById(id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BillChartRankBinding(rootView, layContent, tvMore, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
