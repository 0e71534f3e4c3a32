/*
 * Holds typed references to the four child views of the bill_detail_del_tips_dialog layout and its
 * ConstraintLayout root. The inflate overloads inflate the layout and pass the root to bind, which
 * can also be used on a root inflated elsewhere. bind checks each ID in a fixed order and returns
 * an instance only when all four views are found. Otherwise it throws a NullPointerException with
 * the resource name of the first missing ID.
 */
package app.bill.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.work.bill.R;

public final class BillDetailDelTipsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout layContent;

    @NonNull
    public final TextView tvLeftBt;

    @NonNull
    public final TextView tvRightBt;

    @NonNull
    public final TextView tvTips;

    public BillDetailDelTipsBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull LinearLayout layContent, @NonNull TextView tvLeftBt,
                                    @NonNull TextView tvRightBt, @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.layContent = layContent;
        this.tvLeftBt = tvLeftBt;
        this.tvRightBt = tvRightBt;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BillDetailDelTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // Called without a parent, so the root's layout parameters must be set by whoever adds it
        // to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BillDetailDelTipsBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent without attaching lets the root's layout parameters fit that parent;
        // the flag alone decides the attach below.
        View root = inflater.inflate(R.layout.bill_detail_del_tips_dialog, parent, false);
        // A true flag with a null parent fails at addView with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BillDetailDelTipsBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out of this block with id holding its ID; the constructor call
        // runs only after all four lookups succeed.
        missingId: {
            id = R.id.lay_content;
            LinearLayout layContent = (LinearLayout) rootView.findViewById(id);
            if (layContent == null) {
                break missingId;
            }

            id = R.id.tv_left_bt;
            TextView tvLeftBt = (TextView) rootView.findViewById(id);
            if (tvLeftBt == null) {
                break missingId;
            }

            id = R.id.tv_right_bt;
            TextView tvRightBt = (TextView) rootView.findViewById(id);
            if (tvRightBt == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = (TextView) rootView.findViewById(id);
            if (tvTips == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new BillDetailDelTipsBinding((ConstraintLayout) rootView, layContent, tvLeftBt,
                    tvRightBt, tvTips);
        }
        // Example: if tv_right_bt is absent, the first two lookups succeed, id equals
        // R.id.tv_right_bt, and the message ends with that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
