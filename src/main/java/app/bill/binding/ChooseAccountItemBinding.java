/*
 * Binds one row of the account chooser: a RelativeLayout root with a balance text, an edit image,
 * an icon and a name text. inflate creates the row and hands it to bind. bind finds the four
 * children in a fixed order and either returns a binding that holds all of them or throws with the
 * first missing id. The binding is immutable once built.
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

public final class ChooseAccountItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView balanceText;

    @NonNull
    public final ImageView editButton;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView nameText;

    /**
     * Takes the views in the same order as the fields and does not check them; only bind
     * guarantees they are non-null.
     */
    public ChooseAccountItemBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView balanceText, @NonNull ImageView editButton,
            @NonNull ImageView iconView, @NonNull TextView nameText) {
        this.rootView = rootView;
        this.balanceText = balanceText;
        this.editButton = editButton;
        this.iconView = iconView;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChooseAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the row's root layout params are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChooseAccountItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the row root itself comes back; the explicit addView below adds
        // it only when asked.
        View root = inflater.inflate(R.layout.choose_account_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChooseAccountItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Lookups run balance, edit_btn, icon, name. The first null one leaves its id in id; for
        // example, a missing icon stops the search with id equal to R.id.icon.
        missingId: {
            id = R.id.balance;
            TextView balanceText = rootView.findViewById(id);
            if (balanceText == null) {
                break missingId;
            }

            // The book add/edit layout also uses edit_btn. This works because each lookup searches
            // only this row's view tree, so ids need to be unique only within one root.
            id = R.id.edit_btn;
            ImageView editButton = rootView.findViewById(id);
            if (editButton == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView iconView = rootView.findViewById(id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.name;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            // The cast requires the row root to be a RelativeLayout.
            return new ChooseAccountItemBinding((RelativeLayout) rootView, balanceText, editButton,
                    iconView, nameText);
        }
        // The resource name makes the exception message readable, for example ending in
        // id/balance.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
