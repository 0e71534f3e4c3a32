/*
 * Binds one print bill row, a RelativeLayout holding count, sort and subtotal text views. inflate
 * returns a holder whose root is the newly inflated RelativeLayout, attaching it to a parent only
 * on request. bind casts the root view it is given to RelativeLayout and finds the three texts
 * inside it.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;

public final class PrintBillItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView sort;

  @NonNull
  public final TextView subtotal;

  public PrintBillItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView count,
      @NonNull TextView sort, @NonNull TextView subtotal) {
    this.rootView = rootView;
    this.count = count;
    this.sort = sort;
    this.subtotal = subtotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintBillItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToParent false, the row is created detached and the caller adds it
    // wherever needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrintBillItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachment off lets the inflater build layout params from the
    // parent without adding the view yet.
    View root = inflater.inflate(R.layout.print_bill_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrintBillItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.v_count;
      TextView count = (TextView) rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.v_sort;
      TextView sort = (TextView) rootView.findViewById(id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.v_subtotal;
      TextView subtotal = (TextView) rootView.findViewById(id);
      if (subtotal == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new PrintBillItemBinding((RelativeLayout) rootView, count, sort, subtotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
