/*
 * Gives typed, final references to the eight child views of a layout holding FontTextViews,
 * TextViews and two RoundedProgressBars, so callers read them as fields instead of looking each
 * one up. inflate adds the layout's views straight into a parent the caller supplies. bind then
 * searches that parent for every child in a fixed order and throws on the first one it cannot
 * find. The parent itself becomes the root, so getRoot returns the container that was passed in,
 * not a view made from this layout.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.base.ui.widget.FontTextView;
import com.mackhartley.roundedprogressbar.RoundedProgressBar;
import com.work.home.R;

public final class BillIoViewportBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view was given to bind, not a view created from
   * this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final FontTextView monthText;

  @NonNull
  public final TextView monthAddText;

  @NonNull
  public final FontTextView monthAddAmountText;

  @NonNull
  public final FontTextView monthCountText;

  @NonNull
  public final TextView monthCutText;

  @NonNull
  public final FontTextView monthCutAmountText;

  @NonNull
  public final RoundedProgressBar progressAdd;

  @NonNull
  public final RoundedProgressBar progressCut;

  public BillIoViewportBinding(@NonNull View rootView, @NonNull FontTextView monthText,
      @NonNull TextView monthAddText, @NonNull FontTextView monthAddAmountText,
      @NonNull FontTextView monthCountText, @NonNull TextView monthCutText,
      @NonNull FontTextView monthCutAmountText, @NonNull RoundedProgressBar progressAdd,
      @NonNull RoundedProgressBar progressCut) {
    this.rootView = rootView;
    this.monthText = monthText;
    this.monthAddText = monthAddText;
    this.monthAddAmountText = monthAddAmountText;
    this.monthCountText = monthCountText;
    this.monthCutText = monthCutText;
    this.monthCutAmountText = monthCutAmountText;
    this.progressAdd = progressAdd;
    this.progressCut = progressCut;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BillIoViewportBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation and is not enforced at runtime, so a null parent is caught
    // here with a named exception. The layout needs a container to be inflated into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the new views to that parent at
    // once and returns the parent itself. The return value is therefore ignored and the parent is
    // bound.
    inflater.inflate(R.layout.view_bill_io_viewport, parent);
    return bind(parent);
  }

  @NonNull
  public static BillIoViewportBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its value survives the break and can be used for the
    // error message below.
    int id;
    // Left early with the id of the first view that is missing.
    missingId: {
      id = R.id.tv_month;
      // findViewById searches rootView and all its descendants. The cast throws ClassCastException
      // if a view with this id exists but has another type.
      FontTextView monthText = (FontTextView) rootView.findViewById(id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.tv_month_add;
      TextView monthAddText = (TextView) rootView.findViewById(id);
      if (monthAddText == null) {
        break missingId;
      }

      id = R.id.tv_month_add_amount;
      FontTextView monthAddAmountText = (FontTextView) rootView.findViewById(id);
      if (monthAddAmountText == null) {
        break missingId;
      }

      id = R.id.tv_month_count;
      FontTextView monthCountText = (FontTextView) rootView.findViewById(id);
      if (monthCountText == null) {
        break missingId;
      }

      id = R.id.tv_month_cut;
      TextView monthCutText = (TextView) rootView.findViewById(id);
      if (monthCutText == null) {
        break missingId;
      }

      id = R.id.tv_month_cut_amount;
      FontTextView monthCutAmountText = (FontTextView) rootView.findViewById(id);
      if (monthCutAmountText == null) {
        break missingId;
      }

      id = R.id.v_month_progress_add;
      RoundedProgressBar progressAdd = (RoundedProgressBar) rootView.findViewById(id);
      if (progressAdd == null) {
        break missingId;
      }

      id = R.id.v_month_progress_cut;
      RoundedProgressBar progressCut = (RoundedProgressBar) rootView.findViewById(id);
      if (progressCut == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null, so every field of the binding is
      // set.
      return new BillIoViewportBinding(rootView, monthText, monthAddText, monthAddAmountText,
          monthCountText, monthCutText, monthCutAmountText, progressAdd, progressCut);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. For
    // example, a missing tv_month_cut reports that name, and the later two progress-bar lookups
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
