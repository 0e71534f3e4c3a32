/*
 * Gives typed access to three text views of the bill details title item layout. inflate attaches
 * the layout to the given parent and binds against it. bind checks the three ids in order and
 * throws for the first one not found.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.base.ui.widget.FontTextView;
import com.work.home.R;

/**
 * 账单明细列表-标题item
 */
public final class BillDetailsTitleItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FontTextView amountText;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final FontTextView titleWeekText;

  public BillDetailsTitleItemBinding(@NonNull View rootView, @NonNull FontTextView amountText,
      @NonNull FontTextView titleText, @NonNull FontTextView titleWeekText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.titleText = titleText;
    this.titleWeekText = titleWeekText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BillDetailsTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflation, since @NonNull alone does not.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_bill_details_title_item, parent);
    return bind(parent);
  }

  @NonNull
  public static BillDetailsTitleItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run amount, then title, then week text, so a layout lacking both tv_title and
    // tv_title_week reports tv_title.
    missingId: {
      id = R.id.tv_amount;
      FontTextView amountText = rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FontTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_title_week;
      FontTextView titleWeekText = rootView.findViewById(id);
      if (titleWeekText == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new BillDetailsTitleItemBinding(rootView, amountText, titleText, titleWeekText);
    }
    // Resources.getResourceName can itself throw Resources.NotFoundException if the id has no name
    // in the current resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
