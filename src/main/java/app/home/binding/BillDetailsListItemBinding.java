/*
 * Gives typed access to the views of the bill details list item layout. inflate adds the layout's
 * content to a parent supplied by the caller and passes that parent to bind. bind looks up seven
 * child views by id in a fixed order. It then either builds the holder or throws, naming the first
 * id it could not find. The fields are final and assigned once, so the binding keeps the views
 * that were found at bind time.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.base.ui.widget.ExpandableTextView;
import com.base.ui.widget.FontTextView;
import com.work.home.R;

/**
 * 账单明细列表item
 */
public final class BillDetailsListItemBinding implements ViewBinding {
  /**
   * When the binding is created through inflate, this is the parent passed in, not a view made
   * from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final View guidelineView;

  @NonNull
  public final ImageView classifyIconView;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final FontTextView amountText;

  @NonNull
  public final ExpandableTextView descriptionText;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final View dividerView;

  public BillDetailsListItemBinding(@NonNull View rootView, @NonNull View guidelineView,
      @NonNull ImageView classifyIconView, @NonNull LinearLayout titleLayout,
      @NonNull FontTextView amountText, @NonNull ExpandableTextView descriptionText,
      @NonNull FontTextView titleText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.guidelineView = guidelineView;
    this.classifyIconView = classifyIconView;
    this.titleLayout = titleLayout;
    this.amountText = amountText;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BillDetailsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so a null parent is rejected here before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent. bind then searches from parent, so
    // a view that parent already held with one of these ids can be found first.
    inflater.inflate(R.layout.view_bill_details_list_item, parent);
    return bind(parent);
  }

  @NonNull
  public static BillDetailsListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it holds the id that came back null. When
    // several views are absent, the earliest one in this order is reported.
    missingId: {
      id = R.id.guideline;
      View guidelineView = rootView.findViewById(id);
      if (guidelineView == null) {
        break missingId;
      }

      id = R.id.iv_classify;
      ImageView classifyIconView = rootView.findViewById(id);
      if (classifyIconView == null) {
        break missingId;
      }

      id = R.id.lay_title;
      LinearLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      FontTextView amountText = rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.tv_des;
      ExpandableTextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FontTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.v_line;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      return new BillDetailsListItemBinding(rootView, guidelineView, classifyIconView, titleLayout,
          amountText, descriptionText, titleText, dividerView);
    }
    // getResourceName gives the message the id's package:type/entry name instead of the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
