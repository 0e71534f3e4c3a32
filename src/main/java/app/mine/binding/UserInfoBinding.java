/*
 * Binds the eight views of the user-information panel: avatar, divider, id, nickname, and the
 * title and value text of the online-time and usage-day rows. inflate puts the layout's views into
 * the given parent and binds on that parent. bind resolves the views in a fixed order, and the
 * first lookup that finds nothing ends it with an exception naming that id, so every field of a
 * returned binding is non-null.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrolin.imageload.ImageViewX;
import com.work.mine.R;

/**
 * 用户基本信息
 */
public final class UserInfoBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Typed as the image-loading view class, so the view under the head id must be of that class or
   * the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final ImageViewX avatar;

  /**
   * Typed as a plain View, so any kind of view carrying the line id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView idText;

  /**
   * 昵称
   */
  @NonNull
  public final TextView nickText;

  /**
   * 在线时间标题
   */
  @NonNull
  public final TextView onlineTitleText;

  /**
   * 在线时间
   */
  @NonNull
  public final TextView onlineValueText;

  /**
   * Title text of the usage-day row, paired with useDayValueText below in the same way as the
   * online-time title and value.
   */
  @NonNull
  public final TextView useDayTitleText;

  @NonNull
  public final TextView useDayValueText;

  public UserInfoBinding(@NonNull View rootView, @NonNull ImageViewX avatar,
      @NonNull View divider, @NonNull TextView idText, @NonNull TextView nickText,
      @NonNull TextView onlineTitleText, @NonNull TextView onlineValueText,
      @NonNull TextView useDayTitleText, @NonNull TextView useDayValueText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.divider = divider;
    this.idText = idText;
    this.nickText = nickText;
    this.onlineTitleText = onlineTitleText;
    this.onlineValueText = onlineValueText;
    this.useDayTitleText = useDayTitleText;
    this.useDayValueText = useDayValueText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup; after a break it still holds the id that was not
    // found.
    int id;
    missingId: {
      id = R.id.iv_head;
      // The result is cast to the declared field type on assignment, so a view of the wrong class
      // under this id fails here rather than in the null check.
      ImageViewX avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.line;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView idText = rootView.findViewById(id);
      if (idText == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView nickText = rootView.findViewById(id);
      if (nickText == null) {
        break missingId;
      }

      id = R.id.tv_online_title;
      TextView onlineTitleText = rootView.findViewById(id);
      if (onlineTitleText == null) {
        break missingId;
      }

      id = R.id.tv_online_value;
      TextView onlineValueText = rootView.findViewById(id);
      if (onlineValueText == null) {
        break missingId;
      }

      id = R.id.tv_use_day_title;
      TextView useDayTitleText = rootView.findViewById(id);
      if (useDayTitleText == null) {
        break missingId;
      }

      id = R.id.tv_use_day_value;
      TextView useDayValueText = rootView.findViewById(id);
      if (useDayValueText == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views; the argument order must match the
      // constructor's parameter order.
      return new UserInfoBinding(rootView, avatar, divider, idText, nickText, onlineTitleText,
          onlineValueText, useDayTitleText, useDayValueText);
    }
    // Only a null lookup leads here; the resource name turns the numeric id into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The non-null annotation is not checked at run time, so the null case is handled here
    // explicitly.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added under parent, which then serves as the root searched by bind.
    inflater.inflate(R.layout.view_user_info, parent);
    return bind(parent);
  }
}
