package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.work.mine.R;
import com.work.mine.task.TaskRedDotView;

/**
 * A view binding class for the layout file {@code activity_task.xml}.
 */
public final class TaskBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the same view that was passed to bind. bind casts it to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The field for the ivBack layout reference {@code iv_back} in the layout file.
   */
  @NonNull
  public final ImageView ivBack;

  /**
   * The field for the loginDot layout reference {@code iv_dot_login} in the layout file.
   */
  @NonNull
  public final TaskRedDotView loginDot;

  /**
   * The field for the sevenDot layout reference {@code iv_dot_seven} in the layout file.
   */
  @NonNull
  public final TaskRedDotView sevenDot;

  /**
   * The field for the todayDot layout reference {@code iv_dot_today} in the layout file.
   */
  @NonNull
  public final TaskRedDotView todayDot;

  /**
   * The field for the titleBar layout reference {@code lay_title_bar} in the layout file.
   */
  @NonNull
  public final RelativeLayout titleBar;

  /**
   * The field for the taskTab layout reference {@code task_tab} in the layout file.
   */
  @NonNull
  public final LinearLayout taskTab;

  /**
   * The field for the loginText layout reference {@code tv_task_login} in the layout file.
   */
  @NonNull
  public final TextView loginText;

  /**
   * The field for the todayText layout reference {@code tv_task_today} in the layout file.
   */
  @NonNull
  public final TextView todayText;

  /**
   * The field for the sevenText layout reference {@code tv_task_today7} in the layout file.
   */
  @NonNull
  public final TextView sevenText;

  /**
   * The field for the viewPager layout reference {@code v_viewpager} in the layout file.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Does no null checks. Only bind guarantees that every field refers to a found view.
   */
  public TaskBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull TaskRedDotView loginDot, @NonNull TaskRedDotView sevenDot,
      @NonNull TaskRedDotView todayDot, @NonNull RelativeLayout titleBar,
      @NonNull LinearLayout taskTab, @NonNull TextView loginText, @NonNull TextView todayText,
      @NonNull TextView sevenText, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.loginDot = loginDot;
    this.sevenDot = sevenDot;
    this.todayDot = todayDot;
    this.titleBar = titleBar;
    this.taskTab = taskTab;
    this.loginText = loginText;
    this.todayText = todayText;
    this.sevenText = sevenText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new view hierarchy from the specified xml resource.
   */
  @NonNull
  public static TaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified xml resource and, if requested,
   * adds it to {@code parent}.
   */
  @NonNull
  public static TaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params and the layout root is
    // returned. Attaching is done afterwards by addView.
    View root = inflater.inflate(R.layout.activity_task, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code view} to a new instance of {@link TaskBinding}.
   *
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static TaskBinding bind(@NonNull View view) {
    int id;
    // id is updated before every lookup, so on a break it names the first absent view and the
    // remaining ids are not searched.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) view.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_dot_login;
      TaskRedDotView loginDot = (TaskRedDotView) view.findViewById(id);
      if (loginDot == null) {
        break missingId;
      }

      // The three dots share one type, so swapping loginDot, sevenDot or todayDot in the
      // constructor call still compiles but binds the wrong dot.
      id = R.id.iv_dot_seven;
      TaskRedDotView sevenDot = (TaskRedDotView) view.findViewById(id);
      if (sevenDot == null) {
        break missingId;
      }

      id = R.id.iv_dot_today;
      TaskRedDotView todayDot = (TaskRedDotView) view.findViewById(id);
      if (todayDot == null) {
        break missingId;
      }

      id = R.id.lay_title_bar;
      RelativeLayout titleBar = (RelativeLayout) view.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.task_tab;
      LinearLayout taskTab = (LinearLayout) view.findViewById(id);
      if (taskTab == null) {
        break missingId;
      }

      id = R.id.tv_task_login;
      TextView loginText = (TextView) view.findViewById(id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.tv_task_today;
      TextView todayText = (TextView) view.findViewById(id);
      if (todayText == null) {
        break missingId;
      }

      // sevenText comes from tv_task_today7, not tv_task_today. The two ids differ only by the
      // trailing 7.
      id = R.id.tv_task_today7;
      TextView sevenText = (TextView) view.findViewById(id);
      if (sevenText == null) {
        break missingId;
      }

      id = R.id.v_viewpager;
      ViewPager2 viewPager = (ViewPager2) view.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if view is not a ConstraintLayout, even when every
      // child was found.
      return new TaskBinding((ConstraintLayout) view, ivBack, loginDot, sevenDot, todayDot,
          titleBar, taskTab, loginText, todayText, sevenText, viewPager);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
