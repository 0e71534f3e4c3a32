package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.base.ui.widget.FontTextView;
import com.work.mine.R;
import com.work.mine.widget.SettingItem;
import com.work.mine.widget.SwitchSettingItem;

/**
 * A view binding class for the layout file {@code activity_push_setting.xml}.
 */
public final class PushSettingBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the same view that was passed to bind. bind casts it to
   * RelativeLayout, so a different root type fails there with ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The field for the icIcon layout reference {@code ic_icon} in the layout file.
   */
  @NonNull
  public final ImageView icIcon;

  /**
   * The field for the ivBack layout reference {@code iv_back} in the layout file.
   */
  @NonNull
  public final ImageView ivBack;

  /**
   * The field for the pushSetting layout reference {@code push_setting} in the layout file.
   */
  @NonNull
  public final SwitchSettingItem pushSetting;

  /**
   * The field for the rlNorContent layout reference {@code rl_nor_content} in the layout file.
   */
  @NonNull
  public final RelativeLayout rlNorContent;

  /**
   * The field for the timeSetting layout reference {@code time_setting} in the layout file.
   */
  @NonNull
  public final SettingItem timeSetting;

  /**
   * The field for the tvContentTitle layout reference {@code tv_content_title} in the layout file.
   */
  @NonNull
  public final FontTextView tvContentTitle;

  /**
   * The field for the tvTipHelp layout reference {@code tv_tip_help} in the layout file.
   */
  @NonNull
  public final TextView tvTipHelp;

  /**
   * Does no null checks of its own. Only bind guarantees that every field is a view that was
   * actually found, so callers building this directly take on that rule.
   */
  public PushSettingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icIcon,
      @NonNull ImageView ivBack, @NonNull SwitchSettingItem pushSetting,
      @NonNull RelativeLayout rlNorContent, @NonNull SettingItem timeSetting,
      @NonNull FontTextView tvContentTitle, @NonNull TextView tvTipHelp) {
    this.rootView = rootView;
    this.icIcon = icIcon;
    this.ivBack = ivBack;
    this.pushSetting = pushSetting;
    this.rlNorContent = rlNorContent;
    this.timeSetting = timeSetting;
    this.tvContentTitle = tvContentTitle;
    this.tvTipHelp = tvTipHelp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new view hierarchy from the specified xml resource.
   */
  @NonNull
  public static PushSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified xml resource and, if requested,
   * adds it to {@code parent}.
   */
  @NonNull
  public static PushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. That way parent only supplies layout
    // params, and the returned view is the layout root rather than parent; attaching is done
    // separately by addView.
    View root = inflater.inflate(R.layout.activity_push_setting, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code view} to a new instance of {@link PushSettingBinding}.
   *
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static PushSettingBinding bind(@NonNull View view) {
    int id;
    // Each lookup stores its id before searching. On a miss the break leaves id on the first
    // absent view, and the views after it are not searched.
    missingId: {
      id = R.id.ic_icon;
      ImageView icIcon = (ImageView) view.findViewById(id);
      if (icIcon == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) view.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.push_setting;
      SwitchSettingItem pushSetting = (SwitchSettingItem) view.findViewById(id);
      if (pushSetting == null) {
        break missingId;
      }

      id = R.id.rl_nor_content;
      RelativeLayout rlNorContent = (RelativeLayout) view.findViewById(id);
      if (rlNorContent == null) {
        break missingId;
      }

      id = R.id.time_setting;
      SettingItem timeSetting = (SettingItem) view.findViewById(id);
      if (timeSetting == null) {
        break missingId;
      }

      id = R.id.tv_content_title;
      FontTextView tvContentTitle = (FontTextView) view.findViewById(id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_tip_help;
      TextView tvTipHelp = (TextView) view.findViewById(id);
      if (tvTipHelp == null) {
        break missingId;
      }

      return new PushSettingBinding((RelativeLayout) view, icIcon, ivBack, pushSetting,
          rlNorContent, timeSetting, tvContentTitle, tvTipHelp);
    }
    // Converts the numeric id into its full resource name in package:id/name form, so the message
    // names the missing view.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
