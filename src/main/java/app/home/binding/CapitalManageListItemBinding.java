/*
 * Collects the five required children of capital_manage_list_item, whose root is a RelativeLayout,
 * into typed final fields. Both inflate overloads inflate the layout and end in bind. bind looks
 * each child up by id and stops with a NullPointerException that names the first id it cannot
 * find. Only then does it call the constructor, so a returned binding has every field filled.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;

public final class CapitalManageListItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView balance;

  /**
   * A second RelativeLayout, distinct from root, looked up under R.id.bg_item.
   */
  @NonNull
  public final RelativeLayout bgItem;

  @NonNull
  public final TextView des;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  /**
   * Assigns the views without checking them; bind supplies values it has already checked for null.
   */
  public CapitalManageListItemBinding(@NonNull RelativeLayout root, @NonNull TextView balance,
      @NonNull RelativeLayout bgItem, @NonNull TextView des, @NonNull ImageView icon,
      @NonNull TextView name) {
    this.root = root;
    this.balance = balance;
    this.bgItem = bgItem;
    this.des = des;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CapitalManageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CapitalManageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here, because attachToRoot is false. A null parent
    // with attachToParent true fails when addView is called.
    View root = inflater.inflate(R.layout.capital_manage_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CapitalManageListItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first one missing, breaks out with its id.
    int id;
    // Each failed lookup breaks out of this block with id left at the failing id, so the error
    // path can report that id.
    missingId: {
      id = R.id.balance;
      TextView balance = rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.bg_item;
      RelativeLayout bgItem = rootView.findViewById(id);
      if (bgItem == null) {
        break missingId;
      }

      id = R.id.des;
      TextView des = rootView.findViewById(id);
      if (des == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // Casting the given root to RelativeLayout throws ClassCastException if the layout's top
      // view is of another type.
      return new CapitalManageListItemBinding((RelativeLayout) rootView, balance, bgItem, des, icon,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
