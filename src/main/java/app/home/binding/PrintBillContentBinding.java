/*
 * Collects fourteen views of the print bill content layout, from containers and images to the
 * date, print id, table, daily totals and column header texts, into one holder with a field per
 * view. inflate attaches the layout to the given parent and binds on that parent, so rootView is
 * the parent. bind searches the parent's subtree for each id in declaration order. Callers get
 * either a holder with every field set or a NullPointerException naming the first id that was not
 * found.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;

public final class PrintBillContentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout billContentLayout;

  @NonNull
  public final ImageView billListBg;

  @NonNull
  public final LinearLayout billListBox;

  @NonNull
  public final ImageView printBarCodes;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPrintId;

  @NonNull
  public final TextView tvTableNumber;

  @NonNull
  public final TextView tvTableTimes;

  @NonNull
  public final TextView tvTodayExpend;

  @NonNull
  public final TextView tvTodayIncome;

  @NonNull
  public final TextView tvTodaySurplus;

  @NonNull
  public final TextView vCount;

  @NonNull
  public final TextView vSort;

  @NonNull
  public final TextView vSubtotal;

  public PrintBillContentBinding(@NonNull View rootView,
      @NonNull LinearLayout billContentLayout, @NonNull ImageView billListBg,
      @NonNull LinearLayout billListBox, @NonNull ImageView printBarCodes,
      @NonNull TextView tvDate, @NonNull TextView tvPrintId, @NonNull TextView tvTableNumber,
      @NonNull TextView tvTableTimes, @NonNull TextView tvTodayExpend,
      @NonNull TextView tvTodayIncome, @NonNull TextView tvTodaySurplus, @NonNull TextView vCount,
      @NonNull TextView vSort, @NonNull TextView vSubtotal) {
    this.rootView = rootView;
    this.billContentLayout = billContentLayout;
    this.billListBg = billListBg;
    this.billListBox = billListBox;
    this.printBarCodes = printBarCodes;
    this.tvDate = tvDate;
    this.tvPrintId = tvPrintId;
    this.tvTableNumber = tvTableNumber;
    this.tvTableTimes = tvTableTimes;
    this.tvTodayExpend = tvTodayExpend;
    this.tvTodayIncome = tvTodayIncome;
    this.tvTodaySurplus = tvTodaySurplus;
    this.vCount = vCount;
    this.vSort = vSort;
    this.vSubtotal = vSubtotal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintBillContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused with an explicit exception, as the @NonNull annotation is not
    // enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views become children of parent, which is why parent, not a fresh root, is
    // handed to bind.
    inflater.inflate(R.layout.print_bill_content_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PrintBillContentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a break jumps out, the code after the block
    // reports exactly the id that failed; a missing tv_today_income, for instance, stops the
    // search before tv_today_surplus and the three header texts.
    missingId: {
      id = R.id.bill_content_layout;
      LinearLayout billContentLayout = (LinearLayout) rootView.findViewById(id);
      if (billContentLayout == null) {
        break missingId;
      }

      id = R.id.bill_list_bg;
      ImageView billListBg = (ImageView) rootView.findViewById(id);
      if (billListBg == null) {
        break missingId;
      }

      // The list box field is a LinearLayout, so a view of any other type with this id fails the
      // cast with ClassCastException.
      id = R.id.bill_list_box;
      LinearLayout billListBox = (LinearLayout) rootView.findViewById(id);
      if (billListBox == null) {
        break missingId;
      }

      id = R.id.print_bar_codes;
      ImageView printBarCodes = (ImageView) rootView.findViewById(id);
      if (printBarCodes == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_print_id;
      TextView tvPrintId = (TextView) rootView.findViewById(id);
      if (tvPrintId == null) {
        break missingId;
      }

      id = R.id.tv_table_number;
      TextView tvTableNumber = (TextView) rootView.findViewById(id);
      if (tvTableNumber == null) {
        break missingId;
      }

      id = R.id.tv_table_times;
      TextView tvTableTimes = (TextView) rootView.findViewById(id);
      if (tvTableTimes == null) {
        break missingId;
      }

      id = R.id.tv_today_expend;
      TextView tvTodayExpend = (TextView) rootView.findViewById(id);
      if (tvTodayExpend == null) {
        break missingId;
      }

      id = R.id.tv_today_income;
      TextView tvTodayIncome = (TextView) rootView.findViewById(id);
      if (tvTodayIncome == null) {
        break missingId;
      }

      id = R.id.tv_today_surplus;
      TextView tvTodaySurplus = (TextView) rootView.findViewById(id);
      if (tvTodaySurplus == null) {
        break missingId;
      }

      // v_count, v_sort and v_subtotal are the same ids the print bill row binding uses;
      // findViewById returns the first match in the subtree, so if such rows are already inside
      // this tree when bind runs, one of their views may be returned here.
      id = R.id.v_count;
      TextView vCount = (TextView) rootView.findViewById(id);
      if (vCount == null) {
        break missingId;
      }

      id = R.id.v_sort;
      TextView vSort = (TextView) rootView.findViewById(id);
      if (vSort == null) {
        break missingId;
      }

      id = R.id.v_subtotal;
      TextView vSubtotal = (TextView) rootView.findViewById(id);
      if (vSubtotal == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view, so each @NonNull field of the new holder
      // is set.
      return new PrintBillContentBinding(rootView, billContentLayout, billListBg, billListBox,
          printBarCodes, tvDate, tvPrintId, tvTableNumber, tvTableTimes, tvTodayExpend,
          tvTodayIncome, tvTodaySurplus, vCount, vSort, vSubtotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
