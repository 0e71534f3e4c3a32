/*
 * Gives typed access to the views of the activity_bill_details layout: a title bar, three
 * LinearLayout/ImageView pairs, a search button, a MonthDateView and a ViewPager2. inflate builds
 * the layout unattached, adds it to a parent only on request, and hands the root to bind. bind
 * resolves twelve child ids in a fixed order and stops at the first one that is absent. The
 * constructor runs only after every lookup succeeds. Otherwise a NullPointerException is thrown
 * carrying that id's resource name.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.base.common.widget.MonthDateView;
import com.work.home.R;

public final class BillDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDetailsCapital;

  @NonNull
  public final ImageView ivDetailsChart;

  @NonNull
  public final ImageView ivDetailsList;

  @NonNull
  public final TextView ivTitle;

  @NonNull
  public final LinearLayout layDetailsCapital;

  @NonNull
  public final LinearLayout layDetailsChart;

  @NonNull
  public final LinearLayout layDetailsList;

  @NonNull
  public final ConstraintLayout layTitleBar;

  @NonNull
  public final ImageView searchBtn;

  @NonNull
  public final MonthDateView vDate;

  @NonNull
  public final ViewPager2 vViewpager;

  /**
   * Stores the references exactly as given; only bind checks that each view was found, so code
   * calling this constructor directly must pass views it has already resolved.
   */
  public BillDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivDetailsCapital, @NonNull ImageView ivDetailsChart,
      @NonNull ImageView ivDetailsList, @NonNull TextView ivTitle,
      @NonNull LinearLayout layDetailsCapital, @NonNull LinearLayout layDetailsChart,
      @NonNull LinearLayout layDetailsList, @NonNull ConstraintLayout layTitleBar,
      @NonNull ImageView searchBtn, @NonNull MonthDateView vDate, @NonNull ViewPager2 vViewpager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivDetailsCapital = ivDetailsCapital;
    this.ivDetailsChart = ivDetailsChart;
    this.ivDetailsList = ivDetailsList;
    this.ivTitle = ivTitle;
    this.layDetailsCapital = layDetailsCapital;
    this.layDetailsChart = layDetailsChart;
    this.layDetailsList = layDetailsList;
    this.layTitleBar = layTitleBar;
    this.searchBtn = searchBtn;
    this.vDate = vDate;
    this.vViewpager = vViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers that set the result as a whole screen's content and have no
    // parent to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the layout root itself, which is
    // what bind and the root cast need; the parent only provides layout params.
    View root = inflater.inflate(R.layout.activity_bill_details, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillDetailsBinding bind(@NonNull View rootView) {
    int id;
    // There are thirteen fields but only twelve lookups, because the root is taken from the
    // argument and cast rather than found by id. The id variable is updated before each lookup, so
    // after a break it names the failing view.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_details_capital;
      ImageView ivDetailsCapital = rootView.findViewById(id);
      if (ivDetailsCapital == null) {
        break missingId;
      }

      id = R.id.iv_details_chart;
      ImageView ivDetailsChart = rootView.findViewById(id);
      if (ivDetailsChart == null) {
        break missingId;
      }

      id = R.id.iv_details_list;
      ImageView ivDetailsList = rootView.findViewById(id);
      if (ivDetailsList == null) {
        break missingId;
      }

      id = R.id.iv_title;
      TextView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.lay_details_capital;
      LinearLayout layDetailsCapital = rootView.findViewById(id);
      if (layDetailsCapital == null) {
        break missingId;
      }

      id = R.id.lay_details_chart;
      LinearLayout layDetailsChart = rootView.findViewById(id);
      if (layDetailsChart == null) {
        break missingId;
      }

      id = R.id.lay_details_list;
      LinearLayout layDetailsList = rootView.findViewById(id);
      if (layDetailsList == null) {
        break missingId;
      }

      id = R.id.lay_title_bar;
      ConstraintLayout layTitleBar = rootView.findViewById(id);
      if (layTitleBar == null) {
        break missingId;
      }

      id = R.id.search_btn;
      ImageView searchBtn = rootView.findViewById(id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.v_date;
      MonthDateView vDate = rootView.findViewById(id);
      if (vDate == null) {
        break missingId;
      }

      // Last lookup: if the eleven earlier views exist but this one does not, the error names
      // v_viewpager.
      id = R.id.v_viewpager;
      ViewPager2 vViewpager = rootView.findViewById(id);
      if (vViewpager == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast requires the root to be a
      // ConstraintLayout, or a ClassCastException is thrown.
      return new BillDetailsBinding((ConstraintLayout) rootView, ivBack, ivDetailsCapital,
          ivDetailsChart, ivDetailsList, ivTitle, layDetailsCapital, layDetailsChart,
          layDetailsList, layTitleBar, searchBtn, vDate, vViewpager);
    }
    // For example, with lay_title_bar absent, the message is the fixed prefix followed by the
    // resource name in package:type/entry form, ending in id/lay_title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
