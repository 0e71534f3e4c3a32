/*
 * Holds typed references to the views of a capital-management section: an account list view, an
 * add-account text, a show/hide image, amount and label texts, two rounded progress bars, a trend
 * text and a net-asset count. inflate places the layout's views directly inside the caller's
 * parent and hands that parent to bind, which looks up all ten children by id and returns them in
 * one object with final fields. If any is absent, bind stops at the first one and throws, so
 * callers either get every field non-null or no binding at all.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mackhartley.roundedprogressbar.RoundedProgressBar;
import com.work.home.R;
import com.work.home.capital.CapitalAccountListView;

public final class BillDetailsCapitalManageBinding implements ViewBinding {
  /**
   * Is the parent passed to inflate, or whatever view was given to bind; it need not be the
   * layout's own top element.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final CapitalAccountListView accountListView;

  @NonNull
  public final TextView addAccount;

  @NonNull
  public final ImageView showHideCapital;

  @NonNull
  public final TextView tvLiabilitiesAmount;

  @NonNull
  public final TextView tvLiabilitiesLabel;

  @NonNull
  public final RoundedProgressBar tvLiabilitiesProgress;

  @NonNull
  public final TextView tvLookTrend;

  @NonNull
  public final TextView tvNetAssetCount;

  @NonNull
  public final TextView tvTotalCapitalAmount;

  @NonNull
  public final RoundedProgressBar tvTotalCapitalProgress;

  /**
   * Stores the given views as they are, with no lookups or null checks, so building an instance
   * directly skips the checks that bind makes.
   */
  public BillDetailsCapitalManageBinding(@NonNull View rootView,
      @NonNull CapitalAccountListView accountListView, @NonNull TextView addAccount,
      @NonNull ImageView showHideCapital, @NonNull TextView tvLiabilitiesAmount,
      @NonNull TextView tvLiabilitiesLabel, @NonNull RoundedProgressBar tvLiabilitiesProgress,
      @NonNull TextView tvLookTrend, @NonNull TextView tvNetAssetCount,
      @NonNull TextView tvTotalCapitalAmount,
      @NonNull RoundedProgressBar tvTotalCapitalProgress) {
    this.rootView = rootView;
    this.accountListView = accountListView;
    this.addAccount = addAccount;
    this.showHideCapital = showHideCapital;
    this.tvLiabilitiesAmount = tvLiabilitiesAmount;
    this.tvLiabilitiesLabel = tvLiabilitiesLabel;
    this.tvLiabilitiesProgress = tvLiabilitiesProgress;
    this.tvLookTrend = tvLookTrend;
    this.tvNetAssetCount = tvNetAssetCount;
    this.tvTotalCapitalAmount = tvTotalCapitalAmount;
    this.tvTotalCapitalProgress = tvTotalCapitalProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BillDetailsCapitalManageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each step assigns id before the lookup so that, on a break, id still holds the id that
      // failed, which the code after the block turns into a name.
      id = R.id.accountListView;
      CapitalAccountListView accountListView = (CapitalAccountListView) rootView.findViewById(id);
      if (accountListView == null) {
        break missingId;
      }

      id = R.id.add_account;
      TextView addAccount = (TextView) rootView.findViewById(id);
      if (addAccount == null) {
        break missingId;
      }

      id = R.id.showHideCapital;
      ImageView showHideCapital = (ImageView) rootView.findViewById(id);
      if (showHideCapital == null) {
        break missingId;
      }

      id = R.id.tv_liabilities_amount;
      TextView tvLiabilitiesAmount = (TextView) rootView.findViewById(id);
      if (tvLiabilitiesAmount == null) {
        break missingId;
      }

      id = R.id.tv_liabilities_label;
      TextView tvLiabilitiesLabel = (TextView) rootView.findViewById(id);
      if (tvLiabilitiesLabel == null) {
        break missingId;
      }

      id = R.id.tv_liabilities_progress;
      RoundedProgressBar tvLiabilitiesProgress = (RoundedProgressBar) rootView.findViewById(id);
      if (tvLiabilitiesProgress == null) {
        break missingId;
      }

      id = R.id.tv_look_trend;
      TextView tvLookTrend = (TextView) rootView.findViewById(id);
      if (tvLookTrend == null) {
        break missingId;
      }

      id = R.id.tv_net_asset_count;
      TextView tvNetAssetCount = (TextView) rootView.findViewById(id);
      if (tvNetAssetCount == null) {
        break missingId;
      }

      id = R.id.tv_total_capital_amount;
      TextView tvTotalCapitalAmount = (TextView) rootView.findViewById(id);
      if (tvTotalCapitalAmount == null) {
        break missingId;
      }

      id = R.id.tv_total_capital_progress;
      RoundedProgressBar tvTotalCapitalProgress = (RoundedProgressBar) rootView.findViewById(id);
      if (tvTotalCapitalProgress == null) {
        break missingId;
      }

      return new BillDetailsCapitalManageBinding(rootView, accountListView, addAccount,
          showHideCapital, tvLiabilitiesAmount, tvLiabilitiesLabel, tvLiabilitiesProgress,
          tvLookTrend, tvNetAssetCount, tvTotalCapitalAmount, tvTotalCapitalProgress);
    }
    // getResourceName turns the numeric id into its package, type and entry name for a readable
    // message; it throws if the id is not known to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BillDetailsCapitalManageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, since the annotation alone does not stop one arriving at run
    // time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as root attaches the new views to it, and the return value is ignored because
    // bind searches parent directly.
    inflater.inflate(R.layout.view_bill_details_capital_manage, parent);
    return bind(parent);
  }
}
