/*
 * Holds typed references to the views of the month_select_view layout: a LinearLayout root with a
 * month label, a year label, left and right arrow images and a ViewPager2. Both inflate overloads
 * create the root and pass it to bind, and bind can also be called on a root inflated elsewhere.
 * bind looks up each child once, so callers don't repeat findViewById. The fields are final and
 * set only in the constructor, so a binding keeps the views it was built with.
 */
package app.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.base.common.R;
import com.base.ui.widget.FontTextView;

public final class MonthSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FontTextView currentMonth;

  @NonNull
  public final ImageView leftBtn;

  @NonNull
  public final ImageView rightBtn;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FontTextView yearTxt;

  public MonthSelectBinding(@NonNull LinearLayout rootView, @NonNull FontTextView currentMonth,
      @NonNull ImageView leftBtn, @NonNull ImageView rightBtn, @NonNull ViewPager2 viewPager,
      @NonNull FontTextView yearTxt) {
    this.rootView = rootView;
    this.currentMonth = currentMonth;
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
    this.viewPager = viewPager;
    this.yearTxt = yearTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and never added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout root and not
    // the parent; the root is added by hand below. With attachToParent true and a null parent,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.month_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each id is stored before its lookup, so after a break it names the view that was not found.
    // Views are checked in a fixed order, and only the first missing one is reported.
    missingId: {
      id = R.id.current_month;
      FontTextView currentMonth = (FontTextView) rootView.findViewById(id);
      if (currentMonth == null) {
        break missingId;
      }

      id = R.id.left_btn;
      ImageView leftBtn = (ImageView) rootView.findViewById(id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.right_btn;
      ImageView rightBtn = (ImageView) rootView.findViewById(id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.year_txt;
      FontTextView yearTxt = (FontTextView) rootView.findViewById(id);
      if (yearTxt == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type throws ClassCastException
      // here.
      return new MonthSelectBinding((LinearLayout) rootView, currentMonth, leftBtn, rightBtn,
          viewPager, yearTxt);
    }
    // getResourceName gives the package:type/entry form. For example, a missing left_btn gives a
    // message ending in id/left_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
