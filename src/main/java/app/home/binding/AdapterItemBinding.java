/*
 * Wraps one inflated list row whose root is a LinearLayout holding a single TextView, and gives
 * typed access to both. Both inflate methods build the view tree and hand it to bind, which looks
 * up the child once and throws if it is absent.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;

public final class AdapterItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView posTv;

  public AdapterItemBinding(@NonNull LinearLayout rootView, @NonNull TextView posTv) {
    this.rootView = rootView;
    this.posTv = posTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so a given parent only supplies layout params. Attaching
    // happens below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pos_tv;
      TextView posTv = rootView.findViewById(id);
      if (posTv == null) {
        break missingId;
      }

      return new AdapterItemBinding((LinearLayout) rootView, posTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
