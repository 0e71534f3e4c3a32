/*
 * Binds the view_task_receive layout: a ConstraintLayout root with two LinearLayouts and a
 * TextView. The inflate overloads create the tree and hand it to bind. bind confirms all three ids
 * before constructing the instance and otherwise throws a NullPointerException naming the first
 * one it cannot find.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.work.mine.R;

public final class ViewTaskReceiveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layContent;

  @NonNull
  public final LinearLayout layItemContent;

  @NonNull
  public final TextView tvOk;

  public ViewTaskReceiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layContent, @NonNull LinearLayout layItemContent,
      @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.layContent = layContent;
    this.layItemContent = layItemContent;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTaskReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTaskReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_task_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTaskReceiveBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor. id keeps the failed lookup's value for the
    // message after the block.
    missingId: {
      id = R.id.lay_content;
      LinearLayout layContent = (LinearLayout) rootView.findViewById(id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.lay_item_content;
      LinearLayout layItemContent = (LinearLayout) rootView.findViewById(id);
      if (layItemContent == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = (TextView) rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout, or this cast throws a ClassCastException.
      return new ViewTaskReceiveBinding((ConstraintLayout) rootView, layContent, layItemContent,
          tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
