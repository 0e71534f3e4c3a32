/*
 * Binds the ad-setting layout's root RelativeLayout and three child views into final fields, so
 * callers reach them without repeated lookups. Both inflate overloads end in bind, which resolves
 * every child by ID and then builds the instance. getRoot hands back the root so it can be set as
 * the content view or added to a parent.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.work.mine.R;
import com.work.mine.widget.SwitchSettingItem;

public final class AdSettingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView actvAdContent;

  @NonNull
  public final SwitchSettingItem adSetting;

  @NonNull
  public final ImageView ivBack;

  public AdSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView actvAdContent, @NonNull SwitchSettingItem adSetting,
      @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.actvAdContent = actvAdContent;
    this.adSetting = adSetting;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterwards, so bind
    // receives the layout root itself rather than the parent. When attachToParent is true, the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_ad_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdSettingBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the error path, with
    // id still holding the ID that was not found. The cast below throws if the layout root is not
    // a RelativeLayout.
    missingId: {
      id = R.id.actv_ad_content;
      AppCompatTextView actvAdContent = rootView.findViewById(id);
      if (actvAdContent == null) {
        break missingId;
      }

      id = R.id.ad_setting;
      SwitchSettingItem adSetting = rootView.findViewById(id);
      if (adSetting == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      return new AdSettingBinding((RelativeLayout) rootView, actvAdContent, adSetting, ivBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
