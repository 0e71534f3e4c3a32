/*
 * Exposes the views of a search result screen as typed fields: a RecyclerViewX list, a
 * BaseLoadingView, an overview RelativeLayout with a tips text and an ImageView, and four groups
 * of a label, a value TextView and an enclosing LinearLayout. The layout is inflated directly into
 * a parent the caller provides. bind then searches that parent for nineteen children in a fixed
 * order and throws on the first one absent. Because the parent is the root, getRoot returns that
 * same container. Inflating twice into one parent would add a second copy of every child, and bind
 * would pick up only one of each.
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
import androidx.viewbinding.ViewBinding;

import com.base.ui.loadingview.BaseLoadingView;
import com.renrolin.uix.recyclerview.RecyclerViewX;
import com.work.home.R;

public final class SearchBillResultBinding implements ViewBinding {
  /**
   * The parent given to inflate or the view given to bind, never a view created by this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerViewX billListView;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout row1Box;

  @NonNull
  public final TextView billCountText;

  @NonNull
  public final LinearLayout billCountBox;

  @NonNull
  public final TextView billLabel;

  @NonNull
  public final TextView expendText;

  @NonNull
  public final LinearLayout expendBox;

  @NonNull
  public final TextView expendLabel;

  @NonNull
  public final TextView incomeText;

  @NonNull
  public final LinearLayout incomeBox;

  @NonNull
  public final TextView incomeLabel;

  @NonNull
  public final RelativeLayout overviewBox;

  @NonNull
  public final TextView overviewTips;

  @NonNull
  public final ImageView resultStaple;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final LinearLayout totalBox;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final BaseLoadingView loadingView;

  public SearchBillResultBinding(@NonNull View rootView, @NonNull RecyclerViewX billListView,
      @NonNull View divider, @NonNull LinearLayout row1Box, @NonNull TextView billCountText,
      @NonNull LinearLayout billCountBox, @NonNull TextView billLabel,
      @NonNull TextView expendText, @NonNull LinearLayout expendBox,
      @NonNull TextView expendLabel, @NonNull TextView incomeText,
      @NonNull LinearLayout incomeBox, @NonNull TextView incomeLabel,
      @NonNull RelativeLayout overviewBox, @NonNull TextView overviewTips,
      @NonNull ImageView resultStaple, @NonNull TextView totalText,
      @NonNull LinearLayout totalBox, @NonNull TextView totalLabel,
      @NonNull BaseLoadingView loadingView) {
    this.rootView = rootView;
    this.billListView = billListView;
    this.divider = divider;
    this.row1Box = row1Box;
    this.billCountText = billCountText;
    this.billCountBox = billCountBox;
    this.billLabel = billLabel;
    this.expendText = expendText;
    this.expendBox = expendBox;
    this.expendLabel = expendLabel;
    this.incomeText = incomeText;
    this.incomeBox = incomeBox;
    this.incomeLabel = incomeLabel;
    this.overviewBox = overviewBox;
    this.overviewTips = overviewTips;
    this.resultStaple = resultStaple;
    this.totalText = totalText;
    this.totalBox = totalBox;
    this.totalLabel = totalLabel;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBillResultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so this check fails fast with the argument
    // name before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent and returns parent. That is why parent, not the return
    // value, is bound on the next line.
    inflater.inflate(R.layout.search_bill_result_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchBillResultBinding bind(@NonNull View rootView) {
    // Keeps the most recent id tried, so after a break the error below can name the exact view
    // that was not found.
    int id;
    // Left early with the id of the first view that is missing.
    missingId: {
      id = R.id.bill_list_view;
      RecyclerViewX billListView = (RecyclerViewX) rootView.findViewById(id);
      if (billListView == null) {
        break missingId;
      }

      id = R.id.line;
      // Fetched without a cast, so any View type under the id line is accepted.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.row_box_1;
      LinearLayout row1Box = (LinearLayout) rootView.findViewById(id);
      if (row1Box == null) {
        break missingId;
      }

      // Each value TextView and its enclosing box have separate ids and are both required.
      // Removing only the box from the layout still fails here even if the text remains.
      id = R.id.search_bill_count;
      TextView billCountText = (TextView) rootView.findViewById(id);
      if (billCountText == null) {
        break missingId;
      }

      id = R.id.search_bill_count_box;
      LinearLayout billCountBox = (LinearLayout) rootView.findViewById(id);
      if (billCountBox == null) {
        break missingId;
      }

      id = R.id.search_bill_label;
      TextView billLabel = (TextView) rootView.findViewById(id);
      if (billLabel == null) {
        break missingId;
      }

      id = R.id.search_expend;
      TextView expendText = (TextView) rootView.findViewById(id);
      if (expendText == null) {
        break missingId;
      }

      id = R.id.search_expend_box;
      LinearLayout expendBox = (LinearLayout) rootView.findViewById(id);
      if (expendBox == null) {
        break missingId;
      }

      id = R.id.search_expend_label;
      TextView expendLabel = (TextView) rootView.findViewById(id);
      if (expendLabel == null) {
        break missingId;
      }

      id = R.id.search_income;
      TextView incomeText = (TextView) rootView.findViewById(id);
      if (incomeText == null) {
        break missingId;
      }

      id = R.id.search_income_box;
      LinearLayout incomeBox = (LinearLayout) rootView.findViewById(id);
      if (incomeBox == null) {
        break missingId;
      }

      id = R.id.search_income_label;
      TextView incomeLabel = (TextView) rootView.findViewById(id);
      if (incomeLabel == null) {
        break missingId;
      }

      // The overview group is cast to RelativeLayout, while the other boxes are LinearLayouts.
      // Changing a container's type in the layout must be matched here, or the cast throws
      // ClassCastException.
      id = R.id.search_overview_box;
      RelativeLayout overviewBox = (RelativeLayout) rootView.findViewById(id);
      if (overviewBox == null) {
        break missingId;
      }

      id = R.id.search_overview_tips;
      TextView overviewTips = (TextView) rootView.findViewById(id);
      if (overviewTips == null) {
        break missingId;
      }

      id = R.id.search_result_staple;
      ImageView resultStaple = (ImageView) rootView.findViewById(id);
      if (resultStaple == null) {
        break missingId;
      }

      id = R.id.search_total;
      TextView totalText = (TextView) rootView.findViewById(id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.search_total_box;
      LinearLayout totalBox = (LinearLayout) rootView.findViewById(id);
      if (totalBox == null) {
        break missingId;
      }

      id = R.id.search_total_label;
      TextView totalLabel = (TextView) rootView.findViewById(id);
      if (totalLabel == null) {
        break missingId;
      }

      // Looked up last. When several views are missing, the message reports only the earliest one
      // in this order, never this one.
      id = R.id.v_loading;
      BaseLoadingView loadingView = (BaseLoadingView) rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // No cast is applied to rootView, unlike bindings that wrap a concrete root type, so any
      // View that contains all nineteen children can be bound.
      return new SearchBillResultBinding(rootView, billListView, divider, row1Box, billCountText,
          billCountBox, billLabel, expendText, expendBox, expendLabel, incomeText, incomeBox,
          incomeLabel, overviewBox, overviewTips, resultStaple, totalText, totalBox, totalLabel,
          loadingView);
    }
    // For example, if search_total_box were missing, id would still hold R.id.search_total_box.
    // The message would carry that resource name, and the last two lookups would not run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
