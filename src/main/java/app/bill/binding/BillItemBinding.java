/*
 * Holds typed references to the image and text views of the bill_item layout and its
 * RelativeLayout root. inflate creates the layout and delegates to bind, which returns an instance
 * only when both children are found and otherwise throws a NullPointerException naming the missing
 * ID's resource.
 */
package app.bill.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.bill.R;

public final class BillItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView name;

    public BillItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
                           @NonNull TextView name) {
        this.rootView = rootView;
        this.image = image;
        this.name = name;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BillItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no layout parameters from a container until someone adds
        // it to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BillItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout parameters that
        // suit it; the flag decides the attach.
        View root = inflater.inflate(R.layout.bill_item, parent, false);
        // A true flag with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BillItemBinding bind(@NonNull View rootView) {
        int id;
        // If image is missing, id stays R.id.image and name is never looked up; the return runs
        // only when both lookups succeed.
        missingId: {
            id = R.id.image;
            ImageView image = (ImageView) rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = (TextView) rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or this cast throws ClassCastException.
            return new BillItemBinding((RelativeLayout) rootView, image, name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
