/*
 * Gives typed access to a section holding top and bottom LinearLayouts, two button texts with a
 * right-button container, a tips image, a RecyclerViewX list and a BaseLoadingView. inflate adds
 * the layout's views to the caller's parent and then binds against that parent. bind resolves
 * eight required ids in order and throws with the resource name of the first one that is absent.
 * The fields are final and set once by the constructor, so a binding holds the views found at bind
 * time.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.base.ui.loadingview.BaseLoadingView;
import com.renrolin.uix.recyclerview.RecyclerViewX;
import com.work.mine.R;

/**
 * Binds R.layout.view_task_daldarel inflated straight into parent. rootView is the
 * caller's parent, so getRoot returns a view this class did not inflate.
 */
public final class TaskDaldaRelBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final LinearLayout layBottom;

  @NonNull
  public final LinearLayout layRightBt;

  @NonNull
  public final LinearLayout layTop;

  @NonNull
  public final TextView tvLeftBt;

  @NonNull
  public final TextView tvRightBt;

  @NonNull
  public final RecyclerViewX vList;

  @NonNull
  public final BaseLoadingView vLoading;

  public TaskDaldaRelBinding(@NonNull View rootView, @NonNull ImageView ivTips,
      @NonNull LinearLayout layBottom, @NonNull LinearLayout layRightBt,
      @NonNull LinearLayout layTop, @NonNull TextView tvLeftBt, @NonNull TextView tvRightBt,
      @NonNull RecyclerViewX vList, @NonNull BaseLoadingView vLoading) {
    this.rootView = rootView;
    this.ivTips = ivTips;
    this.layBottom = layBottom;
    this.layRightBt = layRightBt;
    this.layTop = layTop;
    this.tvLeftBt = tvLeftBt;
    this.tvRightBt = tvRightBt;
    this.vList = vList;
    this.vLoading = vLoading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskDaldaRelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations are not enforced at runtime, so a null parent fails here with the message parent
    // rather than deeper in inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is attached to parent at once and has no separate root handle, which is why bind
    // receives parent. The lookups then cover every child of parent, not just the ones added here.
    inflater.inflate(R.layout.view_task_daldarel, parent);
    return bind(parent);
  }

  @NonNull
  public static TaskDaldaRelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before every lookup, so breaking out leaves it at the missing view's id. For
    // example, if lay_top is absent, the first three lookups pass and the message names lay_top.
    missingId: {
      id = R.id.iv_tips;
      ImageView ivTips = rootView.findViewById(id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.lay_bottom;
      LinearLayout layBottom = rootView.findViewById(id);
      if (layBottom == null) {
        break missingId;
      }

      id = R.id.lay_right_bt;
      LinearLayout layRightBt = rootView.findViewById(id);
      if (layRightBt == null) {
        break missingId;
      }

      id = R.id.lay_top;
      LinearLayout layTop = rootView.findViewById(id);
      if (layTop == null) {
        break missingId;
      }

      id = R.id.tv_left_bt;
      TextView tvLeftBt = rootView.findViewById(id);
      if (tvLeftBt == null) {
        break missingId;
      }

      id = R.id.tv_right_bt;
      TextView tvRightBt = rootView.findViewById(id);
      if (tvRightBt == null) {
        break missingId;
      }

      // The list and loading views are custom types, so an id found on a view of a different class
      // throws ClassCastException on assignment rather than reaching the null check.
      id = R.id.v_list;
      RecyclerViewX vList = rootView.findViewById(id);
      if (vList == null) {
        break missingId;
      }

      id = R.id.v_loading;
      BaseLoadingView vLoading = rootView.findViewById(id);
      if (vLoading == null) {
        break missingId;
      }

      return new TaskDaldaRelBinding(rootView, ivTips, layBottom, layRightBt, layTop,
          tvLeftBt, tvRightBt, vList, vLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
