/*
 * Binds the single text view of the bill_date_choice_view layout, whose merge root has no view of
 * its own. inflate adds the layout's children straight into the caller's parent and binds that
 * parent, so the parent serves as the root.
 */
package app.bill.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.bill.R;

public final class BillDateChoiceBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final TextView tvDate;

    public BillDateChoiceBinding(@NonNull View rootView, @NonNull TextView tvDate) {
        this.rootView = rootView;
        this.tvDate = tvDate;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    // Layout uses a merge root, so it is always inflated into the given parent.
    @NonNull
    public static BillDateChoiceBinding inflate(@NonNull LayoutInflater inflater,
                                                @NonNull ViewGroup parent) {
        // The @NonNull annotation is not checked at run time, so a null parent is rejected here
        // with a NullPointerException before the inflater is reached.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attach flag the inflater attaches the merged children
        // directly to parent, which a merge layout requires.
        inflater.inflate(R.layout.bill_date_choice_view, parent);
        // The parent, not a new view, becomes the root, so getRoot returns the caller's own
        // container.
        return bind(parent);
    }

    @NonNull
    public static BillDateChoiceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_date;
            // The search covers the whole parent, so the first view with this ID anywhere under it
            // is the one bound.
            TextView tvDate = (TextView) rootView.findViewById(id);
            if (tvDate == null) {
                break missingId;
            }

            return new BillDateChoiceBinding(rootView, tvDate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
