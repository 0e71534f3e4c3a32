/*
 * Binds the print bill screen layout: a main RelativeLayout, a ScrollView, a bottom share
 * LinearLayout, a top background image, the PrintBillContentView, share and skin peeler buttons,
 * and a mask view. inflate attaches the layout to the supplied parent and then binds that parent,
 * so rootView is the parent. bind checks eight ids in order and throws on the first one absent.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;
import com.work.home.printbill.PrintBillContentView;

public final class PrintBillLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RelativeLayout mainBox;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout shareBox;

  @NonNull
  public final ImageView bgTop;

  @NonNull
  public final PrintBillContentView contentView;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ImageView skinPeelerButton;

  @NonNull
  public final View mask;

  public PrintBillLayoutBinding(@NonNull View rootView, @NonNull RelativeLayout mainBox,
      @NonNull ScrollView scrollView, @NonNull LinearLayout shareBox, @NonNull ImageView bgTop,
      @NonNull PrintBillContentView contentView, @NonNull ImageView shareButton,
      @NonNull ImageView skinPeelerButton, @NonNull View mask) {
    this.rootView = rootView;
    this.mainBox = mainBox;
    this.scrollView = scrollView;
    this.shareBox = shareBox;
    this.bgTop = bgTop;
    this.contentView = contentView;
    this.shareButton = shareButton;
    this.skinPeelerButton = skinPeelerButton;
    this.mask = mask;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintBillLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null parent, which the @NonNull annotation does not prevent at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this inflate call attaches the layout, leaving parent as the
    // container bind searches.
    inflater.inflate(R.layout.print_bill_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static PrintBillLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bill_main_box;
      RelativeLayout mainBox = (RelativeLayout) rootView.findViewById(id);
      if (mainBox == null) {
        break missingId;
      }

      id = R.id.bill_scroll_view;
      ScrollView scrollView = (ScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.bottom_share_box;
      LinearLayout shareBox = (LinearLayout) rootView.findViewById(id);
      if (shareBox == null) {
        break missingId;
      }

      id = R.id.iv_bg_top;
      ImageView bgTop = (ImageView) rootView.findViewById(id);
      if (bgTop == null) {
        break missingId;
      }

      // The view with this id must be a PrintBillContentView or a subclass, otherwise the cast
      // throws ClassCastException.
      id = R.id.printBillContentView;
      PrintBillContentView contentView = (PrintBillContentView) rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.share_btn;
      ImageView shareButton = (ImageView) rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.skin_peeler_btn;
      ImageView skinPeelerButton = (ImageView) rootView.findViewById(id);
      if (skinPeelerButton == null) {
        break missingId;
      }

      id = R.id.v_mask;
      // The mask is stored as a plain View, so no cast applies and any view type with this id is
      // accepted.
      View mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      // All eight lookups succeeded at this point, so none of the holder's fields is null.
      return new PrintBillLayoutBinding(rootView, mainBox, scrollView, shareBox, bgTop,
          contentView, shareButton, skinPeelerButton, mask);
    }
    // Reached only through a break, with id still naming the view that was not found, so the
    // message shows its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
