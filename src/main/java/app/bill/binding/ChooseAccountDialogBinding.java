/*
 * Binds the choose-account dialog layout: a LinearLayout root that holds an AccountListView and an
 * add button shown as a TextView. Callers build it through inflate or bind. bind checks both child
 * views before it creates the binding, and the binding's fields never change after that.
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
import com.work.bill.account.AccountListView;

public final class ChooseAccountDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AccountListView accountListView;

    @NonNull
    public final TextView addButton;

    public ChooseAccountDialogBinding(@NonNull LinearLayout rootView,
            @NonNull AccountListView accountListView, @NonNull TextView addButton) {
        this.rootView = rootView;
        this.accountListView = accountListView;
        this.addButton = addButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChooseAccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach; the dialog root is returned on its own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChooseAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is returned, not the parent; it is added to parent only when attachToParent is
        // true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.choose_account_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChooseAccountDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // There are only two lookups: the list under accountListView, then add_btn. Whichever one
        // returns null first sets the id reported below.
        missingId: {
            id = R.id.accountListView;
            AccountListView accountListView = rootView.findViewById(id);
            if (accountListView == null) {
                break missingId;
            }

            id = R.id.add_btn;
            TextView addButton = rootView.findViewById(id);
            if (addButton == null) {
                break missingId;
            }

            // The cast requires the dialog root to be a LinearLayout.
            return new ChooseAccountDialogBinding((LinearLayout) rootView, accountListView, addButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
