package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.base.common.widget.StrokeTextView;
import com.base.ui.loadingview.BaseLoadingView;
import com.renrolin.uix.recyclerview.RecyclerViewX;
import com.mackhartley.roundedprogressbar.RoundedProgressBar;
import com.work.mine.R;
import com.work.mine.task.today.TaskTodayBoxGiftBottomView;
import com.work.mine.task.today.TaskTodayBoxGiftTopView;

/**
 * A view binding class for the layout file {@code view_task_today.xml}.
 */
public final class TaskTodayBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, not a view created from this layout. It is typed View
   * because bind stores whatever view it is given.
   */
  @NonNull
  public final View rootView;

  /**
   * The field for the bgTop layout reference {@code iv_bg_top} in the layout file.
   */
  @NonNull
  public final View bgTop;

  /**
   * The field for the titleImage layout reference {@code iv_task_box_gift_title} in the layout file.
   */
  @NonNull
  public final ImageView titleImage;

  /**
   * The field for the layTop layout reference {@code lay_top} in the layout file.
   */
  @NonNull
  public final ConstraintLayout layTop;

  /**
   * The field for the gift0 layout reference {@code task_bogx_gift_0} in the layout file.
   */
  @NonNull
  public final TaskTodayBoxGiftTopView gift0;

  /**
   * The field for the gift1 layout reference {@code task_bogx_gift_1} in the layout file.
   */
  @NonNull
  public final TaskTodayBoxGiftBottomView gift1;

  /**
   * The field for the gift2 layout reference {@code task_bogx_gift_2} in the layout file.
   */
  @NonNull
  public final TaskTodayBoxGiftTopView gift2;

  /**
   * The field for the gift3 layout reference {@code task_bogx_gift_3} in the layout file.
   */
  @NonNull
  public final TaskTodayBoxGiftBottomView gift3;

  /**
   * The field for the gift4 layout reference {@code task_bogx_gift_4} in the layout file.
   */
  @NonNull
  public final TaskTodayBoxGiftTopView gift4;

  /**
   * The field for the lightningCount layout reference {@code tv_count_task_lightning} in the layout file.
   */
  @NonNull
  public final StrokeTextView lightningCount;

  /**
   * The field for the taskTime layout reference {@code tv_task_time} in the layout file.
   */
  @NonNull
  public final TextView taskTime;

  /**
   * The field for the list layout reference {@code v_list} in the layout file.
   */
  @NonNull
  public final RecyclerViewX list;

  /**
   * The field for the loadingView layout reference {@code v_loading} in the layout file.
   */
  @NonNull
  public final BaseLoadingView loadingView;

  /**
   * The field for the taskProgress layout reference {@code v_task_progress} in the layout file.
   */
  @NonNull
  public final RoundedProgressBar taskProgress;

  public TaskTodayBinding(@NonNull View rootView, @NonNull View bgTop,
      @NonNull ImageView titleImage, @NonNull ConstraintLayout layTop,
      @NonNull TaskTodayBoxGiftTopView gift0, @NonNull TaskTodayBoxGiftBottomView gift1,
      @NonNull TaskTodayBoxGiftTopView gift2, @NonNull TaskTodayBoxGiftBottomView gift3,
      @NonNull TaskTodayBoxGiftTopView gift4, @NonNull StrokeTextView lightningCount,
      @NonNull TextView taskTime, @NonNull RecyclerViewX list, @NonNull BaseLoadingView loadingView,
      @NonNull RoundedProgressBar taskProgress) {
    this.rootView = rootView;
    this.bgTop = bgTop;
    this.titleImage = titleImage;
    this.layTop = layTop;
    this.gift0 = gift0;
    this.gift1 = gift1;
    this.gift2 = gift2;
    this.gift3 = gift3;
    this.gift4 = gift4;
    this.lightningCount = lightningCount;
    this.taskTime = taskTime;
    this.list = list;
    this.loadingView = loadingView;
    this.taskProgress = taskProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates a new view hierarchy from the specified xml resource and adds
   * it to {@code parent}. Throws {@link NullPointerException} if {@code parent} is {@code null}.
   */
  @NonNull
  public static TaskTodayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime. This check fails with a named NullPointerException
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the layout's views to parent. There
    // is no detached variant.
    inflater.inflate(R.layout.view_task_today, parent);
    // Binds parent, so lookups search everything under parent, not just the new views. If an
    // earlier child of parent has a matching id, findViewById returns that view instead.
    return bind(parent);
  }

  /**
   * Binds the provided {@code view} to a new instance of {@link TaskTodayBinding}.
   *
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static TaskTodayBinding bind(@NonNull View view) {
    int id;
    // id is assigned before every lookup, so after a break it holds the first id that was not
    // found.
    missingId: {
      id = R.id.iv_bg_top;
      // No cast, so a view of any type with this id is accepted.
      View bgTop = view.findViewById(id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.iv_task_box_gift_title;
      ImageView titleImage = (ImageView) view.findViewById(id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.lay_top;
      ConstraintLayout layTop = (ConstraintLayout) view.findViewById(id);
      if (layTop == null) {
        break missingId;
      }

      // Gift slots alternate types: indices 0, 2 and 4 are top views, 1 and 3 are bottom views.
      // Changing a slot's widget type in the layout makes its cast throw ClassCastException.
      id = R.id.task_bogx_gift_0;
      TaskTodayBoxGiftTopView gift0 = (TaskTodayBoxGiftTopView) view.findViewById(id);
      if (gift0 == null) {
        break missingId;
      }

      id = R.id.task_bogx_gift_1;
      TaskTodayBoxGiftBottomView gift1 = (TaskTodayBoxGiftBottomView) view.findViewById(id);
      if (gift1 == null) {
        break missingId;
      }

      id = R.id.task_bogx_gift_2;
      TaskTodayBoxGiftTopView gift2 = (TaskTodayBoxGiftTopView) view.findViewById(id);
      if (gift2 == null) {
        break missingId;
      }

      id = R.id.task_bogx_gift_3;
      TaskTodayBoxGiftBottomView gift3 = (TaskTodayBoxGiftBottomView) view.findViewById(id);
      if (gift3 == null) {
        break missingId;
      }

      id = R.id.task_bogx_gift_4;
      TaskTodayBoxGiftTopView gift4 = (TaskTodayBoxGiftTopView) view.findViewById(id);
      if (gift4 == null) {
        break missingId;
      }

      id = R.id.tv_count_task_lightning;
      StrokeTextView lightningCount = (StrokeTextView) view.findViewById(id);
      if (lightningCount == null) {
        break missingId;
      }

      id = R.id.tv_task_time;
      TextView taskTime = (TextView) view.findViewById(id);
      if (taskTime == null) {
        break missingId;
      }

      id = R.id.v_list;
      RecyclerViewX list = (RecyclerViewX) view.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.v_loading;
      BaseLoadingView loadingView = (BaseLoadingView) view.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.v_task_progress;
      RoundedProgressBar taskProgress = (RoundedProgressBar) view.findViewById(id);
      if (taskProgress == null) {
        break missingId;
      }

      // view is stored uncast, so any View is accepted as root, including the parent used by
      // inflate.
      return new TaskTodayBinding(view, bgTop, titleImage, layTop, gift0, gift1, gift2, gift3, gift4, lightningCount, taskTime, list, loadingView, taskProgress);
    }
    // Converts the id to its package:id/name resource name so the message names the missing view.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
