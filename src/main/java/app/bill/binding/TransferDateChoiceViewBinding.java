/*
 * Inflates the transfer_date_choice_view content directly into a required parent and exposes its
 * single date text, with the parent serving as the root. With only one view to find, bind does a
 * single lookup and throws at once if that view is absent.
 */
package app.bill.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.bill.R;

public final class TransferDateChoiceViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView dateText;

  public TransferDateChoiceViewBinding(@NonNull View rootView, @NonNull TextView dateText) {
    this.rootView = rootView;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferDateChoiceViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent because a non-null root is passed, and bind then searches that parent.
    inflater.inflate(R.layout.transfer_date_choice_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TransferDateChoiceViewBinding bind(@NonNull View rootView) {
    int id = R.id.tv_date;
    TextView dateText = rootView.findViewById(id);
    if (dateText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new TransferDateChoiceViewBinding(rootView, dateText);
  }
}
