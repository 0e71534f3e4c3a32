/*
 * Binds the choose-book dialog layout: a LinearLayout root with a SimpleBookListView, an add
 * button built as a LinearLayout, and a VipIcon. inflate creates the layout and delegates to bind.
 * bind checks all three children before it builds the binding and throws, naming the first missing
 * one, if any lookup fails.
 */
package app.bill.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.bill.R;
import com.work.bill.book.SimpleBookListView;
import com.work.user.VipIcon;

public final class ChooseBookDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SimpleBookListView bookListView;

    @NonNull
    public final LinearLayout addButton;

    @NonNull
    public final VipIcon vipIcon;

    public ChooseBookDialogBinding(@NonNull LinearLayout rootView,
            @NonNull SimpleBookListView bookListView, @NonNull LinearLayout addButton,
            @NonNull VipIcon vipIcon) {
        this.rootView = rootView;
        this.bookListView = bookListView;
        this.addButton = addButton;
        this.vipIcon = vipIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChooseBookDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChooseBookDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The dialog root is returned rather than attached; addView below runs only when asked and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.choose_book_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChooseBookDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // The book list is found under the accountListView id, the same id the account dialog
            // uses for its AccountListView. The generic findViewById result is checked against
            // SimpleBookListView, so the view with this id in this layout must be of that type.
            id = R.id.accountListView;
            SimpleBookListView bookListView = rootView.findViewById(id);
            if (bookListView == null) {
                break missingId;
            }

            id = R.id.add_btn;
            // Here the add button is a LinearLayout rather than a TextView as in the account
            // dialog, so callers treat it as a container.
            LinearLayout addButton = rootView.findViewById(id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.vip_icon;
            VipIcon vipIcon = rootView.findViewById(id);
            if (vipIcon == null) {
                break missingId;
            }

            // The cast requires the dialog root to be a LinearLayout.
            return new ChooseBookDialogBinding((LinearLayout) rootView, bookListView, addButton,
                    vipIcon);
        }
        // Reports the first missing id by its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
