/*
 * Holds typed references to the views of the year_select_view layout: a LinearLayout root with a
 * current-year label, a year label, left and right arrow images and a ViewPager2. Both inflate
 * overloads create the root and pass it to bind, and bind also works on a root inflated elsewhere.
 * bind finds each child once by id, and the final fields keep those views for the binding's
 * lifetime.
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

public final class YearSelectViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FontTextView currentYear;

  @NonNull
  public final ImageView leftBtn;

  @NonNull
  public final ImageView rightBtn;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FontTextView yearTxt;

  public YearSelectViewBinding(@NonNull LinearLayout rootView, @NonNull FontTextView currentYear,
      @NonNull ImageView leftBtn, @NonNull ImageView rightBtn, @NonNull ViewPager2 viewPager,
      @NonNull FontTextView yearTxt) {
    this.rootView = rootView;
    this.currentYear = currentYear;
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
  public static YearSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YearSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the layout root is returned and added by hand.
    // With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.year_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YearSelectViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each id is saved before its lookup, so after a break it names the missing view. Lookups run
    // from current_year through year_txt, and only the first absent view is reported.
    missingId: {
      id = R.id.current_year;
      FontTextView currentYear = (FontTextView) rootView.findViewById(id);
      if (currentYear == null) {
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
      // The view_pager id must belong to a ViewPager2, or this cast throws ClassCastException.
      ViewPager2 viewPager = (ViewPager2) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.year_txt;
      FontTextView yearTxt = (FontTextView) rootView.findViewById(id);
      if (yearTxt == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type.
      return new YearSelectViewBinding((LinearLayout) rootView, currentYear, leftBtn, rightBtn,
          viewPager, yearTxt);
    }
    // For example, a missing view_pager gives a message ending in id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
