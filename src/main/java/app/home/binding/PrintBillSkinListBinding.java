/*
 * Binds a RelativeLayout screen with a back image, a skin preview view and a RecyclerViewX list.
 * Callers inflate it detached or attached to a parent, and the root then passes through bind,
 * which fetches the three children by id in turn and throws on the first one absent, naming it by
 * resource name.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrolin.uix.recyclerview.RecyclerViewX;
import com.work.home.R;
import com.work.home.printbill.PrintBillSkinPreview;

public final class PrintBillSkinListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final PrintBillSkinPreview printBillSkinPreview;

  @NonNull
  public final RecyclerViewX recyclerViewX;

  public PrintBillSkinListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull PrintBillSkinPreview printBillSkinPreview,
      @NonNull RecyclerViewX recyclerViewX) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.printBillSkinPreview = printBillSkinPreview;
    this.recyclerViewX = recyclerViewX;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintBillSkinListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrintBillSkinListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attachToRoot false so that the inflated RelativeLayout, not the
    // parent, is what bind receives and casts.
    View root = inflater.inflate(R.layout.print_bill_skin_list_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this line throws, so that flag needs a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrintBillSkinListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.printBillSkinPreview;
      PrintBillSkinPreview printBillSkinPreview = (PrintBillSkinPreview) rootView.findViewById(id);
      if (printBillSkinPreview == null) {
        break missingId;
      }

      id = R.id.recyclerViewX;
      RecyclerViewX recyclerViewX = (RecyclerViewX) rootView.findViewById(id);
      if (recyclerViewX == null) {
        break missingId;
      }

      // Only a RelativeLayout root passes this cast; a root of another type throws
      // ClassCastException after the children were found.
      return new PrintBillSkinListBinding((RelativeLayout) rootView, ivBack, printBillSkinPreview,
          recyclerViewX);
    }
    // Reached only through a break, with id holding the first of iv_back, printBillSkinPreview and
    // recyclerViewX, checked in that order, that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
