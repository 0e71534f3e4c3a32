/*
 * Binds choose_to_my_book_view, a RelativeLayout root with three required children, to typed final
 * fields. The inflate overloads inflate the layout and end in bind. bind looks the children up in
 * order and throws a NullPointerException naming the first id it cannot find. The constructor runs
 * only after all three lookups succeed.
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

public final class ChooseToMyBookViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView bookName;

  /**
   * The ImageView found under R.id.iv_arrow.
   */
  @NonNull
  public final ImageView arrow;

  public ChooseToMyBookViewBinding(@NonNull RelativeLayout root, @NonNull ImageView bg,
      @NonNull TextView bookName, @NonNull ImageView arrow) {
    this.root = root;
    this.bg = bg;
    this.bookName = bookName;
    this.arrow = arrow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChooseToMyBookViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseToMyBookViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes LayoutParams only, since attachToRoot is false. When attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.choose_to_my_book_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseToMyBookViewBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first one missing, breaks out with its id.
    int id;
    // Lookups go bg, book_name, iv_arrow. The first null breaks out with id still set to that
    // view's id.
    missingId: {
      id = R.id.bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = rootView.findViewById(id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout, so a tree with any other root type throws
      // ClassCastException.
      return new ChooseToMyBookViewBinding((RelativeLayout) rootView, bg, bookName, arrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
