/*
 * Holds typed references to the views of the activity_mine layout: a root RelativeLayout and
 * twelve children, among them two SwitchSettingItem rows, a UserInfoView, a VipBar, the title bar
 * and three count sections. Both inflate overloads build a view tree and pass its root to bind.
 * bind looks up every required child by id and only then calls the constructor. If any child is
 * absent, bind throws a NullPointerException that names that id. All fields are final, so an
 * instance stays tied to the single view tree it was bound from.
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
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.mine.R;
import com.work.mine.vip.VipBar;
import com.work.mine.widget.SwitchSettingItem;
import com.work.mine.widget.UserInfoView;

public final class ActivityMineBinding implements ViewBinding {
  /**
   * Same object as the view given to bind, downcast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SwitchSettingItem bgmSetting;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout layAchievementCount;

  @NonNull
  public final LinearLayout layBillCount;

  @NonNull
  public final LinearLayout layCollectCat;

  @NonNull
  public final RelativeLayout layTitleBar;

  @NonNull
  public final SwitchSettingItem soundSetting;

  @NonNull
  public final TextView tvCatTotal;

  @NonNull
  public final TextView tvMineBillCount;

  @NonNull
  public final UserInfoView userInfo;

  @NonNull
  public final VipBar vipBar;

  /**
   * Only stores the references and checks nothing; bind is the path that proves each view exists
   * before calling this.
   */
  public ActivityMineBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchSettingItem bgmSetting, @NonNull ImageView ivBack,
      @NonNull ImageView ivSetting, @NonNull LinearLayout layAchievementCount,
      @NonNull LinearLayout layBillCount, @NonNull LinearLayout layCollectCat,
      @NonNull RelativeLayout layTitleBar, @NonNull SwitchSettingItem soundSetting,
      @NonNull TextView tvCatTotal, @NonNull TextView tvMineBillCount,
      @NonNull UserInfoView userInfo, @NonNull VipBar vipBar) {
    this.rootView = rootView;
    this.bgmSetting = bgmSetting;
    this.ivBack = ivBack;
    this.ivSetting = ivSetting;
    this.layAchievementCount = layAchievementCount;
    this.layBillCount = layBillCount;
    this.layCollectCat = layCollectCat;
    this.layTitleBar = layTitleBar;
    this.soundSetting = soundSetting;
    this.tvCatTotal = tvCatTotal;
    this.tvMineBillCount = tvMineBillCount;
    this.userInfo = userInfo;
    this.vipBar = vipBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root
    // element's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false even when a parent is given. The parent still supplies layout
    // params for the root, and inflate returns the layout root instead of the parent, so bind gets
    // the right view. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    // attachToParent set to true with a null parent throws a NullPointerException at addView, so a
    // parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step; after a break it still holds the first id that
    // was not found, which the error message reports.
    int id;
    // Every failed lookup breaks out of this block and skips the constructor. Success returns from
    // inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.bgm_setting;
      // findViewById searches the root and all its descendants. A view with this id but of another
      // class causes a ClassCastException rather than the missing-view error.
      SwitchSettingItem bgmSetting = (SwitchSettingItem) rootView.findViewById(id);
      if (bgmSetting == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = (ImageView) rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.lay_achievement_count;
      LinearLayout layAchievementCount = (LinearLayout) rootView.findViewById(id);
      if (layAchievementCount == null) {
        break missingId;
      }

      id = R.id.lay_bill_count;
      LinearLayout layBillCount = (LinearLayout) rootView.findViewById(id);
      if (layBillCount == null) {
        break missingId;
      }

      id = R.id.lay_collect_cat;
      LinearLayout layCollectCat = (LinearLayout) rootView.findViewById(id);
      if (layCollectCat == null) {
        break missingId;
      }

      id = R.id.lay_title_bar;
      RelativeLayout layTitleBar = (RelativeLayout) rootView.findViewById(id);
      if (layTitleBar == null) {
        break missingId;
      }

      id = R.id.sound_setting;
      SwitchSettingItem soundSetting = (SwitchSettingItem) rootView.findViewById(id);
      if (soundSetting == null) {
        break missingId;
      }

      id = R.id.tv_cat_total;
      TextView tvCatTotal = (TextView) rootView.findViewById(id);
      if (tvCatTotal == null) {
        break missingId;
      }

      id = R.id.tv_mine_bill_count;
      TextView tvMineBillCount = (TextView) rootView.findViewById(id);
      if (tvMineBillCount == null) {
        break missingId;
      }

      id = R.id.userinfo;
      UserInfoView userInfo = (UserInfoView) rootView.findViewById(id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.vip_bar;
      VipBar vipBar = (VipBar) rootView.findViewById(id);
      if (vipBar == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws a ClassCastException if the layout root is of
      // another type.
      return new ActivityMineBinding((RelativeLayout) rootView, bgmSetting, ivBack, ivSetting,
          layAchievementCount, layBillCount, layCollectCat, layTitleBar, soundSetting, tvCatTotal,
          tvMineBillCount, userInfo, vipBar);
    }
    // Example: if bgm_setting is found but iv_back is not, id was last set to R.id.iv_back, so the
    // message ends with that resource's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
