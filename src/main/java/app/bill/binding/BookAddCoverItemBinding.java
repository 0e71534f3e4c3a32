/*
 * Holds a typed reference to the single icon view of the book_add_cover_item layout and its
 * RelativeLayout root. inflate creates the layout and passes the root to bind, which returns an
 * instance when the icon is found and otherwise throws a NullPointerException naming the missing
 * ID's resource.
 */
package app.bill.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.bill.R;

public final class BookAddCoverItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView icon;

    public BookAddCoverItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon) {
        this.rootView = rootView;
        this.icon = icon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookAddCoverItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is supplied, so the root's layout parameters come from whichever container it
        // is later added to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookAddCoverItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent shapes the root's layout parameters without attaching it; attaching happens
        // below only when requested.
        View root = inflater.inflate(R.layout.book_add_cover_item, parent, false);
        // Requesting an attach with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookAddCoverItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.icon;
            ImageView icon = (ImageView) rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or this cast throws ClassCastException.
            return new BookAddCoverItemBinding((RelativeLayout) rootView, icon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
