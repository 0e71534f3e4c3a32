/*
 * Holds typed references to the twelve required child views of the bill_detail_edit_layout layout
 * and its RelativeLayout root. A caller obtains an instance through inflate, which inflates the
 * layout and hands the root to bind, or through bind on a root that is already inflated. bind
 * looks up the children by ID in a fixed order and constructs the instance only when every lookup
 * succeeds. The first one that fails ends the method with a NullPointerException naming that ID's
 * resource. All fields are final and set once in the constructor.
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

public final class BillDetailEditBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBillIcon;

    @NonNull
    public final TextView tvAccountName;

    @NonNull
    public final TextView tvBillAmount;

    @NonNull
    public final TextView tvBillClass;

    @NonNull
    public final TextView tvBillDes;

    @NonNull
    public final TextView tvBillTime;

    @NonNull
    public final TextView tvBillType;

    @NonNull
    public final TextView tvBookName;

    /**
     * Holds an ImageView; bind casts the tv_books_icon lookup to ImageView, so the layout must
     * declare that ID on an image view.
     */
    @NonNull
    public final ImageView tvBooksIcon;

    @NonNull
    public final TextView tvDel;

    @NonNull
    public final TextView tvEdit;

    public BillDetailEditBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
                                 @NonNull ImageView ivBillIcon, @NonNull TextView tvAccountName,
                                 @NonNull TextView tvBillAmount, @NonNull TextView tvBillClass,
                                 @NonNull TextView tvBillDes, @NonNull TextView tvBillTime,
                                 @NonNull TextView tvBillType, @NonNull TextView tvBookName,
                                 @NonNull ImageView tvBooksIcon, @NonNull TextView tvDel,
                                 @NonNull TextView tvEdit) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivBillIcon = ivBillIcon;
        this.tvAccountName = tvAccountName;
        this.tvBillAmount = tvBillAmount;
        this.tvBillClass = tvBillClass;
        this.tvBillDes = tvBillDes;
        this.tvBillTime = tvBillTime;
        this.tvBillType = tvBillType;
        this.tvBookName = tvBookName;
        this.tvBooksIcon = tvBooksIcon;
        this.tvDel = tvDel;
        this.tvEdit = tvEdit;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BillDetailEditBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root's layout parameters are not resolved against any
        // container until a caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BillDetailEditBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs the root's layout parameters here; attaching is left to the flag
        // check that follows.
        View root = inflater.inflate(R.layout.bill_detail_edit_layout, parent, false);
        // If attachToParent is true while parent is null, addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BillDetailEditBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so the failure path can name the view that was not found.
        int id;
        // Each null result breaks out of this labeled block, skipping the constructor; the return
        // is reached only when all twelve views exist.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_bill_icon;
            ImageView ivBillIcon = (ImageView) rootView.findViewById(id);
            if (ivBillIcon == null) {
                break missingId;
            }

            id = R.id.tv_account_name;
            TextView tvAccountName = (TextView) rootView.findViewById(id);
            if (tvAccountName == null) {
                break missingId;
            }

            id = R.id.tv_bill_amount;
            TextView tvBillAmount = (TextView) rootView.findViewById(id);
            if (tvBillAmount == null) {
                break missingId;
            }

            id = R.id.tv_bill_class;
            TextView tvBillClass = (TextView) rootView.findViewById(id);
            if (tvBillClass == null) {
                break missingId;
            }

            id = R.id.tv_bill_des;
            TextView tvBillDes = (TextView) rootView.findViewById(id);
            if (tvBillDes == null) {
                break missingId;
            }

            id = R.id.tv_bill_time;
            TextView tvBillTime = (TextView) rootView.findViewById(id);
            if (tvBillTime == null) {
                break missingId;
            }

            id = R.id.tv_bill_type;
            TextView tvBillType = (TextView) rootView.findViewById(id);
            if (tvBillType == null) {
                break missingId;
            }

            id = R.id.tv_book_name;
            TextView tvBookName = (TextView) rootView.findViewById(id);
            if (tvBookName == null) {
                break missingId;
            }

            id = R.id.tv_books_icon;
            // A view with this ID that is not an ImageView makes the cast throw ClassCastException
            // rather than break out.
            ImageView tvBooksIcon = (ImageView) rootView.findViewById(id);
            if (tvBooksIcon == null) {
                break missingId;
            }

            id = R.id.tv_del;
            TextView tvDel = (TextView) rootView.findViewById(id);
            if (tvDel == null) {
                break missingId;
            }

            id = R.id.tv_edit;
            TextView tvEdit = (TextView) rootView.findViewById(id);
            if (tvEdit == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or this cast throws ClassCastException.
            return new BillDetailEditBinding((RelativeLayout) rootView, ivBack, ivBillIcon,
                    tvAccountName, tvBillAmount, tvBillClass, tvBillDes, tvBillTime, tvBillType,
                    tvBookName, tvBooksIcon, tvDel, tvEdit);
        }
        // Example: if tv_del is missing, the ten earlier lookups succeed, id still equals
        // R.id.tv_del, and the exception message ends with that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
