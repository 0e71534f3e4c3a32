/*
 * Binds a layout that is inflated straight into a parent supplied by the caller, so that parent
 * becomes the binding's root. It exposes cancel, content and ok text views. There is only the
 * two-argument inflate because the layout has no standalone root to return. bind then finds the
 * three text views inside the parent and throws if any is missing.
 */
package app.bill.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.work.bill.R;

public final class LayoutDeleteBillAccountBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView okText;

    public LayoutDeleteBillAccountBinding(@NonNull View rootView, @NonNull TextView cancelText,
            @NonNull TextView contentText, @NonNull TextView okText) {
        this.rootView = rootView;
        this.cancelText = cancelText;
        this.contentText = contentText;
        this.okText = okText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDeleteBillAccountBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is only a hint, so this check makes a null parent fail with a short message
        // before any inflation starts.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, which is why bind
        // receives parent rather than the value inflate returns.
        inflater.inflate(R.layout.layout_delete_bill_account, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutDeleteBillAccountBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Lookups search the whole parent, including any views it already held, so if an id occurs
        // more than once, the first match found wins.
        missingId: {
            id = R.id.tv_cancel;
            TextView cancelText = rootView.findViewById(id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView okText = rootView.findViewById(id);
            if (okText == null) {
                break missingId;
            }

            // No cast here: the root stays a plain View, whatever type of parent was passed.
            return new LayoutDeleteBillAccountBinding(rootView, cancelText, contentText, okText);
        }
        // The missing id is reported by its resource name, for example ending in id/tv_ok.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
