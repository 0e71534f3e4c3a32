/*
 * Binds a skin preview section whose views go straight into a caller-supplied parent: a list
 * image, a main ConstraintLayout box, a scroll view, a bottom button box, switch and used buttons,
 * a top background image and a mask view. inflate offers only this parent-filling form, so the
 * parent is the root and must be given. bind searches it for eight children in a fixed order and,
 * if one is missing, throws naming the first gap; otherwise every field is non-null.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;

public final class PrintBillSkinPreviewBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever parent or view was given, with no cast
   * applied.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView billListImage;

  @NonNull
  public final ConstraintLayout billMainBox;

  @NonNull
  public final ScrollView billScrollView;

  @NonNull
  public final RelativeLayout bottomBtnBox;

  @NonNull
  public final TextView bottomSwitchBtn;

  @NonNull
  public final TextView bottomUsedBtn;

  @NonNull
  public final ImageView ivBgTop;

  /**
   * Kept as a plain View, so bind stores the lookup result without any cast.
   */
  @NonNull
  public final View vMask;

  public PrintBillSkinPreviewBinding(@NonNull View rootView, @NonNull ImageView billListImage,
      @NonNull ConstraintLayout billMainBox, @NonNull ScrollView billScrollView,
      @NonNull RelativeLayout bottomBtnBox, @NonNull TextView bottomSwitchBtn,
      @NonNull TextView bottomUsedBtn, @NonNull ImageView ivBgTop, @NonNull View vMask) {
    this.rootView = rootView;
    this.billListImage = billListImage;
    this.billMainBox = billMainBox;
    this.billScrollView = billScrollView;
    this.bottomBtnBox = bottomBtnBox;
    this.bottomSwitchBtn = bottomSwitchBtn;
    this.bottomUsedBtn = bottomUsedBtn;
    this.ivBgTop = ivBgTop;
    this.vMask = vMask;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintBillSkinPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks the parent before inflating, so a null parent fails with the message parent rather
    // than deep inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // No attachToRoot argument is passed, so the views are added to parent and the returned view
    // is not needed.
    inflater.inflate(R.layout.print_bill_skin_preview_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static PrintBillSkinPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bill_list_image;
      ImageView billListImage = (ImageView) rootView.findViewById(id);
      if (billListImage == null) {
        break missingId;
      }

      id = R.id.bill_main_box;
      ConstraintLayout billMainBox = (ConstraintLayout) rootView.findViewById(id);
      if (billMainBox == null) {
        break missingId;
      }

      id = R.id.bill_scroll_view;
      ScrollView billScrollView = (ScrollView) rootView.findViewById(id);
      if (billScrollView == null) {
        break missingId;
      }

      id = R.id.bottom_btn_box;
      RelativeLayout bottomBtnBox = (RelativeLayout) rootView.findViewById(id);
      if (bottomBtnBox == null) {
        break missingId;
      }

      id = R.id.bottom_switch_btn;
      TextView bottomSwitchBtn = (TextView) rootView.findViewById(id);
      if (bottomSwitchBtn == null) {
        break missingId;
      }

      id = R.id.bottom_used_btn;
      TextView bottomUsedBtn = (TextView) rootView.findViewById(id);
      if (bottomUsedBtn == null) {
        break missingId;
      }

      id = R.id.iv_bg_top;
      ImageView ivBgTop = (ImageView) rootView.findViewById(id);
      if (ivBgTop == null) {
        break missingId;
      }

      id = R.id.v_mask;
      View vMask = rootView.findViewById(id);
      if (vMask == null) {
        break missingId;
      }

      return new PrintBillSkinPreviewBinding(rootView, billListImage, billMainBox, billScrollView,
          bottomBtnBox, bottomSwitchBtn, bottomUsedBtn, ivBgTop, vMask);
    }
    // The message uses the resource name of the id that failed, for example the v_mask entry if
    // only the mask is absent, because id still holds the last value assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
