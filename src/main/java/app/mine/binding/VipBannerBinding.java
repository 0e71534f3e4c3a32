/*
 * Binds the carousel and its indicator view in the membership banner layout. inflate adds that
 * layout's views into a required parent and binds on the parent, which becomes the root. bind
 * finds the carousel before the indicator and throws on the first missing id, naming it.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.base.common.widget.banner.Banner;
import com.work.mine.R;
import com.work.mine.vip.banner.VipBannerIndicatorView;

public final class VipBannerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Must be an instance of the carousel class; a view of another class under the banner id makes
   * the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final VipBannerIndicatorView indicator;

  public VipBannerBinding(@NonNull View rootView, @NonNull Banner banner,
      @NonNull VipBannerIndicatorView indicator) {
    this.rootView = rootView;
    this.banner = banner;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VipBannerBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so a break leaves the missing view's id for the message
    // below.
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.indicator;
      VipBannerIndicatorView indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      return new VipBannerBinding(rootView, banner, indicator);
    }
    // Reached only after a lookup found nothing; the returned binding path skips it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VipBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here because the non-null annotation is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views become children of parent, so parent is the root passed to bind.
    inflater.inflate(R.layout.view_vip_banner, parent);
    return bind(parent);
  }
}
