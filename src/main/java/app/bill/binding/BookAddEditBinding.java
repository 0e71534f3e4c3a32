/*
 * Holds typed references to the views of the book add/edit screen, so callers look each view up
 * once instead of calling findViewById repeatedly. An instance comes from inflate, which builds
 * the layout and can add it to a parent, or from bind on a root that is already inflated. Both
 * paths end in bind, which finds all nine child views by id and throws if any one of them is
 * absent. The fields are final and set only by the constructor, so a binding keeps pointing at the
 * same views for its whole life.
 */
package app.bill.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.bill.R;
import com.work.bill.book.BookCoverListView;

public final class BookAddEditBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView deleteButton;

    @NonNull
    public final TextView saveButton;

    @NonNull
    public final EditText bookNameEdit;

    @NonNull
    public final BookCoverListView coverListView;

    @NonNull
    public final ImageView editButton;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView nameLabel;

    @NonNull
    public final RelativeLayout titleBar;

    @NonNull
    public final TextView titleText;

    /**
     * Stores the views exactly as passed, without checking them; bind is the path that guarantees
     * no argument is null.
     */
    public BookAddEditBinding(@NonNull RelativeLayout rootView, @NonNull TextView deleteButton,
            @NonNull TextView saveButton, @NonNull EditText bookNameEdit,
            @NonNull BookCoverListView coverListView, @NonNull ImageView editButton,
            @NonNull ImageView backButton, @NonNull TextView nameLabel,
            @NonNull RelativeLayout titleBar, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.saveButton = saveButton;
        this.bookNameEdit = bookNameEdit;
        this.coverListView = coverListView;
        this.editButton = editButton;
        this.backButton = backButton;
        this.nameLabel = nameLabel;
        this.titleBar = titleBar;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookAddEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no LayoutParams from a container until some
        // caller adds it to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookAddEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflated root comes back instead of the parent; the
        // parent, when given, is still used to build LayoutParams from the root's layout
        // attributes.
        View root = inflater.inflate(R.layout.book_add_edit_layout, parent, false);
        // Attaching is a separate step that runs only on request; passing true with a null parent
        // ends in a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookAddEditBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Each lookup writes its id before searching, so a break leaves id at the first view that
        // is missing. For example, if account_delete is found but account_save is not, id equals
        // R.id.account_save and the later lookups never run.
        missingId: {
            id = R.id.account_delete;
            TextView deleteButton = rootView.findViewById(id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.account_save;
            TextView saveButton = rootView.findViewById(id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.book_name;
            EditText bookNameEdit = rootView.findViewById(id);
            if (bookNameEdit == null) {
                break missingId;
            }

            id = R.id.coverListView;
            BookCoverListView coverListView = rootView.findViewById(id);
            if (coverListView == null) {
                break missingId;
            }

            id = R.id.edit_btn;
            ImageView editButton = rootView.findViewById(id);
            if (editButton == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.name_label;
            TextView nameLabel = rootView.findViewById(id);
            if (nameLabel == null) {
                break missingId;
            }

            id = R.id.title_bar;
            RelativeLayout titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout; any other root type throws
            // ClassCastException here.
            return new BookAddEditBinding((RelativeLayout) rootView, deleteButton, saveButton,
                    bookNameEdit, coverListView, editButton, backButton, nameLabel, titleBar,
                    titleText);
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the view, ending in something like id/account_save instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
