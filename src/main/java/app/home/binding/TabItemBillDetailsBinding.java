/*
 * Gives typed access to the tab line image and tab name text of the tab_item_bill_details layout.
 * inflate adds the layout's views into the parent and binds on that parent, so the parent itself
 * becomes the root; bind can also be called on any view that already contains both ids.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;

public final class TabItemBillDetailsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView tabLine;

  @NonNull
  public final AppCompatTextView tabName;

  public TabItemBillDetailsBinding(@NonNull View rootView, @NonNull AppCompatImageView tabLine,
      @NonNull AppCompatTextView tabName) {
    this.rootView = rootView;
    this.tabLine = tabLine;
    this.tabName = tabName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemBillDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches the view and its descendants; aciv_tab_line is checked before
      // actv_tab_name, so if both are missing the error names aciv_tab_line.
      AppCompatImageView tabLine = rootView.findViewById(R.id.aciv_tab_line);
      if (tabLine == null) {
        id = R.id.aciv_tab_line;
        break missingId;
      }

      AppCompatTextView tabName = rootView.findViewById(R.id.actv_tab_name);
      if (tabName == null) {
        id = R.id.actv_tab_name;
        break missingId;
      }

      return new TabItemBillDetailsBinding(rootView, tabLine, tabName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TabItemBillDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tab_item_bill_details, parent);
    // bind runs on parent, not on a separately inflated root, because inflate attached the views
    // to parent.
    return bind(parent);
  }
}
