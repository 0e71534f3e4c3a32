package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.mine.R;
import com.work.mine.widget.ProgressSettingItem;
import com.work.mine.widget.SettingItem;

/**
 * A view binding class for the layout file {@code activity_setting.xml}.
 */
public final class SettingBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the same view that was passed to bind. bind casts it to
   * RelativeLayout, so another root type fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The field for the adSetting layout reference {@code ad_setting} in the layout file.
   */
  @NonNull
  public final SettingItem adSetting;

  /**
   * The field for the agreementSetting layout reference {@code agreement_setting} in the layout file.
   */
  @NonNull
  public final SettingItem agreementSetting;

  /**
   * The field for the clearSetting layout reference {@code clear_setting} in the layout file.
   */
  @NonNull
  public final SettingItem clearSetting;

  /**
   * The field for the ivBack layout reference {@code iv_back} in the layout file.
   */
  @NonNull
  public final ImageView ivBack;

  /**
   * The field for the policySetting layout reference {@code policy_setting} in the layout file.
   */
  @NonNull
  public final SettingItem policySetting;

  /**
   * The field for the pushSetting layout reference {@code push_setting} in the layout file.
   */
  @NonNull
  public final SettingItem pushSetting;

  /**
   * The field for the updateSetting layout reference {@code update_setting} in the layout file.
   */
  @NonNull
  public final ProgressSettingItem updateSetting;

  /**
   * Does no null checks. Only bind guarantees that every field refers to a found view.
   */
  public SettingBinding(@NonNull RelativeLayout rootView, @NonNull SettingItem adSetting,
      @NonNull SettingItem agreementSetting, @NonNull SettingItem clearSetting,
      @NonNull ImageView ivBack, @NonNull SettingItem policySetting, @NonNull SettingItem pushSetting,
      @NonNull ProgressSettingItem updateSetting) {
    this.rootView = rootView;
    this.adSetting = adSetting;
    this.agreementSetting = agreementSetting;
    this.clearSetting = clearSetting;
    this.ivBack = ivBack;
    this.policySetting = policySetting;
    this.pushSetting = pushSetting;
    this.updateSetting = updateSetting;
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
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified xml resource and, if requested,
   * adds it to {@code parent}.
   */
  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params and the layout root is
    // returned. Attaching is done afterwards by addView.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code view} to a new instance of {@link SettingBinding}.
   *
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static SettingBinding bind(@NonNull View view) {
    int id;
    // id is set before each lookup, so after a break it names the first view that was not found.
    // Later ids are not checked.
    missingId: {
      id = R.id.ad_setting;
      SettingItem adSetting = (SettingItem) view.findViewById(id);
      if (adSetting == null) {
        break missingId;
      }

      id = R.id.agreement_setting;
      SettingItem agreementSetting = (SettingItem) view.findViewById(id);
      if (agreementSetting == null) {
        break missingId;
      }

      id = R.id.clear_setting;
      SettingItem clearSetting = (SettingItem) view.findViewById(id);
      if (clearSetting == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) view.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.policy_setting;
      SettingItem policySetting = (SettingItem) view.findViewById(id);
      if (policySetting == null) {
        break missingId;
      }

      id = R.id.push_setting;
      // Here push_setting is cast to SettingItem, while in the push settings layout the same id
      // name is a SwitchSettingItem. The cast depends on this layout's widget type.
      SettingItem pushSetting = (SettingItem) view.findViewById(id);
      if (pushSetting == null) {
        break missingId;
      }

      id = R.id.update_setting;
      ProgressSettingItem updateSetting = (ProgressSettingItem) view.findViewById(id);
      if (updateSetting == null) {
        break missingId;
      }

      return new SettingBinding((RelativeLayout) view, adSetting, agreementSetting, clearSetting,
          ivBack, policySetting, pushSetting, updateSetting);
    }
    // Converts the numeric id to its package:id/name resource name for the exception message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
