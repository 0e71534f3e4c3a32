/*
 * Inflates shop_fish_list_item_two directly into a caller-given parent and binds it. The binding's
 * root is that parent. If either child is missing, bind throws a NullPointerException naming the
 * id it failed on.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;
import com.work.home.miterix.MiteRixListItemView;

/**
 * Holds two required MiteRixListItemView children, v_left and v_right, of
 * shop_fish_list_item_two.
 */
public final class MiteRixListItemTwoBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MiteRixListItemView vLeft;

  @NonNull
  public final MiteRixListItemView vRight;

  public MiteRixListItemTwoBinding(@NonNull View rootView, @NonNull MiteRixListItemView vLeft,
      @NonNull MiteRixListItemView vRight) {
    this.rootView = rootView;
    this.vLeft = vLeft;
    this.vRight = vRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MiteRixListItemTwoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is attached to parent while inflating, and parent becomes both the lookup scope
    // and the binding's root.
    inflater.inflate(R.layout.shop_fish_list_item_two, parent);
    return bind(parent);
  }

  @NonNull
  public static MiteRixListItemTwoBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first one missing, breaks out with its id.
    int id;
    // v_left is checked first, so if both children are missing, only v_left is named.
    missingId: {
      id = R.id.v_left;
      MiteRixListItemView vLeft = rootView.findViewById(id);
      if (vLeft == null) {
        break missingId;
      }

      id = R.id.v_right;
      MiteRixListItemView vRight = rootView.findViewById(id);
      if (vRight == null) {
        break missingId;
      }

      // Built only after both lookups return non-null views.
      return new MiteRixListItemTwoBinding(rootView, vLeft, vRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
