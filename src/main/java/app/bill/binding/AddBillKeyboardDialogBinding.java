/*
 * Holds typed references to the views of the add_bill_keyboard_dialog layout, whose root is itself
 * a BillAddKeyboardView. inflate builds the tree and passes its root to bind. bind first treats
 * the root as the keyboard view, then looks up twenty-three child views by id, and builds the
 * binding only when all of them exist. The root is stored twice, as rootView and keyboardView, so
 * both fields point at the same object. A missing child stops the lookup and surfaces as a
 * NullPointerException naming its id.
 */
package app.bill.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.work.bill.R;
import com.work.bill.bill.BillAddKeyboardView;
import com.work.bill.bill.ChoiceAccountView;
import com.work.bill.bill.DateChoiceView;

public final class AddBillKeyboardDialogBinding implements ViewBinding {
  /**
   * The layout root, typed as BillAddKeyboardView rather than a plain layout, so getRoot hands
   * callers that view type directly.
   */
  @NonNull
  public final BillAddKeyboardView rootView;

  /**
   * Not found by id: bind sets it to the root itself, so it is the same instance as rootView when
   * built through bind.
   */
  @NonNull
  public final BillAddKeyboardView keyboardView;

  @NonNull
  public final ChoiceAccountView choiceAccountBtn;

  @NonNull
  public final DateChoiceView dateChoice;

  /**
   * Found under the id flow1, so the field name and the id differ.
   */
  @NonNull
  public final Flow flow;

  /**
   * key0 through key9 are found by the ids key_0 through key_9, each as a TextView.
   */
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

  @NonNull
  public final ImageView keyBack;

  @NonNull
  public final TextView keyDian;

  @NonNull
  public final TextView keyDone;

  @NonNull
  public final TextView keyPlus;

  @NonNull
  public final TextView keySub;

  /**
   * A ConstraintLayout inside the root, found by the id keyboard; it is distinct from
   * keyboardView, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout keyboard;

  @NonNull
  public final LinearLayout keyboardTopView;

  @NonNull
  public final TextView money;

  @NonNull
  public final EditText remark;

  @NonNull
  public final LinearLayout remarkBox;

  /**
   * Stores the twenty-five references as given, including the root passed twice; no checks happen
   * here.
   */
  public AddBillKeyboardDialogBinding(@NonNull BillAddKeyboardView rootView,
      @NonNull BillAddKeyboardView keyboardView, @NonNull ChoiceAccountView choiceAccountBtn,
      @NonNull DateChoiceView dateChoice, @NonNull Flow flow, @NonNull TextView key0,
      @NonNull TextView key1, @NonNull TextView key2, @NonNull TextView key3, @NonNull TextView key4,
      @NonNull TextView key5, @NonNull TextView key6, @NonNull TextView key7,
      @NonNull TextView key8, @NonNull TextView key9, @NonNull ImageView keyBack,
      @NonNull TextView keyDian, @NonNull TextView keyDone, @NonNull TextView keyPlus,
      @NonNull TextView keySub, @NonNull ConstraintLayout keyboard,
      @NonNull LinearLayout keyboardTopView, @NonNull TextView money, @NonNull EditText remark,
      @NonNull LinearLayout remarkBox) {
    this.rootView = rootView;
    this.keyboardView = keyboardView;
    this.choiceAccountBtn = choiceAccountBtn;
    this.dateChoice = dateChoice;
    this.flow = flow;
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
    this.keyDian = keyDian;
    this.keyDone = keyDone;
    this.keyPlus = keyPlus;
    this.keySub = keySub;
    this.keyboard = keyboard;
    this.keyboardTopView = keyboardTopView;
    this.money = money;
    this.remark = remark;
    this.remarkBox = remarkBox;
  }

  /**
   * Returns the keyboard view root, narrowing ViewBinding's View return type.
   */
  @Override
  @NonNull
  public BillAddKeyboardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddBillKeyboardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddBillKeyboardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the layout's own top view, and parent,
    // when given, only sets its layout parameters.
    View root = inflater.inflate(R.layout.add_bill_keyboard_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order, and the first absent id ends them. For example, if key_5 is
   * missing, key_0 through key_4 were found, key_6 onward are never searched, and the message
   * names key_5.
   */
  @NonNull
  public static AddBillKeyboardDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type throws ClassCastException
      // before any missing child can be reported. A root that casts cleanly cannot be absent, so
      // it skips the null check.
      BillAddKeyboardView keyboardView = (BillAddKeyboardView) rootView;

      id = R.id.choice_account_btn;
      ChoiceAccountView choiceAccountBtn = rootView.findViewById(id);
      if (choiceAccountBtn == null) {
        break missingId;
      }

      id = R.id.date_choice;
      DateChoiceView dateChoice = rootView.findViewById(id);
      if (dateChoice == null) {
        break missingId;
      }

      id = R.id.flow1;
      Flow flow = rootView.findViewById(id);
      if (flow == null) {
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
      ImageView keyBack = rootView.findViewById(id);
      if (keyBack == null) {
        break missingId;
      }

      id = R.id.key_dian;
      TextView keyDian = rootView.findViewById(id);
      if (keyDian == null) {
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

      id = R.id.keyboard;
      ConstraintLayout keyboard = rootView.findViewById(id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.keyboard_top_view;
      LinearLayout keyboardTopView = rootView.findViewById(id);
      if (keyboardTopView == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = rootView.findViewById(id);
      if (money == null) {
        break missingId;
      }

      id = R.id.remark;
      EditText remark = rootView.findViewById(id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.remark_box;
      LinearLayout remarkBox = rootView.findViewById(id);
      if (remarkBox == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups found a view; the root is passed twice, once as
      // rootView and once as keyboardView.
      return new AddBillKeyboardDialogBinding((BillAddKeyboardView) rootView, keyboardView,
          choiceAccountBtn, dateChoice, flow, key0, key1, key2, key3, key4, key5, key6, key7, key8,
          key9, keyBack, keyDian, keyDone, keyPlus, keySub, keyboard, keyboardTopView, money,
          remark, remarkBox);
    }
    // id holds the last id tried, which is the missing one; getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
