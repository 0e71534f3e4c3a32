package app.protocol.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;

import com.component.sdk.CacheUtil;
import com.melrivik.bill.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import kotlin.Unit;

/** S7: the consent dialog stores the consent and goes on only when the user agrees. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtocolDialogTest {

    @Test
    public void agreeingStoresTheConsentAndGoesOn() {
        CacheUtil.INSTANCE.remove("KEY_PROTOCOL"); // no consent stored yet
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] wentOn = {false};
        ProtocolDialog.Companion.createDialog(activity, () -> {
            wentOn[0] = true;
            return Unit.INSTANCE;
        }).show();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertFalse(ProtocolDialog.Companion.isProtocolAccepted());

        View agree = shown.findViewById(R.id.agree_text);
        agree.performClick();

        assertTrue(ProtocolDialog.Companion.isProtocolAccepted());
        assertTrue(wentOn[0]);
        assertFalse(shown.isShowing());
    }
}
