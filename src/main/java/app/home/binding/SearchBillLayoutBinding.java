/*
 * Gives typed access to the search bill page layout: a RelativeLayout root with a cancel text, a
 * back image and two custom search views. The one-argument inflate delegates with no parent. The
 * three-argument form inflates a detached root, adds it to parent on request and binds it. bind
 * looks up four ids in order and casts the root only after all of them are found.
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
import com.work.home.search.SearchBillBarView;
import com.work.home.search.SearchBillListView;

/**
 * 搜索账单页面
 */
public final class SearchBillLayoutBinding implements ViewBinding {
  /**
   * This is the same object that getRoot returns; the covariant return type spares callers a cast.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final ImageView backIconView;

  @NonNull
  public final SearchBillBarView searchBillBarView;

  @NonNull
  public final SearchBillListView searchBillListView;

  public SearchBillLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelText,
      @NonNull ImageView backIconView, @NonNull SearchBillBarView searchBillBarView,
      @NonNull SearchBillListView searchBillListView) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.backIconView = backIconView;
    this.searchBillBarView = searchBillBarView;
    this.searchBillListView = searchBillListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBillLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached anywhere, so the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBillLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Adding to parent is done below, so that inflate returns
    // the layout root itself rather than parent.
    View root = inflater.inflate(R.layout.search_bill_layout, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBillLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backIconView = rootView.findViewById(id);
      if (backIconView == null) {
        break missingId;
      }

      // The custom view is only located here; this binding does not touch its children.
      id = R.id.searchBillBarView;
      SearchBillBarView searchBillBarView = rootView.findViewById(id);
      if (searchBillBarView == null) {
        break missingId;
      }

      id = R.id.searchBillListView;
      SearchBillListView searchBillListView = rootView.findViewById(id);
      if (searchBillListView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all four lookups
      // have succeeded.
      return new SearchBillLayoutBinding((RelativeLayout) rootView, cancelText, backIconView,
          searchBillBarView, searchBillListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
