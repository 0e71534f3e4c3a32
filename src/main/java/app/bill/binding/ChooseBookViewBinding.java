/*
 * Binds a small layout made of a LinearLayout root and one TextView, book_name, which shows a
 * book's name. Callers build it through inflate or bind, and bind throws if that text view is
 * absent.
 */
package app.bill.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.bill.R;

public final class ChooseBookViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView bookNameText;

    public ChooseBookViewBinding(@NonNull LinearLayout rootView, @NonNull TextView bookNameText) {
        this.rootView = rootView;
        this.bookNameText = bookNameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChooseBookViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach; the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChooseBookViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the LinearLayout root is returned; addView below attaches it
        // only on request, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.choose_book_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChooseBookViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // There is only one lookup, so id can only ever report book_name.
        missingId: {
            id = R.id.book_name;
            TextView bookNameText = rootView.findViewById(id);
            if (bookNameText == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout.
            return new ChooseBookViewBinding((LinearLayout) rootView, bookNameText);
        }
        // Turns the id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
