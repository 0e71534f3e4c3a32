/*
 * Checks that tapping the dialog's tv_go_qq view passes the dialog itself to the callback given to
 * Companion.show and then dismisses it.
 */
package app.ui.customerservice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.work.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomerServiceDialogTest {

  @Test
  public void goQqHandsTheDialogOverThenCloses() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // A one-slot array lets the lambda record the dialog it is handed, since a local captured by a
    // lambda must be effectively final.
    CustomerServiceDialog[] handed = new CustomerServiceDialog[1];
    CustomerServiceDialog dialog = CustomerServiceDialog.Companion.show(activity, d -> {
      handed[0] = d;
      return kotlin.Unit.INSTANCE;
    });
    dialog.show();
    assertTrue(dialog.isShowing());
    dialog.getView().findViewById(R.id.tv_go_qq).performClick();
    assertSame(dialog, handed[0]);
    assertFalse(dialog.isShowing());
  }
}
