/*
 * Holds typed references to the five child views of the bill_category_setting_item layout and its
 * RelativeLayout root. inflate creates the layout and delegates to bind, which looks up each child
 * by ID in order and constructs the instance only when all are present. A missing child ends the
 * lookups with a NullPointerException naming that ID's resource.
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

public final class BillCategorySettingItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final ImageView deleteBtn;

    @NonNull
    public final ImageView dragIcon;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView name;

    public BillCategorySettingItemBinding(@NonNull RelativeLayout rootView,
                                          @NonNull ImageView closeBtn, @NonNull ImageView deleteBtn,
                                          @NonNull ImageView dragIcon, @NonNull ImageView icon,
                                          @NonNull TextView name) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.deleteBtn = deleteBtn;
        this.dragIcon = dragIcon;
        this.icon = icon;
        this.name = name;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BillCategorySettingItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root's layout parameters are not derived from any container and
        // must be supplied when it is added to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BillCategorySettingItemBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to shape the root's layout parameters; attaching is done by hand
        // below when the flag is set.
        View root = inflater.inflate(R.layout.bill_category_setting_item, parent, false);
        // With attachToParent true and a null parent, addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BillCategorySettingItemBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out with id still set to the failing ID; the return is reached
        // only when all five views are found.
        missingId: {
            id = R.id.close_btn;
            ImageView closeBtn = (ImageView) rootView.findViewById(id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.delete_btn;
            ImageView deleteBtn = (ImageView) rootView.findViewById(id);
            if (deleteBtn == null) {
                break missingId;
            }

            id = R.id.drag_icon;
            ImageView dragIcon = (ImageView) rootView.findViewById(id);
            if (dragIcon == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = (ImageView) rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = (TextView) rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or this cast throws ClassCastException.
            return new BillCategorySettingItemBinding((RelativeLayout) rootView, closeBtn, deleteBtn,
                    dragIcon, icon, name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
