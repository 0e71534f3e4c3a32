/*
 * Holds typed references to the views of the add_bill_layout layout so callers reach them without
 * repeated lookups. A caller gets an instance from one of the inflate overloads, which inflate the
 * layout and pass its root to bind, or calls bind directly on a root that is already inflated.
 * bind looks up the ten required children by ID in a fixed order and builds the instance only when
 * every one is found. The first missing child stops the lookups and raises a NullPointerException
 * naming that ID's resource. All fields are final and set once in the constructor, so an instance
 * keeps pointing at the views of the root it was built from.
 */
package app.bill.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.work.bill.R;
import com.work.bill.bill.BillCategoryView;
import com.work.bill.book.ChoiceBookView;

public final class AddBillBinding implements ViewBinding {
    /**
     * Same object that bind received, cast to RelativeLayout, so a root of any other view type
     * fails in bind with a ClassCastException rather than reaching this field.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final BillCategoryView billCategoryView;

    @NonNull
    public final ChoiceBookView choiceBookView;

    @NonNull
    public final RelativeLayout disburseBox;

    @NonNull
    public final ImageView disburseIndicator;

    @NonNull
    public final TextView disburseTxt;

    @NonNull
    public final RelativeLayout incomeBox;

    @NonNull
    public final ImageView incomeIndicator;

    @NonNull
    public final TextView incomeTxt;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout llAddBillTab;

    public AddBillBinding(@NonNull RelativeLayout rootView, @NonNull BillCategoryView billCategoryView,
                          @NonNull ChoiceBookView choiceBookView, @NonNull RelativeLayout disburseBox,
                          @NonNull ImageView disburseIndicator, @NonNull TextView disburseTxt,
                          @NonNull RelativeLayout incomeBox, @NonNull ImageView incomeIndicator,
                          @NonNull TextView incomeTxt, @NonNull ImageView ivBack,
                          @NonNull LinearLayout llAddBillTab) {
        this.rootView = rootView;
        this.billCategoryView = billCategoryView;
        this.choiceBookView = choiceBookView;
        this.disburseBox = disburseBox;
        this.disburseIndicator = disburseIndicator;
        this.disburseTxt = disburseTxt;
        this.incomeBox = incomeBox;
        this.incomeIndicator = incomeIndicator;
        this.incomeTxt = incomeTxt;
        this.ivBack = ivBack;
        this.llAddBillTab = llAddBillTab;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddBillBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout parameters for the root
        // from, so whoever later adds the root to a view group supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can derive the root's
        // layout parameters from the parent type without attaching it; attaching, if wanted,
        // happens next.
        View root = inflater.inflate(R.layout.add_bill_layout, parent, false);
        // Passing true together with a null parent reaches addView on null and throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddBillBinding bind(@NonNull View rootView) {
        // Keeps the ID of the lookup in progress, so after a break it still names the view that
        // was not found.
        int id;
        // Each failed lookup breaks out of this labeled block; the return at its end is reached
        // only when all ten lookups succeed.
        missingId: {
            id = R.id.billCategoryView;
            // findViewById searches rootView and its descendants; if a view with this ID exists
            // but is another type, the cast throws ClassCastException instead of breaking out.
            BillCategoryView billCategoryView = (BillCategoryView) rootView.findViewById(id);
            if (billCategoryView == null) {
                break missingId;
            }

            id = R.id.choiceBookView;
            ChoiceBookView choiceBookView = (ChoiceBookView) rootView.findViewById(id);
            if (choiceBookView == null) {
                break missingId;
            }

            id = R.id.disburse_box;
            RelativeLayout disburseBox = (RelativeLayout) rootView.findViewById(id);
            if (disburseBox == null) {
                break missingId;
            }

            id = R.id.disburse_indicator;
            ImageView disburseIndicator = (ImageView) rootView.findViewById(id);
            if (disburseIndicator == null) {
                break missingId;
            }

            id = R.id.disburse_txt;
            TextView disburseTxt = (TextView) rootView.findViewById(id);
            if (disburseTxt == null) {
                break missingId;
            }

            id = R.id.income_box;
            RelativeLayout incomeBox = (RelativeLayout) rootView.findViewById(id);
            if (incomeBox == null) {
                break missingId;
            }

            id = R.id.income_indicator;
            ImageView incomeIndicator = (ImageView) rootView.findViewById(id);
            if (incomeIndicator == null) {
                break missingId;
            }

            id = R.id.income_txt;
            TextView incomeTxt = (TextView) rootView.findViewById(id);
            if (incomeTxt == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = (ImageView) rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ll_add_bill_tab;
            LinearLayout llAddBillTab = (LinearLayout) rootView.findViewById(id);
            if (llAddBillTab == null) {
                break missingId;
            }

            return new AddBillBinding((RelativeLayout) rootView, billCategoryView, choiceBookView,
                    disburseBox, disburseIndicator, disburseTxt, incomeBox, incomeIndicator,
                    incomeTxt, ivBack, llAddBillTab);
        }
        // Example: if the first four lookups succeed and disburse_txt is absent, id still holds
        // R.id.disburse_txt, and the message ends with that ID's full resource name in the
        // package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
