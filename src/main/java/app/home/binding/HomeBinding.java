/*
 * Binds the view_home layout into a caller-supplied parent and gives typed access to eight of its
 * children. inflate adds the layout's views directly to parent and then calls bind on parent, so
 * the parent, not a new view, becomes the root. bind checks the children one at a time and builds
 * the binding only when all eight are present, otherwise it throws naming the first one absent.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.base.ui.widget.FontTextView;
import com.work.home.R;
import com.work.home.list.BillListViewPager;

/**
 * getRoot returns the parent container passed to inflate, or whatever view was given to bind,
 * never a separate root created for this layout.
 */
public final class HomeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ConstraintLayout layBottomSheet;

  @NonNull
  public final LinearLayout layDate;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final FontTextView tvAmount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final View vMask;

  @NonNull
  public final BillListViewPager vViewpager;

  /**
   * Three of the arguments are TextViews and are matched by position only, so their order must
   * follow the field order.
   */
  public HomeBinding(@NonNull View rootView, @NonNull ConstraintLayout layBottomSheet,
      @NonNull LinearLayout layDate, @NonNull RelativeLayout layTitle, @NonNull FontTextView tvAmount,
      @NonNull TextView tvDate, @NonNull TextView tvToday, @NonNull View maskView,
      @NonNull BillListViewPager vViewpager) {
    this.rootView = rootView;
    this.layBottomSheet = layBottomSheet;
    this.layDate = layDate;
    this.layTitle = layTitle;
    this.tvAmount = tvAmount;
    this.tvDate = tvDate;
    this.tvToday = tvToday;
    this.vMask = maskView;
    this.vViewpager = vViewpager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Caught here because the two-argument inflate would otherwise attach nothing and the later
    // search would have no root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are added as children of parent, and parent is the object that is
    // searched and stored.
    inflater.inflate(R.layout.view_home, parent);
    return bind(parent);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The lookups run in field order. For example, if lay_bottom_sheet, lay_date and lay_title
    // exist but tv_amount does not, id holds the tv_amount value when the block is left.
    missingId: {
      id = R.id.lay_bottom_sheet;
      ConstraintLayout layBottomSheet = rootView.findViewById(id);
      if (layBottomSheet == null) {
        break missingId;
      }

      id = R.id.lay_date;
      LinearLayout layDate = rootView.findViewById(id);
      if (layDate == null) {
        break missingId;
      }

      id = R.id.lay_title;
      RelativeLayout layTitle = rootView.findViewById(id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      // This child must be a FontTextView. A plain TextView with this id would throw
      // ClassCastException at this assignment, not the missing-view exception.
      FontTextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_today;
      TextView tvToday = rootView.findViewById(id);
      if (tvToday == null) {
        break missingId;
      }

      id = R.id.v_mask;
      View maskView = rootView.findViewById(id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.v_viewpager;
      // The same rule holds for the custom pager type: a different view class under v_viewpager
      // fails with a cast error.
      BillListViewPager vViewpager = rootView.findViewById(id);
      if (vViewpager == null) {
        break missingId;
      }

      return new HomeBinding(rootView, layBottomSheet, layDate, layTitle, tvAmount, tvDate, tvToday,
          maskView, vViewpager);
    }
    // Only lookups that return null reach this point. Wrong view types have already thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
