package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.base.common.widget.StrokeTextView;
import com.renrolin.imageload.ImageViewX;
import com.work.mine.R;

/**
 * A view binding class for the layout file {@code view_task_receive_item.xml}.
 */
public final class TaskReceiveItemBinding implements ViewBinding {
  /**
   * Root of the item layout and the same view that was passed to bind. bind casts it to
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The field for the icon layout reference {@code iv_icon} in the layout file.
   */
  @NonNull
  public final ImageViewX icon;

  /**
   * The field for the count layout reference {@code tv_count} in the layout file.
   */
  @NonNull
  public final StrokeTextView count;

  /**
   * The field for the name layout reference {@code tv_name} in the layout file.
   */
  @NonNull
  public final TextView name;

  public TaskReceiveItemBinding(@NonNull LinearLayout rootView, @NonNull ImageViewX icon,
      @NonNull StrokeTextView count, @NonNull TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.count = count;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new view hierarchy from the specified xml resource.
   */
  @NonNull
  public static TaskReceiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified xml resource and, if requested,
   * adds it to {@code parent}.
   */
  @NonNull
  public static TaskReceiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the item root, not parent. With
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_task_receive_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code view} to a new instance of {@link TaskReceiveItemBinding}.
   *
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static TaskReceiveItemBinding bind(@NonNull View view) {
    int id;
    // id always holds the id last searched, so on a miss the exception names the first absent
    // view.
    missingId: {
      id = R.id.iv_icon;
      // Field names drop the id prefix (icon is iv_icon). Lookup is by id only.
      ImageViewX icon = (ImageViewX) view.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_count;
      StrokeTextView count = (StrokeTextView) view.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = (TextView) view.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The cast throws ClassCastException if view is not a LinearLayout, even when all three
      // children were found.
      return new TaskReceiveItemBinding((LinearLayout) view, icon, count, name);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
