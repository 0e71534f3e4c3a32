/*
 * Gives typed access to the close image and the text input of the search bill bar layout. inflate
 * adds the layout to the given parent and binds against that parent. bind finds close_btn first,
 * then editText, and throws naming whichever one is missing first.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.home.R;

/**
 * 搜索账单栏（关闭、输入框）
 */
public final class SearchBillBarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final EditText editText;

  public SearchBillBarBinding(@NonNull View rootView, @NonNull ImageView closeButton,
      @NonNull EditText editText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.editText = editText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBillBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards the annotated parameter at run time, before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value of inflate is not used; parent is both the attach target and the view that
    // bind searches.
    inflater.inflate(R.layout.search_bill_bar_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchBillBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_btn;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      // Both views came back non-null, so every field of the result is set.
      return new SearchBillBarBinding(rootView, closeButton, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
