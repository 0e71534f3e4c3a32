/*
 * Holds typed references to the eight required child views of the bill_category_setting layout,
 * plus its RelativeLayout root. The inflate overloads inflate the layout and hand the root to
 * bind; bind can also be called on a root inflated elsewhere. bind looks the children up in a
 * fixed order and returns an instance only if all are present. Otherwise it throws a
 * NullPointerException carrying the resource name of the first ID that was not found. Fields are
 * final and assigned once in the constructor.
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
import com.work.bill.bill.BillCategorySettingView;

public final class BillCategorySettingBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * The field shares its name with its type, so inside this class the bare name refers to the
     * field wherever a value is expected.
     */
    @NonNull
    public final BillCategorySettingView BillCategorySettingView;

    @NonNull
    public final TextView addDiyCategory;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivBillIn;

    @NonNull
    public final ImageView ivBillOut;

    @NonNull
    public final RelativeLayout rlTab;

    @NonNull
    public final RelativeLayout titleBar;

    public BillCategorySettingBinding(@NonNull RelativeLayout rootView,
                                      @NonNull BillCategorySettingView BillCategorySettingView,
                                      @NonNull TextView addDiyCategory, @NonNull ImageView ivBack,
                                      @NonNull ImageView ivBg, @NonNull ImageView ivBillIn,
                                      @NonNull ImageView ivBillOut, @NonNull RelativeLayout rlTab,
                                      @NonNull RelativeLayout titleBar) {
        this.rootView = rootView;
        this.BillCategorySettingView = BillCategorySettingView;
        this.addDiyCategory = addDiyCategory;
        this.ivBack = ivBack;
        this.ivBg = ivBg;
        this.ivBillIn = ivBillIn;
        this.ivBillOut = ivBillOut;
        this.rlTab = rlTab;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BillCategorySettingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout parameters are left for whoever adds it to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BillCategorySettingBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets the root's layout parameters match
        // the parent, while attaching stays under the flag below.
        View root = inflater.inflate(R.layout.bill_category_setting, parent, false);
        // A true flag with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BillCategorySettingBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup, so the code after the labeled block can report the
        // one that failed.
        int id;
        // Breaking out of this block skips the constructor call; falling through to the return
        // means every lookup found its view.
        missingId: {
            id = R.id.BillCategorySettingView;
            BillCategorySettingView BillCategorySettingView = (BillCategorySettingView) rootView.findViewById(id);
            if (BillCategorySettingView == null) {
                break missingId;
            }

            id = R.id.add_diy_category;
            TextView addDiyCategory = (TextView) rootView.findViewById(id);
            if (addDiyCategory == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = (ImageView) rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ImageView ivBg = (ImageView) rootView.findViewById(id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_bill_in;
            ImageView ivBillIn = (ImageView) rootView.findViewById(id);
            if (ivBillIn == null) {
                break missingId;
            }

            id = R.id.iv_bill_out;
            ImageView ivBillOut = (ImageView) rootView.findViewById(id);
            if (ivBillOut == null) {
                break missingId;
            }

            id = R.id.rl_tab;
            RelativeLayout rlTab = (RelativeLayout) rootView.findViewById(id);
            if (rlTab == null) {
                break missingId;
            }

            id = R.id.title_bar;
            RelativeLayout titleBar = (RelativeLayout) rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // The root must itself be a RelativeLayout or this cast throws ClassCastException.
            return new BillCategorySettingBinding((RelativeLayout) rootView, BillCategorySettingView,
                    addDiyCategory, ivBack, ivBg, ivBillIn, ivBillOut, rlTab, titleBar);
        }
        // Example: if rl_tab is missing, the six earlier lookups succeed, id still equals
        // R.id.rl_tab, and the exception message ends with that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
