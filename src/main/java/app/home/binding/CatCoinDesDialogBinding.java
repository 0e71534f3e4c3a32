/*
 * Binds cat_coin_des_dialog, a ConstraintLayout root with one required TextView child, to typed
 * fields. The inflate overloads inflate the layout and pass it to bind. bind fails with a
 * NullPointerException naming the id when the child is absent.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;

public final class CatCoinDesDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * The TextView found under R.id.tv_ok.
   */
  @NonNull
  public final TextView okText;

  public CatCoinDesDialogBinding(@NonNull ConstraintLayout root, @NonNull TextView okText) {
    this.root = root;
    this.okText = okText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CatCoinDesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatCoinDesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent is used only to build LayoutParams. Attaching happens
    // below, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.cat_coin_des_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatCoinDesDialogBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, breaks out with its id.
    int id;
    missingId: {
      id = R.id.tv_ok;
      TextView okText = rootView.findViewById(id);
      if (okText == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new CatCoinDesDialogBinding((ConstraintLayout) rootView, okText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
