/*
 * Binds the my_book_layout screen into a RelativeLayout root and seven typed descendants, among
 * them the MyBookListView list, the totalSurplus text and a VipIcon. Both custom views are
 * resolved by id like the rest, so the layout must use those classes for the typed assignments in
 * bind to hold. Both inflate overloads delegate to bind, which resolves ids in a fixed order and
 * throws on the first one absent. A direct bind call also works on a tree inflated elsewhere.
 */
package app.bill.binding;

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

import com.work.bill.R;
import com.work.bill.book.MyBookListView;
import com.work.user.VipIcon;

public final class MyBookBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  /**
   * Typed as a LinearLayout here, while the dialog binding reads its add_btn as a TextView; each
   * binding casts to the class its own layout uses.
   */
  @NonNull
  public final LinearLayout addBtn;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final MyBookListView myBookListView;

  @NonNull
  public final RelativeLayout myBookTitle;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView totalSurplus;

  @NonNull
  public final VipIcon vipIcon;

  public MyBookBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout addBtn,
      @NonNull ImageView ivBack, @NonNull MyBookListView myBookListView,
      @NonNull RelativeLayout myBookTitle, @NonNull RelativeLayout titleBar,
      @NonNull TextView totalSurplus, @NonNull VipIcon vipIcon) {
    this.root = rootView;
    this.addBtn = addBtn;
    this.ivBack = ivBack;
    this.myBookListView = myBookListView;
    this.myBookTitle = myBookTitle;
    this.titleBar = titleBar;
    this.totalSurplus = totalSurplus;
    this.vipIcon = vipIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MyBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params when present, but the view is attached only by the addView
    // that follows.
    View root = inflater.inflate(R.layout.my_book_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyBookBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.add_btn;
      LinearLayout addBtn = rootView.findViewById(id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.myBookListView;
      MyBookListView myBookListView = rootView.findViewById(id);
      if (myBookListView == null) {
        break missingId;
      }

      id = R.id.my_book_title;
      RelativeLayout myBookTitle = rootView.findViewById(id);
      if (myBookTitle == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.totalSurplus;
      TextView totalSurplus = rootView.findViewById(id);
      if (totalSurplus == null) {
        break missingId;
      }

      id = R.id.vip_icon;
      VipIcon vipIcon = rootView.findViewById(id);
      if (vipIcon == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; because of the root cast, bind fails with
      // ClassCastException for any root that is not a RelativeLayout.
      return new MyBookBinding((RelativeLayout) rootView, addBtn, ivBack, myBookListView,
          myBookTitle, titleBar, totalSurplus, vipIcon);
    }
    // After a failed lookup, id holds the last id tried. For example, if the first five views were
    // found, it holds R.id.totalSurplus, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
