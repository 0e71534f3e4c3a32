/*
 * Collects the three category text views, a tab LinearLayout and a ViewPager2 from the home escort
 * layout into one holder. inflate attaches the layout to the parent passed in and binds against
 * that parent, which then serves as rootView. bind looks up the five ids in order and throws on
 * the first one absent, so a returned holder has every field set.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.work.home.R;

public final class HomeEscortBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView catClothing;

  @NonNull
  public final TextView catDrug;

  @NonNull
  public final TextView catFood;

  @NonNull
  public final LinearLayout escortTab;

  @NonNull
  public final ViewPager2 escortPager;

  public HomeEscortBinding(@NonNull View rootView, @NonNull TextView catClothing,
      @NonNull TextView catDrug, @NonNull TextView catFood, @NonNull LinearLayout escortTab,
      @NonNull ViewPager2 escortPager) {
    this.rootView = rootView;
    this.catClothing = catClothing;
    this.catDrug = catDrug;
    this.catFood = catFood;
    this.escortTab = escortTab;
    this.escortPager = escortPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeEscortBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because the layout is attached to parent rather than returned as its own root, parent is
    // what bind searches and stores.
    inflater.inflate(R.layout.view_home_escort, parent);
    return bind(parent);
  }

  @NonNull
  public static HomeEscortBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_cat_cloting;
      // The cast throws ClassCastException if the view carrying this id is not a TextView, which
      // is a different failure from the missing-id exception thrown below.
      TextView catClothing = (TextView) rootView.findViewById(id);
      if (catClothing == null) {
        break missingId;
      }

      id = R.id.iv_cat_drug;
      TextView catDrug = (TextView) rootView.findViewById(id);
      if (catDrug == null) {
        break missingId;
      }

      id = R.id.iv_cat_food;
      TextView catFood = (TextView) rootView.findViewById(id);
      if (catFood == null) {
        break missingId;
      }

      id = R.id.lay_escort_tab;
      LinearLayout escortTab = (LinearLayout) rootView.findViewById(id);
      if (escortTab == null) {
        break missingId;
      }

      id = R.id.v_escort_pager;
      ViewPager2 escortPager = (ViewPager2) rootView.findViewById(id);
      if (escortPager == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null views, so none of the @NonNull
      // fields is null.
      return new HomeEscortBinding(rootView, catClothing, catDrug, catFood, escortTab,
          escortPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
