/*
 * Holds typed references to the views of R.layout.activity_user_info: a RelativeLayout root and
 * twelve children, among them PhoneBindItemView, QQBindItemView and WXBindItemView items. inflate
 * builds the tree and hands its root to bind, and bind can also be called on a tree that is
 * already inflated. bind finds every child by id and returns a binding only when all are present;
 * otherwise it throws, so a built instance holds no null view.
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

import com.base.ui.widget.FontTextView;
import com.renrolin.imageload.ImageViewX;
import com.work.mine.R;
import com.work.mine.widget.PhoneBindItemView;
import com.work.mine.widget.QQBindItemView;
import com.work.mine.widget.WXBindItemView;

public final class ActivityUserInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to RelativeLayout, so the layout's
   * outermost element must be one.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final PhoneBindItemView itemPhone;

  @NonNull
  public final QQBindItemView itemQq;

  @NonNull
  public final WXBindItemView itemWx;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageViewX ivHead;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final LinearLayout llId;

  @NonNull
  public final LinearLayout llNick;

  @NonNull
  public final FontTextView tvDelAccount;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final FontTextView tvLoginout;

  @NonNull
  public final TextView tvNick;

  /**
   * Stores the views as given without checks; bind is the path that ensures none is null.
   */
  public ActivityUserInfoBinding(@NonNull RelativeLayout root, @NonNull PhoneBindItemView itemPhone,
      @NonNull QQBindItemView itemQq, @NonNull WXBindItemView itemWx, @NonNull ImageView ivBack,
      @NonNull ImageViewX ivHead, @NonNull LinearLayout llHead, @NonNull LinearLayout llId,
      @NonNull LinearLayout llNick, @NonNull FontTextView tvDelAccount, @NonNull TextView tvId,
      @NonNull FontTextView tvLoginout, @NonNull TextView tvNick) {
    this.root = root;
    this.itemPhone = itemPhone;
    this.itemQq = itemQq;
    this.itemWx = itemWx;
    this.ivBack = ivBack;
    this.ivHead = ivHead;
    this.llHead = llHead;
    this.llId = llId;
    this.llNick = llNick;
    this.tvDelAccount = tvDelAccount;
    this.tvId = tvId;
    this.tvLoginout = tvLoginout;
    this.tvNick = tvNick;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Without a parent the view stays detached, and its root layout attributes yield no
   * parent-derived LayoutParams.
   */
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the call returns the layout's own root rather than the
    // parent, which is what bind casts; parent still supplies layout parameters when it is
    // non-null.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    // True with a null parent throws from addView, so attaching needs a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Look up each child in turn; the first missing one is reported by its resource name.
    int id;
    // A break leaves this block with id still naming the failed lookup; e.g. if item_phone and
    // item_qq are found but item_wx is not, id equals R.id.item_wx and the later ids are never
    // checked.
    missingId: {
      id = R.id.item_phone;
      PhoneBindItemView itemPhone = rootView.findViewById(id);
      if (itemPhone == null) {
        break missingId;
      }

      id = R.id.item_qq;
      QQBindItemView itemQq = rootView.findViewById(id);
      if (itemQq == null) {
        break missingId;
      }

      id = R.id.item_wx;
      WXBindItemView itemWx = rootView.findViewById(id);
      if (itemWx == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageViewX ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_head;
      LinearLayout llHead = rootView.findViewById(id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.ll_id;
      LinearLayout llId = rootView.findViewById(id);
      if (llId == null) {
        break missingId;
      }

      id = R.id.ll_nick;
      LinearLayout llNick = rootView.findViewById(id);
      if (llNick == null) {
        break missingId;
      }

      id = R.id.tv_del_account;
      FontTextView tvDelAccount = rootView.findViewById(id);
      if (tvDelAccount == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_loginout;
      FontTextView tvLoginout = rootView.findViewById(id);
      if (tvLoginout == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = rootView.findViewById(id);
      if (tvNick == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed.
      return new ActivityUserInfoBinding((RelativeLayout) rootView, itemPhone, itemQq, itemWx,
          ivBack, ivHead, llHead, llId, llNick, tvDelAccount, tvId, tvLoginout, tvNick);
    }
    // getResourceName turns the integer id into its full resource name for the message, which in
    // the case above ends in item_wx.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
