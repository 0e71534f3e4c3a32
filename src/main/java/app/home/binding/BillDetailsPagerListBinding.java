/*
 * Gives typed access to the root and seven child views of the paged bill details list layout, most
 * of them widget classes from the home module. inflate puts the layout into the given parent and
 * binds against that parent, so the parent becomes rootView. bind resolves the children one by
 * one. It stops at the first id that is not found and turns it into a NullPointerException named
 * after the resource.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;
import com.work.home.details.ChoiceBookView;
import com.work.home.details.list.BillDetailsListView;
import com.work.home.widget.BillDetailsCalendarViewport;
import com.work.home.widget.BillDetailsIOViewport;
import com.work.home.widget.TabBillDetails;

/**
 * 账单明细分页列表
 */
public final class BillDetailsPagerListBinding implements ViewBinding {
  /**
   * This is a plain View, so bind accepts any container; after inflate it is the caller's parent.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final BillDetailsListView billDetailsListView;

  @NonNull
  public final ChoiceBookView choiceBookView;

  @NonNull
  public final BillDetailsCalendarViewport calendarViewport;

  @NonNull
  public final BillDetailsIOViewport ioViewport;

  @NonNull
  public final LinearLayoutCompat billCountLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TabBillDetails tabBillDetails;

  /**
   * Stores the references as given. Only bind checks that each view was present, so direct callers
   * must supply non-null views themselves.
   */
  public BillDetailsPagerListBinding(@NonNull View rootView,
      @NonNull BillDetailsListView billDetailsListView, @NonNull ChoiceBookView choiceBookView,
      @NonNull BillDetailsCalendarViewport calendarViewport,
      @NonNull BillDetailsIOViewport ioViewport, @NonNull LinearLayoutCompat billCountLayout,
      @NonNull ConstraintLayout headerLayout, @NonNull TabBillDetails tabBillDetails) {
    this.rootView = rootView;
    this.billDetailsListView = billDetailsListView;
    this.choiceBookView = choiceBookView;
    this.calendarViewport = calendarViewport;
    this.ioViewport = ioViewport;
    this.billCountLayout = billCountLayout;
    this.headerLayout = headerLayout;
    this.tabBillDetails = tabBillDetails;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BillDetailsPagerListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check is needed because the annotation alone does not stop a null at run time.
    // The message is just "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // No attachToRoot argument is passed, and with a non-null parent that means the content is
    // attached to parent and takes its layout params from it.
    inflater.inflate(R.layout.view_bill_details_pager_list, parent);
    return bind(parent);
  }

  @NonNull
  public static BillDetailsPagerListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Labeled block: each failed lookup jumps to the code after it, with id still naming the view
    // that was missing.
    missingId: {
      id = R.id.bill_details_list_view;
      // findViewById is generic and casts to the declared type. A view with this id but of another
      // class therefore fails with ClassCastException, not with the missing-view error.
      BillDetailsListView billDetailsListView = rootView.findViewById(id);
      if (billDetailsListView == null) {
        break missingId;
      }

      id = R.id.choiceBookView;
      ChoiceBookView choiceBookView = rootView.findViewById(id);
      if (choiceBookView == null) {
        break missingId;
      }

      id = R.id.group_calendar_view_port;
      BillDetailsCalendarViewport calendarViewport = rootView.findViewById(id);
      if (calendarViewport == null) {
        break missingId;
      }

      id = R.id.group_io_view_port;
      BillDetailsIOViewport ioViewport = rootView.findViewById(id);
      if (ioViewport == null) {
        break missingId;
      }

      id = R.id.lay_bill_count;
      LinearLayoutCompat billCountLayout = rootView.findViewById(id);
      if (billCountLayout == null) {
        break missingId;
      }

      id = R.id.llc_header;
      ConstraintLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.tab_bill_details;
      TabBillDetails tabBillDetails = rootView.findViewById(id);
      if (tabBillDetails == null) {
        break missingId;
      }

      return new BillDetailsPagerListBinding(rootView, billDetailsListView, choiceBookView,
          calendarViewport, ioViewport, billCountLayout, headerLayout, tabBillDetails);
    }
    // Reached only by a break; the success path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
