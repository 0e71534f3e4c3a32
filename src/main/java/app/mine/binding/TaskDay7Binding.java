/*
 * Binds the view_task_day7 layout, which is inflated straight into a caller-supplied container
 * instead of producing a standalone root. inflate adds the layout's views to parent and then binds
 * parent itself, so getRoot returns that container. bind resolves eighteen child views by id: a
 * background, the three row layouts, a scroll container, the bottom section with its icon and two
 * texts, a loading view, and eight task slots. The first id it cannot find is named in a
 * NullPointerException. The references are final and tied to that one container.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.base.ui.loadingview.BaseLoadingView;
import com.work.mine.R;
import com.work.mine.task.day7.TaskDay7ItemView;
import com.work.mine.task.day7.TaskDay7SpreeItemView;

public final class TaskDay7Binding implements ViewBinding {
  /**
   * Typed as a plain View because, after inflate, it is the caller's container and not a layout
   * element of a fixed class.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icSpree;

  @NonNull
  public final View ivDay7Bg;

  @NonNull
  public final RelativeLayout layBottom;

  @NonNull
  public final NestedScrollView layItemContent;

  @NonNull
  public final LinearLayout layRow1;

  @NonNull
  public final LinearLayout layRow2;

  @NonNull
  public final LinearLayout layRow3;

  @NonNull
  public final TextView tvSpreeDes;

  @NonNull
  public final TextView tvSpreeTips;

  @NonNull
  public final BaseLoadingView vLoading;

  @NonNull
  public final TaskDay7ItemView vTask1;

  @NonNull
  public final TaskDay7ItemView vTask2;

  @NonNull
  public final TaskDay7ItemView vTask3;

  @NonNull
  public final TaskDay7ItemView vTask4;

  @NonNull
  public final TaskDay7ItemView vTask5;

  @NonNull
  public final TaskDay7ItemView vTask6;

  @NonNull
  public final TaskDay7ItemView vTask7;

  @NonNull
  public final TaskDay7SpreeItemView vTask8;

  public TaskDay7Binding(@NonNull View rootView, @NonNull ImageView icSpree,
      @NonNull View ivDay7Bg, @NonNull RelativeLayout layBottom,
      @NonNull NestedScrollView layItemContent, @NonNull LinearLayout layRow1,
      @NonNull LinearLayout layRow2, @NonNull LinearLayout layRow3, @NonNull TextView tvSpreeDes,
      @NonNull TextView tvSpreeTips, @NonNull BaseLoadingView vLoading,
      @NonNull TaskDay7ItemView vTask1, @NonNull TaskDay7ItemView vTask2,
      @NonNull TaskDay7ItemView vTask3, @NonNull TaskDay7ItemView vTask4,
      @NonNull TaskDay7ItemView vTask5, @NonNull TaskDay7ItemView vTask6,
      @NonNull TaskDay7ItemView vTask7, @NonNull TaskDay7SpreeItemView vTask8) {
    this.rootView = rootView;
    this.icSpree = icSpree;
    this.ivDay7Bg = ivDay7Bg;
    this.layBottom = layBottom;
    this.layItemContent = layItemContent;
    this.layRow1 = layRow1;
    this.layRow2 = layRow2;
    this.layRow3 = layRow3;
    this.tvSpreeDes = tvSpreeDes;
    this.tvSpreeTips = tvSpreeTips;
    this.vLoading = vLoading;
    this.vTask1 = vTask1;
    this.vTask2 = vTask2;
    this.vTask3 = vTask3;
    this.vTask4 = vTask4;
    this.vTask5 = vTask5;
    this.vTask6 = vTask6;
    this.vTask7 = vTask7;
    this.vTask8 = vTask8;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskDay7Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced when the code runs, so this explicit check fails fast with the
    // message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent; its return value is ignored
    // because bind works on parent directly.
    inflater.inflate(R.layout.view_task_day7, parent);
    // bind searches the whole subtree of parent. If parent already held other views with the same
    // ids, findViewById returns the first match in its traversal, which may not belong to this
    // layout.
    return bind(parent);
  }

  @NonNull
  public static TaskDay7Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here and skips the constructor. id still holds that lookup's id
    // when the throw below runs.
    missingId: {
      id = R.id.ic_spree;
      ImageView icSpree = (ImageView) rootView.findViewById(id);
      if (icSpree == null) {
        break missingId;
      }

      id = R.id.iv_day7_bg;
      // No cast is applied, so any view type with this id is accepted.
      View ivDay7Bg = rootView.findViewById(id);
      if (ivDay7Bg == null) {
        break missingId;
      }

      id = R.id.lay_bottom;
      RelativeLayout layBottom = (RelativeLayout) rootView.findViewById(id);
      if (layBottom == null) {
        break missingId;
      }

      id = R.id.lay_item_content;
      NestedScrollView layItemContent = (NestedScrollView) rootView.findViewById(id);
      if (layItemContent == null) {
        break missingId;
      }

      id = R.id.lay_row_1;
      LinearLayout layRow1 = (LinearLayout) rootView.findViewById(id);
      if (layRow1 == null) {
        break missingId;
      }

      id = R.id.lay_row_2;
      LinearLayout layRow2 = (LinearLayout) rootView.findViewById(id);
      if (layRow2 == null) {
        break missingId;
      }

      id = R.id.lay_row_3;
      LinearLayout layRow3 = (LinearLayout) rootView.findViewById(id);
      if (layRow3 == null) {
        break missingId;
      }

      id = R.id.tv_spree_des;
      TextView tvSpreeDes = (TextView) rootView.findViewById(id);
      if (tvSpreeDes == null) {
        break missingId;
      }

      id = R.id.tv_spree_tips;
      TextView tvSpreeTips = (TextView) rootView.findViewById(id);
      if (tvSpreeTips == null) {
        break missingId;
      }

      id = R.id.v_loading;
      BaseLoadingView vLoading = (BaseLoadingView) rootView.findViewById(id);
      if (vLoading == null) {
        break missingId;
      }

      // Slots 1 to 7 must be TaskDay7ItemView. Checks run in field order, so if v_task_3 and
      // v_task_6 are both absent, only v_task_3 is reported.
      id = R.id.v_task_1;
      TaskDay7ItemView vTask1 = (TaskDay7ItemView) rootView.findViewById(id);
      if (vTask1 == null) {
        break missingId;
      }

      id = R.id.v_task_2;
      TaskDay7ItemView vTask2 = (TaskDay7ItemView) rootView.findViewById(id);
      if (vTask2 == null) {
        break missingId;
      }

      id = R.id.v_task_3;
      TaskDay7ItemView vTask3 = (TaskDay7ItemView) rootView.findViewById(id);
      if (vTask3 == null) {
        break missingId;
      }

      id = R.id.v_task_4;
      TaskDay7ItemView vTask4 = (TaskDay7ItemView) rootView.findViewById(id);
      if (vTask4 == null) {
        break missingId;
      }

      id = R.id.v_task_5;
      TaskDay7ItemView vTask5 = (TaskDay7ItemView) rootView.findViewById(id);
      if (vTask5 == null) {
        break missingId;
      }

      id = R.id.v_task_6;
      TaskDay7ItemView vTask6 = (TaskDay7ItemView) rootView.findViewById(id);
      if (vTask6 == null) {
        break missingId;
      }

      id = R.id.v_task_7;
      TaskDay7ItemView vTask7 = (TaskDay7ItemView) rootView.findViewById(id);
      if (vTask7 == null) {
        break missingId;
      }

      id = R.id.v_task_8;
      // The eighth slot has its own type, TaskDay7SpreeItemView; a TaskDay7ItemView with this id
      // would fail the cast with a ClassCastException.
      TaskDay7SpreeItemView vTask8 = (TaskDay7SpreeItemView) rootView.findViewById(id);
      if (vTask8 == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View, including a plain container, can serve as
      // the root.
      return new TaskDay7Binding(rootView, icSpree, ivDay7Bg, layBottom, layItemContent, layRow1,
          layRow2, layRow3, tvSpreeDes, tvSpreeTips, vLoading, vTask1, vTask2, vTask3, vTask4,
          vTask5, vTask6, vTask7, vTask8);
    }
    // getResourceName turns the int id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
