/*
 * View binding for activity_main. bind looks up twenty views by id in a fixed order, and it either
 * builds the binding with every one of them or throws naming the first id that was not found. The
 * inflate overloads inflate the layout and hand its root to bind. Callers read the views through
 * the public final fields, which hold the same view objects for the binding's whole life.
 */
package app.bill.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrivik.bill.MainLayout;
import com.melrivik.bill.R;
import com.work.home.HomeView;
import com.work.home.printbill.PrintBillView;
import com.work.home.scenes.HomeScenesView;
import com.work.home.scenes.escort.HomeEscortView;
import com.work.mine.task.TaskRedDotView;

/**
 * Binds activity_main: the gesture container MainLayout with the bill sheet, the cat scene, the
 * print panel and the escort panel, and the home's buttons and counters.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MainLayout mainLayoutView;

  @NonNull
  public final ImageView ivBill;

  @NonNull
  public final View detailsLayout;

  @NonNull
  public final View mineLayout;

  @NonNull
  public final View homeShareLayout;

  @NonNull
  public final View homeShopLayout;

  @NonNull
  public final View homeTaskLayout;

  @NonNull
  public final TextView fishText;

  @NonNull
  public final TextView moneyText;

  @NonNull
  public final View shopMoney;

  @NonNull
  public final View miteRix;

  @NonNull
  public final View miteRixAdd;

  @NonNull
  public final View notClickView;

  @NonNull
  public final View shopRedDot;

  @NonNull
  public final TaskRedDotView taskRedDot;

  @NonNull
  public final HomeEscortView homeEscortView;

  @NonNull
  public final HomeView homeListView;

  @NonNull
  public final HomeScenesView vHomeScenes;

  @NonNull
  public final PrintBillView printBillView;

  /**
   * Private, so every instance comes from bind with all views already checked to be non-null.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull MainLayout mainLayoutView, @NonNull ImageView ivBill, @NonNull View detailsLayout, @NonNull View mineLayout, @NonNull View homeShareLayout, @NonNull View homeShopLayout, @NonNull View homeTaskLayout, @NonNull TextView fishText, @NonNull TextView moneyText, @NonNull View shopMoney, @NonNull View miteRix, @NonNull View miteRixAdd, @NonNull View notClickView, @NonNull View shopRedDot, @NonNull TaskRedDotView taskRedDot, @NonNull HomeEscortView homeEscortView, @NonNull HomeView homeListView, @NonNull HomeScenesView vHomeScenes, @NonNull PrintBillView printBillView) {
    this.rootView = rootView;
    this.mainLayoutView = mainLayoutView;
    this.ivBill = ivBill;
    this.detailsLayout = detailsLayout;
    this.mineLayout = mineLayout;
    this.homeShareLayout = homeShareLayout;
    this.homeShopLayout = homeShopLayout;
    this.homeTaskLayout = homeTaskLayout;
    this.fishText = fishText;
    this.moneyText = moneyText;
    this.shopMoney = shopMoney;
    this.miteRix = miteRix;
    this.miteRixAdd = miteRixAdd;
    this.notClickView = notClickView;
    this.shopRedDot = shopRedDot;
    this.taskRedDot = taskRedDot;
    this.homeEscortView = homeEscortView;
    this.homeListView = homeListView;
    this.vHomeScenes = vHomeScenes;
    this.printBillView = printBillView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the layout is inflated without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and added by hand afterwards, so bind sees the same root either
    // way; attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so after a break it names exactly the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the shared error path below; only a
    // run where every lookup succeeds reaches the return inside it.
    missingId: {
      // Lookups run in declaration order, so with two ids missing the error names the earlier one
      // in this list.
      id = R.id.main_layout_view;
      MainLayout mainLayoutView = rootView.findViewById(id);
      if (mainLayoutView == null) {
        break missingId;
      }

      id = R.id.iv_bill;
      ImageView ivBill = rootView.findViewById(id);
      if (ivBill == null) {
        break missingId;
      }

      id = R.id.details_layout;
      View detailsLayout = rootView.findViewById(id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.mine_layout;
      View mineLayout = rootView.findViewById(id);
      if (mineLayout == null) {
        break missingId;
      }

      id = R.id.home_share_layout;
      View homeShareLayout = rootView.findViewById(id);
      if (homeShareLayout == null) {
        break missingId;
      }

      id = R.id.home_shop_layout;
      View homeShopLayout = rootView.findViewById(id);
      if (homeShopLayout == null) {
        break missingId;
      }

      id = R.id.home_task_layout;
      View homeTaskLayout = rootView.findViewById(id);
      if (homeTaskLayout == null) {
        break missingId;
      }

      // findViewById is generic here, so the assignment casts; a view with this id that is not a
      // TextView throws ClassCastException instead of reaching the missing-id path.
      id = R.id.fish_text;
      TextView fishText = rootView.findViewById(id);
      if (fishText == null) {
        break missingId;
      }

      id = R.id.money_text;
      TextView moneyText = rootView.findViewById(id);
      if (moneyText == null) {
        break missingId;
      }

      id = R.id.shop_money;
      View shopMoney = rootView.findViewById(id);
      if (shopMoney == null) {
        break missingId;
      }

      id = R.id.mite_rix;
      View miteRix = rootView.findViewById(id);
      if (miteRix == null) {
        break missingId;
      }

      id = R.id.mite_rix_add;
      View miteRixAdd = rootView.findViewById(id);
      if (miteRixAdd == null) {
        break missingId;
      }

      id = R.id.not_click_view;
      View notClickView = rootView.findViewById(id);
      if (notClickView == null) {
        break missingId;
      }

      id = R.id.shop_red_dot;
      View shopRedDot = rootView.findViewById(id);
      if (shopRedDot == null) {
        break missingId;
      }

      // The custom view types need a matching class in the layout; the lookup is by id only, so
      // the type is enforced by the cast, not by the null check.
      id = R.id.task_red_dot;
      TaskRedDotView taskRedDot = rootView.findViewById(id);
      if (taskRedDot == null) {
        break missingId;
      }

      id = R.id.home_escort_view;
      HomeEscortView homeEscortView = rootView.findViewById(id);
      if (homeEscortView == null) {
        break missingId;
      }

      // The field name differs from its id: v_home_list is stored as homeListView.
      id = R.id.v_home_list;
      HomeView homeListView = rootView.findViewById(id);
      if (homeListView == null) {
        break missingId;
      }

      id = R.id.v_home_scenes;
      HomeScenesView vHomeScenes = rootView.findViewById(id);
      if (vHomeScenes == null) {
        break missingId;
      }

      id = R.id.printBillView;
      PrintBillView printBillView = rootView.findViewById(id);
      if (printBillView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's root element must be a FrameLayout or
      // this throws ClassCastException.
      return new ActivityMainBinding((FrameLayout) rootView, mainLayoutView, ivBill, detailsLayout, mineLayout, homeShareLayout, homeShopLayout, homeTaskLayout, fishText, moneyText, shopMoney, miteRix, miteRixAdd, notClickView, shopRedDot, taskRedDot, homeEscortView, homeListView, vHomeScenes, printBillView);
    }
    // Reached only through a break, when id holds the first missing view's id, turned into a
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
