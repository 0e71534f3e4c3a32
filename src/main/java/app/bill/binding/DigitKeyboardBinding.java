/*
 * Binds the digit keyboard layout: a ConstraintLayout root with a Flow helper, ten digit keys, and
 * keys named back, clear, dot, done, plus and sub. inflate builds the layout and passes it to
 * bind. bind performs seventeen lookups in a fixed order and throws at the first one that fails.
 * The root is stored twice, as rootView and constraintRoot, both set from the same cast in bind,
 * so neither can be missing.
 */
package app.bill.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.work.bill.R;

public final class DigitKeyboardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Flow helper that positions the views it references; it is found under the
     * flow1 id like any child.
     */
    @NonNull
    public final Flow keyFlow;

    @NonNull
    public final TextView key0;

    @NonNull
    public final TextView key1;

    @NonNull
    public final TextView key2;

    @NonNull
    public final TextView key3;

    @NonNull
    public final TextView key4;

    @NonNull
    public final TextView key5;

    @NonNull
    public final TextView key6;

    @NonNull
    public final TextView key7;

    @NonNull
    public final TextView key8;

    @NonNull
    public final TextView key9;

    /**
     * Unlike every other key this one is an ImageView, so TextView methods such as setText are not
     * available on it.
     */
    @NonNull
    public final ImageView keyBack;

    @NonNull
    public final TextView keyClear;

    @NonNull
    public final TextView keyDot;

    @NonNull
    public final TextView keyDone;

    @NonNull
    public final TextView keyPlus;

    @NonNull
    public final TextView keySub;

    /**
     * The same object as rootView; bind takes it from the cast root rather than from a lookup.
     */
    @NonNull
    public final ConstraintLayout constraintRoot;

    /**
     * The arguments are positional, and sixteen of them are TextViews. Swapping two keys therefore
     * still compiles, so the argument order must match the field order used in bind.
     */
    public DigitKeyboardBinding(@NonNull ConstraintLayout rootView, @NonNull Flow keyFlow,
            @NonNull TextView key0, @NonNull TextView key1, @NonNull TextView key2,
            @NonNull TextView key3, @NonNull TextView key4, @NonNull TextView key5,
            @NonNull TextView key6, @NonNull TextView key7, @NonNull TextView key8,
            @NonNull TextView key9, @NonNull ImageView keyBack, @NonNull TextView keyClear,
            @NonNull TextView keyDot, @NonNull TextView keyDone, @NonNull TextView keyPlus,
            @NonNull TextView keySub, @NonNull ConstraintLayout constraintRoot) {
        this.rootView = rootView;
        this.keyFlow = keyFlow;
        this.key0 = key0;
        this.key1 = key1;
        this.key2 = key2;
        this.key3 = key3;
        this.key4 = key4;
        this.key5 = key5;
        this.key6 = key6;
        this.key7 = key7;
        this.key8 = key8;
        this.key9 = key9;
        this.keyBack = keyBack;
        this.keyClear = keyClear;
        this.keyDot = keyDot;
        this.keyDone = keyDone;
        this.keyPlus = keyPlus;
        this.keySub = keySub;
        this.constraintRoot = constraintRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DigitKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DigitKeyboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The keyboard root is returned detached; addView below runs only when attachToParent is
        // true and parent is non-null.
        View root = inflater.inflate(R.layout.digit_keyboard_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DigitKeyboardBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Lookups run flow1, then key_0 through key_9, then key_back, key_clear, key_dian,
        // key_done, key_plus and key_sub. For example, if key_5 is missing, keys 0 to 4 were
        // found, id holds R.id.key_5, and nothing after it is checked.
        missingId: {
            id = R.id.flow1;
            Flow keyFlow = rootView.findViewById(id);
            if (keyFlow == null) {
                break missingId;
            }

            id = R.id.key_0;
            TextView key0 = rootView.findViewById(id);
            if (key0 == null) {
                break missingId;
            }

            id = R.id.key_1;
            TextView key1 = rootView.findViewById(id);
            if (key1 == null) {
                break missingId;
            }

            id = R.id.key_2;
            TextView key2 = rootView.findViewById(id);
            if (key2 == null) {
                break missingId;
            }

            id = R.id.key_3;
            TextView key3 = rootView.findViewById(id);
            if (key3 == null) {
                break missingId;
            }

            id = R.id.key_4;
            TextView key4 = rootView.findViewById(id);
            if (key4 == null) {
                break missingId;
            }

            id = R.id.key_5;
            TextView key5 = rootView.findViewById(id);
            if (key5 == null) {
                break missingId;
            }

            id = R.id.key_6;
            TextView key6 = rootView.findViewById(id);
            if (key6 == null) {
                break missingId;
            }

            id = R.id.key_7;
            TextView key7 = rootView.findViewById(id);
            if (key7 == null) {
                break missingId;
            }

            id = R.id.key_8;
            TextView key8 = rootView.findViewById(id);
            if (key8 == null) {
                break missingId;
            }

            id = R.id.key_9;
            TextView key9 = rootView.findViewById(id);
            if (key9 == null) {
                break missingId;
            }

            id = R.id.key_back;
            // The generic result is checked against ImageView here, not TextView, so the view with
            // key_back in the layout must be an image view.
            ImageView keyBack = rootView.findViewById(id);
            if (keyBack == null) {
                break missingId;
            }

            id = R.id.key_clear;
            TextView keyClear = rootView.findViewById(id);
            if (keyClear == null) {
                break missingId;
            }

            // The dot key's id is key_dian while its field is keyDot; search for the id when
            // tracing this key in the layout.
            id = R.id.key_dian;
            TextView keyDot = rootView.findViewById(id);
            if (keyDot == null) {
                break missingId;
            }

            id = R.id.key_done;
            TextView keyDone = rootView.findViewById(id);
            if (keyDone == null) {
                break missingId;
            }

            id = R.id.key_plus;
            TextView keyPlus = rootView.findViewById(id);
            if (keyPlus == null) {
                break missingId;
            }

            id = R.id.key_sub;
            TextView keySub = rootView.findViewById(id);
            if (keySub == null) {
                break missingId;
            }

            // This is the same reference that the constructor call below casts again, so rootView
            // and constraintRoot always hold one object.
            ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

            // The cast requires the keyboard root to be a ConstraintLayout.
            return new DigitKeyboardBinding((ConstraintLayout) rootView, keyFlow, key0, key1, key2,
                    key3, key4, key5, key6, key7, key8, key9, keyBack, keyClear, keyDot, keyDone,
                    keyPlus, keySub, constraintRoot);
        }
        // The exception message names the first missing key by its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
