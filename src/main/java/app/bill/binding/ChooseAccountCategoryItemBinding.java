/*
 * Gives typed access to the views of the account category item layout: four children and their
 * RelativeLayout root. inflate creates the layout and passes the root to bind. bind looks up icon,
 * icon_box, identify and name in that order, and builds the binding only when all four are found;
 * otherwise it throws with the name of the first missing id.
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

public final class ChooseAccountCategoryItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final RelativeLayout iconBox;

    @NonNull
    public final ImageView identifyView;

    @NonNull
    public final TextView nameText;

    public ChooseAccountCategoryItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView iconView, @NonNull RelativeLayout iconBox,
            @NonNull ImageView identifyView, @NonNull TextView nameText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.iconBox = iconBox;
        this.identifyView = identifyView;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChooseAccountCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent and no attach; whoever later adds the item decides its layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChooseAccountCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflated item root is returned rather than attached here; adding it happens below
        // only when asked, and then parent must be non-null.
        View root = inflater.inflate(R.layout.choose_account_categroy_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChooseAccountCategoryItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The block exits at the first null lookup with id still set to that view's id. For
        // example, a missing identify view leaves id as R.id.identify, and name is never checked.
        missingId: {
            id = R.id.icon;
            ImageView iconView = rootView.findViewById(id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.icon_box;
            RelativeLayout iconBox = rootView.findViewById(id);
            if (iconBox == null) {
                break missingId;
            }

            id = R.id.identify;
            ImageView identifyView = rootView.findViewById(id);
            if (identifyView == null) {
                break missingId;
            }

            id = R.id.name;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for this cast to succeed.
            return new ChooseAccountCategoryItemBinding((RelativeLayout) rootView, iconView,
                    iconBox, identifyView, nameText);
        }
        // A missing view is reported as a NullPointerException whose message carries the resource
        // name, not the raw integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
