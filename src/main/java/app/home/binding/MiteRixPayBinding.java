/*
 * Binds shop_fish_pay, inflated into a required parent, through two required LinearLayout
 * children. The parent is kept as the binding's root. If either child is missing, bind throws a
 * NullPointerException naming its id.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;

public final class MiteRixPayBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout payAliLayout;

  @NonNull
  public final LinearLayout payWxLayout;

  public MiteRixPayBinding(@NonNull View rootView, @NonNull LinearLayout payAliLayout,
      @NonNull LinearLayout payWxLayout) {
    this.rootView = rootView;
    this.payAliLayout = payAliLayout;
    this.payWxLayout = payWxLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MiteRixPayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The content goes straight into parent, and parent is what bind searches and stores.
    inflater.inflate(R.layout.shop_fish_pay, parent);
    return bind(parent);
  }

  @NonNull
  public static MiteRixPayBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first one missing, breaks out with its id.
    int id;
    // lay_pay_ali is looked up before lay_pay_wx. The first missing one is the id reported.
    missingId: {
      id = R.id.lay_pay_ali;
      LinearLayout payAliLayout = rootView.findViewById(id);
      if (payAliLayout == null) {
        break missingId;
      }

      id = R.id.lay_pay_wx;
      LinearLayout payWxLayout = rootView.findViewById(id);
      if (payWxLayout == null) {
        break missingId;
      }

      // Reached only after both views are found.
      return new MiteRixPayBinding(rootView, payAliLayout, payWxLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
