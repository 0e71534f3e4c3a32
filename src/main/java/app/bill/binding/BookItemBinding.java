/*
 * Gives typed access to the child views of the my_book_item layout, so callers reach them without
 * repeated id lookups. Both inflate overloads build the layout without attaching it, add it to the
 * parent only if asked, and then pass the new root to bind. bind finds each required child by id
 * and builds the binding only when every one is present. If one is absent, it throws a
 * NullPointerException naming the first missing id.
 */
package app.bill.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.bill.R;
import com.work.user.VipIcon;

public final class BookItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView bookBillCount;

  @NonNull
  public final ImageView bookIcon;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView bookSurplus;

  @NonNull
  public final ImageView editBtn;

  @NonNull
  public final TextView useTips;

  @NonNull
  public final VipIcon vipIcon;

  public BookItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView bookBillCount,
      @NonNull ImageView bookIcon, @NonNull TextView bookName, @NonNull TextView bookSurplus,
      @NonNull ImageView editBtn, @NonNull TextView useTips, @NonNull VipIcon vipIcon) {
    this.rootView = rootView;
    this.bookBillCount = bookBillCount;
    this.bookIcon = bookIcon;
    this.bookName = bookName;
    this.bookSurplus = bookSurplus;
    this.editBtn = editBtn;
    this.useTips = useTips;
    this.vipIcon = vipIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view gets no parent layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the call returns the layout's own root rather
    // than the parent; a given parent only supplies layout params here.
    View root = inflater.inflate(R.layout.my_book_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first id that was not
    // found, and later ids are never checked.
    missingId: {
      id = R.id.book_bill_count;
      TextView bookBillCount = rootView.findViewById(id);
      if (bookBillCount == null) {
        break missingId;
      }

      id = R.id.book_icon;
      ImageView bookIcon = rootView.findViewById(id);
      if (bookIcon == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = rootView.findViewById(id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.book_surplus;
      TextView bookSurplus = rootView.findViewById(id);
      if (bookSurplus == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      ImageView editBtn = rootView.findViewById(id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.use_tips;
      TextView useTips = rootView.findViewById(id);
      if (useTips == null) {
        break missingId;
      }

      id = R.id.vip_icon;
      VipIcon vipIcon = rootView.findViewById(id);
      if (vipIcon == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a RelativeLayout; any other root type
      // throws ClassCastException.
      return new BookItemBinding((RelativeLayout) rootView, bookBillCount, bookIcon, bookName,
          bookSurplus, editBtn, useTips, vipIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
