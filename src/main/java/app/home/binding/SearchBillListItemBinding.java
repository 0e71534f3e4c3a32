/*
 * Binds one row layout rooted in a RelativeLayout and exposes an ImageView, a plain View and four
 * TextViews as typed fields. inflate creates the row detached, adds it to a parent only when
 * asked, and passes its root to bind. bind resolves the six children in a fixed order and throws
 * with the resource name of the first one that is missing.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;

public final class SearchBillListItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView classifyIcon;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  public SearchBillListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView classifyIcon, @NonNull TextView dateText, @NonNull View divider,
      @NonNull TextView amountText, @NonNull TextView descriptionText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.classifyIcon = classifyIcon;
    this.dateText = dateText;
    this.divider = divider;
    this.amountText = amountText;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBillListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the row's root element are dropped, and the
    // row is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBillListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the row layout params sized for that parent
    // while leaving it detached. The caller decides when it joins the hierarchy.
    View root = inflater.inflate(R.layout.search_bill_list_item, parent, false);
    // attachToParent true with a null parent fails at addView, so these two arguments must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBillListItemBinding bind(@NonNull View rootView) {
    int id;
    // Left early with the id of the first view that is missing.
    missingId: {
      id = R.id.iv_classify;
      ImageView classifyIcon = (ImageView) rootView.findViewById(id);
      if (classifyIcon == null) {
        break missingId;
      }

      id = R.id.iv_date;
      // The id iv_date is required to be a TextView here. The cast, not the id name, decides the
      // accepted type.
      TextView dateText = (TextView) rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.line;
      // No cast is applied, so a view of any class under the id line satisfies this lookup.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView amountText = (TextView) rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView descriptionText = (TextView) rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout. Binding a view of another class throws
      // ClassCastException after all six lookups have succeeded.
      return new SearchBillListItemBinding((RelativeLayout) rootView, classifyIcon, dateText,
          divider, amountText, descriptionText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
